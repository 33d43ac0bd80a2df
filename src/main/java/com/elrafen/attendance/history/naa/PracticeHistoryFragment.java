/*
 * Shows the logged-in account's members as a list and opens a member's attendance history when a
 * row is tapped. The member list is copied once when the view is created and handed to the list in
 * every onStart. The scroll offset of the enclosing NestedScrollView is saved in onDestroyView and
 * applied once in the next onStart, so returning from the detail screen keeps the user's place. A
 * tap reaches the hosting activity only if it implements IMainActivity.
 */
package com.elrafen.attendance.history.naa;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.MSBaseFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PracticeHistoryFragment extends MSBaseFragment  {
    private ViewGroup swimmerContainer;
    /**
     * Copy of the account's members made per view creation; the same list is given to the detail
     * fragment on a tap, so it can show the other members too.
     */
    private List<Member> accountMembers;
    /**
     * Set only in onDestroyView and cleared once applied in onStart, so it is non-null only
     * between leaving the view and the next start.
     */
    private PracticeListView.StateInfo stateInfo;
    /**
     * Cached ancestor of the list; reset to null when the view is destroyed so a recreated view
     * looks up its own ancestor.
     */
    private NestedScrollView nestedScrollView;
    private SwimmerListView swimmerListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied here; the
        // fragment machinery attaches the returned view.
        View root = inflater.inflate(R.layout.practice_history_fm, null);
        swimmerContainer = root.findViewById(R.id.swimmerContainer);
        accountMembers = new ArrayList<>();
        // CollectionUtils.isEmpty covers both null and empty, so an account without members leaves
        // accountMembers empty and the list shows its empty text.
        List<Member> memberList = CacheDataManager.getCurrentLoggedInAccount().getMemberList();
        if(!CollectionUtils.isEmpty(memberList))
            accountMembers.addAll(memberList);

        swimmerListView = new SwimmerListView(getContext());
        swimmerContainer.addView(swimmerListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Nested scrolling is turned off so the list does not scroll on its own; scrolling is left
        // to the outer NestedScrollView, whose offset is what gets saved and restored.
        ViewCompat.setNestedScrollingEnabled(swimmerListView, false);
        swimmerListView.setOnItemClicked(onItemClickListener);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Items are set again on every start, which also reruns the empty-result check in the
        // overridden setItems.
        if(swimmerListView != null){
            swimmerListView.setItems(accountMembers);
            if(nestedScrollView == null){
                nestedScrollView = GuiUtil.findParentViewByClass(swimmerListView, NestedScrollView.class);
            }
        }

        // The saved offset is used once: for example, scrolled to 480 px, opening a member and
        // coming back stores 480 and scrolls to (0, 480), then clears stateInfo so later starts do
        // not jump back.
        if(stateInfo != null && stateInfo.lastScrollY!= null && nestedScrollView != null){
            nestedScrollView.scrollTo(0, stateInfo.lastScrollY);
            stateInfo = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The enclosing NestedScrollView is looked up from the list's parents once per view and
        // cached; this assumes the list sits inside one, or getScrollY would fail on null.
        if(nestedScrollView == null){
            nestedScrollView =  GuiUtil.findParentViewByClass(swimmerListView, NestedScrollView.class);
        }
        // The offset is captured before the cached ancestor is dropped, because the old view
        // hierarchy is no longer used after this.
        stateInfo = new PracticeListView.StateInfo();
        stateInfo.lastScrollY = nestedScrollView.getScrollY();
        nestedScrollView = null;
    }

    /**
     * RecyclerView-backed list of Member rows with an empty view enabled; every row uses
     * SwimmerViewHolder.
     */
    private class SwimmerListView extends ModernListView<Member>{
        public SwimmerListView(Context context) {
            super(context);
        }

        public SwimmerListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return new SwimmerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_swimmer_item, null, false));
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder listItem, int itemIndex, Member data) {
            ((SwimmerViewHolder)listItem).init(data);
        }

        @Override
        protected boolean showEmptyView() {
            return true;
        }

        @Override
        public void setItems(Collection<Member> items) {
            // checkEmptyResult runs after the base class has stored the items, so it sees the new
            // count.
            super.setItems(items);
            checkEmptyResult();
        }

        @Override
        protected void setupEmptyView(View emptyView) {
            // Only a TextView empty view is styled; any other kind is left as the base class made
            // it.
            if(emptyView instanceof TextView) {
                final String text = UIHelper.getResourceString(R.string.no_active_member_to_show);
                TextView tv = (TextView) emptyView;
                tv.setText(text);
                tv.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps the size from being
                // scaled a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                OnDeckFactory.changeTypeFaceView(emptyView);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) emptyView.getLayoutParams();
                // The top margin is twice mediumGap, e.g. 8 px gives 16 px; the cast expects the
                // empty view to be laid out as a RecyclerView child.
                lp.topMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap) * 2;
            }
        }
    }

    /**
     * Binds a member to the shared attendance-history row layout; the constructor fixes visibility
     * once, hiding the location separator and the count and showing age, gender and group.
     */
    private class SwimmerViewHolder extends RecyclerView.ViewHolder {

        TextView memberName;
        TextView memberAge;
        TextView memberGender;
        TextView memberGroup;
        TextView practiceCount;
        AvatarIndicatorImageGroupView avatar;

        public SwimmerViewHolder(View itemView) {
            super(itemView);
            memberName = itemView.findViewById(R.id.txtName);
            memberAge = itemView.findViewById(R.id.txtYrs);
            memberGender = itemView.findViewById(R.id.txtGender);
            memberGroup = itemView.findViewById(R.id.txtGroup);
            practiceCount = itemView.findViewById(R.id.txtCount);
            avatar = itemView.findViewById(R.id.swimmerAvatar);
            itemView.findViewById(R.id.sepLocation).setVisibility(View.GONE);
            memberAge.setVisibility(View.VISIBLE);
            memberGender.setVisibility(View.VISIBLE);
            memberGroup.setVisibility(View.VISIBLE);
            practiceCount.setVisibility(View.GONE);
        }

        public void init(Member member){
            memberName.setText(member.getFullNameInList());
            // A roster group id with no matching option falls back to the unassigned label instead
            // of a blank.
            FilterOption group = CacheDataManager.getSelectOptions().getRosterGroupById(member.getRosterGroupID());
            memberGroup.setText(group == null ? UIHelper.getResourceString(R.string.label_unassigned) : group.getName());
            FilterOption gender = ApplicationDataManager.getGenderByIdZeroFemale(member.getGender());
            memberGender.setText(gender.getName());
            // Age is the whole number of years from the date of birth up to today, shown as plain
            // text.
            String age = String.valueOf(Utils.getYearsOldCountToDay( member.getDateOfBirth()));
            memberAge.setText(age);
            avatar.setData( member.getImageUrl(), R.color.gray, member.getDateOfBirth());
        }
    }

    /**
     * Finds the activity from the view's context; a host that is not an IMainActivity gets no
     * navigation. Otherwise it opens SwimmerAttendanceHistoryFragment for the tapped member with
     * the full member list and a menu item under the attendance-history menu. The result is false
     * on both paths.
     */
    ListView.OnItemClicked onItemClickListener = new ListView.OnItemClicked() {
        @Override
        public boolean clicked(int position, Object item) {
            BaseActivity parent = (BaseActivity) UIHelper.scanForActivity(getContext());
            IMainActivity mainActivity = parent instanceof IMainActivity?(IMainActivity) parent:null;
            if (mainActivity == null) return false;
            Member swimmer = (Member) item;
            SwimmerAttendanceHistoryFragment fragment = new SwimmerAttendanceHistoryFragment(swimmer, accountMembers);
            fragment.setTitle(UIHelper.getResourceString(R.string.title_member_of_practice));
            mainActivity.openFragment(null,
                    fragment,
                    true,
                    mainActivity.createMenuItem(
                            UIHelper.getResourceString(R.string.title_member_of_practice),
                            Constants.MENU_ITEMS.ATTENDANCE_HISTORY));
            return false;
        }
    };
}
