/*
 * Binds meet_entries_meet_sub_item, a RelativeLayout root with fifteen required children. inflate
 * passes the root to bind, which checks each child in field order and calls the private
 * constructor only when none is missing. The three-argument inflate with attachToParent false
 * gives the view LayoutParams from the parent without adding it, so the container that owns the
 * parent can add the view itself. A missing child ends the build with a NullPointerException
 * carrying the ID's resource name, so there is never a partly filled binding.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerticalTextView;

public final class MeetEntriesMeetSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnDeclare;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final CheckBox chkSelectItem;

  /**
   * Declared as plain View, so a widget of any type with this ID passes the lookup; callers need a
   * cast to use anything beyond View methods.
   */
  @NonNull
  public final View icnTouchpad;

  @NonNull
  public final ODLinkButtonList ltButtons;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final LinearLayout ltTouchPad;

  /**
   * Also a plain View, so the layout may use any view type for it without a change here.
   */
  @NonNull
  public final View menuDivider;

  @NonNull
  public final ODTextView txtDateRange;

  /**
   * The only ODVerticalTextView field; if the layout gives this ID an ODTextView instead, bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final ODVerticalTextView txtHidden;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMonthRange;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtTouchPadLiveLink;

  @NonNull
  public final ODTextView txtYear;

  /**
   * Parameters follow the field order. Several neighbouring ones share the type ODTextView
   * (txtLocation, txtMonthRange, txtName and the rest), so swapping two arguments in bind's call
   * still compiles but binds the wrong view to a field.
   */
  private MeetEntriesMeetSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnDeclare, @NonNull LinearLayout calendar, @NonNull CheckBox chkSelectItem,
      @NonNull View icnTouchpad, @NonNull ODLinkButtonList ltButtons, @NonNull LinearLayout ltTitle,
      @NonNull LinearLayout ltTouchPad, @NonNull View menuDivider, @NonNull ODTextView txtDateRange,
      @NonNull ODVerticalTextView txtHidden, @NonNull ODTextView txtLocation,
      @NonNull ODTextView txtMonthRange, @NonNull ODTextView txtName,
      @NonNull ODTextView txtTouchPadLiveLink, @NonNull ODTextView txtYear) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.calendar = calendar;
    this.chkSelectItem = chkSelectItem;
    this.icnTouchpad = icnTouchpad;
    this.ltButtons = ltButtons;
    this.ltTitle = ltTitle;
    this.ltTouchPad = ltTouchPad;
    this.menuDivider = menuDivider;
    this.txtDateRange = txtDateRange;
    this.txtHidden = txtHidden;
    this.txtLocation = txtLocation;
    this.txtMonthRange = txtMonthRange;
    this.txtName = txtName;
    this.txtTouchPadLiveLink = txtTouchPadLiveLink;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, so layout_width and layout_height on the XML
    // root take effect only once a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root, not the parent, matters: bind expects the RelativeLayout root
    // and would fail its casts or lookups on a parent view.
    View root = inflater.inflate(R.layout.meet_entries_meet_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetSubItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Fifteen lookups run in field order, and only the first failure is reported. A layout missing
    // both txtName and txtYear yields a message about txtName only; txtYear's absence shows up
    // after txtName is restored.
    missingId: {
      id = R.id.btnDeclare;
      ODButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.chkSelectItem;
      CheckBox chkSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectItem == null) {
        break missingId;
      }

      id = R.id.icnTouchpad;
      View icnTouchpad = ViewBindings.findChildViewById(rootView, id);
      if (icnTouchpad == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      ODLinkButtonList ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.ltTouchPad;
      LinearLayout ltTouchPad = ViewBindings.findChildViewById(rootView, id);
      if (ltTouchPad == null) {
        break missingId;
      }

      // The XML ID is menu_divider while the field is menuDivider, so searching the layout for the
      // field name does not find this view.
      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      ODTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtHidden;
      // If two children of the root both contain this ID, findChildViewById returns the match in
      // the earliest child subtree, in child order.
      ODVerticalTextView txtHidden = ViewBindings.findChildViewById(rootView, id);
      if (txtHidden == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMonthRange;
      ODTextView txtMonthRange = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthRange == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTouchPadLiveLink;
      ODTextView txtTouchPadLiveLink = ViewBindings.findChildViewById(rootView, id);
      if (txtTouchPadLiveLink == null) {
        break missingId;
      }

      id = R.id.txtYear;
      ODTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other root type
      // throws ClassCastException after all fifteen lookups have passed.
      return new MeetEntriesMeetSubItemBinding((RelativeLayout) rootView, btnDeclare, calendar,
          chkSelectItem, icnTouchpad, ltButtons, ltTitle, ltTouchPad, menuDivider, txtDateRange,
          txtHidden, txtLocation, txtMonthRange, txtName, txtTouchPadLiveLink, txtYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
