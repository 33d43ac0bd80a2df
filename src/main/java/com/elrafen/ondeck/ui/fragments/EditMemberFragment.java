/*
 * Edits a member through a tabbed screen, with a header showing the member's name, age, status,
 * avatar and USAS registration. Each tab's PersonInfoView is created the first time that tab is
 * shown and kept in ltContent, tagged with the tab's value; later visits bring the kept view to
 * the front. Saving first reads every opened tab into a throwaway Member as a validation pass,
 * which stops at the first failing tab. Then it writes the views into selectedMember and sends
 * that to UserDataManager.editMember. Back presses with unsaved changes ask whether to save, and
 * onSaveInstanceState writes edits into selectedMember and sets a flag that keeps the screen
 * counted as modified.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.MemberBioNotesEditView;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the listener for the tab views, passing their requests for waiting screens, the
 * rich-text editor, the date picker and the account id on to the host activity or the current
 * view.
 */
public class EditMemberFragment extends BaseFragment implements
		MemberBioNotesEditView.MemberBioNotesEditViewListener,
		MemberProfileEditView.MemberProfileEditViewListener
{
	/**
	 * Bundle keys read by readArguments: MemberKey holds a serialized Member, TabKey a tab number,
	 * and TabName a tab's toString text.
	 */
	public static final String MemberKey = "Member";
	public static final String TabKey = "Tab";
	public static final String TabName= "TabName";
	private TextView txtTitle;
	private View ltSummaryInfo;
	protected SimpleNavigationView<Constants.ACCOUNT_TABS> tabNavigationView;
	private RelativeLayout ltContent;
	/**
	 * The member being edited; tab views bind to it and updateMemberInfo writes their edits back
	 * into it.
	 */
	protected Member selectedMember;
	private ViewGroup headerContainer;
	private RelativeLayout ltAvatar;
	private TextView txtMemberName, txtYearsOld, txtGender, txtRosterGroup, txtMemberStatus,
				txtJoinedDate;
	private View logoUSAS, sepStatus;
	private ViewGroup memberDetailInfoHeader;
	/**
	 * The tab to show. It is set from the arguments, by tab navigation, and by readPersonInfo when
	 * a tab fails to read.
	 */
	private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_PROFILE;
	/**
	 * The view in front; rich-text content and picked dates are delivered to it.
	 */
	private PersonInfoView currentView;
	/**
	 * Set once onSaveInstanceState has pushed edits into selectedMember. After that hasAnyModified
	 * always returns true, and displayMemberInfo reads the cached member by id.
	 */
	private boolean isHasCacheMember = false;

	public EditMemberFragment(){
		super();
		viewName= EditMemberFragment.class.getSimpleName();
	}


	@Override
	public void readArguments() {
		selectedMember = (Member) getArguments().getSerializable(MemberKey);
		// The number is used directly as an index into values(), so a number past the last
		// constant throws. Numbers below MEMBER_MOVE_UP's value are ignored, which leaves the
		// profile tab.
		int tabKey = getArguments().getInt(TabKey,
                Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
		if( tabKey >= Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue())
			currentTab = Constants.ACCOUNT_TABS.values()[tabKey];

		String tabName = getArguments().getString(TabName, Constants.ACCOUNT_TABS.MEMBER_PROFILE.toString());
		// A name other than the profile tab's overrides TabKey. Matching ignores case, and a name
		// that matches no tab leaves currentTab unchanged.
		if(!tabName.equalsIgnoreCase(Constants.ACCOUNT_TABS.MEMBER_PROFILE.toString())){
			for(Constants.ACCOUNT_TABS tab : Constants.ACCOUNT_TABS.values()){
				if(tab.toString().equalsIgnoreCase(tabName)){
					currentTab = tab;
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copies edits from every opened tab view into selectedMember so they survive recreation.
		// The flag keeps later back presses asking to save.
		if(hasAnyModified()) {
			updateMemberInfo();
			isHasCacheMember = true;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Adds the save action; the null check skips inflation when no inflater is passed.
		if (inflater != null) {
			inflater.inflate(R.menu.save_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_menu_save) {
			// The save action runs the same path as the Save button of the leave-confirmation
			// dialog.
			editMember();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the framework would not call onCreateOptionsMenu, and the save action
		// would never appear.
		setHasOptionsMenu(true);
	}

	@Override
	protected boolean showHeader() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.edit_member_fm, container, false);
		// initUIControls reads selectedMember, so readArguments must already have run.
		initUIControls(fragmentView);
		return fragmentView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Finds the header views, inflates the member summary into headerContainer, and builds and
	 * attaches the tab strip. No tab is opened here; onStart does that.
	 */
	protected void initUIControls(View fragmentView) {
		super.initUIControls(fragmentView);
		ltSummaryInfo = fragmentView.findViewById(R.id.ltSummaryInfo);
		ltContent = (RelativeLayout) fragmentView.findViewById(R.id.ltContent);
		txtTitle = (TextView) fragmentView.findViewById(R.id.txtTitle);

		ltContent = (RelativeLayout) fragmentView.findViewById(R.id.ltContent);
		headerContainer = (ViewGroup) fragmentView.findViewById(R.id.header_container);
		// The layout is inflated without a parent, so its XML layout params are dropped; explicit
		// MATCH_PARENT by WRAP_CONTENT params are supplied when it is added.
		memberDetailInfoHeader = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.member_detail_info_item,  null);
		headerContainer.addView(memberDetailInfoHeader, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		txtMemberName = (TextView) memberDetailInfoHeader.findViewById(R.id.txtMemberName);
		txtYearsOld = (TextView) memberDetailInfoHeader.findViewById(R.id.txtYearsOld);
		txtGender = (TextView) memberDetailInfoHeader.findViewById(R.id.txtGender);
		txtRosterGroup = (TextView) memberDetailInfoHeader.findViewById(R.id.txtRosterGroup);
		txtMemberStatus = (TextView) memberDetailInfoHeader.findViewById(R.id.txtMemberStatus);
		txtJoinedDate = (TextView) memberDetailInfoHeader.findViewById(R.id.txtJoinedDate);
		logoUSAS = memberDetailInfoHeader.findViewById(R.id.logoUSAS);
		sepStatus = memberDetailInfoHeader.findViewById(R.id.sepStatus);
		ltAvatar = (RelativeLayout) memberDetailInfoHeader.findViewById(R.id.ltAvatar);

		// With no member the title reads as adding a member and the summary is hidden; otherwise
		// the name is shown at once.
		if (selectedMember == null) {
			txtTitle.setText(getString(R.string.label_add_new_member));
			ltSummaryInfo.setVisibility(View.GONE);
		} else {
			txtTitle.setText(getString(R.string.label_edit_member));
			ltSummaryInfo.setVisibility(View.VISIBLE);
			txtMemberName.setText(selectedMember.getFullName());
		}

		// Configures the tab strip. Selecting a tab calls onNavigateTo, which swaps the content
		// view.
		tabNavigationView = new SimpleNavigationView<Constants.ACCOUNT_TABS>(getContext()) {
			@Override
			protected NavigationMode getNavigationMode() {return NavigationMode.TabMode; }

			@Override
			protected LinearLayout.LayoutParams getTabLayoutParam() {
				return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			}

			@Override
			protected int getTabMode() {
				// NAA users get fixed-width tabs and everyone else gets scrollable tabs;
				// getTabButtons also gives NAA users one tab fewer.
				return CacheDataManager.isNAAUser() ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE;
			}

			@Override
			protected int getTabCustomViewLayoutId() {
				return  R.layout.simple_tab_custom_view;
			}

			@Override
			protected int getTabBackgroundResId() {
				return R.drawable.tab_background;
			}

			@Override
			protected int getTabIconResId(Constants.ACCOUNT_TABS item) {
				switch (item){
					case MEMBER_PROFILE: return R.drawable.ic_mr_swimmer_gray;
					case MEMBER_MOVE_UP: return R.drawable.ic_settings_icon_black;
					case MEMBER_MEDICAL: return R.drawable.medical;
					case MEMBER_APPAREL: return R.drawable.apparel;
					case MEMBER_NOTE: return R.drawable.ic_note_new;
					case MEMBER_BIO_NOTES: return R.drawable.notes_icon_black;
					case MEMBER_USAS: return R.drawable.usa_swimming;
					// Tabs not listed get 0, meaning no icon resource.
					default: return 0;
				}
			}

			@Override
			protected void onTabChange(TabLayout.Tab tab, boolean isSelected) {
				ImageView iconView= (ImageView)tab.getCustomView().findViewById(R.id.icon);
				TextView titleView= (TextView)tab.getCustomView().findViewById(R.id.title);
				// The branch depends on the strip's current item, not on the tab passed in. While
				// USAS is current, the tab gets a dark red background and white text when
				// selected. Otherwise the tab gets the plain background, and its text and icon
				// turn blue when selected and black when not.
				if (getCurrentItem() == Constants.ACCOUNT_TABS.MEMBER_USAS) {
					((ViewGroup)tab.getCustomView().getParent()).setBackgroundResource(
							isSelected ?R.drawable.button_bgcolor_dark_red_selector :getTabBackgroundResId());
					titleView.setTextColor(UIHelper.getResourceColor(
							isSelected ?R.color.primary_white :R.color.primary_black));
				} else {
					((ViewGroup) tab.getCustomView().getParent()).setBackgroundResource(getTabBackgroundResId());
					titleView.setTextColor(UIHelper.getResourceColor(
							isSelected ? R.color.primary_blue : R.color.primary_black));
					// The drawable is wrapped so the tint works through DrawableCompat on older
					// platforms; SRC_IN recolours the icon's shape and keeps its transparency.
					Drawable iconDrawable= DrawableCompat.wrap(iconView.getDrawable());
					DrawableCompat.setTint(iconDrawable,
							UIHelper.getResourceColor(isSelected ? R.color.primary_blue : R.color.primary_black));
					DrawableCompat.setTintMode(iconDrawable, PorterDuff.Mode.SRC_IN);
				}
			}

			@Override
			protected String getDisplayText(Constants.ACCOUNT_TABS item) {
				switch (item) {
					case MEMBER_PROFILE: return UIHelper.getResourceString(R.string.label_tab_profile);
					case MEMBER_MOVE_UP: return UIHelper.getResourceString(R.string.label_tab_move_up);
					case MEMBER_MEDICAL: return UIHelper.getResourceString(R.string.label_tab_medical);
					case MEMBER_APPAREL: return UIHelper.getResourceString(R.string.label_tab_apparel);
					case MEMBER_BIO_NOTES: return UIHelper.getResourceString(R.string.label_tab_bio_notes);
					case MEMBER_NOTE: return UIHelper.getResourceString(R.string.label_tab_notes);
					case MEMBER_USAS: return UIHelper.getResourceString(R.string.label_tab_usas);
				}

				// Tabs without a label in the switch get an empty title.
				return "";
			}

			@Override
			protected boolean hasTabIndicator() {
				return false;
			}

			@Override
			protected void onNavigateTo(int position, Constants.ACCOUNT_TABS item) {
				// The tab is recorded before displayView, because displayView looks the view up by
				// currentTab.
				currentTab = item;
				displayView();
			}

			@Override
			protected void showHeaderContentView(Constants.ACCOUNT_TABS item, LinearLayout llTop) {}
		};
		// Only the tab items are set here; the first navigation happens in onStart.
		tabNavigationView.setItems(getTabButtons());
		((ViewGroup) fragmentView.findViewById(R.id.tabNavigation)).addView(
				tabNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

    /**
     * Builds the visible tabs in display order. NAA users lose the move-up tab, and non-super
     * users lose the notes tab; for example, an NAA user who is not a super user sees profile,
     * apparel, medical and bio notes. The list is copied into an ArrayList because the list from
     * Arrays.asList does not support remove.
     */
    protected List<Constants.ACCOUNT_TABS> getTabButtons() {
        List<Constants.ACCOUNT_TABS> tabs = new ArrayList<>(Arrays.asList(
                Constants.ACCOUNT_TABS.MEMBER_PROFILE,
                Constants.ACCOUNT_TABS.MEMBER_MOVE_UP,
                Constants.ACCOUNT_TABS.MEMBER_APPAREL,
                Constants.ACCOUNT_TABS.MEMBER_MEDICAL,
				Constants.ACCOUNT_TABS.MEMBER_NOTE,
                Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES));
		if (CacheDataManager.isNAAUser()) {
			tabs.remove(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP);
        }
		if (!CacheDataManager.isSuperUser()) {
			tabs.remove(Constants.ACCOUNT_TABS.MEMBER_NOTE);
		}
        return tabs;
    }

	@Override
	public boolean handleBackPressed() {
		// With unsaved changes the press is consumed and the save prompt is shown; otherwise the
		// base class handles it.
		if (hasAnyModified()) {
			displayConfirmSavingData();
			return true;
		}

		return super.handleBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The header is refreshed on every start, so it reflects edits cached by
		// onSaveInstanceState.
		showSummary();

		// Each start shows the current tab: the one readArguments picked, or the one last shown.
		// A tab this screen lacks shows the profile tab.
		if (tabNavigationView != null) {
			tabNavigationView.navigateTo(tabNavigationView.getItems().contains(currentTab)
					? currentTab : Constants.ACCOUNT_TABS.MEMBER_PROFILE);
		}
	}

	@Override
	public void restoreViewState() {
		super.restoreViewState();
		// With no member, asks the main activity to show the account view with no account.
		if(selectedMember==null)
			getMainActivity().showAccountView(null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean displayHomeAsUpEnabled() {
		return true;
	}

	/**
	 * Linear scan of ltContent's children. Each child's tag is unboxed from Integer, so every
	 * child must carry an Integer tag, as displayView sets. Returns null for a tab that has not
	 * been opened yet.
	 */
	private PersonInfoView getViewByTag(int tag){
		for(int i=0; i<ltContent.getChildCount(); i++){
			if((Integer)ltContent.getChildAt(i).getTag() == tag)
				return (PersonInfoView) ltContent.getChildAt(i);
		}

		return null;
	}

	private void displayView(){
		// The outgoing view saves its edits before the switch, so they stay in place when the user
		// comes back to that tab.
		if (currentView != null) {
			currentView.saveUpdatedInfo();
		}
		currentView = getViewByTag(currentTab.getValue());
		if(currentView != null) {
			// ltContent stacks the tab views, so bringing the kept view to the front is what shows
			// it; the others stay underneath with their state.
			ltContent.bringChildToFront(currentView);
			ltContent.invalidate();
		}
		else {
			// First visit to this tab: the view comes from UIHelper, is tagged with the tab value
			// so getViewByTag can find it later, and is added to ltContent.
			currentView = UIHelper.getMemberInfoView(getActivity(), currentTab);
			currentView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			currentView.setTag(currentTab.getValue());
			ltContent.addView(currentView);
			// Touching the view's first child hides the soft keyboard for its focused child.
			// Returning false lets the touch be handled as usual. The cast assumes that first
			// child is a ViewGroup.
			currentView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					UIHelper.hideSoftKeyboard(((ViewGroup)view).getFocusedChild());
					return false;
				}
			});
		}
		// Binding, listener and customisation run on every visit, including for a kept view, so
		// each view always shows the current selectedMember.
		currentView.setPerson(selectedMember);
		currentView.setListener(this);
		currentView.customizeUIControls();
		currentView.show();
	}

	private void showSummary() {
		// The USAS logo and date come first, then the data-view values for the "ama-members"
		// specification, then name, avatar, age and status.
		displayUSASLogoAndJoinedDate(selectedMember);
		DataViewSpecificationUIRenderer.displayAMAValues(getContext(), memberDetailInfoHeader, selectedMember,
				DataViewManager.getDataTableViewSpecificationMap().get("ama-members"), null);
		displayMemberInfo(selectedMember);
	}

	private void displayUSASLogoAndJoinedDate(Member member) {
		String lastUSASRegDate = member.getMemberDetailInfo().getLastRegGeneratedDate();
		// The logo is the active icon only when the member is active and UserDataManager counts
		// the last registration date as current.
		boolean isActive = member.isActive() && UserDataManager.isUSASActiveMember(lastUSASRegDate);
		UIHelper.setImageBackground(logoUSAS, UIHelper.getDrawable(getContext(),
				isActive ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));

		// When USAS member info is not allowed, the logo, its separator and the date are all
		// hidden.
		boolean allowDisplayingUSASMemberInfo = CacheDataManager.allowDisplayingUSASMemberInfo();
		logoUSAS.setVisibility(allowDisplayingUSASMemberInfo ?View.VISIBLE :View.GONE);
		sepStatus.setVisibility(allowDisplayingUSASMemberInfo ?View.VISIBLE :View.GONE);
		if(allowDisplayingUSASMemberInfo) {
			if (!TextUtils.isEmpty(lastUSASRegDate)) {
				// The stored registration date is parsed and shown in short slash form; an empty
				// date shows "Not Registered".
				Date lastRegDate = Utils.stringBirthdayToDate(lastUSASRegDate);
				txtJoinedDate.setText(Utils.dateToShortDateSlashString(lastRegDate));
			} else {
				txtJoinedDate.setText("Not Registered");
			}
			txtJoinedDate.setTextColor(UIHelper.getResourceColor(getContext(),
					isActive ? R.color.dark_gray : R.color.light_gray));
			txtJoinedDate.setVisibility(View.VISIBLE);
		}
		else {
			txtJoinedDate.setVisibility(View.GONE);
		}
	}

	private void displayMemberInfo(Member selectedMember) {
		// After a state save the cached copy, looked up by id, is used for name, age and status;
		// the avatar still uses selectedMember's image URL.
		Member member = (isHasCacheMember) ?CacheDataManager.getMemberById(selectedMember.getId()) :selectedMember;
		txtMemberName.setText(member.getFullName());
		displayMemberAvatar(selectedMember.getImageUrl());
		// Age is set only when a date of birth exists; otherwise txtYearsOld keeps whatever it
		// already shows.
		if(!TextUtils.isEmpty(member.getMemberDetailInfo().getDob()))
			txtYearsOld.setText(String.valueOf(member.getAge()));
		// The status name from the select options drives both the label text and its colour.
		FilterOption status = CacheDataManager.getSelectOptions().getMemberStatusById(member.getMemberDetailInfo().getMemberStatusId());
		txtMemberStatus.setText(status.getName());
		txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), status.getName()));
	}

	private void displayMemberAvatar(final String imageUrl){
		// Reuses the avatar view already at index 0 of ltAvatar. Otherwise it clears ltAvatar and
		// adds a new avatar view in edit mode, vertically centred.
		final AvatarImageGroupView imgGroup=
				(ltAvatar.getChildCount()>0 && ltAvatar.getChildAt(0) instanceof ImageGroupView)
				?(AvatarImageGroupView)ltAvatar.getChildAt(0)
				: new AvatarImageGroupView(getActivity());
		if(ltAvatar.getChildCount()==0 || !(ltAvatar.getChildAt(0) instanceof ImageGroupView)){
			ltAvatar.removeAllViews();
			imgGroup.setEditMode(true);
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity= Gravity.CENTER_VERTICAL;
			ltAvatar.addView(imgGroup, 0,params);
		}
		// A new provider is set on every call, so it always answers with the URL passed in this
		// time.
		imgGroup.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {
			@Override
			public String avatarUrl() {
				return imageUrl;
			}

			@Override
			public Uri originalBitmap() {
				// No local original image is offered.
				return null;
			}

			@Override
			public String uploadAvatar(File photo) {
				// The photo is decoded only to get its width and height for the upload. A file
				// that cannot be decoded returns null without uploading.
				Bitmap originalBitmap= BitmapFactory.decodeFile(photo.getPath());
				if(originalBitmap==null)
					return null;
				ServiceFactory.get(IMediaService.class).uploadMemberAvatar(
						selectedMember.getId(), originalBitmap.getWidth(), originalBitmap.getHeight(), photo);
				// Returns the URL captured when the provider was set, not one from the upload
				// response.
				return this.avatarUrl();
			}

			@Override
			public void removeAvatar() {
				// Deletes the member's avatar through the user service, by member id.
				ServiceFactory.get(IUserService.class).
						deleteMemberAvatar(selectedMember.getId());
			}
		});
	}


	/**
	 * Copies one tab's fields from selectedMember into memberTo; readPersonInfo uses it for tabs
	 * whose view was never opened. Tabs not in the switch copy nothing.
	 */
	protected void readPersonInfoImpl(Constants.ACCOUNT_TABS tab, Member memberTo){
		Member memberFrom = selectedMember;
		switch (tab){
			case MEMBER_PROFILE:
				memberTo.getMemberDetailInfo().setSmsCarrierId(memberFrom.getMemberDetailInfo().getSmsCarrierId());
				Gender selectedGender =  null;
				List<SexCode> sexCodes = CacheDataManager.getSelectOptions().getSexCodes();
				if (sexCodes != null) {
					for (SexCode sexCode : sexCodes) {
						// Gender comes from the header's gender text, matched against each sex
						// code's short label. The first match sets the sex code and gender; with
						// no match, memberTo's gender is left unset.
						if (sexCode != null && sexCode.getShortLabel().equals(txtGender.getText())) {
							selectedGender = CacheDataManager.getSelectOptions().getGenderBySexCode(sexCode.getCode());
							memberTo.setSexCode(sexCode.getCode());
							break;
						}
					}
					if (selectedGender != null) {
						memberTo.getMemberDetailInfo().setGenderId(selectedGender.getId());
						memberTo.setGender(selectedGender.getId());
					}
				}
				// The full name is cleared, and name is rebuilt from the first and last names;
				// first "X" and last "Y" give "X Y".
				memberTo.setFullName("");
				memberTo.setFirstName(memberFrom.getFirstName());
				memberTo.getMemberDetailInfo().setFirstName(memberFrom.getFirstName());
				memberTo.setLastName(memberFrom.getLastName());
				memberTo.setValidSMS(memberFrom.hasValidSMS());
				memberTo.getMemberDetailInfo().setLastName(memberFrom.getLastName());
				memberTo.getMemberDetailInfo().setMiddleName(memberFrom.getMemberDetailInfo().getMiddleName());
				memberTo.getMemberDetailInfo().setPreferredName(memberFrom.getMemberDetailInfo().getPreferredName());
				memberTo.setName(memberFrom.getFirstName() + " " + memberFrom.getLastName());
				memberTo.getMemberDetailInfo().setCustomFieldValue(memberFrom.getMemberDetailInfo().getCustomFieldValue());
				memberTo.getMemberDetailInfo().setDob(memberFrom.getMemberDetailInfo().getDob());
				memberTo.getMemberDetailInfo().setEmail(memberFrom.getMemberDetailInfo().getEmail());
				memberTo.getMemberDetailInfo().setPhone(memberFrom.getMemberDetailInfo().getPhone());
				memberTo.getMemberDetailInfo().setSms(memberFrom.getMemberDetailInfo().getSms());
				memberTo.getMemberDetailInfo().setJoinedDate(memberFrom.getMemberDetailInfo().getJoinedDate());
				memberTo.getMemberDetailInfo().setInactiveDate(memberFrom.getMemberDetailInfo().getInactiveDate());
				memberTo.getMemberDetailInfo().setAttachDate(memberFrom.getMemberDetailInfo().getAttachDate());
				memberTo.getMemberDetailInfo().setRscDate(memberFrom.getMemberDetailInfo().getRscDate());
				break;
			case MEMBER_APPAREL:
				memberTo.getMemberDetailInfo().setSwimsuitSizeId(memberFrom.getMemberDetailInfo().getSwimsuitSizeId());
				memberTo.getMemberDetailInfo().setShirtSizeId(memberFrom.getMemberDetailInfo().getShirtSizeId());
				memberTo.getMemberDetailInfo().setJacketSize(memberFrom.getMemberDetailInfo().getJacketSize());
				memberTo.getMemberDetailInfo().setPantSize(memberFrom.getMemberDetailInfo().getPantSize());
				break;
			case MEMBER_MEDICAL:
				memberTo.getMemberDetailInfo().setMedicalDoctorName(memberFrom.getMemberDetailInfo().getMedicalDoctorName());
				memberTo.getMemberDetailInfo().setMedicalDoctorPhone(memberFrom.getMemberDetailInfo().getMedicalDoctorPhone());
				memberTo.getMemberDetailInfo().setMedicalNotes(memberFrom.getMemberDetailInfo().getMedicalNotes());
				memberTo.getMemberDetailInfo().setMedication(memberFrom.getMemberDetailInfo().getMedication());
				break;
			case MEMBER_BIO_NOTES:
				memberTo.getMemberDetailInfo().setBio(memberFrom.getMemberDetailInfo().getBio());
			// Bio notes has no break, so it also copies the note before leaving the switch.
			case MEMBER_NOTE:
				memberTo.getMemberDetailInfo().setNote(memberFrom.getMemberDetailInfo().getNote());
				break;
			case MEMBER_MOVE_UP:
				memberTo.getMemberDetailInfo().setRosterGroupId(memberFrom.getMemberDetailInfo().getRosterGroupId());
				memberTo.getMemberDetailInfo().setLocationId(memberFrom.getMemberDetailInfo().getLocationId());
				memberTo.getMemberDetailInfo().setBillingGroupId(memberFrom.getMemberDetailInfo().getBillingGroupId());
				memberTo.getMemberDetailInfo().setSubBillingGroupId(memberFrom.getMemberDetailInfo().getSubBillingGroupId());
				memberTo.getMemberDetailInfo().setMemberStatusId(memberFrom.getMemberDetailInfo().getMemberStatusId());
				memberTo.getMemberDetailInfo().setHideFromSearch(memberFrom.getMemberDetailInfo().isHideFromSearch());
				memberTo.getMemberDetailInfo().setCitizen(memberFrom.getMemberDetailInfo().getCitizen());
				break;
		}
	}

	/**
	 * Builds a new Member from all editable tabs, in tab order. Opened views read their own fields
	 * and may refuse; unopened tabs are copied from selectedMember. The first refusal switches to
	 * that tab and returns null. editMember uses the result only to check for null.
	 */
	private Member readPersonInfo(){
		Member member= new Member();
		if(selectedMember==null)
			return member;
		// Walks every tab value from the profile tab to the notes tab. The four result and
		// attendance tabs in that range are skipped because they hold no editable member data.
		for(int iTab= Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue(); iTab<= Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue(); iTab++){
			Constants.ACCOUNT_TABS tabID= Constants.ACCOUNT_TABS.values()[iTab];
			if(tabID== Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE
					|| tabID== Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES
					|| tabID== Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS
					|| tabID== Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS)
				continue;
			PersonInfoView view= getViewByTag(iTab);
			if(view==null) // not visit data of this tab yet, just copy data from original to modified
				readPersonInfoImpl(tabID, member);
			else if(!view.readPersonInfo(member)) {// fail not allow to continue
				currentTab= tabID;
				displayView();
				return null;
			}
		}
		return member;
	}

	private void updateMemberInfo(){
		// Writes every opened tab view into selectedMember, in the same tab range as
		// readPersonInfo. Unopened tabs keep their values, and each view's success result is
		// ignored.
		for(int iTab= Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue(); iTab<= Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue(); iTab++){
			Constants.ACCOUNT_TABS tabID= Constants.ACCOUNT_TABS.values()[iTab];
			if(tabID== Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE
					|| tabID== Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES
					|| tabID== Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS
					|| tabID== Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS)
				continue;
			PersonInfoView view= getViewByTag(iTab);
			if(view!=null)
				view.readPersonInfo(selectedMember);
		}
	}

	private void editMember() {
		sendGoogleAnalyticsActionTracking("Members", "edit");
		// Validation pass: a null result means a tab refused, and readPersonInfo has already
		// switched to it.
		Member editedMember=readPersonInfo();
		if(editedMember==null)
			return;
		// From here selectedMember holds the edits, before the server has answered.
		updateMemberInfo();
		UserDataManager.editMember(selectedMember, new BaseDataManager.DataManagerListener<Member>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(Member result) {
				// On success the cache gets the edited member, and confirming the dialog returns
				// to the parent screen with code 200.
				CacheDataManager.updateMemberWithDetail(selectedMember);
				DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_edit_member_successfully), new InfoDialog.InfoDialogListener() {
					@Override
					public void onOKButtonClicked() {
						getMainActivity().backToParent(getFragmentCodeRequest(), 200);
					}
				});
			}

			@Override
			public void onError(String errorMessage) {
				// On failure the member's detail is reloaded by id with no listener, and the error
				// text is shown after a line break.
				ApplicationDataManager.loadMemberDetail(selectedMember.getId(), null);
				DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_edit_member_fail) + "\r\n" + errorMessage);
			}
		}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_saving_data)));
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
	public void onRichTextEditorClicked(String content) {
		getMainActivity().showRichEditorView(content);
	}

	@Override
	public void displaySimpleDatePickerView(Date date) {
		displayDatePickerDialog(date);
	}

	/**
	 * Needs a selected member; there is no null check.
	 */
	@Override
	public int getAccountId(){
		return selectedMember.getAccountId();
	}

	@Override
	public void updateRTEContent(String content) {
		// Rich-text content returned from the editor goes to whichever tab view is in front.
		currentView.updateRichTextContent(content);
	}

	public void setDate(Date selectedDate){
		currentView.setDate(selectedDate);
	}

	/**
	 * The picked date goes through setDate to the view in front.
	 */
	private void displayDatePickerDialog(Date selectedDate) {
		DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
			@Override
			public void onSelectButtonClicked(Date selectedDate) {setDate(selectedDate);}
		}, selectedDate);
	}

	private boolean hasAnyModified() {
		// Any tab view reporting changed data counts as modified; otherwise the answer is the
		// cached-edits flag.
		for (int i = 0; i < ltContent.getChildCount(); i++) {
			View view = ltContent.getChildAt(i);
			if ((view instanceof PersonInfoView) &&
				((PersonInfoView)view).hasDataChanged()) {
				return true;
			}
		}
		return isHasCacheMember;
	}

	private void confirmDataChangedBeforeLeaving() {
		if (hasAnyModified()) {
			displayConfirmSavingData();
		} else {
			// With nothing to save, returns to the parent screen with code 202.
			getMainActivity().backToParent(getFragmentCodeRequest(), 202);
		}
	}

	private void displayConfirmSavingData() {
		// Save runs editMember, which leaves only after a successful save. Cancel stays on the
		// screen. Discard returns to the parent screen with code 202 without saving.
		DialogHelper.displayConfirmDialog(getActivity(),
				UIHelper.getResourceString(getContext(), R.string.label_edit_member),
				"Save changes before leaving?",
				UIHelper.getResourceString(getContext(), R.string.label_save),
				UIHelper.getResourceString(getContext(), R.string.label_cancel),
				new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						editMember();
					}

					@Override
					public void onCancelButtonClicked() {
						// do nothing
					}
				},
	    		UIHelper.getResourceString(getContext(), R.string.label_discard),
				new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), 202);
                    }
				});
	}
}
