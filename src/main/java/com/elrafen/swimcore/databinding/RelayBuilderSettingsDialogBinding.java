/*
 * Collects the relay builder settings dialog's views into one object: an add image, cancel and
 * done buttons, four check boxes, four spinners, text inputs, labels and two option rows. inflate
 * builds relay_builder_settings_dialog and calls bind. bind checks twenty required descendants one
 * after another and throws on the first one missing. Callers can therefore read every public field
 * without null checks. Lookups go by R.id constants, several of which are snake_case while the
 * matching fields are camelCase.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RelayBuilderSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView rather than ODButton like btnCancel and btnDone, so code using it gets only
   * ImageView methods.
   */
  @NonNull
  public final ImageView btnAddSwimmer;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final CheckBox ckAlready;

  @NonNull
  public final CheckBox ckCommited;

  @NonNull
  public final CheckBox ckSwimmerNoBest;

  @NonNull
  public final CheckBox ckSwimup;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblSettingsTitle;

  /**
   * llLegOrder and llMixedRelayOption are LinearLayout containers, kept as fields separate from
   * spinnerLegOrder and spinnerMixedRelayOption.
   */
  @NonNull
  public final LinearLayout llLegOrder;

  @NonNull
  public final LinearLayout llMixedRelayOption;

  @NonNull
  public final Spinner spinnerLegOrder;

  @NonNull
  public final Spinner spinnerLocation;

  @NonNull
  public final Spinner spinnerMixedRelayOption;

  @NonNull
  public final Spinner spinnerRosterGroup;

  @NonNull
  public final ODTextView tvExcludeMember;

  /**
   * txtAgefrom, txtAgeto and txtNumberteam are ODEditText, but txtNumMember is an ODTextView
   * despite the same prefix. Assigning it to an ODEditText variable would not compile.
   */
  @NonNull
  public final ODEditText txtAgefrom;

  @NonNull
  public final ODEditText txtAgeto;

  @NonNull
  public final ODTextView txtNumMember;

  @NonNull
  public final ODEditText txtNumberteam;

  /**
   * Takes the root plus twenty views in the same id-alphabetical order that bind resolves them.
   * Only bind calls it, once every lookup has passed.
   */
  private RelayBuilderSettingsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAddSwimmer, @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull CheckBox ckAlready, @NonNull CheckBox ckCommited,
      @NonNull CheckBox ckSwimmerNoBest, @NonNull CheckBox ckSwimup, @NonNull LinearLayout content,
      @NonNull ODTextView lblSettingsTitle, @NonNull LinearLayout llLegOrder,
      @NonNull LinearLayout llMixedRelayOption, @NonNull Spinner spinnerLegOrder,
      @NonNull Spinner spinnerLocation, @NonNull Spinner spinnerMixedRelayOption,
      @NonNull Spinner spinnerRosterGroup, @NonNull ODTextView tvExcludeMember,
      @NonNull ODEditText txtAgefrom, @NonNull ODEditText txtAgeto,
      @NonNull ODTextView txtNumMember, @NonNull ODEditText txtNumberteam) {
    this.rootView = rootView;
    this.btnAddSwimmer = btnAddSwimmer;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.ckAlready = ckAlready;
    this.ckCommited = ckCommited;
    this.ckSwimmerNoBest = ckSwimmerNoBest;
    this.ckSwimup = ckSwimup;
    this.content = content;
    this.lblSettingsTitle = lblSettingsTitle;
    this.llLegOrder = llLegOrder;
    this.llMixedRelayOption = llMixedRelayOption;
    this.spinnerLegOrder = spinnerLegOrder;
    this.spinnerLocation = spinnerLocation;
    this.spinnerMixedRelayOption = spinnerMixedRelayOption;
    this.spinnerRosterGroup = spinnerRosterGroup;
    this.tvExcludeMember = tvExcludeMember;
    this.txtAgefrom = txtAgefrom;
    this.txtAgeto = txtAgeto;
    this.txtNumMember = txtNumMember;
    this.txtNumberteam = txtNumberteam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelayBuilderSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayBuilderSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate. The root is added by addView below instead,
    // which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.relay_builder_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayBuilderSettingsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id happens before its lookup, so breaking out leaves id on the failing
    // view. For example, if spinner_location is absent, the twelve lookups before it succeed, and
    // the exception names spinner_location's resource.
    missingId: {
      id = R.id.btnAddSwimmer;
      ImageView btnAddSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSwimmer == null) {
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

      // The lookup uses the layout id, so a view declared as ck_already fills the ckAlready field.
      id = R.id.ck_already;
      CheckBox ckAlready = ViewBindings.findChildViewById(rootView, id);
      if (ckAlready == null) {
        break missingId;
      }

      id = R.id.ck_commited;
      CheckBox ckCommited = ViewBindings.findChildViewById(rootView, id);
      if (ckCommited == null) {
        break missingId;
      }

      id = R.id.ck_swimmer_no_best;
      CheckBox ckSwimmerNoBest = ViewBindings.findChildViewById(rootView, id);
      if (ckSwimmerNoBest == null) {
        break missingId;
      }

      id = R.id.ck_swimup;
      CheckBox ckSwimup = ViewBindings.findChildViewById(rootView, id);
      if (ckSwimup == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblSettingsTitle;
      ODTextView lblSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSettingsTitle == null) {
        break missingId;
      }

      id = R.id.ll_leg_order;
      LinearLayout llLegOrder = ViewBindings.findChildViewById(rootView, id);
      if (llLegOrder == null) {
        break missingId;
      }

      id = R.id.ll_mixed_relay_option;
      LinearLayout llMixedRelayOption = ViewBindings.findChildViewById(rootView, id);
      if (llMixedRelayOption == null) {
        break missingId;
      }

      id = R.id.spinner_leg_order;
      // bind only stores the spinner references. Nothing here sets an adapter or a selection on
      // any spinner.
      Spinner spinnerLegOrder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLegOrder == null) {
        break missingId;
      }

      id = R.id.spinner_location;
      Spinner spinnerLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocation == null) {
        break missingId;
      }

      id = R.id.spinner_mixed_relay_option;
      Spinner spinnerMixedRelayOption = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMixedRelayOption == null) {
        break missingId;
      }

      id = R.id.spinner_roster_group;
      Spinner spinnerRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRosterGroup == null) {
        break missingId;
      }

      id = R.id.tvExcludeMember;
      ODTextView tvExcludeMember = ViewBindings.findChildViewById(rootView, id);
      if (tvExcludeMember == null) {
        break missingId;
      }

      id = R.id.txt_agefrom;
      ODEditText txtAgefrom = ViewBindings.findChildViewById(rootView, id);
      if (txtAgefrom == null) {
        break missingId;
      }

      id = R.id.txt_ageto;
      ODEditText txtAgeto = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeto == null) {
        break missingId;
      }

      id = R.id.txt_num_member;
      // findChildViewById returns its generic type unchecked, so if the layout declares
      // txt_num_member as a view that is not an ODTextView, this assignment throws
      // ClassCastException rather than breaking to missingId.
      ODTextView txtNumMember = ViewBindings.findChildViewById(rootView, id);
      if (txtNumMember == null) {
        break missingId;
      }

      id = R.id.txt_numberteam;
      ODEditText txtNumberteam = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberteam == null) {
        break missingId;
      }

      // Runs only when all twenty lookups found a view. The cast requires the layout root to be a
      // RelativeLayout, matching getRoot.
      return new RelayBuilderSettingsDialogBinding((RelativeLayout) rootView, btnAddSwimmer,
          btnCancel, btnDone, ckAlready, ckCommited, ckSwimmerNoBest, ckSwimup, content,
          lblSettingsTitle, llLegOrder, llMixedRelayOption, spinnerLegOrder, spinnerLocation,
          spinnerMixedRelayOption, spinnerRosterGroup, tvExcludeMember, txtAgefrom, txtAgeto,
          txtNumMember, txtNumberteam);
    }
    // Converts the stored id into its package:id/name form so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
