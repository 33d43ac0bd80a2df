/*
 * Shows one member's details inside a RelativeLayout: a header with name, age, gender, roster
 * group, status and joined date, an avatar, a scrolling strip of ten tab buttons that swap the
 * content area, and action buttons. Callers hand in a member with setMember and then call
 * showData. loadMemberDetailInfo either uses detail the member already carries or fetches it
 * through ApplicationDataManager, then fills the header and builds the content for currentTab.
 * Edit, delete and photo actions go out through USASMemberDetailViewListener. The previous and
 * next buttons step through UserDataManager's cached USAS member list and reload the same view in
 * place.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.UpdateUSASMemberAvatarDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseViewListener so each tab's content view can raise and dismiss the app-wide
 * waiting screen through this view.
 */
public class USASMemberDetailView extends RelativeLayout implements BaseView.BaseViewListener {
	/**
	 * Starts on the USAS tab, and showData resets it there each time. It is also passed to the
	 * listener when Edit is pressed.
	 */
	private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_USAS;
	private TextView txtMemberName;
	private TextView txtYearsOld;
	private TextView txtGender;
	private TextView txtRosterGroup;
	private TextView txtMemberStatus;
	private TextView txtJoinedDate;
	private HorizontalScrollView scrollTab;
	private ViewGroup ltInfoViewAction;
	private ViewGroup btnInfoViewMessage;
	private ViewGroup btnInfoViewEdit;
	private ViewGroup btnInfoViewRemove;
	private ODTabBarButton btnNextTabs;
	private ODTabBarButton btnPreviousTabs;
	private View btnPreviousMember;
	private View btnNextMember;
	/**
	 * The distance one arrow press scrolls the tab strip: TAB_SCROLL_ITEMS times this width,
	 * truncated to int pixels.
	 */
	private float tabBarItemWidth = UIHelper.dpToPixel(100);
	private final int TAB_SCROLL_ITEMS = 1;
	private RelativeLayout ltContent;
	private RelativeLayout ltAvatar;
	private List<ODTabBarButton> tabButtons;
	/**
	 * Matches the ten buttons added in initTabButtons. With totalVisibleTab at 5, moveTabForward
	 * caps firstVisibleTabCountIndex at 10 - 5 + 1 = 6.
	 */
	private int totalTabCount = 10;
	private int firstVisibleTabCountIndex;
	private int totalVisibleTab = 5;


	private USASMemberDetailViewListener listener;
	private Member member;
	private UpdateUSASMemberAvatarDialog dlgUpdateAvatar;

	public USASMemberDetailView(Context context) {
		// Passes null attrs, so this form behaves as if no XML attributes were given. All three
		// constructors end in the same inflateContentView call.
		super(context, null);
		inflateContentView(context);
	}

