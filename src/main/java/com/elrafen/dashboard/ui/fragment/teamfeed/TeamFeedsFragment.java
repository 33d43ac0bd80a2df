/*
 * Sends the team feed screen's two navigation actions through the Navigation component.
 * Notification settings go to one destination. An item detail goes to another, with the item and
 * focused model packed in a Bundle under TeamFeedItemFragment's keys.
 */
package com.elrafen.dashboard.ui.fragment.teamfeed;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.elrafen.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.ondeck.entities.TeamFeedItem;

public class TeamFeedsFragment extends com.elrafen.ondeck.ui.fragments.TeamFeedsFragment {
    private NavController navController;

    /**
     * Looked up on the first navigation and cached in navController for later calls.
     */
    private NavController getCurrentNavController() {
        if (navController == null) {
            navController = NavHostFragment.findNavController(this);
        }

        return navController;
    }
    @Override
    protected void openNotificationSetting() {
        getCurrentNavController().navigate(R.id.tf_notification_setting);
    }

    @Override
    protected void openFeedItemDetail(TeamFeedItem feedItem, ContentItemBaseModel focusedModel) {
        Bundle extras = new Bundle();
        // Both values go in as Serializable. TeamFeedItemFragment.readArguments casts them back
        // after checking their type.
        extras.putSerializable(TeamFeedItemFragment.KEY_FEED_ITEM_DETAIL, feedItem);
        extras.putSerializable(TeamFeedItemFragment.KEY_FEED_MODEL_FOCUSED, focusedModel);
        getCurrentNavController().navigate(R.id.tf_item_detail, extras);
    }
}
