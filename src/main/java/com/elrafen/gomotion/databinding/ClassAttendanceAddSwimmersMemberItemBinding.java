/*
 * Binds a layout with a LinearLayout root and ten required child views, mixing framework widgets
 * with MsTextView, ODTextView, RosterTextView and AvatarIndicatorImageGroupView classes. inflate
 * creates the tree and passes the root to bind. bind resolves each child by id in order and either
 * returns a fully populated instance or throws a NullPointerException naming the first missing id.
 * Two classes named LinearLayout appear: the framework one is imported and types the root, so
 * dobGroup's class is written fully qualified wherever it is used.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassAttendanceAddSwimmersMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Written fully qualified because the imported simple name LinearLayout already means the
   * framework class used for rootView; shortening it here would change which class the field and
   * its lookup expect.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout dobGroup;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  /**
   * txtAge, txtDOB and txtGender are MsTextView while txtMakeUps and txtName are ODTextView; the
   * XML for each id must declare the matching class or a subclass of it, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final MsTextView txtAge;

  @NonNull
  public final MsTextView txtDOB;

  @NonNull
  public final MsTextView txtGender;

  @NonNull
  public final ODTextView txtMakeUps;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final RosterTextView txtRoster;

  /**
   * Private; only bind calls it, once every argument has been found.
   */
  private ClassAttendanceAddSwimmersMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect,
      @NonNull com.vn.daltenor.widget.LinearLayout dobGroup,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull MsTextView txtAge,
      @NonNull MsTextView txtDOB, @NonNull MsTextView txtGender, @NonNull ODTextView txtMakeUps,
      @NonNull ODTextView txtName, @NonNull RosterTextView txtRoster) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.dobGroup = dobGroup;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtDOB = txtDOB;
    this.txtGender = txtGender;
    this.txtMakeUps = txtMakeUps;
    this.txtName = txtName;
    this.txtRoster = txtRoster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceAddSwimmersMemberItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Unlike the one-argument form, this passes parent to LayoutInflater so the root's layout_
   * attributes take effect; a true attachToParent calls parent.addView and so needs parent
   * non-null.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersMemberItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_add_swimmers_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceAddSwimmersMemberItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result leaves this block with id still set, so the message at the end names the
    // first absent view in this order; a missing swimmerAvatar is reported even if txtRoster is
    // missing too.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // The found view must be the com.vn.daltenor.widget.LinearLayout type; a plain LinearLayout in
      // the XML fails with ClassCastException in the generic lookup.
      id = R.id.dobGroup;
      com.vn.daltenor.widget.LinearLayout dobGroup = ViewBindings.findChildViewById(rootView, id);
      if (dobGroup == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      MsTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtDOB;
      MsTextView txtDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtDOB == null) {
        break missingId;
      }

      id = R.id.txtGender;
      MsTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMakeUps;
      ODTextView txtMakeUps = ViewBindings.findChildViewById(rootView, id);
      if (txtMakeUps == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      RosterTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      // Reached only when all ten children were found; rootView must then be a framework
      // LinearLayout or a subclass, or the cast throws ClassCastException.
      return new ClassAttendanceAddSwimmersMemberItemBinding((LinearLayout) rootView, bottomLine,
          chkSelect, dobGroup, swimmerAvatar, txtAge, txtDOB, txtGender, txtMakeUps, txtName,
          txtRoster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
