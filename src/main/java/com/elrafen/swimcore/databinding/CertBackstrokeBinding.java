/*
 * Binds the cert_backstroke layout, whose root is a LinearLayout, to four children: a
 * RelativeLayout under icDelete and three ODTextViews. bind looks up the four ids in order and
 * builds the instance only when all of them exist. Both inflate methods delegate to bind after
 * inflating.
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

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class CertBackstrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with this id must be that container class, or the
   * lookup's cast fails.
   */
  @NonNull
  public final RelativeLayout icDelete;

  @NonNull
  public final ODTextView label;

  @NonNull
  public final ODTextView lblNoDate;

  @NonNull
  public final ODTextView txtDate;

  private CertBackstrokeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout icDelete,
      @NonNull ODTextView label, @NonNull ODTextView lblNoDate, @NonNull ODTextView txtDate) {
    this.rootView = rootView;
    this.icDelete = icDelete;
    this.label = label;
    this.lblNoDate = lblNoDate;
    this.txtDate = txtDate;
  }

  /**
   * Returns the root as LinearLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertBackstrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertBackstrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is its root. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.cert_backstroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertBackstrokeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if icDelete and label are found but lblNoDate is not, id is left at R.id.lblNoDate
    // and txtDate is never searched.
    missingId: {
      id = R.id.icDelete;
      RelativeLayout icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.label;
      ODTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lblNoDate;
      ODTextView lblNoDate = ViewBindings.findChildViewById(rootView, id);
      if (lblNoDate == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout, for example a
      // RelativeLayout root.
      return new CertBackstrokeBinding((LinearLayout) rootView, icDelete, label, lblNoDate,
          txtDate);
    }
    // The message names the first missing id, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
