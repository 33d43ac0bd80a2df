/*
 * Wraps the inflated meet_entries_meet_detail_fm layout and keeps typed fields for its eight
 * required children, among them a MeetEntriesMeetDetailView and a PhotoPagingView. Both inflate
 * overloads produce the tree and pass it to bind, and bind checks each child before calling the
 * private constructor. The fields share the view objects of the tree, and getRoot gives back the
 * enclosing RelativeLayout.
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
import com.elrafen.core.ui.meets.detail.MeetEntriesMeetDetailView;
import com.elrafen.ondeck.ui.views.PhotoPagingView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Only bind reaches the private constructor, so every field of an instance refers to a non-null
 * view of the same tree.
 */
public final class MeetEntriesMeetDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Must be a MeetEntriesMeetDetailView or subclass; any other class under this ID makes bind
   * throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MeetEntriesMeetDetailView meetDetailView;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Must be a PhotoPagingView or subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final PhotoPagingView viewImage;

  private MeetEntriesMeetDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnRemove,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull MeetEntriesMeetDetailView meetDetailView, @NonNull LinearLayout navigatorContainer,
      @NonNull ODTextView txtTitle, @NonNull PhotoPagingView viewImage) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnRemove = btnRemove;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.meetDetailView = meetDetailView;
    this.navigatorContainer = navigatorContainer;
    this.txtTitle = txtTitle;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the constructor's root with no lookup, so every call yields the identical view.
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root while building its
    // LayoutParams for parent.
    View root = inflater.inflate(R.layout.meet_entries_meet_detail_fm, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, and bind runs only
    // after the root is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks follow the field order and stop at the first null: if btnMenu and btnRemove exist but
   * ltAction does not, ltAction is reported and the five later IDs are skipped.
   */
  @NonNull
  public static MeetEntriesMeetDetailFmBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // id is updated before every lookup, so after any break it names the failed ID; the block
    // always returns on success, leaving the throw for breaks only.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.meetDetailView;
      MeetEntriesMeetDetailView meetDetailView = ViewBindings.findChildViewById(rootView, id);
      if (meetDetailView == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewImage;
      PhotoPagingView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast requires the layout's top element to be a
      // RelativeLayout.
      return new MeetEntriesMeetDetailFmBinding((RelativeLayout) rootView, btnMenu, btnRemove,
          ltAction, ltHeader, meetDetailView, navigatorContainer, txtTitle, viewImage);
    }
    // getResourceName turns the ID into its package:type/entry name, and throws
    // Resources.NotFoundException if these resources lack it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
