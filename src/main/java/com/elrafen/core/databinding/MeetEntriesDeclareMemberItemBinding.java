/*
 * Collects the root LinearLayout of meet_entries_declare_member_item and eighteen of its
 * descendant views into public final fields that callers read directly. Control runs from either
 * inflate overload into bind. Bind resolves every id once, in declaration order, and hands all the
 * results to the private constructor. Any absent view aborts the whole binding with an exception
 * naming it. A returned instance therefore has every field set, and no field changes afterwards.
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
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesDeclareMemberItemBinding implements ViewBinding {
  /**
   * Top-level view of the item, returned by getRoot. The cast in bind fixes its type, so it is a
   * LinearLayout whenever an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomLine, icnApprovalStatus, icnNotes, sepStatus and sepYrs are typed as plain View, so only
   * View methods are available on them without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnApprovalStatus;

  @NonNull
  public final View icnNotes;

  @NonNull
  public final ODTextView lblCoachApproved;

  @NonNull
  public final LinearLayout ltApprovalTime;

  @NonNull
  public final LinearLayout ltCoachApproved;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final View sepStatus;

  @NonNull
  public final View sepYrs;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtApprovalStatus;

  @NonNull
  public final ODTextView txtApprovalTime;

  @NonNull
  public final ODTextView txtEligible;

  @NonNull
  public final ODTextView txtEventsCount;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtYrs;

  private MeetEntriesDeclareMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull View icnApprovalStatus, @NonNull View icnNotes,
      @NonNull ODTextView lblCoachApproved, @NonNull LinearLayout ltApprovalTime,
      @NonNull LinearLayout ltCoachApproved, @NonNull RelativeLayout ltCount,
      @NonNull View sepStatus, @NonNull View sepYrs, @NonNull ImageGroupView swimmerAvatar,
      @NonNull ODTextView txtApprovalStatus, @NonNull ODTextView txtApprovalTime,
      @NonNull ODTextView txtEligible, @NonNull ODTextView txtEventsCount,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtMemberName,
      @NonNull ODTextView txtStatus, @NonNull ODTextView txtYrs) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnApprovalStatus = icnApprovalStatus;
    this.icnNotes = icnNotes;
    this.lblCoachApproved = lblCoachApproved;
    this.ltApprovalTime = ltApprovalTime;
    this.ltCoachApproved = ltCoachApproved;
    this.ltCount = ltCount;
    this.sepStatus = sepStatus;
    this.sepYrs = sepYrs;
    this.swimmerAvatar = swimmerAvatar;
    this.txtApprovalStatus = txtApprovalStatus;
    this.txtApprovalTime = txtApprovalTime;
    this.txtEligible = txtEligible;
    this.txtEventsCount = txtEventsCount;
    this.txtGender = txtGender;
    this.txtMemberName = txtMemberName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesDeclareMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root comes back detached, and its layout_
    // attributes yield no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesDeclareMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. With attach set to true, the inflater would return parent rather
    // than this layout's root, and bind would search and cast the wrong view. Parent still
    // supplies the LayoutParams.
    View root = inflater.inflate(R.layout.meet_entries_declare_member_item, parent, false);
    if (attachToParent) {
      // Attaches only after inflation has succeeded. attachToParent set to true with a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesDeclareMemberItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every lookup below follows one pattern: set id, search, and break on null. Breaking skips
    // the constructor call and lands on the error path. For example, if only swimmerAvatar is
    // absent, the ten lookups before it succeed and id is left at R.id.swimmerAvatar.
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches below rootView and yields null when no view carries the id.
      // That null is what triggers the break.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnApprovalStatus;
      View icnApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnApprovalStatus == null) {
        break missingId;
      }

      id = R.id.icnNotes;
      View icnNotes = ViewBindings.findChildViewById(rootView, id);
      if (icnNotes == null) {
        break missingId;
      }

      id = R.id.lblCoachApproved;
      ODTextView lblCoachApproved = ViewBindings.findChildViewById(rootView, id);
      if (lblCoachApproved == null) {
        break missingId;
      }

      id = R.id.ltApprovalTime;
      LinearLayout ltApprovalTime = ViewBindings.findChildViewById(rootView, id);
      if (ltApprovalTime == null) {
        break missingId;
      }

      id = R.id.ltCoachApproved;
      LinearLayout ltCoachApproved = ViewBindings.findChildViewById(rootView, id);
      if (ltCoachApproved == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.sepStatus;
      View sepStatus = ViewBindings.findChildViewById(rootView, id);
      if (sepStatus == null) {
        break missingId;
      }

      id = R.id.sepYrs;
      View sepYrs = ViewBindings.findChildViewById(rootView, id);
      if (sepYrs == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      // The result is cast to ImageGroupView on assignment. A view of another class under this id
      // throws ClassCastException instead of reaching the error path.
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtApprovalStatus;
      ODTextView txtApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtApprovalStatus == null) {
        break missingId;
      }

      id = R.id.txtApprovalTime;
      ODTextView txtApprovalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtApprovalTime == null) {
        break missingId;
      }

      id = R.id.txtEligible;
      ODTextView txtEligible = ViewBindings.findChildViewById(rootView, id);
      if (txtEligible == null) {
        break missingId;
      }

      id = R.id.txtEventsCount;
      ODTextView txtEventsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEventsCount == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      ODTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view. The cast requires rootView to be a
      // LinearLayout.
      return new MeetEntriesDeclareMemberItemBinding((LinearLayout) rootView, bottomLine,
          icnApprovalStatus, icnNotes, lblCoachApproved, ltApprovalTime, ltCoachApproved, ltCount,
          sepStatus, sepYrs, swimmerAvatar, txtApprovalStatus, txtApprovalTime, txtEligible,
          txtEventsCount, txtGender, txtMemberName, txtStatus, txtYrs);
    }
    // Converts the remaining id into its package:type/name resource name, so the message
    // identifies the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates through either inflate overload and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
