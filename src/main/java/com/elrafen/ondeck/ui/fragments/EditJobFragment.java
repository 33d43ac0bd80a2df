/*
 * Edits an existing job or creates a new one, along with its list of time periods. readArguments
 * builds the working state: a job from the cache or a new enabled one, a copy of its periods and
 * an empty deletion queue. initUIControls wires the fields, the switches, the period dialog, the
 * date picker and the swipe-to-delete list, and onStart fills them through bindData. Per-field
 * change flags, compared against the loaded job, decide whether the save/cancel bar is visible and
 * whether leaving asks for confirmation. Saving validates first, then sends period deletions,
 * period creations and the job itself.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.adapters.ODSwipeUndoAdapter;
import com.elrafen.ondeck.ui.adapters.TimePeriodAdapter;
import com.elrafen.ondeck.ui.dialogs.AddEditTimePeriodDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.DatePickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements DeleteItemCallback so that the swipe-undo adapter built in setAnimationAdapter calls
 * deleteItem once a row's removal is final.
 */
public class EditJobFragment extends BaseFragment implements ContextualUndoAdapter.DeleteItemCallback {
    private InputMethodManager mgr;

    private Job job;
    /**
     * Starts as the loaded job's event and is replaced by a non-zero "eventId" argument. It is
     * written back onto the job before create and save, because createNewJob replaces the job
     * object with the server response.
     */
    private int eventId;
    /**
     * The working list shown in the list view; periods added locally sit here with negative ids
     * until updateTimePeriods sends them.
     */
    private List<Period> periods;
    private TimePeriodAdapter adapter;
    private ODSwipeUndoAdapter animationAdapter;
    /**
     * Periods that already exist on the server (positive id) and were swiped away; they are sent
     * to deletePeriods only when an existing job is saved.
     */
    private List<Period> deletedPeriods;
    /**
     * Each flag is true while its control differs from the loaded job; hasJobChanged ORs them all.
     * isTimePeriodsChanged is only ever set to true, never back to false.
     */
    private boolean isEnabledChanged;
    private boolean isHideTimeChanged;
    private boolean isNameChanged;
    private boolean isNotesChanged;
    private boolean isTimePeriodsChanged;

    private TextView txtTitle;
    private EditText txtName;
    private EditText txtNotes;
    private Switch switchAllow;
    private Switch switchDisplayTime;

    private ListView lstPeriods;
    private LinearLayout ltButtons;
    private View footerView;
    private ODButton btnAdd;
    private ODButton btnSave;
    private ODButton btnCancel;

    private AddEditTimePeriodDialog dlgTimePeriod;
    private DatePickerView datePicker;

    public EditJobFragment() {
        this.viewName = "EditJobFragment";
    }

