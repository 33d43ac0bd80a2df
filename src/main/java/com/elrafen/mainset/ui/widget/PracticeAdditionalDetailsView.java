/*
 * Shows a practice's additional details through a view provider that is looked up once from
 * CoreAppService by this class. The provider supplies the layout, binds its controls and receives
 * the data, while this view only adds an optional take-attendance button in its extra area. show
 * passes the practice and its related practices to the provider in a Bundle, then asks it to
 * refresh. The static showCoachSelectedDialog opens a coach picker pre-ticked with the given coach
 * IDs and reports the confirmed choice as Long IDs.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.R;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

public class PracticeAdditionalDetailsView extends MsBaseModelAdditionalDetailsView<Practice> {
    /**
     * Cached by getViewProvider; the cast assumes the helper returns an ITUViewProvider for this
     * class.
     */
    private ITUViewProvider viewProvider;
    /**
     * Bundle key under which show stores the serialized UIObjectList that it passes to the
     * provider.
     */
    public static String PRACTICE_ADDITION_DETAIL_KEY = "practice.addition.detail.key";
    /**
     * Command string sent to the provider when the take-attendance button is tapped.
     */
    public static String TAKE_ATTENDANCE_COMMAND = "take.attendance.command";
    public PracticeAdditionalDetailsView(Context context) {
        super(context);
    }

    public PracticeAdditionalDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeAdditionalDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ITUViewProvider getViewProvider() {
        if (null == viewProvider) {
            // The first call fetches the provider and keeps it, so initUI, show and the click
            // handler all use the same instance.
            viewProvider = (ITUViewProvider) CoreAppService.getInstance().getTUViewHelper().get(PracticeAdditionalDetailsView.class);
        }
        return viewProvider;
    }
    @Override
    protected LinearLayout.LayoutParams getExtraLayoutParam() {
        // The width wraps the button text, and the height comes from controls_height.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.controls_height));
    }

    @Override
    protected View getExtraView() {
        // Every condition must hold: CacheDataManager.isNAAUser() is false, and a practice has
        // been shown that is fully loaded, allows attendance and is not under editing. Before the
        // first show the practice is null, so the base extra view is used.
        boolean shouldShowTakeAttendanceButton = !CacheDataManager.isNAAUser() && practice != null && practice.isFullLoad() && practice.isAbleToTakeAttendance() && !practice.isPracticeUnderEditing();
        if (!shouldShowTakeAttendanceButton) {
            return super.getExtraView();
        }
        Button button = new Button(getContext());
        button.setText(UIHelper.getResourceString(R.string.label_button_take_attendance));
        button.setBackgroundResource(R.drawable.bg_green_selector);
        button.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        // Only horizontal padding is set. Vertical padding is zero, so the text centres within the
        // fixed height from getExtraLayoutParam.
        int hPadding = getResources().getDimensionPixelOffset(R.dimen.smallGap);
        button.setPadding(hPadding, 0, hPadding, 0);
        OnDeckFactory.changeTextViewTypeFace(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does no work itself; the provider decides what the command does.
                getViewProvider().executeCommand(TAKE_ATTENDANCE_COMMAND);
            }
        });
        return button;
    }

    @Override
    protected int getContainerViewResId() {
        // The content layout comes from the provider, and initUI binds that same provider's
        // controls into it.
        return getViewProvider().getViewResourceId();
    }

    @Override
    protected void initUI(View contentView) {
        getViewProvider().bindUIControls(getContext(), (ViewGroup) contentView);
        getExtraContainer().setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
    }

    /**
     * Returns null here, and show then passes an empty list. Subclasses can override this to
     * supply related practices.
     */
    protected List<Practice> getPracticeRelates() {
        return null;
    }
    private Practice practice;
    @Override
    public void show(Practice model) {
        // A null model leaves the stored practice and the provider's data untouched.
        if (null == model) {
            return;
        }
        // Stored before invalidateUI, so getExtraView, which reads this field, sees the new model.
        this.practice = model;
        invalidateUI();
        // getPracticeRelates is called up to twice. A null result becomes an empty list, so
        // UIObjectList never receives null.
        UIObjectList<Practice> dataObject = new UIObjectList<>(model, getPracticeRelates() == null ? new ArrayList<>() : getPracticeRelates());
        Bundle data = new Bundle();
        data.putSerializable(PRACTICE_ADDITION_DETAIL_KEY, dataObject);
        getViewProvider().setDataToView(data);
        // Data is set first, and only then is the provider told to refresh from it.
        getViewProvider().notifyDataChange();
    }

    public interface ICoachSelectAction {
        void onSelect(List<Long> coachIds);
    }
    public static void showCoachSelectedDialog(final List<Long> coachIds, final ICoachSelectAction listener) {
        BaseActivity activity = BaseActivity.getInstance();
        CalendarFilterViewEditor.ColumnFilterData filterData = new CalendarFilterViewEditor.ColumnFilterData();
        // A single coach column is added, and the dialog callback reads it back as index 0.
        filterData.add(new CalendarGlobalFilter.CoachColumnFilter(0) {
            @Override
            public List<Coach> getDefaultSelectedItems() {
                List<Coach> defaultList = new ArrayList<>();
                // Before the adapter exists, or when no IDs are given, nothing is pre-selected.
                if (null == getAdapter() || coachIds == null) {
                    return defaultList;
                }
                for (Coach coach: getAdapter().allItems()) {
                    // Boxing as Long matters: coachIds holds Long values and Long.equals matches
                    // only Long, so an Integer key would never be found.
                    if (coachIds.contains(new Long(coach.getId()))) {
                        defaultList.add(coach);
                    }
                }
                return defaultList;
            }

            @Override
            public boolean isQuickSelected() {
                return false;
            }

            @Override
            protected boolean hasUnassignItem() {
                return false;
            }
        });
        GuiUtil.show(activity, new CalendarFilterViewEditor(), "Select coaches", "Done", "Cancel", null, filterData, new IActionListener<CalendarFilterViewEditor.ColumnFilterData>() {
            @Override
            public boolean onAct(int which, CalendarFilterViewEditor.ColumnFilterData data) {
                // Cancel, any other button, or missing data ends here without calling the
                // listener.
                if (which != DialogInterface.BUTTON_POSITIVE || data == null) {
                    return false;
                }
                CalendarGlobalFilter.BaseColumnFilter filter = (CalendarGlobalFilter.BaseColumnFilter) data.get(0);
                List<Long> newCoachIds = new ArrayList<>();
                if (filter.getSelectedItemIds() != null) {
                    // Selected IDs arrive as Integer and are widened to Long, so [3, 7] becomes
                    // [3L, 7L]. If none are reported, the listener gets an empty list.
                    newCoachIds = (List<Long>) CollectionUtils.collect(filter.getSelectedItemIds(), new Transformer<Integer, Long>() {
                        @Override
                        public Long transform(Integer input) {
                            return (long) input.intValue();
                        }
                    });
                }
                listener.onSelect(newCoachIds);
                return false;
            }
        });
    }
}
