/*
 * Binds the usas_run_certifications_fm layout to a holder of ten required views under a
 * RelativeLayout root. These include swimmersListView, of type USASStartCertificationListView, and
 * four ODTextView fields. The inflate overloads inflate the layout and hand the root to bind; bind
 * can also be called on a view inflated elsewhere. Lookups run in a fixed order, and the first id
 * not found ends the search with a NullPointerException that names it. The holder is built only
 * when all ten views are found, and it stores references without applying any state to the views.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.USASStartCertificationListView;

public final class UsasRunCertificationsFmBinding implements ViewBinding {
  /**
   * Private, so the root is obtained only via getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final, set once by the constructor, and non-null because bind
   * builds an instance only after finding them all.
   */
  @NonNull
  public final LinearLayout ltBackStrokeListHeader;

  @NonNull
  public final LinearLayout ltIntro;

  @NonNull
  public final LinearLayout ltListHeader;

  @NonNull
  public final LinearLayout ltTabs;

  @NonNull
  public final View separator;

  /**
   * Typed as USASStartCertificationListView, so the layout view with id swimmersListView must be
   * of that class. A mismatch fails in bind with ClassCastException when the lookup result is
   * assigned.
   */
  @NonNull
  public final USASStartCertificationListView swimmersListView;

  @NonNull
  public final ODTextView tvBackStrokeSwimmer;

  @NonNull
  public final ODTextView tvSwimmer;

  @NonNull
  public final ODTextView txtBackStrokeCert;

  @NonNull
  public final ODTextView txtForwardCert;

  /**
   * Private; bind is the only place that creates a holder.
   */
  private UsasRunCertificationsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltBackStrokeListHeader, @NonNull LinearLayout ltIntro,
      @NonNull LinearLayout ltListHeader, @NonNull LinearLayout ltTabs, @NonNull View separator,
      @NonNull USASStartCertificationListView swimmersListView,
      @NonNull ODTextView tvBackStrokeSwimmer, @NonNull ODTextView tvSwimmer,
      @NonNull ODTextView txtBackStrokeCert, @NonNull ODTextView txtForwardCert) {
    this.rootView = rootView;
    this.ltBackStrokeListHeader = ltBackStrokeListHeader;
    this.ltIntro = ltIntro;
    this.ltListHeader = ltListHeader;
    this.ltTabs = ltTabs;
    this.separator = separator;
    this.swimmersListView = swimmersListView;
    this.tvBackStrokeSwimmer = tvBackStrokeSwimmer;
    this.tvSwimmer = tvSwimmer;
    this.txtBackStrokeCert = txtBackStrokeCert;
    this.txtForwardCert = txtForwardCert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent.
   */
  @NonNull
  public static UsasRunCertificationsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static UsasRunCertificationsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root is the layout root bind expects; if attach
    // were passed through, the inflater would return the parent.
    View root = inflater.inflate(R.layout.usas_run_certifications_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a holder when all ten views are found. Throws a NullPointerException naming the first
   * missing child, or a ClassCastException when rootView is not a RelativeLayout.
   */
  @NonNull
  public static UsasRunCertificationsFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break here jumps to the error path after the block, with id left at the lookup that
    // returned null.
    missingId: {
      id = R.id.ltBackStrokeListHeader;
      LinearLayout ltBackStrokeListHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltBackStrokeListHeader == null) {
        break missingId;
      }

      id = R.id.ltIntro;
      LinearLayout ltIntro = ViewBindings.findChildViewById(rootView, id);
      if (ltIntro == null) {
        break missingId;
      }

      id = R.id.ltListHeader;
      LinearLayout ltListHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltListHeader == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = ViewBindings.findChildViewById(rootView, id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      USASStartCertificationListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.tvBackStrokeSwimmer;
      ODTextView tvBackStrokeSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvBackStrokeSwimmer == null) {
        break missingId;
      }

      id = R.id.tvSwimmer;
      ODTextView tvSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvSwimmer == null) {
        break missingId;
      }

      id = R.id.txtBackStrokeCert;
      ODTextView txtBackStrokeCert = ViewBindings.findChildViewById(rootView, id);
      if (txtBackStrokeCert == null) {
        break missingId;
      }

      id = R.id.txtForwardCert;
      ODTextView txtForwardCert = ViewBindings.findChildViewById(rootView, id);
      if (txtForwardCert == null) {
        break missingId;
      }

      return new UsasRunCertificationsFmBinding((RelativeLayout) rootView, ltBackStrokeListHeader,
          ltIntro, ltListHeader, ltTabs, separator, swimmersListView, tvBackStrokeSwimmer, tvSwimmer,
          txtBackStrokeCert, txtForwardCert);
    }
    // Example: if the first five lookups succeed but swimmersListView is absent, id is
    // R.id.swimmersListView, and the message ends with a name of the form
    // package:id/swimmersListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
