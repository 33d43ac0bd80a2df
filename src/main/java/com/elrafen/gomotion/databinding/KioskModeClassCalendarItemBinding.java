/*
 * Holds typed references to the four required child views of the kiosk_mode_class_calendar_item
 * layout, which has a RelativeLayout root. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated view to bind. Both routes end in bind, which looks
 * each child up by ID and throws an exception naming the first one it cannot find. The instance
 * only stores the views it is given and adds no state of its own.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.KioskClassView;

public final class KioskModeClassCalendarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageGroupView imgAvatar;

  @NonNull
  public final KioskClassView kioskClassView;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final ODTextView txtMemberName;

  private KioskModeClassCalendarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageGroupView imgAvatar, @NonNull KioskClassView kioskClassView,
      @NonNull LinearLayout llDetail, @NonNull ODTextView txtMemberName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.kioskClassView = kioskClassView;
    this.llDetail = llDetail;
    this.txtMemberName = txtMemberName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskModeClassCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskModeClassCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params. When
    // attaching is requested, the view is added afterwards instead, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kiosk_mode_class_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskModeClassCalendarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming the first
    // missing view. For example, if img_avatar is found but kioskClassView is not, the exception
    // names kioskClassView and the later two lookups never run.
    missingId: {
      id = R.id.img_avatar;
      ImageGroupView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.kioskClassView;
      KioskClassView kioskClassView = ViewBindings.findChildViewById(rootView, id);
      if (kioskClassView == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.txt_member_name;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new KioskModeClassCalendarItemBinding((RelativeLayout) rootView, imgAvatar,
          kioskClassView, llDetail, txtMemberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
