/*
 * Binds the non_tu_message_fm layout: a LinearLayout root with three ODIconButtons (btnBack,
 * btnHelp, btnMenu), two ODTextViews (btnLearnMore, txtTitle) and a LinearLayout ltHeader, each
 * looked up by id. inflate creates the tree from the layout and passes it to bind. bind resolves
 * the six children one by one and only then calls the private constructor, so the public fields
 * are set once and are never null afterwards.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NonTuMessageFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  /**
   * bind assigns whatever view carries R.id.btnLearnMore to an ODTextView variable, so that view
   * must be an ODTextView or the assignment throws ClassCastException.
   */
  @NonNull
  public final ODTextView btnLearnMore;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  private NonTuMessageFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODTextView btnLearnMore, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnLearnMore = btnLearnMore;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonTuMessageFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_ attributes on the root element have no container from which
    // to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonTuMessageFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.non_tu_message_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonTuMessageFmBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btnBack, btnHelp, btnLearnMore, btnMenu, ltHeader, txtTitle. The
    // first missing view stops the block, so only its id is reported, even if later views are also
    // absent.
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

      id = R.id.btnLearnMore;
      ODTextView btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new NonTuMessageFmBinding((LinearLayout) rootView, btnBack, btnHelp, btnLearnMore,
          btnMenu, ltHeader, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
