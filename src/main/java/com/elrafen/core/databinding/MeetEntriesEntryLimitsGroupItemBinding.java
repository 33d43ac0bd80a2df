/*
 * Builds a holder for the meet_entries_entry_limits_group_item layout with its RelativeLayout root
 * and five named children, two of them plain View references. Callers either inflate a fresh tree
 * or hand an existing one to bind. Both inflate paths route through bind. The constructor is
 * private, so a holder exists only after bind has found every child. A missing child ends
 * construction with a NullPointerException naming that child's resource.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesEntryLimitsGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesEntryLimitsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle,
      @NonNull View separator, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.separator = separator;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEntryLimitsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEntryLimitsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false gives the root layout params suited to
    // that parent without adding it. The view joins the parent only through the explicit addView
    // when the caller asks.
    View root = inflater.inflate(R.layout.meet_entries_entry_limits_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEntryLimitsGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order icnArrow, ltHeader, ltTitle, separator, txtTitle and stop at the
    // first miss. Because id is updated just before each search, a break leaves it holding that
    // child's id. So if only separator is absent, the error names separator and the later txtTitle
    // lookup is never tried.
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout fixes the root type that getRoot returns. A tree whose root is
      // another class fails here with ClassCastException rather than the missing-view error below.
      return new MeetEntriesEntryLimitsGroupItemBinding((RelativeLayout) rootView, icnArrow,
          ltHeader, ltTitle, separator, txtTitle);
    }
    // The numeric id is turned into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
