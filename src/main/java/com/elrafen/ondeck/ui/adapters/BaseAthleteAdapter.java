/*
 * Shows a list of practice attendees as RecyclerView rows, each with a selection checkbox, a
 * tappable attendance status icon, a note icon and member details. groupPracticeAttendances loads
 * and sorts the data, sets the row count and refreshes the list, and onBindViewHolder draws each
 * row from that list. Checked rows are kept as member id strings in selectedItems, which
 * selectAll, deselectAll and the row checkboxes all share. Row events go to the listener, and
 * subclasses shape behaviour through accept, the display methods and the protected fields.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are only bound after groupPracticeAttendances has filled practiceAttendees, because the row
 * count stays 0 until then.
 */
public class BaseAthleteAdapter extends RecyclerView.Adapter<BaseAthleteAdapter.ViewHolder> {
	protected final Context currentContext;
	/**
	 * Picks which attendee value sets the status icon: getState when true, getAttendance when
	 * false.
	 */
	protected boolean isMainSetPractice = false;
	protected boolean practiceHasWorkouts = false;
	protected List<IAttendeeUIViewModel> practiceAttendees;
	/**
	 * Holds member ids as strings, not positions, so a checked row stays checked when the list is
	 * re-sorted or views are recycled.
	 */
	protected List<String> selectedItems;
	/**
	 * Set only by groupPracticeAttendances and returned as the item count.
	 */
	protected int totalPracticeAttendances;
	protected BaseAthleteAdapterListener listener;
	protected String keywords;
	protected boolean isOfflineMode;

	public List<IAttendeeUIViewModel> getUIModels(){
		return practiceAttendees;
	}

	public void setMainSetPractice(boolean mainSetPractice) {
		isMainSetPractice = mainSetPractice;
	}

    public void setPracticeHasWorkouts(boolean practiceHasWorkouts) {
        this.practiceHasWorkouts = practiceHasWorkouts;
    }

	public BaseAthleteAdapter(Context context) {
		super();
		currentContext = context;
		selectedItems = new ArrayList<>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.base_practice_detail_athtele_item, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Every item must be a PracticeAttendee, or this cast throws; groupPracticeAttendances
		// only guarantees IAttendeeUIViewModel.
		PracticeAttendee attendee = (PracticeAttendee) practiceAttendees.get(position);
		Member member = attendee.getMember();

		// This colour is only provisional; displayMemberDetailInfo runs at the end of binding and
		// sets the final name colour, including light gray for inactive attendees.
		if(attendee.getVisitor()){
			holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
		}else{
			holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
		}
		final CheckBox chkSelect = holder.chkSelect;
		// INVISIBLE rather than GONE keeps the row layout aligned for inactive attendees, and
		// selectAll likewise skips them.
		chkSelect.setVisibility(attendee.isInActiveAttendee() ? View.INVISIBLE : View.VISIBLE);
		// A click listener is used instead of a checked-change listener, so the setChecked call
		// later in this method restores state on recycled views without changing selectedItems or
		// notifying the listener.
		holder.chkSelect.setOnClickListener(view -> {
			if(chkSelect.isChecked()) {
				// The contains check stops duplicate ids, so one uncheck removes the id
				// completely.
				if(!selectedItems.contains(String.valueOf(attendee.getMemberId())))
					selectedItems.add(String.valueOf(attendee.getMemberId()));
			} else {
				selectedItems.remove(String.valueOf(attendee.getMemberId()));
			}
			getListener().onAthleteCheckChanged(attendee, chkSelect.isChecked());
		});
		final View icNote = holder.icNote;
		final ImageView viewType = holder.viewType;
		final TextView txtPercentages = holder.txtPercentages;

		viewType.setAlpha(attendee.isInActiveAttendee() ? 0.5f : 1f);
		AttendanceType att = null;
		if(isMainSetPractice){
			att = CacheDataManager.getAttendanceTypeValue(attendee.getState());
		} else {
			att = CacheDataManager.getAttendanceTypeValue(attendee.getAttendance());
		}

		// The tag carries the current type into the shared click listener, which reads the type
		// from the tapped view's tag.
		viewType.setTag(att);
		displaySwimmerAttendanceStatus(viewType, att);

		// Tapping the status icon or the percentage cycles to the next attendance type
		View.OnClickListener toggleClickEventListener = (v) -> {
			if(attendee.isInActiveAttendee()) return;

			// accept returns false in this class, so the status only cycles when a subclass
			// overrides accept to return true for the member.
			if(!accept(member)) return;

			if(!attendee.athleteHasTestSetResult()){
				DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
						UIHelper.getResourceString(currentContext,R.string.message_cannot_change_status_for_attendee));
				return;
			}

			AttendanceType type = (AttendanceType)v.getTag();
			// Moves to the enum's next value and looks up the cached type by that id. Storing it
			// back in the tag makes each tap advance from the status now shown.
			type = CacheDataManager.getAttendanceTypeById(type.getType().getNextValue());
			AttendanceType attendanceType = type;
			viewType.setTag(attendanceType);
			displaySwimmerAttendanceStatus(viewType, attendanceType);

			if(isMainSetPractice){
				CacheDataManager.getAttendanceTypeValue(
				CacheDataManager.getMSAttendanceState(attendanceType.getType()));
			}
			if(listener!=null) {
				listener.onAthleteAttendanceTypeChanged(member, attendanceType);
			}
		};
		viewType.setOnClickListener(toggleClickEventListener);
		// Both views share one listener, but it reads the tag of the view tapped. The percentage
		// text has no tag set in this class.
		txtPercentages.setOnClickListener(toggleClickEventListener);
		
