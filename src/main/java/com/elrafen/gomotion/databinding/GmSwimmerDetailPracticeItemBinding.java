/*
 * Binds the gm_swimmer_detail_practice_item layout, whose root is a LinearLayout, to 24 typed
 * final fields covering text views, image views, nested linear layouts and separators. inflate
 * builds the view tree and hands it to bind, which looks up every child in a fixed order, casts
 * each one to its declared type, and only then calls the private constructor. A binding therefore
 * either holds all 24 views or is never created, because the first absent ID aborts with a
 * NullPointerException naming that resource.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

/**
 * Holds references into one inflated view tree. The fields are final and set once, so a layout
 * inflated again needs a new binding.
 */
public final class GmSwimmerDetailPracticeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView circleClassAOrP;

  @NonNull
  public final GMTextView circleClassOrPractice;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icScrapbook;

  /**
   * Declared as GMTextView rather than an image type, so the layout's view with this ID must be a
   * GMTextView, or binding fails with a ClassCastException.
   */
  @NonNull
  public final GMTextView icnKiosk;

  @NonNull
  public final ImageView icnVideo;

  @NonNull
  public final LinearLayout llClass;

  @NonNull
  public final LinearLayout llPractice;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  /**
   * The three separators are typed as plain View, so any widget with these IDs satisfies the
   * lookup.
   */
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
  public final GMTextView txtSkills;

  @NonNull
  public final ImageView viewType;

  /**
   * Parameter order must match the argument order in bind. Many parameters share a type, so a swap
   * would compile but bind the wrong view.
   */
  private GmSwimmerDetailPracticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView circleClassAOrP, @NonNull GMTextView circleClassOrPractice,
      @NonNull ImageView icApp, @NonNull ImageView icClassToken, @NonNull ImageView icNote,
      @NonNull ImageView icScrapbook, @NonNull GMTextView icnKiosk, @NonNull ImageView icnVideo,
      @NonNull LinearLayout llClass, @NonNull LinearLayout llPractice,
      @NonNull LinearLayout ltDescription, @NonNull LinearLayout ltName, @NonNull View sepApp,
      @NonNull View sepRoster, @NonNull View sepType, @NonNull GMTextView tvMakeupsCount,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtDistance, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtPracticeType,
      @NonNull GMTextView txtRosterGroup, @NonNull GMTextView txtSkills,
      @NonNull ImageView viewType) {
    this.rootView = rootView;
    this.circleClassAOrP = circleClassAOrP;
    this.circleClassOrPractice = circleClassOrPractice;
    this.icApp = icApp;
    this.icClassToken = icClassToken;
    this.icNote = icNote;
    this.icScrapbook = icScrapbook;
    this.icnKiosk = icnKiosk;
    this.icnVideo = icnVideo;
    this.llClass = llClass;
    this.llPractice = llPractice;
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
    this.txtSkills = txtSkills;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to the constructor, typed more narrowly than
    // ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static GmSwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmSwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent only supplies layout parameters for the root,
    // and the optional addView below is what attaches it. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.gm_swimmer_detail_practice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static GmSwimmerDetailPracticeItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path with id left set,
    // instead of repeating the throw 24 times.
    missingId: {
      id = R.id.circleClassAOrP;
      // findChildViewById is generic, so the assignment casts the found view to GMTextView. A
      // different widget type under this ID throws ClassCastException instead of reaching the null
      // check.
      GMTextView circleClassAOrP = ViewBindings.findChildViewById(rootView, id);
      if (circleClassAOrP == null) {
        break missingId;
      }

      id = R.id.circleClassOrPractice;
      GMTextView circleClassOrPractice = ViewBindings.findChildViewById(rootView, id);
      if (circleClassOrPractice == null) {
        break missingId;
      }

      id = R.id.icApp;
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.icClassToken;
      ImageView icClassToken = ViewBindings.findChildViewById(rootView, id);
      if (icClassToken == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icScrapbook;
      ImageView icScrapbook = ViewBindings.findChildViewById(rootView, id);
      if (icScrapbook == null) {
        break missingId;
      }

      id = R.id.icnKiosk;
      GMTextView icnKiosk = ViewBindings.findChildViewById(rootView, id);
      if (icnKiosk == null) {
        break missingId;
      }

      id = R.id.icnVideo;
      ImageView icnVideo = ViewBindings.findChildViewById(rootView, id);
      if (icnVideo == null) {
        break missingId;
      }

      // The resource entry is ll_class while the field is llClass, so a missing-view message shows
      // ll_class.
      id = R.id.ll_class;
      LinearLayout llClass = ViewBindings.findChildViewById(rootView, id);
      if (llClass == null) {
        break missingId;
      }

      // Same split as above: ll_practice appears in messages, llPractice in code.
      id = R.id.ll_practice;
      LinearLayout llPractice = ViewBindings.findChildViewById(rootView, id);
      if (llPractice == null) {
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

      id = R.id.txtSkills;
      GMTextView txtSkills = ViewBindings.findChildViewById(rootView, id);
      if (txtSkills == null) {
        break missingId;
      }

      // viewType is checked last, so it is reported only when all 23 earlier lookups succeeded.
      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The unchecked cast requires the root view itself to be a LinearLayout. Any other root
      // throws ClassCastException even when every child was found.
      return new GmSwimmerDetailPracticeItemBinding((LinearLayout) rootView, circleClassAOrP,
          circleClassOrPractice, icApp, icClassToken, icNote, icScrapbook, icnKiosk, icnVideo,
          llClass, llPractice, ltDescription, ltName, sepApp, sepRoster, sepType, tvMakeupsCount,
          txtDate, txtDistance, txtName, txtPercentages, txtPracticeType, txtRosterGroup, txtSkills,
          viewType);
    }
    // Reached only through a break. id is the ID of the first failed lookup in the order above, so
    // with both txtDate and txtName missing, only txtDate is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
