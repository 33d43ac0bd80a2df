/*
 * Maps the provide_feedback_view layout onto thirteen typed child fields under a LinearLayout
 * root. bind runs thirteen lookups in declaration order, keeping id set to the current one, and
 * jumps to a single error path on the first miss. The exception therefore names exactly one view,
 * even when several are absent. Both inflate overloads create the tree and hand it to bind. The
 * constructor only stores what bind found, so a returned binding never holds a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.views.MultiLocationSpiner;

public final class ProvideFeedbackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnAwesome;

  @NonNull
  public final Button btnHide;

  @NonNull
  public final GMButton btnNotSoGreat;

  /**
   * Declared as a LinearLayout despite the btn prefix, so callers get only LinearLayout methods on
   * it. The same holds for btnReviewOnGoogle.
   */
  @NonNull
  public final LinearLayout btnReviewOnFacebook;

  @NonNull
  public final LinearLayout btnReviewOnGoogle;

  @NonNull
  public final LinearLayout frameFeedback;

  @NonNull
  public final LinearLayout frameNoLocation;

  @NonNull
  public final RelativeLayout frameThankyouFeedback;

  /**
   * Typed as MultiLocationSpiner, not as a layout, despite the ll prefix.
   */
  @NonNull
  public final MultiLocationSpiner llMultiLocation;

  @NonNull
  public final FrameLayout llSingleLocation;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtThankyou;

  @NonNull
  public final TextView txtThankyouFeedback;

  /**
   * Private, with bind as the only caller, so each argument here has already passed a null check.
   */
  private ProvideFeedbackViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnAwesome,
      @NonNull Button btnHide, @NonNull GMButton btnNotSoGreat,
      @NonNull LinearLayout btnReviewOnFacebook, @NonNull LinearLayout btnReviewOnGoogle,
      @NonNull LinearLayout frameFeedback, @NonNull LinearLayout frameNoLocation,
      @NonNull RelativeLayout frameThankyouFeedback, @NonNull MultiLocationSpiner llMultiLocation,
      @NonNull FrameLayout llSingleLocation, @NonNull TextView txtMessage,
      @NonNull TextView txtThankyou, @NonNull TextView txtThankyouFeedback) {
    this.rootView = rootView;
    this.btnAwesome = btnAwesome;
    this.btnHide = btnHide;
    this.btnNotSoGreat = btnNotSoGreat;
    this.btnReviewOnFacebook = btnReviewOnFacebook;
    this.btnReviewOnGoogle = btnReviewOnGoogle;
    this.frameFeedback = frameFeedback;
    this.frameNoLocation = frameNoLocation;
    this.frameThankyouFeedback = frameThankyouFeedback;
    this.llMultiLocation = llMultiLocation;
    this.llSingleLocation = llSingleLocation;
    this.txtMessage = txtMessage;
    this.txtThankyou = txtThankyou;
    this.txtThankyouFeedback = txtThankyouFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvideFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvideFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false here so that the addView below is the only attach step. parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.provide_feedback_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvideFeedbackViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and id is updated before each one. If both frameFeedback and
    // txtThankyou are missing, only frameFeedback is reported, because its check breaks first and
    // the later lookups never run.
    missingId: {
      id = R.id.btnAwesome;
      GMButton btnAwesome = ViewBindings.findChildViewById(rootView, id);
      if (btnAwesome == null) {
        break missingId;
      }

      id = R.id.btnHide;
      Button btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnNotSoGreat;
      GMButton btnNotSoGreat = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSoGreat == null) {
        break missingId;
      }

      id = R.id.btnReviewOnFacebook;
      LinearLayout btnReviewOnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewOnFacebook == null) {
        break missingId;
      }

      id = R.id.btnReviewOnGoogle;
      LinearLayout btnReviewOnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewOnGoogle == null) {
        break missingId;
      }

      id = R.id.frameFeedback;
      LinearLayout frameFeedback = ViewBindings.findChildViewById(rootView, id);
      if (frameFeedback == null) {
        break missingId;
      }

      id = R.id.frameNoLocation;
      LinearLayout frameNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (frameNoLocation == null) {
        break missingId;
      }

      id = R.id.frameThankyouFeedback;
      RelativeLayout frameThankyouFeedback = ViewBindings.findChildViewById(rootView, id);
      if (frameThankyouFeedback == null) {
        break missingId;
      }

      id = R.id.llMultiLocation;
      MultiLocationSpiner llMultiLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocation == null) {
        break missingId;
      }

      id = R.id.llSingleLocation;
      FrameLayout llSingleLocation = ViewBindings.findChildViewById(rootView, id);
      if (llSingleLocation == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtThankyou;
      TextView txtThankyou = ViewBindings.findChildViewById(rootView, id);
      if (txtThankyou == null) {
        break missingId;
      }

      id = R.id.txtThankyouFeedback;
      TextView txtThankyouFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtThankyouFeedback == null) {
        break missingId;
      }

      // The root cast happens last, after all thirteen lookups. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ProvideFeedbackViewBinding((LinearLayout) rootView, btnAwesome, btnHide,
          btnNotSoGreat, btnReviewOnFacebook, btnReviewOnGoogle, frameFeedback, frameNoLocation,
          frameThankyouFeedback, llMultiLocation, llSingleLocation, txtMessage, txtThankyou,
          txtThankyouFeedback);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, in line with the @NonNull result of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
