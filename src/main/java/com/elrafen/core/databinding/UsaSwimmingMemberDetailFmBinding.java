/*
 * Inflates or attaches the usa_swimming_member_detail_fm layout and keeps references to five child
 * views, including a USASMemberDetailView, together with the RelativeLayout root. Both inflate
 * overloads feed the inflated root into bind. bind looks up the ids in a fixed order and
 * constructs an instance only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id. The binding itself holds no other state.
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
import com.elrafen.ondeck.ui.views.USASMemberDetailView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsaSwimmingMemberDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnNext and btnPrevious are declared as plain View, so callers can rely only on View methods,
   * such as click listeners, unless they cast.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final USASMemberDetailView usasMemberDetailView;

  /**
   * Private and unchecked; the non-null guarantee on every field comes from bind, which is the
   * only caller.
   */
  private UsaSwimmingMemberDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull View btnNext,
      @NonNull View btnPrevious, @NonNull LinearLayout ltNavigation,
      @NonNull ODTextView txtMeetName, @NonNull USASMemberDetailView usasMemberDetailView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.ltNavigation = ltNavigation;
    this.txtMeetName = txtMeetName;
    this.usasMemberDetailView = usasMemberDetailView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmingMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root has no LayoutParams until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmingMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching it here
    // would make inflate return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.usa_swimming_member_detail_fm, parent, false);
    // Setting attachToParent to true with a null parent fails at addView, so the two arguments
    // must be used together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmingMemberDetailFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // The first failing lookup in this order is the one reported. If both ltNavigation and
      // txtMeetName are missing, the message names ltNavigation.
      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.usasMemberDetailView;
      USASMemberDetailView usasMemberDetailView = ViewBindings.findChildViewById(rootView, id);
      if (usasMemberDetailView == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all five lookups, so a wrongly typed root raises a
      // ClassCastException rather than the missing-view error.
      return new UsaSwimmingMemberDetailFmBinding((RelativeLayout) rootView, btnNext, btnPrevious,
          ltNavigation, txtMeetName, usasMemberDetailView);
    }
    // getResourceName turns the id into its package:type/entry name, giving messages such as
    // "Missing required view with ID: <package>:id/btnNext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
