/*
 * Collects the thirteen views of R.layout.new_push_message_dlg into public final fields on a
 * RelativeLayout root. inflate, in both forms, inflates the layout without attaching, optionally
 * adds it to the given parent, then delegates to bind. bind looks up every id in a fixed order;
 * the first null leaves a labeled block and leads to a NullPointerException carrying that id's
 * resource name. Only when all lookups succeed is the private constructor called, so callers may
 * use every field without null checks. No state is shared between instances or calls.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewPushMessageDlgBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout; that type is enforced by the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnNeutral;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageButton icnNext;

  @NonNull
  public final ImageButton icnPrevious;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODTextView txtContent;

  @NonNull
  public final ODTextView txtPaging;

  @NonNull
  public final ODTextView txtTimeFooter;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserFooter;

  /**
   * Stores already-checked views; being private, it cannot be reached with nulls from outside
   * bind.
   */
  private NewPushMessageDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnNeutral, @NonNull ODButton btnOK, @NonNull LinearLayout content,
      @NonNull ImageButton icnNext, @NonNull ImageButton icnPrevious, @NonNull LinearLayout ltHeader,
      @NonNull ScrollView scrollView, @NonNull ODTextView txtContent, @NonNull ODTextView txtPaging,
      @NonNull ODTextView txtTimeFooter, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtUserFooter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNeutral = btnNeutral;
    this.btnOK = btnOK;
    this.content = content;
    this.icnNext = icnNext;
    this.icnPrevious = icnPrevious;
    this.ltHeader = ltHeader;
    this.scrollView = scrollView;
    this.txtContent = txtContent;
    this.txtPaging = txtPaging;
    this.txtTimeFooter = txtTimeFooter;
    this.txtTitle = txtTitle;
    this.txtUserFooter = txtUserFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPushMessageDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPushMessageDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root; the given
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.new_push_message_dlg, parent, false);
    // The caller must supply a parent whenever attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional addView means the same tree is searched whether or not the root
    // was attached.
    return bind(root);
  }

  @NonNull
  public static NewPushMessageDlgBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the code after it can report which lookup failed.
    int id;
    // Every lookup assigns id first, then breaks on null, so id always names the first absent
    // view. Example: if btnNeutral and txtTitle are both absent, the break happens at btnNeutral,
    // and txtTitle is never looked up.
    missingId: {
      id = R.id.btnCancel;
      // The generic lookup's result is cast on assignment, so a view with this id but another
      // class throws ClassCastException here instead of breaking out.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNeutral;
      ODButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnNext;
      ImageButton icnNext = ViewBindings.findChildViewById(rootView, id);
      if (icnNext == null) {
        break missingId;
      }

      id = R.id.icnPrevious;
      ImageButton icnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (icnPrevious == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtContent;
      ODTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtPaging;
      ODTextView txtPaging = ViewBindings.findChildViewById(rootView, id);
      if (txtPaging == null) {
        break missingId;
      }

      id = R.id.txtTimeFooter;
      ODTextView txtTimeFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeFooter == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserFooter;
      ODTextView txtUserFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtUserFooter == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeeded; the root must also be a RelativeLayout or
      // this cast throws.
      return new NewPushMessageDlgBinding((RelativeLayout) rootView, btnCancel, btnNeutral, btnOK,
          content, icnNext, icnPrevious, ltHeader, scrollView, txtContent, txtPaging, txtTimeFooter,
          txtTitle, txtUserFooter);
    }
    // Converts the stored numeric id to its package:type/name resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
