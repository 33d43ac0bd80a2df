/*
 * Lets the user pick which of a class's skills each student in an attendance list has passed, or
 * pick one shared set for a whole group, and can start a video recording for a skill.
 * readArguments decides the mode and, in per-student mode, seeds a map from each attendee to the
 * skill ids it already passed. The adapter's current selection is written into that map whenever
 * the user moves to another student. Confirming posts the whole map as an "ON_SKILLS_ASSIGNED"
 * event on EventBus and closes. A static network flag, set at creation and updated by EventBus
 * messages, decides whether the record-video controls are offered.
 */
package com.elrafen.sestudio.takeattendance;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.sestudio.entities.IClassInfo;
import com.elrafen.sestudio.entities.Skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog fragment shown as an activity. It keeps the per-attendee skill selections in memory until
 * they are posted or discarded.
 */
public class ClassAttendanceSkillsFragment extends BaseDialogFragment {
    /**
     * Argument key for a UIObjectList of students. Its single object, when present, is the student
     * shown first.
     */
    public static final String SelectedStudentsKey = "SelectedStudents";
    /**
     * Argument key that switches to group mode: one skill selection is shared by every selected
     * student, and the screen shows an avatar strip instead of per-student navigation.
     */
    public static final String BunchSkillsKey = "BunchSkills";
    public static final String ViewOnly = "ViewOnly";
    public static final String ClassInfoKey = "ClassInfo";

    private TextView lblSkills, txtSkillsCount, txtNoSkill;
    private RecyclerView lstSkills;
    private IClassInfo classInfo;
    /**
     * Set by any skill toggle and cleared only by the discard path. While set, leaving through
     * back or home asks whether to save first.
     */
    private boolean isStudentSkillSetChanged;
    private LinearLayout lstAvatar;
    private View scrollview;
    private SimpleNavigationView<IAttendeeUIViewModel> simpleNavigationView;
    private IAttendeeUIViewModel currentStudent;
    private List<IAttendeeUIViewModel> studentList;
    private SkillsAdapter adapter;
    private boolean isBunchSkillsSet;
    /**
     * Attendee to selected skill ids. Per-student mode seeds it in readArguments and updates it on
     * each navigation step; group mode fills it only when assigning.
     */
    private Map<Attendee, List<Integer>> assignedSkills;
    private boolean isViewOnly;
    private boolean isAttendanceHistory;
    /**
     * Static, so it is shared by every instance of this fragment and is also read by the nested
     * adapter when it binds rows.
     */
    private static boolean hasNetwork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes an initial reading of connectivity; later changes come through onEvent.
        hasNetwork = ConnectionManager.hasUsableNetworkConnection(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_attendance_skills_fm, container, false);
        lblSkills = (TextView) view.findViewById(R.id.lblSkills);
        txtSkillsCount = (TextView) view.findViewById(R.id.txtSkillsCount);
        txtNoSkill = (TextView) view.findViewById(R.id.txtNoSkill);
        lstSkills = (RecyclerView) view.findViewById(R.id.lstSkills);
        lstSkills.setHasFixedSize(true);
        lstSkills.setLayoutManager(new LinearLayoutManager(getContext()));

