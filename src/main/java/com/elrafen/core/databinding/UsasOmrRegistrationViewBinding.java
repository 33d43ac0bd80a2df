/*
 * Turns the usas_omr_registration_view layout into a holder of its root LinearLayout and four
 * required children: the btnMessage action button, the ltAction layout, the tableView and the
 * tvEmptyResult text view. inflate builds the tree and passes its root to bind. bind looks up each
 * child in a fixed order and either returns a filled holder or throws on the first one that is
 * absent.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class UsasOmrRegistrationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final TableView tableView;

  @NonNull
  public final GMTextView tvEmptyResult;

  private UsasOmrRegistrationViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnMessage, @NonNull LinearLayout ltAction,
      @NonNull TableView tableView, @NonNull GMTextView tvEmptyResult) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.ltAction = ltAction;
    this.tableView = tableView;
    this.tvEmptyResult = tvEmptyResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrRegistrationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrRegistrationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout parameters on the root while returning
    // the root itself. The root is then added by hand only when asked, which fails on a null
    // parent.
    View root = inflater.inflate(R.layout.usas_omr_registration_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrRegistrationViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the block, it names the view that
    // was not found. With btnMessage present and ltAction absent, the exception reports ltAction
    // and tableView is never searched.
    int id;
    missingId: {
      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.tableView;
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tvEmptyResult;
      GMTextView tvEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyResult == null) {
        break missingId;
      }

      return new UsasOmrRegistrationViewBinding((LinearLayout) rootView, btnMessage, ltAction,
          tableView, tvEmptyResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
