/*
 * Binds the fragment_member_sizing_wizard layout, a ConstraintLayout containing four GMButtons, a
 * GMEditText, a GMSizingKeyboardView, a LinearLayout, a RelativeLayout and a GMTextView. Either
 * inflate overload builds the tree and calls bind, which walks the nine ids in field order and
 * builds the binding only after all are found. bind can also wrap a view inflated elsewhere, as
 * long as its root is a ConstraintLayout containing those ids.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMSizingKeyboardView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class FragmentMemberSizingWizardBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final GMButton btnSizingBack;

  @NonNull
  public final GMButton btnSizingNext;

  @NonNull
  public final GMButton btnSkip;

  @NonNull
  public final GMEditText etSizeNote;

  @NonNull
  public final GMSizingKeyboardView keyboardView;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final RelativeLayout rlKeyboardGroup;

  @NonNull
  public final GMTextView tvSizeType;

  private FragmentMemberSizingWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnSave, @NonNull GMButton btnSizingBack, @NonNull GMButton btnSizingNext,
      @NonNull GMButton btnSkip, @NonNull GMEditText etSizeNote,
      @NonNull GMSizingKeyboardView keyboardView, @NonNull LinearLayout ltNavigation,
      @NonNull RelativeLayout rlKeyboardGroup, @NonNull GMTextView tvSizeType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSizingBack = btnSizingBack;
    this.btnSizingNext = btnSizingNext;
    this.btnSkip = btnSkip;
    this.etSizeNote = etSizeNote;
    this.keyboardView = keyboardView;
    this.ltNavigation = ltNavigation;
    this.rlKeyboardGroup = rlKeyboardGroup;
    this.tvSizeType = tvSizeType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberSizingWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent and no container LayoutParams; the caller must add it
    // somewhere to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberSizingWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root that bind must receive; passing
    // parent still lets it build matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_member_sizing_wizard, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberSizingWizardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the lookup in progress, so the exception names the first absent child; with
    // btnSkip and tvSizeType both missing, it reports btnSkip.
    missingId: {
      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSizingBack;
      GMButton btnSizingBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSizingBack == null) {
        break missingId;
      }

      id = R.id.btnSizingNext;
      GMButton btnSizingNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSizingNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      GMButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.etSizeNote;
      GMEditText etSizeNote = ViewBindings.findChildViewById(rootView, id);
      if (etSizeNote == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      GMSizingKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.rlKeyboardGroup;
      // The cast to RelativeLayout happens at this assignment, so a view of another class under
      // this id throws ClassCastException rather than reaching the missing-view report.
      RelativeLayout rlKeyboardGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyboardGroup == null) {
        break missingId;
      }

      id = R.id.tvSizeType;
      GMTextView tvSizeType = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeType == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or this cast throws.
      return new FragmentMemberSizingWizardBinding((ConstraintLayout) rootView, btnSave,
          btnSizingBack, btnSizingNext, btnSkip, etSizeNote, keyboardView, ltNavigation,
          rlKeyboardGroup, tvSizeType);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
