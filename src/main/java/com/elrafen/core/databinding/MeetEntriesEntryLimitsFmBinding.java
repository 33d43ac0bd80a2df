/*
 * Inflates the meet_entries_entry_limits_fm layout, or wraps a view tree already inflated from it,
 * and keeps direct references to its RelativeLayout root and four child views. Both inflate
 * overloads end in bind, which is the only place the lookups happen. The one-argument overload
 * inflates with no parent and leaves the view detached. bind either returns a fully populated
 * binding or throws, so every public field of a built instance is non-null.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesEntryLimitsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ExpandableStickyListHeadersListView lstLimits;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtMeetName;

  private MeetEntriesEntryLimitsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull ExpandableStickyListHeadersListView lstLimits,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtMeetName) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.lstLimits = lstLimits;
    this.ltHeader = ltHeader;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEntryLimitsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEntryLimitsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, while
    // attachment is left to the addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.meet_entries_entry_limits_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEntryLimitsFmBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a lookup returns null and breaks out of this
    // block, id still names the missing view. For example, with btnMenu present but lstLimits
    // absent, the message reports lstLimits.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.lstLimits;
      ExpandableStickyListHeadersListView lstLimits = ViewBindings.findChildViewById(rootView, id);
      if (lstLimits == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all four children were found.
      return new MeetEntriesEntryLimitsFmBinding((RelativeLayout) rootView, btnMenu, lstLimits,
          ltHeader, txtMeetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
