/*
 * Additional-details panel for a workout. initUI caches eight text views from a container that
 * must hold the ids used there, and show, which needs initUI to have run first, fills them from
 * the workout. Course code and workout type name are looked up by id in the shared select options
 * from LocalDataManager, and they show as empty when the options or the entry are missing. Shared,
 * favorite and draft status map to yes or no strings, and the tags are joined with commas.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.util.FormatterUtil;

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
    
	public MsWorkoutAdditionalDetailsView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    @Override
    protected String getLabelText() {
        // Returns the parent's label unchanged.
        return super.getLabelText();
    }

    @Override
	protected void initUI(View container) {
		additionalAuthor = (MsTextView)container.findViewById(R.id.additionalDetails_author);
		additionalCourse = (MsTextView)container.findViewById(R.id.additionalDetails_course);
		additionalShared = (MsTextView)container.findViewById(R.id.additionalDetails_shared);
		additionalType = (MsTextView)container.findViewById(R.id.additionalDetails_type);
		additionalUseCounts = (MsTextView)container.findViewById(R.id.additionalDetails_useCounts);
		additionalFavorites = (MsTextView)container.findViewById(R.id.additionalDetails_favorites);
		additionalTags = (MsTextView)container.findViewById(R.id.additionalDetails_tags);
		additionalDraft = (MsTextView)container.findViewById(R.id.additionalDetails_isDraft);
	}

	@Override
	public void show(Workout data) {
		// data must not be null; a missing owner gives an empty author.
		AccountInfo ownerInfo = data.getOwnerInfo();
		String authorName = ownerInfo == null? "": 
			FormatterUtil.formatName(ownerInfo.getFirstName(), null, ownerInfo.getLastName());
		additionalAuthor.setText(authorName);
		
		// These options may be null, for example before they are loaded, and then both course and
		// type show as empty.
		MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
		String courseCode = "";
		// An unknown course id or missing options both end with an empty course code.
		Course coureOption = selectOptions == null ? null : selectOptions.getCourse(data.getCourseId());
		courseCode = coureOption == null ? "" : coureOption.getCode();
		additionalCourse.setText(courseCode);
		
		additionalShared.setText(data.isShared()? R.string.constants_yes: R.string.constants_no);
		
		String workoutType = "";
		// Same lookup pattern as the course: a missing option gives an empty type name.
		BaseOption workoutTypeOption = selectOptions == null ? null : selectOptions.getWorkoutType(data.getWorkoutTypeId());
		workoutType = workoutTypeOption == null ? "" : workoutTypeOption.getName();
		additionalType.setText(workoutType);
		
		additionalUseCounts.setText(FormatterUtil.formatNumber(Integer.valueOf(data.getUseCounts())));
		additionalFavorites.setText(data.isFavorite()? R.string.constants_yes: R.string.constants_no);
		// The condition is negated but a draft workout still shows yes.
		additionalDraft.setText(!data.isDraft()? R.string.constants_no: R.string.constants_yes);
		String tagString = "";
		List<Tag> tags = data.getTags();
		if (tags != null) {
			int i = 0;
			for (BaseOption tag: tags) {
				// The separator goes before every tag except the first, so A, B gives "A, B"; a
				// null list leaves the text empty.
				if (i++ != 0)
					tagString += ", ";
				tagString += tag.getName();
			}
		}
		additionalTags.setText(tagString);
	}
	
	@Override
	protected int getContainerViewResId() {
		// This layout must contain all eight ids looked up in initUI.
		return R.layout.additional_detail_workout;
	}

}
