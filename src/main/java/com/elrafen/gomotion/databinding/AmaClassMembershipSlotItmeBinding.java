/*
 * Wraps the row layout for one membership slot, which exposes a single GMTextView named tvWeekName
 * inside a LinearLayout root. inflate creates the layout, adds it to the given parent only when
 * attachToParent is true, and then calls bind. If tvWeekName is not found, bind throws a
 * NullPointerException naming its resource.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AmaClassMembershipSlotItmeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvWeekName;

  private AmaClassMembershipSlotItmeBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvWeekName) {
    this.rootView = rootView;
    this.tvWeekName = tvWeekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassMembershipSlotItmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassMembershipSlotItmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view itself only when attachToParent is true. A
    // null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.ama_class_membership_slot_itme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassMembershipSlotItmeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its ID for the exception below.
    int id;
    missingId: {
      id = R.id.tvWeekName;
      GMTextView tvWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new AmaClassMembershipSlotItmeBinding((LinearLayout) rootView, tvWeekName);
    }
    // Runs only when tvWeekName was not found, and reports its full resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
