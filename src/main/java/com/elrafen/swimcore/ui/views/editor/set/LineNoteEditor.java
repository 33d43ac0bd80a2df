/*
 * Edits one text note: onCreateEditor inflates the layout and keeps its text field, onShown fills
 * that field from the inherited data, and getValue returns the typed text.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.swimcore.R;

public class LineNoteEditor extends BaseEditor<String> {
	private EditText txtNote;
	
	@Override
	public View onCreateEditor(Context context, String e) {
		View view = LayoutInflater.from(context).inflate(R.layout.editor_baseset_line_note, null);
		txtNote = (EditText) view.findViewById(R.id.baseSet_lineNote);
		return view;
	}

	@Override
	public EditText forceFocusOnShown() {
		return txtNote;
	}

	@Override
	public void onShown() {
		super.onShown();
		// The field is filled here rather than at creation, so onCreateEditor must have run first
		// or txtNote is still null.
		txtNote.setText(data);
	}

	@Override
	public void validate() {
		validate(txtNote);
	}

	@Override
	public String getValue() {
		return txtNote.getText().toString();
	}
}
