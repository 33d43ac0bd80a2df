/*
 * Fills a practice's additional-details panel. bindUIControls caches the layout's views,
 * setDataToView takes the practice and its related practices from a Bundle, and notifyDataChange
 * writes attendance figures, owner, coaches, repeat rule and notes and decides which buttons show.
 * The attendance buttons and the take-attendance command open the attendance screen with all
 * related practices converted to attendance data. The add-coach button opens a coach picker, saves
 * the chosen ids through the practice service and posts a practice_changed event. Calls must
 * follow that order, because notifyDataChange reads what the first two set.
 */
package com.elrafen.ondeck.ui.viewProviders;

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

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.widget.PracticeAdditionalDetailsView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.iinterface.IPracticeModel;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

public class PracticeAdditionDetailViewProvider<T extends IPracticeModel> implements ITUViewProvider {
    private Context context;
    private TextView athleteNumber;
    private TextView author;
    private TextView coaches;
    private Button takeAttendanceButton;
    private ImageButton editAttendanceButton;
    private ImageButton addCoachButton;
    private TextView repeat;
    private TextView untilTextView;
    private TextView exclude_date;
    private View separator;
    private ViewGroup swimInContainer;
    private ViewGroup swimPercentContainer;
    private TextView totalSwimmerIn;
    private TextView totalSwimmerPercent;
    private TextView noteTextView;

    /**
     * Stays null until setDataToView receives a non-null Bundle;
     * gotoPracticeAttendanceDetailScreen copies it, so it must be set before either attendance
     * button or command is used.
     */
    private List<T> relateDatas;

    /**
     * The practice on display; notifyDataChange and the add-coach listener cast it to Practice, so
     * the model passed in must be one.
     */
    protected T dataModel;

    public void bindUIControls(Context context, ViewGroup root) {
        this.context = context;

        athleteNumber = (TextView)root.findViewById(R.id.athlete_count);
        author = (TextView)root.findViewById(R.id.author);
        coaches = (TextView)root.findViewById(R.id.coaches);
        takeAttendanceButton = (Button)root.findViewById(R.id.btnTakeAttendance);
        editAttendanceButton = (ImageButton)root.findViewById(R.id.edit_attentdance_button);
        addCoachButton = (ImageButton)root.findViewById(R.id.add_coach_button);
        repeat = (TextView) root.findViewById(R.id.repeat);
        untilTextView = (TextView) root.findViewById(R.id.until);
        exclude_date = (TextView) root.findViewById(R.id.exclude_date);
        separator = root.findViewById(R.id.edit_attentdance_button_separator);
        totalSwimmerIn  = (TextView) root.findViewById(R.id.num);
        totalSwimmerPercent  = (TextView) root.findViewById(R.id.percent);
        swimInContainer = (ViewGroup) root.findViewById(R.id.swimmer_in_contain);
        swimPercentContainer = (ViewGroup) root.findViewById(R.id.percent_contain);
        noteTextView = (TextView) root.findViewById(R.id.noteTextView);
    }

    public void onInitComponent(View v) {

    }

    public void onLayoutChange() {
    }

    /**
     * Only the take-attendance command is handled; any other command name is ignored.
     */
    public void executeCommand(String commandName) {
        if(PracticeAdditionalDetailsView.TAKE_ATTENDANCE_COMMAND.equals(commandName)) {
            gotoPracticeAttendanceDetailScreen(dataModel);
        }
    }

    public void setDataToView(Bundle viewData) {

        // A null Bundle leaves the previous model and related list in place; a Bundle without the
        // key clears the model and empties the related list.
        if(viewData != null) {
            UIObjectList data = (UIObjectList) viewData.getSerializable(PracticeAdditionalDetailsView.PRACTICE_ADDITION_DETAIL_KEY);
            dataModel = data == null ? null : (T) data.getObject();
            relateDatas = data == null ? new ArrayList<>() : data.getObjects();
        }
    }

    public Context getContext() {
        // Falls back to the main activity's context before bindUIControls has run.
        return context == null ? CoreAppService.getInstance().getMainActivity().provide() : context;
    }

    public Resources getResources()
    {
        // Unlike getContext there is no fallback here, so this is null until bindUIControls has
        // stored a context.
        return context == null ? null : context.getResources();
    }

    @Override
    public void setTargetFragment(Fragment fragment) {

    }

    public int getViewResourceId() {
        return R.layout.additional_detail_practice;
    }

