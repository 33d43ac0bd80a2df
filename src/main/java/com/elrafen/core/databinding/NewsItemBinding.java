/*
 * Holds typed references to the fifteen child views of the news_item layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass its root to bind. bind
 * resolves each child by its R.id, in a fixed order, and creates the binding only once all fifteen
 * are found. Every child is required: if a layout variant lacks even one ID, such as chkSelect,
 * bind throws a NullPointerException naming it, and no partial binding is returned. Because the
 * references are final, a binding belongs to one inflated tree for its lifetime, and each new
 * inflation yields a new binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewsItemBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as the LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnArchive;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup and no specific
   * widget API is available on the field.
   */
  @NonNull
  public final View btnDismiss;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * icnAudio, icnButtonArchive and icnShare are all plain View fields, so their lookups accept any
   * view class.
   */
  @NonNull
  public final View icnAudio;

  @NonNull
  public final View icnButtonArchive;

  @NonNull
  public final View icnShare;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final RelativeLayout ltNewsInfo;

  @NonNull
  public final ODTextView txtButtonArchive;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final WebView webShortContent;

  private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnArchive,
      @NonNull View btnDismiss, @NonNull LinearLayout btnEdit, @NonNull LinearLayout btnRemove,
      @NonNull CheckBox chkSelect, @NonNull View icnAudio, @NonNull View icnButtonArchive,
      @NonNull View icnShare, @NonNull LinearLayout ltAction, @NonNull RelativeLayout ltAvatar,
      @NonNull RelativeLayout ltNewsInfo, @NonNull ODTextView txtButtonArchive,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtName, @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.btnArchive = btnArchive;
    this.btnDismiss = btnDismiss;
    this.btnEdit = btnEdit;
    this.btnRemove = btnRemove;
    this.chkSelect = chkSelect;
    this.icnAudio = icnAudio;
    this.icnButtonArchive = icnButtonArchive;
    this.icnShare = icnShare;
    this.ltAction = ltAction;
    this.ltAvatar = ltAvatar;
    this.ltNewsInfo = ltNewsInfo;
    this.txtButtonArchive = txtButtonArchive;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container LayoutParams and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, which bind requires. A
    // given parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    // When this is true, parent must be non-null; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Any null lookup exits here with id still holding that view's ID. Lookups follow this order,
    // so if btnEdit and txtName are both missing, the message names btnEdit.
    missingId: {
      id = R.id.btnArchive;
      // findChildViewById searches below rootView, excluding rootView itself, and returns null
      // when no view has the ID.
      LinearLayout btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      View btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // A view with this ID that is not a CheckBox fails the assignment with a ClassCastException
      // rather than the missing-view error.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAudio;
      View icnAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnAudio == null) {
        break missingId;
      }

      id = R.id.icnButtonArchive;
      View icnButtonArchive = ViewBindings.findChildViewById(rootView, id);
      if (icnButtonArchive == null) {
        break missingId;
      }

      id = R.id.icnShare;
      View icnShare = ViewBindings.findChildViewById(rootView, id);
      if (icnShare == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltNewsInfo;
      RelativeLayout ltNewsInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltNewsInfo == null) {
        break missingId;
      }

      id = R.id.txtButtonArchive;
      ODTextView txtButtonArchive = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonArchive == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.webShortContent;
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root passes all fifteen lookups and then fails
      // here with a ClassCastException.
      return new NewsItemBinding((LinearLayout) rootView, btnArchive, btnDismiss, btnEdit,
          btnRemove, chkSelect, icnAudio, icnButtonArchive, icnShare, ltAction, ltAvatar,
          ltNewsInfo, txtButtonArchive, txtDate, txtName, webShortContent);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message reads like a
    // name ending in id/chkSelect rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
