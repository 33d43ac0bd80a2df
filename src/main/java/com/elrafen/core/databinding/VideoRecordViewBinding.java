/*
 * Binds the fifteen views of the video_record_view layout, under a FrameLayout root, to final
 * typed fields. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up the fourteen required children in a fixed order, so the first absent one ends the search with
 * an exception. Only bind calls the private constructor, so every field of a returned instance is
 * non-null, and nothing changes after construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AutoFitTextureView;
import com.vn.daltenor.widget.Spinner;

public final class VideoRecordViewBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, not a RelativeLayout as in the sibling bindings, and getRoot
   * returns it with that narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout captureVideoContainer;

  @NonNull
  public final LinearLayout frameContainer;

  @NonNull
  public final TextView frameTextView;

  @NonNull
  public final TextView normalModeTextView;

  @NonNull
  public final LinearLayout recordActionsContainer;

  @NonNull
  public final LinearLayout recordActionsWrapper;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final RelativeLayout recordModeContainer;

  @NonNull
  public final TextView slowMotionMode;

  /**
   * Typed as AutoFitTextureView, so the layout must declare that class or a subclass for the
   * lookup result to be assigned.
   */
  @NonNull
  public final AutoFitTextureView textureView;

  @NonNull
  public final ImageView timerIconImageView;

  @NonNull
  public final Spinner timerSpinner;

  @NonNull
  public final LinearLayout timerSpinnerContainer;

  @NonNull
  public final TextView timerValue;

  /**
   * Parameters arrive in the same order in which bind looks them up; any change to the layout must
   * keep this list, the fields and bind in step.
   */
  private VideoRecordViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout captureVideoContainer, @NonNull LinearLayout frameContainer,
      @NonNull TextView frameTextView, @NonNull TextView normalModeTextView,
      @NonNull LinearLayout recordActionsContainer, @NonNull LinearLayout recordActionsWrapper,
      @NonNull ImageButton recordButton, @NonNull RelativeLayout recordModeContainer,
      @NonNull TextView slowMotionMode, @NonNull AutoFitTextureView textureView,
      @NonNull ImageView timerIconImageView, @NonNull Spinner timerSpinner,
      @NonNull LinearLayout timerSpinnerContainer, @NonNull TextView timerValue) {
    this.rootView = rootView;
    this.captureVideoContainer = captureVideoContainer;
    this.frameContainer = frameContainer;
    this.frameTextView = frameTextView;
    this.normalModeTextView = normalModeTextView;
    this.recordActionsContainer = recordActionsContainer;
    this.recordActionsWrapper = recordActionsWrapper;
    this.recordButton = recordButton;
    this.recordModeContainer = recordModeContainer;
    this.slowMotionMode = slowMotionMode;
    this.textureView = textureView;
    this.timerIconImageView = timerIconImageView;
    this.timerSpinner = timerSpinner;
    this.timerSpinnerContainer = timerSpinnerContainer;
    this.timerValue = timerValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand that neither gives the root parent layout params nor attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params here; attaching happens in the next step,
    // and only when asked.
    View root = inflater.inflate(R.layout.video_record_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecordViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the view currently being looked up, so a break from any step lets the code
    // after the block report exactly that view. Lookups stop at the first miss: if recordButton is
    // absent, the nine views after it are not searched.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, and the generic result
      // is cast to whatever type the local variable declares.
      id = R.id.captureVideoContainer;
      LinearLayout captureVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureVideoContainer == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      LinearLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.frameTextView;
      TextView frameTextView = ViewBindings.findChildViewById(rootView, id);
      if (frameTextView == null) {
        break missingId;
      }

      id = R.id.normalModeTextView;
      TextView normalModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalModeTextView == null) {
        break missingId;
      }

      id = R.id.recordActionsContainer;
      LinearLayout recordActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordActionsContainer == null) {
        break missingId;
      }

      id = R.id.recordActionsWrapper;
      LinearLayout recordActionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (recordActionsWrapper == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recordModeContainer;
      RelativeLayout recordModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordModeContainer == null) {
        break missingId;
      }

      id = R.id.slowMotionMode;
      TextView slowMotionMode = ViewBindings.findChildViewById(rootView, id);
      if (slowMotionMode == null) {
        break missingId;
      }

      id = R.id.textureView;
      // A view with this id but of another class fails with a ClassCastException at this
      // assignment, not with the missing-view exception below.
      AutoFitTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.timerIconImageView;
      ImageView timerIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (timerIconImageView == null) {
        break missingId;
      }

      id = R.id.timerSpinner;
      // The type here comes from the daltenor widget package rather than android.widget, so the
      // layout must declare that same class or the lookup result will not match.
      Spinner timerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timerSpinner == null) {
        break missingId;
      }

      id = R.id.timerSpinnerContainer;
      LinearLayout timerSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerSpinnerContainer == null) {
        break missingId;
      }

      // This is the last required view; reaching the return below means all fourteen lookups
      // succeeded.
      id = R.id.timerValue;
      TextView timerValue = ViewBindings.findChildViewById(rootView, id);
      if (timerValue == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout, otherwise ClassCastException.
      return new VideoRecordViewBinding((FrameLayout) rootView, captureVideoContainer, frameContainer,
          frameTextView, normalModeTextView, recordActionsContainer, recordActionsWrapper,
          recordButton, recordModeContainer, slowMotionMode, textureView, timerIconImageView,
          timerSpinner, timerSpinnerContainer, timerValue);
    }
    // Runs only after a break, turning the int id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
