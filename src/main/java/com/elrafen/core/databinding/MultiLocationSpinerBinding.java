/*
 * Binds the multi_location_spiner layout, whose RelativeLayout root holds a Spinner and an overlay
 * view; bind finds both below the root and builds the binding, or throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MultiLocationSpinerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner selectLocation;

  /**
   * Declared as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View spinnerOverlay;

  private MultiLocationSpinerBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner selectLocation, @NonNull View spinnerOverlay) {
    this.rootView = rootView;
    this.selectLocation = selectLocation;
    this.spinnerOverlay = spinnerOverlay;
  }

  /**
   * Returns RelativeLayout, matching the cast in bind, so callers get the root's actual layout
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLocationSpinerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLocationSpinerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does so only when asked, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_location_spiner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLocationSpinerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectLocation;
      Spinner selectLocation = ViewBindings.findChildViewById(rootView, id);
      if (selectLocation == null) {
        break missingId;
      }

      id = R.id.spinnerOverlay;
      View spinnerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOverlay == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new MultiLocationSpinerBinding((RelativeLayout) rootView, selectLocation,
          spinnerOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
