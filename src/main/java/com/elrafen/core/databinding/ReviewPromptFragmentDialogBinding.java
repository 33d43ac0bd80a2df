/*
 * Binds the review_prompt_fragment_dialog layout, a FrameLayout root holding three container
 * layouts, seven buttons, an edit text and two text views, to typed fields. inflate builds the
 * tree and hands it to bind, which looks up thirteen children by id and takes frameMain from the
 * root itself. It throws a NullPointerException naming the first child that is absent. The
 * resulting holder gives callers direct access to every container and button with no lookups of
 * their own.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ReviewPromptFragmentDialogBinding implements ViewBinding {
  /**
   * The same object as frameMain; both fields hold the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ODButton btnLovingIt;

  @NonNull
  public final ODButton btnNotGood;

  @NonNull
  public final ODButton btnNotNow;

  @NonNull
  public final ODButton btnSubmit;

  @NonNull
  public final ODButton btnSure;

  @NonNull
  public final LinearLayout frameLovingIt;

  /**
   * Not looked up by id: bind assigns the root view here, so frameMain and getRoot() return the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final LinearLayout frameNotGood;

  @NonNull
  public final RelativeLayout frameReview;

  @NonNull
  public final ODEditText txtContent;

  @NonNull
  public final ODTextView txtDes;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private so that only bind creates instances, after every lookup has succeeded.
   */
  private ReviewPromptFragmentDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ImageButton btnClose, @NonNull ODButton btnLovingIt,
      @NonNull ODButton btnNotGood, @NonNull ODButton btnNotNow, @NonNull ODButton btnSubmit,
      @NonNull ODButton btnSure, @NonNull LinearLayout frameLovingIt,
      @NonNull FrameLayout frameMain, @NonNull LinearLayout frameNotGood,
      @NonNull RelativeLayout frameReview, @NonNull ODEditText txtContent,
      @NonNull ODTextView txtDes, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnLovingIt = btnLovingIt;
    this.btnNotGood = btnNotGood;
    this.btnNotNow = btnNotNow;
    this.btnSubmit = btnSubmit;
    this.btnSure = btnSure;
    this.frameLovingIt = frameLovingIt;
    this.frameMain = frameMain;
    this.frameNotGood = frameNotGood;
    this.frameReview = frameReview;
    this.txtContent = txtContent;
    this.txtDes = txtDes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewPromptFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewPromptFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflater never adds the root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.review_prompt_fragment_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewPromptFragmentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the first missing view for the error
    // path.
    missingId: {
      id = R.id.btn_cancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // The close control is a plain ImageButton, unlike the other buttons, which are ODButton.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_loving_it;
      ODButton btnLovingIt = ViewBindings.findChildViewById(rootView, id);
      if (btnLovingIt == null) {
        break missingId;
      }

      id = R.id.btn_not_good;
      ODButton btnNotGood = ViewBindings.findChildViewById(rootView, id);
      if (btnNotGood == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      ODButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ODButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ODButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.frameLovingIt;
      LinearLayout frameLovingIt = ViewBindings.findChildViewById(rootView, id);
      if (frameLovingIt == null) {
        break missingId;
      }

      // The root view itself is the main frame.
      FrameLayout frameMain = (FrameLayout) rootView;

      // findChildViewById searches only the root's descendants, so frameMain was taken by casting
      // the root just above, a step that cannot break to the error path; child lookups resume
      // here.
      id = R.id.frameNotGood;
      LinearLayout frameNotGood = ViewBindings.findChildViewById(rootView, id);
      if (frameNotGood == null) {
        break missingId;
      }

      id = R.id.frameReview;
      RelativeLayout frameReview = ViewBindings.findChildViewById(rootView, id);
      if (frameReview == null) {
        break missingId;
      }

      id = R.id.txt_content;
      // Bound as ODEditText, the one editable field in this layout.
      ODEditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_des;
      ODTextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Both the first argument and frameMain are the root cast to FrameLayout; a root of another
      // type would already have failed at the earlier cast.
      return new ReviewPromptFragmentDialogBinding((FrameLayout) rootView, btnCancel, btnClose,
          btnLovingIt, btnNotGood, btnNotNow, btnSubmit, btnSure, frameLovingIt, frameMain,
          frameNotGood, frameReview, txtContent, txtDes, txtTitle);
    }
    // For example, if btn_not_now is absent, the four preceding lookups succeed, id is left at
    // btn_not_now, and the message ends in id/btn_not_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
