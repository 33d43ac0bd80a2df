/*
 * Ties the compare_class_attendance_item layout to typed fields. inflate builds the view tree from
 * that resource and passes its root to bind. bind looks up twenty-six child views by id and hands
 * them to the private constructor, with the root cast to LinearLayout. A binding is returned only
 * once every lookup has succeeded, so none of its fields is ever null, and the first failed lookup
 * ends the call with a NullPointerException naming that id. The object holds nothing but these
 * final references, so callers read the public fields to set content and use getRoot to place the
 * tree.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances hold view references and nothing else, so keeping one alive after its tree is
 * discarded keeps that whole tree reachable.
 */
public final class CompareClassAttendanceItemBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout because bind casts the root to that type before storing it;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The declared field types drive the lookups in bind. findChildViewById is generic, so a view
   * found under this id but of another type fails with a ClassCastException at the assignment in
   * bind, not later when the field is used.
   */
  @NonNull
  public final ImageGroupView avatar;

  /**
   * Each field ending in Me has a Server twin with the same prefix and view type, as checkSkillMe
   * and checkSkillServer are both ImageView; bind looks each one up on its own, so either twin can
   * be the one reported missing.
   */
  @NonNull
  public final ImageView checkSkillMe;

  @NonNull
  public final ImageView checkSkillServer;

  @NonNull
  public final ImageView checkSttMe;

  @NonNull
  public final ImageView checkSttServer;

  @NonNull
  public final ODTextView countSkillMe;

  @NonNull
  public final ODTextView countSkillServer;

  @NonNull
  public final RelativeLayout frameCheckSkillMe;

  @NonNull
  public final RelativeLayout frameCheckSkillServer;

  @NonNull
  public final RelativeLayout frameCheckSttMe;

  @NonNull
  public final RelativeLayout frameCheckSttServer;

  @NonNull
  public final ODTextView icnMakeupsMember;

  @NonNull
  public final ODTextView sttMe;

  @NonNull
  public final ODTextView sttServer;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtDob;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSkillMe;

  @NonNull
  public final ODTextView txtSkillServer;

  @NonNull
  public final ODTextView txtSttMe;

  @NonNull
  public final ODTextView txtSttServer;

  @NonNull
  public final FrameLayout warpCheckSkillMe;

  @NonNull
  public final FrameLayout warpCheckSkillServer;

  @NonNull
  public final FrameLayout warpCheckSttMe;

  @NonNull
  public final FrameLayout warpCheckSttServer;

  /**
   * Private so that bind is the only way in, after it has rejected every null. Parameters are
   * assigned by position, and many neighbours share a type, so a swapped argument in bind's call
   * would still compile but bind the wrong view.
   */
  private CompareClassAttendanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView avatar, @NonNull ImageView checkSkillMe,
      @NonNull ImageView checkSkillServer, @NonNull ImageView checkSttMe,
      @NonNull ImageView checkSttServer, @NonNull ODTextView countSkillMe,
      @NonNull ODTextView countSkillServer, @NonNull RelativeLayout frameCheckSkillMe,
      @NonNull RelativeLayout frameCheckSkillServer, @NonNull RelativeLayout frameCheckSttMe,
      @NonNull RelativeLayout frameCheckSttServer, @NonNull ODTextView icnMakeupsMember,
      @NonNull ODTextView sttMe, @NonNull ODTextView sttServer, @NonNull ODTextView txtAge,
      @NonNull ODTextView txtDob, @NonNull ODTextView txtGender, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSkillMe, @NonNull ODTextView txtSkillServer,
      @NonNull ODTextView txtSttMe, @NonNull ODTextView txtSttServer,
      @NonNull FrameLayout warpCheckSkillMe, @NonNull FrameLayout warpCheckSkillServer,
      @NonNull FrameLayout warpCheckSttMe, @NonNull FrameLayout warpCheckSttServer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkSkillMe = checkSkillMe;
    this.checkSkillServer = checkSkillServer;
    this.checkSttMe = checkSttMe;
    this.checkSttServer = checkSttServer;
    this.countSkillMe = countSkillMe;
    this.countSkillServer = countSkillServer;
    this.frameCheckSkillMe = frameCheckSkillMe;
    this.frameCheckSkillServer = frameCheckSkillServer;
    this.frameCheckSttMe = frameCheckSttMe;
    this.frameCheckSttServer = frameCheckSttServer;
    this.icnMakeupsMember = icnMakeupsMember;
    this.sttMe = sttMe;
    this.sttServer = sttServer;
    this.txtAge = txtAge;
    this.txtDob = txtDob;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtSkillMe = txtSkillMe;
    this.txtSkillServer = txtSkillServer;
    this.txtSttMe = txtSttMe;
    this.txtSttServer = txtSttServer;
    this.warpCheckSkillMe = warpCheckSkillMe;
    this.warpCheckSkillServer = warpCheckSkillServer;
    this.warpCheckSttMe = warpCheckSttMe;
    this.warpCheckSttServer = warpCheckSttServer;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout and returns the same root object that
   * bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root are not turned into layout
   * params and the new tree stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static CompareClassAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareClassAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent. Passing parent still lets the inflater build root layout params suited to it.
    View root = inflater.inflate(R.layout.compare_class_attendance_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one from inflate, as long as it is a LinearLayout
   * holding every id below. The lookups search only the views under rootView, so a matching id on
   * rootView itself does not count.
   */
  @NonNull
  public static CompareClassAttendanceItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one falls through to the error below.
    int id;
    // break missingId jumps past the closing brace of this labelled block, skipping the return,
    // while id still holds the value of the lookup that failed.
    missingId: {
      id = R.id.avatar;
      ImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkSkillMe;
      ImageView checkSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (checkSkillMe == null) {
        break missingId;
      }

      id = R.id.checkSkillServer;
      ImageView checkSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (checkSkillServer == null) {
        break missingId;
      }

      id = R.id.checkSttMe;
      ImageView checkSttMe = ViewBindings.findChildViewById(rootView, id);
      if (checkSttMe == null) {
        break missingId;
      }

      id = R.id.checkSttServer;
      ImageView checkSttServer = ViewBindings.findChildViewById(rootView, id);
      if (checkSttServer == null) {
        break missingId;
      }

      id = R.id.countSkillMe;
      ODTextView countSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (countSkillMe == null) {
        break missingId;
      }

      id = R.id.countSkillServer;
      ODTextView countSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (countSkillServer == null) {
        break missingId;
      }

      id = R.id.frameCheckSkillMe;
      RelativeLayout frameCheckSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSkillMe == null) {
        break missingId;
      }

      id = R.id.frameCheckSkillServer;
      RelativeLayout frameCheckSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSkillServer == null) {
        break missingId;
      }

      id = R.id.frameCheckSttMe;
      RelativeLayout frameCheckSttMe = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSttMe == null) {
        break missingId;
      }

      id = R.id.frameCheckSttServer;
      RelativeLayout frameCheckSttServer = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSttServer == null) {
        break missingId;
      }

      id = R.id.icnMakeupsMember;
      ODTextView icnMakeupsMember = ViewBindings.findChildViewById(rootView, id);
      if (icnMakeupsMember == null) {
        break missingId;
      }

      id = R.id.sttMe;
      ODTextView sttMe = ViewBindings.findChildViewById(rootView, id);
      if (sttMe == null) {
        break missingId;
      }

      id = R.id.sttServer;
      ODTextView sttServer = ViewBindings.findChildViewById(rootView, id);
      if (sttServer == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if txtAge and txtName were both absent, the
      // break here fires first and the message names txtAge only.
      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtDob;
      ODTextView txtDob = ViewBindings.findChildViewById(rootView, id);
      if (txtDob == null) {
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

      id = R.id.txtSkillMe;
      ODTextView txtSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillMe == null) {
        break missingId;
      }

      id = R.id.txtSkillServer;
      ODTextView txtSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillServer == null) {
        break missingId;
      }

      id = R.id.txtSttMe;
      ODTextView txtSttMe = ViewBindings.findChildViewById(rootView, id);
      if (txtSttMe == null) {
        break missingId;
      }

      id = R.id.txtSttServer;
      ODTextView txtSttServer = ViewBindings.findChildViewById(rootView, id);
      if (txtSttServer == null) {
        break missingId;
      }

      id = R.id.warpCheckSkillMe;
      FrameLayout warpCheckSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSkillMe == null) {
        break missingId;
      }

      id = R.id.warpCheckSkillServer;
      FrameLayout warpCheckSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSkillServer == null) {
        break missingId;
      }

      id = R.id.warpCheckSttMe;
      FrameLayout warpCheckSttMe = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSttMe == null) {
        break missingId;
      }

      id = R.id.warpCheckSttServer;
      FrameLayout warpCheckSttServer = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSttServer == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned a view; the cast still throws
      // ClassCastException if rootView is not a LinearLayout.
      return new CompareClassAttendanceItemBinding((LinearLayout) rootView, avatar, checkSkillMe,
          checkSkillServer, checkSttMe, checkSttServer, countSkillMe, countSkillServer,
          frameCheckSkillMe, frameCheckSkillServer, frameCheckSttMe, frameCheckSttServer,
          icnMakeupsMember, sttMe, sttServer, txtAge, txtDob, txtGender, txtName, txtSkillMe,
          txtSkillServer, txtSttMe, txtSttServer, warpCheckSkillMe, warpCheckSkillServer,
          warpCheckSttMe, warpCheckSttServer);
    }
    // Turns the numeric id into its resource name, for example "com.elrafen.gomotion:id/avatar",
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is carried, so a layout lacking several views reveals them one at
    // a time; getResourceName above itself throws if id is unknown to rootView's Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
