/*
 * Shows member registrations in a paged table and runs bulk actions on the rows the user picks.
 * loadData fetches the first page of pageSize rows through UserDataManager, hands them to
 * USASMemberAdapter2 and posts an AMA2_DATA_LOADED event that carries the total count. When the
 * adapter reports a change, the action bar expands or collapses, and its buttons are shown or
 * hidden by account role. Most bulk buttons build a ThreadRunSelectedAll, and handleAction gives
 * it an id list before running it. The ids come either from the selected loaded rows or, under
 * select-all, from the full id list fetched from the server.
 */
package com.elrafen.ama.usasregistration.view;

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
import com.elrafen.ama.usasregistration.adapters.USASMemberAdapter2;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class USASRegistrationView2  extends USASBaseRegistrationsView  implements View.OnClickListener {
    private LinearLayout ltAction;

    /**
     * Buttons inside ltAction; setActionButtonStatusByAccountRole sets their visibility each time
     * the bar expands.
     */
    private View btnMultiEdit, btnRemove, btnExport, btnRebuildID, btnMessage;

    /**
     * Receiver of every row and bulk-action callback; it may be null, and each call site checks it
     * first, so actions are dropped until setListener is called.
     */
    private USASBaseRegistrationsView.USASRegistrationViewListener listener;

    private USASMemberAdapter2 usasMemberAdapter;
    private TableView tableView;
    /**
     * Rows per page, given both to the adapter and to the first request in loadData so the two
     * agree on page size.
     */
    private final int pageSize= 20;
    /**
     * Last settings from loadData or onDisplaySettingsChanged; handleAction needs it set when
     * select-all is on, since it is sent with the all-ids request.
     */
    private SavedView savedView;
    public USASRegistrationViewListener getListener() {
        return listener;
    }
    @Override
    public void setListener(USASRegistrationViewListener listener) {
        this.listener = listener;
    }

    public USASRegistrationView2(Context context) {
        super(context);
        // Each constructor inflates the layout after the super call, so the fields below are set
        // before the view is used.
        inflateContentView(context);
    }

    public USASRegistrationView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public USASRegistrationView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    protected void inflateContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view itself, and the table and buttons are then looked up
        // inside it.
        View view = inflater.inflate(R.layout.usa_swimming_registration_view_2, this);

        tableView = view.findViewById(R.id.tableView);
        tableView.setIgnoreSelectionColors(true);
        usasMemberAdapter = new USASMemberAdapter2(getContext());
        usasMemberAdapter.setPageSize(pageSize);
        // The adapter calls back with a flag that drives changeSavingStatus, which expands or
        // collapses the action bar.
        usasMemberAdapter.setListener(isShow -> changeSavingStatus(isShow));
        tableView.setAdapter(usasMemberAdapter);
        tableView.setTableViewListener(new ITableViewListener() {
            @Override
            public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition) {
                // Cell taps and row-header taps both open that row's detail; the long-press and
                // column-header callbacks only log.
                showUSASMemberDetail(rowPosition);
            }

            @Override
            public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition) {
                LogUtil.d("onCellLongPressed");
            }

            @Override
            public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition) {
                LogUtil.d("onColumnHeaderClicked");
            }

            @Override
            public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition) {
                LogUtil.d("onColumnHeaderLongPressedT");
            }

            @Override
            public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition) {
                showUSASMemberDetail(rowPosition);
            }

            @Override
            public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition) {
                LogUtil.d("onRowHeaderLongPressed");
            }
        });
        ltAction = view.findViewById(R.id.ltAction);
        btnMultiEdit = ltAction.findViewById(R.id.btnMultiEdit);
        // All five buttons go to the same onClick, which dispatches on the view id.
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

    private void showUSASMemberDetail(int position) {
        if (this.listener != null) {
            // Looks up the tapped row and passes the whole loaded list with it (the predicate
            // keeps every row); nothing is sent when that row has no data.
            DataViewMemberRegistration singleMember = this.usasMemberAdapter.getSelectedData(position);
            List<DataViewMemberRegistration> members = this.usasMemberAdapter
                    .getList(model -> (DataViewMemberRegistration) model.getData(), p -> true);
            if (singleMember != null) {
                this.listener.onUSASMemberSelected(singleMember, members);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Remove and Rebuild ID ask for confirmation and call handleAction only on OK; Multi Edit
        // and Message go to handleAction at once.
        int id = v.getId();
        if (id == R.id.btnMultiEdit) {
            handleAction(new ThreadRunSelectedAll<String>("MultiEdit") {
                @Override
                public void run() {
                    if (USASRegistrationView2.this.listener != null) {
                        // run is called only by handleAction, after setListID has given this
                        // runnable the chosen ids.
                        USASRegistrationView2.this.listener.onMultipleMemberEdit(getList());
                    }
                }
            });
        } else if (id == R.id.btnRemove) {
            // Cancel does nothing, so no ids are gathered and no request is made.
            DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                    getContext().getString(R.string.message_confirm_delete_member) + "?",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            handleAction(new ThreadRunSelectedAll<String>("Remove") {
                                @Override
                                public void run() {
                                    if (USASRegistrationView2.this.listener != null) {
                                        USASRegistrationView2.this.listener.onMultipleMemberRemove(getList());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
        } else if (id == R.id.btnExport) {
            if (this.listener != null) {
                // Export is not routed through handleAction, so no id list is built or passed
                // here.
                this.listener.onMultipleMemberExport();
            }
        } else if (id == R.id.btnRebuildID) {
            DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                    UIHelper.getResourceString(getContext(), R.string.message_confirm_rebuild_member_id),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            handleAction(new ThreadRunSelectedAll<String>("RebuildID") {
                                @Override
                                public void run() {
                                    if (USASRegistrationView2.this.listener != null) {
                                        USASRegistrationView2.this.listener.onMultipleMemberRebuildID(getList());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        } else if (id == R.id.btnMessage) {
            handleAction(new ThreadRunSelectedAll<String>("Message") {
                @Override
                public void run() {
                    if (USASRegistrationView2.this.listener != null) {
                        USASRegistrationView2.this.listener.onMultipleMemberMessage(getList());
                    }
                }
            });
        }
    }

    /**
     * Button visibility is reset on every expand; collapsing leaves it as it was.
     */
    private void changeSavingStatus(boolean isSavingState) {
        if (isSavingState) {
            UIHelper.expand(ltAction);
            setActionButtonStatusByAccountRole();
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void setActionButtonStatusByAccountRole() {
        // Non-super users see only the Message button; super users see all five.
        if (!CacheDataManager.isSuperUser()) {
            for (String memberId : getSelectedMembersID()) {
                if (!CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(Integer.valueOf(memberId))) {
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

    @Override
    public void onDisplaySettingsChanged(SavedView savedView) {
        // Keeps the settings for later select-all requests and has the adapter switch its
        // displayed columns.
        this.savedView = savedView;
        usasMemberAdapter.changeDisplayColumn(savedView);
    }

    @Override
    public void handleAction(ThreadRunSelectedAll thread) {
        // Without select-all, the ids come straight from the selected loaded rows, and run is
        // called on the caller's thread before this returns.
        if (!usasMemberAdapter.isSelectedAll()) {
            thread.setListID(getSelectedMembersID());
            thread.run();
        } else {
            List<String> listID = new ArrayList<>();
            // Sorts the request on orgSwimmerId; this changes the stored savedView object in
            // place, so later select-all requests reuse that sort.
            savedView.getSortedBy().setName("orgSwimmerId");
            UserDataManager.listAllIds(savedView, new BaseDataManager.DataManagerListener<List<Long>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<Long> response) {
                    // ids of rows the user deselected while "select all" is on
                    List<Long> members = usasMemberAdapter.getList(model -> (long) model.getData().getId(), p -> !p.isSelected());
                    // For example, server ids [1, 2, 3, 4] with loaded row 3 deselected give
                    // listID ["1", "2", "4"]; rows not loaded in the adapter cannot be deselected,
                    // so they are always included.
                    for (Long memberID : response) {
                        if (!members.contains(memberID)) {
                            listID.add(String.valueOf(memberID));
                        }
                    }
                    thread.setListID(listID);
                    // run happens inside the response callback, so the action starts only after
                    // the ids arrive; on error it never runs.
                    thread.run();
                }

                @Override
                public void onError(String errorMessage) {
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.process)));
        }
    }

    private List<String> getSelectedMembersID() {
        // Ids are turned into strings and taken only from rows the adapter holds, which under
        // paging may be a subset of all results.
        return usasMemberAdapter.getList(model -> String.valueOf(model.getData().getId()), model -> model.isSelected());
    }

    @Override
    public void loadData(SavedView savedView) {
        this.savedView = savedView;
        // Only page 0 is fetched here; the adapter gets the total count alongside these rows.
        UserDataManager.getDataViewMemberRegistrations(savedView, 0, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>>() {

            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(PaginatedResponse<DataViewMemberRegistration> paginatedResponse) {
                Gson gson = ApplicationDataManager.createGson();
                // Items are parsed into a typed list through a TypeToken, because the generic list
                // type is erased at runtime.
                List<DataViewMemberRegistration> members = paginatedResponse.getItems(gson, new TypeToken<List<DataViewMemberRegistration>>() {
                }.getType());
                usasMemberAdapter.setMemberList(members, savedView, paginatedResponse.getCount());
                // Subscribers on the default EventBus get the total count from the event's extra
                // data.
                MessageEvent event = new MessageEvent("AMA2_DATA_LOADED");
                event.setExtraData(paginatedResponse.getCount());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(String errorMessage) {
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher("Loading registrations"));
    }
}
