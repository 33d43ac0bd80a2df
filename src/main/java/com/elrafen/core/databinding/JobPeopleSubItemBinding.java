/*
 * Binds a job_people_sub_item layout, a LinearLayout root with four typed children. The inflate
 * overloads inflate the layout and then call bind. bind checks the four IDs in order and throws a
 * NullPointerException naming the first one it cannot find.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Offers the root through ViewBinding and the children as public final fields.
 */
public final class JobPeopleSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnUser;

  @NonNull
  public final ODTextView txtJobName;

  @NonNull
  public final ODTextView txtJobTime;

  /**
   * Called only by bind, once every view has been found.
   */
  private JobPeopleSubItemBinding(@NonNull LinearLayout rootView, @NonNull View icnStatus,
      @NonNull View icnUser, @NonNull ODTextView txtJobName, @NonNull ODTextView txtJobTime) {
    this.rootView = rootView;
    this.icnStatus = icnStatus;
    this.icnUser = icnUser;
    this.txtJobName = txtJobName;
    this.txtJobTime = txtJobTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing.
   */
  @NonNull
  public static JobPeopleSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static JobPeopleSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind then receives.
    View root = inflater.inflate(R.layout.job_people_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a LinearLayout whose descendants hold all four IDs.
   */
  @NonNull
  public static JobPeopleSubItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // Checks run top to bottom: if icnUser and txtJobTime are both missing, id is R.id.icnUser
    // when the break fires.
    missingId: {
      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnUser;
      View icnUser = ViewBindings.findChildViewById(rootView, id);
      if (icnUser == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      ODTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtJobTime;
      ODTextView txtJobTime = ViewBindings.findChildViewById(rootView, id);
      if (txtJobTime == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for a root of any other type.
      return new JobPeopleSubItemBinding((LinearLayout) rootView, icnStatus, icnUser, txtJobName,
          txtJobTime);
    }
    // id always holds the failed lookup's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
