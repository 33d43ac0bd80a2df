/*
 * Binds the rest-editor layout to five typed fields: a label, a radio group, two radio buttons and
 * a time input, all under a LinearLayout root. Callers use either inflate overload or call bind on
 * a view that is already inflated, and every path ends in bind. bind checks that all five children
 * exist before it builds the binding. The first absent view in lookup order aborts with a
 * NullPointerException naming its resource.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.swimcore.R;

public final class EditorBasesetRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView baseSetRestLabel;

  @NonNull
  public final RadioGroup baseSetRestOptionGroup;

  @NonNull
  public final RadioButton baseSetRestRadMulti;

  @NonNull
  public final RadioButton baseSetRestRadSingle;

  @NonNull
  public final MsTimeInputView baseSetRestTimeInputView;

  private EditorBasesetRestBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView baseSetRestLabel, @NonNull RadioGroup baseSetRestOptionGroup,
      @NonNull RadioButton baseSetRestRadMulti, @NonNull RadioButton baseSetRestRadSingle,
      @NonNull MsTimeInputView baseSetRestTimeInputView) {
    this.rootView = rootView;
    this.baseSetRestLabel = baseSetRestLabel;
    this.baseSetRestOptionGroup = baseSetRestOptionGroup;
    this.baseSetRestRadMulti = baseSetRestRadMulti;
    this.baseSetRestRadSingle = baseSetRestRadSingle;
    this.baseSetRestTimeInputView = baseSetRestTimeInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBasesetRestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params derived from one, and the view is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBasesetRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so bind always
    // receives the layout's own root. A true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.editor_baseset_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBasesetRestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // first of them; if both the label and the time input are missing, the label is reported.
      id = R.id.baseSet_rest_label;
      MsTextView baseSetRestLabel = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestLabel == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_optionGroup;
      RadioGroup baseSetRestOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestOptionGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_radMulti;
      RadioButton baseSetRestRadMulti = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestRadMulti == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_radSingle;
      RadioButton baseSetRestRadSingle = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestRadSingle == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_timeInputView;
      MsTimeInputView baseSetRestTimeInputView = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestTimeInputView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new EditorBasesetRestBinding((LinearLayout) rootView, baseSetRestLabel,
          baseSetRestOptionGroup, baseSetRestRadMulti, baseSetRestRadSingle,
          baseSetRestTimeInputView);
    }
    // getResourceName gives the full package:type/entry name of the last id tried, and that name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
