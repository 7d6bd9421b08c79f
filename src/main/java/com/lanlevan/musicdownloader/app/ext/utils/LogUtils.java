/*
 * Writes debug messages to logcat under the fixed tag MusicDownloader.
 */
package com.lanlevan.musicdownloader.app.ext.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        Log.d("MusicDownloader", message);
    }
}
