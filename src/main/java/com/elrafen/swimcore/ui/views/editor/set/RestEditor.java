/*
 * Edits a rest interval held in a RestInfo. onCreateEditor inflates the layout, keeps its views
 * and puts the time field in minutes:seconds mode. onShown loads the stored interval and then
 * applies the mode and description given earlier through setMode and setDescription. validate
 * rejects intervals under one second, and getValue writes the interval and the multi-rest choice
 * back into the same RestInfo object.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.mainset.ui.dto.RestInfo;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.swimcore.R;

public class RestEditor extends BaseEditor<RestInfo> {
    public enum MODE {
        DEFAULT, OPTIONS,
    }

    private MODE mode;
    private String description;
    private TextView lblDescription;
    private View vOptionGroup;
    private MsTimeInputView timeInputView;
    private RadioButton radMulti;

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public View onCreateEditor(Context context, RestInfo e) {
        View view = LayoutInflater.from(context).inflate(R.layout.editor_baseset_rest, null);
        timeInputView = (MsTimeInputView) view.findViewById(R.id.baseSet_rest_timeInputView);
        lblDescription = (TextView) view.findViewById(R.id.baseSet_rest_label);
        vOptionGroup = view.findViewById(R.id.baseSet_rest_optionGroup);
        radMulti = (RadioButton) view.findViewById(R.id.baseSet_rest_radMulti);
        timeInputView.setMode(MsTimeInputView.Mode.MM_SS);
        return view;
    }

    @Override
    public EditText forceFocusOnShown() {
        return timeInputView;
    }

    @Override
    public void onShown() {
        super.onShown();
        if (data != null) {
            timeInputView.setSeconds(data.getInterval());
        }
        applyMode();
    }

    @Override
    public void validate() {
        // If the time text cannot be read, seconds stays 0, so unreadable input fails the same
        // check as an entry of 0 seconds.
        long seconds = 0;
        try{
            seconds = timeInputView.getSeconds();
        }catch (Exception e){}
        if(seconds < 1) {
            timeInputView.setError(errorMessage);
            throw new EditorException(errorMessage);
        }
    }

    @Override
    public RestInfo getValue() {
        long seconds = 0;
        try{
            seconds = timeInputView.getSeconds();
        }catch (Exception e){}
        // Writes into data in place, so data must be non-null here even though onShown allows
        // null; the long seconds value is narrowed to int.
        data.setInterval((int) seconds);
        data.setMultiRest(radMulti.isChecked());
        return data;
    }

    private void applyMode() {
        // OPTIONS shows the option group and hides the label. Any other mode, including a mode
        // never set (null), shows the label and replaces its text only when a non-empty
        // description was given.
        boolean isOptions = MODE.OPTIONS.equals(this.mode);
        if (!isOptions && !TextUtils.isEmpty(this.description)) {
            lblDescription.setText(this.description);
        }
        vOptionGroup.setVisibility(isOptions ? View.VISIBLE : View.GONE);
        lblDescription.setVisibility(isOptions ? View.GONE : View.VISIBLE);
    }
}
