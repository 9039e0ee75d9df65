package com.sdk.utils;

import android.content.Context;

import com.sdk.define.PlatFromDefine;

import java.io.File;

public class SDCardScanner {
    /**
     * The app's own folder on external storage, or its internal files folder when there is none;
     * created when missing. Ends in a separator, as callers append file names.
     */
    public static String getDiskDir() {
        Context context = PlatFromDefine.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
