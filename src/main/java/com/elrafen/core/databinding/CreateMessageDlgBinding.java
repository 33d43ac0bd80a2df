/*
 * Wraps the create_message_dlg layout so callers reach its child views through typed final fields
 * instead of repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind, which resolves every required child by id in a fixed order. bind either builds the binding
 * or throws NullPointerException naming the first id it could not find. The fields fall into
 * parallel sets named for email, push and SMS, each with a button, checkbox, image, text, count
 * text and layout groups, plus the Cancel and Done buttons and the content container.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, since the constructor is private, so every field is set once and
 * is never null after construction.
 */
public final class CreateMessageDlgBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's ODButton widget, so a view under this id of any other class fails the
   * cast when bind assigns it.
   */
  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * The three channel buttons are held as plain View, so callers get View methods such as click
   * listeners but must cast for anything more specific.
   */
  @NonNull
  public final View btnEmail;

  @NonNull
  public final View btnPush;

  @NonNull
  public final View btnSMS;

  @NonNull
  public final CheckBox chkEmail;

  @NonNull
  public final CheckBox chkPush;

  @NonNull
  public final CheckBox chkSMS;

  /**
   * Typed as LinearLayout, unlike the root and ltEmailGroup/ltPush, which are RelativeLayout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View imgEmail;

  @NonNull
  public final View imgPush;

  @NonNull
  public final View imgSMS;

  @NonNull
  public final LinearLayout ltEmailCountGroup;

  @NonNull
  public final RelativeLayout ltEmailGroup;

  @NonNull
  public final RelativeLayout ltPush;

  @NonNull
  public final LinearLayout ltPushCountGroup;

  @NonNull
  public final LinearLayout ltSMSCountGroup;

  @NonNull
  public final LinearLayout ltSmsGroup;

  /**
   * The push set is the only one with a separator view, so code that treats the channels alike
   * must skip this field for email and SMS.
   */
  @NonNull
  public final View sepPush;

  @NonNull
  public final ODTextView txtEmail;

  @NonNull
  public final ODTextView txtEmailCount;

  @NonNull
  public final ODTextView txtPush;

  @NonNull
  public final ODTextView txtPushCount;

  @NonNull
  public final ODTextView txtSMS;

  @NonNull
  public final ODTextView txtSMSCount;

  /**
   * Parameter order matches the single call in bind; adding a view means adding a field, a
   * parameter here, an assignment and a lookup there.
   */
  private CreateMessageDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull View btnEmail, @NonNull View btnPush, @NonNull View btnSMS,
      @NonNull CheckBox chkEmail, @NonNull CheckBox chkPush, @NonNull CheckBox chkSMS,
      @NonNull LinearLayout content, @NonNull View imgEmail, @NonNull View imgPush,
      @NonNull View imgSMS, @NonNull LinearLayout ltEmailCountGroup,
      @NonNull RelativeLayout ltEmailGroup, @NonNull RelativeLayout ltPush,
      @NonNull LinearLayout ltPushCountGroup, @NonNull LinearLayout ltSMSCountGroup,
      @NonNull LinearLayout ltSmsGroup, @NonNull View sepPush, @NonNull ODTextView txtEmail,
      @NonNull ODTextView txtEmailCount, @NonNull ODTextView txtPush, @NonNull ODTextView txtPushCount,
      @NonNull ODTextView txtSMS, @NonNull ODTextView txtSMSCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnEmail = btnEmail;
    this.btnPush = btnPush;
    this.btnSMS = btnSMS;
    this.chkEmail = chkEmail;
    this.chkPush = chkPush;
    this.chkSMS = chkSMS;
    this.content = content;
    this.imgEmail = imgEmail;
    this.imgPush = imgPush;
    this.imgSMS = imgSMS;
    this.ltEmailCountGroup = ltEmailCountGroup;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPush = ltPush;
    this.ltPushCountGroup = ltPushCountGroup;
    this.ltSMSCountGroup = ltSMSCountGroup;
    this.ltSmsGroup = ltSmsGroup;
    this.sepPush = sepPush;
    this.txtEmail = txtEmail;
    this.txtEmailCount = txtEmailCount;
    this.txtPush = txtPush;
    this.txtPushCount = txtPushCount;
    this.txtSMS = txtSMS;
    this.txtSMSCount = txtSMSCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout_* attributes on the layout's root element have no parent to
   * resolve against.
   */
  @NonNull
  public static CreateMessageDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateMessageDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; passing parent still lets the
    // inflater build matching layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.create_message_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run the same way whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static CreateMessageDlgBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out of this block, which skips the return and falls through to the
    // throw. Only the first missing id in this order is reported: if both chkPush and txtSMS were
    // absent, the message would name chkPush alone.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the descendants of rootView. The generic result is cast on
      // assignment, so a wrong class under this id throws ClassCastException here rather than
      // yielding null.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      View btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnPush;
      View btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btnSMS;
      View btnSMS = ViewBindings.findChildViewById(rootView, id);
      if (btnSMS == null) {
        break missingId;
      }

      id = R.id.chkEmail;
      CheckBox chkEmail = ViewBindings.findChildViewById(rootView, id);
      if (chkEmail == null) {
        break missingId;
      }

      id = R.id.chkPush;
      CheckBox chkPush = ViewBindings.findChildViewById(rootView, id);
      if (chkPush == null) {
        break missingId;
      }

      id = R.id.chkSMS;
      CheckBox chkSMS = ViewBindings.findChildViewById(rootView, id);
      if (chkSMS == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      View imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.imgPush;
      View imgPush = ViewBindings.findChildViewById(rootView, id);
      if (imgPush == null) {
        break missingId;
      }

      id = R.id.imgSMS;
      View imgSMS = ViewBindings.findChildViewById(rootView, id);
      if (imgSMS == null) {
        break missingId;
      }

      id = R.id.ltEmailCountGroup;
      LinearLayout ltEmailCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailCountGroup == null) {
        break missingId;
      }

      // Looked up as RelativeLayout while ltSmsGroup is a LinearLayout, so the email and SMS
      // groups cannot be swapped in the layout without changing these types.
      id = R.id.ltEmailGroup;
      RelativeLayout ltEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailGroup == null) {
        break missingId;
      }

      id = R.id.ltPush;
      RelativeLayout ltPush = ViewBindings.findChildViewById(rootView, id);
      if (ltPush == null) {
        break missingId;
      }

      id = R.id.ltPushCountGroup;
      LinearLayout ltPushCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltPushCountGroup == null) {
        break missingId;
      }

      id = R.id.ltSMSCountGroup;
      LinearLayout ltSMSCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSCountGroup == null) {
        break missingId;
      }

      id = R.id.ltSmsGroup;
      LinearLayout ltSmsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSmsGroup == null) {
        break missingId;
      }

      id = R.id.sepPush;
      View sepPush = ViewBindings.findChildViewById(rootView, id);
      if (sepPush == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailCount;
      ODTextView txtEmailCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailCount == null) {
        break missingId;
      }

      id = R.id.txtPush;
      ODTextView txtPush = ViewBindings.findChildViewById(rootView, id);
      if (txtPush == null) {
        break missingId;
      }

      id = R.id.txtPushCount;
      ODTextView txtPushCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPushCount == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      ODTextView txtSMS = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found.
      id = R.id.txtSMSCount;
      ODTextView txtSMSCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSMSCount == null) {
        break missingId;
      }

      // bind requires rootView itself to be a RelativeLayout; otherwise this cast throws only
      // after all child lookups have succeeded.
      return new CreateMessageDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, btnEmail,
          btnPush, btnSMS, chkEmail, chkPush, chkSMS, content, imgEmail, imgPush, imgSMS,
          ltEmailCountGroup, ltEmailGroup, ltPush, ltPushCountGroup, ltSMSCountGroup, ltSmsGroup,
          sepPush, txtEmail, txtEmailCount, txtPush, txtPushCount, txtSMS, txtSMSCount);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns it
    // into the readable package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception marks a layout that no longer matches this binding, and it reaches inflate
    // callers as well as direct bind callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
