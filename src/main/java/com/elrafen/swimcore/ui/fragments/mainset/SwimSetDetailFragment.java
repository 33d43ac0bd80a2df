/*
 * Shows one swim set at a time in a pager-style detail screen and lets the user edit, clone,
 * delete or change how it is displayed. State inherited from the base fragment (the loaded
 * dataList, its cached dataListSize and the current position) is read by every action and changed
 * by the service callbacks. Edits flow through SetEditor dialogs into BaseSetService; on success
 * the local list is patched, the current item is redrawn with showDetail, and a "swimsets_changed"
 * MessageEvent is posted on the EventBus. Settings changes arrive either from the settings dialog
 * or as a "practice_config_change" event, and both lead to onSettingsChanged.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ISwimSetService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BaseSetDetailFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.WorkoutDetailDisplaySettingView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.editor.set.SetEditor;
import com.elrafen.swimcore.ui.views.mainset.widget.MsSwimSetDetailListMultipleView;
import com.elrafen.swimcore.ui.views.mainset.widget.MsSwimSetDetailListView;
import com.elrafen.swimcore.ui.views.mainset.widget.MsSwimsetAdditionalDetailsView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimSetDetailFragment extends BaseSetDetailFragment<SwimSet, SwimSet> {

    /**
     * Bound in initUI after the base layout is found. It is written only from
     * showAdditionalDetail's showMoreInfoPane branch.
     */
    protected MsTextView swim;
    private MsToolBar.ActionItem actDisplaySetting;
    private MsToolBar.ActionItem actEdit;
    private MsToolBar.ActionItem actClone;
    private MsToolBar.ActionItem actRemove;
    private boolean isShowAdditionDetai = true;
    public static String HAS_TESTSET_RENDER = "has.testset.render";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setFragmentTitle(getContext().getResources().getString(R.string.swimSetDetail_title));

        // These seven enum constants are the only settings the display-setting dialog offers and
        // updates. Arrays.asList gives a fixed-size list, so the list cannot later be added to or
        // removed from.
        displaySettings = Arrays.asList(
                WorkoutDisplaySetting.ADDITION,
                WorkoutDisplaySetting.ENERGY,
                WorkoutDisplaySetting.TYPE,
                WorkoutDisplaySetting.STROKE,
                WorkoutDisplaySetting.PACE,
                WorkoutDisplaySetting.REST_BETWEEN_SWIMS,
                WorkoutDisplaySetting.PACE_RACE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public List<WorkoutDisplaySetting> getHiddenWorkoutHeaderItems() {
        // A new list is built on each call, so callers may change it without touching fragment
        // state. Distance and duration are hidden from the workout header for a single set.
        List<WorkoutDisplaySetting> hiddenItems = new ArrayList<>();
        hiddenItems.add(WorkoutDisplaySetting.DISTANCE);
        hiddenItems.add(WorkoutDisplaySetting.DURATION);
        return hiddenItems;
    }

    @Override
    protected boolean customHeader() {
        return true;
    }

    @Override
    protected void renderCustomHeader(LinearLayout container, SwimSet item) {
        // A null container means there is nowhere to draw, so the header is skipped.
        if (container == null) {
            return;
        }
        TextView nameText;
        // The name view is created only on the first render and reused after that, so calling this
        // again for each shown set does not stack up text views.
        if (container.getChildCount() <= 0) {
            nameText = new TextView(getContext());
            nameText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.largeFontSize));
            nameText.setGravity(Gravity.CENTER);
            container.addView(nameText,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            nameText = (TextView) container.getChildAt(0);
        }
        // Sets with a test set are marked with a leading asterisk and drawn in red_brown instead
        // of primary_green; for example a name "Kick 400" becomes "*Kick 400".
        String setName = item.hasTestSet() ? String.format("*%s", item.getName()) : item.getName();
        nameText.setText(CommonUtil.getImageSpannableText(R.drawable.elrafen_icon, setName, false));
        nameText.setTextColor(UIHelper.getResourceColor(item.hasTestSet() ? R.color.red_brown : R.color.primary_green));
        OnDeckFactory.changeTextViewTypeFace(nameText);
    }

    @Override
    protected boolean showMoreInfoPane() {
        return false;
    }

    @Override
    protected boolean isHiddenWorkoutDisplay() {
        return true;
    }

    @Override
    protected void initUI(View root) {
        super.initUI(root);
        // The swim-count container is made visible after the base class has built the layout,
        // because super.initUI must run first.
        swimSetSwimContainer.setVisibility(View.VISIBLE);
        swim = root.findViewById(R.id.workoutDetail_swimSets_swim);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (inflater == null || menu == null) {
            return;
        }
        // Clearing first drops any items other screens added, so only the attendance menu's items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.take_attendance_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_settings) {
            onSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void onSettings() {
        // An anonymous subclass turns off the tab-order view in the shared practice config editor
        // for this screen.
        PracticeDetailConfigEditor editor = new PracticeDetailConfigEditor() {
            @Override
            protected boolean includeTabOrderView() {
                return false;
            }
        };

        // Whatever config is chosen, the callback only calls onSettingsChanged, which is the same
        // path the "practice_config_change" event takes.
        editor.showDialog(requireContext(), (IAction<PracticeDetailConfigEditor.PracticeDetailConfig>) (tab, config) -> {
            onSettingsChanged();
            return false;
        }, UIHelper.getResourceString(R.string.label_set_view_options));
    }

    @Override
    protected void initActionItems() {
        actDisplaySetting = new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_displaySetting, R.drawable.ic_eye);
        actDisplaySetting.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // Made final because the done and on-show callbacks below read the selection from
                // this same view.
                final WorkoutDetailDisplaySettingView displaySettingView = new WorkoutDetailDisplaySettingView(getContext()) {
                    @Override
                    protected String getDescriptions() {
                        return getString(R.string.workoutDetail_SetDetail_displaySetting_description);
                    }
                };
                displaySettingView.setSource(new FilterSourceAdapter<WorkoutDisplaySetting>() {
                    @Override
                    public List<WorkoutDisplaySetting> allItems() {
                        return displaySettings;
                    }
                });
                Resources res = getResources();
                // The arguments pass the done and cancel labels, the apply runnable, the custom
                // view, an on-show listener and the dialog title.
                UIUtil.askAndExecute(getContext(), null,
                        res.getString(R.string.dialog_switchServer_button_done),
                        getResources().getString(R.string.label_cancel),
                        null, new Runnable() {
                            @Override
                            public void run() {
                                // A null selection counts as nothing selected, so every listed
                                // setting is turned off.
                                Collection<WorkoutDisplaySetting> data = (Collection<WorkoutDisplaySetting>) displaySettingView.getSelectedsData();
                                boolean isChanged = false;
                                // isDisplay is a field on the shared enum constants, so the choice
                                // is held by the constants themselves rather than by this
                                // fragment. Only the seven listed settings are updated; other
                                // constants keep their flags.
                                for (WorkoutDisplaySetting item : displaySettings) {
                                    boolean d = data != null && data.contains(item);
                                    if (item.isDisplay != d) {
                                        isChanged = true;
                                    }
                                    item.isDisplay = d;
                                }
                                // The view is rebuilt only when at least one flag actually
                                // flipped. For example, pressing done without changing any boxes
                                // leaves every flag as it was and triggers nothing.
                                if (isChanged) {
                                    onDisplaySettingChanged();
                                }

                            }
                        },
                        null, null, displaySettingView,
                        new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                List<WorkoutDisplaySetting> selectedItems = new ArrayList<>();
                                // All enum values are scanned, not just the seven offered, so any
                                // constant already displayed is passed as a default. render must
                                // run before selectDefaults so there are items to select.
                                for (WorkoutDisplaySetting item : WorkoutDisplaySetting.values()) {
                                    if (item.isDisplay) {
                                        selectedItems.add(item);
                                    }
                                }
                                displaySettingView.render();
                                displaySettingView.selectDefaults(selectedItems);
                            }
                        }, null, res.getString(R.string.swimSetDetail_displaySetting_title));
            }
        });

        actEdit = new MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit);
        actEdit.setClickHandler(new Runnable() {
            @Override
            public void run() {
                onEditClick();
            }
        });

        actClone = new MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate);
        actClone.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // The item is looked up by the current position when clicked, so the clone is
                // based on whatever set is shown at that moment.
                SwimSet item = getItem(position);
                if (item == null) {
                    return;
                }
                // The editor gets a draft copy, so the shown set is left unchanged if the user
                // cancels.
                item = (SwimSet) BaseSetService.getCloneDraft(item);
                final SetEditor setEditor = new SetEditor();
                Context context = getContext();
                Resources res = context.getResources();
                GuiUtil.show(context, setEditor, res.getString(R.string.baseSet_edit_title_cloneSet),
                        res.getString(R.string.label_save),
                        res.getString(R.string.label_cancel),
                        null, item, new IActionListener<SwimSet>() {
                            @Override
                            public boolean onAct(int act, SwimSet data) {
                                // Save sends the edited draft to clone, which stores it and
                                // inserts it after the current set.
                                if (act == Dialog.BUTTON_POSITIVE) {
                                    SwimSetDetailFragment.this.clone(data);
                                } else if (act == Dialog.BUTTON_NEGATIVE) {
                                    // Cancelling with unsaved changes asks first and returns true;
                                    // the editor is closed only by the runnable below calling
                                    // dismiss. Without changes it returns false.
                                    if (setEditor.hasModified()) {
                                        Context context = getContext();
                                        Resources resources = context.getResources();
                                        UIUtil.askAndExecute(context, resources.getString(R.string.baseSet_edit_unsaved_title),
                                                resources.getString(R.string.baseSet_edit_unsaved_message_set),
                                                resources.getString(R.string.label_continue),
                                                resources.getString(R.string.label_discard),
                                                null, new Runnable() {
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
        });

        actRemove = new MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash);
        actRemove.setClickHandler(new Runnable() {
            @Override
            public void run() {
                onDeleteClick();
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        // While an action listener is attached, back is reported to it as a negative action with
        // no data, and its answer decides whether back is consumed.
        if (actionListener != null) {
            return actionListener.onAct(Dialog.BUTTON_NEGATIVE, null);
        }
        return super.handleBackPressed();
    }

    @Override
    protected MsBaseSetAdditionalDetailsView getAdditionalDetailView() {
        MsSwimsetAdditionalDetailsView view = new MsSwimsetAdditionalDetailsView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only the "practice_config_change" message is handled here; every other event is ignored.
        if(event.isMe("practice_config_change")){
            onSettingsChanged();
        }
    }

    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        ViewGroup.LayoutParams param;
        MsBaseModelDetailListView<SwimSet> view;

        // The config is read from preferences each time, so a changed line mode takes effect the
        // next time the list view is built.
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();

        // A null singleLineMode counts as single-line, so the single-line view, with wrap-content
        // width, is the default. Only an explicit false picks the multi-line view filling its
        // parent.
        if(config.singleLineMode == null || config.singleLineMode){
            view = new MsSwimSetDetailListView(getContext());
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            view = new MsSwimSetDetailListMultipleView(getContext());
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        view.setLayoutParams(param);
        return view;
    }

    @Override
    protected SwimSet requestDetail(long itemId, SwimSet currentItem) {
        // The detail is always fetched again from the swim set service by id; the current item
        // passed in is not used.
        return ServiceFactory.get(ISwimSetService.class).getDetail(itemId);
    }

    @Override
    protected boolean isCompleted(SwimSet item) {
        // A set counts as completed once it has at least one swim; a null or empty swim list does
        // not.
        return CollectionUtils.isNotEmpty(item.getSwims());
    }

    @Override
    protected void showAdditionalDetail(SwimSet item) {
        additionalDetails.show(item);
        // The distance, duration, stress and swim-count fields are filled only when
        // showMoreInfoPane returns true.
        if (showMoreInfoPane()) {
            LocalDataManager.getInstance().getSelectOptions();
            distance.setText(FormatterUtil.formatNumber(item.getDistance()));
            duration.setText(FormatterUtil.formatElapsedTime(item.getDuration()));
            stress.setText(FormatterUtil.formatNumber(item.getStress()));
            // A missing item shows a swim count of 0.
            int totalSwim = item == null ? 0 : item.getTotalSwim();
            swim.setText(FormatterUtil.formatNumber(totalSwim));
        }
    }

    @Override
    protected void showActions(SwimSet item) {
        // When editing is enabled the bar shows edit, clone, display settings and delete, in that
        // order. Otherwise only display settings is shown.
        List<MsToolBar.ActionItem> items = new ArrayList<>(4);
        if (Constants.editWorkoutEnabled()) {
            items.add(actEdit);
            items.add(actClone);
        }
        items.add(actDisplaySetting);
        if (Constants.editWorkoutEnabled()) {
            items.add(actRemove);
        }
        bottomActionBar.setItems(items);
    }

    private void onDeleteClick() {
        SwimSet item = getItem(position);
        if (item == null) {
            return;
        }
        final Resources res = getResources();
        // The permission check runs first, so a set the user may not edit is refused before its
        // test-set references are looked at.
        if (!CommonUtil.canEditBaseSet(item)) {
            GuiUtil.showInfoDialog(getContext(), res.getString(R.string.swimSetDetail_action_delete_label),
                    res.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied, 1), null);
            return;
        }
        // A set with a test set that already has results is still used by workouts, so deleting is
        // refused with a message rather than asked about.
        boolean attachedToWorkout = item.hasTestSet() && item.hasTestSetResult();
        if (attachedToWorkout) {
            GuiUtil.showInfoDialog(getContext(), res.getString(R.string.swimSetDetail_action_delete_label),
                    res.getQuantityString(R.plurals.swimSetDetail_action_delete_message_failedByReferences, 1), null);
        } else {
            // Only after the user confirms does delete run and call the service.
            UIUtil.askAndExecute(getContext(),
                    res.getQuantityString(R.plurals.swimSetDetail_action_delete_message_confirm, 1),
                    res.getString(R.string.label_ok),
                    res.getString(R.string.label_cancel),
                    null, new Runnable() {
                        @Override
                        public void run() {
                            delete();
                        }
                    }, null, null, null,
                    null, null, res.getString(R.string.dialog_title_warning));
        }
    }

    private void delete() {
        // The item is looked up again because the confirmation dialog may have been open while the
        // position changed; with nothing at the position, nothing is sent.
        SwimSet item = getItem(position);
        if (item == null) {
            return;
        }
        BaseSetService.hideSwimSet(new Long[]{item.getLongId()}, new IServiceListener<Long[]>() {
            @Override
            public void onSuccess(Long[] listId) {
                boolean isCurrentRemoved = false;
                SwimSet current = getItem(position);
                // With no current item, currentId is -1, so isCurrentRemoved stays false and the
                // view is not redrawn.
                long currentId = current == null ? -1 : current.getId();
                for (Long deletedId : listId) {
                    if (deletedId == null) {
                        continue;
                    }
                    // Comparing with longValue avoids comparing Long boxes by reference.
                    if (deletedId.longValue() == currentId) {
                        isCurrentRemoved = true;
                    }
                    // A stub with only the id set is used for removal, which works only if SwimSet
                    // equality matches on id.
                    SwimSet stub = new SwimSet();
                    stub.setId(deletedId);
                    dataList.remove(stub);
                }
                // The cached size is reset from the list after all removals so later
                // insert-or-append checks in clone use the real count.
                dataListSize = dataList.size();
                if (isCurrentRemoved) {
                    // When the shown set was removed, the same position is shown again, which now
                    // holds the next set in the list.
                    showDetail(position);
                }
                EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
            }

            @Override
            public void onError(ServiceError serviceError, Throwable e) {

            }
        }, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void onEditClick() {
        final SwimSet item = getItem(position);
        if (item == null) {
            return;
        }
        Context context = getContext();
        Resources res = context.getResources();
        // Without edit permission, the only offer is to clone the set and edit the copy in full
        // mode.
        if (!CommonUtil.canEditBaseSet(item)) {
            UIUtil.askAndExecute(context, res.getString(R.string.baseSet_edit_confirm_editByPermissionDenied),
                    res.getString(R.string.baseSet_edit_label_cloneAndEdit),
                    res.getString(R.string.label_cancel),
                    null, new Runnable() {
                        @Override
                        public void run() {
                            // Looked up again when the dialog button is pressed so the action
                            // applies to the set shown at that moment.
                            SwimSet current = getItem(position);
                            if (current == null) {
                                return;
                            }
                            SwimSet clone = (SwimSet) BaseSetService.getCloneDraft(current);
                            openSetEditor(clone, SetEditor.MODE.FULL);
                        }
                    },
                    null, null, null, null,
                    null, res.getString(R.string.baseSet_edit_title_editSet));
        } else {
            // A set is opened for full editing directly unless it has both a test set and test set
            // results.
            if (!item.hasTestSet() || !item.hasTestSetResult()) {
                openSetEditor(item, SetEditor.MODE.FULL);
            } else {
                // For a set whose test set has results, the labels offered are edit info, cancel
                // and clone and edit. The first runnable opens the set itself in INFO mode; the
                // other opens a draft copy in FULL mode.
                UIUtil.askAndExecute(context, res.getString(R.string.baseSet_edit_confirm_editTestSetResult),
                        res.getString(R.string.baseSet_edit_label_editInfo),
                        res.getString(R.string.label_cancel),
                        res.getString(R.string.baseSet_edit_label_cloneAndEdit),
                        new Runnable() {
                            @Override
                            public void run() {
                                SwimSet current = getItem(position);
                                if (current == null) {
                                    return;
                                }
                                openSetEditor(current, SetEditor.MODE.INFO);
                            }
                        },
                        null,
                        new Runnable() {
                            @Override
                            public void run() {
                                SwimSet current = getItem(position);
                                if (current == null) {
                                    return;
                                }
                                SwimSet clone = (SwimSet) BaseSetService.getCloneDraft(current);
                                openSetEditor(clone, SetEditor.MODE.FULL);
                            }
                        },
                        null, null, null,
                        res.getString(R.string.baseSet_edit_title_editSet));
            }
        }
    }

    private void openSetEditor(SwimSet item, SetEditor.MODE mode) {
        // A new editor is made for each opening, so no mode or modified state carries over from an
        // earlier dialog.
        SetEditor setEditor = new SetEditor();
        setEditor.setMode(mode);
        Context context = getContext();
        Resources res = context.getResources();
        // A null item, or one whose id is below zero, is titled as a new set; any other item is
        // titled as an edit.
        GuiUtil.show(context, setEditor,
                item == null || item.getId() < 0 ? res.getString(R.string.baseSet_edit_title_createSet)
                        : res.getString(R.string.baseSet_edit_title_editSet),
                res.getString(R.string.label_save),
                res.getString(R.string.label_cancel),
                null, item, new IActionListener<SwimSet>() {
                    @Override
                    public boolean onAct(int act, SwimSet data) {
                        if (act == Dialog.BUTTON_POSITIVE) {
                            onEditResult(data);
                        } else if (act == Dialog.BUTTON_NEGATIVE) {
                            // Cancelling with unsaved changes asks first and returns true, leaving
                            // the editor to be closed by the runnable's dismiss call; with no
                            // changes it returns false.
                            if (setEditor.hasModified()) {
                                Context context = getContext();
                                Resources resources = context.getResources();
                                UIUtil.askAndExecute(context, resources.getString(R.string.baseSet_edit_unsaved_title),
                                        resources.getString(R.string.baseSet_edit_unsaved_message_set),
                                        resources.getString(R.string.label_continue),
                                        resources.getString(R.string.label_discard),
                                        null, new Runnable() {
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

    // A structurally changed set that is already in use is hidden and saved as a new set.
    private void onEditResult(SwimSet data) {
        SwimSet item = getItem(position);
        if (item == null) {
            return;
        }
        boolean isStructureChanged = false;
        // A null swim list counts as zero swims, so a set with null swims and one with an empty
        // list compare as the same length.
        int oldSwimNumber = item.getSwims() == null ? 0 : item.getSwims().size();
        int newSwimNumber = data.getSwims() == null ? 0 : data.getSwims().size();
        // Structure is treated as changed when the test-set flag, the circuits flag, the circuit
        // repeat count or the number of swims differ. For example, going from 4 swims to 5 counts
        // as a change without comparing any swim.
        isStructureChanged = item.hasTestSet() != data.hasTestSet()
                || item.isCircuits() != data.isCircuits()
                || SortUtil.compareNumber(item.getCircuitsRepeatTimes(), data.getCircuitsRepeatTimes()) != 0
                || oldSwimNumber != newSwimNumber;
        // The swim-by-swim comparison runs only when both lists have the same non-zero length, so
        // indexing data's swims at i is always in range and that list is not null.
        if (!isStructureChanged && oldSwimNumber > 0) {
            for (int i = 0; i < item.getSwims().size(); i++) {
                if (!item.getSwims().get(i).equalData(data.getSwims().get(i))) {
                    isStructureChanged = true;
                    break;
                }
            }
        }
        // An unused set, or one changed only outside its structure, is updated in place. A
        // structural change to a set with a use count above zero goes through hideThenClone.
        if (isStructureChanged && item.getUseCounts() > 0) {
            hideThenClone(data);
        } else {
            edit(data);
        }
    }

    private void edit(final SwimSet data) {
        BaseSetService.updateSwimSet(data, new IServiceListener<SwimSet>() {
            @Override
            public void onSuccess(SwimSet response) {
                // With nothing at the position when the save returns, the local list is left alone
                // and no event is posted.
                SwimSet current = getItem(position);
                if (current == null) {
                    return;
                }
                EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
                // If the saved set no longer equals the one shown, the detail screen is closed
                // instead of being patched. Otherwise the response replaces the list entry and the
                // set is redrawn.
                if (!current.equals(response)) {
                    dismiss();
                    return;
                }
                dataList.set(position, response);
                showDetail(position);
            }

            @Override
            public void onError(ServiceError serviceError, Throwable throwable) {
                Context context = getContext();
                GuiUtil.showErrorDialog(context,
                        context.getResources().getString(R.string.dialog_message_data_processingError));
            }
        }, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void clone(final SwimSet data) {
        clone(data, null);
    }

    private void clone(final SwimSet data, final Runnable afterSave) {
        BaseSetService.updateSwimSet(data, new IServiceListener<SwimSet>() {
            @Override
            public void onSuccess(SwimSet response) {
                // The saved copy goes right after the current set. For example, with position 0
                // and size 3 it is inserted at index 1; with position 2 and size 3, nextIndex 3 is
                // not below the size, so it is appended at index 3.
                int currentIndex = position;
                int nextIndex = currentIndex + 1;
                if (nextIndex >= dataListSize) {
                    dataList.add(response);
                } else {
                    dataList.add(nextIndex, response);
                }
                // The cached size is raised by hand because the list grew by one outside the base
                // class.
                dataListSize++;
                showDetail(nextIndex);
                EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
                // afterSave runs only after the new set has been inserted and shown, so hiding the
                // old set never happens when the save fails.
                if (afterSave != null) {
                    afterSave.run();
                }
            }

            @Override
            public void onError(ServiceError serviceError, Throwable throwable) {
                Context context = getContext();
                GuiUtil.showErrorDialog(context,
                        context.getResources().getString(R.string.dialog_message_data_processingError));
            }
        }, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void hideThenClone(final SwimSet data) {
        // The old id is taken before the id is overwritten; it is the only record of which set to
        // hide.
        final Long[] oldIds = new Long[]{data.getLongId()};
        // Setting the id to -1 makes the save create a new set instead of overwriting the old
        // one. The old set is hidden only once the save has succeeded.
        data.setId(-1);
        clone(data, new Runnable() {
            @Override
            public void run() {
                hideOld(oldIds);
            }
        });
    }

    private void hideOld(final Long[] ids) {
        BaseSetService.hideSwimSet(ids, new IServiceListener<Long[]>() {
            @Override
            public void onSuccess(Long[] response) {
                if (response == null) {
                    return;
                }
                // Only the first returned id is used. A missing, null or negative id leaves the
                // list untouched.
                Long id = response != null && response.length > 0 ? response[0] : Long.valueOf(-1);
                if (id == null || id < 0) {
                    return;
                }
                SwimSet stub = new SwimSet();
                stub.setId(id);
                // Position and size are changed only when an entry was really removed. For
                // example, with the old set at index 2 and the clone at 3, removing the old one
                // moves the clone to index 2.
                boolean success = dataList.remove(stub);
                if (success) {
                    // The position moves back one so that, after the old set is removed, it still
                    // points at the inserted clone.
                    dataListSize--;
                    position--;
                }
            }

            @Override
            public void onError(ServiceError serviceError, Throwable throwable) {

            }
        }, getContext(), null);
    }

    public boolean isShowAdditionDetai() {
        return isShowAdditionDetai;
    }

    public void setShowAdditionDetai(boolean showAdditionDetai) {
        isShowAdditionDetai = showAdditionDetai;
    }
}
