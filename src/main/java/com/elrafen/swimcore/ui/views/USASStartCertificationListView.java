/*
 * Shows swimmers in sections keyed by the first letter of their listed name, and lets the user
 * record forward-start step progress or backstroke no-ledge and ledge certification dates for each
 * one. showData stores the start type and a copy of the member list, then displayMembers builds
 * the sections on a background task and hands them to setSections. Row taps change the Member in
 * place and send it through UserDataManager. On success the new values are copied into the cached
 * member, the USAS member and the local list, the rows are redrawn and an EventBus message is
 * posted. On error a snapshot taken before the change is put back. selectedStartType picks both
 * the item layout and the row setup path, so it has to be set before rows are inflated.
 */
package com.elrafen.swimcore.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.practice.MultipleDateSelectionEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.USASRunCertificationsFragment;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * A section list of Member rows with no item-click behaviour of its own. All editing goes through
 * the controls inside each row.
 */
public class USASStartCertificationListView  extends BaseSectionListView<Member> {
    // Properties
    private USASRunCertificationsFragment.START_TYPE selectedStartType = USASRunCertificationsFragment.START_TYPE.FORWARD;
    /**
     * Source list for sectioning and for syncing saved certification values. It is null until
     * showData runs, so getSections must not be reached before that.
     */
    private List<Member> members;

    public USASStartCertificationListView(Context context){
        super(context);
    }

    public USASStartCertificationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Overridden Methods

    @Override
    public void initVariables() {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to this view. The returned view is
        // that root, and initUIControls looks up its children.
        View view = inflater.inflate(R.layout.usas_run_certification_listview, this);
        initUIControls(view);
        viewName = USASStartCertificationListView.class.getSimpleName();
        return view;
    }

    /**
     * Load data for showing on a listview
     */
    public void showData(USASRunCertificationsFragment.START_TYPE selectedStartType, List<Member> members) {
        this.selectedStartType = selectedStartType;
        // Only the list is copied, so later adds or removes by the caller do not change the
        // sections. The Member objects are still shared with the caller.
        this.members = new ArrayList<>(members);
        displayMembers();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.usas_run_certification_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View convertView, SectionListView.Section<Member> header, int current) {
        TextView txtHeaderTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtHeaderCount = (TextView) convertView.findViewById(R.id.txtCount);

        txtHeaderTitle.setText(header.getTitle());

        // Both branches show the section's item count. Sections with no items are already dropped
        // by getSections.
        if (header.getItems().size() > 0) {
            txtHeaderCount.setText(String.valueOf(header.getItems().size()));
        } else {
            txtHeaderCount.setText("0");
        }
    }

    @Override
    protected View inflateItemView() {
        // The layout chosen here must match the branch in initItemView. The forward rows look up
        // ltSteps and ltCertDate, and the backstroke rows look up noLedgeView and ledgeView.
        return LayoutInflater.from(getContext()).inflate(selectedStartType == USASRunCertificationsFragment.START_TYPE.FORWARD ? R.layout.usas_run_forward_certification_swimmer_item : R.layout.usas_run_backward_certification_swimmer_item, null, false);
    }

    @Override
    protected void initItemView(View convertView, SectionListView.Section<Member> header, int current, final Member data, int position) {
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        TextView txtAge = (TextView) convertView.findViewById(R.id.txtAge);
        TextView txtGender = (TextView) convertView.findViewById(R.id.txtGender);

        ImageGroupView imgAvatar = ((ImageGroupView) convertView.findViewById(R.id.swimmerAvatar));

        txtName.setText(data.getFullNameInList());
        imgAvatar.setUrl(data.getImageUrl(), R.color.gray);
        txtGender.setText(data.getGenderObject().toString());
        txtAge.setText(String.valueOf(data.getAge()));

        View icnUSAS = convertView.findViewById(R.id.icnUSAS);
        // The USAS icon follows the member's overall certification flag, whichever start type is
        // shown.
        icnUSAS.setVisibility(data.isFinishRunningCertification() ? View.VISIBLE : View.GONE);

        if (selectedStartType == USASRunCertificationsFragment.START_TYPE.FORWARD) {
            initForwardItemView(convertView, header, current, data, position);
        } else {
            initBackStrokeItemView(convertView, header, current, data, position);
        }
    }