    @Override
    public void readArguments() {
        // An id of 0 (the default when the argument is absent) means a new job: it starts enabled
        // with no periods.
        Integer jobId = getArguments().getInt("jobId", 0);
        if(jobId == 0) {
            job = new Job();
            job.setEnabled(true);
            periods = new ArrayList<>();
        } else {
            job = CacheDataManager.getJobById(jobId);
            periods = new ArrayList<>();
            eventId = job.getEventId();
            // Periods keep the Period instances from job.getPeriods(), marked saved so that
            // updateTimePeriods skips them unless updatePeriod later clears the flag.
            for(int i = 0; i < job.getPeriods().size(); i++){
                Period period = job.getPeriods().get(i);
                period.setSaved(true);
                periods.add(period);
            }
        }

        deletedPeriods = new ArrayList<>();

        // With no event argument, a new job keeps eventId 0 from the field default, and an
        // existing job keeps its own event.
        Integer eventIdArg = getArguments().getInt("eventId", 0);
        if(eventIdArg == 0)
            return;
        eventId = eventIdArg;
        job.setEventId(eventIdArg);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (this.job.getId() == 0) {
            setTitle(this.getResources().getString(R.string.title_header_add_job));
        } else {
            setTitle(this.getResources().getString(R.string.title_header_edit_job));
        }

        View view = inflater.inflate(R.layout.edit_job_fm, container, false);

        // Inflated without a parent because lstPeriods.addFooterView attaches it later; it holds
        // btnAdd, which is why btnAdd is looked up in footerView instead of view.
        footerView = inflater.inflate(R.layout.edit_job_add_footer, null);

        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The period dialog and the date picker are views inside this layout, shown and hidden
        // through visibility. Both Done and Clone go through appendPeriod, which treats id 0 as a
        // new period and any other id as an edit.
        dlgTimePeriod = view.findViewById(R.id.dlgTimePeriod);
        dlgTimePeriod.setJob(job);
        dlgTimePeriod.setListener(new AddEditTimePeriodDialog.AddEditTimePeriodDialogListener() {
            @Override
            public void onDoneButtonClicked(Period period) {
                appendPeriod(period);
            }

            @Override
            public void onDatePickerButtonClicked(Date selectedTime) {
                // The picker opens over the period dialog, and the date it returns is pushed back
                // into the dialog through setDate.
                datePicker.setSelectedTime(selectedTime);
                datePicker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCloneButtonClicked(Period period) {
                appendPeriod(period);
            }

            @Override
            public void onCloseButtonClicked() {

            }
        });
        datePicker = view.findViewById(R.id.dlgDatePicker);
        datePicker.setWithTime(true);
        datePicker.setListener(new DatePickerView.DatePickerViewListener() {
            @Override
            public void onSelectButtonClicked(Date datePicked) {
                dlgTimePeriod.setDate(datePicked);
            }
        });

        txtTitle = view.findViewById(R.id.txtTitle);
        txtName = view.findViewById(R.id.txtName);
        txtNotes = view.findViewById(R.id.txtNotes);
        switchAllow = view.findViewById(R.id.switchAllow);
        switchDisplayTime = view.findViewById(R.id.switchDisplayTime);

        ltButtons = view.findViewById(R.id.ltButtons);
        btnAdd = footerView.findViewById(R.id.btnAdd);
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // A positive id means the job exists on the server, so it is edited; otherwise it
                // is created.
                if(job.getId() > 0)
                    saveJob();
                else
                    createNewJob();
            }
        });
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                displayTimePeriod(null);
            }
        });

        // The tag holds the trimmed original name as the baseline, and the watcher compares
        // trimmed text against it. For example, changing "Bar" to "Bar " leaves isNameChanged
        // false.
        String title = StringUtils.trimToEmpty(job.getName());
        txtName.setTag(title);
        txtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String newName = s.toString().trim();
                isNameChanged = !newName.equals(txtName.getTag());
                jobValuesChanged();
            }
        });

        txtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String newNotes = s.toString();
                // Compared untrimmed against the job's notes, so job.getNotes() must be non-null
                // whenever this watcher fires, including the setText in bindData.
                if (job.getNotes().equals(newNotes)) {
                    isNotesChanged = false;
                } else {
                    isNotesChanged = true;
                }
                jobValuesChanged();
            }
        });

        switchAllow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyboard();
                // Compared against the loaded job value, so switching back to the original state
                // clears the flag again.
                if (job.isEnabled() == isChecked) {
                    isEnabledChanged = false;
                } else {
                    isEnabledChanged = true;
                }
                jobValuesChanged();
            }
        });
        switchDisplayTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyboard();
                // The switch shows the inverse of the job's hide-time flag
                if (job.getHideTime() == isChecked) {
                    // Example: hideTime is false, so bindData checks the switch. Unchecking it
                    // gives isChecked false, which equals hideTime, so the flag becomes true.
                    isHideTimeChanged = true;
                } else {
                    isHideTimeChanged = false;
                }
                jobValuesChanged();
            }
        });

        ODIconButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                hideKeyboard();
                getMainActivity().back();
            }
        });


        // The footer is added here, before onStart sets any adapter on the list.
        lstPeriods = view.findViewById(R.id.lstPeriods);
        lstPeriods.addFooterView(footerView);

        // The adapter is not attached to the list here; setAnimationAdapter wraps it in the
        // swipe-undo adapter each time the periods are displayed.
        adapter = new TimePeriodAdapter(getActivity());
        adapter.setListener(new TimePeriodAdapter.TimePeriodAdapterListener() {
            @Override
            public void onItemClicked(int position, Period item) {
                hideKeyboard();
                displayTimePeriod(item);
            }
        });

    }

    private void hideKeyboard() {
        // Both fields are cleared because either one may hold focus and the keyboard.
        mgr.hideSoftInputFromWindow(txtName.getWindowToken(),0);
        mgr.hideSoftInputFromWindow(txtNotes.getWindowToken(),0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(this.job.getId() == 0){
            txtTitle.setText("Add New Job");
        }else{
            txtTitle.setText("Edit Job");
        }
        // Runs on every start and resets the controls from the job. The setText and setChecked
        // calls fire the watchers, which recompute the flags against their baselines, and the bar
        // is then hidden until the next change.
        bindData();

        setVisibilityLtButton(View.GONE);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        if (this.job.getId() == 0) {
            startGoogleAnalyticsScreenTracking("AddJob");
        }
    }

    private void setAnimationAdapter() {
        // A new wrapper is built on every call, around the same TimePeriodAdapter, with this
        // fragment as the delete callback.
        animationAdapter = new ODSwipeUndoAdapter(adapter, R.layout.undo_row, R.id.buttonUndo, this);
        animationAdapter.setAbsListView(lstPeriods);
        lstPeriods.setAdapter(animationAdapter);
    }


    private void bindData() {
        txtName.setText(job.getName());
        txtNotes.setText(job.getNotes());
        switchAllow.setChecked(job.isEnabled());
        switchDisplayTime.setChecked(!job.getHideTime());
        displayTimePeriods();
    }

    private void displayTimePeriods() {
        adapter.setPeriods(periods);
        setAnimationAdapter();
    }

    private void displayTimePeriod(Period period){
        // A name is required before the period dialog opens. The current text is written into the
        // job so the dialog sees it, the clone count is reset, and a null period opens the dialog
        // in add mode.
        if(TextUtils.isEmpty(txtName.getText().toString().trim())) {
            DialogHelper.displayInfoDialog(getActivity(), "Please enter Job Name.");
            return;
        }
        job.setName(txtName.getText().toString());

        dlgTimePeriod.setJob(job);
        dlgTimePeriod.setCloneCount(0);
        dlgTimePeriod.setPeriod(period);
        dlgTimePeriod.setVisibility(View.VISIBLE);
    }

    private boolean hasJobChanged() {
        return isEnabledChanged || isHideTimeChanged || isNameChanged || isNotesChanged || isTimePeriodsChanged;
    }

    private void jobValuesChanged(){
        // Shows the save/cancel bar while any flag is set and hides it once every flag is false.
        if(hasJobChanged())
            setVisibilityLtButton(View.VISIBLE);
        else
            setVisibilityLtButton(View.GONE);
    }

    private boolean validateInput() {
        // An empty name is always refused. The duplicate check runs only when the name differs
        // from its loaded value, so an unchanged name is never flagged as a duplicate of itself.
        if(TextUtils.isEmpty(txtName.getText().toString().trim())) {
            DialogHelper.displayInfoDialog(getActivity(), "Please enter Job Name.");
            return false;
        }
        // The duplicate check is scoped to job.getEventId(), which readArguments has already set
        // from the loaded job or the argument.
        if(isNameChanged && !JobDataManager.checkJobName(job.getEventId(), txtName.getText().toString())) {
            DialogHelper.displayInfoDialog(getActivity(), "Job Name existed in this Event. Please try another Job Name.");
            return false;
        }
        // This counts the periods in the list, not its rendered rows, of which the footer with
        // the add button is always one.
        if(periods.isEmpty()) {
            DialogHelper.displayInfoDialog(getActivity(), "Please add new Job Time Period.");
            return false;
        }
        return true;
    }

    /**
     * Copies the controls into the job, with hideTime set to the inverse of the display switch.
     * The waiting screen appears in onPrepare. On a response, the returned job becomes the current
     * one, and its periods are created against the new id.
     */
    private void createNewJob() {
        if(!validateInput())
            return;
        setVisibilityLtButton(View.GONE);
        job.setName(txtName.getText().toString());
        job.setEventId(eventId);
        job.setNotes(txtNotes.getText().toString());
        job.setEnabled(switchAllow.isChecked());
        job.setHideTime(!switchDisplayTime.isChecked());

        JobDataManager.createJob(job, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onResponse(Job response) {
                job = response;
                job.setEventId(eventId);
                // Must run after the job is replaced, since createPeriod takes job.getId() from
                // the response.
                updateTimePeriods();

                Handler handler = new Handler();
                // createPeriod is given null listeners, so nothing here waits for the periods to
                // finish. The success dialog simply follows after a fixed 5000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingScreen();
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "newJob");
                        DialogHelper.displayInfoDialog(getActivity(), "A new job has been created successfully!",
                                new InfoDialog.InfoDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                        getMainActivity().back();
                                    }
                                });
                    }
                }, 5000);
            }

            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_job));
            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
                DialogHelper.displayInfoDialog(getActivity(), message);
            }
        }, null);
    }

    /**
     * Order: validate, show the waiting screen directly (editJob's onPrepare is empty), queue
     * deletions, send new or edited periods, then edit the job only if a job field changed.
     */
    private void saveJob() {
        if(!validateInput())
            return;

        setVisibilityLtButton(View.GONE);
        displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
        job.setEventId(eventId);

        if (deletedPeriods.size() > 0 ){
            deletePeriods();
        }

        updateTimePeriods();

        // Example: if the user only added a period, only isTimePeriodsChanged is set, so editJob
        // is skipped and the screen goes back after 3000 ms.
        if(!isNameChanged && !isNotesChanged && !isHideTimeChanged && !isEnabledChanged) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissWaitingScreen();
                    getMainActivity().back();
                }
            }, 3000);

            return;
        }
        job.setName(txtName.getText().toString());
        job.setNotes(txtNotes.getText().toString());
        job.setEnabled(switchAllow.isChecked());
        job.setHideTime(!switchDisplayTime.isChecked());

        JobDataManager.editJob(job, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onResponse(Job response) {
                dismissWaitingScreen();
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "saveJobEdit");
                DialogHelper.displayInfoDialog(getActivity(), "Job has been saved successfully!",
                        new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                getMainActivity().back();
                            }
                        });
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
                DialogHelper.displayInfoDialog(getActivity(), message);
            }
        }, null);
    }

    private void updateTimePeriods() {
        // Sends every period not marked saved. A negative placeholder id is reset to 0 before the
        // request, and the saved flag is not set again here.
        for (Period period : periods) {
            if (!period.isSaved()) {
                if (period.getId() < 0) {
                    period.setId(0);
                }
                JobDataManager.createPeriod(job.getEventId(), job.getId(), period, null, null);
            }
        }
    }

    /**
     * Finds the matching entry with Period.equals and copies the slots, points, start and end onto
     * it. It then clears saved so the next save sends it again through createPeriod. A period that
     * is not found is ignored.
     */
    private void updatePeriod(Period period) {
        Period p = null;
        for (int i = 0; i < periods.size(); i++) {
            if (periods.get(i).equals(period)) {
                p = periods.get(i);
                break;
            }
        }

        if (p == null)
            return;

        p.setSlots(period.getSlots());
        p.setPoints(period.getPoints());
        p.setStart(period.getStart());
        p.setEnd(period.getEnd());
        p.setSaved(false);
    }

    /**
     * Example: with two periods listed, a new period gets id -3 and is placed at the top. The list
     * is then rebuilt and the change flag is set.
     */
    private void appendPeriod(Period period) {
        if(period.getId() == 0) {
            period.setSaved(false);
            // Unsaved periods get a temporary negative id until they are created on the server
            period.setId((periods.size() + 1) * (-1));
            periods.add(0, period);
        } else {
            updatePeriod(period);
        }
        displayTimePeriods();
        isTimePeriodsChanged = true;
        jobValuesChanged();
    }

    @Override
    public void deleteItem(int deletePosition) {
        // Only server-backed periods (positive id) are queued for deletion, and contains keeps the
        // same one from being queued twice. Periods added locally are simply dropped from the
        // list.
        Period period = adapter.getItem(deletePosition);
        if(period.getId() > 0 && !deletedPeriods.contains(period))
            deletedPeriods.add(period);
        periods.remove(period);
        displayTimePeriods();
        isTimePeriodsChanged = true;
        jobValuesChanged();
    }

    private void deletePeriods() {
        for (Period period : deletedPeriods) {
            JobDataManager.deletePeriod(job.getEventId(), period, null, null);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // While the waiting screen is up, this returns false without acting, so a pending save is
        // not interrupted from here.
        if(BaseActivity.getInstance().isWaitingScreenDisplayed())
            return false;

        // An open period dialog is closed first, and the press is consumed.
        if(dlgTimePeriod.getVisibility() == View.VISIBLE) {
            dlgTimePeriod.dismiss();
            return true;
        }

        if(hasJobChanged()) {
            confirmUnsaved();
        } else {
            getMainActivity().back();
        }
        return true;
    }

    /**
     * Save runs btnSave.performClick and so goes through the same validation as the button.
     * Discard leaves without saving, and Cancel stays on the screen. The method always returns
     * true.
     */
    private boolean confirmUnsaved() {
        Resources resources = getResources();
        DialogHelper.displayConfirmDialog(getActivity(),
                resources.getString(R.string.label_warning),
                resources.getString(R.string.message_confirm_leaving_unsaved_job),
                resources.getString(R.string.label_save),
                resources.getString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        btnSave.performClick();
                    }
                    @Override
                    public void onCancelButtonClicked() {
                    }
                },
                resources.getString(R.string.label_discard),
                new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().back();
                    }
                });
        return true;
    }

    private void setVisibilityLtButton(int visibility) {
        // When hidden, the bottom padding equals the search box height. When shown, it is the
        // bar's measured height plus 20 px, so the last rows are not covered by the bar.
        if(visibility == View.GONE) {
            lstPeriods.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.search_box_height));
        } else if(visibility == View.VISIBLE) {
            lstPeriods.setPadding(0, 0, 0, ltButtons.getHeight() + 20);
        }
        ltButtons.setVisibility(visibility);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
