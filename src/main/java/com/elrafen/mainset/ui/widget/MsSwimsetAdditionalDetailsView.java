/*
 * Additional-details panel for a swim set. initUI caches six text views from a container that must
 * hold the ids used there, and show, which needs initUI to have run first, fills them from the
 * set. The author comes from the owner's first and last name and the use count from the number
 * formatter. Favorite, circuit and test-set status map to yes or no string resources, and the tags
 * are joined into a single comma-separated line.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.R;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.List;

public class MsSwimsetAdditionalDetailsView extends MsBaseSetAdditionalDetailsView<SwimSet> {
	private MsTextView additionalAuthor;
	private MsTextView additionalUseCounts;
	private MsTextView additionalFavorites;
	private MsTextView additionalTags;
	private MsTextView additionalTestSet;
	private MsTextView additionalCircuit;

	public MsSwimsetAdditionalDetailsView(Context context) {
    	this(context, null);
    }
    
	public MsSwimsetAdditionalDetailsView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }

	public MsSwimsetAdditionalDetailsView(Context context, AttributeSet attrs, int defStyle) {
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
		additionalUseCounts = (MsTextView)container.findViewById(R.id.additionalDetails_useCounts);
		additionalFavorites = (MsTextView)container.findViewById(R.id.additionalDetails_favorites);
		additionalTags = (MsTextView)container.findViewById(R.id.additionalDetails_tags);
		additionalCircuit = (MsTextView)container.findViewById(R.id.additionalDetails_circuit);
		additionalTestSet = (MsTextView)container.findViewById(R.id.additionalDetails_testSet);
	}

	@Override
	public void show(SwimSet data) {
		// data must not be null; a missing owner gives an empty author.
		AccountInfo ownerInfo = data.getOwnerInfo();
		String authorName = ownerInfo == null? "": 
			FormatterUtil.formatName(ownerInfo.getFirstName(), null, ownerInfo.getLastName());
		additionalAuthor.setText(authorName);
		additionalUseCounts.setText(FormatterUtil.formatNumber(Integer.valueOf(data.getUseCounts())));
		additionalFavorites.setText(data.isFavorite()? R.string.constants_yes: R.string.constants_no);
		additionalCircuit.setText(data.isCircuits()? R.string.constants_yes: R.string.constants_no);
		// The condition is negated but the mapping matches the other rows: a set with a test set
		// shows yes.
		additionalTestSet.setText(!data.hasTestSet()? R.string.constants_no: R.string.constants_yes);
		String tagString = "";
		List<Tag> tags = data.getTags();
		if (tags != null) {
			int i = 0;
			// i counts the tags so the separator goes before every tag except the first, e.g. A,
			// B, C gives "A, B, C"; a null or empty list gives "".
			for (BaseOption tag: tags) {
				if (i++ != 0)
					tagString += ", ";
				tagString += tag.getName();
			}
		}
		additionalTags.setText(tagString);
	}
	
	@Override
	protected int getContainerViewResId() {
		// This layout must contain every id looked up in initUI.
		return R.layout.additional_detail_swimset;
	}
}
