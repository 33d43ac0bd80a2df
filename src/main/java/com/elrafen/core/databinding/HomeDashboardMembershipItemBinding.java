/*
 * Binds the views of the home dashboard membership item layout to typed fields, so callers need no
 * repeated view lookups. Either inflate overload inflates the layout and hands its root to bind.
 * bind looks up all sixteen child views by ID and builds an instance only when every one is
 * present. The first ID not found stops the lookups and raises a NullPointerException naming that
 * ID, so a returned binding never holds a null field. Callers then read the public final fields
 * and getRoot, none of which change for the life of the instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.view.HomeDashboardMemberShipListView;
import com.elrafen.dashboard.ui.view.ViewInterceptTouch;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HomeDashboardMembershipItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is typed as
   * LinearLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once by the constructor from a lookup in bind that has already
   * rejected null, so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout btnAccount;

  @NonNull
  public final LinearLayout btnMember;

  @NonNull
  public final AppCompatTextView btnViewMore;

  @NonNull
  public final GMTextView lastMonthAccount;

  @NonNull
  public final GMTextView lastMonthMember;

  @NonNull
  public final HomeDashboardMemberShipListView listMember;

  @NonNull
  public final RelativeLayout llBirthdays;

  @NonNull
  public final ViewInterceptTouch llListBirthday;

  @NonNull
  public final LinearLayout llNoComingBirthday;

  @NonNull
  public final GMTextView title;

  @NonNull
  public final ImageView toggle;

  @NonNull
  public final GMTextView tvTotalAccounts;

  @NonNull
  public final GMTextView tvTotalMembers;

  @NonNull
  public final GMTextView tvTotalNewAccounts;

  @NonNull
  public final GMTextView tvTotalNewMembers;

  @NonNull
  public final GMTextView txtCount;

  /**
   * Private so that instances come only from bind, which has checked every argument against null
   * before calling it.
   */
  private HomeDashboardMembershipItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAccount, @NonNull LinearLayout btnMember,
      @NonNull AppCompatTextView btnViewMore, @NonNull GMTextView lastMonthAccount,
      @NonNull GMTextView lastMonthMember, @NonNull HomeDashboardMemberShipListView listMember,
      @NonNull RelativeLayout llBirthdays, @NonNull ViewInterceptTouch llListBirthday,
      @NonNull LinearLayout llNoComingBirthday, @NonNull GMTextView title,
      @NonNull ImageView toggle, @NonNull GMTextView tvTotalAccounts,
      @NonNull GMTextView tvTotalMembers, @NonNull GMTextView tvTotalNewAccounts,
      @NonNull GMTextView tvTotalNewMembers, @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnMember = btnMember;
    this.btnViewMore = btnViewMore;
    this.lastMonthAccount = lastMonthAccount;
    this.lastMonthMember = lastMonthMember;
    this.listMember = listMember;
    this.llBirthdays = llBirthdays;
    this.llListBirthday = llListBirthday;
    this.llNoComingBirthday = llNoComingBirthday;
    this.title = title;
    this.toggle = toggle;
    this.tvTotalAccounts = tvTotalAccounts;
    this.tvTotalMembers = tvTotalMembers;
    this.tvTotalNewAccounts = tvTotalNewAccounts;
    this.tvTotalNewMembers = tvTotalNewMembers;
    this.txtCount = txtCount;
  }

  /**
   * Returns the exact view that was passed to bind, after the cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMembershipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMembershipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params for
    // the root. Attaching is done by hand below so that bind receives the inflated root; inflating
    // with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.home_dashboard_membership_item, parent, false);
    // A true flag calls addView on parent, so it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMembershipItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so the single error path after the block serves every view.
    missingId: {
      id = R.id.btnAccount;
      // findChildViewById searches the root's descendants, not the root itself. Lookups run in
      // field order, so if both btnMember and title are missing, only btnMember is reported.
      LinearLayout btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnMember;
      LinearLayout btnMember = ViewBindings.findChildViewById(rootView, id);
      if (btnMember == null) {
        break missingId;
      }

      id = R.id.btnViewMore;
      AppCompatTextView btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.lastMonthAccount;
      GMTextView lastMonthAccount = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthAccount == null) {
        break missingId;
      }

      id = R.id.lastMonthMember;
      GMTextView lastMonthMember = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthMember == null) {
        break missingId;
      }

      id = R.id.listMember;
      HomeDashboardMemberShipListView listMember = ViewBindings.findChildViewById(rootView, id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.llBirthdays;
      RelativeLayout llBirthdays = ViewBindings.findChildViewById(rootView, id);
      if (llBirthdays == null) {
        break missingId;
      }

      id = R.id.llListBirthday;
      ViewInterceptTouch llListBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llListBirthday == null) {
        break missingId;
      }

      id = R.id.llNoComingBirthday;
      LinearLayout llNoComingBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llNoComingBirthday == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.tvTotalAccounts;
      GMTextView tvTotalAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAccounts == null) {
        break missingId;
      }

      id = R.id.tvTotalMembers;
      GMTextView tvTotalMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMembers == null) {
        break missingId;
      }

      id = R.id.tvTotalNewAccounts;
      GMTextView tvTotalNewAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNewAccounts == null) {
        break missingId;
      }

      id = R.id.tvTotalNewMembers;
      GMTextView tvTotalNewMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNewMembers == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new HomeDashboardMembershipItemBinding((LinearLayout) rootView, btnAccount, btnMember,
          btnViewMore, lastMonthAccount, lastMonthMember, listMember, llBirthdays, llListBirthday,
          llNoComingBirthday, title, toggle, tvTotalAccounts, tvTotalMembers, tvTotalNewAccounts,
          tvTotalNewMembers, txtCount);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, for example one
    // ending in id/btnViewMore, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
