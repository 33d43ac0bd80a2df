/*
 * Binds the views of one inflated layout to typed fields. inflate loads the layout resource and
 * hands its root to bind. bind looks up six required children by id and either builds the holder
 * or throws, naming the first id it could not find. The instance holds only view references that
 * never change after construction, so callers work with the views through the public fields and
 * getRoot.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;

public final class MeetEntriesSwimmerSchedulerSubItemBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * The layout element with this id must be a SwimmerEntryVerticalBars or a subclass, otherwise
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTextView txtHeaderTitle;

  private MeetEntriesSwimmerSchedulerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull SwimmerEntryVerticalBars entryBars,
      @NonNull View icnArrow, @NonNull LinearLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull GMTextView txtHeaderTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.entryBars = entryBars;
    this.icnArrow = icnArrow;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.txtHeaderTitle = txtHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. attachToRoot stays
    // false so that inflate returns the layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // A missing child breaks out of this block to the throw below. The normal path returns from
    // inside the block, so the throw runs only after a break. For example, if bottomLine exists
    // but entryBars does not, id holds R.id.entryBars when the break happens, and later ids are
    // never looked up.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.entryBars;
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      GMTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      // The layout root is not looked up by id, so only its class is checked here, and it must be
      // a RelativeLayout.
      return new MeetEntriesSwimmerSchedulerSubItemBinding((RelativeLayout) rootView, bottomLine,
          entryBars, icnArrow, ltContent, ltHeader, txtHeaderTitle);
    }
    // getResourceName turns the recorded id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
