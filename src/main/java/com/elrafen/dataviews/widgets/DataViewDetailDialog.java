/*
 * An Android LinearLayout that edits one SavedView: its name, its default checkbox, and read-only
 * summaries of its filters, sort order and display columns. setDataViewInfo stores the view and
 * listener, then fills the widgets; the filter, sort and columns buttons pass the current
 * savedView to the listener so it can be edited elsewhere. Through the IEditor contract, getValue
 * copies the typed name and checkbox state back into savedView. hasModified compares them with
 * tags recorded when the widgets were filled, plus a flag set from outside.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rits.cloning.Cloner;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DataViewDetailDialog extends LinearLayout implements IEditor<SavedView> {
    private View icnViewNameClearText;
    private EditText viewNameEditText;
    private TextView txtTitle;
    private TextView txtFilterSummary, txtSortBySummary, txtColumnsSummary;
    private CheckBox chkDefault;
    private boolean isCreatingSavedView;
    /**
     * Set only through setFilterModified; hasModified includes it so filter edits made through the
     * listener still count as changes.
     */
    private boolean isFilterModified;
    private SavedView savedView;
    private DataViewDetailDialogListener listener;
    private Button btnSave, btnApply;

    public DataViewDetailDialog(Context context) {
        super(context);
        inflateContentView(context);
    }

    public DataViewDetailDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public DataViewDetailDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    public interface DataViewDetailDialogListener {
        void onFilterEdit(final SavedView savedView);
        void onSortByEdit(final SavedView savedView);
        void onDisplayColumnsEdit(final SavedView savedView);
        void onSavedViewApplied(final SavedView savedView);
    }

    /**
     * A null savedView means a new one is being created from dataViewId, so showDataView always
     * gets a non-null view to read.
     */
    public void setDataViewInfo(String dataViewId, SavedView savedView, DataViewDetailDialogListener listener) {
        this.listener = listener;
        this.savedView = savedView;
        if(savedView == null) {
            this.isCreatingSavedView = true;
            this.savedView = new SavedView(dataViewId);
        }

        showDataView();
    }

    /**
     * The layout is attached to this layout (attachToRoot is true), so findViewById on this and on
     * rootView find the same children.
     */
    private void inflateContentView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.data_view_detail_dlg, this, true);
        this.txtTitle = rootView.findViewById(R.id.txtTitle);
        this.icnViewNameClearText = rootView.findViewById(R.id.icnClearName);

        viewNameEditText = findViewById(R.id.editName);
        // Losing focus hides the keyboard; gaining focus forces the soft input of the BaseActivity
        // window to stay visible.
        viewNameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                UIUtil.hideSoftKeyboard(viewNameEditText);
            } else {
                BaseActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        viewNameEditText.setTag(R.id.ignored_show_keyboard, true);

        // Only the DONE action is consumed (returns true); other IME actions fall through to
        // default handling.
        viewNameEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UIUtil.hideSoftKeyboard(viewNameEditText);
                handled = true;
            }
            return handled;
        });

        txtFilterSummary = rootView.findViewById(R.id.txtFilterSummary);
        txtSortBySummary = rootView.findViewById(R.id.txtSortBySummary);
        txtColumnsSummary = rootView.findViewById(R.id.txtColumnsSummary);
        chkDefault = rootView.findViewById(R.id.chkDefault);

        View btnFilter = rootView.findViewById(R.id.btnFilter);
        // Each button hides the keyboard first, then passes the live savedView, not a copy, to the
        // listener. setDataViewInfo must have supplied a listener before any click.
        btnFilter.setOnClickListener(v -> {
            UIUtil.hideSoftKeyboard(viewNameEditText);
            listener.onFilterEdit(savedView);
        });
        View btnSort = rootView.findViewById(R.id.btnSortBy);
        btnSort.setOnClickListener(v -> {
            UIUtil.hideSoftKeyboard(viewNameEditText);
            listener.onSortByEdit(savedView);
        });
        View btnColumns = rootView.findViewById(R.id.btnDisplayColumns);
        btnColumns.setOnClickListener(v -> {
            UIUtil.hideSoftKeyboard(viewNameEditText);
            listener.onDisplayColumnsEdit(savedView);
        });
    }

    @Override
    public View createEditor(Context context, SavedView value) {
        // The deep clone keeps edits off the caller's object, and null stays null so getValue can
        // create one later. The widgets are not refreshed here.
        savedView = value == null ? null : Cloner.standard().deepClone(value);
        return this;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public SavedView getValue() {
        // Without a view, getValue creates one with an empty id and optimizes its value map and
        // columns before filling in the fields.
        if(savedView == null){
            savedView = new SavedView("");
            savedView.optimizeValueMapAndColumns();
        }
        // The name is stored untrimmed, while hasModified compares a trimmed copy.
        savedView.setName(viewNameEditText.getText().toString());
        savedView.setFavorite(chkDefault.isChecked());
        return savedView;
    }

    @Override
    public String toDisplayValue(SavedView value) {
        return value.toString();
    }

    @Override
    public void validate() {

    }

    private void showDataView(){
        this.chkDefault.setChecked(this.savedView.isDefault());
        viewNameEditText.setText(this.savedView.getName());
        // Records the shown name and checkbox state as a baseline in view tags. hasModified
        // compares against these tags, so this must run before hasModified.
        viewNameEditText.setTag(R.id.relatedName, viewNameEditText.getText() == null ? "" : viewNameEditText.getText().toString());
        this.chkDefault.setTag(this.chkDefault.isChecked());
        // Filters whose summary may not be shown become empty strings, but they are still joined
        // with the three-space separator.
        String displayFilters = StringUtils.join(Collections.transfer(this.savedView.getFiltersHavingValues(),
                o -> {
                    BaseFilter filter = (BaseFilter) o;
                    if (FilterHelper.allowDisplayingSummary(filter, this.savedView.getSpecId())) {
                        return String.format("%s: %s", o.getFilterName(), FilterHelper.getSummaryString(filter));
                    } else {
                        return "";
                    }
                }), "   ");

        // For "A: x   B: y", pos is 1, so black covers 0..2 ("A:") and blue runs from 2 to the
        // end. The separator is then found at 4, offset becomes 7, the rest is "B: y", and the
        // next black span covers 7..9.
        int offset = 0;
        SpannableString spannableString = new SpannableString(displayFilters);
        int pos = displayFilters.indexOf(": ");
        int length = displayFilters.length();

        // Filter names in black, their values in blue
        while (pos >= 0) {
            ForegroundColorSpan fcsFo = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black));
            spannableString.setSpan(fcsFo, offset, offset + pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fcsBo = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.light_blue));
            spannableString.setSpan(fcsBo, offset + pos + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int offsetTmp = displayFilters.indexOf("   ");
            offset += offsetTmp + 3;
            displayFilters = displayFilters.substring(offsetTmp + 3);
            displayFilters = displayFilters.trim();
            pos = displayFilters.indexOf(": ");
        }
        txtFilterSummary.setText(spannableString, TextView.BufferType.SPANNABLE);
        // The name can be edited only when the view has no positive filter id. Otherwise the clear
        // icon is made INVISIBLE, which keeps its layout space.
        boolean allow = savedView == null || savedView.getFilterId() <= 0;
        UIHelper.setEditTextStatus(viewNameEditText, allow);
        icnViewNameClearText.setVisibility(allow ? View.VISIBLE : View.INVISIBLE);

        // The sort summary is rendered against the table specification looked up by the view's
        // spec id.
        String sortBySummary = this.savedView.getSortedBy().getDisplayString(DataViewManager.getDataTableViewSpecificationMap().get(this.savedView.getSpecId()));
        offset = sortBySummary.indexOf(": ");

        spannableString = new SpannableString(sortBySummary);
        ForegroundColorSpan fcsBo = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.light_blue));
        // The colors are the reverse of the filter summary: the label through the colon is blue
        // and the value is black. If no ": " exists, offset is -1, giving an empty blue span and
        // black from index 1.
        spannableString.setSpan(fcsBo, 0, offset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcsFo = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black));
        spannableString.setSpan(fcsFo, offset + 2, sortBySummary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtSortBySummary.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The columns summary is shown as plain text, with no coloring.
        txtColumnsSummary.setText(this.savedView.getViewDisplayColumns());
    }

    @Override
    public boolean hasModified() {
        // A null text counts as "". Casting the checkbox tag to boolean unboxes it, which throws
        // if showDataView never set it.
        String value = viewNameEditText.getText() == null ? "" : viewNameEditText.getText().toString().trim();
        return SortUtil.compareString(value, (String) viewNameEditText.getTag(R.id.relatedName)) != 0 ||
                chkDefault.isChecked() != (boolean) chkDefault.getTag() || isFilterModified;
    }

    @Override
    public EditText forceFocusOnShown() {
        return viewNameEditText;
    }

    public boolean validateView(boolean showException) {
        // TextUtils.isEmpty does not trim, so a name of only spaces passes validation.
        String viewName = viewNameEditText.getText() == null ? null : viewNameEditText.getText().toString();
        if (TextUtils.isEmpty(viewName)) {
            // In throwing mode, the error is shown on the field and an EditorException with an
            // empty message is raised; otherwise the method just returns false.
            if(showException) {
                viewNameEditText.setError("Please input search filter name");
                throw new EditorException("");
            }else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public void validateThirdAction() {
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public void onShown() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onResume() {}

    /**
     * The accessor pair for the flag that hasModified includes.
     */
    public boolean isFilterModified() {
        return isFilterModified;
    }

    public void setFilterModified(boolean filterModified) {
        isFilterModified = filterModified;
    }
}
