/*
 * Contract for editors: createEditor builds a view from the input and getValue returns the edited
 * result. It also has lifecycle callbacks (onShown, onResume, onPause, onDestroy), toolbar and
 * menu hooks, and validation. setPositiveButton is a default no-op, so only editors that manage a
 * dialog button override it.
 */
package com.elrafen.mainset.ui.views.editor;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrafen.mainset.ui.widget.MsToolBar;

import java.util.List;

public interface IEditor<T> {
	View createEditor(Context context, T input);
	T getValue();
	void onShown();
	default void setPositiveButton(Button positiveButton){

	}
	boolean hasModified();
	boolean showAsActivity();
	List<MsToolBar.ActionItem> getActions();
	int menuResourceId();
	boolean longView();
	String toDisplayValue(T data);
	void onOptionMenuClick(MenuItem item);
	boolean useFullscreen();

	void validate();
	void validateThirdAction();
	Context getContext();

    EditText forceFocusOnShown();

    void onResume();

    void onPause();

	void onDestroy();
}
