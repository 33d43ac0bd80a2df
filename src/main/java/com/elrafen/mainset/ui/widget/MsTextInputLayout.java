/*
 * Wraps an input field in a RelativeLayout that recognizes its children by tag as they are added:
 * tag "0" is an icon group, "1" the text field and "2" a clear button. Tapping the icon group
 * focuses the field, and tapping the clear button empties it and opens the keyboard. Focus and
 * text changes recompute the clear button: it shows only for a focused or changing field that
 * holds text while the layout is editable.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vn.daltenor.commons.UIUtil;

public class MsTextInputLayout extends RelativeLayout {

    private View evokedIconGroup;
    private EditText msEditText;
    private ImageView clearButton;

    private boolean editable = true;

    public MsTextInputLayout(Context context) {
        this(context, null);
    }

    public MsTextInputLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MsTextInputLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        Object tag = child.getTag();
        // Tags are matched as strings; a child with any other tag is still added but is not
        // tracked.
        if(tag.equals("0")) setEvokedIconGroup(child);
        else if(tag.equals("1")) setEditText(child);
        else if(tag.equals("2")) setClearButton(child);
    }

    private void setEvokedIconGroup(View evokedIconGroup) {
        if(evokedIconGroup == null)
            return;

        this.evokedIconGroup = evokedIconGroup;
        this.evokedIconGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // msEditText is read when the click happens, so the tag "1" child may be added
                // after the icon group.
                msEditText.requestFocus();
            }
        });
    }

    private void setClearButton(View clearButton) {
        if(clearButton == null)
            return;

        // The tag "2" child must be an ImageView or this cast throws ClassCastException.
        this.clearButton = (ImageView) clearButton;
        this.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msEditText.setText("");
                UIUtil.showKeyboard(msEditText);
            }
        });
    }

    private void setEditText(View editText) {
        // For a MsAutoCompleteTextView the listeners go on the EditText it returns, not on the
        // wrapper view.
        if(editText instanceof MsAutoCompleteTextView)
            msEditText = ((MsAutoCompleteTextView) editText).getEditText();
        else
            msEditText = (EditText) editText;

        msEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onEditTextFocus(msEditText, hasFocus);
            }
        });
        msEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change is treated as focused, so the clear button's setText("") hides
                // the button (length 0), while typing into an editable field shows it.
                onEditTextFocus(msEditText, true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onEditTextFocus(EditText editText, boolean hasFocus) {
        // Example: focused, text "ab" and editable gives VISIBLE; losing focus, empty text or
        // editable false gives GONE.
        int visibility = hasFocus && editText.getText().toString().length() > 0 && editable ? VISIBLE : GONE;
        clearButton.setVisibility(visibility);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Shows the clear button whenever editable is true, even with empty text, until the next
        // focus or text change recomputes it.
        clearButton.setVisibility(editable ? VISIBLE : GONE);
        msEditText.setEnabled(editable);
    }

}
