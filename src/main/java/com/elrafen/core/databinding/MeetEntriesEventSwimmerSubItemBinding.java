/*
 * Wraps the inflated meet_entries_event_swimmer_sub_item layout and keeps a typed field for each
 * of its sixteen required child views. The inflate overloads create the tree and delegate to bind,
 * while bind alone checks that every child exists before calling the private constructor. The
 * fields refer to the same view objects the tree holds, so updates made through them appear on
 * screen, and getRoot returns the enclosing RelativeLayout for a caller to place.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.SwimmerShortInfoItem;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

/**
 * Only bind reaches the private constructor, so every field of a held instance is a non-null view
 * from the same tree.
 */
public final class MeetEntriesEventSwimmerSubItemBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  /**
   * Typed as plain View, so any view class under this ID passes bind; only its presence is
   * checked.
   */
  @NonNull
  public final View icnAttach;

  @NonNull
  public final View icnCommit;

  @NonNull
  public final View icnDecline;

  @NonNull
  public final View icnMessage;

  /**
   * Unlike the other icn fields this one must be a RelativeLayout, or bind throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnTimeAdjust;

  @NonNull
  public final View icnUnattach;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Must be an ODHorizontalScrollView or subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final SwimmerShortInfoItem viewShortInfo;

  private MeetEntriesEventSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull GMCheckBox chkSelect, @NonNull ImageView icNote,
      @NonNull View icnAttach, @NonNull View icnCommit, @NonNull View icnDecline,
      @NonNull View icnMessage, @NonNull RelativeLayout icnMore, @NonNull View icnTimeAdjust,
      @NonNull View icnUnattach, @NonNull LinearLayout ltContent, @NonNull LinearLayout ltTitle,
      @NonNull ODHorizontalScrollView scrollView, @NonNull GMTextView txtName,
      @NonNull GMTextView txtStatus, @NonNull SwimmerShortInfoItem viewShortInfo) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnAttach = icnAttach;
    this.icnCommit = icnCommit;
    this.icnDecline = icnDecline;
    this.icnMessage = icnMessage;
    this.icnMore = icnMore;
    this.icnTimeAdjust = icnTimeAdjust;
    this.icnUnattach = icnUnattach;
    this.ltContent = ltContent;
    this.ltTitle = ltTitle;
    this.scrollView = scrollView;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.viewShortInfo = viewShortInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the constructor's root as is, without a lookup or copy.
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root's layout_ attributes from the XML are not applied
    // until the caller supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root itself while still sizing its
    // LayoutParams for parent.
    View root = inflater.inflate(R.layout.meet_entries_event_swimmer_sub_item, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing child in field order: if only viewShortInfo is absent, all fifteen
   * earlier lookups succeed and the message names viewShortInfo.
   */
  @NonNull
  public static MeetEntriesEventSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // After any break, id holds the ID whose lookup returned null; the block ends in a return, so
    // the throw below runs only on a break.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnAttach;
      View icnAttach = ViewBindings.findChildViewById(rootView, id);
      if (icnAttach == null) {
        break missingId;
      }

      id = R.id.icnCommit;
      View icnCommit = ViewBindings.findChildViewById(rootView, id);
      if (icnCommit == null) {
        break missingId;
      }

      id = R.id.icnDecline;
      View icnDecline = ViewBindings.findChildViewById(rootView, id);
      if (icnDecline == null) {
        break missingId;
      }

      id = R.id.icnMessage;
      View icnMessage = ViewBindings.findChildViewById(rootView, id);
      if (icnMessage == null) {
        break missingId;
      }

      id = R.id.icnMore;
      RelativeLayout icnMore = ViewBindings.findChildViewById(rootView, id);
      if (icnMore == null) {
        break missingId;
      }

      id = R.id.icnTimeAdjust;
      View icnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (icnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.icnUnattach;
      View icnUnattach = ViewBindings.findChildViewById(rootView, id);
      if (icnUnattach == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewShortInfo;
      SwimmerShortInfoItem viewShortInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewShortInfo == null) {
        break missingId;
      }

      // Reached only once all sixteen views are found; the cast requires the layout's top element
      // to be a RelativeLayout.
      return new MeetEntriesEventSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icNote, icnAttach, icnCommit, icnDecline, icnMessage, icnMore, icnTimeAdjust,
          icnUnattach, ltContent, ltTitle, scrollView, txtName, txtStatus, viewShortInfo);
    }
    // getResourceName expands the numeric ID to its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
