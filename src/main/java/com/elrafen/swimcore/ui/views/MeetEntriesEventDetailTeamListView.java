/*
 * Shows and edits the relay teams of one meet event as a single scrolling, draggable list, and
 * saves the edits through MeetDataManager. showData builds the master list allItems from the
 * loaded teams, or from the static preserved copies. Each team becomes a header row, its leg rows,
 * an alternate header and its alternate rows. Every edit (add, auto-build, replace, remove, drag
 * and drop, alternate picking) changes allItems and then calls bindRelayTeamOnList, which in the
 * background rebuilds flattenItemMap and displayingItems from the non-deleted items and hands the
 * result to the ModernListView while keeping collapsed teams collapsed. onDataChanged shows the
 * save bar, recomputes team best times and snapshots allItems into static fields so the edits
 * survive a rebuilt view. Collapse and expand change the displayed rows directly, using
 * collapsedItems and flattenItemMap.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rits.cloning.Cloner;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.ui.dialogs.EditEntryTimeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.RelayEventMessage;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.ui.dialogs.RelayBuilderSettingsDialog;
import com.elrafen.swimcore.ui.models.RelayBuilderUIModel;
import com.elrafen.swimcore.ui.models.RelaySwimmerModel;
import com.elrafen.swimcore.ui.models.RelayTeamModel;
import com.elrafen.swimcore.ui.models.UIRelayTeamMembers;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class MeetEntriesEventDetailTeamListView extends BaseView {

    /**
     * Deep clones keep the rows handed to the list and to flattenItemMap separate from the objects
     * in allItems, so lookups by clone go through equals rather than identity.
     */
    private static Cloner cloner = Cloner.standard();
    private ODCompoundCenterButton btnSaveChanges;
    private ODCompoundCenterButton btnDiscardChanges;
    private ODIconButton btnToggle;
    /**
     * True while every team is shown collapsed; bindRelayTeamOnList and doRefresh set it back to
     * false.
     */
    private boolean isCollapsedAll;
    /**
     * Ids of collapsed header rows, stored as strings; getRelayBuilderListItems replaces it with
     * an empty list and bindRelayTeamOnList refills it.
     */
    private List<String> collapsedItems;
    private MEMeet meet;
    private MEMeetEvent meetEvent;
    /**
     * Copy of the teams passed to showData; discardChanges rebuilds from it, and isEventTeam and
     * openSelectSwimmersView look names up in it.
     */
    private List<RelayTeamModel> eventRelayTeams;
    private ModernListView<RelayBuilderUIModel> relayTeamListView;

    /**
     * Master flat list per team: regular header, leg rows, alternate header, alternate rows. Rows
     * marked as deleted stay here but are left out of what the list shows.
     */
    private List<RelayBuilderUIModel> allItems;
    /**
     * Real swimmers taken out of allItems, with their id switched back to the member id; the
     * swimmer picker receives them as removed.
     */
    private List<RelayBuilderUIModel> removedItems;

    // flatten item
    private Map<RelayBuilderUIModel, List<RelayBuilderUIModel>> flattenItemMap;
    // items that already displayed
    private List<RelayBuilderUIModel> displayingItems;

    private View ltSaveChanges;
    private TextView lblNoTeams;
    private ViewGroup ltTeams;

    /**
     * Time of the last accepted add-team tap, used for a 500 ms debounce.
     */
    private long mLastTimeClick;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Id of the swimmer row whose name was tapped; replaceSwimmer finds the row to overwrite by
     * this id.
     */
    private int replacedItemId;
    // positions of the current drag and drop
    private int fromDragPosition;
    /**
     * Both are indexes into displayingItems, which still holds the order from before the drag;
     * onItemsOrderChanged reads them.
     */
    private int toDropPosition;

    /**
     * Row currently hovered in swap mode; onFinishDraggingListItem resolves it to a drop position
     * on release.
     */
    private RelayBuilderUIModel swapModel;

    /**
     * Static, so they outlive this view. showData reuses them once when the activity's
     * shouldPreserveData flag is set, and discardChanges clears them.
     */
    private static List<RelayBuilderUIModel> preservedAllTeams;
    private static List<RelayBuilderUIModel> preservedRemovedItems;

    public MeetEntriesEventDetailTeamListView(Context context) {
        super(context);
    }

    public MeetEntriesEventDetailTeamListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout directly to this view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.meet_entries_relay_event_detail_team_list_view, this);

        ltSaveChanges = view.findViewById(R.id.ltSaveChanges);
        ltTeams = view.findViewById(R.id.ltTeams);

        // Save data
        btnDiscardChanges = view.findViewById(R.id.btnDiscardChanges);
        btnDiscardChanges.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                discardChanges();
            }
        });
        btnSaveChanges = view.findViewById(R.id.btnSaveChanges);
        btnSaveChanges.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                saveChanges(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after a successful save; the posted LOAD_RELAY_TEAMS message
                        // with RELOAD set asks listeners to load the teams again for this event.
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_save");
                        RelayEventMessage eventMessage = new RelayEventMessage();
                        eventMessage.setMessage("LOAD_RELAY_TEAMS");
                        Bundle data = eventMessage.getData();
                        data.putBoolean("RELOAD", true);
                        data.putSerializable("EXTRA_EVENT", meetEvent);

                        EventBus.getDefault().post(eventMessage);
                    }
                });
            }
        });

        btnToggle = view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Acts on the current state first, then flips the flag and updates the icon to
                // match.
                if (isCollapsedAll) {
                    expandAll();
                } else {
                    collapseAll();
                }
                isCollapsedAll = !isCollapsedAll;
                setButtonCollapsedStatus();
            }
        });

        view.findViewById(R.id.btnAddTeam).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous accepted tap are ignored, so a double tap
                // adds one team, not two.
                if (SystemClock.elapsedRealtime() - mLastTimeClick < 500)
                    return;
                mLastTimeClick = SystemClock.elapsedRealtime();
                addNewRelayTeam();
            }
        });

        view.findViewById(R.id.btnAutoBuild).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count comes from flattenItemMap, so it reflects the list as last bound. At
                // the limit a warning is shown instead of the settings dialog.
                int totalTeamKey = getTotalTeamCount();
                if(totalTeamKey == Constants.MAX_RELAY_TEAMS) {
                    String message = UIHelper.getResourceString(getContext(), R.string.message_max_relay_teams_built);
                    DialogHelper.displayWarningDialog(getContext(),String.format(message, Constants.MAX_RELAY_TEAMS));
                } else {
                    Bundle params = new Bundle();
                    params.putSerializable("Meet", meet);
                    params.putSerializable("Event", meetEvent);
                    // Passes clones of the swimmers now placed in non-deleted rows, each tagged
                    // with its team name.
                    params.putSerializable("RelayTeamSwimmers", getListMemberInTeamDisplay(false));
                    params.putInt("TotalTeamKey", totalTeamKey );
                    CoreAppService.getInstance().getTUViewHelper().getViewNavigation().
                            displayDialogFragment(getContext(), params,
                                    UIHelper.getResourceString(getContext(),
                                            R.string.title_relay_builder_auto_builder_settings),
                                    RelayBuilderSettingsDialog.class).
                            setListener(new RelayBuilderSettingsDialog.RelayBuilderSettingsDialogListener() {
                                @Override
                                public void onSettingsChanged() {
                                    // The dialog callback only marks the data as changed.
                                    onDataChanged();
                                }
                            });
                }
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With unsaved edits the three runnables follow the label order: save then
                // refresh, cancel stops the spinner, discard refreshes without saving.
                if (hasUnsavedData()) {
                    GuiUtil.askAndExecute(getContext(), "You have unsaved changes. Would you like to save now?",
                            getResources().getString(R.string.label_save),
                            getResources().getString(R.string.label_cancel),
                            getResources().getString(R.string.label_discard),
                            new Runnable() {
                                @Override
                                public void run() {
                                    saveChanges(new Runnable() {
                                        @Override
                                        public void run() {
                                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_save");
                                            doRefresh();
                                        }
                                    });
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    doRefresh();
                                }
                            }, null, null, null, "UNSAVED CHANGES");
                } else {
                    doRefresh();
                }
            }
        });
        // Tints the refresh spinner with the theme's colorAccent.
        swipeRefreshLayout.setColorSchemeColors(UIHelper.getColorFrom(getContext(), 0, "colorAccent"));

        setViewName("MeetEntriesEventDetailTeamListView");
        return view;
    }

    public void restoreFromState(PracticeListView.StateInfo mState)
    {
        // Does nothing until showData has created the list.
        if (mState != null){
            if (relayTeamListView != null)
                relayTeamListView.getLayoutManager().onRestoreInstanceState(
                        mState.listState);
        }
    }

    public PracticeListView.StateInfo getStateInfo()
    {
        // Returns null when the list has not been created yet, so callers must handle a missing
        // state.
        if (relayTeamListView != null) {
            PracticeListView.StateInfo mState = new PracticeListView.StateInfo();
            mState.listState = relayTeamListView.getLayoutManager()
                    .onSaveInstanceState();
            return mState;
        }

        return null;
    }

    public void showData(MEMeet meet, MEMeetEvent meetEvent, List<RelayTeamModel> relayTeams) {
        // Copies the list so later changes by the caller don't alter what discardChanges rebuilds
        // from.
        eventRelayTeams = new ArrayList<>(relayTeams);
        this.meet = meet;
        this.meetEvent = meetEvent;
        // The list and the empty label are created once; later calls only replace the data.
        if (ltTeams.getChildCount() == 0 || relayTeamListView == null) {
            ltTeams.removeAllViews();
            relayTeamListView = new ModernListView<RelayBuilderUIModel>(getContext()) {
                // Latest drag Y from processDroppingTargets; canDropOver compares it with the
                // target's top.
                float lastMovingY;
                // Targets highlighted in the previous pass, so their highlight can be cleared
                // before the new targets are marked.
                List<RecyclerView.ViewHolder> dragOverViewHolders = new ArrayList<>();

                @Override
                protected int getItemViewTypeByDataType(RelayBuilderUIModel model) {
                    return model.getItemType();
                }

                @Override
                protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                    // Only swimmer rows use the swimmer layout; regular and alternate headers
                    // share the team layout.
                    if (viewType == RELAY_UI_ITEM_TYPE.SWIMMER.ordinal()) {
                        return new RelaySwimmerViewHolder(LayoutInflater.from(getContext())
                                .inflate(R.layout.meet_entries_relay_event_detail_swimmer_item, null));
                    }
                    return new RelayTeamViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.meet_entries_relay_event_detail_team_item, null));
                }

                @Override
                protected void setupListItem(RecyclerView.ViewHolder holder, int position, RelayBuilderUIModel model) {
                    if (!(holder instanceof RelayBuilderItemViewHolder))
                        throw new RuntimeException("Not supported View Holder: " + holder);
                    ((RelayBuilderItemViewHolder) holder).bind(model, position);
                }

                @Override
                protected boolean canMoveItem(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                    RelayBuilderUIModel data = ((RelayBuilderItemViewHolder) current).getData();
                    // Only rows holding a real swimmer (member id above zero) can be dragged;
                    // empty slots stay put.
                    return data.isSwimmerItemModel() && data.getSwimmer().getMemberId() > 0;
                }

                @Override
                protected boolean processDroppingTargets(RecyclerView.ViewHolder selected,
                        List<RecyclerView.ViewHolder> targets, int curX, int curY) {
                    lastMovingY = curY;
                    // In swap mode rows are not moved while dragging: targets are only highlighted
                    // and false is returned, and the exchange happens on release through
                    // swapModel.
                    if (ApplicationDataManager.isDraggingSwimmerInSwapMode()) {
                        for (RecyclerView.ViewHolder holder : dragOverViewHolders) {
                            ((RelayBuilderItemViewHolder) holder).setHover(false);
                        }
                        dragOverViewHolders.clear();
                        for (RecyclerView.ViewHolder target : targets) {
                            dragOverViewHolders.add(target);
                            // A negative topOffset means the dragged row has moved above where it
                            // started, so the overlap is measured from the target's bottom.
                            int topOffset = curY - selected.itemView.getTop();
                            int selectedBottom = selected.itemView.getHeight() + curY;
                            // Example: target height 100 gives threshold 60; moving up with curY
                            // 30 below the target's top gives overlap 70, so it hovers.
                            int threshold = target.itemView.getHeight() * 3 / 5;
                            boolean hover;
                            // hover when the overlap with the target is more than 3/5 of its height
                            if (topOffset < 0) {
                                int overlap = target.itemView.getBottom() - curY;
                                if (overlap > target.itemView.getHeight())
                                    overlap = curY - target.itemView.getTop();
                                hover = overlap > threshold;
                            } else {
                                int overlap = selectedBottom - target.itemView.getTop();
                                if (overlap > target.itemView.getHeight())
                                    overlap = target.itemView.getBottom() - curY;
                                hover = overlap > threshold;
                            }
                            // dragged item fully covers a smaller target
                            if (selected.itemView.getHeight() > target.itemView.getHeight()
                                    && curY < target.itemView.getTop()
                                    && selected.itemView.getHeight() + curY > target.itemView.getBottom())
                                hover = true;
                            RelayBuilderItemViewHolder targetHolder = (RelayBuilderItemViewHolder) target;
                            targetHolder.setHover(hover);
                            RelayBuilderUIModel targetData = targetHolder.getData();
                            // The last hovered target wins; a target that is no longer hovered
                            // clears swapModel only if it was the stored one.
                            if (hover)
                                MeetEntriesEventDetailTeamListView.this.swapModel = targetData;
                            else if (targetData.equals(MeetEntriesEventDetailTeamListView.this.swapModel))
                                MeetEntriesEventDetailTeamListView.this.swapModel = null;
                        }
                        return false;
                    }
                    return true;
                }

                @Override
                protected long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                    // Returns zero in swap mode, so rows don't animate; otherwise it returns -1.
                    return ApplicationDataManager.isDraggingSwimmerInSwapMode() ? 0 : -1;
                }

                @Override
                protected boolean onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    // Moves the row one step at a time, so the rows in between keep their order;
                    // moving 2 to 5 swaps (2,3), (3,4), (4,5). A target without an adapter
                    // position is ignored.
                    int fromPos = source.getAdapterPosition();
                    int toPos = target.getAdapterPosition();
                    if (toPos >= 0) {
                        if (fromPos < toPos) {
                            for (int i = fromPos; i < toPos; i++) {
                                Collections.swap(getItems(), i, i + 1);
                            }
                        } else {
                            for (int i = fromPos; i > toPos; i--) {
                                Collections.swap(getItems(), i, i - 1);
                            }
                        }
                        adapter.notifyItemMoved(fromPos, toPos);
                    }
                    return true;
                }

                @Override
                protected void onItemsOrderChanged(View view, int fromPos, int toPos) {
                    // Uses the positions stored at drag start and release rather than the
                    // arguments, and maps them to the pre-drag row the swimmer should land after.
                    int dropPosition = MeetEntriesEventDetailTeamListView.this.toDropPosition;
                    int dragPosition = MeetEntriesEventDetailTeamListView.this.fromDragPosition;
                    // A negative drop position means no drop was recorded, so nothing changes.
                    if (dropPosition >= 0) {
                        // Moving up from 6 to 3 gives 2, the row now directly above the dropped
                        // swimmer; moving down from 2 to 5 keeps 5, for the same reason.
                        int to = dragPosition > dropPosition && dropPosition > 0 ? dropPosition - 1 : dropPosition;
                        MeetEntriesEventDetailTeamListView.this.onSwimmerChanged(dragPosition, to);
                    }
                }

                @Override
                protected boolean canDropOver(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                    RelayBuilderUIModel dragData = ((RelayBuilderItemViewHolder) current).getData();
                    // A clone is enough because the lookups below go through equals.
                    RelayBuilderUIModel dropData = cloner.deepClone(((RelayBuilderItemViewHolder) target).getData());
                    // Dragging into another team in move mode is refused when that group already
                    // has its full count of real swimmers.
                    if (!ApplicationDataManager.isDraggingSwimmerInSwapMode()
                            && !dragData.getTeamName().equals(dropData.getTeamName())) {
                        // moving below the target's top: check against the item before it
                        if (lastMovingY - target.itemView.getTop() > 0) {
                            // When the drag is below the target's top, the row before the target
                            // decides the group, because the drop lands after it.
                            int index = MeetEntriesEventDetailTeamListView.this.displayingItems.indexOf(dropData);
                            if (index > 0)
                                dropData = MeetEntriesEventDetailTeamListView.this.displayingItems.get(index - 1);
                        }
                        int pos = MeetEntriesEventDetailTeamListView.this.allItems.indexOf(dropData);
                        // Walks back in allItems to the header that owns the row.
                        RelayBuilderUIModel dropGroup = MeetEntriesEventDetailTeamListView.this.getGroupModel(dropData, pos);
                        return !MeetEntriesEventDetailTeamListView.this.isInsideFullMemberGroup(dropGroup);
                    }
                    return true;
                }

                @Override
                protected boolean dragAndDropEnabled() {
                    return true;
                }

                @Override
                protected float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
                    // A quarter of the row height triggers a move.
                    return 0.25f;
                }
            };
            // Turns on reordering for the drag-and-drop handlers above.
            relayTeamListView.setSupportReOrderItems(true);
            ltTeams.addView(relayTeamListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Shown instead of the list when no rows are displayed.
            lblNoTeams = new TextView(getContext());
            lblNoTeams.setText("No teams in this event.");
            lblNoTeams.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            lblNoTeams.setMinLines(1);
            lblNoTeams.setMaxLines(2);
            lblNoTeams.setGravity(Gravity.CENTER);
            lblNoTeams.setHeight((int) UIHelper.dpToPixel(100));
            lblNoTeams.setTextSize(18);
            ltTeams.addView(lblNoTeams, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            lblNoTeams.setVisibility(View.GONE);
        }
        // Stops the pull-to-refresh spinner.
        doneRefresh();
        // Preserved edits are used once: the flag is reset, so the next showData rebuilds from the
        // loaded teams.
        if (MeetEntriesRelayEventTeamsActivity.shouldPreserveData && preservedRemovedItems != null) {
            allItems = new ArrayList<>(preservedAllTeams);
            removedItems = new ArrayList<>(preservedRemovedItems);
            MeetEntriesRelayEventTeamsActivity.shouldPreserveData = false;
        } else {
            setDisplayedRelayBuilderItems(relayTeams);
        }
        bindRelayTeamOnList();
        setButtonCollapsedStatus();
    }

    public enum RELAY_UI_ITEM_TYPE {
        SWIMMER,
        TEAM
    }

    /**
     * Shared base for swimmer and header rows, so the drag callbacks can read the bound model and
     * set hover on either kind.
     */
    private abstract class RelayBuilderItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Model bound last; drag checks and click handlers read it.
         */
        private RelayBuilderUIModel data;

        public RelayBuilderItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(RelayBuilderUIModel data, int position);

        public RelayBuilderUIModel getData() {
            return data;
        }

        public void setData(RelayBuilderUIModel data) {
            this.data = data;
        }

        public abstract void setHover(boolean hover);
    }

    /**
     * Row for one leg or alternate slot; it can be dragged and shows the leg, stroke and best
     * time.
     */
    private class RelaySwimmerViewHolder extends RelayBuilderItemViewHolder implements ModernListView.ItemTouchHelperViewHolder {
        private TextView txtName;
        private TextView txtStroke;
        private TextView txtLeg;
        private TextView txt_best_time;
        private TextView txt_bt;
        private FrameLayout btn_close;

        private View ltLeg;
        private View ltSwimmerName;

        public RelaySwimmerViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        @Override
        public void bind(RelayBuilderUIModel data, int position) {
            setData(data);
            // A member id above zero is a real swimmer; zero is an empty slot that invites a tap.
            if (data.getSwimmer().getMemberId() > 0) {
                txtName.setText(data.getSwimmer().getFullName());
                txtName.setTextColor(UIHelper.getResourceColor(R.color.black));
                txt_best_time.setText(data.getSwimmer().getDisplayedBestTimeString(meetEvent.isMedleyEvent()));
                // Medley alternates have no leg, so their best time is hidden.
                txt_best_time.setVisibility(data.isAlternateTeam() && meetEvent.isMedleyEvent() ? View.GONE : View.VISIBLE);
                // The BT label appears only on leg 1 and leg 5 rows, leg 5 being the first
                // alternate, and not on medley alternates.
                txt_bt.setVisibility(data.isAlternateTeam() && meetEvent.isMedleyEvent() || (data.getSwimmer().getLegOrder() != 5 && data.getSwimmer().getLegOrder() != 1) ? View.GONE : View.VISIBLE);
                btn_close.setVisibility(View.VISIBLE);
            } else {
                txtName.setText("Tap to add swimmer");
                txtName.setTextColor(UIHelper.getResourceColor(R.color.light_gray));
                txt_best_time.setVisibility(View.GONE);
                txt_bt.setVisibility(View.GONE);
                btn_close.setVisibility(View.GONE);

            }
            txtLeg.setText("LEG " + data.getSwimmer().getLegOrder());
            // The stroke comes from the leg order: a medley event maps leg to stroke, other events
            // use stroke 1.
            txtStroke.setText(CacheDataManager.getStrokeCodeById(getDefaultStroke(data.getSwimmer().getLegOrder())));

            txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.getSwimmer().isSwimUp() ? R.drawable
                    .swim_up_icon_small : 0, 0);
            ltSwimmerName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row id first, so replaceSwimmer can find this row when the
                    // substitution screen returns.
                    replacedItemId = data.getId();
                    openSelectSwimmersView(data, data.getSwimmer().getLegOrder());
                }
            });
            btn_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeSwimmer(data);
                }
            });
            // Alternate rows have no leg, so the leg title is hidden.
            ltLeg.setVisibility(data.isAlternateTeam() ? View.GONE : View.VISIBLE);

        }

        public void init(View view) {
            txtName = view.findViewById(R.id.txtName);
            txtLeg = view.findViewById(R.id.txtLeg);
            txtStroke = view.findViewById(R.id.txtStroke);
            txt_best_time = view.findViewById(R.id.txt_best_time);
            txt_bt = view.findViewById(R.id.txt_bt);
            btn_close = view.findViewById(R.id.btn_close);
            ltLeg = view.findViewById(R.id.ll_title);
            ltSwimmerName = view.findViewById(R.id.ltSwimmerName);
        }

        @Override
        public void onItemSelected() {
            // Only real swimmer rows start a drag; anything else is cancelled through
            // discardMoving.
            if (getData().isSwimmerItemModel() && getData().getSwimmer().getMemberId() != 0) {
                onStartDraggingListItem(getAdapterPosition());
                itemView.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.dragging_item_bg));
                return;
            }
            relayTeamListView.discardMoving(this);
        }

        @Override
        public void onItemClear() {
            // Records the drop and restores the background when the drag ends.
            onFinishDraggingListItem(getAdapterPosition());
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void setHover(boolean hover) {
            itemView.setBackgroundColor(hover ? UIHelper.getResourceColor(getContext(), R.color.secondary_light_gray) : Color.TRANSPARENT);
        }
    }

    /**
     * Header row used for both the regular header and the alternate header of a team.
     */
    private class RelayTeamViewHolder extends RelayBuilderItemViewHolder {
        private TextView txtName;
        private TextView txt_entry_time;
        private TextView txt_best_time;
        private FrameLayout btn_close;
        private View ltTitle;
        private ImageView imgIndicator;
        private ImageView btnAlterTeam;
        private View selector;

        public RelayTeamViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        @Override
        public void bind(RelayBuilderUIModel data, int position) {
            setData(data);
            // The alternate header gets a 90 dp name box, the regular one 70 dp.
            if (data.isAlternateTeam()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(90), ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
                txtName.setLayoutParams(layoutParams);
                txtName.setText("ALTERNATE");
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(70), ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
                txtName.setLayoutParams(layoutParams);
                txtName.setText("Relay " + data.getTeam().getTeamName());
            }

            // The course short code is appended only when the entry time string has no letter in
            // it. The course comes from entryTimeCourse, or from the event when that is zero.
            String regex = "[a-zA-z]{1}";
            Pattern pattern = Pattern.compile(regex);
            int courseId = data.getTeam().getEntryTimeCourse();
            Matcher matcher = pattern.matcher(data.getTeam().getEntryTimeString());
            // An entry time of zero or less shows the placeholder.
            txt_entry_time.setText((data.getTeam().getEntryTimeValue() > 0) ?
                     new StringBuilder()
                            .append(data.getTeam().getEntryTimeString())
                            .append((matcher.find() ? "" : ((courseId != 0) ? CacheDataManager.getCourseById(courseId).getShortCourse()
                                    : meetEvent.getShortCourse())))
                            .toString()
                     : "-- : -- . --");
            // A best time of zero or less shows NT.
            txt_best_time.setText((data.getTeam().getBestTimeValue() > 0) ? data.getTeam().getBestTimeString() : "NT");
            btn_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeTeam(data);
                }
            });

            txt_entry_time.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();

                    args.putInt("SplitTime", data.getTeam().getEntryTimeValue());
                    args.putInt("BestTime", data.getTeam().getBestTimeValue());
                    CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                            .displayDialogFragment(getContext(), args, "Edit Entry Time", EditEntryTimeDialog.class)
                            .setListener(new EditEntryTimeDialog.EditEntryTimeDialogListener() {
                                @Override
                                public void onEntryTimeChanged(SplitTime entryTime) {
                                    // The bound model is a clone, so updateRelayTeamEntryTime
                                    // copies the new time into allItems, where it is marked as
                                    // hand entered.
                                    data.getTeam().setEntryTimeValue(entryTime.toPercentages());
                                    data.getTeam().setEntryTimeString(UIHelper.getRaceLapTimeString(entryTime));
                                    updateRelayTeamEntryTime(data.getTeam());
                                    relayTeamListView.notifyDataChanged(position);
                                    onDataChanged();
                                }
                            });
                }
            });
            btnAlterTeam.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leg -1 opens the multi-select alternate picker rather than the single
                    // swimmer substitution.
                    openSelectSwimmersView(data, -1);
                }
            });
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(getContext(), data.isAlternateTeam() ? R.color.primary_white :  R.color.primary_blue));
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), data.isAlternateTeam() ?R.color.primary_red :  R.color.primary_white));
            // The arrow shows only on an alternate header whose team has non-deleted alternate
            // rows.
            imgIndicator.setVisibility(teamHasAlternateMembers(data)? View.VISIBLE : View.GONE);
            if (imgIndicator.getVisibility() == View.VISIBLE)
                imgIndicator.setImageDrawable(
                        UIHelper.getDrawable(getContext(),isCollapsed(data.getId()) ? R.drawable.arrow_down_black_small : R.drawable.arrow_up_black_small));
            btnAlterTeam.setVisibility(data.isAlternateTeam() ? View.VISIBLE : View.GONE);
            btn_close.setVisibility(data.isAlternateTeam() ? View.GONE : View.VISIBLE);
            txt_entry_time.setVisibility(data.isAlternateTeam()? View.GONE : View.VISIBLE);
            txt_best_time.setVisibility(data.isAlternateTeam()? View.GONE : View.VISIBLE);

            // Tapping a header toggles its group at the adapter position captured when it was
            // bound.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCollapsed(data.getId()))
                        expand(position);
                    else
                        collapse(position);

                    imgIndicator.setImageDrawable(
                            UIHelper.getDrawable(getContext(),isCollapsed(data.getId()) ? R.drawable.arrow_down_black_small : R.drawable.arrow_up_black_small));
                }
            });

        }

        private void expand( int groupPosition) {
            RelayBuilderUIModel model = getData();
            expandAt(groupPosition, model);
        }

        private void collapse( int groupPosition) {
            RelayBuilderUIModel model = getData();
            collapseAt(groupPosition, model);
        }

        @Override
        public void setHover(boolean hover) {
            selector.setVisibility(hover ? View.VISIBLE : View.GONE);
        }

        public void init(View view) {
            txtName = view.findViewById(R.id.txtTitle);
            txt_entry_time = view.findViewById(R.id.txt_entry_time);
            txt_best_time = view.findViewById(R.id.txt_best_time);
            btn_close = view.findViewById(R.id.btn_close);
            ltTitle = view.findViewById(R.id.ltTitle);
            imgIndicator = view.findViewById(R.id.imgIndicator);
            btnAlterTeam = view.findViewById(R.id.btnAlterTeam);
            selector = view.findViewById(R.id.selector);
        }

        /**
         * True only for an alternate header whose team has at least one non-deleted alternate
         * swimmer.
         */
        public boolean teamHasAlternateMembers(RelayBuilderUIModel model) {
            boolean isEventTeam = model.getTeam() != null;
            return  isEventTeam && model.isAlternateTeam() && MeetEntriesEventDetailTeamListView.this
                    .teamHasAlternateMembers(model.getTeam().getTeamName());
        }
    }

    /**
     * Finds the first matching marked row and the count of matches, then removes that many rows
     * from the first match on, treating them as one contiguous run.
     */
    private void removeMarkAsDeletedTeam(String eventTeamName) {
        int startPos = -1;
        int totalOccur = 0;
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isMarkedAsDeleted() && eventTeamName.equals(allItems.get(i))) {
                if (startPos < 0)
                    startPos = i;
                totalOccur++;
            }
        }
        if (startPos < 0 || totalOccur <= 0) return;
        List<RelayBuilderUIModel> head = new ArrayList<>(allItems.subList(0, startPos));
        List<RelayBuilderUIModel> tail = new ArrayList<>(allItems.subList(startPos + totalOccur, allItems.size()));
        allItems.clear();
        allItems.addAll(head);
        allItems.addAll(tail);
    }

    /**
     * Appends each auto-built team with a fresh letter until the team limit is reached. Regular
     * headers that are not deleted count toward the limit; alternate headers don't.
     */
    public void addAutoBuildTeams(List<RelayTeamModel> selectedAutoBuildRelays) {
        int totalTeams = 0;
        for (RelayBuilderUIModel allItem : allItems) {
            if (allItem.isSwimmerItemModel() || allItem.isMarkedAsDeleted() || allItem.isAlternateTeam()) continue;
            totalTeams++;
        }
        String teamName;
        for (RelayTeamModel team : selectedAutoBuildRelays) {
            if (totalTeams >= Constants.MAX_RELAY_TEAMS) break;
            // getNewTeamName reads allItems, so the header added in this pass makes the next pass
            // pick another letter.
            teamName = getNewTeamName();
            if (isEventTeam(teamName) ) {
                removeMarkAsDeletedTeam(teamName);
            }
            team.setTeamName(teamName);
            // A team with no entry time takes its best time, string and course as the entry time.
            if(team.getEntryTimeValue() == 0) {
                team.setEntryTimeValue(team.getBestTimeValue());
                team.setEntryTimeString(team.getBestTimeString());
                team.setEntryTimeCourse(team.getBestTimeCourse());
            }
            allItems.add(new RelayBuilderUIModel(team, false));
            List<RelayBuilderUIModel> tempo = new ArrayList<>();
            for (int i = 0; i < team.getMembers().size(); i++) {
                RelaySwimmerModel swimmer = team.getMembers().get(i);
                // Strokes follow the member's position in the list, while leg orders stay as
                // built.
                swimmer.setStroke(getDefaultStroke(tempo.size() + 1));
                tempo.add(new RelayBuilderUIModel(swimmer, team.getTeamName()));
            }
            // Pads the team to four leg rows with empty slots numbered after the members.
            while (tempo.size() < 4) {
                RelaySwimmerModel swimmer = new RelaySwimmerModel();
                swimmer.setLegOrder(tempo.size() + 1);
                swimmer.setStroke(getDefaultStroke(tempo.size() + 1));
                tempo.add(new RelayBuilderUIModel(swimmer, team.getTeamName()));
            }
            allItems.addAll(tempo);
            allItems.add(new RelayBuilderUIModel(team, true));
            totalTeams++;

        }

        doneRefresh();
        bindRelayTeamOnList();
        setButtonCollapsedStatus();
    }

    /**
     * Puts the picked swimmer into the row stored in replacedItemId, keeping that row's leg and
     * stroke. Does nothing when the row is no longer in allItems.
     */
    public void replaceSwimmer(RelayTeamModel selectedTeam, RelaySwimmerModel oldSwimmer
            , RelaySwimmerModel newSwimmer) {
        int leg = oldSwimmer.getLegOrder();
        int stroke = oldSwimmer.getStroke();
        // A model built from just the id finds the row through RelayBuilderUIModel.equals.
        RelayBuilderUIModel uiModel = new RelayBuilderUIModel(replacedItemId);
        int pos = allItems.indexOf(uiModel);
        if (pos < 0)
            return;
        newSwimmer.setLegOrder(leg);
        newSwimmer.setStroke(stroke);
        newSwimmer.setMarkAsDeleted(false);
        // With no selected team the row gets an empty team name.
        String teamName = selectedTeam != null ? selectedTeam.getTeamName() : "";
        newSwimmer.setTeamName(teamName);
        allItems.set(pos, new RelayBuilderUIModel(newSwimmer, teamName));
        doneRefresh();
        onDataChanged();
        bindRelayTeamOnList();
        setButtonCollapsedStatus();
    }

    /**
     * Replaces a team's alternates with the picked swimmers, inserted right after its alternate
     * header. The old alternates are assumed to sit contiguously after that header.
     */
    public void alternateSwimmers(RelayTeamModel selectedTeam, List<RelaySwimmerModel> selectedAlternatedMembers) {

        String teamName = selectedTeam.getTeamName();
        int totalAlternate = 0;
        int startPos = 0;
        for (int i = 0; i < allItems.size(); i++) {
            RelayBuilderUIModel model = allItems.get(i);

            if (model.isSwimmerItemModel() && model.isAlternateTeam() && teamName.equals(model.getTeamName()))
                totalAlternate++;
            if (!model.isSwimmerItemModel() && model.isAlternateTeam() && teamName.equals(model.getTeamName()))
                startPos = i + 1;
        }
        for (int i = 0; i < totalAlternate; i++) {
            allItems.remove(startPos);
        }
        // Alternates are numbered from leg 5, so two picks get legs 5 and 6.
        int startLeg = 5;
        for (int i = 0; i < selectedAlternatedMembers.size(); i++) {
            selectedAlternatedMembers.get(i).setLegOrder(startLeg);
            selectedAlternatedMembers.get(i).setMarkAsDeleted(false);
            selectedAlternatedMembers.get(i).setTeamName(teamName);
            startLeg++;
            allItems.add(startPos + i, new RelayBuilderUIModel(selectedAlternatedMembers.get(i), teamName));
        }
        doneRefresh();
        onDataChanged();
        bindRelayTeamOnList();
        setButtonCollapsedStatus();
    }

    private void bindRelayTeamOnList() {
        this.bindRelayTeamOnList(false);
    }

    /**
     * Rebuilds the shown rows from allItems on a background task and keeps collapsed teams
     * collapsed. With isNewTeamAdded the list scrolls to its end instead of keeping its position.
     */
    private void bindRelayTeamOnList(boolean isNewTeamAdded) {
        isCollapsedAll =false;
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        new JavaAsyncTask<Void, Void, List<RelayBuilderUIModel>>() {

            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<RelayBuilderUIModel> doInBackground(Void... arg0) {
                //save collapsed status of items
                SimpleArrayMap<String, RelayBuilderUIModel>  arryItems = new SimpleArrayMap<>();
                // Resolves each collapsed id in the current list to its row and keeps one row per
                // team name. A regular header wins over an alternate one, so a collapsed team
                // stays fully collapsed.
                if(!CollectionUtils.isEmpty( collapsedItems )){
                    for (String strId: collapsedItems ) {
                        RelayBuilderUIModel model = new RelayBuilderUIModel(Integer.parseInt( strId ));
                        int index = relayTeamListView.getItems().indexOf( model );
                        if(index >= 0) {
                            model = relayTeamListView.getItemAt( index );
                            String key = model.getTeamName();
                            if( arryItems.get(key) == null || arryItems.get(key).isAlternateTeam() )
                                arryItems.put(key, model);
                        }

                    }
                }
                // This call replaces collapsedItems with an empty list; the loop below adds back
                // the ids of the new header rows.
                List<RelayBuilderUIModel> items = getRelayBuilderListItems();
                List<RelayBuilderUIModel> returnItems = new ArrayList<>();

                if(! arryItems.isEmpty()) {
                    for (RelayBuilderUIModel model : items) {
                        String key = model.getTeamName();
                        if (arryItems.get(key) != null) {
                            // A collapsed regular header keeps only that header and drops the
                            // team's leg rows and alternate header.
                            if (!arryItems.get(key).isAlternateTeam()) {
                                if (model.isSwimmerItemModel() || model.isAlternateTeam())
                                    continue;
                                collapsedItems.add( "" + model.getId());//capture team item id
                            } else if (model.isAlternateTeam()) {
                                if (model.isSwimmerItemModel())
                                    continue;
                                collapsedItems.add( "" + model.getId()); //capture team item id
                            }
                        }
                        returnItems.add( model );
                    }
                } else
                    returnItems.addAll( items );
                return returnItems;
            }

            @Override
            protected void onPostExecute(final List<RelayBuilderUIModel> items) {
                watcher.onTaskEnds();
                // Saves the scroll position before swapping the items and restores it afterwards,
                // so the list does not jump.
                Parcelable recyclerViewState = relayTeamListView.getLayoutManager()
                        .onSaveInstanceState();
                relayTeamListView.setItems(items);
                // Drag positions index into this copy, so it must match the rows actually shown.
                displayingItems = new ArrayList<>(relayTeamListView.getItems());

                if (isNewTeamAdded)
                    relayTeamListView.getLayoutManager().scrollToPosition(items.size() - 1);
                else
                    relayTeamListView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                relayTeamListView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
                lblNoTeams.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }.execute();

    }

    @Override
    public MeetEntriesEventDetailTeamsListViewListener getListener() {
        return (MeetEntriesEventDetailTeamsListViewListener) super.getListener();
    }

    /**
     * Rebuilds allItems from the loaded teams and empties removedItems. Each team gets a regular
     * header, exactly four or more leg rows sorted by leg, an alternate header, then its
     * alternates sorted by leg.
     */
    private void setDisplayedRelayBuilderItems(List<RelayTeamModel> items) {

        Comparator<RelayBuilderUIModel> relaySwimmerUIModelComparator = new Comparator<RelayBuilderUIModel>() {
            @Override
            public int compare(RelayBuilderUIModel leftModel, RelayBuilderUIModel rightModel) {
                // Ascending leg order.
                return (leftModel.getSwimmer().getLegOrder() - rightModel.getSwimmer().getLegOrder());
            }
        };

        allItems = new ArrayList<>();
        removedItems = new ArrayList<>(); // tobuild removed status of swimmers for picker

        for (int i = 0; i < items.size(); i++) {
            RelayTeamModel team = items.get(i);
            allItems.add(new RelayBuilderUIModel(team, false));

            List<RelayBuilderUIModel> alternatedMembers = new ArrayList<>();
            List<RelayBuilderUIModel> activeMemVbers = new ArrayList<>();
            List<String> existedLeg =new ArrayList<>();
            for (int j = 0; j < team.getMembers().size(); j++) {
                RelaySwimmerModel swimmer = team.getMembers().get(j);
                if (swimmer.isAlternatedMember()) {
                    alternatedMembers.add(new RelayBuilderUIModel(swimmer, team.getTeamName()));
                } else {
                    existedLeg.add(String.valueOf(swimmer.getLegOrder()));
                    activeMemVbers.add(new RelayBuilderUIModel(swimmer, team.getTeamName()));
                }
            }

            // Missing legs are filled with the lowest unused numbers, so a team with legs 1 and 3
            // gets empty legs 2 and 4.
            if (activeMemVbers.size() < 4) {
                while ( activeMemVbers.size() < 4){
                    RelaySwimmerModel swimmer = new RelaySwimmerModel();
                    int  legOrder = 1;
                    while (existedLeg.contains( String.valueOf( legOrder)))
                        legOrder++;
                    swimmer.setLegOrder(legOrder);
                    swimmer.setStroke(getDefaultStroke( legOrder ));
                    existedLeg.add( String.valueOf( legOrder) );
                    activeMemVbers.add(new RelayBuilderUIModel(swimmer, team.getTeamName()));
                }
            }
            Collections.sort( activeMemVbers, relaySwimmerUIModelComparator );
            allItems.addAll( activeMemVbers );
            allItems.add(new RelayBuilderUIModel(team, true));

            // add altenate memers to list
            if (alternatedMembers.size() > 0) {
                Collections.sort(alternatedMembers, relaySwimmerUIModelComparator);
                allItems.addAll(alternatedMembers);
            }
        }
    }

    // build list of items when notified data changed
    private synchronized List<RelayBuilderUIModel> getRelayBuilderListItems() {

        flattenItemMap = new LinkedHashMap<>();
        collapsedItems = new ArrayList<>();
        displayingItems = new ArrayList<>();
        RelayBuilderUIModel team = null;
        for (int i = 0; i < allItems.size(); i++) {
            if( allItems.get( i ).isMarkedAsDeleted() )
                continue;
            displayingItems.add( cloner.deepClone( allItems.get( i ) )  );
            if (allItems.get(i).isSwimmerItemModel()) {
                flattenItemMap.get(team).add(cloner.deepClone( allItems.get( i ) ));
            } else {
                team = cloner.deepClone( allItems.get( i ) );
                flattenItemMap.put(team, new ArrayList<RelayBuilderUIModel>());

            }
        }


        return displayingItems;
    }

    /**
     * For a swimmer row it returns the nearest header at or before pos in allItems. A header, or a
     * pos of -1, returns the model itself.
     */
    private RelayBuilderUIModel getGroupModel(RelayBuilderUIModel model, int pos) {
        if(model.isSwimmerItemModel()) {
            int i = pos;
            while (i >= 0){
                if(!allItems.get( i ).isSwimmerItemModel())
                    return allItems.get( i );
                i--;
            }
        }
        return model;
    }

    /**
     * Numbers a team's non-deleted swimmer rows 1, 2, 3 and on from its regular header, and resets
     * each stroke. Leg rows get 1 to 4 and alternates continue from 5. Stops at the first row of
     * another team, so a team's rows must be contiguous.
     */
    private void reorderLegsInTeam(RelayBuilderUIModel model) {

        int startPpos = allItems.indexOf( model );
        if( model.isAlternateTeam()){
            // For an alternate header, numbering starts back at the team's regular header.
            int i = startPpos - 1;
            while ( i >= 0 ){
                if( !allItems.get( i ).isSwimmerItemModel()  &&
                        allItems.get( i ).getTeamName().equals( model.getTeamName() )){
                    startPpos = i;
                    break;
                }
                i--;
            }
        }

        int leg = 1;
        int i = startPpos;
        while ( i < allItems.size() && allItems.get( i ).getTeamName().equals( model.getTeamName() )){
            if( !allItems.get( i ).isMarkedAsDeleted() && allItems.get( i ).isSwimmerItemModel() ) {
                allItems.get( i ).getSwimmer().setLegOrder( leg );
                allItems.get( i ).getSwimmer().setStroke(getDefaultStroke( leg ));
                allItems.get( i ).recheckAlternation();
                leg++;
            }
            i++;

        }
    }


    private void removeMarkAsDeletedSwimmerFromTeam(RelayBuilderUIModel model ){
        removeMarkAsDeletedSwimmerFromTeam( model, -1 );
    }

    /**
     * Empty slots are simply dropped; a real swimmer is kept once in removedItems under its member
     * id.
     */
    private void removeSwimmerFromAllItems(int pos ){
        RelayBuilderUIModel model = allItems.remove( pos );
        if(model.getSwimmer().getMemberId() > 0 ) {
            model.setId( model.getSwimmer().getMemberId() );  // switch back item id to ref with DB Id
            if(!removedItems.contains( model ))
                removedItems.add(  model);
        }
    }

    /**
     * Removes one marked-deleted swimmer row of the model's group. It first searches after
     * startPos, then falls back to searching from the group header.
     */
    private void removeMarkAsDeletedSwimmerFromTeam(RelayBuilderUIModel model, int startPos ){

        int curRemovePos = -1;
        if( startPos >= 0) {
            int  i = startPos + 1;
            while(i < allItems.size()){
                if (allItems.get( i ).isSameTeamGroup( model )) {
                    if ( allItems.get( i ).isSwimmerItemModel() && allItems.get( i ).isMarkedAsDeleted()) {
                        curRemovePos = i;
                        break;
                    }
                }
                i++;
            }
            if (curRemovePos >= 0) {
                removeSwimmerFromAllItems(curRemovePos );
                return ;
            }
        }

        int  i = allItems.indexOf( model );
        while(i < allItems.size()){
            if (allItems.get( i ).isSameTeamGroup( model )) {
                if ( allItems.get( i ).isSwimmerItemModel() && allItems.get( i ).isMarkedAsDeleted()) {
                    curRemovePos = i;
                    break;
                }
            }
            i++;
        }

        if (curRemovePos >= 0) {
            removeSwimmerFromAllItems(curRemovePos);

        }
    }

    private void removeEmptySwimmerFromTeam(RelayBuilderUIModel model){
        removeEmptySwimmerFromTeam( model,  -1 );
    }
    /**
     * Removes one empty slot of the group that is an alternate row, or sits past leg 4, or belongs
     * to a group over its limit. This trims the group back after a drop adds a row.
     */
    private void removeEmptySwimmerFromTeam(RelayBuilderUIModel model, int startPos ){
        int groupMemberCount = getGroupMemberCount(model, true);
        // Empty slots count here, so a regular group with four legs plus a dropped swimmer has 5
        // rows, is over the limit, and loses an empty one.
        boolean overLimit = model.isAlternateTeam() ? groupMemberCount > 6 : groupMemberCount > 4;
        int curPos = -1;
        if( startPos >= 0 ) {
            int i = startPos + 1;

            while (i < allItems.size()) {
                if (allItems.get( i ).isSameTeamGroup( model ) ) {

                    if (allItems.get( i ).isSwimmerItemModel()
                            && allItems.get( i ).getSwimmer().getMemberId() == 0
                            && (allItems.get( i ).isAlternateTeam() || allItems.get( i ).getSwimmer().getLegOrder() > 4
                            || overLimit) ) {
                        curPos = i;
                        break;
                    }
                }
                i++;
            }

            if (curPos >= 0) {
                removeSwimmerFromAllItems(curPos);
                return;
            }
        }

        int  i = allItems.indexOf( model );
        while(i < allItems.size()){
            if (allItems.get( i ).isSameTeamGroup( model ) ) {

                if (allItems.get( i ).isSwimmerItemModel()
                        && allItems.get( i ).getSwimmer().getMemberId() == 0
                        && (allItems.get( i ).isAlternateTeam() || allItems.get( i ).getSwimmer().getLegOrder() > 4
                        || overLimit) ) {
                    curPos = i;
                    break;
                }
            }
            i++;
        }

        if (curPos >= 0) {
            removeSwimmerFromAllItems(curPos);

        }
    }



    /**
     * A random id keeps the new row distinct from the others under equals; its leg is set later by
     * reorderLegsInTeam.
     */
    private RelayBuilderUIModel createEmptySwimmer(String teamName) {

        RelayBuilderUIModel empSwimmer = new RelayBuilderUIModel( Utils.getRandomInt());
        RelaySwimmerModel swimmer = new RelaySwimmerModel();
        swimmer.setFullName( "" );
        empSwimmer.setSwimmer( swimmer );
        empSwimmer.setTeamName( teamName );
        return empSwimmer;

    }

    // change item in list (drag and drop)
    private void onSwimmerChanged(int from, int to) {
        // from and to index displayingItems in its pre-drag order.
        LogUtils.i( "OnDeck from=" + from + "---to=" + to) ;

        // Dropping in place only rebinds, which undoes the list's own reordering.
        if (from == to) {
            bindRelayTeamOnList();
            setButtonCollapsedStatus();
            return;
        }
        // Clones are used to find the rows in allItems through equals.
        RelayBuilderUIModel dragItem = cloner.deepClone( displayingItems.get(from) );
        RelayBuilderUIModel dropItem = cloner.deepClone(  displayingItems.get(to)  );

        int dragPos = allItems.indexOf( dragItem) ;
        int dropPos = allItems.indexOf( dropItem);
        RelayBuilderUIModel dragTeam = getGroupModel( dragItem, dragPos  );
        RelayBuilderUIModel dropTeam = getGroupModel( dropItem, dropPos );

        int dropTeamPos = allItems.indexOf( dropTeam );
        // The drop row's distance from its own header; zero means the drop landed on the header.
        int dropOffset = dropPos - dropTeamPos;

        RelayBuilderUIModel old =  null ;
        dragItem.setTeamName( dropTeam.getTeamName() );
        dragItem.setAlternateTeam( dropTeam.isAlternateTeam()  ); // update alternate team

        int oldDrop = -1;
        boolean isSwapModel = ApplicationDataManager.isDraggingSwimmerInSwapMode();
        boolean changed = false ;

        if(isSwapModel){

            // Swap mode acts only on an expanded drop team.
            if( !isCollapsed( dropTeam.getId()) ) {
                if( !isInsideEmptyGroup( dropTeam ) && ( dropItem.isSwimmerItemModel() || !dropItem.isAlternateTeam() ) ){
                    // dropped on the team header: swap with its first swimmer
                    int swapPos = dropTeamPos + dropOffset + (dropOffset == 0 ? 1 : 0);
                    // The swimmer pushed out of the drop row is written into the dragged row
                    // further down, completing the exchange.
                    old = cloner.deepClone( allItems.get(swapPos) );
                    allItems.set(swapPos, new RelayBuilderUIModel(dragItem.getSwimmer(), dropTeam.getTeamName(), dropTeam.isAlternateTeam()));
                    changed = true;
                } else if( !dropItem.isSwimmerItemModel() && dropItem.isAlternateTeam()
                        && isInsideFullMemberGroup( dropItem ) )
                    DialogHelper.displayWarningDialog(getContext(),
                            String.format(UIHelper.getResourceString(getContext(), R.string.message_max_alternate_members),
                                    6));
                else {
                    // Dropping on an empty group or on an alternate header inserts the swimmer
                    // after the drop row and leaves an empty slot where it was.
                    old = createEmptySwimmer(dragTeam.getTeamName());
                    // When the drag row was below the drop row, the insertion shifts it down by
                    // one.
                    if (from > to)
                        dragPos++;
                    allItems.add(dropTeamPos + dropOffset + 1, dragItem);
                    changed = true;
                }
            }

        }
        else if( dropTeam.isSameTeamGroup( dragTeam ) ){
            // Within the same group, the swimmer is inserted after the drop row and the empty slot
            // it leaves is trimmed later.
            old = createEmptySwimmer(dragTeam.getTeamName());
            if (from > to)
                dragPos++;
            allItems.add( dropTeamPos + dropOffset + 1, dragItem);
            changed = true;
        }
        else if(isInsideFullMemberGroup( dropTeam ))
        {

            // A full group accepts only a move between the two groups of the same team.
            if( dropTeam.getTeamName().equals(dragTeam.getTeamName()) ){
                // The displaced row is the last leg (header + 4) or the first alternate (header +
                // 1). Its clone is taken before it is marked, so the clone is not deleted, and the
                // clone fills the dragged swimmer's old row.
                int oldPos = !dropTeam.isAlternateTeam() ? dropTeamPos + 4 : dropTeamPos + 1;
                oldDrop = dropTeamPos + dropOffset + 1;
                old = cloner.deepClone(  allItems.get(oldPos) );
                allItems.get(oldPos).markedAsDeleted();

                allItems.get(oldPos).setTeamName(dragTeam.getTeamName());
                allItems.add( oldDrop, new RelayBuilderUIModel(dragItem.getSwimmer(), dropTeam.getTeamName(), dropTeam.isAlternateTeam()));
                if (from > to)
                    dragPos++;
                changed = true;
            }

        } else{
            // Any other group gets the swimmer after the drop row, and the old spot becomes an
            // empty slot.
            old = createEmptySwimmer(dragTeam.getTeamName());
            oldDrop = dropTeamPos + dropOffset + 1;
            if (from > to)
                dragPos++;

            allItems.add( oldDrop ,new RelayBuilderUIModel(dragItem.getSwimmer(), dropTeam.getTeamName(), dropTeam.isAlternateTeam() ));
            changed = true;

        }

        // After a change, the dragged row takes old, then stray marked and empty rows are trimmed
        // from both groups and legs are renumbered.
        if(changed){
            old.setAlternateTeam( dragTeam.isAlternateTeam() );
            old.setTeamName(dragTeam.getTeamName());
            allItems.set(dragPos, old);
            removeMarkAsDeletedSwimmerFromTeam( dropTeam, oldDrop );
            removeMarkAsDeletedSwimmerFromTeam( dragTeam );
            removeEmptySwimmerFromTeam(dropTeam, oldDrop);
            removeEmptySwimmerFromTeam( dragTeam  );

            reorderLegsInTeam( dragTeam );
            if( !dropTeam.getTeamName().equals( dragTeam.getTeamName() ))
                reorderLegsInTeam( dropTeam );

            onDataChanged();
        }
        bindRelayTeamOnList();
        setButtonCollapsedStatus();
    }

    private void onDataChanged() {
        // The save bar's visibility is what hasUnsavedData reads.
        ltSaveChanges.setVisibility(VISIBLE);
        resetBestTimeNavigation();
        // These copies share the item objects with allItems, so later edits to an item also show
        // in the snapshot.
        preservedAllTeams = new ArrayList<>(allItems);
        preservedRemovedItems = new ArrayList<>(removedItems);
    }

    /**
     * Drops the preserved snapshot and rebuilds from the teams given to showData.
     */
    public void discardChanges() {
        preservedAllTeams = null;
        preservedRemovedItems = null;
        doneRefresh();
        setDisplayedRelayBuilderItems(eventRelayTeams);
        bindRelayTeamOnList();
        setButtonCollapsedStatus();
        ltSaveChanges.setVisibility(GONE);
        resetBestTimeNavigation();
    }

    /**
     * Clears the cached relay swimmers for the event, then builds one post per regular header from
     * allItems and sends them. afterSaveJob runs only on success.
     */
    public void saveChanges( final Runnable afterSaveJob) {
        MeetDataManager.deleteCachedRelayEventSwimmers(meet.getId(), meetEvent.getEventNumber());
        List<RelayTeam.PostRelayTeam> teams = new ArrayList<>();
        Map<String, RelayTeamModel> teamLookup = new HashMap<>();

        for (int i = 0; i < allItems.size(); i++) {
            RelayBuilderUIModel item = allItems.get(i);
            // Swimmer rows, legs and alternates alike, join the team of the last regular header
            // with their name. A row before its header is not added, and a repeated name replaces
            // the earlier team.
            if (item.isSwimmerItemModel()) {
                RelayTeamModel team = teamLookup.get(item.getTeamName());
                if (team != null && !team.isMarkAsDeleted() && !item.isMarkedAsDeleted() && item.getSwimmer().getMemberId() > 0) {
                    item.getSwimmer().setStroke( getDefaultStroke(item.getSwimmer().getLegOrder() ));
                    team.getMembers().add(item.getSwimmer());
                }
            } else if (!item.isAlternateTeam()) {
                String teamName = item.getTeam().getTeamName();
                // Members are rebuilt from the rows, so the team's old member list is cleared
                // first.
                item.getTeam().getMembers().clear();
                teamLookup.put(teamName, item.getTeam());
            }
        }
        // The map is a HashMap, so teams are posted in no particular order.
        for (Map.Entry<String, RelayTeamModel> entry : teamLookup.entrySet()) {
            teams.add(entry.getValue().toPostRelayTeam());
        }

        MeetDataManager.createUpdateRelayTeamList(meet.getId(), meetEvent.getEventNumber(),
                teams, new BaseDataManager.DataManagerListener<List<RelayTeamsResponse>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<RelayTeamsResponse> response) {
                        ltSaveChanges.setVisibility(View.GONE);

                        afterSaveJob.run();
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the save bar stays visible, so the edits still count as
                        // unsaved.
                        ltSaveChanges.setVisibility(View.VISIBLE);
                        DialogHelper.displayWarningDialog(getContext(), error);
                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_relay_teams)));
    }

    public void doneRefresh() {
        // Can be called before the layout exists.
        if(swipeRefreshLayout == null){
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Hides the save bar, asks the listener to reload, and resets the collapse state.
     */
    private void doRefresh() {
        ltSaveChanges.setVisibility(GONE);
        getListener().onRefreshStarted();
        isCollapsedAll = false;
        collapsedItems = new ArrayList<>();
        setButtonCollapsedStatus();
    }

    /**
     * Removes the swimmer row. A leg row is replaced by an empty slot so the team keeps four legs,
     * while an alternate row just disappears; the team is then renumbered.
     */
    private void removeSwimmer(final RelayBuilderUIModel model) {
        int position = allItems.indexOf(model) ;
        if (position >= 0) {
            // The header is found before removal, while the position is still valid.
            RelayBuilderUIModel team =getGroupModel( model, position ) ;
            removeSwimmerFromAllItems( position );
            if( !model.isAlternateTeam() ) {
                RelayBuilderUIModel empSwimmer = createEmptySwimmer(model.getTeamName());
                allItems.add(position, empSwimmer);
            }

            reorderLegsInTeam( team );
            doneRefresh();
            onDataChanged();
            bindRelayTeamOnList();
            setButtonCollapsedStatus();
        }
    }

    /**
     * Marks every row with the team's name as deleted, both headers included.
     */
    private void removeTeam(final RelayBuilderUIModel model) {
        int lastPos = 0;
        for (int i = 0; i < allItems.size(); i++) {
            if( model.getTeam().getTeamName().equals( allItems.get( i ).getTeamName() )){
                allItems.get( i ).markedAsDeleted();
                lastPos = i;
            }
        }

        boolean standardOrder = isEventTeam( model.getTeamName() );
        // For a team not among the loaded ones, later teams shift one letter down: removing new
        // team C makes D into C and E into D. Loaded teams keep their letters.
        if( !standardOrder){

            for (int i = lastPos + 1; i < allItems.size(); i++) {
                if( !allItems.get( i ).isMarkedAsDeleted() && !TextUtils.isEmpty(allItems.get( i ).getTeamName() )){
                    // Only the first character is shifted, and the name becomes that single
                    // character.
                    String strTeamName = String.valueOf(( char ) (allItems.get( i ).getTeamName().charAt( 0 ) -1));
                    allItems.get( i ).setTeamName( strTeamName );
                    if(!allItems.get( i ).isSwimmerItemModel())
                        allItems.get( i ).getTeam().setTeamName( strTeamName );
                }
            }
        }
        doneRefresh();
        onDataChanged();
        bindRelayTeamOnList();
        setButtonCollapsedStatus();
    }

    /**
     * True when the name matches a team passed to showData.
     */
    private boolean isEventTeam(String teamName){
        boolean standardOrder = false;
        for (int i = 0; i < eventRelayTeams.size(); i++) {
            if( teamName.equals( eventRelayTeams.get(i).getTeamName())){
                standardOrder = true;
                break;
            }

        }
        return standardOrder;
    }

    /**
     * Returns the letter after the highest letter in use, skipping gaps. Once Z is taken it
     * returns the first free letter, and "A" when nothing is in use or all 26 are taken.
     */
    private String getNewTeamName() {

        final List<Character> availTeamNames = new ArrayList<>();
        // Slot n stands for letter 'A' + n; '*' marks a free slot.
        for (int i = 0; i < 26; i++) {
            availTeamNames.add('*');
        }
        char temp;
        int currentCharPos;
        for (RelayBuilderUIModel item : allItems) {
            // Headers that are not deleted mark their first letter as used; letters outside A to Z
            // are ignored.
            if (!item.isSwimmerItemModel() && !item.isMarkedAsDeleted()) {
                temp = item.getTeamName().toUpperCase().charAt(0);
                currentCharPos = (int) temp - 65;
                if (!availTeamNames.contains(temp) && (currentCharPos >= 0 && currentCharPos < availTeamNames.size()))
                    availTeamNames.set(currentCharPos, temp);
            }
        }

        // search backwards for the first free name after the last used one;
        // when 'Z' is taken, search forwards for the first free name
        boolean bDesc = true;
        int stopPos = 0;

        int incrValue = -1;
        int i = availTeamNames.size() - 1;

        while (bDesc ? i > stopPos : i < stopPos) {

            if (availTeamNames.get(i).equals('*')) {
                if (bDesc) {
                    // Going down from Z, the first free slot whose lower neighbour is taken wins:
                    // with A and C used it returns "D"; with only A used, "B".
                    if (!availTeamNames.get(i - 1).equals('*')) {
                        return Character.toString((char) (65 + i));
                    }
                } else
                    return Character.toString((char) (65 + i));
            } else if (availTeamNames.get(i).equals((char) 90)) {
                incrValue = 1;
                bDesc = false;
                stopPos = availTeamNames.size();
                i = -1;
            }
            i += incrValue;
        }

        return Character.toString('A');
    }

    /**
     * Medley events map leg to stroke through MeetDataManager; other events use stroke 1.
     */
    private int getDefaultStroke( int legOrder ) {
        return meetEvent.isMedleyEvent() ?
                MeetDataManager.getMedleyStrokeByLeg(legOrder) : 1;
    }
    /**
     * Adds a team with the next letter, the event's course, four empty legs and an alternate
     * header, then scrolls to it.
     */
    private void addNewRelayTeam() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_add");
        int totalTeams = 0;
        for (int i = 0; i < allItems.size(); i++) {
            // Only regular headers that are not deleted count toward the 26-team limit.
            if (allItems.get(i).isSwimmerItemModel() || allItems.get(i).isMarkedAsDeleted() || allItems.get(i).isAlternateTeam())
                continue;
            totalTeams++;
        }

        if(totalTeams >= 26 ){
            DialogHelper.displayWarningDialog(getContext(), String.format("Maximum relay teams reaches %d", 26));
            return;
        }
        String teamName = getNewTeamName();
        // A letter freed by deleting a loaded team is reused, so that team's marked rows are
        // removed first.
        if (isEventTeam(teamName) ) {
            removeMarkAsDeletedTeam(teamName);
        }
        List<RelayBuilderUIModel> tempo = new ArrayList<>();
        RelayTeamModel team = new RelayTeamModel();
        team.setTeamName(teamName);
        Course course = MeetUtils.Companion.courseByCode(meetEvent.getCourseCode());
        team.setEntryTimeCourse(course.getId());
        team.setBestTimeCourse(course.getId());
        allItems.add(new RelayBuilderUIModel(team, false));

        while (tempo.size() < 4) {
            RelaySwimmerModel swimmer = new RelaySwimmerModel();
            swimmer.setLegOrder(tempo.size() + 1);
            swimmer.setStroke(getDefaultStroke( tempo.size() + 1 ));
            tempo.add(new RelayBuilderUIModel(swimmer, team.getTeamName()));
        }
        allItems.addAll(tempo);
        allItems.add(new RelayBuilderUIModel(team, true));
        onDataChanged();
        bindRelayTeamOnList( true );
        setButtonCollapsedStatus();
    }

    /**
     * Returns clones of the placed real swimmers tagged with their team. With keepRemoved it also
     * includes marked rows, plus swimmers from removedItems not already listed, flagged as deleted
     * with an empty team.
     */
    private ArrayList<RelaySwimmerModel> getListMemberInTeamDisplay(boolean keepRemoved ) {
        ArrayList<RelaySwimmerModel> lstSwimmers = new ArrayList<>();
        for (RelayBuilderUIModel item : allItems) {
            if (item.isSwimmerItemModel() && item.getSwimmer().getMemberId() > 0 && (keepRemoved || !item.isMarkedAsDeleted())) {
                RelaySwimmerModel selectedSwimmer = cloner.deepClone( item.getSwimmer() );
                selectedSwimmer.setMarkAsDeleted( false );
                selectedSwimmer.setTeamName( item.getTeamName() );
                lstSwimmers.add( selectedSwimmer );
            }
        }

        if( keepRemoved ) {
            for (RelayBuilderUIModel removedItem : removedItems) {
                if (removedItem.getSwimmer().getMemberId() > 0 && !lstSwimmers.contains(removedItem.getSwimmer())) {
                    RelaySwimmerModel removeSwimmer = cloner.deepClone( removedItem.getSwimmer() );
                    removeSwimmer.setMarkAsDeleted(true);
                    removeSwimmer.setTeamName("");     // removed team
                    lstSwimmers.add(removeSwimmer);
                }
            }
        }
        return lstSwimmers;
    }

    /**
     * Opens the swimmer picker for a row or a team. The team passed is the loaded one with the
     * row's name, or a new one carrying only the name.
     */
    private void openSelectSwimmersView(RelayBuilderUIModel model, int leg) {
        Bundle params = new Bundle();
        params.putSerializable("Meet", meet);
        params.putSerializable("Event", meetEvent);
        RelayTeamModel team = null;
        for (int i = 0; i < eventRelayTeams.size(); i++) {
            if (eventRelayTeams.get(i).getTeamName().equals(model.getTeamName())) {
                team = eventRelayTeams.get(i);
                break;
            }
        }
        if (team == null) {
            team = new RelayTeamModel();
            team.setTeamName( model.getTeamName());

        }
        params.putSerializable("Team", team);

        params.putSerializable("RelayTeamSwimmers", getListMemberInTeamDisplay(true ));
        params.putSerializable("UIRelayData", UIRelayTeamMembers.buildData(allItems));// build model from team relay

        // A swimmer row opens substitution with that swimmer preselected; a header opens the
        // multi-select with the team's current non-deleted alternates.
        if (model.isSwimmerItemModel()) {
            params.putStringArrayList("SelectedSwimmer", new ArrayList<>(Arrays.asList(String.valueOf(model.getSwimmer().getMemberId()))));
            params.putSerializable("Swimmer", model.getSwimmer());
            params.putInt("Leg", leg);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelaySwimmerSubstitution(CoreAppService.getInstance().getCurrentActivity(), params);
        } else {

            List<String> alternatedSelectedMembers = new ArrayList<>();
            for (RelayBuilderUIModel item : allItems) {
                if (item.isSwimmerItemModel() &&
                        item.getTeamName().equalsIgnoreCase(model.getTeamName()) &&
                        item.isAlternateTeam() && !item.isMarkedAsDeleted()) {
                    alternatedSelectedMembers.add(String.valueOf(item.getSwimmer().getMemberId()));
                }
            }
            params.putStringArrayList("SelectedSwimmer", new ArrayList<>(alternatedSelectedMembers));
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelaySwimmers(CoreAppService.getInstance().getCurrentActivity(), params);
        }
    }

    /**
     * Copies the edited entry time to the first regular header with that name and flags it hand
     * entered, so resetBestTimeNavigation won't overwrite it.
     */
    private void updateRelayTeamEntryTime(RelayTeamModel team) {
        for (RelayBuilderUIModel item : allItems) {
            if (!item.isSwimmerItemModel()
                    && item.getTeamName().equals(team.getTeamName()) && !item.isAlternateTeam()) {

                item.getTeam().setEntryTimeValue(team.getEntryTimeValue());
                item.getTeam().setEntryTimeString(team.getEntryTimeString());
                item.setHandedEntryTime( true );

                break;
            }
        }
    }

    /**
     * The icon shows the action the next tap performs.
     */
    protected void setButtonCollapsedStatus() {
        if (isCollapsedAll) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    private void onStartDraggingListItem(int pos) {
        LogUtils.i( "OnDeck dnd drag=" + pos) ;
        fromDragPosition = pos;
        // Pull-to-refresh is off during a drag, so dragging down does not start a refresh.
        swipeRefreshLayout.setEnabled(false);
    }

    private void onFinishDraggingListItem( int pos ) {

        // In swap mode the release does the exchange here, using the hovered row's index in
        // displayingItems. In move mode it only records the drop for onItemsOrderChanged.
        if( ApplicationDataManager.isDraggingSwimmerInSwapMode() ){
            if( swapModel != null ) {
                toDropPosition = displayingItems.indexOf( swapModel );
                if (toDropPosition >= 0 && fromDragPosition != toDropPosition) {
                    onSwimmerChanged(fromDragPosition, toDropPosition);
                }
                swapModel = null;
            }
        } else
            toDropPosition = pos;
        LogUtils.i( "OnDeck dnd drop=" + pos + "---toDropPosition=" + toDropPosition);
        swipeRefreshLayout.setEnabled(true);
    }


    // check team has alternate swimmers
    private boolean teamHasAlternateMembers(String teamName) {
        // Counts only non-deleted rows of this team whose swimmer is an alternate.
        for (int i = 0; i < allItems.size(); i++) {
            RelayBuilderUIModel model = allItems.get(i);
            if (model.isSwimmerItemModel() && !model.isMarkedAsDeleted() &&
                    teamName.equals(model.getTeamName()) && model.getSwimmer().isAlternatedMember())
                return true;
        }

        return false;
    }

    // check if the group has no swimmer slots
    private boolean isInsideEmptyGroup( RelayBuilderUIModel model ) {

        // Empty slots count too, so this is true only when the group has no swimmer rows at all,
        // such as an alternate group with no alternates.
        int activeMembers = getGroupMemberCount( model, true );
        return activeMembers == 0;
    }

    // check if dragging item (swimmer) is out of table limitation
    private boolean isInsideFullMemberGroup( RelayBuilderUIModel model ) {

        // Only real swimmers count; the group is full at exactly 4 for a regular group or 6 for an
        // alternate group.
        int activeMembers = getGroupMemberCount( model, false );

        return (( model.isAlternateTeam() && activeMembers == 6
                ) || ( !model.isAlternateTeam() && activeMembers == 4 ) );
    }

    private int getGroupMemberCount(RelayBuilderUIModel model, boolean includedEmptyMember ){
        int totalMembers = 0;

        // Counts non-deleted swimmer rows of the same group, optionally including empty slots.
        for (RelayBuilderUIModel item : allItems) {
            if (item.isSwimmerItemModel()
                    && !item.isMarkedAsDeleted()
                    && (includedEmptyMember || item.getSwimmer().getMemberId() > 0 )
                    && model.isSameTeamGroup(item))
                totalMembers++;
        }
        return  totalMembers;
    }


    // expand all teams
    private void expandAll() {
        // Rebuilds the shown rows from flattenItemMap in its insertion order, each header followed
        // by its rows.
        List<RelayBuilderUIModel> returnItems = new ArrayList<>();
        for (Map.Entry<RelayBuilderUIModel, List<RelayBuilderUIModel>> entry : flattenItemMap.entrySet()) {
            returnItems.add( entry.getKey() );
            returnItems.addAll( entry.getValue() );

        }
        collapsedItems.clear();
        relayTeamListView.setItems(returnItems);
        displayingItems =new ArrayList<>( relayTeamListView.getItems());

    }

    // collapse all teams
    private void collapseAll() {
        int i = 0;
        collapsedItems.clear();  // clear the collapse status

        // Collapses every team by recording each regular header's id, then removing every leg row
        // and alternate header from the shown list in place.
        for (RelayBuilderUIModel model : relayTeamListView.getItems()) {
            if ((!model.isSwimmerItemModel() && !model.isAlternateTeam()))
                collapsedItems.add(String.valueOf(model.getId()));
        }
        while (i < relayTeamListView.getItems().size()) {
            RelayBuilderUIModel curItem = relayTeamListView.getItemAt(i);
            if ( curItem.isSwimmerItemModel() || curItem.isAlternateTeam() ){
                relayTeamListView.getItems().remove(i);
                relayTeamListView.notifyItemRangeRemoved(i, 1);

            }
            else{
               i++;
               relayTeamListView.notifyDataChanged(i);
            }


        }


        // displayingItems is copied again only after the 100 ms delayed refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relayTeamListView.refreshView();
                displayingItems = new ArrayList<>( relayTeamListView.getItems() ) ;
            }
        }, 100);
    }

    // check if team is collapsed
    private boolean isCollapsed(int teamId ) {

        // Ids are kept as strings, so the lookup converts the int.
        return collapsedItems.contains(String.valueOf(teamId));
    }

    // do the expand job
    private void expandAt(int groupPosition, RelayBuilderUIModel model){

        // For a regular header, its rows go right after it, and startIdx then places the team's
        // alternate header and rows after those. Header at 4 with four legs and one alternate:
        // legs at 5 to 8, alternate header at 9, alternate at 10.
        int startIdx = 0;
        for (Map.Entry<RelayBuilderUIModel, List<RelayBuilderUIModel>> entry : flattenItemMap.entrySet()) {
            if (!model.getTeamName().equals(entry.getKey().getTeamName())) {
                continue;

            }
            if (!model.isAlternateTeam()) {

                if (entry.getKey().isAlternateTeam()) {

                    relayTeamListView.getItems().add( groupPosition + startIdx +1, entry.getKey() );
                    relayTeamListView.getItems().addAll( groupPosition + startIdx +2, entry.getValue() );
                    relayTeamListView.notifyItemRangeInserted( groupPosition + startIdx +1, entry.getValue().size() + 1 );
                    relayTeamListView.smoothScrollToPosition(groupPosition);

                } else {
                    startIdx = entry.getValue().size();


                    relayTeamListView.getItems().addAll( groupPosition + 1, entry.getValue() );
                    relayTeamListView.notifyItemRangeInserted( groupPosition + 1, entry.getValue().size());
                    collapsedItems.remove( String.valueOf(entry.getKey().getId() ) );
                }
            } else {
                // For an alternate header, only its own alternate rows are inserted and the loop
                // stops.
                if (!entry.getKey().isAlternateTeam())
                    continue;

                relayTeamListView.getItems().addAll( groupPosition + 1, entry.getValue() );
                relayTeamListView.notifyItemRangeInserted( groupPosition + 1, entry.getValue().size() );
                relayTeamListView.smoothScrollToPosition(groupPosition);
                collapsedItems.remove( String.valueOf(entry.getKey().getId() ) );
                break;
            }

        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relayTeamListView.refreshView();
                displayingItems =new ArrayList<>( relayTeamListView.getItems());
            }
        }, 100);
    }

    // do the collapse job
    private void collapseAt(int groupPosition, RelayBuilderUIModel model){

        // Removes the rows after the header until a row of another team. A regular header removes
        // its legs, alternate header and alternates; an alternate header removes only its
        // alternate rows.
        if( !collapsedItems.contains(String.valueOf(model.getId()))) {
            collapsedItems.add(String.valueOf(model.getId()));
        }
        int i = groupPosition + 1;
        while (i < relayTeamListView.getItems().size()  ){
            RelayBuilderUIModel curItem = relayTeamListView.getItemAt(i);
            if(!curItem.getTeamName().equals(model.getTeamName()))
                break;
            if (model.isAlternateTeam() && !curItem.isAlternateTeam()) {
                i++;
                relayTeamListView.notifyDataChanged(i);
            } else {
                relayTeamListView.getItems().remove(i);
                relayTeamListView.notifyItemRangeRemoved(i, 1);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relayTeamListView.refreshView();
                displayingItems = new ArrayList<>( relayTeamListView.getItems()) ;
            }
        }, 100);
    }

    public boolean hasUnsavedData() {
        // Unsaved state is the save bar's visibility, set by onDataChanged and cleared by save,
        // discard and refresh.
        return ltSaveChanges.getVisibility() == View.VISIBLE;
    }

    /**
     * Recomputes each non-deleted team's best time from its four legs and fills the entry time
     * where none was entered by hand. It then posts the fastest time for the title, or NT when no
     * team has one.
     */
    private void resetBestTimeNavigation() {
        boolean isMedley = meetEvent.isMedleyEvent();
        int entryTimeValue = Integer.MAX_VALUE;
        String entryTimeString = ": NT";
        for (RelayBuilderUIModel item : allItems) {
            if (item.getTeam() == null || item.getTeam().isMarkAsDeleted()) continue;
            int calculatedTimeValue = calculateBestTimeValue(item, isMedley);

            String shortCourse = CacheDataManager.getCourseById(item.getTeam().getBestTimeCourse(), true).getShortCourse();
            String calculatedTimeString = UIHelper.getRaceLapTimeString(calculatedTimeValue) + shortCourse;

            item.getTeam().setBestTimeValue(calculatedTimeValue);
            item.getTeam().setBestTimeString(calculatedTimeString);

            if (calculatedTimeValue > 0) {
                if( !item.isHandedEntryTime()  && item.getTeam().getEntryTimeValue() <= 0){
                    item.getTeam().setEntryTimeValue(calculatedTimeValue);
                    item.getTeam().setEntryTimeString(calculatedTimeString);
                }

                // Using <= means a tie goes to the later team.
                if (calculatedTimeValue <= entryTimeValue) {
                    entryTimeValue = calculatedTimeValue;
                    entryTimeString = ": " + calculatedTimeString;
                }
            }
        }

        RelayEventMessage eventMessage = new RelayEventMessage();
        eventMessage.setMessage("BEST_TIME_RELAY_TITLE");
        Bundle data = eventMessage.getData();
        data.putString("EXTRA_RELAYS_BEST_TIME", entryTimeString);

        EventBus.getDefault().post(eventMessage);
    }

    private int getTotalTeamCount() {
        // Assumes flattenItemMap holds two entries per team.
        return flattenItemMap.size() / 2;   // each team has a regular and an alternate entry
    }

    /**
     * Sums the best times of the team's non-deleted leg rows, returning zero unless exactly four
     * legs have a time. Legs of 3000, 3100, 2950 and 3200 give 12250; three timed legs give 0.
     */
    private int calculateBestTimeValue(RelayBuilderUIModel relayTeam, boolean isMedley) {
        int calculatedTimeValue = 0;

        int totalMembers = 0;
        for (RelayBuilderUIModel item : allItems) {
            if (item.getTeamName().equals(relayTeam.getTeamName())
                    && !item.isAlternateTeam() && item.isSwimmerItemModel() && !item.isMarkedAsDeleted()) {
                int bestTimeValue = item.getSwimmer().getBestTimeValue(isMedley);
                if (bestTimeValue > 0) {
                    calculatedTimeValue += bestTimeValue;

                    totalMembers++;
                }
            }
        }

        if (totalMembers != 4)
            calculatedTimeValue = 0;

        return calculatedTimeValue;
    }

    /**
     * Nothing to do; data appears through showData.
     */
    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * doRefresh calls onRefreshStarted so the host can reload the teams.
     */
    public interface MeetEntriesEventDetailTeamsListViewListener extends BaseView.BaseViewListener {
        void onRefreshStarted();
    }
}
