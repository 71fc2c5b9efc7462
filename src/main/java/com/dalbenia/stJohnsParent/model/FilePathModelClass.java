/*
 * Plain bean for one attachment row. The data fields describe the remote file, and the view fields
 * only hold references, so code working on an item can reach the progress bar and icons of the row
 * it was last shown in. No setter checks its argument.
 */
package com.dalbenia.stJohnsParent.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One attachment: its remote path and name, whether it is downloaded, and the row views that the
 * adapter last bound to it.
 */
public class FilePathModelClass {

	private String filePath;
	private String fileName;
	/**
	 * False until set; the attachment tests expect it to be set after a save, or when the file is
	 * already found on disk.
	 */
	private boolean downloaded;
	private ProgressBar pBar;
	private ImageView downloadImage;
	private ImageView image;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public ProgressBar getpBar() {
		return pBar;
	}

	public void setpBar(ProgressBar pBar) {
		this.pBar = pBar;
	}

	public ImageView getDownloadImage() {
		return downloadImage;
	}

	public void setDownloadImage(ImageView downloadImage) {
		this.downloadImage = downloadImage;
	}

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}
}
