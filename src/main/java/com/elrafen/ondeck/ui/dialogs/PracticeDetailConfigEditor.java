/*
 * Edits and saves two display options for practice details: which tab, workout or scrapbook, opens
 * first, and whether workouts show in single-line or multiple-line mode. showDialog fills the
 * editor from stored preferences. onShown builds one radio list per option and preselects the
 * input values, and getValue turns the current selections back into a config. On the positive
 * button the config is written to preferences and the caller's callback runs. The tab-order list
 * appears only when the workout feature is enabled and includeTabOrderView returns true, and
 * getValue checks the same condition before reading it.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PracticeDetailConfigEditor extends BaseEditor<PracticeDetailConfigEditor.PracticeDetailConfig> {
    /**
     * Preference key whose value showDialog writes as "singleLine" or "multiLines".
     */
    public static final String WORKOUT_VIEW_MODE = "workout.view.mode";
    /**
     * Preference key whose value showDialog writes as "workout" or "scrapbook".
     */
    public static final String PRACTICE_SHOW_TAB_FIRST = "practice.show.tab.first";

    private AbstractSelectionView<TabOrder> tabOrderSelectionView;
    private AbstractSelectionView<LineMode> lineModeSeclectionView;

    /**
     * Each flag is true only when the stored string equals its expected value. A missing key falls
     * back to that same value, so first use gives workout-first and single-line. Example: a stored
     * "scrapbook" gives showWorkoutFirst false.
     */
    public static PracticeDetailConfig getConfigFromPref() {
        PracticeDetailConfig config = new PracticeDetailConfig();
        config.showWorkoutFirst = "workout".equals(Pref.getInstance().get(PRACTICE_SHOW_TAB_FIRST, "workout"));
        config.singleLineMode = "singleLine".equals(Pref.getInstance().get(WORKOUT_VIEW_MODE, "singleLine"));

        return config;
    }

    @Override
    protected View onCreateEditor(Context context, PracticeDetailConfig inputData) {
        // Inflated with no parent. The input data is not used here because onShown applies it when
        // it builds the selection lists.
        return LayoutInflater.from(context).inflate(R.layout.practice_detail_options_editor, null);
    }

    @Override
    public EditText forceFocusOnShown() {
        // This editor has no text field, so there is nothing to focus when it is shown.
        return null;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Holds the tab-order list; it is hidden rather than filled when the list is not included.
        LinearLayout tabOrderContainer = (LinearLayout) findViewById(R.id.tab_order_container);

        // Must stay the same test that getValue uses before it reads tabOrderSelectionView, which
        // stays null when this branch is skipped.
        if (TeamFeaturesManager.isWorkoutEnabled() && includeTabOrderView()) {
            tabOrderSelectionView = new BaseSelectionView<TabOrder>(getContext()) {
                @Override
                public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                    return AbstractSelectionView.SelectionViewType.RADIO;
                }

                @Override
                protected boolean showDivider() {
                    return false;
                }

                @Override
                protected void render(ViewGroup viewGroup, int position, TabOrder tabOrder) {
                    TextView textView;

                    // Each row inflates one text view on its first render and reuses it
                    // afterwards, so rendering a row again does not stack labels.
                    if (viewGroup.getChildCount() == 0) {
                        textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                        viewGroup.addView(textView);
                    } else {
                        textView = (TextView) viewGroup.getChildAt(0);
                    }

                    // Sets the vertical margins of the row's radio button to tinyGap, finding it
                    // through the row's parent. The change is skipped when the parent or the
                    // button is missing.
                    ViewGroup parent = (ViewGroup) viewGroup.getParent();
                    if (parent != null) {
                        RadioButton radioButton = parent.findViewById(com.vn.daltenor.R.id.radio);
                        if (radioButton != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                            int margin = getResources().getDimensionPixelOffset(R.dimen.tinyGap);
                            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, margin);
                        }
                    }

                    // Any value other than WorkoutFirst gets the scrapbook-first label.
                    textView.setText(getResources().getString(tabOrder == TabOrder.WorkoutFirst ? R.string.label_workout_first_option : R.string.label_scrapbook_first_option));

                    super.render(viewGroup, position, tabOrder);
                }
            };

            // Fixed two-item source; the array order is the order in which the options are given
            // to the view.
            tabOrderSelectionView.setSource(new FilterSourceAdapter<TabOrder>() {
                @Override
                public List<TabOrder> allItems() {
                    return Arrays.asList(new TabOrder[]{
                            TabOrder.WorkoutFirst,
                            TabOrder.ScrapbookFirst,
                    });
                }
            });

            tabOrderContainer.addView(tabOrderSelectionView);
            // The rows are rendered after the view is added to its container, and then the input
            // is preselected. A null or false showWorkoutFirst selects ScrapbookFirst.
            tabOrderSelectionView.render();
            tabOrderSelectionView.selectDefaults(Arrays.asList(new TabOrder[]{
                    data.showWorkoutFirst != null && data.showWorkoutFirst ? TabOrder.WorkoutFirst : TabOrder.ScrapbookFirst
            }));
        } else {
            tabOrderContainer.setVisibility(View.GONE);
        }

        LinearLayout lineModeContainer = (LinearLayout) findViewById(R.id.line_mode_container);
        // Unlike the tab-order list, this one is always built, so getValue can always read it.
        lineModeSeclectionView = new BaseSelectionView<LineMode>(getContext()) {
            @Override
            public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                return AbstractSelectionView.SelectionViewType.RADIO;
            }

            @Override
            protected boolean showDivider() {
                return false;
            }

            @Override
            protected void render(ViewGroup viewGroup, int position, LineMode dataItem) {
                LinearLayout container;

                // Same reuse as the tab-order rows: the option layout is inflated once per row and
                // then fetched again on later renders.
                if (viewGroup.getChildCount() == 0) {
                    container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.simple_line_config_option, null);
                    viewGroup.addView(container);
                } else {
                    container = (LinearLayout) viewGroup.getChildAt(0);
                }

                TextView textView = container.findViewById(R.id.text_view);
                TextView descriptionTextView = container.findViewById(R.id.description_text_view);
                // SingeLine picks the one-line title and message; every other value picks the
                // multiple-lines pair.
                textView.setText(getResources().getString(dataItem == LineMode.SingeLine ? R.string.label_one_line_mode : R.string.label_multiple_lines_mode));
                descriptionTextView.setText(getResources().getString(dataItem == LineMode.SingeLine ? R.string.message_one_line_mode : R.string.message_multiple_lines_mode));
                super.render(viewGroup, position, dataItem);
            }
        };

        lineModeSeclectionView.setSource(new FilterSourceAdapter<LineMode>() {
            @Override
            public List<LineMode> allItems() {
                return Arrays.asList(new LineMode[]{
                        LineMode.SingeLine,
                        LineMode.Multiline,
                });
            }
        });

        lineModeContainer.addView(lineModeSeclectionView);
        // A null or false singleLineMode preselects Multiline.
        lineModeSeclectionView.render();
        lineModeSeclectionView.selectDefaults(Arrays.asList(new LineMode[]{
                data.singleLineMode != null && data.singleLineMode ? LineMode.SingeLine : LineMode.Multiline
        }));
    }

    /**
     * Nothing to validate, because both options come from fixed radio choices.
     */
    @Override
    public void validate() {

    }

    /**
     * showWorkoutFirst stays null when the tab-order list was not built, and showDialog's listener
     * reads that as "leave the tab order as stored". singleLineMode is true only for a SingeLine
     * selection, so any other result, including no selection, gives false.
     */
    @Override
    public PracticeDetailConfig getValue() {
        PracticeDetailConfig config = new PracticeDetailConfig();

        if (TeamFeaturesManager.isWorkoutEnabled() && includeTabOrderView()) {
            config.showWorkoutFirst = tabOrderSelectionView.getSelectedData() == TabOrder.WorkoutFirst;
        }

        config.singleLineMode = lineModeSeclectionView.getSelectedData() == LineMode.SingeLine;

        return config;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    /**
     * Subclasses can override this to drop the tab-order choice. Both onShown and getValue call
     * it, so it must return the same value for the life of one dialog.
     */
    protected boolean includeTabOrderView() {
        return true;
    }

    /**
     * Uses the workout view options label as the title.
     */
    public void showDialog(Context context, IAction onFinish) {
        showDialog(context, onFinish, UIHelper.getResourceString(R.string.label_workout_view_options));
    }

    public void showDialog(Context context, final IAction onFinish, String title) {
        // A null context returns without showing anything or calling onFinish.
        if (context == null) {
            return;
        }

        // Each showing starts from the values currently stored in preferences, not from earlier
        // editor data.
        GuiUtil.show(context, this, title, "Done", "Cancel", null, getConfigFromPref(), new IActionListener<PracticeDetailConfig>() {
            // Only the positive button saves. Any other action, such as Cancel, leaves preferences
            // as they were and does not call onFinish.
            @Override
            public boolean onAct(int actionId, PracticeDetailConfig practiceDetailConfig) {
                // -1 is the "Done" action
                if (actionId == DialogInterface.BUTTON_POSITIVE) {
                    // The tab order is saved only when it was shown (non-null). A null
                    // singleLineMode is stored as "multiLines".
                    if (practiceDetailConfig.showWorkoutFirst != null) {
                        Pref.getInstance().set(PracticeDetailConfigEditor.PRACTICE_SHOW_TAB_FIRST, practiceDetailConfig.showWorkoutFirst ? "workout" : "scrapbook");
                    }
                    Pref.getInstance().set(PracticeDetailConfigEditor.WORKOUT_VIEW_MODE, practiceDetailConfig.singleLineMode != null && practiceDetailConfig.singleLineMode ? "singleLine" : "multiLines");
                    // Runs only after both preferences are written, so the callback can read the
                    // new values back.
                    onFinish.onAct(actionId, practiceDetailConfig);
                }

                return false;
            }
        });
    }

    /**
     * Nullable flags: a null showWorkoutFirst means the tab order was not offered, and both flags
     * count as false wherever null is checked.
     */
    public static class PracticeDetailConfig implements Serializable {
        public Boolean showWorkoutFirst;
        public Boolean singleLineMode;
    }

    /**
     * WorkoutFirst maps to the stored "workout" value and ScrapbookFirst to "scrapbook".
     */
    public enum TabOrder {
        WorkoutFirst,
        ScrapbookFirst,
    }

    /**
     * SingeLine maps to the stored "singleLine" value and Multiline to "multiLines".
     */
    public enum LineMode {
        SingeLine,
        Multiline
    }
}
