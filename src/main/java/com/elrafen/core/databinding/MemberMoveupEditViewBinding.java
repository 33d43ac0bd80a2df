/*
 * Holds typed references to twenty descendant views of the member_moveup_edit_view layout, which
 * is rooted in a ScrollView. They include compound buttons, two check boxes, a switch, labels and
 * layout groups. Either inflate overload creates the tree from that layout and passes it to bind.
 * bind fetches each view by id in the order the fields are declared, then either builds the
 * binding through the private constructor or throws naming the first id it could not find. The
 * binding sets no listeners and keeps no state beyond the references; callers read and change the
 * views through the public final fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberMoveupEditViewBinding implements ViewBinding {
  /**
   * Not looked up by id; bind casts the view it is given, so passing anything other than a
   * ScrollView fails with ClassCastException, and only after all twenty lookups succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ODCompoundButton btnBillingGroup;

  @NonNull
  public final ODCompoundButton btnLocation;

  @NonNull
  public final ODCompoundButton btnRoster;

  @NonNull
  public final ImageView btnStatus;

  @NonNull
  public final ODCompoundButton btnSubBillingGroup;

  @NonNull
  public final CheckBox chkHideMember;

  @NonNull
  public final CheckBox chkNotUSARegistered;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView lblBillingGroup;

  @NonNull
  public final ODTextView lblBillingGroupStatus;

  @NonNull
  public final ODTextView lblMemberStatus;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblSubBillingGroup;

  @NonNull
  public final LinearLayout ltBillingGroup;

  @NonNull
  public final RelativeLayout ltBillingGroupStatus;

  @NonNull
  public final LinearLayout ltNotUSARegistered;

  @NonNull
  public final RelativeLayout ltStatusGroup;

  @NonNull
  public final LinearLayout ltSubBillingGroup;

  @NonNull
  public final Switch swBillingStatus;

  @NonNull
  public final ODTextView txtStatus;

  /**
   * Argument order must match the call in bind exactly. Several parameters share a type, such as
   * the six ODTextView ones, so swapping two of them would still compile but wire each field to
   * the wrong view.
   */
  private MemberMoveupEditViewBinding(@NonNull ScrollView rootView,
      @NonNull ODCompoundButton btnBillingGroup, @NonNull ODCompoundButton btnLocation,
      @NonNull ODCompoundButton btnRoster, @NonNull ImageView btnStatus,
      @NonNull ODCompoundButton btnSubBillingGroup, @NonNull CheckBox chkHideMember,
      @NonNull CheckBox chkNotUSARegistered, @NonNull LinearLayout container,
      @NonNull ODTextView lblBillingGroup, @NonNull ODTextView lblBillingGroupStatus,
      @NonNull ODTextView lblMemberStatus, @NonNull ODTextView lblNotes,
      @NonNull ODTextView lblSubBillingGroup, @NonNull LinearLayout ltBillingGroup,
      @NonNull RelativeLayout ltBillingGroupStatus, @NonNull LinearLayout ltNotUSARegistered,
      @NonNull RelativeLayout ltStatusGroup, @NonNull LinearLayout ltSubBillingGroup,
      @NonNull Switch swBillingStatus, @NonNull ODTextView txtStatus) {
    this.rootView = rootView;
    this.btnBillingGroup = btnBillingGroup;
    this.btnLocation = btnLocation;
    this.btnRoster = btnRoster;
    this.btnStatus = btnStatus;
    this.btnSubBillingGroup = btnSubBillingGroup;
    this.chkHideMember = chkHideMember;
    this.chkNotUSARegistered = chkNotUSARegistered;
    this.container = container;
    this.lblBillingGroup = lblBillingGroup;
    this.lblBillingGroupStatus = lblBillingGroupStatus;
    this.lblMemberStatus = lblMemberStatus;
    this.lblNotes = lblNotes;
    this.lblSubBillingGroup = lblSubBillingGroup;
    this.ltBillingGroup = ltBillingGroup;
    this.ltBillingGroupStatus = ltBillingGroupStatus;
    this.ltNotUSARegistered = ltNotUSARegistered;
    this.ltStatusGroup = ltStatusGroup;
    this.ltSubBillingGroup = ltSubBillingGroup;
    this.swBillingStatus = swBillingStatus;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMoveupEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root, so the caller must
    // add getRoot() to a container and size it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMoveupEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false while still supplying a parent keeps the returned view the layout's own
    // root, which bind needs, and still uses the parent for layout parameters. When attachToParent
    // is true, parent must be non-null or the next line throws NullPointerException.
    View root = inflater.inflate(R.layout.member_moveup_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMoveupEditViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Any null lookup breaks to the code after this block with id holding the failing id, so
    // exactly one id is reported even when several views are missing. For example, with both
    // lblNotes and txtStatus absent, the message names lblNotes because it is checked first.
    missingId: {
      id = R.id.btnBillingGroup;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view that exists under this id but has another class throws ClassCastException instead
      // of taking the missing-view path.
      ODCompoundButton btnBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnBillingGroup == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ODCompoundButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      ODCompoundButton btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      ImageView btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.btnSubBillingGroup;
      ODCompoundButton btnSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.chkHideMember;
      CheckBox chkHideMember = ViewBindings.findChildViewById(rootView, id);
      if (chkHideMember == null) {
        break missingId;
      }

      id = R.id.chkNotUSARegistered;
      CheckBox chkNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (chkNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lblBillingGroup;
      ODTextView lblBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (lblBillingGroup == null) {
        break missingId;
      }

      id = R.id.lblBillingGroupStatus;
      ODTextView lblBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.lblMemberStatus;
      ODTextView lblMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberStatus == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblSubBillingGroup;
      ODTextView lblSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (lblSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.ltBillingGroup;
      LinearLayout ltBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltBillingGroup == null) {
        break missingId;
      }

      id = R.id.ltBillingGroupStatus;
      RelativeLayout ltBillingGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltBillingGroupStatus == null) {
        break missingId;
      }

      id = R.id.ltNotUSARegistered;
      LinearLayout ltNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (ltNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.ltStatusGroup;
      RelativeLayout ltStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltStatusGroup == null) {
        break missingId;
      }

      id = R.id.ltSubBillingGroup;
      LinearLayout ltSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.swBillingStatus;
      // Typed as the framework Switch, so the view under this id must be that class or a subclass.
      Switch swBillingStatus = ViewBindings.findChildViewById(rootView, id);
      if (swBillingStatus == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null.
      return new MemberMoveupEditViewBinding((ScrollView) rootView, btnBillingGroup, btnLocation,
          btnRoster, btnStatus, btnSubBillingGroup, chkHideMember, chkNotUSARegistered, container,
          lblBillingGroup, lblBillingGroupStatus, lblMemberStatus, lblNotes, lblSubBillingGroup,
          ltBillingGroup, ltBillingGroupStatus, ltNotUSARegistered, ltStatusGroup,
          ltSubBillingGroup, swBillingStatus, txtStatus);
    }
    // Resolves the numeric id to its resource name for the message; the exception thrown is a
    // NullPointerException, matching the null the lookup returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
