/*
 * Binds the usas_run_certification_listview layout to a typed holder, created through inflate or
 * bind. The layout is a RelativeLayout root holding one required LinearLayout, ltSwimmers.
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

import com.elrafen.swimcore.R;

public final class UsasRunCertificationListviewBinding implements ViewBinding {
  /**
   * Private root, returned only by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltSwimmers;

  /**
   * Private; reached only from bind, once ltSwimmers has been found.
   */
  private UsasRunCertificationListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltSwimmers) {
    this.rootView = rootView;
    this.ltSwimmers = ltSwimmers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasRunCertificationListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasRunCertificationListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root. Attaching, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.usas_run_certification_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasRunCertificationListviewBinding bind(@NonNull View rootView) {
    // With only one child to check, the missing-id message is built inline instead of through a
    // labeled block. It names the view in the form package:id/ltSwimmers.
    int id = R.id.ltSwimmers;
    LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
    if (ltSwimmers == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new UsasRunCertificationListviewBinding((RelativeLayout) rootView, ltSwimmers);
  }
}
