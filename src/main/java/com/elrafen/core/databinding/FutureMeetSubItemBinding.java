/*
 * Turns the future_meet_sub_item layout into typed references under a RelativeLayout root. inflate
 * creates the view tree and passes its root to bind. bind finds the six required children by ID in
 * a fixed order and builds the object only if all six are present. Otherwise it throws with the
 * resource name of the first absent ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FutureMeetSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so the lookup for this ID cannot fail its cast whatever class the
   * layout uses, unlike the widget-typed fields.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODButton btnDeclareOption;

  @NonNull
  public final ODButton btnTimeRace;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtName;

  private FutureMeetSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull ODButton btnDeclareOption, @NonNull ODButton btnTimeRace,
      @NonNull LinearLayout ltButtons, @NonNull ODTextView txtDate, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnDeclareOption = btnDeclareOption;
    this.btnTimeRace = btnTimeRace;
    this.ltButtons = ltButtons;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FutureMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FutureMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns this layout's own root, which bind requires.
    // When attachToParent is true, the root is added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.future_meet_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutureMeetSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break leaves it on the view that was missing. For
    // example, if bottomLine and btnDeclareOption are found but btnTimeRace is not, the message
    // names btnTimeRace and the last three lookups never run.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnDeclareOption;
      ODButton btnDeclareOption = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareOption == null) {
        break missingId;
      }

      id = R.id.btnTimeRace;
      ODButton btnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FutureMeetSubItemBinding((RelativeLayout) rootView, bottomLine, btnDeclareOption,
          btnTimeRace, ltButtons, txtDate, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
