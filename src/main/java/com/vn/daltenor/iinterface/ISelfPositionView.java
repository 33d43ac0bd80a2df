package com.vn.daltenor.iinterface;

import androidx.appcompat.app.AlertDialog;

/**
 * View that positions itself using the given AlertDialog.
 */
public interface ISelfPositionView {
	void initializePosition(AlertDialog dialog);
}
