/*
 * Turns the usas_certification_swimmer_sub_item layout into a typed holder of twelve named child
 * views plus its RelativeLayout root. Callers can inflate the layout through either inflate
 * method, and both end in bind. Callers can also pass an already inflated view to bind directly.
 * bind looks up each required child in a fixed order and builds the holder only when all twelve
 * are found. The first absent id stops the search and is reported in a NullPointerException.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class UsasCertificationSwimmerSubItemBinding implements ViewBinding {
  /**
   * Kept private, so the root is reached only through getRoot, which returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. None can be null, because
   * bind builds an instance only after every lookup has returned a view.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icBack;

  @NonNull
  public final View icBackNoLedge;

  @NonNull
  public final View icStart;

  @NonNull
  public final View icnUSAS;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, so instances come only from bind, which makes sure every argument was found under the
   * same root.
   */
  private UsasCertificationSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icBack,
      @NonNull View icBackNoLedge, @NonNull View icStart, @NonNull View icnUSAS, @NonNull View line,
      @NonNull LinearLayout ltContent, @NonNull ImageGroupView swimmerAvatar,
      @NonNull ODTextView txtAge, @NonNull ODTextView txtGender, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icBack = icBack;
    this.icBackNoLedge = icBackNoLedge;
    this.icStart = icStart;
    this.icnUSAS = icnUSAS;
    this.line = line;
    this.ltContent = ltContent;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.txtName = txtName;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout parameters are not resolved
   * against any container. The caller places the root in a parent afterwards.
   */
  @NonNull
  public static UsasCertificationSwimmerSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static UsasCertificationSwimmerSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters. This
    // keeps root equal to the inflated layout root, which bind needs; with attach passed through,
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.usas_certification_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing id when any required child is absent. Throws
   * ClassCastException if rootView is not a RelativeLayout, or if a found view does not match its
   * field's type.
   */
  @NonNull
  public static UsasCertificationSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Leaving this labeled block with break skips the constructor and falls through to the
    // exception code, with id still holding the lookup that failed.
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

      id = R.id.icBack;
      View icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icBackNoLedge;
      View icBackNoLedge = ViewBindings.findChildViewById(rootView, id);
      if (icBackNoLedge == null) {
        break missingId;
      }

      id = R.id.icStart;
      View icStart = ViewBindings.findChildViewById(rootView, id);
      if (icStart == null) {
        break missingId;
      }

      id = R.id.icnUSAS;
      View icnUSAS = ViewBindings.findChildViewById(rootView, id);
      if (icnUSAS == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new UsasCertificationSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icBack, icBackNoLedge, icStart, icnUSAS, line, ltContent, swimmerAvatar, txtAge,
          txtGender, txtName);
    }
    // Example: if bottomLine is found but chkSelect is not, id is R.id.chkSelect here, and the
    // message ends with a resource name of the form package:id/chkSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
