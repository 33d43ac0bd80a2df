/*
 * Gives typed access to the relay builder option dialog: two buttons, two radio buttons with their
 * description texts, a header and a content container. inflate creates relay_builder_option_dialog
 * and hands its root to bind. bind looks up eight required descendants in field order and throws
 * on the first one absent, so a returned binding never holds a null view. getRoot returns the
 * RelativeLayout root for the caller to show or attach.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RelayBuilderOptionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RadioButton radioPush;

  @NonNull
  public final RadioButton radioSwap;

  @NonNull
  public final ODTextView tvPushDescription;

  @NonNull
  public final ODTextView tvRelayOptionHeader;

  @NonNull
  public final ODTextView tvSwapDescription;

  private RelayBuilderOptionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull RadioButton radioPush, @NonNull RadioButton radioSwap,
      @NonNull ODTextView tvPushDescription, @NonNull ODTextView tvRelayOptionHeader,
      @NonNull ODTextView tvSwapDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.radioPush = radioPush;
    this.radioSwap = radioSwap;
    this.tvPushDescription = tvPushDescription;
    this.tvRelayOptionHeader = tvRelayOptionHeader;
    this.tvSwapDescription = tvSwapDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelayBuilderOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayBuilderOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false. Attaching is done by addView afterwards, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.relay_builder_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayBuilderOptionDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to that view's id. If radioPush is missing, btnCancel, btnDone and content are found first,
    // and the exception names radioPush's resource.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.radioPush;
      RadioButton radioPush = ViewBindings.findChildViewById(rootView, id);
      if (radioPush == null) {
        break missingId;
      }

      id = R.id.radioSwap;
      RadioButton radioSwap = ViewBindings.findChildViewById(rootView, id);
      if (radioSwap == null) {
        break missingId;
      }

      id = R.id.tvPushDescription;
      ODTextView tvPushDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPushDescription == null) {
        break missingId;
      }

      id = R.id.tvRelayOptionHeader;
      ODTextView tvRelayOptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayOptionHeader == null) {
        break missingId;
      }

      id = R.id.tvSwapDescription;
      ODTextView tvSwapDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSwapDescription == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches getRoot's return type. A root of any other type fails
      // here with ClassCastException.
      return new RelayBuilderOptionDialogBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, radioPush, radioSwap, tvPushDescription, tvRelayOptionHeader,
          tvSwapDescription);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
