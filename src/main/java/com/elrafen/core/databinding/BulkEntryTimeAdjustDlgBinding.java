/*
 * Binds the bulk_entry_time_adjust_dlg layout. inflate turns it into a view tree under a
 * RelativeLayout root. bind resolves seven required views by id (two ODButtons, a GridView, two
 * ODTextViews and two LinearLayouts) before the private constructor stores them. Any missing view
 * stops bind with a NullPointerException naming its id, so each field of a built binding is set.
 * The binding only exposes views; filling gridTime or handling button clicks happens outside this
 * class.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BulkEntryTimeAdjustDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed GridView, so the view under R.id.gridTime must be a GridView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final GridView gridTime;

  @NonNull
  public final ODTextView lblIntro;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final ODTextView txtNameList;

  private BulkEntryTimeAdjustDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull GridView gridTime, @NonNull ODTextView lblIntro, @NonNull LinearLayout ltContainer,
      @NonNull ODTextView txtNameList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.gridTime = gridTime;
    this.lblIntro = lblIntro;
    this.ltContainer = ltContainer;
    this.txtNameList = txtNameList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkEntryTimeAdjustDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkEntryTimeAdjustDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind; true would make the inflater
    // return parent instead. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bulk_entry_time_adjust_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkEntryTimeAdjustDlgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is left in 'id' and reported below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so an id used in other layouts still
      // resolves to this tree's view.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gridTime;
      GridView gridTime = ViewBindings.findChildViewById(rootView, id);
      if (gridTime == null) {
        break missingId;
      }

      id = R.id.lblIntro;
      ODTextView lblIntro = ViewBindings.findChildViewById(rootView, id);
      if (lblIntro == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.txtNameList;
      ODTextView txtNameList = ViewBindings.findChildViewById(rootView, id);
      if (txtNameList == null) {
        break missingId;
      }

      // All seven lookups passed. The root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new BulkEntryTimeAdjustDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, gridTime, lblIntro, ltContainer, txtNameList);
    }
    // Example: with btnDone and txtNameList both absent, btnDone is checked first, so the message
    // ends with ':id/btnDone'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
