/*
 * Exposes every named view of the ymca_deck_pass_fm layout as a public field: icon buttons,
 * text-style buttons, status and expiry icons, labels and container layouts, all under a
 * LinearLayout root. Callers get an instance either from inflate, which builds the tree and
 * optionally adds it to a parent, or from bind on a tree that already exists. bind resolves the
 * ids one after another in a fixed order. It either returns a fully populated binding or throws
 * for the first id with no matching view, so no field is ever null on a returned instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class YmcaDeckPassFmBinding implements ViewBinding {
  /**
   * The root is kept as a LinearLayout so that getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields typed ODIconButton are cast to that class during bind. A view of a different class
   * under one of these ids throws ClassCastException there.
   */
  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnReload;

  /**
   * These entries are typed ODTextView rather than ODIconButton, so bind casts them as ODTextView
   * despite their btn prefix.
   */
  @NonNull
  public final ODTextView btnSaveImage;

  @NonNull
  public final ODTextView btnUpdateRegistration;

  @NonNull
  public final ODTextView btnUpdateRegistration2;

  /**
   * The icon fields are held as plain View, so any view class with these ids satisfies bind.
   * Callers must cast them themselves to reach type-specific methods.
   */
  @NonNull
  public final View icnCPRExpiredDate;

  @NonNull
  public final View icnChildProtectionExpiredDate;

  @NonNull
  public final View icnExpiredWarning;

  @NonNull
  public final View icnFirstAidExpiredDate;

  @NonNull
  public final View icnOnlineSafetyTrainingExpiredDate;

  @NonNull
  public final View icnPrinciplesExpiredDate;

  @NonNull
  public final View icnSafetyTrainingExpiredDate;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final ODTextView lblAssociationNumber;

  @NonNull
  public final ODTextView lblCPRExpiredDate;

  @NonNull
  public final ODTextView lblChildProtectionExpiredDate;

  @NonNull
  public final ODTextView lblExpiredWarning;

  @NonNull
  public final ODTextView lblFirstAidExpiredDate;

  @NonNull
  public final ODTextView lblName;

  @NonNull
  public final ODTextView lblOnlineSafetyTrainingExpiredDate;

  @NonNull
  public final ODTextView lblPrincipleExpiredDate;

  @NonNull
  public final ODTextView lblSafetyTrainingExpiredDate;

  @NonNull
  public final ODTextView lblStatus;

  @NonNull
  public final ODTextView lblTeamName;

  @NonNull
  public final ODTextView lblValidUntil;

  @NonNull
  public final ODTextView lblValidUntilValue;

  /**
   * ltEmpty is held as View while the other lt containers are LinearLayout, so only those
   * containers are type-checked during bind.
   */
  @NonNull
  public final View ltEmpty;

  @NonNull
  public final LinearLayout ltExpiration;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltRegisteredTeam;

  @NonNull
  public final LinearLayout ltUnregisteredTeam;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * This constructor is private so that bind is the only way to build an instance. Many adjacent
   * parameters share a type, such as ODTextView or View, so a swapped argument still compiles and
   * silently stores the wrong view in a field. Its order must stay in step with the call in bind
   * whenever a view is added or removed.
   */
  private YmcaDeckPassFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnReload,
      @NonNull ODTextView btnSaveImage, @NonNull ODTextView btnUpdateRegistration,
      @NonNull ODTextView btnUpdateRegistration2, @NonNull View icnCPRExpiredDate,
      @NonNull View icnChildProtectionExpiredDate, @NonNull View icnExpiredWarning,
      @NonNull View icnFirstAidExpiredDate, @NonNull View icnOnlineSafetyTrainingExpiredDate,
      @NonNull View icnPrinciplesExpiredDate, @NonNull View icnSafetyTrainingExpiredDate,
      @NonNull View icnStatus, @NonNull ODTextView lblAssociationNumber,
      @NonNull ODTextView lblCPRExpiredDate, @NonNull ODTextView lblChildProtectionExpiredDate,
      @NonNull ODTextView lblExpiredWarning, @NonNull ODTextView lblFirstAidExpiredDate,
      @NonNull ODTextView lblName, @NonNull ODTextView lblOnlineSafetyTrainingExpiredDate,
      @NonNull ODTextView lblPrincipleExpiredDate,
      @NonNull ODTextView lblSafetyTrainingExpiredDate, @NonNull ODTextView lblStatus,
      @NonNull ODTextView lblTeamName, @NonNull ODTextView lblValidUntil,
      @NonNull ODTextView lblValidUntilValue, @NonNull View ltEmpty,
      @NonNull LinearLayout ltExpiration, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltRegisteredTeam, @NonNull LinearLayout ltUnregisteredTeam,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.btnSaveImage = btnSaveImage;
    this.btnUpdateRegistration = btnUpdateRegistration;
    this.btnUpdateRegistration2 = btnUpdateRegistration2;
    this.icnCPRExpiredDate = icnCPRExpiredDate;
    this.icnChildProtectionExpiredDate = icnChildProtectionExpiredDate;
    this.icnExpiredWarning = icnExpiredWarning;
    this.icnFirstAidExpiredDate = icnFirstAidExpiredDate;
    this.icnOnlineSafetyTrainingExpiredDate = icnOnlineSafetyTrainingExpiredDate;
    this.icnPrinciplesExpiredDate = icnPrinciplesExpiredDate;
    this.icnSafetyTrainingExpiredDate = icnSafetyTrainingExpiredDate;
    this.icnStatus = icnStatus;
    this.lblAssociationNumber = lblAssociationNumber;
    this.lblCPRExpiredDate = lblCPRExpiredDate;
    this.lblChildProtectionExpiredDate = lblChildProtectionExpiredDate;
    this.lblExpiredWarning = lblExpiredWarning;
    this.lblFirstAidExpiredDate = lblFirstAidExpiredDate;
    this.lblName = lblName;
    this.lblOnlineSafetyTrainingExpiredDate = lblOnlineSafetyTrainingExpiredDate;
    this.lblPrincipleExpiredDate = lblPrincipleExpiredDate;
    this.lblSafetyTrainingExpiredDate = lblSafetyTrainingExpiredDate;
    this.lblStatus = lblStatus;
    this.lblTeamName = lblTeamName;
    this.lblValidUntil = lblValidUntil;
    this.lblValidUntilValue = lblValidUntilValue;
    this.ltEmpty = ltEmpty;
    this.ltExpiration = ltExpiration;
    this.ltHeader = ltHeader;
    this.ltRegisteredTeam = ltRegisteredTeam;
    this.ltUnregisteredTeam = ltUnregisteredTeam;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the LinearLayout captured by bind, the same view that inflate added to a parent
    // when attachment was requested.
    return rootView;
  }

  @NonNull
  public static YmcaDeckPassFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build root layout params from, so the root's
    // layout attributes take effect only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmcaDeckPassFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to generate layout params for the root, and attachment happens
    // below. Requesting attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ymca_deck_pass_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root rather than the parent, so lookups stay confined to this
    // layout even after it has been added to parent.
    return bind(root);
  }

  @NonNull
  public static YmcaDeckPassFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow this fixed order, and the first failure breaks out before the rest run. If
      // btnBack and txtTitle are both absent, only btnBack is reported.
      id = R.id.btnBack;
      // findChildViewById is generic, so the cast to ODIconButton happens at this assignment. A
      // view of another class with this id throws ClassCastException rather than the missing-view
      // exception.
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      ODIconButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnSaveImage;
      // Each ODTextView lookup casts at assignment in the same way, so any other class under these
      // ids fails the cast.
      ODTextView btnSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveImage == null) {
        break missingId;
      }

      id = R.id.btnUpdateRegistration;
      ODTextView btnUpdateRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateRegistration == null) {
        break missingId;
      }

      id = R.id.btnUpdateRegistration2;
      ODTextView btnUpdateRegistration2 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateRegistration2 == null) {
        break missingId;
      }

      id = R.id.icnCPRExpiredDate;
      // This is assigned to View, so the icon lookups perform no class check and only require that
      // the view exists.
      View icnCPRExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (icnCPRExpiredDate == null) {
        break missingId;
      }

      id = R.id.icnChildProtectionExpiredDate;
      View icnChildProtectionExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (icnChildProtectionExpiredDate == null) {
        break missingId;
      }

      id = R.id.icnExpiredWarning;
      View icnExpiredWarning = ViewBindings.findChildViewById(rootView, id);
      if (icnExpiredWarning == null) {
        break missingId;
      }

      id = R.id.icnFirstAidExpiredDate;
      View icnFirstAidExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (icnFirstAidExpiredDate == null) {
        break missingId;
      }

      id = R.id.icnOnlineSafetyTrainingExpiredDate;
      View icnOnlineSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (icnOnlineSafetyTrainingExpiredDate == null) {
        break missingId;
      }

      id = R.id.icnPrinciplesExpiredDate;
      View icnPrinciplesExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (icnPrinciplesExpiredDate == null) {
        break missingId;
      }

      id = R.id.icnSafetyTrainingExpiredDate;
      View icnSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (icnSafetyTrainingExpiredDate == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      // Every label lookup casts to ODTextView at assignment. A view of any other class with one
      // of these ids fails there, even though it is present.
      id = R.id.lblAssociationNumber;
      ODTextView lblAssociationNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblAssociationNumber == null) {
        break missingId;
      }

      id = R.id.lblCPRExpiredDate;
      ODTextView lblCPRExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (lblCPRExpiredDate == null) {
        break missingId;
      }

      id = R.id.lblChildProtectionExpiredDate;
      ODTextView lblChildProtectionExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (lblChildProtectionExpiredDate == null) {
        break missingId;
      }

      id = R.id.lblExpiredWarning;
      ODTextView lblExpiredWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblExpiredWarning == null) {
        break missingId;
      }

      id = R.id.lblFirstAidExpiredDate;
      ODTextView lblFirstAidExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstAidExpiredDate == null) {
        break missingId;
      }

      id = R.id.lblName;
      ODTextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lblOnlineSafetyTrainingExpiredDate;
      ODTextView lblOnlineSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (lblOnlineSafetyTrainingExpiredDate == null) {
        break missingId;
      }

      id = R.id.lblPrincipleExpiredDate;
      ODTextView lblPrincipleExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (lblPrincipleExpiredDate == null) {
        break missingId;
      }

      id = R.id.lblSafetyTrainingExpiredDate;
      ODTextView lblSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (lblSafetyTrainingExpiredDate == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      ODTextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.lblTeamName;
      ODTextView lblTeamName = ViewBindings.findChildViewById(rootView, id);
      if (lblTeamName == null) {
        break missingId;
      }

      id = R.id.lblValidUntil;
      ODTextView lblValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (lblValidUntil == null) {
        break missingId;
      }

      id = R.id.lblValidUntilValue;
      ODTextView lblValidUntilValue = ViewBindings.findChildViewById(rootView, id);
      if (lblValidUntilValue == null) {
        break missingId;
      }

      id = R.id.ltEmpty;
      // ltEmpty is checked only for presence, since it is held as View.
      View ltEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ltEmpty == null) {
        break missingId;
      }

      id = R.id.ltExpiration;
      // The container lookups cast to LinearLayout, so each of these ids must name a LinearLayout
      // or a subclass of it.
      LinearLayout ltExpiration = ViewBindings.findChildViewById(rootView, id);
      if (ltExpiration == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltRegisteredTeam;
      LinearLayout ltRegisteredTeam = ViewBindings.findChildViewById(rootView, id);
      if (ltRegisteredTeam == null) {
        break missingId;
      }

      id = R.id.ltUnregisteredTeam;
      LinearLayout ltUnregisteredTeam = ViewBindings.findChildViewById(rootView, id);
      if (ltUnregisteredTeam == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A wrong root type
      // therefore surfaces as ClassCastException rather than as a missing id.
      return new YmcaDeckPassFmBinding((LinearLayout) rootView, btnBack, btnMenu, btnReload,
          btnSaveImage, btnUpdateRegistration, btnUpdateRegistration2, icnCPRExpiredDate,
          icnChildProtectionExpiredDate, icnExpiredWarning, icnFirstAidExpiredDate,
          icnOnlineSafetyTrainingExpiredDate, icnPrinciplesExpiredDate,
          icnSafetyTrainingExpiredDate, icnStatus, lblAssociationNumber, lblCPRExpiredDate,
          lblChildProtectionExpiredDate, lblExpiredWarning, lblFirstAidExpiredDate, lblName,
          lblOnlineSafetyTrainingExpiredDate, lblPrincipleExpiredDate, lblSafetyTrainingExpiredDate,
          lblStatus, lblTeamName, lblValidUntil, lblValidUntilValue, ltEmpty, ltExpiration,
          ltHeader, ltRegisteredTeam, ltUnregisteredTeam, txtTitle);
    }
    // getResourceName turns the failing id into its package:type/entry form, so an absent txtTitle
    // is reported with the entry txtTitle. The exception is a NullPointerException even though no
    // null reference was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
