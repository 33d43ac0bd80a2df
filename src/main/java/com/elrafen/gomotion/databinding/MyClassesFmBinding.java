/*
 * Wraps the my_classes_fm layout, exposing its LinearLayout root plus two GMTextView children, a
 * ViewPager2, a TabLayout and an ImageView. Both inflate overloads end in bind, which finds the
 * five children by id in a fixed order. It either returns an instance with every field set or
 * throws a NullPointerException naming the first missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MyClassesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView icFullCaledar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final GMTextView tvFullCaledar;

  @NonNull
  public final ImageView vToggleView;

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private MyClassesFmBinding(@NonNull LinearLayout rootView, @NonNull GMTextView icFullCaledar,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabs, @NonNull GMTextView tvFullCaledar,
      @NonNull ImageView vToggleView) {
    this.rootView = rootView;
    this.icFullCaledar = icFullCaledar;
    this.pager = pager;
    this.tabs = tabs;
    this.tvFullCaledar = tvFullCaledar;
    this.vToggleView = vToggleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyClassesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyClassesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than parent; parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.my_classes_fm, parent, false);
    // Attaching is done by hand here and needs parent to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyClassesFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups go icFullCaledar, pager, tabs, tvFullCaledar, then vToggleView; the first one
    // that returns null ends the search and leaves its id in id.
    missingId: {
      id = R.id.icFullCaledar;
      GMTextView icFullCaledar = ViewBindings.findChildViewById(rootView, id);
      if (icFullCaledar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvFullCaledar;
      GMTextView tvFullCaledar = ViewBindings.findChildViewById(rootView, id);
      if (tvFullCaledar == null) {
        break missingId;
      }

      id = R.id.vToggleView;
      ImageView vToggleView = ViewBindings.findChildViewById(rootView, id);
      if (vToggleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new MyClassesFmBinding((LinearLayout) rootView, icFullCaledar, pager, tabs,
          tvFullCaledar, vToggleView);
    }
    // For example, a layout lacking only tabs reaches here with id equal to R.id.tabs, and the
    // message carries that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
