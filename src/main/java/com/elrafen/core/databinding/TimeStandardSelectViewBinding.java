/*
 * Holds typed references to the root RelativeLayout of the time_standard_select_view layout and to
 * 24 required descendants: compound, plain and icon buttons, two expandable lists, a search view,
 * a tooltips view, text views and the layouts that group them. inflate builds the tree and passes
 * its root to bind. bind looks up each id in a fixed order and either returns a fully populated
 * binding or throws naming the first id it could not find. The binding only stores the views and
 * adds no listeners, adapters or text, so callers configure them through the public fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.TSToolTipsView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeStandardSelectViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnAvailable;

  @NonNull
  public final ODButton btnClearSelection;

  @NonNull
  public final ODCompoundButton btnRegion;

  @NonNull
  public final ODCompoundButton btnSelection;

  @NonNull
  public final ODIconButton btnToggleAvailable;

  @NonNull
  public final ODIconButton btnToggleSelected;

  /**
   * btnYear is typed as a RelativeLayout, so the view with this id must be a RelativeLayout or a
   * subclass, otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnYear;

  @NonNull
  public final View icnArrow1;

  @NonNull
  public final View icnArrow2;

  @NonNull
  public final ODTextView lbNotes;

  /**
   * Both lists are stored exactly as inflated; no adapter is set on either here.
   */
  @NonNull
  public final ExpandableListView lstAvailableTS;

  @NonNull
  public final ExpandableListView lstSelectedTS;

  @NonNull
  public final RelativeLayout ltAvailable;

  @NonNull
  public final LinearLayout ltOptions;

  @NonNull
  public final LinearLayout ltSearch;

  @NonNull
  public final LinearLayout ltSelectedTitle;

  @NonNull
  public final RelativeLayout ltSelections;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final TSToolTipsView tooltipsView;

  @NonNull
  public final ODTextView txtAvailableCount;

  @NonNull
  public final ODTextView txtSelectedCount;

  @NonNull
  public final ODTextView txtYearRange;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked non-null by then. The call in bind passes arguments by position, so its order must
   * track this parameter list.
   */
  private TimeStandardSelectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnAvailable, @NonNull ODButton btnClearSelection,
      @NonNull ODCompoundButton btnRegion, @NonNull ODCompoundButton btnSelection,
      @NonNull ODIconButton btnToggleAvailable, @NonNull ODIconButton btnToggleSelected,
      @NonNull RelativeLayout btnYear, @NonNull View icnArrow1, @NonNull View icnArrow2,
      @NonNull ODTextView lbNotes, @NonNull ExpandableListView lstAvailableTS,
      @NonNull ExpandableListView lstSelectedTS, @NonNull RelativeLayout ltAvailable,
      @NonNull LinearLayout ltOptions, @NonNull LinearLayout ltSearch,
      @NonNull LinearLayout ltSelectedTitle, @NonNull RelativeLayout ltSelections,
      @NonNull LinearLayout ltTab, @NonNull LinearLayout ltTitle, @NonNull ODSearchView searchView,
      @NonNull TSToolTipsView tooltipsView, @NonNull ODTextView txtAvailableCount,
      @NonNull ODTextView txtSelectedCount, @NonNull ODTextView txtYearRange) {
    this.rootView = rootView;
    this.btnAvailable = btnAvailable;
    this.btnClearSelection = btnClearSelection;
    this.btnRegion = btnRegion;
    this.btnSelection = btnSelection;
    this.btnToggleAvailable = btnToggleAvailable;
    this.btnToggleSelected = btnToggleSelected;
    this.btnYear = btnYear;
    this.icnArrow1 = icnArrow1;
    this.icnArrow2 = icnArrow2;
    this.lbNotes = lbNotes;
    this.lstAvailableTS = lstAvailableTS;
    this.lstSelectedTS = lstSelectedTS;
    this.ltAvailable = ltAvailable;
    this.ltOptions = ltOptions;
    this.ltSearch = ltSearch;
    this.ltSelectedTitle = ltSelectedTitle;
    this.ltSelections = ltSelections;
    this.ltTab = ltTab;
    this.ltTitle = ltTitle;
    this.searchView = searchView;
    this.tooltipsView = tooltipsView;
    this.txtAvailableCount = txtAvailableCount;
    this.txtSelectedCount = txtSelectedCount;
    this.txtYearRange = txtYearRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to build layout params from and the root's
    // own layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than parent, while parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.time_standard_select_view, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating; a true attachToParent with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each break out of the labeled block leaves it at the first id
    // that was not found, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.btnAvailable;
      // findChildViewById is generic, so assigning to a declared type casts the result; a view of
      // another type throws ClassCastException rather than taking the missing-id path.
      ODCompoundButton btnAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnAvailable == null) {
        break missingId;
      }

      id = R.id.btnClearSelection;
      ODButton btnClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSelection == null) {
        break missingId;
      }

      id = R.id.btnRegion;
      ODCompoundButton btnRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnRegion == null) {
        break missingId;
      }

      id = R.id.btnSelection;
      ODCompoundButton btnSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnSelection == null) {
        break missingId;
      }

      id = R.id.btnToggleAvailable;
      ODIconButton btnToggleAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAvailable == null) {
        break missingId;
      }

      id = R.id.btnToggleSelected;
      ODIconButton btnToggleSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleSelected == null) {
        break missingId;
      }

      id = R.id.btnYear;
      RelativeLayout btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      id = R.id.icnArrow1;
      View icnArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow1 == null) {
        break missingId;
      }

      id = R.id.icnArrow2;
      View icnArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow2 == null) {
        break missingId;
      }

      id = R.id.lbNotes;
      ODTextView lbNotes = ViewBindings.findChildViewById(rootView, id);
      if (lbNotes == null) {
        break missingId;
      }

      // The two lists are looked up like any other child; a missing one aborts the whole bind,
      // since no field here is optional.
      id = R.id.lstAvailableTS;
      ExpandableListView lstAvailableTS = ViewBindings.findChildViewById(rootView, id);
      if (lstAvailableTS == null) {
        break missingId;
      }

      id = R.id.lstSelectedTS;
      ExpandableListView lstSelectedTS = ViewBindings.findChildViewById(rootView, id);
      if (lstSelectedTS == null) {
        break missingId;
      }

      id = R.id.ltAvailable;
      RelativeLayout ltAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ltAvailable == null) {
        break missingId;
      }

      id = R.id.ltOptions;
      LinearLayout ltOptions = ViewBindings.findChildViewById(rootView, id);
      if (ltOptions == null) {
        break missingId;
      }

      id = R.id.ltSearch;
      LinearLayout ltSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltSearch == null) {
        break missingId;
      }

      id = R.id.ltSelectedTitle;
      LinearLayout ltSelectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectedTitle == null) {
        break missingId;
      }

      id = R.id.ltSelections;
      RelativeLayout ltSelections = ViewBindings.findChildViewById(rootView, id);
      if (ltSelections == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tooltipsView;
      TSToolTipsView tooltipsView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipsView == null) {
        break missingId;
      }

      id = R.id.txtAvailableCount;
      ODTextView txtAvailableCount = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableCount == null) {
        break missingId;
      }

      id = R.id.txtSelectedCount;
      ODTextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedCount == null) {
        break missingId;
      }

      id = R.id.txtYearRange;
      ODTextView txtYearRange = ViewBindings.findChildViewById(rootView, id);
      if (txtYearRange == null) {
        break missingId;
      }

      // The root is cast only here, after all 24 lookups succeed, so a root that is not a
      // RelativeLayout is detected last.
      return new TimeStandardSelectViewBinding((RelativeLayout) rootView, btnAvailable,
          btnClearSelection, btnRegion, btnSelection, btnToggleAvailable, btnToggleSelected, btnYear,
          icnArrow1, icnArrow2, lbNotes, lstAvailableTS, lstSelectedTS, ltAvailable, ltOptions,
          ltSearch, ltSelectedTitle, ltSelections, ltTab, ltTitle, searchView, tooltipsView,
          txtAvailableCount, txtSelectedCount, txtYearRange);
    }
    // Example: if btnAvailable through icnArrow2 are found but lbNotes is absent, id equals
    // R.id.lbNotes. Its name, of the form package:id/lbNotes, is appended to the message, and the
    // ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
