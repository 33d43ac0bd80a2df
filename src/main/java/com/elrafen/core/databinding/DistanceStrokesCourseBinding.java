/*
 * Binds the distance_strokes_course layout: a LinearLayout root and eighteen ODToggleButton
 * children, one field per id from btn100 through btnSCY. inflate creates the root unattached, adds
 * it to parent only on request, and passes it to bind. bind fetches the eighteen toggles one by
 * one, in the same order as the fields and constructor parameters, and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance holds all
 * eighteen. Because every child has the same type, the wiring depends on matching names and
 * positions rather than on type checks.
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
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class DistanceStrokesCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eighteen toggle fields share the type ODToggleButton and are ordered by name as strings,
   * so btn1000 comes before btn200 and btn25.
   */
  @NonNull
  public final ODToggleButton btn100;

  @NonNull
  public final ODToggleButton btn1000;

  @NonNull
  public final ODToggleButton btn1500;

  @NonNull
  public final ODToggleButton btn1650;

  @NonNull
  public final ODToggleButton btn200;

  @NonNull
  public final ODToggleButton btn25;

  @NonNull
  public final ODToggleButton btn400;

  @NonNull
  public final ODToggleButton btn50;

  @NonNull
  public final ODToggleButton btn500;

  @NonNull
  public final ODToggleButton btn800;

  @NonNull
  public final ODToggleButton btnBack;

  @NonNull
  public final ODToggleButton btnBreast;

  @NonNull
  public final ODToggleButton btnFly;

  @NonNull
  public final ODToggleButton btnFree;

  @NonNull
  public final ODToggleButton btnIM;

  @NonNull
  public final ODToggleButton btnLCM;

  @NonNull
  public final ODToggleButton btnSCM;

  @NonNull
  public final ODToggleButton btnSCY;

  /**
   * Parameters are positional and all of one type, so swapping two of them still compiles but
   * binds a toggle to the wrong field; bind must pass them in this exact order.
   */
  private DistanceStrokesCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ODToggleButton btn100, @NonNull ODToggleButton btn1000,
      @NonNull ODToggleButton btn1500, @NonNull ODToggleButton btn1650,
      @NonNull ODToggleButton btn200, @NonNull ODToggleButton btn25,
      @NonNull ODToggleButton btn400, @NonNull ODToggleButton btn50,
      @NonNull ODToggleButton btn500, @NonNull ODToggleButton btn800,
      @NonNull ODToggleButton btnBack, @NonNull ODToggleButton btnBreast,
      @NonNull ODToggleButton btnFly, @NonNull ODToggleButton btnFree,
      @NonNull ODToggleButton btnIM, @NonNull ODToggleButton btnLCM,
      @NonNull ODToggleButton btnSCM, @NonNull ODToggleButton btnSCY) {
    this.rootView = rootView;
    this.btn100 = btn100;
    this.btn1000 = btn1000;
    this.btn1500 = btn1500;
    this.btn1650 = btn1650;
    this.btn200 = btn200;
    this.btn25 = btn25;
    this.btn400 = btn400;
    this.btn50 = btn50;
    this.btn500 = btn500;
    this.btn800 = btn800;
    this.btnBack = btnBack;
    this.btnBreast = btnBreast;
    this.btnFly = btnFly;
    this.btnFree = btnFree;
    this.btnIM = btnIM;
    this.btnLCM = btnLCM;
    this.btnSCM = btnSCM;
    this.btnSCY = btnSCY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceStrokesCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it by addView
   * after inflation.
   */
  @NonNull
  public static DistanceStrokesCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, so bind receives the
    // view it casts to LinearLayout.
    View root = inflater.inflate(R.layout.distance_strokes_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root; the toggles are searched among its
   * descendants.
   */
  @NonNull
  public static DistanceStrokesCourseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing toggle ends the block early: if btn25 is absent, the five toggles before it are
    // already found, id equals R.id.btn25, the remaining twelve lookups are skipped, and the
    // message names btn25.
    missingId: {
      id = R.id.btn100;
      ODToggleButton btn100 = ViewBindings.findChildViewById(rootView, id);
      if (btn100 == null) {
        break missingId;
      }

      id = R.id.btn1000;
      ODToggleButton btn1000 = ViewBindings.findChildViewById(rootView, id);
      if (btn1000 == null) {
        break missingId;
      }

      id = R.id.btn1500;
      ODToggleButton btn1500 = ViewBindings.findChildViewById(rootView, id);
      if (btn1500 == null) {
        break missingId;
      }

      id = R.id.btn1650;
      ODToggleButton btn1650 = ViewBindings.findChildViewById(rootView, id);
      if (btn1650 == null) {
        break missingId;
      }

      id = R.id.btn200;
      ODToggleButton btn200 = ViewBindings.findChildViewById(rootView, id);
      if (btn200 == null) {
        break missingId;
      }

      id = R.id.btn25;
      ODToggleButton btn25 = ViewBindings.findChildViewById(rootView, id);
      if (btn25 == null) {
        break missingId;
      }

      id = R.id.btn400;
      ODToggleButton btn400 = ViewBindings.findChildViewById(rootView, id);
      if (btn400 == null) {
        break missingId;
      }

      id = R.id.btn50;
      ODToggleButton btn50 = ViewBindings.findChildViewById(rootView, id);
      if (btn50 == null) {
        break missingId;
      }

      id = R.id.btn500;
      ODToggleButton btn500 = ViewBindings.findChildViewById(rootView, id);
      if (btn500 == null) {
        break missingId;
      }

      id = R.id.btn800;
      ODToggleButton btn800 = ViewBindings.findChildViewById(rootView, id);
      if (btn800 == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODToggleButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBreast;
      ODToggleButton btnBreast = ViewBindings.findChildViewById(rootView, id);
      if (btnBreast == null) {
        break missingId;
      }

      id = R.id.btnFly;
      ODToggleButton btnFly = ViewBindings.findChildViewById(rootView, id);
      if (btnFly == null) {
        break missingId;
      }

      id = R.id.btnFree;
      ODToggleButton btnFree = ViewBindings.findChildViewById(rootView, id);
      if (btnFree == null) {
        break missingId;
      }

      id = R.id.btnIM;
      ODToggleButton btnIM = ViewBindings.findChildViewById(rootView, id);
      if (btnIM == null) {
        break missingId;
      }

      id = R.id.btnLCM;
      ODToggleButton btnLCM = ViewBindings.findChildViewById(rootView, id);
      if (btnLCM == null) {
        break missingId;
      }

      id = R.id.btnSCM;
      ODToggleButton btnSCM = ViewBindings.findChildViewById(rootView, id);
      if (btnSCM == null) {
        break missingId;
      }

      // Last lookup; once it succeeds the block reaches the return and no exception is thrown.
      id = R.id.btnSCY;
      ODToggleButton btnSCY = ViewBindings.findChildViewById(rootView, id);
      if (btnSCY == null) {
        break missingId;
      }

      // Argument order mirrors the constructor; the cast fails with a ClassCastException if the
      // root is not a LinearLayout.
      return new DistanceStrokesCourseBinding((LinearLayout) rootView, btn100, btn1000, btn1500,
          btn1650, btn200, btn25, btn400, btn50, btn500, btn800, btnBack, btnBreast, btnFly, btnFree,
          btnIM, btnLCM, btnSCM, btnSCY);
    }
    // Reached only through a break, so id is the first toggle found missing; getResourceName gives
    // its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
