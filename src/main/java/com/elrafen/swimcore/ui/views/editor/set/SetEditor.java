/*
 * Edits one swim set: it inflates the set form, fills it from the inherited data model in onShown,
 * and writes the form back into that model in getValue. The set's rows are swims, rest intervals
 * and line notes. Rows are added or changed through dialog editors, the bottom buttons and a popup
 * toolbar on each row, and each add or change goes through onSwimGot. After each change to the
 * rows, circuits or test-set state, calculate asks the swim set service for new totals. It then
 * copies them onto data and redraws the list. Where a new or edited row lands depends on three
 * fields: currentPosition, selectedSwim and selectAction. These must be set before a dialog opens,
 * so that its result is inserted, replaced or appended in the right place.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.iiterface.FocusableViewHolder;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ISwimSetService;
import com.elrafen.mainset.service.request.SwimSetCalcParam;
import com.elrafen.mainset.ui.dto.RestInfo;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.listener.OnMoveListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsOrientedSwitchCompat;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.mainset.widget.MsSwimSetDetailListMultipleView;
import com.elrafen.swimcore.ui.views.mainset.widget.MsSwimSetDetailListView;
import com.elrafen.swimcore.ui.widget.MsBaseSetEditPopupToolbar;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Works on one SwimSet held in the inherited data field. A row with distance below 1 counts as a
 * rest if its interval is positive, and otherwise as a line note; any other row is a swim.
 */
public class SetEditor extends BaseSetEditor<SwimSet> {
    /**
     * The toolbar actions are built again each time a row's popup opens. isAddMore compares
     * selectAction against these instances.
     */
    private MsToolBar.ActionItem actAddSwim;
    private MsToolBar.ActionItem actAddRest;
    private MsToolBar.ActionItem actAddNote;
    private MsToolBar.ActionItem actRemove;
    private MsToolBar.ActionItem actEdit;
    private MsToolBar.ActionItem actClone;

    private MsTextView lblName;
    private MsEditText txtName;
    private MsEditText txtNote;
    private MsOrientedSwitchCompat switchFavorite;
    private MsOrientedSwitchCompat switchTestSet;

    private MsOrientedSwitchCompat switchCircuits;
    private MsNumberEditText txtCircuitsReps;
    private TagListView tagListView;

    private FrameLayout vSwimSetListContainer;
    private MsSwimSetDetailListView vSwimSetListView;
    private View vCircuitsRepsGroup;
    private View vTagsGroup;

    private GMCheckBox chkExport;

    /**
     * The toolbar action chosen last. If it is an add action, onSwimGot inserts after the selected
     * row; otherwise it replaces the selected row or appends.
     */
    private MsToolBar.ActionItem selectAction;
    /**
     * The row the popup was opened for; editSelectedSwim and removeSelectedSwim act on it.
     */
    private Swim selectedSwim;
    private MsBaseSetEditPopupToolbar vPopupToolbar;
    private MsTextView lblCircuitsReps;
    private ViewGroup buttonsContainer;

    /**
     * Raw screen coordinates of the last ACTION_UP on a row, recorded by the row touch listener.
     */
    private int lastX;
    private int lastY;

    private Workout relateWorkout = null;
    private MsPopoverView popoverView = null;
    /**
     * Index of the selected row in data's swims. A value of -1 means no selection, so onSwimGot
     * appends a new row at the end.
     */
    private int currentPosition = -1;

    /**
     * Becomes true once a tag is added or removed and never goes back to false. hasModified reads
     * it.
     */
    private boolean isTagChange = false;

    private MsTextView lblHeaderDuration;
    private ViewGroup lblHeaderDurationGroup;
    private View btnAddRest;
    private View btnAddSwim;
    private View btnAddNote;

    /**
     * INFO disables the add buttons, the switches and the export box, and stops the row popup from
     * opening. Any other value, null included, leaves them enabled.
     */
    private MODE mode;
    /**
     * Sticky modified flag. It is set by any touch on a row, by every add or edit that reaches
     * onSwimGot, and by every remove attempt.
     */
    private boolean isSwimChange = false;
    /**
     * Starts as true. lockExport can run before the checkbox exists, so the flag is kept here and
     * applied once the view has been built.
     */
    private boolean isExportLocked = true;

    /**
     * Only read by applyMode and showPopupToolbar, so it must be set before onShown to take effect
     * on the buttons.
     */
    public void setMode(MODE mode) {
        this.mode = mode;
    }

    @Override
    public EditText forceFocusOnShown() {
        return txtName;
    }

    /**
     * When non-null, onShown shows the header duration group with this workout's duration; when
     * null, the group is hidden.
     */
    public void setRelateWorkout(Workout relateWorkout) {
        this.relateWorkout = relateWorkout;
    }

