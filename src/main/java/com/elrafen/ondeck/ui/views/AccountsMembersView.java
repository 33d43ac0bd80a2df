/*
 * Shows a sectioned, multi-select list of either accounts or members for a saved view, with an
 * action bar of message, multi-edit and remove buttons. Each selection change updates that bar
 * through changeSavingStatus. Each button resolves the selected ids in handleAction and hands them
 * to the listener. In select-all mode the ids come from the server: every id of the saved view is
 * fetched and the unselected ones are removed. loadData picks the members or the accounts request
 * from the saved view's spec id, clears selections, posts an "AMA2_DATA_LOADED" event carrying the
 * total count, and fills the list. Pull-to-refresh calls loadData again with the last saved view,
 * sort and order.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountsMembersView extends BaseView {
    /**
     * Callbacks to the hosting screen. The three action callbacks receive person ids as strings,
     * and AML_VisibilityBtnToggle receives true while the list reports that loading is not
     * complete.
     */
    public interface AccountsMembersViewListener extends BaseView.BaseViewListener{
        void AML_MessageSelectedPeople(List<String> peopleIds);
        void AML_MultipleEditSelectedPeople(List<String> peopleIds);
        void AML_RemoveSelectedPeople(List<String> peopleIds);
        void AML_OnPeopleItemClicked(Person person, List<Person> members);
        void AML_onListCheckAllChanged(boolean checkAll);
        void AML_VisibilityBtnToggle(boolean isVisible);
    }
    private boolean    isAllowEditDeletePerson;
    private AccountsMembersListView2 listView;
    private ODActionButtonView btnMessage;
    private ODActionButtonView btnMultiEdit;
    private ODActionButtonView btnRemove;
    private ViewGroup ltAction;
    /**
     * Starts as "ama-accounts" and is replaced by the spec id on each loadData. getSavedView uses
     * it to build a fallback SavedView when none has been loaded yet.
     */
    private String persistSpecId = "ama-accounts";

    /**
     * This field, sortBy and savedView keep the last loadData arguments so that pull-to-refresh
     * can repeat the same query.
     */
    private boolean isDescendingOrder;
    private Constants.ACCOUNT_SORT_BY sortBy;
    private SavedView savedView;
    public AccountsMembersView(Context context) {
        super(context);
    }

    public AccountsMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.accounts_members_list_view, this);

        ltAction = view.findViewById(R.id.ltAction);
        btnMessage = ltAction.findViewById(R.id.btnMessage);
        // Each button wraps its listener call in a ThreadRunSelectedAll. handleAction fills the id
        // list before calling run(), so getList() inside run() holds the resolved ids.
        btnMessage.setOnClickListener(view1 -> handleAction(new ThreadRunSelectedAll<String>("Message") {
            @Override
            public void run() {
                if (getListener() != null){
                    getListener().AML_MessageSelectedPeople(this.getList());
                }
            }
        }));

        btnMultiEdit = ltAction.findViewById(R.id.btnMultiEdit);
        btnMultiEdit.setOnClickListener(view1 -> handleAction(new ThreadRunSelectedAll<String>("MultiEdit") {
            @Override
            public void run() {
                if (getListener() != null){
                    getListener().AML_MultipleEditSelectedPeople(this.getList());
                }
            }
        }));

        btnRemove = ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(view1 -> handleAction(new ThreadRunSelectedAll<String>("Remove") {
            @Override
            public void run() {
                if (getListener() != null){
                    getListener().AML_RemoveSelectedPeople(this.getList());
                }
            }
        }));

        LinearLayout ltPersonListView = view.findViewById(R.id.ltPersonListView);
        // listView is created in initVariables, so this line relies on it already being non-null.
        ltPersonListView.addView(listView);

        // Remove and multi-edit are shown only to super users, while message stays visible for
        // everyone.
        btnRemove.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        btnMultiEdit.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * In the select-all path the action runs only inside onResponse, after the server call
     * returns. If that call fails, the action is not run at all.
     */
    private void handleAction(ThreadRunSelectedAll threadRunSelectedAll) {
        if (!listView.selectedAll()) {
            List<String> stringList = listView.getSelectedItems();
            threadRunSelectedAll.setListID(stringList);
            threadRunSelectedAll.run();
        } else {
            // all selected: fetch every id of the saved view and drop the unselected ones
            final List<String> listID = new ArrayList<>();
            // Example: the server returns ids 1, 2, 3 and 4 and the user unchecked 2, so the
            // action receives "1", "3" and "4".
            UserDataManager.listAllIds(getSavedView(), new BaseDataManager.DataManagerListener<List<Long>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<Long> dataResponse) {
                    List<Long> allUnSelectedItems = listView.getUnSelectedItems();
                    for (Long memberId : dataResponse) {
                        // The check runs contains on a list for every returned id, so the cost
                        // grows with the number of ids times the number of unchecked items.
                        if (!allUnSelectedItems.contains(memberId))
                            listID.add(String.valueOf(memberId));
                    }
                    threadRunSelectedAll.setListID(listID);
                    threadRunSelectedAll.run();
                }

                @Override
                public void onError(String error) {

                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.process)));
        }
    }


    public List<Person> getSelectedPersons(){
        return listView.getAllSelectedItems();
    }

    public void notifyDataChange(){
        listView.notifyChanged();
    }

    public void hideActionButtons() {
        ltAction.setVisibility(View.GONE);
    }

    /**
     * The flag is stored here and passed on to the list view, which applies it to its rows.
     */
    public void setAllowEditDeletePerson(boolean isAllow){
        isAllowEditDeletePerson = isAllow;
        listView.setAllowEditDeletePerson(isAllow);
    }

    /**
     * After selecting or clearing every section, the action bar is updated to match the new
     * selection count.
     */
    public void setCheckAll(boolean isCheck){
        listView.selectAllSection(isCheck);
        changeSavingStatus();
    }

    /**
     * Example: with one item selected the multi-edit button shows the single-edit icon and the
     * edit label. With three selected it shows the multi-edit icon and label. With none selected
     * the bar is collapsed.
     */
    private void changeSavingStatus(){
        final int selectedCount= listView.getAllSelectedItems().size();
        if(selectedCount > 0){
            btnMultiEdit.setDrawable(UIHelper.getDrawable(getContext(), selectedCount==1?R.drawable.edit_icon_big_white:R.drawable.multi_edit_icon));
            btnMultiEdit.setCaption(UIHelper.getResourceString(getContext(), selectedCount==1?R.string.label_edit:R.string.label_multiple_edit));
            UIHelper.expand(ltAction);
        }else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * True whenever any section is collapsed, not only when all of them are.
     */
    public boolean isCollapseMode(){
        return !listView.isExpandedAll();
    }

    /**
     * Returns true if this call collapsed the sections and false if it expanded them.
     */
    public boolean toggleListView(){
        boolean isCollapse = false;
        if(listView.isExpandedAll()){
            listView.collapseAll();
            isCollapse = true;
        }else {
            listView.expandAll();
        }

        return isCollapse;
    }

    /**
     * The bar is hidden at once rather than collapsed with animation, and changeSavingStatus
     * expands it again on the next selection. The listener is told that check-all is now off.
     */
    public void clearSelections(){
        hideActionButtons();
        listView.reset();

        if(getListener() != null)
            getListener().AML_onListCheckAllChanged(false);
    }

    /**
     * Flattens the sections in display order. It holds only the items the list view currently has
     * loaded, which is what the click listener passes along as the member list.
     */
    public List<Person> getDisplayingPersonList(){
        List<Person> results = new ArrayList<>();
        List<SectionListView.Section<Person>> sections = listView.getSections();
        for(SectionListView.Section<Person> section:sections){
            results.addAll(section.getItems());
        }

        return results;
    }

    /**
     * savedView must not be null, because its spec id is read first. The request asks for start 0
     * and 20 items. The posted event and the list both use the response's total count rather than
     * the number of items received.
     */
    public void loadData(final SavedView savedView, final Constants.ACCOUNT_SORT_BY sortBy, final boolean isDescendingOrder){
        final boolean isMemberList = "ama-members".equals(savedView.getSpecId());
        persistSpecId = savedView.getSpecId();
        this.savedView = savedView;
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;
        listView.setSavedView(savedView);
        if(isMemberList){
            UserDataManager.getDataViewMembers(savedView, 0, 20, new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberInfo>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(PaginatedResponse<DataViewMemberInfo> dataResponse) {
                    List<DataViewMemberInfo> items = dataResponse.getItems(ApplicationDataManager.createGson(),
                            new TypeToken<List<DataViewMemberInfo>>() {
                            }.getType());
                    // Selections are cleared before the new items arrive so that ids chosen in the
                    // previous result set do not carry over.
                    clearSelections();

                    MessageEvent messageEvent = new MessageEvent("AMA2_DATA_LOADED");
                    messageEvent.setExtraData(dataResponse.getCount());
                    EventBus.getDefault().post(messageEvent);
                    listView.setDataForListView(items, dataResponse.getCount(), sortBy, isDescendingOrder, isMemberList);
                    listView.doneRefresh();
                }

                @Override
                public void onError(String error) {
                    // On failure the list is set empty with a count of 0 and the refresh indicator
                    // is stopped, so the list does not stay in a refreshing state.
                    listView.setDataForListView(new ArrayList<DataViewMemberInfo>(), 0, sortBy, isDescendingOrder, isMemberList);
                    listView.doneRefresh();
                }
            }, listView.isRefreshing() ? null: BaseActivity.getInstance().getDefaultProgressWatcher("Loading members"));
        }else {
            UserDataManager.getDataViewAccounts(savedView, 0, 20, new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewAccountInfo>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(PaginatedResponse<DataViewAccountInfo> dataResponse) {
                    List<DataViewAccountInfo> items = dataResponse.getItems(ApplicationDataManager.createGson(),
                            new TypeToken<List<DataViewAccountInfo>>() {
                            }.getType());
                    // Only the accounts path passes its results through the account cache update.
                    updateCachedAccountValidSms(items);
                    clearSelections();
                    MessageEvent messageEvent = new MessageEvent("AMA2_DATA_LOADED");
                    messageEvent.setExtraData(dataResponse.getCount());
                    EventBus.getDefault().post(messageEvent);
                    listView.setDataForListView(items, dataResponse.getCount(), sortBy, isDescendingOrder, isMemberList);
                    listView.doneRefresh();
                }

                @Override
                public void onError(String error) {
                    listView.setDataForListView(new ArrayList<DataViewAccountInfo>(), 0, sortBy, isDescendingOrder, isMemberList);
                    listView.doneRefresh();
                }
            }, listView.isRefreshing() ? null: BaseActivity.getInstance().getDefaultProgressWatcher("Loading accounts"));
        }
    }

    /**
     * Each received account is passed to UserDataManager.updateCachedAccountIfNeed. A null or
     * empty list returns without doing anything.
     */
    private void updateCachedAccountValidSms(List<DataViewAccountInfo> dataViewAccountInfos) {
        if (dataViewAccountInfos == null || dataViewAccountInfos.size() == 0) return;
        for (DataViewAccountInfo dataViewAccountInfo : dataViewAccountInfos) {
            UserDataManager.updateCachedAccountIfNeed(dataViewAccountInfo);
        }
    }

    /**
     * Creates the fallback view on first use from persistSpecId, and optimizeValueMapAndColumns
     * runs only at that moment. Later calls return the same instance until loadData replaces it.
     */
    protected SavedView getSavedView() {
        if (this.savedView == null) {
            this.savedView = new SavedView(persistSpecId);
            this.savedView.optimizeValueMapAndColumns();
        }
        return this.savedView;
    }


    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public AccountsMembersViewListener getListener() {
        // The cast throws ClassCastException if the listener that was set does not implement
        // AccountsMembersViewListener.
        return (AccountsMembersViewListener) super.getListener();
    }

    @Override
    public void initVariables() {
        super.initVariables();

        listView = new AccountsMembersListView2(getContext()){
            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                changeSavingStatus();
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
                if(getListener() != null)
                    getListener().AML_VisibilityBtnToggle(!listView.isLoadComplete());
            }

            @Override
            public void notifyItems() {
                super.notifyItems();
                if(getListener() != null)
                    getListener().AML_VisibilityBtnToggle(!listView.isLoadComplete());
            }
        };
        // Multi-selection is what the action bar and handleAction's selected and unselected id
        // lists depend on.
        listView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        listView.setOnItemClicked((section, item) -> {
            if (item instanceof Person && getListener() != null){
                getListener().AML_OnPeopleItemClicked((Person)item, getDisplayingPersonList());
            }
            return false;
        });

        // Resets the list's data and starts its refresh state before reloading. Because
        // isRefreshing is then true, loadData passes no progress watcher.
        listView.setOnRefreshListener(() -> {
            listView.initData();
            listView.beginRefresh();
            loadData(getSavedView(), sortBy, isDescendingOrder);
        });
    }
}
