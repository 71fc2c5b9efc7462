package com.dalbenia.stJohnsParent.utils;

/**
 * Splits a path into its file name and extension: "http://host/files/notice.final.pdf" gives
 * "notice.final" and "pdf". A null path gives empty parts.
 */
public class Filename {

	private final String fullPath;
	private final char pathSeparator;
	private final char extensionSeparator;

	public Filename(String path, char pathSeparator, char extensionSeparator) {
		this.fullPath = path == null ? "" : path;
		this.pathSeparator = pathSeparator;
		this.extensionSeparator = extensionSeparator;
	}

	/** What follows the last extension separator. */
	public String extension() {
		return fullPath.substring(fullPath.lastIndexOf(extensionSeparator) + 1);
	}

	/** What lies between the last path separator and the last extension separator. */
	public String filename() {
		int dot = fullPath.lastIndexOf(extensionSeparator);
		return fullPath.substring(fullPath.lastIndexOf(pathSeparator) + 1,
				dot < 0 ? fullPath.length() : dot);
	}
}
