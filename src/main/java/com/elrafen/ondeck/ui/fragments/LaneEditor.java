package com.elrafen.ondeck.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.databinding.LaneEditorBinding;
import com.elrafen.mainset.ui.views.editor.BaseEditor;

/**
 * Edits the lane assigned to the selected attendees; the edited value is the lane number, 0 for
 * no lane.
 */
public class LaneEditor extends BaseEditor<Long> {
    private LaneEditorBinding binding;

    @Override
    protected View onCreateEditor(Context context, Long lane) {
        // The binding only exists after onCreateEditor. Focus, onShown, validate and getValue all
        // read it, so none of them may run before this.
        binding = LaneEditorBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public EditText forceFocusOnShown() {
        return binding.laneEditText;
    }

    @Override
    public void onShown() {
        super.onShown();
        // No lane (null or 0) leaves the field empty.
        if (data != null && data > 0) {
            binding.laneEditText.setValue(data);
        }
    }

    @Override
    public void validate() {
        validate(binding.laneEditText);
    }

    @Override
    public Long getValue() {
        return binding.laneEditText.getValue();
    }
}
