/*
 * Gives typed, non-null access to the six named views of the fill_job_slots_fm layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each child by
 * id in declaration order and builds the binding only once every lookup has succeeded. bind can
 * also be called on a tree inflated by other means. All fields are final, so a binding stays tied
 * to the tree it was created from.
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
import com.elrafen.ondeck.ui.views.JobSlotListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FillJobSlotsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final JobSlotListView jobSlotListView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtHeader;

  private FillJobSlotsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull JobSlotListView jobSlotListView, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.jobSlotListView = jobSlotListView;
    this.ltHeader = ltHeader;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillJobSlotsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height have no parent to be resolved
    // against until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillJobSlotsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, while the parent still supplies layout params. Passing attachToParent true with
    // a null parent reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.fill_job_slots_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillJobSlotsFmBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The search stops at the first absent view, so only that one id is reported even when several
    // are missing, and no binding is ever built from a partial set.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.jobSlotListView;
      JobSlotListView jobSlotListView = ViewBindings.findChildViewById(rootView, id);
      if (jobSlotListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      ODTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FillJobSlotsFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu,
          jobSlotListView, ltHeader, txtHeader);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, e.g.
    // one ending in id/btnBack, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