	public USASMemberDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context);
	}

	public USASMemberDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Inflates the layout with this view as the parent, so rootView is this view. It then looks up
	 * every child and wires its click handling. Handlers that read member or listener read the
	 * fields when clicked, so both may be set after construction.
	 */
	protected void inflateContentView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.usas_member_detail_view, this);
		txtMemberName = (TextView) rootView.findViewById(R.id.txtMemberName);
		txtYearsOld = (TextView) rootView.findViewById(R.id.txtYearsOld);
		txtGender = (TextView) rootView.findViewById(R.id.txtGender);
		txtRosterGroup = (TextView) rootView.findViewById(R.id.txtRosterGroup);
		txtMemberStatus = (TextView) rootView.findViewById(R.id.txtMemberStatus);
		txtJoinedDate = (TextView) rootView.findViewById(R.id.txtJoinedDate);
		scrollTab = (HorizontalScrollView) rootView.findViewById(R.id.scrollTab);
		ltInfoViewAction = (ViewGroup) rootView.findViewById(R.id.ltInfoViewAction);
		// The three action buttons are looked up inside ltInfoViewAction, not from the root.
		btnInfoViewMessage = (ViewGroup) ltInfoViewAction.findViewById(R.id.btnInfoViewMessage);
		btnInfoViewMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				messageSelectedPeople();
			}
		});
		btnInfoViewEdit = (ViewGroup) ltInfoViewAction.findViewById(R.id.btnInfoViewEdit);
		btnInfoViewEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onUSASMemberEditted(member, currentTab);
				}
			}
		});
		btnInfoViewRemove = (ViewGroup) ltInfoViewAction.findViewById(R.id.btnInfoViewRemove);
		btnInfoViewRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deletion goes through a confirm dialog. Only OK builds a one-element list
				// holding the member's id as a string and passes it to the listener. Cancel does
				// nothing.
				DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
						getContext().getString(R.string.message_confirm_delete_member) + "?",
						new ConfirmDialog.ConfirmDialogListener() {
							@Override
							public void onOKButtonClicked() {
								List<String> ids = new ArrayList<>();
								ids.add(String.valueOf(member.getId()));
								if (getListener() != null) {
									getListener().onDeleteUSASMember(ids);
								}
							}

							@Override
							public void onCancelButtonClicked() {

							}
						});
			}
		});


		// The avatar dialog is a view inside this layout, shown and hidden by visibility. Each
		// choice is forwarded with the current member and then hides it. Dismiss only hides it.
		dlgUpdateAvatar = (UpdateUSASMemberAvatarDialog) rootView.findViewById(R.id.dlgUpdateAvatar);
		dlgUpdateAvatar.setListener(new UpdateUSASMemberAvatarDialog.UpdateMemberAvatarDialogListener() {
			@Override
			public void onTakePictureClicked() {
				if (listener != null) {
					listener.onUSASMemberTakePhoto(getMember());
				}
				dlgUpdateAvatar.setVisibility(View.GONE);
			}

			@Override
			public void onRemovePictureClicked() {
				if (listener != null) {
					listener.onUSASMemberRemovePhoto(getMember());
				}
				dlgUpdateAvatar.setVisibility(View.GONE);
			}

			@Override
			public void onDismiss() {
				dlgUpdateAvatar.setVisibility(View.GONE);
			}

			@Override
			public void onChooseGalleryClicked() {
				if (listener != null) {
					listener.onUSASMemberPickImageFromGallery(getMember());
				}
				dlgUpdateAvatar.setVisibility(View.GONE);
			}
		});

		ltContent = (RelativeLayout) rootView.findViewById(R.id.ltContent);
		ltAvatar = (RelativeLayout) rootView.findViewById(R.id.ltAvatar);
		ltAvatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the avatar area only shows the dialog. The action happens later, in the
				// dialog callbacks above.
				dlgUpdateAvatar.setVisibility(View.VISIBLE);

			}
		});
		initTabButtons(rootView);

		btnNextTabs = (ODTabBarButton) rootView.findViewById(R.id.btnNextTabs);
		btnNextTabs.setListener(new ODTabBarButton.TabBarButtonListener() {
			@Override
			public void onButtonClicked(ODTabBarButton sender) {
				moveTabForward();
			}
		});

		btnPreviousTabs = (ODTabBarButton) rootView.findViewById(R.id.btnPreviousTabs);
		btnPreviousTabs.setListener(new ODTabBarButton.TabBarButtonListener() {
			@Override
			public void onButtonClicked(ODTabBarButton sender) {
				moveTabBackward();
			}
		});

		btnPreviousMember = rootView.findViewById(R.id.btnPreviousMember);
		btnPreviousMember.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// indexOf returns -1 when the member is not in the cached list. The > 0 test then
				// leaves the view unchanged, and at index 0 nothing happens either.
				int memberIndex = UserDataManager.getCachedUSASMembers().indexOf(member);
				if (memberIndex > 0) {
					member = UserDataManager.getCachedUSASMembers().get(memberIndex - 1);
					loadMemberDetailInfo();
				}
			}
		});
		btnNextMember = rootView.findViewById(R.id.btnNextMember);
		btnNextMember.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// If the member is not in the list, indexOf gives -1, which is below size - 1 for
				// any non-empty list, so this jumps to element 0. At the last index nothing
				// happens.
				int memberIndex = UserDataManager.getCachedUSASMembers().indexOf(member);
				if (memberIndex < UserDataManager.getCachedUSASMembers().size() - 1) {
					member = UserDataManager.getCachedUSASMembers().get(memberIndex + 1);
					loadMemberDetailInfo();
				}
			}
		});
	}

	/**
	 * A member must be set first, because loadMemberDetailInfo reads member straight away. Since
	 * the tab is USAS here, loading also scrolls the strip to its end.
	 */
	public void showData() {
		currentTab = Constants.ACCOUNT_TABS.MEMBER_USAS;
		loadMemberDetailInfo();
	}

	private void messageSelectedPeople() {
		List<String> ids = new ArrayList<>();
		// Sends a single-element id list, the same shape the delete path uses.
		ids.add(String.valueOf(member.getId()));
		DialogHelper.displaySendingMessageDialog(ids, true);
	}

	/**
	 * Renders at once when the member already holds detail. Otherwise it loads asynchronously and
	 * renders in the finish callback. The order matters: displayMemberInfo resets the tab strip to
	 * the start, and only afterwards does moveTabToEnd move it to the end for the USAS tab.
	 */
	private void loadMemberDetailInfo() {
		if (member.hasMemberDetailInfo()) {
			displayMemberInfo(member);
			onTabChanged(currentTab);
			if (currentTab == Constants.ACCOUNT_TABS.MEMBER_USAS) {
				moveTabToEnd();
			}
			return;
		}
		ApplicationDataManager.loadMemberDetail(member.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
			@Override
			public void loadDataOnPrepare() {
				MainActivity.getInstance().getCurrentView().displayWaitingScreen(getContext().getString(R.string.message_loading_member));
			}

			@Override
			public void loadDataOnFinish(MemberDetail memberDetail) {
				// After the load, a cached instance with the same id replaces the current member.
				// Only when none exists is the fetched detail attached to the current object.
				Member cachedMember = CacheDataManager.getMemberById(member.getId());
				if (cachedMember != null) {
					member = cachedMember;
				} else {
					member.setMemberDetailInfo(memberDetail);
				}
				displayMemberInfo(member);
				onTabChanged(currentTab);
				if (currentTab == Constants.ACCOUNT_TABS.MEMBER_USAS) {
					moveTabToEnd();
				}
				MainActivity.getInstance().getCurrentView().dismissWaitingScreen();
			}

			@Override
			public void loadDataOnError(String errorCode, String errorMessage) {
				// On error only the waiting screen is dismissed. member and the header stay as
				// they were.
				MainActivity.getInstance().getCurrentView().dismissWaitingScreen();
			}
		}, null);
	}

	/**
	 * getMemberBasedValue() is used as an index into tabButtons, so it must follow the order
	 * buttons are added in initTabButtons (profile 0 through USAS 9). Each switch discards the old
	 * content and builds a fresh view.
	 */
	private void onTabChanged(Constants.ACCOUNT_TABS tabId) {
		currentTab = tabId;
		for (ODTabBarButton tabButton : tabButtons) {
			tabButton.setStatus(false);
		}

		tabButtons.get(tabId.getMemberBasedValue()).setStatus(true);

		ltContent.removeAllViews();


		PersonInfoView contentView = UIHelper.getPersonInfoView(getContext(), currentTab);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentView.setPerson(member);
		// Hooks the content view to this class's waiting-screen methods.
		contentView.setListener(this);
		ltContent.addView(contentView);
	}
	
	/**
	 * Only resets the scroll index to 0. The strip's actual scroll position is not changed here.
	 */
	private void setVisibleTabs(){
		firstVisibleTabCountIndex = 0;
	}

	private void initTabButtons(View rootView) {
		ODTabBarButton.TabBarButtonListener tabBarButtonListener = new ODTabBarButton.TabBarButtonListener() {
			@Override
			public void onButtonClicked(ODTabBarButton sender) {
				// The tag holds getValue() as text and is parsed back and used as an ordinal into
				// values(). Each tag's getValue() must therefore be an integer equal to its
				// constant's ordinal, or the wrong tab opens or parsing throws.
				onTabChanged(Constants.ACCOUNT_TABS.values()[Integer.parseInt(sender.getTag().toString())]);
			}
		};

		tabButtons = new ArrayList<>();
		ODTabBarButton tabProfile = (ODTabBarButton) rootView.findViewById(R.id.tabProfile);
		tabProfile.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
		tabProfile.setListener(tabBarButtonListener);
		tabButtons.add(tabProfile);

		ODTabBarButton tabAttendance = (ODTabBarButton) rootView.findViewById(R.id.tabAttendance);
		tabAttendance.setTag(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
		tabAttendance.setListener(tabBarButtonListener);
		tabButtons.add(tabAttendance);

		ODTabBarButton tabBestTimes = (ODTabBarButton) rootView.findViewById(R.id.tabBestTimes);
		tabBestTimes.setTag(Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES.getValue());
		tabBestTimes.setListener(tabBarButtonListener);
		tabButtons.add(tabBestTimes);

		ODTabBarButton tabMeetResults = (ODTabBarButton) rootView.findViewById(R.id.tabMeetResults);
		tabMeetResults.setTag(Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS.getValue());
		tabMeetResults.setListener(tabBarButtonListener);
		tabButtons.add(tabMeetResults);

		ODTabBarButton tabFutureMeets = (ODTabBarButton) rootView.findViewById(R.id.tabFutureMeets);
		tabFutureMeets.setTag(Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS.getValue());
		tabFutureMeets.setListener(tabBarButtonListener);
		tabButtons.add(tabFutureMeets);

		ODTabBarButton tabMoveUp = (ODTabBarButton) rootView.findViewById(R.id.tabMoveUp);
		tabMoveUp.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
		tabMoveUp.setListener(tabBarButtonListener);
		tabButtons.add(tabMoveUp);

		ODTabBarButton tabApparel = (ODTabBarButton) rootView.findViewById(R.id.tabApparel);
		tabApparel.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
		tabApparel.setListener(tabBarButtonListener);
		tabButtons.add(tabApparel);

		ODTabBarButton tabMedical = (ODTabBarButton) rootView.findViewById(R.id.tabMemberMedical);
		tabMedical.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
		tabMedical.setListener(tabBarButtonListener);
		tabButtons.add(tabMedical);

		ODTabBarButton tabBioNotes = (ODTabBarButton) rootView.findViewById(R.id.tabBioNotes);
		tabBioNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
		tabBioNotes.setListener(tabBarButtonListener);
		tabButtons.add(tabBioNotes);

		ODTabBarButton tabUSAS = (ODTabBarButton) rootView.findViewById(R.id.tabUSAS);
		tabUSAS.setTag(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue());
		tabUSAS.setListener(tabBarButtonListener);
		tabButtons.add(tabUSAS);

		// Each button is resized to the width UIHelper returns for five tabs, matching
		// totalVisibleTab. The cast requires every tab button's parent to be a LinearLayout.
		for (ODTabBarButton tabButton : tabButtons) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabButton.getLayoutParams();
			layoutParams.width = UIHelper.getTabButtonWidth(getContext(), 5);
			tabButton.setLayoutParams(layoutParams);
		}
	}

	private void moveTabToEnd() {
		// Posted so fullScroll runs after the pending layout pass, once the strip's scroll range
		// is known.
		scrollTab.post(new Runnable() {
			@Override
			public void run() {
				scrollTab.fullScroll(View.FOCUS_RIGHT);
			}
		});
		// The index is set directly rather than derived, and the arrows are set to match: Next
		// hidden, Previous shown.
		firstVisibleTabCountIndex = 7;

		btnNextTabs.setVisibility(View.GONE);
		btnPreviousTabs.setVisibility(View.VISIBLE);
	}

	private void moveTabForward() {
		// HorizontalScrollView clamps scrollBy to its range, so the scroll position cannot pass
		// the end even if the index does.
		scrollTab.scrollBy(TAB_SCROLL_ITEMS * (int) tabBarItemWidth, 0);
		firstVisibleTabCountIndex++;
		// Example: starting at 0, the sixth press brings the index to 6, which meets the cap and
		// hides Next. Previous is shown after any forward press.
		if (firstVisibleTabCountIndex >= (totalTabCount - totalVisibleTab + 1)) {
			firstVisibleTabCountIndex = totalTabCount - totalVisibleTab + 1;
			btnNextTabs.setVisibility(View.GONE);
		}
		btnPreviousTabs.setVisibility(View.VISIBLE);
	}

	private void moveTabBackward() {
		scrollTab.scrollBy(-1 * TAB_SCROLL_ITEMS * (int) tabBarItemWidth, 0);
		firstVisibleTabCountIndex--;
		// Mirrors moveTabForward: at 0 the index stays at 0 and Previous is hidden, and Next is
		// shown after any backward press.
		if (firstVisibleTabCountIndex <= 0) {
			firstVisibleTabCountIndex = 0;
			btnPreviousTabs.setVisibility(View.GONE);
		}
		btnNextTabs.setVisibility(View.VISIBLE);
	}

	public Member getMember() {
		return member;
	}

	/**
	 * Prefers the cached instance with the same id, so later detail checks and list lookups use
	 * that object. The argument must not be null. Nothing is rendered until showData.
	 */
	public void setMember(Member member) {
		Member cachedMember = CacheDataManager.getMemberById(member.getId());
		if (cachedMember != null) {
			this.member = cachedMember;
		} else {
			this.member = member;
		}
	}

	public USASMemberDetailViewListener getListener() {
		return listener;
	}

	public void setListener(USASMemberDetailViewListener listener) {
		this.listener = listener;
	}


	/**
	 * Assumes getMemberDetailInfo() is non-null; loadMemberDetailInfo makes sure of that before
	 * calling. A text view is only written when its value is present, so an empty date or an
	 * unmatched id leaves its previous text in place.
	 */
	private void displayMemberInfo(Member member) {
		txtMemberName.setText(member.getFullNameReverse());
		setVisibleTabs();
		btnNextTabs.setVisibility(View.VISIBLE);
		btnPreviousTabs.setVisibility(View.GONE);
		setMemberAvatar(member.getImageUrl());
		// Both dates are parsed with the single pattern yyyy-MM-dd. Age is shown as the count
		// Utils returns plus " yrs".
		if (!TextUtils.isEmpty(member.getMemberDetailInfo().getDob())) {
			txtYearsOld.setText(String.valueOf(Utils.getYearsOldCountToDay(Utils.stringToDate(member.getMemberDetailInfo().getDob(), new String[]{"yyyy-MM-dd"}))) + " yrs");
		}
		if (!TextUtils.isEmpty(member.getMemberDetailInfo().getLastRegGeneratedDate())) {
			txtJoinedDate.setText(Utils.dateToShortDateSlashString(Utils.stringToDate(member.getMemberDetailInfo().getLastRegGeneratedDate(), new String[]{"yyyy-MM-dd"})));
		}
		FilterOption gender = ApplicationDataManager.getGenderByIdZeroFemale(member.getMemberDetailInfo().getGenderId());
		if (gender != null) {
			txtGender.setText(gender.getName());
		}
		FilterOption rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(member.getMemberDetailInfo().getRosterGroupId());
		if (rosterGroup != null) {
			txtRosterGroup.setText(rosterGroup.getName());
		}
		FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(member.getMemberDetailInfo().getMemberStatusId());
		if (memberStatus != null) {
			txtMemberStatus.setText(memberStatus.getName());
		}
		// Both arrows are first reset to their enabled icons, then at most one is disabled. With
		// the else-if, a one-member list (index 0 equals size - 1) disables only Previous. A
		// member missing from the list (index -1) keeps both enabled.
		UIHelper.setImageBackground(btnPreviousMember, UIHelper.getDrawable(getContext(), R.drawable.ic_prev));
		UIHelper.setImageBackground(btnNextMember, UIHelper.getDrawable(R.drawable.ic_next));
		int memberIndex = UserDataManager.getCachedUSASMembers().indexOf(member);
		if (memberIndex == 0) {
			UIHelper.setImageBackground(btnPreviousMember, UIHelper.getDrawable(getContext(), R.drawable.ic_prev_disable));
		} else if (memberIndex == UserDataManager.getCachedUSASMembers().size() - 1) {
			UIHelper.setImageBackground(btnNextMember, UIHelper.getDrawable(getContext(), R.drawable.ic_next_disable));
		}
	}

	public void setMemberAvatar(String avatarImageUrl) {
		// Removes the child at index 0 while more than one child remains, at most twice. Example:
		// [old image, overlay] loses the old image and keeps the overlay. The new image is then
		// inserted at index 0, behind the remaining children.
		if (ltAvatar.getChildCount() > 1) {
			ltAvatar.removeViewAt(0);
		}
		if (ltAvatar.getChildCount() > 1) {
			ltAvatar.removeViewAt(0);
		}
		ImageView imgAvatar = new ImageView(getContext()) {
			@Override
			public IImageLoader getImageLoader() {
				return UIHelper.getODImageLoader(getContext());
			}

			@Override
			public Drawable defaultImage() {
				return UIHelper.getDrawable(getContext(), R.drawable.default_avatar);
			}
		};
		// When the image load task ends, the avatar dialog's remove-photo button is enabled. Begin
		// and progress events are ignored.
		imgAvatar.setWatcher(new IProgressWatcher() {
			@Override
			public void onTaskEnds() {
				dlgUpdateAvatar.enableRemovePhotoButton();
			}

			@Override
			public void onInfo(float progress, String info) {

			}

			@Override
			public void onTaskBegins() {

			}
		});
		imgAvatar.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
		ltAvatar.addView(imgAvatar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The source is set only after the view is added and its loader and default image are in
		// place.
		imgAvatar.setImageSource(avatarImageUrl);
	}

	/**
	 * Both BaseViewListener methods delegate to the current view of MainActivity's single
	 * instance, so the waiting screen is shared with the rest of the app.
	 */
	@Override
	public void displayWaitingMessage(String message) {
		MainActivity.getInstance().getCurrentView().displayWaitingScreen(message);
	}

	@Override
	public void dismissWaitingMessage() {
		MainActivity.getInstance().getCurrentView().dismissWaitingScreen();
	}

	/**
	 * Callbacks to the host. Each receives the member on screen, or for delete a list of its id as
	 * strings, and carries out the action itself.
	 */
	public interface USASMemberDetailViewListener {
		void onDeleteUSASMember(List<String> ids);

		void onUSASMemberEditted(Member member, Constants.ACCOUNT_TABS currentTab);

		void onUSASMemberTakePhoto(Member member);

		void onUSASMemberRemovePhoto(Member member);

		void onUSASMemberPickImageFromGallery(Member member);
	}
}
