/*
 * Runs an automatic sync of offline attendance records as soon as the fragment's view is created.
 * It gathers the records the sync hands back and shows them in a sectioned list grouped by start
 * day. A Handler first receives the total number of records, then one message per processed
 * record. When the processed count reaches that total, or the total is zero, the progress
 * indicator ends and the fragment either shows the list or leaves for the attendances view.
 * Tapping a row starts a manual sync of that record, which may open a conflict dialog or a
 * comparison view. A RELOAD_OFFLINE_ATTENDANCE event removes a record and refreshes the screen.
 */
package com.elrafen.attendance.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SyncAttendanceDataFragment extends BaseFragment {
    private SectionRecyclerListView listView;
    private RelativeLayout vListItemContainer;
    /**
     * Number of per-record messages received in the current run; completion is detected when it
     * equals totalOfflineData.
     */
    private int count;
    /**
     * Total announced by the first sync message; compared against count.
     */
    private int totalOfflineData;
    /**
     * Records that still need syncing; rebuilt by processedData and shrunk by onEvent, and every
     * list refresh is derived from it.
     */
    private List<ICalendarUIModel> items;
    private IProgressWatcher progressWatcher;
    @Override
    public void setTitle(String title) {
        // The passed title is ignored, so the screen always shows the same resource title.
        super.setTitle(UIHelper.getResourceString(R.string.title_fg_sync_data_off_attendance));
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with the registration in onAttach so onEvent only runs while the fragment is
        // attached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.attendance_offline_sync_data_fg,parent,false);
        // The list view must exist before the sync starts so that results arriving later have a
        // list to fill; reloadUIListView skips its work while listView is null.
        initUIControls(rootView);
        processedData();
        startGoogleAnalyticsScreenTracking("SyncAttendanceData");
        return rootView;
    }

    private void reloadUIListView() {
        // Sections are rebuilt from the whole items list on every refresh rather than patched.
        if (listView != null) {
            List<SectionListView.Section> sections = createSections(items);
            listView.setSections(sections);
            listView.notifyChanged();
        }
    }

    /**
     * Used both by the Later button and automatically when nothing is left to show; it clears the
     * practice-mode preference before navigating.
     */
    private void handleLaterBtn() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
        Pref.getInstance().set("calendar_practice_mode",false);
        CoreAppService.getInstance().getMainActivity().showAttendancesView(null);
    }

    /**
     * Groups adjacent items of the sorted list by their formatted day: two items on one day
     * followed by one on the next give two sections of 2 and 1 items. The initial untitled section
     * is only a placeholder and is never added, because the first item's day never matches its
     * null title.
     */
    private List<SectionListView.Section> createSections(List<ICalendarUIModel> items) {
        // Grouping compares each item only with the current section, so items from the same day
        // must be adjacent, which the sort guarantees.
        List<ICalendarUIModel> sortedItems = this.sortItemsByStartDay(items);
        List<SectionListView.Section> sections = new ArrayList<>();
        SectionListView.Section section = new SectionListView.Section();
        for (ICalendarUIModel item: sortedItems){
            String sDay = DateFormatUtils.Companion.dateToString(item.getModelStartDate(),"EEE MM/dd/yyyy");
            if (!sDay.equalsIgnoreCase(section.getTitle())){
                section = new SectionListView.Section();
                section.setTitle(sDay);
                sections.add(section);
            }
            section.getItems().add(item);
        }
        return sections;
    }

    private List<ICalendarUIModel> sortItemsByStartDay(List<ICalendarUIModel> items) {
        List<ICalendarUIModel> output = new ArrayList<>(items);
        // Negating the right-versus-left comparison gives ascending order, earliest start first.
        // Sorting a copy leaves the caller's list untouched.
        Collections.sort(output,(l, r)-> (r.getModelStartDate().compareTo(l.getModelStartDate()))*-1);
        return output;
    }

    @SuppressLint("HandlerLeak")
    private void processedData() {
        // Resets the counters and list so that each run starts from zero.
        count = 0;
        items = new ArrayList<>();
        progressWatcher = getHostActivity().getDefaultProgressWatcher("Syncing offline attendances");
        progressWatcher.onTaskBegins();
        AutoSyncOfflineAttendance.startAutoSync(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                LogUtils.d("SyncAttendanceDataFragment what: "+ msg.what);
                switch (msg.what) {
                    case 1:
                        // total number of offline attendances to sync
                        totalOfflineData = msg.arg1;
                        // With a zero total no per-record message can ever bring count to
                        // equality, because count is at least 1 once incremented, so the list is
                        // finished here.
                        if (totalOfflineData == 0) {
                            loadDataForUI();
                        }
                        LogUtils.d("SyncAttendanceDataFragment total: "+ totalOfflineData);
                        break;
                    case 2:
                        // one offline attendance processed; msg.obj holds it when it still needs syncing
                        count++;
                        // Records that come back without an object still count toward progress but
                        // are not listed.
                        if (msg.obj != null) {
                            items.add((IAttendanceUIViewModel) msg.obj);
                        }
                        LogUtils.d("SyncAttendanceDataFragment item: "+ count +" : "+ msg.obj);
                        // Finishing happens when the count exactly equals the total; messages with
                        // any other what value are ignored.
                        if (count == totalOfflineData) {
                            loadDataForUI();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initUIControls(View parentView){
        super.initUIControls(parentView);
        vListItemContainer = (RelativeLayout) parentView.findViewById(R.id.vListItemContainer);
        // The list is built in code and added to fill the whole container.
        vListItemContainer.addView(createListView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        parentView.findViewById(R.id.tvLater).setOnClickListener(view -> {
            handleLaterBtn();
        });
        // Replaces the no-op click listener installed in ListOffAttView's constructor, because
        // that constructor runs earlier inside createListView.
        listView.setOnItemClicked((position, obj) -> {
            if (!(obj instanceof ICalendarUIModel)) {
                return false;
            }
            syncOfflineAttendance((IAttendanceUIViewModel) obj);
            return false;
        });
    }

    private SectionRecyclerListView<ICalendarUIModel> createListView() {
        // Sets the listView field as a side effect, which initUIControls relies on right after
        // this call.
        listView = new ListOffAttView(getContext());
        return listView;
    }


    /**
     * Also called from onEvent after a removal, so removing the last record ends the screen
     * through handleLaterBtn.
     */
    private void loadDataForUI() {
        LogUtils.d("SyncAttendanceDataFragment loadDataForUI: "+ items.size());
        if (progressWatcher != null) {
            progressWatcher.onTaskEnds();
        }
        if (items.size() > 0) {
            reloadUIListView();
        } else {
           handleLaterBtn();
        }
    }

    private void syncOfflineAttendance(IAttendanceUIViewModel iAttendanceUIViewModel) {
        // Only the conflict and compare callbacks act. The progress watcher is taken from the
        // current activity, not from getHostActivity as in processedData.
        AutoSyncOfflineAttendance.startSyncOffline(iAttendanceUIViewModel, new AutoSyncOfflineAttendance.ISyncOfflineAttendance() {
            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel iAttendanceUIViewModel) {

            }

            @Override
            public void syncOfflineDataFail(String s) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void syncOfflineDataHaveConflict(String title, String date, Runnable runOkClick) {
                // The Runnable supplied by the sync runs only if the user chooses Proceed in the
                // dialog.
                showConflictDialog(title, date, runOkClick);
            }

            @Override
            public void syncOfflineDataNeedCompare(IAttendanceUIViewModel iAttendanceUIViewModel, CompareAttendanceModel compareAttendanceModel, BaseCompareAttendanceProvider provider) {
                // The record, its comparison model and the provider are passed to the compare view
                // under fixed keys.
                Bundle bundle = new Bundle();
                bundle.putSerializable("CompareAttendances", iAttendanceUIViewModel);
                bundle.putSerializable("CompareAttendancesModel", compareAttendanceModel);
                bundle.putSerializable("CompareAttendancesProvider", provider);
                CoreAppService.getInstance().getMainActivity().showCompareAttendanceView(bundle);
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)), null);
    }

    private void showConflictDialog(String title,String date, final Runnable runOkClick) {
        // The spans depend on the formatted message containing both title and date; indexOf finds
        // their first occurrence, and each span covers that many characters.
        String tmpCompareMsg = UIHelper.getResourceString(R.string.offline_attendance_message_dlg_conflict);
        String compareMsg = String.format(tmpCompareMsg, title, date);
        SpannableString ss = new SpannableString(compareMsg);
        int startIndex = compareMsg.indexOf(title);
        int endIndex = compareMsg.indexOf(date);
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, startIndex + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, startIndex + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), endIndex, endIndex + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync),
                ss,
                UIHelper.getResourceString(R.string.proceed),
                UIHelper.getResourceString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "rowSyncInteraction");
                        // Only the OK path continues the sync; Cancel just records an analytics
                        // action.
                        runOkClick.run();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
                    }
                }
        );
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent messageEvent) {
        // Only reload events are handled. items is null until processedData has run, and in that
        // case the event is ignored.
        if(messageEvent.isMe("RELOAD_OFFLINE_ATTENDANCE")){
            IAttendanceUIViewModel clearItem = (IAttendanceUIViewModel) messageEvent.getExtraData();
            if (items != null) {
                // Removal uses equals on the event's record, then the list is rebuilt or the
                // screen is left if it is now empty.
                items.remove(clearItem);
                loadDataForUI();
            }
        }
    }

    /**
     * Builds a popup listing the item's author and its mentor names. All its input comes from tags
     * set on the clicked view, which bindData receives along with this listener.
     */
    View.OnClickListener moreCoachListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View anchor = (View) v.getTag(R.id.anchorMoreIndicator);
            View popupAnchor = (View) v.getTag(R.id.anchorView);
            Author author = ((Author) v.getTag(R.id.author));
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            // The author section appears only when the view carries an author tag.
            if (author != null) {
                PracticeCoachView authorView = new PracticeCoachView(getContext());
                authorView.setTitle(getResources().getString(R.string.pracitce_author).toUpperCase());
                ModernListView listView = authorView.getCoachListView();
                BaseOption coach = new BaseOption();
                coach.setName(author.getName());
                listView.setItems(Arrays.asList(coach));
                container.addView(authorView);
            }

            // The untagged tag is expected to hold the list item itself.
            ICalendarUIModel item = (ICalendarUIModel) v.getTag();
            List<String> coaches = item.getMentorNames();
            if (coaches != null) {
                View divide = new View(getContext());
                // A one-dp divider separates the mentor section from whatever is above it.
                container.addView(divide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
                divide.setBackgroundResource(R.drawable.devider_item);
                PracticeCoachView coachView = new PracticeCoachView(getContext());
                ModernListView listView = coachView.getCoachListView();
                List<BaseOption> values = new ArrayList<>();
                for (String coachName : coaches) {
                    BaseOption coach = new BaseOption();
                    // Each generated option gets a random id, since mentors are known here only by
                    // name.
                    coach.setId(Utils.getRandomInt());
                    coach.setName(coachName);
                    values.add(coach);
                }
                listView.setItems(values);
                container.addView(coachView);
                // The section title depends on whether the item is a practice.
                coachView.setTitle(getResources().getString(item.isPracticeType() ? R.string.pracitce_coaches : R.string.pracitce_instructor).toUpperCase());
            }
            // The popup is anchored to the anchorView tag when it is present, otherwise to the
            // clicked view.
            MsPopoverView.showPopup(popupAnchor != null ? popupAnchor : v, container, anchor, 0, 0.55f);
        }
    };


    /**
     * Sectioned list with day headers and practice rows. Its grid variants return null or do
     * nothing.
     */
    protected class ListOffAttView extends SectionRecyclerListView<ICalendarUIModel> {
         public ListOffAttView(Context context) {
             super(context);
             commonInit();
        }

        public ListOffAttView(Context context, AttributeSet attrs) {
            super(context, attrs);
            commonInit();
        }

        private void commonInit() {
            // Multi-selection is always set here, so onBindChildViewHolder normally passes true
            // for isMultiSelection.
            setSelectionMode(SectionListView.SelectionMode.MultiSelection);
            setOnItemClicked(new ListView.OnItemClicked<Object>() {
                @Override
                public boolean clicked(int position, Object obj) {
                    return false;
                }
            });
        }

        @Override
        protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout's root layout params are not applied.
            return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
        }

        @Override
        protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View cellView = CoreAppService.getInstance().getTUViewHelper().getView("CommonPracticeSectionItemView", getContext());
            return cellView;
        }

        @Override
        protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindGroupViewHolder(View view, int groupPosition, SectionListView.Section section) {
            // Hidden sections are left unbound.
            if (section.isHidden()) return;

            ImageView arrowImg = (ImageView) view.findViewById(R.id.menu_item_header_arrow);
            if (arrowImg != null) {
                // The arrow shows only while the section is open.
                int resourceLayout = section.isOpenned() ? View.VISIBLE : View.GONE;
                arrowImg.setVisibility(resourceLayout);
            }

            view.findViewById(R.id.workoutList_header_checkAll).setVisibility(View.GONE);
            TextView tvTitle = (TextView) view.findViewById(R.id.workoutList_header_title);
            tvTitle.setText(section.getTitle());
            TextView tvDescription = (TextView) view.findViewById(R.id.workoutList_header_total);
            // The header shows the number of records for that day.
            tvDescription.setText(String.valueOf(section.getItems().size()));
            View dividerView = view.findViewById(R.id.headerDividerView);
            if (dividerView != null) {
                // The divider is hidden on the last group and on open groups, so it shows only
                // between collapsed headers.
                dividerView.setVisibility((groupPosition == getGroupCount() - 1 || section.isOpenned()) ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        protected void onBindGridChildViewHolder(RecyclerView.ViewHolder childViewHolder, int groupPosition, int childPosition, ICalendarUIModel object) {

        }

        @Override
        protected void onBindChildViewHolder(View childViewHolder, int groupPosition, int childPosition, ICalendarUIModel object) {
            boolean isMultiSelection = getSelectionMode() == SectionListView.SelectionMode.MultiSelection;
            SectionListView.Section section = (SectionListView.Section) this.getSections().get(groupPosition);
            // Every row shows the offline-refresh icon, since every listed record still needs
            // syncing.
            childViewHolder.findViewById(R.id.icOffRefresh).setVisibility(View.VISIBLE);
            // Only rows of the expected view type get bound; moreCoachListener is passed so their
            // more indicator opens the mentor popup.
            if (childViewHolder instanceof CommonPracticeSectionItemView) {
                ((CommonPracticeSectionItemView) childViewHolder).bindData(section, object,
                        isMultiSelection, false, childPosition, moreCoachListener, null, false);
            }
        }
    }

}
