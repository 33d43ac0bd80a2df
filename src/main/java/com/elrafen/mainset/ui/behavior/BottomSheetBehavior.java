package com.elrafen.mainset.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bottom sheet behavior of the action toolbars: show() expands the sheet, hide() slides it away.
 */
public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    public BottomSheetBehavior() {
        super();
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of the view; throws IllegalArgumentException when the view's behavior is not
     * this one.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        com.google.android.material.bottomsheet.BottomSheetBehavior<V> behavior =
                com.google.android.material.bottomsheet.BottomSheetBehavior.from(view);
        // The view's layout must declare this subclass as its behavior. A plain material behavior
        // is rejected here, not on the later cast.
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with " + BottomSheetBehavior.class.getName());
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public void show() {
        setState(STATE_EXPANDED);
    }

    public void hide() {
        // Hideable is set first, because the material behavior refuses STATE_HIDDEN on a sheet
        // that is not hideable.
        setHideable(true);
        setState(STATE_HIDDEN);
    }
}