    protected void initForwardItemView(View convertView, SectionListView.Section<Member> header, int current, final Member data, int position) {
        ViewGroup ltSteps = (ViewGroup) convertView.findViewById(R.id.ltSteps);
        ViewGroup ltCertDate = (ViewGroup) convertView.findViewById(R.id.ltCertDate);

        // A finished forward certification shows its date with edit and delete actions. Otherwise
        // the step indicators are shown so progress can be recorded.
        if (data.isFinishRunningForwardCertification()) {
            ltCertDate.setVisibility(View.VISIBLE);
            ltSteps.setVisibility(View.GONE);

            TextView txtCompletedDate = (TextView) convertView.findViewById(R.id.txtCompletedDate);
            txtCompletedDate.setText(UIHelper.formatCertificationDate(data.getForwardStartCertDate()));
            txtCompletedDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickCertificationDate(data, data.getForwardStartCertDate(), Member.CERT_TYPE.FORWARD);
                }
            });

            View icnDelete = convertView.findViewById(R.id.icDelete);
            icnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCertificationDelete(data, data.getForwardStartCertDate(), Member.CERT_TYPE.FORWARD);
                }
            });
        } else {
            ltCertDate.setVisibility(View.GONE);
            ltSteps.setVisibility(View.VISIBLE);

            // Steps are numbered from 1 and matched by position to the children of ltSteps. Every
            // child is cast to USASCertificationStepView.
            for (int i = 1; i <= ltSteps.getChildCount(); i++) {
                final int currentStep = i;
                USASCertificationStepView stepView = (USASCertificationStepView) ltSteps.getChildAt(i - 1);

                // Trace with completed step c = 2 and five children: step 1 gets setCheck(true),
                // step 2 gets setCheck(false), step 3 gets setStep(3, true) as the next step, and
                // steps 4 and 5 get setStep(i, false).
                if (data.getForwardStartCompletedStep() >= i) {
                    stepView.setCheck(data.getForwardStartCompletedStep() > i);
                } else {
                    stepView.setStep(i, data.getForwardStartCompletedStep() == i - 1);
                }

                stepView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the last completed step (c) or the next one (c + 1) reacts. With c
                        // = 2, tapping step 2 gives 1 (undo), tapping 3 gives 3, and taps on 1, 4
                        // or 5 are ignored.
                        if (currentStep >= data.getForwardStartCompletedStep() && currentStep <= (data.getForwardStartCompletedStep() + 1)) {
                            int nextCount = data.getForwardStartCompletedStep() == currentStep ? data.getForwardStartCompletedStep() - 1 : data.getForwardStartCompletedStep() + 1;

                            if (nextCount < 0) {
                                nextCount = 0;
                            }
                            // The result is clamped to 0..5. A value of 5 skips the step-only
                            // branch in updateCertificationDate, so it records today's date and
                            // marks the forward start finished.
                            if (nextCount > 5) {
                                nextCount = 5;
                            }

                            updateCertificationDate(data, nextCount, Calendar.getInstance().getTime(), Member.CERT_TYPE.FORWARD);
                        }
                    }
                });
            }
        }
    }

    protected void initBackStrokeItemView(View convertView, SectionListView.Section<Member> header, int current, final Member data, int position) {
        // The no-ledge backstroke control. New, date and delete actions all work on the no-ledge
        // date.
        USASCertificationBackStrokeView test = (USASCertificationBackStrokeView) convertView.findViewById(R.id.noLedgeView);
        test.setListener(new USASCertificationBackStrokeView.USASCertificationBackStrokeViewListener() {
            @Override
            public void onNewCertificationClicked() {
                updateCertificationDate(data, Calendar.getInstance().getTime(), Member.CERT_TYPE.NOLEDGE_BACKSTROKE);
            }

            @Override
            public void onDateClicked() {
                pickCertificationDate(data, data.getBackwardStartNoLedgeCertDate(), Member.CERT_TYPE.NOLEDGE_BACKSTROKE);
            }

            @Override
            public void onDeleteClicked() {
                onCertificationDelete(data, data.getBackwardStartNoLedgeCertDate(), Member.CERT_TYPE.NOLEDGE_BACKSTROKE);
            }
        });
        test.setDate(UIHelper.formatCertificationDate(data.getBackwardStartNoLedgeCertDate()));

        test = (USASCertificationBackStrokeView) convertView.findViewById(R.id.ledgeView);
        test.setListener(new USASCertificationBackStrokeView.USASCertificationBackStrokeViewListener() {
            @Override
            public void onNewCertificationClicked() {
                // A ledge certification can't be started until the member has a no-ledge date.
                if (TextUtils.isEmpty(data.getBackwardStartNoLedgeCertDate())) {
                    return;
                }
                updateCertificationDate(data, Calendar.getInstance().getTime(), Member.CERT_TYPE.LEDGE_BACKSTROKE);
            }

            @Override
            public void onDateClicked() {
                pickCertificationDate(data, data.getBackwardStartCertDate(), Member.CERT_TYPE.LEDGE_BACKSTROKE);
            }

            @Override
            public void onDeleteClicked() {
                onCertificationDelete(data, data.getBackwardStartCertDate(), Member.CERT_TYPE.LEDGE_BACKSTROKE);
            }
        });
        test.setDate(UIHelper.formatCertificationDate(data.getBackwardStartCertDate()));
        // Date picking on the ledge control follows the same rule and is off while the no-ledge
        // date is empty.
        test.setPickDateEnabled(!TextUtils.isEmpty(data.getBackwardStartNoLedgeCertDate()));
    }

    @Override
    protected boolean dataEquals(Member data1, Member data2) {
        // Rows count as the same item when their member ids match.
        return data1.getId() == data2.getId();
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section header) {
        // Only a TextView empty view gets the fallback message and styling. Any other view is left
        // as it is.
        if (!(emptyView instanceof TextView)) return;
        TextView textView = (TextView) emptyView;
        textView.setText("No swimmer found!");
        textView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        textView.setMinLines(1);
        textView.setMaxLines(2);
        textView.setGravity(Gravity.CENTER);
        textView.setHeight((int) UIHelper.dpToPixel(100));
        textView.setTextSize(18);
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    protected void onItemClicked(int position, Member data) {

    }

    @Override
    protected void onRefresh() {
        // Refresh is handed to the listener. The registered listener must implement
        // USASStartCertificationListViewListener, or the cast in getListener fails.
        getListener().onRefreshStarted();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<Member>> headers) {
        super.onSetSections(headers);
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void persistSavedView() {
        // The saved view is kept in a static field on the fragment, so it outlives this view
        // instance.
        USASRunCertificationsFragment.persistSavedView = getSavedView();
    }

    public void restoreInstantState() {

    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected boolean onHeaderClicked(int position, SectionListView.Section header) {
        super.onHeaderClicked(position, header);
        // The base handling still runs, but this override always returns false.
        return false;
    }

    // End

    protected List<SectionListView.Section<Member>> getSections() {
        // Runs on the background thread started by displayMembers. It reads members, which
        // showData must have set first.
        List<SectionListView.Section<Member>> headers = getSectionsAlphabetically(members);

        // Keep only non-empty headers
        List<SectionListView.Section<Member>> nonEmptyHeaders = new ArrayList<>();
        for (int index = 0; index < headers.size(); index++) {
            if (headers.get(index).getItems().size() > 0) {
                nonEmptyHeaders.add(headers.get(index));
            }
        }

        return nonEmptyHeaders;
    }

    @Override
    public USASStartCertificationListViewListener getListener() {
        return (USASStartCertificationListViewListener) super.getListener();
    }

    private void displayMembers(){
        // The progress watcher comes from the app's current activity. It is started in
        // onPreExecute and stopped in onPostExecute, so the loading indicator covers the section
        // build.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        new JavaAsyncTask<Void, Void, List<SectionListView.Section<Member>>>() {

            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<Member>> doInBackground(Void... voids) {
                return getSections();
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<Member>> sections) {

                watcher.onTaskEnds();

                // Runs after the background build, where the task hands back its result. The
                // result replaces the list's sections.
                setSections(sections);
            }
        }.execute();
    }

    /**
     * Build headers and their items, base on first character of fullname.
     */
    protected List<SectionListView.Section<Member>> getSectionsAlphabetically(List<Member> list) {
        Map<String, List<Member>> map = new HashMap<String, List<Member>>();
        String headerKey;
        List<String> headers = new ArrayList<String>();

        //start analyzing
        for (Member member : list) {
            // Names that are blank, exactly ",", or do not start with a letter go under "#". Any
            // other name uses its first character in upper case, so "smith, ann" goes under "S"
            // and "3rd lane" goes under "#".
            if (TextUtils.isEmpty(member.getFullNameInList().trim())
                    || member.getFullNameInList().trim().equalsIgnoreCase(",")
                    || (!Character.isLetter(member.getFullNameInList().trim().charAt(0)))) {
                headerKey = "#";
            } else {
                headerKey = (member.getFullNameInList().trim().substring(0, 1)).toUpperCase();
            }
            // headers keeps keys in first-seen order, so sections follow the order of the member
            // list, not alphabetical order.
            if (!headers.contains(headerKey)) //header not created yet
            {
                headers.add(headerKey);
            }
            if (!map.containsKey(headerKey)) {
                map.put(headerKey, new ArrayList<Member>());
            }
            map.get(headerKey).add(member);
        }
        return buildHeaders(headers, map);
    }

    private List<SectionListView.Section<Member>> buildHeaders(List<String> headers,
                                                              Map<String, List<Member>> map) {
        List<SectionListView.Section<Member>> headersList = new ArrayList<SectionListView.Section<Member>>();

        SectionListView.Section<Member> header;
        List<Member> headerItems;
        for (int i = 0; i < headers.size(); i++) {
            header = new SectionListView.Section<Member>();
            // The null check is a fallback that gives an empty item list when a key has no entry
            // in the map.
            headerItems = map.get(headers.get(i));

            if (headerItems == null) {
                headerItems = new ArrayList<>();
            }

            // Each section gets its own copy of the item list, separate from the map's list.
            header.setItems(new ArrayList<Member>(headerItems));
            header.setTitle(headers.get(i));
            header.setHidden(false);
            header.setOpenned(true);
            // Section ids start at 1 and follow header order.
            header.setId(i + 1);
            header.setHidden(true);

            headersList.add(header);
        }
        return headersList;
    }

    public void refreshData() {
        // The list is reset and rebuilt from the members already stored here. Nothing is fetched
        // again.
        sectionListView.reset();
        displayMembers();
    }

    public void setSelectedStartType(USASRunCertificationsFragment.START_TYPE selectedStartType) {
        // Only the field changes. The rows keep their current layout until the next rebuild, such
        // as refreshData.
        this.selectedStartType = selectedStartType;
    }

    private void onCertificationDelete(final Member member, String date, final Member.CERT_TYPE certType) {
        String msgShow;

        // If a no-ledge date is deleted while a ledge date exists, the prompt uses the "delete all
        // backstroke" message. Otherwise it uses the no-ledge message. The member's full name
        // fills the format argument in every case.
        if(certType == Member.CERT_TYPE.NOLEDGE_BACKSTROKE) {
            msgShow = String.format(StringUtils.isEmpty(member.getBackwardStartCertDate())?
                    UIHelper.getResourceString(R.string.message_confirm_delete_no_ledge_backstroke_certification)
                    : UIHelper.getResourceString(R.string.message_confirm_delete_all_backstroke_certification), member.getFullName());
        } else {
             msgShow = String.format(certType == Member.CERT_TYPE.FORWARD
                    ? UIHelper.getResourceString(R.string.message_confirm_delete_forward_certification)
                    : UIHelper.getResourceString(R.string.message_confirm_delete_backstroke_certification), member.getFullName());
        }

        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_confirm),
                msgShow,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(),R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // Confirming sends a null date. updateCertificationDate stores that as an
                        // empty string, and for forward it also resets the completed step to 0.
                        updateCertificationDate(member, null, certType);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void pickCertificationDate (final Member member, String currentDate, final Member.CERT_TYPE certType) {
        // A stored date is parsed as yyyy-MM-dd, the same pattern updateCertificationDate writes.
        // With no stored date the picker opens on today.
        Date value = TextUtils.isEmpty(currentDate) ? new Date() : Utils.stringToDate(currentDate, new String[]{"yyyy-MM-dd"});
        Date minDate = Utils.stringToDate("01/01/1950");
        ArrayList<Date> executingValue = new ArrayList<>();
        executingValue.add(value);

        // Dates can be picked from 01/01/1950 up to the current moment.
        MultipleDateSelectionEditor dateSelectionEditor = new MultipleDateSelectionEditor(minDate, Calendar.getInstance().getTime());
        dateSelectionEditor.hideSubTitle();
        dateSelectionEditor.setExclusiveMode();
        GuiUtil.show(getContext(), dateSelectionEditor, "Certification Date", "Done", "Cancel", null, executingValue, new IActionListener<ArrayList<Date>>() {
            @Override
            public boolean onAct(int action, ArrayList<Date> value) {
                if (action == Dialog.BUTTON_POSITIVE) {
                    // Only Done with at least one date makes a change, and only the first selected
                    // date is used. The listener always returns false.
                    if (value.size() > 0) {
                        updateCertificationDate(member, value.get(0), certType);
                    }
                }

                return false;
            }
        });
    }

    private void updateCertificationDate(Member member, Date date, Member.CERT_TYPE certType) {
        // Step -1 never passes the step-only check, so this overload always takes the date path.
        updateCertificationDate(member, -1, date, certType);
    }

    private void updateCertificationDate(final Member member, int step, Date date, Member.CERT_TYPE certType) {
        // A snapshot of the certification fields is taken before the member is changed. onError
        // uses it to undo the change.
        final Member before = new Member();
        before.updateCertificationInfo(member);
        // For forward starts, steps 0 to 4 only move the progress counter. Step 5 or the date
        // overload sets the date instead.
        if (certType == Member.CERT_TYPE.FORWARD && step >= 0 && step < 5){
            member.setForwardStartCompletedStep(step);
        } else {
            // A null date is stored as an empty string, which is how the checks above tell that
            // there is no date. Other dates are written as yyyy-MM-dd.
            member.updateCertificationDate(date == null ? "" : DateFormatUtils.Companion.dateToStringWithoutRegion(date, "yyyy-MM-dd"), certType);

            // For forward starts the step count follows the date. Clearing the date gives step 0
            // and setting a date gives step 5, so the row shows the date view only while a date
            // exists.
            if (certType == Member.CERT_TYPE.FORWARD) {
                if (date == null) {
                    member.setForwardStartCompletedStep(0);
                } else {
                    member.setForwardStartCompletedStep(5);
                }
            }
        }

        // The member object is changed locally before the request is sent. onError puts the
        // earlier certification fields back, redraws the list and shows the error.
        List<Member> temp = new ArrayList<>();
        temp.add(member);
        // Only this one member is sent, wrapped in a single-item list. A "saving data" progress
        // watcher covers the request.
        UserDataManager.updateUSASMemberCertifications(temp, new BaseDataManager.DataManagerListener<List<Member>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<Member> response) {
                    // The response content is not read. The member's local values, already changed
                    // above, are what get copied into the caches.
                    updateMemberCertification(member);
                    sectionListView.notifyChanged();
                    //Eventbus
                    EBMessage message = new EBMessage();
                    message.setMessage("ReloadData");
                    // A "ReloadData" message is posted so other EventBus subscribers can reload.
                    EventBus.getDefault().post(message);
                }

                @Override
                public void onError(String error) {
                    member.updateCertificationInfo(before);
                    sectionListView.notifyChanged();
                    DialogHelper.displayWarningDialog(getContext(), error);
                }
                }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    private void updateMemberCertification(Member member) {
        // The cached Member and the USAS member are each updated only if the lookup finds them.
        Member currentMember = CacheDataManager.getMemberById(member.getId(), true);
        if (currentMember != null) {
            currentMember.updateCertificationInfo(member);
        }

        USASMember currentUSASMember = UserDataManager.getUSASMemberByMemberId(member.getId());
        if (currentUSASMember != null) {
            currentUSASMember.updateCertificationInfo(member);
        }

        // The match depends on Member.equals. When the row's member is the same object as the list
        // entry, this copies the values onto itself.
        int indexMember = members.indexOf(member);
        if (indexMember >= 0) members.get(indexMember).updateCertificationInfo(member);
    }

    // Inner Class
    public interface USASStartCertificationListViewListener extends BaseView.BaseViewListener {
        /**
         * Called when the user starts a refresh. The owner is expected to reload the data and call
         * showData or refreshData.
         */
        void onRefreshStarted();
    }
    // End
}
