package com.dalbenia.stJohnsParent.utils;

import android.content.Context;

import java.io.File;

public class Utility {

	/**
	 * The folder that holds MyClassBoard and its downloads: the app's external files folder,
	 * which the FileProvider paths resource covers.
	 */
	public static File getStorageDir(Context context) {
		return context.getExternalFilesDir(null);
	}
}
