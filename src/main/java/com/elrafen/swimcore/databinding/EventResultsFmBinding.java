/*
 * Gives typed access to the seven named children of the event_results_fm layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate the layout and hand the root to bind, which finds
 * each child by id and builds the binding only if all seven are present. A missing id throws a
 * NullPointerException naming that resource, and a root that is not a RelativeLayout fails the
 * cast in bind.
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
import com.elrafen.swimcore.ui.views.MeetResultsEventSwimmerListView;

public final class EventResultsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final MeetResultsEventSwimmerListView swimmersListView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so only bind creates instances, after checking each view for null. The three
   * ODIconButton parameters share a type, so their order must match the call in bind.
   */
  private EventResultsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltEventInfo, @NonNull LinearLayout ltHeader,
      @NonNull MeetResultsEventSwimmerListView swimmersListView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltEventInfo = ltEventInfo;
    this.ltHeader = ltHeader;
    this.swimmersListView = swimmersListView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is dereferenced in that case.
   */
  @NonNull
  public static EventResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout root and not the parent. Attaching is done just
    // below.
    View root = inflater.inflate(R.layout.event_results_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventResultsFmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first missing id. For example, a missing btnMenu
      // skips the four lookups after it.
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

      id = R.id.swimmersListView;
      MeetResultsEventSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or ClassCastException is thrown after
      // all seven lookups succeed.
      return new EventResultsFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu,
          ltEventInfo, ltHeader, swimmersListView, txtTitle);
    }
    // id holds the first missing id, and getResourceName turns it into "package:id/name" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
