/*
 * Binds the splash_screen layout, whose root is a single ImageView. Because the layout has no
 * children to find, bind checks only for a null root and exposes that root twice, as getRoot and
 * as splashMain.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView splashMain;

  private SplashScreenBinding(@NonNull ImageView rootView, @NonNull ImageView splashMain) {
    this.rootView = rootView;
    this.splashMain = splashMain;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so root is the ImageView itself; attaching happens
    // afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, since no child lookups follow that could report a missing
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // splashMain is the root view itself, so a root that is not an ImageView fails here with a
    // ClassCastException.
    ImageView splashMain = (ImageView) rootView;

    return new SplashScreenBinding((ImageView) rootView, splashMain);
  }
}
