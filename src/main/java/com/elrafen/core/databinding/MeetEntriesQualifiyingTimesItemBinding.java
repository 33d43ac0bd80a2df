/*
 * Binds the views of the qualifying times item layout, but the binding has no root of its own.
 * inflate always adds the inflated layout to the given parent and then binds that parent, so
 * getRoot returns the caller's container. bind finds seven views in a fixed order and returns them
 * or throws naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesQualifiyingTimesItemBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever container was passed to inflate or bind, not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GMTextView lblQualifyTimes;

  @NonNull
  public final LinearLayout ltQualifyTimes;

  @NonNull
  public final View sepLCM;

  @NonNull
  public final View sepSCM;

  @NonNull
  public final GMTextView txtLCM;

  @NonNull
  public final GMTextView txtSCM;

  @NonNull
  public final GMTextView txtSCY;

  private MeetEntriesQualifiyingTimesItemBinding(@NonNull View rootView,
      @NonNull GMTextView lblQualifyTimes, @NonNull LinearLayout ltQualifyTimes,
      @NonNull View sepLCM, @NonNull View sepSCM, @NonNull GMTextView txtLCM,
      @NonNull GMTextView txtSCM, @NonNull GMTextView txtSCY) {
    this.rootView = rootView;
    this.lblQualifyTimes = lblQualifyTimes;
    this.ltQualifyTimes = ltQualifyTimes;
    this.sepLCM = sepLCM;
    this.sepSCM = sepSCM;
    this.txtLCM = txtLCM;
    this.txtSCM = txtSCM;
    this.txtSCY = txtSCY;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesQualifiyingTimesItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is not needed because parent
    // itself is then bound.
    inflater.inflate(R.layout.meet_entries_qualifiying_times_item, parent);
    // Lookups search the whole parent, so calling inflate twice on one parent adds a second copy
    // whose ids repeat those of the first.
    return bind(parent);
  }

  @NonNull
  public static MeetEntriesQualifiyingTimesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lblQualifyTimes;
      GMTextView lblQualifyTimes = ViewBindings.findChildViewById(rootView, id);
      if (lblQualifyTimes == null) {
        break missingId;
      }

      id = R.id.ltQualifyTimes;
      LinearLayout ltQualifyTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltQualifyTimes == null) {
        break missingId;
      }

      id = R.id.sepLCM;
      View sepLCM = ViewBindings.findChildViewById(rootView, id);
      if (sepLCM == null) {
        break missingId;
      }

      id = R.id.sepSCM;
      View sepSCM = ViewBindings.findChildViewById(rootView, id);
      if (sepSCM == null) {
        break missingId;
      }

      id = R.id.txtLCM;
      GMTextView txtLCM = ViewBindings.findChildViewById(rootView, id);
      if (txtLCM == null) {
        break missingId;
      }

      id = R.id.txtSCM;
      GMTextView txtSCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSCM == null) {
        break missingId;
      }

      id = R.id.txtSCY;
      GMTextView txtSCY = ViewBindings.findChildViewById(rootView, id);
      if (txtSCY == null) {
        break missingId;
      }

      // No cast is made, so any View passed as root is accepted once all seven views are found.
      return new MeetEntriesQualifiyingTimesItemBinding(rootView, lblQualifyTimes, ltQualifyTimes,
          sepLCM, sepSCM, txtLCM, txtSCM, txtSCY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
