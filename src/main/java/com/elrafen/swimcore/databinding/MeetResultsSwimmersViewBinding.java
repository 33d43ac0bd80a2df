/*
 * Holds typed references to the views of the meet_results_swimmers_view layout, whose root is a
 * LinearLayout. Both inflate methods build the view tree and hand it to bind, and callers with an
 * existing view call bind directly. Bind looks up thirteen child views by id in a fixed order and
 * passes them to the private constructor. Every field is final and set once, so the object is a
 * fixed set of view references. A missing child makes bind throw a NullPointerException naming its
 * resource, and a root that is not a LinearLayout fails on the cast.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerDetailView;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerListView;

public final class MeetResultsSwimmersViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared only as View, so without a cast only View methods such as click listeners are
   * available; btnCollapse, btnNext and btnPrevious are the same.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnCollapse;

  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final MeetResultsSwimmerDetailView swimmersDetailView;

  @NonNull
  public final MeetResultsSwimmerListView swimmersListView;

  @NonNull
  public final ODTextView txtSwimmerGender;

  @NonNull
  public final ODTextView txtSwimmerName;

  @NonNull
  public final ODTextView txtTeam;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * is non-null.
   */
  private MeetResultsSwimmersViewBinding(@NonNull LinearLayout rootView, @NonNull View btnBack,
      @NonNull View btnCollapse, @NonNull View btnNext, @NonNull View btnPrevious,
      @NonNull LinearLayout infoContainer, @NonNull RelativeLayout ltAvatar,
      @NonNull LinearLayout ltRightPanel, @NonNull MeetResultsSwimmerDetailView swimmersDetailView,
      @NonNull MeetResultsSwimmerListView swimmersListView,
      @NonNull ODTextView txtSwimmerGender, @NonNull ODTextView txtSwimmerName,
      @NonNull ODTextView txtTeam, @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCollapse = btnCollapse;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.infoContainer = infoContainer;
    this.ltAvatar = ltAvatar;
    this.ltRightPanel = ltRightPanel;
    this.swimmersDetailView = swimmersDetailView;
    this.swimmersListView = swimmersListView;
    this.txtSwimmerGender = txtSwimmerGender;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTeam = txtTeam;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, and attachment is false here so that the
    // inflater returns the new root rather than the parent; attaching, if asked for, is done
    // separately below.
    View root = inflater.inflate(R.layout.meet_results_swimmers_view, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmersViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return, so control reaches
    // the exception code with id still holding the id that was not found.
    missingId: {
      id = R.id.btnBack;
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported: with both btnNext and txtTeam absent, the error names btnNext.
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      View btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.swimmersDetailView;
      MeetResultsSwimmerDetailView swimmersDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersDetailView == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetResultsSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtSwimmerGender;
      ODTextView txtSwimmerGender = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerGender == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTeam;
      ODTextView txtTeam = ViewBindings.findChildViewById(rootView, id);
      if (txtTeam == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new MeetResultsSwimmersViewBinding((LinearLayout) rootView, btnBack, btnCollapse,
          btnNext, btnPrevious, infoContainer, ltAvatar, ltRightPanel, swimmersDetailView,
          swimmersListView, txtSwimmerGender, txtSwimmerName, txtTeam, txtYearsOld);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact id,
    // for example one ending in id/btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
