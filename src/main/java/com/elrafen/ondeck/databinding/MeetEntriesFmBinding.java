/*
 * Binds the meet_entries_fm layout, a RelativeLayout root with seven required child views. The
 * call path runs from either inflate method into bind. bind looks up the children in field order,
 * stops at the first one that is absent, and only then builds the binding through the private
 * constructor. Callers keep the returned object and read its public final fields instead of
 * searching the tree again. getRoot gives back the exact view that bind received.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.meets.OnDeckMeetEventEventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundButton btnPast;

  @NonNull
  public final ODCompoundButton btnUpcoming;

  /**
   * Typed RelativeLayout here, while the billings layout's ltHeader is a LinearLayout. Each
   * binding's field type must match its own layout: a mismatch throws ClassCastException where the
   * result of findChildViewById is assigned, not a NullPointerException.
   */
  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final OnDeckMeetEventEventListView meetListView;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODCompoundButton btnPast, @NonNull ODCompoundButton btnUpcoming,
      @NonNull RelativeLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull OnDeckMeetEventEventListView meetListView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnPast = btnPast;
    this.btnUpcoming = btnUpcoming;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.meetListView = meetListView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps getRoot() equal to the inflated layout root, while parent still shapes its
    // LayoutParams; attaching then happens by hand below.
    View root = inflater.inflate(R.layout.meet_entries_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesFmBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup leave through one break, with id still holding
    // the last ID tried. Example: if btnMenu and btnPast are found but btnUpcoming is not, id
    // equals R.id.btnUpcoming when control reaches the lines after the block.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPast;
      ODCompoundButton btnPast = ViewBindings.findChildViewById(rootView, id);
      if (btnPast == null) {
        break missingId;
      }

      id = R.id.btnUpcoming;
      ODCompoundButton btnUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (btnUpcoming == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.meetListView;
      OnDeckMeetEventEventListView meetListView = ViewBindings.findChildViewById(rootView, id);
      if (meetListView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which is what lets the
      // constructor's parameters carry NonNull.
      return new MeetEntriesFmBinding((RelativeLayout) rootView, btnMenu, btnPast, btnUpcoming,
          ltHeader, ltTab, meetListView, txtTitle);
    }
    // getResourceName returns the "package:type/entry" form, so in the example above the message
    // ends in ":id/btnUpcoming".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
