/*
 * Binds the meet_detail_header_view layout's root LinearLayout to nine ODButton views, one plain
 * View and two ODTextView views. inflate creates the view tree and passes its root to bind. bind
 * resolves all twelve views by ID in declaration order and either returns a complete binding or
 * throws NullPointerException naming the first absent ID. The fields are final, so a binding stays
 * tied to the tree it was bound from.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetDetailHeaderViewBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, typed as LinearLayout because bind casts the given root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnDeclare;

  @NonNull
  public final ODButton btnEditCommitment;

  @NonNull
  public final ODButton btnEntries;

  @NonNull
  public final ODButton btnJobs;

  @NonNull
  public final ODButton btnManageJobs;

  @NonNull
  public final ODButton btnMeetResults;

  @NonNull
  public final ODButton btnRunMeet;

  @NonNull
  public final ODButton btnSignUp;

  @NonNull
  public final ODButton btnViewCommitment;

  /**
   * Declared as a plain View, so bind accepts any view type with this ID; callers that need a
   * specific widget must cast it themselves.
   */
  @NonNull
  public final View icnTouchpad;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtMeetName;

  /**
   * Private, called only from bind after every reference has been found non-null.
   */
  private MeetDetailHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnDeclare,
      @NonNull ODButton btnEditCommitment, @NonNull ODButton btnEntries, @NonNull ODButton btnJobs,
      @NonNull ODButton btnManageJobs, @NonNull ODButton btnMeetResults,
      @NonNull ODButton btnRunMeet, @NonNull ODButton btnSignUp,
      @NonNull ODButton btnViewCommitment, @NonNull View icnTouchpad, @NonNull ODTextView txtDate,
      @NonNull ODTextView txtMeetName) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.btnEditCommitment = btnEditCommitment;
    this.btnEntries = btnEntries;
    this.btnJobs = btnJobs;
    this.btnManageJobs = btnManageJobs;
    this.btnMeetResults = btnMeetResults;
    this.btnRunMeet = btnRunMeet;
    this.btnSignUp = btnSignUp;
    this.btnViewCommitment = btnViewCommitment;
    this.icnTouchpad = icnTouchpad;
    this.txtDate = txtDate;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and with no parent, so the root's layout params are ignored and the caller
   * must add getRoot() to a container.
   */
  @NonNull
  public static MeetDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives the root its layout params. The inflater is told not to attach, so it returns the
   * layout root itself. addView attaches the root only when asked, and that requires a non-null
   * parent.
   */
  @NonNull
  public static MeetDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which ID an error reports. With btnJobs and txtDate both absent, the
   * search stops at btnJobs, the fourth lookup, so the message names btnJobs. rootView must be a
   * LinearLayout for the cast in the return.
   */
  @NonNull
  public static MeetDetailHeaderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.btnDeclare;
      ODButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.btnEditCommitment;
      ODButton btnEditCommitment = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCommitment == null) {
        break missingId;
      }

      id = R.id.btnEntries;
      ODButton btnEntries = ViewBindings.findChildViewById(rootView, id);
      if (btnEntries == null) {
        break missingId;
      }

      id = R.id.btnJobs;
      ODButton btnJobs = ViewBindings.findChildViewById(rootView, id);
      if (btnJobs == null) {
        break missingId;
      }

      id = R.id.btnManageJobs;
      ODButton btnManageJobs = ViewBindings.findChildViewById(rootView, id);
      if (btnManageJobs == null) {
        break missingId;
      }

      id = R.id.btnMeetResults;
      ODButton btnMeetResults = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetResults == null) {
        break missingId;
      }

      id = R.id.btnRunMeet;
      ODButton btnRunMeet = ViewBindings.findChildViewById(rootView, id);
      if (btnRunMeet == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      ODButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnViewCommitment;
      ODButton btnViewCommitment = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCommitment == null) {
        break missingId;
      }

      id = R.id.icnTouchpad;
      View icnTouchpad = ViewBindings.findChildViewById(rootView, id);
      if (icnTouchpad == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      // All twelve lookups succeeded on this path, so no constructor argument is null.
      return new MeetDetailHeaderViewBinding((LinearLayout) rootView, btnDeclare, btnEditCommitment,
          btnEntries, btnJobs, btnManageJobs, btnMeetResults, btnRunMeet, btnSignUp,
          btnViewCommitment, icnTouchpad, txtDate, txtMeetName);
    }
    // The message uses the resource name rather than the raw integer ID, and no partial binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
