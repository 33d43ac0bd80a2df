package com.vn.daltenor.iinterface;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap or a loading or failed state, and reports the wanted height and width.
 */
public interface IImageLoaderListener {
	void onGot(Bitmap bitmap);
	void loading();
	void failed();
	int height();
	int width();
}
