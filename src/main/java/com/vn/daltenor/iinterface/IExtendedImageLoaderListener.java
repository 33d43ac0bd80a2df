package com.vn.daltenor.iinterface;

import android.graphics.Bitmap;

/**
 * Image loader listener that also receives the source string with the bitmap.
 */
public interface IExtendedImageLoaderListener extends IImageLoaderListener {
	void onGot(Bitmap bitmap, String source);
}
