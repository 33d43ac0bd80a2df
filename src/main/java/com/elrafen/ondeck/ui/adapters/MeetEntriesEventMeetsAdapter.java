/*
 * Groups a list of meet events into titled sections and feeds them to a sticky-header list, with
 * the section order and keys set by a sort mode. groupEventMeets stores the mode and direction,
 * sorts the events, then rebuilds mSections, mSectionIndices and mSectionHeaders. List positions
 * form one flat run over the events of every section in order, which getEventMeet and
 * getHeaderInfo map back by subtracting section sizes. Selection, collapse and "requested swimmers
 * shown" state are kept as string ids in lists that outlive regrouping until resetData. Row and
 * header clicks update that state and report to the registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Protected hooks such as isMeetEntriesAdapter, getViewItemResourceId, getHeaderResourceId,
 * createViewHolder and isSubItemSelectable let a subclass change the layouts and the branches
 * taken in getView and getHeaderView.
 */
public class MeetEntriesEventMeetsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Callbacks go to whatever listener is set through setListener; getView and getHeaderView call
     * getListener() with no null check, so one must be set before rows are clicked.
     */
    public interface MeetEntriesEventMeetsAdapterListener {
        void onEventMeetSelected(MEMeetEvent meetEvent);

        void onEventMeetCheckChanged(MEMeetEvent meetEvent, boolean status);

        void onRequestedSwimmersRequired(MEMeetEvent meetEvent);
    }

    /**
     * One section: its id is its 1-based place in mSections, which getHeaderId reports and the
     * collapse and header-selection lists store as a string.
     */
    public class HeaderInfo {
        protected int id;
        protected String title;
        /**
         * Set only by normalizeMeets, so hasMeets and the first/last checks read false until a
         * grouping pass has run over this section.
         */
        protected boolean isHasMeets;
        protected List<MEMeetEvent> meets ;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.title = title;
            setMeetEntries(new ArrayList<MEMeetEvent>());
        }

        public void appendEventMeet(MEMeetEvent meet) {
            meets.add(meet);
        }


        public String getTitle() {
            return title;
        }

        public List<MEMeetEvent> getMeetEntries() {
            return this.meets;
        }

        public void setMeetEntries(List<MEMeetEvent> meets) {
            this.meets = meets;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeets() {
            return isHasMeets;
        }

        /**
         * Compares by event number, ignoring case, not by object identity; a section without meets
         * answers true for any event.
         */
        public boolean isFirstItem(MEMeetEvent meetEvent){
            if(!isHasMeets)
                return true;

            return meets.get(0).getEventNumber().equalsIgnoreCase(meetEvent.getEventNumber());
        }

        public boolean isLastItem(MEMeetEvent meetEvent){
            if(!isHasMeets)
                return true;

            return meets.get(meets.size()-1).getEventNumber().equalsIgnoreCase(meetEvent.getEventNumber());
        }

        /**
         * True only when some event is flagged as requested and already carries at least one
         * requested swimmer; getHeaderView uses it to show the header checkbox in meet-entries
         * mode.
         */
        public boolean hasRequestedSwimmers(){
            if(isHasMeets){
                for(MEMeetEvent meetEvent: meets){
                    if (meetEvent.isRequestedBySwimmer() && meetEvent.getRequestedSwimmers().size() > 0) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Both branches return 0, so the grouping methods that add this result to totalMeetEntries
         * leave the total unchanged; the call's effect is setting the hasMeets flag.
         */
        public int normalizeMeets() {
            if (meets.size() > 0){
                isHasMeets = true;

            return 0;
            }else{
                isHasMeets = false;
                return 0;
            }
        }
    }

    protected class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View seperator;
        View ltHeader;
        View ltTitle;
        View sepHeader;
        View icnArrow;
        CheckBox chkSelect;
    }

    protected class ViewHolder {
        TextView txtTitle;
        TextView txtNumber;
        TextView txtSession;
        TextView txtSwimmers;
        TextView txtDOW;
        View bottomLine;
        View icnSwimmers;
        View btnSwimmers;
        CheckBox chkSelect;
        View lblSwimmersTitle;
        View ltTitle;
        LinearLayout ltRequestedSwimmers;
    };

    /**
     * Kept from the last groupEventMeets call; getHeaderView reads it to hide header checkboxes in
     * the requested-events mode.
     */
    protected Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy;
    protected MeetEntriesEventMeetsAdapterListener listener;
    protected boolean isDescendingOrder;

    protected List<HeaderInfo> mSections ;

    /**
     * For each section, the index in the grouped input list of the first event placed in it, or -1
     * while none has been; read by the SectionIndexer methods.
     */
    protected int mSectionIndices[];
    protected String[] mSectionHeaders;
    protected LayoutInflater mInflater;
    /**
     * This list and the three below hold ids as strings: collapsedItems holds header ids, while
     * selectedItems and displayedRequestedSwimmers hold event ids.
     */
    protected List<String> collapsedItems;
    protected List<String> selectedItems;
    protected List<String> selectedHeaders;
    protected List<String> displayedRequestedSwimmers;
    protected boolean isCollapse;
    /**
     * Counts events added during the last grouping pass and is what getCount reports.
     */
    protected int totalMeetEntries;
    protected final Context currentContext;

    public MeetEntriesEventMeetsAdapter(Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        // Creates the state lists; the section arrays stay unset until a grouping method runs.
        resetData();
    }


    @Override
    public int getCount() {
        // Headers are not rows here; the sticky-header list draws them from getHeaderId and
        // getHeaderView, so the count covers events only.
        return totalMeetEntries;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isMeetEntriesAdapter() {
        return true;
    }

    /**
     * Requested events are drawn in blue only in meet-entries mode; every other case uses black.
     */
    protected void setTextColor(TextView textView, MEMeetEvent meetEvent) {
        int colorId = R.color.primary_black;
        if (isMeetEntriesAdapter()
                && meetEvent.isRequestedBySwimmer()) {
            colorId = R.color.primary_blue;
        }
        textView.setTextColor(UIHelper.getResourceColor(currentContext, colorId));
    }

    protected int getViewItemResourceId() {
            return R.layout.meet_entries_event_meet_requested_event_sub_item;
    }

    protected void findControlsInViewHolder(View view, final ViewHolder holder) {
        holder.txtTitle = view.findViewById(R.id.txtTitle);
        holder.txtNumber = view.findViewById(R.id.txtNumber);
        holder.txtSession = view.findViewById(R.id.txtSession);
        holder.txtSwimmers = view.findViewById(R.id.txtSwimmers);
        holder.txtDOW = view.findViewById(R.id.txtDOW);
        holder.bottomLine = view.findViewById(R.id.bottomLine);
        holder.icnSwimmers = view.findViewById(R.id.icnSwimmers);
        holder.btnSwimmers = view.findViewById(R.id.btnSwimmers);
        holder.ltTitle = view.findViewById(R.id.ltTitle);
        holder.lblSwimmersTitle = view.findViewById(R.id.lblSwimmersTitle);
        holder.chkSelect = view.findViewById(R.id.chkSelect);
        holder.ltRequestedSwimmers = view.findViewById(R.id.ltRequestedSwimmers);
        // The label text is set here, once per inflated view, instead of on every bind.
        if (holder.lblSwimmersTitle instanceof ODTextView)
            ((ODTextView) holder.lblSwimmersTitle).setText(UIHelper.getResourceString(R.string.label_members_teams));
    }

    protected ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Both lookups walk the sections with the same flat position, so they return the event and
        // the section that holds it, or null past the end.
        final MEMeetEvent meetEvent = getEventMeet(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);

        // Standard view recycling: a new view gets a holder stored as its tag, a reused view gives
        // back the holder made when it was inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(getViewItemResourceId(), parent, false);
            holder = createViewHolder();
            findControlsInViewHolder(convertView, holder);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (meetEvent != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the clicked event id before the listener is called, after the ripple
                    // handling by UIHelper.
                    selectedId = meetEvent.getId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onEventMeetSelected(meetEvent);
                        }
                    });
                }
            });

            holder.txtTitle.setText(meetEvent.getEventTitle());
            // Shows the relay count for relay events and the swimmer count otherwise, and adds the
            // requested count in brackets: 4 swimmers with 2 requested shows "4 (2)".
            holder.txtSwimmers.setText((meetEvent.isRelayEvent() ? meetEvent.getNumberRelays() : meetEvent.getNumberSwimmers())
                    + (meetEvent.isRequestedBySwimmer() ? (" (" + meetEvent.getRequestedSwimmers().size() + ")") : ""));
            holder.txtNumber.setText(meetEvent.getEventNumber());
            // The divider under a row is hidden only on the last event of its section.
            if (headerInfo.isLastItem(meetEvent)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            setTextColor(holder.txtTitle, meetEvent);
            setTextColor(holder.txtNumber, meetEvent);
            setTextColor(holder.txtSwimmers, meetEvent);

            final CheckBox chkSelect = holder.chkSelect;

            // A click listener rather than a checked-change listener, so the setChecked call below
            // that restores state on a recycled row sends no callbacks.
            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean status = chkSelect.isChecked();
                    if (status) {
                        selectItem(meetEvent.getId());
                    } else {
                        deselectItem(meetEvent.getId());
                    }

                    // The adapter's own hook runs before the external listener, so a subclass can
                    // update its state first.
                    MeetEntriesEventMeetsAdapter.this.onEventMeetCheckChanged(meetEvent, status);
                    getListener().onEventMeetCheckChanged(meetEvent, status);
                }
            });

            chkSelect.setChecked(isSelected(meetEvent.getId()));

            if (isMeetEntriesAdapter()) {
                setTextColor(holder.txtSession, meetEvent);
                setTextColor(holder.txtDOW, meetEvent);
                holder.txtSession.setText("Session " + String.valueOf(meetEvent.getSession()));
                holder.txtDOW.setText(String.format("DAY %d", meetEvent.getDay()));
                final LinearLayout ltRequestedSwimmers = holder.ltRequestedSwimmers;
                final ViewGroup ltSwimmers = ltRequestedSwimmers.findViewById(R.id.ltSwimmers);
                // Recycled rows may still hold names bound for another event, so the name rows are
                // cleared before any rebinding.
                ltSwimmers.removeAllViews();

                if (meetEvent.isRequestedBySwimmer()) {
                    final View icnSwimmers = holder.icnSwimmers;
                    holder.btnSwimmers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Open or closed state lives in displayedRequestedSwimmers keyed by
                            // event id, not in the view, so it survives scrolling and recycling.
                            if (isDisplayingRequestedSwimmers(meetEvent.getId())) {
                                hideRequestedSwimmers(meetEvent.getId());
                                UIHelper.collapse(ltRequestedSwimmers);
                                ltRequestedSwimmers.setVisibility(View.GONE);
                                UIHelper.setImageBackground(icnSwimmers, UIHelper.getDrawable(currentContext, R.drawable.arrow_forward_dark_gray));
                            } else {
                                // The id is marked as shown even when no swimmers are loaded yet;
                                // after the listener supplies them and the list redraws, the
                                // binding below opens the panel.
                                showRequestedSwimmers(meetEvent.getId());
                                if (meetEvent.getRequestedSwimmers().size() > 0) {
                                    UIHelper.expand(ltRequestedSwimmers);
                                    ltRequestedSwimmers.setVisibility(View.VISIBLE);
                                    UIHelper.setImageBackground(icnSwimmers, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_dark_gray));
                                } else {
                                    getListener().onRequestedSwimmersRequired(meetEvent);
                                }
                            }
                        }
                    });

                    bindRequestedSwimmersList(ltSwimmers, meetEvent.getRequestedSwimmers());
                    // Panel visibility and arrow icon are taken again from the stored state, since
                    // this view may have last shown another event.
                    ltRequestedSwimmers.setVisibility(isDisplayingRequestedSwimmers(meetEvent.getId()) ? View.VISIBLE : View.GONE);
                    UIHelper.setImageBackground(icnSwimmers, UIHelper.getDrawable(currentContext, isDisplayingRequestedSwimmers(meetEvent.getId()) ? R.drawable.arrow_down_dark_gray : R.drawable.arrow_forward_dark_gray));
                    holder.btnSwimmers.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space so the row layout does
                    // not shift.
                    holder.btnSwimmers.setVisibility(View.INVISIBLE);
                    ltRequestedSwimmers.setVisibility(View.GONE);
                }
            } else {
                // In the other mode the swimmers label heads only the first event of each section.
                holder.lblSwimmersTitle.setVisibility(headerInfo.isFirstItem(meetEvent) ? View.VISIBLE:View.GONE);
            }
        }

        return convertView;
    }

    protected int getHeaderResourceId() {
        return R.layout.meet_entries_event_meet_group_item;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View finalConvertView;
        // Same recycling as getView, with a HeaderViewHolder kept in the tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            finalConvertView = mInflater.inflate(getHeaderResourceId(), parent, false);
            holder.txtTitle = finalConvertView.findViewById(R.id.txtTitle);
            holder.txtCount = finalConvertView.findViewById(R.id.txtCount);
            holder.seperator = finalConvertView.findViewById(R.id.seperator);
            holder.ltHeader = finalConvertView.findViewById(R.id.ltHeader);
            holder.ltTitle = finalConvertView.findViewById(R.id.ltTitle);
            holder.sepHeader = finalConvertView.findViewById(R.id.sepHeader);
            holder.icnArrow = finalConvertView.findViewById(R.id.icnArrow);
            holder.chkSelect = finalConvertView.findViewById(R.id.chkSelect);
            finalConvertView.setTag(holder);

        } else {
            finalConvertView = convertView;
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);

        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // A section whose hasMeets flag is not set shows a count of 0 whatever its list holds.
            if(headerInfo.hasMeets())
                holder.txtCount.setText(String.valueOf(headerInfo.getMeetEntries().size()));
            else
                holder.txtCount.setText("0");

            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            final long headerId = getHeaderId(position);
            // An expanded section with meets swaps the separator for the arrow; collapsed or empty
            // sections keep the separator.
            if(headerInfo.hasMeets() && !collapsedItems.contains(String.valueOf(headerId))){
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext,R.color.primary_blue));

            //Show or hide checkboxes
            holder.chkSelect.setVisibility(View.VISIBLE);
            // In requested-events mode only a section whose title contains "pending", in any case,
            // keeps its checkbox.
            if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS
                    && !headerInfo.getTitle().toLowerCase().contains("pending"))
                holder.chkSelect.setVisibility(View.GONE);

            UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
            final CheckBox chkSelect = holder.chkSelect;
            // headerId comes from a long but selection lists key it as an int string, matching the
            // int ids that HeaderInfo holds.
            chkSelect.setChecked(isHeaderSelected((int) headerId));

            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean status = chkSelect.isChecked();
                    if (status) {
                        selectHeader((int) headerId);
                    } else {
                        deselectHeader((int) headerId);
                    }

                    // The listener is given the section's first event as the changed event, then
                    // the whole list is redrawn so the child checkboxes show the new selection.
                    getListener().onEventMeetCheckChanged(headerInfo.getMeetEntries().get(0), status);
                    notifyDataSetChanged();
                }
            });


            // In meet-entries mode the header body is shown only for an expanded section with
            // meets, and the checkbox rule below replaces the earlier visibility choices.
            if(isMeetEntriesAdapter()) {
                holder.ltHeader.setVisibility(View.GONE);
                holder.sepHeader.setVisibility(View.GONE);

                if(headerInfo.hasMeets() && !collapsedItems.contains(String.valueOf(headerId))) {
                    holder.ltHeader.setVisibility(View.VISIBLE);
                    holder.sepHeader.setVisibility(View.VISIBLE);
                }
                holder.chkSelect.setVisibility(headerInfo.hasRequestedSwimmers() ? View.VISIBLE : View.GONE);
            }
        }

        return finalConvertView;
    }

    //remember that these have to be static, postion=1 should always return the same Id that is.
    //this returns the object id
    @Override
    public long getHeaderId(int position) {
        // Positions past the last event have no section and get -1.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if(headerInfo!=null)
            return headerInfo.getId();
        else
            return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped, so 5 with three sections returns the entry for
        // section 2 and -3 returns section 0's.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start index greater than the position: with starts
        // {0, 3, 7}, position 5 stops at 7 and returns 1, and position 9 passes all and returns 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Event-number mode uses one section, id 1, starting at index 0, with one header slot that is
     * never filled.
     */
    protected void initSectionsByEventNumber(List<MEMeetEvent> meets) {
        mSections.clear();

        //Placeholder section;
        mSectionIndices = new int[1];
        mSectionIndices[0] = 0;
        mSectionHeaders = new String[1];
        mSections.add(new HeaderInfo(1, "ALL EVENTS"));
    }

    public void groupEventMeetsByEventNumber(List<MEMeetEvent> meets) {
        initSectionsByEventNumber(meets);
        HeaderInfo section = mSections.get(0);
        int position = 0;
        totalMeetEntries = 0;
        for (MEMeetEvent event : meets) {
            // Only this mode renumbers events, giving ids 1 to n in list order; selection and
            // panel state match events by these ids.
            event.setId(++position);
            totalMeetEntries++;
            section.appendEventMeet(event);
        }

        //Flag which sections have meets
        for(HeaderInfo header: mSections){
            totalMeetEntries += header.normalizeMeets();
        }

        notifyDataSetChanged();
    }

    private void initSectionsWithKey(List<MEMeetEvent> meets, final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        // Collects each distinct key once, in first-seen order, before sorting.
        List<String> list = new ArrayList<>();
        for(MEMeetEvent event: meets){
            String key = getKey(event, sortBy);
            if(list.contains(key))
                continue;

            list.add(key);
        }

        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String c1, String c2) {
                int result = 0;
                // Distance keys compare as numbers so "100" comes after "50"; a key that does not
                // parse counts as 0.
                if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE) {
                    int rV1 = 0, rV2=0;
                    try {
                        rV1 = Integer.parseInt(c1);
                        rV2 = Integer.parseInt(c2);
                    } catch (Exception ex) {
                    }
                    result = rV1 - rV2;
                }
                else if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION) {
                    // A key such as "DAY 2 - SESSION 3" becomes "2-3" and then 2 * 10000 + 3 =
                    // 20003, so day decides first and session breaks ties; a key that fails to
                    // parse leaves its value at 0.
                    String rS1 = c1.replaceAll("DAY|SESSION|[\\s]","");
                    String rS2 = c2.replaceAll("DAY|SESSION|[\\s]","");
                    String[] temp1 = rS1.split("-");
                    String[] temp2 = rS2.split("-");
                    long rV1 = 0l, rV2 = 0l;
                    try{
                    // Day is the major key, session the minor one
                    rV1 = Integer.parseInt(temp1[0]) * 10000L + Integer.parseInt(temp1[1]);
                    rV2 = Integer.parseInt(temp2[0]) * 10000L + Integer.parseInt(temp2[1]);
                    }
                    catch(Exception ex)
                    {}
                    result =(int) (rV1 - rV2);
                }
                else
                    result = c1.compareTo(c2);

                // Descending order negates the result for every mode, numeric or text.
                return isDescendingOrder ? -result : result;
            }
        });

        mSections.clear();
        mSectionIndices = new int[list.size()];
        mSectionHeaders = new String[list.size()];
        for (int i = 0, size = list.size(); i < size; i++) {
            // -1 marks "no event yet"; groupEventMeetsWithKey writes the first matching index.
            mSectionIndices[i] = -1;
            String sectionName = list.get(i);
            mSectionHeaders[i] = sectionName;
            mSections.add(new HeaderInfo(i + 1, list.get(i)));
        }
    }

    public void groupEventMeetsWithKey(List<MEMeetEvent> meets, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        initSectionsWithKey(meets, sortBy);
        totalMeetEntries = 0;
        // Events are appended in the order the input list already has, so within a section they
        // keep that order, while the section order comes from the sorted keys.
        for (int i = 0; i < meets.size(); i++) {
            MEMeetEvent event = meets.get(i);
            totalMeetEntries++;
            for(int j = 0; j < mSections.size(); j++){
                HeaderInfo section = mSections.get(j);
                // The key is worked out again here and matched to section titles ignoring case;
                // the break stops at the first matching section.
                String key = getKey(event, sortBy);
                if(!section.getTitle().equalsIgnoreCase(key))
                    continue;

                section.appendEventMeet(event);
                if (mSectionIndices[j] < 0) {
                    mSectionIndices[j] = i;
                }
                break;
            }
        }

        //Flag which sections have meets
        for(HeaderInfo header: mSections){
            totalMeetEntries += header.normalizeMeets();
        }

        notifyDataSetChanged();
    }

    private void initSectionsWithAgeGroup(List<MEMeetEvent> meets, final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        List<UIHelper.AgeGroupHeader> list = new ArrayList<>();
        for(MEMeetEvent event: meets){
            // Distinct headers are found with list.contains, so deduplication follows
            // AgeGroupHeader's own equality.
            UIHelper.AgeGroupHeader header = new UIHelper.AgeGroupHeader(event.getAgeGroup(), event.getAgeHigh(), event.getAgeLow());
            if(list.contains(header))
                continue;

            list.add(header);
        }

        Collections.sort(list, new Comparator<UIHelper.AgeGroupHeader>() {
            @Override
            public int compare(UIHelper.AgeGroupHeader c1, UIHelper.AgeGroupHeader c2) {
                int result = 0;
                // Orders by low age first: ages 9 and 11 give -2 ascending, so 9 comes first. Ties
                // with a low age of 0 compare the high age; other ties use getAgeHighValue.
                if(c1.getAgeLow() != c2.getAgeLow()){
                    result =  isDescendingOrder ? c2.getAgeLow() - c1.getAgeLow() : c1.getAgeLow() - c2.getAgeLow();
                }
                else{
                    if(c1.getAgeLow() == 0){
                        result =  isDescendingOrder ? c2.getAgeHigh() - c1.getAgeHigh() : c1.getAgeHigh() - c2.getAgeHigh();
                    } else{
                        result =  isDescendingOrder ? c2.getAgeHighValue() - c1.getAgeHighValue() : c1.getAgeHighValue() - c2.getAgeHighValue();
                    }
                }

                return result;
            }
        });

        mSections.clear();
        mSectionIndices = new int[list.size()];
        mSectionHeaders = new String[list.size()];
        for (int i = 0, size = list.size(); i < size; i++) {
            mSectionIndices[i] = -1;
            String sectionName = list.get(i).getTitle();
            mSectionHeaders[i] = sectionName;
            mSections.add(new HeaderInfo(i + 1, list.get(i).getTitle()));
        }
    }

    public void groupEventMeetsWithAgeGroup(List<MEMeetEvent> meets, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        initSectionsWithAgeGroup(meets, sortBy);
        totalMeetEntries = 0;
        for (int i = 0; i < meets.size(); i++) {
            MEMeetEvent event = meets.get(i);
            totalMeetEntries++;
            for(int j = 0; j < mSections.size(); j++){
                HeaderInfo section = mSections.get(j);
                // Events are matched to sections by comparing the event's age group text with the
                // header title, ignoring case; an event matching no title is counted but placed in
                // no section.
                if(!section.getTitle().equalsIgnoreCase(event.getAgeGroup()))
                    continue;

                section.appendEventMeet(event);
                if (mSectionIndices[j] < 0) {
                    mSectionIndices[j] = i;
                }
                break;
            }
        }

        //Flag which sections have meets
        for(HeaderInfo header: mSections){
           totalMeetEntries += header.normalizeMeets();
        }

        notifyDataSetChanged();
    }

    /**
     * The returned text becomes the section title, so it must equal what the matching in
     * groupEventMeetsWithKey computes for the same event; modes without a case here use the event
     * number.
     */
    private String getKey(MEMeetEvent meet, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy){
        switch (sortBy){
            case DAY_SESSION:
                return String.format("DAY %s - SESSION %s", meet.getDay(), meet.getSession());
            case GENDER:
                return meet.getGenderString();
            case STROKE:
                return UIHelper.getStrokeName(meet.getStroke());
            case DISTANCE:
                return String.valueOf(meet.getDistance());
            case REQUESTED_EVENTS:
                return UIHelper.getResourceString(currentContext,meet.isRequestedBySwimmer() ? R.string.label_pending_event_requests : R.string.label_no_event_requests);
            case RACE_TYPE:
                return UIHelper.getResourceString(meet.isRelayEvent() ? R.string.label_relays: R.string.label_individual_medleys);
            default:
                return meet.getEventNumber();
        }
    }

    public void groupEventMeets(List<MEMeetEvent> meets, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy, boolean isDescendingOrder) {
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;

        // The descending flag passed to the sort is true only in event-number mode; other modes
        // get their descending order from the section comparators.
        MeetDataManager.sortEventsByEventNumberAndSuffix(meets, sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER && isDescendingOrder);
        switch (sortBy){
            case DAY_SESSION:
            case GENDER:
            case STROKE:
            case DISTANCE:
            case REQUESTED_EVENTS:
            case RACE_TYPE:
                groupEventMeetsWithKey(meets, sortBy);
                break;
            case AGE_GROUP:
                groupEventMeetsWithAgeGroup(meets, sortBy);
                break;
            // Event-number mode and any mode not listed above get the single-section layout.
            default:
                groupEventMeetsByEventNumber(meets);
        }
    }

    /**
     * Walks sections in order and subtracts each size: with sizes 3 and 4, position 5 skips the
     * first (5 - 3 = 2) and returns index 2 of the second.
     */
    protected MEMeetEvent getEventMeet(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getMeetEntries().size()) {
                return header.getMeetEntries().get(position);
            }

            position -= header.getMeetEntries().size();
        }

        return null;
    }

    public List<MEMeetEvent> getAllEvents(){
        List<MEMeetEvent> list = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            // Sections are included only once normalizeMeets has flagged them, so before grouping
            // this returns an empty list.
            if(!header.hasMeets())
                continue;

            list.addAll(header.getMeetEntries());
        }

        return list;
    }

    protected HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getMeetEntries().size()) {
                return header;
            }

            position -= header.getMeetEntries().size();
        }

        return null;
    }

    public boolean isGroupCollapsed(int headerId){
        return collapsedItems.contains(String.valueOf(headerId));
    }

    /**
     * Clears first so the list ends with exactly the current section ids; no redraw is requested
     * here.
     */
    public void collapseAll(){
        collapsedItems.clear();
        for(HeaderInfo header: mSections){
            collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    public void collapse(long headerId){
        if(!collapsedItems.contains(String.valueOf(headerId)))
            collapsedItems.add(String.valueOf(headerId));
    }

    public void expandAll(){
        collapsedItems.clear();
    }

    public void expand(long headerId){
        collapsedItems.remove(String.valueOf(headerId));
    }

    public MeetEntriesEventMeetsAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesEventMeetsAdapterListener listener) {
        this.listener = listener;
    }

    protected void onEventMeetCheckChanged(MEMeetEvent event, boolean status) {
    }

    public List<HeaderInfo> getAllSections(){
        return this.mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Resets to all expanded and then collapses every section when asked, then redraws; collapse
     * and expand on their own do not redraw.
     */
    public void setCollapse(boolean collapse) {
        this.isCollapse = collapse;
        expandAll();
        if (collapse){
            for(HeaderInfo header: mSections){
                collapse(header.getId());
            }
        }

        notifyDataSetChanged();
    }

    public boolean isSelected(int id){
        return selectedItems.contains(String.valueOf(id));
    }

    public void deselectAll(){
        selectedItems.clear();
    }

    public void deselectItem(int id){
        selectedItems.remove(String.valueOf(id));
    }

    /**
     * Checks first so each id is stored at most once; remove in deselectItem drops one entry,
     * which is then the only one.
     */
    public void selectItem(int id){
        if(!selectedItems.contains(String.valueOf(id)))
            selectedItems.add(String.valueOf(id));
    }

    protected boolean isSubItemSelectable(MEMeetEvent event){
        return true;
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<String> selectedItems) {
        // Stores the caller's list itself, so later selections change that list and changes made
        // to it show up here.
        this.selectedItems = selectedItems;
    }

    public boolean isHeaderSelected(int id){
        return selectedHeaders.contains(String.valueOf(id));
    }

    /**
     * Clears event selections as well, since header selection also selects the events in each
     * section.
     */
    public void deselectAllHeaders(){
        selectedHeaders.clear();
        selectedItems.clear();
    }

    public void deselectHeader(int id){
        selectedHeaders.remove(String.valueOf(id));

        // Deselect child events
        for(HeaderInfo header: mSections){
            // Finds the section with this id; sections without the hasMeets flag are passed over,
            // so their events are left alone.
            if(id != header.getId() || !header.hasMeets())
                continue;

            // Every event in the section is deselected, even those the selectable check would have
            // skipped.
            for(MEMeetEvent event: header.getMeetEntries()){
                    deselectItem(event.getId());
                }
            break;
        }
    }

    public void selectHeader(int id){
        if(!selectedHeaders.contains(String.valueOf(id)))
            selectedHeaders.add(String.valueOf(id));

        // Select child events
        for(HeaderInfo header: mSections){
            if(id != header.getId() || !header.hasMeets())
                continue;

            for(MEMeetEvent event: header.getMeetEntries()){
                // Only events the subclass allows are selected; the header id is stored either
                // way.
                if(isSubItemSelectable(event)){
                    selectItem(event.getId());
                }
            }
            break;
        }
    }

    public List<String> getSelectedHeaders() {
        return selectedHeaders;
    }

    public void setSelectedHeaders(List<String> selectedHeaders) {
        this.selectedHeaders = selectedHeaders;
    }

    public boolean isDisplayingRequestedSwimmers(int id){
        return displayedRequestedSwimmers.contains(String.valueOf(id));
    }

    public void hideRequestedSwimmers(int id){
        displayedRequestedSwimmers.remove(String.valueOf(id));
    }

    public void showRequestedSwimmers(int id){
        if(!displayedRequestedSwimmers.contains(String.valueOf(id)))
            displayedRequestedSwimmers.add(String.valueOf(id));
    }

    /**
     * Written by row clicks in getView.
     */
    protected int selectedId;
    public List<String> getDisplayedRequestedSwimmers() {
        return displayedRequestedSwimmers;
    }

    public void setDisplayedRequestedSwimmers(List<String> displayedRequestedSwimmers) {
        this.displayedRequestedSwimmers = displayedRequestedSwimmers;
    }

    public void clear(){
        notifyDataSetChanged();
    }

    public void restore(){
        notifyDataSetChanged();
    }

    /**
     * New lists replace the old ones, so lists passed out earlier by the getters keep their old
     * contents and no longer affect this adapter; section data is rebuilt on the next grouping
     * call.
     */
    public void resetData(){
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        displayedRequestedSwimmers = new ArrayList<>();
        selectedHeaders = new ArrayList<>();
    }

    protected void bindRequestedSwimmersList(ViewGroup ltSwimmers, final List<Swimmer> swimmers) {
        if (swimmers.size() == 0)
            return;

        int i;
        // Puts names two per row with width 0 and weight 1 each, so both take half the row; with 5
        // swimmers rows take 0-1 and 2-3, the loop stops at 4, and the check below adds swimmer 4
        // on its own line.
        for (i = 0; i + 1 < swimmers.size(); i += 2) {
            LinearLayout ltRow = new LinearLayout(currentContext);
            ltRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;

            ODTextView txtSwimmer1 = new ODTextView(currentContext);
            txtSwimmer1.setText(String.format("%s, %s", swimmers.get(i).getLastName(), swimmers.get(i).getFirstName()));
            ltRow.addView(txtSwimmer1, params);

            ODTextView txtSwimmer2 = new ODTextView(currentContext);
            txtSwimmer2.setText(String.format("%s, %s", swimmers.get(i + 1).getLastName(), swimmers.get(i + 1).getFirstName()));
            ltRow.addView(txtSwimmer2, params);

            ltSwimmers.addView(ltRow);
        }

        if (i < swimmers.size()) {
            ODTextView txtSwimmer = new ODTextView(currentContext);
            txtSwimmer.setText(String.format("%s, %s", swimmers.get(i).getLastName(), swimmers.get(i).getFirstName()));
            ltSwimmers.addView(txtSwimmer);
        }

        // Tapping the panel shows every requested swimmer, one per line, in an info dialog on the
        // current activity.
        ltSwimmers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String members = "";
                for (int i = 0; i < swimmers.size(); i++)
                    members += swimmers.get(i).getFullNameInList() + "\r\n";

                DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(currentContext, R.string.members_requested), members, Gravity.LEFT | Gravity.CENTER_VERTICAL);

            }
        });
    }
}
