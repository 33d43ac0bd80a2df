/*
 * Shows the events of one swim meet as a grouped, selectable list on top of the pager base class.
 * onCreate registers the sort criteria and makes event number the default. getSections turns the
 * loaded list into titled sections for the active criterion, then sorts the events inside each
 * section and the sections themselves. loadData fetches the events for the meet id in the
 * arguments, stores them in dataList and calls refreshView; onResume calls reloadData every time
 * the screen returns. The exclusiveSelection argument chooses single or multiple selection, and
 * defaultSelectedItems preselects the events whose number appears in the selected_keys argument.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.impl.ISwimmeetService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwimmeetEventsFragment extends BasePagerFragment<SwimmeetEvent> {
    /**
     * These values are the sort criterion title keys that getSections switches on; SELECTED_KEYS
     * is the argument key that defaultSelectedItems reads.
     */
    public static final String EVENT_NUMBER = "event_number";
    public static final String GENDER = "gender";
    public static final String STROKE = "stroke";
    public static final String RACE_TYPE = "race_type";
    public static final String MEET_DAY = "meet_day";
    public static final String SELECTED_KEYS = "selected_keys";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The criterion assigned to defaultCriterion inside the list is event number;
        // Arrays.asList returns a fixed-size list, so criteria cannot be added to it afterwards.
        sortCriteria = Arrays.asList(
                defaultCriterion = new SortCriterion(EVENT_NUMBER),
                new SortCriterion(GENDER),
                new SortCriterion(STROKE),
                new SortCriterion(RACE_TYPE),
                SortCriterion.DISTANCE,
                new SortCriterion(MEET_DAY));
    }

    @Override
    protected void onCreatePager(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.model_summary_pane).setVisibility(View.GONE);
        filterbar.switchToVerticalMode();
        filterbar.findViewById(R.id.separator_view).setVisibility(View.VISIBLE);
        filterbar.setHint(getResources().getString(R.string.search_for_event));
        // getArguments() must be non-null here, and a missing flag means multi-selection;
        // getItemCheckableViewId reads the same flag, so the checkable view matches this mode.
        boolean exclusiveSelection = getArguments().getBoolean("exclusiveSelection", false);
        sectionListView.setSelectionMode(exclusiveSelection ?
                SectionListView.SelectionMode.Exclusive
                : SectionListView.SelectionMode.MultiSelection);

        filterbar.hideFilterButton();
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header,null);
    }

    @Override
    protected void initHeaderView(View convertView, Section<SwimmeetEvent> group, int groupPosition) {
        ((TextView) convertView.findViewById(R.id.workoutList_header_title)).setText(group.getTitle());
        ((TextView) convertView.findViewById(R.id.workoutList_header_total)).setText(String.valueOf(group.getItems().size()));
    }

    @Override
    protected View showEmptyGroup(Section<SwimmeetEvent> section, View convertView) {
        // A recycled view is reused as is; otherwise a plain text layout is inflated, and
        // initEmptyView fills it in.
        if(convertView == null ){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
        }
        return convertView;
    }

    @Override
    protected void initEmptyView(View convertView, Section section) {
        // Any view that is not a TextView is left untouched.
        if (! ( convertView instanceof TextView)) return;
        LogUtil.d("init empty view...");
        TextView textView = (TextView) convertView;
        textView.setText("No events found!");
        // 5 dp is converted to pixels, so the padding scales with screen density.
        int padding = (int) UIHelper.dpToPixel(5);
        convertView.setPadding(padding, padding, padding, padding);
        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX; the default
        // sp unit would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
        textView.setGravity(Gravity.CENTER);
    }


    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.swimmeet_event_list_item_view, null);
    }

    @Override
    protected int getCheckboxVisibility(Section<SwimmeetEvent> section, int position) {
        return View.GONE;
    }

    @Override
    protected int getItemCheckableViewId() {
        // Must agree with the selection mode set in onCreatePager: the radio view for exclusive
        // selection and the check view for multi-selection.
        return getArguments().getBoolean("exclusiveSelection", false) ? R.id.radio : R.id.check;
    }

    @Override
    protected boolean onHeaderClicked(int position, Section group) {
        return false;
    }

    @Override
    protected int getChildItemId(SwimmeetEvent item) {
        // Ids come from the hash of the event-number string, so events with equal numbers share an
        // id and distinct numbers can still collide; the event number must be non-null.
        return item.getEventNumber().hashCode();
    }

    @Override
    protected String getConfigName() {
        return "event";
    }


    @Override
    public LinearLayout getToolbarContainer() {
        // The container is made visible because the toolbar is placed in it; it must be a
        // LinearLayout, or the cast throws.
        View view = filterbar.findViewById(R.id.extraItemsContainer1);
        view.setVisibility(View.VISIBLE);
        return (LinearLayout) view;
    }

    @Override
    protected ModernListView setupListToolbar(LinearLayout container) {
        MsToolBar msToolBar = new MsToolBar(getContext());
        listActionToolbar = msToolBar;
        msToolBar.setDefaultItemWidth(getResources().getDimensionPixelSize(R.dimen.smallGap));
        msToolBar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(final View contentView, final int position, final MsToolBar.ActionItem itemData, final boolean selected) {
                // Only the collapse item is decorated: it shows the collapse-less icon while all
                // sections are expanded and collapse-more otherwise, tinted black in both cases.
                if (itemData.getDrawableId() == R.drawable.collapse) {
                    ImageView imageView = contentView.findViewById(R.id.bottomBar_image);
                    imageView.setImageDrawable(
                            UIHelper.getVectorDrawable(getContext(),
                                    sectionListView.isExpandedAll()
                                    ? R.drawable.ic_collapse_less_white_24dp
                                    : R.drawable.ic_collapse_more_white_24dp)
                    );
                    DrawableHelper.changeDrawableColor(imageView, ContextCompat.getColor(getContext(), R.color.black));
                }
            }
        });
        // The single toolbar action switches between expanding and collapsing every section.
        MsToolBar.ActionItem actionItem = new MsToolBar.ActionItem(0, R.drawable.collapse);
        actionItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                if (sectionListView.isExpandedAll()) {
                    sectionListView.collapseAll();
                } else {
                    sectionListView.expandAll();
                }
                // The decorator picks the icon from isExpandedAll, so the toolbar is refreshed
                // after the toggle to show the icon for the new state.
                msToolBar.refreshView();
            }
        });
        msToolBar.setItems(Arrays.asList(actionItem));

        return msToolBar;
    }

    @Override
    protected void initItemView(View convertView, Section<SwimmeetEvent> group, int groupPosition, SwimmeetEvent data, int positionInGroup) {
        ((TextView) convertView.findViewById(R.id.eventNumberTextView)).setText("#" + data.getEventNumber());
        ((TextView) convertView.findViewById(R.id.eventTitleTextView)).setText(data.getEventTitle());
        ((TextView) convertView.findViewById(R.id.eventCountTextView)).setText(
                String.valueOf(
                (data.getNumberSwimmers()))
        );
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean enableToolBar() {
        return true;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected boolean hasActions() {
        return true;
    }

    @Override
    protected void onItemClicked(int position, SwimmeetEvent data) {
        // Clicking a row toggles its selection in the section list.
        sectionListView.selectOrUnSelect(data,position);
    }

    @Override
    protected void sort(List<SwimmeetEvent> sourceList, SortCriterion criterion, boolean asc) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only the first.
        reloadData();
    }

    @Override
    protected String getSavedViewName() {
        return "swimmeet";
    }

    @Override
    protected List<Section<SwimmeetEvent>> getSections(List<SwimmeetEvent> sourceList, final SortCriterion criterion) {

        // sortKey must be non-null, because a switch on a null String throws NullPointerException;
        // a key that matches no case leaves every event under the empty title.
        String sortKey = criterion.getTitleKey();

        SimpleArrayMap<String, List<SwimmeetEvent>> dataInGroup = new SimpleArrayMap<>();
        for (SwimmeetEvent data : sourceList) {
            String titleKey = "";
            switch (sortKey) {
                case RACE_TYPE:
                    // The match ignores case, and any value other than I, null included, is
                    // grouped as RELAYS.
                    titleKey = "I".equalsIgnoreCase(data.getRaceType()) ? "INDIVIDUAL" : "RELAYS";
                    break;
                case GENDER:
                    // Only B maps to MALE; every other gender value, null included, is grouped as
                    // FEMALE.
                    titleKey = "B".equalsIgnoreCase(data.getGender()) ? "MALE" : "FEMALE";
                    break;
                case EVENT_NUMBER:
                    // Sorting by event number puts every event into a single section.
                    titleKey = "All Events";
                    break;
                // This literal is the key of the distance criterion; the section comparator parses
                // the resulting number text back to an int.
                case "sort_criteria_distance":
                    titleKey = String.valueOf(data.getDistance());
                    break;
                case STROKE:
                    // A null stroke is grouped under an empty key.
                    titleKey = data.getStroke() != null ? data.getStroke() : "";
                    break;
                case MEET_DAY:
                    // For example, day 2 and session 1 give "DAY 2 - SESSION 1"; the comparator
                    // below needs this exact format to parse the values back.
                    titleKey = String.format("DAY %d - SESSION %d", data.getDay(), data.getSession());
                    break;
            }
            // Events are appended in source order, so each section keeps the input order until the
            // item sort below.
            List<SwimmeetEvent> eventsInGroup = dataInGroup.get(titleKey);
            if (eventsInGroup == null) {
                eventsInGroup = new ArrayList<>();
                eventsInGroup.add(data);
                dataInGroup.put(titleKey, eventsInGroup);
            } else {
                eventsInGroup.add(data);
            }
        }

        List<Section<SwimmeetEvent>> groups = new ArrayList<>();

        // SimpleArrayMap does not iterate in insertion order, so the sections come out in no
        // useful order and are sorted afterwards.
        for (int kk = 0; kk < dataInGroup.size(); kk++) {
            List<SwimmeetEvent> eventsInGroup = dataInGroup.valueAt(kk);
            String key = dataInGroup.keyAt(kk);
            Section<SwimmeetEvent> group = new Section<>();
            group.setTitle(key);
            group.setOpenned(true);
            // The key is also stored as the extra because the section comparator reads the keys
            // from there.
            group.setExtra(key);
            group.setItems(eventsInGroup);
            groups.add(group);
        }

        Comparator<Section<SwimmeetEvent>> comparator = new Comparator<Section<SwimmeetEvent>>() {
            @Override
            public int compare(Section<SwimmeetEvent> lhs, Section<SwimmeetEvent> rhs) {
                String key1 = (String) lhs.getExtra();
                String key2 = (String) rhs.getExtra();
                switch (sortKey) {
                    case GENDER:
                    case RACE_TYPE:
                    case EVENT_NUMBER:
                    case STROKE:
                        return key1.compareTo(key2);
                    case "sort_criteria_distance":
                        // For example, "50" against "100" gives -50, so distances sort by number;
                        // as text, "100" would sort first.
                        return Integer.parseInt(key1) - Integer.parseInt(key2);
                    case MEET_DAY:
                        // For example, "DAY 2 - SESSION 1" becomes "2-1" and splits into day 2 and
                        // session 1; "DAY 1 - SESSION 3" sorts before it because days are compared
                        // first.
                        String[] s1 = key1.replace("DAY", "").replace("SESSION", "").replace(" ", "").split("-");
                        int day1 = Integer.parseInt(s1[0]);
                        int session1 = Integer.parseInt(s1[1]);
                        String[] s2 = key2.replace("DAY", "").replace("SESSION", "").replace(" ", "").split("-");
                        int day2 = Integer.parseInt(s2[0]);
                        int session2 = Integer.parseInt(s2[1]);
                        if (day1 != day2) {
                            return day1 - day2;
                        }
                        return session1 - session2;
                }
                // Keys not listed above, such as the empty fallback, compare as equal.
                return 0;
            }
        };
        for (Section<SwimmeetEvent> group : groups) {
            Collections.sort(group.getItems(), new Comparator<SwimmeetEvent>() {
                @Override
                public int compare(SwimmeetEvent o1, SwimmeetEvent o2) {
                    // Events are ordered by the numeric event number; when two are equal, the
                    // event-number text decides.
                    if (o1.getEventNo() == o2.getEventNo()) {
                        return o1.getEventNumber().compareTo(o2.getEventNumber());
                    }
                    return o1.getEventNo() - o2.getEventNo();
                }
            });
            // Only the event-number criterion reverses the events inside a section; other
            // descending sorts reverse only the section order.
            if (EVENT_NUMBER.equals(criterion.getTitleKey()) && !criterion.isAsc()) {
                Collections.reverse(group.getItems());
            }

        }

        Collections.sort(groups, comparator);

        // A descending sort reverses the section order for every criterion.
        if (!criterion.isAsc()) {
            Collections.reverse(groups);
        }

        return groups;
    }

    @Override
    protected List<SwimmeetEvent> defaultSelectedItems(List<SwimmeetEvent> dataList) {

        List<SwimmeetEvent> selectedItems = new ArrayList<>();

        // Each event whose number equals one of the keys is selected, and a key listed twice adds
        // the same event twice; a null list or a missing key array gives an empty selection.
        String[] selectedKeys = getArguments().getStringArray(SELECTED_KEYS);
        if(dataList != null && selectedKeys != null) {
            for(SwimmeetEvent event : dataList) {
                for(String key : selectedKeys){
                    if(event.getEventNumber().equals(key)) {
                        selectedItems.add(event);
                    }
                }
            }
        }

        return selectedItems;
    }


    @Override
    public void loadData() {
        Task<Void, List<SwimmeetEvent>> task = new Task<Void, List<SwimmeetEvent>>() {
            @Override
            public String getDescription() {
                return SwimmeetEventsFragment.this.getResources().getString(R.string.loading);
            }

            @Override
            public List<SwimmeetEvent> operate(Void... params) throws Exception {
                // A missing id argument also reads as 0, which returns null; updateUI then reports
                // it through handleErrorInUI.
                int swimmeetId = getArguments().getInt("id");
                System.out.println("swimmeet id = " + swimmeetId);
                if(swimmeetId == 0){
                    return null;
                }
                return ServiceFactory.get(ISwimmeetService.class).getEventsOfSwimmeet(swimmeetId);
            }

            @Override
            public void updateUI(List<SwimmeetEvent> result) {
                if (result != null) {
                    // The result replaces dataList completely before refreshView is called.
                    dataList = result;
                    refreshView();
                } else {
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                GuiUtil.showErrorDialog(getContext(),
                        SwimmeetEventsFragment.this.getResources().getString(R.string.dialog_message_data_processingError), null);
                // Both failure paths, this one and the timeout, set mustLoadData.
                mustLoadData = true;
                return true;
            }

            @Override
            public void handleTimeout() {
                mustLoadData = true;
                // A timeout shows no error dialog; it offers the reload prompt instead.
                showReloadOnTimeout();
            }
        };
        Invoker.invoke(task, getDefaultProgressWatcher());
    }
}
