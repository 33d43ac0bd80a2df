/*
 * Binds the teamfeeds_fm layout to its LinearLayout root and four typed children: a create-post
 * LinearLayout, a SwipeRefreshLayout, a TeamFeedListView and an ImageGroupView. inflate builds the
 * layout and passes the root to bind, which finds the four children in field order. It returns a
 * binding only when all four are found; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.TeamFeedListView;

public final class TeamfeedsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createPostView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TeamFeedListView teamFeedListView;

  @NonNull
  public final ImageGroupView tfMyAvatarView;

  private TeamfeedsFmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createPostView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TeamFeedListView teamFeedListView, @NonNull ImageGroupView tfMyAvatarView) {
    this.rootView = rootView;
    this.createPostView = createPostView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.teamFeedListView = teamFeedListView;
    this.tfMyAvatarView = tfMyAvatarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamfeedsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamfeedsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params here; the conditional addView below does the
    // attaching and assumes parent is non-null.
    View root = inflater.inflate(R.layout.teamfeeds_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamfeedsFmBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means the lookup for the current id returned null; the exception
    // below reports that id.
    missingId: {
      id = R.id.createPostView;
      LinearLayout createPostView = ViewBindings.findChildViewById(rootView, id);
      if (createPostView == null) {
        break missingId;
      }

      // This lookup searches the root's descendants by ID, so the match may be nested inside other
      // containers rather than being a direct child of the root.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.teamFeedListView;
      TeamFeedListView teamFeedListView = ViewBindings.findChildViewById(rootView, id);
      if (teamFeedListView == null) {
        break missingId;
      }

      id = R.id.tfMyAvatarView;
      ImageGroupView tfMyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (tfMyAvatarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all four children
      // were found.
      return new TeamfeedsFmBinding((LinearLayout) rootView, createPostView, swipeRefreshLayout,
          teamFeedListView, tfMyAvatarView);
    }
    // Converts the failing id into its resource name so the message identifies which of the four
    // children is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
