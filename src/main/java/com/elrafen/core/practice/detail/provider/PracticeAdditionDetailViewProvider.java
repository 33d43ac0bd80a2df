/*
 * Fills a practice's additional-details panel from a model passed in a Bundle, and opens
 * attendance entry or coach selection from it. bindUIControls must run first, because rendering
 * writes to the views it looks up. setDataToView then stores the model and its related items, and
 * notifyDataChange renders them; notifyDataChange returns early while no model is set. The
 * take-attendance button, the edit icon and executeCommand all lead to
 * gotoPracticeAttendanceDetailScreen. The add-coach listener saves the selected coach ids through
 * the practice service and posts a "practice_changed" event when the save returns a practice.
 */
package com.elrafen.core.practice.detail.provider;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.practice.detail.PracticeAdditionalDetailsView;
import com.elrafen.core.utilities.accesslevels.AccessLevelUtils;
import com.elrafen.core.views.AttendanceInPercentView;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.iinterface.IPracticeModel;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Although T only has to be an IPracticeModel, notifyDataChange casts the model to Practice, so
 * any other runtime type throws ClassCastException there.
 */
public class PracticeAdditionDetailViewProvider<T extends IPracticeModel> implements ITUViewProvider {
    protected ViewGroup repeatContainer, coachesContainer, takenAttendanceInfo, editIconGroup;
    private Context context;
    protected TextView tvRoster, tvLocation, tvStartDate, tvDuration;
    protected AttendanceInPercentView attendanceInPercentView;
    private TextView tvAlias, attendanceNumber, author, coaches, repeatFreq, untilTextView,
        exclude_date, noteTextView;
    private Button takeAttendanceButton;
    private ImageButton addCoachButton;

    /**
     * Stays null until setDataToView reads a holder that contains an object.
     */
    protected T dataModel;
    /**
     * Stays null until setDataToView receives a non-null Bundle; it becomes an empty list when the
     * Bundle holds no holder.
     */
    private List<T> relateDatas;

    @Override
    public void setBaseViewListener(BaseView.BaseViewListener listener) {

    }

    @Override
    public void onInitComponent(View rootView) {

    }

    @Override
    public void bindUIControls(Context context, ViewGroup rootView) {
        // Keeping the context lets getContext and getResources use it; until this runs,
        // getResources returns null.
        this.context = context;
        repeatContainer =  rootView.findViewById(R.id.repeatGroup);
        tvAlias = rootView.findViewById(R.id.tvAlias);
        tvRoster =rootView.findViewById(R.id.tvRoster);
        tvLocation = rootView.findViewById(R.id.tvLocation);
        tvStartDate = rootView.findViewById(R.id.tvStartDate);
        tvDuration = rootView.findViewById(R.id.tvDuration);
        attendanceNumber = rootView.findViewById(R.id.tvNumberAttendances);
        takenAttendanceInfo = rootView.findViewById(R.id.takenAttendanceInfo);
        attendanceInPercentView = rootView.findViewById(R.id.attdInPercentView);
        editIconGroup = rootView.findViewById(R.id.editIconGroup);
        author = rootView.findViewById(R.id.tvAuthor);
        coaches = rootView.findViewById(R.id.tvCoaches);
        takeAttendanceButton =  rootView.findViewById(R.id.btnTakeAttendance);
        addCoachButton =  rootView.findViewById(R.id.add_coach_button);
        repeatFreq =  rootView.findViewById(R.id.tvRepeatFreq);
        untilTextView =  rootView.findViewById(R.id.tvRepeatUntil);
        exclude_date =  rootView.findViewById(R.id.tvRepeatExclude);
        noteTextView = rootView.findViewById(R.id.tvNote);
        coachesContainer = rootView.findViewById(R.id.coachesContainer);
        // The coaches section is hidden entirely when the team feature is off, whatever
        // notifyDataChange writes into it later.
        coachesContainer.setVisibility(TeamFeaturesManager.isCoachesEnabled() ? View.VISIBLE : View.GONE);

        TextView tvRosterTitle = rootView.findViewById(R.id.tvRosterLabel);
        tvRosterTitle.setText(UIHelper.getResourceString(context, R.string.roster_semicolon));

    }

