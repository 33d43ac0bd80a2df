/*
 * Binds the sizing_member_class_dlg layout, whose LinearLayout root holds a SizingMembersListView
 * and two RelativeLayouts. The inflate overloads inflate the resource and pass the root to bind.
 * bind resolves the three children by ID in a fixed order and throws if one is absent.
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

public final class SizingMemberClassDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingMembersListView listMembers;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltNavigation;

  private SizingMemberClassDlgBinding(@NonNull LinearLayout rootView,
      @NonNull SizingMembersListView listMembers, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull RelativeLayout ltNavigation) {
    this.rootView = rootView;
    this.listMembers = listMembers;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltNavigation = ltNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingMemberClassDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingMemberClassDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's root and not parent; the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.sizing_member_class_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingMemberClassDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because the ID is stored ahead of each search, a null result that breaks out of this block
    // leaves id on the missing view. If listMembers is found but ltDataViewToolbar is not, id is
    // R.id.ltDataViewToolbar and ltNavigation is never searched.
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

      id = R.id.ltNavigation;
      RelativeLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      return new SizingMemberClassDlgBinding((LinearLayout) rootView, listMembers, ltDataViewToolbar,
          ltNavigation);
    }
    // The ID becomes its resource name, so the message says which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
