/*
 * Binds the share_practice_alert_dialog layout, a LinearLayout whose only required child is a
 * GMCheckBox. The view is inflated or supplied, checked once in bind, and then exposed through
 * askCheckBox and getRoot.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class SharePracticeAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox askCheckBox;

  private SharePracticeAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox askCheckBox) {
    this.rootView = rootView;
    this.askCheckBox = askCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePracticeAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePracticeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. The view
    // is added to parent only below, when attachToParent is set.
    View root = inflater.inflate(R.layout.share_practice_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePracticeAlertDialogBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.askCheckBox;
      GMCheckBox askCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (askCheckBox == null) {
        break missingId;
      }

      // This line is reached only when the checkbox was found. The root element must be a
      // LinearLayout for the cast.
      return new SharePracticeAlertDialogBinding((LinearLayout) rootView, askCheckBox);
    }
    // Only one id is looked up, so a failure always reports R.id.askCheckBox by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
