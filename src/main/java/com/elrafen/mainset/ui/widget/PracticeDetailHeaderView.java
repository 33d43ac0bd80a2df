/*
 * Fills a header from the data passed to onShow, which can be a Practice or a PracticeAttendance.
 * It shows the name and app icon, the location and roster names looked up in CacheDataManager, and
 * then the start date, duration and author. The view binding is inflated once in the constructors,
 * and every later call writes into it. Subclasses change the title and location colors through the
 * protected hooks, and setShowDetailInfo toggles a secondary pane that onShow applies again on
 * each call.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.databinding.PracticeDetailHeaderViewBinding;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.views.ViewExtensionKt;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class PracticeDetailHeaderView<T extends IRequestStatusProvider> extends HeaderView<T> {

    private PracticeDetailHeaderViewBinding headerViewBinding;

    /**
     * Kept so that each onShow applies the secondary pane's visibility again. While it is false,
     * the pane stays hidden until setShowDetailInfo(true) is called.
     */
    private boolean showDetailInfo = false;

    public PracticeDetailHeaderView(Context context) {
        super(context);
        initSelf();
    }

    public PracticeDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public PracticeDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    /**
     * Called from the constructors, so a subclass's getTitleColorId override runs before that
     * subclass's own fields are initialized and must not depend on them. A null result leaves the
     * layout's own color.
     */
    private void initSelf(){
        headerViewBinding = PracticeDetailHeaderViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (getTitleColorId() != null) {
            headerViewBinding.practiceNameTextView.setTextColor(UIHelper.getResourceColor(getTitleColorId()));
        }
    }

    public View getViewDetailButton() {
        return headerViewBinding.btnViewDetail;
    }

    @Override
    public void onShow(T data) {
        // Null data returns early, and every field keeps whatever the previous call set.
        if (data == null) {
            return;
        }
        // These defaults remain when the data is neither a Practice nor a PracticeAttendance. The
        // name is then hidden, the location and roster lookups receive id 0, and the icon keeps
        // its previous image.
        Date started = null;
        int locationId = 0;
        int groupId = 0;
        String practiceName = null;
        if (data instanceof Practice) {
            Practice practice = (Practice)data;
            practiceName = practice.getTitle();
            started = practice.getStartDate();
            if (started != null) {
                Calendar calendar = Calendar.getInstance();
                long millisTimeInTicks = practice.getStartDate().getTime() + practice.getDuration() * 1000;
                calendar.setTimeInMillis(millisTimeInTicks);
            }
            locationId = practice.getLocationId();
            groupId = practice.getRosterGroupId();
            // A mainset practice uses the ic_app drawable. Any other practice uses the merged
            // resource id that CoreAppService returns for app_icon.
            headerViewBinding.iconApp.setImageResource( practice.isMainset() ? R.drawable.ic_app : CoreAppService.getMergedResourceId(R.drawable.app_icon));
        } else if (data instanceof PracticeAttendance) {
            PracticeAttendance practiceAttendance = (PracticeAttendance)data;
            practiceName = practiceAttendance.getPracticeName();
            // Attendance for a non-mainset practice shows the fixed name "Practice" instead of its
            // own name.
            if (!practiceAttendance.isMainSetPractice()) {
                practiceName = "Practice";
            }
            started = practiceAttendance.getDate();
            locationId = practiceAttendance.getLocationId();
            groupId = practiceAttendance.getGroupId();
            // When the attendance carries its practice, that practice's location and roster group
            // replace the attendance's own ids.
            if (practiceAttendance.getPractice() != null) {
                locationId = practiceAttendance.getPractice().getLocationId();
                groupId = practiceAttendance.getPractice().getRosterGroupId();
            }
            if (practiceAttendance.isMainSetPractice()) {
                headerViewBinding.iconApp.setImageResource(R.drawable.ic_app);
            } else {
                headerViewBinding.iconApp.setImageResource(R.drawable.app_icon);
            }
        }

        // show Name
        ViewExtensionKt.setVisible(headerViewBinding.iconApp, !SportsTypeUtils.Companion.isGomoTeam());
        // A null or empty name hides the title row. The app icon is hidden for Gomo teams whatever
        // the data type.
        headerViewBinding.practiceNameTextView.setVisibility(StringUtils.isEmpty(practiceName) ? View.GONE : View.VISIBLE);
        headerViewBinding.practiceNameTextView.setText(practiceName);

        // show Location
        String locationName = CacheDataManager.getLocationName(locationId);
        headerViewBinding.locationTextView.setText(locationName);

        if (getRosterLocationColorId() != null) {
            headerViewBinding.locationTextView.setTextColor(UIHelper.getResourceColor(getRosterLocationColorId()));
        }

        headerViewBinding.tvRoster.setText(CacheDataManager.getRosterName(groupId));

        // show Secondary Pane/ Details info
        UIHelper.setVisible(headerViewBinding.secondaryInfoPane, showDetailInfo);
        initAndShowSETimeInfo(started, data);
    }

    /**
     * The practice comes from the attendance's attached practice, or else from the data itself. If
     * there is none, the duration is blanked and the author reads "NA". When started is null, the
     * start date label is not touched and keeps its earlier text.
     */
    private void initAndShowSETimeInfo(Date started, T data) {
        Practice practice = null;
        if  (data instanceof PracticeAttendance) {
            practice = ((PracticeAttendance) data).getPractice();
        } else if  (data instanceof  Practice) {
            practice = (Practice)data;
        }

        // The label ends up as the full weekday name and date, then " @ ", then a 12-hour time
        // with an AM/PM marker.
        if (started != null) {
            String dateFormat = "EEE MM/dd/yy";
            headerViewBinding.tvStartDate.setText(DateFormatUtils.Companion.dateToString(started, dateFormat));
            headerViewBinding.tvStartDate.setText(DateFormatUtils.Companion.dateToString(started, "EEEE, MM/dd/yyyy") + " @ "+ DateFormatUtils.Companion.dateToString(started, "hh:mm a"));
        }
        if (practice != null) {
            headerViewBinding.tvDuration.setText(FormatterUtil.formatClassTime(practice.getDuration()));
            // Gomo teams replace the formatted time with whole minutes from integer division. For
            // example, a duration of 5430 gives "90m" and the leftover 30 is dropped.
            if (SportsTypeUtils.Companion.isGomoTeam()) {
                headerViewBinding.tvDuration.setText((practice.getDuration() / 60) + "m");
            }

            String author = practice.getOwnerInfo() != null ? practice.getOwnerInfo().getFullName() : "NA";
            headerViewBinding.tvAuthor.setText(author);
        } else {
            headerViewBinding.tvDuration.setText("");
            headerViewBinding.tvAuthor.setText("NA" );
        }
    }

    private String getDateString(Date date) {
        String format = getTimeFormat();
        return TextUtils.isEmpty(format) ? Utils.dateToDateTimeString(date) : DateFormatUtils.Companion.dateToString(date, format);
    }

    /**
     * Applies the pane's visibility at once and stores the flag, so later onShow calls keep it.
     */
    public void setShowDetailInfo(boolean showDetailInfo) {
        this.showDetailInfo = showDetailInfo;
        UIHelper.setVisible(headerViewBinding.secondaryInfoPane, showDetailInfo);
    }

    // Override in subclasses to customize colors and formats
    protected Integer getTitleColorId() { return null; };

    protected Integer getTimeColorId() { return null; };

    /**
     * Read on every onShow. A null result leaves the location text color unchanged.
     */
    protected Integer getRosterLocationColorId() { return null; }

    protected String getTimeFormat() { return null; };

}
