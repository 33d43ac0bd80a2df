/*
 * Adapts the library's AbstractSelectionView into an IEditor over a List<T>. createEditor copies
 * the starting selection, onShown renders the list and re-applies that selection, and getValue
 * returns the items currently selected in the view. The description, select-all row, items and
 * toolbar get the large font size and the app typeface from OnDeckFactory. Most IEditor callbacks
 * either do nothing or return fixed values.
 */
package com.elrafen.mainset.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.Toolbar;

import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectionView<T> extends AbstractSelectionView<T> implements IEditor<List<T>> {
    Toolbar toolbar;
    /**
     * Starting selection re-applied on show; null until createEditor or setSelectedItems runs.
     */
    List<T> selectedItems = null;

    public BaseSelectionView(Context context) {
        super(context);
    }

    @Override
    protected int getTopMargin() {
        // Zero when there is no description and no quick select-all row; otherwise the dialog
        // padding from getTopMarginInDialog.
        int marginTop = TextUtils.isEmpty(getDescriptions()) && !supportQuickSelectAll() ? 0 : getTopMarginInDialog(getContext());
        return marginTop;
    }

    /**
     * Resolves the appcompat dialogPreferredPadding attribute from the activity theme and
     * subtracts 4dp. Returns 0 if the attribute does not point to a resource. The context must
     * lead to an Activity, since the result is used without a null check.
     */
    public static int getTopMarginInDialog(Context context){
        TypedValue typedValue = new TypedValue();
        Activity activity = UIUtil.scanForActivity(context);
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.dialogPreferredPadding, typedValue, true);
        if (typedValue.resourceId != 0) {
            return (int) (context.getResources().getDimensionPixelSize(typedValue.resourceId) - UIHelper.dpToPixel(4));
        }else{
            return 0;
        }
    }


    @Override
    public boolean showAsActivity() {
        return false;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected View createDescriptionView(){
        // Description text uses the large font size in pixels and the app typeface.
        TextView descriptionView = (TextView) LayoutInflater.from(getContext()).inflate(com.elrafen.core.R.layout.text_view, null);

        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.elrafen.core.R.dimen.largeFontSize));
        OnDeckFactory.changeTextViewTypeFace(descriptionView);
        return descriptionView;
    }

    @Override
    protected View createSelectAllView(){
        // The library row may contain a checkbox, a radio button or both, so each one is
        // null-checked before styling.
        View selectAllView = super.createSelectAllView();
        CheckBox checkbox = (CheckBox) selectAllView.findViewById(com.vn.daltenor.R.id.checkbox);
        RadioButton radioButton = (RadioButton) selectAllView.findViewById(com.vn.daltenor.R.id.radio);
        float textSize = getResources().getDimension(com.elrafen.core.R.dimen.largeFontSize);
        if(checkbox != null){
            checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(radioButton != null){
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        OnDeckFactory.changeTextViewTypeFace(selectAllView);
        String selectAllText = getSelectAllText();
        // With an empty getSelectAllText the library's own label is kept; a subclass text replaces
        // it and turns off all caps.
        if(!TextUtils.isEmpty(selectAllText)){
            if(checkbox != null){
                checkbox.setAllCaps(false);
                checkbox.setText(selectAllText);
            }
            if(radioButton != null){
                radioButton.setAllCaps(false);
                radioButton.setText(selectAllText);
            }
        }
        return selectAllView;
    }

    /**
     * Override to supply a custom select-all label; the empty default keeps the library text.
     */
    protected String getSelectAllText() {
        return "";
    }

    @Override
    protected void setTextStyle(TextView itemView) {
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.elrafen.core.R.dimen.largeFontSize));
        OnDeckFactory.changeTextViewTypeFace(itemView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the toolbar kept by createToolbar.
        OnDeckFactory.changeTypeFaceView(toolbar);
    }

    @Override
    protected void initToolBar(Toolbar toolbar) {
        super.initToolBar(toolbar);
    }

    @Override
    public Toolbar createToolbar(String viewTitle) {
        // The reference is kept so onAttachedToWindow can apply the typeface later.
        toolbar = (Toolbar) LayoutInflater.from(getContext()).inflate(com.elrafen.core.R.layout.light_toolbar, null);
        toolbar.setTitle(viewTitle);
        return toolbar;
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public boolean longView() {
        return true;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public View createEditor(Context context, List<T> data) {
        // Copies the input so later changes to the caller's list do not alter the starting
        // selection; null becomes an empty list.
        selectedItems = data == null ? new ArrayList<>() : new ArrayList<>(data);
        return this;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void onShown() {
        // Items must be rendered before selectDefaults can mark them; the view then scrolls to the
        // top when every item is selected.
        render();
        if (selectedItems != null && selectedItems.size() > 0) {
            selectDefaults(selectedItems);
        }
        if(isSelectingAllItems()) {
            scrollToPosition(0);
        }
    }

    @Override
    public void validate() {

    }

    @Override
    public void validateThirdAction() {
        // The third action runs the same validate, which does nothing here.
        validate();
    }

    @Override
    public List<T> getValue() {
        // Returns the view's live selection, not the selectedItems snapshot.
        return getSelectedsData();
    }

    @Override
    public String toDisplayValue(List<T> value) {
        return null;
    }

    public List<T> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<T> selectedItems) {
        // Stores the list as given, without the copy that createEditor makes.
        this.selectedItems = selectedItems;
    }

}
