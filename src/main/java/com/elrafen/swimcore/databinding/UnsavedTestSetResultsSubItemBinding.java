/*
 * Wraps the unsaved_test_set_results_sub_item layout, whose root must be a RelativeLayout, and
 * exposes eleven of its descendants as final fields: four plain View instances, one CheckBox and
 * six ODTextView widgets. Both inflate overloads end in bind, which resolves every id before
 * anything is constructed. An instance therefore either carries all eleven references or is never
 * created. Nothing is cached or shared between instances; each inflate call makes a new view tree
 * and a new binding.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class UnsavedTestSetResultsSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomLine, indicator, sepPractice and sepRoster are typed only as View, so their lookups in
   * bind accept any view class that has those ids.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View indicator;

  @NonNull
  public final View sepPractice;

  @NonNull
  public final View sepRoster;

  @NonNull
  public final ODTextView txtCoachNames;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtPracticeName;

  @NonNull
  public final ODTextView txtRoster;

  @NonNull
  public final ODTextView txtSwimSetName;

  @NonNull
  public final ODTextView txtSwimmers;

  /**
   * Parameter order matches the order in which bind resolves ids; swapping two View-typed
   * arguments would still compile but would wire the wrong views.
   */
  private UnsavedTestSetResultsSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View indicator,
      @NonNull View sepPractice, @NonNull View sepRoster, @NonNull ODTextView txtCoachNames,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtPracticeName,
      @NonNull ODTextView txtRoster, @NonNull ODTextView txtSwimSetName,
      @NonNull ODTextView txtSwimmers) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.indicator = indicator;
    this.sepPractice = sepPractice;
    this.sepRoster = sepRoster;
    this.txtCoachNames = txtCoachNames;
    this.txtDate = txtDate;
    this.txtPracticeName = txtPracticeName;
    this.txtRoster = txtRoster;
    this.txtSwimSetName = txtSwimSetName;
    this.txtSwimmers = txtSwimmers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsavedTestSetResultsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnsavedTestSetResultsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unsaved_test_set_results_sub_item, parent, false);
    if (attachToParent) {
      // parent is dereferenced only when attachToParent is true, so a null parent is accepted
      // together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnsavedTestSetResultsSubItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id"; the first missing child breaks out with it.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches the views beneath rootView, not rootView itself, so an id
      // placed on the root element would count as missing.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.sepPractice;
      View sepPractice = ViewBindings.findChildViewById(rootView, id);
      if (sepPractice == null) {
        break missingId;
      }

      id = R.id.sepRoster;
      View sepRoster = ViewBindings.findChildViewById(rootView, id);
      if (sepRoster == null) {
        break missingId;
      }

      id = R.id.txtCoachNames;
      ODTextView txtCoachNames = ViewBindings.findChildViewById(rootView, id);
      if (txtCoachNames == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtPracticeName;
      ODTextView txtPracticeName = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeName == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      ODTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      id = R.id.txtSwimSetName;
      ODTextView txtSwimSetName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimSetName == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast ties this binding to a
      // RelativeLayout root.
      return new UnsavedTestSetResultsSubItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, indicator, sepPractice, sepRoster, txtCoachNames, txtDate, txtPracticeName,
          txtRoster, txtSwimSetName, txtSwimmers);
    }
    // getResourceName turns the int id left by the last lookup into its readable package:id/name
    // form; for example, if only txtSwimmers is absent, ten lookups pass, id ends as
    // R.id.txtSwimmers, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and a layout that does not
    // match this binding fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