		//display notes icon
		if(!TextUtils.isEmpty(attendee.getNote())){
			icNote.setVisibility(View.VISIBLE);
			icNote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogHelper.displayInfoDialog(MainActivity.getInstance(),
							UIHelper.getResourceString(currentContext, R.string.label_swimmer_notes),
							attendee.getNote());
				}
			});
		}else{
			icNote.setVisibility(View.GONE);
		}

		//display check box
		chkSelect.setChecked(selectedItems.contains(String.valueOf(attendee.getMemberId())));

		//display member detail info
		displayMemberDetailInfo(holder, attendee, member);
	}

	/**
	 * Binds the name and avatar clicks separately and hides the workout area.
	 * displayMemberDetailInfo instead makes the whole row clickable.
	 */
	protected void displayMemberAttendanceInfo(ViewHolder holder, final IAttendeeUIViewModel attendee, Member member){
		PracticeAttendee item = (PracticeAttendee)  attendee;
		holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext,
			attendee.isInActiveAttendee() ? R.color.light_gray : (item.getVisitor() ? R.color.primary_green : R.color.primary_black)));
		holder.txtName.setText(member.getFullNameInList());

		holder.txtName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(attendee.isInActiveAttendee()) return;
				if(listener!=null)
					listener.onAthleteSelected(item);
			}
		});

		holder.imageGroupView.setData(
				member.getImageUrl(), R.color.gray, member.getDateOfBirth(true));
		holder.imageGroupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(attendee.isInActiveAttendee()) return;
				if(listener!=null)
					listener.onAthleteSelected(item);
			}
		});

		holder.workoutInfoContainer.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		// Stays 0 until groupPracticeAttendances runs, so the list is empty before data is loaded.
		return totalPracticeAttendances;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes whenever sorting moves it.
		return position;
	}

	/**
	 * Only triggers a redraw; neither the attendee list nor the selection is changed.
	 */
	public void clear(){
		this.notifyDataSetChanged();
	}

	public void restore(){
		this.notifyDataSetChanged();
	}

	protected static class ViewHolder extends RecyclerView.ViewHolder {
		public CheckBox chkSelect;
		public TextView txtName;
		public ImageView icNote;
		public TextView txtPercentages;
		public ImageView viewType;
		public AvatarIndicatorImageGroupView imageGroupView;
		public View rootView;
		public TextView workoutTextView;
		public View workoutInfoContainer;
		public TextView txtAge;
		public TextView txtGender;
		public TextView txtBirthday;

		public ViewHolder(final View convertView) {
			super(convertView);
			rootView = convertView;

			chkSelect   = (CheckBox) rootView.findViewById(R.id.chkSelect);
			txtName          = (TextView) rootView.findViewById(R.id.txtName);
			txtPercentages          = (TextView) rootView.findViewById(R.id.txtPercentages);
			icNote     = (ImageView) rootView.findViewById(R.id.icNote);
			viewType = (ImageView) rootView.findViewById(R.id.viewType);
			imageGroupView = (AvatarIndicatorImageGroupView) rootView.findViewById(R.id.swimmerAvatar);
			workoutTextView = (TextView) rootView.findViewById(R.id.workoutTextView);
			workoutInfoContainer = rootView.findViewById(R.id.workout_info_container);

			txtAge = rootView.findViewById(R.id.txtAge);
			txtGender = rootView.findViewById(R.id.txtGender);
			txtBirthday = rootView.findViewById(R.id.txtBirthday);

			// The birth-date group is shown only when Constants.isSeStudioModule() is true. The
			// null check allows layouts that leave it out.
			View dobGroup = rootView.findViewById(R.id.ltSwimmerDetailInfo);
			if (null != dobGroup) {
				dobGroup.setVisibility(Constants.isSeStudioModule() ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Sets padding, width and image for a status. For example, IN gets 7dp vertical padding and
	 * 40dp width, EXCUSED gets 5dp and 70dp for the wider excused text image, and null is drawn
	 * like EXCUSED.
	 */
	protected void displaySwimmerAttendanceStatus(final ImageView viewType, AttendanceType attendanceType){
		int padding = (int) UIHelper.dpToPixel(5);
		// A null type keeps the 5dp padding and falls back to the excused image below.
		if(attendanceType != null && (attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.OUT) || attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.IN)))
			padding = (int) UIHelper.dpToPixel(7);
		viewType.setPadding(0, padding, 0, padding);

		ViewGroup.LayoutParams lp = viewType.getLayoutParams();
		if(attendanceType==null || attendanceType.getType()== AttendanceType.ATTENDANCE_TYPE.EXCUSED) {
			viewType.setImageResource(R.drawable.att_excused_text);
			lp.width = (int) UIHelper.dpToPixel(70);
		} else {
			lp.width = (int) UIHelper.dpToPixel(40);
			viewType.setImageDrawable(UIHelper.getAttendanceTypeResource(currentContext, attendanceType.getType()));
		}
		viewType.setLayoutParams(lp);
	}

	private void displaySwimmerAttendancePercentages(TextView txtPercentages, PracticeAttendee attendee,
																									 AttendanceType at){
		int percentages = at.getType().getPercentages();
		HistoryPercentLegend legend = AttendanceDataManager.getHistoryPercentLegendByRosterId(
				attendee.getRosterGroupId());
		txtPercentages.setTextColor(UIHelper.getResourceColor(currentContext, legend.getResourceColor(percentages)));
		txtPercentages.setText(String.valueOf(at.getType().getPercentages()) + "%");
	}

	protected void displayMemberDetailInfo(ViewHolder holder,
		final IAttendeeUIViewModel attendee, Member model){
		// Name colour priority: inactive gives light gray, otherwise visitors get green, otherwise
		// black.
		holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext,
				attendee.isInActiveAttendee() ? R.color.light_gray : (attendee.isVisitor() ?
						R.color.primary_green : R.color.primary_black)));

		holder.txtName.setText(attendee.getFullNameInList());
		// Tapping anywhere on the row selects the attendee, except for children with their own
		// click handlers, such as the checkbox and status icon.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(attendee.isInActiveAttendee()) return;
				if(listener!=null)
					listener.onAthleteSelected(attendee);
			}
		});

		holder.imageGroupView.setData(
				model.getImageUrl(), R.color.gray, model.getDateOfBirth(true));
		if (Constants.isSeStudioModule()) {
			holder.txtBirthday.setText("DOB: " + Utils.dateToString(attendee.getDob(), "MM/dd/yy"));
			holder.txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(attendee.getDob())));
			// Gender code 1 shows "M" and any other value shows "F".
			holder.txtGender.setText(model.getGender() == 1 ? "M" : "F");
		}
	}

	/**
	 * Gates status changes from the status icon. Returning false here blocks them unless a
	 * subclass overrides it.
	 */
	protected boolean accept(Member member) {
		return false;
	}

	protected void sortAttendances(){
		Comparator<IAttendeeUIViewModel> comparator = new Comparator<IAttendeeUIViewModel>() {
			@Override
			public int compare(IAttendeeUIViewModel o1, IAttendeeUIViewModel o2) {
				// If either item has no member the pair counts as equal, so such items are not
				// placed by name.
				if(o1.getMember()== null || o2.getMember()==null) return 0;
				// Sorting is case-insensitive, so "adams" and "Baker" sort as a, then b.
				return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());
			}
		};
		Collections.sort(practiceAttendees, comparator);
	}

	/**
	 * Copies the given items into a new list, so later changes to the caller's list do not affect
	 * the adapter. Each element must implement IAttendeeUIViewModel, or the cast throws.
	 */
	public void groupPracticeAttendances(List<?> attendees){
		this.practiceAttendees = new ArrayList<>();
		for(int i=0; i< attendees.size(); i++)
			this.practiceAttendees.add((IAttendeeUIViewModel) attendees.get(i));

		sortAttendances();

		// The count is set after sorting and before the refresh, so the redraw sees the new size.
		totalPracticeAttendances = practiceAttendees.size();
		this.notifyDataSetChanged();
	}

	public BaseAthleteAdapter.BaseAthleteAdapterListener getListener() {
		return listener;
	}
	
	public List<String> getSelectedItems() {
		// Created on demand so callers never get null. The constructor already creates the list.
		if(selectedItems==null) selectedItems = new ArrayList<>();
		return selectedItems;
	}

	public void setListener(BaseAthleteAdapterListener listener) {
		this.listener = listener;
	}

	public void selectAll() {
		selectedItems.clear();
		// practiceAttendees must already be set by groupPracticeAttendances. Inactive attendees
		// are skipped, matching their hidden checkboxes.
		for(IAttendeeUIViewModel att : this.practiceAttendees){
			if(!att.isInActiveAttendee())
				selectedItems.add(String.valueOf(att.getMemberId()));
		}
		this.notifyDataSetChanged();
	}

	public void deselectAll() {
		selectedItems.clear();
		this.notifyDataSetChanged();
	}

	public boolean isAllowToEdit() {
		// Editing is allowed only when CacheDataManager.isNAAUser() returns false.
		return !CacheDataManager.isNAAUser();
	}

	public interface BaseAthleteAdapterListener {
		void onAthleteCheckChanged(IAttendeeUIViewModel attendee, boolean isChecked);
		void onAthleteAttendanceTypeChanged(Member member, AttendanceType attendeeType);
		void onAthleteSelected(IAttendeeUIViewModel attendee);
	}

	public List<IAttendeeUIViewModel> getAllAttendees(){
		return this.practiceAttendees;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setOfflineMode(boolean offlineMode) {
		isOfflineMode = offlineMode;
	}
}
