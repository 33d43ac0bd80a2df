/*
 * Lists an account's members with a member count, plus an add-member button shown only to super
 * users. show sets the add button's visibility. showMemberList then makes sure the "ama-members"
 * data-view specification is loaded, fetching it and calling itself again if it is missing, before
 * it requests the account's members. Each response rebuilds the rows sorted by name, skips
 * lesson-only members, stores the converted members on the account and its detail, and updates the
 * count. Tapping a row forwards the member to the listener when that listener is an
 * AccountContactInfoListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.AccountContactInfoMemberItemBinding;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.List;

public class AccountMembersView extends PersonInfoView {
    private LinearLayout ltAccountMembers;
    private ODTextView txtMemberCount;
    private View icnAddMember;

    public AccountMembersView(Context context) {
        super(context);
    }

    public AccountMembersView(Context context, Person person) {
        super(context, person);
    }

    @Override
    public View inflateContentView(Context ctx, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.account_members_view, this);
        ltAccountMembers = (LinearLayout) v.findViewById(R.id.ltAccountMembers);
        txtMemberCount = (ODTextView) v.findViewById(R.id.txtMemberCount);

        icnAddMember = v.findViewById(R.id.icnAddMember);
        if (icnAddMember != null) {
            // Opens the add-member screen through the main activity for the current account, with
            // ADD_MEMBER_REQUEST_CODE as the request code.
            icnAddMember.setOnClickListener(v1 -> CoreAppService.getInstance().getMainActivity().showAddMemberView(Constants.ADD_MEMBER_REQUEST_CODE, getAccount()));
        }
        return v;
    }

    @Override
    public void show() {
        // Runs before the account check, so the add button is updated even when no account is set.
        UIHelper.setGoneView(icnAddMember, !CacheDataManager.isSuperUser());

        if (getAccount() == null) return;
        showMemberList(getAccount().getDetailInfo());
    }

    private void showMemberList(AccountDetail detail) {
        if (!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-members")) {
            // Load the member view specification first, then render the list
            DataViewManager.getSpecification("ama-members", new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(DataTableViewSpecification data) {
                    // On this second call the spec is found in the map, so the members are
                    // fetched. onError is empty, so a failed load leaves the list as it was, with
                    // no retry.
                    showMemberList(detail);
                }

                @Override
                public void onError(String message) {
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
            // Returns so members are requested only once the spec exists, because
            // createMemberListItem reads it from the map.
            return;
        }

        // getAccount() is read here and again inside the callback, so an account must still be set
        // when the response arrives.
        UserDataManager.getDataViewMembersByAccountId(getAccount().getId(),
                new BaseDataManager.DataManagerListener<List<MemberDetail>>(){
            @Override
            public void onPrepare() {}

            @Override
            public void onResponse(List<MemberDetail> data) {
                // Clears the old rows first, so repeated show calls don't stack duplicate rows.
                ltAccountMembers.removeAllViews();

                // Every MemberDetail is converted before filtering, so the stored member lists
                // include lesson-only members even though they get no row.
                List<Member> memberDetails = Collections.transfer(data, obj-> Member.create(obj));
                int membersCount = 0;
                // With an empty response the list stays empty, the account's member lists are not
                // updated, and the count shows 0.
                if (data.size() > 0) {
                    // Sorts by name without regard to case. For example, "adams", "Baker",
                    // "carter" stay in that order, whereas a plain compareTo would put "Baker"
                    // first because uppercase letters sort before lowercase.
                    java.util.Collections.sort(memberDetails, (left, right) -> left.getFullNameInList()
                            .toLowerCase().compareTo(right.getFullNameInList().toLowerCase()));
                    for (Member member : memberDetails) {
                        if (member.isLessonOnlyAccountMember()) {
                            continue;
                        }
                        ltAccountMembers.addView(createMemberListItem(member));
                        // Counts only the rows actually added. For example, 5 members with 2
                        // lesson-only gives 3 rows and a count of 3.
                        membersCount++;
                    }

                    getAccount().setMemberList(memberDetails);
                    getAccount().getDetailInfo().setMemberList(memberDetails);
                }
                txtMemberCount.setText(String.valueOf(membersCount));
            }

            @Override
            public void onError(String message) {}
        },  BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    protected int getListItemResource() {
        return R.layout.account_contact_info_member_item;
    }

    /**
     * Builds one detached row, filled from the "ama-members" spec; the caller adds it to
     * ltAccountMembers.
     */
    private View createMemberListItem(final Member member) {
        AccountContactInfoMemberItemBinding memberItemBinding = AccountContactInfoMemberItemBinding.inflate(LayoutInflater.from(getContext()), null, false);

        memberItemBinding.swimmerAvatar.setTag(R.id.tag_extra, getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
        memberItemBinding.swimmerAvatar.setBirthDay(null);

        DataTableViewSpecification amaMemberViewSpecification =
                DataViewManager.getDataTableViewSpecificationMap().get("ama-members");

        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), memberItemBinding.getRoot(), member,
                amaMemberViewSpecification, null);

        // The group, years and gender labels are hidden when the spec left them empty. The status
        // text is recoloured from its own text only when it shows a value.
        memberItemBinding.txtGroup.setVisibility(hasDisplayedValue(memberItemBinding.txtGroup) ? View.VISIBLE : View.GONE);

        if (hasDisplayedValue(memberItemBinding.txtStatus)) {
            memberItemBinding.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), memberItemBinding.txtStatus.getText() + ""));
        }

        memberItemBinding.txtYrs.setVisibility(hasDisplayedValue(memberItemBinding.txtYrs) ? View.VISIBLE : View.GONE);
        memberItemBinding.txtGender.setVisibility(hasDisplayedValue(memberItemBinding.txtGender) ? View.VISIBLE : View.GONE);
        CacheDataManager.getMemberById(member.getId());
        memberItemBinding.getRoot().setOnClickListener(v -> {
            // The listener is looked up when the tap happens, so a listener set after the row was
            // built still receives the member.
            UIHelper.onRippleControlClicked(()->{
                if (getMemberListListener() != null) {
                    getMemberListListener().onMemberSelected(member);
                }
            });
        });

        displayUSASLogoAndJoinedDate(memberItemBinding, member);

        // Hook called last, after all the standard rendering, so a subclass can adjust the
        // finished row; it does nothing here.
        postCheckRenderMemberItem(memberItemBinding);

        return memberItemBinding.getRoot();
    }

    protected void postCheckRenderMemberItem(AccountContactInfoMemberItemBinding memberItemBinding) {
    }

    /**
     * Returns null for any other listener type, in which case row taps do nothing.
     */
    public AccountContactInfoView.AccountContactInfoListener getMemberListListener() {
        if (super.getListener() instanceof AccountContactInfoView.AccountContactInfoListener) {
            return  (AccountContactInfoView.AccountContactInfoListener)super.getListener() ;
        }
        return null;
    }

    /**
     * When dt_last_reg_gen is a hidden field, the USAS group is hidden and no status is set.
     * Otherwise the group's visibility follows allowDisplayingUSASMemberInfo, and the status is
     * filled in even when the group is hidden.
     */
    private void displayUSASLogoAndJoinedDate(AccountContactInfoMemberItemBinding memberItemBinding, Member member) {
        if (member.isHiddenField("dt_last_reg_gen")) {
            UIHelper.setVisible(memberItemBinding.llUSASGroup, false);
            return;
        }
        boolean allowShowingUSASInfo = CacheDataManager.allowDisplayingUSASMemberInfo();
        UIHelper.setVisible(memberItemBinding.llUSASGroup, allowShowingUSASInfo);
        memberItemBinding.usasStatusView.setUSASStatus(member.getUSASRegStatus());
    }

    @Override
    public void setTitle(String value) {
    }
}
