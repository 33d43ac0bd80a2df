/*
 * Shows one swimmer's attendance history. A header holds the name, avatar, age, gender, roster,
 * status and registration, followed by totals for practices, distance and attendance, and then a
 * sortable list of practice tallies filtered by a date range. Callers must call setMember, which
 * looks up the swimmer's practices, before showData, which builds the adapter, fills the list and
 * totals, and loads member detail from cache or the network. The date range, the attendance
 * display mode and the sort choice are persisted through the data managers and SortSettingsHelper.
 * A new date range is only handed to the listener; the list is not redrawn here. totalDistance and
 * currentUnit are shared between showPracticeList and the distance button, which toggles the unit.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.adapters.SwimmerAttendanceHistoryAdapter;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SwimmerAttendanceHistoryListView extends RelativeLayout {
	private ListView lstPractices;
	private ImageGroupView imageGroupView;
	private TextView txtYearsOld;
	private TextView txtGender;
	private RosterTextView rosterView;
	private TextView txtAttendancePercentage;
	private TextView txtDistance;
	private TextView txtDistanceUnit;
	private TextView txtPractices;
	private TextView txtMemberStatus;
	private TextView txtMemberName;
	private ODCompoundButton btnDateRange;
	private SwimmerAttendanceHistoryAdapter adapter;
	private SwimmerAttendanceHistoryListViewListener listener;
	private SwimmerPractice swimmerPractice;
	private Member member;
	/**
	 * Rounded distance total in the unit named by currentUnit; the distance button converts this
	 * value in place rather than recomputing it from the tallies.
	 */
	private float totalDistance;
	private Constants.ATTENDANCE_DISPLAY_SETTINGS displaySettings;
	private View icnAttendanceDisplaySettings;
	private TextView txtJoinedDate;
	private View logoUSAS;
	private View sepUSAS;
	private View btnDistance;
	/**
	 * Either "M" or "Y"; it stays null until showPracticeList first runs, so the distance button
	 * relies on showData having been called.
	 */
	private String currentUnit;
	/**
	 * Filled lazily by getSelectedDateRange from the range stored in AttendanceDataManager, and
	 * replaced by showData and by the date range dialog.
	 */
	private DateRange selectedDateRange;
	private SwimmerAttendancesSortPopupView ltSortAction;
	/**
	 * Set by loadSortSettings during construction; its descending flag lives on the enum constant
	 * itself, so every holder of that constant sees the change.
	 */
	protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy;
	private ODSortButton btnSort;
	private View btnNextMember;
	private View btnPreviousMember;
	/**
	 * Key under which this view's sort choice and order are saved and loaded.
	 */
	private final String viewName = "SwimmerAttendanceHistoryListView";

	public SwimmerAttendanceHistoryListView(Context context) {
		super(context, null);
		inflateContentView(context);
	}

	public SwimmerAttendanceHistoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context);
	}

	public SwimmerAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateContentView(context);

	}

	public ListView getPracticeListView() {
		return lstPractices;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Inflates the layout into this view and wires every button. loadSortSettings runs last
	 * because it writes to btnSort, which must already be looked up. The sort listener refers to
	 * ltSortAction, which is assigned later, but that listener only runs on a click.
	 */
	protected void inflateContentView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.swimmer_detail_view, this);

		this.txtMemberName = (TextView) layout.findViewById(R.id.txtMemberName);
		this.txtYearsOld = (TextView) layout.findViewById(R.id.txtYearsOld);
		this.txtGender = (TextView) layout.findViewById(R.id.txtGender);
		this.rosterView = (RosterTextView) layout.findViewById(R.id.rosterNameTextView);
		this.txtAttendancePercentage = (TextView) layout.findViewById(R.id.txtAttendancePercentage);
		this.txtDistance = (TextView) layout.findViewById(R.id.txtDistance);
		this.txtDistanceUnit = (TextView) layout.findViewById(R.id.txtDistanceUnit);
		this.txtPractices = (TextView) layout.findViewById(R.id.txtPractices);
		this.txtJoinedDate = (TextView) layout.findViewById(R.id.txtJoinedDate);
		this.txtMemberStatus=(TextView)layout.findViewById(R.id.txtMemberStatus);
		this.logoUSAS = layout.findViewById(R.id.logoUSAS);
		this.sepUSAS = layout.findViewById(R.id.sepUSAS);

		this.btnPreviousMember = layout.findViewById(R.id.btnPreviousMember);
		this.btnPreviousMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.navigateToPreviousMember(member);
				}
			}
		});
		this.btnNextMember = layout.findViewById(R.id.btnNextMember);
		this.btnNextMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.navigateToNextMember(member);
				}
			}
		});

		this.lstPractices = (ListView) layout.findViewById(R.id.lstPractices);
		this.imageGroupView = (ImageGroupView) layout.findViewById(R.id.swimmerAvatar);
		this.btnDistance = layout.findViewById(R.id.btnDistance);
		this.btnDistance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Converts the current total to the other unit and flips the label. For example, a
				// total shown in meters becomes yards, and the next click converts it back from
				// that converted value.
				if (currentUnit.equalsIgnoreCase("M")) {
					totalDistance = Utils.convertMeterToYard(totalDistance);
					txtDistance.setText(UIHelper.getTotalDistanceString(totalDistance));
					txtDistanceUnit.setText("YARDS");
					currentUnit = "Y";
				} else {
					totalDistance = Utils.convertYardToMeter(totalDistance);
					txtDistance.setText(UIHelper.getTotalDistanceString(totalDistance));
					txtDistanceUnit.setText("METERS");
					currentUnit = "M";
				}
			}
		});

		this.btnDateRange = (ODCompoundButton) layout.findViewById(R.id.btnDateRange);
		this.btnDateRange.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
			@Override
			public void onButtonClicked() {
				displayDateRangeDialog();
			}
		});

		this.icnAttendanceDisplaySettings = layout.findViewById(R.id.icnAttendanceDisplaySettings);
		View btnAttendanceDisplaySettings = layout.findViewById(R.id.btnAttendanceDisplaySettings);
		btnAttendanceDisplaySettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between PERCENT and COUNT, saves the choice so later showData calls pick
				// it up, then redraws only the attendance figure.
				displaySettings = displaySettings == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT
						? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT;
				ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(displaySettings);
				displayPracticeAttendancesSettings();
			}
		});

		btnSort = (ODSortButton) layout.findViewById(R.id.btnSort);
		btnSort.setListener(new ODSortButton.SortButtonListener() {
			@Override
			public void onButtonClicked() {
				// Visibility of the popup decides whether this click opens it or closes it.
				if (ltSortAction.getVisibility() == View.GONE) {
					displaySortPopup();
					btnSort.setStatus(true);
				} else {
					dismissSortView();
				}
			}

			@Override
			public void onOrderChanged(boolean descending) {
				// Stores the new order on the current sort constant, saves it, and rebuilds the
				// list so the adapter re-sorts.
				sortBy.setDescendingOrder(descending);
				saveSortSettings(viewName);
				showPracticeList();
			}
		});

		this.ltSortAction = (SwimmerAttendancesSortPopupView) layout.findViewById(R.id.ltSortAction);
		this.ltSortAction.setSortListener(new SwimmerAttendancesSortPopupView.SwimmerAttendancesSortPopupViewListener() {
			@Override
			public void onSortSelected(Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sort) {
				// The button's order is updated before saveSortSettings, because saving reads the
				// descending flag from btnSort rather than from sort.
				sortBy = sort;
				btnSort.setDescendingOrder(sort.isDescendingOrder());
				btnSort.setStatus(false);
				saveSortSettings(viewName);
				showPracticeList();
				dismissSortView();
			}

			@Override
			public void onDismiss() {
				dismissSortView();
			}
		});
		this.loadSortSettings(viewName);
	}

	/**
	 * Creates the adapter once and reuses it across later showData calls. showPracticeList calls
	 * setPractices on it, so this must run first.
	 */
	private void initAdapter() {
		if (this.adapter == null) {
			this.adapter = new SwimmerAttendanceHistoryAdapter(getContext());
			this.adapter.setListener(new SwimmerAttendanceHistoryAdapter.SwimmerAttendanceHistoryAdapterListener() {
				@Override
				public void onPracticeClicked(PracticeTally practiceTally, List<PracticeTally> practices) {
					if (listener != null) {
						listener.onPracticeClick(practiceTally, practices);
					}
				}

				@Override
				public void onListFinishRendering() {
				}
			});
			this.lstPractices.setAdapter(adapter);
		}
	}

	/**
	 * The logo is drawn as active only when the member is active and UserDataManager also accepts
	 * the last registration date. Whether the logo, separator and joined date appear at all
	 * depends solely on CacheDataManager.allowDisplayingUSASMemberInfo.
	 */
	private void displayUSASLogoAndJoinedDate() {
		String lastRegDate = this.member.getMemberDetailInfo().getLastRegGeneratedDate();
		boolean isActiveUSASMember = member.isActive();
		if (isActiveUSASMember) {
			isActiveUSASMember = UserDataManager.isUSASActiveMember(lastRegDate);
		}
		UIHelper.setImageBackground(this.logoUSAS, UIHelper.getDrawable(getContext(), isActiveUSASMember ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));
		boolean isDependantOrCoach = CacheDataManager.allowDisplayingUSASMemberInfo();
		this.logoUSAS.setVisibility(isDependantOrCoach ? View.VISIBLE : View.GONE);
		this.sepUSAS.setVisibility(isDependantOrCoach ? View.VISIBLE : View.GONE);
		if (isDependantOrCoach) {
			// An empty registration date shows "Not Registered"; otherwise the date is parsed with
			// the birthday parser and reformatted as a short slash date.
			if (!TextUtils.isEmpty(lastRegDate)) {
				this.txtJoinedDate.setText(Utils.dateToShortDateSlashString(Utils.stringBirthdayToDate(lastRegDate)));

			} else {
				this.txtJoinedDate.setText("Not Registered");
			}
			this.txtJoinedDate.setTextColor(UIHelper.getResourceColor(getContext(), (isActiveUSASMember ? R.color.dark_gray : R.color.light_gray)));
			this.txtJoinedDate.setVisibility(View.VISIBLE);
		} else {
			this.txtJoinedDate.setVisibility(View.GONE);
		}
	}


	/**
	 * Rebuilds the tally list for the selected range and shows either a percentage or a count.
	 */
	private void displayPracticeAttendancesSettings() {
		List<PracticeTally> practiceTallyList = new ArrayList<>();
		if (this.swimmerPractice != null) {
			for (PracticeTally practiceTally : this.swimmerPractice.getPracticeTallyList()) {
				if (this.getSelectedDateRange().isMatched(practiceTally.getDateValue())) {
					practiceTallyList.add(practiceTally);
				}
			}
		}
		if (displaySettings == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
			// When swimmerPractice exists, its stored percentage is shown as is, not a value
			// computed from the filtered list. The calculated branch only runs with an empty list,
			// which the "---" check below then overrides.
			int attendancePercent = (int) (this.swimmerPractice != null
					? this.swimmerPractice.getAttendancePercentage() :
					AttendanceDataManager.calculateAttendancePercentage(practiceTallyList, false));
			this.txtAttendancePercentage.setText(String.valueOf(attendancePercent) + "%");
			this.icnAttendanceDisplaySettings.setVisibility(GONE);
			this.txtAttendancePercentage.setGravity(Gravity.CENTER);
		} else {
			// Strips trailing zeros and a bare trailing dot from the count text, so "12.50"
			// becomes "12.5" and "12.0" becomes "12".
			this.txtAttendancePercentage.setText(String.valueOf(AttendanceDataManager.calculateAttendanceDisplayCount(practiceTallyList, true)).replaceAll("\\.?0*$", ""));
			this.icnAttendanceDisplaySettings.setVisibility(VISIBLE);
			this.txtAttendancePercentage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		}
		// No tallies in the range overrides both modes with "---" and hides the mode icon.
		if (practiceTallyList.size() == 0) {
			this.txtAttendancePercentage.setText("---");
			this.icnAttendanceDisplaySettings.setVisibility(GONE);
			this.txtAttendancePercentage.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Uses the cached member's detail only when its account id is positive; otherwise it fetches
	 * the detail asynchronously behind the activity's progress watcher. The error callback does
	 * nothing, so on failure the detail fields keep whatever they showed before.
	 */
	private void loadMemberDetailInfo(Person member) {
		Member cachedMember = CacheDataManager.getMemberById(member.getId());
		if (cachedMember != null && cachedMember.getMemberDetailInfo().getAccountId() > 0) {
			this.member.setMemberDetailInfo(cachedMember.getMemberDetailInfo());
			this.displayMemberDetailInfo();
		} else {
			ApplicationDataManager.loadMemberDetail(member.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
				@Override
				public void loadDataOnFinish(MemberDetail entity) {
					SwimmerAttendanceHistoryListView.this.member.setMemberDetailInfo(entity);
					SwimmerAttendanceHistoryListView.this.displayMemberDetailInfo();
				}

				@Override
				public void loadDataOnPrepare() {

				}

				@Override
				public void loadDataOnError(String message, String error) {

				}
			}, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
		}
	}

	/**
	 * Age is computed from a dob in yyyy-MM-dd format and is left unchanged when the dob is empty.
	 * Gender is set only when the sex code resolves to an option.
	 */
	private void displayMemberDetailInfo() {
		this.displayUSASLogoAndJoinedDate();

		if (!TextUtils.isEmpty(this.member.getMemberDetailInfo().getDob())) {
			this.txtYearsOld.setText(String.valueOf(Utils.getYearsOldCountToDay(Utils.stringToDate(this.member.getMemberDetailInfo().getDob(), new String[]{"yyyy-MM-dd"}))));
		}
		SexCode genderCode = CacheDataManager.getSelectOptions().getSexCodeById(this.member.getSexCode());
		if (genderCode != null) {
			this.txtGender.setText(genderCode.getShortLabel());
		}
		int roster = this.member.getRosterGroupID();
		this.rosterView.setRoster(roster);
		FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(this.member.getStatus());
		this.txtMemberStatus.setText(memberStatus.getName());
		this.txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));

	}

	/**
	 * Requires setMember to have run, since it reads member directly. The order matters: the range
	 * and display mode are set first, then the adapter is created, then the list and totals are
	 * drawn, and the network-dependent detail is loaded last.
	 */
	public void showData(DateRange dateRange, boolean canNavigateNext, boolean canNavigatePrevious) {
		this.selectedDateRange = dateRange;
		this.displaySettings = ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef();
		this.btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), this.getSelectedDateRange().getDateRange()));
		this.initAdapter();
		this.txtMemberName.setText(member.getFullName());
		this.imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
		this.showPracticeList();
		this.displayPracticeAttendancesSettings();
		// INVISIBLE rather than GONE keeps the arrows' space, so the header layout does not shift
		// between first, middle and last members.
		if (canNavigateNext) {
			this.btnNextMember.setVisibility(VISIBLE);
		} else {
			this.btnNextMember.setVisibility(INVISIBLE);
		}
		if (canNavigatePrevious) {
			this.btnPreviousMember.setVisibility(VISIBLE);
		} else {
			this.btnPreviousMember.setVisibility(INVISIBLE);
		}
		this.loadMemberDetailInfo(member);

	}

	/**
	 * Reports yards if any tally in the range has distance type "y"; otherwise it reports meters.
	 * For example, one "y" tally and three meter tallies give a total labelled YARDS.
	 */
	private void showPracticeList() {
		currentUnit = "M";
		List<PracticeTally> practicesWithinDateRange = new ArrayList<>();
		if (this.swimmerPractice != null) {
			for (PracticeTally practiceTally : this.swimmerPractice.getPracticeTallyList()) {
				if (this.getSelectedDateRange().isMatched(practiceTally.getDateValue())) {
					practicesWithinDateRange.add(practiceTally);
					if (practiceTally.getDistanceType().equalsIgnoreCase("y")) {
						currentUnit = "Y";//Yards, meters otherwise
					}
				}
			}
		}
		// The rounded total is treated as yards: the meters branch converts it with
		// convertYardToMeter, while the yards branch shows it unchanged.
		totalDistance = AttendanceDataManager.calculateAttendanceDistance(practicesWithinDateRange);
		totalDistance = Math.round(totalDistance);
		txtPractices.setText(String.valueOf(practicesWithinDateRange.size()));
		if (currentUnit.equalsIgnoreCase("Y")) {
			txtDistance.setText(UIHelper.getTotalDistanceString(totalDistance));
			txtDistanceUnit.setText("YARDS");
		} else {//meters
			totalDistance = Utils.convertYardToMeter(totalDistance);
			txtDistance.setText(UIHelper.getTotalDistanceString(totalDistance));
			txtDistanceUnit.setText("METERS");
		}
		// The adapter receives only the tallies in range, and applies sortBy with the descending
		// flag it currently carries.
		this.adapter.setPractices(practicesWithinDateRange, this.sortBy);
	}

	public SwimmerAttendanceHistoryListViewListener getListener() {
		return listener;
	}

	public void setListener(SwimmerAttendanceHistoryListViewListener listener) {
		this.listener = listener;
	}

	public Member getMember() {
		return member;
	}

	/**
	 * Looks up the swimmer's practices by id. swimmerPractice stays null when none exist, which
	 * later makes the list empty and the attendance figure "---".
	 */
	public void setMember(Member member) {
		this.member = member;
		this.swimmerPractice = AttendanceDataManager.getSwimmerPracticesBySwimmerId(member.getId());
		if (this.swimmerPractice != null) {
			this.swimmerPractice.setMemberId(this.member.getId());
		}
	}

	/**
	 * On Done, updates the caption and stores the range, then passes it to onDateRangeChanged.
	 * Cancel leaves everything unchanged.
	 */
	private void displayDateRangeDialog() {
		DialogHelper.displayCustomDateRangeDialog(BaseActivity.getInstance(), this.getSelectedDateRange(), new CustomDateRangeDialog.CustomDateRangeDialogListener() {
			@Override
			public void onDoneButtonClicked(DateRange dateRange) {
				btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), dateRange.getDateRange()));
				AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange);
				onDateRangeChanged(dateRange);
			}

			@Override
			public void onCancelButtonClicked() {

			}
		}, null);
	}

	/**
	 * Records the new range and notifies the listener. Totals and the list here are refreshed only
	 * when showData runs again.
	 */
	private void onDateRangeChanged(DateRange dateRange) {
		this.selectedDateRange = dateRange;
		AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange);
		this.getListener().onDateRangeChanged(dateRange);
	}

	/**
	 * Returns the range held by the view. On first use it takes the range stored in
	 * AttendanceDataManager, and returns null if that store also has none.
	 */
	public DateRange getSelectedDateRange() {
		if (this.selectedDateRange != null) {
			return this.selectedDateRange;
		}
		if (this.selectedDateRange == null) {
			selectedDateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange();
		} else {
			AttendanceDataManager.setMemberSelectedAttendanceDateRange(selectedDateRange);
		}
		return this.selectedDateRange;
	}

	/**
	 * Hides the sort popup and resets the sort button's highlighted state; it serves the popup's
	 * own dismiss, a re-click of the sort button, and a completed selection.
	 */
	private void dismissSortView() {
		this.ltSortAction.setVisibility(View.GONE);
		this.btnSort.setStatus(false);
	}

	/**
	 * Marks the current sort choice in the popup before showing it.
	 */
	private void displaySortPopup() {
		this.ltSortAction.setCurrentSortByValue(this.sortBy);
		this.ltSortAction.setVisibility(View.VISIBLE);
	}

	/**
	 * Saves the sort constant's value together with the button's descending flag under the given
	 * screen name.
	 */
	protected void saveSortSettings(String screenName) {
		SortSettings sortSettings = new SortSettings();
		sortSettings.setSortValue(sortBy.getValue());
		sortSettings.setDescending(btnSort.isDescendingOrder());
		SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
	}

	protected void loadSortSettings(String screenName) {
		SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName);
		// The saved sort value is used as an index into the enum's declaration order, so it must
		// lie between 0 and the number of constants minus one. The stored order is then applied to
		// both the constant and the button.
		sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[sortSettings.getSortValue()];
		sortBy.setDescendingOrder(sortSettings.isDescending());
		btnSort.setDescendingOrder(sortSettings.isDescending());
	}

	/**
	 * Callbacks this view raises: practice row taps with the full adapter list, confirmed date
	 * ranges, and member navigation, each passing the member currently shown.
	 */
	public static interface SwimmerAttendanceHistoryListViewListener {
		void onPracticeClick(PracticeTally practiceTally, List<PracticeTally> practices);

		void onDateRangeChanged(DateRange dateRange);

		void navigateToNextMember(Member m);

		void navigateToPreviousMember(Member m);
	}
}
