/*
 * Shows one swim set's totals and its swims as a section list with one row, and keeps each row's
 * horizontal scroll in step with a header scroll view. showData reads the print-mode config and
 * fills the total fields, then hands the set to displaySwimResults. That method builds the
 * sections on a background thread and passes them to setSections on the main thread, after which
 * the base class binds rows through initItemView, which adds one view per swim via buildSwimView.
 * Every bound row's scroll view is registered in scrollViewMap. The header and row listeners share
 * newXPosition, newYPosition and locker, so a horizontal scroll in one is copied to all the
 * others. Saved view state is read from, and written back to, a static field on
 * ViewTestSetResultFragment.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.swimcore.ui.fragments.ViewTestSetResultFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TestSetResultsSetView extends BaseSectionListView<SwimSet> {
    private SwimSet currentSwimSet;
    /**
     * Replaced on each getSections call with a new list holding every swim of the set being shown.
     */
    private List<Swim> displayedSwimSets;
    private TextView txtSetSwim, txtSetDistance, txtSetDuration, txtSetStress;

    private ODHorizontalScrollView scrollHeaderView;
    /**
     * Starts true and is refreshed on each showData. It picks the swim item layout in
     * buildSwimView and decides whether the header scroll view is visible and whether description
     * widths are fixed to the screen width.
     */
    private boolean isSingleLineMode = true;
    private TextView lblDescription;
    /**
     * One lock shared by the header listener and every row listener; while it is held, any
     * onScrollChanged that arrives returns without doing anything.
     */
    private BaseDataManager.LockObject locker = new BaseDataManager.LockObject();
    /**
     * The last shared scroll offset. -1 means no scroll has happened yet, so initItemView leaves
     * newly bound rows at their own position.
     */
    private int newXPosition = -1, newYPosition = -1;
    /**
     * Row scroll views keyed by a "sectionIndex-itemIndex" tag; rebinding a row with the same tag
     * replaces the earlier entry, so each position keeps one view.
     */
    private Map<String, ODHorizontalScrollView> scrollViewMap = new HashMap<>();

    public TestSetResultsSetView(Context context) {
        super(context);
    }

    public TestSetResultsSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly to this view.
        View view = inflater.inflate(R.layout.test_set_results_set_view, this);

        initUIControls(view);

        txtSetStress = (TextView) view.findViewById(R.id.txtSetStress);
        txtSetDistance = (TextView) view.findViewById(R.id.txtSetDistance);
        txtSetDuration = (TextView) view.findViewById(R.id.txtSetDuration);
        txtSetSwim = (TextView) view.findViewById(R.id.txtSetSwim);
        lblDescription = (TextView) view.findViewById(R.id.lblDescription);

        scrollHeaderView = (ODHorizontalScrollView) view.findViewById(R.id.scrollView);
        scrollHeaderView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onScrollChanged(int newXPosition, int newYPosition, int oldXPosition, int oldYPosition) {
                synchronized (locker) {
                    if (locker.isLocked()) {
                        return;
                    }

                    // The lock is taken before copying the position out. The copy runs only when x
                    // differs from the stored offset, so a change in y alone is neither stored nor
                    // passed on.
                    locker.lock();
                    //scrolling the header scrolls every item row along with it
                    if (TestSetResultsSetView.this.newXPosition != newXPosition) {
                        TestSetResultsSetView.this.newXPosition = newXPosition;
                        TestSetResultsSetView.this.newYPosition = newYPosition;
                        for (ODHorizontalScrollView scrollView : scrollViewMap.values()) {
                            scrollView.scrollTo(newXPosition, newYPosition);
                        }
                    }
                    locker.unlock();
                    // notifyAll is legal here only because the synchronized block holds locker's
                    // monitor.
                    locker.notifyAll();
                }
            }

            @Override
            public void onSingleTapUp() {

            }
        });

        setViewName(TestSetResultsSetView.class.getSimpleName());
        return view;
    }


    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    public void showData(SwimSet data) {
        //get print mode
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
        // A missing setting counts as single-line mode, so only an explicit false selects the
        // multi-line layout.
        isSingleLineMode = (config.singleLineMode == null || config.singleLineMode == true);
        scrollHeaderView.setVisibility(isSingleLineMode ? VISIBLE : GONE);
        if (this.isSingleLineMode) {
            //fix text length
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lblDescription.getLayoutParams();
            lp.width = UIHelper.getScreenWidth(getContext());
            lblDescription.setLayoutParams(lp);
        }

        // The saved view lives in a static field on the fragment, so it outlives this view
        // instance; persistSavedView writes it back to the same field.
        savedView = ViewTestSetResultFragment.persistTestSetsSavedView;
        if (savedView == null) {
            savedView = new SavedView();
        }

        this.currentSwimSet = data;

        txtSetSwim.setText(String.valueOf(data.getTotalSwim()));
        txtSetDistance.setText(String.valueOf(data.getDistance()));
        // The duration is multiplied by 1000 before it is formatted; for example, 90 becomes
        // 90000.
        txtSetDuration.setText(FormatterUtil.formatElapsedTime(data.getDuration() * 1000, true, true, false));
        txtSetStress.setText(String.valueOf(data.getStress()));

        // Returns before the list is filled, because the sections are built asynchronously.
        displaySwimResults(data);
    }


    @Override
    public void initVariables() {
        displayedSwimSets = new ArrayList<>();
    }

    @Override
    protected View inflateHeaderView() {
        // The single section needs no visible header, so a bare View is returned and
        // initHeaderView leaves it untouched.
        return new View(getContext());
    }


    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<SwimSet> section, int position) {

    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimSets;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section<SwimSet> section) {
        // Only a TextView empty view is styled; any other kind is left as the base class made it.
        if (!(emptyView instanceof TextView)) {
            return;
        }

        TextView lblEmptyMessage = (TextView) emptyView;
        lblEmptyMessage.setText(UIHelper.getResourceString(getContext(), R.string.label_no_test_set_found));
        lblEmptyMessage.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        lblEmptyMessage.setMinLines(1);
        lblEmptyMessage.setMaxLines(2);
        lblEmptyMessage.setGravity(Gravity.CENTER);
        lblEmptyMessage.setHeight((int) UIHelper.dpToPixel(100));
        lblEmptyMessage.setTextSize(18);
    }


    @Override
    protected View inflateItemView() {
        // With a null root the view is not attached here; the base list adds it itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_set_view_swim_set_item, null, false);
        return itemView;
    }

    @Override
    protected boolean dataEquals(SwimSet data1, SwimSet data2) {
        // Relies on SwimSet.equals, so data1 must not be null.
        return data1.equals(data2);
    }

    @Override
    protected void persistSavedView() {
        ViewTestSetResultFragment.persistTestSetsSavedView = getSavedView();
    }

    @Override
    protected void initItemView(View itemView, SectionListView.Section<SwimSet> section, int sectionIndex, SwimSet data, int itemIndex) {
        final ODHorizontalScrollView swimScrollView = (ODHorizontalScrollView) itemView.findViewById(R.id.scrollView);
        TextView lblRepeatTime = ((TextView) itemView.findViewById(R.id.txtRepeatTime));
        View topBracket = itemView.findViewById(R.id.top_bracket);
        View bottomBracket = itemView.findViewById(R.id.bottom_bracket);
        View bodyBracket = itemView.findViewById(R.id.body_bracket);

        LinearLayout ltSwims = (LinearLayout) itemView.findViewById(R.id.ltSwims);
        // A set with more than one swim is treated as a circuit, so its brackets and the shared
        // repeat label are shown. For example, a repeat count of 3 shows "3 x ".
        boolean hasCircuit = data.getSwims().size() > 1;
        topBracket.setVisibility(hasCircuit ? VISIBLE : GONE);

        bottomBracket.setVisibility(hasCircuit ? VISIBLE : GONE);
        bodyBracket.setVisibility(hasCircuit ? VISIBLE : GONE);
        lblRepeatTime.setVisibility(hasCircuit ? VISIBLE : GONE);
        lblRepeatTime.setText(hasCircuit ? String.format("%d x ", data.getCircuitsRepeatTimes()) : "");

        // Clears the swim views from any earlier binding of this item view, so that rebinding does
        // not append duplicates.
        ltSwims.removeAllViews();

        for (int index = 0; index < data.getSwims().size(); index++) {
            // In a circuit the repeat count appears once, in lblRepeatTime, so each swim gets 0. A
            // lone swim gets the count folded into its own description. Only the first swim of a
            // circuit shows the top dot.
            View swimView = buildSwimView(
                    data.getSwims().get(index),
                    hasCircuit ? 0 : data.getCircuitsRepeatTimes(),
                    hasCircuit && index == 0,//isFirst
                    hasCircuit
            );//isCircuit

            ltSwims.addView(swimView);
        }

        // For example, section 0 and item 2 give the tag "0-2".
        final String tag = String.format("%d-%d", sectionIndex, itemIndex);
        //a newly bound row takes over the current shared scroll position
        if (newXPosition >= 0 && !scrollViewMap.containsKey(tag)) {
            // Only a row whose tag is not registered yet is moved here, and only once a scroll has
            // set newXPosition to 0 or more.
            swimScrollView.scrollTo(newXPosition, newYPosition);
        }

        swimScrollView.setTag(tag);
        scrollViewMap.put(tag, swimScrollView);
        swimScrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onScrollChanged(int newXPosition, int newYPosition, int oldXPosition, int oldYPosition) {
                synchronized (locker) {
                    if (locker.isLocked()) {
                        return;
                    }

                    // The position is copied to every other row and to the header. The source row
                    // is skipped by its tag, and the header's listener returns at once while the
                    // lock is held.
                    locker.lock();
                    //scrolling one row scrolls all other rows along with it
                    if (TestSetResultsSetView.this.newXPosition != newXPosition) {
                        TestSetResultsSetView.this.newXPosition = newXPosition;
                        TestSetResultsSetView.this.newYPosition = newYPosition;
                        for (ODHorizontalScrollView scrollView : scrollViewMap.values()) {
                            if (!tag.equalsIgnoreCase((String) scrollView.getTag())) {
                                scrollView.scrollTo(newXPosition, newYPosition);
                            }
                        }

                        //scroll for header
                        scrollHeaderView.scrollTo(newXPosition, newYPosition);
                    }
                    locker.unlock();
                    locker.notifyAll();
                }
            }

            @Override
            public void onSingleTapUp() {

            }
        });
    }

    /**
     * Builds the view for one swim. A note swim shows only its description. Any other swim shows a
     * "reps x distance @ interval description" line, optionally prefixed with a circuit repeat
     * count, together with pace race, type, stroke, pace per 50 and energy.
     */
    private View buildSwimView(Swim swim, int repeatTime, boolean isFirst, boolean isCircuit) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layoutId = isSingleLineMode ? R.layout.test_set_results_set_view_swim_item_single_mode
                : R.layout.test_set_results_set_view_swim_item;

        View itemView = inflater.inflate(layoutId, null, false);
        View ltSwimDetail = itemView.findViewById(R.id.ltSwimDetail);
        boolean isTextNote = swim.isNoteData();
        // A note swim hides the whole detail block and fills only the description.
        ltSwimDetail.setVisibility(isTextNote ? View.GONE : View.VISIBLE);
        TextView txtDescription = (TextView) itemView.findViewById(R.id.swimSetList_item_description);
        TextView txtEnergy = ((TextView) itemView.findViewById(R.id.swimList_item_energy));
        TextView txtPace = ((TextView) itemView.findViewById(R.id.swimList_item_pace));
        TextView txtType = ((TextView) itemView.findViewById(R.id.swimList_item_type));
        TextView txtStroke = ((TextView) itemView.findViewById(R.id.swimList_item_stroke));
        TextView pace_race = ((TextView) itemView.findViewById(R.id.swimList_item_pace_race));
        if (isTextNote) {
            txtDescription.setText(swim.getDescription());
        } else {
            // Only a positive repeatTime adds a prefix; circuits pass 0, so their swims get none.
            int cyclesRepeatTime = 0;
            if (repeatTime > 0) {
                cyclesRepeatTime = repeatTime;
            }

            String swimDefinition = String.format("%s x %s @ %s %s",
                    FormatterUtil.formatNumber(swim.getRepeatTimes()),
                    FormatterUtil.formatNumber(swim.getDistance()),
                    FormatterUtil.formatElapsedTime(swim.getInterval(), true),
                    swim.getDescription());

            String swimDeftext = swimDefinition;
            if (cyclesRepeatTime > 0) {
                // For example, a cyclesRepeatTime of 3 gives "3 x  " (with two spaces) followed by
                // the definition.
                swimDeftext = String.format("%d x  %s", cyclesRepeatTime, swimDefinition);
            }

            txtDescription.setText(swimDeftext);

            // A blank pace key gives empty text. Otherwise the text is the key, then "+" when the
            // tolerance is 0 or more, then the tolerance and a closing double quote. A negative
            // tolerance gets no "+" and shows its own minus sign.
            String paceRace = StringUtils.isNotBlank(swim.getPaceKey()) ? String.format("%s %s %s\"",
                    swim.getPaceKey(),
                    swim.getPaceTolerance() >= 0 ? "+" : "",
                    swim.getPaceTolerance()) : "";
            pace_race.setText(paceRace);

            txtType.setText(swim.getTypeKey());
            txtStroke.setText(swim.getStrokeKey());

            // Scales the interval to a distance of 50 using integer division. For example, an
            // interval of 90000 over a distance of 100 gives 45000. A distance of 0 gives 0.
            long paceValue = swim.getDistance() > 0 ? swim.getInterval() * 50 / swim.getDistance() : 0;

            // A pace of 0 or less, from zero distance or from truncation, is formatted as 1
            // instead.
            txtPace.setText(FormatterUtil.formatElapsedTime(paceValue > 0 ? paceValue : 1, true));
            txtEnergy.setText(swim.getEnergyKey());
        }

        // INVISIBLE keeps the top dot's space on every swim so rows line up. The bottom dot is
        // GONE, taking no space, outside circuits.
        itemView.findViewById(R.id.topDot).setVisibility(isFirst ? View.VISIBLE : View.INVISIBLE);
        itemView.findViewById(R.id.bottomDot).setVisibility(isCircuit ? View.VISIBLE : View.GONE);

        if (this.isSingleLineMode) {
            //fix text length
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txtDescription.getLayoutParams();
            lp.width = UIHelper.getScreenWidth(getContext());
            txtDescription.setLayoutParams(lp);
        }

        return itemView;
    }

    /**
     * Runs on the background thread started by displaySwimResults. It returns one open section
     * titled "All" whose only item is the whole set, so the list has a single row.
     */
    protected List<SectionListView.Section<SwimSet>> getSections(final SwimSet data) {
        List<SectionListView.Section<SwimSet>> sections = new ArrayList<SectionListView.Section<SwimSet>>();
        this.displayedSwimSets = new ArrayList<Swim>();
        SectionListView.Section<SwimSet> section = new SectionListView.Section<SwimSet>();
        this.displayedSwimSets.addAll(data.getSwims());
        section.setItems(Arrays.asList(data));
        section.setTitle("All");
        section.setHidden(false);
        section.setOpenned(true);
        section.setId(1);
        sections.add(section);

        return sections;
    }


    private void displaySwimResults(final SwimSet swimSet) {
        // The watcher comes from the current activity and shows the waiting message while the
        // sections are built.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        AsyncTask<Void, Void, List<SectionListView.Section<SwimSet>>> task = new AsyncTask<Void, Void, List<SectionListView.Section<SwimSet>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<SwimSet>> doInBackground(Void... params) {
                return getSections(swimSet);
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<SwimSet>> sections) {
                watcher.onTaskEnds();
                // onPostExecute runs on the main thread, so the watcher is ended and the list is
                // updated there.
                setSections(sections);
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
