/*
 * Variant of InfoDialog that inflates the info_edittext_dlg layout and reuses InfoDialog's
 * initUIControls, title handling, scroll sizing and OK behavior. The layout must therefore provide
 * the view ids that initUIControls looks up.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;

public class InfoEditTextDialog extends InfoDialog {

	public InfoEditTextDialog() {
		super();
	}

    public InfoEditTextDialog(String content) {
        super(content);
    }

    public InfoEditTextDialog(String title, String content) {
        super(title, content);
    }

    /**
     * Routes to the three-argument spannable constructor with a null height.
     */
    public InfoEditTextDialog(String title, SpannableString spannableString) {
        this(title, spannableString, null);
    }

    public InfoEditTextDialog(String title, String content, String dismissButton) {
        super(title, content, dismissButton);
    }

    public InfoEditTextDialog(String title, SpannableString spannableString, Integer height) {
        super(title, spannableString, height);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_edittext_dlg, container, false);
		initUIControls(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// Overrides the name InfoDialog would set, and is assigned before the base onAttach runs.
		dialogName = "InfoEditTextDialog";
		super.onAttach(activity);
	}
}
