/*
 * Binds the sizing_member_fm layout: its LinearLayout root, a SizingMembersListView and a
 * RelativeLayout. bind finds the children and holds them in final fields that are never null.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.widgets.SizingMembersListView;

public final class SizingMemberFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingMembersListView listMembers;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  private SizingMemberFmBinding(@NonNull LinearLayout rootView,
      @NonNull SizingMembersListView listMembers,
      @NonNull RelativeLayout ltDataViewToolbar) {
    this.rootView = rootView;
    this.listMembers = listMembers;
    this.ltDataViewToolbar = ltDataViewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, if asked for, is done after inflation by
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.sizing_member_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingMemberFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If listMembers is missing, the break leaves id as R.id.listMembers and ltDataViewToolbar is
    // not looked up; only the first missing view is reported.
    missingId: {
      id = R.id.listMembers;
      SizingMembersListView listMembers = ViewBindings.findChildViewById(rootView, id);
      if (listMembers == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new SizingMemberFmBinding((LinearLayout) rootView, listMembers, ltDataViewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
