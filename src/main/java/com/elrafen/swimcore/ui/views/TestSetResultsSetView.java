/*
 * Shows one swim set's totals and its swims as a single-item sectioned list, and keeps the
 * horizontal scroller of every swim row at the same offset as the header scroller. showData reads
 * the single-line preference and fills the totals, then displaySwimResults builds the sections
 * with getSections inside an async task and passes them to setSections, and each row is bound in
 * initItemView. Scroll syncing uses shared state: newXPosition and newYPosition, the locker object
 * and scrollViewMap, which maps "section-position" tags to row scrollers. The saved view state is
 * kept in a static field on ViewTestSetResultFragment between instances.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.ViewTestSetResultFragment;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TestSetResultsSetView extends BaseSectionListView<SwimSet> {
    private ODHorizontalScrollView scrollHeaderView;
    private TextView txtSetDistance;
    private TextView txtSetDuration;
    private TextView txtSetStress;
    private TextView txtSetSwim;
    private TextView lblDescription;
    private List<Swim> displayedSwimSets;
    private SwimSet currentSwimSet ;
    /**
     * Defaults to true, but showData overwrites it from the preference. buildSwimView reads it to
     * pick a row layout, so showData has to run before any rows are built.
     */
    private boolean isSingleLineMode = true;
    /**
     * Held while one scroller pushes its offset to the others. A listener that fires while it is
     * held returns at once, so the scrollTo calls made here do not start another round of syncing.
     */
    private BaseDataManager.LockObject locker = new BaseDataManager.LockObject();
    /**
     * -1 means nothing has been scrolled yet. initItemView applies the stored offset to a new row
     * only when this is 0 or more.
     */
    private int newXPosition = -1;
    private int newYPosition = -1;
    /**
     * Keyed by "sectionIndex-position". A row that is bound again with the same tag replaces its
     * earlier entry instead of adding a second one.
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
        // Inflating with this view as the root attaches the layout to this view, so the lookups
        // below search this view's own children.
        View contentView= ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.test_set_results_set_view, this);

        initUIControls(contentView);
        txtSetStress = contentView.findViewById(R.id.txtSetStress);
        txtSetDistance = contentView.findViewById(R.id.txtSetDistance);
        txtSetDuration = contentView.findViewById(R.id.txtSetDuration);
        txtSetSwim = contentView.findViewById(R.id.txtSetSwim);
        lblDescription = contentView.findViewById(R.id.lblDescription);
        scrollHeaderView = contentView.findViewById(R.id.scrollView);
        scrollHeaderView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // When the user scrolls the header, every registered row scroller follows to the
                // same offset.
                synchronized (locker) {
                    if (locker.isLocked()){
                        return;
                    }
                    locker.lock();
                    // The check skips callbacks whose x matches the last synced offset, such as
                    // repeated or vertical-only changes. y is stored together with x so that new
                    // rows get both.
                    if(newXPosition != x) {
                        newXPosition = x;
                        newYPosition = y;

                        for (ODHorizontalScrollView view : scrollViewMap.values()) {
                            view.scrollTo(x, y);
                        }
                    }
                    // The lock is released before notifyAll, which wakes any thread waiting on the
                    // locker. The call sits inside the synchronized block because Object.notifyAll
                    // requires it.
                    locker.unlock();
                    locker.notifyAll();
                }
            }
        });
        setViewName("TestSetResultsSetView");

        return contentView;
    }

    public void showData(SwimSet swimSet) {
        PracticeDetailConfigEditor.PracticeDetailConfig detailConfig = PracticeDetailConfigEditor.getConfigFromPref();
        // A missing preference (null) counts as single-line mode. The header scroller exists only
        // in that mode.
        isSingleLineMode = (detailConfig.singleLineMode == null || detailConfig.singleLineMode);
        scrollHeaderView.setVisibility(isSingleLineMode ? VISIBLE : GONE);
        if(isSingleLineMode) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)lblDescription.getLayoutParams();
            // In single-line mode the label is widened to the full screen width, matching what
            // buildSwimView does for each swim description.
            layoutParams.width = UIHelper.getScreenWidth(getContext());
            lblDescription.setLayoutParams(layoutParams);
        }
        // Reuses the SavedView that persistSavedView stored on the fragment, or starts a new one
        // if nothing was stored.
        savedView = ViewTestSetResultFragment.persistTestSetsSavedView != null ? ViewTestSetResultFragment.persistTestSetsSavedView : new SavedView();
        this.currentSwimSet = swimSet;
        txtSetSwim.setText(String.valueOf(swimSet.getTotalSwim()));
        txtSetDistance.setText(String.valueOf(swimSet.getDistance()));
        // The set duration is scaled by 1000 before formatting, while the swim intervals in
        // buildSwimView are passed to formatElapsedTime unscaled.
        txtSetDuration.setText(FormatterUtil.formatElapsedTime(swimSet.getDuration() * 1000, true, true, false));
        txtSetStress.setText(String.valueOf(swimSet.getStress()));
        displaySwimResults(swimSet);
    }

    @Override
    public void initVariables() {
        this.displayedSwimSets = new ArrayList<>();
    }

    @Override
    public void setTitle(String title) {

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
    public void show() {

    }

    @Override
    protected View inflateHeaderView() {
        // do nothing as for now
        return new View(getContext());
    }

    @Override
    protected void initHeaderView(View view, Section<SwimSet> section, int position) {
        // do nothing as for now
    }

    @Override
    protected View inflateItemView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_set_view_swim_set_item, null, false);
        return itemView;
    }

    @Override
    protected void initItemView(final View view, Section<SwimSet> section, int sectionIndex, final SwimSet swimSet, int position) {
        ODHorizontalScrollView swimRowScrollView = view.findViewById(R.id.scrollView);

        TextView txtRepeatTimes = view.findViewById(R.id.txtRepeatTime);
        View topBracketView = view.findViewById(R.id.top_bracket);
        View bottomBracketView = view.findViewById(R.id.bottom_bracket);
        View bodyBracketView = view.findViewById(R.id.body_bracket);
        LinearLayout ltSwims = view.findViewById(R.id.ltSwims);
        final boolean isCircuits = swimSet.getSwims().size() > 1;
        topBracketView.setVisibility(isCircuits ? View.VISIBLE : View.GONE);
        bottomBracketView.setVisibility(isCircuits ? View.VISIBLE : View.GONE);
        bodyBracketView.setVisibility(isCircuits ? View.VISIBLE : View.GONE);
        txtRepeatTimes.setVisibility(isCircuits ? View.VISIBLE : View.GONE);
        txtRepeatTimes.setText(isCircuits ? String.format("%d x ", swimSet.getCircuitsRepeatTimes()): "");
        // Clears the swim rows first, because a bound view may already hold rows from an earlier
        // bind.
        ltSwims.removeAllViews();
        for(int idx = 0; idx < swimSet.getSwims().size(); idx++) {
            // The top dot is shown only on the first swim of a circuit, and the bottom dot on
            // every swim in a circuit.
            View swimRawView = buildSwimView(swimSet.getSwims().get(idx), isCircuits ? 0 : swimSet.getCircuitsRepeatTimes(), isCircuits && idx == 0, isCircuits);
            ltSwims.addView(swimRawView);
        }

        final String tag = String.format("%d-%d", sectionIndex, position);
        // Only a scroller whose tag is not registered yet is snapped to the current shared offset.
        // A row bound again under a known tag is left where it is.
        if(newXPosition >= 0 && !scrollViewMap.containsKey(tag)) {
            swimRowScrollView.scrollTo(newXPosition, newYPosition);
        }
        swimRowScrollView.setTag(tag);
        scrollViewMap.put(tag, swimRowScrollView);
        swimRowScrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                synchronized (locker) {
                    if(locker.isLocked()){
                        return;
                    }
                    locker.lock();
                    if(newXPosition != x) {
                        newXPosition = x;
                        newYPosition = y;
                        // A row scroll moves every other registered row, skipped by comparing
                        // tags, and then the header, so all of them stay aligned.
                        for(ODHorizontalScrollView view : scrollViewMap.values()) {
                            if(!tag.equalsIgnoreCase((String) view.getTag())) {
                                view.scrollTo(x, y);
                            }
                        }

                        scrollHeaderView.scrollTo(x, y);
                    }
                    locker.unlock();
                    locker.notifyAll();
                }
            }
        });
    }

    @Override
    protected boolean dataEquals(SwimSet item1, SwimSet item2) {
        return item1.equals(item2);
    }

    @Override
    protected void persistSavedView() {
        // Saves the view state to the fragment's static field, which showData reads back the next
        // time data is shown.
        ViewTestSetResultFragment.persistTestSetsSavedView = getSavedView();
    }

    @Override
    protected void initEmptyView(View view, Section section) {
        // Only TextView empty views are styled. Any other view type is left as it is.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView emptyNotificationTextView = (TextView) view;
        emptyNotificationTextView.setText(UIHelper.getResourceString(getContext(), R.string.label_no_test_set_found));
        emptyNotificationTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        emptyNotificationTextView.setMinLines(1);
        emptyNotificationTextView.setMaxLines(2);
        emptyNotificationTextView.setGravity(Gravity.CENTER);
        // The 100 dp height is converted to pixels. setTextSize(18) is in sp, the default unit of
        // TextView.setTextSize(float).
        emptyNotificationTextView.setHeight((int) UIHelper.dpToPixel(100));
        emptyNotificationTextView.setTextSize(18);
    }

    /**
     * Builds one swim line. The layout is chosen by the display mode, and note swims hide the
     * detail block and show only their description.
     */
    private View buildSwimView(Swim swim, int swimSetRepeatTime, boolean showTopDot, boolean showBottomDot) {
        int swimViewId = isSingleLineMode ? R.layout.test_set_results_set_view_swim_item_single_mode : R.layout.test_set_results_set_view_swim_item;
        View swimRowView = LayoutInflater.from(getContext()).inflate(swimViewId, null, false);
        View ltSwimDetails = swimRowView.findViewById(R.id.ltSwimDetail);
        boolean isNoteData = swim.isNoteData();
        ltSwimDetails.setVisibility(isNoteData ? View.GONE : View.VISIBLE);
        TextView txtSwimSetDescription = (TextView) swimRowView.findViewById(R.id.swimSetList_item_description);
        TextView txtEnergy = (TextView) swimRowView.findViewById(R.id.swimList_item_energy);
        TextView txtPace = (TextView) swimRowView.findViewById(R.id.swimList_item_pace);
        TextView txtType = (TextView) swimRowView.findViewById(R.id.swimList_item_type);
        TextView txtStroke = (TextView) swimRowView.findViewById(R.id.swimList_item_stroke);
        TextView txtPaceRace = (TextView) swimRowView.findViewById(R.id.swimList_item_pace_race);

        if(isNoteData) {
            txtSwimSetDescription.setText(swim.getDescription());
        } else {
            // Example: repeat 4, distance 100 and description "free" give "4 x 100 @ <formatted
            // interval> free". A positive set repeat of 3 turns this into "3 x  4 x 100 @ ...",
            // with two spaces after the x.
            String swimSetDescription = String.format("%s x %s @ %s %s",
                    FormatterUtil.formatNumber(swim.getRepeatTimes()),
                    FormatterUtil.formatNumber(swim.getDistance()),
                    FormatterUtil.formatElapsedTime(swim.getInterval(), true),
                    swim.getDescription());
            swimSetDescription = swimSetRepeatTime > 0 ? String.format("%d x  %s", swimSetRepeatTime, swimSetDescription) : swimSetDescription;
            txtSwimSetDescription.setText(swimSetDescription);
            // Shows "+" before a non-negative tolerance, and a negative tolerance keeps its own
            // minus sign. Key "A" with tolerance 2 gives "A + 2\"". An empty or blank pace key
            // shows nothing.
            String paceRaceText = StringUtils.isNotBlank(swim.getPaceKey()) ? String.format("%s %s %s\"", swim.getPaceKey(), swim.getPaceTolerance() < 0 ? "" : "+", swim.getPaceTolerance()) : "";
            txtPaceRace.setText(paceRaceText);
            txtType.setText(swim.getTypeKey());
            txtStroke.setText(swim.getStrokeKey());
            long pace = 0;
            if(swim.getDistance() > 0) {
                // Gives the interval per 50 distance units, using integer division because the
                // result is assigned to a long without a cast. For example, interval 90 over
                // distance 100 gives 45.
                pace = (swim.getInterval() * 50) / swim.getDistance();
            }
            // A zero distance, or a result that rounds down to 0, is shown as 1, so the displayed
            // pace is never 0.
            pace = pace > 0 ? pace : 1;
            txtPace.setText(FormatterUtil.formatElapsedTime(pace, true));
            txtEnergy.setText(swim.getEnergyKey());
        }

        // INVISIBLE keeps the space of the top dot, so rows stay aligned, while GONE removes the
        // bottom dot entirely.
        swimRowView.findViewById(R.id.topDot).setVisibility(showTopDot ? View.VISIBLE : View.INVISIBLE);
        swimRowView.findViewById(R.id.bottomDot).setVisibility(showBottomDot ? View.VISIBLE : View.GONE);

        if(isSingleLineMode) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)txtSwimSetDescription.getLayoutParams();
            layoutParams.width = UIHelper.getScreenWidth(getContext());
            txtSwimSetDescription.setLayoutParams(layoutParams);
        }
        return swimRowView;
    }

    /**
     * Wraps the given set as the only item of one open section titled "All" with id 1, and refills
     * displayedSwimSets with that set's swims. It is called from displaySwimResults'
     * doInBackground.
     */
    protected List<Section<SwimSet>> getSections(SwimSet currentSwimSet) {
        List<Section<SwimSet>> sections = new ArrayList<>();
        displayedSwimSets = new ArrayList<>();
        Section<SwimSet> section = new Section<>();
        displayedSwimSets.addAll(currentSwimSet.getSwims());
        section.setItems(Arrays.asList(currentSwimSet));
        section.setTitle("All");
        section.setHidden(false);
        section.setOpenned(true);
        section.setId(1);
        sections.add(section);
        return sections;
    }

    private void displaySwimResults(final SwimSet swimSet) {
        // The waiting indicator starts in onPreExecute and ends in onPostExecute, before
        // setSections receives the result.
        final IProgressWatcher waitingWatcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        new JavaAsyncTask<Void, Void, List<Section<SwimSet>>>() {
            @Override
            protected void onPreExecute() {
                waitingWatcher.onTaskBegins();
            }

            @Override
            protected List<Section<SwimSet>> doInBackground(Void... params) {
                return getSections(swimSet);
            }

            @Override
            protected void onPostExecute(List<Section<SwimSet>> sections) {
                waitingWatcher.onTaskEnds();
                setSections(sections);
            }
        }.execute();
    }
}
