/*
 * Shows the extra-details area for a practice and, when the user may take attendance, a button
 * under it. Layout inflation, control binding and data display are all handed to a view provider,
 * which is looked up lazily from the core service's view helper by this class. show() stores the
 * practice and wraps it, with any related practices, into a bundle for the provider. It then tells
 * the provider to refresh. A static helper opens a coach picker with some ids preselected and
 * returns the chosen ids as longs.
 */
package com.elrafen.core.practice.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

/**
 * Serves Practice details only.
 */
public class PracticeAdditionalDetailsView extends MsBaseModelAdditionalDetailsView<Practice> {
    /**
     * Command name passed to the view provider when the take-attendance button is clicked.
     */
    public static String TAKE_ATTENDANCE_COMMAND = "take.attendance.command";

    /**
     * Bundle key under which show() hands the UIObjectList to the view provider.
     */
    public static String PRACTICE_ADDITION_DETAIL_KEY = "practice.addition.detail.key";
    /**
     * The last practice given to show(); it stays null until then, so getExtraView treats the user
     * as a viewer.
     */
    private Practice practice;
    private ITUViewProvider viewProvider;

    public PracticeAdditionalDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PracticeAdditionalDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeAdditionalDetailsView(Context context) {
        super(context);
    }

    /**
     * The provider is cached after the first lookup. Whatever the helper returns for this class is
     * cast, so a value that is not an ITUViewProvider throws ClassCastException here.
     */
    private ITUViewProvider getViewProvider() {
        if (viewProvider != null) {
            return viewProvider;
        }

        viewProvider = (ITUViewProvider) CoreAppService.getInstance().getTUViewHelper().get(PracticeAdditionalDetailsView.class);
        return viewProvider;
    }

    @Override
    protected LinearLayout.LayoutParams getExtraLayoutParam() {
        // The extra view wraps its content horizontally, and its height is fixed to the
        // controls_height dimension.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.controls_height));
    }

    @Override
    protected View getExtraView() {
        // Any one of these conditions falls back to the base extra view: an NAA user, no practice
        // shown yet, a practice not fully loaded, one that cannot take attendance, or one under
        // editing. Only a fully loaded, attendance-capable practice that is not being edited, seen
        // by a non-NAA user, gets the button.
        boolean isViewer = CacheDataManager.isNAAUser()
                || (practice == null || !practice.isFullLoad()
                || !practice.isAbleToTakeAttendance() || practice.isPracticeUnderEditing());

        if (isViewer) {
            return super.getExtraView();
        }

        Button takeAttendanceButton = new Button(getContext());
        takeAttendanceButton.setText(UIHelper.getResourceString(R.string.label_button_take_attendance));
        TextViewCompat.setTextAppearance(takeAttendanceButton, R.style.PositiveButtonBackgroundTitle);

        takeAttendanceButton.setBackgroundResource(R.drawable.bg_green_selector);
        takeAttendanceButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
        takeAttendanceButton.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen.xSmalllGap);
        takeAttendanceButton.setPadding(padding, padding, padding, padding);
        // The click is not handled here; it goes through the provider as TAKE_ATTENDANCE_COMMAND.
        takeAttendanceButton.setOnClickListener((view) -> getViewProvider().executeCommand(TAKE_ATTENDANCE_COMMAND));

        return takeAttendanceButton;
    }

    @Override
    protected int getContainerViewResId() {
        // The container layout comes from the provider, so the provider lookup must succeed before
        // the view can inflate.
        return getViewProvider().getViewResourceId();
    }

    @Override
    protected void initUI(View view) {
        getViewProvider().bindUIControls(getContext(), (ViewGroup) view);
        getExtraContainer().setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
    }

    @Override
    public void show(Practice data) {
        // A null practice is ignored, and the earlier practice and its displayed data stay as they
        // were.
        if (data == null) {
            return;
        }

        this.practice = data;

        invalidateUI();

        // A null result from getPracticeRelates becomes an empty list, so the UIObjectList always
        // gets a list.
        UIObjectList uiObjectList = new UIObjectList((data), getPracticeRelates() == null ? new ArrayList<>()
                : getPracticeRelates());

        Bundle bundle = new Bundle();
        bundle.putSerializable(PracticeAdditionalDetailsView.PRACTICE_ADDITION_DETAIL_KEY,
                uiObjectList);

        getViewProvider().setDataToView(bundle);
        // The data is set first and the change notified second, so the provider refreshes with the
        // new bundle.
        getViewProvider().notifyDataChange();
    }

    /**
     * Hook for related practices; here it returns null, which show() turns into an empty list.
     */
    protected List<Practice> getPracticeRelates() {
        return null;
    }

    /**
     * The dialog starts from a single coach column filter; its selection is read back as Integer
     * ids and delivered to the listener as Long ids.
     */
    public static void showCoachSelectedDialog(final List<Long> ids, final ICoachSelectAction listener) {
        BaseActivity activity = BaseActivity.getInstance();

        CalendarFilterViewEditor.ColumnFilterData model = new CalendarFilterViewEditor.ColumnFilterData();

        model.add(new CalendarGlobalFilter.CoachColumnFilter(0) {
            @Override
            public List<Coach> getDefaultSelectedItems() {
                List<Coach> results = new ArrayList<>();
                // Coaches are preselected by boxing each coach id into a Long and looking it up in
                // ids. For example, ids [3L, 7L] selects the coaches with ids 3 and 7. If the
                // adapter or ids is null, nothing is preselected.
                if (getAdapter() != null && ids != null) {
                    for (Coach coach : getAdapter().allItems()) {
                        if (ids.contains(new Long(coach.getId()))) {
                            results.add(coach);
                        }
                    }
                }
                return results;
            }

            @Override
            protected boolean hasUnassignItem() {
                return false;
            }

            @Override
            public boolean isQuickSelected() {
                return false;
            }
        });
        GuiUtil.show(activity, new CalendarFilterViewEditor(), "Select coaches", "Done", "Cancel", null, model, new IActionListener<CalendarFilterViewEditor.ColumnFilterData>() {
            @Override
            public boolean onAct(int actionId, CalendarFilterViewEditor.ColumnFilterData selectedData) {
                // Only the positive button with non-null data reaches the listener; other actions
                // end without a callback.
                if (actionId == Dialog.BUTTON_POSITIVE && selectedData != null) {
                    CalendarGlobalFilter.BaseColumnFilter coachFilter
                            = (CalendarGlobalFilter.BaseColumnFilter) selectedData.get(0);

                    List<Long> ids = new ArrayList<>();

                    // If the filter reports no ids, ids keeps its empty list, so the listener
                    // receives an empty list rather than null.
                    List<Integer> coachIds = coachFilter.getSelectedItemIds() != null ? coachFilter.getSelectedItemIds() : null;

                    if (coachIds != null) {
                        // Each Integer is widened to a Long, e.g. [4, 9] becomes [4L, 9L].
                        ids = (List<Long>) CollectionUtils.collect(coachIds, new Transformer<Integer, Long>() {
                            @Override
                            public Long transform(Integer input) {
                                return input.longValue();
                            }
                        });
                    }
                    listener.onSelect(ids);
                }
                return false;
            }
        });
    }

    /**
     * Receives the coach ids picked in showCoachSelectedDialog.
     */
    public interface ICoachSelectAction{
        void onSelect(List<Long> ids);
    }
}
