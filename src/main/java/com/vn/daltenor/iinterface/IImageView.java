package com.vn.daltenor.iinterface;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Describes an image to load: its source, a default drawable, dimension resource ids, real size
 * and target ImageView.
 */
public interface IImageView {
	String imageSource();
	Drawable defaultImage();
	int widthDimenResourceId();
	int heightDimenResourceId();
	int realWidth();
	int realHeight();
	ImageView provide();
}
