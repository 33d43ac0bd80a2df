/*
 * Gives typed access to the attendance settings dialog layout, whose root is a relative layout,
 * and to twenty-eight views inside it: buttons, radio buttons, row layouts, labels, an icon and a
 * divider. inflate builds the layout and hands its root to bind, while bind can also wrap a root
 * the caller already has. bind looks up each view by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. Every field is final and is set once,
 * in the private constructor.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmAttendanceSettingsDlgBinding implements ViewBinding {
  /**
   * This field backs getRoot. It holds the same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  /**
   * This field is typed as LinearLayout, not as a button class, so callers deal with it as a
   * layout container.
   */
  @NonNull
  public final LinearLayout btnDistance;

  @NonNull
  public final GMButton btnHistory;

  @NonNull
  public final GMButton btnOK;

  /**
   * Like btnDistance, this field is a LinearLayout rather than a button type.
   */
  @NonNull
  public final LinearLayout btnStatus;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RadioButton dayView;

  @NonNull
  public final ImageView icnStatus;

  @NonNull
  public final RadioButton instructorsView;

  @NonNull
  public final GMTextView lblDistance;

  @NonNull
  public final RadioButton listView;

  @NonNull
  public final LinearLayout llAbsent;

  @NonNull
  public final LinearLayout llIn;

  @NonNull
  public final LinearLayout llNoAttendance;

  @NonNull
  public final LinearLayout llOut;

  @NonNull
  public final LinearLayout llPresent;

  @NonNull
  public final RadioButton monthView;

  @NonNull
  public final RadioButton rdoAbsent;

  @NonNull
  public final RadioButton rdoCount;

  @NonNull
  public final RadioButton rdoIn;

  @NonNull
  public final RadioButton rdoNoAttendance;

  @NonNull
  public final RadioButton rdoOut;

  @NonNull
  public final RadioButton rdoPercent;

  @NonNull
  public final RadioButton rdoPresent;

  @NonNull
  public final TextView tvDefaultMember;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * This field is typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View vListViewDivider;

  @NonNull
  public final RadioButton weekView;

  private GmAttendanceSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull LinearLayout btnDistance, @NonNull GMButton btnHistory,
      @NonNull GMButton btnOK, @NonNull LinearLayout btnStatus, @NonNull LinearLayout content,
      @NonNull RadioButton dayView, @NonNull ImageView icnStatus,
      @NonNull RadioButton instructorsView, @NonNull GMTextView lblDistance,
      @NonNull RadioButton listView, @NonNull LinearLayout llAbsent, @NonNull LinearLayout llIn,
      @NonNull LinearLayout llNoAttendance, @NonNull LinearLayout llOut,
      @NonNull LinearLayout llPresent, @NonNull RadioButton monthView,
      @NonNull RadioButton rdoAbsent, @NonNull RadioButton rdoCount, @NonNull RadioButton rdoIn,
      @NonNull RadioButton rdoNoAttendance, @NonNull RadioButton rdoOut,
      @NonNull RadioButton rdoPercent, @NonNull RadioButton rdoPresent,
      @NonNull TextView tvDefaultMember, @NonNull GMTextView txtTitle,
      @NonNull View vListViewDivider, @NonNull RadioButton weekView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDistance = btnDistance;
    this.btnHistory = btnHistory;
    this.btnOK = btnOK;
    this.btnStatus = btnStatus;
    this.content = content;
    this.dayView = dayView;
    this.icnStatus = icnStatus;
    this.instructorsView = instructorsView;
    this.lblDistance = lblDistance;
    this.listView = listView;
    this.llAbsent = llAbsent;
    this.llIn = llIn;
    this.llNoAttendance = llNoAttendance;
    this.llOut = llOut;
    this.llPresent = llPresent;
    this.monthView = monthView;
    this.rdoAbsent = rdoAbsent;
    this.rdoCount = rdoCount;
    this.rdoIn = rdoIn;
    this.rdoNoAttendance = rdoNoAttendance;
    this.rdoOut = rdoOut;
    this.rdoPercent = rdoPercent;
    this.rdoPresent = rdoPresent;
    this.tvDefaultMember = tvDefaultMember;
    this.txtTitle = txtTitle;
    this.vListViewDivider = vListViewDivider;
    this.weekView = weekView;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so no parent is available to build layout params
   * for the root.
   */
  @NonNull
  public static GmAttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so a parent only supplies layout params, and addView
   * attaches the root afterwards. attachToParent set to true needs a non-null parent, because
   * parent.addView is called on it directly.
   */
  @NonNull
  public static GmAttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the dialog root, not the parent, and the dialog root is
    // what bind needs.
    View root = inflater.inflate(R.layout.gm_attendance_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no early cast of the root here. A wrong root type is caught only after all
   * twenty-eight lookups pass. If a view is missing, the NullPointerException comes first. The
   * generic findChildViewById throws ClassCastException if a view has the expected id but a
   * different class.
   */
  @NonNull
  public static GmAttendanceSettingsDlgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A break from this labelled block skips the return and lands on the throw. At that point id
    // holds the id that failed.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      LinearLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      GMButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      LinearLayout btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dayView;
      RadioButton dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      ImageView icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.instructorsView;
      RadioButton instructorsView = ViewBindings.findChildViewById(rootView, id);
      if (instructorsView == null) {
        break missingId;
      }

      id = R.id.lblDistance;
      GMTextView lblDistance = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance == null) {
        break missingId;
      }

      id = R.id.listView;
      RadioButton listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llAbsent;
      LinearLayout llAbsent = ViewBindings.findChildViewById(rootView, id);
      if (llAbsent == null) {
        break missingId;
      }

      id = R.id.llIn;
      LinearLayout llIn = ViewBindings.findChildViewById(rootView, id);
      if (llIn == null) {
        break missingId;
      }

      id = R.id.llNoAttendance;
      LinearLayout llNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (llNoAttendance == null) {
        break missingId;
      }

      id = R.id.llOut;
      LinearLayout llOut = ViewBindings.findChildViewById(rootView, id);
      if (llOut == null) {
        break missingId;
      }

      id = R.id.llPresent;
      LinearLayout llPresent = ViewBindings.findChildViewById(rootView, id);
      if (llPresent == null) {
        break missingId;
      }

      id = R.id.monthView;
      RadioButton monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.rdoAbsent;
      RadioButton rdoAbsent = ViewBindings.findChildViewById(rootView, id);
      if (rdoAbsent == null) {
        break missingId;
      }

      id = R.id.rdoCount;
      RadioButton rdoCount = ViewBindings.findChildViewById(rootView, id);
      if (rdoCount == null) {
        break missingId;
      }

      id = R.id.rdoIn;
      RadioButton rdoIn = ViewBindings.findChildViewById(rootView, id);
      if (rdoIn == null) {
        break missingId;
      }

      id = R.id.rdoNoAttendance;
      RadioButton rdoNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (rdoNoAttendance == null) {
        break missingId;
      }

      id = R.id.rdoOut;
      RadioButton rdoOut = ViewBindings.findChildViewById(rootView, id);
      if (rdoOut == null) {
        break missingId;
      }

      id = R.id.rdoPercent;
      RadioButton rdoPercent = ViewBindings.findChildViewById(rootView, id);
      if (rdoPercent == null) {
        break missingId;
      }

      id = R.id.rdoPresent;
      RadioButton rdoPresent = ViewBindings.findChildViewById(rootView, id);
      if (rdoPresent == null) {
        break missingId;
      }

      id = R.id.tvDefaultMember;
      TextView tvDefaultMember = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultMember == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vListViewDivider;
      View vListViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (vListViewDivider == null) {
        break missingId;
      }

      id = R.id.weekView;
      RadioButton weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new GmAttendanceSettingsDlgBinding((RelativeLayout) rootView, btnCancel, btnDistance,
          btnHistory, btnOK, btnStatus, content, dayView, icnStatus, instructorsView, lblDistance,
          listView, llAbsent, llIn, llNoAttendance, llOut, llPresent, monthView, rdoAbsent, rdoCount,
          rdoIn, rdoNoAttendance, rdoOut, rdoPercent, rdoPresent, tvDefaultMember, txtTitle,
          vListViewDivider, weekView);
    }
    // The numeric id is turned into its resource name, so the message names the view, for example
    // one ending in id/btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups stop at the first missing view, so if both rdoIn and weekView are absent, only
    // rdoIn is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
