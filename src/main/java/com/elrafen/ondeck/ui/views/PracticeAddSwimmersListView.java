/*
 * Lists the members who are not yet in the current practice attendance, in collapsible sections
 * with sticky headers, and lets the user pick which ones to add. showData sets the grouping and
 * builds sourceMembers, then binds them to the adapter. Main-set practices take their members from
 * the swimmer service; other practices take the cached active attendance members. In SEARCH mode
 * the list is instead filtered by name as the query changes. Header taps rebuild the adapter
 * through toggleListView and keep members, selections and collapsed sections.
 * setCurrentPracticeAttendance and setListener must come before showData, because the
 * waiting-message calls go to the listener with no null check.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.SwimmerService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.adapters.SwimmersAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PracticeAddSwimmersListView extends RelativeLayout {

	private ExpandableStickyListHeadersListView lstSwimmers;
	private ODSearchView searchView;
	
	private SwimmersAdapter swimmersAdapter;
	private PracticeAttendance currentPracticeAttendance;
	/**
	 * Stays ALPHABET until showData is given another grouping.
	 */
	private Constants.SWIMMERS_GROUP_BY groupBy = Constants.SWIMMERS_GROUP_BY.ALPHABET;
	/**
	 * The members that can still be added. Search filters this list, not what the adapter holds,
	 * so clearing the query restores every member.
	 */
	private List<Member> sourceMembers;
	
	private UIHelper.AnimationExecutor animationExecutor;	
	
	private int selectedPosition;
	/**
	 * The "No Person Found" row that is currently attached. It is kept so the next setup can
	 * remove it before adding another one.
	 */
	private TextView headerView;
	
	private PracticeAddSwimmersListener listener;

	public PracticeAddSwimmersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context);
	}
	public PracticeAddSwimmersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context);
	}
	public PracticeAddSwimmersListView(Context context) {
		super(context, null);
		inflateContentView(context);
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	/**
	 * Called by every constructor. It inflates the layout into this view, sends header taps to the
	 * collapse and expand logic, and sends query changes to searchSwimmers.
	 */
	protected void inflateContentView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.practice_add_swimmer_list_view, this);
				
		lstSwimmers = (ExpandableStickyListHeadersListView)view.findViewById(R.id.lstSwimmers);
		animationExecutor = new UIHelper.AnimationExecutor();
		lstSwimmers.setAnimExecutor(animationExecutor);
		lstSwimmers.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
               
            	selectedPosition = swimmersAdapter.getHeaderPosition(headerId); 
            	// The adapter's collapsed list holds header ids as strings and mirrors the list's
            	// own state. The contains check keeps duplicates out, so the rebuild in
            	// toggleListView collapses the same sections again.
            	if(lstSwimmers.isHeaderCollapsed(headerId)){
            		swimmersAdapter.getCollapsedItems().remove(String.valueOf(headerId));
            		lstSwimmers.expand(headerId);
            	}else{
            		if(!swimmersAdapter.getCollapsedItems().contains(String.valueOf(headerId))){
            			swimmersAdapter.getCollapsedItems().add(String.valueOf(headerId));
            		}
            		lstSwimmers.collapse(headerId);
            	}
            	
            	// Passing false rebuilds the list with only the recorded sections collapsed, plus
            	// any empty sections.
            	toggleListView(false, swimmersAdapter.getCollapsedItems());
            }
        });
		
		searchView = (ODSearchView)view.findViewById(R.id.searchView);
		searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
			@Override
			public void onQueryChanged(String text) {
				searchSwimmers(text);	
			}
		});
	}
	
	/**
	 * Both paths leave out members who already have attendance. On the main-set path the fetch is
	 * asynchronous and complete runs only from onSuccess, so after an error the list is never
	 * bound. On the other path complete runs synchronously and inactive members are skipped.
	 */
	private void initSourceMembers(final Runnable complete){
		// The list is replaced before the fetch starts, so a search that runs while loading
		// filters an empty list.
		sourceMembers = new ArrayList<Member>();
		if(currentPracticeAttendance.isMainSetPractice()){
			SwimmerService.listSwimmer(-1, 0, new IServiceListener<List<Swimmer>>() {
				@Override
				public void onSuccess(List<Swimmer> result) {
					for(Swimmer swimmer : result){
						Member member = swimmer.createMemberFromSwimmer();
						if(!currentPracticeAttendance.hasMemberAttendance(member.getId())){
							sourceMembers.add(member);
						}
					}	
					if(complete != null){
						complete.run();
					}
				}
				@Override
				public void onError(ServiceError error, Throwable th) {
					onSwimmersFailed();
				}
			}, getContext(), CoreAppService.getInstance().getCurrentActivity()
					.getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
		}else{
			List<Member> members = UserDataManager.getCachedAttendanceMembers();
			for(int i =0; i< members.size(); i++){
				Member member = members.get(i);
				if(!member.isActive()){
					continue;
				}
				
				if(!currentPracticeAttendance.hasMemberAttendance(member.getId())){
					sourceMembers.add(member);
				}
			}	
			
			if(complete != null){
				complete.run();
			}
		}
	}

	/**
	 * Creates the adapter only once and connects its callbacks to the listener. Later calls call
	 * resetData on the same instance instead. Callers then fill it again with setMembers.
	 */
	private void initSwimmersAdapter(){
		if(swimmersAdapter == null){
			swimmersAdapter = new SwimmersAdapter(getContext());
			swimmersAdapter.setListener(new SwimmersAdapter.SwimmersAdapterListener() {
				@Override
				public void onSelectionChanged(Member member, boolean isSelected) {
					if(listener != null){
						listener.PAS_OnMemberCheckChanged(member, isSelected);
					}
				}
				@Override
				public void onListFinishRendering() {
					// Closes the waiting message that each bind shows.
					getListener().dismissWaitingMessage();
				}

				@Override
				public void onItemClicked(Member member) {
					if(listener != null){
						listener.PAS_OnItemClicked(member);
					}
				}
			});
		}else{
			swimmersAdapter.resetData();
		}
	}
	
	/**
	 * Needs an adapter that already exists. The members and both selection lists are read before
	 * initSwimmersAdapter resets the adapter, then restored, so they survive the rebuild.
	 */
	public void toggleListView(boolean isCollapsed, List<String> collapsedValues) { 
		
		getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_waiting));
		List<Member> lastMembers = swimmersAdapter.getAllMembers();

		List<String> lastHeaderSelectedItems = this.swimmersAdapter.getHeaderSelectedItems();
		List<String> lastSelectedItems = this.swimmersAdapter.getSelectedItems();
		
		initSwimmersAdapter();

		this.swimmersAdapter.setHeaderSelectedItems(lastHeaderSelectedItems);
		this.swimmersAdapter.setSelectedItems(lastSelectedItems);
		
		swimmersAdapter.setMembers(lastMembers, groupBy);	
		lstSwimmers.setAdapter(swimmersAdapter);
		setupHeaderForListView((lastMembers.size() == 0),groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);
		
		swimmersAdapter.setCollapse(isCollapsed);
		
		// Speed 0 lets the collapse calls below run without animation. Normal speed 200 is set
		// again at the end.
		animationExecutor.setAnimationSpeed(0);
		if (isCollapsed){
			// Collapse all sections after a short delay
			new Handler().postDelayed(new Runnable() {
	            public void run() {	            
					for(int i=0;i<swimmersAdapter.getAllSections().size();i++) {	              	
						lstSwimmers.collapse(swimmersAdapter.getAllSections().get(i).getId());
					}
					swimmersAdapter.collapseAll();				
					swimmersAdapter.notifyDataSetChanged();
					animationExecutor.setAnimationSpeed(200);
	           }
	        }, 10);
		}else{
			for(int i=0;i<swimmersAdapter.getAllSections().size();i++){		
				// A section with no members is always collapsed. Any other section is collapsed
				// only if its id string is in collapsedValues, and null means none are. For
				// example, ["3"] collapses section 3 and every empty section.
				if(!swimmersAdapter.getAllSections().get(i).hasMembers() || (collapsedValues != null && collapsedValues.contains(String.valueOf(swimmersAdapter.getAllSections().get(i).getId())))){
					lstSwimmers.collapse(swimmersAdapter.getAllSections().get(i).getId());
					swimmersAdapter.collapse(swimmersAdapter.getAllSections().get(i).getId());
				}
			}
			swimmersAdapter.notifyDataSetChanged();
		}

		animationExecutor.setAnimationSpeed(200);
	}
	
	public PracticeAttendance getCurrentPracticeAttendance() {
		return currentPracticeAttendance;
	}
	public void setCurrentPracticeAttendance(PracticeAttendance currentPracticeAttendance) {
		this.currentPracticeAttendance = currentPracticeAttendance;
	}
	public PracticeAddSwimmersListener getListener() {
		return listener;
	}
	public void setListener(PracticeAddSwimmersListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Binding runs in the completion callback, so in the main-set case it waits for the fetch to
	 * finish.
	 */
	public void showData(Constants.SWIMMERS_GROUP_BY groupBy){
		this.groupBy = groupBy;
		initSourceMembers(new Runnable() {		
			@Override
			public void run() {
				bindSwimmerList();
			}
		});
	}
	
	/**
	 * ROSTER_GROUP and the other non-search groupings hide the search box. SEARCH shows it and
	 * hands off to searchSwimmers with the current query, which binds the list itself; that is why
	 * the method returns early.
	 */
	private void bindSwimmerList(){
		initSwimmersAdapter();
		if(groupBy == Constants.SWIMMERS_GROUP_BY.ROSTER_GROUP) {
			searchView.setVisibility(View.GONE);
		} else if(groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH) {
			searchView.setVisibility(View.VISIBLE);
			searchSwimmers(searchView.getQuery());
			return;
		} else {
			searchView.setVisibility(View.GONE);
		}
		
		getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_waiting));
		
		swimmersAdapter.setMembers(sourceMembers, groupBy);	
		lstSwimmers.setAdapter(swimmersAdapter);
				
		final int totalListItem = sourceMembers.size();
		// The empty-list header appears only when no member can be added.
		setupHeaderForListView((totalListItem == 0), groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);
	}

	/**
	 * The old header is removed first, so the list holds at most one no-result row.
	 * highlightHeader picks black text on the search background; otherwise the text is white on
	 * blue.
	 */
	private void setupHeaderForListView(boolean showNoResultHeader, boolean highlightHeader) {
		// Remove header view if it is existing.
		lstSwimmers.removeHeaderView(headerView);
		
		//Add header row with No result message.
		if (showNoResultHeader) {
			headerView = new ODTextView(getContext());
			headerView.setText("No Person Found");
			headerView.setTextColor(UIHelper.getResourceColor(getContext(), highlightHeader? R.color.primary_black : R.color.primary_white));
			headerView.setBackgroundColor(UIHelper.getResourceColor(getContext(), highlightHeader ? 
					R.color.search_member_header_bg : R.color.primary_blue));
			headerView.setMinLines(1);
			headerView.setMaxLines(1);
			headerView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			headerView.setHeight((int)UIHelper.dpToPixel(50));
			headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX , getContext().getResources()
					.getDimension(R.dimen.xLargeFontSize));
			headerView.setPadding((int)UIHelper.dpToPixel(15), 0, 0, 0);
			headerView.setTypeface(UIHelper.defaultAppBoldFont);
			lstSwimmers.addHeaderView(headerView);
		}
	}
	
	/**
	 * Needs the adapter, which the first bind or search creates.
	 */
	public List<String> getSelectedMemberIds() {
		return swimmersAdapter.getSelectedItems();
	}
	
	public void setSelectedMemberIds(List<String> ids) {
		if(swimmersAdapter != null)
			swimmersAdapter.setSelectedItems(ids);
	}
	
	/**
	 * Looks up each selected id in the cache and drops ids that are not found. Ids are parsed as
	 * ints, so an id that is not numeric throws NumberFormatException.
	 */
	public List<Member> getSelectedMembers(){
		List<Member> members = new ArrayList<Member>();
		for(String memberId : swimmersAdapter.getSelectedItems()){
			Member item = CacheDataManager.getMemberById(Integer.parseInt(memberId));
			if(item != null){
				members.add(item);
			}
		}
		return members;
	}

	/**
	 * Does a case-insensitive substring match on the full name over sourceMembers; for example,
	 * "ann" matches "Joanna Smith". An empty or null keyword shows every source member.
	 */
	private void searchSwimmers(String keyword){
		initSwimmersAdapter();
		getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_waiting));
		
		if(TextUtils.isEmpty(keyword)){
	    	swimmersAdapter.setMembers(sourceMembers, groupBy);	
			setupHeaderForListView((sourceMembers.size() == 0), groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);
		}else{
			List<Member> filteredList = new ArrayList<Member>();
			for(int i =0; i<sourceMembers.size(); i++){
				if(sourceMembers.get(i).getFullName().toLowerCase().contains(keyword.toLowerCase())){
					filteredList.add(sourceMembers.get(i));
				}
			}
			
			swimmersAdapter.setMembers(filteredList,groupBy);
			setupHeaderForListView((filteredList.size() == 0), groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);
		}
		lstSwimmers.setAdapter(swimmersAdapter);
	}
	

	private void onSwimmersFailed(){}
	
	/**
	 * The host's callbacks. Every rebind is wrapped in a displayWaitingMessage call, and the
	 * adapter's finish-rendering callback then calls dismissWaitingMessage.
	 */
	public interface PracticeAddSwimmersListener {
		void PAS_OnMemberCheckChanged(Member member, boolean isChecked);
		void displayWaitingMessage(String message);
		void dismissWaitingMessage();
		void PAS_OnItemClicked(Member member);
	}
	
}
