/*
 * Binds the swimmer_list_item layout, a LinearLayout row with a remove icon, avatar group,
 * checkbox, two containers, name and video texts, and age and gender texts. inflate creates the
 * row and passes its root to bind. bind resolves each of the nine children by id before calling
 * the private constructor, whose final fields callers then read directly. The first child that
 * cannot be found stops construction with a NullPointerException carrying its resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerListItemBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the row's root must be an
   * android.widget.LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageGroupView swimmerAvatarImage;

  @NonNull
  public final CheckBox swimmerCheckBox;

  /**
   * This LinearLayout comes from another package and is written out in full, because the simple
   * name already refers to the android.widget import.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout swimmerDetailContainer;

  /**
   * Looked up under R.id.swimmer_info_container; the underscored id and this field's name differ.
   * The same holds for swimmerDetailContainer.
   */
  @NonNull
  public final LinearLayout swimmerInfoContainer;

  @NonNull
  public final ODTextView swimmerNameTextView;

  @NonNull
  public final MsTextView txtAge;

  @NonNull
  public final MsTextView txtGender;

  @NonNull
  public final ODTextView videoOfSwimmerTextView;

  /**
   * Reachable only through bind, which supplies only views it has found. Each is stored as given.
   */
  private SwimmerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView removeButton, @NonNull ImageGroupView swimmerAvatarImage,
      @NonNull CheckBox swimmerCheckBox,
      @NonNull com.vn.daltenor.widget.LinearLayout swimmerDetailContainer,
      @NonNull LinearLayout swimmerInfoContainer, @NonNull ODTextView swimmerNameTextView,
      @NonNull MsTextView txtAge, @NonNull MsTextView txtGender,
      @NonNull ODTextView videoOfSwimmerTextView) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.swimmerAvatarImage = swimmerAvatarImage;
    this.swimmerCheckBox = swimmerCheckBox;
    this.swimmerDetailContainer = swimmerDetailContainer;
    this.swimmerInfoContainer = swimmerInfoContainer;
    this.swimmerNameTextView = swimmerNameTextView;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.videoOfSwimmerTextView = videoOfSwimmerTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters; attaching happens below, and
    // only on request.
    View root = inflater.inflate(R.layout.swimmer_list_item, parent, false);
    // A true attachToParent with a null parent fails at addView, so both must be supplied
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in field order, and id is set before each search. If the first three resolve but
    // swimmer_detail_container does not, id names that resource when the block is left.
    missingId: {
      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.swimmerAvatarImage;
      ImageGroupView swimmerAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatarImage == null) {
        break missingId;
      }

      id = R.id.swimmerCheckBox;
      CheckBox swimmerCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (swimmerCheckBox == null) {
        break missingId;
      }

      id = R.id.swimmer_detail_container;
      // The lookup result is assigned to the other package's LinearLayout type. A view of a
      // different class under this id would fail at this assignment, not at the null check.
      com.vn.daltenor.widget.LinearLayout swimmerDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmerDetailContainer == null) {
        break missingId;
      }

      id = R.id.swimmer_info_container;
      LinearLayout swimmerInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmerInfoContainer == null) {
        break missingId;
      }

      id = R.id.swimmerNameTextView;
      ODTextView swimmerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerNameTextView == null) {
        break missingId;
      }

      id = R.id.txtAge;
      MsTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      MsTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.videoOfSwimmerTextView;
      ODTextView videoOfSwimmerTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoOfSwimmerTextView == null) {
        break missingId;
      }

      // Reached only after all nine views resolve; the root is cast to LinearLayout here.
      return new SwimmerListItemBinding((LinearLayout) rootView, removeButton, swimmerAvatarImage,
          swimmerCheckBox, swimmerDetailContainer, swimmerInfoContainer, swimmerNameTextView, txtAge,
          txtGender, videoOfSwimmerTextView);
    }
    // The id is converted to its package:type/entry name so the message identifies the missing
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
