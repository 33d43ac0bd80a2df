/*
 * Binds the bulk_creation_finance_fm layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds five required child views by id and
 * hands them, with the LinearLayout root, to the private constructor. Because bind is the only
 * caller of that constructor and throws when any lookup fails, an instance always holds every
 * view, and getRoot returns the root for placing in a container.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BulkCreationFinanceFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final ImageView imgPlus;

  @NonNull
  public final TextView txtPostSelectedAccount;

  @NonNull
  public final ODTextView txtPostedEachSelectedAccount;

  @NonNull
  public final TextView txtSelectedAccountName;

  /**
   * Private, so bind is the only way to get an instance, and every field is set to a view that
   * bind actually found.
   */
  private BulkCreationFinanceFmBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameMain, @NonNull ImageView imgPlus,
      @NonNull TextView txtPostSelectedAccount, @NonNull ODTextView txtPostedEachSelectedAccount,
      @NonNull TextView txtSelectedAccountName) {
    this.rootView = rootView;
    this.frameMain = frameMain;
    this.imgPlus = imgPlus;
    this.txtPostSelectedAccount = txtPostSelectedAccount;
    this.txtPostedEachSelectedAccount = txtPostedEachSelectedAccount;
    this.txtSelectedAccountName = txtSelectedAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkCreationFinanceFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so layout_
    // attributes on the root element take no effect until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationFinanceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bulk_creation_finance_fm, parent, false);
    // The inflater is told not to attach, so the view is added here instead. A true flag with a
    // null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationFinanceFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is left in 'id' and reported below.
    int id;
    missingId: {
      id = R.id.frameMain;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.imgPlus;
      ImageView imgPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus == null) {
        break missingId;
      }

      id = R.id.txtPostSelectedAccount;
      TextView txtPostSelectedAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostSelectedAccount == null) {
        break missingId;
      }

      id = R.id.txtPostedEachSelectedAccount;
      ODTextView txtPostedEachSelectedAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostedEachSelectedAccount == null) {
        break missingId;
      }

      id = R.id.txtSelectedAccountName;
      TextView txtSelectedAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedAccountName == null) {
        break missingId;
      }

      return new BulkCreationFinanceFmBinding((LinearLayout) rootView, frameMain, imgPlus,
          txtPostSelectedAccount, txtPostedEachSelectedAccount, txtSelectedAccountName);
    }
    // getResourceName returns the package:type/entry form, so a missing imgPlus yields a message
    // ending in ':id/imgPlus'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
