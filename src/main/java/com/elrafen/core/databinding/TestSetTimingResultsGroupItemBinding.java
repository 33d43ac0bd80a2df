/*
 * Gives typed, direct access to the nine required child views of a results group item layout,
 * whose root is a RelativeLayout. Either inflate method builds that layout and passes its root to
 * bind. bind checks each child in a fixed order and builds the binding only when all are found.
 * Otherwise it throws with the resource name of the first missing id. The binding holds final
 * references and does nothing with them beyond returning them.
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

public final class TestSetTimingResultsGroupItemBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout only after all nine lookups pass, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Looked up with a cast to CheckBox; a view with this id of another class throws
   * ClassCastException in bind instead of being reported as missing.
   */
  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * The field name matches its resource id exactly, so it must keep the same spelling as the id
   * unless both are renamed together.
   */
  @NonNull
  public final ODTextView tvMemeberTitle;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so an instance exists only after bind has found every one of the nine children.
   */
  private TestSetTimingResultsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView tvMemeberTitle,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.tvMemeberTitle = tvMemeberTitle;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make fitting layout params; the root is added
    // separately below when requested.
    View root = inflater.inflate(R.layout.test_set_timing_results_group_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsGroupItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Each failed check jumps to the lines after this block. For example, if bottomLine, chkSelect
    // and icnArrow are found but ltCount is not, the break leaves id equal to R.id.ltCount, and
    // the message names ltCount.
    missingId: {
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

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.tvMemeberTitle;
      ODTextView tvMemeberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemeberTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned non-null.
      return new TestSetTimingResultsGroupItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icnArrow, ltCount, ltHeader, ltTitle, tvMemeberTitle, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's non-null return; callers handling a layout mismatch must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
