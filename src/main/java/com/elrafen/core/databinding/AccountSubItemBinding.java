/*
 * Binds the inflated account_sub_item layout, giving typed access to its selection checkbox,
 * avatar group, logo, info panels and text rows. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent if requested, then pass the root to bind. bind looks up the
 * twelve children by id in field order. At the first absent one it throws a NullPointerException
 * naming it; otherwise it builds the binding around the root cast to RelativeLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Backed by the snake-case id info_panel. bind maps each snake-case id, such as ll_gender and
   * ll_info, to a camel-case field, so renaming an id means changing the R.id reference in the
   * lookup, not just the field.
   */
  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ImageView logo;

  /**
   * Uses the project's own view type, so the view with id swimmerAvatar in the layout has to be
   * that class for the assignment in bind to succeed.
   */
  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtLastIn;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtStatus;

  /**
   * Private; bind calls it with the twelve looked-up views after each has been checked for null.
   */
  private AccountSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull CheckBox chkSelect, @NonNull LinearLayout infoPanel, @NonNull LinearLayout llGender,
      @NonNull LinearLayout llInfo, @NonNull ImageView logo,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtLastIn, @NonNull ODTextView txtName,
      @NonNull ODTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.infoPanel = infoPanel;
    this.llGender = llGender;
    this.llInfo = llInfo;
    this.logo = logo;
    this.swimmerAvatar = swimmerAvatar;
    this.txtCount = txtCount;
    this.txtGender = txtGender;
    this.txtLastIn = txtLastIn;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself. Attaching by addView
    // afterwards keeps bind working on that root, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.account_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // id holds the id of the most recent lookup, so on a break it identifies exactly the view that
    // was missing.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.info_panel;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      // The generic lookup result is cast on assignment, so a view with this id but of another
      // class throws ClassCastException rather than the missing-view error.
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtLastIn;
      ODTextView txtLastIn = ViewBindings.findChildViewById(rootView, id);
      if (txtLastIn == null) {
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

      // Reached only when all twelve lookups succeeded; the cast to RelativeLayout is the sole
      // check on the root's type.
      return new AccountSubItemBinding((RelativeLayout) rootView, bottomLine, chkSelect, infoPanel,
          llGender, llInfo, logo, swimmerAvatar, txtCount, txtGender, txtLastIn, txtName, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
