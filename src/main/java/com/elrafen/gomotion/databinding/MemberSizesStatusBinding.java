/*
 * Wraps the member_sizes_status layout and keeps typed references to its flStatus, spnStatus and
 * tvParentStatus children beside its LinearLayout root. MemberSizesViewBinding calls bind on two
 * included views, vNotSizedStatus and vStatus, so any layout included under those ids must contain
 * these three children.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberSizesStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flStatus;

  @NonNull
  public final Spinner spnStatus;

  @NonNull
  public final GMTextView tvParentStatus;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private MemberSizesStatusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flStatus,
      @NonNull Spinner spnStatus, @NonNull GMTextView tvParentStatus) {
    this.rootView = rootView;
    this.flStatus = flStatus;
    this.spnStatus = spnStatus;
    this.tvParentStatus = tvParentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberSizesStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSizesStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root instead of parent. If attaching is asked for,
    // it happens on the next lines, and then parent must be non-null.
    View root = inflater.inflate(R.layout.member_sizes_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberSizesStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run flStatus, spnStatus, then tvParentStatus; when two of them are missing, the
    // one that comes earlier in this order is the one reported.
    missingId: {
      id = R.id.flStatus;
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = R.id.spnStatus;
      Spinner spnStatus = ViewBindings.findChildViewById(rootView, id);
      if (spnStatus == null) {
        break missingId;
      }

      id = R.id.tvParentStatus;
      GMTextView tvParentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvParentStatus == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, and that includes an included view passed
      // in by MemberSizesViewBinding.
      return new MemberSizesStatusBinding((LinearLayout) rootView, flStatus, spnStatus,
          tvParentStatus);
    }
    // getResourceName gives the package:type/entry name of the id that failed, and the exception
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
