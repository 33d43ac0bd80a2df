/*
 * Binds the swimmeet_listview_item layout, a LinearLayout root with twelve child views. Seven are
 * MsTextView fields for date, event name, location, month, roster name and year. Two plain
 * TextView separators sit beside the location and roster name views. The rest are two check boxes,
 * one radio button and a TextView for event video. The inflate overloads funnel into bind, which
 * resolves all twelve children by id in declaration order and constructs the binding only when
 * every one is found. Otherwise it throws a NullPointerException naming the first missing id.
 * Instances therefore never hold a null child, and getRoot returns the view passed to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SwimmeetListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView dateTextView;

  @NonNull
  public final MsTextView eventNameTextView;

  @NonNull
  public final MsTextView locationTextView;

  /**
   * Declared as a plain TextView, unlike the MsTextView fields around it. The lookup below assigns
   * to this declared type, so a layout that puts a different view class under this id fails when
   * bind runs.
   */
  @NonNull
  public final TextView locationTextViewSeparator;

  @NonNull
  public final MsTextView monthTextView;

  @NonNull
  public final MsTextView rosterNameTextView;

  @NonNull
  public final TextView rosterNameTextViewSeparator;

  /**
   * Two CheckBox fields and a separate RadioButton are all required. A layout lacking any one of
   * them cannot be bound even if the other views are present.
   */
  @NonNull
  public final CheckBox swimmeetCheckBoxLeftRadio;

  @NonNull
  public final CheckBox swimmeetCheckBoxRightRadio;

  @NonNull
  public final RadioButton swimmeetRadioButton;

  @NonNull
  public final TextView videoOfEventTextView;

  @NonNull
  public final MsTextView yearTextView;

  /**
   * The constructor is private and bind is its only caller, which is what guarantees every
   * argument has already passed a null check.
   */
  private SwimmeetListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView dateTextView, @NonNull MsTextView eventNameTextView,
      @NonNull MsTextView locationTextView, @NonNull TextView locationTextViewSeparator,
      @NonNull MsTextView monthTextView, @NonNull MsTextView rosterNameTextView,
      @NonNull TextView rosterNameTextViewSeparator, @NonNull CheckBox swimmeetCheckBoxLeftRadio,
      @NonNull CheckBox swimmeetCheckBoxRightRadio, @NonNull RadioButton swimmeetRadioButton,
      @NonNull TextView videoOfEventTextView, @NonNull MsTextView yearTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.eventNameTextView = eventNameTextView;
    this.locationTextView = locationTextView;
    this.locationTextViewSeparator = locationTextViewSeparator;
    this.monthTextView = monthTextView;
    this.rosterNameTextView = rosterNameTextView;
    this.rosterNameTextViewSeparator = rosterNameTextViewSeparator;
    this.swimmeetCheckBoxLeftRadio = swimmeetCheckBoxLeftRadio;
    this.swimmeetCheckBoxRightRadio = swimmeetCheckBoxRightRadio;
    this.swimmeetRadioButton = swimmeetRadioButton;
    this.videoOfEventTextView = videoOfEventTextView;
    this.yearTextView = yearTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmeetListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent forces attachToParent to false, so the two-argument overload never
    // reaches parent.addView with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmeetListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. The optional addView keeps a single
    // code path, and that path still yields the root view rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.swimmeet_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmeetListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null and the block breaks, id
    // still holds that view's id. If both locationTextViewSeparator and yearTextView are missing,
    // only the separator is reported, because it is checked first.
    missingId: {
      id = R.id.dateTextView;
      MsTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      MsTextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      MsTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.locationTextViewSeparator;
      TextView locationTextViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (locationTextViewSeparator == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      MsTextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      MsTextView rosterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      id = R.id.rosterNameTextViewSeparator;
      TextView rosterNameTextViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextViewSeparator == null) {
        break missingId;
      }

      id = R.id.swimmeetCheckBoxLeftRadio;
      CheckBox swimmeetCheckBoxLeftRadio = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetCheckBoxLeftRadio == null) {
        break missingId;
      }

      id = R.id.swimmeetCheckBoxRightRadio;
      CheckBox swimmeetCheckBoxRightRadio = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetCheckBoxRightRadio == null) {
        break missingId;
      }

      id = R.id.swimmeetRadioButton;
      RadioButton swimmeetRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetRadioButton == null) {
        break missingId;
      }

      id = R.id.videoOfEventTextView;
      TextView videoOfEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoOfEventTextView == null) {
        break missingId;
      }

      id = R.id.yearTextView;
      MsTextView yearTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearTextView == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups and the fields. Reordering the
      // parameters without reordering these arguments would silently swap same-typed views, such
      // as the two separators or the MsTextView fields.
      return new SwimmeetListviewItemBinding((LinearLayout) rootView, dateTextView,
          eventNameTextView, locationTextView, locationTextViewSeparator, monthTextView,
          rosterNameTextView, rosterNameTextViewSeparator, swimmeetCheckBoxLeftRadio,
          swimmeetCheckBoxRightRadio, swimmeetRadioButton, videoOfEventTextView, yearTextView);
    }
    // Resolving the name needs the root's Resources; an id absent from them would make this call
    // throw instead of building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
