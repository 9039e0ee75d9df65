/*
 * Sends the tail of a log file to a log server over HTTP on a new thread. uploadPackageSysLog
 * checks the path, readTail loads at most maxSize bytes from the file's end, and post sends them
 * as the body of a POST whose query names the log type, app and file. post's boolean result
 * decides whether a second POST goes to fileServer. Nothing is thrown to the caller; each outcome
 * is only logged.
 */
package com.sdk;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads log files to the log server.
 */
public class PerforCollect {
    /**
     * Tagged with the simple class name, so every upload outcome shows under that tag.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(PerforCollect.class);

    /**
     * Off the calling thread, POSTs the last maxSize bytes of the file at path to server, naming the
     * log type, the app and the file in the query. When server fails, fileServer takes the upload if
     * it is another address. A missing file or a failed request is logged, never thrown.
     */
    public static void uploadPackageSysLog(final String logType, final int maxSize, final String path,
                                           final String server, final String appName, final String fileServer) {
        // A new thread per call keeps the file read and up to two network round trips off the
        // caller's thread, so the call returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // A directory or a missing path ends the job here with an error log and no
                // request.
                if (!file.isFile()) {
                    LOGGER.error("uploadPackageSysLog: no file " + path);
                    return;
                }
                try {
                    byte[] body = readTail(file, maxSize);
                    // URLEncoder keeps spaces, '&' or '=' in a value from splitting the query; a
                    // null appName is sent as an empty value rather than reaching the encoder.
                    String query = "?type=" + URLEncoder.encode(logType, "UTF-8")
                            + "&app=" + URLEncoder.encode(appName == null ? "" : appName, "UTF-8")
                            + "&file=" + URLEncoder.encode(file.getName(), "UTF-8");
                    // The fallback runs only when the first POST failed or gave no 2xx code, and
                    // is skipped when fileServer equals server so one address isn't tried twice;
                    // the fallback's own result is only logged.
                    if (!post(server + query, body) && !server.equals(fileServer)) {
                        post(fileServer + query, body);
                    }
                } catch (IOException e) {
                    LOGGER.error(e, "uploadPackageSysLog: cannot read " + path);
                }
            }
        }).start();
    }

    private static byte[] readTail(File file, int maxSize) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            // Start offset of the tail: a 1000-byte file with maxSize 300 gives 700, so bytes 700
            // to 999 are read; a maxSize at or above the length gives 0 and the whole file, and a
            // negative maxSize counts as 0, giving an empty body.
            long start = Math.max(0, in.length() - Math.max(0, maxSize));
            byte[] data = new byte[(int) (in.length() - start)];
            in.seek(start);
            in.readFully(data);
            return data;
        } finally {
            // Closed in finally so a failed seek or short read still releases the file.
            in.close();
        }
    }

    /**
     * Any IOException, from connecting, writing or reading the status, is logged and returned as
     * false, so the caller can try the fallback.
     */
    private static boolean post(String url, byte[] body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The body is sent as raw bytes, not form-encoded.
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            LOGGER.info("uploadPackageSysLog -> " + url + " : " + code);
            // Integer division maps 200 to 299 onto 2: 204 gives true, while 302 or 500 give
            // false.
            return code / 100 == 2;
        } catch (IOException e) {
            LOGGER.error(e, "uploadPackageSysLog: request to " + url + " failed");
            return false;
        }
    }
}
