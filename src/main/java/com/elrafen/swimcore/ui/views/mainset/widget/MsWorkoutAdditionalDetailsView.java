/*
 * Fills a workout details panel: getContainerViewResId names its layout, initUI binds the text
 * views from it, and show writes the author, course code, shared flag, workout type, use count,
 * favorite and draft flags and a tag list into them. The course and type come from select options
 * held by the LocalDataManager singleton, looked up by the workout's ids. When the options are not
 * available or a lookup gives null, that field is shown empty instead of failing. show uses the
 * fields that initUI sets, so initUI must have run first.
 */
package com.elrafen.swimcore.ui.views.mainset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.swimcore.R;

import java.util.List;

public class MsWorkoutAdditionalDetailsView extends MsBaseSetAdditionalDetailsView<Workout> {
    private MsTextView additionalAuthor;
    private MsTextView additionalCourse;
    private MsTextView additionalShared;
    private MsTextView additionalType;
    private MsTextView additionalUseCounts;
    private MsTextView additionalFavorites;
    private MsTextView additionalTags;
    private MsTextView additionalDraft;

    public MsWorkoutAdditionalDetailsView(Context context) {
        this(context, null);
    }

    public MsWorkoutAdditionalDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds nothing; it returns the parent's label unchanged.
     */
    @Override
    protected String getLabelText() {
        return super.getLabelText();
    }

    public MsWorkoutAdditionalDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContainerViewResId() {
        return R.layout.additional_detail_workout;
    }

    @Override
    protected void initUI(View containerView) {
        // Each id must name an MsTextView in the layout or the cast throws; a missing id leaves
        // the field null, and show then throws when it writes to it.
        additionalAuthor = (MsTextView) containerView.findViewById(R.id.additionalDetails_author);
        additionalCourse = (MsTextView) containerView.findViewById(R.id.additionalDetails_course);
        additionalShared = (MsTextView) containerView.findViewById(R.id.additionalDetails_shared);
        additionalType = (MsTextView) containerView.findViewById(R.id.additionalDetails_type);
        additionalUseCounts = (MsTextView) containerView.findViewById(R.id.additionalDetails_useCounts);
        additionalFavorites = (MsTextView) containerView.findViewById(R.id.additionalDetails_favorites);
        additionalTags = (MsTextView) containerView.findViewById(R.id.additionalDetails_tags);
        additionalDraft = (MsTextView) containerView.findViewById(R.id.additionalDetails_isDraft);
    }

    @Override
    public void show(Workout workout) {
        // workout must not be null; a workout with no owner info shows an empty author.
        AccountInfo accountInfo = workout.getOwnerInfo();
        String authorName = accountInfo == null ? "" : FormatterUtil.formatName(accountInfo.getFirstName(), null, accountInfo.getLastName());
        additionalAuthor.setText(authorName);

        // Read once and used for both the course and type lookups; if it is null, both fields are
        // shown empty.
        MainSetSelectOptions options = LocalDataManager.getInstance().getSelectOptions();

        // A null course, whether the options are missing or the id matches nothing, gives an empty
        // course code.
        Course course = options == null ? null : options.getCourse(workout.getCourseId());
        String courseCode = course == null ? "" : course.getCode();
        additionalCourse.setText(courseCode);

        additionalShared.setText(workout.isShared() ? R.string.constants_yes : R.string.constants_no);

        // Same fallback as the course: a null option gives an empty type name.
        BaseOption option = options == null ? null : options.getWorkoutType(workout.getWorkoutTypeId());
        String typeString = option == null ? "" : option.getName();
        additionalType.setText(typeString);

        // The use count is formatted by FormatterUtil rather than by plain string conversion.
        additionalUseCounts.setText(FormatterUtil.formatNumber(workout.getUseCounts()));
        additionalFavorites.setText(workout.isFavorite() ? R.string.constants_yes : R.string.constants_no);
        additionalDraft.setText(workout.isDraft() ? R.string.constants_yes : R.string.constants_no);

        // Tags are joined with ", ": names Kick and Drill give "Kick, Drill"; a null or empty list
        // gives "". The counter skips the separator before the first name.
        List<Tag> tags = workout.getTags();
        String tagString = "";

        if (tags != null) {
            int i = 0;
            for (BaseOption tag : tags) {
                if (i++ != 0) {
                    tagString += ", ";
                }
                tagString += tag.getName();
            }
        }
        additionalTags.setText(tagString);
    }
}
