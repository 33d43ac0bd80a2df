/*
 * Binds the meet_detail_info_item layout, whose root is a LinearLayout, to one plain View and five
 * ODTextView children. inflate builds the view tree and then calls bind on its root. bind resolves
 * all six views by ID in order and throws on the first absent one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this ID.
   */
  @NonNull
  public final View icnTouchpad;

  @NonNull
  public final ODTextView txtClubCount;

  @NonNull
  public final ODTextView txtCourse;

  @NonNull
  public final ODTextView txtEventCount;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final ODTextView txtSwimmerCount;

  /**
   * Private: instances exist only through bind, after every lookup has found a view.
   */
  private MeetDetailInfoItemBinding(@NonNull LinearLayout rootView, @NonNull View icnTouchpad,
      @NonNull ODTextView txtClubCount, @NonNull ODTextView txtCourse,
      @NonNull ODTextView txtEventCount, @NonNull ODTextView txtMeetName,
      @NonNull ODTextView txtSwimmerCount) {
    this.rootView = rootView;
    this.icnTouchpad = icnTouchpad;
    this.txtClubCount = txtClubCount;
    this.txtCourse = txtCourse;
    this.txtEventCount = txtEventCount;
    this.txtMeetName = txtMeetName;
    this.txtSwimmerCount = txtSwimmerCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout params; callers add getRoot() to a
   * container themselves.
   */
  @NonNull
  public static MeetDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added by parent.addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static MeetDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_detail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for icnTouchpad first and txtSwimmerCount last. For example, a layout lacking
   * txtCourse fails on the third lookup with a message naming txtCourse. rootView must be a
   * LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static MeetDetailInfoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.icnTouchpad;
      View icnTouchpad = ViewBindings.findChildViewById(rootView, id);
      if (icnTouchpad == null) {
        break missingId;
      }

      id = R.id.txtClubCount;
      ODTextView txtClubCount = ViewBindings.findChildViewById(rootView, id);
      if (txtClubCount == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      ODTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtEventCount;
      ODTextView txtEventCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEventCount == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtSwimmerCount;
      ODTextView txtSwimmerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerCount == null) {
        break missingId;
      }

      return new MeetDetailInfoItemBinding((LinearLayout) rootView, icnTouchpad, txtClubCount,
          txtCourse, txtEventCount, txtMeetName, txtSwimmerCount);
    }
    // Resolves the ID where the search stopped to its resource name for the exception text, so a
    // partial binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
