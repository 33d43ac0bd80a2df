/*
 * Binds the small swimmer_best_time_event_detail_made_cut_group_item layout, a LinearLayout
 * holding a divider, a title row and a title text, to three typed fields. inflate turns the layout
 * into views and hands the root to bind. bind finds each child by id and either returns the
 * binding or throws for the first one absent.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

public final class SwimmerBestTimeEventDetailMadeCutGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class may sit under this id, and the binding offers no
   * widget-specific methods for it.
   */
  @NonNull
  public final View headerDividerView;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtTitle;

  private SwimmerBestTimeEventDetailMadeCutGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull LinearLayout ltTitle,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added to parent after inflation rather than by the
    // inflater, so parent must then be non-null.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups run in order. If ltTitle is missing, id stays R.id.ltTitle and txtTitle is
    // never looked up.
    missingId: {
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new SwimmerBestTimeEventDetailMadeCutGroupItemBinding((LinearLayout) rootView,
          headerDividerView, ltTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
