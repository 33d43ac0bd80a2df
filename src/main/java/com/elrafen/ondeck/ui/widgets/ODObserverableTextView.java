/*
 * A numeric text field driven by an on-screen number pad. Tapping it asks the pad observable to
 * show with this view as its target, and each key the pad reports arrives in update, which edits
 * the number shown. A one-time layout callback tells the pad where to place itself below this
 * view. Values above the limit set by setLimitForNumber are refused with a toast.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.elrafen.ondeck.ui.entities.INumpadViewObservrable;
import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.NumPadView;

public class ODObserverableTextView extends ODTextView implements IObserver {
    private INumpadViewObservrable observrable;
    private boolean isInsertMode;
    private int maxValue = Integer.MAX_VALUE;
    private String strError;

    public ODObserverableTextView(Context context) {
        super(context);
    }

    public ODObserverableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODObserverableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        super.inflateContentView(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getObservrable().display(ODObserverableTextView.this, true);
            }
        });

        // Removes itself on the first layout pass, so the pad is placed once, 40 dp below this
        // view's bottom edge.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (getObservrable() != null) {
                    getObservrable().doLayout((int)(getBottom() + UIHelper.dpToPixel(40)), -1);
                }
            }
        });
    }

    public INumpadViewObservrable getObservrable() {
        return observrable;
    }

    public void setObservrable(INumpadViewObservrable observrable) {
        this.observrable = observrable;
    }



    /**
     * Affects only the next update, since update resets the flag.
     */
    public void setInsertMode(boolean insertMode) {
        isInsertMode = insertMode;
    }

    @Override
    public void update(IObservrable observrable, Object data) {
        // A null update is ignored and leaves insert mode unchanged.
        if (data == null) {
            return;
        }
        NumPadView.NumpadInput input = (NumPadView.NumpadInput)data;
        if (!input.isFinished()) {
            if (isInsertMode) {
                // Insert mode replaces the whole text with the pressed digit.
                setText(String.valueOf(input.getValue()));
            }
            else {
                // Empty text, or text with any non-digit, counts as 0.
                int value = !TextUtils.isEmpty(getText().toString()) ? ( TextUtils.isDigitsOnly(getText().toString()) ? Integer.parseInt(getText().toString()) : 0)
                        : 0;
                // A delete drops the last digit and a key appends one: "12" with key 5 becomes
                // 125, and with delete it becomes 1.
                value = input.isDeleted() ? value / 10 : value * 10 + input.getValue();
                if (value <= maxValue) {
                    setText(String.valueOf(value));
                }
                else {
                    // The text keeps its old value; a null or empty blockError falls back to a
                    // built-in message.
                    Toast.makeText(getContext(), TextUtils.isEmpty(strError) ? "Input number can't bigger " + maxValue : strError,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Reset on every non-null update, whether or not the input is finished.
        isInsertMode = false;
    }

    /**
     * Clears this view's background image when the pad is dismissed.
     */
    public void onObserverDismissed() {
        UIHelper.setImageBackground(this, null);
    }

    public void setLimitForNumber(int limit, String blockError) {
        this.maxValue = limit;
        strError = blockError;
    }
}
