/*
 * Binds the help_request_fragment layout to typed fields. inflate builds the view tree from the
 * layout resource and may add it to a parent, then hands the root to bind. bind looks up twenty
 * child views by id in a fixed order and throws a NullPointerException naming the first one that
 * is absent; otherwise it passes the root and all found views to the private constructor. The
 * object holds nothing but these final references, so callers read views straight from its fields
 * and reach the top of the tree through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;

/**
 * Instances come only from bind, and bind returns only after every lookup succeeds, so no public
 * field is ever null on a live instance.
 */
public final class HelpRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancelEmail;

  @NonNull
  public final ODButton btnSendEmail;

  @NonNull
  public final LinearLayout framebcc;

  @NonNull
  public final LinearLayout framebutton;

  @NonNull
  public final LinearLayout framecc;

  @NonNull
  public final LinearLayout framefrom;

  @NonNull
  public final LinearLayout framesub;

  @NonNull
  public final LinearLayout frameto;

  @NonNull
  public final ImageView imgAddBcc;

  @NonNull
  public final ImageView imgAddCc;

  @NonNull
  public final ImageView imgAddTo;

  @NonNull
  public final View linebcc;

  @NonNull
  public final LinearLayout ltAddress;

  @NonNull
  public final ODEditText txtBcc;

  @NonNull
  public final ODEditText txtCc;

  @NonNull
  public final TextView txtEmailFrom;

  @NonNull
  public final ODEditText txtEmailTo;

  @NonNull
  public final ODEditText txtMessage;

  @NonNull
  public final ODEditText txtSub;

  @NonNull
  public final TextView txtTitleCc;

  /**
   * Arguments must arrive in the declared order. Many of them share a type, so swapping two
   * LinearLayout or two ODEditText arguments would still compile but would point a field at the
   * wrong view.
   */
  private HelpRequestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancelEmail, @NonNull ODButton btnSendEmail,
      @NonNull LinearLayout framebcc, @NonNull LinearLayout framebutton,
      @NonNull LinearLayout framecc, @NonNull LinearLayout framefrom, @NonNull LinearLayout framesub,
      @NonNull LinearLayout frameto, @NonNull ImageView imgAddBcc, @NonNull ImageView imgAddCc,
      @NonNull ImageView imgAddTo, @NonNull View linebcc, @NonNull LinearLayout ltAddress,
      @NonNull ODEditText txtBcc, @NonNull ODEditText txtCc, @NonNull TextView txtEmailFrom,
      @NonNull ODEditText txtEmailTo, @NonNull ODEditText txtMessage, @NonNull ODEditText txtSub,
      @NonNull TextView txtTitleCc) {
    this.rootView = rootView;
    this.btnCancelEmail = btnCancelEmail;
    this.btnSendEmail = btnSendEmail;
    this.framebcc = framebcc;
    this.framebutton = framebutton;
    this.framecc = framecc;
    this.framefrom = framefrom;
    this.framesub = framesub;
    this.frameto = frameto;
    this.imgAddBcc = imgAddBcc;
    this.imgAddCc = imgAddCc;
    this.imgAddTo = imgAddTo;
    this.linebcc = linebcc;
    this.ltAddress = ltAddress;
    this.txtBcc = txtBcc;
    this.txtCc = txtCc;
    this.txtEmailFrom = txtEmailFrom;
    this.txtEmailTo = txtEmailTo;
    this.txtMessage = txtMessage;
    this.txtSub = txtSub;
    this.txtTitleCc = txtTitleCc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, so any change made through it shows in the live tree.
    return rootView;
  }

  @NonNull
  public static HelpRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the tree is built without a parent's layout params and is never
    // attached; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can generate LayoutParams for the root's layout
    // attributes. attachToRoot stays false so that inflate returns the new root rather than the
    // parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.help_request_fragment, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // already sits in the parent.
    return bind(root);
  }

  @NonNull
  public static HelpRequestFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    // The label missingId and the String missingId below share a name, which is allowed because
    // Java keeps labels and local variables in separate namespaces.
    missingId: {
      id = R.id.btnCancelEmail;
      // Lookups run in the constructor's parameter order. If both btnCancelEmail and txtSub were
      // absent, the error would name btnCancelEmail, since it is checked first.
      ODButton btnCancelEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelEmail == null) {
        break missingId;
      }

      id = R.id.btnSendEmail;
      ODButton btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.framebcc;
      LinearLayout framebcc = ViewBindings.findChildViewById(rootView, id);
      if (framebcc == null) {
        break missingId;
      }

      id = R.id.framebutton;
      LinearLayout framebutton = ViewBindings.findChildViewById(rootView, id);
      if (framebutton == null) {
        break missingId;
      }

      id = R.id.framecc;
      LinearLayout framecc = ViewBindings.findChildViewById(rootView, id);
      if (framecc == null) {
        break missingId;
      }

      id = R.id.framefrom;
      LinearLayout framefrom = ViewBindings.findChildViewById(rootView, id);
      if (framefrom == null) {
        break missingId;
      }

      id = R.id.framesub;
      LinearLayout framesub = ViewBindings.findChildViewById(rootView, id);
      if (framesub == null) {
        break missingId;
      }

      id = R.id.frameto;
      LinearLayout frameto = ViewBindings.findChildViewById(rootView, id);
      if (frameto == null) {
        break missingId;
      }

      id = R.id.imgAddBcc;
      ImageView imgAddBcc = ViewBindings.findChildViewById(rootView, id);
      if (imgAddBcc == null) {
        break missingId;
      }

      id = R.id.imgAddCc;
      ImageView imgAddCc = ViewBindings.findChildViewById(rootView, id);
      if (imgAddCc == null) {
        break missingId;
      }

      id = R.id.imgAddTo;
      ImageView imgAddTo = ViewBindings.findChildViewById(rootView, id);
      if (imgAddTo == null) {
        break missingId;
      }

      id = R.id.linebcc;
      View linebcc = ViewBindings.findChildViewById(rootView, id);
      if (linebcc == null) {
        break missingId;
      }

      id = R.id.ltAddress;
      LinearLayout ltAddress = ViewBindings.findChildViewById(rootView, id);
      if (ltAddress == null) {
        break missingId;
      }

      id = R.id.txtBcc;
      ODEditText txtBcc = ViewBindings.findChildViewById(rootView, id);
      if (txtBcc == null) {
        break missingId;
      }

      id = R.id.txtCc;
      ODEditText txtCc = ViewBindings.findChildViewById(rootView, id);
      if (txtCc == null) {
        break missingId;
      }

      id = R.id.txtEmailFrom;
      TextView txtEmailFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailFrom == null) {
        break missingId;
      }

      id = R.id.txtEmailTo;
      ODEditText txtEmailTo = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailTo == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      ODEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSub;
      ODEditText txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtTitleCc;
      TextView txtTitleCc = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleCc == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups pass. If the layout's root is not a
      // LinearLayout, a ClassCastException is thrown here instead of the missing-view error.
      return new HelpRequestFragmentBinding((LinearLayout) rootView, btnCancelEmail, btnSendEmail,
          framebcc, framebutton, framecc, framefrom, framesub, frameto, imgAddBcc, imgAddCc,
          imgAddTo, linebcc, ltAddress, txtBcc, txtCc, txtEmailFrom, txtEmailTo, txtMessage, txtSub,
          txtTitleCc);
    }
    // getResourceName turns the int id into a full name of the form package:id/entry, for example
    // one ending in id/txtSub, so the message shows the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so a caller that catches that type also catches a
    // layout that lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
