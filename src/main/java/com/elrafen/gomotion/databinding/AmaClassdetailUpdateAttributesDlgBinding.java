/*
 * Binds the views of the ama_classdetail_update_attributes_dlg layout, including two buttons, a
 * RecyclerView and two text views, to typed final fields. Callers either inflate through the
 * overloads, which build the tree and then call bind, or pass an existing root to bind directly.
 * bind returns an instance only when all seven ids are found below the root. The first id that is
 * missing ends the search and is named in a NullPointerException.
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

public final class AmaClassdetailUpdateAttributesDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final RecyclerView rcSelection;

  @NonNull
  public final GMTextView tvClassName;

  @NonNull
  public final GMTextView tvDescription;

  private AmaClassdetailUpdateAttributesDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltDescription, @NonNull RecyclerView rcSelection,
      @NonNull GMTextView tvClassName, @NonNull GMTextView tvDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltDescription = ltDescription;
    this.rcSelection = rcSelection;
    this.tvClassName = tvClassName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassdetailUpdateAttributesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not derived from any parent, and nothing is
    // attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassdetailUpdateAttributesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ama_classdetail_update_attributes_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassdetailUpdateAttributesDlgBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a break leaves the block it names the failed view; for
    // example, with btnCancel and btnDone present but content absent, id is R.id.content and the
    // later four ids are never looked up.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      LinearLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.rcSelection;
      // Stored exactly as found; nothing here sets an adapter or layout manager on it, so the
      // caller must do that.
      RecyclerView rcSelection = ViewBindings.findChildViewById(rootView, id);
      if (rcSelection == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      GMTextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new AmaClassdetailUpdateAttributesDlgBinding((LinearLayout) rootView, btnCancel,
          btnDone, content, ltDescription, rcSelection, tvClassName, tvDescription);
    }
    // Only a break reaches this point, so id is always the first missing view; getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
