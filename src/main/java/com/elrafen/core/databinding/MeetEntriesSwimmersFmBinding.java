/*
 * Wraps the meet_entries_swimmers_fm layout so callers get its three action buttons, tab row and
 * swimmer list as typed fields instead of repeated lookups. Callers either inflate the layout
 * through one of the two inflate methods or pass an existing view tree to bind. Both routes end in
 * bind, which searches for each child by id in a fixed order. It builds the object only when all
 * five children are found. The root must be a RelativeLayout, because bind casts it to one.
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
import com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesEventSwimmerListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

public final class MeetEntriesSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnDeclare;

  @NonNull
  public final ODCompoundCenterButton btnDecline;

  @NonNull
  public final ODCompoundCenterButton btnUndeclare;

  @NonNull
  public final LinearLayout ltTabs;

  @NonNull
  public final MeetEntriesEventSwimmerListView swimmersListView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * before calling this.
   */
  private MeetEntriesSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnDeclare, @NonNull ODCompoundCenterButton btnDecline,
      @NonNull ODCompoundCenterButton btnUndeclare, @NonNull LinearLayout ltTabs,
      @NonNull MeetEntriesEventSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.btnDecline = btnDecline;
    this.btnUndeclare = btnUndeclare;
    this.ltTabs = ltTabs;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. The inflater still takes layout params
    // from parent, but it returns the layout's own root, not the parent. With attachToParent true
    // and a null parent, addView fails.
    View root = inflater.inflate(R.layout.meet_entries_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmersFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first null. For example, if btnDecline is absent,
    // id is left as R.id.btnDecline, and btnUndeclare and the later views are never searched.
    missingId: {
      id = R.id.btnDeclare;
      ODCompoundCenterButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ODCompoundCenterButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnUndeclare;
      ODCompoundCenterButton btnUndeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnUndeclare == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = ViewBindings.findChildViewById(rootView, id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetEntriesEventSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new MeetEntriesSwimmersFmBinding((RelativeLayout) rootView, btnDeclare, btnDecline,
          btnUndeclare, ltTabs, swimmersListView);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
