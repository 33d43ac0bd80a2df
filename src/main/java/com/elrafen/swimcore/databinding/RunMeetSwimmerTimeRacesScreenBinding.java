/*
 * Binds the run_meet_swimmer_time_races_screen layout: a RelativeLayout root with a header, title
 * text, content container and a WaitingLayer. The inflate overloads create the tree and pass the
 * root to bind. bind resolves the four children in order and throws on the first one it cannot
 * find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RunMeetSwimmerTimeRacesScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required like the other children; bind never constructs the object with any of the four
   * missing.
   */
  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Typed as WaitingLayer, so a view of another class under waitingBackgroundView fails the lookup
   * cast with a ClassCastException.
   */
  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Private, so bind is the only caller and all views come from the same root.
   */
  private RunMeetSwimmerTimeRacesScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; addView below performs
    // any attachment.
    View root = inflater.inflate(R.layout.run_meet_swimmer_time_races_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a missing ltContent is reported even if later ids are missing too.
      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast can still fail if it is not a
      // RelativeLayout.
      return new RunMeetSwimmerTimeRacesScreenBinding((RelativeLayout) rootView, ltContent,
          ltHeader, txtTitle, waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
