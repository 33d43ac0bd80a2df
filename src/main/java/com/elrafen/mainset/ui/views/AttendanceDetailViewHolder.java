/*
 * Binds one PracticeTally to a row of an attendance list: the constructor looks up the row's text
 * and image views once, and init fills them each time the row is bound. init first calls the
 * overridable bindAppSpecificInfo to set the name with its marker icons, then sets the name
 * colour, date, distance, practice type, note icon, attendance image and workout panel. The
 * practice type and attendance state come from CacheDataManager, and tapping the note icon opens a
 * dialog on the shared MainActivity instance.
 */
package com.elrafen.mainset.ui.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import org.apache.commons.lang.StringUtils;

public class AttendanceDetailViewHolder extends RecyclerView.ViewHolder {
    protected TextView practiceName;
    protected TextView practiceDate;
    protected TextView practiceDistance;
    protected TextView practiceType;
    protected ImageView hasNote;
    protected ImageView practiceViewType;
    protected ViewGroup workoutPanel;
    protected TextView workoutName;

    public AttendanceDetailViewHolder(View itemView) {
        super(itemView);
        practiceName = (TextView) itemView.findViewById(R.id.txtName);
        practiceDate = (TextView) itemView.findViewById(R.id.txtDate);
        practiceDistance = (TextView) itemView.findViewById(R.id.txtDistance);
        practiceType = (TextView) itemView.findViewById(R.id.txtPracticeType);
        hasNote = (ImageView) itemView.findViewById(R.id.icNote);
        practiceViewType = (ImageView) itemView.findViewById(R.id.viewType);
        workoutPanel = (ViewGroup) itemView.findViewById(R.id.workoutPanel);
        workoutName = (TextView) itemView.findViewById(R.id.workoutTitle);
    }

    /**
     * Each flag adds one " *" marker, and the drawable array is passed in the same order: both
     * flags give "Name * *" with the scrapbook and elrafen icons, a test set alone gives "Name *"
     * with elrafen_icon in both slots, and neither gives "Name" with two 0 ids.
     */
    protected void bindAppSpecificInfo(final PracticeTally data){
        String scrapBookPostFix = data.isHasScrapbook() ?  " *" : "";
        String testSetPostFix = !data.isHasTestSet() ? "" : " *";
        String practiceNameStr = String.format("%s%s%s", data.getPracticeName(), scrapBookPostFix, testSetPostFix);
        int textIconStart = data.isHasScrapbook() ? R.drawable.ic_practice_scrapbook : (data.isHasTestSet() ? R.drawable.elrafen_icon : 0);
        int testSetIc = data.isHasTestSet() ? R.drawable.elrafen_icon : 0;
        int[] drawableRes = new int[]{textIconStart, testSetIc};
        practiceName.setText(CommonUtil.getImageSpannableText(practiceNameStr, drawableRes));
    }

    public void init(final PracticeTally data) {
        bindAppSpecificInfo(data);
        // Main-set practices get a black name and all others a red-brown one.
        practiceName.setTextColor(UIHelper.getResourceColor(data.isMainSetPractice() ? R.color.primary_black : R.color.red_brown));
        practiceDate.setText(Utils.dateToDateTimeString(data.getDateValue()));
        // A distance type of "y" in any letter case shows Yards, and every other value shows
        // Meters; getDistanceType must not return null.
        practiceDistance.setText(String.format("%s %s", UIHelper.getTotalDistanceString(data.getDistance()), (data.getDistanceType().equalsIgnoreCase("y") ? "Yards" : "Meters")));

        final PracticeType userPracticeType = CacheDataManager.getPracticeTypeById(data.getPracticeType());
        // When the cache has no type for this id, the practice type view is not updated.
        if (userPracticeType != null)
            practiceType.setText(String.valueOf(userPracticeType.getName()));

        if (!data.hasNotes()){
            // Visibility is set in both branches because a recycled holder may still show the
            // state of an earlier row.
            hasNote.setVisibility(View.GONE);
        }
        else {
            hasNote.setVisibility(View.VISIBLE);
            hasNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first member tally's note is shown, and an empty tally list passes
                    // an empty string.
                    String memberNote = data.getPracticeMemberTally().size() > 0 ? data.getPracticeMemberTally().get(0).getMemberTallyNote() : "";
                    DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), data.createPractice(), memberNote);
                }
            });
        }

        //Setup icon for view type
        if (data.getPracticeMemberTally().size() == 0) {
            // With no member tally rows, the excused text image is shown and the layout height is
            // left unchanged.
            practiceViewType.setImageResource(R.drawable.att_excused_text);
        } else{
            IAttendanceState attendance = CacheDataManager.getAttendanceStateByName(data.getSwimmerAttendance().getAttendance(), data.isMainSetPractice());
            // Excused, in and out states use an 18 dp image height and every other state 22 dp,
            // converted to pixels before it is written into the layout params.
            int heightSize = attendance.isExcusedType() || attendance.isInType() || attendance.isOutType() ? 18 : 22;
            int height = (int) UIHelper.dpToPixel(heightSize);
            practiceViewType.getLayoutParams().height = height;

            Drawable drawable = AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsText(itemView.getContext(), attendance.getId(), data.isMainSetPractice());
            practiceViewType.setImageDrawable(drawable);
        }

        // StringUtils.isEmpty treats both null and "" as empty, so either one hides the workout
        // panel.
        if (StringUtils.isEmpty(data.getWorkoutName())) {
            workoutPanel.setVisibility(View.GONE);
        } else {
            workoutPanel.setVisibility(View.VISIBLE);
            workoutName.setText(data.getWorkoutName());
        }
    }
}
