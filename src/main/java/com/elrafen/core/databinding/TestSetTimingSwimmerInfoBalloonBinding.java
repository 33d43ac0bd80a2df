/*
 * Wraps the swimmer info balloon layout, whose RelativeLayout root holds an avatar group, a
 * separator and four text views. inflate creates the tree, and bind resolves the children in a
 * fixed order, throwing on the first absent one. The container field is the root itself rather
 * than a looked-up child, so getRoot and container return the same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingSwimmerInfoBalloonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same reference as rootView, because bind passes the root in for both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtRoster;

  private TestSetTimingSwimmerInfoBalloonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull View separator,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtAge,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtName, @NonNull ODTextView txtRoster) {
    this.rootView = rootView;
    this.container = container;
    this.separator = separator;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtRoster = txtRoster;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingSwimmerInfoBalloonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingSwimmerInfoBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, if requested, happens on the next
    // lines and needs a non-null parent; if bind later throws, the view stays attached.
    View root = inflater.inflate(R.layout.test_set_timing_swimmer_info_balloon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingSwimmerInfoBalloonBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      // The root doubles as the container, so it gets no id lookup or null check. A root that is
      // not a RelativeLayout fails this cast before any child is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      // If both separator and txtAge were absent, the exception would name separator, the first
      // one in this order.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      ODTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the root and once as container, so both
      // fields point to the same view.
      return new TestSetTimingSwimmerInfoBalloonBinding((RelativeLayout) rootView, container,
          separator, swimmerAvatar, txtAge, txtGender, txtName, txtRoster);
    }
    // A failed RelativeLayout cast above never reaches this line; only a null child lookup does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
