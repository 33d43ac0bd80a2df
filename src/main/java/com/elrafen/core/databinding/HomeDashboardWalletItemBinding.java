/*
 * Keeps typed references to the views of the home_dashboard_wallet_item layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind requires five children, looks them
 * up in order, and casts the root to LinearLayout. The first id not found is reported in a
 * NullPointerException.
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
import com.elrafen.dashboard.ui.view.HomeDashboardWalletView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * All fields are final and non-null once constructed, because only bind calls the private
 * constructor and it does so only after every lookup has succeeded.
 */
public final class HomeDashboardWalletItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnAddCard;

  @NonNull
  public final HomeDashboardWalletView listCardViews;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final ODTextView title;

  @NonNull
  public final ODTextView tvEmpty;

  private HomeDashboardWalletItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnAddCard, @NonNull HomeDashboardWalletView listCardViews,
      @NonNull RelativeLayout ltHeader, @NonNull ODTextView title, @NonNull ODTextView tvEmpty) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.listCardViews = listCardViews;
    this.ltHeader = ltHeader;
    this.title = title;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardWalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, reaches bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.home_dashboard_wallet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardWalletItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // The lookup order decides which id is reported. For example, if btnAddCard and tvEmpty are
    // both missing, only btnAddCard appears in the message.
    missingId: {
      id = R.id.btnAddCard;
      GMButton btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.listCardViews;
      // The HomeDashboardWalletView found under this id must be assignable to that type, because
      // the result is assigned to a typed local.
      HomeDashboardWalletView listCardViews = ViewBindings.findChildViewById(rootView, id);
      if (listCardViews == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      ODTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HomeDashboardWalletItemBinding((LinearLayout) rootView, btnAddCard, listCardViews,
          ltHeader, title, tvEmpty);
    }
    // id holds the id of the lookup that broke out, and it is turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
