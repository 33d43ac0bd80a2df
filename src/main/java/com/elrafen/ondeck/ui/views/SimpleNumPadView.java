/*
 * A number pad with its own layout that records whether it was closed through dismissPad. When
 * given a parent popover, it also closes that popover's tooltips on dismissal.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsPopoverView;

public class SimpleNumPadView extends NumPadView {
    public SimpleNumPadView(Context context) {
        super(context);
    }

    public SimpleNumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.simple_num_pad_view;
    }

    private MsPopoverView parentPopoverView;
    public void setParentPopoverView (MsPopoverView popover) {
        this.parentPopoverView = popover;
    }

    /**
     * Has three states: null after construction or resetChange, and true once dismissPad runs.
     * isDismissWithChanges treats null as false, and the flag stays true until resetChange is
     * called.
     */
    private Boolean dismissWithChanges;
    public boolean isDismissWithChanges() {
        return (dismissWithChanges != null && dismissWithChanges);
    }
    public void resetChange() {
        dismissWithChanges = null;
    }

    @Override
    public void dismissPad() {
        dismissWithChanges = true;
        if (parentPopoverView != null) {
            parentPopoverView.dismissToolTips();
        }
    }

    @Override
    protected void onDeleteClicked(View sender) {
        // In SIMPLE input mode, delete sends a single delete input to the observers instead of
        // running the base class's delete handling.
        if (inputIme == INPUT_IME.SIMPLE) {
            inputNumber = NumpadInput.makeDeleteInput();
            notifyObservers();
            return;
        }
        super.onDeleteClicked(sender);
    }
}
