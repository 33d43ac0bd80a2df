/*
 * Fills a class header layout from a scheduled class slot: titles, program and sub-program, date,
 * duration, instructors, program color and the week slot list. The binding is inflated and the
 * email button's visibility is set once, at construction. onShow accepts any
 * IRequestStatusProvider but renders only ScheduledSlotOfClass instances and ignores null. When a
 * slot has more than one instructor, tapping the "more" label opens a popover listing every name.
 * The email button forwards the instructor names and ids to ContactInstructorDialog.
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
import com.elrafen.gomotion.classes.myclass.model.ScheduledSlotOfClass;
import com.elrafen.gomotion.databinding.ClassDetailHeaderViewBinding;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassDetailHeaderView<T extends IRequestStatusProvider> extends LinearLayout {
    private ClassDetailHeaderViewBinding binding;
    private ParentLessonSlotItemListView slotViews;
    public ClassDetailHeaderView(Context context) {
        super(context);
        initSelf();
    }

    public ClassDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public ClassDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    /**
     * This runs from the superclass constructors, so an override of getTitleColorId is called
     * before a subclass's own fields are initialized.
     */
    private void initSelf() {
        binding = ClassDetailHeaderViewBinding
                .inflate(LayoutInflater.from(getContext()), this, true);
        slotViews = findViewById(R.id.slotViews);

        // A null color id keeps the title color defined in the layout.
        if (getTitleColorId() != null) {
            binding.txtClassName.setTextColor(UIHelper.getResourceColor(getTitleColorId()));
        }

        View contactActionView = findViewById(R.id.sendEmail);
        // The email action is shown or hidden once here, based on the ClassDataManager setting at
        // construction time. It is not rechecked on later onShow calls.
        contactActionView.setVisibility(ClassDataManager.isAllowingSendingEmailsToInstructors() ? VISIBLE : GONE);
    }

    public void onShow(T data) {
        if (data == null) {
            return;
        }

        if (data instanceof ScheduledSlotOfClass) {
            showSlotOfClassInfo((ScheduledSlotOfClass) data);
        }
    }

    public void showSlotOfClassInfo(ScheduledSlotOfClass instance) {
        binding.txtClassName.setText(instance.getTitle());
        // An empty or null sub-program name falls back to the "unassigned" label, and the program
        // name below follows the same rule.
        if (!TextUtils.isEmpty(instance.getSubProgramName())) {
            binding.txtSubProgram.setText(instance.getSubProgramName());
        } else {
            binding.txtSubProgram.setText(UIHelper.getResourceString(R.string.label_unassigned));
        }

        if (!TextUtils.isEmpty(instance.getProgramName())) {
            binding.txtProgram.setText(instance.getProgramName());
        } else {
            binding.txtProgram.setText(UIHelper.getResourceString(R.string.label_unassigned));
        }

        Date classDate = instance.getStartDate();
        binding.txtClassDate.setText(DateFormatUtils
                .Companion
                .dateToString(classDate, "EEEE MM/dd/yy"));
        binding.txtDuration.setText(instance.getDurationString());

        List<String> instructorNames = instance.getInstructorNames();
        final int coachesCount = instructorNames.size();
        if (coachesCount > 0) {
            binding.ltInstructors.setVisibility(View.VISIBLE);
            // When the instructor row is visible, the sub-program text is capped at 150dp to share
            // the line. Without instructors the cap is raised to 1500dp, effectively lifting it.
            binding.txtSubProgram.setMaxWidth((int) UIHelper.dpToPixel(150));

            if (coachesCount == 1) {
                binding.txtInstructors.setText(instructorNames.get(0));
                binding.txtInstructors.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
                binding.icMoreInstructors.setVisibility(View.GONE);
                binding.txtMore.setVisibility(View.GONE);
            } else {
                // With 3 instructors this shows "FirstName & " followed by "2" and the plural
                // instructor label, all computed from coachesCount - 1.
                binding.txtInstructors.setText(instructorNames.get(0) + " & ");
                binding.txtMore.setText(String.format("%d %s", (coachesCount - 1),
                        getResources().getQuantityString(R.plurals.label_class_instructor, coachesCount - 1)));
                binding.txtMore.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
                // The popover anchors on the more-instructors icon, and the full name list is
                // captured for the click.
                binding.txtMore.setOnClickListener(view -> showInstructorPopup(binding.txtInstructors, binding.icMoreInstructors, instructorNames));
                binding.icMoreInstructors.setVisibility(View.VISIBLE);
                binding.txtMore.setVisibility(View.VISIBLE);
            }
        } else {
            binding.txtSubProgram.setMaxWidth((int) UIHelper.dpToPixel(1500));
            binding.ltInstructors.setVisibility(View.GONE);
        }

        binding.programBg.setBackgroundColor(CommonUtil.getColorFromString(instance.getProgramNameColor()));

        slotViews.setCenterAlign(true);
        slotViews.setIsHighLightTodayItem(true);
        List<ParentLessonSlotItemListView.SlotViewModel> weekNames = instance.getWeekNames();
        if (weekNames != null) {
            slotViews.setModelItems(weekNames);
            // With fewer than 10 week entries, the list's height is switched to wrap content. With
            // 10 or more, the height from the layout is kept.
            if (weekNames.size() < 10) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slotViews.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                slotViews.setLayoutParams(layoutParams);
            }
        }
        // The start time shown is read from the slot list after its items and options have been
        // set above.
        binding.txtStartTime.setText(slotViews.getTimeSlot());

        // Names and ids are passed as two parallel lists taken from the same instance.
        binding.sendEmail.setOnClickListener(view -> sendEmailScreen(instructorNames, instance.getInstructorIds()));
    }

    /**
     * Builds a vertical container with a 1dp divider and a coach list 180dp tall, then shows it in
     * a popover. A null name list yields an empty container that is still shown.
     */
    private void showInstructorPopup(final View view, final View anchorView, List<String> trainees) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        if (trainees != null) {
            View view2 = new View(getContext());
            container.addView(view2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
            view2.setBackgroundResource(R.drawable.devider_item);

            PracticeCoachView coachView = new PracticeCoachView(getContext());
            ModernListView coachesListView = coachView.getCoachListView();
            List<BaseOption> coaches = new ArrayList<>();
            for (String trainee : trainees) {
                BaseOption coach = new BaseOption();
                // Each name becomes a BaseOption whose id comes from Utils.getRandomInt rather
                // than from the instructor data.
                coach.setId(Utils.getRandomInt());
                coach.setName(trainee);
                coaches.add(coach);
            }

            coachesListView.setItems(coaches);
            container.addView(coachView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) UIHelper.dpToPixel(180)));
            coachView.setTitle(getResources().getString(R.string.pracitce_instructor).toUpperCase());
        }

        // Falls back to the first view as the anchor when anchorView is null.
        MsPopoverView.showPopup(anchorView != null ? anchorView : view, container, anchorView, 0, 0.55F);
    }

    private void sendEmailScreen(List<String> staffNames, List<Integer> staffIds) {
        ContactInstructorDialog.sendMailInstructor(staffNames, staffIds);
    }

    /**
     * Hook for subclasses to set the title color. It returns a color resource id, and null means
     * the layout color is kept.
     */
    protected Integer getTitleColorId() {
        return null;
    }
}
