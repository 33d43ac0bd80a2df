/*
 * A list view that shows people under sticky headers that can be collapsed, backed by an
 * AccountAdapter whose listener passes item clicks, unchecks and render completion to the
 * inherited listener. displayPersonList pushes a list and its sort settings into the adapter.
 * notifyPersonListChanged and toggleListView first save the adapter's selection, collapsed headers
 * and display list, reset the adapter through initAdapter, then restore that state and reattach
 * the adapter. Collapse mode is kept separately for member lists and other lists, and
 * isMemberList, set by displayPersonList, decides which flag is read and written.
 * inflateContentView must have run before the other methods, since it creates lstAccounts, the
 * animation executor and the adapter.
 */
package com.elrafen.mainset.integrate.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AccountsMembersListView extends com.elrafen.ondeck.ui.views.AccountsMembersListView{
    private AccountAdapter adapter;
    private ExpandableStickyListHeadersListView lstAccounts;
    /**
     * True only when the last displayed list was non-empty and its first entry was a Member; it
     * picks which collapse flag isCollapsed and setCollapsed use.
     */
    private boolean isMemberList;
    /**
     * Header position from the last header click; the expand branch of toggleListView scrolls back
     * to it.
     */
    private int selectedPosition;
    /**
     * Sort settings from the last displayPersonList call, reused when toggleListView rebuilds the
     * adapter so the order stays the same.
     */
    private Constants.ACCOUNT_SORT_BY sortBy;
    private boolean isDescendingOrder;

    private List<String> selectedItems;
    /**
     * One collapse flag per list kind, read and written only through isCollapsed and setCollapsed.
     */
    private boolean memberCollapseMode;
    private boolean accountCollapseMode;

    /**
     * The same executor given to lstAccounts; toggleListView sets its speed to 0 while rebuilding
     * and back to 200 afterward, so the rebuild's collapses are not animated.
     */
    private UIHelper.AnimationExecutor animationExecutor;

    @Override
    public void hideActionButtons() {
    }

    public AccountsMembersListView(Context context) {
        super(context);
    }

    public AccountsMembersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(final Context context, AttributeSet attributeSet){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view passed as the root, the layout is attached to this view and the returned
        // view is this view itself.
        View view = inflater.inflate(R.layout.accounts_members_list_view, this);
        lstAccounts = view.findViewById(R.id.lstAccounts);
        UIHelper.AnimationExecutor executor = animationExecutor = new UIHelper.AnimationExecutor();
        lstAccounts.setAnimExecutor(executor);
        lstAccounts.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                doRefresh();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, final View header, int itemPosition, final long headerId, boolean currentlySticky) {
                // Saved so that the toggleListView(false, ...) call at the end of this handler
                // scrolls back to the clicked header.
                selectedPosition = adapter.getHeaderPosition(headerId);
                // The adapter keeps collapsed header ids as strings. Expanding removes the id, and
                // collapsing adds it only if absent.
                if(lstAccounts.isHeaderCollapsed(headerId)){
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstAccounts.expand(headerId);
                } else{
                    if(!adapter.getCollapsedItems().contains(String.valueOf(headerId))){
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstAccounts.collapse(headerId);
                }
                // Rebuilds in expanded mode with the adapter's collapsed ids, so each header
                // listed there, and each header with no persons, is collapsed again after the
                // adapter reset.
                toggleListView(false, adapter.getCollapsedItems());
            }
        });
        initAdapter();
        return view;
    }

    /**
     * The first call creates the adapter and its listener. Later calls keep the same instance and
     * listener and only call resetData, so callers must save selection and collapse state before
     * calling it. Showing the account count is turned on in both cases.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new AccountAdapter(getContext());
            final AccountAdapter.AccountAdapterListener accountAdapterListener = new AccountAdapter.AccountAdapterListener() {
                @Override
                public void onItemClicked(Person person, List<Person> people) {
                    if(getListener() != null){
                        getListener().AML_OnPeopleItemClicked(person, people);
                    }
                }

                @Override
                public void onHeaderCheckChanged(List<Person> people, boolean isChecked) {
                    // Only unchecking is forwarded, as "check all" turned off; checking a header
                    // or an item sends nothing.
                    if(!isChecked) {
                        if (getListener() != null) {
                            getListener().AML_onListCheckAllChanged(false);
                        }
                    }
                }

                @Override
                public void onSelectionChanged(Person person, boolean checked) {
                    if(!checked) {
                        if (getListener() != null) {
                            getListener().AML_onListCheckAllChanged( false);
                        }
                    }
                }

                @Override
                public void onListFinishRendering() {
                    if(getListener() != null){
                        getListener().AML_onListFinishRendering();
                    }
                }
            };
            adapter.setListener(accountAdapterListener);
        } else {
            adapter.resetData();
        }

        adapter.setDisplayAccountCount(true);
    }

    public AccountAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setCheckAll(boolean isChecked) {
        if(isChecked)
            adapter.checkAll();
        else
            adapter.uncheckAll();
    }

    @Override
    public AccountsMembersListViewListener getListener() {
        return super.getListener();
    }

    @Override
    public boolean isCollapseMode() {
        return isCollapsed();
    }

    @Override
    public void displayPersonList(List<Person> peopleList, Constants.ACCOUNT_SORT_BY sortBy, boolean isDescendingOrder) {
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;
        // Only the first entry is checked. An empty list counts as a non-member list.
        if(peopleList.size() > 0 && peopleList.get(0) instanceof Member){
            isMemberList = true;
        }
        else{
            isMemberList = false;
        }

        adapter.setPersons(peopleList, sortBy, isDescendingOrder);
        adapter.setSelectedItems(selectedItems);
        // Uses the collapse flag for the list kind that was just set above.
        adapter.setCollapse(isCollapsed());
        lstAccounts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyPersonListChanged(List<Person> accounts, Constants.ACCOUNT_SORT_BY sortBy, boolean isDescendingOrder) {
        // Selection, selected ids and collapsed ids are read before initAdapter resets the
        // adapter, then given back to it.
        Person selectedPerson = adapter.getSelectedPerson();
        List<String> selectedItems = adapter.getSelectedItems();
        List<String> collapsedItems = adapter.getCollapsedItems();
        // Stores the adapter's collapse flag under the list kind of the previous list, since
        // isMemberList is updated only later, in displayPersonList.
        setCollapsed(adapter.isCollapse());
        initAdapter();
        if(selectedPerson != null){
            adapter.setSelectedPerson(selectedPerson);
        }
        if(selectedItems != null){
            adapter.setSelectedItems(selectedItems);
        }
        if(collapsedItems != null){
            adapter.setCollapsedItems(collapsedItems);
        }
        displayPersonList(accounts, sortBy, isDescendingOrder);
        // Set again because displayPersonList overwrote the adapter's selected ids with the
        // selectedItems field.
        if(selectedItems != null){
            adapter.setSelectedItems(selectedItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAllChecked() {
        // Compares the number of selected ids with adapter.getCount(); an empty adapter with an
        // empty selection also counts as all checked.
        return adapter.getSelectedItems()!=null && adapter.getSelectedItems().size() == adapter.getCount();
    }

    @Override
    public void clearSelections() {
        hideActionButtons();
        adapter.deselectAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toggleListView() {
        boolean isCollapsed = !adapter.isCollapse();
        toggleListView(isCollapsed, new ArrayList<String>());
        setCollapsed(isCollapsed);
    }

    /**
     * Rebuilds the adapter from its own display list, keeping header and item selections, then
     * collapses either every section or only selected ones.
     */
    private void toggleListView(final boolean isCollapsed, List<String> collapsedItems) {
        List<Person> displayList = adapter.getDisplayList();
        List<String> headerSelectedItems = adapter.getHeaderSelectedItems();
        List<String> selectedItems = adapter.getSelectedItems();
        initAdapter();
        adapter.setPersons(displayList, sortBy, isDescendingOrder);
        adapter.setCollapse(isCollapsed);
        adapter.setHeaderSelectedItems(headerSelectedItems);
        adapter.setSelectedItems(selectedItems);
        lstAccounts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        animationExecutor.setAnimationSpeed(0);

        // Collapsing every section runs in a Runnable posted 10 ms later on a Handler for the
        // current thread's looper. By then the speed reset below has already run, so the Runnable
        // sets it to 200 again itself.
        if(isCollapsed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < adapter.getAllSections().size(); i++){
                        lstAccounts.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for(int i = 0; i < adapter.getAllSections().size(); i++){
                // Example: sections 3 and 7, where section 3 has no persons and collapsedItems
                // holds "7". Both are collapsed in the list and in the adapter, and every other
                // section stays expanded.
                if(!adapter.getAllSections().get(i).hasPersons() || (collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId())))){
                    lstAccounts.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstAccounts.setSelection(selectedPosition);
        }

        animationExecutor.setAnimationSpeed(200);
    }

    private boolean isCollapsed(){
        if(isMemberList)
            return memberCollapseMode;
        else
            return accountCollapseMode;
    }

    private void setCollapsed(boolean collapseMode) {
        if (isMemberList) {
            memberCollapseMode = collapseMode;
        } else {
            accountCollapseMode = collapseMode;
        }
    }
    /**
     * Called when pull-to-refresh starts on the list header.
     */
    private void doRefresh(){
        getListener().AML_startRefreshingData();
    }
}
