/*
 * Holds typed references to the views of the dlg_simple_choice layout: a LinearLayout root with
 * two buttons, an inner layout, a list and a title. inflate builds the view tree and hands it to
 * bind. bind looks up each child by id and either builds the binding or throws an exception naming
 * the first absent id.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DlgSimpleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnNegative;

  @NonNull
  public final GMButton btnPositive;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every field has been found.
   */
  private DlgSimpleChoiceBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnNegative,
      @NonNull GMButton btnPositive, @NonNull LinearLayout linearLayout3,
      @NonNull RecyclerView list, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.linearLayout3 = linearLayout3;
    this.list = list;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSimpleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSimpleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView step below, and a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dlg_simple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSimpleChoiceBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it names the first missing view;
    // for example, with btnNegative found and btnPositive absent, the message names btnPositive.
    int id;
    missingId: {
      id = R.id.btnNegative;
      GMButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      GMButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new DlgSimpleChoiceBinding((LinearLayout) rootView, btnNegative, btnPositive,
          linearLayout3, list, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
