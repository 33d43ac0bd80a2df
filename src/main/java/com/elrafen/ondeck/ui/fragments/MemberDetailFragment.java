/*
 * Shows one member's details as a fragment, with a header that steps between a list of member ids
 * and a row of scrollable tabs whose content view is rebuilt on each tab change. The arguments
 * give the starting id, the id list, the starting tab and an attendance filter; the navigator's
 * callbacks set memberId and start loadMemberDetailInfo, which first makes sure the "ama-members"
 * data view specification is cached. A successful load stores the shared member field and runs
 * showMember, which refreshes the menu, scrolls the tab row and rebuilds the current tab's view.
 * The options menu's edit, message and remove items act on the loaded member, and removal deletes
 * it on the server and returns to the parent screen.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AttendanceViewFilter;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.views.MemberProfileView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class MemberDetailFragment extends BaseFragment implements PersonInfoView.PersonViewListener, MemberProfileView.MemberProfileViewListener{
	/**
	 * Argument keys read by readArguments: MemberKey holds a UIObjectList with the current id and
	 * the full id list, TabKey an int tab value, and the last two the attendance filter's view-by
	 * value and date range.
	 */
	public static final String MemberKey = "Member";
	public static final String TabKey = "Tab";
	public static final String ViewByKey = "ViewByKey";
	public static final String DateRangeKey = "DateRangeKey";

	private MenuItem actionEdit;
	private float tabBarItemWidth = UIHelper.dpToPixel(100);
	/**
	 * Number of tab widths that one tap on the previous or next arrow scrolls the tab row.
	 */
	private final int TAB_SCROLL_ITEMS = 1;
	
    protected RelativeLayout ltContent;

    private MemberDetailInfoView memberDetailInfoView;
    private SimpleNavigationView<Integer> memberNavigator;

	protected Integer memberId;
	protected List<Integer> memberIds;

	protected Member member;
	protected Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_PROFILE;

    private ODTabScrollView scrollTab;
    private ODTabBarButton btnPreviousTabs;
    private ODTabBarButton btnNextTabs;

    protected List<ODTabBarButton> tabButtons;
	protected ODTabBarButton tabUSAS;

	/**
	 * Replaced in initTabButtons by the number of buttons that were actually built.
	 */
	protected int totalTabCount = 10;
	/**
	 * With the default of 5, setTabScrollPosition scrolls the row only once the current tab is at
	 * least 4 places after the profile tab.
	 */
	protected int totalVisibleTab = 5;
	protected int firstVisibleTabCountIndex;
	/**
	 * Filled from the arguments and handed to the attendance tab view whenever getViewFromTab
	 * builds one.
	 */
	private AttendanceViewFilter attendanceViewFilter = new AttendanceViewFilter();
	/**
	 * Set by setOpenedInDialogMode; when true, onAccountSelected posts an event instead of opening
	 * the account screen.
	 */
	private boolean openedInDialogMode;

	public MemberDetailFragment() {
		viewName = "MemberDetailFragment";
		displayHomeAsUpEnabled = true;
	}

	@Override
	public void readArguments(){
		// getArguments() must be set and must hold a UIObjectList under MemberKey, or this line
		// throws.
		UIObjectList serializable = (UIObjectList) getArguments().getSerializable(MemberKey);
		memberId = (Integer) serializable.getObject();
		memberIds = serializable.getObjects();
		// The stored int is used directly as an index into values(). A value below
		// MEMBER_PROFILE's keeps the default tab, and an index past the last constant throws.
		int tabIndex = getArguments().getInt(TabKey, Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
		if (tabIndex >= Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue()) {
			currentTab = Constants.ACCOUNT_TABS.values()[tabIndex];
		}
		if (getArguments().getSerializable(ViewByKey) != null) {
			attendanceViewFilter.setViewBy((Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY) getArguments().getSerializable(ViewByKey));
		}
		if (getArguments().getSerializable(DateRangeKey) != null) {
			attendanceViewFilter.setDateRange((DateRange) getArguments().getSerializable(DateRangeKey));
		}
	}

    protected int getResourceLayoutId() {
        return R.layout.member_detail_fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceLayoutId(), container, false);

        initUIControls(view);

        return view;
    }

	private void onEditActionClick(){
        getMainActivity().showEditMemberView(Constants.EDIT_MEMBER_REQUEST_CODE, member, currentTab);
	}

	private void onMessageActionClick(){
		messageSelectedPeople();
	}

    public void actMessageMember() {
        onMessageActionClick();
    }

    public void actRemoveMember() {
        onRemoveActionClick();
    }

    private void onRemoveActionClick(){
        DialogHelper.displayConfirmDialog(getActivity(),
                getString(R.string.message_confirm_delete_member) + "?",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        List<String> idList = new ArrayList<>();
                        idList.add(String.valueOf(memberId));
                        deleteMembers(idList);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call Android never invokes onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is added only when the host is MainActivity, so in any other host actionEdit
		// stays null and validateEditButton changes nothing.
		if (!(getActivity() instanceof MainActivity)) {
			return;
		}

		if(menu == null || inflater == null) return;
		
		inflater.inflate(R.menu.account_view_menu, menu);
		actionEdit = menu.findItem(R.id.action_edit);
		MenuItem actionChatter = menu.findItem(R.id.action_messager);
		MenuItem actionMore = menu.findItem(R.id.action_menu_more);

		validateEditButton();

		actionMore.setVisible(CacheDataManager.isSuperUser());
		// The message item shows only once a member has loaded and the current user's account
		// detail exists without this member attached to it.
		actionChatter.setVisible(member != null
				&& CacheDataManager.getCurrentUserAccountDetail() != null
				&& !CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(member.getId()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_edit) {
			// member is only set once loadMemberDetailInfo responds. A tap on edit or remove
			// before then is ignored.
			if (member == null) {
				return true;
			}
			if(member.getMemberDetailInfo().isDeleted()){
				GuiUtil.showInfoDialog(getContext(),
						UIHelper.getResourceString(R.string.dialog_title_warning),
						UIHelper.getResourceString(R.string.you_cant_not_edit_delete_member),
						null);
				return true;
			}
			onEditActionClick();
			return true;
		}

		if (item.getItemId() == R.id.action_messager) {
			onMessageActionClick();
			return true;
		}

		if (item.getItemId() == R.id.action_remove) {
			if (member == null) {
				return true;
			}
			if(member.getMemberDetailInfo().isDeleted()){
				GuiUtil.showInfoDialog(getContext()
						, UIHelper.getResourceString(R.string.dialog_title_warning)
						, UIHelper.getResourceString(R.string.you_cant_not_delete_deleted_member)
						, null);
				return true;
			}

			onRemoveActionClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);

        initTabButtons(view);

		// The scroll listener below reads btnPreviousTabs and btnNextTabs, which are assigned a
		// few lines later; this works because the callback only runs after initUIControls returns.
		scrollTab = (ODTabScrollView) view.findViewById(R.id.scrollTab);
        scrollTab.setListener(new ODTabScrollView.ODTabScrollViewListener(){
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                btnPreviousTabs.setVisibility(scrollTab.isScrolledToStart() ? View.GONE : View.VISIBLE);
                btnNextTabs.setVisibility(scrollTab.isScrolledToEnd() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSingleTapUp() {

            }
        });

        ltContent = (RelativeLayout) view.findViewById(R.id.ltContent);

        btnNextTabs = (ODTabBarButton) view.findViewById(R.id.btnNextTabs);
        btnNextTabs.setListener(new ODTabBarButton.TabBarButtonListener(){
            @Override
            public void onButtonClicked(ODTabBarButton sender){
                moveTabForward();
            }
        });

        btnPreviousTabs = (ODTabBarButton) view.findViewById(R.id.btnPreviousTabs);
        btnPreviousTabs.setListener(new ODTabBarButton.TabBarButtonListener(){
            @Override
            public void onButtonClicked(ODTabBarButton sender){
                moveTabBackward();
            }
        });

        ViewGroup ltNavigation = (ViewGroup) view.findViewById(R.id.ltNavigation);
        // The info view is created only while memberDetailInfoView is null, so one instance serves
        // every navigation until a caller resets the field to null to force a rebuild.
        memberNavigator = new SimpleNavigationView<Integer>(getContext()) {
            @Override
            protected void showHeaderContentView(Integer data, LinearLayout containerView) {
                ViewGroup ltMiddleContent = (ViewGroup)containerView.findViewById(R.id.middleContentView);
                if (ltMiddleContent != null && memberDetailInfoView == null) {
                    ltMiddleContent.removeAllViews();
                    memberDetailInfoView = new MemberDetailInfoView(getContext());
                    // Editing is allowed for a super user, or for a user who is not an NAA user
                    // and whose own account has this member attached.
                    boolean allowEdit = CacheDataManager.isSuperUser()
                            || (!CacheDataManager.isNAAUser() && CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(memberId));
                    memberDetailInfoView.setEditMode(allowEdit, false);
                    ltMiddleContent.addView(memberDetailInfoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    loadMemberDetailInfo(data, false);
                }
            }

            @Override
            protected void onNavigateTo(int index, Integer data) {
                // Moving in the navigator changes memberId first, so the edit check and the load
                // below use the new id. When the header view does not exist yet, the load is left
                // to showHeaderContentView.
                memberId = data;
                validateEditButton();
                if (memberDetailInfoView != null) {
                    loadMemberDetailInfo(data, false);
                }
            }

            @Override
            protected int getVisibilityDisabled() {
                return View.VISIBLE;
            }
        };
        ltNavigation.addView(memberNavigator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

	/**
	 * When no single id was passed, the first id of the list is used; with no ids at all the
	 * account view is opened and true is returned.
	 */
	@Override
	public boolean isMissingData(){
		if(memberId == null){
		    if (memberIds == null || memberIds.size() == 0) {
                getMainActivity().showAccountView(null);
                return true;
            } else {
                memberId = memberIds.get(0);
            }
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();

		// For the UK org region the best-times tab gets the caption "PBs" with capitalization
		// turned off. Only a button whose tag equals MEMBER_BEST_TIMES's value is changed.
		if (OrgContextManager.Companion.isUKOrgRegion()) {
			for (ODTabBarButton tabButton : tabButtons) {
				if (tabButton.getTag() != null && getTabButtonTag(tabButton) == Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES.getValue()) {
					tabButton.disableTexCapitalization();
					tabButton.setButtonCaption("PBs");
				}
			}
		}
	}

	@Override
	public void viewFirstShown() {
		super.viewFirstShown();
		if (memberNavigator != null) {
			// memberIds may be null, so an empty list is passed in that case; the navigation that
			// follows triggers the header build and the member load.
			memberNavigator.setItems(memberIds != null ? memberIds : new ArrayList<>());
			memberNavigator.navigateTo(memberId);
		}
	}

	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();
		// Clearing the field makes showHeaderContentView build a new info view on the next
		// navigation.
		memberDetailInfoView = null;
		memberNavigator.setItems(memberIds);
		int request = getFragmentCodeRequest();
		// The member is reloaded only when the fragment was opened with the edit request code or
		// one of the two literal request codes; for any other code only the navigation below runs.
		if (request == Constants.EDIT_MEMBER_REQUEST_CODE
				|| request == 10001
				|| request == 10002
		) {
			loadMemberDetailInfo(memberId, false);
		}
		memberNavigator.navigateTo(memberId);
	}
	
	@Override
	public void restoreViewState() {
		super.restoreViewState();
        // The delay posts the scroll restore to run 10 ms later. The arrows are hidden at either
        // end of the row, and also while the first tab (profile) or the last tab (USAS) is
        // current.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTab.restorePosition();
                btnPreviousTabs.setVisibility(scrollTab.isScrolledToStart() || currentTab == Constants.ACCOUNT_TABS.MEMBER_PROFILE ? View.GONE : View.VISIBLE);
                btnNextTabs.setVisibility(scrollTab.isScrolledToEnd() || currentTab == Constants.ACCOUNT_TABS.MEMBER_USAS ? View.GONE : View.VISIBLE);
            }
        }, 10);

		memberDetailInfoView = null;
		memberNavigator.setItems(memberIds);
		memberNavigator.navigateTo(memberId);
	}

    protected void showMember() {
		// The USAS tab shows only when CacheDataManager allows USAS member info and the member's
		// "swimmer_identity" field is not hidden.
		UIHelper.setVisible(tabUSAS, CacheDataManager.allowDisplayingUSASMemberInfo() && !member.isHiddenField("swimmer_identity"));
		// The red dot needs a USAS OMR connection and a USAS detail that is missing, expired or
		// has no registrations.
		tabUSAS.setHasRedDot( member != null && (member.getUSASMemberDetail() == null || member.getUSASMemberDetail().isExpired() || CollectionUtils.isEmpty(member.getUSASMemberDetail().getRegistrations())) && CacheDataManager.isUSASOMRConnected());

        checkIfCurrentAccountMembers();

        if (memberDetailInfoView != null && member != null) {
            memberDetailInfoView.displayAMA(member);
        }
		displayMemberInfo();
	}

    private void messageSelectedPeople(){
        // The dialog takes ids as strings, so this one member's int id is wrapped in a list of
        // one.
        List<String> idList = new ArrayList<>();
        idList.add(String.valueOf(memberId));
        DialogHelper.displaySendingMessageDialog(idList, true);
    }

	/**
	 * Empty hook for subclasses.
	 */
	protected void additionalSetupMemberView(View view, Member member) {
	}

	protected PersonInfoView getViewFromTab(Constants.ACCOUNT_TABS tab) {
		// The view type is picked by UIHelper from currentTab. The view gets the loaded member and
		// this fragment as its listener, and an attendance view also gets the shared filter.
		PersonInfoView tabContentView = UIHelper.getPersonInfoView(getActivity(), currentTab);

		tabContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		tabContentView.setPerson(member);
		tabContentView.setListener(this);
		if (tabContentView instanceof  MemberAttendanceView) {
			((MemberAttendanceView) tabContentView).setAttendanceViewFilter(attendanceViewFilter);
		}

		return tabContentView;
	}

    /**
     * Updates currentTab before validateEditButton, because the edit item's visibility depends on
     * the tab.
     */
    protected void onTabChanged(Constants.ACCOUNT_TABS tab){
		currentTab = tab;
		validateEditButton();

        //select the current tab's button, deselect the rest
        for(ODTabBarButton tabBarButton: tabButtons){
			if (getTabButtonTag(tabBarButton) == currentTab.getValue()) {
				tabBarButton.setStatus(true);
			} else {
				tabBarButton.setStatus(false);
			}
        }
        // The old tab's view is removed before the new one is added, so ltContent holds one tab
        // view at a time.
        ltContent.removeAllViews();
		PersonInfoView tabContentView = getViewFromTab(currentTab);
        ltContent.addView(tabContentView);
    }

	/**
	 * Tags may be Integers (set in initTabButtonsImpl) or numeric Strings. Any other tag gives -1,
	 * and a non-numeric String throws NumberFormatException.
	 */
	private int getTabButtonTag(ODTabBarButton tabButton) {
		if (tabButton.getTag() instanceof Integer) {
			return (int) tabButton.getTag();
		} else if (tabButton.getTag() instanceof String) {
			return Integer.parseInt((String) tabButton.getTag());
		} else {
			return -1;
		}
	}

	/**
	 * Finds the tab whose value equals the button's tag by going through every ACCOUNT_TABS
	 * constant; when none matches, the tap does nothing.
	 */
	protected ODTabBarButton.TabBarButtonListener tabBarButtonListener = button -> {
		for (Constants.ACCOUNT_TABS accountTab : Constants.ACCOUNT_TABS.values()) {
			if (accountTab.getValue() == Integer.parseInt(button.getTag().toString())) {
				onTabChanged(accountTab);
				return;
			}
		}
	};

	/**
	 * Each button's tag is its tab's int value, which tabBarButtonListener and onTabChanged
	 * compare against. The returned list holds the buttons in display order.
	 */
	protected List<ODTabBarButton> initTabButtonsImpl(View contentView) {
		List<ODTabBarButton> tabs = new ArrayList<>();

		ODTabBarButton tabProfile = (ODTabBarButton) contentView.findViewById(R.id.tabProfile);
		tabProfile.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
		tabProfile.setListener(tabBarButtonListener);
		tabs.add(tabProfile);

		ODTabBarButton tabAttendance = (ODTabBarButton) contentView.findViewById(R.id.tabAttendance);
		tabAttendance.setTag(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
		tabAttendance.setListener(tabBarButtonListener);
		tabs.add(tabAttendance);

		ODTabBarButton tabVideos = (ODTabBarButton) contentView.findViewById(R.id.tabVideos);
		tabVideos.setTag(Constants.ACCOUNT_TABS.MEMBER_VIDEOS.getValue());
		tabVideos.setListener(tabBarButtonListener);
		tabs.add(tabVideos);

		ODTabBarButton tabMoveUp = (ODTabBarButton) contentView.findViewById(R.id.tabMoveUp);
		tabMoveUp.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
		tabMoveUp.setListener(tabBarButtonListener);
		tabs.add(tabMoveUp);

		ODTabBarButton tabApparel = (ODTabBarButton) contentView.findViewById(R.id.tabApparel);
		tabApparel.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
		tabApparel.setListener(tabBarButtonListener);
		tabs.add(tabApparel);

		ODTabBarButton tabNotes = (ODTabBarButton) contentView.findViewById(R.id.tabMemberMedical);
		tabNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
		tabNotes.setListener(tabBarButtonListener);
		tabs.add(tabNotes);

		ODTabBarButton tabBioNote = (ODTabBarButton) contentView.findViewById(R.id.tabBioNotes);
		tabBioNote.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
		tabBioNote.setListener(tabBarButtonListener);
		tabs.add(tabBioNote);

		ODTabBarButton tabNote = (ODTabBarButton) contentView.findViewById(R.id.tabNotes);
		// The notes tab is built only for a super user; for anyone else it is hidden and left out
		// of the list. The list then holds 8 buttons instead of 9.
		if (CacheDataManager.isSuperUser()) {
			tabNote.setVisibility(View.VISIBLE);
			tabNote.setTag(Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue());
			tabNote.setListener(tabBarButtonListener);
			tabs.add(tabNote);
		} else {
			tabNote.setVisibility(View.GONE);
		}

		tabUSAS = (ODTabBarButton) contentView.findViewById(R.id.tabUSAS);
		tabUSAS.setTag(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue());
		tabUSAS.setListener(tabBarButtonListener);
		tabs.add(tabUSAS);

		return tabs;
	}

	private void initTabButtons(View contentView) {
		tabButtons = initTabButtonsImpl(contentView);

		for (ODTabBarButton tabButton : tabButtons) {
			//set view width
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabButton.getLayoutParams();
			// Each button is sized by UIHelper so that 5 tabs fit the row.
			params.width = UIHelper.getTabButtonWidth(getContext(), 5);
			tabButton.setLayoutParams(params);
			initUITabButton(tabButton);
		}
		totalTabCount = tabButtons.size();
	}

	protected void initUITabButton(ODTabBarButton tabButton) {

	}
	
	private void moveTabForward(){
		// The row moves by the fixed 100dp width converted to pixels; for example, where 100dp is
		// 200px, a forward tap scrolls 200px right and adds 1 to firstVisibleTabCountIndex.
		scrollTab.scrollBy((int)tabBarItemWidth * TAB_SCROLL_ITEMS, 0);
		firstVisibleTabCountIndex += TAB_SCROLL_ITEMS;
	}
	
	private void moveTabBackward(){
		scrollTab.scrollBy((int)tabBarItemWidth * TAB_SCROLL_ITEMS * -1, 0);
		firstVisibleTabCountIndex -= TAB_SCROLL_ITEMS;
	}
	
	private void setTabScrollPosition(){
		// scrollIndex is the tab's distance from the profile tab; for example, a tab whose value
		// is 4 above MEMBER_PROFILE's gives 4.
		int scrollIndex = currentTab.getValue() - Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue();

		// With totalVisibleTab at 5, the row scrolls only when scrollIndex is 4 or more. Tabs past
		// MEMBER_APPAREL jump to the right end, and others scroll by scrollIndex tab widths, 100
		// ms later through the scroll view.
		if (scrollIndex >= totalVisibleTab -1) {
			scrollTab.postDelayed(new Runnable(){
				@Override
				public void run() {
                    if (currentTab.getValue() > (Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue())) {
                        scrollTab.fullScroll(View.FOCUS_RIGHT);
                    } else {
                        scrollTab.scrollBy((int) tabBarItemWidth * scrollIndex, 0);
                    }
				}
			}, 100);
			firstVisibleTabCountIndex = scrollIndex;
		} else {
			firstVisibleTabCountIndex = 0;
		}

	}
	
	private void displayMemberInfo(){
        // Redrawing the menu reruns onCreateOptionsMenu, so the edit and message items reflect the
        // member that has just loaded.
        getActivity().invalidateOptionsMenu();
		setTabScrollPosition();
		onTabChanged(currentTab);
	}

    private void deleteMembers(final List<String> idList) {
        UserDataManager.deleteMembers(idList, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the fragment returns to its parent with its own request code and the
                // literal 200.
                getMainActivity().backToParent(getFragmentCodeRequest(), 200);

            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_deleting_member)));
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Navigating to the same id reruns onNavigateTo, which checks the edit item again and
        // reloads the member when the header view exists.
        memberNavigator.navigateTo(memberId);
	}

    /**
     * The memberId parameter hides the field of the same name, so the id loaded is the one passed
     * in.
     */
    private void loadMemberDetailInfo(int memberId, boolean fullMemberInfo){
		// When the "ama-members" specification is not cached yet, it is fetched first and this
		// method calls itself again with the same arguments. An error during that fetch ends the
		// load with nothing shown.
		if (!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-members")) {
			DataViewManager.getSpecification("ama-members", new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
				@Override
				public void onResponse(DataTableViewSpecification response) {
					loadMemberDetailInfo(memberId, fullMemberInfo);
				}

				@Override
				public void onError(String errorMessage) {

				}

				@Override
				public void onPrepare() {

				}
			}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
			return;
		}
        UserDataManager.loadMemberDetailInfo(memberId, new BaseDataManager.DataManagerListener<Member>() {
            @Override
            public void onResponse(Member response) {
                // member is replaced on success. On a load error the previous member is cleared
                // from the screen and the error is shown.
                member = response;
                showMember();
            }

            @Override
            public void onError(String errorMessage) {
                // Clearing member makes the edit and remove menu handlers ignore taps until a
                // later load succeeds.
                member = null;
                ltContent.removeAllViews();
                getActivity().invalidateOptionsMenu();
                onShowError(errorMessage);
            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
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
    public void onAccountSelected(Account account) {
        // Opens the account screen only when the running activity is MainActivity and the fragment
        // was not opened in dialog mode. Otherwise a MessageEvent carrying the current member is
        // posted on the default EventBus.
        if (BaseActivity.getInstance() instanceof MainActivity && !openedInDialogMode) {
            getMainActivity().showASAccountDetailView(account, new ArrayList<>());
        } else {
            MessageEvent cmd = new MessageEvent("AMA_SHOW_ACCOUNT_DETAIL_POPUP");
            cmd.setExtraData(member);
            EventBus.getDefault().post(cmd);
        }
    }

    private void checkIfCurrentAccountMembers() {
		// Only redraws the menu; onCreateOptionsMenu then decides the message item's visibility
		// for the loaded member.
		getActivity().invalidateOptionsMenu();
    }
	
	/**
	 * Reads the String stored under tag_data. A missing tag, an empty string or
	 * Constants.HIDDEN_CODE counts as no displayed value, and a tag that is not a String throws
	 * ClassCastException.
	 */
	protected boolean hasDisplayedValue(View view){
		if(view.getTag(R.id.tag_data) == null) return false;
		String dataValue = (String) view.getTag(R.id.tag_data);
		if (Constants.HIDDEN_CODE.equals(dataValue)) {
			return false;
		}
		return !TextUtils.isEmpty(dataValue);
	}

	public void setOpenedInDialogMode(boolean openedInDialogMode) {
		this.openedInDialogMode = openedInDialogMode;
	}

	/**
	 * While any of these tabs is current, validateEditButton hides the edit item.
	 */
	protected List<Constants.ACCOUNT_TABS> getUneditableTabs() {
		return Arrays.asList(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE, Constants.ACCOUNT_TABS.MEMBER_VIDEOS, Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES, Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS, Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS);
	}

	protected void validateEditButton() {
		// True only when the loaded member's account id equals the account id of the current
		// team's authorization.
		boolean isOwnAccountMember = member != null && member.getMemberDetailInfo() != null
				&& CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == member.getMemberDetailInfo().getAccountId();
		if (actionEdit != null) {
			// The edit item shows only when the user is a super user or the member is on the
			// user's own account, the tab is not USAS while OMR is connected, and the tab is not
			// in getUneditableTabs. Any one failing hides it.
			actionEdit.setVisible((!CacheDataManager.isSuperUser() && !isOwnAccountMember)
					|| (currentTab == Constants.ACCOUNT_TABS.MEMBER_USAS && CacheDataManager.isUSASOMRConnected())
					|| getUneditableTabs().contains(currentTab) ? false : true);
		}
	}

	@Override
	public void onShowError(BaseException exc) {
        // Nothing is shown for a null exception or one without a localized message.
        if (exc != null && !TextUtils.isEmpty(exc.getLocalizedMessage())) {
            showError(exc.getLocalizedMessage());
        }
	}

	@Override
	public void onShowError(String error) {
		showError(error);
	}
}
