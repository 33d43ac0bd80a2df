/*
 * Holds typed references to the views of the class_detail_member_item layout: a RelativeLayout
 * root with a plain View, an AvatarIndicatorImageGroupView and three GMTextViews. inflate builds
 * the view tree from the layout and passes its root to bind. bind resolves the five children by id
 * in field order and throws NullPointerException naming the first absent one, so a returned
 * instance never holds a null field.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class ClassDetailMemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtAttendances;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSkills;

  private ClassDetailMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull AvatarIndicatorImageGroupView swimmerAvatar,
      @NonNull GMTextView txtAttendances, @NonNull GMTextView txtName,
      @NonNull GMTextView txtSkills) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAttendances = txtAttendances;
    this.txtName = txtName;
    this.txtSkills = txtSkills;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive LayoutParams for the root without adding it. If
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.class_detail_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassDetailMemberItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so the error path after the block can name the lookup that
    // failed. With swimmerAvatar missing, for instance, the message ends in id/swimmerAvatar even
    // if later ids are missing too.
    missingId: {
      id = R.id.bottomLine;
      // Typed as View, so the check is presence only; the other lookups also fail with
      // ClassCastException if the found view is not of the declared class.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAttendances;
      GMTextView txtAttendances = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendances == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSkills;
      GMTextView txtSkills = ViewBindings.findChildViewById(rootView, id);
      if (txtSkills == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ClassDetailMemberItemBinding((RelativeLayout) rootView, bottomLine, swimmerAvatar,
          txtAttendances, txtName, txtSkills);
    }
    // Converts the failing id to its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
