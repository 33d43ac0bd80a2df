/*
 * Binds the swimmer_detail_fm layout, whose root is a RelativeLayout, to typed fields. These are a
 * menu icon button, a header container, a header text view and a SwimmerDetailView. inflate
 * creates the tree and passes it to bind, which finds the four children by id. bind returns a
 * binding only if all four exist; otherwise it throws naming the first missing id.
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

import com.elrafen.attendance.history.members.detail.SwimmerDetailView;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerDetailFmBinding implements ViewBinding {
  /**
   * Unlike a LinearLayout root, this root is a RelativeLayout, so the cast in bind and the return
   * type of getRoot both use RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * This is a custom view class from the attendance history package, found by id like any other
   * child. It is not inflated separately here.
   */
  @NonNull
  public final SwimmerDetailView swimmerDetailView;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  private SwimmerDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull SwimmerDetailView swimmerDetailView,
      @NonNull ODTextView tvHeaderMemberAttendance) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.swimmerDetailView = swimmerDetailView;
    this.tvHeaderMemberAttendance = tvHeaderMemberAttendance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Adding the root to it happens
    // in the next step when requested.
    View root = inflater.inflate(R.layout.swimmer_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerDetailFmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Looks up btnMenu, ltHeader, swimmerDetailView and tvHeaderMemberAttendance in turn. A break
    // leaves id set to the lookup that returned null.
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

      id = R.id.swimmerDetailView;
      SwimmerDetailView swimmerDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerDetailView == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberAttendance;
      ODTextView tvHeaderMemberAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberAttendance == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. Passing a root of another type gives
      // ClassCastException after the four lookups succeed.
      return new SwimmerDetailFmBinding((RelativeLayout) rootView, btnMenu, ltHeader,
          swimmerDetailView, tvHeaderMemberAttendance);
    }
    // Resolves the failed id to its resource name, which the exception message then includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
