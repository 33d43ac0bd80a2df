/*
 * Wraps the info_edittext_dlg layout, which holds an editable ODEditText as txtContent and has no
 * title group. inflate creates the tree and bind resolves five children by id, storing them with
 * the RelativeLayout root in final fields; bind throws instead of returning a partly filled
 * binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Fields are assigned once in the private constructor, which only bind calls.
 */
public final class InfoEdittextDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODEditText txtContent;

  @NonNull
  public final ODTextView txtTitle;

  private InfoEdittextDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnOK,
      @NonNull LinearLayout content, @NonNull ScrollView scrollView,
      @NonNull ODEditText txtContent, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.content = content;
    this.scrollView = scrollView;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoEdittextDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout parameters from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoEdittextDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_edittext_dlg, parent, false);
    // Manual attach after inflating with attach false; a null parent with attachToParent true
    // fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoEdittextDlgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, btnOK first and txtTitle last, and stop at the first miss; id
    // then still holds that miss, for example R.id.scrollView if the scroll view is absent even
    // when later views exist.
    missingId: {
      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtContent;
      ODEditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new InfoEdittextDlgBinding((RelativeLayout) rootView, btnOK, content, scrollView,
          txtContent, txtTitle);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
