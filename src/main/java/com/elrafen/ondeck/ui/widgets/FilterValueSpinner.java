/*
 * A spinner over PossibleFilterValue items that shows each item's display name both in the list
 * and as the selected text. It hides the sort-direction arrow and turns off the extra item. Every
 * constructor calls init after super so the underlying spinner already exists.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.widget.MsSpinner;
import com.vn.daltenor.widget.Spinner;

public class FilterValueSpinner extends MsSpinner<PossibleFilterValue> {
    public FilterValueSpinner(Context context) {
        super(context);
        init();
    }

    public FilterValueSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterValueSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSelectedItem(PossibleFilterValue value) {
        super.onSelectedItem(value);
    }

    @Override
    protected void invalidateUI() {
        // Replaces the base behaviour entirely without calling super; the only effect is hiding
        // the sort arrow.
        sortDirectionImageView.setVisibility(GONE);
    }

    private void init() {
        getSpinner().setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int index, Object item) {
                // A null item or any other type renders as an empty string instead of failing.
                if(item != null && item instanceof PossibleFilterValue){
                    return ((PossibleFilterValue) item).getDisplayName();
                }
                return "";
            }

            @Override
            public String provideSelected(int index, Object item) {
                // The selected text reuses the list text, so both always match.
                return provide(index, item);
            }
        });
        getSpinner().setSupportExtraItem(false);

    }
}
