/*
 * Gives typed access to the usas_corner_layout layout: a RelativeLayout root with a sort
 * ImageButton, a header TextView, an llSort LinearLayout and a selectAll CheckBox. The inflate
 * overloads end in bind, which resolves the four children in field order, reuses the root as
 * llBackground and passes everything to the private constructor. A missing child stops binding
 * with an exception naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class UsasCornerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSort;

  @NonNull
  public final TextView header;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout llBackground;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final CheckBox selectAll;

  private UsasCornerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonSort, @NonNull TextView header,
      @NonNull RelativeLayout llBackground, @NonNull LinearLayout llSort,
      @NonNull CheckBox selectAll) {
    this.rootView = rootView;
    this.buttonSort = buttonSort;
    this.header = header;
    this.llBackground = llBackground;
    this.llSort = llSort;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed to RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static UsasCornerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasCornerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the root, not the parent, is bound; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.usas_corner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasCornerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is buttonSort, header, llSort, selectAll; with both llSort and selectAll
    // absent, id stays R.id.llSort and only that id is named.
    missingId: {
      id = R.id.buttonSort;
      ImageButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException once buttonSort and header are found, before llSort and selectAll are
      // checked.
      RelativeLayout llBackground = (RelativeLayout) rootView;

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.selectAll;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      return new UsasCornerLayoutBinding((RelativeLayout) rootView, buttonSort, header, llBackground,
          llSort, selectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
