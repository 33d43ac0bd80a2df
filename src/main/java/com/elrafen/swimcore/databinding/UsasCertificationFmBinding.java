/*
 * Binds the usas_certification_fm layout and exposes its LinearLayout root and fourteen descendant
 * views as public final fields. These are ODIconButton, ODActionButtonView and ODSortButton
 * buttons, an MsTextView, two ImageView icons, a USASMemberSortPopupView and five LinearLayout
 * containers. Every way of creating an instance ends in bind, which checks the fourteen ids one
 * after another. It calls the private constructor only if every id resolves. The object holds no
 * listeners or state beyond these references.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.USASMemberSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

public final class UsasCertificationFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack, btnMenu and btnToggle share the ODIconButton type and are passed to the constructor
   * by position, so their order in bind's constructor call must stay aligned with the parameter
   * list or they are silently swapped.
   */
  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnRunCertification;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final MsTextView cmdCancel;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltPanelSearch;

  @NonNull
  public final USASMemberSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final LinearLayout searchPanel;

  /**
   * Takes fifteen views in a fixed order: the root first, then the fourteen children in the same
   * order bind resolves them.
   */
  private UsasCertificationFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnRunCertification,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull MsTextView cmdCancel,
      @NonNull ImageView imgFilter, @NonNull ImageView imgSearch, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltPanelSearch,
      @NonNull USASMemberSortPopupView ltSortAction, @NonNull LinearLayout ltSwimmers,
      @NonNull LinearLayout searchPanel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnRunCertification = btnRunCertification;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.cmdCancel = cmdCancel;
    this.imgFilter = imgFilter;
    this.imgSearch = imgSearch;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltPanelSearch = ltPanelSearch;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.searchPanel = searchPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasCertificationFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no parent to produce LayoutParams
    // from and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasCertificationFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the root afterwards keeps root pointing at the
    // inflated LinearLayout; with true the inflater would return parent, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.usas_certification_fm, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasCertificationFmBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id"; the first missing child breaks out with it.
    int id;
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRunCertification;
      // Each lookup is assigned through the generic findChildViewById, so a view that has the
      // right id but a different class fails with ClassCastException on that assignment.
      ODActionButtonView btnRunCertification = ViewBindings.findChildViewById(rootView, id);
      if (btnRunCertification == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.cmdCancel;
      MsTextView cmdCancel = ViewBindings.findChildViewById(rootView, id);
      if (cmdCancel == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltPanelSearch;
      LinearLayout ltPanelSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltPanelSearch == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      USASMemberSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.searchPanel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      // Reached only after fourteen successful lookups; each argument is a local that the checks
      // above proved non-null.
      return new UsasCertificationFmBinding((LinearLayout) rootView, btnBack, btnMenu,
          btnRunCertification, btnSort, btnToggle, cmdCancel, imgFilter, imgSearch, ltAction,
          ltHeader, ltPanelSearch, ltSortAction, ltSwimmers, searchPanel);
    }
    // Example: if every view up to ltSortAction is present but ltSwimmers is absent, twelve
    // lookups pass, id is R.id.ltSwimmers, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
