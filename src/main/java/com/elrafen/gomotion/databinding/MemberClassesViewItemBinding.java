/*
 * Binds a member classes page: a LinearLayout root holding a header with a count label and a
 * recent-months button, a divider and a customize-view container. The inflate overloads inflate
 * R.layout.member_classes_view_item and call bind. bind looks up five children by id and uses the
 * root itself as llContainer. It builds the binding only when every lookup succeeds.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberClassesViewItemBinding implements ViewBinding {
  /**
   * The view given to bind; llContainer is this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnRecentMonths;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llCustomizeView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final GMTextView tvClassCount;

  @NonNull
  public final View vDivider;

  /**
   * Reached only from bind, which has already null-checked every argument and passes rootView for
   * both rootView and llContainer.
   */
  private MemberClassesViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnRecentMonths, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llCustomizeView, @NonNull LinearLayout llHeader,
      @NonNull GMTextView tvClassCount, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnRecentMonths = btnRecentMonths;
    this.llContainer = llContainer;
    this.llCustomizeView = llCustomizeView;
    this.llHeader = llHeader;
    this.tvClassCount = tvClassCount;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberClassesViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container; the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberClassesViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here means the returned view is this layout's root, which bind needs;
    // addView below handles attachToParent.
    View root = inflater.inflate(R.layout.member_classes_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberClassesViewItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the exception always names the first child found missing.
    int id;
    missingId: {
      id = R.id.btnRecentMonths;
      GMLeftRightIconButton btnRecentMonths = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentMonths == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot break out and leaves id on
      // btnRecentMonths.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.llCustomizeView;
      LinearLayout llCustomizeView = ViewBindings.findChildViewById(rootView, id);
      if (llCustomizeView == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tvClassCount;
      GMTextView tvClassCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClassCount == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new MemberClassesViewItemBinding((LinearLayout) rootView, btnRecentMonths, llContainer,
          llCustomizeView, llHeader, tvClassCount, vDivider);
    }
    // Example: if llHeader is absent, btnRecentMonths and llCustomizeView have resolved, id holds
    // R.id.llHeader, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
