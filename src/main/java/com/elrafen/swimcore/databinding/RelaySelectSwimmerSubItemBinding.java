/*
 * Binds the relay_select_swimmer_sub_item layout, one row entry with its selection controls,
 * avatar and text fields, to thirteen typed fields. inflate creates the tree, optionally attaches
 * it to a parent, and always hands it to bind. bind resolves each required ID in turn and builds
 * the binding through the private constructor. A row whose layout lacks any of these IDs throws
 * instead of binding. The returned object only holds references and keeps no other state.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RelaySelectSwimmerSubItemBinding implements ViewBinding {
  /**
   * Row root; getRoot returns it as a RelativeLayout, and the caller adds it to a list container
   * or another parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so the lookup for this ID accepts any view class.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final RelativeLayout ltSwimmerInfo;

  /**
   * Both a RadioButton and a CheckBox are bound, so either control is available to the caller for
   * each row.
   */
  @NonNull
  public final RadioButton rdoSelect;

  /**
   * Also a plain View, so the bottomLine rule applies here: no class check beyond View.
   */
  @NonNull
  public final View sepGender;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtTeamName;

  /**
   * The constructor is private, so bind is the only way in, and all thirteen references are
   * non-null once an object exists.
   */
  private RelaySelectSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull LinearLayout ltContent,
      @NonNull RelativeLayout ltSwimmerInfo, @NonNull RadioButton rdoSelect,
      @NonNull View sepGender, @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtAge,
      @NonNull ODTextView txtBestTime, @NonNull ODTextView txtGender, @NonNull ODTextView txtName,
      @NonNull ODTextView txtStatus, @NonNull ODTextView txtTeamName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.ltContent = ltContent;
    this.ltSwimmerInfo = ltSwimmerInfo;
    this.rdoSelect = rdoSelect;
    this.sepGender = sepGender;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtBestTime = txtBestTime;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.txtTeamName = txtTeamName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelaySelectSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row; it passes null and false to the three-argument form, so no parent is
    // consulted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelaySelectSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is supplied, the root's layout params are generated for that parent type even
    // though attachment is left to the addView below.
    View root = inflater.inflate(R.layout.relay_select_swimmer_sub_item, parent, false);
    // parent.addView is called here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the return casts it, and every ID below must
   * resolve under it.
   */
  @NonNull
  public static RelaySelectSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in field order and stop at the first absence; if both chkSelect and txtAge are
    // missing, the message names chkSelect.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltSwimmerInfo;
      // Looked up by its own ID, so this nested RelativeLayout is a separate view from the row
      // root.
      RelativeLayout ltSwimmerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerInfo == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      RadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.sepGender;
      View sepGender = ViewBindings.findChildViewById(rootView, id);
      if (sepGender == null) {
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

      id = R.id.txtBestTime;
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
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

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTeamName;
      ODTextView txtTeamName = ViewBindings.findChildViewById(rootView, id);
      if (txtTeamName == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view of the expected type.
      return new RelaySelectSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine, chkSelect,
          ltContent, ltSwimmerInfo, rdoSelect, sepGender, swimmerAvatar, txtAge, txtBestTime,
          txtGender, txtName, txtStatus, txtTeamName);
    }
    // Only a break reaches this point, with id still holding the failed lookup's ID, which is
    // resolved to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
