/*
 * Stand-in for FolioReader, the epub reader library that the adapters open books with. No
 * registry here serves it, so this plain stand-in only logs the path of the book it is asked to
 * open.
 */
package com.folioreader;

import android.util.Log;

public class FolioReader {

    public static final String TAG = "FolioReader";
    private static FolioReader instance;

    public static synchronized FolioReader get() {
        if (instance == null) {
            instance = new FolioReader();
        }
        return instance;
    }

    public void openBook(String path) {
        Log.i(TAG, "openBook " + path);
    }
}
