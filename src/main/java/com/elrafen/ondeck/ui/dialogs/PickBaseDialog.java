/*
 * Provides shared list picking for dialogs that choose one FilterOption. bindControlEvents looks
 * up the container, the scroll view and the buttons in the subclass layout and wires Add, Done,
 * Cancel, Delete and Edit. displayData sorts the options by name and renders one row per option;
 * tapping a row stores it in selectedOption and slides out the Delete and Edit buttons, which then
 * act on that option. addOption, editOption and removeOption do nothing here and are overridden by
 * subclasses. bindControlEvents must run before displayData or the FAB methods, because they use
 * the fields it sets.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickBaseDialog extends BaseDialog {
    public static interface PickBaseDialogListener {
        void onDoneButtonClicked(FilterOption filterOptionSelected);

        void onCancelButtonClicked();

    }

    /**
     * Delegates to the BaseActivity instance rather than showing anything inside the dialog
     * itself.
     */
    @Override
    public void displayWaitingScreen(String message) {
        BaseActivity.getInstance().displayWaitingDialog(message);
    }

    @Override
    public void dismissWaitingScreen() {
        BaseActivity.getInstance().dismissWaitingDialog();
    }

    /**
     * Receives selectedOption on Done. When it is null, Done and Cancel only dismiss.
     */
    protected PickBaseDialogListener listener;
    protected String dialogName;
    /**
     * Current pick, matched against list items with equals; it stays null until a subclass sets it
     * or a row is tapped.
     */
    protected FilterOption selectedOption = null;
    protected LinearLayout ltContainer;
    protected ScrollView scrollContent;

    private FloatingActionButton btnDeleteFilter;
    private FloatingActionButton btnEditFilter;

    private boolean isFABOpen;

    protected void bindControlEvents(View dlgView) {
        ltContainer = (LinearLayout) dlgView.findViewById(R.id.ltContainer);
        scrollContent = (ScrollView) dlgView.findViewById(R.id.scrollContent);

        FloatingActionButton btnAddFilter = (FloatingActionButton) dlgView.findViewById(R.id.btnAddFilter);
        btnAddFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addOption();
            }
        });

        View btnDone = dlgView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedOption);
                }
            }
        });

        View btnCancel = dlgView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        btnDeleteFilter = (FloatingActionButton) dlgView.findViewById(R.id.btnDeleteFilter);
        // Delete and Edit both pass selectedOption as it is at click time.
        btnDeleteFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeOption(selectedOption);
            }
        });

        btnEditFilter = (FloatingActionButton) dlgView.findViewById(R.id.btnEditFilter);
        btnEditFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOption(selectedOption);
            }
        });
    }

    /**
     * Sorts the given list in place, case-insensitively by name, so the caller's list is
     * reordered; for example, beta, Alpha, gamma becomes Alpha, beta, gamma. selectedIdx ends as
     * the last index whose option equals selectedOption, or -1 when none does.
     */
    protected <T extends FilterOption> void displayData(List<T> options) {
        int selectedIdx = -1;
        ltContainer.removeAllViews();
        Collections.sort(options, new Comparator<T>() {
            @Override
            public int compare(T t, T t1) {
                return t.getName().compareToIgnoreCase(t1.getName());
            }
        });
        for (int i = 0; i < options.size(); i++) {
            FilterOption option = options.get(i);
            if (option.equals(selectedOption)) {
                selectedIdx = i;
            }

            // Every row except the last shows its bottom divider: with three options, rows 0 and 1
            // keep it and row 2 hides it.
            ltContainer.addView(createViewItem(option, i < options.size() - 1));
        }
        scrollToSelectedOption(selectedIdx);
    }

    private View createViewItem(final FilterOption option, boolean isShowBottomLine) {
        View practiceSessionLayout = View.inflate(getActivity(), R.layout.accounts_filter_list_item, null);
        final RadioButton toggleButton = (RadioButton) practiceSessionLayout.findViewById(R.id.rdoSelect);
        final TextView txtTitle = (TextView) practiceSessionLayout.findViewById(R.id.txtTitle);

        txtTitle.setText(option.getName());

        practiceSessionLayout.setTag(option);
        if (option.equals(selectedOption)) {
            // Selected item
            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            toggleButton.setChecked(true);

            // A row drawn as selected also opens the Delete and Edit buttons, so redrawing with a
            // matching selection keeps them visible.
            showFABMenu();
        } else {
            // Unselected item
            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            toggleButton.setChecked(false);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets selectedOption first, then clears the other rows and marks this one. The
                // radio button and the title share this listener, so tapping either selects the
                // row.
                selectedOption = option;
                resetListItems(ltContainer);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                toggleButton.setChecked(true);

                showFABMenu();
            }
        };

        toggleButton.setOnClickListener(onClickListener);
        txtTitle.setOnClickListener(onClickListener);

        if (!isShowBottomLine) {
            practiceSessionLayout.findViewById(R.id.bottomLine).setVisibility(View.GONE);
        }

        return practiceSessionLayout;
    }

    protected void showFABMenu() {
        // Delete rises by standard_60 and Edit by standard_120, stacking them above their resting
        // spot; closeFABMenu returns both to 0.
        isFABOpen = true;
        btnDeleteFilter.show();
        btnDeleteFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_60));
        btnEditFilter.show();
        btnEditFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_120));
    }

    protected void closeFABMenu() {
        isFABOpen = false;
        btnDeleteFilter.hide();
        btnDeleteFilter.animate().translationY(0);
        btnEditFilter.hide();
        btnEditFilter.animate().translationY(0);
    }

    protected void scrollToSelectedOption(int selectedFilterIndex) {
        // Scrolls only for an index above 0, because index 0 is already in view and -1 means no
        // match. Each row is taken as 54 dp, so index 3 scrolls by 162 dp converted to pixels. The
        // scroll is posted to run 100 ms later on the current thread's looper, after displayData
        // has returned.
        if (scrollContent != null && selectedFilterIndex > 0) {
            final int deltaY = (int) (selectedFilterIndex * UIHelper.dpToPixel(54));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollContent.scrollBy(0, deltaY);
                }
            }, 100);
        }
    }

    protected void editOption(FilterOption selectedOption) {

    }

    protected void removeOption(FilterOption selectedOption) {

    }

    protected void addOption() {

    }
}
