/*
 * Binds the settings screen layout, whose only required child is a settings list, to a typed
 * field; inflate delegates to bind, which fails at once if that child is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.ui.settings.views.SettingsRecyclerView;

/**
 * A view binding class for the layout file R.layout.setting_fm
 */
public final class SettingFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SettingsRecyclerView, so the found view is cast on assignment and a view of another
   * type under listSettings throws ClassCastException.
   */
  @NonNull
  public final SettingsRecyclerView listSettings;

  private SettingFmBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsRecyclerView listSettings) {
    this.rootView = rootView;
    this.listSettings = listSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView; with false it may be null and
    // the root stays detached.
    View root = inflater.inflate(R.layout.setting_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFmBinding bind(@NonNull View rootView) {
    // Looks up the required view; if absent, its id is used for the error.
    int id;
    missingId: {
      id = R.id.listSettings;
      SettingsRecyclerView listSettings = ViewBindings.findChildViewById(rootView, id);
      if (listSettings == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; only then is the binding returned.
      return new SettingFmBinding((LinearLayout) rootView, listSettings);
    }
    // Reached only when listSettings is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
