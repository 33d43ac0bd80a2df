/*
 * Binds the class_costumes_dlg layout: a LinearLayout root holding a GMButton, a RecyclerView and
 * a GMTextView. The inflate overloads load the layout and delegate to bind. bind looks up the
 * three children in order and returns a binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassCostumesDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton closeButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Private, so instances come only from bind with all three views resolved.
   */
  private ClassCostumesDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton closeButton,
      @NonNull RecyclerView list, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.list = list;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCostumesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The root is added to parent afterwards only when
   * attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static ClassCostumesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_costumes_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCostumesDlgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break the message names exactly the view that was absent.
    // For example, with tvTitle missing, closeButton and list resolve and the exception reports
    // tvTitle.
    missingId: {
      id = R.id.closeButton;
      GMButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      // Throws ClassCastException if the root of class_costumes_dlg is not a LinearLayout.
      return new ClassCostumesDlgBinding((LinearLayout) rootView, closeButton, list, tvTitle);
    }
    // Converts the failing numeric ID to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
