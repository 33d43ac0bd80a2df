/*
 * Turns the assign_job_fm layout into one object whose public final fields hold its typed child
 * views, so callers need no lookups of their own. Both inflate overloads end in bind, and a caller
 * that already has an inflated root can call bind directly. bind fetches eleven child views in the
 * order the fields are declared. It builds an instance only when all eleven are present, and
 * otherwise throws, naming the first id that is absent. The root must be a RelativeLayout, and
 * getRoot hands back that same object.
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
import com.elrafen.ondeck.ui.views.AssignJobView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AssignJobFmBinding implements ViewBinding {
  /**
   * Holds the layout's top view. It is private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AssignJobView assignJobView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final RelativeLayout ltMore;

  @NonNull
  public final ODTextView txtPeopleNames;

  @NonNull
  public final ODTextView txtTapInfo;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after every
   * argument has been checked for null.
   */
  private AssignJobFmBinding(@NonNull RelativeLayout rootView, @NonNull AssignJobView assignJobView,
      @NonNull ODIconButton btnBack, @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnToggle,
      @NonNull View icnArrow, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltInfo,
      @NonNull RelativeLayout ltMore, @NonNull ODTextView txtPeopleNames,
      @NonNull ODTextView txtTapInfo, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.assignJobView = assignJobView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltInfo = ltInfo;
    this.ltMore = ltMore;
    this.txtPeopleNames = txtPeopleNames;
    this.txtTapInfo = txtTapInfo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static AssignJobFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, and the root is added afterwards. The
   * inflater's own attach mode would return the parent rather than the layout root that bind
   * needs. A non-null parent still supplies layout params. When attachToParent is true, parent
   * must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static AssignJobFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_job_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, one id at a time. The
   * first null leaves the labelled block, so later ids are never looked up. Only the success path
   * returns, and its cast throws ClassCastException if the root is not a RelativeLayout.
   */
  @NonNull
  public static AssignJobFmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.assignJobView;
      AssignJobView assignJobView = ViewBindings.findChildViewById(rootView, id);
      if (assignJobView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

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

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.ltMore;
      RelativeLayout ltMore = ViewBindings.findChildViewById(rootView, id);
      if (ltMore == null) {
        break missingId;
      }

      id = R.id.txtPeopleNames;
      ODTextView txtPeopleNames = ViewBindings.findChildViewById(rootView, id);
      if (txtPeopleNames == null) {
        break missingId;
      }

      id = R.id.txtTapInfo;
      ODTextView txtTapInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtTapInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new AssignJobFmBinding((RelativeLayout) rootView, assignJobView, btnBack, btnMenu,
          btnToggle, icnArrow, ltHeader, ltInfo, ltMore, txtPeopleNames, txtTapInfo, txtTitle);
    }
    // This point is reached only by a break, and id then holds the first missing id. For example,
    // if btnMenu is absent, assignJobView and btnBack have already been found but are thrown away,
    // and the message ends in a name of the form package:id/btnMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
