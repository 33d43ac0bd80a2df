/*
 * Binds the children of a layout whose root is a ScrollView, among them an ImageButton, a
 * SimpleTagListView and an MsEditText alongside text views and containers, to final fields.
 * inflate creates the layout and passes its root to bind; bind may also be called directly on a
 * root inflated elsewhere. bind checks ten child ids in turn and builds the holder only if all are
 * present, otherwise throwing with the first missing id's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.SimpleTagListView;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutSendBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts it to ScrollView only after every child lookup
   * has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton addRecipientBtn;

  @NonNull
  public final MsTextView lblMessage;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MsTextView recipientLabel;

  @NonNull
  public final SimpleTagListView recipientListView;

  @NonNull
  public final RelativeLayout recipientsContainer;

  @NonNull
  public final MsEditText txtMessage;

  @NonNull
  public final MsTextView workoutLabel;

  @NonNull
  public final LinearLayout workoutsContainer;

  @NonNull
  public final RelativeLayout workoutsPanel;

  /**
   * Private, so only bind, after its null checks on all ten views, can create an instance.
   */
  private WorkoutSendBinding(@NonNull ScrollView rootView, @NonNull ImageButton addRecipientBtn,
      @NonNull MsTextView lblMessage, @NonNull LinearLayout messageContainer,
      @NonNull MsTextView recipientLabel, @NonNull SimpleTagListView recipientListView,
      @NonNull RelativeLayout recipientsContainer, @NonNull MsEditText txtMessage,
      @NonNull MsTextView workoutLabel, @NonNull LinearLayout workoutsContainer,
      @NonNull RelativeLayout workoutsPanel) {
    this.rootView = rootView;
    this.addRecipientBtn = addRecipientBtn;
    this.lblMessage = lblMessage;
    this.messageContainer = messageContainer;
    this.recipientLabel = recipientLabel;
    this.recipientListView = recipientListView;
    this.recipientsContainer = recipientsContainer;
    this.txtMessage = txtMessage;
    this.workoutLabel = workoutLabel;
    this.workoutsContainer = workoutsContainer;
    this.workoutsPanel = workoutsPanel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-specific layout params are built and adding the root
    // to a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without the inflater attaching it; attaching
    // happens only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookups run in this order and the first null ends the block, so if add_recipient_btn
      // and txtMessage are both absent, only add_recipient_btn is reported.
      id = R.id.add_recipient_btn;
      ImageButton addRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientBtn == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      MsTextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.recipient_label;
      MsTextView recipientLabel = ViewBindings.findChildViewById(rootView, id);
      if (recipientLabel == null) {
        break missingId;
      }

      id = R.id.recipientListView;
      SimpleTagListView recipientListView = ViewBindings.findChildViewById(rootView, id);
      if (recipientListView == null) {
        break missingId;
      }

      id = R.id.recipients_container;
      RelativeLayout recipientsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recipientsContainer == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      MsEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.workout_label;
      MsTextView workoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (workoutLabel == null) {
        break missingId;
      }

      id = R.id.workouts_container;
      LinearLayout workoutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutsContainer == null) {
        break missingId;
      }

      id = R.id.workouts_panel;
      RelativeLayout workoutsPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutsPanel == null) {
        break missingId;
      }

      // All ten views were found; a root that is not a ScrollView throws ClassCastException at
      // this cast.
      return new WorkoutSendBinding((ScrollView) rootView, addRecipientBtn, lblMessage,
          messageContainer, recipientLabel, recipientListView, recipientsContainer, txtMessage,
          workoutLabel, workoutsContainer, workoutsPanel);
    }
    // The numeric id is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
