/*
 * Builds and drives a form for creating a practice or editing an existing one, including a
 * repeating series, and saves the result through IPracticeService. onShown wires the widgets and
 * then keeps one deep copy of the incoming practice per MODE in editPracticeMap.
 * notifySaveViewData writes the widgets into the copy for currentMode and refreshView reads that
 * copy back, so switching between this-instance and whole-series editing swaps copies without
 * losing edits. Start times are held as absolute time in practiceStartDate and shown in team time
 * unless the local zone is chosen, and repeat rules, exclusion dates and end dates go through the
 * same conversions. hasModified compares the copies with the original data, and savePractice
 * builds the outgoing practice with getValue, calls the instance or series save, clears cached
 * calendar days and posts EventBus events.
 */
package com.elrafen.core.practice.editor;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.PracticeEditorBinding;
import com.elrafen.core.databinding.SimpleHelpViewBinding;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.practice.detail.PracticeAdditionalDetailsView;
import com.elrafen.core.ui.takeattendance.PracticeDetailEvent;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SpinnerDropdownHelper;
import com.elrafen.ondeck.ui.helpers.TextFontStyleHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fortuna.ical4j.model.DateTime;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Editor for one Practice. The base class supplies data (the practice being edited), context and
 * the dialog lifecycle, and this class works out which copy in editPracticeMap is live from
 * currentMode. onCreateEditor must run before onShown, because every method here reads
 * editorPracticeBinding.
 */
public class PracticeEditor extends BaseEditor<Practice> {

    /**
     * Callback that receives the result of updateStatus each time a required field changes, so a
     * host can enable or disable its own save control.
     */
    public interface OnValidateListener {
        void onValidate(boolean status);
    }

    /**
     * Inflated in onCreateEditor. All other methods assume it is already set.
     */
    protected PracticeEditorBinding editorPracticeBinding;
    /**
     * Chooses which copy in editPracticeMap the widgets read from and write to. onShown sets
     * SINGLE for new or non-repeating practices and INSTANCE for a member of a series, and the
     * toolbar switches between INSTANCE and SERIES.
     */
    protected MODE currentMode = MODE.SINGLE;
    protected String REPLACE_MODE = "replace.mode";
    protected String ADD_MODE = "add.mode";
    /**
     * Working copies of data keyed by mode. onShown fills either SINGLE alone, or INSTANCE and
     * SERIES together, so a lookup for any other mode returns null.
     */
    protected Map<MODE, Practice> editPracticeMap = new HashMap<>();
    /**
     * The alias help popup, kept so that a second tap on the help icon can close it.
     */
    private MsPopoverView popoverView;
    private BaseOptionSpinnerValueProvider rosterSpinnerProvider;
    private BaseOptionSpinnerValueProvider locationSpinnerProvider;
    private OnValidateListener onValidateListener;
    /**
     * Static, so it is shared by every editor instance. It holds the last dialog opened by
     * showEditPracticeDialog, and updateStatus enables or disables that dialog's positive button.
     */
    protected static AlertDialog normalPracticeDialog;
    /**
     * Start time as an absolute instant. It is converted to team time only when shown, and only if
     * the displayed zone is not the device's local zone.
     */
    private Date practiceStartDate = new Date();
    /**
     * Coach ids chosen for the practice. Null means nothing has been chosen yet, and in that case
     * the coach picker falls back to data's ids.
     */
    private int[] selectedCoachIds;
    /**
     * Duration in minutes. showEditPracticeDialog multiplies it by 60 because Practice stores
     * durations in seconds.
     */
    protected static int DefaultDuration = 60;

    /**
     * The title field is the one that receives focus when the editor appears.
     */
    @Override
    public EditText forceFocusOnShown() {
        return editorPracticeBinding.titleEditView;
    }

    /**
     * SINGLE edits a practice that is not shown as part of a series. INSTANCE edits one occurrence
     * of a series and SERIES edits the whole series, each through its own copy in editPracticeMap.
     */
    public enum MODE {
        INSTANCE, SERIES, SINGLE
    }

    /**
     * Returns the working copy for the current mode. This is null before onShown has filled the
     * map.
     */
    @Nullable
    protected Practice getPracticeFromView() {
        if (editPracticeMap == null)
            return null;
        return editPracticeMap.get(currentMode);
    }

