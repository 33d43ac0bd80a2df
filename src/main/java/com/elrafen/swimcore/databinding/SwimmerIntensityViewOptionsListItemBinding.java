/*
 * Binds the layout R.layout.swimmer_intensity_view_options_list_item to typed references for its
 * four required child views. inflate inflates the layout, optionally adds it to a parent, and
 * passes the root to bind. bind either returns an instance with all four children found or throws,
 * naming the first id it could not find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

/**
 * The root here is a LinearLayout, unlike the RelativeLayout roots of the other two bindings, so
 * getRoot and the cast in bind both use that type.
 */
public final class SwimmerIntensityViewOptionsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton rdoSelect;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, and called only from bind once each lookup has returned non-null, so all four child
   * fields are always set.
   */
  private SwimmerIntensityViewOptionsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout container, @NonNull RadioButton rdoSelect,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.rdoSelect = rdoSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerIntensityViewOptionsListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root itself comes back for bind, and adds it to the parent
   * afterwards only on request. If attachToParent is true and parent is null, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static SwimmerIntensityViewOptionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_intensity_view_options_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bottomLine, container, rdoSelect and txtTitle in that order. If, for example, rdoSelect
   * is absent, id ends as R.id.rdoSelect, and txtTitle is never looked up.
   */
  @NonNull
  public static SwimmerIntensityViewOptionsListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      RadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root view that is not a LinearLayout fails this cast with ClassCastException, even when
      // all four children are present.
      return new SwimmerIntensityViewOptionsListItemBinding((LinearLayout) rootView, bottomLine,
          container, rdoSelect, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
