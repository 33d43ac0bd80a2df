package com.vn.daltenor.commons;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Settings and callbacks that drive one crop request and receive its result.
 */
public interface ICropImageSpec {

	boolean returnData();

	int aspectX();

	int aspectY();

	int realWidthWish();

	int realHeightWish();

	boolean circleCrop();

	/**
	 * Receives a null bitmap with a file path when the crop result is written to a file.
	 */
	void OnGotImage(Bitmap bitmap, String strUri);

	String loadingText(boolean cropping);

	Bitmap.CompressFormat compress();

	int compressLevel();

	void onBeforeStartCropImageWithIntent(Intent cropIntent);
	
	/**
	 * class full name of the activity that do the
	 * cropping
	 * 
	 * @return full class name that is going to handle crop, can be null
	 */
	public String cropImageClass();

	boolean enableFaceDetection();

}
