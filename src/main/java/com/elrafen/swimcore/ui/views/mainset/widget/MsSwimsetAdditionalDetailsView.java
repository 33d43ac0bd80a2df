/*
 * Fills a swim-set details panel: getContainerViewResId names its layout, initUI binds the text
 * views from it, and show writes the author, use count, three yes/no flags and a comma-joined tag
 * list into them. show uses the fields that initUI sets, so initUI must have run first.
 */
package com.elrafen.swimcore.ui.views.mainset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.swimcore.R;

import java.util.List;

public class MsSwimsetAdditionalDetailsView extends MsBaseSetAdditionalDetailsView<SwimSet> {
    private MsTextView additionalAuthor;
    private MsTextView additionalUseCounts;
    private MsTextView additionalFavorites;
    private MsTextView additionalTags;
    private MsTextView additionalCircuit;
    private MsTextView additionalTestSet;

    /**
     * Adds nothing; it returns the parent's label unchanged.
     */
    @Override
    protected String getLabelText() {
        return super.getLabelText();
    }

    public MsSwimsetAdditionalDetailsView(Context context) {
        this(context, null);
    }

    public MsSwimsetAdditionalDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsSwimsetAdditionalDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContainerViewResId() {
        return R.layout.additional_detail_swimset;
    }

    @Override
    protected void initUI(View containerView) {
        // Each id must name an MsTextView in the layout or the cast throws; a missing id leaves
        // the field null, and show then throws when it writes to it.
        additionalAuthor = (MsTextView) containerView.findViewById(R.id.additionalDetails_author);
        additionalUseCounts = (MsTextView) containerView.findViewById(R.id.additionalDetails_useCounts);
        additionalFavorites = (MsTextView) containerView.findViewById(R.id.additionalDetails_favorites);
        additionalTags = (MsTextView) containerView.findViewById(R.id.additionalDetails_tags);
        additionalCircuit = (MsTextView) containerView.findViewById(R.id.additionalDetails_circuit);
        additionalTestSet = (MsTextView) containerView.findViewById(R.id.additionalDetails_testSet);
    }

    @Override
    public void show(SwimSet swimSet) {
        // swimSet must not be null; a set with no owner info shows an empty author.
        AccountInfo accountInfo = swimSet.getOwnerInfo();
        String authorName = accountInfo == null ? "" : FormatterUtil.formatName(accountInfo.getFirstName(), null, accountInfo.getLastName());
        additionalAuthor.setText(authorName);
        additionalUseCounts.setText(FormatterUtil.formatNumber(swimSet.getUseCounts()));
        // The three yes/no fields use the string resource overload of setText.
        additionalFavorites.setText(swimSet.isFavorite() ? R.string.constants_yes : R.string.constants_no);
        additionalCircuit.setText(swimSet.isCircuits() ? R.string.constants_yes : R.string.constants_no);
        additionalTestSet.setText(swimSet.hasTestSet() ? R.string.constants_yes : R.string.constants_no);
        // Tags are joined with ", ": names Kick and Drill give "Kick, Drill"; a null or empty list
        // gives "". The counter skips the separator before the first name.
        List<Tag> tags = swimSet.getTags();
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