    @Override
    public void notifyDataChange() {
        if (null == dataModel) return;

        Practice practice = (Practice) dataModel;
        tvAlias.setText(practice.getShortTitle());
        tvRoster.setText(practice.getRosterGroupName());
        tvLocation.setText(practice.getLocationName());
        tvStartDate.setText(Utils.dateToDateTimeString(practice.getStartDate()));
        // The duration is divided by 60 and labelled with the minute plural, so 5400 shows as 90.
        // Integer division drops any remainder, so 89 shows as 1.
        int duration = practice.getDuration() / 60;
        tvDuration.setText(duration + " " + UIHelper.getQuantityResourceString(context, R.plurals.minute, duration));

        String att = UIHelper.getQuantityResourceString(R.plurals.athlete, dataModel.getTotalAttendances());
        // Produces the count followed by its plural word, so a total of 12 gives "12 " plus the
        // plural form chosen for 12.
        att = String.format("%d %s", dataModel.getTotalAttendances(), att);
        attendanceNumber.setText(att);

        if (dataModel.getOwnerInfo() != null) {
            String authorName = dataModel.getOwnerInfo().getFullName();
            author.setText(authorName);
        }

        //coach
        coaches.setText("...");
        // "..." stays when there are no ids. Coaches that are not found locally are skipped, so
        // for ids {3, 7} where only 7 is known, only that coach's name shows. When both are known
        // the result is "A | B", and when none are known the text is empty.
        if (dataModel.getCoachIds() != null && dataModel.getCoachIds().length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int cId : Collections.from(dataModel.getCoachIds())) {
                // Widens the int id to long by parsing its decimal string.
                Coach coach = LocalDataManager.getInstance().findCoach(Long.parseLong("" + cId));
                if (null != coach) {
                    if (builder.length() > 0) builder.append(" | ");
                    builder.append(coach.getFullName());
                }
            }
            String coachNames = builder.toString();
            coaches.setText(coachNames);
        }
        // Repeat information renders whether or not the model is fully loaded.
        renderRepeatTime(dataModel);
        // A partial load only hides the button; the add-coach button, the notes and the attendance
        // block keep whatever state they had before.
        if (!dataModel.isFullLoad()) {
            takeAttendanceButton.setVisibility(View.GONE);
        } else {
            // In this class isTakeAttendance is always false, because isHasTakeAttendanceButton
            // returns false, so the button stays hidden unless a subclass overrides that method.
            boolean isPastPractice = !isTakeAttendance();
            takeAttendanceButton.setVisibility(isPastPractice ? View.GONE : View.VISIBLE);
            if(takeAttendanceButton.getVisibility() == View.VISIBLE)
                takeAttendanceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == dataModel) return;

