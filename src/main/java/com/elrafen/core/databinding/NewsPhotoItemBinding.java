/*
 * Wraps the news_photo_item layout, whose root is a LinearLayout with one required RelativeLayout
 * child, ltImageContainer. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up the child by id and then either constructs the binding or throws an exception naming
 * the missing id, so any instance it returns holds non-null references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class NewsPhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltImageContainer;

  private NewsPhotoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltImageContainer) {
    this.rootView = rootView;
    this.ltImageContainer = ltImageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only to build layout params.
    // Attaching happens in the next step, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.news_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ltImageContainer;
      RelativeLayout ltImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltImageContainer == null) {
        break missingId;
      }

      return new NewsPhotoItemBinding((LinearLayout) rootView, ltImageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
