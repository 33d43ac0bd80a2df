/*
 * Gives typed, non-null references to the views of the find_meet_date_range_dlg layout: a
 * RelativeLayout root holding six toggle buttons, each with a matching text view, two date rows
 * with their text views, a content container, and cancel and done buttons. Callers either inflate
 * the layout through one of the inflate overloads or hand an already inflated root to bind. Both
 * paths end in bind, which looks up each of the nineteen views by ID and builds the instance
 * through the private constructor. If any lookup fails, bind throws instead of returning a partly
 * filled object, so an existing instance always has every field set.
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
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

/**
 * Instances come only from bind, so callers never see a binding whose view references were not
 * checked.
 */
public final class FindMeetDateRangeDlgBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the root's declared type stays RelativeLayout for
   * callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODToggleButton btn14Days;

  @NonNull
  public final ODToggleButton btn1Year;

  @NonNull
  public final ODToggleButton btn30Days;

  @NonNull
  public final ODToggleButton btn7Days;

  @NonNull
  public final ODToggleButton btn90Days;

  @NonNull
  public final ODToggleButton btnAll;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txt14Days;

  @NonNull
  public final ODTextView txt1Year;

  @NonNull
  public final ODTextView txt30Days;

  @NonNull
  public final ODTextView txt7Days;

  @NonNull
  public final ODTextView txt90Days;

  @NonNull
  public final ODTextView txtAll;

  @NonNull
  public final ODTextView txtEndDate;

  @NonNull
  public final ODTextView txtStartDate;

  /**
   * Private because bind is the single place that checks each argument for null before calling it.
   */
  private FindMeetDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODToggleButton btn14Days, @NonNull ODToggleButton btn1Year,
      @NonNull ODToggleButton btn30Days, @NonNull ODToggleButton btn7Days,
      @NonNull ODToggleButton btn90Days, @NonNull ODToggleButton btnAll, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout btnEndDate,
      @NonNull LinearLayout btnStartDate, @NonNull LinearLayout content,
      @NonNull ODTextView txt14Days, @NonNull ODTextView txt1Year, @NonNull ODTextView txt30Days,
      @NonNull ODTextView txt7Days, @NonNull ODTextView txt90Days, @NonNull ODTextView txtAll,
      @NonNull ODTextView txtEndDate, @NonNull ODTextView txtStartDate) {
    this.rootView = rootView;
    this.btn14Days = btn14Days;
    this.btn1Year = btn1Year;
    this.btn30Days = btn30Days;
    this.btn7Days = btn7Days;
    this.btn90Days = btn90Days;
    this.btnAll = btnAll;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.content = content;
    this.txt14Days = txt14Days;
    this.txt1Year = txt1Year;
    this.txt30Days = txt30Days;
    this.txt7Days = txt7Days;
    this.txt90Days = txt90Days;
    this.txtAll = txtAll;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMeetDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_* attributes are dropped; use the three-argument overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are built from it, but attachment is always deferred
    // to the next step so bind runs on the layout's root rather than on the parent.
    View root = inflater.inflate(R.layout.find_meet_date_range_dlg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMeetDateRangeDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block past the return, landing on the throw below
    // with id still holding the ID that was not found.
    missingId: {
      // The id is assigned before each lookup precisely so the error path can name the view that
      // failed.
      id = R.id.btn14Days;
      // findChildViewById searches the root's descendants, not the root itself.
      ODToggleButton btn14Days = ViewBindings.findChildViewById(rootView, id);
      if (btn14Days == null) {
        break missingId;
      }

      id = R.id.btn1Year;
      ODToggleButton btn1Year = ViewBindings.findChildViewById(rootView, id);
      if (btn1Year == null) {
        break missingId;
      }

      id = R.id.btn30Days;
      ODToggleButton btn30Days = ViewBindings.findChildViewById(rootView, id);
      if (btn30Days == null) {
        break missingId;
      }

      id = R.id.btn7Days;
      ODToggleButton btn7Days = ViewBindings.findChildViewById(rootView, id);
      if (btn7Days == null) {
        break missingId;
      }

      id = R.id.btn90Days;
      ODToggleButton btn90Days = ViewBindings.findChildViewById(rootView, id);
      if (btn90Days == null) {
        break missingId;
      }

      id = R.id.btnAll;
      ODToggleButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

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

      id = R.id.btnEndDate;
      LinearLayout btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      LinearLayout btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txt14Days;
      ODTextView txt14Days = ViewBindings.findChildViewById(rootView, id);
      if (txt14Days == null) {
        break missingId;
      }

      id = R.id.txt1Year;
      ODTextView txt1Year = ViewBindings.findChildViewById(rootView, id);
      if (txt1Year == null) {
        break missingId;
      }

      id = R.id.txt30Days;
      ODTextView txt30Days = ViewBindings.findChildViewById(rootView, id);
      if (txt30Days == null) {
        break missingId;
      }

      id = R.id.txt7Days;
      ODTextView txt7Days = ViewBindings.findChildViewById(rootView, id);
      if (txt7Days == null) {
        break missingId;
      }

      id = R.id.txt90Days;
      ODTextView txt90Days = ViewBindings.findChildViewById(rootView, id);
      if (txt90Days == null) {
        break missingId;
      }

      id = R.id.txtAll;
      ODTextView txtAll = ViewBindings.findChildViewById(rootView, id);
      if (txtAll == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      ODTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      ODTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new FindMeetDateRangeDlgBinding((RelativeLayout) rootView, btn14Days, btn1Year,
          btn30Days, btn7Days, btn90Days, btnAll, btnCancel, btnDone, btnEndDate, btnStartDate,
          content, txt14Days, txt1Year, txt30Days, txt7Days, txt90Days, txtAll, txtEndDate,
          txtStartDate);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name. For example, if
    // txtEndDate is absent, the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
