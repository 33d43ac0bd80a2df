/*
 * Binds the swimmeet_event_list_item_view layout: a LinearLayout root holding a check box, a radio
 * button and three MsTextView fields for the event count, number and title. Callers either inflate
 * through one of the two inflate overloads or hand an existing view to bind, and both routes end
 * in bind. bind resolves the five children in a fixed order and either constructs the binding or
 * throws. The constructor is private, so any instance exposes every view as non-null, and getRoot
 * returns the same view that bind received.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SwimmeetEventListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final MsTextView eventCountTextView;

  @NonNull
  public final MsTextView eventNumberTextView;

  @NonNull
  public final MsTextView eventTitleTextView;

  @NonNull
  public final RadioButton radio;

  private SwimmeetEventListItemViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check,
      @NonNull MsTextView eventCountTextView, @NonNull MsTextView eventNumberTextView,
      @NonNull MsTextView eventTitleTextView, @NonNull RadioButton radio) {
    this.rootView = rootView;
    this.check = check;
    this.eventCountTextView = eventCountTextView;
    this.eventNumberTextView = eventNumberTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.radio = radio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmeetEventListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and no attach, so the root's layout attributes are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmeetEventListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the view is added only when the
    // caller asks, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.swimmeet_event_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmeetEventListItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order check, count, number, title, radio. If both eventCountTextView and
    // radio are absent, the loop breaks at the count view, and the exception names that id only.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.eventCountTextView;
      MsTextView eventCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventCountTextView == null) {
        break missingId;
      }

      id = R.id.eventNumberTextView;
      MsTextView eventNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNumberTextView == null) {
        break missingId;
      }

      id = R.id.eventTitleTextView;
      MsTextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type fails here with
      // a ClassCastException rather than the missing-view message.
      return new SwimmeetEventListItemViewBinding((LinearLayout) rootView, check, eventCountTextView,
          eventNumberTextView, eventTitleTextView, radio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example a missing radio is reported by its
    // id/radio entry, so the failing layout child can be found directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
