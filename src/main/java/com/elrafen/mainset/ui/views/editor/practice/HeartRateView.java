package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elrafen.core.databinding.HeartRateSimpleViewBinding;

/**
 * Shows a swimmer's heart rate at the start and at the end of a swim (heart_rate_simple_view).
 */
public class HeartRateView extends FrameLayout {
    private final HeartRateSimpleViewBinding binding;

    public HeartRateView(Context context) {
        super(context);
        // attachToParent is true, so the inflated views become children of this FrameLayout and
        // the binding holds them for the setters below.
        binding = HeartRateSimpleViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Shows the number as plain decimal text, with no unit and no grouping.
     */
    public void setStartRateTextView(int heartRate) {
        binding.startRateTextView.setText(String.valueOf(heartRate));
    }

    public void setEndRateTextView(int heartRate) {
        binding.endRateTextView.setText(String.valueOf(heartRate));
    }
}
