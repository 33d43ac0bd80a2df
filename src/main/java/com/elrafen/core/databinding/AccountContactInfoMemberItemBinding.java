/*
 * Wraps one inflated member-row layout and holds typed references to ten of its descendant views,
 * so callers reach them through fields instead of repeated id lookups. Both inflate overloads turn
 * the layout resource into a view tree and pass its root to bind. bind looks up each required
 * child in a fixed order, then either builds the binding through the private constructor or throws
 * naming the first id it could not find. Because bind is the only creator, every public field is
 * non-null once an instance exists.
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
import com.elrafen.core.views.USASStatusView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.widget.TaggedLayout;

public final class AccountContactInfoMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout llUSASGroup;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtGroup;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtYrs;

  @NonNull
  public final USASStatusView usasStatusView;

  @NonNull
  public final TaggedLayout vMemberInfoParent;

  private AccountContactInfoMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout llUSASGroup,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtGroup, @NonNull ODTextView txtName, @NonNull ODTextView txtStatus,
      @NonNull ODTextView txtYrs, @NonNull USASStatusView usasStatusView,
      @NonNull TaggedLayout vMemberInfoParent) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.llUSASGroup = llUSASGroup;
    this.swimmerAvatar = swimmerAvatar;
    this.txtGender = txtGender;
    this.txtGroup = txtGroup;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
    this.usasStatusView = usasStatusView;
    this.vMemberInfoParent = vMemberInfoParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountContactInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // XML layout attributes stay unapplied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountContactInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent while
    // leaving attachment to the next step; parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.account_contact_info_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountContactInfoMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Leaving this block by break means one lookup returned null, and id still holds that view's
    // resource id; success returns from inside the block, so the code after it runs only on
    // failure. Lookups stop at the first miss, so a layout lacking both txtName and txtYrs reports
    // txtName only.
    missingId: {
      id = R.id.bottomLine;
      // The lookup searches the children of rootView and their descendants, not rootView itself,
      // and its generic result is cast to the declared type at this assignment, so a view with the
      // right id but another class throws ClassCastException here instead of breaking out.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.llUSASGroup;
      LinearLayout llUSASGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUSASGroup == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtGroup;
      ODTextView txtGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtGroup == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      ODTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      id = R.id.usasStatusView;
      USASStatusView usasStatusView = ViewBindings.findChildViewById(rootView, id);
      if (usasStatusView == null) {
        break missingId;
      }

      id = R.id.vMemberInfoParent;
      TaggedLayout vMemberInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (vMemberInfoParent == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other kind of root throws
      // ClassCastException even after all ten lookups have passed.
      return new AccountContactInfoMemberItemBinding((LinearLayout) rootView, bottomLine,
          llUSASGroup, swimmerAvatar, txtGender, txtGroup, txtName, txtStatus, txtYrs,
          usasStatusView, vMemberInfoParent);
    }
    // getResourceName yields the full name in the form package:id/entry, and throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
