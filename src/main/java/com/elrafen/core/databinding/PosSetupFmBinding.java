/*
 * Gives a screen's header layout a typed handle: a menu icon button, a count area with its text, a
 * header container, and event-name and title texts, all under a RelativeLayout root. inflate
 * creates the tree from the layout resource, and bind walks six ids in turn, keeping each view it
 * finds. getRoot hands back the root for the caller to place on screen. A root of any other type
 * fails the cast in bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSetupFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtTitle;

  private PosSetupFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltCount, @NonNull RelativeLayout ltHeader,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.txtCount = txtCount;
    this.txtEventName = txtEventName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSetupFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSetupFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields layout params that match the parent's
    // type; the explicit addView afterwards does the attaching, and it throws if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.pos_setup_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSetupFmBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Six lookups guard one constructor call; the labelled block is left only by break, so
    // reaching the code after it always means id holds the missing view's id.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast happens only after all children are found, so a wrong root type surfaces as a
      // ClassCastException, not as a missing-view error.
      return new PosSetupFmBinding((RelativeLayout) rootView, btnMenu, ltCount, ltHeader, txtCount,
          txtEventName, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
