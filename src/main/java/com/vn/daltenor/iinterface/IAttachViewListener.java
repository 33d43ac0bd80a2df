package com.vn.daltenor.iinterface;

import android.view.View;

/**
 * Receives the view when it is attached to or detached from a window.
 */
public interface IAttachViewListener {
	void onAttachedToWindow(View view);
	void onDetachedFromWindow(View view);
}
