/*
 * Gives typed, direct access to the eight required child views of the pass order layout, whose
 * root is a RelativeLayout. The inflate methods build that layout and pass its root to bind. bind
 * looks up each child in a fixed order and returns a binding only when all are present. Otherwise
 * it throws, naming the first missing id. Nothing here wires the radio buttons or buttons
 * together; the binding only stores the references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingPassOrderBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout only after every lookup succeeds, so a root of
   * another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout btnFinishOrder;

  @NonNull
  public final LinearLayout btnStartOrder;

  /**
   * radioFinishing and radioStarting are two independent references; nothing in this class links
   * them or enforces that only one is checked.
   */
  @NonNull
  public final RadioButton radioFinishing;

  @NonNull
  public final RadioButton radioStarting;

  @NonNull
  public final ODTextView tvFinishOrder;

  /**
   * Looked up as a plain TextView, while tvFinishOrder uses a different type, so each lookup casts
   * to its own declared class.
   */
  @NonNull
  public final TextView tvStartingOrder;

  private TestSetTimingPassOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout btnFinishOrder,
      @NonNull LinearLayout btnStartOrder, @NonNull RadioButton radioFinishing,
      @NonNull RadioButton radioStarting, @NonNull ODTextView tvFinishOrder,
      @NonNull TextView tvStartingOrder) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFinishOrder = btnFinishOrder;
    this.btnStartOrder = btnStartOrder;
    this.radioFinishing = radioFinishing;
    this.radioStarting = radioStarting;
    this.tvFinishOrder = tvFinishOrder;
    this.tvStartingOrder = tvStartingOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingPassOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingPassOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false keeps the
    // root detached until the step below.
    View root = inflater.inflate(R.layout.test_set_timing_pass_order, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingPassOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The resource ids here use underscores (btn_cancel, btn_done) while the fields are
      // camelCase; a failure message shows the resource name, not the field name.
      id = R.id.btn_cancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFinishOrder;
      LinearLayout btnFinishOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishOrder == null) {
        break missingId;
      }

      id = R.id.btnStartOrder;
      LinearLayout btnStartOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrder == null) {
        break missingId;
      }

      id = R.id.radioFinishing;
      RadioButton radioFinishing = ViewBindings.findChildViewById(rootView, id);
      if (radioFinishing == null) {
        break missingId;
      }

      id = R.id.radioStarting;
      RadioButton radioStarting = ViewBindings.findChildViewById(rootView, id);
      if (radioStarting == null) {
        break missingId;
      }

      id = R.id.tvFinishOrder;
      ODTextView tvFinishOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishOrder == null) {
        break missingId;
      }

      id = R.id.tvStartingOrder;
      TextView tvStartingOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvStartingOrder == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null, so every field is set.
      return new TestSetTimingPassOrderBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnFinishOrder, btnStartOrder, radioFinishing, radioStarting, tvFinishOrder,
          tvStartingOrder);
    }
    // Converts the id left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
