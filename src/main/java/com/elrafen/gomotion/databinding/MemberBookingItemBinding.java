/*
 * Binds one booking item row: a LinearLayout root containing event, program, location, duration
 * and instructor labels, a send-mail button, a colour marker and an appointment list with its
 * empty label. The inflate overloads inflate R.layout.member_booking_item and hand the root to
 * bind. bind finds fourteen child views by id in a fixed order and uses the root itself as
 * llParent. It builds the binding only when none of them is missing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberBookingItemBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind; llParent below refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSendMail;

  @NonNull
  public final View icnTime;

  @NonNull
  public final LinearLayout llAppointments;

  /**
   * Not a separate child: bind fills this with the root view, so it can never be missing.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout ltInstructors;

  @NonNull
  public final RecyclerView rcvAppointments;

  @NonNull
  public final GMTextView tvDuration;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvEventName;

  @NonNull
  public final GMTextView tvInstructorsName;

  @NonNull
  public final GMTextView tvLocation;

  @NonNull
  public final GMTextView tvProgram;

  @NonNull
  public final GMTextView tvSubProgram;

  @NonNull
  public final LinearLayout vItemContain;

  @NonNull
  public final View vProgramColor;

  /**
   * Private; bind passes rootView twice, as rootView and as llParent, so both fields point to one
   * view.
   */
  private MemberBookingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSendMail, @NonNull View icnTime,
      @NonNull LinearLayout llAppointments, @NonNull LinearLayout llParent,
      @NonNull LinearLayout ltInstructors, @NonNull RecyclerView rcvAppointments,
      @NonNull GMTextView tvDuration, @NonNull GMTextView tvEmpty,
      @NonNull GMTextView tvEventName, @NonNull GMTextView tvInstructorsName,
      @NonNull GMTextView tvLocation, @NonNull GMTextView tvProgram,
      @NonNull GMTextView tvSubProgram, @NonNull LinearLayout vItemContain,
      @NonNull View vProgramColor) {
    this.rootView = rootView;
    this.btnSendMail = btnSendMail;
    this.icnTime = icnTime;
    this.llAppointments = llAppointments;
    this.llParent = llParent;
    this.ltInstructors = ltInstructors;
    this.rcvAppointments = rcvAppointments;
    this.tvDuration = tvDuration;
    this.tvEmpty = tvEmpty;
    this.tvEventName = tvEventName;
    this.tvInstructorsName = tvInstructorsName;
    this.tvLocation = tvLocation;
    this.tvProgram = tvProgram;
    this.tvSubProgram = tvSubProgram;
    this.vItemContain = vItemContain;
    this.vProgramColor = vProgramColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must place getRoot() into a container itself, such as a
    // RecyclerView item holder.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the row's own root. A parent,
    // when given, still supplies layout params, and addView below performs the optional
    // attachment.
    View root = inflater.inflate(R.layout.member_booking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBookingItemBinding bind(@NonNull View rootView) {
    // Each lookup first records its id here, so the failure path always names the view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing id is ever
      // reported even if several are absent.
      id = R.id.btnSendMail;
      ImageButton btnSendMail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMail == null) {
        break missingId;
      }

      id = R.id.icnTime;
      View icnTime = ViewBindings.findChildViewById(rootView, id);
      if (icnTime == null) {
        break missingId;
      }

      id = R.id.llAppointments;
      LinearLayout llAppointments = ViewBindings.findChildViewById(rootView, id);
      if (llAppointments == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so no null check is needed and id keeps
      // the previous value.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.ltInstructors;
      LinearLayout ltInstructors = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructors == null) {
        break missingId;
      }

      id = R.id.rcvAppointments;
      RecyclerView rcvAppointments = ViewBindings.findChildViewById(rootView, id);
      if (rcvAppointments == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      GMTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      GMTextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvInstructorsName;
      GMTextView tvInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      GMTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvProgram;
      GMTextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tvSubProgram;
      GMTextView tvSubProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvSubProgram == null) {
        break missingId;
      }

      id = R.id.vItemContain;
      LinearLayout vItemContain = ViewBindings.findChildViewById(rootView, id);
      if (vItemContain == null) {
        break missingId;
      }

      id = R.id.vProgramColor;
      View vProgramColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgramColor == null) {
        break missingId;
      }

      // rootView is cast again here for the rootView field; a root that is not a LinearLayout
      // would already have failed at the llParent cast above.
      return new MemberBookingItemBinding((LinearLayout) rootView, btnSendMail, icnTime,
          llAppointments, llParent, ltInstructors, rcvAppointments, tvDuration, tvEmpty, tvEventName,
          tvInstructorsName, tvLocation, tvProgram, tvSubProgram, vItemContain, vProgramColor);
    }
    // Example: if tvLocation is absent, btnSendMail through tvInstructorsName resolve, id holds
    // R.id.tvLocation, and getResourceName turns it into that view's readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
