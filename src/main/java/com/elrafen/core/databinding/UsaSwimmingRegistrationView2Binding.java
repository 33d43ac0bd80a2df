/*
 * Gives typed access to the views of the usa_swimming_registration_view_2 layout: a LinearLayout
 * root, five ODActionButtonView buttons, the ltAction LinearLayout and a TableView. Both inflate
 * overloads inflate the layout and pass its root to bind, which can also be called directly on an
 * already inflated root. bind resolves each child by id and hands them to the private constructor,
 * and the final fields then keep pointing at that root's views.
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
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class UsaSwimmingRegistrationView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnExport;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnMultiEdit;

  @NonNull
  public final ODActionButtonView btnRebuildID;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final TableView tableView;

  /**
   * Private, so instances come only from bind, which checks every view for null before calling
   * here.
   */
  private UsaSwimmingRegistrationView2Binding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnExport, @NonNull ODActionButtonView btnMessage,
      @NonNull ODActionButtonView btnMultiEdit, @NonNull ODActionButtonView btnRebuildID,
      @NonNull ODActionButtonView btnRemove, @NonNull LinearLayout ltAction,
      @NonNull TableView tableView) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnMessage = btnMessage;
    this.btnMultiEdit = btnMultiEdit;
    this.btnRebuildID = btnRebuildID;
    this.btnRemove = btnRemove;
    this.ltAction = ltAction;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmingRegistrationView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmingRegistrationView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout params, but attachment is done separately below so that
    // the layout's own root, not the parent, is what gets bound. With attachToParent true the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.usa_swimming_registration_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmingRegistrationView2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found;
    // lookups run in field order and stop at the first gap. Example: with btnMultiEdit absent,
    // btnExport and btnMessage are found, id is R.id.btnMultiEdit, and the exception names it.
    missingId: {
      id = R.id.btnExport;
      ODActionButtonView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMultiEdit;
      ODActionButtonView btnMultiEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiEdit == null) {
        break missingId;
      }

      id = R.id.btnRebuildID;
      ODActionButtonView btnRebuildID = ViewBindings.findChildViewById(rootView, id);
      if (btnRebuildID == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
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

      // The root is cast only after all seven children are found, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-id message.
      return new UsaSwimmingRegistrationView2Binding((LinearLayout) rootView, btnExport, btnMessage,
          btnMultiEdit, btnRebuildID, btnRemove, ltAction, tableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
