package com.sdk.utils.log;

public class LoggerFactory {
    /** The class's simple name becomes the log tag. */
    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }
}
