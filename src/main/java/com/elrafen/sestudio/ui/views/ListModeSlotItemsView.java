/*
 * Adds a list mode to the parent lesson slot grid, with one full-width row per slot in list mode
 * and a three-column grid otherwise. init turns on both list mode and short-list mode. Short-list
 * mode caps the fixed height at three rows and stops scrolling, and no mode scrolls until
 * setScrollable(true) is called. In list mode, rows use FullWidthItemHolder, which adds the first
 * instructor's name, a "+N" count that opens a popover of all names, and a mail button.
 * setIsListMode updates the column count and redraws the views.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.ScheduledMember;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

public class ListModeSlotItemsView extends ParentLessonSlotItemListView {
	private boolean isListMode;
	private boolean shortListMode;
	/**
	 * Defaults to false, so isScrollable returns false in every mode until setScrollable(true).
	 */
	private boolean _scrollable;
	public ListModeSlotItemsView(Context context) {
		super(context);
	}
	public ListModeSlotItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ListModeSlotItemsView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void init() {
		super.init();
		shortListMode = true;
		isListMode = true;
		// Goes through the getNumColumns override below, so the view starts with one column.
		this.setNumColumns(getNumColumns());
		setVerticalScrollBarEnabled(false);
	}
	
	@Override
	protected int getItemViewId() {
		if (!isListMode){
			return super.getItemViewId();
		}
		return R.layout.parentlesson_slot_full_width_item;
	}
	
	@Override
	protected boolean isScrollable() {
		if (!_scrollable){
			return false;
		}
		if (!isListMode){
			return super.isScrollable();
		}
		// In list mode the view scrolls only when short-list mode is off.
		return !shortListMode;
	}
	
	@Override
	protected int getHeightItem() {
		if (!isListMode){
			return super.getHeightItem();
		}
		// Adds 10 pixels to the list item height dimension.
		return getResources().getDimensionPixelSize(R.dimen.naa_pl_slot_list_item_height) + 10;
	}
	public void setScrollable(boolean scrollable) {
		this._scrollable = scrollable;
	}
	public void setIsListMode(boolean isListMode){
		this.isListMode = isListMode;
		// refreshOppositeMode stores the flag again, applies the new column count and redraws the
		// existing views.
		refreshOppositeMode(isListMode);
	}
	/**
	 * Stores the flag only; it takes effect on the next adjustFixHeight or isScrollable call.
	 */
	public void setShortListMode(boolean isDefault){
		this.shortListMode = isDefault;
	}

	
	@Override
	public void adjustFixHeight(int rows){
		// In short list mode the height is sized for 3 rows whatever is asked, e.g. 7 rows becomes
		// 3; grid mode and full list mode pass 7 through.
		super.adjustFixHeight(shortListMode && isListMode ? 3 : rows);
	}
	
	@Override
	protected ViewHolder getViewHolderForView(View view) {
		if (!isListMode){
			return super.getViewHolderForView(view);
		}
		// The full-width holder expects the ids of the full-width item layout returned by
		// getItemViewId.
		return new FullWidthItemHolder(view);
	}
	
	private void refreshOppositeMode(boolean isListMode){
		this.isListMode = isListMode;
		this.setNumColumns(getNumColumns());
		this.invalidateViews();
	}
	
	@Override
	public int getNumColumns() {
		// The grid is always 3 columns wide.
		return isListMode ? 1 : 3;
	}
	
	class FullWidthItemHolder extends ParentLessonSlotItemListView.ViewHolder{
		private ODTextView tvIntructorName;
		private ODTextView tvMoreInstructorsName;
		private View icMoreInstructors;
		private View icnSEGroup;
		private ImageButton btnSendMail;
		private View vContainerInstructor;
		public FullWidthItemHolder(View view) {
			super(view);
		}

		@Override
		protected void findComponents() {
			super.findComponents();
			View v = getView();
			tvIntructorName = (ODTextView) v.findViewById(R.id.tcInstructorNames);
			vContainerInstructor = v.findViewById(R.id.vContainerInstructor);
			btnSendMail = (ImageButton) v.findViewById(R.id.btnSendMail);
			tvMoreInstructorsName = (ODTextView)v.findViewById(R.id.tvMoreInstructorsName);
			icMoreInstructors = v.findViewById(R.id.icMoreInstructors);
			icnSEGroup = v.findViewById(R.id.icnSEGroup);
			// One listener serves both the more-instructors icon and the count text.
			OnClickListener instructorsClicklistener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getItemData() instanceof ScheduledMember.TokenSlotViewItem){
						ScheduledMember.TokenSlotViewItem tItem = (ScheduledMember.TokenSlotViewItem) getItemData();
						View xAlignedView = tvMoreInstructorsName;
						// When the name text is shorter than 5 characters, the whole instructor
						// container is passed to the popover as its reference view instead of the
						// count text.
						if (tvIntructorName.length() < 5){
							xAlignedView = vContainerInstructor;
						}
						showInstructorPopup(icMoreInstructors,xAlignedView, tItem.getSortedInstructorNames());
					}
				}
			};
			icMoreInstructors.setOnClickListener(instructorsClicklistener);
			tvMoreInstructorsName.setOnClickListener(instructorsClicklistener);
		}
		
		/** bind item data to ui */
		@Override
		protected void bindSlotItem(final Object item) {
			super.bindSlotItem(item);
			if (!(item instanceof ScheduledMember.TokenSlotViewItem)){
				return;
			}
			final ScheduledMember.TokenSlotViewItem tItem = (ScheduledMember.TokenSlotViewItem) item;
			super.bindData(tItem.getTitle());
			tvIntructorName.setText(tItem.getFirstInstrutorName());
			tvIntructorName.setLines(1);
			// Shows "+N" with N = total - 1 only when N > 1: 3 instructors give "+2" and show the
			// icon, while 2 instructors give empty text and hide the icon.
			tvMoreInstructorsName.setText(tItem.totalInstructors() - 1 > 1 ? "+" + (tItem.totalInstructors() - 1) : "");
			icMoreInstructors.setVisibility(tItem.totalInstructors() - 1 > 1 ? View.VISIBLE : View.GONE);
			// The mail button and group icon are hidden only when there are no instructors.
			btnSendMail.setVisibility(tItem.totalInstructors() == 0 ? View.GONE : View.VISIBLE);
			icnSEGroup.setVisibility(tItem.totalInstructors() == 0 ? View.GONE : View.VISIBLE);
			 
			// A new listener is set on each bind, so a recycled row mails the instructors of the
			// item it is currently bound to.
			btnSendMail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContactInstructorDialog.sendMailInstructor(tItem.getSortedInstructorNames(), tItem.getInstructorIds());
				}
			});
		}
		

		
		@Override
		protected void setHighLightItem(boolean isHighLight) {
			if (isHighLight){
				// A highlighted row replaces the title with "Today " plus element 1 of the
				// highlight info; otherwise the title from bindSlotItem stays.
				bindData("Today " + getHighLishtSlotInfo()[1]);
			}
		}
	}
	
	/**
	 * Builds a vertical container with a divider and a PracticeCoachView listing the names; with
	 * null names, an empty container is shown in the popover.
	 */
	private void showInstructorPopup(View viewFrom,  View yAxisRefView ,List<String> names){
		LinearLayout parentlesson_view_coach_popup_container = new LinearLayout(getContext());
		parentlesson_view_coach_popup_container.setOrientation(LinearLayout.VERTICAL);
		
		if (names != null){
			View dividerV = new View(getContext());
			parentlesson_view_coach_popup_container.addView(dividerV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)UIHelper.dpToPixel(1)));
			dividerV.setBackgroundResource(R.drawable.devider_item);
			PracticeCoachView parentlesson_view_coach_popup = new PracticeCoachView(getContext());
			ModernListView<BaseOption> mListView = parentlesson_view_coach_popup.getCoachListView();
			List<BaseOption> items = new ArrayList<BaseOption>();
			for (String name : names) {
				BaseOption baseOption = new BaseOption();
				// Each name gets a random id, and names are not deduplicated.
				baseOption.setId(Utils.getRandomInt());
				baseOption.setName(name);
				items.add(baseOption);
			}
			mListView.setItems(items);
			parentlesson_view_coach_popup_container.addView(parentlesson_view_coach_popup, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int)UIHelper.dpToPixel(180)));
			parentlesson_view_coach_popup.setTitle(getResources().getString(R.string.pracitce_instructor).toUpperCase());
		}
		MsPopoverView.showPopup(viewFrom, parentlesson_view_coach_popup_container,  yAxisRefView, 0, 0.55f);
	}
}
