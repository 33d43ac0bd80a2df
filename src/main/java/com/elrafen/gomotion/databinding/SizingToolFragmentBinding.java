/*
 * Gives typed access to the sizing tool layout: classes and members compound buttons, a
 * FrameLayout with the fragment_container ID and the ltTab LinearLayout, all under a LinearLayout
 * root. The inflate overloads create the view tree, optionally add it to a parent and then call
 * bind. bind finds the four children in a fixed order and builds the binding only if all exist;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class SizingToolFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnClasses;

  @NonNull
  public final ODCompoundButton btnMembers;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout ltTab;

  private SizingToolFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnClasses, @NonNull ODCompoundButton btnMembers,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout ltTab) {
    this.rootView = rootView;
    this.btnClasses = btnClasses;
    this.btnMembers = btnMembers;
    this.fragmentContainer = fragmentContainer;
    this.ltTab = ltTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingToolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingToolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind must
    // receive.
    View root = inflater.inflate(R.layout.sizing_tool_fragment, parent, false);
    // A true attachToParent needs a non-null parent; the root is added with the layout params the
    // inflater built from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingToolFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks classes, members, container and tab in that order; the first miss breaks out with id
    // still set to that view's ID, so only one missing view is reported even if several are
    // absent.
    missingId: {
      id = R.id.btnClasses;
      ODCompoundButton btnClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnClasses == null) {
        break missingId;
      }

      id = R.id.btnMembers;
      ODCompoundButton btnMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnMembers == null) {
        break missingId;
      }

      // The XML ID uses an underscore while the field is camel case; the lookup must use
      // R.id.fragment_container.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      return new SizingToolFragmentBinding((LinearLayout) rootView, btnClasses, btnMembers,
          fragmentContainer, ltTab);
    }
    // If ltTab is the first missing view, the message ends with the name returned for R.id.ltTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
