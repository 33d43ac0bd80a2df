/*
 * Holds typed references to the eleven required child views of the run_meet_event_sub_item layout,
 * rooted at a RelativeLayout. The two inflate overloads build that tree and pass its root to bind.
 * bind searches each id in turn, stops at the first one not found and throws with its resource
 * name; otherwise it hands all the views to the private constructor, which stores them in final
 * fields. getRoot then returns the same root the fields were looked up under.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetEventSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, like bottomLine and icnArrow, so only View methods are available on
   * these without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final ODTextView lblSwimmerTitle;

  @NonNull
  public final LinearLayout ltItemCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtCombined;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtEventNumber;

  @NonNull
  public final ODTextView txtName;

  /**
   * Performs no lookups or checks of its own. The order must match the call in bind, because it
   * takes several View and ODTextView parameters in a row and a swap would still compile.
   */
  private RunMeetEventSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull ODTextView lblSwimmerTitle, @NonNull LinearLayout ltItemCount,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtCombined, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtEventNumber, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lblSwimmerTitle = lblSwimmerTitle;
    this.ltItemCount = ltItemCount;
    this.ltTitle = ltTitle;
    this.txtCombined = txtCombined;
    this.txtCount = txtCount;
    this.txtEventNumber = txtEventNumber;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container and nothing is attached; the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches manually afterwards, so bind always receives the layout's
    // own root rather than parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.run_meet_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable is set before each lookup, so when one returns null the break leaves id
   * holding that view's id for the error path. With several missing views, only the first in this
   * order, starting from background, is reported.
   */
  @NonNull
  public static RunMeetEventSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lblSwimmerTitle;
      ODTextView lblSwimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerTitle == null) {
        break missingId;
      }

      id = R.id.ltItemCount;
      LinearLayout ltItemCount = ViewBindings.findChildViewById(rootView, id);
      if (ltItemCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCombined;
      ODTextView txtCombined = ViewBindings.findChildViewById(rootView, id);
      if (txtCombined == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtEventNumber;
      ODTextView txtEventNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtEventNumber == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new RunMeetEventSubItemBinding((RelativeLayout) rootView, background, bottomLine,
          chkSelect, icnArrow, lblSwimmerTitle, ltItemCount, ltTitle, txtCombined, txtCount,
          txtEventNumber, txtName);
    }
    // Resolves the id into its package:id/entry resource name and throws NullPointerException, so
    // bind never returns a binding with a null field. For example, a layout lacking txtName fails
    // here with the name of R.id.txtName in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
