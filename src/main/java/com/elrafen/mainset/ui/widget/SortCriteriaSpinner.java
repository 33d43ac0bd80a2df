/*
 * Spinner of SortCriterion choices that turns each entry into a display label and keeps the
 * inherited isDesc flag in step with the chosen criterion. init installs a label provider on the
 * wrapped spinner, and the same label is used for list rows and for the selected entry.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.Spinner;

public class SortCriteriaSpinner extends MsSpinner<SortCriterion> {
    public SortCriteriaSpinner(Context context) {
        super(context);
        init();
    }
    public SortCriteriaSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SortCriteriaSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSelectedItem(SortCriterion selectedItem) {
        // Set before the base handler runs, so anything it notifies sees the new direction. An
        // ascending criterion gives isDesc false.
        isDesc = !selectedItem.isAsc();
        super.onSelectedItem(selectedItem);
    }

    private void init() {
        this.getSpinner().setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int position, Object item) {
                if (item == null) return "";
                // A SortValue shows its name in upper case, falling back to its upper-cased key
                // when the name is null or empty.
                if(item instanceof SortValue) {
                    SortValue sortValue = (SortValue) item;
                    if(!TextUtils.isEmpty(sortValue.getName())) return sortValue.getName().toUpperCase();
                    return sortValue.getKey().toUpperCase();
                }if(item instanceof SortCriterion) {
                    String titleKey = ((SortCriterion)item).getTitleKey();
                    // The title key is looked up as a string resource name in the application's
                    // package. A missing name gives 0, so the upper-cased key is shown instead; a
                    // null key yields null.
                    int stringId = titleKey == null ? 0 : getResources().getIdentifier(titleKey, "string", CoreAppService.getInstance().getApplication().getPackageName());
                    if(stringId > 0) {
                        return UIHelper.getResourceString(stringId);
                    }
                    return titleKey != null ? titleKey.toUpperCase() : titleKey;
                }
                return "";
            }
            @Override
            public String provideSelected(int position, Object item) {
                return provide(position, item);
            }
        });
        this.getSpinner().setSupportExtraItem(false);
    }
}
