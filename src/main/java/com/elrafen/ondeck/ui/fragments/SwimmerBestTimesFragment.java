/*
 * Shows the best times of one swimmer, chosen from a list passed in the arguments, under a header
 * that moves between swimmers. readArguments takes the preselected swimmer and the list from a
 * serialized UIObjectList, and isMissingData falls back to the first swimmer or backs out when
 * there is nobody to show. loadSavedView, viewWithSuccessResult and restoreViewState all call
 * displayBestTimes, which gives the list to the navigator and moves it to the selected swimmer.
 * The navigator then rebuilds the header and asks MemberBestTimesView for that swimmer's times.
 * Header fields are shown only when the renderer tagged them with a displayable code, and the list
 * view's state is saved in onDestroyView and reapplied after onStart.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.views.PracticeListView;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.MemberBestTimesView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SwimmerBestTimesFragment extends BaseFragment
		implements BaseView.BaseViewListener, MemberBestTimesView.MemberBestTimesViewListener {
	private MemberBestTimesView memberBestTimesView;
	private MeetSwimmerCount selectedSwimmer;
	private List<MeetSwimmerCount> swimmers;
	private SimpleNavigationView<MeetSwimmerCount> swimmerNavigator;
	/**
	 * Header info view, inflated afresh on each showHeaderContentView call; it stays null until
	 * the navigator first shows a header, and showDataNavigation does nothing while it is null.
	 */
	private ViewGroup swimmerInfoHolder = null;
	/**
	 * These views point into the current swimmerInfoHolder and are replaced each time it is
	 * inflated again.
	 */
	private RelativeLayout ltAvatar;
	private TextView txtMemberName;
	private TextView txtYearsOld;
	private TextView txtGender;
	private TextView txtRosterGroup;
	private TextView txtLocation;
	private TextView txtMemberStatus;
	private TextView txtMemberDOB;
	private TextView txtJoinedDate;
	private View logoUSAS;
	private View sepStatus;

	/**
	 * State taken from memberBestTimesView when the view is destroyed; it outlives the view so the
	 * recreated list can be restored in onStart, and is then cleared so it is applied only once.
	 */
	private PracticeListView.StateInfo stateInfo;


	public SwimmerBestTimesFragment() {
		viewName = SwimmerBestTimesFragment.class.getSimpleName();
		// The same spec key is used in showDataNavigation to render the header fields.
		savedViewSpecId = "ama-members";
	}

	@Override
	public void readArguments() {
		// The arguments must hold a UIObjectList under "Swimmers": getObject is the preselected
		// swimmer and getObjects the list, which is copied into a new ArrayList.
		UIObjectList swimmerList = (UIObjectList) getArguments().getSerializable("Swimmers");
		this.selectedSwimmer = (MeetSwimmerCount) swimmerList.getObject();
		this.swimmers = new ArrayList<>(swimmerList.getObjects());
	}

	@Override
	public void onDestroyView() {
		// The view is null if onCreateView never ran, so state is saved only when it exists.
		if(this.memberBestTimesView != null){
			stateInfo = this.memberBestTimesView.getStateInfo();
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.swimmer_best_times_fm, container, false);
		this.initUIControls(rootView);
		// The sort popup lives in a container of the fragment layout, not inside the best-times
		// view.
		this.memberBestTimesView.setSortPopupContainer((LinearLayout) rootView.findViewById(R.id.ltSortActionContainer));
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void initUIControls(View rootView) {
		super.initUIControls(rootView);
		this.memberBestTimesView = (MemberBestTimesView) rootView.findViewById(R.id.memberBestTimesView);
		this.memberBestTimesView.setListener(this);
		// When a swimmer becomes current, this navigator rebuilds the header, and onNavigateTo
		// keeps selectedSwimmer in step with the swimmer shown.
		this.swimmerNavigator = new SimpleNavigationView<MeetSwimmerCount>(getContext()) {
			@Override
			protected void showHeaderContentView(MeetSwimmerCount currentItem, LinearLayout contentView) {
				ViewGroup middleContentView = (ViewGroup) contentView.findViewById(R.id.middleContentView);
				// The info item is inflated only when the header has a middle slot; otherwise the
				// fields keep the references from the previous call.
				if (middleContentView != null) {
					middleContentView.removeAllViews();
					swimmerInfoHolder = (ViewGroup) LayoutInflater.from(SwimmerBestTimesFragment.this.getContext()).inflate(R.layout.member_detail_info_item, null);
					txtYearsOld = swimmerInfoHolder.findViewById(R.id.txtYearsOld);
					txtGender = swimmerInfoHolder.findViewById(R.id.txtSwimmerGender);
					txtMemberName = swimmerInfoHolder.findViewById(R.id.txtMemberName);
					txtYearsOld = swimmerInfoHolder.findViewById(R.id.txtYearsOld);
					txtGender = swimmerInfoHolder.findViewById(R.id.txtGender);
					txtRosterGroup = swimmerInfoHolder.findViewById(R.id.txtRosterGroup);
					txtLocation = swimmerInfoHolder.findViewById(R.id.txtLocation);
					txtMemberStatus = swimmerInfoHolder.findViewById(R.id.txtMemberStatus);
					txtJoinedDate = swimmerInfoHolder.findViewById(R.id.txtJoinedDate);
					txtMemberDOB = swimmerInfoHolder.findViewById(R.id.txtMemberDOB);
					ltAvatar = swimmerInfoHolder.findViewById(R.id.ltAvatar);
					logoUSAS = swimmerInfoHolder.findViewById(R.id.logoUSAS);
					sepStatus = swimmerInfoHolder.findViewById(R.id.sepStatus);
					// The date-of-birth text stays hidden in the header, but displayMemberAvatar
					// still reads its tag to decide whether the avatar gets a birthday.
					swimmerInfoHolder.findViewById(R.id.txtMemberDOB).setVisibility(View.GONE);
					middleContentView.addView(swimmerInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				txtMemberName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(R.dimen.largerFontSize));
				// Wrap-content params replace those from the inflated layout for these four
				// fields.
				txtYearsOld.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				txtGender.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				txtRosterGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				txtLocation.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				showDataNavigation(currentItem);
			}

			@Override
			protected void onNavigateTo(int index, MeetSwimmerCount item) {
				// Keeping this in step means a later displayBestTimes, for example from
				// restoreViewState, returns to the last swimmer shown rather than the first one
				// passed in.
				selectedSwimmer = item;
				memberBestTimesView.showData(item);
			}
		};
		ViewGroup swimmerNavigatorHolder = (ViewGroup) rootView.findViewById(R.id.ltNavigation);
		// Without an ltNavigation container the navigator is created but never added to the view
		// tree.
		if (swimmerNavigatorHolder != null) {
			swimmerNavigatorHolder.addView(this.swimmerNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	/**
	 * True only for a non-empty String tag other than Constants.HIDDEN_CODE: a null tag, "" or
	 * HIDDEN_CODE gives false, and any other string gives true.
	 */
	protected boolean hasDisplayedValue(View textView) {
		Object tag = textView.getTag(R.id.tag_data);
		if (tag == null) {
			return false;
		}
		String code = (String) textView.getTag(R.id.tag_data);
		return (!Constants.HIDDEN_CODE.equals(code)) && (!TextUtils.isEmpty(code));
	}
	@Override
	public boolean isMissingData() {
		// With no preselected swimmer it falls back to the first in the list; only a null or empty
		// list sends the host back and reports the data as missing.
		if (this.selectedSwimmer == null) {
			if (this.swimmers == null || this.swimmers.size() == 0) {
				getHostActivity().onBackPressed();
				return true;
			}
			this.selectedSwimmer = this.swimmers.get(0);
		}
		return false;
	}

	private void displayBestTimes() {
		if (swimmerNavigator != null) {
			// A null list reaches the navigator as an empty one.
			swimmerNavigator.setItems(swimmers == null ? new ArrayList<>() : swimmers);
			swimmerNavigator.navigateTo(selectedSwimmer);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The restore is posted, so it runs on a later pass of the main thread instead of inside
		// onStart; clearing stateInfo afterwards stops a later onStart from applying it again.
		if(this.memberBestTimesView != null && this.stateInfo != null){
			this.memberBestTimesView.post(new Runnable() {
				@Override
				public void run() {
					memberBestTimesView.restoreFromState(stateInfo);
					stateInfo = null;
				}
			});
		}
	}

	@Override
	protected void loadSavedView() {
		// No saved views are fetched; an empty list is passed straight on, so display goes ahead
		// at once.
		onAllSavedViewsLoaded(new ArrayList<>());
	}

	@Override
	protected void onAllSavedViewsLoaded(List<SavedView> allSavedViews) {
		displayBestTimes();
	}

	@Override
	public void viewWithSuccessResult() {
		displayBestTimes();
	}

	@Override
	public void restoreViewState() {
		displayBestTimes();
	}

	@Override
	public boolean handleBackPressed() {
		BaseActivity.getInstance().backToParent(0,0,null);
		return true;
	}

	@Override
	public void displayWaitingMessage(String message) {
		displayWaitingScreen(message);
	}

	@Override
	public void dismissWaitingMessage() {
		dismissWaitingScreen();
	}

	@Override
	public void onMemberInfoLoaded() {
		// Renders the header again for the navigator's current item once the best-times view
		// reports member info, because the member may have been missing when the header was first
		// built.
		showDataNavigation(swimmerNavigator.getCurrentItem());
	}
	/**
	 * Returns early until the header is inflated or while the item has no member. Otherwise it
	 * renders the member through the "ama-members" spec, which tags each field, and hides roster
	 * group, location, age and gender when their tags hold no displayable value. It then sets the
	 * status colour, the avatar and the logo with the joined date.
	 */
	private void showDataNavigation(MeetSwimmerCount currentItem) {
		if (swimmerInfoHolder != null) {

			if (currentItem.getMember(false) == null) {
				return;
			}

			// The renderer's tags on each field are what hasDisplayedValue reads just below, so
			// this call must come first.
			DataViewSpecificationUIRenderer
					.displayAMAValues(getContext(), swimmerInfoHolder, currentItem.getMember(),
							DataViewManager.getDataTableViewSpecificationMap()
									.get("ama-members"), null);
			txtRosterGroup.setVisibility(hasDisplayedValue(txtRosterGroup) ? View.VISIBLE : View.GONE);
			txtLocation.setVisibility(hasDisplayedValue(txtLocation) ? View.VISIBLE : View.GONE);
			txtYearsOld.setVisibility(hasDisplayedValue(txtYearsOld) ? View.VISIBLE : View.GONE);
			txtGender.setVisibility(hasDisplayedValue(txtGender) ? View.VISIBLE : View.GONE);
			FilterOption statusOption = CacheDataManager.getSelectOptions().getMemberStatusById(currentItem.getMemberStatus());
			// The colour is chosen from the name of the status option whose id matches the item's
			// member status.
			txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), statusOption.getName()));
			displayMemberAvatar(currentItem.getMemberId(),
					Member.getImageUrl(currentItem.getMemberId(), getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size)),
					currentItem.getMember().getDateOfBirth());
			displayUSASLogoAndJoinedDate(currentItem.getMember());
		}
	}

	/**
	 * An AvatarIndicatorImageGroupView already at index 0 of ltAvatar is reused, so edit mode is
	 * decided only when the view is first created. The birthday and the provider are set on every
	 * call so they follow the current swimmer.
	 */
	private void displayMemberAvatar(int memberId, String imageUrl, Date dob) {
		AvatarIndicatorImageGroupView avatarImageGroupView;
		if (this.ltAvatar.getChildCount() > 0 && this.ltAvatar.getChildAt(0) instanceof AvatarIndicatorImageGroupView) {
			avatarImageGroupView = (AvatarIndicatorImageGroupView) this.ltAvatar.getChildAt(0);
		} else {
			// && binds tighter than ||, so this means superuser, or else a non-NAA user to whom
			// the member is attached. A superuser always gets edit mode; a non-superuser NAA user
			// never does.
			boolean isEditMode = CacheDataManager.isSuperUser() || !CacheDataManager.isNAAUser()  && CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(memberId);
			ltAvatar.removeAllViews();
			avatarImageGroupView = new AvatarIndicatorImageGroupView(getActivity());
			avatarImageGroupView.setEditModeFireWhenClickOnAvatar(isEditMode);
			avatarImageGroupView.setEditMode(isEditMode);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			ltAvatar.addView(avatarImageGroupView, 0, layoutParams);
		}
		// The birthday is passed only when the date-of-birth field carries a displayable value;
		// otherwise it is null.
		avatarImageGroupView.setBirthDay(hasDisplayedValue(txtMemberDOB) ? dob : null);
		// The provider captures the memberId and imageUrl of this call, so reusing the avatar view
		// for another swimmer needs a new provider.
		avatarImageGroupView.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {
			@Override
			public String avatarUrl() {
				return imageUrl;
			}

			@Override
			public void removeAvatar() {
				ServiceFactory.get(IUserService.class).deleteMemberAvatar(memberId);
			}

			@Override
			public String uploadAvatar(File file) {
				// The file is decoded only to get its width and height for the upload; if it
				// cannot be decoded, null is returned and nothing is uploaded.
				Bitmap cameraBitmap = BitmapFactory.decodeFile(file.getPath());
				if(cameraBitmap == null){
					return null;
				}
				ServiceFactory.get(IMediaService.class).uploadMemberAvatar(memberId, cameraBitmap.getWidth(), cameraBitmap.getHeight(), file);
				// It returns the URL computed before the upload, not one reported by the media
				// service.
				return avatarUrl();
			}

			@Override
			public Uri originalBitmap() {
				return null;
			}
		});
	}
	/**
	 * If the member hides "dt_last_reg_gen", the logo, separator and joined date are all hidden.
	 * Otherwise the logo uses the active image only when the member is active and the last
	 * registration date passes UserDataManager's check. Visibility of all three follows
	 * allowDisplayingUSASMemberInfo, and the joined date is dark gray when active and light gray
	 * when not.
	 */
	private void displayUSASLogoAndJoinedDate(Member member) {
		if(member.isHiddenField("dt_last_reg_gen")){
			logoUSAS.setVisibility(View.GONE);
			sepStatus.setVisibility(View.GONE);
			txtJoinedDate.setVisibility(View.GONE);
			return;
		}
		String lastRegGeneratedDate = member.getMemberDetailInfo().getLastRegGeneratedDate();

		boolean isUSASActiveMember = member.isActive() && UserDataManager.isUSASActiveMember(lastRegGeneratedDate);
		UIHelper.setImageBackground(logoUSAS, UIHelper.getDrawable(getContext(),
				isUSASActiveMember ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));

		boolean allowDisplayingUSASMemberInfo = CacheDataManager.allowDisplayingUSASMemberInfo();
		logoUSAS.setVisibility(allowDisplayingUSASMemberInfo ? View.VISIBLE : View.GONE);
		sepStatus.setVisibility(allowDisplayingUSASMemberInfo ? View.VISIBLE : View.GONE);
		if (allowDisplayingUSASMemberInfo) {
			txtJoinedDate.setTextColor(UIHelper.getResourceColor(getContext(),
					isUSASActiveMember ? R.color.dark_gray : R.color.light_gray));
			txtJoinedDate.setVisibility(View.VISIBLE);
		} else {
			txtJoinedDate.setVisibility(View.GONE);
		}
	}
	@Override
	public void onBestTimeEventSelected(Member member, SwimmerBestTime selectedEvent, List<SwimmerBestTime> bestTimes) {
		// Opens the event detail view with a null first argument, passing the member, the chosen
		// event and the full best-times list.
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showSwimmerBestTimeEventDetailView(null, member, selectedEvent, bestTimes);
	}

	@Override
	public boolean displayHomeAsUpEnabled() {
		return true;
	}
}
