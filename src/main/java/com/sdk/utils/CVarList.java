/*
 * Holds an ordered list of typed values (32- and 64-bit integers and floats, and strings) and
 * converts it to and from a little-endian byte array. Values are appended with the add methods and
 * read back by 0-based typed getters. The getters return a fixed fallback when the index is out of
 * range or the stored type differs. encodeByteArray and decodeByteArray serialize the list in
 * insertion order, each entry as a one-byte type tag followed by its value.
 */
package com.sdk.utils;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CVarList {
    private final static Logger LOGGER = LoggerFactory.getLogger(CVarList.class);

    /**
     * These numbers are written as the type byte of each encoded entry, so decodeByteArray must
     * use the same values. DATA_UNKNOWN marks only the placeholder that getData returns.
     */
    private static final int DATA_UNKNOWN = 0;
    private static final int INT_32 = 1;
    private static final int INT_64 = 2;
    private static final int FLOAT_32 = 3;
    private static final int FLOAT_64 = 4;
    private static final int STRING = 5;

    private List<Data> paramList = new ArrayList<Data>();

    /**
     * Acts as a tagged union: nType says which one value field holds the data, and the other
     * fields keep their defaults.
     */
    private class Data {
        private int nType;
        private int intValue;
        private long longValue;
        private float floatValue;
        private double doubleValue;
        private String stringValue;

        public Data() {
            nType = DATA_UNKNOWN;
        }

        public Data(int val) {
            nType = INT_32;
            intValue = val;
        }

        public Data(long val) {
            nType = INT_64;
            longValue = val;
        }

        public Data(float val) {
            nType = FLOAT_32;
            floatValue = val;
        }

        public Data(double val) {
            nType = FLOAT_64;
            doubleValue = val;
        }

        public Data(String val) {
            nType = STRING;
            stringValue = val;
        }
    }

    public int getDataType(Data data) {
        return data.nType;
    }

    /**
     * Each entry prints as [index]= followed by its type and value and a semicolon. An entry of
     * unknown type prints only "[i]=;", and an empty list yields just the header.
     */
    public String toString() {
        String result = "\nparamList:\n";

        int nSize = paramList.size();
        if (nSize > 0) {
            for (int i = 0; i < nSize; i++) {
                Data data = paramList.get(i);
                result += "\n[" + i + "]=";

                switch (data.nType) {
                    case INT_32:
                        result += "type:INT, data：" + data.intValue;
                        break;
                    case INT_64:
                        result += "type:LONG,  data" + data.longValue;
                        break;
                    case FLOAT_32:
                        result += "type:FLOAT,  data" + data.floatValue;
                        break;
                    case FLOAT_64:
                        result += "type:DOUBLE,  data" + data.doubleValue;
                        break;
                    case STRING:
                        result += "type:STRING,  data" + data.stringValue;
                        break;
                    default:
                        break;
                }

                result += ";";
            }
        }

        return result;
    }

    public void toObjectArray() {
        paramList.toArray();
    }

    public int size() {
        return paramList.size();
    }

    /**
     * The add methods always append and return true. Duplicates are kept, and a new entry's index
     * is the list size before the call.
     */
    public boolean addInt(int val) {
        paramList.add(new Data(val));
        return true;
    }

    public boolean addLong(long val) {
        paramList.add(new Data(val));
        return true;
    }

    public boolean addFloat(float val) {
        paramList.add(new Data(val));
        return true;
    }

    public boolean addDouble(double val) {
        paramList.add(new Data(val));
        return true;
    }

    /**
     * A null string is stored as null; encodeByteArray later replaces it with an empty string
     * inside this entry.
     */
    public boolean addString(String val) {
        paramList.add(new Data(val));
        return true;
    }

    // 1-based index; out of range yields an entry of unknown type
    private Data getData(int nIndex) {
        int nSize = paramList.size();
        if (nIndex > 0 && nIndex <= nSize) {
            return paramList.get(nIndex - 1);
        } else {
            return new Data();
        }
    }

    /**
     * Indices here are 0-based, unlike getData. An index out of range, or an entry that is not
     * INT_32, gives -1, so a stored -1 reads the same as a miss. Nothing is converted, so getInt
     * on a value added with addLong also gives -1.
     */
    public int getInt(int index) {
        int nSize = paramList.size();
        if (index >= 0 && index < nSize) {
            Data data = paramList.get(index);
            if (data.nType == INT_32) {
                return data.intValue;
            }
        }

        return -1;
    }

    /**
     * Falls back to 0 on a bad index or a non-INT_64 entry, and the float and double getters below
     * do the same for their types.
     */
    public long getLong(int index) {
        int nSize = paramList.size();
        if (index >= 0 && index < nSize) {
            Data data = paramList.get(index);
            if (data.nType == INT_64) {
                return data.longValue;
            }
        }

        return 0;
    }

    public float getFloat(int index) {
        int nSize = paramList.size();
        if (index >= 0 && index < nSize) {
            Data data = paramList.get(index);
            if (data.nType == FLOAT_32) {
                return data.floatValue;
            }
        }

        return 0;
    }

    public double getDouble(int index) {
        int nSize = paramList.size();
        if (index >= 0 && index < nSize) {
            Data data = paramList.get(index);
            if (data.nType == FLOAT_64) {
                return data.doubleValue;
            }
        }

        return 0;
    }

    /**
     * Falls back to null on a bad index or a non-STRING entry, so a stored null string and a miss
     * look alike.
     */
    public String getString(int index) {
        int nSize = paramList.size();
        if (index >= 0 && index < nSize) {
            Data data = paramList.get(index);
            if (data.nType == STRING) {
                return data.stringValue;
            }
        }

        return null;
    }

    // Layout (little-endian): int count, then per entry a type byte and its value;
    // strings are stored as an int byte length followed by UTF-8 bytes.
    public static CVarList decodeByteArray(byte[] datas) throws IOException {
        // Input shorter than 4 bytes has no room for the count, so it returns null instead of an
        // empty list; a null array throws.
        CVarList cVarList = null;
        int len = datas.length;
        if (len >= 4) {
            cVarList = new CVarList();
            byte bDatas[] = new byte[len];
            System.arraycopy(datas, 0, bDatas, 0, len);
            // Every read uses an absolute index, so startPos alone tracks the cursor. Data that
            // ends partway through an entry throws IndexOutOfBoundsException, not IOException. For
            // example, 02 00 00 00, 01, 2A 00 00 00, 05, 02 00 00 00, 68 69 is 16 bytes holding
            // the int 42 and the string "hi".
            ByteBuffer buf = ByteBuffer.wrap(bDatas).order(ByteOrder.LITTLE_ENDIAN);
            int startPos = 0;

            int nParamNum = buf.getInt(startPos);
            startPos += 4;
            for (int i = 0; i < nParamNum; i++) {
                byte dataType = buf.get(startPos);
                startPos += 1;
                // A type byte with no matching case adds nothing, and the cursor moves past only
                // the tag byte.
                switch (dataType) {
                    case INT_32:
                        cVarList.addInt(buf.getInt(startPos));
                        startPos += 4;
                        break;
                    case INT_64:
                        cVarList.addLong(buf.getLong(startPos));
                        startPos += 8;
                        break;
                    case FLOAT_32:
                        cVarList.addFloat(buf.getFloat(startPos));
                        startPos += 4;
                        break;
                    case FLOAT_64:
                        cVarList.addDouble(buf.getDouble(startPos));
                        startPos += 8;
                        break;
                    case STRING:
                        int strLen = buf.getInt(startPos);
                        startPos += 4;

                        // Length 0 still adds an empty string, so each encoded empty string comes
                        // back as an entry. Non-empty bytes are decoded as UTF-8.
                        if (strLen > 0) {
                            byte strbytes[] = new byte[strLen];
                            int j = 0;
                            for (int k = startPos; k < startPos + strLen; k++) {
                                strbytes[j++] = buf.get(k);
                            }
                            cVarList.addString(new String(strbytes, Charset.forName("UTF-8")));
                            startPos += strLen;
                        } else if (strLen == 0) {
                            cVarList.addString("");
                        }
                        break;
                }
            }
        }
        return cVarList;
    }

    /**
     * Works in two passes. The first sums the exact encoded size: 4 for the count, then per entry
     * one tag byte plus 4 or 8 value bytes, or for a string a tag, a 4-byte length and its UTF-8
     * bytes. The second pass writes into a buffer of that size. A null or empty list returns null,
     * not a 4-byte zero count.
     */
    public static byte[] encodeByteArray(CVarList cVarList) throws Exception {
        if (cVarList != null) {
            int bufLen = 0;

            int nSize = cVarList.size();
            if (nSize > 0) {
                bufLen += 4;

                for (int i = 0; i < nSize; i++) {
                    Data data = cVarList.getData(i + 1);
                    switch (data.nType) {
                        case INT_32: {
                            bufLen += 4 + 1;

                            break;
                        }
                        case INT_64: {
                            bufLen += 8 + 1;

                            break;
                        }
                        case FLOAT_32: {
                            bufLen += 4 + 1;

                            break;
                        }
                        case FLOAT_64: {
                            bufLen += 8 + 1;

                            break;
                        }
                        case STRING: {
                            // Replacing null with "" here, and again in the second pass, changes
                            // the stored entry itself, so later getString calls return "" instead
                            // of null.
                            if (data.stringValue == null) {
                                data.stringValue = "";
                            }
                            byte src[] = data.stringValue.getBytes(Charset.forName("UTF-8"));
                            // The length counts UTF-8 bytes, not characters: "é" adds 2 + 4 + 1 =
                            // 7.
                            bufLen += src.length + 4 + 1;

                            break;
                        }
                        default:
                            break;
                    }
                }

                // The buffer is sized exactly from the first pass. The casts to Buffer for clear
                // and flip below bind those calls to Buffer's own methods, which older Java
                // runtimes have, rather than to ByteBuffer's covariant overrides.
                ByteBuffer buf = ByteBuffer.allocate(bufLen).order(ByteOrder.LITTLE_ENDIAN);
                ((Buffer) buf).clear();
                buf.putInt(nSize);
                for (int i = 0; i < nSize; i++) {
                    Data data = cVarList.getData(i + 1);
                    switch (data.nType) {
                        case INT_32: {
                            buf.put((byte) INT_32);
                            buf.putInt(data.intValue);
                            break;
                        }
                        case INT_64: {
                            buf.put((byte) INT_64);
                            buf.putLong(data.longValue);
                            break;
                        }
                        case FLOAT_32: {
                            buf.put((byte) FLOAT_32);
                            buf.putFloat(data.floatValue);
                            break;
                        }
                        case FLOAT_64: {
                            buf.put((byte) FLOAT_64);
                            buf.putDouble(data.doubleValue);
                            break;
                        }
                        case STRING: {
                            buf.put((byte) STRING);

                            if (data.stringValue == null) {
                                data.stringValue = "";
                            }
                            byte SrcData[] = data.stringValue.getBytes(Charset.forName("UTF-8"));
                            buf.putInt(SrcData.length);

                            for (int j = 0; j < SrcData.length; j++) {
                                buf.put(SrcData[j]);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                ((Buffer) buf).flip();
                // After flip, the readable bytes are exactly the bufLen bytes written, and they
                // are copied out into a new array.
                byte data[] = new byte[bufLen];
                buf.get(data, 0, bufLen);

                return data;
            }
        }

        return null;
    }
}
