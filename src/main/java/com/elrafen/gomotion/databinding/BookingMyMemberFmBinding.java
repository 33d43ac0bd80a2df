/*
 * Binds the booking_my_member_fm layout's calendar button, pager, tab strip and toggle image to
 * typed final fields on a LinearLayout root. The inflate overloads create the tree and call bind.
 * bind returns an instance only when all four views are found and throws, naming the first one
 * missing, otherwise.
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
import com.elrafen.gomocomponents.controls.GMRightIconButton;
import com.elrafen.gomotion.R;

public final class BookingMyMemberFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMRightIconButton icFullCalendar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageView vToggleSections;

  private BookingMyMemberFmBinding(@NonNull LinearLayout rootView,
      @NonNull GMRightIconButton icFullCalendar, @NonNull ViewPager2 pager, @NonNull TabLayout tabs,
      @NonNull ImageView vToggleSections) {
    this.rootView = rootView;
    this.icFullCalendar = icFullCalendar;
    this.pager = pager;
    this.tabs = tabs;
    this.vToggleSections = vToggleSections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingMyMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingMyMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_my_member_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingMyMemberFmBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break leaves it naming the failed view; for example, if
    // icFullCalendar and pager are found but tabs is not, id is R.id.tabs.
    missingId: {
      id = R.id.icFullCalendar;
      GMRightIconButton icFullCalendar = ViewBindings.findChildViewById(rootView, id);
      if (icFullCalendar == null) {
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

      id = R.id.vToggleSections;
      ImageView vToggleSections = ViewBindings.findChildViewById(rootView, id);
      if (vToggleSections == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new BookingMyMemberFmBinding((LinearLayout) rootView, icFullCalendar, pager, tabs,
          vToggleSections);
    }
    // Only a break leads here; getResourceName converts the stored int id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
