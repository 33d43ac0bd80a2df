/*
 * Shows a meet's swimmers who have approved events as a sectioned, searchable list. The list can
 * be grouped alphabetically, by roster group or by location, or narrowed to the current account's
 * kids. showData stores the meet and swimmers, restores the saved sort settings and calls
 * displaySwimmers. displaySwimmers filters in doFilter, groups in getSections and one of the
 * grouping methods, and orders the headers in buildHeaders. Each control handler (sort popup, sort
 * order, filter dialog, kids buttons, search) changes shared state such as sortCriterion,
 * selectedCustomizedFilter, isDisplayingMyKids or keyword, then calls displaySwimmers again.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunmeetMeetSwimmerListView extends  BaseSectionListView<Swimmer> {
    //region Properties
    private MEMeet meet;
    /**
     * Full swimmer list from showData; it is never changed here, and doFilter reads it again on
     * every redisplay.
     */
    private List<Swimmer> swimmers;
    /**
     * Swimmers in the order they appear on screen, section by section. The listener receives this
     * list with each selection, and MeetDataManager gets it after each redisplay.
     */
    private List<Swimmer> displayedSwimmers;
    private ODSearchView searchView;
    /**
     * Starts empty so that doFilter keeps every name until the user types in the search view.
     */
    private String keyword = "";
    /**
     * Set in showData for NAA users and cleared once the automatic fallback from kids-only mode
     * has run, or when the user taps btnAllKids.
     */
    private boolean needsCheckingNAANOSwimmerCondition;
    // region UI Components
    private View ltHeader;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private ODCompoundButton btnMyKids;
    private ODCompoundButton btnAllKids;
    private ODIconButton btnToggle;
    private SwimmerSortPopupView sortPopupView;
    // endregion
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * The value here is only a starting point; showData replaces it through loadSortSettings. It
     * is an enum constant, so the descending flag set on it lives on the shared constant, not on
     * this view.
     */
    private Constants.SWIMMER_GROUP_BY sortCriterion = Constants.SWIMMER_GROUP_BY.ALPHABETICALLY;
    /**
     * True while only the current account's kids are listed. In that mode the customized filter is
     * skipped, headers are blank, and search, filter header and btnAllKids are hidden.
     */
    protected boolean isDisplayingMyKids;
    //endregion

    //region Constructors
    public RunmeetMeetSwimmerListView(Context context) {
        super(context);
    }

    public RunmeetMeetSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //endregion



    //region BaseView Methods
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.run_meet_meet_swimmer_list_view, this);
        this.initUIControls(contentView);
        // viewName must be set before any listener below runs, because each listener saves sort
        // settings under this name.
        this.viewName = RunmeetMeetSwimmerListView.class.getSimpleName();
        this.ltHeader = contentView.findViewById(R.id.ltFilterHeader);
        this.sortPopupView = (SwimmerSortPopupView) contentView.findViewById(R.id.ltSortContainer);
        this.sortPopupView.setListener(new FloatPopupView.FloatPopupViewListener<Constants.SWIMMER_GROUP_BY>() {
            @Override
            public void onItemSelected(Constants.SWIMMER_GROUP_BY item) {
                //if the same group is chosen again, nothing changes
                if(sortCriterion != null && sortCriterion.equals(item)) {
                    return;
                }
                //if user selected other group so this is the next steps
                saveSortSettings(viewName);
                sortCriterion = item; //re-assign
                sortCriterion.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                //reset the toggle button
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                //let's redraw the swimmer lists
                displaySwimmers();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        this.btnSort = (ODSortButton) contentView.findViewById(R.id.btnSort);
        this.btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // Only the flag on the active criterion changes. buildHeaders reads it to order
                // headers, and getSections passes it on to the name sort only for alphabetical
                // grouping.
                sortCriterion.setDescendingOrder(isDescending);
                saveSortSettings(viewName);
                //reset the toggle button
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onButtonClicked() {
                getListener().dismissSwimmerEventsView();
                // The sort button toggles the popup: it opens when hidden and closes when shown.
                // Opening it also hides the keyboard.
                if (sortPopupView.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        this.btnFilter = (ODCompoundButton) contentView.findViewById(R.id.btnFilter);
        this.btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                getListener().dismissSwimmerEventsView();
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        this.btnMyKids = (ODCompoundButton) contentView.findViewById(R.id.btnMyKids);
        this.btnMyKids.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                getListener().dismissSwimmerEventsView();
                dismissSearchView();
                // btnMyKids and btnAllKids both flip the mode. onKidsSelectionChanged shows
                // btnMyKids only in kids mode and btnAllKids only outside it, so the visible
                // button is always the way out of the current mode.
                isDisplayingMyKids = !isDisplayingMyKids;
                onKidsSelectionChanged();
                displaySwimmers();
                // Passing nulls tells the listener that no swimmer is selected after the list
                // changes.
                getListener().onSwimmerSelected(null, null);//reset the selected swimmer
            }
        });

        this.btnAllKids = contentView.findViewById(R.id.btnAllKids);
        this.btnAllKids.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // A manual switch to all kids turns off the automatic NAA fallback in
                // onSetSections, so it cannot flip the mode again.
                needsCheckingNAANOSwimmerCondition = false;
                getListener().dismissSwimmerEventsView();
                dismissSearchView();
                isDisplayingMyKids = !isDisplayingMyKids;
                onKidsSelectionChanged();
                displaySwimmers();
                getListener().onSwimmerSelected(null, null);//reset the selected swimmer
            }
        });

        this.btnToggle = (ODIconButton) contentView.findViewById(R.id.btnToggle);
        this.btnToggle.setListener(new ODIconButton.IconButtonListener() {

            @Override
            public void onButtonClicked() {
                toggleListView();
                // After the base class toggles all sections, the icon is redrawn from
                // isAllBucketsCollapsed.
                setButtonCollapsedStatus();
            }
        });
        this.searchView = (ODSearchView) contentView.findViewById(R.id.searchView);
        this.searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Queries are ignored until showData has supplied a meet, so typing before data
                // arrives starts no filtering task.
                if (meet == null)
                    return;
                getListener().dismissSwimmerEventsView();
                onSearchKeywordChanged(query);
            }
        });

        //Membership
        if(!CacheDataManager.hasActiveMembers()){
            this.btnAllKids.setVisibility(GONE);
            this.btnMyKids.setVisibility(GONE);
        }

        setViewName(RunmeetMeetSwimmerListView.class.getSimpleName());

        return contentView;
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void restoreInstantState() {

    }

    //endregion

    //region Public Methods
    public void showData(MEMeet meet, List<Swimmer> swimmers){
        // The NAA check is re-armed on each showData call, so every fresh data load may fall back
        // once from an empty kids list.
        needsCheckingNAANOSwimmerCondition = CacheDataManager.isNAAUser();
        // A saved view kept on the fragment's static field survives a new instance of this view;
        // otherwise a fresh SavedView is used.
        this.savedView = RunmeetMeetSwimmersFragment.persistSavedView;
        if(this.savedView == null) {
            this.savedView = new SavedView();
        }
        // Blue tint marks a non-default customized filter, and black marks the default or no
        // filter.
        int color = UIHelper.getResourceColor(R.color.primary_black);
        if(selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()) {
            color = UIHelper.getResourceColor(R.color.primary_blue);
        }
        this.btnFilter.setTintColor(color);
        // Sort settings are loaded before the data is assigned, so the first displaySwimmers
        // already uses the stored criterion and order.
        this.loadSortSettings(this.viewName);
        this.meet = meet;
        this.swimmers = swimmers;
        displaySwimmers();
    }

    @Override
    public void initVariables() {
        this.displayedSwimmers = new ArrayList<>();
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER);
    }

    @Override
    protected View inflateHeaderView() {
        // In kids mode there is a single "My Kids" section, so an empty View replaces the group
        // header row.
        if(isDisplayingMyKids){
            return new View(getContext());
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.run_meet_meet_swimmer_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, SectionListView.Section<Swimmer> section, int index) {
        if(isDisplayingMyKids)
            return;
        TextView lblName = view.findViewById(R.id.txtTitle);
        TextView lblCount = view.findViewById(R.id.txtCount);
        lblName.setText(section.getTitle());
        // The count is the number of swimmers in the section. getSections drops empty sections, so
        // the "0" text appears only if an empty section reaches this method.
        if (section.getItems().size() > 0) {
            lblCount.setText(String.valueOf(section.getItems().size()));
        } else {
            lblCount.setText("0");
        }
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.run_meet_meet_swimmer_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, SectionListView.Section<Swimmer> section, int groupPosition, final Swimmer data, int itemPosition) {
        TextView lblName = (TextView) view.findViewById(R.id.txtName);
        TextView lblCount = (TextView) view.findViewById(R.id.txtCount);
        View lblEventCount = view.findViewById(R.id.lblEventCount);
        ImageGroupView ivMemberCredential = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);

        lblName.setText(data.getFullNameInList());
        lblCount.setText(String.valueOf(data.getTotalApprovedEventsCount()));

        //Avatar
        ivMemberCredential.setUrl(data.getMember().getImageUrl(), R.color.gray);

        // The event-count label is shown only on the first row of each section and hidden on all
        // later rows.
        lblEventCount.setVisibility(itemPosition == 0 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideSoftKeyboard(searchView);

                        // For yes/no response meets a tap on a row only hides the keyboard and
                        // selects no swimmer.
                        if (!meet.isYesNoResponse()) {
                            getListener().onSwimmerSelected(data,
                                    displayedSwimmers);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initEmptyView(View view, SectionListView.Section<Swimmer> section) {
        if (!(view instanceof  TextView)) return;
        TextView lblMsg = (TextView) view;
        // The empty-list message depends on the mode: one text for kids-only and another for all
        // swimmers.
        lblMsg.setText(
                UIHelper.getResourceString(getContext(), isDisplayingMyKids?
                        R.string.message_no_attached_swimmer_have_approved_events_found_my_kids:
                        R.string.message_no_attached_swimmer_have_approved_events_found));

        lblMsg.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        lblMsg.setMinLines(1);
        lblMsg.setMaxLines(2);
        lblMsg.setGravity(Gravity.CENTER);
        lblMsg.setHeight((int) UIHelper.dpToPixel(100));
        lblMsg.setTextSize(18);

    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected boolean dataEquals(Swimmer data1, Swimmer data2) {
        // Returns false for every pair, whatever the two swimmers are.
        return false;
    }

    @Override
    protected void onItemClicked(int itemPosition, Swimmer data) {
        UIHelper.hideSoftKeyboard(searchView);
        // Unlike the row click listener in initItemView, this path selects the swimmer without
        // checking the meet's yes/no response setting.
        getListener().onSwimmerSelected(data, displayedSwimmers);
    }

    @Override
    protected void onRefresh() {
        getListener().onRefreshStarted();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<Swimmer>> sections) {
        super.onSetSections(sections);
        setButtonCollapsedStatus();
        // For NAA users an empty first result in kids mode switches once to all swimmers and
        // redisplays. The flag is cleared first, so this redisplay cannot trigger the fallback
        // again. It relies on displayedSwimmers being assigned before the sections are set, which
        // displaySwimmers' onPostExecute does.
        if(needsCheckingNAANOSwimmerCondition && this.displayedSwimmers.size() == 0 && CacheDataManager.isNAAUser()){
            this.needsCheckingNAANOSwimmerCondition = false;
            this.isDisplayingMyKids = false;
            this.onKidsSelectionChanged();
            this.displaySwimmers();
            this.getListener().onSwimmerSelected(null, null);
        }
    }

    @Override
    protected void onToggleFinished() {
    }

    @Override
    protected void persistSavedView() {
        // Stores the view state on the fragment's static field, where showData picks it up again.
        RunmeetMeetSwimmersFragment.persistSavedView = this.getSavedView();
    }
    //endregion

    //region Private methods BAS
    @Override
    protected boolean onHeaderClicked(int groupPosition, SectionListView.Section<Swimmer> section) {
        super.onHeaderClicked(groupPosition,section);
        // A header tap may open or close a section, so the collapse icon is recomputed afterwards.
        setButtonCollapsedStatus();
        return false;
    }

    protected List<SectionListView.Section<Swimmer>> getSections(List<Swimmer> swimmers) {
        List<SectionListView.Section<Swimmer>> sections = new ArrayList<>();
        List<SectionListView.Section<Swimmer>> cleanedSections = new ArrayList<>();
        // Swimmers are sorted by name first, and each grouping method keeps that order inside its
        // sections. Descending name order applies only under alphabetical grouping; the other
        // groupings always sort names ascending.
        MeetDataManager.sortSwimmersByName(swimmers, true,
                this.sortCriterion == Constants.SWIMMER_GROUP_BY.ALPHABETICALLY ? this.sortCriterion.isDescendingOrder() : false);

        if (this.isDisplayingMyKids) {//If user selects their kids, so this would be displayed in one section only
            sections = this.getSectionsAlphabeticallyWithMyKids(swimmers);
        } else {
            // Only these three criteria produce sections; any other value leaves the list empty.
            switch (this.sortCriterion) {
                case ALPHABETICALLY:
                    sections = this.getSectionsAlphabetically(swimmers);
                    break;
                case ROSTER_GROUP:
                    sections = this.getSectionsByRoster(swimmers);
                    break;
                case LOCATION:
                    sections = this.getSectionsByLocation(swimmers);
                    break;
            }
        }
        // Rule: We're removing empty sections
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                cleanedSections.add(sections.get(i));
            }
        }
        return cleanedSections;
    }
    //endregion

    //region Private methods
    @Override
    public RunmeetMeetSwimmerListViewListener getListener() {
        return (RunmeetMeetSwimmerListViewListener) super.getListener();
    }

    public interface RunmeetMeetSwimmerListViewListener extends BaseViewListener {
        void onRefreshStarted();

        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> list);

        void dismissSwimmerEventsView();
    }

    /**
     * Filtering and grouping run on a pool thread and only the finished sections reach the list in
     * onPostExecute. Each call starts its own task, and the tasks run one at a time in the order
     * they were started.
     */
    private void displaySwimmers() {
         new AsyncTask<Void, Void, List<SectionListView.Section<Swimmer>>>() {
            private List<Swimmer> shownSwimmers;

            @Override
            protected void onPreExecute() {
             }

            @Override
            protected List<SectionListView.Section<Swimmer>> doInBackground(Void... params) {
                List<SectionListView.Section<Swimmer>> sections = getSections(doFilter());
                // buildHeaders assigns displayedSwimmers on this background thread. The value is
                // captured here and assigned again in onPostExecute, so the UI thread publishes
                // the list that matches these sections.
                shownSwimmers = displayedSwimmers;
                return sections;
            }
            @Override
            protected void onPostExecute(List<SectionListView.Section<Swimmer>> sections) {
                displayedSwimmers = shownSwimmers;
                MeetDataManager.setDisplayingSwimmerList(shownSwimmers);

                // The sort popup is hidden on every redisplay, whether or not the sort changed.
                sortPopupView.setVisibility(View.GONE);
                setSections(sections);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void displaySortPopup() {
        this.sortPopupView.setSelectedItem(this.sortCriterion);
        this.sortPopupView.setVisibility(View.VISIBLE);
    }



    private void onSearchKeywordChanged(String s) {
        this.keyword = s;
        displaySwimmers();
    }

    private List<Swimmer> doFilter() {
        List<Swimmer> results = new ArrayList<>();
        if(this.swimmers != null) {
            for (int i = 0; i < this.swimmers.size(); i++) {
                // Swimmers without a member, without member detail info or without approved events
                // are never listed in any mode.
                if (this.swimmers.get(i).getMember() == null) continue;
                if (this.swimmers.get(i).getMember().getMemberDetailInfo() == null) continue;
                if (this.swimmers.get(i).getTotalApprovedEventsCount() <= 0) continue;

                Member member = this.swimmers.get(i).getMember();


                // Kids mode narrows by account ownership alone and ignores the customized filter.
                // Outside kids mode the filter applies only when one is set.
                if (this.isDisplayingMyKids) {
                    if(!CacheDataManager.isCurrentAccountKids(member.getId()))
                        continue;
                }
                else {
                    if (this.selectedCustomizedFilter != null) {
                        if(!ApplicationDataManager.isMatchedWithAllFilterOptions(this.selectedCustomizedFilter, this.swimmers.get(i)))
                            continue;
                    }
                }


                // Matching is a case-insensitive substring test on the trimmed keyword. For
                // example, the keyword " Ann " becomes "ann" and matches "hannah". A keyword of
                // only spaces trims to "" and matches every name. The keyword still applies in
                // kids mode, even though the search view is hidden there.
                if (TextUtils.isEmpty(this.keyword)) {
                    results.add(this.swimmers.get(i));
                } else if (member.getFullNameInList().toLowerCase().contains(this.keyword.trim().toLowerCase())) {
                    results.add(this.swimmers.get(i));
                }
            }
        }

        return results;
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        this.selectedCustomizedFilter = filter;
        int color = UIHelper.getResourceColor(R.color.primary_black);
        if(this.selectedCustomizedFilter != null && !this.selectedCustomizedFilter.isDefault()) {
            color = UIHelper.getResourceColor(R.color.primary_blue);
        }

        this.btnFilter.setTintColor(color);
        // On tablets the filter button also shows a caption: the filter's name, or the generic
        // select text for the default filter.
        if(UIHelper.isRunningOnTablet(getContext())) {
            if(selectedCustomizedFilter.isDefault()) {
                this.btnFilter.setButtonCaption(getResources().getString(R.string.label_button_select_search_filter));
            }
            else {
                this.btnFilter.setButtonCaption(selectedCustomizedFilter.getName());
            }
        }

        this.displaySwimmers();
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(),  Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter filter) {
                onCustomizedFilterChanged(filter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        this.sortPopupView.setVisibility(View.GONE);
        this.btnSort.setStatus(false);
    }

    private void onKidsSelectionChanged() {
        // Resets the list before the mode change. The toggle icon is reset as well, because the
        // new list starts with its sections open.
        this.sectionListView.reset();
        this.btnMyKids.setVisibility(this.isDisplayingMyKids ? VISIBLE : GONE);
        this.searchView.setVisibility(this.isDisplayingMyKids ? GONE : VISIBLE);
        this.ltHeader.setVisibility(this.isDisplayingMyKids?GONE : VISIBLE);
        this.btnAllKids.setVisibility(this.isDisplayingMyKids?GONE : VISIBLE);
        ////default toggle button
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    protected void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();
        // loadSortSettings reads this stored value back as an index into
        // SWIMMER_GROUP_BY.values(). A criterion loads back correctly only while its getValue
        // matches its position in that array.
        sortSettings.setSortValue(sortCriterion.getValue());
        // The descending flag is read from the button, not from sortCriterion. The two agree only
        // when both are updated, as the sort listeners do.
        sortSettings.setDescending(this.btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }
    protected void loadSortSettings(String screenName) {
        SortSettings setting = SortSettingsHelper.getSortSettingsByScreenName(screenName);
        this.sortCriterion = Constants.SWIMMER_GROUP_BY.values()[setting.getSortValue()];
        this.sortCriterion.setDescendingOrder(setting.isDescending());
        this.btnSort.setDescendingOrder(setting.isDescending());
    }

    //region public methods
    public void setLayoutForNAAAccount() {
        // Enters kids mode without resetting the list or redrawing it. The next displaySwimmers
        // shows only the account's kids.
        this.isDisplayingMyKids = true;
        this.btnMyKids.setVisibility(VISIBLE);
        this.searchView.setVisibility(GONE);
        this.ltHeader.setVisibility(GONE);
        this.btnAllKids.setVisibility(GONE);
    }

    public void clearListSelection() {
        deselectAll();
    }
    //endregion
    //endregion

    //region Sort methods
    protected List<SectionListView.Section<Swimmer>> getSectionsAlphabeticallyWithMyKids(List<Swimmer> swimmers) {
        Map<String, List<Swimmer>> bucket = new HashMap<String, List<Swimmer>>();
        List<String> headers = new ArrayList<String>();

        // Every swimmer lands in one section titled "My Kids", still in the name order set in
        // getSections.
        headers.add("My Kids");
        bucket.put("My Kids", new ArrayList<Swimmer>());

        for (Swimmer swimmer : swimmers) {

            bucket.get("My Kids").add(swimmer);

        }
        return buildHeaders(headers, bucket);
    }

    protected List<SectionListView.Section<Swimmer>> getSectionsAlphabetically(List<Swimmer> swimmers) {
        Map<String, List<Swimmer>> bucket = new HashMap<String, List<Swimmer>>();
        List<String> headers = new ArrayList<String>();

        for (Swimmer swimmer : swimmers) {
            // The header is the first character of the trimmed name, upper-cased. An empty name, a
            // name of just ",", or one starting with a non-letter goes under "#". For example,
            // "smith, ann" gives "S", and "3rd" gives "#". Character.isLetter also accepts
            // non-Latin letters, so "Élise" gets its own "É" section.
            String lastName = TextUtils.isEmpty(swimmer.getFullNameInList().trim()) || swimmer.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(swimmer.getFullNameInList().trim().charAt(0)) ? "#" : swimmer.getFullNameInList().trim().substring(0, 1).toUpperCase();
            if (!headers.contains(lastName)) {
                headers.add(lastName);
            }

            if (!bucket.containsKey(lastName)) {
                bucket.put(lastName, new ArrayList<Swimmer>());
            }
            bucket.get(lastName).add(swimmer);

        }
        return buildHeaders(headers, bucket);
    }

    protected List<SectionListView.Section<Swimmer>> getSectionsByLocation(List<Swimmer> swimmers) {
        Map<String, List<Swimmer>> bucket = new HashMap<>();
        List<String> headers = new ArrayList<>();

        for (Swimmer swimmer : swimmers) {
            // Swimmers whose location is not found are grouped under "Unassigned".
            Location location = CacheDataManager.getSelectOptions().getLocationById(swimmer.getMember().getLocationID(), true);
            String header = location == null ? "Unassigned" : location.getName();

            if (!headers.contains(header)){
                headers.add(header);
            }

            if (!bucket.containsKey(header)){
                bucket.put(header, new ArrayList<Swimmer>());
            }
            bucket.get(header).add(swimmer);

        }
        return buildHeaders(headers, bucket);
    }

    protected List<SectionListView.Section<Swimmer>> getSectionsByRoster(List<Swimmer> swimmers) {

        Map<String, List<Swimmer>> bucket = new HashMap<String, List<Swimmer>>();
        List<String> headers = new ArrayList<String>();
        // Headers are taken from all roster groups, not just those with swimmers, plus
        // "Unassigned" for swimmers whose roster group is not found.
        for(RosterGroup roster : CacheDataManager.getSelectOptions().getRosters()) {
            headers.add(roster.getName());
        }

        headers.add("Unassigned");
        for (Swimmer swimmer : swimmers) {
            RosterGroup roster = CacheDataManager.getSelectOptions().getRoster(swimmer.getMember().getRosterGroupID());
            String rosterGroupName = roster == null ? "Unassigned" : roster.getName();

            if (!bucket.containsKey(rosterGroupName)) {
                bucket.put(rosterGroupName, new ArrayList<Swimmer>());
            }
            bucket.get(rosterGroupName).add(swimmer);
        }

        return buildHeaders(headers, bucket);
    }

    private List<SectionListView.Section<Swimmer>> buildHeaders(List<String> headers, Map<String, List<Swimmer>> bucket) {
        List<SectionListView.Section<Swimmer>> sections = new ArrayList<>();
        // Headers are ordered case-insensitively, reversed when the active criterion is
        // descending. "#" and "Unassigned" sort with the other titles rather than at a fixed end.
        // For example, ["b", "A", "#"] becomes "#", "A", "b" ascending, because '#' sorts before
        // letters.
        Collections.sort(headers, new Comparator<String>() {
            @Override
            public int compare(String arg0, String arg1) {
                if (sortCriterion.isDescendingOrder()) {
                    return arg1.compareToIgnoreCase(arg0);
                } else {
                    return arg0.compareToIgnoreCase(arg1);
                }
            }
        });
        List<Swimmer> displayed = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            SectionListView.Section<Swimmer> section = new SectionListView.Section<>();
            List<Swimmer> s = bucket.get(headers.get(i));
            // A header with no swimmers gets an empty section, which getSections later removes.
            if(s == null) {
                s = new ArrayList<>();
            }
            // displayed gathers swimmers in header order, so it matches what the user sees top to
            // bottom.
            displayed.addAll(s);
            section.setItems(new ArrayList<Swimmer>(s));
            section.setTitle(headers.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            // Section ids start at 1 and follow the sorted header order.
            section.setId(i+1);

            sections.add(section);
        }
        this.displayedSwimmers = displayed;

        return sections;
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed comes from the base class. The "more" icon means every section is
        // closed; any open section gives the "less" icon.
        if (isAllBucketsCollapsed) {//more
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);

        } else {//less
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }

    }
    //endregion
}
