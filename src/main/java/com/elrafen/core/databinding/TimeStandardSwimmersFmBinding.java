/*
 * Binds the views of the time_standard_swimmers_fm layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind, which looks up the menu button, header row and
 * swimmers view by id and wraps them together with the RelativeLayout root. Callers use either
 * inflate overload, or call bind on a tree they already hold.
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
import com.elrafen.core.ui.ondeck.timestandard.detail.TimeStandardSwimmersView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class TimeStandardSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final TimeStandardSwimmersView timeStandardSwimmersView;

  /**
   * Private, so instances come only from bind, and bind reaches this constructor only after every
   * view was found.
   */
  private TimeStandardSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull TimeStandardSwimmersView timeStandardSwimmersView) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.timeStandardSwimmersView = timeStandardSwimmersView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for
    // parent's type while the returned view stays the layout's own root, which bind needs.
    // Attachment is deferred to the addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.time_standard_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSwimmersFmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the view that was not found.
    // For example, if btnMenu is found but ltHeader is not, the exception names ltHeader, and
    // timeStandardSwimmersView is never checked.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.timeStandardSwimmersView;
      TimeStandardSwimmersView timeStandardSwimmersView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardSwimmersView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new TimeStandardSwimmersFmBinding((RelativeLayout) rootView, btnMenu, ltHeader,
          timeStandardSwimmersView);
    }
    // Reached only through a break; turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
