/*
 * Shows the kiosk check-in list with one row per member, each row embedding a KioskClassView that
 * lists that member's class attendances. The check-in callback stored here is handed to each row's
 * inner list only when the row holder is built, so it should be set before items create holders.
 * Rows get the member's first name and avatar, then the attendance list. When there are no items,
 * a centred bold message is shown.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.sestudio.ui.activities.KioskModeActivity;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collection;

public class KioskClassCalendarView extends ModernListView<KioskModeActivity.KioskClassCalendar> {
    /**
     * Copied into each row's KioskClassView in the holder constructor, so changing it later does
     * not reach holders that already exist.
     */
    private KioskClassView.InterfaceCheckInItemAttendee interfaceCheckInItemAttendee;
    public KioskClassCalendarView(Context context) {
        super(context);
    }

    public KioskClassCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterfaceCheckInItemAttendee(KioskClassView.InterfaceCheckInItemAttendee interfaceCheckInItemAttendee) {
        this.interfaceCheckInItemAttendee = interfaceCheckInItemAttendee;
    }

    @Override
    protected void setupEmptyView(View emptyView) {
        View backgroundEmptyView = emptyView;
        // Only a TextView empty view is styled; any other view is left as it is.
        if (backgroundEmptyView instanceof TextView) {
            String message = UIHelper.getResourceString(R.string.no_member_check_in_today);
            ((TextView) backgroundEmptyView).setText(message);
            ((TextView) backgroundEmptyView).setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
            ((TextView) backgroundEmptyView).setGravity(Gravity.CENTER_HORIZONTAL);
            ((TextView) backgroundEmptyView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largerFontSize));
            ((TextView) backgroundEmptyView).setTypeface(Typeface.DEFAULT_BOLD);
            OnDeckFactory.changeTypeFaceView(emptyView);
            // Requires the empty view to already carry RecyclerView.LayoutParams; any other params
            // type fails the cast.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) backgroundEmptyView.getLayoutParams();
            // Twice the medium gap, e.g. a mediumGap of 8px gives a 16px top margin.
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap) * 2;
        }

    }

    @Override
    public void setItems(Collection<KioskModeActivity.KioskClassCalendar> items) {
        super.setItems(items);
        // Runs after the new items are stored, so the empty check sees the new collection, not the
        // old one.
        checkEmptyResult();
    }

    @Override
    protected boolean showEmptyView() {
        // Always true, so this list uses the empty view set up above.
        return true;
    }


    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, KioskModeActivity.KioskClassCalendar item) {
        ((KioskAttendanceViewHolder)holder).initData(item);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Inflated with no parent, so inflate applies no parent layout params to the row root.
        return new KioskAttendanceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.kiosk_mode_class_calendar_item, null, false));

    }

    /**
     * Holder for one member row, which owns a nested KioskClassView for that member's classes.
     */
    private class KioskAttendanceViewHolder extends RecyclerView.ViewHolder{
        private ImageGroupView imgAvatar;
        private TextView txtMemberName;
        private KioskClassView kioskClassView;

        public KioskAttendanceViewHolder(View holderView) {
            super(holderView);
            imgAvatar = holderView.findViewById(R.id.img_avatar);
            txtMemberName = holderView.findViewById(R.id.txt_member_name);
            kioskClassView = holderView.findViewById(R.id.kioskClassView);
            kioskClassView.setInterfaceCheckInItemAttendee(interfaceCheckInItemAttendee);
        }

        public void initData(KioskModeActivity.KioskClassCalendar item){
            // Only the first name is shown, to keep the row short. A member missing from the cache
            // shows the first attendance's first name and the avatar of its member id.
            if (item.getMember() != null) {
                txtMemberName.setText(item.getMember().getFirstName());
                imgAvatar.setUrl(item.getMember().getImageUrl(), R.color.gray);
            } else {
                // Requires a non-empty attendance list when the member is null, because get(0) is
                // read unconditionally.
                txtMemberName.setText(item.getAttendanceList().get(0).getFirstName());
                imgAvatar.setUrl(Member.getImageUrl(item.getMemberId()), R.color.gray);
            }
            // The nested list rebinds all of this member's classes from the attendance list.
            kioskClassView.setItems(item.getAttendanceList());

        }
    }
}
