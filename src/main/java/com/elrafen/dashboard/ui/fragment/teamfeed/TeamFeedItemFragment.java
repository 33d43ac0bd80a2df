/*
 * Reads the feed item and the focused content model from the fragment's argument bundle, so
 * navigation can build this fragment with the no-argument constructor. The keys match the ones
 * TeamFeedsFragment.openFeedItemDetail fills in.
 */
package com.elrafen.dashboard.ui.fragment.teamfeed;

import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.ondeck.entities.TeamFeedItem;

public class TeamFeedItemFragment extends com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment {

    public static final String KEY_FEED_ITEM_DETAIL = "k_ITEMDETAIL";
    public static final String KEY_FEED_MODEL_FOCUSED = "k_MODELFOCUSED";

    public TeamFeedItemFragment() {}
    public TeamFeedItemFragment(TeamFeedItem feedItem, ContentItemBaseModel focusModel) {
        super(feedItem, focusModel);
    }

    @Override
    public void readArguments() {
        // Each value is applied only when its key is present and it has the expected type.
        // Otherwise its setter is skipped and the earlier value stays.
        if (getArguments().containsKey(KEY_FEED_ITEM_DETAIL)
                && getArguments().getSerializable(KEY_FEED_ITEM_DETAIL) instanceof TeamFeedItem) {
            setFeedItem(
                    (TeamFeedItem) getArguments().getSerializable(KEY_FEED_ITEM_DETAIL));
        }
        if (getArguments().containsKey(KEY_FEED_MODEL_FOCUSED)
                && getArguments().getSerializable(KEY_FEED_MODEL_FOCUSED) instanceof ContentItemBaseModel) {
            setFocusModel(
                    (ContentItemBaseModel) getArguments().getSerializable(KEY_FEED_MODEL_FOCUSED));
        }
    }
}
