/*
 * Binds the views of meet_event_detail_info_item under a LinearLayout root: an image-group view
 * for the avatar and four text views for the swimmer's name, gender, team and age. Callers inflate
 * a new item or bind an existing one. Either way bind looks up all five ids in order and creates
 * the object only when every lookup succeeds. A missing view produces a NullPointerException
 * naming the first absent id.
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
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEventDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageGroupView, so the layout must declare that widget class under R.id.swimmerAvatar
   * for the lookup's result to fit this field.
   */
  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtSwimmerName;

  @NonNull
  public final ODTextView txtTeam;

  @NonNull
  public final ODTextView txtYearsOld;

  private MeetEventDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtSwimmerName, @NonNull ODTextView txtTeam,
      @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.swimmerAvatar = swimmerAvatar;
    this.txtGender = txtGender;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTeam = txtTeam;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEventDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEventDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the item's own root is returned and bound. It is added to parent
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_event_detail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEventDetailInfoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups go avatar, gender, name, team, age. For example, if txtTeam is missing, id is
    // R.id.txtTeam and txtYearsOld is never searched.
    missingId: {
      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTeam;
      ODTextView txtTeam = ViewBindings.findChildViewById(rootView, id);
      if (txtTeam == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // Throws ClassCastException when the view given to bind is not a LinearLayout.
      return new MeetEventDetailInfoItemBinding((LinearLayout) rootView, swimmerAvatar, txtGender,
          txtSwimmerName, txtTeam, txtYearsOld);
    }
    // Resolves the failing id to its package:type/entry name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