    /**
     * Wires every widget listener and fills the roster and location lists. It runs from onShown
     * before the working copies are cloned, so changes it makes to data, such as the default coach
     * from setupCoachView, become part of every copy.
     */
    protected void initView() {
        //region toolbar
        final MsToolBar.ActionItem thisInstanceAction = new MsToolBar.ActionItem(R.string.this_instance, 0);
        thisInstanceAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // The widgets are written into the copy of the mode being left before currentMode
                // changes, so edits made there survive the switch. refreshView then loads the
                // other mode's copy into the widgets.
                notifySaveViewData();
                currentMode = MODE.INSTANCE;
                refreshView();
                editorPracticeBinding.applyForToolbar.refreshView();
            }
        });

        final MsToolBar.ActionItem allSeriesAction = new MsToolBar.ActionItem(R.string.all_in_the_series, 0);
        allSeriesAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                notifySaveViewData();
                currentMode = MODE.SERIES;
                refreshView();
                editorPracticeBinding.applyForToolbar.refreshView();
            }
        });

        editorPracticeBinding.rosterSpinner.setDisabledBackground(ContextCompat.getDrawable(context, R.drawable.border_rectangle_gray_disabled));
        editorPracticeBinding.locationSpinner.setDisabledBackground(ContextCompat.getDrawable(context, R.drawable.border_rectangle_gray_disabled));
        // Highlights the toolbar action that matches currentMode. The check runs only while the
        // toolbar is visible, and onShown hides it in SINGLE mode.
        editorPracticeBinding.applyForToolbar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View view, int position, MsToolBar.ActionItem item, boolean selected) {
                if(editorPracticeBinding.applyForToolbar.getVisibility()==View.VISIBLE && item != null) {
                    TextView btnCaption = (TextView) view.findViewById(R.id.bottomBar_text);
                    TextFontStyleHelper.Companion.setupTabStyle(context,btnCaption);
                    // Exactly one item matches in INSTANCE or SERIES mode. In SINGLE mode neither
                    // does.
                    boolean isSelected = (currentMode.equals(MODE.SERIES) && item.equals(allSeriesAction)) || (currentMode.equals(MODE.INSTANCE) && item.equals(thisInstanceAction));
                    view.setBackgroundResource(isSelected ? R.color.primary_green : R.color.common_background_view);
                    btnCaption.setTextColor(ResourcesCompat.getColor(getContext().getResources(),
                            isSelected ? R.color.primary_white : R.color.text_color_secondary, getContext().getTheme()));
                }
            }
        });

        editorPracticeBinding.applyForToolbar.setItems(Arrays.asList(thisInstanceAction, allSeriesAction));
        //endregion

        SpinnerDropdownHelper.Companion.setupDropdownCaret(context,editorPracticeBinding.timeZoneTextView);
        editorPracticeBinding.timeZoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimeZoneSelectDialog((String) v.getTag());
            }
        });

        editorPracticeBinding.aliasEditView.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
        editorPracticeBinding.aliasEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME Next moves on to the start time picker only while the alias field is
                // enabled. Returning false otherwise leaves the action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (editorPracticeBinding.aliasEditView.isEnabled()) {
                        UIUtil.hideSoftKeyboard(editorPracticeBinding.aliasEditView);
                        editorPracticeBinding.startTimeInputView.performClick();
                        editorPracticeBinding.startTimeInputView.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        editorPracticeBinding.titleEditView.setTag(R.id.ignored_show_keyboard, true);
        editorPracticeBinding.titleEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The alias follows the first 12 characters of the title, so any alias typed by
                // hand is replaced on each title change. For example, the title "Morning Swim
                // Group" gives the alias "Morning Swim".
                String title = s.toString();
                updateStatus();
                editorPracticeBinding.aliasEditView.setText(title.substring(0, Math.min(12, title.length())));
            }
        });

        editorPracticeBinding.aliasEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateStatus();
            }
        });
        // Every required field label gets the same required-field marking. updateStatus checks the
        // matching inputs.
        markRequiredField(editorPracticeBinding.fieldRequiredTextView);
        markRequiredField(editorPracticeBinding.rosterTextView);
        markRequiredField(editorPracticeBinding.locationTextView);
        markRequiredField(editorPracticeBinding.titleTextView);
        markRequiredField(editorPracticeBinding.aliasTextView);
        markRequiredField(editorPracticeBinding.startTimeTextView);
        markRequiredField(editorPracticeBinding.labelTimeZone);
        markRequiredField(editorPracticeBinding.durationTextView);
        setupRosterGroupView();
        setupLocationView();

        // The picker opens with the ids chosen in this session if there are any, otherwise with
        // data's coach ids, otherwise with none. The int ids are widened to Long for the dialog.
        editorPracticeBinding.coachesSelectButton.setOnClickListener(v -> {
            List<Long> selectedCoachIds = new ArrayList<>();
            int[] selectCoachMainsetIds = this.selectedCoachIds != null ? this.selectedCoachIds
                    : data != null && data.getMainsetCoachIds() != null ? data.getMainsetCoachIds() : null;

            if (selectCoachMainsetIds != null) {
                selectedCoachIds = Collections.transfer(Collections.from(selectCoachMainsetIds), new Collections.IObjectTransformer<Integer, Long>() {
                    @Override
                    public Long transfer(Integer object) {
                        return new Long(object);
                    }
                });
            }
            // The dialog reports the new selection here. The names are shown first, and then the
            // ids are stored back as ints.
            PracticeAdditionalDetailsView.showCoachSelectedDialog(selectedCoachIds, (coachIds) -> {
                findCoachesWithIds(coachIds);
                // An empty or missing selection leaves an empty array rather than null. The next
                // opening of the picker therefore starts empty instead of falling back to data's
                // original coaches.
                this.selectedCoachIds = new int[0];
                if ((coachIds != null) && (coachIds.size() > 0)) {
                    this.selectedCoachIds = ArrayUtils.toPrimitive(
                            Collections.transfer(coachIds, new Collections.IObjectTransformer<Long, Integer>() {
                                @Override
                                public Integer transfer(Long object) {
                                    // Narrowing goes through the decimal string, so an id outside
                                    // the int range throws NumberFormatException.
                                    return Integer.parseInt(String.valueOf(object));
                                }
                            }).toArray(new Integer[0]));
                }
            });
        });

        // The picker shows team time unless the local zone is displayed, so a picked value is
        // converted back to absolute time before it is stored. onStartTimeChanged then copies it
        // into the working practice and shifts the exclusion dates, and the time zone dialog opens
        // next.
        editorPracticeBinding.startTimeInputView.setDateChangeListener((view, date) -> {
            if (date != null) {
                practiceStartDate = !isDisplayingInLocalTimeZone() ? DateTimeUtil.teamTimeToAbsoluteTime(date) : date;
                onStartTimeChanged();
                editorPracticeBinding.timeZoneTextView.performClick();
            }
        });
        // "both.mode" edits date and time. onRepeatTimeChange switches to "time.mode" when the
        // dates come from a repeat rule.
        editorPracticeBinding.startTimeInputView.setMode("both.mode");
        // IME Next on the duration field closes the keyboard and moves focus on to the notes field
        // through onDurationInputted.
        editorPracticeBinding.durationInputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                UIUtil.hideSoftKeyboard(editorPracticeBinding.durationInputView);
                onDurationInputted();
                return true;
            }
            return false;
        });

        editorPracticeBinding.durationInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateStatus();
            }
        });

        editorPracticeBinding.repeatSelectButton.setOnClickListener(v -> {
            showRepeatTimeEditor();
        });

        // A tap while the popup is open closes it. Otherwise a new popup is built around a help
        // view and anchored to the icon.
        editorPracticeBinding.aliasHelper.setOnClickListener(v -> {
            if (popoverView != null && popoverView.isOpening()) {
                popoverView.dismissToolTips();
                popoverView = null;
            } else {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                SimpleHelpViewBinding helpViewBinding = SimpleHelpViewBinding.inflate(LayoutInflater.from(context), null, false);
                helpViewBinding.tvBody.setText("A practice's alias is displayed in the app when the full name is too long.");

                linearLayout.addView(helpViewBinding.getRoot());
                popoverView = MsPopoverView.showPopup(v, linearLayout, null, R.color.help_popup_background, 0, 0.9F, false);
            }
        });
        // Coaches are shown only when the team feature is enabled. setupCoachView reads this
        // visibility, so it must be set before that call.
        editorPracticeBinding.coachesContainer.setVisibility(TeamFeaturesManager.isCoachesEnabled() ? View.VISIBLE : View.GONE);
        setupCoachView();
        // New forms start in the team zone. The tag set here is what isDisplayingInLocalTimeZone
        // compares against the device zone.
        resetToTeamTimeZone();
    }

    /**
     * For a new practice (id -1, as set by showEditPracticeDialog), this preselects the coach
     * linked to the logged-in account. The id is written into data, so the working copies cloned
     * later already contain it and isPracticeModified does not count it as a change.
     */
    protected void setupCoachView() {
        if (editorPracticeBinding.coachesContainer.getVisibility() == View.VISIBLE) {
            if ((data.getId() == -1)) {
                int currentLoginAccountId = CacheDataManager.getCurrentLoggedInAccountId();
                Coach coach = LocalDataManager.getInstance().findCoachByAccountId(currentLoginAccountId);
                if (coach != null) {
                    selectedCoachIds = new int[1];
                    selectedCoachIds[0] = coach.getMainsetCoachId();
                    data.setMainsetCoachIds(selectedCoachIds);
                }
            }
        }
    }

    /**
     * Fills the roster spinner with rosters sorted by name, ignoring case. When creating a
     * practice and at least one roster exists, a hint entry with id 0 comes first, and validate
     * rejects that entry.
     */
    protected void setupRosterGroupView() {
        rosterSpinnerProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int position, Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseOption) {
                        BaseOption option = (BaseOption) obj;
                        return option.getName();
                    }
                }
                return "";
            }
        };
        editorPracticeBinding.rosterSpinner.setValueProvider(rosterSpinnerProvider);
        editorPracticeBinding.rosterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection sets the title and alias through onRosterGroupSelected. The first
                // event after onShown sets the initBehavior tag only clears the tag, and later
                // picks open the location spinner so the form advances.
                if(editorPracticeBinding.rosterSpinner.getSelectedItem() != null) {
                    onRosterGroupSelected(editorPracticeBinding.rosterSpinner.getSelectedItem());
                }
                SpinnerDropdownHelper.Companion.setupDropdownCaret(context,editorPracticeBinding.rosterSpinner);
                if (editorPracticeBinding.rosterSpinner.getEnabled()) {
                    boolean initBehavior = (editorPracticeBinding.rosterSpinner.getTag(R.id.initBehavior) == null) ? false : (boolean) editorPracticeBinding.rosterSpinner.getTag(R.id.initBehavior);
                    if (initBehavior) {
                        editorPracticeBinding.rosterSpinner.setTag(R.id.initBehavior, false);
                    } else {
                        editorPracticeBinding.locationSpinner.performClick();
                    }
                }
                updateStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        List<BaseOption> rosterOptions = new ArrayList<>();
        List<Roster> originRosters = LocalDataManager.getInstance().getRosters();
        LogUtils.d("ROSTERT FROM SERVER" + new Gson().toJson(originRosters));
        editorPracticeBinding.rosterTextView.setText(UIHelper.getResourceString(context, R.string.roster_semicolon_required));
        markRequiredField(editorPracticeBinding.rosterTextView);
        // The hint entry is used only when creating a practice. In edit mode the spinner is
        // disabled and shows the stored roster.
        editorPracticeBinding.rosterSpinner.setHaveHintMessage((originRosters != null && originRosters.size() > 0) && !isUnderEditMode());
        if (editorPracticeBinding.rosterSpinner.getHaveHintMessage()) {
            rosterOptions.add(new BaseOption("Select a " + UIHelper.getResourceString(context,R.string.roster), 0));
        }
        if (originRosters != null) {
            java.util.Collections.sort(originRosters, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
            for (int i = 0; i < originRosters.size(); i++) {
                Roster roster = originRosters.get(i);
                // The option's value is the roster id as text. notifySaveViewData parses it back
                // to an int for setRosterGroupId.
                BaseOption option = new BaseOption(roster.getName(), String.valueOf(roster.getId()), String.valueOf(roster.getId()), roster.getId());
                rosterOptions.add(option);
            }
        }
        editorPracticeBinding.rosterSpinner.setItemList(rosterOptions);
    }

    /**
     * Same setup as the roster spinner, for locations. After the first event, a user pick moves on
     * to the title field if the basic info group is visible.
     */
    protected void setupLocationView() {
        editorPracticeBinding.locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerDropdownHelper.Companion.setupDropdownCaret(context,editorPracticeBinding.locationSpinner);
                if (editorPracticeBinding.locationSpinner.getEnabled()) {
                    boolean initBehavior = (editorPracticeBinding.locationSpinner.getTag(R.id.initBehavior) == null) ? false : (boolean) editorPracticeBinding.locationSpinner.getTag(R.id.initBehavior);
                    if (initBehavior) {
                        editorPracticeBinding.locationSpinner.setTag(R.id.initBehavior, false);
                    } else {
                        if (editorPracticeBinding.basicInfoPracticeGroup.getVisibility() == View.VISIBLE) {
                            editorPracticeBinding.titleEditView.performClick();
                        }
                    }
                }
                updateStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        locationSpinnerProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int position, Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseOption) {
                        BaseOption option = (BaseOption) obj;
                        return option.getName();
                    }
                }
                return "";
            }
        };

        editorPracticeBinding.locationSpinner.setValueProvider(locationSpinnerProvider);

        List<BaseOption> locationOptions = new ArrayList<>();
        List<Location> originLocations = LocalDataManager.getInstance().getLocationsForTeam();
        // A hint entry is added only when creating a practice and at least one location exists.
        // Its id is 0, which validate rejects.
        editorPracticeBinding.locationSpinner.setHaveHintMessage((originLocations != null && originLocations.size() > 0) && !isUnderEditMode());
        if (editorPracticeBinding.locationSpinner.getHaveHintMessage()) {
            locationOptions.add(new BaseOption("Select a " + UIHelper.getResourceString(context,R.string.location), 0));
        }

        if (originLocations != null) {
            java.util.Collections.sort(originLocations, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
            for (Location location : originLocations) {
                // As with rosters, the option value holds the location id as text for
                // notifySaveViewData to parse.
                BaseOption option = new BaseOption(location.getName(), String.valueOf(location.getId()), String.valueOf(location.getId()), location.getId());
                locationOptions.add(option);
            }
        }
        editorPracticeBinding.locationSpinner.setItemList(locationOptions);
    }

    /**
     * True only when a roster and a location are selected and the title, alias, start time, time
     * zone and duration inputs are all non-empty. It is called from the text watchers and spinner
     * selections, and it pushes the result to the listener and to the shared dialog's Save button.
     */
    protected boolean updateStatus() {
        boolean status;
        boolean practiceRosterSelected = editorPracticeBinding.rosterSpinner.getSelectedItem() != null;
        boolean practiceLocationSelected = editorPracticeBinding.locationSpinner.getSelectedItem() != null;
        boolean practiceTitleValid = editorPracticeBinding.titleEditView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.titleEditView.getText().toString());
        boolean practiceAliasValid = editorPracticeBinding.aliasEditView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.aliasEditView.getText().toString());
        boolean practiceStartTimeValid = editorPracticeBinding.startTimeInputView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.startTimeInputView.getText());
        boolean practiceTimeZoneValid = editorPracticeBinding.timeZoneTextView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.timeZoneTextView.getText().toString());
        boolean practiceDurationValid = editorPracticeBinding.durationInputView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.durationInputView.getText().toString());

        status = practiceRosterSelected && practiceLocationSelected && practiceTitleValid && practiceAliasValid &&
                practiceStartTimeValid && practiceTimeZoneValid && practiceDurationValid;

        if (onValidateListener != null) {
            onValidateListener.onValidate(status);
        }
        if (normalPracticeDialog != null) {
            changePositiveBtnStatus(normalPracticeDialog, status);
        }
        return status;
    }

    /**
     * Only new practices get a generated title. It is the roster name, " - " and the start time
     * text, so a roster named "Seniors" with start text T gives "Seniors - T", and the alias is
     * its first 12 characters.
     */
    protected void onRosterGroupSelected(Object selectedItem) {
        if (isUnderEditMode()) return;
        BaseOption option = (BaseOption) selectedItem;
        String titlePrefix = option.getName();
        String title = titlePrefix + " - " + editorPracticeBinding.startTimeInputView.getText();
        // Setting the title also fires the title watcher, which writes the same 12-character
        // alias. The next line repeats that value.
        editorPracticeBinding.titleEditView.setText(title);
        editorPracticeBinding.aliasEditView.setText(
                title.substring(0, Math.min(12, title.length()))
        );
    }

    protected void onTimeZoneSelected() {
        editorPracticeBinding.durationInputView.performClick();
    }

    /**
     * Focus moves to notes only when they are editable, which is in INSTANCE and SINGLE modes
     * according to refreshView.
     */
    protected void onDurationInputted() {
        if (editorPracticeBinding.noteEditView.isEnabled()) {
            editorPracticeBinding.noteEditView.requestFocus();
            UIUtil.showKeyboard(editorPracticeBinding.noteEditView);
        }
    }

    /**
     * Compares the original data with the working copy for mode, field by field. Null and empty
     * text count as equal. A new practice shown in the local zone always counts as modified.
     * SERIES compares the series start and duration, and the other modes compare the instance
     * start and duration.
     */
    protected boolean isPracticeModified(MODE mode) {
        boolean modified = false;
        Practice p1 = this.data;
        Practice p2 = editPracticeMap.get(mode);
        // Coaches compare by count and then by containment. The lists [3,5] and [5,3] count as
        // unchanged, while [3,3] against [3,5] has the same count but fails containsAll, so it
        // counts as modified.
        modified =
                (SortUtil.compareString((p1.getTitle() == null ? "" : p1.getTitle()), (p2.getTitle() == null ? "" : p2.getTitle())) != 0 ||
                        SortUtil.compareString((p1.getShortTitle() == null ? "" : p1.getShortTitle()), (p2.getShortTitle() == null ? "" : p2.getShortTitle())) != 0 ||
                        p1.getRosterGroupId() != p2.getRosterGroupId() ||
                        SortUtil.compareString((StringUtils.isEmpty(p1.getNotes()) ? "" : p1.getNotes()), (StringUtils.isEmpty(p2.getNotes()) ? "" : p2.getNotes())) != 0 ||
                        p1.getLocationId() != p2.getLocationId() ||
                        p1.getCourseId() != p2.getCourseId() ||
                        p1.getPredefinedDistance() != p2.getPredefinedDistance() ||
                        (!isUnderEditMode() && isDisplayingInLocalTimeZone()) ||
                        (!mode.equals(MODE.SERIES) && SortUtil.compareDate(p1.getStartDate(), p2.getStartDate()) != 0) ||
                        (mode.equals(MODE.SERIES) && SortUtil.compareDate(p1.getSeriesStartDate(), p2.getSeriesStartDate()) != 0) ||
                        (mode.equals(MODE.SERIES) && SortUtil.compareNumber(p1.getSeriesDuration(), p2.getSeriesDuration()) != 0) ||
                        ((!mode.equals(MODE.SERIES) && SortUtil.compareNumber(p1.getDuration(), p2.getDuration()) != 0)) ||
                        SortUtil.compareNumber((p1.getMainsetCoachIds() == null ? 0 : p1.getMainsetCoachIds().length),
                                (p2.getMainsetCoachIds() == null ? 0 : p2.getMainsetCoachIds().length)) != 0 ||
                        !CollectionUtils.containsAll(Collections.from(p1.getMainsetCoachIds()), Collections.from(p2.getMainsetCoachIds())));
        return modified;
    }

    /**
     * The working copy is first refreshed from the widgets, and then the fields are checked. If
     * the fields match, a repeating copy is also compared on its iCal rule text and exclusion
     * dates. A SINGLE practice without a rule, or an INSTANCE, is compared on workout ids instead.
     */
    protected boolean checkModifiedImpl(MODE mode) {
        if (this.data == null || mode == null) return false;
        notifySaveViewData();
        Practice p1 = this.data;
        Practice p2 = editPracticeMap.get(mode);
        boolean modified = isPracticeModified(mode);
        LogUtils.d("Practice has modified: " + modified);
        if (!modified) {
            //check ical rrulestr modification
            if ((mode.equals(MODE.SINGLE) || mode.equals(MODE.SERIES)) && !StringUtils.isEmpty(p2.getRrule())) {
                RepeatTime r1 = StringUtils.isEmpty(p1.getRrule()) ? null : RepeatTime.parse(p1.getRrule(), p1.getSeriesStartDate());
                RepeatTime r2 = StringUtils.isEmpty(p2.getRrule()) ? null : RepeatTime.parse(p2.getRrule(), p2.getSeriesStartDate());
                if (r1 != null && !ArrayUtils.isEmpty(p1.getExDates())) {
                    r1.setExDates(p1.getExDates());
                }
                if (r2 != null && !ArrayUtils.isEmpty(p2.getExDates())) {
                    r2.setExDates(p2.getExDates());
                }
                // Both rules are rebuilt with their own exclusion dates before they are turned
                // into strings, so the two texts are produced the same way on each side.
                String exDateStr1 = r1 == null ? null : r1.getExDatesString();
                String exDateStr2 = r2 == null ? null : r2.getExDatesString();
                String s1 = r1 == null ? null : r1.toIcalString();
                String s2 = r2 == null ? null : r2.toIcalString();
                int result = SortUtil.compareString(s1, s2);
                if (result != 0)
                    return true;
                result = SortUtil.compareString(exDateStr1, exDateStr2);
                if (result != 0)
                    return true;
            }

            //check for model workouts modification
            if ((mode.equals(MODE.SINGLE) && StringUtils.isEmpty(p2.getRrule())) || mode.equals(MODE.INSTANCE)) {
                Workout[] ws1 = p1.getWorkouts() == null ? new Workout[0] : p1.getWorkouts();
                Workout[] ws2 = p2.getWorkouts() == null ? new Workout[0] : p2.getWorkouts();
                // Workouts must match in count and then in id at each position. The same workouts
                // in a different order count as a change.
                int result = SortUtil.compareNumber(ws1.length, ws2.length);
                if (result != 0)
                    return true;

                for (int i = 0; i < ws1.length; i++) {
                    if (ws1[i].getId() != ws2[i].getId())
                        return true;
                }
            }
        }
        return modified;
    }

    /**
     * In INSTANCE or SERIES mode either copy can carry edits, so both are checked. The SERIES
     * check is skipped once the INSTANCE copy is found modified, and each check first saves the
     * widgets into the current mode's copy.
     */
    @Override
    public boolean hasModified() {
        if (currentMode.equals(MODE.SINGLE))
            return checkModifiedImpl(MODE.SINGLE);
        else
            return checkModifiedImpl(MODE.INSTANCE) || checkModifiedImpl(MODE.SERIES);
    }

    /**
     * The order is fixed: the base setup, then wiring in initView, then mode and spinner selection
     * for existing practices, then cloning the working copies, then refreshView to load the
     * current copy into the widgets.
     */
    @Override
    public void onShown() {
        super.onShown();
        initView();

        if (isUnderEditMode()) {
            // A member of a series opens on "this instance", and the toolbar lets the user switch
            // to the whole series.
            currentMode = data.isSingle() ? MODE.SINGLE : MODE.INSTANCE;
            Roster roster = LocalDataManager.getInstance().getRosterById(data.getRosterGroupId());
            Location location = LocalDataManager.getInstance().getLocationById(data.getLocationId());
            if (roster != null) {
                int index = LocalDataManager.getInstance().getRosters().indexOf(roster);
                editorPracticeBinding.rosterSpinner.setSelection(index);
                editorPracticeBinding.rosterSpinner.setSelectedItem(roster);
            } else {
                // If the roster is not found locally, the disabled spinner still shows the name
                // stored on the practice.
                editorPracticeBinding.rosterSpinner.setValueProvider(new BaseOptionSpinnerValueProvider() {
                    @Override
                    public String provide(int position, Object obj) {
                        return data.getRosterGroupName();
                    }
                });
            }
            if (location != null) {
                int index = LocalDataManager.getInstance().getLocationsForTeam().indexOf(location);
                editorPracticeBinding.locationSpinner.setSelection(index);
                editorPracticeBinding.locationSpinner.setSelectedItem(location);
            } else {
                editorPracticeBinding.locationSpinner.setValueProvider(new BaseOptionSpinnerValueProvider() {
                    @Override
                    public String provide(int position, Object obj) {
                        return data.getLocationName();
                    }
                });
            }
            // Roster and location are fixed once a practice exists. notifySaveViewData likewise
            // writes them only for new practices.
            editorPracticeBinding.rosterSpinner.setEnabled(false);
            editorPracticeBinding.locationSpinner.setEnabled(false);
            // The box is checked before the SINGLE-mode listener is attached, so no repeat editor
            // opens here. Repeating practices are shown in the team zone.
            if (!data.isSingle()) {
                editorPracticeBinding.repeaterCheckBox.setChecked(true);
                resetToTeamTimeZone();
            }
        } else {
            editorPracticeBinding.rosterSpinner.setTag(R.id.initBehavior, true);
            editorPracticeBinding.locationSpinner.setTag(R.id.initBehavior, true);
        }

        if (currentMode.equals(MODE.SINGLE)) {
            editorPracticeBinding.repeaterCheckBox.setEnabled(true);
            // Unchecking clears the repeat rule through onRepeatTimeGot(null). Checking opens the
            // repeat editor, and the time zone control is then locked or unlocked to match.
            editorPracticeBinding.repeaterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!editorPracticeBinding.repeaterCheckBox.isChecked()) {
                        onRepeatTimeGot(null);
                    } else
                        showRepeatTimeEditor();

                    setTimeZoneEnabled();
                }
            });
            editorPracticeBinding.applyForToolbar.setVisibility(View.GONE);

            // Each working copy is a deep copy made by Java serialization, so edits to it never
            // touch data and isPracticeModified can compare the two.
            Practice p = SerializationUtils.clone(data);
            editPracticeMap.put(MODE.SINGLE, p);
        } else {
            Practice pInstance = SerializationUtils.clone(data);
            editPracticeMap.put(MODE.INSTANCE, pInstance);

            Practice pSeries = SerializationUtils.clone(data);
            // The series copy starts with no workouts, so a save in SERIES mode sends none.
            pSeries.setWorkoutIds(new Integer[0]);
            pSeries.setWorkouts(new Workout[0]);
            editPracticeMap.put(MODE.SERIES, pSeries);
        }
        setTimeZoneEnabled();
        refreshView();
    }

    /**
     * A repeating practice keeps the team zone. The control is made non-focusable and greyed out
     * here, and openTimeZoneSelectDialog also refuses to open while the box is checked.
     */
    private void setTimeZoneEnabled() {
        if (editorPracticeBinding.repeaterCheckBox.isChecked()) {
            editorPracticeBinding.timeZoneTextView.setFocusable(false);
            editorPracticeBinding.timeZoneTextView.setFocusableInTouchMode(false);
            editorPracticeBinding.timeZoneTextView.setBackgroundResource(R.drawable.border_rectangle_gray_disabled);
        } else {
            editorPracticeBinding.timeZoneTextView.setFocusable(true);
            editorPracticeBinding.timeZoneTextView.setFocusableInTouchMode(true);
            editorPracticeBinding.timeZoneTextView.setBackgroundResource(R.drawable.border_rectangle_gray);
        }
    }

    /**
     * New practices carry id -1 (see showEditPracticeDialog), so any positive id means an existing
     * practice.
     */
    protected boolean isUnderEditMode() {
        return data != null && data.getId() > 0;
    }

    /**
     * Shows the names of the coaches that are found, separated by commas, and skips unknown ids.
     * For ids [4, 9] where only 4 is known, only coach 4's name appears, and an empty or null list
     * shows "...".
     */
    private void findCoachesWithIds(List<? extends Number> coachesIds) {
        if ((coachesIds == null) || (coachesIds.size() == 0)) {
            editorPracticeBinding.coachesTextView.setText("...");
        } else {
            StringBuilder coachBds = new StringBuilder();

            for (Number coachId : coachesIds) {
                Coach coach = LocalDataManager.getInstance().findCoach(coachId.longValue());
                if (coach != null) {
                    if (coachBds.length() > 0) {
                        coachBds.append(", ");
                    }
                    coachBds.append(coach.getFullName());
                }
            }

            editorPracticeBinding.coachesTextView.setText(coachBds.toString());
        }
    }

    /**
     * The time zone label's tag holds a zone name. If the team zone and the device zone have the
     * same name, this returns true even while the "Team" label is shown, and no conversion is
     * applied.
     */
    protected boolean isDisplayingInLocalTimeZone() {
        String displayedTimeZoneCode = (String) editorPracticeBinding.timeZoneTextView.getTag();
        String localTimeZoneCode = DateTimeUtil.getLocalTimeZoneName();
        return localTimeZoneCode.equals(displayedTimeZoneCode);
    }

    /**
     * @return the start time of this Practice in the currently displayed time zone.
     */
    protected Date getDisplayedStartTime() {
        // practiceStartDate is absolute time, so it is shifted to team time unless the local zone
        // is displayed.
        Date startTimeInput = getStartTimeInputDate();
        Date startTime = !isDisplayingInLocalTimeZone() ? DateTimeUtil.absoluteTimeToTeamTime(startTimeInput) : startTimeInput;
        return startTime;
    }

    private Date getStartTimeInputDate() {
        return practiceStartDate;
    }

    /**
     * Opens the repeat editor on the current copy's rule, or on a new rule if there is none. A new
     * practice whose start day is before today starts the rule from now. The start is given in
     * team time, matching onRepeatTimeGot, which converts the result back to absolute time.
     */
    private void showRepeatTimeEditor() {
        notifySaveViewData();
        Practice p = getPracticeFromView();
        RepeatTime repeatTime = StringUtils.isEmpty(p.getRrule()) ? new RepeatTime() :
                RepeatTime.parse(p.getRrule(), p.getSeriesStartDate(), false);

        Date startTime = getStartTimeInputDate();
        if (!isUnderEditMode() && SortUtil.compareDateWithoutTime(startTime, new Date()) < 0) {
            startTime = new Date();
        }
        startTime = !isDisplayingInLocalTimeZone() ?
                DateTimeUtil.absoluteTimeToTeamTime(startTime) : startTime;
        repeatTime.setStartDate(startTime);
        repeatTime.setExDates(p.getExDates());
        UIHelper.hideSoftKeyboard(editorPracticeBinding.aliasEditView);
        RepeatTimeEditor editor = new RepeatTimeEditor();
        GuiUtil.show(context, editor, "Practice Repeat".toUpperCase(), "Done", "Cancel", null,
                repeatTime, new IActionListener<RepeatTime>() {
                    @Override
                    public boolean onAct(int actionId, RepeatTime object) {
                        // On Done, a repeating practice is reset to the team zone before the rule
                        // is applied.
                        if (actionId == AlertDialog.BUTTON_POSITIVE) {
                            if (editorPracticeBinding.repeaterCheckBox.isChecked()) {
                                resetToTeamTimeZone();
                            }
                            onRepeatTimeGot(object);
                        } else {
                            // Cancel re-renders from the copy's rule, so cancelling the first
                            // repeat setup leaves the checkbox unchecked again.
                            onRepeatTimeChange();
                        }
                        setTimeZoneEnabled();
                        return false;
                    }
                });
        if (isDisplayingInLocalTimeZone()) {
            UIUtil.toast(getContext(), "Date time input was switched into team timezone.");
        }
    }

    /**
     * Checks the working copy rather than the widgets. It needs a non-empty title and alias and a
     * duration above zero seconds. askUnsavedChanged offers Save only when this passes.
     */
    public boolean validateData() {
        Practice practice = getPracticeFromView();
        if (practice == null)
            return false;

        boolean valid = false;
        String title = practice.getTitle() == null ? "" : practice.getTitle();
        String aliasTitle = practice.getShortTitle() == null ? "" : practice.getShortTitle();

        valid = (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(aliasTitle)) && (practice.getDuration() > 0);
        return valid;
    }

    /**
     * A missing selection, or the hint entry with id 0, stops the save with a toast and an
     * EditorException. The base validate then checks the title, alias and duration inputs.
     */
    @Override
    public void validate() {
        if (editorPracticeBinding.rosterSpinner.getSelectedItem() == null || ((BaseOption) editorPracticeBinding.rosterSpinner.getSelectedItem()).getId() == 0) {
            String rostersText = UIHelper.getResourceString(context, R.string.roster);
            String validationMessage = String.format(UIHelper.getResourceString(context, R.string.message_create_practice_missing_selected_item_format), rostersText);
            UIUtil.toast(context, validationMessage);
            throw new EditorException(validationMessage);
        }

        if (editorPracticeBinding.locationSpinner.getSelectedItem() == null || ((BaseOption) editorPracticeBinding.locationSpinner.getSelectedItem()).getId() == 0) {
            String rostersText = UIHelper.getResourceString(context, R.string.location);
            String validationMessage = String.format(UIHelper.getResourceString(context, R.string.message_create_practice_missing_selected_item_format), rostersText);
            UIUtil.toast(context, validationMessage);
            throw new EditorException(validationMessage);
        }
        validate(editorPracticeBinding.titleEditView, editorPracticeBinding.aliasEditView, editorPracticeBinding.durationInputView);
    }

    /**
     * Copies the widgets into the current mode's working copy. Duration, start time and coaches
     * are always written. Notes are written only for instance-level modes, and title, alias and
     * series fields only for series-level modes.
     */
    protected void notifySaveViewData() {
        Practice practice = getPracticeFromView();
        if (practice == null)
            return;

        int duration = 0;
        if (!TextUtils.isEmpty(editorPracticeBinding.durationInputView.getText().toString())) {
            try {
                // Minutes are turned into seconds, so "45" is stored as 2700. Text that does not
                // parse leaves the duration at 0.
                duration = Integer.parseInt(editorPracticeBinding.durationInputView.getText().toString()) * 60;//minutes to seconds
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        practice.setDuration(duration);

        Date startTime = getStartTimeInputDate();
        practice.setStartDate(startTime);
        practice.setMainsetCoachIds(selectedCoachIds);

        if (!isUnderEditMode()) {
            // Roster and location are written only while creating. The hint entries and a missing
            // selection both become 0 here.
            practice.setRosterGroupId(editorPracticeBinding.rosterSpinner.getSelectedItem() == null ? 0 : Integer.parseInt(((BaseOption) editorPracticeBinding.rosterSpinner.getSelectedItem()).getValue()));
            practice.setLocationId(editorPracticeBinding.locationSpinner.getSelectedItem() == null ? 0 : Integer.parseInt(((BaseOption) editorPracticeBinding.locationSpinner.getSelectedItem()).getValue()));
        }
        if (currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE)) {
            practice.setNotes(editorPracticeBinding.noteEditView.getText() == null ? null : editorPracticeBinding.noteEditView.getText().toString());
        }
        if (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE)) {
            practice.setTitle(editorPracticeBinding.titleEditView.getText() == null ? "" : editorPracticeBinding.titleEditView.getText().toString());
            practice.setName(editorPracticeBinding.titleEditView.getText() == null ? "" : editorPracticeBinding.titleEditView.getText().toString());
            practice.setShortTitle(editorPracticeBinding.aliasEditView.getText() != null ? editorPracticeBinding.aliasEditView.getText().toString() : "");
            practice.setSeriesDuration(duration);
            practice.setSeriesStartDate(startTime);
            // The rule is re-parsed against the series start just written, so its iCal text,
            // exclusion dates and end dates follow the new start. Both end dates are taken from
            // the rule's UNTIL value.
            if (!StringUtils.isEmpty(practice.getRrule())) {
                RepeatTime r = RepeatTime.parse(practice.getRrule(), practice.getSeriesStartDate(), false);
                r.setExDates(practice.getExDates());
                practice.setRrule(r.toIcalString());
                practice.setExDates(r.getExDates());
                practice.setEndDateValue(r.getRecur().getUntil());
                practice.setSeriesEndDateValue(r.getRecur().getUntil());
            }
        }
    }

    /**
     * Applies the repeat editor's result to the current copy. Dates from the editor are in team
     * time, so each one is given the practice's time of day and converted to absolute time. A null
     * result clears the rule, the exclusions and the series dates. The repeat section is
     * re-rendered at the end.
     */
    private void onRepeatTimeGot(RepeatTime r) {
        Practice p = getPracticeFromView();
        if (r != null) {
            if (r.getStartDate() == null) {
                // Without an editor start date, the rule starts at the copy's series start in
                // SERIES mode and at its instance start otherwise.
                r.setStartDate(currentMode.equals(MODE.SERIES) ? p.getSeriesStartDate() : p.getStartDate());
            } else {
                Date startDate = r.getStartDate();
                startDate = updateDateTimeWithStartTime(p.getStartDate(), startDate);

                startDate = DateTimeUtil.teamTimeToAbsoluteTime(startDate);
                r.setStartDateValue(startDate);

                // The instance and series starts both take the start as read back from the rule,
                // so all three hold the same instant.
                startDate = r.getStartDate();
                p.setStartDateValue(startDate);
                p.setSeriesStartDateValue(startDate);
            }

            // UNTIL is converted to absolute time and marked as UTC, so the rule text writes it as
            // a UTC time. The same instant becomes both end dates.
            if (r.getRecur().getUntil() != null) {
                Date endDate = r.getRecur().getUntil();
                endDate = DateTimeUtil.teamTimeToAbsoluteTime(endDate);
                DateTime until = new DateTime();
                until.setTime(endDate.getTime());
                until.setUtc(true);
                r.getRecur().setUntil(until);
                p.setEndDateValue(endDate);
                p.setSeriesEndDateValue(endDate);
            }
            p.setRrule(r.toIcalString());

            List<Date> exDates = new ArrayList<Date>();
            // Each exclusion keeps its day and takes the series start's time of day, so it lines
            // up with an occurrence of the series.
            for (int i = 0; i < r.getExDates().size(); i++) {
                Date exDate = r.getExDates().get(i);
                exDate = updateDateTimeWithStartTime(p.getSeriesStartDate(), exDate);
                exDates.add(DateTimeUtil.teamTimeToAbsoluteTime(exDate));
            }
            p.setExDates(exDates);
            // The rule is recorded as being in the team zone, which matches the team-time
            // conversions above.
            p.setRruleTimeZone(CoreAppService.getTeamTimeZoneName());
        } else {
            p.setRrule(null);
            p.setExDates(new ArrayList<>());
            p.setSeriesStartDate(null);
            p.setSeriesEndDate(null);
        }

        onRepeatTimeChange();
    }

    /**
     * Get new object from input data.
     */
    @Override
    public Practice getValue() {
        notifySaveViewData();
        Practice currentPractice = getPracticeFromView();
        Practice p = new Practice();
        p.setId(currentPractice.getId());
        p.setScheduleId(currentPractice.getScheduleId());
        p.setTitle(currentPractice.getTitle());
        p.setShortTitle(currentPractice.getShortTitle());
        p.setStartDateValue(currentPractice.getStartDate());
        p.setDuration(currentPractice.getDuration());
        p.setMainsetCoachIds(currentPractice.getMainsetCoachIds());
        p.setPredefinedDistance(currentPractice.getPredefinedDistance());
        p.setWorkoutIds(currentPractice.getWorkoutIds());
        p.setWorkouts(currentPractice.getWorkouts());
        p.setHideWorkout(currentPractice.isHideWorkout());
        p.setNotes(currentPractice.getNotes());
        p.setRoster(currentPractice.getRoster());
        p.setRosterGroupId(currentPractice.getRosterGroupId());
        p.setLocationId(currentPractice.getLocationId());
        p.setLocation(currentPractice.getLocation());
        p.setCoaches(currentPractice.getCoaches());
        p.setCourseId(currentPractice.getCourseId());
        p.setNotes(currentPractice.getNotes());
        p.setTypeId(currentPractice.getTypeId());
        p.setOnDemand(currentPractice.isOnDemand());
        p.setTakenAttendance(currentPractice.isTakenAttendance());

        // Attendance and visitors are sent only when a single occurrence is being saved.
        if (currentMode.equals(MODE.INSTANCE)
                || (currentMode.equals(MODE.SINGLE) && StringUtils.isEmpty(currentPractice.getRrule()))
        ) {
            if (!CollectionUtils.isEmpty(currentPractice.getAttendanceList())) {
                p.setAttendanceList(currentPractice.getAttendanceList());
            }
            if (!CollectionUtils.isEmpty(currentPractice.getVisitorList())) {
                p.setVisitorList(currentPractice.getVisitorList());
            }
            // Any attendee or visitor whose workout id is not among the practice's workout ids
            // from getWorkoutId has the workout removed and the id set to 0.
            if (p.getAttendanceAndVisitorList().size() > 0) {
                //Clear the workout of attendees/visitors whose workout is not this practice's.
                List<Integer> validWorkoutIds = Arrays.asList(p.getWorkoutId());
                for (PracticeAttendee attendee : p.getAttendanceAndVisitorList()) {
                    if (validWorkoutIds.indexOf(attendee.getWorkoutId()) >= 0) {
                        continue;
                    }
                    attendee.setWorkout(null);
                    attendee.setWorkoutId(0);
                }
            }
        }

        // Recurrence fields are sent only for series-level saves of a practice that has a rule.
        if (!StringUtils.isEmpty(currentPractice.getRrule())
                && (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE))
        ) {
            p.setRrule(currentPractice.getRrule());
            // An empty exclusion list is sent as "" rather than null.
            if (!TextUtils.isEmpty(currentPractice.getExDate())) {
                p.setExDate(currentPractice.getExDate());
            } else {
                p.setExDate("");
            }
            p.setSeriesStartDateValue(currentPractice.getSeriesStartDate());
            p.setSeriesEndDateValue(currentPractice.getSeriesEndDate());
            p.setSeriesDuration(currentPractice.getSeriesDuration());
            p.setEndDateValue(currentPractice.getEndDate());
            p.setRruleTimeZone(currentPractice.getRruleTimeZone());
        }
        return p;
    }

    /**
     * Writes the new start into the copy. For a series-level copy with a rule, each stored
     * exclusion (comma-separated ISO text) is moved to the new time of day in team time, and the
     * rule is rebuilt from the new series start. For example, if a series moves from 6:00 to 7:30
     * team time, an exclusion at 6:00 on some day becomes 7:30 on that day.
     */
    private void onStartTimeChanged() {
        Practice p = getPracticeFromView();
        p.setStartDateValue(getStartTimeInputDate());

        if (!StringUtils.isEmpty(p.getRrule())
                && (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE))
        ) {
            if (!TextUtils.isEmpty(p.getExDate())) {
                String[] exDateStrings = p.getExDate().split(",");
                String[] exDatesNew = new String[exDateStrings.length];
                int index = 0;
                for (int i = 0; i < exDateStrings.length; i++) {
                    Date exDateCurrent = Utils.stringISOToDate(exDateStrings[i], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    exDateCurrent = DateTimeUtil.absoluteTimeToTeamTime(exDateCurrent);
                    exDateCurrent = updateDateTimeWithStartTime(p.getStartDate(), exDateCurrent);
                    exDateCurrent = DateTimeUtil.teamTimeToAbsoluteTime(exDateCurrent);
                    exDatesNew[index] = DateFormatUtils.Companion.dateToStringWithoutRegion(
                            exDateCurrent, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    index++;
                }
                p.setExDate(StringUtils.join(exDatesNew, ","));
            }
            p.setSeriesStartDateValue(getStartTimeInputDate());
            RepeatTime r = RepeatTime.parse(p.getRrule(), p.getSeriesStartDate(), false);
            r.setExDates(p.getExDates());
            p.setRrule(r.toIcalString());
        }
    }

    /**
     * Returns the calendar day of subDateTime with the hour, minute and second of mainDateTime
     * seen in team time. Milliseconds are kept from subDateTime, and the device default calendar
     * does the arithmetic. For example, a main time of 18:30:00 in team time and a sub date at
     * midnight give that day at 18:30:00.
     */
    private Date updateDateTimeWithStartTime(Date mainDateTime, Date subDateTime) {
        Date startDate = DateTimeUtil.absoluteTimeToTeamTime(mainDateTime);
        Calendar startDateCal = Calendar.getInstance();
        startDateCal.setTime(startDate);
        Calendar result = Calendar.getInstance();
        result.setTime(subDateTime);
        result.set(Calendar.HOUR_OF_DAY, startDateCal.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, startDateCal.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, startDateCal.get(Calendar.SECOND));
        return result.getTime();
    }

    /**
     * Re-renders the repeat section and the start input from the current copy. The labels are
     * cleared first, so a removed rule leaves them blank.
     */
    protected void onRepeatTimeChange() {
        editorPracticeBinding.repeatTextView.setText("");
        editorPracticeBinding.fromTextView.setText("");
        editorPracticeBinding.utilTextView.setText("");
        editorPracticeBinding.repeatTextView.setText("");
        editorPracticeBinding.excludeTextView.setText("");

        Practice p = getPracticeFromView();
        RepeatTime r = StringUtils.isEmpty(p.getRrule()) ? null : RepeatTime.parse(p.getRrule(), p.getSeriesStartDate(), false);
        if (r != null) {
            r.setExDates(p.getExDates());
        }
        // In SINGLE mode the checkbox listener fires when this changes the box's state. Unchecking
        // it here runs onRepeatTimeGot(null), which clears the rule and re-enters this method
        // once.
        editorPracticeBinding.repeaterCheckBox.setChecked(r != null ? true : false);
        editorPracticeBinding.repeaterCheckBox.setEnabled(currentMode.equals(MODE.SINGLE));
        editorPracticeBinding.repeatSelectButton.setVisibility(r == null ? View.GONE : View.VISIBLE);
        if (r != null) {
            // The rule can be changed only from SINGLE or SERIES mode. In INSTANCE mode the button
            // stays visible but greyed out.
            boolean enabled = (r != null) && (currentMode.equals(MODE.SINGLE) || currentMode.equals(MODE.SERIES));
            editorPracticeBinding.repeatSelectButton.setEnabled(enabled);

            editorPracticeBinding.repeatSelectButton.setColorFilter(UIHelper.getResourceColor(
                    editorPracticeBinding.repeatSelectButton.isEnabled() ? R.color.primary_green : R.color.gray_disable
            ));

            if (r.getStartDate() != null) {
                Date startDate = r.getStartDate();
                startDate = DateTimeUtil.absoluteTimeToTeamTime(startDate);
                editorPracticeBinding.fromTextView.setText(Utils.dateToShortDateString(startDate));
            }

            if (r.getRecur().getUntil() != null) {
                Date endDate = r.getRecur().getUntil();
                endDate = DateTimeUtil.absoluteTimeToTeamTime(endDate);
                editorPracticeBinding.utilTextView.setText(Utils.dateToShortDateString(endDate));
            }
            editorPracticeBinding.repeatTextView.setText(r.toSummaryString(false));
            // The exclusions are shown from a copy converted to team time, so the copy's stored
            // absolute dates stay unchanged.
            RepeatTime rt2 = r.dolly();
            List<Date> exDates = new ArrayList<Date>();
            for (int i = 0; i < rt2.getExDates().size(); i++) {
                Date exDate = new Date(rt2.getExDates().get(i).getTime());
                exDates.add(DateTimeUtil.absoluteTimeToTeamTime(exDate));
            }
            rt2.setExDates(exDates);
            editorPracticeBinding.excludeTextView.setText(rt2.getExDatesString());
        }

        boolean singlePracticeHasRepeat = currentMode.equals(MODE.SINGLE) && r != null;
        // INSTANCE mode and a SINGLE practice with no rule edit both date and time. SERIES mode
        // and a repeating SINGLE practice edit only the time, because the dates come from the rule
        // and the start date is shown as a label instead.
        String timeInputMode = currentMode.equals(MODE.INSTANCE) || (currentMode.equals(MODE.SINGLE) && !singlePracticeHasRepeat) ? "both.mode" : "time.mode";
        editorPracticeBinding.startTimeInputView.setMode(timeInputMode);

        // Reloads the absolute start from the copy: the series start in SERIES mode, otherwise the
        // instance start.
        practiceStartDate = currentMode.equals(MODE.SERIES) ? p.getSeriesStartDate() : p.getStartDate();

        Date startDate = getDisplayedStartTime();

        editorPracticeBinding.startTimeInputView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        editorPracticeBinding.startTimeInputView.setCurrentDate(startDate);
        editorPracticeBinding.startTimeTextView.setText(timeInputMode.equals("both.mode") ? R.string.start_date_time_rq : R.string.start_time_rq);

        editorPracticeBinding.startDateLabel.setVisibility(timeInputMode.equals("both.mode") ? View.GONE : View.VISIBLE);
        if (editorPracticeBinding.startDateLabel.getVisibility() == View.VISIBLE) {
            editorPracticeBinding.startDateLabel.setText(Utils.dateToShortDateString(startDate));
        }
        markRequiredField(editorPracticeBinding.startTimeTextView);

        //a past instance of a repeating practice keeps its start time unless the series is edited
        boolean disabledStartTimeInputView = !currentMode.equals(MODE.SERIES) && p.isPastPractice() && !p.isSingle();
        editorPracticeBinding.startTimeInputView.setEnabled(!disabledStartTimeInputView);
    }

    /**
     * Loads the current mode's copy into the widgets. Title and alias are editable only for
     * series-level modes and notes only for instance-level modes. The title is set before the
     * alias because the title watcher overwrites the alias, and the next line puts the stored
     * alias back.
     */
    protected void refreshView() {
        boolean isSeriesAvaliable = currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE);
        editorPracticeBinding.titleEditView.setEnabled(isSeriesAvaliable);
        editorPracticeBinding.aliasEditView.setEnabled(isSeriesAvaliable);
        editorPracticeBinding.noteEditView.setEnabled((currentMode.equals(MODE.INSTANCE)) || (currentMode.equals(MODE.SINGLE)));

        Practice p = getPracticeFromView();
        int duration = currentMode.equals(MODE.SERIES) ? p.getSeriesDuration() : p.getDuration();
        // Seconds become whole minutes by integer division, so 5400 becomes 90 and 90 becomes 1.
        duration = duration / 60;

        editorPracticeBinding.titleEditView.setText(p.getTitle() == null ? "" : p.getTitle());
        editorPracticeBinding.aliasEditView.setText(p.getShortTitle() == null ? "" : p.getShortTitle());
        editorPracticeBinding.noteEditView.setText(p.getNotes() != null ? (p.getNotes()) : "");
        editorPracticeBinding.durationInputView.setText(String.valueOf(duration));
        // Coach selection is reset to the copy's ids on every refresh, including after a mode
        // switch.
        selectedCoachIds = p.getMainsetCoachIds();

        if (selectedCoachIds != null) {
            findCoachesWithIds(Collections.from(selectedCoachIds));
        }
        onRepeatTimeChange();
    }

    /**
     * Creates the binding that every other method uses. It runs before onShown.
     */
    @Override
    protected View onCreateEditor(Context context, Practice data) {
        editorPracticeBinding = PracticeEditorBinding.inflate(LayoutInflater.from(context), null, false);
        return editorPracticeBinding.getRoot();
    }

    /**
     * Does nothing if the current mode's copy is unchanged. Otherwise a Task does the service
     * calls in operate, passes the saved practice to updateUI and reports exceptions through
     * handleErrorInUI.
     */
    public void savePractice() {
        if (!checkModifiedImpl(currentMode)) return;
        Task<Void, Practice> task = new Task<Void, Practice>() {
            @Override
            public String getDescription() {
                if (context == null) return "";
                return context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Practice operate(Void... voids) throws Exception {
                // This hook does nothing in this class. It runs before getValue so that an
                // override can prepare workouts first.
                cloneWorkoutImplIfEnabled(0);
                Practice p = getValue();

                IPracticeService service = ServiceFactory.get(IPracticeService.class);
                Practice temp = null;
                int scheduleId = data == null ? 0 : data.getScheduleId();
                // SINGLE mode calls both the instance save and the series save, so temp ends up
                // holding the series result.
                if (currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE)) {
                    temp = service.saveInstancePractice(scheduleId, p);
                }
                if (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE)) {
                    temp = service.saveSeriesPractice(p.getId(), p);
                }

                if (temp != null) {
                    //clear old calendar date
                    if (currentMode.equals(MODE.SERIES)) {
                        Calendar startCal = Calendar.getInstance();
                        if (p.getSeriesStartDate() != null && p.getSeriesEndDate() != null
                                && p.getSeriesStartDate().compareTo(p.getSeriesEndDate()) < 0) {
                            startCal.setTime(p.getSeriesStartDate());
                            do {
                                Date date = startCal.getTime();
                                CalendarDataManger.remove(date);
                                startCal.add(Calendar.DAY_OF_YEAR, 1);
                            } while (startCal.getTime().compareTo(p.getSeriesEndDate()) <= 0);
                        }

                        //clear new calendar date
                        if (temp.getSeriesStartDate() != null && temp.getSeriesEndDate() != null
                                && temp.getSeriesStartDate().compareTo(temp.getSeriesEndDate()) < 0) {
                            startCal.setTime(temp.getSeriesStartDate());
                            do {
                                Date date = startCal.getTime();
                                CalendarDataManger.remove(date);
                                startCal.add(Calendar.DAY_OF_YEAR, 1);
                            } while (startCal.getTime().compareTo(temp.getSeriesEndDate()) <= 0);
                        }
                    }
                }
                return temp;
            }

            @Override
            public void updateUI(Practice practice) {
                if (practice == null) {
                    UIUtil.toast(context, UIHelper.getResourceString(context, R.string.save_pracitce_error_msg));
                    return;
                }
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "Create_Practice", "save");
                // Series-level changes post the generic change event without a payload. Single
                // practices and single occurrences attach the saved practice and also post a
                // sticky detail event.
                boolean sendPracticeChangedEvent = currentMode.equals(MODE.SERIES)
                        || ((currentMode.equals(MODE.SINGLE) && !practice.isSingle()));
                MessageEvent msgEvt = new MessageEvent("practice_changed");

                if (!sendPracticeChangedEvent) {
                    // A schedule id of 0 in the response is replaced by the original schedule id.
                    if (practice.getScheduleId() == 0) {
                        practice.setScheduleId(data == null ? 0 : data.getScheduleId());
                    }
                    msgEvt.setExtraData(practice);

                    PracticeDetailEvent evt = new PracticeDetailEvent("practice_detail_changed", practice);
                    EventBus.getDefault().postSticky(evt);
                }
                postSuccessfulCreationPractice(practice, msgEvt);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // Returning true marks the error as handled here, after the error dialog is shown.
                GuiUtil.showErrorDialog(getContext(), getContext().getString(R.string.save_pracitce_error_msg));
                return true;
            }
        };

        Invoker.invoke(task, ((BaseActivity) UIHelper.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    /**
     * Posts the sticky events that refresh the attendance screens and the caller, shows a created
     * or saved toast depending on isUnderEditMode, and closes the editor.
     */
    protected void postSuccessfulCreationPractice(@Nonnull Practice createdPractice, @Nonnull MessageEvent messageEvt) {
        //region post activity event to refresh items
        AttendanceDetailEvent attendanceDetailEvent = new AttendanceDetailEvent<>("PRACTICE_CHANGED");
        EventBus.getDefault().postSticky(attendanceDetailEvent);
        //endregion
        if(isUnderEditMode()) {
            UIUtil.toast(context, UIHelper.getResourceString(context, R.string.practice_saved_successfully));
        } else {
            UIUtil.toast(context, UIHelper.getResourceString(context, R.string.practice_created_successfully));
        }
        EventBus.getDefault().postSticky(messageEvt);
        dismiss();
    }

    /**
     * Closes at once when nothing changed. Otherwise it asks whether to stay, discard or save.
     */
    public void onCancelPracticeEditor() {
        if (!hasModified()) {
            closeEditor();
        } else {
            askUnsavedChanged();
        }
    }

    /**
     * The Save choice is offered only when validateData passes, and a null button label leaves it
     * out. Stay just closes the prompt.
     */
    protected void askUnsavedChanged(){
        String positiveButton = null;
        if (validateData()) {
            positiveButton  = UIHelper.getResourceString(R.string.label_save);
        }
        UIUtil.askAndExecute(
                context,
                UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                UIHelper.getResourceString(R.string.practice_edit_unsaved_message),
                UIHelper.getResourceString(R.string.label_stay),
                UIHelper.getResourceString(R.string.label_discard),
                positiveButton == null ? null : positiveButton, null,
                () -> {
                    //Discard
                    closeEditor();
                },
                () -> {
                    //Save
                    savePractice();
                });
    }

    protected void closeEditor() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "Create_Practice", "cancel");
        dismiss();
    }

    /**
     * The edit title and "save changes" label are used only for a practice with both a positive id
     * and a positive schedule id. This is stricter than isUnderEditMode, which checks only the id.
     */
    public static void showEditPracticeDialog(@Nonnull Context context,
                                              @Nullable Practice editPractice,
                                              @Nonnull PracticeEditor practiceEditor) {
        boolean isUnderEditMode = editPractice != null && editPractice.getId() > 0 && editPractice.getScheduleId() > 0;
        showEditPracticeDialog(context, editPractice, practiceEditor,
                UIHelper.getResourceString(context,
                        isUnderEditMode ? R.string.label_edit_practice_title : R.string.label_create_practice_title),
                UIHelper.getResourceString(context,
                        isUnderEditMode ? R.string.label_button_save_changes : R.string.label_save));
    }

    public static void showEditPracticeDialog(@Nonnull Context context,
                                              @Nullable Practice editPractice,
                                              @Nonnull PracticeEditor practiceEditor,
                                              @Nullable String dialogTitle,
                                              @Nullable String positiveButtonTitle) {
        // A missing practice, or one with a negative id, is replaced by a new one with id and
        // schedule id -1. It gets a 60-minute duration (3600 seconds), the default practice type,
        // the first course when the team has swimming (0 if there are none) and a start of now.
        if (editPractice == null || editPractice.getId() < 0) {
            editPractice = new Practice();
            editPractice.setId(-1);
            editPractice.setScheduleId(-1);
            editPractice.setDuration(DefaultDuration * 60);
            editPractice.setTypeId(CacheDataManager.getDefaultPracticeType().getId());
            if (Constants.isTeamHasSwimming()) {
                List<Course> courses = LocalDataManager.getInstance().getSelectOptions().getCourses();
                editPractice.setCourseId(CollectionUtils.isEmpty(courses) ? 0 : courses.get(0).getId());
            }
            editPractice.setStartDate(new Date());
        }

        String cancelButtonTitle = UIHelper.getResourceString(context, R.string.label_cancel);
        // The dialog is kept in the shared static field so that updateStatus can toggle its Save
        // button. The positive action saves and the negative action runs the unsaved-changes
        // check.
        normalPracticeDialog = GuiUtil.show(context, practiceEditor,
                dialogTitle, positiveButtonTitle, cancelButtonTitle, null,
                editPractice, new IActionListener<Practice> () {
            @Override
            public boolean onAct(int which, Practice practice) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    practiceEditor.savePractice();
                } else if (which == AlertDialog.BUTTON_NEGATIVE) {
                    practiceEditor.onCancelPracticeEditor();
                }
                return true;
            }
        });

        Button positiveButton = normalPracticeDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Save starts disabled, and updateStatus enables it once every required field is filled.
        UIHelper.setClickableViewStatusNotFocus(positiveButton, false);
    }

    /**
     * Opens only while the practice is not repeating and an activity is found. The choice updates
     * the label, the tag read by isDisplayingInLocalTimeZone and the time shown in the picker.
     * practiceStartDate stays absolute and does not change.
     */
    private void openTimeZoneSelectDialog(String timeZoneCode) {
        FragmentActivity activity = (FragmentActivity) UIUtil.scanForActivity(context);
        if (!editorPracticeBinding.repeaterCheckBox.isChecked() && activity != null ) {
            DialogHelper.displayTimeZoneSelectionDialog(activity, timeZoneCode,
                    isLocalTimeZone -> {
                        editorPracticeBinding.timeZoneTextView.setText(isLocalTimeZone
                                ? "Local - " + DateTimeUtil.getLocalTimeZoneFullName()
                                : "Team - " + DateTimeUtil.getTeamTimeZoneFullName());
                        editorPracticeBinding.timeZoneTextView.setTag(isLocalTimeZone
                                ? DateTimeUtil.getLocalTimeZoneName()
                                : CoreAppService.getTeamTimeZoneName());

                        Date date = isLocalTimeZone ? practiceStartDate
                                : DateTimeUtil.absoluteTimeToTeamTime(practiceStartDate);
                        editorPracticeBinding.startTimeInputView.setCurrentDate(date);
                    });
        }
    }

    /**
     * The label shows the team zone name as a code, while the selection dialog shows the full
     * name.
     */
    private void resetToTeamTimeZone() {
        String teamTimeZoneCode = CoreAppService.getTeamTimeZoneName();
        editorPracticeBinding.timeZoneTextView.setText("Team - " + teamTimeZoneCode);
        editorPracticeBinding.timeZoneTextView.setTag(teamTimeZoneCode);
    }

    /**
     * Keeps either a deep clone of the input or the input itself, as cloneInputData decides. On
     * API 28 and later, both start dates are then set again from the input through the value
     * setters.
     */
    @Override
    protected void cloneData(Practice dataIn) {
        data = null;
        if (dataIn != null) {
            data = cloneInputData() ? cloner.deepClone(dataIn) : dataIn;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                data.setStartDateValue(dataIn.getStartDate());
                data.setSeriesStartDateValue(dataIn.getSeriesStartDate());
            }
        }
    }

    /**
     * Enables or disables the dialog's Save button without giving it focus.
     */
    protected void changePositiveBtnStatus(AlertDialog dialog, boolean status) {
        if (dialog == null)
            return;
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        UIHelper.setClickableViewStatusNotFocus(positiveButton, status);
    }

    public void setOnValidateListener(OnValidateListener listener) {
        onValidateListener = listener;
    }

    /**
     * Empty in this class. savePractice calls it with 0 before building the practice.
     */
    protected void cloneWorkoutImplIfEnabled(int priorityOption) throws Exception {

    }

    /**
     * Tells the base editor to present this editor as an activity.
     */
    @Override
    public boolean showAsActivity() {
        return true;
    }
}
