package com.tortetro.anysdklib.params;

import java.util.LinkedHashMap;
import java.util.Map;

/** STAND-IN for the channel SDK (sign-in and billing, not rebuilt): named values, in the order set. */
public class AnySDKCallbackParam {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public AnySDKCallbackParam param(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object param(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
