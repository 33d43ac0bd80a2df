/*
 * Binds one row of the scrapbook list from scrapbook_list_item_view: a check box, a radio button,
 * and texts for the last-updated date and the item count. A row is inflated detached, optionally
 * added to a parent, and passed to bind. bind resolves the four children in order and throws on
 * the first missing one. Both the check box and the radio button are required, so a layout lacking
 * either cannot be bound.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ScrapbookListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView lastUpdatedDateTextView;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView scrapbookItemCountTextView;

  private ScrapbookListItemViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check,
      @NonNull TextView lastUpdatedDateTextView, @NonNull RadioButton radio,
      @NonNull TextView scrapbookItemCountTextView) {
    this.rootView = rootView;
    this.check = check;
    this.lastUpdatedDateTextView = lastUpdatedDateTextView;
    this.radio = radio;
    this.scrapbookItemCountTextView = scrapbookItemCountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapbookListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapbookListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent serves only for layout params here; the addView below needs a non-null parent when
    // attachToRoot is true.
    View root = inflater.inflate(R.layout.scrapbook_list_item_view, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapbookListItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup before it runs. If check and lastUpdatedDateTextView are found but
    // radio is not, the break leaves id as R.id.radio and the message names radio.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.lastUpdatedDateTextView;
      TextView lastUpdatedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedDateTextView == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.scrapbookItemCountTextView;
      TextView scrapbookItemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookItemCountTextView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ScrapbookListItemViewBinding((LinearLayout) rootView, check,
          lastUpdatedDateTextView, radio, scrapbookItemCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
