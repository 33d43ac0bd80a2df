/*
 * Binds the swimmer_entry_vertical_bars layout, a LinearLayout that contains three
 * EntryVerticalBar views. inflate creates the layout and passes the root to bind. bind finds the
 * three bars by id, and uses the root view itself as container instead of searching for it. A
 * missing bar ends construction with a NullPointerException that names its resource id.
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
import com.elrafen.ondeck.ui.views.EntryVerticalBar;

public final class SwimmerEntryVerticalBarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EntryVerticalBar comboBar;

  /**
   * The same object as rootView, because bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EntryVerticalBar individualBar;

  @NonNull
  public final EntryVerticalBar relayBar;

  private SwimmerEntryVerticalBarsBinding(@NonNull LinearLayout rootView,
      @NonNull EntryVerticalBar comboBar, @NonNull LinearLayout container,
      @NonNull EntryVerticalBar individualBar, @NonNull EntryVerticalBar relayBar) {
    this.rootView = rootView;
    this.comboBar = comboBar;
    this.container = container;
    this.individualBar = individualBar;
    this.relayBar = relayBar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerEntryVerticalBarsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerEntryVerticalBarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root fitting layout parameters. A true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.swimmer_entry_vertical_bars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerEntryVerticalBarsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.comboBar;
      EntryVerticalBar comboBar = ViewBindings.findChildViewById(rootView, id);
      if (comboBar == null) {
        break missingId;
      }

      // The root is cast before individualBar and relayBar are checked. A root that is not a
      // LinearLayout therefore throws a ClassCastException here, before any missing-view error for
      // those two bars.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.individualBar;
      EntryVerticalBar individualBar = ViewBindings.findChildViewById(rootView, id);
      if (individualBar == null) {
        break missingId;
      }

      id = R.id.relayBar;
      EntryVerticalBar relayBar = ViewBindings.findChildViewById(rootView, id);
      if (relayBar == null) {
        break missingId;
      }

      // Passes rootView as both the private root and container, so the two are one view.
      return new SwimmerEntryVerticalBarsBinding((LinearLayout) rootView, comboBar, container,
          individualBar, relayBar);
    }
    // id holds the last id tried; if comboBar resolves but individualBar does not, the message
    // names individualBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
