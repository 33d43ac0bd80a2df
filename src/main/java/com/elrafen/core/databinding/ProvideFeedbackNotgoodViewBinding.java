/*
 * Binds the provide_feedback_notgood_view layout, a LinearLayout root holding cancel and send
 * buttons and a message field, to typed fields. bind checks the three children in a fixed order
 * and throws on the first one not found. Both inflate overloads build the tree and then defer to
 * bind.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public final class ProvideFeedbackNotgoodViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancelFeedback;

  @NonNull
  public final ODButton btnSendFeedback;

  @NonNull
  public final ODEditText txtMessage;

  /**
   * Reached only from bind, after all three children were found.
   */
  private ProvideFeedbackNotgoodViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancelFeedback, @NonNull ODButton btnSendFeedback,
      @NonNull ODEditText txtMessage) {
    this.rootView = rootView;
    this.btnCancelFeedback = btnCancelFeedback;
    this.btnSendFeedback = btnSendFeedback;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvideFeedbackNotgoodViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root and it stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvideFeedbackNotgoodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built for the root. Attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.provide_feedback_notgood_view, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvideFeedbackNotgoodViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. If
    // btnCancelFeedback is present but btnSendFeedback is absent, the message names
    // btnSendFeedback and txtMessage is never looked up.
    missingId: {
      id = R.id.btnCancelFeedback;
      ODButton btnCancelFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFeedback == null) {
        break missingId;
      }

      id = R.id.btnSendFeedback;
      ODButton btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      ODEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // all three children were found.
      return new ProvideFeedbackNotgoodViewBinding((LinearLayout) rootView, btnCancelFeedback,
          btnSendFeedback, txtMessage);
    }
    // Reached only through a break. The resource name gives the message a readable id instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
