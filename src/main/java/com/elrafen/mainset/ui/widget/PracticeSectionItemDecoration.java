/*
 * Binds one calendar entry, either a practice or another item type, onto a prebuilt row view of a
 * sectioned list. It fills the title, start time, roster label, location, duration and coach text,
 * then sets the visibility of icons, separators, the "more coaches" link, the colour bar and the
 * row divider. decorate drives the whole pass and calls three protected hooks
 * (customizeBindChildViewHolder, showNoMentorLayout, getDefaultColorView) that a subclass can
 * override. Every view is looked up by id on each call, so the row layout must contain all of
 * them; only itemDividerView is null-checked.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.R;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.SectionListView;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Holds no fields, so one instance can decorate every row; all state comes from the arguments of
 * each call.
 */
public class PracticeSectionItemDecoration implements PracticeSectionListView.IPracticeSectionItemDecoration {
    @Override
    public void decorate(Context context, View view, SectionListView.Section section, ICalendarUIModel modelItem, boolean fullFeature, boolean hasSwimmerInPractice, int index, View.OnClickListener moreCoachesClickListener, PracticeFragment.CHOOSER_MODE chooserMode, boolean hasPermission) {
        TextView practiceNameTextView = (TextView) view.findViewById(R.id.practiceNameTextView);
        practiceNameTextView.setText(modelItem.getModelTitle());

        // Runs the overridable hook early; it touches only the status icons and the swimmers
        // image, not any view set below.
        customizeBindChildViewHolder(view, modelItem, fullFeature, hasSwimmerInPractice);

        // When fullFeature is false the widths are not reset, so a reused view keeps MATCH_PARENT
        // from an earlier full-feature call.
        if(fullFeature){
            ((ViewGroup)practiceNameTextView.getParent()).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            practiceNameTextView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        TextView startTimeTextView = view.findViewById(R.id.practiceStartTimeTextView);
        Date startDate = modelItem.getModelStartDate();
        // A missing start date writes an empty string instead of leaving the text from a previous
        // binding.
        startTimeTextView.setText(startDate == null ? "" : Utils.dateToTimeString(startDate));

        RosterTextView rosterNameTextView = view.findViewById(R.id.rosterNameTextView);
        // A practice resolves its roster by group id; if none is found but the item has a group
        // name, that name is shown in the item colour, or black when the colour is null. Other
        // items show their program title with the item colour, which may be null.
        if (modelItem.isPracticeType()) {
            Roster roster = CommonUtil.getRosterGroupById(modelItem.getRosterGroupId());
            rosterNameTextView.setRoster(roster);
            if (roster == null && !TextUtils.isEmpty(modelItem.getRosterGroupName())) {
                int color = modelItem.getColor() != null ? modelItem.getColor() : UIHelper.getResourceColor(R.color.black);
                rosterNameTextView.setRoster(modelItem.getRosterGroupName(), color);
            }
        }
        else
            rosterNameTextView.setRoster(modelItem.getModelProgramTitle(), modelItem.getColor());

        TextView tvLocation = view.findViewById(R.id.locationTextView);
        tvLocation.setText(modelItem.getModelLocationName());

        TextView tvAuthor = view.findViewById(R.id.practiceCreatorTextView);
        tvAuthor.setText(modelItem.getModelAuthorName() == null ? "" : modelItem.getModelAuthorName());
        // The creator text is filled, but the view is then always hidden.
        tvAuthor.setVisibility(View.GONE);

        TextView timeDuration = view.findViewById(R.id.praticeDuration);

        // The studio module formats the duration with formatClassTime; otherwise formatElapsedTime
        // is used with two fixed flags.
        if (Constants.isSeStudioModule()) {
            timeDuration.setText(FormatterUtil.formatClassTime(modelItem.getModelDuration()));
        } else {
            timeDuration.setText(FormatterUtil.formatElapsedTime(modelItem.getModelDuration(), false, true));
        }

        // Practices count coach names and other items count instructor names. This list only
        // decides the "more" link; the single coach text below uses the author for practices and
        // the first instructor otherwise.
        List<String> listCoaches = modelItem.isPracticeType() ? modelItem.getCalendarCoachNames() : modelItem.getCalendarInstructorNames();


        TextView tvCoach = view.findViewById(R.id.practice_coach_text_view);
        String coachDisplays = "";
        if (modelItem.isPracticeType())
            coachDisplays = modelItem.getModelAuthorName() == null ? "" : modelItem.getModelAuthorName();
        else if (!CollectionUtils.isEmpty(modelItem.getCalendarInstructorNames()))
            coachDisplays = modelItem.getCalendarInstructorNames().get(0);
        tvCoach.setText(coachDisplays);

        // The separator next to the coach text is hidden whenever that text is empty.
        view.findViewById(R.id.practiceDurationSeparator).setVisibility(TextUtils.isEmpty(coachDisplays) ? View.GONE : View.VISIBLE);

        // An author id of 0 marks an item with no named author.
        boolean isNoMentor = modelItem.getModelAuthorId() == 0;

        // With no author, at least two names are needed to show the link; otherwise one is enough.
        // Example: author id 0 with three coaches shows the link with a count of 2, and author id
        // 5 with one coach shows it with a count of 1.
        boolean hasMoreCoaches = listCoaches != null && listCoaches.size() >= (isNoMentor ? 2 : 1);
        TextView practiceMoreCoachesTextView = view.findViewById(R.id.practice_more_coach_text_view);
        practiceMoreCoachesTextView.setVisibility(hasMoreCoaches ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.authorAndTextView).setVisibility(hasMoreCoaches ? View.VISIBLE : View.GONE);
        View anchorMoreIndicator = view.findViewById(R.id.more_flag);
        anchorMoreIndicator.setVisibility(hasMoreCoaches ? View.VISIBLE : View.GONE);
        if (hasMoreCoaches) {
            Resources res = context.getResources();
            int length = listCoaches.size();
            if (isNoMentor)
                length -= 1;

            boolean isInstructor = !modelItem.isPracticeType();
            int plurasId = isInstructor ? R.plurals.more_intructor_pattent : R.plurals.more_coaches_pattent;
            // getQuantityString picks the plural form for the count and String.format inserts the
            // same adjusted count.
            String moreCoachesText = res.getQuantityString(plurasId, length);
            String moreCoaches = String.format(moreCoachesText, length);
            // The item is the view's default tag. Practices also store an Author built from the
            // item under R.id.author, and every link stores the indicator view under
            // R.id.anchorMoreIndicator, so these travel with the clicked view to
            // moreCoachesClickListener.
            Object oTag = modelItem;
            practiceMoreCoachesTextView.setText(moreCoaches);
            practiceMoreCoachesTextView.setTag(oTag);
            if (modelItem.isPracticeType()) {
                Author author = new Author();
                author.setId(modelItem.getModelAuthorId());
                author.setName(modelItem.getModelAuthorName());
                practiceMoreCoachesTextView.setTag(R.id.author, author);
            }
            practiceMoreCoachesTextView.setTag(R.id.anchorMoreIndicator, anchorMoreIndicator);
            practiceMoreCoachesTextView.setFocusable(true);
            practiceMoreCoachesTextView.setFocusableInTouchMode(true);
            practiceMoreCoachesTextView.setOnClickListener(moreCoachesClickListener);
        }

        showNoMentorLayout(view, modelItem);

        // Uses the item colour, else the hook's fallback. A null result makes the bar INVISIBLE,
        // so it still keeps its space in the layout.
        View vColorIndicator = view.findViewById(R.id.practiceColorIndicatorView);
        Integer defaultColor = modelItem.getColor();
        if (defaultColor == null) {
            defaultColor = getDefaultColorView(modelItem);
        }
        vColorIndicator.setVisibility(defaultColor == null ? View.INVISIBLE : View.VISIBLE);
        if (defaultColor != null) {
            vColorIndicator.setBackgroundColor(defaultColor);
        }

        View itemDividerView = view.findViewById(R.id.itemDividerView);
        // A null item list, or an index equal to the last position, counts as the last row, whose
        // divider is hidden. Example: with 4 items, index 3 hides the divider.
        boolean isLastItemOfSection = (section.getItems() == null || section.getItems().size() - 1 == index);
        if (itemDividerView != null) {
            itemDividerView.setVisibility(isLastItemOfSection ? View.GONE : View.VISIBLE);
        }

        ((ImageView) view.findViewById(R.id.hasScrapBookIcon)).setVisibility(modelItem.isEmptyScrapbook() || modelItem.getScrapbookId() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives the fallback colour for the indicator: black for practices, null for other items. A
     * null return hides the bar.
     */
    protected Integer getDefaultColorView(ICalendarUIModel modelItem) {
        return modelItem.isPracticeType() ? UIHelper.getResourceColor(R.color.black) : null;
    }

    /**
     * Shows the test-set icon and the no-workout icon from the item. The pending-result icon is
     * checked by schedule id and is never shown for NAA users. The swimmers image is shown only
     * when hasSwimmerInPractice is true and fullFeature is false.
     */
    protected void customizeBindChildViewHolder(View view, ICalendarUIModel modelItem, boolean fullFeature, boolean hasSwimmerInPractice) {
        ImageView hasPendingTestSetResult = view.findViewById(R.id.hasPendingTestSetResultIcon);
        ImageView hasTestSetResult = view.findViewById(R.id.hasTestSetIcon);
        ImageView hasNoWorkoutIcon = view.findViewById(R.id.hasNoWorkoutIcon);

        hasTestSetResult.setVisibility(modelItem.isHasTestSet() ? View.VISIBLE : View.GONE);
        hasNoWorkoutIcon.setVisibility(!modelItem.hasWorkouts() ? View.VISIBLE : View.GONE);
        hasPendingTestSetResult.setVisibility(!CacheDataManager.isNAAUser() && TestSetDataManager.hasPendingTestSetResult(modelItem.getModelScheduleId()) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.hasSwimmersInPracticeImageView).setVisibility(!hasSwimmerInPractice || fullFeature ? View.GONE : View.VISIBLE);
    }

    /**
     * The label and its separator use the same condition: the author name is null or the coach
     * list is empty.
     */
    protected void showNoMentorLayout(View view, ICalendarUIModel modelItem) {
        TextView tvNoMentor = view.findViewById(R.id.noCoach);
        tvNoMentor.setVisibility((modelItem.getModelAuthorName() == null || modelItem.getCalendarCoachNames().size() == 0) ? View.VISIBLE : View.GONE);
        tvNoMentor.setText("No Coaches");

        view.findViewById(R.id.noCoachSeparator).setVisibility((modelItem.getModelAuthorName() == null || modelItem.getCalendarCoachNames().size() == 0) ? View.VISIBLE : View.GONE);
    }
}
