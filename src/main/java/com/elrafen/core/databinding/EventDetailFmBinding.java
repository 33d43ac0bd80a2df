/*
 * Gives typed access to the seven required descendants of the event_detail_fm layout, whose root
 * is a RelativeLayout: four ODIconButton views, a plain View, a JobListView and a LinearLayout.
 * inflate builds the view tree without attaching it, adds it to the given parent only on request,
 * and then delegates to bind. bind can also wrap a tree inflated elsewhere. Each call creates a
 * new binding object, so two bind calls on the same tree give separate bindings that point to the
 * same views.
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
import com.elrafen.ondeck.ui.views.JobListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class EventDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnAdd;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final View disableView;

  @NonNull
  public final JobListView jobListView;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Takes the views in the same order bind resolves them. bind is the only caller, so every
   * argument is already known to be non-null.
   */
  private EventDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnAdd,
      @NonNull ODIconButton btnBack, @NonNull ODIconButton btnMenu,
      @NonNull ODIconButton btnToggle, @NonNull View disableView,
      @NonNull JobListView jobListView, @NonNull LinearLayout ltHeader) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.disableView = disableView;
    this.jobListView = jobListView;
    this.ltHeader = ltHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must not attach here: with attachToRoot true it returns the parent, and bind
    // would then search the parent and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.event_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailFmBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // ViewBindings.findChildViewById searches only the root's descendants, so an ID set on the
    // root view itself is never matched.
    missingId: {
      id = R.id.btnAdd;
      ODIconButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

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

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.jobListView;
      JobListView jobListView = ViewBindings.findChildViewById(rootView, id);
      if (jobListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type fails
      // here with a ClassCastException, after every ID has been found.
      return new EventDetailFmBinding((RelativeLayout) rootView, btnAdd, btnBack, btnMenu,
          btnToggle, disableView, jobListView, ltHeader);
    }
    // Reached only through a break, with id holding the first unresolved ID in lookup order, e.g.
    // btnMenu when btnAdd and btnBack were found but btnMenu was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
