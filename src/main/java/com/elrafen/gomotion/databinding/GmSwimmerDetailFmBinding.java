/*
 * Binds the views of the gm_swimmer_detail_fm layout to typed final fields. inflate creates the
 * view tree, and bind looks up four required children under the RelativeLayout root and passes
 * them, with the root, to the private constructor. Callers get a binding either by inflating a new
 * tree or by binding a root that is already inflated. Either way, a missing child stops
 * construction with a NullPointerException naming that child's resource.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.history.members.detail.SESSwimmerDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GmSwimmerDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final SESSwimmerDetailView swimmerDetailView;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null for the life
   * of the binding.
   */
  private GmSwimmerDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull SESSwimmerDetailView swimmerDetailView,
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
  public static GmSwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmSwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attaching is
    // always left to the explicit addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.gm_swimmer_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmSwimmerDetailFmBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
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
      SESSwimmerDetailView swimmerDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerDetailView == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberAttendance;
      ODTextView tvHeaderMemberAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberAttendance == null) {
        break missingId;
      }

      return new GmSwimmerDetailFmBinding((RelativeLayout) rootView, btnMenu, ltHeader,
          swimmerDetailView, tvHeaderMemberAttendance);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/entry string; for example, a missing header gives a name ending in id/ltHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
