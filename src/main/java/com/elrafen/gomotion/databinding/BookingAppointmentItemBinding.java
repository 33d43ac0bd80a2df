/*
 * Binds the booking_appointment_item layout to typed fields; the FrameLayout root doubles as
 * flContainer, so only tvDateTime is searched for, and bind throws if it is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class BookingAppointmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, so flContainer and getRoot() return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final GMTextView tvDateTime;

  private BookingAppointmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull GMTextView tvDateTime) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingAppointmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingAppointmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_appointment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingAppointmentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made here; the root is cast directly, so tvDateTime is the only id assigned
      // in this block and the only one the exception can name.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.tvDateTime;
      GMTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // rootView is cast twice, once for the root field and once for flContainer, giving both the
      // same reference.
      return new BookingAppointmentItemBinding((FrameLayout) rootView, flContainer, tvDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
