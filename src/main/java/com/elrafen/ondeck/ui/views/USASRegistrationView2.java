/*
 * Shows a page of member registrations in a table with a collapsible bar of bulk-action buttons,
 * and passes user actions to a USASRegistrationViewListener. loadData fetches the first page
 * through UserDataManager and gives it to the adapter. The adapter reports when selection mode
 * starts or ends, which expands or collapses the action bar. Tapping a row reports that member
 * together with every loaded row. Each bulk button resolves the chosen member IDs in handleAction
 * and then runs a ThreadRunSelectedAll. The select-all path reads savedView, so loadData or
 * onDisplaySettingsChanged must run before any action button is pressed.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.listener.ITableViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.adapters.USASMemberAdapter2;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates its own layout in every constructor, so it works both from XML and from code, and only
 * needs a listener and a loadData call afterwards.
 */
public class USASRegistrationView2 extends LinearLayout implements View.OnClickListener {
    private LinearLayout ltAction;
    private View btnRebuildID;
    private View btnRemove;
    private View btnMultiEdit;
    private View btnMessage;
    private View btnExport;
    /**
     * Filter and sort definition from the last loadData or onDisplaySettingsChanged call;
     * handleAction's select-all path dereferences it, so it is null until one of those runs.
     */
    private SavedView savedView;
    private TableView tableView;
    private USASMemberAdapter2 usasMemberAdapter;
    /**
     * The same value is given to the adapter and used as the first request's count, so both agree
     * on how many rows one page holds.
     */
    private final int pageSize = 20;

    public USASRegistrationView2(Context context) {
        super(context);
        inflateContentView(context);
    }

