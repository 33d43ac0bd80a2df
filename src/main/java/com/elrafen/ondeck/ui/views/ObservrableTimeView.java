/*
 * Time entry view that splits a time into hours, minutes, seconds and percentages fields and fills
 * them from numpad input. Tapping a field stores its tag (0 hours through 3 percentages),
 * highlights it and asks the attached numpad observable to display itself. The numpad then reports
 * each key through update, which edits lastSplitTime, moves the selected tag and redraws the
 * fields. The observable should be set before keys arrive, because update calls it without a null
 * check when moving to the next field. Once, after the first layout, the observable is also told
 * to place itself 40 dp below this view.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.entities.INumpadViewObservrable;
import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ObservrableTimeView extends TimeView implements IObserver {
    /**
     * True when the next digit should replace the selected field's value instead of being appended
     * as its second digit; set on a tap or when the selection moves, and cleared after a digit is
     * typed in place.
     */
    private boolean isInsertMode;
    /**
     * Index of the field being edited: 0 hours, 1 minutes, 2 seconds, 3 percentages, or -1 once
     * input is finished.
     */
    protected int selectedTag;
    private INumpadViewObservrable observrable;
    /**
     * When true, no field is highlighted, whatever the selected tag.
     */
    private boolean disabled = false;

    @Override
    protected void inflateContentView(
            LayoutInflater inflater,
            Context context,
            AttributeSet attributeSet) {
        super.inflateContentView(inflater, context, attributeSet);

        // These Integer tags are the field indexes that onClicked, update and
        // setInputBackgroundColor rely on, so changing one breaks the switch cases there.
        txtHours.setTag(0);
        txtMinutes.setTag(1);
        txtSeconds.setTag(2);
        txtPercentages.setTag(3);

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClicked(v);
            }
        };
        txtHours.setOnClickListener(clickListener);
        txtMinutes.setOnClickListener(clickListener);
        txtSeconds.setOnClickListener(clickListener);
        txtPercentages.setOnClickListener(clickListener);

        getViewTreeObserver()

                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {

                        // The listener removes itself first, so the numpad is positioned only on
                        // the first layout pass and not on every later one.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        if (getObservrable() != null) {
                            getObservrable().doLayout(
                                    (int) (getBottom() + UIHelper.dpToPixel(40)),
                                    -1);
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

    public ObservrableTimeView(Context context) {
        super(context);
    }

    public ObservrableTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Highlights only the field whose index equals tag and makes the other three transparent, so a
     * tag of -1 or any value outside 0 to 3 clears all four.
     */
    protected void setInputBackgroundColor(int tag) {
        txtHours.setBackgroundColor(UIHelper.getResourceColor(
                getContext(),
                !disabled && tag == 0 ?
                        R.color.entry_time_selection_background :
                        android.R.color.transparent));
        txtMinutes.setBackgroundColor(UIHelper.getResourceColor(getContext(), !disabled && tag == 1 ?
                R.color.entry_time_selection_background : android.R.color.transparent));
        txtSeconds.setBackgroundColor(UIHelper.getResourceColor(getContext(), !disabled && tag == 2 ?
                R.color.entry_time_selection_background : android.R.color.transparent));
        txtPercentages.setBackgroundColor(UIHelper.getResourceColor(getContext(), !disabled && tag == 3 ?
                R.color.entry_time_selection_background : android.R.color.transparent));
    }

    /**
     * The shared click listener calls this with one of the four fields; the view's Integer tag
     * becomes the selected field, and the numpad is told whether the percentages field is the
     * active one.
     */
    public void onClicked(View v) {
        selectedTag = (int) v.getTag();
        isInsertMode = true;
        if (getObservrable() != null) {
            getObservrable().display(this, selectedTag == 3);
        }
        setInputBackgroundColor(selectedTag);

    }

    /**
     * Handles one numpad event: finished clears the selection, next moves to the following field,
     * delete zeroes the current field, and any other event is a digit typed into the selected
     * field. The data argument is cast to NumPadView.NumpadInput without a check.
     */
    @Override
    public void update(IObservrable observable, Object data) {
        NumPadView.NumpadInput input = (NumPadView.NumpadInput) data;
        if (input.isFinished()) {
            selectedTag = -1;
            setInputBackgroundColor(selectedTag);
        } else
        if (input.isNext()) {
            isInsertMode = true;
            selectedTag++;
            getObservrable().display(this, selectedTag == 3);
            setInputBackgroundColor(selectedTag);
        } else
        if (input.isDeleted()) {
            // Delete zeroes the selected field and steps one field left. From minutes it stays put
            // when the hours field is hidden, and from hours there is no field further left.
            switch (selectedTag) {
                case 3:
                    lastSplitTime.setPercentages(0);
                    selectedTag--;
                    break;
                case 2:
                    lastSplitTime.setSeconds(0);
                    selectedTag--;
                    break;
                case 1:
                    lastSplitTime.setMinutes(0);
                    if (txtHours.getVisibility() == View.VISIBLE) {
                        selectedTag--;
                    }
                    break;
                case 0:
                    lastSplitTime.setHours(0);
                    break;
            }
            displayTime();
            setInputBackgroundColor(selectedTag);
        } else {
            // Saved so the code can tell afterwards whether a two-digit entry moved the selection
            // on.
            int previousTag = selectedTag;
            switch (selectedTag) {
                case 3:
                    int perValue = lastSplitTime.getPercentages();
                    // The digit replaces the value in insert mode, when the field is zero, or when
                    // it already has two digits; otherwise it becomes the second digit.
                    if (isInsertMode || perValue == 0 || perValue >= 10) {
                        lastSplitTime.setPercentages(input.getValue());
                    } else {
                        // Percentages have no upper cap here; for example, 9 then 9 gives 99.
                        int perPossibleValue = perValue * 10 + input.getValue();
                        lastSplitTime.setPercentages(perPossibleValue);
                    }
                    isInsertMode = false;
                    break;
                case 2:
                    int secondValue = lastSplitTime.getSeconds();
                    if (isInsertMode || secondValue == 0 || secondValue >= 10) {
                        lastSplitTime.setSeconds(input.getValue());
                    } else {
                        if (secondValue < 10) {
                            // Example: seconds holds 4 and 7 is typed, giving 47; had 8 followed 7
                            // it would give 78, capped to 59. The field is then full, so the
                            // selection moves to percentages and the numpad is told that
                            // percentages are now active.
                            int secondPossibleValue = secondValue * 10 + input.getValue();
                            if (secondPossibleValue > 59) {
                                secondPossibleValue = 59;
                            }
                            lastSplitTime.setSeconds(secondPossibleValue);
                            selectedTag++;
                            getObservrable().display(this, true);
                        }
                    }
                    isInsertMode = false;
                    break;
                case 1:
                    int minValue = lastSplitTime.getMinutes();
                    if (isInsertMode || minValue == 0 || minValue >= 10) {
                        lastSplitTime.setMinutes(input.getValue());
                    } else {
                        if (minValue < 10) {
                            int minPossibleValue = minValue * 10 + input.getValue();
                            if (minPossibleValue > 59) {
                                minPossibleValue = 59;
                            }
                            lastSplitTime.setMinutes(minPossibleValue);
                            // A second minutes digit completes the field and moves to seconds;
                            // unlike the seconds case, the numpad is not called here.
                            selectedTag++;
                        }
                    }
                    isInsertMode = false;
                    break;
                case 0:
                    int hourValue = lastSplitTime.getHours();
                    if (isInsertMode || hourValue == 0 || hourValue >= 10) {
                        lastSplitTime.setHours(input.getValue());
                    } else {
                        int hourPossibleValue = hourValue * 10 + input.getValue();
                        if (hourPossibleValue > 59) {
                            hourPossibleValue = 59;
                        }
                        lastSplitTime.setHours(hourPossibleValue);
                        selectedTag++;
                    }
                    isInsertMode = false;
                    break;
            }
            // This replaces the flag each case set. When the selection advanced, the next digit
            // starts the new field fresh; otherwise it may become the second digit. Example: tap
            // minutes, type 4 (minutes 4, flag false), type 5 (minutes 45, tag moves to seconds,
            // flag true).
            isInsertMode = selectedTag != previousTag;
            displayTime();
            setInputBackgroundColor(selectedTag);
        }

    }

    /**
     * Only setInputBackgroundColor reads this, so it takes effect at the next highlight refresh.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

}
