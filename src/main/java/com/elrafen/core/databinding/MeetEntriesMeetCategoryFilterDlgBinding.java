/*
 * Wraps the inflated meet_entries_meet_category_filter_dlg layout and exposes its two ODButton
 * fields, two LinearLayout containers and title text view as typed fields. inflate builds the tree
 * and passes it to bind, which checks the five children in a fixed order and builds the instance
 * only when all exist. getRoot returns the top RelativeLayout.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Fields are set once by the private constructor, which only bind calls, so none is ever null.
 */
public final class MeetEntriesMeetCategoryFilterDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltCategories;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesMeetCategoryFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltCategories, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltCategories = ltCategories;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the dialog root, not parent, comes back from the inflater, with
    // LayoutParams sized for parent when one is given.
    View root = inflater.inflate(R.layout.meet_entries_meet_category_filter_dlg, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If btnCancel and btnDone exist but content does not, the message names content and the last
   * two IDs are not looked up.
   */
  @NonNull
  public static MeetEntriesMeetCategoryFilterDlgBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltCategories;
      LinearLayout ltCategories = ViewBindings.findChildViewById(rootView, id);
      if (ltCategories == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the top element to be a RelativeLayout.
      return new MeetEntriesMeetCategoryFilterDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, content, ltCategories, txtTitle);
    }
    // The numeric ID becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
