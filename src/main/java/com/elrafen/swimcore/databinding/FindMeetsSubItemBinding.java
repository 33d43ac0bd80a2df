/*
 * Binds the find_meets_sub_item layout: a RelativeLayout root plus ten public final fields for the
 * views inside it. Both inflate overloads inflate the layout and pass the root to bind, which
 * fetches each view by ID in declaration order and hands them all to the private constructor. The
 * first ID that cannot be found ends bind with a NullPointerException carrying that ID's resource
 * name.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class FindMeetsSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * A plain View, unlike the ImageView fields icnMySwimmers and logo, so image-specific calls need
   * a cast.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final ImageView icnMySwimmers;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final ODTextView txtCourse;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtName;

  /**
   * Only bind constructs instances, and only after all ten views are non-null.
   */
  private FindMeetsSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull View icnArrow, @NonNull ImageView icnMySwimmers, @NonNull ImageView logo,
      @NonNull LinearLayout ltInfo, @NonNull LinearLayout ltName, @NonNull ODTextView txtCourse,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtLocation, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnArrow = icnArrow;
    this.icnMySwimmers = icnMySwimmers;
    this.logo = logo;
    this.ltInfo = ltInfo;
    this.ltName = ltName;
    this.txtCourse = txtCourse;
    this.txtDate = txtDate;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMeetsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Nothing is attached, and no parent informs the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot is false, so the inflater returns
    // the new root instead of parent.
    View root = inflater.inflate(R.layout.find_meets_sub_item, parent, false);
    // A null parent here with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMeetsSubItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID. After a break, it is the ID reported as missing.
    int id;
    // A break from any null check jumps past the return to the exception below.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.icnMySwimmers;
      ImageView icnMySwimmers = ViewBindings.findChildViewById(rootView, id);
      if (icnMySwimmers == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      ODTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new FindMeetsSubItemBinding((RelativeLayout) rootView, bottomLine, icnArrow,
          icnMySwimmers, logo, ltInfo, ltName, txtCourse, txtDate, txtLocation, txtName);
    }
    // Example: if ltInfo is absent, id was last set to R.id.ltInfo, so its name is what the
    // message shows and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
