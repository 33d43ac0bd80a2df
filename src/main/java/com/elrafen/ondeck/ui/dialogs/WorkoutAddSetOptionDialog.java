/*
 * Offers two ways to add sets to a workout: creating one new set in a SetEditor, or choosing
 * existing sets in a MySetPager browser. Each path dismisses the options first, opens its editor
 * through GuiUtil on the current activity, and forwards the resulting sets as a list to
 * WorkoutAddSetListener.onAddSet. The static helpers showNewSetEditor and browseSet report only
 * through their callback, always with action 0, and use no instance state. showDialog shows the
 * options under the main activity.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.swimcore.ui.fragments.mainset.MySetPager;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.swimcore.ui.views.editor.set.SetEditor;
import com.elrafen.swimcore.ui.views.editor.set.WorkoutEditor;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.Arrays;
import java.util.List;

public class WorkoutAddSetOptionDialog extends BaseEditor<WorkoutEditor.ADD_SET_MODE>{
    private View addSetBtn;
    private View browserSetBtn;

    /**
     * Optional. When it is null, received sets are dropped without notice.
     */
    private WorkoutAddSetListener listener;

    @Override
    protected View onCreateEditor(Context context, WorkoutEditor.ADD_SET_MODE inputData) {
        // The view is inflated with no parent. inputData is not read, so the mode value does not
        // change the view.
        View addSetoptionsView = LayoutInflater.from(context).inflate(R.layout.workout_add_set_options, null);
        addSetBtn = addSetoptionsView.findViewById(R.id.add_new_set_button);
        addSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                WorkoutAddSetOptionDialog.showNewSetEditor(new IActionListener<SwimSet>() {
                    @Override
                    public boolean onAct(int action, SwimSet newSet) {
                        dismiss();
                        // The single new set is wrapped in a one-element list so both paths can
                        // share onReciveSet.
                        onReciveSet(Arrays.asList(newSet));
                        // showNewSetEditor and browseSet ignore this return value.
                        return false;
                    }
                });
            }
        });

        browserSetBtn = addSetoptionsView.findViewById(R.id.browser_set_button);
        browserSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                WorkoutAddSetOptionDialog.browseSet(new IActionListener<List<SwimSet>>() {
                    @Override
                    public boolean onAct(int action, List<SwimSet> item) {
                        dismiss();
                        onReciveSet(item);
                        return false;
                    }
                });
            }
        });
        return addSetoptionsView;
    }

    /**
     * A null list is ignored, but an empty list is still passed on.
     */
    private void onReciveSet(List<SwimSet> sets) {
        if (listener != null && sets != null) {
            listener.onAddSet(sets);
        }
    }

    protected boolean includeTabOrderView() {
        return true;
    }


    @Override
    protected boolean cloneInputData() {
        return false;
    }

    /**
     * The options carry no value of their own, so results reach the caller only through the
     * listener.
     */
    @Override
    public com.elrafen.swimcore.ui.views.editor.set.WorkoutEditor.ADD_SET_MODE getValue() {
        return null;
    }

    @Override
    public void validate() {

    }

    @Override
    public android.widget.EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void onShown() {

    }
    
    public void setListener(WorkoutAddSetListener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty default method rather than an interface, so callers override onAddSet
     * only where they need it.
     */
    public static class WorkoutAddSetListener {
        public void onAddSet(List<SwimSet> sets) {}
    }

    /**
     * The callback is raw-typed. On Save it receives action 0 and the SwimSet returned by the
     * editor.
     */
    public static void showNewSetEditor(final IActionListener callback) {
        final Context context = CoreAppService.getInstance().getCurrentActivity();

        final SetEditor setEditor = new SetEditor();
        setEditor.lockExport(false);

        Resources rs = context.getResources();
        String dlgTitle = rs.getString(R.string.baseSet_edit_title_createSet);
        String btnOk = rs.getString(R.string.label_save);
        String btnCancel = rs.getString(R.string.label_cancel);

        final SwimSet newSet = new SwimSet();
        // The fresh set is given id -1 before editing begins.
        newSet.setId(-1);

        GuiUtil.show(context, setEditor, dlgTitle, btnOk, btnCancel, null, newSet, new IActionListener<SwimSet>() {

            @Override
            public boolean onAct(int action, SwimSet data) {
                // The handler returns true only for Cancel on a modified set, which keeps the
                // editor open while the user is asked. Cancel on an unmodified set returns false
                // and calls no callback.
                boolean preventClose = false;
                if (action == Dialog.BUTTON_POSITIVE) {
                    callback.onAct(0, data);
                } else if (action == Dialog.BUTTON_NEGATIVE) {
                    if (setEditor.hasModified()) {
                        preventClose = true;
                    }

                    // The Runnable passed to askAndExecute dismisses the editor without saving.
                    // The null action leaves the editor open.
                    if (preventClose) {
                        // need to further ask if user want to save the modified data.
                        Resources rs = context.getResources();

                        // show confirm dialog
                        UIUtil.askAndExecute(context, rs.getString(R.string.baseSet_edit_unsaved_title),
                                rs.getString(R.string.baseSet_edit_unsaved_message_set),
                                rs.getString(R.string.label_continue),
                                rs.getString(R.string.label_discard), null, new Runnable() {

                                    @Override
                                    public void run() {
                                        setEditor.dismiss();
                                    }
                                });
                    }
                }
                return preventClose;
            }
        });
    }

    /**
     * The browser has Done and Cancel buttons, and only Done with a non-null list reaches the
     * callback.
     */
    public static void browseSet(final IActionListener callback) {
        final MySetPager fragment = new MySetPager();
        final Context context = CoreAppService.getInstance().getCurrentActivity();
        GuiUtil.show(context, fragment, context.getString(R.string.baseSet_browser_set_title),
                context.getString(R.string.label_done), context.getString(R.string.label_cancel), null, null,
                new IActionListener<List<SwimSet>>() {

                    @Override
                    public boolean onAct(int action, final List<SwimSet> data) {
                        if (action == Dialog.BUTTON_POSITIVE && data != null) {
                            boolean processed = false;
                            if (data == null) {
                                processed = false;
                            } else if (data.size() > 15) {
                                processed = true;
                                // show confirm dialog
                                UIUtil.askAndExecute(context,
                                        context.getString(R.string.baseSet_browser_set_confirm_massiveSelectedItems),
                                        context.getString(R.string.label_ok), context.getString(R.string.label_cancel),
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onAct(0, data);
                                                fragment.dismiss();
                                            }
                                        }, null);
                            } else {
                                callback.onAct(0, data);
                            }
                            return processed;
                        }
                        return false;
                    }
                });

    }

    public void showDialog() {
        // The main activity must be a BaseActivity. If there is none, nothing is shown.
        BaseActivity activity = (BaseActivity) CoreAppService.getInstance().getMainActivity();
        if (activity == null) {
            return;
        }
        String title = UIHelper.getResourceString(R.string.add_set_to_workout);
        // Only a title and a cancel label are passed, with no OK label, input or listener. The
        // buttons on the options view drive the result.
        GuiUtil.show(activity, this, title, null, UIHelper.getResourceString(R.string.label_cancel), null, null, null);
    }

}
