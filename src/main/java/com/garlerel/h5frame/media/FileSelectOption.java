/*
 * Options for picking or capturing a file: maxPixel bounds image size (default 800), and maxSize
 * caps bytes, where zero or less, as the default -1, disables the size check.
 */
package com.garlerel.h5frame.media;

public class FileSelectOption {

	private int maxPixel = 800;

	private long maxSize = -1;

	public int getMaxPixel() {
		return maxPixel;
	}

	public void setMaxPixel(int maxPixel) {
		this.maxPixel = maxPixel;
	}

	public long getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

}
