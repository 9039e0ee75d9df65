package com.sdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an INI file: "[section]" headers and "key=value" lines; lines starting with ';' or '#'
 * are comments. A missing file throws IOException from the constructor.
 */
public class IniReader {
    private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

    /**
     * @param fromAssets true reads path from the app's assets, false from the file system
     */
    public IniReader(Context context, String path, boolean fromAssets) throws IOException {
        InputStream in = fromAssets ? context.getAssets().open(path) : new FileInputStream(path);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            Map<String, String> current = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = new HashMap<String, String>();
                    sections.put(line.substring(1, line.length() - 1).trim(), current);
                } else if (current != null && line.contains("=") && !line.startsWith(";") && !line.startsWith("#")) {
                    int eq = line.indexOf('=');
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } finally {
            reader.close();
        }
    }

    /** Null when the section or the key is absent. */
    public String getValue(String section, String key) {
        Map<String, String> values = sections.get(section);
        return values == null ? null : values.get(key);
    }

    public String getValue(String section, String key, String defaultValue) {
        String value = getValue(section, key);
        return value == null ? defaultValue : value;
    }
}
