/*
 * Holds typed, non-null references to the views of the class_costumes_item layout: a LinearLayout
 * root holding one ImageView, four LinearLayout rows and six GMTextView fields. Both inflate
 * overloads end in bind, and a caller with an already inflated view can call bind directly. bind
 * looks up every required child by id in a fixed order and builds the instance through the private
 * constructor only when all eleven are found. Because of that, each public field stays non-null
 * for the life of the object.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassCostumesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llCost;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llSKU;

  @NonNull
  public final LinearLayout llVendor;

  @NonNull
  public final GMTextView tvColor;

  @NonNull
  public final GMTextView tvCost;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvPrice;

  @NonNull
  public final GMTextView tvSKU;

  @NonNull
  public final GMTextView tvVendor;

  private ClassCostumesItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout llCost, @NonNull LinearLayout llPrice, @NonNull LinearLayout llSKU,
      @NonNull LinearLayout llVendor, @NonNull GMTextView tvColor, @NonNull GMTextView tvCost,
      @NonNull GMTextView tvName, @NonNull GMTextView tvPrice, @NonNull GMTextView tvSKU,
      @NonNull GMTextView tvVendor) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llCost = llCost;
    this.llPrice = llPrice;
    this.llSKU = llSKU;
    this.llVendor = llVendor;
    this.tvColor = tvColor;
    this.tvCost = tvCost;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSKU = tvSKU;
    this.tvVendor = tvVendor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCostumesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCostumesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build LayoutParams for the
    // root from its layout_ attributes. Attaching is done by hand just below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.class_costumes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCostumesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so a break skips the return and the code after the
    // block reports exactly that id. Lookups run in field order, so only the first absent id is
    // named; if tvName and tvSKU were both missing, the message would name tvName.
    missingId: {
      id = R.id.ivImage;
      // The lookup searches the descendants of rootView. The result is cast to the declared type
      // on assignment, so a view with this id but another class throws ClassCastException instead
      // of breaking out.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llCost;
      LinearLayout llCost = ViewBindings.findChildViewById(rootView, id);
      if (llCost == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llSKU;
      LinearLayout llSKU = ViewBindings.findChildViewById(rootView, id);
      if (llSKU == null) {
        break missingId;
      }

      id = R.id.llVendor;
      LinearLayout llVendor = ViewBindings.findChildViewById(rootView, id);
      if (llVendor == null) {
        break missingId;
      }

      id = R.id.tvColor;
      GMTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvCost;
      GMTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      GMTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSKU;
      GMTextView tvSKU = ViewBindings.findChildViewById(rootView, id);
      if (tvSKU == null) {
        break missingId;
      }

      id = R.id.tvVendor;
      GMTextView tvVendor = ViewBindings.findChildViewById(rootView, id);
      if (tvVendor == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, and rootView itself must be a LinearLayout for
      // this cast to pass.
      return new ClassCostumesItemBinding((LinearLayout) rootView, ivImage, llCost, llPrice, llSKU,
          llVendor, tvColor, tvCost, tvName, tvPrice, tvSKU, tvVendor);
    }
    // getResourceName gives the full package:id/entry name, so the message ends in id/ivImage,
    // id/tvVendor and so on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
