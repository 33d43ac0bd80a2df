/*
 * Binds the run_meet_meet_swimmer_sub_item layout, whose top view is a RelativeLayout, to six
 * typed child fields, including an ImageGroupView and three ODTextView labels. The inflate
 * overloads create the view tree and hand it to bind. bind verifies each child before calling the
 * private constructor, so a built instance never holds a null field.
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

public final class RunMeetMeetSwimmerSubItemBinding implements ViewBinding {
  /**
   * Available through getRoot; it is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODTextView lblEventCount;

  @NonNull
  public final LinearLayout ltContent;

  /**
   * The lookup result is cast to ImageGroupView at assignment, so another view class with this
   * identifier causes a ClassCastException.
   */
  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtName;

  /**
   * Only bind reaches this constructor, and it passes already-checked views.
   */
  private RunMeetMeetSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull ODTextView lblEventCount, @NonNull LinearLayout ltContent,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.lblEventCount = lblEventCount;
    this.ltContent = ltContent;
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
  public static RunMeetMeetSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the RelativeLayout itself. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.run_meet_meet_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six children in declaration order and throws on the first absent one, naming its
   * identifier.
   */
  @NonNull
  public static RunMeetMeetSwimmerSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks here, skipping construction and keeping id at the failing identifier.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.lblEventCount;
      ODTextView lblEventCount = ViewBindings.findChildViewById(rootView, id);
      if (lblEventCount == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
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

      // The cast throws a ClassCastException if the root is not a RelativeLayout. It is reached
      // only once every child was found.
      return new RunMeetMeetSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          lblEventCount, ltContent, swimmerAvatar, txtCount, txtName);
    }
    // Example: if swimmerAvatar is missing, the three earlier lookups succeed and the message ends
    // in id/swimmerAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
