/*
 * Binds the staff_detail_fm layout to typed fields: a RelativeLayout root holding btnContact,
 * btnMenu, three LinearLayout containers, the noData and txtTitle text views, and a WebView.
 * inflate builds the tree and hands the root to bind. bind checks the eight children one after
 * another and only then calls the private constructor; the binding keeps no state beyond these
 * references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class StaffDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnContact;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final ODTextView noData;

  @NonNull
  public final WebView noteWebView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance, which keeps all nine
   * references non-null.
   */
  private StaffDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnContact, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull ODTextView noData,
      @NonNull WebView noteWebView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnMenu = btnMenu;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.noData = noData;
    this.noteWebView = noteWebView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaffDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true, the root is added to
    // parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.staff_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffDetailFmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Eight lookups run in field order, and the first null breaks out of the block, so later ids
    // are not checked and only that one is reported. For example, if btnMenu and noData are both
    // missing, the message names btnMenu.
    missingId: {
      id = R.id.btnContact;
      ODActionButtonView btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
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

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.noData;
      ODTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.noteWebView;
      WebView noteWebView = ViewBindings.findChildViewById(rootView, id);
      if (noteWebView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new StaffDetailFmBinding((RelativeLayout) rootView, btnContact, btnMenu, ltAction,
          ltHeader, ltNavigation, noData, noteWebView, txtTitle);
    }
    // getResourceName resolves the int id to its full name; if the id has no resource entry, that
    // call throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
