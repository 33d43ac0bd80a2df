/*
 * Binds a dialog layout holding a message list, three floating action buttons and a close button
 * to typed fields. Callers either go through the inflate overloads, which delegate to bind, or
 * call bind on a root they inflated themselves. bind checks six ids in a fixed order and returns
 * only when all are present, so every public field of a returned instance is non-null. The root
 * must be a RelativeLayout for the final cast to succeed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

/**
 * A view binding class for the layout file R.layout.select_canned_mess_dlg
 */
public final class SelectCannedMessDlgBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as RelativeLayout through a covariant override of
   * ViewBinding.getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddMess;

  @NonNull
  public final ODButton btnClose;

  @NonNull
  public final FloatingActionButton btnDeleteMess;

  @NonNull
  public final FloatingActionButton btnEditMess;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView listMess;

  private SelectCannedMessDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddMess, @NonNull ODButton btnClose,
      @NonNull FloatingActionButton btnDeleteMess, @NonNull FloatingActionButton btnEditMess,
      @NonNull LinearLayout content, @NonNull RecyclerView listMess) {
    this.rootView = rootView;
    this.btnAddMess = btnAddMess;
    this.btnClose = btnClose;
    this.btnDeleteMess = btnDeleteMess;
    this.btnEditMess = btnEditMess;
    this.content = content;
    this.listMess = listMess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so bind always receives the freshly inflated root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.select_canned_mess_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCannedMessDlgBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one absent leaves its id for the error.
    int id;
    missingId: {
      id = R.id.btnAddMess;
      FloatingActionButton btnAddMess = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMess == null) {
        break missingId;
      }

      id = R.id.btnClose;
      // btnClose is an ODButton while the three action buttons are FloatingActionButtons; each
      // assignment casts the found view, so a type mismatch throws ClassCastException before the
      // null check.
      ODButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDeleteMess;
      FloatingActionButton btnDeleteMess = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMess == null) {
        break missingId;
      }

      id = R.id.btnEditMess;
      FloatingActionButton btnEditMess = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMess == null) {
        break missingId;
      }

      // R here is com.elrafen.core.R, so this is the app's own content id, not
      // android.R.id.content.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.listMess;
      RecyclerView listMess = ViewBindings.findChildViewById(rootView, id);
      if (listMess == null) {
        break missingId;
      }

      return new SelectCannedMessDlgBinding((RelativeLayout) rootView, btnAddMess, btnClose,
          btnDeleteMess, btnEditMess, content, listMess);
    }
    // If all four buttons resolve but content is missing, id was last set to R.id.content, so the
    // message names that id and listMess is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
