/*
 * Holds direct references to the views of the usas_run_forward_certification_swimmer_item layout,
 * so callers avoid repeated id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each of the twelve child views by id, in field order, and wraps them
 * with the root in one object whose fields never change. If any id is absent, bind throws rather
 * than returning a partly filled binding, so every public field is non-null once an instance
 * exists.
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

public final class UsasRunForwardCertificationSwimmerItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type matches the layout's top-level view,
   * which bind casts to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout icDelete;

  @NonNull
  public final View icnUSAS;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ltCertDate;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltSteps;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtCompletedDate;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded.
   */
  private UsasRunForwardCertificationSwimmerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout icDelete, @NonNull View icnUSAS,
      @NonNull View line, @NonNull LinearLayout ltCertDate, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltSteps, @NonNull ImageGroupView swimmerAvatar,
      @NonNull ODTextView txtAge, @NonNull ODTextView txtCompletedDate,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icDelete = icDelete;
    this.icnUSAS = icnUSAS;
    this.line = line;
    this.ltCertDate = ltCertDate;
    this.ltContent = ltContent;
    this.ltSteps = ltSteps;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtCompletedDate = txtCompletedDate;
    this.txtGender = txtGender;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasRunForwardCertificationSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params are not resolved against any container and
    // nothing is attached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasRunForwardCertificationSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own top view rather than the parent, which is what bind needs. When attaching, the view is
    // added by hand afterwards.
    View root = inflater.inflate(R.layout.usas_run_forward_certification_swimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasRunForwardCertificationSwimmerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in id before searching, so a failed lookup that breaks
    // out of this labelled block leaves id naming the missing view. Lookups run in a fixed order
    // and stop at the first null; for example, if both icnUSAS and txtName are absent, only
    // icnUSAS is reported.
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches the descendants of rootView and returns null when none of them
      // carries the id.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icDelete;
      RelativeLayout icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.icnUSAS;
      View icnUSAS = ViewBindings.findChildViewById(rootView, id);
      if (icnUSAS == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ltCertDate;
      LinearLayout ltCertDate = ViewBindings.findChildViewById(rootView, id);
      if (ltCertDate == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltSteps;
      LinearLayout ltSteps = ViewBindings.findChildViewById(rootView, id);
      if (ltSteps == null) {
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

      id = R.id.txtCompletedDate;
      ODTextView txtCompletedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCompletedDate == null) {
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

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // view passed in is not a RelativeLayout.
      return new UsasRunForwardCertificationSwimmerItemBinding((RelativeLayout) rootView,
          bottomLine, icDelete, icnUSAS, line, ltCertDate, ltContent, ltSteps, swimmerAvatar,
          txtAge, txtCompletedDate, txtGender, txtName);
    }
    // Converts the numeric id to its resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
