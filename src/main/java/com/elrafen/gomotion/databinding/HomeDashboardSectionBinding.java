/*
 * Binds the dashboard section header layout, a LinearLayout root with an AvatarView, a view-all
 * ImageView and LinearLayout, and two GMTextViews. inflate creates the view tree and passes it to
 * bind. bind resolves five children by id and takes the sixth field, llMain, from the root itself.
 * Any missing child ends bind with an exception naming its id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivViewAll;

  /**
   * Same view object as rootView: bind fills it from the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llViewAll;

  @NonNull
  public final GMTextView memberDetailName;

  @NonNull
  public final GMTextView tvViewAll;

  private HomeDashboardSectionBinding(@NonNull LinearLayout rootView, @NonNull AvatarView ivAvatar,
      @NonNull ImageView ivViewAll, @NonNull LinearLayout llMain, @NonNull LinearLayout llViewAll,
      @NonNull GMTextView memberDetailName, @NonNull GMTextView tvViewAll) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivViewAll = ivViewAll;
    this.llMain = llMain;
    this.llViewAll = llViewAll;
    this.memberDetailName = memberDetailName;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the code below adds the view to it when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.home_dashboard_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run ivAvatar, ivViewAll, llViewAll, member_detail_name, tvViewAll, with id updated
    // before each, so a break carries the failing id to the error path.
    missingId: {
      id = R.id.ivAvatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivViewAll;
      ImageView ivViewAll = ViewBindings.findChildViewById(rootView, id);
      if (ivViewAll == null) {
        break missingId;
      }

      // llMain is the root cast to LinearLayout, so it needs no lookup and cannot cause a break; a
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.llViewAll;
      LinearLayout llViewAll = ViewBindings.findChildViewById(rootView, id);
      if (llViewAll == null) {
        break missingId;
      }

      // The resource id name uses underscores while the field is memberDetailName, so a failure
      // here reports member_detail_name.
      id = R.id.member_detail_name;
      GMTextView memberDetailName = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailName == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      GMTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new HomeDashboardSectionBinding((LinearLayout) rootView, ivAvatar, ivViewAll, llMain,
          llViewAll, memberDetailName, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
