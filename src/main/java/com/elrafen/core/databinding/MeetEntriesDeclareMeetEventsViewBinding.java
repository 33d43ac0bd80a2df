/*
 * Gathers the root RelativeLayout of meet_entries_declare_meet_events_view and seven of its
 * descendant views into public final fields, so callers reach them without calling findViewById.
 * Both inflate overloads end in bind. Bind looks each view up once and either returns a fully
 * populated instance or throws. The private constructor is called only from bind, so no instance
 * exists with a view missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesDeclareMeetEventsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnReload;

  @NonNull
  public final ODTextView lblAccountMemberTitle;

  @NonNull
  public final ODTextView lblIntro;

  @NonNull
  public final LinearLayout ltAccountMembers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltMemberList;

  @NonNull
  public final ODTextView txtMemberCount;

  private MeetEntriesDeclareMeetEventsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnReload, @NonNull ODTextView lblAccountMemberTitle,
      @NonNull ODTextView lblIntro, @NonNull LinearLayout ltAccountMembers,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltMemberList,
      @NonNull ODTextView txtMemberCount) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.lblAccountMemberTitle = lblAccountMemberTitle;
    this.lblIntro = lblIntro;
    this.ltAccountMembers = ltAccountMembers;
    this.ltCount = ltCount;
    this.ltMemberList = ltMemberList;
    this.txtMemberCount = txtMemberCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesDeclareMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesDeclareMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root. Passing false makes
    // inflate return the layout's own root instead of parent, which bind needs for its lookups and
    // its cast.
    View root = inflater.inflate(R.layout.meet_entries_declare_meet_events_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesDeclareMeetEventsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Lookups run in a
    // fixed order, so if lblIntro and ltCount are both absent, id stops at R.id.lblIntro and the
    // error names only lblIntro.
    missingId: {
      id = R.id.btnReload;
      ImageView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.lblAccountMemberTitle;
      ODTextView lblAccountMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountMemberTitle == null) {
        break missingId;
      }

      id = R.id.lblIntro;
      ODTextView lblIntro = ViewBindings.findChildViewById(rootView, id);
      if (lblIntro == null) {
        break missingId;
      }

      id = R.id.ltAccountMembers;
      LinearLayout ltAccountMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountMembers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltMemberList;
      LinearLayout ltMemberList = ViewBindings.findChildViewById(rootView, id);
      if (ltMemberList == null) {
        break missingId;
      }

      id = R.id.txtMemberCount;
      ODTextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast throws ClassCastException if
      // the root passed in is not a RelativeLayout.
      return new MeetEntriesDeclareMeetEventsViewBinding((RelativeLayout) rootView, btnReload,
          lblAccountMemberTitle, lblIntro, ltAccountMembers, ltCount, ltMemberList,
          txtMemberCount);
    }
    // Turns the numeric id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
