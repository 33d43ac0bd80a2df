/*
 * Binds the meet_results_swimmer_sub_item layout, rooted in a RelativeLayout, to six typed view
 * references. inflate creates the view tree from the layout and passes it to bind, which finds
 * each child by id in a fixed order. If any child is absent, binding stops at that lookup and
 * throws with the resource name of the id it tried. Otherwise a new instance wraps the root and
 * the six found views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsSwimmerSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private MeetResultsSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View background, @NonNull View bottomLine, @NonNull LinearLayout ltTitle,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLine = bottomLine;
    this.ltTitle = ltTitle;
    this.swimmerAvatar = swimmerAvatar;
    this.txtCount = txtCount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is deferred to addView below, which
    // fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.meet_results_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Leaving this block by break skips the return; id keeps the value of the last lookup tried.
    // For example, if background and bottomLine exist but ltTitle does not, the third check breaks
    // with id set to R.id.ltTitle.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast accepts only a RelativeLayout root; any other root type fails with
      // ClassCastException after the lookups.
      return new MeetResultsSwimmerSubItemBinding((RelativeLayout) rootView, background, bottomLine,
          ltTitle, swimmerAvatar, txtCount, txtName);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception names the
    // view, for example one ending in id/ltTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
