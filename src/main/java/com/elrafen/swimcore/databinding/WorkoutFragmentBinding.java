/*
 * Binds the workout_fragment layout, whose LinearLayout root holds three MsTabItem tabs, into an
 * object with one non-null field per tab. The inflate overloads inflate the layout and delegate to
 * bind. bind looks up the tabs in order and throws a NullPointerException naming the first missing
 * id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.swimcore.R;

public final class WorkoutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTabItem tabMySet;

  @NonNull
  public final MsTabItem tabMyWO;

  @NonNull
  public final MsTabItem tabWOLib;

  private WorkoutFragmentBinding(@NonNull LinearLayout rootView, @NonNull MsTabItem tabMySet,
      @NonNull MsTabItem tabMyWO, @NonNull MsTabItem tabWOLib) {
    this.rootView = rootView;
    this.tabMySet = tabMySet;
    this.tabMyWO = tabMyWO;
    this.tabWOLib = tabWOLib;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached and its root layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, and attaching is done
    // separately by addView, so bind always receives that root.
    View root = inflater.inflate(R.layout.workout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so breaking out after a null result leaves it pointing at
    // the missing tab.
    missingId: {
      id = R.id.tabMySet;
      MsTabItem tabMySet = ViewBindings.findChildViewById(rootView, id);
      if (tabMySet == null) {
        break missingId;
      }

      id = R.id.tabMyWO;
      MsTabItem tabMyWO = ViewBindings.findChildViewById(rootView, id);
      if (tabMyWO == null) {
        break missingId;
      }

      id = R.id.tabWOLib;
      MsTabItem tabWOLib = ViewBindings.findChildViewById(rootView, id);
      if (tabWOLib == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new WorkoutFragmentBinding((LinearLayout) rootView, tabMySet, tabMyWO, tabWOLib);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
