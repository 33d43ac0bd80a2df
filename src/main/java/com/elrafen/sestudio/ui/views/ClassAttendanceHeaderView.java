/*
 * Shows the header of a class attendance screen with the class title, location, start date and
 * time, duration, program and instructors. The displayed model is cast to SlotInstanceAttendance
 * in onShow. When the class has more than one instructor, the instructor label shows a count, and
 * tapping it opens a popover listing the mentor names.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.ClassAttendanceHeaderViewBinding;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

/**
 * T only has to be an IRequestStatusProvider, but onShow casts the model to
 * SlotInstanceAttendance, so any other model type throws a ClassCastException there.
 */
public class ClassAttendanceHeaderView<T extends IRequestStatusProvider> extends HeaderView<T> {
    private ClassAttendanceHeaderViewBinding binding;

    public ClassAttendanceHeaderView(Context context) {
        super(context);
        initSelf();
    }

    public ClassAttendanceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public ClassAttendanceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    /**
     * Every constructor calls this; it inflates the binding attached to this view and applies the
     * title colour when a subclass supplies one.
     */
    private void initSelf() {
        binding = ClassAttendanceHeaderViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if(getTitleColorId() != null) {
            binding.txtClassName.setTextColor(UIHelper.getResourceColor(getTitleColorId()));
        }
    }

    /**
     * Hook for subclasses to give a colour resource id for the class title; null keeps the colour
     * from the layout.
     */
    protected Integer getTitleColorId(){
        return null;
    }

    @Override
    public void onShow(T attendance) {
        // A null model leaves whatever was shown before unchanged.
        if(attendance == null) {
            return;
        }
        SlotInstanceAttendance slotClass = (SlotInstanceAttendance) attendance;
        binding.txtClassName.setText(slotClass.getClassTitle());
        // Location falls back in order: the model's location name, then a cached location looked
        // up by a positive id, then the "unassigned" label, which is also used when the lookup
        // finds nothing.
        if(!TextUtils.isEmpty(slotClass.getLocationName()))
            binding.txtLocation.setText(slotClass.getLocationName());
        else if(slotClass.getLocationId() > 0) {
            Location location = CacheDataManager.getSelectOptions().getLocationById(slotClass.getLocationId(), true);
            binding.txtLocation.setText(location != null
                    ? location.getName()
                    : UIHelper.getResourceString(R.string.label_unassigned));
        }
        else binding.txtLocation.setText(UIHelper.getResourceString(R.string.label_unassigned));
        // Shows the full weekday and month/day/year, then " @ ", then 12-hour time with an AM/PM
        // marker, all from the same start date.
        binding.txtClassDate.setText(DateFormatUtils.Companion.dateToString(slotClass.getModelStartDate(), "EEEE, MM/dd/yyyy") + " @ " +
                DateFormatUtils.Companion.dateToString(slotClass.getModelStartDate(), "hh:mm a"));
        binding.txtDuration.setText(FormatterUtil.formatClassTime(slotClass.getModelDuration()));
        binding.txtProgram.setText(slotClass.getProgramTitle());
        // Whenever instructors are shown, the location is limited to 150dp so both fit on the row;
        // without instructors it gets 1500dp and the instructor row is hidden.
        if(slotClass.getMentors().size() > 0) {
            binding.ltInstructors.setVisibility(VISIBLE);
            binding.txtLocation.setMaxWidth((int) UIHelper.dpToPixel(150));
            if(slotClass.getMentors().size() == 1) {
                binding.txtInstructors.setText(slotClass.getMentors().get(0).getFullName());
                binding.txtInstructors.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
                binding.icMoreInstructors.setVisibility(GONE);
            }else {
                // For three mentors this reads "3 instructors" in blue and opens the popup when
                // tapped; a single mentor shows the full name in black instead, without the more
                // icon.
                binding.txtInstructors.setText(String.format("%d instructors", slotClass.getMentors().size()));
                binding.txtInstructors.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
                binding.txtInstructors.setOnClickListener(v -> {
                    showInstructorPopup(binding.txtInstructors, binding.icMoreInstructors, slotClass);
                });
                binding.icMoreInstructors.setVisibility(VISIBLE);
            }
        }else{
            binding.txtLocation.setMaxWidth((int) UIHelper.dpToPixel(1500));
            binding.ltInstructors.setVisibility(GONE);
        }
    }

    /**
     * Builds a vertical container holding a divider and a coach list with one option per mentor
     * name, then shows it in a popover. The anchor falls back to ownerView when popupAnchor is
     * null. A null mentor list shows an empty container.
     */
    private void showInstructorPopup(View ownerView, View popupAnchor, ICalendarUIModel classModel){
        LinearLayout popupContainer = new LinearLayout(getContext());
        popupContainer.setOrientation(LinearLayout.VERTICAL);
        List<String> mentors = classModel.getMentorNames();
        if (mentors != null) {
            View itemDivider = new View(getContext());
            popupContainer.addView(itemDivider, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
            itemDivider.setBackgroundResource(R.drawable.devider_item);
            PracticeCoachView coachView = new PracticeCoachView(getContext());

            ModernListView mListView = coachView.getCoachListView();
            List<BaseOption> options = new ArrayList<>();
            BaseOption option = null;
            for (String mentor:mentors) {
                option = new BaseOption();
                // The names carry no id, so each option gets its id from Utils.getRandomInt.
                option.setId(Utils.getRandomInt());
                option.setName(mentor);
                options.add(option);
            }
            mListView.setItems(options);
            popupContainer.addView(coachView);
            coachView.setTitle(getResources().getString(R.string.pracitce_instructor).toUpperCase());
        }
        MsPopoverView.showPopup(popupAnchor != null? popupAnchor: ownerView,popupContainer, popupAnchor,
                0,0.55f);
    }
}
