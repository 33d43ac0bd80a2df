/*
 * Binds the account_members_view layout, whose root is a ScrollView, to typed fields for its seven
 * named descendants. inflate builds the tree and defers to bind, which finds each view by id in
 * field order and either returns a complete binding or throws, naming the first id it could not
 * find. Here container is a real descendant located by its own id, not the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountMembersViewBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type, and bind's root cast fails for any
   * other root class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icnAddMember;

  @NonNull
  public final ODTextView lblAccountMemberTitle;

  @NonNull
  public final LinearLayout ltAccountMembers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltMemberList;

  @NonNull
  public final ODTextView txtMemberCount;

  private AccountMembersViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ImageView icnAddMember, @NonNull ODTextView lblAccountMemberTitle,
      @NonNull LinearLayout ltAccountMembers, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltMemberList, @NonNull ODTextView txtMemberCount) {
    this.rootView = rootView;
    this.container = container;
    this.icnAddMember = icnAddMember;
    this.lblAccountMemberTitle = lblAccountMemberTitle;
    this.ltAccountMembers = ltAccountMembers;
    this.ltCount = ltCount;
    this.ltMemberList = ltMemberList;
    this.txtMemberCount = txtMemberCount;
  }

  /**
   * Returns the ScrollView root directly.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMembersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static AccountMembersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_members_view, parent, false);
    // The view is added here so that root stays the ScrollView itself rather than the parent the
    // inflater would otherwise return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires an inflated ScrollView root whose descendants carry all seven ids; if, say, both
   * ltCount and txtMemberCount are absent, the error names ltCount because it is looked up first.
   */
  @NonNull
  public static AccountMembersViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // The search covers only descendants of the root, so the root itself cannot satisfy this id.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnAddMember;
      ImageView icnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (icnAddMember == null) {
        break missingId;
      }

      id = R.id.lblAccountMemberTitle;
      ODTextView lblAccountMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountMemberTitle == null) {
        break missingId;
      }

      id = R.id.ltAccountMembers;
      LinearLayout ltAccountMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountMembers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltMemberList;
      RelativeLayout ltMemberList = ViewBindings.findChildViewById(rootView, id);
      if (ltMemberList == null) {
        break missingId;
      }

      id = R.id.txtMemberCount;
      ODTextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberCount == null) {
        break missingId;
      }

      // The cast to ScrollView comes after all lookups, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new AccountMembersViewBinding((ScrollView) rootView, container, icnAddMember,
          lblAccountMemberTitle, ltAccountMembers, ltCount, ltMemberList, txtMemberCount);
    }
    // The failing id becomes its full resource name, which ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
