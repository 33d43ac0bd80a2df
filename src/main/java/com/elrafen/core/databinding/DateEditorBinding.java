/*
 * Binds the date_editor layout, a LinearLayout holding a title and two DateInputView fields for a
 * start and an end date. The inflate overloads end in bind, which finds the four children by id
 * and passes them to the private constructor. Any absent id stops binding with a
 * NullPointerException naming it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Auto-generated ViewBinding for {@link R.layout#date_editor}.
 */
public final class DateEditorBinding implements ViewBinding {
  /**
   * The layout's root as passed to bind. getRoot returns it for adding to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The LinearLayout found under R.id.dateSelectionContainer. It is a separate field from
   * rootView, so changes to it leave the outer root untouched.
   */
  @NonNull
  public final LinearLayout dateSelectionContainer;

  /**
   * input text to select the start date
   */
  @NonNull
  public final DateInputView fromDateEditText;

  /**
   * title of the control
   */
  @NonNull
  public final MsTextView titleTextView;

  /**
   * input text to select the end date
   */
  @NonNull
  public final DateInputView toDateEditText;

  /**
   * Only bind calls this, after all four lookups succeed, so no field is null.
   */
  private DateEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateSelectionContainer, @NonNull DateInputView fromDateEditText,
      @NonNull MsTextView titleTextView, @NonNull DateInputView toDateEditText) {
    this.rootView = rootView;
    this.dateSelectionContainer = dateSelectionContainer;
    this.fromDateEditText = fromDateEditText;
    this.titleTextView = titleTextView;
    this.toDateEditText = toDateEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching is done by
    // the addView call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.date_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateEditorBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Lookups run in field order. If both date fields are absent, only fromDateEditText is
    // reported, because the first null breaks out.
    missingId: {
      id = R.id.dateSelectionContainer;
      LinearLayout dateSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionContainer == null) {
        break missingId;
      }

      id = R.id.fromDateEditText;
      DateInputView fromDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateEditText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MsTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toDateEditText;
      DateInputView toDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateEditText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
      return new DateEditorBinding((LinearLayout) rootView, dateSelectionContainer,
          fromDateEditText, titleTextView, toDateEditText);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
