/*
 * Dashboard tile list for this app variant. It maps each tile type id to its view holder, limits
 * drag-and-drop for the dress code tile, and receives the feedback tile's callbacks. It also keeps
 * the stored tile order in step when the user reorders tiles. After the superclass applies a move,
 * onItemsOrderChanged finds the two affected tiles in the settings list and shifts their index
 * values. It then either hands the list to a registered reorder listener or saves it itself
 * through ApplicationDataManager.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.ui.view.HomeDashboardFeedbackViewHolder;
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.DashboardSettingModel;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;
import com.elrafen.sestudio.dashboard.ui.view.upcomingsession.HomeDashboardMyUpcomingSessionsViewHolder;
import com.elrafen.sestudio.dashboard.ui.view.usaswimming.HomeDashboardUSASwimmingViewHolder;

import java.util.List;

public class GMVerticalHomeDashboardListView extends VerticalHomeDashboardListView implements ProvideFeedBackView.ProvideFeedbackInterface {

    public GMVerticalHomeDashboardListView(Context context) {
        super(context);
    }

    public GMVerticalHomeDashboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GMVerticalHomeDashboardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int type) {
        // Type ids not listed here fall through to the superclass mapping.
        switch (type) {
            case HomeDashboardType.ATTENDANCE_ID:
                return new HomeDashboardAttendanceViewHolder(getContext());
            case HomeDashboardType.CLASSES_ID:
                return new HomeDashboardMyUpcomingSessionsViewHolder(getContext());
            case HomeDashboardType.MY_MEMBER_SIZES_ID:
                return new HomeDashboardMemberSizesViewHolder(getContext());
            case HomeDashboardType.MY_DRESS_CODE_ID:
                return new HomeDashboardDressCodeViewHolder(getContext());
            case HomeDashboardType.USA_SWIMMING_ID:
                return new HomeDashboardUSASwimmingViewHolder(getContext());
            case HomeDashboardType.BUSINESS_PUBLISHER_ID:
                return new HomeDashboardBusinessPublisherViewHolder(getContext());
            case HomeDashboardType.BOOKING_MNG_ID:
                return new HomeDashboardBookingManagementViewHolder(getContext());
            case HomeDashboardType.COOL_TOOLS_ID:
                return new HomeDashboardCoolToolsViewHolder(getContext());
            case HomeDashboardType.POS_ID:
                return new KHomeDashboardPOSViewHolder(getContext());
            case HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT_ID:
                return new HomeDashboardClassAttendanceViewHolder(getContext());
            case HomeDashboardType.SOCIAL_ID:
                return new HomeDashboardSocialViewHolder(getContext());
            case HomeDashboardType.FEEDBACK_ID:
                HomeDashboardFeedbackViewHolder holder = new HomeDashboardFeedbackViewHolder(getContext());
                // The feedback holder reports back through this list, which implements
                // ProvideFeedbackInterface, so the end and hide callbacks below act on this list's
                // feedback tile.
                holder.setAnInterface(this);
                return holder;
        }
        return super.getListItemHolder(type);
    }

    @Override
    public void endFlowProvideFeedback() {
        // Rebinds the feedback tile at its current position so it can show its finished state.
        notifyDataChanged(getPositionFromHomeDashboardTypeId(HomeDashboardType.FEEDBACK_ID));

    }

    @Override
    public void hideFeedback() {
        // Removes the feedback tile and stores a dismissed flag under the key built by
        // ProvideFeedBackView, so the choice is persisted.
        removePositionHomeDashboard(getPositionFromHomeDashboardTypeId(HomeDashboardType.FEEDBACK_ID));
        PersistenceManager.putBoolean(ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), true);
    }

    @Override
    protected boolean canDropOver(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        switch (target.getItemViewType()) {
            // For NAA users the dress code tile cannot be a drop target; all other cases use the
            // superclass rule.
            case HomeDashboardType.MY_DRESS_CODE_ID:
                return !CacheDataManager.isNAAUser();
        }
        return super.canDropOver(current, target);
    }

    @Override
    protected int getMovementFlags(RecyclerView.ViewHolder viewHolder, int defaultMovement) {
        switch (viewHolder.getItemViewType()) {
            case HomeDashboardType.MY_DRESS_CODE_ID:
                // Returning 0 movement flags makes the dress code tile undraggable for NAA users.
                return CacheDataManager.isNAAUser() ? 0 : super.getMovementFlags(viewHolder, defaultMovement);
        }
        return super.getMovementFlags(viewHolder, defaultMovement);
    }

    /**
     * When set, this listener receives the updated settings list in place of the save steps at the
     * end of onItemsOrderChanged.
     */
    private GMVerticalReorderListener reorderListener;
    public void setReorderListener(GMVerticalReorderListener reorderListener) {
        this.reorderListener = reorderListener;
    }

    @Override
    protected void onItemsOrderChanged(View view, int fromPos, int toPos) {
        super.onItemsOrderChanged(view, fromPos, toPos);

        List<DashboardSettingModel> listDashboardSettingModel = ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsModelList();
        DashboardSettingModel settingModelFrom = null;

        // The tiles are read after super has applied the move: the moved tile is at toPos and the
        // tile that was at toPos sits next to it, on the side the move came from.
        HomeDashboardObject tmpFrom = (HomeDashboardObject) getItemAt(fromPos < toPos ? toPos - 1 : (fromPos > toPos ? toPos + 1 : fromPos));
        // tmpTo is the moved tile, now at toPos. When fromPos equals toPos, both reads return the
        // same tile.
        HomeDashboardObject tmpTo = (HomeDashboardObject) getItemAt(toPos);

        int processFrom = 0;
        int processTo = 0;

        // Finds the last settings entry whose type matches each tile. A type with no match leaves
        // its position at 0.
        for (int i = 0; i < listDashboardSettingModel.size(); i++) {
            DashboardSettingModel itemSetting = listDashboardSettingModel.get(i);

            if (itemSetting.getType() == tmpFrom.getType()) {
                processFrom = i;
            }

            if (itemSetting.getType() == tmpTo.getType()) {
                processTo = i;
            }
        }

        // Only index values change, not list order. For example, with entries A0 B1 C2 D3,
        // processFrom 1 and processTo 3 give D index 1, then B 2 and C 3, so the result is A0 D1
        // B2 C3.
        if (processFrom < processTo) {
            //set index for target
            settingModelFrom = listDashboardSettingModel.get(processTo);
            settingModelFrom.setIndex(listDashboardSettingModel.get(processFrom).getIndex());

            //plus index for items from processFrom up to processTo
            for (int i = processFrom; i < processTo; i++) {
                settingModelFrom = listDashboardSettingModel.get(i);
                settingModelFrom.setIndex(settingModelFrom.getIndex() + 1);
            }
        } else {

            //set index for target
            settingModelFrom = listDashboardSettingModel.get(processTo );
            settingModelFrom.setIndex(listDashboardSettingModel.get(processFrom).getIndex());

            //minus index for items after processTo up to processFrom
            for (int i = processTo + 1; i <= processFrom; i++) {
                settingModelFrom = listDashboardSettingModel.get(i);
                settingModelFrom.setIndex(settingModelFrom.getIndex() - 1);
            }

        }
        // A registered listener takes over persistence; the return skips the local save.
        if (reorderListener != null) {
            reorderListener.onItemsOrderChanged(fromPos, toPos, listDashboardSettingModel);
            return;
        }
        // Stores the adjusted list, lets the settings model update its tile order, then persists
        // the whole model under the "AppSettingsPrivacy" key.
        ApplicationDataManager.AppSettingsPrivacyModel.setDashboardSettingsModelList(listDashboardSettingModel);
        ApplicationDataManager.AppSettingsPrivacyModel.updateTileOrder();
        ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", ApplicationDataManager.AppSettingsPrivacyModel);
    }

    /**
     * Receives the move positions and the list with adjusted index values; it becomes responsible
     * for saving that list.
     */
    public interface GMVerticalReorderListener {
        void onItemsOrderChanged(int fromPos, int toPos, List<DashboardSettingModel> listDashboardSettingModel);
    }
}
