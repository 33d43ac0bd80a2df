/*
 * Wraps the views of the edit_job_fm layout in one object, so callers reach each widget through a
 * typed field instead of looking it up by id. There are two ways in: inflate builds the hierarchy
 * and passes its root to bind, while bind alone works on a hierarchy that already exists. bind
 * looks up every child by id in a fixed order and either returns a fully populated binding or
 * throws on the first id it cannot find. Nothing changes after construction, so the fields keep
 * pointing at the same views for as long as the binding lives.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.dialogs.AddEditTimePeriodDialog;
import com.elrafen.ondeck.ui.views.DatePickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EditJobFmBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final DatePickerView dlgDatePicker;

  @NonNull
  public final AddEditTimePeriodDialog dlgTimePeriod;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ListView lstPeriods;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final Switch switchAllow;

  @NonNull
  public final Switch switchDisplayTime;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODEditText txtNotes;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this constructor, and bind reaches it only after every lookup has returned a
   * view, so no field of a constructed binding is ever null.
   */
  private EditJobFmBinding(@NonNull FrameLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODButton btnCancel, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull ODButton btnSave, @NonNull DatePickerView dlgDatePicker,
      @NonNull AddEditTimePeriodDialog dlgTimePeriod, @NonNull ODTextView lblNotes,
      @NonNull ListView lstPeriods, @NonNull LinearLayout ltButtons, @NonNull LinearLayout ltHeader,
      @NonNull Switch switchAllow, @NonNull Switch switchDisplayTime, @NonNull ODEditText txtName,
      @NonNull ODEditText txtNotes, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.dlgDatePicker = dlgDatePicker;
    this.dlgTimePeriod = dlgTimePeriod;
    this.lblNotes = lblNotes;
    this.lstPeriods = lstPeriods;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.switchAllow = switchAllow;
    this.switchDisplayTime = switchDisplayTime;
    this.txtName = txtName;
    this.txtNotes = txtNotes;
    this.txtTitle = txtTitle;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares to FrameLayout, so callers
   * can use layout-specific methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere,
   * so the caller has to add getRoot() to a view tree itself.
   */
  @NonNull
  public static EditJobFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditJobFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching here lets the parent build the root's layout params
    // while the flag alone decides attachment. If attachToParent is true, parent must be non-null,
    // or the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.edit_job_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so a missing child throws while the root stays
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static EditJobFmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The success path returns from inside this labeled block, and every break falls through to
    // the error code with id still holding the lookup that failed. For example, if btnBack and
    // btnCancel are found but btnHelp is absent, id is R.id.btnHelp and the exception names that
    // resource.
    missingId: {
      id = R.id.btnBack;
      // The result type is inferred from the declared local. A view of some other class under this
      // id therefore throws a ClassCastException at this point rather than the missing-view
      // exception.
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dlgDatePicker;
      DatePickerView dlgDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dlgDatePicker == null) {
        break missingId;
      }

      id = R.id.dlgTimePeriod;
      AddEditTimePeriodDialog dlgTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (dlgTimePeriod == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lstPeriods;
      ListView lstPeriods = ViewBindings.findChildViewById(rootView, id);
      if (lstPeriods == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.switchAllow;
      Switch switchAllow = ViewBindings.findChildViewById(rootView, id);
      if (switchAllow == null) {
        break missingId;
      }

      id = R.id.switchDisplayTime;
      Switch switchDisplayTime = ViewBindings.findChildViewById(rootView, id);
      if (switchDisplayTime == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all sixteen child lookups succeed, so a root that is not a
      // FrameLayout shows up as a ClassCastException and never reaches the missing-id path.
      return new EditJobFmBinding((FrameLayout) rootView, btnBack, btnCancel, btnHelp, btnMenu,
          btnSave, dlgDatePicker, dlgTimePeriod, lblNotes, lstPeriods, ltButtons, ltHeader,
          switchAllow, switchDisplayTime, txtName, txtNotes, txtTitle);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
