/*
 * Shows a note as read-only text with an edit panel that holds an editable copy and save and
 * cancel buttons. initData sets the note, the save listener and whether the edit trigger responds,
 * and it must run before the view is used. While the user types, save is shown only when the text
 * differs from the last saved note. Saving hands the text to the listener with a callback, and the
 * view adopts the new note and returns to read-only mode only when the listener runs that
 * callback.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;

public class FinanceEditNoteView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private MsEditText editTextDescription;
    private ODButton save;
    private MsEditText description;
    private LinearLayout editDescription;
    private ImageView imgEditDescription;
    private LinearLayout btnEditDescription;
    private ODButton cancel;
    private String originNote;

    private FinanceEditNoteListener editNoteListener;

    /**
     * originNote is assigned before the edit field's text, so the afterTextChanged call that
     * setText fires sees equal text and hides save. With allowEdit false the trigger gets no
     * listener and its icon is hidden.
     */
    public void initData(String note, boolean allowEdit, FinanceEditNoteListener listener) {
        this.editNoteListener = listener;
        originNote = note;
        editTextDescription.setText(note);
        description.setText(note);
        showEditDescription(false);
        btnEditDescription.setOnClickListener(allowEdit ? this::onClick : null);
        imgEditDescription.setVisibility(allowEdit ? View.VISIBLE : View.GONE);
    }

    public FinanceEditNoteView(Context context) {
        super(context);
        initView();
    }

    public FinanceEditNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public FinanceEditNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.finance_edit_note_view, this, true);

        editTextDescription = view.findViewById(R.id.editTextDescription);
        save = view.findViewById(R.id.save);
        description = view.findViewById(R.id.description);
        editDescription = view.findViewById(R.id.editDescription);
        imgEditDescription = view.findViewById(R.id.imgEditDescription);
        btnEditDescription = view.findViewById(R.id.btnEditDescription);
        cancel = view.findViewById(R.id.cancel);

        // A null key listener stops typing in the read-only copy while it stays an edit text.
        description.setKeyListener(null);
        editTextDescription.addTextChangedListener(this);
        save.setOnClickListener(this::onClick);
        cancel.setOnClickListener(this::onClick);
    }

    /**
     * Opening the panel again while it is open does nothing, so the typed text survives.
     */
    private void editNote() {
        if (editDescription.getVisibility() == View.VISIBLE)
            return;
        showEditDescription(true);
    }

    private void showEditDescription(boolean isShow) {
        description.setVisibility(isShow ? View.GONE : View.VISIBLE);
        editDescription.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A null originNote never equals the text, so in that case save is always shown.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(s.toString().equals(originNote)){
            save.setVisibility(View.GONE);
        }else {
            save.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no listener, saving does nothing and the panel stays open. The callback updates
     * originNote, so later edits are compared against the newly saved text.
     */
    private void saveNote(String note) {
        if (editNoteListener != null) {
            editNoteListener.saveEditNoteView(note, () -> {
                originNote = note;
                description.setText(note);
                showEditDescription(false);
            });
        }
    }

    public interface FinanceEditNoteListener {
        void saveEditNoteView(String note, Runnable done);
    }

    /**
     * Cancel only hides the panel; the typed text and save's visibility stay as they were and
     * reappear when the panel is reopened.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            saveNote(editTextDescription.getText().toString());
        } else if (id == R.id.cancel) {
            showEditDescription(false);
        } else if (id == R.id.btnEditDescription) {
            editNote();
        }
    }
}
