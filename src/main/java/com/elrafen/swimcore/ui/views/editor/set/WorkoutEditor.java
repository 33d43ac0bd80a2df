/*
 * Provides the editor for a workout's own fields (name, alias, note, favorite and draft flags,
 * type, course, tags) and for its ordered list of swim sets, rests and notes. That list is stored
 * as data's exercise set. Each add, edit, clone or remove goes through onSetGot, onSetImported or
 * removeSet, which change the list, adjust use counts and call onSetListChanged to total distance,
 * duration and stress, renumber orderInWorkout and redraw. Tapping a row opens a popup toolbar
 * that stores the row and the chosen action in shared fields, and isAddMore reads them to choose
 * between inserting after the row and replacing it. Service work runs in Invoker tasks or service
 * listeners and comes back through the same list methods. onShown fills the fields and keeps their
 * starting values in view tags for hasModified, and getValue writes the fields back into data.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.iiterface.FocusableViewHolder;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ISwimSetService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.SwimSetCalcParam;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.dto.RestInfo;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.listener.OnMoveListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.dialogs.WorkoutAddSetOptionDialog;
import com.elrafen.swimcore.ui.fragments.mainset.MySetPager;
import com.elrafen.swimcore.ui.views.mainset.widget.MsWorkoutDetailListMultipleView;
import com.elrafen.swimcore.ui.views.mainset.widget.MsWorkoutDetailListView;
import com.elrafen.swimcore.ui.widget.MsBaseSetEditPopupToolbar;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class WorkoutEditor extends BaseSetEditor<Workout> {
    private MsEditText nameView;
    private MsEditText aliasView;
    private MsEditText noteView;
    private SwitchCompat favoriteView;
    private SwitchCompat draftView;
    private MsBaseOptionSpinner woTypeView;
    private TagListView tagListView;
    private View btnAddSet;
    private View btnAddSwim;
    private View btnAddNote;
    private View btnAddRest;
    private View btnBrowseSet;
    private ViewGroup buttonsContainer;
    private GMCheckBox chkExport;
    /**
     * Set through setMode; the only reader, applyMode, has an empty body.
     */
    private MODE mode;

    private MsBaseSetEditPopupToolbar popupToolbar;
    private MsToolBar.ActionItem actEdit;
    /**
     * Filled by getDetailListView from the stored practice config; it picks the single-line list
     * view or the multiple-line one.
     */
    private boolean isSingleLineMode = false;
    /**
     * Set once any tag is added or removed after onShown, and never cleared, so hasModified keeps
     * reporting a change from then on.
     */
    private boolean isTagChange = false;
    /**
     * Set by moves, removals and imports, and never cleared; hasModified reports it.
     */
    private boolean isSetChange = false;


    private FrameLayout swimSetListContainer;
    private MsWorkoutDetailListView swimSetListView;

    /**
     * Shared value provider for the workout type spinner, built in onCreateEditor and attached in
     * onShown.
     */
    private BaseOptionSpinnerValueProvider spinnerValueProvider;
    /**
     * Default callback for a rest set saved through updateSet: a success puts the returned set in
     * the list through onSetGot, and a failure shows a processing-error dialog.
     */
    private IServiceListener addSetListener;

    public enum MODE {
        FULL,
        INFO
    }

    public enum ADD_SET_MODE {
        NEW_SET, BROWSE_SET;

        @Override
        public String toString() {
            if(this.equals(BROWSE_SET)){
                return UIHelper.getResourceString(R.string.baseSet_edit_label_browseSet).toUpperCase();
            }else if(this.equals(NEW_SET)){
                return UIHelper.getResourceString(R.string.baseSet_edit_label_add_new_Set).toUpperCase();
            }

            return super.toString();
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    @Override
    public EditText forceFocusOnShown() {
        return nameView;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_settings){
            onSettings();
        }
        super.onOptionMenuClick(item);
    }

    private void onSettings(){
        // An anonymous subclass that leaves the tab-order view out of the options dialog.
        PracticeDetailConfigEditor dlg = new PracticeDetailConfigEditor(){
            @Override
            protected boolean includeTabOrderView() {
                return false;
            }
        };
        dlg.showDialog(context, new IAction<PracticeDetailConfigEditor.PracticeDetailConfig>() {
            @Override
            public boolean onAct(int resultCode, PracticeDetailConfigEditor.PracticeDetailConfig data) {
                initSwimSetListView();
                refreshSwimSetListView();
                EventBus.getDefault().post(new MessageEvent("practice_config_change"));
                return false;
            }
        }, UIHelper.getResourceString(R.string.label_workout_view_options));
    }

    @Override
    public int menuResourceId() {
        return R.menu.take_attendance_menu;
    }

    @Override
    protected View onCreateEditor(Context context, Workout data) {
        // With no workout given, an empty Workout with id -1 is edited instead, so later code can
        // always read this.data.
        if (this.data == null) {
            this.data = new Workout();
            this.data.setId(-1);
        }
        this.spinnerValueProvider = new BaseOptionSpinnerValueProvider() {
            // Spinner items that are BaseOption show their name; null or any other item shows an
            // empty string.
            @Override
            public String provide(int position, Object item) {
                if (item != null && item instanceof BaseOption) {
                    BaseOption baseOption = (BaseOption) item;
                    return baseOption.getName();
                }
                return "";
            }
        };

        this.addSetListener = new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                // The service result is expected to be a SwimSet; onSetGot places it by its
                // orderInWorkout.
                SwimSet set = (SwimSet)data;
                onSetGot(set);
            }

            @Override
            public void onError(ServiceError error, Throwable exception) {
                Context context = getContext();
                GuiUtil.showErrorDialog(context, context.getResources().getString(R.string.dialog_message_data_processingError));
            }
        };

        // Inflates the whole editor layout. The root is later checked for being a ScrollView, for
        // the note field's touch handling.
        View w = LayoutInflater.from(context).inflate(R.layout.editor_baseset_workout, null);

        w.findViewById(R.id.baseSet_edit_icon_exportHelp).findViewById(R.id.baseSet_edit_icon_exportHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsPopoverView.showInfoMessage(UIHelper.getResourceString(R.string.message_on_check_export_workout_to_my_workout), view);
            }
        });

        w.findViewById(R.id.baseSet_edit_icon_aliasHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsPopoverView.showInfoMessage(UIHelper.getResourceString(R.string.message_on_workout_alias_helper), view);
            }
        });

        markRequiredField((MsTextView) w.findViewById(R.id.baseSet_edit_label_requiredFields));
        markRequiredField((MsTextView) w.findViewById(R.id.baseSet_edit_label_name));
        markRequiredField((MsTextView) w.findViewById(R.id.baseSet_edit_label_alias));
        markRequiredField((MsTextView) w.findViewById(R.id.baseSet_edit_label_woType));
        markRequiredField((MsTextView) w.findViewById(R.id.baseSet_edit_label_woCourse));

        aliasView = (MsEditText) w.findViewById(R.id.baseSet_edit_alias);

        nameView = (MsEditText) w.findViewById(R.id.baseSet_edit_name);

        // Keeps the alias following the name until the alias grows beyond 15 characters.
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(aliasView != null) {
                    final String name = editable.toString();
                    final String alias = aliasView.getText().toString();
                    // An alias copied from the name is at most 14 characters, so copying keeps the
                    // rule true and the alias keeps following the name. For example, the name
                    // "Morning Distance Set" (20 characters) gives the alias "Morning Distan".
                    // Once the alias is typed longer than 15, it stops following the name.
                    if (alias == null || alias.length() <= 15) {
                        aliasView.setText(name.substring(0, Math.min(14, name.length())));
                    }
                }
            }
        });

        noteView = (MsEditText) w.findViewById(R.id.baseSet_edit_note);

        final View scrollContainer = w;
        // When the root view is a ScrollView, the scroll view is told not to intercept touches
        // that start on the note field, so the multi-line note can scroll its own text. Returning
        // false lets the EditText still handle the touch.
        noteView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(scrollContainer != null && scrollContainer instanceof ScrollView){
                    ScrollView scrollView = (ScrollView)scrollContainer;
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        buttonsContainer = (ViewGroup)w.findViewById(R.id.buttons_icon_container);

        favoriteView = (SwitchCompat) w.findViewById(R.id.baseSet_edit_favorite);
        draftView = (SwitchCompat) w.findViewById(R.id.baseSet_edit_draft);
        woTypeView = (MsBaseOptionSpinner) w.findViewById(R.id.baseSet_edit_woType);

        tagListView = (TagListView) w.findViewById(R.id.baseSet_edit_tags);
        tagListView.setTitleId(R.string.workout_edit_title_addTags);

        swimSetListContainer = (FrameLayout)w.findViewById(R.id.baseSet_detail_swimSets_container);
        courseRadioContainer = (ViewGroup)w.findViewById(R.id.baseSet_course_radio_container);

        final ViewGroup scrollingContainer = (ViewGroup)w.findViewById(R.id.model_scrolling_container);
        // The scrolling container is forced to the screen width.
        scrollingContainer.getLayoutParams().width = UIHelper.getScreenWidth(this.getContext());

        // Must run after swimSetListContainer is found, because it adds the list view into that
        // container.
        initSwimSetListView();
        btnAddSet = w.findViewById(R.id.baseSet_edit_button_addSet_container);
        btnAddSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedItem();
                SwimSet newSet = new SwimSet();
                // A negative id marks a set that has not been stored; showSetEditor uses it to
                // title the dialog as a new set.
                newSet.setId(-1);
                showSetEditor(newSet);
            }
        });

        btnBrowseSet = w.findViewById(R.id.baseSet_edit_button_browseSet_container);
        ImageView img = (ImageView)btnBrowseSet.findViewById(R.id.baseSet_edit_img_browseSet);
        DrawableHelper.changeDrawableColor(img, getContext().getResources().getColor(R.color.primary_white));
        btnBrowseSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedItem();
                browseSet();
            }
        });

        btnAddSwim = w.findViewById(R.id.baseSet_edit_button_addSwim_container);
        btnAddSwim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedItem();
                showSwimEditor(null);
            }
        });

        btnAddRest = w.findViewById(R.id.baseSet_edit_button_addRest_container);
        btnAddRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedItem();
                showRestEditor(null);
            }
        });

        btnAddNote = w.findViewById(R.id.baseSet_edit_button_addNote_container);
        btnAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedItem();
                showLineNoteEditor(null);
            }
        });

        chkExport = (GMCheckBox) w.findViewById(R.id.baseSet_edit_chk_export);
        // Applies the lock state that may have been set before the view existed, now that
        // chkExport is available.
        lockExport(isExportLocked);
        return w;
    }

    private void initSwimSetListView(){
        // Called once at creation and again after a settings change. Any older list view is
        // removed first, so the container holds only the current one, with drag, click, move and
        // display settings attached again.
        swimSetListView = (MsWorkoutDetailListView)getDetailListView();
        if(swimSetListContainer.getChildCount() > 0)
            swimSetListContainer.removeAllViews();
        swimSetListContainer.addView(swimSetListView, 0);
        swimSetListView.setDragSupported(true);
        swimSetListView.setOnItemClick(getOnItemClick());
        swimSetListView.setOnItemMove(getOnItemMove());
        swimSetListView.onDisplaySettingChanged(getDisplaySettings());
    }

    private boolean isExportLocked = true;
    /**
     * Locking disables the export checkbox. Unlocking enables it and clears its check, so export
     * starts unchecked. The state is kept in the field even before the checkbox exists, so
     * onCreateEditor can apply it later.
     */
    public void lockExport(boolean isLocked){
        this.isExportLocked = isLocked;
        if(chkExport == null)
            return;
        if(!isExportLocked)
            chkExport.setChecked(false);
        chkExport.setEnabled(!isExportLocked);
    }

    protected MsBaseModelDetailListView getDetailListView(){
        // The choice of list class follows the stored singleLineMode value, and a missing config
        // or value means multiple-line mode.
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
        isSingleLineMode = config != null && config.singleLineMode != null?config.singleLineMode: false;
        MsBaseModelDetailListView listView = null;
        if(!isSingleLineMode){
            listView = new MsWorkoutDetailListMultipleView(getContext()){
                @Override
                public int getBracketTestSetColor() {
                    return R.color.primary_red;
                }

                @Override
                public int getSwimTeamSetColor() {
                    return R.color.primary_red;
                }

                @Override
                protected void testSetViewHolderRender(RecyclerView.ViewHolder viewHolder) {
                    viewHolder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                }

                @Override
                protected boolean hasNavigationView() {
                    return false;
                }

                @Override
                protected boolean showSetDistanceUnit() {
                    return false;
                }

                @Override
                protected boolean showWorkoutHeader() {
                    return true;
                }
            };
        } else {
            listView = new MsWorkoutDetailListView(getContext()){
                @Override
                protected void testSetViewHolderRender(RecyclerView.ViewHolder viewHolder) {
                    viewHolder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
                }

                // Returns 44 for the type-set name setting of the single-line view.
                @Override
                protected int getTypeSetName() {
                    return 44;
                }

                @Override
                protected boolean showSetDistanceUnit() {
                    return false;
                }

                @Override
                public boolean showTestSetInfoItem() {
                    return true;
                }

                @Override
                protected boolean showWorkoutHeader() {
                    return true;
                }
            };
        }

        ((MsWorkoutDetailListView)listView).setIgnoreNoteView(true);
        // Both list view kinds are cast to MsWorkoutDetailListView to turn off the note view, and
        // are sized to fill the container.
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return listView;
    }

    private OnMoveListener getOnItemMove(){
        return new OnMoveListener() {
            @Override
            public void move(View v, int oldPosition, int newPosition) {
                // A drag reorders the list view. The data list is then rebuilt from the view
                // order, which sets each orderInWorkout to its new index, and verifySets numbers
                // it again. Any error here is only printed.
                if(data.getExerciseSet() == null)
                    return;

                if(!isSetChange)
                    isSetChange = true;
                LogUtil.d(String.format("getOnItemMove, from: %s, to: %s", oldPosition, newPosition));
                try {
                    data.setExerciseSet(getSwimSetsOnView());
                    verifySets();
                } catch(Throwable e){
                    e.printStackTrace();
                }
            }
        };
    }

    private ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem> getOnItemClick() {
        return new ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem>() {
            @Override
            public boolean clicked(int position, MsBaseModelDetailListView.DetailItem itemView) {
                showPopupToolbar(position);
                return true;
            }
        };
    }

    /**
     * Index of the row the toolbar was opened for, or -1 after clearSelectedItem. receiveEditedSet
     * uses it to tell edits of an existing row from new sets.
     */
    private int currentPosition;
    /**
     * The set of the tapped row. The editors and onNoteGot, onRemoveSelectedItem,
     * cloneSelectedItem and handleSingleSwimSet read it after the toolbar closes.
     */
    private SwimSet selectedItem;
    private MsToolBar.ActionItem actAddSet;
    private MsToolBar.ActionItem actRest;
    private MsToolBar.ActionItem actNote;
    private MsToolBar.ActionItem actClone;
    private MsToolBar.ActionItem actRemove;
    private MsPopoverView popoverView = null;

    private void showPopupToolbar(final int position) {
        // Does nothing for a negative position or an empty list view. Any popup already open is
        // closed before a new toolbar is built.
        if (position < 0 || getSwimSetsOnView() == null) return;

        dismissToolbar();

        popupToolbar = new MsBaseSetEditPopupToolbar(getContext());

        actEdit = new MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit);
        actEdit.setBackgroudColorId(R.color.primary_blue);

        actEdit.setClickHandler(new Runnable() {
            public void run() {
                dismissToolbar();
                // The action is stored before the editor opens, because isAddMore checks it when
                // the editor returns to choose between insert and replace.
                selectedAction = actEdit;
                editSelectedItem();
            }
        });

        actAddSet = new MsToolBar.ActionItem(R.string.baseSet_edit_label_addSet_toolbar, R.drawable.ic_add_circle_outline_black_24dp);
        actAddSet.setColorId(R.color.primary_white);

        actAddSet.setClickHandler(new Runnable() {
            public void run() {
                dismissToolbar();
                selectedAction = actAddSet;
                // Sets chosen in the add-set dialog are imported with detail loading on. Since
                // selectedAction is actAddSet, they are inserted right after the tapped row.
                WorkoutAddSetOptionDialog dlg = new WorkoutAddSetOptionDialog();
                dlg.setListener(new WorkoutAddSetOptionDialog.WorkoutAddSetListener() {
                    @Override
                    public void onAddSet(List<SwimSet> sets) {
                        onSetImported(sets, true);
                    }
                });
                dlg.showDialog();
            }
        });

        actRest = new MsToolBar.ActionItem(R.string.baseSet_edit_label_addRestTime, R.drawable.ic_timer_race_white_24dp);
        actRest.setColorId(R.color.primary_white);
        actRest.setBackgroudColorId(R.color.primary_blue);

        actRest.setClickHandler(new Runnable() {
            public void run() {
                dismissToolbar();
                selectedAction = actRest;
                // Passed the tapped row with selectedAction set to actRest, so the rest editor
                // opens empty and the new rest goes after that row.
                showRestEditor(selectedItem);
            }

        });

        actNote = new MsToolBar.ActionItem(R.string.baseSet_edit_label_addNote, R.drawable.ic_notes_green_flipped);
        actNote.setColorId(R.color.primary_white);

        actNote.setClickHandler(new Runnable() {
            public void run() {
                dismissToolbar();
                selectedAction = actNote;
                showLineNoteEditor(selectedItem);
            }
        });


        actClone = new MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate);
        actClone.setClickHandler(new Runnable() {
            public void run() {
                dismissToolbar();
                // Clone and delete do not set selectedAction; the value from an earlier action
                // stays.
                cloneSelectedItem();
            }
        });

        actRemove = new MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash);
        actRemove.setBackgroudColorId(R.color.red_brown);
        actRemove.setClickHandler(new Runnable() {
            public void run() {
                dismissToolbar();
                onRemoveSelectedItem();
            }
        });

        this.currentPosition = position;
        // The selected set comes from the list view's current order, so it matches the tapped row
        // even after drags.
        selectedItem = getSwimSetsOnView().get(currentPosition);
        List<MsToolBar.ActionItem> items = new ArrayList<>();
        items.add(actEdit);
        items.add(actAddSet);
        items.add(actRest);

        // Note and clone are offered only for rows with a positive distance. Rests (distance -1)
        // and note rows get edit, add set, add rest and delete.
        if(selectedItem.getDistance() > 0) {
            items.add(actNote);
            items.add(actClone);
        }

        items.add(actRemove);
        popupToolbar.setItems(items);
        popupToolbar.setBackgroundResource(R.color.primary_green);

        // The popup is anchored on the row's view. If that view cannot be found, nothing is shown
        // and only a log line is written, but the row selection above stays set.
        final View anchorView = swimSetListView == null?null:swimSetListView.getChildOfBodyListView(position);

        popupToolbar.refreshView();


        if(anchorView != null) {
            final RecyclerView.ViewHolder viewHolderOfBodyListView = swimSetListView.getChildViewHolderOfBodyListView(position);
            if(viewHolderOfBodyListView instanceof FocusableViewHolder){
                ((FocusableViewHolder)viewHolderOfBodyListView).setFocused(true);
            }
            this.popoverView = MsPopoverView.showPopup(anchorView, popupToolbar, null, 10, 1.0F);
            // The bottom add buttons are hidden while the popup is open. The dismiss listener
            // shows them again and clears the row's focus highlight.
            buttonsContainer.setVisibility(View.INVISIBLE);

            this.popoverView.setDismissListener(new MsPopoverView.DismissListener() {
                @Override
                public void onDismiss() {
                    if(viewHolderOfBodyListView instanceof FocusableViewHolder){
                        ((FocusableViewHolder)viewHolderOfBodyListView).setFocused(false);
                    }
                    buttonsContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            LogUtil.d("Anchor view is empty. Can not show toolbar....");
        }
    }

    private void dismissToolbar() {
        // Only an open popover is dismissed. The reference is always cleared, so a second call
        // does nothing.
        if(this.popoverView != null && this.popoverView.isOpening()) {
            this.popoverView.dismissToolTips();
        }
        this.popoverView = null;
    }

    private SparseArray<Boolean> getDisplaySettings(){
        // Sets every WorkoutDisplaySetting, keyed by its ordinal, to true.
        SparseArray<Boolean> displaySettings = new SparseArray<Boolean>(WorkoutDisplaySetting.values().length);
        for(WorkoutDisplaySetting workoutDisplaySetting: WorkoutDisplaySetting.values()){
            displaySettings.put(workoutDisplaySetting.ordinal(), true);
        }
        return displaySettings;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Redraws the set list whenever the editor is attached.
        refreshViews();
    }

    @Override
    public void onShown() {
        super.onShown();

        // Each field's starting value is also stored as a view tag (the name under
        // R.id.relatedName), and hasModified compares against these tags.
        nameView.setText(this.data.getName(), TextView.BufferType.EDITABLE);
        nameView.setTag(R.id.ignored_show_keyboard, true);
        nameView.setTag(R.id.relatedName, this.data.getName());
        noteView.setText(this.data.getNote(), TextView.BufferType.EDITABLE);
        noteView.setTag(this.data.getNote());
        aliasView.setText(this.data.getAlias(), TextView.BufferType.EDITABLE);
        aliasView.setTag(this.data.getAlias());
        LogUtils.d("Alias Text: " + aliasView.getTag());
        favoriteView.setChecked(this.data.isFavorite());
        favoriteView.setTag(this.data.isFavorite());
        draftView.setChecked(this.data.isDraft());
        draftView.setTag(Boolean.valueOf(this.data.isDraft()));

        final MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        if (selectOptions != null) {
            if (selectOptions.getWorkoutTypes() != null) {
                this.woTypeView.setValueProvider(this.spinnerValueProvider);
                this.woTypeView.setItems(selectOptions.getWorkoutTypes().toArray(new Object[0]));
                BaseOption option = selectOptions.getWorkoutType(this.data.getWorkoutTypeId());
                if (option != null) {
                    this.woTypeView.setSelectedItem(option);
                    this.woTypeView.setTag(this.data.getWorkoutTypeId());
                }
            }
            // The course picker is created only once, on the first onShown that has courses, so
            // later onShown calls do not add a second one to the container.
            if (selectOptions.getCourses() != null && courseView == null) {
                courseView = new CourseTypeSelectionView(getContext()) {
                    @Override
                    protected void onSelectionItemChanged(boolean isSelected) {
                        super.onSelectionItemChanged(isSelected);

                        // Picking a course writes its id into data right away and recalculates,
                        // because the stress total depends on the course id.
                        if (courseView.getSelectedData() != null) {
                            Course course = courseView.getSelectedData();
                            WorkoutEditor.this.data.setCourseId(course.getId());
                            calculate();
                        }
                    }
                };

                final List<Course> sourceCourses = new ArrayList<Course>(selectOptions.getCoursesOrderByCode());

                courseView.setSource(new FilterSourceAdapter<Course>() {
                    @Override
                    public List<Course> allItems() {
                        return sourceCourses;
                    }
                });

                courseView.showMode(ListView.DisplayMode.Grid);

                // The workout's current course is preselected after render, and its id is kept as
                // the tag for hasModified.
                final Course c = selectOptions.getCourse(this.data.getCourseId());
                courseView.render();
                if (c != null) {
                    courseView.selectDefaults(Arrays.asList(c));
                }
                courseView.setTag(this.data.getCourseId());
                courseRadioContainer.addView(courseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The course can be changed only while export is locked, which is the reverse of
                // the export checkbox.
                courseView.setEnabled(isExportLocked);
            }
        }

        List<Tag> tags = data.getTags();
        if (tags != null)
            tagListView.setItems(tags);

        tagListView.setListener(new TagListView.IRemovableListener() {
            @Override
            public void onAddAct(List positionList) {
                if(!isTagChange)
                    isTagChange = true;
            }

            @Override
            public void onRemoveAct(List positionList) {
                if(!isTagChange)
                    isTagChange = true;
            }
        });

        // applyMode has an empty body; refreshViews draws the set list.
        applyMode();
        refreshViews();
    }

    /**
     * Reports unsaved changes by comparing each field with the value tagged in onShown, plus the
     * flags for set and tag changes. The course is compared only when onShown has created
     * courseView and set its tag.
     */
    @Override
    public boolean hasModified() {
        String noteText = noteView.getText().toString();
        // A null original and empty text both become "", so a workout with no note and an empty
        // note field is not reported as changed.
        String noteOldValue = noteView.getTag() == null ? "" : (String) noteView.getTag();
        String nameText = nameView.getText() == null ? "" : nameView.getText().toString();
        String nameOldValue = nameView.getTag(R.id.relatedName) == null ? "" : (String) nameView.getTag(R.id.relatedName);
        String aliasText = aliasView.getText() == null ? "" : aliasView.getText().toString();
        String aliasOldValue = aliasView.getTag() == null ? "" : (String) aliasView.getTag();

        return SortUtil.compareString(nameText, nameOldValue, false) != 0
                || SortUtil.compareString(aliasText, aliasOldValue, false) != 0
                || SortUtil.compareString(noteText, noteOldValue, false) != 0
                || (favoriteView.getTag() != null && favoriteView.isChecked() != (Boolean) favoriteView.getTag())
                || (draftView.getTag() != null && draftView.isChecked() != (Boolean) draftView.getTag())
                || (courseView != null && courseView.getSelectedData() != null && courseView.getSelectedData().getId() != (int) courseView.getTag())
                || isSetChange
                || isTagChange;
    }

    private MsToolBar.ActionItem selectedAction;

    private void clearSelectedItem(){
        // Resets the toolbar state so that isAddMore is false and receiveEditedSet sees -1, which
        // makes the next item from a bottom button get appended.
        this.currentPosition = -1;
        this.selectedItem = null;
        this.selectedAction = null;
    }

    private SwimSet createRestSet(int duration) {
        SwimSet set = new SwimSet();
        // Distance -1 marks the row as a rest. editSelectedItem sends rows with distance below 1
        // and positive duration to the rest editor, and calculate skips rows with no swims.
        set.setDistance(-1);
        set.setDuration(duration);
        // A negated random id; elsewhere, ids below zero mean not stored, and showRestEditor only
        // sends ids of 0 or above to the service.
        set.setId(Utils.getRandomInt() * -1);
        // Order -1 makes onSetGot append the rest at the end unless the caller sets an order.
        set.setOrderInWorkout(-1);
        return set;
    }

    private void showRestEditor(final SwimSet selectedSet) {
        final RestEditor restEditor = new RestEditor();

        final Context context = getContext();
        Resources res = context.getResources();
        RestInfo restInfo = new RestInfo();
        // With no row (bottom button), the editor starts in options mode. When editing an existing
        // rest, not adding after it, its duration is filled in.
        if (selectedSet == null) {
            restEditor.setMode(RestEditor.MODE.OPTIONS);
        } else if (!isAddMore()) {
            restInfo.setInterval(selectedSet.getDuration());
        }
        GuiUtil.show(context, restEditor, res.getString(R.string.baseSet_edit_title_createRest),
                res.getString(R.string.label_done), res.getString(R.string.label_cancel), null, restInfo, new IActionListener<RestInfo>() {
                    @Override
                    public boolean onAct(int resultCode, RestInfo result) {
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            // A multi-rest result is spread through the whole list by
                            // onMultiRestGot, and is not placed at the selected row.
                            int duration = result == null ? 0 : result.getInterval();
                            SwimSet set = createRestSet(duration);
                            if (result.isMultiRest()) {
                                onMultiRestGot(set);
                            } else {
                                if (selectedSet != null) {
                                    // When adding after a row, the new rest takes the next order,
                                    // and onSetGot inserts it there. When editing, it takes the
                                    // old id and order, and onSetGot replaces the old rest.
                                    if (isAddMore()) {
                                        set.setOrderInWorkout(selectedSet.getOrderInWorkout() + 1);
                                    } else {
                                        set.setId(selectedSet.getId());
                                        set.setOrderInWorkout(selectedSet.getOrderInWorkout());
                                    }
                                }

                                // Only a rest that keeps a stored id is saved through the service
                                // first; addSetListener then puts it in the list. New rests go
                                // straight into the list.
                                if (set.getId() >= 0) {
                                    updateSet(set, addSetListener);
                                } else {
                                    onSetGot(set);
                                }
                            }
                        }
                        return false;
                    }
                });
    }

    private void onSetGot(SwimSet set) {
        // Placement depends on orderInWorkout and isAddMore. Order -1 appends. Otherwise, in
        // add-more mode the set is inserted at its order. In any other case the entry at that
        // order is replaced: the old entry's use count is decremented before the swap and the new
        // set's is incremented after. For example, a set with order 2 and actAddSet selected goes
        // in at index 2 and moves the rest down.
        if (set == null) {
            return;
        }
        List<SwimSet> items = getSwimSetsFromData();
        int orderIndex = set.getOrderInWorkout();
        if (orderIndex == -1) {
            items.add(set);

            // updateUseCountData loops over the list after the add, so it also visits the entry
            // just added if it matches the id.
            updateUseCountData(set, false);
        } else if (isAddMore()) {
            items.add(orderIndex, set);

            updateUseCountData(set, false);
        } else {
            updateUseCountData(items.get(set.getOrderInWorkout()), true);

            items.set(orderIndex, set);

            updateUseCountData(set, false);
        }
        onSetListChanged();
    }

    private boolean isAddMore() {
        // True only for the toolbar's add-set, add-rest and add-note actions, which insert after
        // the tapped row rather than replace it.
        return selectedAction != null
                && (selectedAction.equals(actAddSet) || selectedAction.equals(actRest) || selectedAction.equals(actNote));
    }

    private void showSetEditor(final SwimSet set) {
        showSetEditor(set, SetEditor.MODE.FULL);
    }

    private void showSetEditor(final SwimSet set, SetEditor.MODE setMode) {
        final SetEditor setEditor = new SetEditor();
        // The set editor gets the workout being edited and has its own export checkbox unlocked.
        setEditor.setRelateWorkout(this.data);
        setEditor.setMode(setMode);
        setEditor.lockExport(false);

        final Context context = getContext();
        Resources res = context.getResources();
        // The create title is used when there is no set, or when the set has a negative id and no
        // swims; any other set gets the edit title.
        String title = set == null || set.getId() < 0 && set.getSwims() == null ? res.getString(R.string.baseSet_edit_title_createSet) : res.getString(R.string.baseSet_edit_title_editSet);
        GuiUtil.show(context, setEditor, title,
                res.getString(R.string.label_save), res.getString(R.string.label_cancel), null, set, new IActionListener<SwimSet>() {
                    @Override
                    public boolean onAct(int resultCode, SwimSet result) {
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            // In add-more mode the saved set goes through onSetImported, which
                            // inserts it after the selected row without loading details. Otherwise
                            // receiveEditedSet handles it as an edit or a new set.
                            if (isAddMore()) {
                                onSetImported(Arrays.asList(result), false);
                            } else {
                                receiveEditedSet(result);
                            }
                        } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                            // Cancelling with unsaved changes asks first, and returns true here
                            // instead of false. The set editor is closed by the runnable given to
                            // askAndExecute.
                            if (setEditor.hasModified()) {
                                Context context = getContext();
                                Resources res = context.getResources();
                                String message = res.getString(R.string.baseSet_edit_unsaved_message_set);
                                UIUtil.askAndExecute(context, res.getString(R.string.baseSet_edit_unsaved_title), message,
                                        res.getString(R.string.label_continue), res.getString(R.string.label_discard), null, new Runnable() {
                                            @Override
                                            public void run() {
                                                setEditor.dismiss();
                                            }
                                        });
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }


    private void browseSet() {
        final MySetPager listSelector = new MySetPager();

        if (getSwimSetsFromData() != null && getSwimSetsFromData().size() > 0) {
            Bundle bundle = new Bundle();
            // Ids of stored sets already in the workout are passed to the browser under
            // "exclude.items"; unsaved sets, with negative ids, and null entries are passed as 0.
            List<Integer> setIds = Collections.transfer(getSwimSetsFromData(), new Collections.IObjectTransformer<SwimSet, Integer>() {
                @Override
                public Integer transfer(SwimSet item) {
                    return item != null && item.getId() >= 0 ? new Integer("" + item.getId()).intValue() : 0;
                }
            });
            bundle.putIntegerArrayList("exclude.items", (ArrayList<Integer>) setIds);
            listSelector.setArguments(bundle);
        }

        GuiUtil.show(getContext(), listSelector, getContext().getString(R.string.baseSet_browser_set_title),
                getContext().getString(R.string.label_add_to_workout), getContext().getString(R.string.label_cancel), null, null, new IActionListener<List<SwimSet>>() {
                    @Override
                    public boolean onAct(int resultCode, final List<SwimSet> selected) {
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            if (selected != null) {
                                if (selected == null) return false;
                                // More than 15 sets asks for confirmation first. The confirm
                                // runnable imports the sets and closes the browser itself, and
                                // true is returned instead of false.
                                if (selected.size() > 15) {
                                    String msg = getContext().getString(R.string.baseSet_browser_set_confirm_massiveSelectedItems);
                                    String okText = getContext().getString(R.string.label_ok);
                                    String cancelText = getContext().getString(R.string.label_cancel);

                                    UIUtil.askAndExecute(context, msg, okText, cancelText, new Runnable() {
                                        @Override
                                        public void run() {
                                            onSetImported(selected, true);
                                            listSelector.dismiss();
                                        }
                                    }, null);
                                    return true;
                                }

                                // Picked sets are imported with detail loading on, so sets picked
                                // without their swims are fetched by id.
                                onSetImported(selected, true);
                            }
                        }
                        return false;
                    }
                });
    }

    protected void showSwimEditor(final Swim swim) {
        final SwimEditor editor = new SwimEditor();

        final Context context = getContext();
        Resources res = context.getResources();

        MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
        if (selectOptions != null) {
            // The swim editor's choice lists come from the locally cached select options, and are
            // left unset when none are cached.
            editor.setEnergies(selectOptions.getEnergies());
            editor.setStrokes(selectOptions.getStrokes());
            editor.setSetTypes(selectOptions.getSetTypes());
            editor.setDescriptions(selectOptions.getSwimDescriptions());
            editor.setRacePaces(selectOptions.getRacePaces());
        }

        String title = swim == null ? res.getString(R.string.baseSet_edit_title_addSwimToWorkout) : res.getString(R.string.baseSet_edit_title_editSwim);
        GuiUtil.show(context, editor, title,
                res.getString(R.string.label_done), res.getString(R.string.label_cancel), null, swim, new IActionListener<Swim>() {
                    @Override
                    public boolean onAct(int resultCode, Swim result) {
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            // A swim that equals the original gives no service call and no list
                            // change.
                            if (!result.equalData(swim)) {
                                handleSingleSwimSet(result);
                            }
                        }
                        return false;
                    }
                });
    }

    protected void showLineNoteEditor(final SwimSet set) {
        final LineNoteEditor editor = new LineNoteEditor();

        final Context context = getContext();
        Resources res = context.getResources();
        String data = null;
        // When editing a note row, its text is filled in; when adding after a row, the editor
        // starts empty.
        if(set!= null && !isAddMore()) {
            data = set.getNote();
        }
        GuiUtil.show(context, editor, res.getString(R.string.baseSet_edit_title_lineNote),
                res.getString(R.string.label_done), res.getString(R.string.label_cancel), null, data, new IActionListener<String>(){

                    @Override
                    public boolean onAct(int resultCode, String result) {
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            onNoteGot(result);
                        }
                        return false;
                    }
                });
    }

    private boolean isSingleSwim(SwimSet set){
        // A row counts as a single swim only if it is hidden, has no name or note, holds exactly
        // one swim with a distance of at least 1, and has the same test-set, favorite and circuits
        // flags as a new SwimSet. Such rows are edited as one swim, not as a set.
        if(!set.isHidden())
            return false;
        if(!TextUtils.isEmpty(set.getName()))
            return false;
        if(!TextUtils.isEmpty(set.getNote()))
            return false;
        List<Swim> swims = set.getSwims();
        // Only a list with exactly one swim gets past this check.
        if(swims == null || swims.size() != 1)
            return false;
        if(swims.get(0).getDistance() < 1)
            return false;
        SwimSet defSet = new SwimSet();
        if(set.hasTestSet() != defSet.hasTestSet())
            return false;
        if(set.isFavorite() != defSet.isFavorite())
            return false;
        if(set.isCircuits() != defSet.isCircuits())
            return false;
        return true;
    }

    private void editSelectedItem() {
        // Chooses the editor from the row's shape. Single swims open the swim editor; rows with
        // distance below 1 open the rest editor when duration is positive, or the note editor
        // otherwise; all others go through editSet.
        if(isSingleSwim(selectedItem)){
            showSwimEditor(selectedItem.getSwims().get(0));
        }else if(selectedItem.getDistance() < 1){
            if(selectedItem.getDuration() > 0)
                showRestEditor(selectedItem);
            else
                showLineNoteEditor(selectedItem);
        }else {
            editSet(selectedItem);
        }
    }

    private void editSet(final SwimSet set) {
        if (set == null) return;

        Context context = getContext();
        Resources res = context.getResources();

        // Without edit permission, the user can only edit a copy. The copy is a draft clone of the
        // selected row with a new negative id, owned by the current account.
        if (!CommonUtil.canEditBaseSet(set)) {
            final String message = res.getString(R.string.baseSet_edit_confirm_editByPermissionDenied);
            UIUtil.askAndExecute(context, message, res.getString(R.string.baseSet_edit_label_cloneAndEdit),
                    res.getString(R.string.label_cancel), null, new Runnable() {
                        @Override
                        public void run() {
                            SwimSet clone = (SwimSet) BaseSetService.getCloneDraft(selectedItem);
                            clone.setId(Utils.getRandomInt() * -1);

                            AccountInfo ai = LocalDataManager.getInstance().getAccountInfo();
                            clone.setCreatedBy(ai.getId());
                            clone.setOwnerInfo(ai);

                            showSetEditor(clone);
                        }
                    }, null, null, null, null, null,
                    res.getString(R.string.baseSet_edit_title_editSet));
            return;
        }

        // A test set that already has results offers three choices: edit only its info (INFO
        // mode), cancel, or clone it and edit a copy with the results flag cleared.
        if (set.hasTestSet() && set.hasTestSetResult()) {
            final String message = UIHelper.getResourceString(R.string.baseSet_edit_confirm_editTestSetResult);
            final String okText = res.getString(R.string.baseSet_edit_label_editInfo);
            final String edit = res.getString(R.string.label_cancel);
            final String cloneAndEdit = res.getString(R.string.baseSet_edit_label_cloneAndEdit);
            UIUtil.askAndExecute(context, message, okText, edit, cloneAndEdit, new Runnable() {
                @Override
                public void run() {
                    showSetEditor(set, SetEditor.MODE.INFO);
                }
            }, null, new Runnable() {
                @Override
                public void run() {
                    SwimSet clone = (SwimSet) BaseSetService.getCloneDraft(set);
                    clone.setHasTestSetResult(false);
                    showSetEditor(clone);
                }
            }, null, null, null, res.getString(R.string.baseSet_edit_title_editSet));
            return;
        }

        // A set counted more than once is edited as a hidden draft clone, so changes go to a copy
        // and not to the counted set; a set used once is edited directly.
        if (set.getUseCounts() > 1) {
            SwimSet attached = (SwimSet) BaseSetService.getCloneDraft(set);
            attached.setHidden(true);
            showSetEditor(attached);
        } else {
            showSetEditor(set);
        }
    }

    private void cloneSelectedItem() {
        // A deep copy made by serialization keeps the same id. With order -1 it is appended at the
        // end, and each matching entry's use count goes up, the new copy included.
        SwimSet set = SerializationUtils.clone(selectedItem);
        set.setOrderInWorkout(-1);
        onSetGot(set);
    }

    private void onRemoveSelectedItem() {
        if(data.getExerciseSet() == null)
            return;

        // Only rows that are real sets, not single swims and with positive distance, are checked.
        // A hidden one used fewer than twice gets a warning with save, cancel and delete.
        final boolean isExistedAs2DWorkoutSet = !isSingleSwim(selectedItem) && selectedItem.getDistance() > 0;
        if (isExistedAs2DWorkoutSet && selectedItem.isHidden() && selectedItem.getUseCounts() < 2) {
            Context context = getContext();
            Resources res = context.getResources();
            final String msg = res.getString(R.string.baseSet_edit_confirm_causeOrphanedSet);
            final String okText = res.getString(R.string.label_save);
            final String cancelText = res.getString(R.string.label_cancel);
            final String noneText = res.getString(R.string.label_delete);
            UIUtil.askAndExecute(context, msg, okText, cancelText, noneText, new Runnable() {
                @Override
                public void run() {
                    SwimSet set = selectedItem;
                    // Saving makes the set visible and stores it through the service. Only on
                    // success is it removed from the workout; a failed save changes nothing.
                    set.setHidden(false);
                    updateSet(set, new IServiceListener(){
                        @Override
                        public void onSuccess(Object data) {
                            SwimSet set = (SwimSet)data;
                            removeSet(set);
                        }

                        @Override
                        public void onError(ServiceError error, Throwable exception) {

                        }
                    });
                }
            }, null, new Runnable() {
                        @Override
                        public void run() {
                            removeSet(selectedItem);
                        }
                    }, null,
                    null, null, res.getString(R.string.label_warning));
        } else {
            removeSet(selectedItem);
        }
    }

    private void removeSet(SwimSet set) {
        // The set is removed by its orderInWorkout index, so the list numbering must match the
        // list indexes, which verifySets keeps. A failing remove, such as an index out of range,
        // is swallowed and leaves the list and view as they were.
        List orderedSets = data.getExerciseSet();
        if(orderedSets == null)
            return;
        if(!isSetChange)
            isSetChange = true;
        SwimSet todelSet = null;
        try {
            todelSet = (SwimSet) orderedSets.remove(set.getOrderInWorkout());
            // Use counts are decremented after the removal, so only the remaining entries with the
            // same id are adjusted.
            updateUseCountData(set, true);
        } catch (Exception ex) {
            todelSet = null;
        }
        if (todelSet == null) {
            return;
        }
        onSetListChanged();
    }

    private void refreshSwimSetListView(){
        LogUtils.d("WORKOUT EDITOR TEST ON REFRESH: " + (data.getExerciseSet() == null?"null": data.getExerciseSet().size()));
        // An empty or missing list shows the no-item placeholder instead of the workout detail.
        if(data.getExerciseSet() == null || data.getExerciseSet().size() == 0){
            this.swimSetListView.showNoItemList(true, R.string.tap_workout_editor_no_item_list);
        } else {
            this.swimSetListView.showNoItemList(false);
            swimSetListView.show(data, BaseModelDetailFragment.DisplayMode.Detail);
        }
    }

    private void refreshViews() {
        refreshSwimSetListView();
    }

    private void onSetListChanged() {
        // Totals are recalculated, orders renumbered to match list indexes, and the list redrawn,
        // in that order.
        calculate();
        verifySets();
        refreshSwimSetListView();
    }

    private List<SwimSet> getSwimSetsFromData() {
        List<SwimSet> exerciseSets = data.getExerciseSet();
        // The list is created and stored in data when missing, so callers can add to it and the
        // change stays in the workout.
        if (exerciseSets == null) {
            exerciseSets = new ArrayList<>();
            data.setExerciseSet(exerciseSets);
        }
        return exerciseSets;
    }

    private List<SwimSet> getSwimSetsOnView(){
        // Returns the sets in the order the list view now shows them, or null when the view is
        // empty. Each set's orderInWorkout is set to its index in place, and rows without a set
        // are skipped and use no number. For example, view rows [A, header, B] give A order 0 and
        // B order 1.
        List<MsBaseModelDetailListView.DetailItem> detailItemList = swimSetListView.getItems();
        if(CollectionUtils.isEmpty(detailItemList))
            return null;

        List<SwimSet> swimSets = new ArrayList<SwimSet>(detailItemList.size());
        int orderInWorkout = 0;
        for(MsBaseModelDetailListView.DetailItem detailItem: detailItemList){
            SwimSet set = (SwimSet)detailItem.getSet();
            if(set == null)
                continue;
            set.setOrderInWorkout(orderInWorkout);
            swimSets.add(set);
            orderInWorkout += 1;
        }
        return swimSets;
    }

    private void receiveEditedSet(final SwimSet set) {
        if (set == null) {
            return;
        }

        // currentPosition above -1 means a row was being edited. A test set with results, or a set
        // used fewer than twice, is saved through the service and then placed again at its old
        // order. Other sets are only swapped into the list at that position.
        if (currentPosition > -1) {
            final boolean isOrphanedSet = set.hasTestSet() && set.hasTestSetResult() || set.getUseCounts() < 2;
            if (isOrphanedSet) {
                BaseSetService.updateSwimSet(set, new IServiceListener() {
                    @Override
                    public void onSuccess(Object data) {
                        SwimSet updatedSet = (SwimSet) data;
                        updatedSet.setOrderInWorkout(set == null ? -1 : set.getOrderInWorkout());
                        onSetGot(updatedSet);
                    }

                    @Override
                    public void onError(ServiceError error, Throwable exception) {
                        Context context = getContext();
                        GuiUtil.showErrorDialog(context, context.getResources().getString(R.string.dialog_message_data_processingError));
                    }
                }, getContext(), defaultProgressWatcher);
            } else {
                List<SwimSet> items = getSwimSetsFromData();
                items.set(currentPosition, set);
            }
        } else {
            // With no row selected, the saved set gets a new negative id and order -1, so onSetGot
            // appends it.
            set.setId(Utils.getRandomInt() * -1);
            set.setOrderInWorkout(-1);
        }
        // Runs on every path. After a service save, the listener calls onSetGot a second time with
        // the returned copy.
        onSetGot(set);
    }

    private void updateUseCountData(final SwimSet set, final boolean isRemove) {
        // Unsaved sets (negative ids) do not change use counts. Only real sets, not single swims
        // and with positive distance, whose id is above 0 and equals the given id, move by one.
        if (set.getId() < 0 || getSwimSetsFromData() == null) return;

        for (SwimSet item : getSwimSetsFromData()) {
            final boolean isExistedAs2DWorkoutSet = !isSingleSwim(item) && item.getDistance() > 0;
            if (isExistedAs2DWorkoutSet && item.getId() > 0 && item.getId() == set.getId()) {
                item.setUseCounts(item.getUseCounts() + (isRemove ? -1 : 1));
            }
        }
    }

    private void handleSingleSwimSet(final Swim swim) {
        Invoker.invoke(new Task<SwimSet, SwimSet>() {
            @Override
            public String getDescription() {
                return getContext().getResources().getString(R.string.progress_message_baseSet_calculate);
            }

            @Override
            public SwimSet operate(SwimSet... params) throws Exception {
                // The selected row is reused when editing an existing single swim; from the bottom
                // button selectedItem is null, and a new hidden set with order -1 is built.
                SwimSet set = selectedItem;
                if (set == null) {
                    set = new SwimSet();
                    set.setId(Utils.getRandomInt() * -1);
                    set.setOrderInWorkout(-1);
                    set.setHidden(true);
                }

                List<Swim> items = new ArrayList<>(1);
                items.add(swim);
                // The swim becomes the set's only swim, with one circuit repeat, before the
                // service calculates its totals.
                set.setSwims(items);
                set.setIsSingle(true);
                set.setCircuitsRepeatTimes(1);

                ISwimSetService swimSetService = ServiceFactory.get(ISwimSetService.class);

                // A null calculation result ends the task with null, and updateUI shows it as an
                // error. The calculated distance, duration and stress are copied onto the set
                // before it is stored.
                SwimSet result = swimSetService.calculate(new SwimSetCalcParam(set));
                if (result == null) return null;
                result.setSwims(set.getSwims());
                set.setDistance(result.getDistance());
                set.setDuration(result.getDuration());
                set.setStress(result.getStress());
                // Sets without a stored id (0 or below) are created as singles, and others are
                // updated. The stored result keeps the set's order, so onSetGot replaces the
                // edited row or appends a new one.
                if (set.getId() <= 0) {
                    result = swimSetService.createSingle(set);
                } else {
                    result = swimSetService.update(set.getId(), set);
                }

                result.setOrderInWorkout(set.getOrderInWorkout());

                return result;
            }

            @Override
            public void updateUI(SwimSet result) {
                if (result == null) {
                    handleErrorInUI(null);
                    return;
                }
                onSetGot(result);
            }

            @Override
            public void handleTimeout() {
                handleErrorInUI(null);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                Context context = getContext();
                Resources res = context.getResources();
                String confirmMessage = res.getString(R.string.dialog_message_confirm_tryAgain);
                // Shows a try-again prompt with no actions attached, for a null result, a timeout
                // or an error.
                UIUtil.askAndExecute(context, confirmMessage, res.getString(R.string.label_ok), res.getString(R.string.label_cancel), null, null);
                return true;
            }
        }, defaultProgressWatcher);
    }

    private void onNoteGot(String text) {
        SwimSet set = selectedItem;
        // Edits the selected note row in place unless there is none or the action adds after it. A
        // new note is hidden and placed right after the selected row, or appended. For example,
        // adding after the row at order 2 inserts the note at index 3.
        if (set == null || isAddMore()) {
            set = new SwimSet();
            set.setId(Utils.getRandomInt() * -1);
            set.setOrderInWorkout(selectedItem == null ? -1 : selectedItem.getOrderInWorkout() + 1);
            set.setHidden(true);
        }
        // Clearing the swims keeps the row a note.
        set.setSwims(null);
        set.setNote(text);
        onSetGot(set);
    }

    private void onMultiRestGot(SwimSet set) {
        // Needs a rest and a non-empty list. When the spread inserts no rest, the list size is
        // unchanged and the workout is left as it was.
        if(set == null || CollectionUtils.isEmpty(data.getExerciseSet()))
            return;
        List<SwimSet> results = MultiRestGotImpl(0, false, set);
        if(results == null || results.size() == getSwimSetsFromData().size())
            return;
        data.setExerciseSet(results);
        onSetListChanged();
    }

    private List<SwimSet> MultiRestGotImpl(int pivot, boolean isAdd, SwimSet restSet){

        // Walks the list recursively from pivot and builds the result from the tail forward, one
        // call per entry. A row counts as having swims when it has swims and a positive distance;
        // a row with no swims but a note counts as a note. Each call passes down whether its row
        // was such a set or a note. For pivot 0, isAdd is taken from row 0 itself, and no rest is
        // ever put before row 0.
        int size = getSwimSetsFromData().size();
        List<SwimSet> swimSets = new ArrayList<>();
        SwimSet swimSet = null;
        if(size <= 0)
            return null;

        boolean isTestSet = false;
        if(pivot < size){
            swimSet = getSwimSetsFromData().get(pivot);
            isTestSet = swimSet.getSwims() != null && swimSet.getSwims().size() > 0 && swimSet.getDistance() > 0;
            boolean isLastNote = !isTestSet && !StringUtils.isEmpty(swimSet.getNote());
            if(pivot == 0)
                isAdd = isTestSet || isLastNote;
            // Trace with [A (swims), N (note), B (swims), R (rest)]: N receives true from A and
            // passes true on; B receives true, so a rest copy goes before B; R has no swims and
            // gets none. The result is [A, N, rest, B, R].
            swimSets.addAll(MultiRestGotImpl(pivot + 1, (isTestSet || isLastNote), restSet));
        }

        if(swimSet != null)
            swimSets.add(0, swimSet);

        // a copy of the rest goes before each set with swims that follows a set or a note
        if(isAdd && isTestSet && pivot > 0){
            // Each inserted rest is a separate serialized copy with its own negative id;
            // onSetListChanged later gives it an order.
            SwimSet addedRestSet = SerializationUtils.clone(restSet);
            addedRestSet.setId(Utils.getRandomInt() * -1);
            swimSets.add(0, addedRestSet);
        }
        return swimSets;
    }

    private void onSetImported(List<SwimSet> sets, boolean isFillSelectionSets) {
        if (CollectionUtils.isEmpty(sets)) return;

        if(!isSetChange)
            isSetChange = true;

        List<SwimSet> validSets = new ArrayList<>();
        List<Long> setIds = new ArrayList<>();

        for (SwimSet set : sets) {
            // Sets that arrive without swims are not inserted; their ids are collected and fetched
            // in full by loadDetail, but only when isFillSelectionSets is true.
            if (CollectionUtils.isEmpty(set.getSwims())) {
                setIds.add(set.getLongId());
            } else {
                validSets.add(set);
            }
        }
        if (validSets.size() > 0) {
            List<SwimSet> items = getSwimSetsFromData();
            int adManCount = -1;
            for (int i = 0; i < validSets.size(); i++) {
                SwimSet set = validSets.get(i);
                calculateUseCount(set);
                // In add-more mode the sets go in one after another right after the selected row.
                // For example, with the row at order 4, three sets land at indexes 5, 6 and 7.
                // Otherwise each set is appended.
                if (isAddMore() && selectedItem != null) {
                    if (adManCount < 0) {
                        adManCount = selectedItem.getOrderInWorkout() + 1;
                    }
                    items.add(adManCount, set);
                    adManCount += 1;
                } else {
                    items.add(set);
                }
                updateUseCountData(set, false);

            }
            onSetListChanged();
        }
        // loadDetail calls back with false, so sets that come back without swims are dropped
        // rather than fetched again.
        if (!isFillSelectionSets) return;
        if (setIds.size() > 0) {
            loadDetail(setIds);
        }
    }

    private void calculateUseCount(final SwimSet set) {
        if (set == null) return;
        List<SwimSet> items = getSwimSetsFromData();
        // Copies the use count from an existing entry equal to the set, found with indexOf, so a
        // set already in the workout keeps its count before updateUseCountData increments it.
        int index = items.indexOf(set);
        if (index > -1) {
            SwimSet orginalSet = items.get(index);
            set.setUseCounts(orginalSet.getUseCounts());
        }
    }

    private void loadDetail(final List<Long> ids) {
        Invoker.invoke(new Task<Void, List<SwimSet>>() {
            @Override
            public String getDescription() {
                return getContext().getResources().getString(R.string.progress_message_baseSet_load_detail);
            }

            @Override
            public List<SwimSet> operate(Void... params) throws Exception {
                List<SwimSet> items = new ArrayList<>();
                // Ids that return no detail are skipped; updateUI then shows a warning that not
                // everything loaded.
                for (Long id : ids) {
                    SwimSet item = ServiceFactory.get(ISwimSetService.class).getDetail(id);
                    if (item != null) {
                        items.add(item);
                    }
                }
                return items;
            }

            @Override
            public void updateUI(List<SwimSet> result) {
                if (result != null) {
                    onSetImported(result, false);
                    if (ids.size() != result.size()) {
                        Context context = getContext();
                        Resources res = context.getResources();
                        GuiUtil.showInfoDialog(context, res.getString(R.string.dialog_title_warning), res.getString(R.string.dialog_message_data_notEntireLoad), null);
                    }
                } else {
                    handleErrorInUI(null);
                    return;
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // On failure the list is still recalculated and redrawn before the error dialog is
                // shown.
                onSetListChanged();
                Context context = getContext();
                String message = context.getResources().getString(R.string.dialog_message_data_processingError);
                GuiUtil.showErrorDialog(context, message, null);
                return true;
            }
        }, defaultProgressWatcher);
    }

    private void updateSet(SwimSet set, final IServiceListener serviceListener) {
        final SwimSet itemForSave = set;

        Invoker.invoke(new Task<Void, SwimSet>() {
            @Override
            public String getDescription() {
                Context context = getContext();
                return context == null ? "" : context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public SwimSet operate(Void... params) throws Exception {
                ISwimSetService service = ServiceFactory.get(ISwimSetService.class);
                long id = itemForSave.getId();
                // Ids below 1 are sent to the service as -1. The returned set keeps the local
                // order so the caller can place it.
                id = id < 1 ? -1 : id;
                SwimSet result = service.update(id, itemForSave);
                result.setOrderInWorkout(itemForSave.getOrderInWorkout());
                return result;
            }

            @Override
            public void updateUI(SwimSet result) {
                // Every result is routed to the given listener: a returned set to onSuccess, and a
                // null result, a timeout or an exception to onError.
                if (result != null) {
                    serviceListener.onSuccess(result);
                } else {
                    serviceListener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                serviceListener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                serviceListener.onError(ServiceError.SERVICE_ERROR, ex);
                return false;
            }
        }, defaultProgressWatcher);
    }

    private void calculate() {
        List<SwimSet> sets = data.getExerciseSet();
        if (sets != null) {
            int distance = 0;
            int duration = 0;
            int stress = 0;
            for (SwimSet set : sets) {
                // Only sets with swims count, so rests and notes add nothing. The summed stress is
                // rounded through metToYard unless the course id is 3. For example, sets with
                // stress 40 and 60 sum to 100 before that step.
                if (set.getTotalSwim() <= 0) continue;
                distance += set.getDistance();
                duration += set.getDuration();
                stress += set.getStress();
            }

            stress = data.getCourseId() != 3 ? (int) Math.round(ConversionUtil.metToYard(stress)) : stress;

            data.setDistance(distance);
            data.setDuration(duration);
            data.setStress(stress);
        }

        refreshSwimSetListView();
    }

    @Override
    public void validate() {
        // Drafts skip all checks. Otherwise the base class checks name and alias, and an empty set
        // list shows a warning and throws EditorException to stop the save.
        if(draftView.isChecked())
            return;
        validate(nameView, aliasView);
        if (CollectionUtils.isEmpty(data.getExerciseSet())) {
            String message = UIHelper.getResourceString(R.string.baseSet_edit_errorMessage_requiredSets);
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), message, null);
            throw new EditorException(message);
        }
    }

    private ViewGroup courseRadioContainer;
    private CourseTypeSelectionView courseView;
    /**
     * Radio-style course picker in a three-column grid. Courses count as equal by id, and two
     * nulls are equal.
     */
    private class CourseTypeSelectionView extends BaseSelectionView<Course> {
        public CourseTypeSelectionView(Context context) {
            super(context);
        }

        @Override
        protected boolean equals(int resId, Course item1, Course item2) {
            if(item1 == null && item2 != null) return false;
            if(item1 != null && item2 == null) return false;
            if(item1 == null && item2 == null) return true;

            return item1.getId() == item2.getId();
        }

        @Override
        protected void render(ViewGroup container, int position, Course item) {
            TextView textView;
            // Each grid cell reuses its one TextView when present and inflates it once otherwise,
            // then shows the course code in upper case.
            if(container.getChildCount() == 0) {
                textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                container.addView(textView);
            }else{
                textView = (TextView)container.getChildAt(0);
            }
            textView.setAllCaps(true);
            textView.setText(item.getCode().toUpperCase());
        }

        @Override
        protected RecyclerView.LayoutParams getGridItemLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected boolean showDivider() {
            return false;
        }

        @Override
        protected int preferredColumns() {
            return 3;
        }

        @Override
        public AbstractSelectionView.SelectionViewType getSelectionViewType() {
            return AbstractSelectionView.SelectionViewType.RADIO;
        }
    }

    private List<Tag> getTags() {
        // Returns a copy of the view's tags with null entries removed, or null when the view has
        // none.
        List<Tag> tags = tagListView.getItems();
        if (tags == null || tags.size() < 1) return null;

        tags = new ArrayList<Tag>(tags);

        Iterator<Tag> iter = tags.iterator();
        while (iter.hasNext()) {
            Tag tag = iter.next();
            if (tag == null) {
                iter.remove();
            }
        }
        return tags;
    }

    private void verifySets(){
        // Numbers each set with its list index. removeSet and onSetGot rely on orderInWorkout
        // matching the index.
        int order = 0;
        for(SwimSet set: getSwimSetsFromData()){
            set.setOrderInWorkout(order);
            order += 1;
        }
    }

    @Override
    public Workout getValue() {
        // An empty name or alias falls back to the untitled resource strings, so a saved draft
        // always has both.
        String name = StringUtils.isEmpty(nameView.getText().toString()) ?
                UIHelper.getResourceString(R.string.untitled_workout)
                : nameView.getText().toString();
        this.data.setName(name);

        String alias = StringUtils.isEmpty(aliasView.getText().toString()) ?
                UIHelper.getResourceString(R.string.untitled_workout_alias)
                : aliasView.getText().toString();
        this.data.setAlias(alias);

        this.data.setNote(noteView.getText().toString());

        this.data.setFavorite(favoriteView.isChecked());

        this.data.setDraft(draftView.isChecked());

        this.data.setTags(getTags());

        // The first selected course replaces the course id; with no picker or no selection, the
        // course id already in data is kept.
        List<Course> courses = courseView == null || courseView.getSelectedsData() == null ? null : courseView.getSelectedsData();
        Course course = courses == null ? null : courses.get(0);
        if (course != null) {
            this.data.setCourseId(course.getId());
        }

        // The spinner's selected item is cast and read without a check, so a workout type must be
        // selected before getValue.
        BaseOption workoutType = (BaseOption) woTypeView.getSelectedItem();
        this.data.setWorkoutTypeId(workoutType.getId());

        // The hidden flag follows the export checkbox only while export is unlocked; when locked,
        // data's hidden flag is left as it is.
        if(!isExportLocked)
            this.data.setHidden(!chkExport.isChecked());

        // Orders are renumbered one last time so the returned workout's sets match their list
        // positions.
        verifySets();
        return data;
    }

    private void applyMode() {

    }

    @Override
    public boolean showAsActivity() {
        return true;
    }
}
