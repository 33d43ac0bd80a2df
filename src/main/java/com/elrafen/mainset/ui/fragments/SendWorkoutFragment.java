/*
 * Builds an editor dialog where the user picks recipient swimmers and types a message, then sends
 * the chosen workouts to them through BaseSetService. A caller sets the workouts with setWorkouts,
 * and optionally a practice with setRelatePractice, then calls show. onCreateEditor inflates the
 * layout and initUI builds the recipient tag list and the read-only workout list. The add button
 * runs selectRecipients, which either offers attendance-based categories or opens the free swimmer
 * picker, and each result is added as a tag. The tag list is the only store of recipients, and
 * getSwimmerFromTagView reads it for hasModified, validate and send.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.WorkoutSendParam;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.SimpleTagListView;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The data argument passed to onCreateEditor is never read; the editor's state lives in
 * selectedItems, relatePractice and the tag list, and getValue builds a fresh SendWorkoutParam
 * from them.
 */
public class SendWorkoutFragment extends BaseEditor<SendWorkoutFragment.SendWorkoutParam> {

    public SendWorkoutFragment() {
    }

    public Practice getRelatePractice() {
        return relatePractice;
    }

    public void setRelatePractice(Practice relatePractice) {
        this.relatePractice = relatePractice;
    }

    /**
     * This is the practice whose attendance list drives the recipient categories; when it is null
     * or has no attendances, selectRecipients goes straight to the manual swimmer picker.
     */
    private Practice relatePractice;

    /**
     * These are the categories shown in the recipient dialog. FASTTEST_SWIMMER picks attendees
     * assigned to the first selected workout, ABSENT_SWIMMER picks excused attendees or those
     * marked out on that workout, and ORDER_SWIMMER opens the manual picker.
     */
    public enum RecipientType {
        PRACTICE_SWIMMERS, FASTTEST_SWIMMER, ABSENT_SWIMMER, ORDER_SWIMMER;

        /**
         * toString returns the localized label, so the selection dialog and the decorator can show
         * the constant directly.
         */
        @Override
        public String toString() {
            return getRecipientTypeName(this);
        }
    }

    private static String getRecipientTypeName(RecipientType recipientType) {
        switch (recipientType) {
            case PRACTICE_SWIMMERS:
                return UIHelper.getResourceString(R.string.label_recipients_practice_members);
            case ABSENT_SWIMMER:
                return UIHelper.getResourceString(R.string.label_recipients_absent_members);
            case ORDER_SWIMMER:
                return UIHelper.getResourceString(R.string.label_recipients_select_members);
            case FASTTEST_SWIMMER:
                return UIHelper.getResourceString(R.string.label_recipients_fast_test_members);
            default: return "";
        }
    }

    /**
     * swimmers and message have no setters and are filled only by getValue in the outer class, so
     * a param built elsewhere carries at most workouts.
     */
    public static class SendWorkoutParam {
        List<Workout> workouts;
        List<Swimmer> swimmers;
        String message;

        public List<Workout> getWorkouts() {
            return workouts;
        }

        public void setWorkouts(List<Workout> workouts) {
            this.workouts = workouts;
        }

