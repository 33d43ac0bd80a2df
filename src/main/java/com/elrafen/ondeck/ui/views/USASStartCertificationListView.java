/*
 * Shows a set of members grouped into alphabetical sections and lets the user record start
 * certifications: a five-step forward start, or two backstroke starts (no-ledge first, then
 * ledge). showData stores a copy of the members and the start type, then displayMembers builds the
 * sections on a background thread and hands them to the base list. Step taps, date picks and
 * confirmed deletes all end in updateCertificationDate. That method changes the member in place
 * and sends it to the server, then either copies the saved values into cached members or restores
 * the old ones. The selected start type decides both the row layout and which binder fills it, so
 * it must be set before rows are drawn.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.practice.MultipleDateSelectionEditor;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.USASRunCertificationsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Sectioned list of members whose rows edit start certifications; the host's listener must
 * implement USASStartCertificationListViewListener because getListener casts to it.
 */
public class USASStartCertificationListView extends BaseSectionListView<Member> {
    /**
     * Shallow copy of the list given to showData. It stays null until showData runs, so showData
     * must come before refreshData or any section build.
     */
    private List<Member> members;
    /**
     * Read by inflateItemView and initItemView to choose between forward rows and backstroke rows;
     * defaults to forward.
     */
    private USASRunCertificationsFragment.START_TYPE selectedStartType = USASRunCertificationsFragment.START_TYPE.FORWARD;
    public USASStartCertificationListView(Context context) {
        super(context);
    }

