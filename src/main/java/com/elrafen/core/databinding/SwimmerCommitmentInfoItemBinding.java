/*
 * Binds the swimmer_commitment_info_item layout to typed fields. These are an avatar container, a
 * separator view and four text views. Both inflate methods funnel into bind, which finds each of
 * the six children by id before constructing the binding. If any is absent, bind throws a
 * NullPointerException carrying that view's resource name instead of returning a partly filled
 * binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerCommitmentInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ltAvatar is a RelativeLayout holding whatever avatar content the layout defines. Only the
   * container is bound, not its children.
   */
  @NonNull
  public final RelativeLayout ltAvatar;

  /**
   * sepYrs is typed as a plain View, so only generic View operations such as visibility are
   * available through it.
   */
  @NonNull
  public final View sepYrs;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * Reached only from bind, once all six references are non-null. Each field then keeps its view
   * for the binding's lifetime.
   */
  private SwimmerCommitmentInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltAvatar, @NonNull View sepYrs, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtMemberStatus,
      @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.ltAvatar = ltAvatar;
    this.sepYrs = sepYrs;
    this.txtGender = txtGender;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerCommitmentInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerCommitmentInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets parent-compatible layout parameters. It is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.swimmer_commitment_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerCommitmentInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The six lookups run in declaration order, starting with ltAvatar and ending with
    // txtYearsOld. The first null one breaks out to the exception.
    missingId: {
      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.sepYrs;
      View sepYrs = ViewBindings.findChildViewById(rootView, id);
      if (sepYrs == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after all lookups have succeeded. A root of another
      // type throws ClassCastException at this point.
      return new SwimmerCommitmentInfoItemBinding((LinearLayout) rootView, ltAvatar, sepYrs,
          txtGender, txtMemberName, txtMemberStatus, txtYearsOld);
    }
    // Maps the failed id to its package:type/entry name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
