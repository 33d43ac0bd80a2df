/*
 * Binds the views of R.layout.member_detail_info_item, whose root is a LinearLayout, to typed
 * fields. Both inflate overloads expand the layout and pass its root to bind. bind resolves
 * fourteen children by id in a fixed order and builds the object only when all of them are
 * present. A missing child stops binding with an exception that names its resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.USASStatusView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * The private constructor means instances come only from bind, so each public field has already
 * passed a null check.
 */
public final class MemberDetailInfoItemBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind, and handed out unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMemberInfoGroup;

  @NonNull
  public final LinearLayout llUSASGroup;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout memberInfoPanel1;

  @NonNull
  public final LinearLayout memberInfoPanel2;

  /**
   * Unlike the text fields below it, this one is a GMTextView. The view under this id in the
   * layout must be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GMTextView tvLoading;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMemberDOB;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ODTextView txtYearsOld;

  @NonNull
  public final USASStatusView usasStatusView;

  /**
   * Assigns the given views as they are; any validation has already happened in bind.
   */
  private MemberDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMemberInfoGroup, @NonNull LinearLayout llUSASGroup,
      @NonNull RelativeLayout ltAvatar, @NonNull LinearLayout memberInfoPanel1,
      @NonNull LinearLayout memberInfoPanel2, @NonNull GMTextView tvLoading,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtLocation, @NonNull ODTextView txtMemberDOB,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtMemberStatus,
      @NonNull ODTextView txtRosterGroup, @NonNull ODTextView txtYearsOld,
      @NonNull USASStatusView usasStatusView) {
    this.rootView = rootView;
    this.llMemberInfoGroup = llMemberInfoGroup;
    this.llUSASGroup = llUSASGroup;
    this.ltAvatar = ltAvatar;
    this.memberInfoPanel1 = memberInfoPanel1;
    this.memberInfoPanel2 = memberInfoPanel2;
    this.tvLoading = tvLoading;
    this.txtGender = txtGender;
    this.txtLocation = txtLocation;
    this.txtMemberDOB = txtMemberDOB;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRosterGroup = txtRosterGroup;
    this.txtYearsOld = txtYearsOld;
    this.usasStatusView = usasStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout parameters,
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the parent only shapes layout parameters;
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.member_detail_info_item, parent, false);
    // A true flag with a null parent makes the addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws even though the root is already
    // in parent.
    return bind(root);
  }

  @NonNull
  public static MemberDetailInfoItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the error below.
    int id;
    // Children are checked from llMemberInfoGroup to usasStatusView in this order. When several
    // are absent, only the first in this order appears in the error.
    missingId: {
      id = R.id.llMemberInfoGroup;
      LinearLayout llMemberInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfoGroup == null) {
        break missingId;
      }

      id = R.id.llUSASGroup;
      LinearLayout llUSASGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUSASGroup == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel1;
      LinearLayout memberInfoPanel1 = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoPanel1 == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel2;
      LinearLayout memberInfoPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoPanel2 == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      GMTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMemberDOB;
      ODTextView txtMemberDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberDOB == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      id = R.id.usasStatusView;
      // A view under this id that is not a USASStatusView fails the assignment with
      // ClassCastException instead of yielding null.
      USASStatusView usasStatusView = ViewBindings.findChildViewById(rootView, id);
      if (usasStatusView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null. The cast requires the root itself
      // to be a LinearLayout.
      return new MemberDetailInfoItemBinding((LinearLayout) rootView, llMemberInfoGroup, llUSASGroup,
          ltAvatar, memberInfoPanel1, memberInfoPanel2, tvLoading, txtGender, txtLocation,
          txtMemberDOB, txtMemberName, txtMemberStatus, txtRosterGroup, txtYearsOld, usasStatusView);
    }
    // Reached only through a break, with id still holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example one ending in "id/txtGender" when that
    // view is the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
