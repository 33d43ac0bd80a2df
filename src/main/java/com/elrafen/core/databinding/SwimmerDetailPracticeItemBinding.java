/*
 * Holds typed references to the views of the swimmer_detail_practice_item layout, so callers can
 * reach its icons, separators and text fields without repeated lookups. An instance comes from
 * inflate, which inflates the layout and hands its root to bind, or from bind called directly on
 * an existing view. bind looks up all fifteen child views by id and passes them to the private
 * constructor, which stores them in final fields. The root is kept privately and exposed through
 * getRoot. If any child cannot be found, the lookup ends with an exception and no partly filled
 * binding is returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SwimmerDetailPracticeItemBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts whatever view it receives to RelativeLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final View sepApp;

  @NonNull
  public final View sepRoster;

  @NonNull
  public final View sepType;

  @NonNull
  public final GMTextView tvMakeupsCount;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPercentages;

  @NonNull
  public final GMTextView txtPracticeType;

  @NonNull
  public final GMTextView txtRosterGroup;

  @NonNull
  public final ImageView viewType;

  /**
   * Private, so instances come only from bind and only after every child has been found. Arguments
   * are stored as given and are not checked again here.
   */
  private SwimmerDetailPracticeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icApp, @NonNull ImageView icNote, @NonNull LinearLayout ltDescription,
      @NonNull LinearLayout ltName, @NonNull View sepApp, @NonNull View sepRoster,
      @NonNull View sepType, @NonNull GMTextView tvMakeupsCount, @NonNull GMTextView txtDate,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtPracticeType,
      @NonNull GMTextView txtRosterGroup, @NonNull ImageView viewType) {
    this.rootView = rootView;
    this.icApp = icApp;
    this.icNote = icNote;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepApp = sepApp;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.tvMakeupsCount = tvMakeupsCount;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPercentages = txtPercentages;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout parameters from a container; use
   * the three-argument form when those matter.
   */
  @NonNull
  public static SwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is
    // always false here and is done below, so the view is fully inflated before it joins the
    // parent.
    View root = inflater.inflate(R.layout.swimmer_detail_practice_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerDetailPracticeItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes its id before searching, so after a break id still names the view that was
    // not found. For example, if icApp and icNote resolve but ltDescription does not, the message
    // names ltDescription. Checks run in field order, so when several views are missing only the
    // earliest one is reported.
    missingId: {
      id = R.id.icApp;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // rather than throwing when nothing matches.
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      LinearLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepApp;
      View sepApp = ViewBindings.findChildViewById(rootView, id);
      if (sepApp == null) {
        break missingId;
      }

      id = R.id.sepRoster;
      View sepRoster = ViewBindings.findChildViewById(rootView, id);
      if (sepRoster == null) {
        break missingId;
      }

      id = R.id.sepType;
      View sepType = ViewBindings.findChildViewById(rootView, id);
      if (sepType == null) {
        break missingId;
      }

      id = R.id.tvMakeupsCount;
      GMTextView tvMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeupsCount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      GMTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtPracticeType;
      GMTextView txtPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeType == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      GMTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. Because the cast happens here, a root
      // that is not a RelativeLayout fails only after its children have been found.
      return new SwimmerDetailPracticeItemBinding((RelativeLayout) rootView, icApp, icNote,
          ltDescription, ltName, sepApp, sepRoster, sepType, tvMakeupsCount, txtDate, txtDistance,
          txtName, txtPercentages, txtPracticeType, txtRosterGroup, viewType);
    }
    // getResourceName returns the full package:type/entry form, which points directly at the id
    // entry that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
