/*
 * Holds typed references to the twelve child views of the best_time_event_swimmer_sub_item layout,
 * whose root is a RelativeLayout. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated view to bind. Both paths end in bind, which finds every
 * child by id and hands them all to the private constructor. A failed lookup aborts construction,
 * so any instance that exists has every field set. The fields are public and final: callers read
 * the views directly, and they are never replaced after construction.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class BestTimeEventSwimmerSubItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnConvert;

  @NonNull
  public final Button icEntry;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltSplitTimes;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtDetail;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtNoSplit;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtType;

  /**
   * Private, so bind is the only way to build an instance. It stores its arguments without checks
   * because bind has already rejected every null.
   */
  private BestTimeEventSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnConvert, @NonNull Button icEntry,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout ltEntryList,
      @NonNull LinearLayout ltSplitTimes, @NonNull ImageGroupView swimmerAvatar,
      @NonNull ODTextView txtDetail, @NonNull ODTextView txtName, @NonNull ODTextView txtNoSplit,
      @NonNull ODTextView txtTime, @NonNull ODTextView txtType) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnConvert = btnConvert;
    this.icEntry = icEntry;
    this.llInfo = llInfo;
    this.ltEntryList = ltEntryList;
    this.ltSplitTimes = ltSplitTimes;
    this.swimmerAvatar = swimmerAvatar;
    this.txtDetail = txtDetail;
    this.txtName = txtName;
    this.txtNoSplit = txtNoSplit;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_* attributes are not turned into LayoutParams.
   * The caller must attach the root with suitable parameters itself.
   */
  @NonNull
  public static BestTimeEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies LayoutParams and the
    // returned view is the layout's own root, not the parent. Attaching happens separately below.
    View root = inflater.inflate(R.layout.best_time_event_swimmer_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if bottomLine, btnConvert and icEntry are found but ll_info is not, id still holds
   * R.id.ll_info when the block is left. The exception then names that resource, even though the
   * field is called llInfo.
   */
  @NonNull
  public static BestTimeEventSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below, with id left at
    // the failing resource. Only a full pass reaches the return.
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id. Assigning its generic result inserts a cast, so a view of the wrong class throws
      // ClassCastException.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnConvert;
      LinearLayout btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.icEntry;
      Button icEntry = ViewBindings.findChildViewById(rootView, id);
      if (icEntry == null) {
        break missingId;
      }

      // The resource name ll_info differs from the field name llInfo, so error messages show
      // ll_info.
      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltSplitTimes;
      LinearLayout ltSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitTimes == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      ODTextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNoSplit;
      ODTextView txtNoSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSplit == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      ODTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new BestTimeEventSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          btnConvert, icEntry, llInfo, ltEntryList, ltSplitTimes, swimmerAvatar, txtDetail, txtName,
          txtNoSplit, txtTime, txtType);
    }
    // getResourceName returns a name in the form package:type/entry and throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
