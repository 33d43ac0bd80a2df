/*
 * Binds a four-child layout to typed public fields so callers get direct view references. Either
 * inflate overload builds the view tree and passes its root to bind; bind can also be called on a
 * root inflated elsewhere. bind fills the final fields once through the private constructor, or
 * throws if any required child is absent.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RunMeetTimeRaceSavingLayerBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the LinearLayout type that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingSpinnerImageView imgSpinner;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtProgress;

  private RunMeetTimeRaceSavingLayerBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingSpinnerImageView imgSpinner, @NonNull RelativeLayout ltContent,
      @NonNull ODTextView txtDescription, @NonNull ODTextView txtProgress) {
    this.rootView = rootView;
    this.imgSpinner = imgSpinner;
    this.ltContent = ltContent;
    this.txtDescription = txtDescription;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetTimeRaceSavingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetTimeRaceSavingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added below only on request, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.run_meet_time_race_saving_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetTimeRaceSavingLayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so the error can name it.
    int id;
    // Lookups stop at the first miss: with imgSpinner and txtProgress both absent, only imgSpinner
    // is named in the error.
    missingId: {
      id = R.id.imgSpinner;
      LoadingSpinnerImageView imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      ODTextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Even with all four children found, this cast throws ClassCastException when the root is
      // not a LinearLayout.
      return new RunMeetTimeRaceSavingLayerBinding((LinearLayout) rootView, imgSpinner, ltContent,
          txtDescription, txtProgress);
    }
    // getResourceName turns the remaining int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
