/*
 * Binds the date_input_view layout: a RelativeLayout root with an EditText for the date and a
 * calendar ImageView. bind finds both children, checks them in that order and throws a
 * NullPointerException naming the first missing id. The inflate overloads always finish through
 * bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

/**
 * Auto-generated ViewBinding for {@link R.layout#date_input_view}.
 */
public final class DateInputViewBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final EditText dateEditText;

  /**
   * Reached only from bind once both children are found, so neither field is null.
   */
  private DateInputViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView calendarIcon,
      @NonNull EditText dateEditText) {
    this.rootView = rootView;
    this.calendarIcon = calendarIcon;
    this.dateEditText = dateEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root. A non-null parent only supplies
    // LayoutParams until addView attaches the root.
    View root = inflater.inflate(R.layout.date_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateInputViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // calendarIcon is checked before dateEditText, so if both are absent, the error names
    // calendarIcon.
    missingId: {
      id = R.id.calendarIcon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.dateEditText;
      EditText dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or a ClassCastException is thrown.
      return new DateInputViewBinding((RelativeLayout) rootView, calendarIcon, dateEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