    public USASRegistrationView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public USASRegistrationView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateContentView(context);
    }

    /**
     * Optional receiver of every user action; each callback site checks it for null, so an unset
     * listener just makes clicks do nothing.
     */
    private USASRegistrationViewListener listener;

    public USASRegistrationViewListener getListener() {
        return listener;
    }

    public void setListener(USASRegistrationViewListener listener) {
        this.listener = listener;
    }

    /**
     * Passing this as the inflate root attaches the layout's children to this LinearLayout, so
     * contentView is this view itself.
     */
    protected void inflateContentView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.usa_swimming_registration_view_2, this);

        tableView = contentView.findViewById(R.id.tableView);
        tableView.setIgnoreSelectionColors(true);

        usasMemberAdapter = new USASMemberAdapter2(getContext());
        usasMemberAdapter.setPageSize(pageSize);
        // The adapter calls back with expandedMode whenever its selection mode toggles, which
        // drives the action bar's visibility.
        usasMemberAdapter.setListener(expandedMode -> changeSavingStatus(expandedMode));
        tableView.setAdapter(usasMemberAdapter);
        tableView.setTableViewListener(new ITableViewListener() {
            @Override
            public void onCellClicked(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int rowPos, int cellPos) {
                showUSASMemberDetail(cellPos);
            }

            @Override
            public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

                LogUtil.d("onCellLongPressed");

            }

            @Override
            public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int rowPos) {
                LogUtil.d("onColumnHeaderClicked");
            }

            @Override
            public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int row) {
                LogUtil.d("onColumnHeaderLongPressedT");
            }

            @Override
            public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int cellPos) {
                showUSASMemberDetail(cellPos);
            }

            @Override
            public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int column) {
                LogUtil.d("onRowHeaderLongPressed");
            }
        });


        // The action buttons are looked up inside ltAction because expanding or collapsing that
        // container shows or hides all of them together.
        ltAction = contentView.findViewById(R.id.ltAction);
        btnMultiEdit = ltAction.findViewById(R.id.btnMultiEdit);
        btnMultiEdit.setOnClickListener(this::onClick);
        btnRemove = ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(this::onClick);
        btnExport = ltAction.findViewById(R.id.btnExport);
        btnExport.setOnClickListener(this::onClick);
        btnRebuildID = ltAction.findViewById(R.id.btnRebuildID);
        btnRebuildID.setOnClickListener(this::onClick);
        btnMessage = ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(this::onClick);

    }

    /**
     * Resolves the clicked row to its registration and also builds the full list of loaded rows
     * (filter always true), so the listener receives the member plus its neighbours; a row with no
     * data is ignored.
     */
    private void showUSASMemberDetail(int cellPos) {
        if (listener != null) {
            DataViewMemberRegistration memberRegistration = usasMemberAdapter.getSelectedData(cellPos);
            List<Member> members = usasMemberAdapter
                    .getList(rowHeaderModel -> rowHeaderModel.getData(), rowHeaderModel -> true);
            if (memberRegistration != null) {
                listener.onUSASMemberSelected(memberRegistration, members);
            }
        }
    }

    /**
     * MultiEdit and Message act at once on the resolved IDs, RebuildID and Remove first ask for
     * confirmation, and Export passes no IDs at all.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMultiEdit:
                handleAction(new ThreadRunSelectedAll<String>("MultiEdit") {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMultipleMemberEdit(getList());
                        }
                    }
                });
                break;
            case R.id.btnExport:
                if (listener != null) {
                    listener.onMultipleMemberExport();
                }
                break;
            case R.id.btnMessage:
                handleAction(new ThreadRunSelectedAll<String>("Message") {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMultipleMemberMessage(getList());
                        }
                    }
                });
                break;
            case R.id.btnRebuildID:
                // The ID list is resolved only after OK is pressed, so it reflects the selection
                // at that moment; Cancel does nothing.
                DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                        getResources().getString(R.string.message_confirm_rebuild_swimmer_id),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                handleAction(new ThreadRunSelectedAll<String>("RebuildID") {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onMultipleMemberRebuildID(getList());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
                break;
            case R.id.btnRemove:
                DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                        getContext().getString(R.string.message_confirm_delete_member) + "?",
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                handleAction(new ThreadRunSelectedAll<String>("Remove") {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onMultipleMemberRemove(getList());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
                break;
        }
    }
    /**
     * Visibility is recomputed on every expand because it depends on the current account role.
     */
    private void changeSavingStatus(boolean expandedMode) {
        if (expandedMode) {
            UIHelper.expand(ltAction);
            setActionButtonStatusByAccountRole();
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Super users get all five buttons; every other account sees only Message, whatever members
     * are selected.
     */
    private void setActionButtonStatusByAccountRole() {
        if (!CacheDataManager.isSuperUser()) {
            List<String> selectedMemberIDs = getSelectedMembersID();
            for (String id : selectedMemberIDs) {
                if (!CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(Integer.valueOf(id))) {
                    break;
                }
            }

            btnMessage.setVisibility(View.VISIBLE);
            btnRebuildID.setVisibility(View.GONE);
            btnExport.setVisibility(View.GONE);
            btnMultiEdit.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
        } else {
            btnMessage.setVisibility(View.VISIBLE);
            btnRebuildID.setVisibility(View.VISIBLE);
            btnMultiEdit.setVisibility(View.VISIBLE);
            btnExport.setVisibility(View.VISIBLE);
            btnRemove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the new definition for later select-all requests and changes only the displayed
     * columns; it does not fetch rows again.
     */
    public void onDisplaySettingsChanged(SavedView savedView) {
        this.savedView = savedView;
        usasMemberAdapter.changeDisplayColumn(savedView);
    }


    /**
     * Fills the action's ID list and runs it. Without select-all it uses the checked rows among
     * the loaded pages. With select-all it asks the server for every ID matching savedView and
     * keeps those not unchecked locally. For example, if the server returns 5, 7 and 9 and the
     * loaded row for 7 is unchecked, the action runs with "5" and "9".
     */
    public void handleAction(ThreadRunSelectedAll threadRunSelected) {
        if (!usasMemberAdapter.isSelectedAll()) {

            threadRunSelected.setListID(getSelectedMembersID());
            threadRunSelected.run();
        } else {
            // With "select all", fetch every id of the view and drop the rows the user unchecked
            final List<String> listID = new ArrayList<>();
            // The sort field on the shared savedView is overwritten before the ID request, so
            // later requests that use this same object also sort by it.
            savedView.getSortedBy().setName("orgSwimmerId");
            UserDataManager.listAllIds(savedView, new BaseDataManager.DataManagerListener<List<Long>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<Long> ids) {
                    // Only loaded rows can be unchecked, so IDs on pages not yet loaded are always
                    // kept. IDs are widened to long so that the Long comparison in contains
                    // matches the server's values.
                    List<Long> unSelectedIDs = usasMemberAdapter
                            .getList(rowHeaderModel -> (long) rowHeaderModel.getData().getId(),
                                    rowHeaderModel -> !rowHeaderModel.isSelected());
                    for (Long id: ids) {
                        if (!unSelectedIDs.contains(id)) {
                            listID.add(String.valueOf(id));
                        }
                    }
                    // The action runs only after the ID list arrives; if the request fails,
                    // onError leaves it unrun.
                    threadRunSelected.setListID(listID);
                    threadRunSelected.run();
                }

                @Override
                public void onError(String errorMessage) {

                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.process)));
        }

    }
    /**
     * Maps each checked row to its ID as a String, the form every listener callback expects.
     */
    private List<String> getSelectedMembersID() {
        return usasMemberAdapter.getList(
                rowHeaderModel -> String.valueOf(rowHeaderModel.getData().getId()),
                rowHeaderModel -> rowHeaderModel.isSelected());
    }
    /**
     * Requests the first page (offset 0, pageSize rows) for the given view and remembers the view
     * for later select-all actions and display changes.
     */
    public void loadData(SavedView savedViewEntity) {

        this.savedView = savedViewEntity;
        UserDataManager.getDataViewMemberRegistrations(savedView, 0, pageSize,
                new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>>() {

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(PaginatedResponse<DataViewMemberRegistration> dataViewMemberRegistrations) {
                        // The page's items are decoded with the application's Gson and an explicit
                        // list type, so generic element information is not lost.
                        Gson gson = ApplicationDataManager.createGson();
                        List<DataViewMemberRegistration> registrations = dataViewMemberRegistrations
                                .getItems(gson, new TypeToken<List<DataViewMemberRegistration>>() {
                                }.getType());

                        // The adapter receives the total count as well as this page, presumably so
                        // it can handle rows beyond the first page.
                        usasMemberAdapter.setMemberList(registrations, savedViewEntity,
                                dataViewMemberRegistrations.getCount());
                        // Broadcasts the total count on the default EventBus so other components
                        // can react once the data has loaded.
                        MessageEvent ev = new MessageEvent("AMA2_DATA_LOADED");
                        ev.setExtraData(dataViewMemberRegistrations.getCount());
                        EventBus.getDefault().post(ev);
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher("Loading registrations"));
    }

    /**
     * Every callback that takes a list receives member IDs as Strings, already resolved for
     * select-all, so the receiver does not need to read the table itself.
     */
    public interface USASRegistrationViewListener {
        void onUSASMemberSelected(Member member, List<Member> memberList);
        void onMultipleMemberEdit(List<String> selectedMembersIDs);
        void onMultipleMemberRemove(List<String> selectedMembersIDs);
        void onMultipleMemberExport();
        void onMultipleMemberMessage(List<String> selectedMembersIDs);
        void onMultipleMemberRebuildID(List<String> selectedMembersIDs);
    }
}
