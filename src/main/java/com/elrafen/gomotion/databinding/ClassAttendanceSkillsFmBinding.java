/*
 * Binds the class_attendance_skills_fm layout, whose root is a RelativeLayout. It holds nine child
 * views, including a RecyclerView, a HorizontalScrollView, layout containers and ODTextViews. The
 * inflate overloads load the layout and delegate to bind. bind resolves each child by ID in a
 * fixed order and builds the binding only when all nine are present. A missing child stops bind
 * with a NullPointerException that carries the resource name of the first ID it could not find.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassAttendanceSkillsFmBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final ODTextView lblSkills;

  @NonNull
  public final LinearLayout lstAvatar;

  @NonNull
  public final RecyclerView lstSkills;

  @NonNull
  public final RelativeLayout ltNavigation;

  @NonNull
  public final HorizontalScrollView scrollview;

  @NonNull
  public final ODTextView txtNoSkill;

  @NonNull
  public final ODTextView txtSkillsCount;

  /**
   * Reached only from bind, which supplies every argument non-null and in the declared order.
   */
  private ClassAttendanceSkillsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull LinearLayout headerNavigation,
      @NonNull ODTextView lblSkills, @NonNull LinearLayout lstAvatar,
      @NonNull RecyclerView lstSkills, @NonNull RelativeLayout ltNavigation,
      @NonNull HorizontalScrollView scrollview, @NonNull ODTextView txtNoSkill,
      @NonNull ODTextView txtSkillsCount) {
    this.rootView = rootView;
    this.header = header;
    this.headerNavigation = headerNavigation;
    this.lblSkills = lblSkills;
    this.lstAvatar = lstAvatar;
    this.lstSkills = lstSkills;
    this.ltNavigation = ltNavigation;
    this.scrollview = scrollview;
    this.txtNoSkill = txtNoSkill;
    this.txtSkillsCount = txtSkillsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ClassAttendanceSkillsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching and then added to parent only on request.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ClassAttendanceSkillsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_skills_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceSkillsFmBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup returns null, id names the view that
    // broke out of the block.
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The layout ID header_navigation differs in spelling from the field headerNavigation, so a
      // failure here shows header_navigation in the exception message.
      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.lblSkills;
      ODTextView lblSkills = ViewBindings.findChildViewById(rootView, id);
      if (lblSkills == null) {
        break missingId;
      }

      id = R.id.lstAvatar;
      LinearLayout lstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lstAvatar == null) {
        break missingId;
      }

      // Only resolved here; no adapter or layout manager is set on it in this code.
      id = R.id.lstSkills;
      RecyclerView lstSkills = ViewBindings.findChildViewById(rootView, id);
      if (lstSkills == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      RelativeLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txtNoSkill;
      ODTextView txtNoSkill = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSkill == null) {
        break missingId;
      }

      id = R.id.txtSkillsCount;
      ODTextView txtSkillsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillsCount == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the inflated root has any
      // other type.
      return new ClassAttendanceSkillsFmBinding((RelativeLayout) rootView, header, headerNavigation,
          lblSkills, lstAvatar, lstSkills, ltNavigation, scrollview, txtNoSkill, txtSkillsCount);
    }
    // Reached only by a break. The resource name, for example package:id/txtNoSkill, is appended
    // to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
