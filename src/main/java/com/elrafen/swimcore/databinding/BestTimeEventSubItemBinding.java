/*
 * Inflates or adopts the view tree of layout best_time_event_sub_item, whose root here is a
 * LinearLayout, and keeps typed references to four child views. bind is the single route to the
 * private constructor and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding always holds all four views.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class BestTimeEventSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtSwimmers;

  @NonNull
  public final ODTextView txtTitle;

  private BestTimeEventSubItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtSwimmers,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltTitle = ltTitle;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attach false, the inflater can build layout params for the root; addView
   * then attaches it only when asked, which requires parent to be non-null.
   */
  @NonNull
  public static BestTimeEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.best_time_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of checks is bottomLine, ltTitle, txtSwimmers, txtTitle; the first null wins, so a tree
   * missing both ltTitle and txtTitle reports ltTitle.
   */
  @NonNull
  public static BestTimeEventSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout and throws ClassCastException for any other
      // root type.
      return new BestTimeEventSubItemBinding((LinearLayout) rootView, bottomLine, ltTitle,
          txtSwimmers, txtTitle);
    }
    // Builds the error text from the resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
