/*
 * Binds the dialog_rate_chart layout, a ConstraintLayout whose children include a GMButton, two
 * LinearLayouts, four GMTextViews and a plain View. The inflate overloads create the tree and hand
 * its root to bind, which looks up each child by id and stores them in final fields; construction
 * happens only after every lookup succeeds. The root is exposed twice, through getRoot and as
 * ctrlMain, and both refer to the same object.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class DialogRateChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton close;

  /**
   * Aliases rootView rather than naming a nested child, so changing its constraints changes the
   * dialog's root layout.
   */
  @NonNull
  public final ConstraintLayout ctrlMain;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final GMTextView tvHeader1;

  @NonNull
  public final GMTextView tvHeader2;

  @NonNull
  public final GMTextView tvRatePlanName;

  @NonNull
  public final GMTextView tvTitle;

  @NonNull
  public final View vDivider;

  private DialogRateChartBinding(@NonNull ConstraintLayout rootView, @NonNull GMButton close,
      @NonNull ConstraintLayout ctrlMain, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llContainer, @NonNull GMTextView tvHeader1,
      @NonNull GMTextView tvHeader2, @NonNull GMTextView tvRatePlanName,
      @NonNull GMTextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.close = close;
    this.ctrlMain = ctrlMain;
    this.llButtons = llButtons;
    this.llContainer = llContainer;
    this.tvHeader1 = tvHeader1;
    this.tvHeader2 = tvHeader2;
    this.tvRatePlanName = tvRatePlanName;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateChartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes have no container to build LayoutParams from
    // until some later addView supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, not parent; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_rate_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run from close to vDivider and id tracks the current one, so only the first absent
    // child is reported; a layout lacking both tvHeader2 and vDivider fails naming tvHeader2.
    missingId: {
      id = R.id.close;
      GMButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Taken from the root with no lookup, because findChildViewById searches only the root's
      // children and would never match the root itself; throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout ctrlMain = (ConstraintLayout) rootView;

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvHeader1;
      GMTextView tvHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader1 == null) {
        break missingId;
      }

      id = R.id.tvHeader2;
      GMTextView tvHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader2 == null) {
        break missingId;
      }

      id = R.id.tvRatePlanName;
      GMTextView tvRatePlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new DialogRateChartBinding((ConstraintLayout) rootView, close, ctrlMain, llButtons,
          llContainer, tvHeader1, tvHeader2, tvRatePlanName, tvTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
