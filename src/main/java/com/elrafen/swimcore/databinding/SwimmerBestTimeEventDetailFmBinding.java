/*
 * Binds the swimmer_best_time_event_detail_fm layout, whose root is a RelativeLayout, to seven
 * typed child views: a list view, three icon buttons, two linear layouts and a title text. Both
 * inflate overloads end in bind. bind resolves each child by id in turn and either returns a fully
 * filled binding or throws NullPointerException with the resource name of the first missing id.
 * Callers read the public final fields and place getRoot in the screen.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.SwimmerBestTimeEventDetailListView;

public final class SwimmerBestTimeEventDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwimmerBestTimeEventDetailListView bestTimeListView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltEventInfo;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  private SwimmerBestTimeEventDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull SwimmerBestTimeEventDetailListView bestTimeListView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltEventInfo, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bestTimeListView = bestTimeListView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltEventInfo = ltEventInfo;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach, so the root gets no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent is used only for
    // layout params, and the addView below does the attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // If btnHelp is absent, the break leaves id equal to R.id.btnHelp, because each id is assigned
    // just before its lookup. Views after it are not searched.
    missingId: {
      id = R.id.bestTimeListView;
      SwimmerBestTimeEventDetailListView bestTimeListView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeListView == null) {
        break missingId;
      }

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

      id = R.id.ltEventInfo;
      LinearLayout ltEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEventInfo == null) {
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

      return new SwimmerBestTimeEventDetailFmBinding((RelativeLayout) rootView, bestTimeListView,
          btnBack, btnHelp, btnMenu, ltEventInfo, ltHeader, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