        // Per-student navigator. The student is switched in two steps: onPrepareToNavigate stores
        // the outgoing student's selection, then onNavigateTo swaps currentStudent and reloads the
        // list for the new one.
        simpleNavigationView = new SimpleNavigationView<IAttendeeUIViewModel>(this.getContext()) {
            private TextView txtName;
            private View headerView;
            private ImageGroupView avatar;

            @Override
            protected void onNavigateTo(int index, IAttendeeUIViewModel currentItem) {
                currentStudent = currentItem;
                displaySkillSet();
            }

            @Override
            protected void onPrepareToNavigate(int index, final IAttendeeUIViewModel currentItem, final Runnable navigateToAction) {
                // Must run before the navigate action, while currentStudent still points at the
                // outgoing student, or that student's edits would be stored under the wrong key or
                // lost.
                saveAssignedSkills();
                navigateToAction.run();
            }

            @Override
            protected void showHeaderContentView(IAttendeeUIViewModel currentItem, LinearLayout parentView) {
                ViewGroup middleView = (ViewGroup) parentView.findViewById(R.id.middleContentView);
                // Inflates the header once and reuses it on later navigations; only the name and
                // avatar are refreshed per student.
                if (headerView == null && middleView != null) {
                    middleView.removeAllViews();
                    headerView = View.inflate(getContext(), R.layout.class_attendance_skills_header_view, null);
                    txtName = (TextView) headerView.findViewById(R.id.txtName);
                    avatar = (ImageGroupView) headerView.findViewById(R.id.avatar);
                    middleView.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                txtName.setText(currentItem.getFullName());
                Member member = CacheDataManager.getMemberById(currentItem.getMemberId(), true);
                // Students without a cached member keep the name but leave the previous avatar
                // unchanged.
                if (member == null) return;
                int size = avatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
                String imgUrl = Member.getImageUrl(member.getId(), size);
                avatar.setUrl(imgUrl, R.color.gray);
            }
        };
        ViewGroup headerLayout = (ViewGroup) view.findViewById(R.id.header_navigation);
        if (headerLayout != null) {
            headerLayout.addView(simpleNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        lstAvatar = (LinearLayout) view.findViewById(R.id.lstAvatar);
        lstAvatar.setMinimumWidth(UIHelper.getScreenWidth(getContext()));
        scrollview = view.findViewById(R.id.scrollview);
        // Reads isBunchSkillsSet, so the arguments must already have been read when the view is
        // created. Group mode shows the avatar strip; per-student mode shows the navigator.
        scrollview.setVisibility(isBunchSkillsSet ? View.VISIBLE : View.GONE);
        headerLayout.setVisibility(isBunchSkillsSet ? View.GONE : View.VISIBLE);
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
        // Registration here is paired with unregister in onDestroy, not onDestroyView; a second
        // onCreateView on the same instance keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreateView, so events keep arriving between view
        // recreations for as long as the fragment lives.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();           // Always call the superclass first
        // Group mode rebuilds the avatar strip from scratch on every start, so repeated starts do
        // not duplicate the entries.
        if (isBunchSkillsSet) {
            lstAvatar.removeAllViews();
            for (int i = 0; i < studentList.size(); i++) {
                Member member = studentList.get(i).getMember();
                View itemView = View.inflate(getContext(), R.layout.class_attendance_skills_header_view, null);

                TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
                ImageGroupView avatar = (ImageGroupView) itemView.findViewById(R.id.avatar);
                // Shortens the last name to its first letter, for example "Ann" and "smith" become
                // "Ann S."; an empty last name leaves "Ann " with a trailing space.
                String lastName = TextUtils.isEmpty(member.getLastName()) ? "" : member.getLastName().substring(0, 1).toUpperCase() + ".";
                txtName.setText(String.format("%s %s", member.getFirstName(), lastName));

                int size = avatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
                String imgUrl = Member.getImageUrl(member.getId(), size);
                avatar.setUrl(imgUrl, R.color.gray);
                lstAvatar.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            displaySkillSet();
        } else {
            if (simpleNavigationView == null || studentList == null) return;
            // Falls back to the first student when the arguments named none.
            if (currentStudent == null) currentStudent = studentList.get(0);
            // Items are replaced only when the navigator is empty or its size differs from the
            // list, so an ordinary restart keeps the existing items and just navigates back to the
            // current student.
            if (!CollectionUtils.isEmpty(studentList) && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) ||
                    studentList.size() != simpleNavigationView.getItems().size())) {
                simpleNavigationView.setItems(studentList);
            }
            simpleNavigationView.navigateTo(currentStudent);
        }

    }

    @Override
    public void onStop() {
        super.onStop();  // Always call the superclass method first
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.assign_skills_menu, menu);
        // The assign action is hidden in view-only mode, so nothing can be posted from that
        // screen.
        menu.findItem(R.id.action_menu_assign).setVisible(!isViewOnly);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With unsaved toggles the home press is consumed and a confirm dialog is shown.
            // Without them the fragment dismisses, and because the home id is not the assign id,
            // the press then still reaches super.
            if (isStudentSkillSetChanged) {
                confirmSaveBeforeQuit();
                return true;
            } else {
                dismiss();
            }
        }
        if (item.getItemId() == R.id.action_menu_assign) {
            assignedSkills();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void readArguments() {
        // A fresh map for each argument read, so selections never carry over between uses of the
        // fragment.
        assignedSkills = new HashMap<Attendee, List<Integer>>();
        Bundle bundle = getArguments();
        isAttendanceHistory = bundle.getBoolean("AttendanceHistoryView", false);
        isBunchSkillsSet = getArguments().getBoolean(BunchSkillsKey, false);
        isViewOnly = getArguments().getBoolean(ViewOnly, false);
        setTitle(isViewOnly ? "Attendance Skills" : "Assign Skills");
        classInfo = (IClassInfo) getArguments().getSerializable(ClassInfoKey);
        // Unchecked cast: the bundle must hold a UIObjectList of IAttendeeUIViewModel under this
        // key.
        UIObjectList<IAttendeeUIViewModel> UIList = (UIObjectList<IAttendeeUIViewModel>) getArguments().getSerializable(SelectedStudentsKey);
        if (UIList.getObject() != null)
            currentStudent = UIList.getObject();
        // Copied so the fragment's list does not share storage with the list inside the argument.
        studentList = new ArrayList<>(UIList.getObjects());
        if (!isBunchSkillsSet) {
            for (int i = 0; i < studentList.size(); i++) {
                // Every student model is cast to Attendee, so in this mode the list must hold only
                // Attendee instances. Each one starts with its already passed skills.
                Attendee attendee = (Attendee) studentList.get(i);
                assignedSkills.put(attendee, attendee.getPassedSkills());
            }
        }
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Both branches update the shared flag, then rebind all rows so the per-row record icons
        // follow the connection, and refresh the header record label.
        if (event.isMe("INTERNET_DISCONNECTED")) {
            hasNetwork = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                setTextSkill();
            }
        } else if (event.isMe("INTERNET_RECONNECTED")) {
            hasNetwork = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                setTextSkill();
            }

        }
    }


    private List<Skill> getSkillList() {
        return classInfo.getSkills();
    }

    private void setSkillsCount() {
        // For example 3 selected out of 10 skills gives "SKILLS 3 of 10". The fixed offsets assume
        // the "SKILLS " prefix (0 to 6, with the count starting at 7).
        String text = String.format("SKILLS %d of %d", adapter.getSelectedSkillList().size(), getSkillList().size());
        SpannableString spaText = new SpannableString(text);
        // The first "of" is the separator, because neither "SKILLS" nor the digits contain it; in
        // the example it sits at index 9.
        int indexOf = text.indexOf("of");
        // Shrinks "SKILLS" (0 to 6) and "of" (9 to 11), and bolds "3 " (7 to 9) and " 10" (11 to
        // end).
        spaText.setSpan(new RelativeSizeSpan(0.8f), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spaText.setSpan(new RelativeSizeSpan(0.8f), indexOf, indexOf + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spaText.setSpan(new StyleSpan(Typeface.BOLD), indexOf + 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spaText.setSpan(new StyleSpan(Typeface.BOLD), 7, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lblSkills.setText(spaText, TextView.BufferType.SPANNABLE);
        setTextSkill();
    }

    private void setTextSkill() {
        // Hidden in view-only mode or when offline. Otherwise "RECORD VIDEO" is shown, unless the
        // team video feature is off, in which case the final call hides it again.
        if (isViewOnly || !hasNetwork) {
            txtSkillsCount.setVisibility(View.GONE);
            return;
        }
        txtSkillsCount.setText("RECORD VIDEO");
        txtSkillsCount.setVisibility(View.VISIBLE);
        UIHelper.setGoneView(txtSkillsCount, !TeamFeaturesManager.isVideoEnabled());
    }

    private void displaySkillSet() {
        // The adapter is created once with a listener that marks changes and refreshes the count.
        // Later calls clear its selection first, so group mode always starts each display with
        // nothing selected.
        if (adapter == null) {
            adapter = new SkillsAdapter(getContext(), getSkillList(), isViewOnly, isAttendanceHistory, new SkillsAdapter.SkillsAdapterListener() {
                @Override
                public void onSkillCheckChanged(Skill skill) {
                    isStudentSkillSetChanged = true;
                    setSkillsCount();
                }

                @Override
                public void onCameraClicked(Skill skill) {
                    openAttendeeCamera(skill);
                }
            });
        } else {
            adapter.setSelectedSkillList(new ArrayList<Integer>());
        }
        if (!isBunchSkillsSet)
            adapter.setSelectedSkillList(assignedSkills.get(currentStudent));
        // The item count is the number of the class's skills, so a class without skills shows the
        // "no skill" text instead of an empty list.
        if (adapter.getItemCount() == 0) {
            lstSkills.setVisibility(View.GONE);
            txtNoSkill.setVisibility(View.VISIBLE);
        } else {
            lstSkills.setAdapter(adapter);
            lstSkills.setVisibility(View.VISIBLE);
            txtNoSkill.setVisibility(View.GONE);
        }
        setSkillsCount();
    }

    private void openAttendeeCamera(Skill skill) {
        // Group mode records for every selected student; otherwise the array holds only the
        // current student's member id.
        int[] mutilAthlete = new int[isBunchSkillsSet ? studentList.size() : 1];
        if (isBunchSkillsSet) {
            for (int i = 0; i < studentList.size(); i++) {
                mutilAthlete[i] = studentList.get(i).getMemberId();
            }
        } else {
            mutilAthlete[0] = currentStudent.getMemberId();
        }
        // Stays -1 when no visibility option's name, compared in lower case, contains "swimmer" or
        // "member". Otherwise it is the id of the first option that matches.
        int athleteAttributeId = -1;
        for (BaseOption option : LocalDataManager.getInstance().getSelectOptions().getVisibility()) {
            if (option.getName().toLowerCase().contains("swimmer") || option.getName().toLowerCase().contains("member")) {
                athleteAttributeId = option.getId();
                break;
            }
        }
        VideoProducerFragment.startRecordVideoIntent(getContext(), VideoType.General, mutilAthlete, athleteAttributeId);
    }

    private void saveAssignedSkills() {
        if (currentStudent != null) {
            // getSelectedSkillList returns a new list on each call, so the stored value is a
            // snapshot that later toggles do not affect.
            assignedSkills.put((Attendee) currentStudent, adapter.getSelectedSkillList());
        }
    }

    private void assignedSkills() {
        // Logs the assign action to analytics together with the current account's member count.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance", "assign_skill", "", CacheDataManager.getCurrentAccountMemberCount());
        if (isBunchSkillsSet) {
            // Each attendee gets its own list from a separate getSelectedSkillList call, so the
            // map entries never share one list.
            for (int i = 0; i < studentList.size(); i++) {
                Attendee attendee = (Attendee) studentList.get(i);
                assignedSkills.put(attendee, adapter.getSelectedSkillList());
            }
        } else {
            // The current student is saved here because its latest edits have not yet been stored
            // by a navigation step.
            if (currentStudent != null)
                assignedSkills.put((Attendee) currentStudent, adapter.getSelectedSkillList());
        }
        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_SKILLS_ASSIGNED");
        event.setExtraData(assignedSkills);
        EventBus.getDefault().post(event);
        // Listeners receive the same map instance that this fragment keeps.
        dismiss();
    }

    @Override
    public boolean handleBackPressed() {
        // Consumes the back press while edits are unsaved, so the fragment stays open until the
        // dialog is answered.
        if (isStudentSkillSetChanged) {
            confirmSaveBeforeQuit();
            return true;
        }
        return super.handleBackPressed();
    }

    private void confirmSaveBeforeQuit() {
        // Saving is the same as pressing the assign action: it posts the map and dismisses.
        Runnable saveAction = new Runnable() {
            @Override
            public void run() {
                assignedSkills();
            }
        };

        Runnable cancelAction = new Runnable() {
            @Override
            public void run() {
                // Discarding returns the map to its starting state: empty in group mode, or each
                // attendee's passed skills in per-student mode. The change flag is then cleared
                // and the fragment closes without posting.
                if (isBunchSkillsSet) {
                    assignedSkills.clear();
                } else {
                    for (int i = 0; i < studentList.size(); i++) {
                        Attendee attendee = (Attendee) studentList.get(i);
                        assignedSkills.put(attendee, attendee.getPassedSkills());
                    }
                }
                displaySkillSet();
                isStudentSkillSetChanged = false;
                dismiss();
            }
        };
        GuiUtil.askAndExecute(getContext(), UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_assigned_skills),
                getResources().getString(R.string.label_save), getResources().getString(R.string.label_cancel), getResources().getString(R.string.label_discard), saveAction, null, cancelAction, null, null, null, "Assign Skills?");
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }


    /**
     * Lists the class's skills. It holds the selected ids as decimal strings, and converts them to
     * and from Integer at the getter and setter.
     */
    static class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.SkillViewHolder> {
        private SkillsAdapterListener listener;
        private List<Skill> skillList;
        private Context context;
        private List<String> selectedSkillList;
        private boolean isViewOnly;
        private boolean isAttendanceHistory;

        public interface SkillsAdapterListener {
            void onSkillCheckChanged(Skill skill);

            void onCameraClicked(Skill skill);
        }

        public SkillsAdapter(final Context context, final List<Skill> skillList, boolean isViewOnly, boolean isAttendanceHistory, SkillsAdapterListener listener) {
            // Copies the skill list, so changes the caller later makes to its list do not shift
            // the positions used when binding.
            this.skillList = new ArrayList<>(skillList);
            this.selectedSkillList = new ArrayList<>();
            this.listener = listener;
            this.context = context;
            this.isViewOnly = isViewOnly;
            this.isAttendanceHistory = isAttendanceHistory;
        }

        @Override
        public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pick_skill_item, parent, false);
            return new SkillViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final SkillViewHolder holder, final int position) {
            final Skill skill = skillList.get(position);
            holder.txtSkillName.setText(skill.getName());
            // A row is active when its skill id, as a string, is in the selection; for example
            // skill 42 matches the entry "42".
            boolean active = selectedSkillList.contains(String.valueOf(skill.getId()));
            holder.setMode(isViewOnly);
            holder.onDidSelectSkill(active);
            // Listeners are set again on every bind so a recycled holder acts on the skill now
            // bound to it. A toggle updates only this holder instead of notifying the whole
            // adapter.
            holder.itemView.setOnClickListener(view -> {
                if (isViewOnly) return;
                doSelectSkill(skill);
                boolean _active = selectedSkillList.contains(String.valueOf(skill.getId()));
                holder.onDidSelectSkill(_active);
            });
            holder.icnRecord.setOnClickListener(view -> listener.onCameraClicked(skill));
            // The record icon shows only when team video is enabled, the screen is not an
            // attendance-history view, and the shared network flag is on.
            boolean isHidden = !(TeamFeaturesManager.isVideoEnabled() && !isAttendanceHistory && hasNetwork);
            holder.icnRecord.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return skillList.size();
        }

        /**
         * Parses each stored string back to an Integer and returns a new list on every call.
         */
        public List<Integer> getSelectedSkillList() {
            List<Integer> result = new ArrayList<>();
            for (String s : selectedSkillList) {
                result.add(Integer.parseInt(s));
            }
            return result;
        }

        /**
         * Replaces the selection with a new list instead of filling the old one, so earlier
         * results of getSelectedSkillList are not changed.
         */
        public void setSelectedSkillList(List<Integer> selectedSkillIds) {
            selectedSkillList = new ArrayList<>();
            for (Integer g : selectedSkillIds) {
                selectedSkillList.add(String.valueOf(g));
            }
        }

        class SkillViewHolder extends RecyclerView.ViewHolder {
            TextView txtSkillName;
            ImageView imgStatus, icnRecord;
            CheckBox checkbox;
            private boolean _readonly;

            public SkillViewHolder(View itemView) {
                super(itemView);
                txtSkillName = (TextView) itemView.findViewById(R.id.txtSkillName);
                imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);
                icnRecord = (ImageView) itemView.findViewById(R.id.icnRecord);
                checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);

            }

            /**
             * The mode is stored so that onDidSelectSkill can tell whether the status image,
             * rather than the checkbox, should show the selection.
             */
            protected void setMode(boolean readOnly) {
                _readonly = readOnly;
                UIHelper.setGoneView(checkbox, readOnly);
                UIHelper.setHiddenView(imgStatus, !readOnly, View.INVISIBLE);
            }

            protected void onDidSelectSkill(boolean selected) {
                // The checkbox and the background always follow the selection; the status image
                // changes only in read-only mode.
                itemView.setBackgroundResource(selected ? R.color.selected_item_color : android.R.color.transparent);
                checkbox.setChecked(selected);
                if (_readonly)
                    UIHelper.setHiddenView(imgStatus, !selected, View.INVISIBLE);
            }
        }

        /**
         * Toggles a skill: the id is removed if present, otherwise added. Because of this,
         * toggling alone never adds a duplicate. The listener is then told, which updates the
         * count and marks unsaved changes.
         */
        private void doSelectSkill(Skill skill) {
            int skillId = skill.getId();
            if (selectedSkillList.contains(String.valueOf(skillId))) {
                selectedSkillList.remove(String.valueOf(skillId));
            } else {
                selectedSkillList.add(String.valueOf(skillId));
            }
            if (listener != null) {
                listener.onSkillCheckChanged(skill);
            }
        }

    }
}
