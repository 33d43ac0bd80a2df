/*
 * Shows saved search filters (ISavedView) as a radio-style list inside a coordinator layout, with
 * floating buttons for add, edit, delete and, when a subclass supplies one, save. createEditor or
 * setSelectedData store the preselected items. onShown renders the list, applies that selection,
 * builds the buttons and then calls onSelectionItemChanged. That call, like each later selection
 * change, runs invalidateFloatActions, which shows only the buttons isApplicable allows for the
 * current selection and stacks them upward. The hooks getSavedViewName, getSaveAction,
 * deleteSavedFilter, editSavedFilter and getVisibilityImgDefault are empty or return defaults
 * here, for subclasses to fill in.
 */
package com.elrafen.mainset.ui.views.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseFilterView extends BaseSelectionView<ISavedView> {

    /**
     * These codes are stored as the ActionItem label and matched in isApplicable; a label that
     * matches none of them, such as the 0 used by getDeleteAction, counts as always applicable.
     */
    private static final int PLUS_ACTION = 2;
    private static final int REMOVE_ACTION = 4;
    protected  static final int SAVE_ACTION = 8;
    private static final int EDIT_ACTION = 16;

    /**
     * Stays null until onShown builds the buttons; invalidateFloatActions treats null as meaning
     * there are no floating buttons.
     */
    List<FloatingActionButton> floatingActionButtons = null;

    public BaseFilterView(Context context) {
        super(context);
        // Each construction clears FilterHelper's data-view flag before the view is used.
        FilterHelper.setIsUsingDataView(false);
        setMinimumHeight((int)UIHelper.dpToPixel(300));
    }

    @Override
    protected String getViewTitle() {
        // A name of "Job" gives "SELECT Job SEARCH FILTERS"; with the default empty name the
        // result is "SELECT  SEARCH FILTERS", with two spaces.
        return String.format("SELECT %s SEARCH FILTERS", getSavedViewName());
    }

    protected String getSavedViewName(){
        return "";
    }

    @Override
    public void validate() {

    }

    @Override
    protected boolean equals(int position, ISavedView itemData, ISavedView selectedItem) {
        // Null stands for the default view: two nulls match, and one null never matches; otherwise
        // the saved view's own equals decides.
        if (itemData == null && selectedItem == null) {
            return true;
        }
        if (itemData == null && selectedItem != null) {
            return false;
        }
        if (itemData != null && selectedItem == null) {
            return false;
        }
        return itemData.equals(selectedItem);
    }

    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Add clicks from the menu are consumed and do nothing; adding goes through the floating
        // plus button, whose handler calls editSavedFilter(null).
        if (itemId == R.id.action_add) {
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public Toolbar createToolbar(String title) {
        // No toolbar is created; the actions appear as floating buttons instead.
        return null;
    }

    @Override
    protected void onSelectionItemChanged(boolean fromClick){
        invalidateFloatActions();
    }

    protected MsToolBar.ActionItem getDeleteAction(final ISavedView objSelect){
        MsToolBar.ActionItem deleteAction = new MsToolBar.ActionItem(0, R.drawable.ic_fab_trash).setColorId(R.color.primary_red);
        // The handler acts on the selection at click time, not on the argument, and does nothing
        // when nothing is selected.
        deleteAction.setClickHandler(() -> {
            ISavedView selected = BaseFilterView.this.getSelectedData();
            if(selected == null){
                return;
            }

            BaseFilterView.this.deleteSavedFilter(selected);
        });
        return deleteAction;

    }

    protected MsToolBar.ActionItem getSaveAction(final ISavedView objSelect){
        return null;
    }

    protected void deleteSavedFilter(ISavedView savedFilter){

    }

    protected void editSavedFilter(ISavedView savedFilter){

    }

    protected boolean isApplicable(MsToolBar.ActionItem action, ISavedView selectedItem){
        switch (action.getLabel()) {
            // Delete needs a selection that is not a favorite, edit needs any selection, and save
            // needs a selection with unsaved changes; plus and any other label always stay shown.
            case REMOVE_ACTION:
                //disable delete for default saved view
                return selectedItem == null ? false : !selectedItem.isFavorite();
            case EDIT_ACTION:
                return selectedItem != null;
            case SAVE_ACTION:
                return selectedItem == null ? false : selectedItem.hasUnsavedChanges();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public AbstractSelectionView.SelectionViewType getSelectionViewType() {
        return AbstractSelectionView.SelectionViewType.RADIO;
    }

    protected int getVisibilityImgDefault(ISavedView part){return View.GONE;}

    @Override
    protected void render(ViewGroup parent, int index, final ISavedView part) {
        View itemView;
        // Each row container holds a single item view: it is inflated on the first render and
        // reused on later renders of the same parent.
        if (parent.getChildCount() == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_filter_item, null, true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            parent.addView(itemView, lp);
            parent.setLayoutParams(lp);

        } else {
            itemView = parent.getChildAt(0);
        }

        List<ISavedView> selectedItems = getSelectedsData();
        // Check selected state
        boolean isSelected = selectedItems.contains(part);
        boolean hasUnsavedChanged = part == null ? false : part.hasUnsavedChanges();

        MsTextView titleView = (MsTextView) itemView.findViewById(R.id.titleTextView);
        titleView.setTypeface(UIHelper.defaultAppRegularFont);
        titleView.setText(part == null ? "Default View" : part.getViewName());
        // Colour priority is selected, then unsaved, then plain: a selected item with unsaved
        // changes still shows green.
        if (isSelected) {
            titleView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
        } else if (hasUnsavedChanged) {
            titleView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
        } else {
            titleView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        }

        itemView.findViewById(R.id.imgDefault).setVisibility(getVisibilityImgDefault(part));

    }

    @Override
    protected boolean supportCoordinatorLayout(){
        return true;
    }

    List<ISavedView> selected = null;

    @Override
    public View createEditor(Context context, List<ISavedView> objects) {
        // The list is kept for onShown to preselect, and the view itself is returned as the
        // editor.
        selected = objects;
        return this;
    }

    /**
     * Row wrappers are tinted by icon, blue for the white edit icon and red for the white trash
     * icon; items with any other icon keep their background.
     */
    ItemDecoration<MsToolBar.ActionItem> itemDecoration = (v, index, data, isSelected) -> {
        LinearLayout itemView = (LinearLayout) v.findViewById(R.id.itemWrapperContainer);
        if(data.getDrawableId() == R.drawable.edit_icon_white){
            itemView.setBackgroundResource(R.color.primary_blue);
        }else if(data.getDrawableId() == R.drawable.trash_white){
            itemView.setBackgroundResource(R.color.primary_red);
        }
    };

    @Override
    public void onShown(){
        if(supportCoordinatorLayout()){
            // A fresh list is made on each show, so invalidateFloatActions only sees buttons built
            // by this call.
            floatingActionButtons = new ArrayList<>();

            render();

            // The selection is applied after render so that the rows already exist.
            if(selected != null){
                selectDefaults(selected);
            }

            MsToolBar.ActionItem plusAction = new MsToolBar.ActionItem(PLUS_ACTION, R.drawable.ic_fab_plus).setColorId(R.color.primary_green);
            plusAction.setClickHandler(() -> {
               editSavedFilter(null);
            });

            MsToolBar.ActionItem editAction = new MsToolBar.ActionItem(EDIT_ACTION, R.drawable.ic_fab_edit).setColorId(R.color.primary_blue);
            editAction.setClickHandler(() -> {
                ISavedView view = BaseFilterView.this.getSelectedData();
                if(view == null){
                    return;
                }

                BaseFilterView.this.editSavedFilter(view);
            });

            MsToolBar.ActionItem deleteAction = new MsToolBar.ActionItem(REMOVE_ACTION, R.drawable.ic_fab_trash).setColorId(R.color.primary_red);
            deleteAction.setClickHandler(() -> {
                ISavedView view = BaseFilterView.this.getSelectedData();
                if(view == null){
                    return;
                }

                BaseFilterView.this.deleteSavedFilter(view);
            });

            // The save action is requested for the selection that was just applied; a null result,
            // the default here, leaves three buttons.
            MsToolBar.ActionItem saveAction = getSaveAction(getSelectedData());


            List<MsToolBar.ActionItem> actionItems = null;
            if(saveAction == null){
                actionItems = Arrays.asList(editAction, deleteAction, plusAction);
            }else{
                actionItems = Arrays.asList(saveAction, editAction, deleteAction, plusAction);
            }
            int margin = (int) UIHelper.dpToPixel(10);

            // Buttons are created in reverse list order, so plus comes first in
            // floatingActionButtons and save (if any) last; invalidateFloatActions stacks them in
            // that order.
            for (int i = actionItems.size() - 1; i >= 0; i--) {
                MsToolBar.ActionItem action = actionItems.get(i);
                FloatingActionButton floatingActionButton = new FloatingActionButton(getContext());
                floatingActionButton.setImageResource(action.getDrawableId());
                floatingActionButton.setOnClickListener(v -> {
                   // The click runs whichever ActionItem is stored in the tag, which is set a few
                   // lines below, after the button is added.
                   Object tag = v.getTag(R.id.relatedTag);
                   if(tag != null && tag instanceof MsToolBar.ActionItem){
                       ((MsToolBar.ActionItem)tag).getClickHandler().run();
                   }
                });
                if (action.getColorId() != 0) {
                    UIHelper.setBackgroundTintList(floatingActionButton,
                            ResourcesCompat.getColorStateList(getResources(), action.getColorId(), getContext().getTheme()));
                }

                CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                // Every button is anchored at the same bottom-end point of the scroll view; only
                // the translation set in invalidateFloatActions separates them.
                lp.anchorGravity = Gravity.BOTTOM | Gravity.END;
                lp.setAnchorId(com.vn.daltenor.R.id.scrollViewId);

                getCoordinatorLayout().addView(floatingActionButton, lp);

                floatingActionButton.setTag(R.id.relatedTag, action);

                floatingActionButtons.add(floatingActionButton);
            }

            getCoordinatorLayout().setMinimumHeight((int)UIHelper.dpToPixel(300));
            getCoordinatorLayout().findViewById(com.vn.daltenor.R.id.scrollViewId).setMinimumHeight((int)UIHelper.dpToPixel(300));

        }
        // Runs even without coordinator support; in that case floatingActionButtons stays null and
        // invalidateFloatActions returns at once.
        onSelectionItemChanged(false);
    }

    public void invalidateFloatActions(){
        ISavedView selectedItem = getSelectedData();

        if(floatingActionButtons == null){//not using floating action button
            return;
        }

        List<FloatingActionButton> shownButtons = new ArrayList<>();
        for(FloatingActionButton button : floatingActionButtons){
            Object tag = button.getTag(R.id.relatedTag);
            if(tag == null || !(tag instanceof MsToolBar.ActionItem)){
                button.hide();
            }
            // An inapplicable button is hidden and moved back to its base position, so it takes no
            // slot in the stack.
            if(!isApplicable((MsToolBar.ActionItem) tag, selectedItem)){
                button.hide();
                button.animate().translationY(0);
                continue;
            }

            shownButtons.add(button);
        }

        if(shownButtons.size() > 0){
            // The shown button at index i moves up by i times standard_60: with all four shown,
            // plus stays at 0, delete moves up 1 step, edit 2 and save 3.
            for(int i = shownButtons.size() - 1; i >= 0; i--){
                FloatingActionButton button = shownButtons.get(i);
                button.show();
                button.animate().translationY(-i * getResources().getDimension(R.dimen.standard_60));
            }

        }

    }

    @Override
    public @Nullable EditText forceFocusOnShown() {
        // Null means no field takes focus when the view is shown.
        return null;
    }

    public void setSelectedData(List<ISavedView> objects){
        // This sets the same field as createEditor and only takes effect on the next onShown.
        selected = objects;
    }
}