        public List<Swimmer> getSwimmers() {
            return swimmers;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Each tag holds either one swimmer or a named group of swimmers, and together the tags are
     * the full recipient set.
     */
    SimpleTagListView<PeopleTagListItem> peopleTagListView;
    ViewGroup recipientContainer;
    protected MsEditText txtMessage;

    /**
     * These are the workouts being sent; wherever attendance is filtered, only the first element
     * is treated as the workout.
     */
    protected List<Workout> selectedItems;

    ModernListView<Workout> workoutListView;

    @Override
    public EditText forceFocusOnShown() {
        return txtMessage;
    }

    /**
     * Option -1 runs send(), and the dialog is then closed only by onSendingResponseGot on
     * success. Option -2 with unsaved input asks for confirmation, and any other case returns
     * false to the dialog.
     */
    public void show(final Context context) {
        SendWorkoutParam param = new SendWorkoutParam();
        if (selectedItems != null) {
            param.workouts = selectedItems;
        }
        GuiUtil.show(context, this, context.getString(R.string.workout_send_title), context.getString(R.string.label_send), context.getString(R.string.label_cancel), null, param, new IActionListener() {
            @Override
            public boolean onAct(int option, Object data) {
                if (option == -1) {
                    send();
                    return true;
                }
                else if (option == -2
                        && hasModified()) {
                    // The extra Send button and the "has member" wording appear only when
                    // recipients exist, because send() quietly returns when there are no swimmer
                    // ids.
                    boolean isHasMember = !CollectionUtils.isEmpty(getSwimmerFromTagView());
                    UIUtil.askAndExecute(context,
                            UIHelper.getResourceString(R.string.workout_send_title),
                            UIHelper.getResourceString(isHasMember
                                    ? R.string.send_workout_unsaved_message_has_member
                                    : R.string.send_workout_unsaved_message_has_message),
                            UIHelper.getResourceString(R.string.label_stay),
                            UIHelper.getResourceString(R.string.label_discard),
                            isHasMember ? UIHelper.getResourceString(R.string.label_send) : null,
                            null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    send();
                                }
                            });
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The workouts are preset by the caller, so only a recipient tag or a non-empty message counts
     * as a user change.
     */
    @Override
    public boolean hasModified() {
        return !CollectionUtils.isEmpty(getSwimmerFromTagView()) ||
                !StringUtils.isEmpty(txtMessage.getText() == null? null : txtMessage.getText().toString());
    }

    /**
     * The add-more button on the tag list triggers selectRecipients, and the tag list starts
     * empty. This method reads selectedItems, so setWorkouts must have been called before the
     * editor is created.
     */
    private void initUI(View mainView) {
        ImageButton addMoreMember = mainView.findViewById(R.id.add_recipient_btn);

        peopleTagListView = mainView.findViewById(R.id.recipientListView);
        peopleTagListView.setAddMoreView(addMoreMember);
        peopleTagListView.setAutoCalculateColumns(true);
        peopleTagListView.setAddMoreListener(new Runnable() {
            @Override
            public void run() {
                selectRecipients();
            }
        });
        peopleTagListView.setItems(new ArrayList<>());
        peopleTagListView.setListLayout(true);
        peopleTagListView.setDefaultMinLines(1);

        workoutListView = new ModernListView<Workout>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int itemType) {
                return new SimpleViewHolder<Workout>(getContext()) {
                    @Override
                    public void init(@Nullable Workout item) {
                        // The item view is cast to TextView, so every row holder has to be created
                        // with a text view as its item view.
                        TextView textView = (TextView) itemView;
                        OnDeckFactory.changeTypeFaceView(textView);
                        textView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
                        // A null workout or one with an empty name shows an empty row rather than
                        // the text "null".
                        textView.setText(item != null && !TextUtils.isEmpty(item.getName()) ? item.getName() : "");
                        // Bold is applied on top of the typeface that changeTypeFaceView just set,
                        // keeping that family.
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.smallGap), 0, getResources().getDimensionPixelSize(R.dimen.smallGap));
                    }
                };
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder holder, int position, Workout item) {
                SimpleViewHolder<Workout> viewHolder = (SimpleViewHolder<Workout>) holder;
                viewHolder.init(item);
            }
        };
        ViewGroup workoutsContainer = mainView.findViewById(R.id.workouts_container);
        // The list view is attached only if the layout has this container, but its decoration and
        // items are still set, so the method does not fail without it.
        if (workoutsContainer != null) {
            workoutsContainer.addView(workoutListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        workoutListView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        workoutListView.setItems(new ArrayList<>(this.selectedItems));
    }

    /**
     * Two forms exist: the single-swimmer constructor for manual picks, and the list constructor
     * with a display name and group id for category tags.
     */
    private static class PeopleTagListItem extends SimpleTagListView.SimpleTagListItem<Swimmer> {
        public PeopleTagListItem(Swimmer item) {
            super(item);
        }

        public PeopleTagListItem(List<Swimmer> items, String name, int groupId) {
            super(items, name, groupId);
        }

        @Override
        protected String getTagNameFromItem(Swimmer item) {
            // A tag is labelled with the swimmer's full list name, and a null swimmer falls back
            // to the base class label.
            return item == null ? super.getTagNameFromItem(item) : item.getFullNameInList();
        }
    }

    /**
     * This filter accepts a swimmer only when its cached member exists, is not deleted as an
     * account or as a record, and has both member status and account status named "active",
     * compared without case. It is passed to the manual picker.
     */
    public static IFilter<Swimmer> getActiveSwimmerFilter() {
        return new IFilter<Swimmer>() {
            @Override
            public boolean accept(Swimmer swimmer) {
                if(swimmer == null) return false;
                Member member = CacheDataManager.getMemberById(swimmer.getId(), true);
                boolean isActive = false;
                if( member != null && !member.isAccountDeleted() && !member.isDeletedRecord() ) {
                    MemberStatus mStatus = CacheDataManager.getSelectOptions().getMemberStatusById(member.getStatus());
                    AccountStatus aStatus = CacheDataManager.getSelectOptions().getAccountStatusById(member.getAccountStatus());
                    if("active".equalsIgnoreCase(mStatus.getName())
                            && "active".equalsIgnoreCase(aStatus.getName())){
                        isActive = true;
                    }
                }
                return isActive;
            }
        };
    }

    /**
     * The current recipients are passed as the preselection. When the picker confirms with -1, the
     * returned list is added as individual tags, and any duplicates are merged later by
     * getSwimmerFromTagView.
     */
    private void showSwimmerSelection() {
        ArrayList<Swimmer> currentSwimmers = new ArrayList<>(getSwimmerFromTagView());
        VideoProducerSwimmersFragment.showSwimmersSelection(getContext(), currentSwimmers, true, getActiveSwimmerFilter(), Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER,
                new IActionListener() {
                    @Override
                    public boolean onAct(int option, Object data) {
                        if (option == -1) {
                            onRecipientsGot((List<Swimmer>) data);
                        }
                        return false;
                    }
                });
    }

    /**
     * With isAllSwimmer set, no filter is used and every attendee and visitor is returned.
     * Otherwise the filter keeps excused attendees, plus attendees whose state is an out type on
     * the first selected workout. For example, with workout 7 selected, an out attendee on workout
     * 7 is kept and one on workout 9 is not. With no workouts selected, the id is -1 and every
     * attendee is rejected.
     */
    private List<Swimmer> filterSwimmerFromPractice(final Practice practice, boolean isAllSwimmer){
        int selectedWorkotId = CollectionUtils.isEmpty(selectedItems)?-1:selectedItems.get(0).getId();
        IFilter<PracticeAttendee> filter = null;

        if(!isAllSwimmer){
            //exclude checked swimmer by assign workout.
            final int assignWorkoutId = selectedWorkotId;
            filter = new IFilter<PracticeAttendee>() {
                @Override
                public boolean accept(PracticeAttendee attendee) {
                    if(attendee  == null || assignWorkoutId < 0) return false;

                    // The attendance state is looked up by the attendee's state code and by
                    // whether the practice is a mainset practice, so the same code can map to
                    // different states.
                    IAttendanceState state = CacheDataManager.getAttendanceState(attendee.getState(), practice.isMainset());
                    boolean ok = (state != null && attendee.getWorkoutId() == assignWorkoutId && state.isOutType());
                    return ok || (state != null && state.isExcusedType());
                }
            };
        }

        return filterSwimmerFromPractice(practice, filter);
    }

    /**
     * This returns an empty list for a null practice or one with no attendances. It skips null
     * attendees and converts each kept member with Swimmer.from, without removing duplicates.
     */
    private List<Swimmer> filterSwimmerFromPractice(Practice practice, IFilter<PracticeAttendee> filter){
        List<Swimmer> swimmers = new ArrayList<>();
        if(practice == null || practice.getTotalAttendances() <= 0) return swimmers;

        List<PracticeAttendee> visitorsAndAttendees = practice.getAttendanceAndVisitorList();
        if(visitorsAndAttendees != null){
            for (PracticeAttendee attendee : visitorsAndAttendees) {
                if(attendee == null) continue;
                if(filter != null && !filter.accept(attendee)) continue;
                swimmers.add(Swimmer.from(attendee.getMember()));
            }
        }
        return swimmers;
    }

    /**
     * PRACTICE_SWIMMERS is always offered first and is the default, and ORDER_SWIMMER is always
     * last. FASTTEST_SWIMMER is added only when the practice has more than one workout id and
     * someone is on the first selected workout. ABSENT_SWIMMER is added only when the pending list
     * is non-empty. For example, two workouts, three attendees on the selected one and none
     * pending gives PRACTICE, FASTTEST and ORDER.
     */
    protected void selectRecipients() {
        final Practice practice = this.relatePractice;
        if (practice == null || practice.getTotalAttendances() <= 0) {
            showSwimmerSelection();
            return;
        }

        final List<RecipientType> searchActions = new ArrayList<>();
        searchActions.add(RecipientType.PRACTICE_SWIMMERS);

        final List<Swimmer> workoutSwimmer = new ArrayList<>();
        if(practice.hasWorkouts() && practice.getWorkoutIds().length > 1) {
            // This branch indexes selectedItems directly, so a practice with several workouts
            // requires at least one selected workout.
            final Workout selectedWorkout = this.selectedItems.get(0);
            workoutSwimmer.addAll(filterSwimmerFromPractice(practice, new IFilter<PracticeAttendee>() {
                @Override
                public boolean accept(PracticeAttendee attendee) {
                    if (attendee == null) return false;
                    return attendee.getWorkoutId() == selectedWorkout.getId();
                }
            }));

            if (workoutSwimmer.size() > 0) {
                searchActions.add(RecipientType.FASTTEST_SWIMMER);
            }
        }

        // This list is computed here only to decide whether to offer ABSENT_SWIMMER and to show
        // its count; onRecipientsGot recomputes it after the choice.
        final List<Swimmer> penddingSwimmer = filterSwimmerFromPractice(practice, false);
        if(penddingSwimmer.size() > 0) {
            searchActions.add(RecipientType.ABSENT_SWIMMER);
        }

        searchActions.add(RecipientType.ORDER_SWIMMER);
        GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_recipients).toUpperCase(), null, searchActions, searchActions.get(0),
                UIHelper.getResourceString(R.string.label_select), UIHelper.getResourceString(R.string.label_cancel), new ItemDecoration<RecipientType>() {
                    @Override
                    public void decorate(View listItemView, int order, RecipientType recipientType, boolean selected) {
                        TextView titleView = listItemView.findViewById(R.id.titleTextView);
                        String title = recipientType.toString();
                        if (titleView != null) {
                            int totalAttendees = 0;
                            // A count suffix is added only when it is above zero, and
                            // ORDER_SWIMMER never gets one. For example, 12 attendances shows the
                            // practice label followed by " (12)".
                            if(recipientType == RecipientType.PRACTICE_SWIMMERS) totalAttendees = practice.getTotalAttendances();
                            else if(recipientType == RecipientType.ABSENT_SWIMMER) totalAttendees = penddingSwimmer.size();
                            else if(recipientType == RecipientType.FASTTEST_SWIMMER) {
                                totalAttendees = workoutSwimmer.size();
                                if(!CollectionUtils.isEmpty(SendWorkoutFragment.this.selectedItems)) {
                                    // The FASTTEST_SWIMMER label is replaced by the quoted name of
                                    // the first selected workout followed by the members label.
                                    title = String.format("\"%s\" %s", SendWorkoutFragment.this.selectedItems.get(0).getName(), UIHelper.getResourceString(SendWorkoutFragment.this.context, R.string.label_members));
                                }
                            }

                            titleView.setText(title + (totalAttendees > 0 ? String.format(" (%d)", totalAttendees) : ""));
                        }
                    }
                }, new IActionListener<List<RecipientType>>() {
                    @Override
                    public boolean onAct(int option, List<RecipientType> data) {
                        if (option == -1) {
                            // This is a single-choice dialog, so the first element is the picked
                            // category. ORDER_SWIMMER opens the picker and every other category
                            // becomes one group tag.
                            RecipientType searchType = data.get(0);
                            if (searchType == RecipientType.ORDER_SWIMMER) {
                                showSwimmerSelection();
                            }
                            else {
                                onRecipientsGot(practice, searchType);
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Each chosen category becomes one group tag. For FASTTEST_SWIMMER, the group id is the
     * workout id and the name is the quoted workout name plus "Swimmer". For the other categories,
     * the group id is the practice schedule id and the name is the category label. An empty result
     * adds nothing.
     */
    protected void onRecipientsGot(final Practice practice, RecipientType searchType) {
        if(practice == null || practice.getTotalAttendances() <= 0) return;

        final List<Swimmer> currentSwimmers = new ArrayList<>();
        if(searchType == RecipientType.FASTTEST_SWIMMER){
            final Workout selectedWorkout =  this.selectedItems.get(0);
            List<Swimmer> swimmers = filterSwimmerFromPractice(practice, new IFilter<PracticeAttendee>() {
                @Override
                public boolean accept(PracticeAttendee attendee) {
                    if(attendee == null) return false;
                    return attendee.getWorkoutId() == selectedWorkout.getId();
                }
            });
            if(!CollectionUtils.isEmpty(swimmers)){
                String suffix = String.format("\"%s\" Swimmer", selectedWorkout == null? "" : selectedWorkout.getName());
                // The workout id is already an int (it is assigned to one in
                // filterSwimmerFromPractice), so the string round trip returns the same value.
                addTagItem(swimmers, selectedWorkout == null? practice.getScheduleId(): Integer.parseInt(String.valueOf(selectedWorkout.getId())), suffix, true);
            }
        }
        else{
            boolean isAllSwimmer = (searchType == RecipientType.PRACTICE_SWIMMERS);
            List<Swimmer> swimmers = filterSwimmerFromPractice(practice, isAllSwimmer);
            if (!CollectionUtils.isEmpty(swimmers)) {
                String suffix = UIHelper.getResourceString(isAllSwimmer ? R.string.label_recipients_practice_members : R.string.label_recipients_absent_members);
                addTagItem(swimmers, practice.getScheduleId(), suffix, true);
            }
        }
    }

    /**
     * Manually picked swimmers are each added as their own tag, with no group id or name.
     */
    protected void onRecipientsGot(List<Swimmer> swimmers) {
        addTagItem(swimmers, null, null, false);
    }

    /**
     * A null or empty list adds nothing. In single mode one group tag is made with the name in
     * upper case, or an empty name if none is given; otherwise one tag is made per swimmer.
     */
    private void addTagItem(List<Swimmer> swimmers, Integer groupId, String tagItemName, boolean singleTagItem){
        if(CollectionUtils.isEmpty(swimmers)) return;

        if(singleTagItem){
            String name = StringUtils.isEmpty(tagItemName) ? "" : tagItemName.toUpperCase();
            PeopleTagListItem tagItem = new PeopleTagListItem(swimmers, name, groupId);
            this.peopleTagListView.addItem(tagItem);
        }
        else {
            for (Swimmer swimmer : swimmers) {
                PeopleTagListItem tagItem = new PeopleTagListItem(swimmer);
                this.peopleTagListView.addItem(tagItem);
            }
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // The message field is marked with the ignored_show_keyboard tag each time the editor is
        // shown.
        this.txtMessage.setTag(R.id.ignored_show_keyboard, true);
    }

    /**
     * When no workouts are selected, validation passes without a check. Otherwise at least one
     * recipient is required, and its absence shows an info dialog and then throws EditorException
     * to stop the save.
     */
    @Override
    public void validate() {
        if (CollectionUtils.isEmpty(this.selectedItems)) return;

        if (CollectionUtils.isEmpty(getSwimmerFromTagView())) {
            String msg = UIHelper.getResourceString(R.string.workout_send_select_recipients_message_required);
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), msg, null);
            throw new EditorException(msg);
        }
    }

    /**
     * All tags are flattened into one list, de-duplicated by Swimmer equality and kept in
     * first-seen order. For example, a group tag {A, B} plus an individual tag {B} gives [A, B],
     * so a swimmer is never sent twice.
     */
    private List<Swimmer> getSwimmerFromTagView() {
        if(peopleTagListView.getItems() == null) return new ArrayList<>();

        Set<Swimmer> swimmers = new LinkedHashSet<>();
        for(PeopleTagListItem listItem : peopleTagListView.getItems()){
            if(listItem == null) continue;
            swimmers.addAll(listItem.getItems());
        }

        return new ArrayList<>(swimmers);
    }
    @Override
    public SendWorkoutParam getValue() {
        SendWorkoutParam param = new SendWorkoutParam();
        //get value of swimmers
        param.swimmers = getSwimmerFromTagView();
        //get value of message
        param.message = txtMessage.getText().toString().trim();
        //get value of optional workout
        param.workouts = this.selectedItems;

        return param;
    }

    @Override
    protected View onCreateEditor(Context context, SendWorkoutParam data) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.workout_send, null, false);
        recipientContainer = contentView.findViewById(R.id.recipients_container);
        txtMessage = (MsEditText) contentView.findViewById(R.id.txtMessage);
        // When the root view is a ScrollView, a touch on the message field asks it not to
        // intercept, so the field can scroll its own text. Returning false lets the EditText still
        // handle the touch.
        txtMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (contentView != null && contentView instanceof ScrollView) {
                    ((ScrollView) contentView).requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        this.initUI(contentView);
        return contentView;
    }

    /**
     * Lists are copied and turned into id arrays, and a null entry becomes -1. If either array is
     * empty, no request is made. The response handling runs onSendingResponseGot, and the progress
     * watcher comes from casting the context to BaseActivity.
     */
    private void send() {
        SendWorkoutParam param = getValue();
        if (param == null) return;
        List<Workout> workouts = new ArrayList<>(param.getWorkouts());
        List<Swimmer> swimmers = new ArrayList<>(param.getSwimmers());

        long[] workoutIds = new long[workouts.size()];
        for (int i = 0; i < workouts.size(); i++) {
            Workout workout = workouts.get(i);
            workoutIds[i] = workout == null ? -1 : workout.getId();
        }

        long[] swimmerIds = new long[swimmers.size()];
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            swimmerIds[i] = swimmer == null ? -1 : swimmer.getId();
        }

        // Without at least one workout and one recipient, send returns without any message to the
        // user.
        if (ArrayUtils.isEmpty(workoutIds) || ArrayUtils.isEmpty(swimmerIds)) return;

        WorkoutSendParam workoutParam = new WorkoutSendParam(workoutIds, swimmerIds, this.txtMessage.getText().toString().trim());

        BaseSetService.sendWorkout(workoutParam, new IServiceListener() {
            @Override
            public void onSuccess(Object wrapObj) {
                onSendingResponseGot(true);
            }

            @Override
            public void onError(ServiceError error, Throwable throwable) {
                onSendingResponseGot(false);
            }
        }, getContext(), ((BaseActivity)getContext()).getDefaultProgressWatcher());
    }

    /**
     * The toast is pluralized by the number of selected workouts, or by 1 when the list is null;
     * for example, three workouts picks the plural form. On failure the editor stays open so the
     * user can retry.
     */
    private void onSendingResponseGot(boolean succeed){
        int quantityStringResourceId = succeed? R.plurals.workout_send_message_succeed : R.plurals.workout_send_message_failed;
        int quantityValue = (this.selectedItems == null)?1:this.selectedItems.size(); 
        
        String message = getContext().getResources().getQuantityString(quantityStringResourceId, quantityValue);
        GuiUtil.toast(getContext(), message);
        if (succeed) {
            dismiss();
        }
    }


    /**
     * The overrides from here on fix how the editor is presented: it is shown as an activity, not
     * fullscreen, with no toolbar actions, display value or menu. The lifecycle and menu callbacks
     * do nothing.
     */
    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public String toDisplayValue(SendWorkoutParam data) {
        return null;
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The list is stored as given, not copied. It must be set before show, because initUI copies
     * it into the workout list.
     */
    public void setWorkouts(List<Workout> selectedWorkouts) {
        this.selectedItems = selectedWorkouts;
    }
}
