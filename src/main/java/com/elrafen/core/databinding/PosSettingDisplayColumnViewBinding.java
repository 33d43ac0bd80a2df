/*
 * Binds a panel layout made of a title, a description, a scrolling list and cancel and done
 * buttons, giving callers a direct typed field for each. Either inflate overload builds the view
 * tree and hands it to bind. bind checks the five children in a fixed order and builds the holder
 * only when all of them are found. The root must be a LinearLayout because bind casts it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosSettingDisplayColumnViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMButton done;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final GMTextView tvDescription;

  @NonNull
  public final GMTextView tvTitle;

  private PosSettingDisplayColumnViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton cancel, @NonNull GMButton done, @NonNull RecyclerView listItem,
      @NonNull GMTextView tvDescription, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.listItem = listItem;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSettingDisplayColumnViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are dropped and the caller sizes the view when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSettingDisplayColumnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_setting_display_column_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSettingDisplayColumnViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order cancel, done, listItem, tvDescription, tvTitle, so when several
    // views are absent only the first one in that order is reported; a layout lacking both done
    // and tvTitle fails naming done.
    missingId: {
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      GMButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.listItem;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PosSettingDisplayColumnViewBinding((LinearLayout) rootView, cancel, done,
          listItem, tvDescription, tvTitle);
    }
    // getResourceName returns the full name in package:id/entry form, so the message ends with
    // something like ...:id/done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