    public void notifyDataChange() {
        // The views cast below come from bindUIControls, which must have run before this call.
        if(dataModel== null) return;
        Practice practice = (Practice)dataModel;

        // With no attendances the percentage is forced to 0, and a 0 percentage also skips the
        // attendee count, so both fields show "0%" and "0".
        int percent = practice.getTotalAttendances() > 0 ? practice.getAttendancesPercent() : 0;
        totalSwimmerPercent.setText(String.format("%d%s", percent, "%"));
        int numberInAttendance = percent > 0 ? AttendanceDataManager.calculatePracticeAttendanceDisplayCount(practice.getAttendanceAndVisitorList(), true) : 0;
        totalSwimmerIn.setText(String.valueOf(numberInAttendance));
        // Shows the total followed by the plural form the resource picks for that count.
        athleteNumber.setText(String.format("%d %s", dataModel.getTotalAttendances(), getResources().getQuantityString(R.plurals.athlete, dataModel.getTotalAttendances())));

        //fullName
        if(dataModel.getOwnerInfo() != null)
        {
            String fullName = dataModel.getOwnerInfo().getFullName();
            author.setText(fullName);
        }

        // The placeholder "..." stays only when there are no coach ids; once ids exist it is
        // replaced even if no name is found, leaving empty text.
        coaches.setText("...");
        if (dataModel.getCoachIds() != null && dataModel.getCoachIds().length > 0) {
            StringBuilder listCoach = new StringBuilder();
            // Each id is looked up in the local store, unknown ids are skipped and the names are
            // joined with " | "; for ids [3, 7] where only 7 is found, just that coach's name
            // shows.
            List<Integer> ownerCoachIds = Collections.from(dataModel.getCoachIds());
            for (Integer coachId : ownerCoachIds) {
                Coach coach = LocalDataManager.getInstance().findCoach(Long.parseLong("" + coachId));
                if (coach != null) {
                    if (listCoach.length() > 0) {
                        listCoach.append(" | ");
                    }
                    listCoach.append(coach.getFullName());
                }
            }
            coaches.setText(listCoach.toString());
        }

        renderRepeatTime(dataModel);
        // A practice that is not fully loaded gets both attendance buttons hidden, and the return
        // also skips the add-coach button, the counters, the separator and the notes, which keep
        // whatever the last full bind gave them.
        if (!dataModel.isFullLoad()) {
            takeAttendanceButton.setVisibility(View.GONE);
            editAttendanceButton.setVisibility(View.GONE);
            return;
        }
        takeAttendanceButton.setVisibility(isTakeAttendance() ?  View.VISIBLE : View.GONE);

        editAttendanceButton.setVisibility(isEditAttendance() ?  View.VISIBLE : View.GONE);
        if (takeAttendanceButton.getVisibility() == View.VISIBLE)
        {
            // The click handler checks dataModel again because setDataToView may have cleared it
            // after this listener was attached.
            takeAttendanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dataModel == null) return;
                    gotoPracticeAttendanceDetailScreen(dataModel);
                }
            });
        }

        if (editAttendanceButton.getVisibility() == View.VISIBLE)
        {
            editAttendanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dataModel == null) return;
                    gotoPracticeAttendanceDetailScreen(dataModel);
                }
            });
        }

        // hide add coach if practice edit function is not enable
        addCoachButton.setVisibility(View.GONE);
        if (Constants.editPracticeEnabled() && dataModel.isEditable()) {
            addCoachButton.setVisibility(View.VISIBLE);
            // The practice is stored on the button so onAddCoachsListener can read back the
            // practice that was bound when it is clicked.
            addCoachButton.setTag(dataModel);
            addCoachButton.setOnClickListener(onAddCoachsListener);
        }

        // Equivalent to isEditAttendance() or isPracticeUnderEditing(); for example, a practice
        // under editing whose attendance cannot be taken still shows both counters.
        boolean visibility = (!isEditAttendance() && !practice.isPracticeUnderEditing() ? false : true) ;
        swimInContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        swimPercentContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The separator shows only when the edit-attendance button does.
        separator.setVisibility(editAttendanceButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        noteTextView.setText(practice.getNotes());
    }

    protected boolean isHasTakeAttendanceButton() {
        // Returns false here, so isTakeAttendance is false and the take-attendance button stays
        // hidden unless a subclass overrides this.
        return false;
    }

    protected boolean isAttendanceAbleToTaken() {
        // Attendance can be taken only when the model allows it and the cached isNAAUser check is
        // false.
        return dataModel != null && dataModel.isAbleToTakeAttendance() && !CacheDataManager.isNAAUser();
    }

    protected boolean isTakeAttendance() {
        // Taking attendance is offered only for a practice not under editing; isEditAttendance
        // covers the under-editing case, so the two never hold together.
        return dataModel != null && isHasTakeAttendanceButton() && isAttendanceAbleToTaken() && !dataModel.isPracticeUnderEditing();
    }

    protected boolean isEditAttendance() {
        if (dataModel == null) return false;
        return isAttendanceAbleToTaken() && dataModel.isPracticeUnderEditing();
    }

    protected boolean isPastPractice() {
        return dataModel == null ? false : dataModel.isPastPractice();
    }

    public void setBaseViewListener(BaseView.BaseViewListener viewListener) {
    }

    private View.OnClickListener onAddCoachsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the practice set in notifyDataChange, so a click before any full bind
            // finds null and does nothing.
            final Practice item = (Practice) addCoachButton.getTag();
            if (item == null) return;
            List<Long> ids = new ArrayList<>(); // empty coach
            int[] coachIds = item.getMainsetCoachIds();
            if (coachIds != null) {
                // The stored int ids are widened to Long for the picker; with no stored ids the
                // picker starts from an empty list.
                ids = Collections.transfer(Collections.from(coachIds), obj -> new Long(obj));
            }
            PracticeAdditionalDetailsView.showCoachSelectedDialog(ids, new PracticeAdditionalDetailsView.ICoachSelectAction() {
                @Override
                public void onSelect(List<Long> coachIds) {
                    // A null selection ends the action without saving, whereas an empty list is
                    // saved and leaves the practice with no coaches.
                    if (coachIds == null) return;
                    Invoker.invoke(new Task<Void, Practice>() {
                        @Override
                        public String getDescription() {
                            return PracticeAdditionDetailViewProvider.this.getResources().getString(R.string.saving);
                        }

                        @Override
                        public Practice operate(Void... voids) throws Exception {
                            IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                            int[] result = new int[0];
                            if (coachIds.size() > 0) {
                                // the service takes int ids, so the Long ids are narrowed here
                                result = ArrayUtils.toPrimitive(
                                        Collections.transfer(coachIds, l -> Integer.parseInt(String.valueOf(l))).toArray(new Integer[0]));
                            }
                            item.setMainsetCoachIds(result);
                            return practiceService.saveInstancePractice(item.getScheduleId(), item);
                        }

                        @Override
                        public void updateUI(Practice practice) {
                            // Only a non-null saved practice is broadcast, on the default EventBus
                            // with the name "practice_changed", so subscribers can refresh from
                            // it.
                            if(practice != null) {
                                MessageEvent event = new MessageEvent("practice_changed");
                                event.setExtraData(practice);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }, ((BaseActivity)CoreAppService.getInstance().getMainActivity()).getDefaultProgressWatcher());
                }
            });
        }
    };

    public void renderRepeatTime(IPracticeModel model) {
        // The three fields are cleared first, so a practice with no rule, or one that fails to
        // parse, shows blanks rather than text left from an earlier practice.
        repeat.setText("");
        untilTextView.setText("");
        exclude_date.setText("");
        if(model.getRrule() != null && !TextUtils.isEmpty(model.getRrule())) {
            RepeatTime repeatTime = RepeatTime.parse(model.getRrule(), model.getStartDate());
            if(repeatTime != null) {
                if(model.getExDate() != null) {
                    // Excluded dates are stored as one comma-separated string and are split before
                    // being handed to the parsed rule.
                    repeatTime.setExDates(model.getExDate().split(","));
                }

                repeat.setText(repeatTime.toSummaryString(true));
                untilTextView.setText(Utils.dateToShortDateString(repeatTime.getRecur().getUntil()));
                exclude_date.setText(repeatTime.getExDatesString());
            }
        }
    }

    /**
     * Builds one attendance entry per related practice, adding the chosen item if it is not
     * already in the list, since the attendance screen needs the whole list as well as the
     * selection.
     */
    protected void gotoPracticeAttendanceDetailScreen(T item) {
        List<PracticeAttendance> attendances = new ArrayList<>();
        List<IPracticeModel> relations = new ArrayList<>(relateDatas);
        if(relations.indexOf(item) == -1) relations.add(item);
        PracticeAttendance selectedAttendance = null;

        for(IPracticeModel r : relations) {
            PracticeAttendance a = r.convert();
            attendances.add(a);
            // The entry whose schedule id matches the chosen item becomes the selection and
            // receives the item's workout ids and workouts; if no schedule id matches, null is
            // passed as the selection.
            if(a.getScheduleId() == item.convert().getScheduleId()) {
                a.setWorkoutIds(item.getWorkoutIds());
                a.setWorkouts(item.getWorkouts());
                selectedAttendance = a;
            }
        }
        ArrayList<AttendanceLocationRoster> roster = new ArrayList<AttendanceLocationRoster>();
        // An empty roster list is passed, and the under-editing flag comes from the chosen item.
        CoreAppService.getInstance().getMainActivity().showPracticeDetailView(selectedAttendance, attendances, item.isPracticeUnderEditing(), -1,roster );
    }
}