    public USASStartCertificationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this view is passed as the root, the layout is attached to it, and the returned
        // view is this view itself.
        final View mainView=layoutInflater.inflate(R.layout.usas_run_certification_listview, this);
        initUIControls(mainView);
        viewName=USASStartCertificationListView.class.getSimpleName();
        return mainView;
    }

    public void showData(USASRunCertificationsFragment.START_TYPE startType,
                         List<Member> selectedMembers) {
        this.selectedStartType = startType;
        // Copying keeps later changes to the caller's list out of this view. The member objects
        // are shared, so edits made to a row's member are seen by both lists.
        this.members = new ArrayList<>(selectedMembers);
        displayMembers();
    }

    @Override
    protected View inflateHeaderView() {
        // With no parent given, the header keeps no layout params from a root until the list adds
        // it.
        return LayoutInflater.from(getContext()).inflate(R.layout.usas_run_certification_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, SectionListView.Section<Member> section, int position) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);

        txtTitle.setText(section.getTitle());

        // The header shows the section title and how many members it holds.
        if(section.getItems().size() > 0) {
            txtCount.setText(String.valueOf(section.getItems().size()));
        }
        else {
            txtCount.setText("0");
        }
    }

    @Override
    protected View inflateItemView() {
        // The row layout depends on the start type; the forward layout must contain the step row
        // and the date row, and the backstroke layout must contain the two backstroke views.
        return LayoutInflater.from(getContext()).inflate(selectedStartType == USASRunCertificationsFragment.START_TYPE.FORWARD ? R.layout.usas_run_forward_certification_swimmer_item : R.layout.usas_run_backward_certification_swimmer_item, null, false);
    }

    @Override
    protected void initItemView(View view, SectionListView.Section<Member> section, int position, Member data, int idx) {
        TextView txtName = view.findViewById(R.id.txtName);
        TextView txtAge = view.findViewById(R.id.txtAge);
        TextView txtGender = view.findViewById(R.id.txtGender);
        ImageGroupView imgAvatar = view.findViewById(R.id.swimmerAvatar);

        txtName.setText(data.getFullNameInList());

        //load avatar
        imgAvatar.setUrl(data.getImageUrl(), R.color.gray);

        // The sex code id is resolved through the cached select options; if no option matches,
        // "n/a" is shown.
        SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(data.getSexCode());
        txtGender.setText(sexCode == null ? "n/a" : sexCode.getLabel());

        txtAge.setText(String.valueOf(data.getAge()));

        // The USAS icon appears only for members whose running certification is finished.
        view.findViewById(R.id.icnUSAS).setVisibility(data.isFinishRunningCertification() ? View.VISIBLE : View.GONE);

        if(selectedStartType == USASRunCertificationsFragment.START_TYPE.FORWARD) {
            initForwardItemView(view, section, position, data, idx);
        }
        else {
            initBackStrokeItemView(view, section, position, data, idx);
        }
    }

    protected void initForwardItemView(View view, SectionListView.Section<Member> section, int position, Member data, int idx) {
        ViewGroup ltSteps = view.findViewById(R.id.ltSteps);
        ViewGroup ltCertDate = view.findViewById(R.id.ltCertDate);

        // A finished forward certification shows its date, where tapping edits and the delete icon
        // clears it; otherwise the step row is shown so progress can be tapped.
        if(data.isFinishRunningForwardCertification()) {
            ltCertDate.setVisibility(View.VISIBLE);
            ltSteps.setVisibility(View.GONE);

            TextView txtCertDate = view.findViewById(R.id.txtCompletedDate);
            txtCertDate.setText(UIHelper.formatCertificationDate(data.getForwardStartCertDate()));
            txtCertDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickCertificationDate(data, data.getForwardStartCertDate(), Member.CERT_TYPE.FORWARD);
                }
            });

            view.findViewById(R.id.icDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCertificationDelete(data, data.getForwardStartCertDate(), Member.CERT_TYPE.FORWARD);
                }
            });
        }
        else {
            ltCertDate.setVisibility(View.GONE);
            ltSteps.setVisibility(View.VISIBLE);

            // Steps are numbered from 1 while children are indexed from 0. For example, with
            // completed step 2: step 1 gets setCheck(true), step 2 gets setCheck(false), step 3
            // gets setStep(3, true) as the next one, and step 4 gets setStep(4, false).
            for (int stepIndex = 1; stepIndex <= ltSteps.getChildCount(); stepIndex++){
                USASCertificationStepView stepView = (USASCertificationStepView) ltSteps.getChildAt(stepIndex - 1);

                if(data.getForwardStartCompletedStep() >= stepIndex) {
                    stepView.setCheck(data.getForwardStartCompletedStep() > stepIndex);
                }
                else {
                    stepView.setStep(stepIndex, data.getForwardStartCompletedStep() == stepIndex - 1);
                }

                final int currentStep = stepIndex;
                stepView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the last completed step (undo) or the next one (advance) can be toggled
                        if(currentStep >= data.getForwardStartCompletedStep() && currentStep <= data.getForwardStartCompletedStep() + 1) {
                            // Tapping the completed step undoes it, and tapping the next one
                            // advances it. For example, with completed step 2, tapping step 2
                            // gives 1 and tapping step 3 gives 3. The result is clamped to 0..5.
                            int step = data.getForwardStartCompletedStep() == currentStep ? data.getForwardStartCompletedStep() - 1 : data.getForwardStartCompletedStep() + 1;
                            if(step < 0) step = 0;
                            else if (step > 5) step = 5;
                            // Today's date is passed along, but it is recorded only when the step
                            // reaches 5, which marks the certification complete.
                            updateCertificationDate(data, step, Calendar.getInstance().getTime(), Member.CERT_TYPE.FORWARD);
                        }
                    }
                });
            }
        }
    }

    protected void initBackStrokeItemView(View view, SectionListView.Section<Member> section, int position, Member data, int idx) {
        // The no-ledge view has no precondition; it can always record, pick or delete its date.
        final USASCertificationBackStrokeView noLedgeView = view.findViewById(R.id.noLedgeView);
        noLedgeView.setListener(new USASCertificationBackStrokeView.USASCertificationBackStrokeViewListener() {
            @Override
            public void onDeleteClicked() {
                onCertificationDelete(data, data.getBackwardStartNoLedgeCertDate(), Member.CERT_TYPE.NOLEDGE_BACKSTROKE);
            }

            @Override
            public void onNewCertificationClicked() {
                // A new no-ledge certification is dated today.
                updateCertificationDate(data, Calendar.getInstance().getTime(), Member.CERT_TYPE.NOLEDGE_BACKSTROKE);
            }

            @Override
            public void onDateClicked() {
                pickCertificationDate(data, data.getBackwardStartNoLedgeCertDate(), Member.CERT_TYPE.NOLEDGE_BACKSTROKE);
            }
        });

        noLedgeView.setDate(UIHelper.formatCertificationDate(data.getBackwardStartNoLedgeCertDate()));

        final USASCertificationBackStrokeView ledgeView = view.findViewById(R.id.ledgeView);
        ledgeView.setListener(new USASCertificationBackStrokeView.USASCertificationBackStrokeViewListener() {
            @Override
            public void onDeleteClicked() {
                onCertificationDelete(data, data.getBackwardStartCertDate(), Member.CERT_TYPE.LEDGE_BACKSTROKE);
            }

            @Override
            public void onNewCertificationClicked() {
                // A ledge certification can only be recorded after a no-ledge date exists;
                // otherwise the tap is ignored.
                if(TextUtils.isEmpty(data.getBackwardStartNoLedgeCertDate())) {
                    return;
                }
                updateCertificationDate(data, Calendar.getInstance().getTime(), Member.CERT_TYPE.LEDGE_BACKSTROKE);
            }

            @Override
            public void onDateClicked() {
                pickCertificationDate(data, data.getBackwardStartCertDate(), Member.CERT_TYPE.LEDGE_BACKSTROKE);
            }
        });

        ledgeView.setDate(UIHelper.formatCertificationDate(data.getBackwardStartCertDate()));
        // Picking a ledge date is enabled only when the no-ledge date is set, matching the rule
        // above.
        ledgeView.setPickDateEnabled(!TextUtils.isEmpty(data.getBackwardStartNoLedgeCertDate()));
    }

    @Override
    protected void onItemClicked(int position, Member data) {

    }

    @Override
    protected boolean dataEquals(Member data1, Member data2) {
        // Two rows hold the same member when their ids match.
        return data1.getId() == data2.getId();
    }

    @Override
    protected void initEmptyView(View view, SectionListView.Section section) {
        // Text settings apply only when the base list supplies a TextView as the empty view.
        if(!(view instanceof TextView)) {
            return;
        }

        TextView emptyView = (TextView) view;
        emptyView.setText("No swimmer found!");
        emptyView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        emptyView.setMinLines(1);
        emptyView.setMaxLines(2);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The empty message is given a height of 100 dp, converted to pixels.
        emptyView.setHeight((int) UIHelper.dpToPixel(100));
        emptyView.setTextSize(18.0F);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    public void setTitle(String btnLeftTitle) {

    }

    @Override
    public void show() {

    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void onRefresh() {
        // A pull-to-refresh is handed to the listener, which is expected to reload and call
        // showData or refreshData.
        getListener().onRefreshStarted();
    }

    @Override
    protected void onSetSections(List<Section<Member>> sections) {
        super.onSetSections(sections);
    }

    @Override
    protected void persistSavedView() {
        // The saved view is kept in a static field of the fragment, so it outlives this view
        // instance.
        USASRunCertificationsFragment.persistSavedView = getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int position, Section section) {
        // After the base handling, false is returned for header clicks.
        super.onHeaderClicked(position, section);
        return false;
    }

    protected List<Section<Member>> getSections() {
        // Sections come from the first-letter grouping; only those with at least one member are
        // kept.
        List<Section<Member>> sections = getSectionsAlphabetically(members);
        List<Section<Member>> listSections = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                listSections.add(sections.get(i));
            }
        }

        return listSections;
    }

    @Override
    public USASStartCertificationListViewListener getListener() {
        // The cast fails if the listener set on this view does not implement the interface below.
        return (USASStartCertificationListViewListener) super.getListener();
    }

    public interface USASStartCertificationListViewListener extends BaseView.BaseViewListener {
        void onRefreshStarted();
    }

    private void displayMembers() {
        // The waiting indicator comes from the current activity, and it starts and stops around
        // the section build.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        // The thread pool executor lets this build run alongside other AsyncTasks instead of
        // waiting behind them on the default serial executor.
        new AsyncTask<Void, Void, List<Section<Member>>>() {

            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<Section<Member>> doInBackground(Void... params) {
                // This runs off the UI thread and only reads members; views are touched only in
                // onPostExecute.
                return getSections();
            }

            @Override
            protected void onPostExecute(List<Section<Member>> result) {
                watcher.onTaskEnds();
                // Handing the sections to the base list happens on the UI thread once the build
                // completes.
                setSections(result);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    protected List<Section<Member>> getSectionsAlphabetically(List<Member> sourceMembers) {
        Map<String, List<Member>> groups = new HashMap<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sourceMembers.size(); i++) {
            Member m = sourceMembers.get(i);
            String title = "";

            // The title is the uppercased first character of the trimmed list name when that
            // character is a letter. Empty names, a lone "," and names starting with a digit or
            // symbol go under "#". For example, " smith, ann" gives "S" and "3rd" gives "#".
            if (!TextUtils.isEmpty(m.getFullNameInList().trim()) && !m
                    .getFullNameInList().trim().equalsIgnoreCase(",") && Character
                    .isLetter(m.getFullNameInList().trim().charAt(0))) {
                title = m.getFullNameInList().trim().substring(0, 1).toUpperCase();
            } else {
                title = "#";
            }

            // Titles are kept in order of first appearance and are not sorted. For example,
            // members Zoe, Adam and Zack give sections Z (Zoe, Zack) then A (Adam).
            if (!titles.contains(title)) {
                titles.add(title);
            }

            if (!groups.containsKey(title)) {
                groups.put(title, new ArrayList<Member>());
            }

            // Within a group, members keep their input order.
            groups.get(title).add(m);
        }

        return buildHeaders(titles, groups);
    }

    private List<Section<Member>> buildHeaders(List<String> titles, Map<String, List<Member>> groups) {
        List<Section<Member>> sections = new ArrayList<>();
        int count = titles.size();

        for (int i = 0; i < count; i++) {
            SectionListView.Section<Member> section = new SectionListView.Section<>();
            // Each title has a group because both are added together above; an empty list is used
            // if the lookup ever returns null.
            List<Member> sectionMembers = groups.get(titles.get(i));
            if (sectionMembers == null)
                sectionMembers = new ArrayList<>();
            // Each section gets its own copy of the group list.
            section.setItems(new ArrayList<>(sectionMembers));
            section.setTitle(titles.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            // Section ids start at 1 and follow the title order.
            section.setId(i + 1);
            section.setHidden(true);
            sections.add(section);
        }

        return sections;
    }

    public void refreshData() {
        // The list is cleared first so old rows are not shown while the sections are rebuilt from
        // members.
        sectionListView.reset();
        displayMembers();
    }

    public void setSelectedStartType(USASRunCertificationsFragment.START_TYPE startType) {
        // Only the field changes; rows are redrawn with the new layout after a later call to
        // showData or refreshData.
        this.selectedStartType = startType;
    }

    private void onCertificationDelete(final Member member, final String date, final Member.CERT_TYPE type) {
        // Deleting no-ledge uses the no-ledge message when no ledge date exists, and the
        // delete-all message when one does. Forward and ledge deletes use their own messages.
        String msgFormat = type == Member.CERT_TYPE.NOLEDGE_BACKSTROKE ? UIHelper.getResourceString(StringUtils.isEmpty(member.getBackwardStartCertDate()) ? R.string.message_confirm_delete_no_ledge_backstroke_certification : R.string.message_confirm_delete_all_backstroke_certification) : UIHelper.getResourceString(type == Member.CERT_TYPE.FORWARD ? R.string.message_confirm_delete_forward_certification : R.string.message_confirm_delete_backstroke_certification);
        // The chosen resource string is expected to hold one %s for the member's full name.
        String msg = String.format(msgFormat, member.getFullName());
        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_confirm), msg, UIHelper.getResourceString(getContext(), R.string.label_yes), UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                // A null date clears the certification: it becomes an empty string and, for
                // forward, step 0.
                updateCertificationDate(member, null, type);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void pickCertificationDate(final Member member, final String date, final Member.CERT_TYPE type) {
        // A stored date is parsed as yyyy-MM-dd; with no date stored, the picker starts on today.
        Date certificationDate = TextUtils.isEmpty(date) ? new Date() : Utils.stringToDate(date, new String[]{"yyyy-MM-dd"});
        Date startDate = Utils.stringToDate("01/01/1950");
        ArrayList<Date> selectedDates = new ArrayList<>();
        selectedDates.add(certificationDate);
        // The editor's range runs from 1950 to the current time.
        MultipleDateSelectionEditor dateEditor = new MultipleDateSelectionEditor(startDate, Calendar.getInstance().getTime());
        dateEditor.hideSubTitle();
        dateEditor.setExclusiveMode();
        GuiUtil.show(getContext(), dateEditor, "Certification Date", "Done", "Cancel", null, selectedDates, new IActionListener<ArrayList<Date>>() {
            @Override
            public boolean onAct(int action, ArrayList<Date> data) {
                // -1: the "Done" button
                if (action == DialogInterface.BUTTON_POSITIVE && data.size() > 0) {
                    // Only the first selected date is saved.
                    updateCertificationDate(member, data.get(0), type);
                }
                return false;
            }
        });
    }

    private void updateCertificationDate(Member member, Date certificationDate, Member.CERT_TYPE type) {
        // Step -1 means no step change, so a forward certification takes the date branch: a date
        // completes it at step 5, and null resets it to 0.
        updateCertificationDate(member, -1, certificationDate, type);
    }

    private void updateCertificationDate(final Member member, int step, Date certificationDate, final Member.CERT_TYPE type) {
        // The previous step and all three dates are captured so onError can put the member back if
        // the save fails.
        final int oldStep = member.getForwardStartCompletedStep();
        final String oldForwardDate = member.getForwardStartCertDate();
        final String oldNoLedgeDate = member.getBackwardStartNoLedgeCertDate();
        final String oldLedgeDate = member.getBackwardStartCertDate();
        if(type == Member.CERT_TYPE.FORWARD) {
            // Steps 0 through 4 only move progress and leave the date untouched. Step 5 or -1
            // writes the date and sets the step to match. For example, a delete passes -1 with
            // null, which gives "" and step 0.
            if(step >= 0 && step < 5) {
                member.setForwardStartCompletedStep(step);
            }
            else {
                member.updateCertificationDate(certificationDate == null ? "" : Utils.dateToString(certificationDate, "yyyy-MM-dd"), type);
                if(certificationDate == null) {
                    member.setForwardStartCompletedStep(0);
                }
                else {
                    member.setForwardStartCompletedStep(5);
                }
            }
        }
        else {
            // Backstroke types only change their date; null clears it with an empty string.
            member.updateCertificationDate(certificationDate == null ? "" : Utils.dateToString(certificationDate, "yyyy-MM-dd"), type);
        }

        // The member's fields are changed locally before the request is sent. onError restores
        // the previous values and redraws the list when the save fails.
        List<Member> list = new ArrayList<>();
        // The server call takes a list, so the single edited member is wrapped in one.
        list.add(member);
        UserDataManager.updateUSASMemberCertifications(list, new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Member> response) {
                // After a successful save, the member's certification info is copied into the
                // cached members and into this view's list, then the rows are redrawn.
                updateMemberCertification(member);
                sectionListView.notifyChanged();
                EBMessage message = new EBMessage();
                message.setMessage("ReloadData");
                // A "ReloadData" message is posted on the default EventBus so that subscribers
                // elsewhere can reload.
                EventBus.getDefault().post(message);
            }

            @Override
            public void onError(String error) {
                // Rollback for forward restores both the date and the step. For backstroke types
                // it restores both the no-ledge and ledge dates, whichever one was edited, since a
                // no-ledge delete may also have cleared the ledge date.
                if(type == Member.CERT_TYPE.FORWARD) {
                    member.updateCertificationDate(oldForwardDate == null ? "" : oldForwardDate, Member.CERT_TYPE.FORWARD);
                    member.setForwardStartCompletedStep(oldStep);
                }
                else {
                    member.updateCertificationDate(oldNoLedgeDate == null ? "" : oldNoLedgeDate, Member.CERT_TYPE.NOLEDGE_BACKSTROKE);
                    member.updateCertificationDate(oldLedgeDate == null ? "" : oldLedgeDate, Member.CERT_TYPE.LEDGE_BACKSTROKE);
                }
                sectionListView.notifyChanged();
                // After rolling back, the server's error text is shown in a warning dialog.
                DialogHelper.displayWarningDialog(getContext(), error);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    private void updateMemberCertification(Member member) {
        // The cached member with the same id receives the saved info when it exists.
        Member m = CacheDataManager.getMemberById(member.getId(), true);
        if(m != null) {
            m.updateCertificationInfo(member);
        }

        // The cached USAS member linked to this member id is updated the same way when found.
        USASMember mm = CacheDataManager.getUSASMemberByMemberId(member.getId());
        if(mm != null) {
            mm.updateCertificationInfo(member);
        }

        // The matching entry in this view's list is updated too, when one is found.
        int index = members.indexOf(member);
        if(index >= 0) {
            members.get(index).updateCertificationInfo(member);
        }
    }
}
