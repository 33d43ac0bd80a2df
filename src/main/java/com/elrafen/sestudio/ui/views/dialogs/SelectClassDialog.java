/*
 * A paged, sortable and searchable picker of classes built on SelectedObjectDataViewDialog.
 * onCreate sets the class-selection spec id and a page size of 50. loadSavedView resets to a
 * default view sorted by title, and loadFirstIndexList fetches page one through ClassDataManager
 * and reloads the list. Later pages come from the lazy loader loadNext through DataViewManager,
 * and any data view change starts again from page one. Rows are grouped by the active sort field
 * and drawn by SelectClassItem, which shows the title, the student count and a program colour
 * strip.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.dataviews.widgets.views.DataViewItemList;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.entities.Class;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectClassDialog extends SelectedObjectDataViewDialog<Class> {
    private final String emptyTextLabel = "No class found";
    private final String[] specialCharaters = new String[]{
        "[" , "("
    };
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Pull-to-refresh is switched off before the superclass builds the view, which overrides
        // the true set in onCreate, since onCreate runs earlier.
        setCanPullToRefresh(false);
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(emptyTextLabel);
        // loadNext receives the next offset and returns that page directly from its call, rather
        // than through a listener.
        setLazyLoader(this::loadNext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned ahead of super.onCreate, so they already hold these values when
        // the superclass code runs.
        savedViewSpecId = ClassDataManager.CLASS_SELECTION_SPEC_ID;
        pageSize = 50;
        super.onCreate(savedInstanceState);
        setCanPullToRefresh(true);
    }

    @Override
    protected void loadSavedView() {
        // Any stored view is ignored: the dialog starts from the default view, records 0 as the
        // selected saved view for this key, refreshes the toolbar and then loads page one.
        updateLiveSavedView(getDefaultSavedView());
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        dataViewProvider.updateToolbar(getLiveSavedView());
        loadFirstIndexList();
    }

    @Override
    protected SavedView getDefaultSavedView() {
        SavedView defaultSavedView =  super.getDefaultSavedView();
        defaultSavedView.setSortedBy(new Order("title", true, true));
        return defaultSavedView;
    }

    @Override
    protected DataViewItemList initListDataView() {
        DataViewItemList dataViewItemList = super.initListDataView();
        // By title, the group is the first letter of the trimmed, upper-cased title, so "  yoga"
        // gives "Y". By prog_name or subprog_name, it is that name as returned, which may be null.
        // Any other sort, an empty title or a non-Class item gives "#".
        dataViewItemList.setGroupingObject((item, order) -> {
            final String DEFAULT_GROUP = "#";
            if(!(item instanceof Class)) return DEFAULT_GROUP;
            String groupValue = DEFAULT_GROUP;
            if(order.getName().equalsIgnoreCase("title")){
                String title = ((Class)item).getTitle();
                if(!TextUtils.isEmpty(title) && !title.trim().isEmpty()){
                    groupValue = title.trim().substring(0,1).toUpperCase();
                }
            }else if(order.getName().equalsIgnoreCase("prog_name")){
                groupValue = ((Class)item).getProgramName();
            }else if(order.getName().equalsIgnoreCase("subprog_name")){
                groupValue = ((Class)item).getSubProgramName();
            }
            return groupValue;
        });
        return dataViewItemList;
    }

    @Override
    protected void onBindViewItem(View view, int listPosition, int viewPosition, ODObject item) {
        // Only the row at viewPosition 0 gets the members label; other rows show the bare count.
        if(!(view instanceof SelectClassItem && item instanceof Class)) return;
        ((SelectClassItem)view).setClassData((Class)item, viewPosition == 0);
    }

    @Override
    protected View getListItemView(ViewGroup parent, int viewType) {
        return new SelectClassItem(getContext());
    }

    @Override
    protected void addDataViewToolbar() {
        super.addDataViewToolbar();
        // Limits the toolbar to sort, search and NO_VIEW buttons.
        dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(DataViewToolbar.ButtonType.SORT, DataViewToolbar.ButtonType.SEARCH, DataViewToolbar.ButtonType.NO_VIEW));

        // checkBoxAll may be absent. When present, its layout params are cast to LinearLayout's,
        // so its parent must be a LinearLayout for the margin change to work.
        if(checkBoxAll != null)
        {
            LinearLayout.LayoutParams checkBoxLayout = (LinearLayout.LayoutParams)checkBoxAll.getLayoutParams();
            checkBoxLayout.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            checkBoxAll.setLayoutParams(checkBoxLayout);
        }
    }

    @Override
    protected void onDataViewChanged() {
        loadFirstIndexList();
    }

    @Override
    protected String getPositiveButtonTitle() {
        // With three classes selected the button reads "Select [ 3 ]".
        return "Select [ " + getSelectedIdsSize() + " ]";
    }

    @Override
    protected List<SortValue> getSortValues() {
        List<SortValue> sortValues = new ArrayList<>();
        // false is passed for the entries titled A - Z and true for Z - A. The title and
        // sub-program entries set setNullSide(false), while the program entries leave it at its
        // default.
        Boolean sortOrder = false;
        SortValue sortClassByAsc = new SortValue("title", sortOrder);
        sortClassByAsc.setTitle("Class Titles (A - Z)");
        sortClassByAsc.setNullSide(false);
        sortValues.add(sortClassByAsc);

        SortValue sortClassByDsc = new SortValue("title", !sortOrder);
        sortClassByDsc.setTitle("Class Titles (Z - A)");
        sortClassByDsc.setNullSide(false);
        sortValues.add(sortClassByDsc);

        SortValue sortProgramByAsc = new SortValue("prog_name", sortOrder);
        sortProgramByAsc.setTitle("Programs (A - Z)");
        sortValues.add(sortProgramByAsc);

        SortValue sortProgramByDsc = new SortValue("prog_name", !sortOrder);
        sortProgramByDsc.setTitle("Programs (Z - A)");
        sortValues.add(sortProgramByDsc);

        SortValue sortSubProgramByAsc = new SortValue("subprog_name", sortOrder);
        sortSubProgramByAsc.setTitle("Sub Program (A - Z)");
        sortSubProgramByAsc.setNullSide(false);
        sortValues.add(sortSubProgramByAsc);

        SortValue sortSubProgramByDsc = new SortValue("subprog_name", !sortOrder);
        sortSubProgramByDsc.setTitle("Sub Program (Z - A)");
        sortSubProgramByDsc.setNullSide(false);
        sortValues.add(sortSubProgramByDsc);
        return sortValues;
    }

    /**
     * Requests offset 0 with pageSize items through the live saved view. On success the count
     * becomes the real total and the list is reloaded with the new page; on error the message is
     * shown in an info dialog.
     */
    private void loadFirstIndexList(){
        ClassDataManager
                .getClassSelectionItems(
                        getLiveSavedView(),
                        0, pageSize,
                        new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<Class, ExtraResult.SummaryExtra>>() {
                            @Override
                            public void onPrepare() {

                            }

                            @Override
                            public void onResponse(PaginatedResponse.PaginatedExtraResponse<Class, ExtraResult.SummaryExtra> response) {
                                // The items arrive undecoded and are turned into Class objects by
                                // Gson, using a TypeToken for the generic list type.
                                List<Class> classes = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<Class>>(){}.getType());
                                SelectClassDialog.this.setRealTotalItem(response.getCount());
                                reloadView(classes, true);
                            }

                            @Override
                            public void onError(String error) {
                                DialogHelper.displayInfoDialog(getActivity(), "error", error);
                            }
                        },
                        getDefaultProgressWatcher("Loading..."));
    }

    private List<Class> loadNext(int next, int total) {
        // Later pages go to DataViewManager with savedViewSpecId and the live view at offset next,
        // and are decoded the same way as page one.
        List<Class> items = DataViewManager.<Class, ExtraResult>getDataList(savedViewSpecId, getLiveSavedView(), next, pageSize)
                .getItems(ApplicationDataManager.createGson(), new TypeToken<List<Class>>(){}.getType());
        return items;
    }

    @Override
    protected String getLoadMoreText(){
        return "Loading more classes";
    }

    /**
     * A row view built from picking_class_item, with a colour strip, a title and a student count.
     */
    private class SelectClassItem extends LinearLayout{

        private View vProgramColor;
        private ODTextView tvClassTitle;
        private ODTextView tvStudentCount, lblStudentCount;

        public SelectClassItem(Context context) {
            super(context);
            initSelf();
        }

        private void initSelf(){
            inflate(getContext(), R.layout.picking_class_item, this);
            vProgramColor = findViewById(R.id.vProgramColor);
            tvClassTitle = findViewById(R.id.tvClassTitle);
            tvStudentCount = findViewById(R.id.tvStudentCount);
        }

        private void setClassData(Class classData, boolean isFirst){
            tvClassTitle.setText(classData.getTitle());
            // The %s slot takes the members label plus a space on the first row and an empty
            // string on other rows. A count of 12 therefore reads as the label then 12 at the top,
            // and just 12 below it.
            SpannableString studentCountSpan = UIHelper.formatSpannableString("%s" + classData.getStudentCount(), (!isFirst ? "" : UIHelper.getResourceString(getContext(), R.string.label_members_semicolon) + " "),
                    new ForegroundColorSpan(UIHelper.getResourceColor(R.color.light_gray)));
            tvStudentCount.setText(studentCountSpan);
            setProgramColor(classData.getProg_title_bkgcolor());
        }

        private void setProgramColor(String color){
            Integer defaultColor = UIHelper.getResourceColor(R.color.black);
            // A null or empty colour string falls back to black; any other value is converted by
            // CommonUtil.getColorFromString.
            Integer pickedColor = !TextUtils.isEmpty(color) ? CommonUtil.getColorFromString(color) : defaultColor;
            vProgramColor.setBackgroundColor(pickedColor);
        }
    }
}
