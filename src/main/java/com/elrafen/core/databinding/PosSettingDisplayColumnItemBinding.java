/*
 * Holds typed references to the views of one inflated row layout with a move handle and a
 * checkbox, so callers use fields instead of repeated lookups. Both inflate overloads funnel into
 * bind, which looks up each child once, checks that it is present and only then builds the holder.
 * A failed lookup ends in an exception rather than a half-filled object.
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

public final class PosSettingDisplayColumnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnMove;

  @NonNull
  public final GMCheckBox chkTitle;

  /**
   * Private, so bind is the only way to get an instance, which keeps every field non-null.
   */
  private PosSettingDisplayColumnItemBinding(@NonNull LinearLayout rootView, @NonNull View btnMove,
      @NonNull GMCheckBox chkTitle) {
    this.rootView = rootView;
    this.btnMove = btnMove;
    this.chkTitle = chkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSettingDisplayColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSettingDisplayColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // without attaching it; attaching happens below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.pos_setting_display_column_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSettingDisplayColumnItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnMove;
      View btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.chkTitle;
      GMCheckBox chkTitle = ViewBindings.findChildViewById(rootView, id);
      if (chkTitle == null) {
        break missingId;
      }

      return new PosSettingDisplayColumnItemBinding((LinearLayout) rootView, btnMove, chkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
