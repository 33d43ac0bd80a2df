/*
 * Lists the logged-in account's members as swimmers and opens a swimmer's attendance history when
 * one is tapped. onCreateView copies the account's members into accountMembers and adds a
 * SwimmerListView to the swimmer container. onStart loads the members into the list and restores
 * the scroll offset that onDestroyView saved from the enclosing NestedScrollView.
 * SwimmerViewHolder binds each row from a member's name, roster group, gender, age and avatar.
 */
package com.elrafen.mainset.ui.fragments;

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

import com.elrafen.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.PracticeListView;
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

public class PracticeHistoryFragment extends BaseFragment {
    private ViewGroup swimmerContainer;
    private SwimmerListView swimmerListView;
    private List<Member> accountMembers;
    private PracticeListView.StateInfo stateInfo;
    private NestedScrollView nestedScrollView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_history_fm, null);
        swimmerContainer = view.findViewById(R.id.swimmerContainer);
        // A fresh list is built each time the view is created. A null or empty member collection
        // leaves it empty, and the list then shows its empty message.
        accountMembers = new ArrayList<>();
        Collection<Member> members = CacheDataManager.getCurrentLoggedInAccount().getMemberList();
        if (!CollectionUtils.isEmpty(members))
            accountMembers.addAll(members);
        swimmerListView = new SwimmerListView(getContext());
        swimmerContainer.addView(swimmerListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Nested scrolling is turned off on the list, so the enclosing NestedScrollView, whose
        // offset is saved and restored here, does the scrolling.
        ViewCompat.setNestedScrollingEnabled(swimmerListView, false);
        swimmerListView.setOnItemClicked(onItemClickListener);
        return view;
    }

    /**
     * Opens SwimmerAttendanceHistoryFragment for the tapped member, together with all account
     * members, through the hosting activity as an IMainActivity. If the activity is not one,
     * nothing opens. Both paths return false.
     */
    ListView.OnItemClicked onItemClickListener = new ListView.OnItemClicked() {
        @Override
        public boolean clicked(int index, Object object) {
            BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
            IMainActivity mainActivity = null;
            if (activity instanceof IMainActivity) {
                mainActivity = (IMainActivity) activity;
            }
            if( mainActivity == null) {
                return false;
            }

            Member selectMember = (Member) object;
            SwimmerAttendanceHistoryFragment fragment = new SwimmerAttendanceHistoryFragment(selectMember, accountMembers);
            fragment.setTitle(UIHelper.getResourceString(R.string.title_swimmers_practice));
            mainActivity.openFragment(null, fragment, true, mainActivity.createMenuItem(UIHelper.getResourceString(R.string.title_swimmers_practice)
                    , Constants.MENU_ITEMS.ATTENDANCE_HISTORY));
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The enclosing NestedScrollView is looked up from the list view's parents when onStart
        // did not find it.
        if(nestedScrollView == null){
            nestedScrollView = GuiUtil.findParentViewByClass(swimmerListView, NestedScrollView.class);
        }
        // Saves the scroll offset in a new StateInfo, then drops the scroll view reference so the
        // next onStart looks it up again in the recreated view tree.
        stateInfo = new PracticeListView.StateInfo();
        stateInfo.lastScrollY = nestedScrollView.getScrollY();
        nestedScrollView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(swimmerListView != null) {
            // Items are set again on every start, so the list matches accountMembers.
            swimmerListView.setItems(accountMembers);
            if(nestedScrollView == null){
                nestedScrollView = GuiUtil.findParentViewByClass(swimmerListView, NestedScrollView.class);
            }
        }
        // The saved offset is applied once and then cleared. If no scroll view is found, the state
        // is kept for a later start.
        if(stateInfo != null && stateInfo.lastScrollY != null){
            if(nestedScrollView != null){
                nestedScrollView.scrollTo(0, stateInfo.lastScrollY);
                stateInfo = null;
            }
        }
    }

    /**
     * Row holder: hides the location separator and the practice count, and shows age, gender and
     * group.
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
            this.memberName = itemView.findViewById(R.id.txtName);
            this.memberAge = itemView.findViewById(R.id.txtYrs);
            this.memberGender = itemView.findViewById(R.id.txtGender);
            this.memberGroup = itemView.findViewById(R.id.txtGroup);
            this.practiceCount = itemView.findViewById(R.id.txtCount);
            this.avatar = itemView.findViewById(R.id.swimmerAvatar);
            itemView.findViewById(R.id.sepLocation).setVisibility(View.GONE);
            this.memberAge.setVisibility(View.VISIBLE);
            this.memberGender.setVisibility(View.VISIBLE);
            this.memberGroup.setVisibility(View.VISIBLE);
            this.practiceCount.setVisibility(View.GONE);
        }

        public void init(Member member){
            memberName.setText(member.getFullNameInList());
            //update group
            FilterOption rosterGroup = CacheDataManager.getSelectOptions().getRoster(member.getRosterGroupID());
            // A member whose roster group is not found shows the unassigned label.
            String rosterGroupName = rosterGroup == null ? UIHelper.getResourceString(R.string.label_unassigned) : rosterGroup.getName();
            memberGroup.setText(rosterGroupName);

            //update gender
            FilterOption genderByIdZeroFemale = ApplicationDataManager.getGenderByIdZeroFemale(member.getGender());
            memberGender.setText(genderByIdZeroFemale.getName());

            //update age
            String yearOldStr = String.valueOf(Utils.getYearsOldCountToDay(member.getDateOfBirth()));
            memberAge.setText(yearOldStr);

            avatar.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth());
        }

    }

    private class SwimmerListView extends ModernListView<Member> {

        public SwimmerListView(Context context) {
            super(context);
        }

        public SwimmerListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int position) {
            // Rows are inflated with no parent, so the layout params on the item layout's root are
            // not applied.
            return new SwimmerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_swimmer_item, null, false));
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, Member item) {
            SwimmerViewHolder swimmerViewHolder = (SwimmerViewHolder) viewHolder;
            swimmerViewHolder.init(item);
        }

        @Override
        protected void setupEmptyView(View emptyView) {
            // Only a TextView empty view is styled: centered grey text at the large font size,
            // with a top margin of twice the medium gap. Its layout params are cast to
            // RecyclerView.LayoutParams, so it must already carry them.
            if (emptyView instanceof TextView) {
                TextView textView = ((TextView) emptyView);
                String emptyText = UIHelper.getResourceString(R.string.no_active_swimmer_to_show);
                textView.setText(emptyText);
                textView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
                textView.setGravity(Gravity.CENTER);
                // getDimensionPixelSize returns pixels, hence COMPLEX_UNIT_PX when setting the
                // size.
                float textSize = getResources().getDimensionPixelSize(R.dimen.largeFontSize);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                OnDeckFactory.changeTypeFaceView(emptyView);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) emptyView.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap)*2;
            }
        }

        @Override
        public void setItems(Collection<Member> items) {
            // After the items are replaced, checkEmptyResult decides whether the empty view shows;
            // showEmptyView returning true enables it.
            super.setItems(items);
            checkEmptyResult();
        }

        @Override
        protected boolean showEmptyView() {
            return true;
        }
    }
}
