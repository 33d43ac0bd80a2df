/*
 * Holds typed references to the views of the class_detail_fm layout, whose root is a
 * RelativeLayout containing two RelativeLayouts, a LinearLayout, a RecyclerView and an ODTextView.
 * The inflate overloads inflate that layout and hand the root to bind. bind finds each of the five
 * children by id, in field order, and throws NullPointerException naming the first one that is
 * absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout controlContainer;

  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final ODTextView txtCount;

  private ClassDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout controlContainer, @NonNull LinearLayout headerNavigation,
      @NonNull RecyclerView lstSwimmers, @NonNull RelativeLayout ltCount,
      @NonNull ODTextView txtCount) {
    this.rootView = rootView;
    this.controlContainer = controlContainer;
    this.headerNavigation = headerNavigation;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false and attaching is done separately, so a true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.class_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassDetailFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves its own id in id before breaking out. For example, with txtCount
    // absent, the four earlier lookups succeed and the exception message ends in id/txtCount.
    missingId: {
      id = R.id.control_container;
      RelativeLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, matching the type getRoot returns; any other root class
      // throws ClassCastException here.
      return new ClassDetailFmBinding((RelativeLayout) rootView, controlContainer, headerNavigation,
          lstSwimmers, ltCount, txtCount);
    }
    // Resolves the failing id to its package:id/entry name so the exception shows a readable id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