                        gotoPracticeAttendanceDetailScreen(dataModel);
                    }
                });

            // Resetting to GONE first means a view refreshed for a practice that can no longer be
            // edited does not keep an earlier VISIBLE state.
            addCoachButton.setVisibility(View.GONE);
            if (AccessLevelUtils.Companion.canEditPractice(practice.getCreatedBy()) && dataModel.isEditable()) {
                addCoachButton.setVisibility(View.VISIBLE);
                // The shared listener reads the practice from this tag, not from dataModel.
                addCoachButton.setTag(dataModel);
                addCoachButton.setOnClickListener(onAddCoachsListener);
            }

            noteTextView.setText(practice.getNotes());
            // The block shows while attendance is being edited (which also needs
            // isAttendanceAbleToTaken) or whenever the practice is under editing.
            boolean showAttendanceRelatedInfo = (isEditAttendance() || practice.isPracticeUnderEditing());
            takenAttendanceInfo.setVisibility(showAttendanceRelatedInfo ? View.VISIBLE : View.GONE);

            if (showAttendanceRelatedInfo) {
                // Percentage is forced to 0 when there are no attendances, and the displayed count
                // is computed only for a positive percentage, so 0% always shows a count of 0.
                int percentage = practice.getTotalAttendances() > 0 ? practice.getAttendancesPercent() : 0;
                int countAttendance = percentage > 0 ? AttendanceDataManager.calculatePracticeAttendanceDisplayCount(practice.getAttendanceAndVisitorList(), true) : 0;
                attendanceInPercentView.setInfo(countAttendance, percentage);

                // The edit icon is VISIBLE only when attendance can be taken.
                editIconGroup.setVisibility(!isAttendanceAbleToTaken() ? View.GONE : View.VISIBLE);
                editIconGroup.setOnClickListener(view -> {
                    gotoPracticeAttendanceDetailScreen(dataModel);
                });

                // This check runs after the line above, so on this team type it overrides that
                // visibility and the icon is always hidden.
                if (SportsTypeUtils.Companion.isGomoTeam()) editIconGroup.setVisibility(View.GONE);
            }
        }
    }

    private final View.OnClickListener onAddCoachsListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag is cast to Practice, and a missing tag ends the click with no dialog.
            final Practice item = (Practice) addCoachButton.getTag();
            if (item == null) return;

            List<Long> selectedIds = new ArrayList<Long>();
            // These ids preselect the dialog. They are boxed from int to Long; when null, an empty
            // list is passed.
            int [] coachIds = item.getMainsetCoachIds();

            PracticeAdditionalDetailsView.showCoachSelectedDialog(
                    coachIds != null ? Collections.transfer(Collections.from(coachIds), new Collections.IObjectTransformer<Integer, Long>() {
                        @Override
                        public Long transfer(Integer objectSource) {
                            return new Long(objectSource);
                        }
                    }) : selectedIds,
                    new PracticeAdditionalDetailsView.ICoachSelectAction() {
                        @Override
                        public void onSelect(final List<Long> coachIds) {

                            // A null selection saves nothing.
                            if (coachIds == null)
                                return;

                            // operate performs the save and updateUI receives its result, with
                            // progress reported through the main activity's default watcher.
                            Invoker.invoke(new Task<Void, Practice>() {

                                @Override
                                public String getDescription() {
                                    // getResources is null when no context has been bound, so this
                                    // line needs bindUIControls to have run.
                                    return PracticeAdditionDetailViewProvider.this.getResources().getString(R.string.saving);
                                }

                                @Override
                                public Practice operate(Void... params) throws Exception {
                                    IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                                    // An empty selection becomes an empty array, so saving clears
                                    // the coaches. Each Long is narrowed by parsing its string
                                    // form, which throws NumberFormatException for values outside
                                    // the int range.
                                    int[] ids = !(coachIds.size() > 0) ? new int[]{} : ArrayUtils.toPrimitive(Collections.transfer(coachIds, new Collections.IObjectTransformer<Long, Integer>() {
                                        @Override
                                        public Integer transfer(Long objectSource) {
                                            return Integer.parseInt(String.valueOf(objectSource));
                                        }
                                    }).toArray(new Integer[]{}));
                                    // The ids are set on the shown practice before the save, so
                                    // the model keeps them even if the save throws.
                                    item.setMainsetCoachIds(ids);
                                    return practiceService.saveInstancePractice(item.getScheduleId(), item);
                                }

                                @Override
                                public void updateUI(Practice practice) {
                                    if (practice != null) {
                                        // Listeners receive the practice returned by the service,
                                        // not the locally changed item.
                                        MessageEvent event = new MessageEvent("practice_changed");
                                        event.setExtraData(practice);
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            }, ((BaseActivity) CoreAppService.getInstance().getMainActivity())
                                    .getDefaultProgressWatcher());
                        }
                    });
        }
    };

    /**
     * Needs a model that allows attendance and a user for whom CacheDataManager.isNAAUser is
     * false.
     */
    protected boolean isAttendanceAbleToTaken() {
        return dataModel != null && dataModel.isAbleToTakeAttendance() && !CacheDataManager.isNAAUser();
    }

    protected boolean isTakeAttendance() {
        // Also false while the practice is under editing, which is exactly when isEditAttendance
        // can be true.
        return (dataModel != null && isHasTakeAttendanceButton() && isAttendanceAbleToTaken() && !dataModel.isPracticeUnderEditing());
    }

    protected boolean isHasTakeAttendanceButton() {
        // Subclasses override this to enable the take-attendance button.
        return false;
    }

    /**
     * True only while the practice is under editing and attendance can be taken.
     */
    protected boolean isEditAttendance() {
        if (dataModel == null) return false;
        return isAttendanceAbleToTaken() && dataModel.isPracticeUnderEditing();
    }

    protected boolean isPastPractice() {
        if(null == dataModel) return false;
        return dataModel.isPastPractice();
    }
    @Override
    public void executeCommand(String commandKey) {
        // Other command keys are ignored.
        if(PracticeAdditionalDetailsView.TAKE_ATTENDANCE_COMMAND.equals(commandKey)) {
            gotoPracticeAttendanceDetailScreen(dataModel);
        }
    }

    @Override
    public void setDataToView(Bundle extras) {
        if (extras != null) {
            // The cast to the holder's element type is unchecked and is not verified at runtime
            // here.
            UIObjectList<T> uiObjectList
                    = (UIObjectList<T>) extras.getSerializable(PracticeAdditionalDetailsView.PRACTICE_ADDITION_DETAIL_KEY);
            // A Bundle without a holder clears both the model and the related items.
            dataModel = uiObjectList == null ? null : uiObjectList.getObject();
            relateDatas = uiObjectList == null ? new ArrayList<>() : uiObjectList.getObjects();
        }
    }

    @Override
    public void setTargetFragment(Fragment fragment) {

    }

    @Override
    public void onLayoutChange() {

    }

    @Override
    public int getViewResourceId() {
        // The layout id is passed through CoreAppService.getLayoutId rather than used directly.
        return CoreAppService.getLayoutId(R.layout.additional_detail_practice);
    }

    @Override
    public Context getContext() {
        // Falls back to the main activity when no context has been bound.
        return (context == null) ? CoreAppService.getInstance().getMainActivity().provide() : context;
    }

    @Override
    public Resources getResources() {
        return (context == null) ? null : context.getResources();
    }

    public void renderRepeatTime(IPracticeModel practice) {
        // Clearing first stops values from a previous practice from surviving when the rule is
        // missing or fails to parse.
        repeatFreq.setText("");
        untilTextView.setText("");
        exclude_date.setText("");
        // TextUtils.isEmpty already covers null, so either case hides the repeat section.
        if (practice.getRrule() == null || TextUtils.isEmpty(practice.getRrule())) {
            repeatContainer.setVisibility(View.GONE);
            return;
        }

        // A rule that does not parse gives null and hides the section, the same as having no rule.
        RepeatTime repeatTime = RepeatTime.parse(practice.getRrule(), practice.getStartDate());
        if (repeatTime != null) {
            repeatContainer.setVisibility(View.VISIBLE);
            if (practice.getExDate() != null) {
                // Exclusion dates are stored as a single comma-separated string and split here.
                repeatTime.setExDates(practice.getExDate().split(","));
            }
            repeatFreq.setText(repeatTime.toSummaryString(true));
            untilTextView.setText(Utils.dateToShortDateString(repeatTime.getRecur().getUntil()));
            exclude_date.setText(repeatTime.getExDatesString());
        } else {
            repeatContainer.setVisibility(View.GONE);
        }
    }

    protected void gotoPracticeAttendanceDetailScreen(final T item) {
        List<PracticeAttendance> set = new ArrayList<>();
        // Working on a copy keeps relateDatas unchanged when the item is appended below.
        List<T> practiceList = new ArrayList<>(relateDatas);
        int idx = practiceList.indexOf(item);
        PracticeAttendance practiceAttendance = null;
        // Appending the item when it is missing from the related list ensures the loop can find
        // it, so the target entry is set.
        if (idx == -1) practiceList.add(item);
        for (T data : practiceList) {
            PracticeAttendance _practiceAtten = data.convert();
            set.add(_practiceAtten);
            // Entries are matched on schedule id, and the workouts come from the clicked item. If
            // several entries share that id, each gets the workouts and the last one becomes the
            // target.
            if (_practiceAtten.getScheduleId() == item.convert().getScheduleId()) {
                _practiceAtten.setWorkoutIds(item.getWorkoutIds());
                _practiceAtten.setWorkouts(item.getWorkouts());
                practiceAttendance = _practiceAtten;
            }
        }
        // The whole converted list is passed along with the target entry, and the editing flag
        // comes from the clicked item.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showMainSetPracticeAttendanceView(getContext(), practiceAttendance, set, item.isPracticeUnderEditing());
    }
}