    @Override
    public View onCreateEditor(Context context, SwimSet model) {
        if (data == null) {
            data = new SwimSet();
            data.setId(-1);
        }

        View editorView = LayoutInflater.from(context).inflate(R.layout.editor_baseset_set, null);
        markRequiredField((MsTextView) editorView.findViewById(R.id.baseSet_edit_label_requiredFields));

        lblName = editorView.findViewById(R.id.baseSet_edit_label_name);
        markRequiredField(lblName);
        lblCircuitsReps = editorView.findViewById(R.id.baseSet_edit_label_circuitsReps);
        markRequiredField(lblCircuitsReps);
        lblHeaderDuration = editorView.findViewById(R.id.baseSet_edit_label_workoutDuration);
        lblHeaderDurationGroup = editorView.findViewById(R.id.workout_duration_group);

        txtName = editorView.findViewById(R.id.baseSet_edit_name);
        txtNote = editorView.findViewById(R.id.baseSet_edit_note);
        // The editor root is only asked to stop intercepting when the root itself is a ScrollView.
        // This lets a long note scroll its own text instead of the whole form. Returning false
        // lets the EditText still handle the touch.
        txtNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (editorView != null && editorView instanceof ScrollView) {
                    ((ScrollView) editorView).requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        switchFavorite = editorView.findViewById(R.id.baseSet_edit_favorite);
        switchTestSet = editorView.findViewById(R.id.baseSet_edit_testSet);
        switchTestSet.setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onTestSetChanged(isChecked);
            }
        });
        switchCircuits = editorView.findViewById(R.id.baseSet_edit_circuits);
        switchCircuits.setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onCircuitsChanged(isChecked);
            }
        });
        buttonsContainer = editorView.findViewById(R.id.buttons_icon_container);
        vCircuitsRepsGroup = editorView.findViewById(R.id.baseSet_edit_circuitsRepsGroup);
        vTagsGroup = editorView.findViewById(R.id.baseSet_edit_tagGroup);
        txtCircuitsReps = editorView.findViewById(R.id.baseSet_edit_circuitsReps);
        tagListView = editorView.findViewById(R.id.baseSet_edit_tags);
        vSwimSetListContainer = editorView.findViewById(R.id.baseSet_detail_swimSets_container);
        initSwimSetListView();

        // The repeat count is committed only when the field loses focus, not on every keystroke,
        // so calculate runs once per edit.
        txtCircuitsReps.setOnFocusLostListener(new MsEditText.OnFocusLostListener() {
            @Override
            public void onFocusLost(MsEditText editText) {
                onCircuitFocusLost();
            }
        });

        btnAddRest = editorView.findViewById(R.id.baseSet_edit_button_addRest_container);
        // Clearing the selection first leaves currentPosition at -1 and selectAction at null. As a
        // result, rows added from the bottom buttons are always appended at the end.
        btnAddRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                showRestEditor(null);
            }
        });

        btnAddSwim = editorView.findViewById(R.id.baseSet_edit_button_addSwim_container);
        btnAddSwim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                showSwimEditor(null);
            }
        });

        btnAddNote = editorView.findViewById(R.id.baseSet_edit_button_addNote_container);
        btnAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("On add note click ----->");
                clearSelection();
                showLineNoteEditor(null);
            }
        });
        chkExport = editorView.findViewById(R.id.baseSet_edit_chk_export);
        chkExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExportCheck(((CheckBox) v).isChecked());
            }
        });
        // Applies any lock state stored before the checkbox existed.
        lockExport(isExportLocked);
        editorView.findViewById(R.id.baseSet_edit_icon_exportHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsPopoverView.showInfoMessage(
                        UIHelper.getResourceString(R.string.message_on_check_export_set_to_my_set), v);
            }
        });
        return editorView;
    }

    /**
     * Runs from onShown. Locked buttons are dimmed to 0.6 alpha as well as disabled. It forces the
     * circuits switch visible, and onShown later calls setCircuitsVisibility, which hides it again
     * for test sets, so that call has to come after this one.
     */
    private void applyMode() {
        switchCircuits.setVisibility(View.VISIBLE);
        boolean isLocked = MODE.INFO.equals(mode);
        btnAddSwim.setEnabled(!isLocked);
        btnAddSwim.setAlpha(isLocked ? 0.6f : 1f);
        btnAddRest.setEnabled(!isLocked);
        btnAddRest.setAlpha(isLocked ? 0.6f : 1f);
        btnAddNote.setEnabled(!isLocked);
        btnAddNote.setAlpha(isLocked ? 0.6f : 1f);
        chkExport.setEnabled(!isLocked);
        switchCircuits.setEnabled(!isLocked);
        switchTestSet.setEnabled(!isLocked);
    }

    /**
     * Hiding the group also hides the soft keyboard, so it does not stay open for a field the user
     * can no longer see.
     */
    protected void showCircuitRepeatTimesGroup(boolean isShow) {
        vCircuitsRepsGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            UIUtil.hideSoftKeyboard(txtCircuitsReps);
        }
    }

    /**
     * Copies both the flag and the field's current count into data. The count is narrowed from
     * long to int. No recalculation is done while a test set is on. The list is redrawn now, and
     * again when the calculation returns.
     */
    protected void onCircuitsChanged(boolean isChecked) {
        showCircuitRepeatTimesGroup(isChecked);
        data.setCircuits(isChecked);
        data.setCircuitsRepeatTimes((int) txtCircuitsReps.getValue());
        if (switchTestSet == null || !switchTestSet.isChecked()) {
            calculate();
        }
        refreshSwimSetListView();
    }

    /**
     * Hiding unchecks the switch and clears data's circuits flag directly, so a hidden switch can
     * never leave circuits set on the model.
     */
    protected void setCircuitsVisibility(boolean visible) {
        if (!visible) {
            switchCircuits.setChecked(false);
            data.setCircuits(false);
            showCircuitRepeatTimesGroup(false);
        }
        switchCircuits.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The circuits state is read before setCircuitsVisibility unchecks the switch. That way, the
     * code can tell whether turning the test set on removed circuits and so changed the totals.
     * Turning it on forces one repetition and removes every rest row, while swims and line notes
     * are kept. For example, [100m swim, 30s rest, note] becomes [100m swim, note], a
     * recalculation runs, and an OK-only message is shown. Turning it off only restores visibility
     * and redraws the list.
     */
    protected void onTestSetChanged(boolean isChecked) {
        boolean isCircuit = switchCircuits.isChecked();
        setCircuitsVisibility(!isChecked);

        btnAddRest.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        data.setHasTestSet(isChecked);
        // The export box follows the test set only while export is unlocked; a locked box stays
        // disabled.
        if (!isExportLocked) {
            chkExport.setEnabled(!isChecked);
        }
        if (!isChecked) {
            refreshSwimSetListView();
            return;
        }
        txtCircuitsReps.setText("1");
        data.setCircuitsRepeatTimes(1);
        List<Swim> swims = data.getSwims();
        if (CollectionUtils.isEmpty(swims)) {
            return;
        }
        Iterator<Swim> iterator = swims.iterator();
        boolean isSwimRemoved = false;

        while (iterator.hasNext()) {
            Swim swim = iterator.next();
            if (swim.getDistance() < 1 && swim.getInterval() > 0) {
                iterator.remove();
                isSwimRemoved = true;
            }
        }

        if (isCircuit || isSwimRemoved) {
            calculate();
        }
        refreshSwimSetListView();
        if (isSwimRemoved) {
            Context context = getContext();
            Resources resources = context.getResources();
            UIUtil.askAndExecute(context, resources.getString(R.string.baseSet_edit_message_set_restTimesRemoved),
                    resources.getString(R.string.label_ok), null, null, null);
        }
    }

    /**
     * Resets all three selection fields so that the next onSwimGot appends at the end.
     */
    private void clearSelection() {
        selectAction = null;
        currentPosition = -1;
        selectedSwim = null;
    }

    /**
     * Opens the swim dialog, filling its option lists from locally cached select options when they
     * exist. The title tells create and edit apart by whether swim is null. onSwimGot only runs on
     * Done, and only when the result's data differs from the swim passed in.
     */
    protected void showSwimEditor(Swim swim) {
        final SwimEditor editor = new SwimEditor();
        Context context = getContext();
        Resources resources = context.getResources();
        MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        if (selectOptions != null) {
            editor.setEnergies(selectOptions.getEnergies());
            editor.setStrokes(selectOptions.getStrokes());
            editor.setSetTypes(selectOptions.getSetTypes());
            editor.setDescriptions(selectOptions.getSwimDescriptions());
            editor.setRacePaces(selectOptions.getRacePaces());
        }
        GuiUtil.show(context, editor,
                resources.getString(swim == null
                        ? R.string.baseSet_edit_title_createSwim
                        : R.string.baseSet_edit_title_editSwim),
                resources.getString(R.string.label_done),
                resources.getString(R.string.label_cancel), null, swim,
                new IActionListener<Swim>() {
                    @Override
                    public boolean onAct(int id, Swim result) {
                        if (id == Dialog.BUTTON_POSITIVE && !result.equalData(swim)) {
                            onSwimGot(result);
                        }
                        return false;
                    }
                });
    }

    /**
     * Always uses the create-rest title, even when editing. The dialog gets a fresh RestInfo
     * seeded with the existing interval, if there is one. On Done, an existing rest is changed in
     * place, or a new Swim is made. onSwimGot is only called when the interval changed, so
     * confirming the same value leaves the list and the modified flag as they were.
     */
    protected void showRestEditor(final Swim swim) {
        final RestEditor editor = new RestEditor();
        Context context = getContext();
        Resources resources = context.getResources();
        RestInfo restInfo = new RestInfo();
        if (swim != null) {
            restInfo.setInterval(swim.getInterval());
        }
        GuiUtil.show(context, editor,
                resources.getString(R.string.baseSet_edit_title_createRest),
                resources.getString(R.string.label_done),
                resources.getString(R.string.label_cancel), null, restInfo,
                new IActionListener<RestInfo>() {
                    @Override
                    public boolean onAct(int id, RestInfo result) {
                        if (id == Dialog.BUTTON_POSITIVE) {
                            Swim task = swim;
                            if (task == null) {
                                task = new Swim();
                            }
                            int interval = result == null ? 0 : result.getInterval();
                            if (interval != task.getInterval()) {
                                task.setInterval(interval);
                                onSwimGot(task);
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * The dialog is seeded with the existing row's description, or null for a new note. On Done,
     * the existing row is changed in place, or a new Swim is created. onSwimGot is only called
     * when the text differs from the row's current description.
     */
    protected void showLineNoteEditor(final Swim swim) {
        final LineNoteEditor editor = new LineNoteEditor();
        Context context = getContext();
        Resources resources = context.getResources();

        GuiUtil.show(context, editor,
                resources.getString(R.string.baseSet_edit_title_lineNote),
                resources.getString(R.string.label_done),
                resources.getString(R.string.label_cancel), null,
                swim == null ? null : swim.getDescription(),
                new IActionListener<String>() {
                    @Override
                    public boolean onAct(int id, String result) {
                        if (id == Dialog.BUTTON_POSITIVE) {
                            Swim task = swim == null ? new Swim() : swim;
                            if (!result.equals(task.getDescription())) {
                                task.setDescription(result);
                                onSwimGot(task);
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Called when the form is built and again after the view options change. The option choice can
     * switch between the single-line and multi-line list classes, so the old list is removed from
     * its container and the new one is added at index 0 and wired again.
     */
    private void initSwimSetListView() {
        vSwimSetListView = getDetailListView();
        if (vSwimSetListContainer.getChildCount() > 0) {
            vSwimSetListContainer.removeAllViews();
        }

        vSwimSetListContainer.addView(vSwimSetListView, 0);
        vSwimSetListView.setIgnoreNoteView(true);
        vSwimSetListView.setDragSupported(true);
        vSwimSetListView.setOnItemClick(getOnSwimClick());
        vSwimSetListView.setOnItemTouch(getOnSwimTouch());
        vSwimSetListView.setOnItemMove(getOnItemMove());
        vSwimSetListView.onDisplaySettingChanged(getDisplaySettings());
    }

    /**
     * A null singleLineMode in the saved config counts as single-line. Only an explicit false
     * selects the multi-line list.
     */
    protected MsSwimSetDetailListView getDetailListView() {
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
        MsSwimSetDetailListView detailListView;
        if (config.singleLineMode == null || config.singleLineMode) {
            detailListView = new MsSwimSetDetailListView(getContext());
        } else {
            detailListView = new MsSwimSetDetailListMultipleView(getContext());
        }
        detailListView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return detailListView;
    }

    /**
     * Does nothing while circuits are off. A count of 0 or below is turned into 1 and written back
     * to the field. If the count matches data's value, nothing else happens. Otherwise data is
     * updated, but the totals are only recalculated when the set has rows. For example, entering 0
     * when data already holds 1 shows 1 and stops there.
     */
    private void onCircuitFocusLost() {
        if (!switchCircuits.isChecked()) {
            return;
        }
        long repeatTime = txtCircuitsReps.getValue();
        if (repeatTime <= 0) {
            repeatTime = 1l;
            txtCircuitsReps.setText(String.valueOf(repeatTime));
        }
        if (repeatTime == data.getCircuitsRepeatTimes()) {
            return;
        }
        data.setCircuitsRepeatTimes((int) repeatTime);
        List<Swim> swims = data.getSwims();
        if (swims == null || swims.isEmpty()) {
            return;
        }
        calculate();
        refreshSwimSetListView();
    }

    /**
     * Exporting shows the favorite switch, the test-set switch and the tags, and makes the name
     * required. Unchecking hides them again; getValue then saves favorite and test set as false.
     */
    private void onExportCheck(boolean isExport) {
        switchFavorite.setVisibility(isExport ? View.VISIBLE : View.GONE);
        switchTestSet.setVisibility(isExport ? View.VISIBLE : View.GONE);
        vTagsGroup.setVisibility(isExport ? View.VISIBLE : View.GONE);
        if (isExport) {
            markRequiredField(lblName);
        } else {
            unmarkRequiredField(lblName);
        }
    }

    /**
     * The argument is the checked state to apply: true ticks export and shows its extra fields.
     * The null check covers calls made before onCreateEditor.
     */
    private void setExportable(boolean hidden) {
        if (chkExport == null) {
            return;
        }
        chkExport.setChecked(hidden);
        onExportCheck(hidden);
    }

    /**
     * The flag is stored before the null check, so a lock set early is still applied by
     * onCreateEditor and onShown.
     */
    public void lockExport(boolean isLock) {
        isExportLocked = isLock;
        if (chkExport == null) {
            return;
        }
        chkExport.setEnabled(!isExportLocked);
    }

    /**
     * A tap on a row opens the popup toolbar at that row's index. Returning false leaves the event
     * to the list as well.
     */
    private ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem> getOnSwimClick() {
        return new ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem>() {
            @Override
            public boolean clicked(int position,
                                   MsBaseModelDetailListView.DetailItem item) {
                showPopupToolbar(position);
                return false;
            }
        };
    }

    /**
     * Any touch on a row marks the set as modified, even a tap that changes nothing, because a
     * drag to reorder starts with a touch too. Returning false keeps the click and drag handling
     * working.
     */
    private View.OnTouchListener getOnSwimTouch() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view,
                                   MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                }
                if (!isSwimChange) {
                    isSwimChange = true;
                }
                return false;
            }
        };
    }

    /**
     * True for the actions that add a row next to the selection: add swim, add note, add rest and
     * clone. Edit and remove replace or delete the row instead.
     */
    private boolean isAddMore() {
        return selectAction != null
                && (selectAction.equals(actAddSwim)
                || selectAction.equals(actAddNote)
                || selectAction.equals(actAddRest) || selectAction.equals(actClone));
    }

    /**
     * Opens the view options without the tab-order section. On completion, the list is rebuilt,
     * since the row layout class may change. A "practice_config_change" event is then posted on
     * the default EventBus so that other subscribers can react.
     */
    private void onSettings() {
        final PracticeDetailConfigEditor configEditor = new PracticeDetailConfigEditor() {
            @Override
            protected boolean includeTabOrderView() {
                return false;
            }
        };

        IAction<PracticeDetailConfigEditor.PracticeDetailConfig> onConfiguringCompleted = (id, form) -> {
            initSwimSetListView();
            refreshSwimSetListView();
            EventBus.getDefault().post(new MessageEvent("practice_config_change"));
            return false;
        };

        configEditor.showDialog(context, onConfiguringCompleted, UIHelper.getResourceString(R.string.label_set_view_options));
    }

    /**
     * Closes the popup only if it is still open, but always drops the reference, so a stale popup
     * is never dismissed twice.
     */
    private void dismissToolbar() {
        if (popoverView != null && popoverView.isOpening()) {
            popoverView.dismissToolTips();
        }
        popoverView = null;
    }

    /**
     * Uses the tapped index directly as an index into data's swims. The move listener keeps that
     * list in the same order as the view. Selection state is set before the popup is built, so
     * each action sees the row. Every row gets edit, add swim and remove. Only swim rows (distance
     * above 0) also get add note, clone, and add rest; add rest is left out while a test set is
     * on. If the row view cannot be found, the popup is not shown but the selection stays set.
     */
    private void showPopupToolbar(final int position) {
        if (MODE.INFO.equals(mode)) {
            return;
        }
        if (position < 0 || data.getSwims() == null) {
            return;
        }
        dismissToolbar();
        currentPosition = position;
        selectedSwim = data.getSwims().get(position);
        if (selectedSwim == null) {
            return;
        }
        vPopupToolbar = new MsBaseSetEditPopupToolbar(getContext());

        actEdit = new MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit);
        actEdit.setBackgroudColorId(R.color.primary_blue);
        actEdit.setClickHandler(new Runnable() {
            @Override
            public void run() {
                selectAction = actEdit;
                dismissToolbar();
                editSelectedSwim();
            }
        });

        actClone = new MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate);
        actClone.setClickHandler(new Runnable() {
            @Override
            public void run() {
                selectAction = actClone;
                dismissToolbar();
                if (currentPosition < 0) {
                    return;
                }
                // The copy is made by serialization, so editing it cannot change the original row.
                // Clearing the selection before onSwimGot sends the copy to the append branch: it
                // goes to the end of the list with a new time-based id, not next to the original.
                Swim task = SerializationUtils.clone(data.getSwims().get(currentPosition));
                task.setId(-1);
                clearSelection();
                onSwimGot(task);
            }
        });

        actRemove = new MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash);
        actRemove.setBackgroudColorId(R.color.red_brown);
        actRemove.setClickHandler(new Runnable() {
            @Override
            public void run() {
                selectAction = actRemove;
                dismissToolbar();
                removeSelectedSwim();
            }
        });
        actAddSwim = new MsToolBar.ActionItem(R.string.baseSet_edit_label_addSwim,
                R.drawable.ic_add_circle_outline_black_24dp);
        actAddSwim.setColorId(R.color.primary_white);
        actAddSwim.setClickHandler(new Runnable() {
            @Override
            public void run() {
                selectAction = actAddSwim;
                dismissToolbar();
                showSwimEditor(null);
            }
        });
        actAddRest = new MsToolBar.ActionItem(R.string.baseSet_edit_label_addRestTime,
                R.drawable.ic_timer_race_white_24dp);
        actAddRest.setColorId(R.color.primary_white);
        actAddRest.setBackgroudColorId(R.color.primary_blue);
        actAddRest.setClickHandler(new Runnable() {
            @Override
            public void run() {
                selectAction = actAddRest;
                dismissToolbar();
                showRestEditor(null);
            }
        });
        actAddNote = new MsToolBar.ActionItem(R.string.baseSet_edit_label_addNote,
                R.drawable.ic_notes_green_flipped);
        actAddNote.setColorId(R.color.primary_white);
        actAddNote.setClickHandler(new Runnable() {
            @Override
            public void run() {
                selectAction = actAddNote;
                dismissToolbar();
                showLineNoteEditor(null);
            }
        });
        List<MsToolBar.ActionItem> items = new ArrayList<>();
        items.add(actEdit);
        items.add(actAddSwim);
        if (selectedSwim.getDistance() > 0) {
            if (!switchTestSet.isChecked()) {
                items.add(actAddRest);
            }
            items.add(actAddNote);
            items.add(actClone);
        }
        items.add(actRemove);
        vPopupToolbar.setItems(items);

        vPopupToolbar.setBackgroundResource(R.color.primary_green);
        View anchor = vSwimSetListView == null ? null : vSwimSetListView
                .getChildOfBodyListView(position);
        vPopupToolbar.refreshView();
        if (anchor != null) {
            // The row is marked focused while the popup is open, if its view holder supports that.
            final RecyclerView.ViewHolder viewHolderOfBodyListView = vSwimSetListView.getChildViewHolderOfBodyListView(position);
            if (viewHolderOfBodyListView instanceof FocusableViewHolder) {
                ((FocusableViewHolder) viewHolderOfBodyListView).setFocused(true);
            }
            // Hides the bottom add buttons while the popup is open. The dismiss listener shows
            // them again, whatever the row's view holder.
            popoverView = MsPopoverView.showPopup(anchor, vPopupToolbar, null, 10, 0.95f);
            buttonsContainer.setVisibility(View.INVISIBLE);
            popoverView.setDismissListener(new MsPopoverView.DismissListener() {
                @Override
                public void onDismiss() {
                    if (viewHolderOfBodyListView instanceof FocusableViewHolder) {
                        ((FocusableViewHolder) viewHolderOfBodyListView).setFocused(false);
                    }
                    buttonsContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            LogUtil.d("Anchor view is empty. Can not show toolbar....");
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        txtName.setText(data.getName(), TextView.BufferType.EDITABLE);
        txtName.setTag(R.id.ignored_show_keyboard, true);
        txtName.setTag(R.id.relatedName, data.getName());
        txtNote.setText(data.getNote(), TextView.BufferType.EDITABLE);
        txtNote.setTag(data.getNote());
        setExportable(!data.isHidden());
        if (data.hasTestSet()) {
            setExportable(true);
        }

        List<Tag> tags = data.getTags();
        if (tags != null) {
            tagListView.setItems(tags);
        }
        // Any add or remove in the tag list sets the tag modified flag. The listed objects
        // themselves are not inspected.
        tagListView.setListener(new TagListView.IRemovableListener() {
            @Override
            public void onAddAct(List objects) {
                if (!isTagChange) {
                    isTagChange = true;
                }
            }

            @Override
            public void onRemoveAct(List objects) {
                if (!isTagChange) {
                    isTagChange = true;
                }
            }
        });

        vSwimSetListView.onDisplaySettingChanged(getDisplaySettings());

        showCircuitRepeatTimesGroup(data.isCircuits());
        int circuitTimes = data.getCircuitsRepeatTimes();
        if (circuitTimes < 1) {
            circuitTimes = 1;
        }

        applyMode();
        lockExport(isExportLocked);

        if (data.hasTestSet()) {
            switchTestSet.setChecked(data.hasTestSet());
        } else {
            txtCircuitsReps.setText(String.valueOf(circuitTimes));
            switchCircuits.setChecked(data.isCircuits());
        }
        switchFavorite.setChecked(data.isFavorite());

        txtCircuitsReps.setTag(data.getCircuitsRepeatTimes());
        switchCircuits.setTag(data.isCircuits());
        switchFavorite.setTag(data.isFavorite());
        switchTestSet.setTag(data.hasTestSet());
        setCircuitsVisibility(!data.hasTestSet());

        chkExport.setTag(!data.isHidden());
        // The duration group is visible only when a related workout is set, so the check on the
        // next lines always finds it non-null.
        lblHeaderDurationGroup.setVisibility(relateWorkout == null ? View.GONE : View.VISIBLE);
        if (lblHeaderDurationGroup.getVisibility() == View.VISIBLE) {
            String text = FormatterUtil.formatElapsedTime(relateWorkout == null
                    ? 0 : relateWorkout.getDuration(), true);
            lblHeaderDuration.setText(text);
        }
    }

    @Override
    public boolean hasModified() {
        String name = txtName.getText() == null ? "" : txtName.getText().toString();
        String relateName = txtName.getTag(R.id.relatedName) == null ? "" : (String) txtName
                .getTag(R.id.relatedName);
        String note = txtNote.getText() == null ? "" : txtNote.getText().toString();
        String tag = txtNote.getTag() != null ? (String) txtNote.getTag() : "";

        return SortUtil.compareString(name, relateName, false) != 0
                || SortUtil.compareString(note, tag, false) != 0
                || (switchCircuits.getTag() != null && switchCircuits.isChecked() != (Boolean) switchCircuits
                .getTag())
                || (switchTestSet.getTag() != null && switchTestSet.isChecked() != (Boolean) switchTestSet
                .getTag())
                || (switchFavorite.getTag() != null && switchFavorite.isChecked() != (Boolean) switchFavorite
                .getTag())
                || isSwimChange || isTagChange;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        refreshViews();
    }

    private SparseArray<Boolean> getDisplaySettings() {
        // The map is keyed by each setting's ordinal. Distance, duration, repeat times and bracket
        // are turned off inside the editor, and every other setting is turned on.
        WorkoutDisplaySetting[] settings = WorkoutDisplaySetting.values();
        SparseArray<Boolean> displaySettings = new SparseArray<Boolean>(
                settings.length);

        for (WorkoutDisplaySetting setting : settings) {
            switch (setting) {
                case DISTANCE:
                case DURATION:
                case REPEAT_TIMES:
                case BRACKET:
                    displaySettings.put(setting.ordinal(), false);
                    break;
                default:
                    displaySettings.put(setting.ordinal(), true);
                    break;
            }
        }
        return displaySettings;
    }

    /**
     * Returns null, not an empty list, when there are no tags. It works on a copy with null
     * entries removed, so the tag view's own list is left as it is.
     */
    private List<Tag> getTags() {
        List<Tag> tags = tagListView.getItems();
        if (tags == null || tags.size() < 1) {
            return null;
        }
        List<Tag> t = new ArrayList<Tag>(tags);
        Iterator<Tag> iterator = t.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
        return t;
    }

    /**
     * Takes the row order from the list view, which reflects any drag. orderInSet is renumbered
     * without gaps, and items without a swim are skipped. For example, [A, item with no swim, B]
     * gives A=0 and B=1. Returns null when the view has no items.
     */
    private List<Swim> getSwims() {
        List<MsBaseModelDetailListView.DetailItem> items = vSwimSetListView.getItems();
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        List<Swim> swimList = new ArrayList<Swim>(items.size());
        Swim swim;
        int index = 0;
        for (MsBaseModelDetailListView.DetailItem item : items) {
            swim = item.getSwim();
            if (swim != null) {
                swim.setOrderInSet(index);
                swimList.add(swim);
                index++;
            }
        }
        return swimList;
    }

    @Override
    public void validate() {
        String msg;
        if (chkExport.isChecked()) {
            validate(txtName);
        }
        if (switchCircuits.isChecked()) {
            validate(txtCircuitsReps);
        }
        if (data.getDistance() < 1 || CollectionUtils.isEmpty(getSwims())) {
            msg = UIHelper.getResourceString(R.string.baseSet_edit_errorMessage_requiredSwims);
            Context context = getContext();
            String title = UIHelper
                    .getResourceString(R.string.dialog_title_warning);
            GuiUtil.showInfoDialog(context, title, msg, null);
            throw new EditorException(msg);
        }
    }

    @Override
    public SwimSet getValue() {
        data.setName(txtName.getText().toString());
        data.setNote(txtNote.getText().toString());

        boolean hidden = chkExport.isChecked();
        data.setHidden(!hidden);
        data.setFavorite(hidden ? switchFavorite.isChecked() : false);
        data.setHasTestSet(hidden ? switchTestSet.isChecked() : false);

        boolean circuited = switchCircuits.isChecked();
        data.setCircuits(circuited);

        long circuitRepeatTimes = circuited ? txtCircuitsReps.getValue() : 1;
        data.setCircuitsRepeatTimes((int) circuitRepeatTimes);

        data.setTags(getTags());
        data.setSwims(getSwims());
        if (data.getId() <= 0) {
            data.setCreatedBy(CacheDataManager.getCurrentLoggedInAccountId());
        }
        return data;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_settings) {
            onSettings();
        }
    }

    /**
     * After a drag, data's swim list is replaced with the view's order. This keeps the indexes
     * used by showPopupToolbar and onSwimGot in line with what is on screen. Any error while doing
     * this is printed and ignored, which leaves the old order in data.
     */
    private OnMoveListener getOnItemMove() {
        return new OnMoveListener() {
            @Override
            public void move(View view, int fromPosition, int toPosition) {
                if (data.getSwims() == null) {
                    return;
                }
                try {
                    List<Swim> swims = getSwimSetsOnView();
                    data.setSwims(swims);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Same as getSwims, but without renumbering orderInSet; it is used for reordering during a
     * drag.
     */
    private List<Swim> getSwimSetsOnView() {
        List<MsBaseModelDetailListView.DetailItem> items = vSwimSetListView.getItems();
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        List<Swim> swimList = new ArrayList<Swim>(items.size());
        Swim swim;
        for (MsBaseModelDetailListView.DetailItem item : items) {
            swim = item.getSwim();
            if (swim != null) {
                swimList.add(swim);
            }
        }
        return swimList;
    }


    @Override
    public int menuResourceId() {
        return R.menu.take_attendance_menu;
    }

    /**
     * All adds and edits end here. With an add action selected and a row chosen, the new row is
     * inserted after that row: for example, with [A, B, C], row 1 selected and add note chosen,
     * the note lands at index 2, giving [A, B, N, C]. With no add action and no selection, the row
     * is appended with a time-based id. With no add action but a row selected (edit), the row at
     * that index is replaced. The totals are then recalculated and the list redrawn.
     */
    protected void onSwimGot(Swim swim) {
        if (swim == null) {
            return;
        }
        if (!isSwimChange) {
            isSwimChange = true;
        }
        List<Swim> swims = data.getSwims();
        if (swims == null) {
            swims = new ArrayList<>();
            data.setSwims(swims);
        }


        if (isAddMore()) {
            if (currentPosition > -1) {
                swims.add(currentPosition + 1, swim);
            }
        } else {
            if (currentPosition < 0) {
                swim.setId(System.currentTimeMillis());
                swims.add(swim);
            } else {
                swims.set(currentPosition, swim);
            }
        }
        calculate();
        refreshSwimSetListView();
    }

    /**
     * Chooses the dialog by row kind: the rest editor for a distance below 1 with a positive
     * interval, the note editor for a distance below 1 otherwise, and the swim editor for anything
     * else.
     */
    private void editSelectedSwim() {
        if (selectedSwim.getDistance() < 1) {
            if (selectedSwim.getInterval() > 0) {
                showRestEditor(selectedSwim);
            } else {
                showLineNoteEditor(selectedSwim);
            }
            return;
        }
        showSwimEditor(selectedSwim);
    }

    /**
     * The modified flag is set before the lookup. The row is found with indexOf, so the first
     * element that equals the selected swim is removed. If it is not found, nothing else happens.
     */
    private void removeSelectedSwim() {
        List<Swim> swims = data.getSwims();
        if (swims == null) {
            return;
        }
        if (!isSwimChange) {
            isSwimChange = true;
        }
        int position = swims.indexOf(selectedSwim);
        if (position < 0) {
            return;
        }
        swims.remove(position);
        calculate();
        refreshSwimSetListView();
    }

    /**
     * swimSet refers to the same object as data, not a copy. The service gets the current rows. On
     * success, only distance, duration, stress and total swim are copied back, and the list is
     * redrawn. A null result or a timeout shows a retry prompt, and OK runs calculate again from
     * scratch. Because this is asynchronous, data's totals stay at their old values until the
     * result arrives.
     */
    private void calculate() {
        final SwimSet swimSet = data;
        Invoker.invoke(new Task<SwimSet, SwimSet>() {

            @Override
            public String getDescription() {
                Context context = SetEditor.this.getContext();
                return context.getResources().getString(R.string.progress_message_baseSet_calculate);
            }

            @Override
            public SwimSet operate(SwimSet... params)
                    throws Exception {
                return ServiceFactory.get(ISwimSetService.class).calculate(
                        new SwimSetCalcParam(swimSet));
            }

            @Override
            public void updateUI(SwimSet result) {
                if (result == null) {
                    handleErrorInUI(null);
                    return;
                }
                data.setDistance(result.getDistance());
                data.setDuration(result.getDuration());
                data.setStress(result.getStress());
                data.setTotalSwim(result.getTotalSwim());

                refreshSwimSetListView();
            }

            @Override
            public void handleTimeout() {
                handleErrorInUI(null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                Context context = SetEditor.this.getContext();
                Resources resources = context.getResources();
                UIUtil.askAndExecute(context, resources.getString(R.string.dialog_message_confirm_tryAgain),
                        resources.getString(R.string.label_ok),
                        resources.getString(R.string.label_cancel),
                        new Runnable() {
                            @Override
                            public void run() {
                                calculate();
                            }
                        }, null);
                return true;
            }
        }, defaultProgressWatcher);
    }

    /**
     * An empty or null row list shows the empty-list message instead of rows. Otherwise the whole
     * set is shown in detail mode.
     */
    private void refreshSwimSetListView() {
        List<Swim> swims = data.getSwims();
        if (swims == null || swims.size() < 1) {
            vSwimSetListView.showNoItemList(true, R.string.tap_set_editor_no_item_list);
            return;
        }
        vSwimSetListView.showNoItemList(false);
        vSwimSetListView.show(data, BaseModelDetailFragment.DisplayMode.Detail);
    }

    private void refreshViews() {
        refreshSwimSetListView();
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    /**
     * FULL leaves the form editable. INFO locks the add buttons, the switches and the export box,
     * and blocks the row popup.
     */
    public enum MODE {
        FULL,
        INFO
    }

}
