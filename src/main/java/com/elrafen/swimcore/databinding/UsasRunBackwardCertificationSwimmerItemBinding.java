/*
 * Binds the usas_run_backward_certification_swimmer_item layout to a typed holder with a
 * RelativeLayout root and ten required children. Two of those children, ledgeView and noLedgeView,
 * are USASCertificationBackStrokeView instances. Both inflate methods delegate to bind, which is
 * also the entry point for a view inflated elsewhere. bind resolves the children one by one in a
 * fixed order; if all are present it builds the holder, otherwise it stops at the first missing id
 * and throws a NullPointerException naming it. The holder only exposes the views and sets no
 * content on them.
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

import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.USASCertificationBackStrokeView;

public final class UsasRunBackwardCertificationSwimmerItemBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public view fields are final and set only by the constructor. None can be null, since bind
   * constructs only after every lookup succeeds.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnUSAS;

  /**
   * Declared as USASCertificationBackStrokeView, so the view under R.id.ledgeView must be that
   * class or a subclass, or bind fails with a ClassCastException. The same holds for noLedgeView.
   */
  @NonNull
  public final USASCertificationBackStrokeView ledgeView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final USASCertificationBackStrokeView noLedgeView;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private; bind is the only caller and passes views that were all found under the same root.
   */
  private UsasRunBackwardCertificationSwimmerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull View icnUSAS,
      @NonNull USASCertificationBackStrokeView ledgeView, @NonNull View line,
      @NonNull LinearLayout ltContent, @NonNull USASCertificationBackStrokeView noLedgeView,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtAge,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnUSAS = icnUSAS;
    this.ledgeView = ledgeView;
    this.line = line;
    this.ltContent = ltContent;
    this.noLedgeView = noLedgeView;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, leaving the caller to decide later where to place the
   * root.
   */
  @NonNull
  public static UsasRunBackwardCertificationSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at parent.addView.
   */
  @NonNull
  public static UsasRunBackwardCertificationSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Inflating with attach set to true would return the
    // parent rather than the layout root that bind has to receive.
    View root = inflater.inflate(R.layout.usas_run_backward_certification_swimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a holder when every child exists. Throws a NullPointerException naming the first
   * missing child, or a ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static UsasRunBackwardCertificationSwimmerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // break missingId jumps past the return to the error path below, leaving id at the lookup that
    // failed.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnUSAS;
      View icnUSAS = ViewBindings.findChildViewById(rootView, id);
      if (icnUSAS == null) {
        break missingId;
      }

      id = R.id.ledgeView;
      USASCertificationBackStrokeView ledgeView = ViewBindings.findChildViewById(rootView, id);
      if (ledgeView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.noLedgeView;
      USASCertificationBackStrokeView noLedgeView = ViewBindings.findChildViewById(rootView, id);
      if (noLedgeView == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new UsasRunBackwardCertificationSwimmerItemBinding((RelativeLayout) rootView,
          bottomLine, icnUSAS, ledgeView, line, ltContent, noLedgeView, swimmerAvatar, txtAge,
          txtGender, txtName);
    }
    // Example: with noLedgeView absent, bottomLine through ltContent succeed and id becomes
    // R.id.noLedgeView. getResourceName then turns it into a name of the form
    // package:id/noLedgeView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
