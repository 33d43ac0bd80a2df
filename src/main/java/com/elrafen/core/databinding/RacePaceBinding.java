/*
 * Binds race_pace by inflating the layout straight into a required parent and then binding against
 * that parent. The binding's root is therefore the caller's container, not a view the layout
 * creates. bind finds six children in order and throws, naming the first missing one. This binding
 * has no parentless inflate, and bind never casts its root, so any View is accepted as long as the
 * six children are found under it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

import java.util.Objects;

public final class RacePaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MsBaseOptionSpinner pace;

  @NonNull
  public final TextView paceLabel;

  @NonNull
  public final TextView paceSign;

  @NonNull
  public final MsNumberEditText paceTolerance;

  @NonNull
  public final RelativeLayout secondGroup;

  @NonNull
  public final TextView secondLabel;

  /**
   * Called only from bind, with the root stored uncast.
   */
  private RacePaceBinding(@NonNull View rootView, @NonNull MsBaseOptionSpinner pace,
      @NonNull TextView paceLabel, @NonNull TextView paceSign,
      @NonNull MsNumberEditText paceTolerance, @NonNull RelativeLayout secondGroup,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.pace = pace;
    this.paceLabel = paceLabel;
    this.paceSign = paceSign;
    this.paceTolerance = paceTolerance;
    this.secondGroup = secondGroup;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RacePaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so no separate addView step
    // is needed.
    inflater.inflate(R.layout.race_pace, parent);
    // Lookups then run over parent, which now holds the inflated views.
    return bind(parent);
  }

  @NonNull
  public static RacePaceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first. If pace, pace_label and paceSign are found but paceTolerance
    // is missing, the message names paceTolerance and the last two lookups are skipped.
    missingId: {
      id = R.id.pace;
      MsBaseOptionSpinner pace = ViewBindings.findChildViewById(rootView, id);
      if (pace == null) {
        break missingId;
      }

      id = R.id.pace_label;
      TextView paceLabel = ViewBindings.findChildViewById(rootView, id);
      if (paceLabel == null) {
        break missingId;
      }

      id = R.id.paceSign;
      TextView paceSign = ViewBindings.findChildViewById(rootView, id);
      if (paceSign == null) {
        break missingId;
      }

      id = R.id.paceTolerance;
      MsNumberEditText paceTolerance = ViewBindings.findChildViewById(rootView, id);
      if (paceTolerance == null) {
        break missingId;
      }

      id = R.id.second_group;
      RelativeLayout secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new RacePaceBinding(rootView, pace, paceLabel, paceSign, paceTolerance, secondGroup,
          secondLabel);
    }
    // Reached only through a break, with id naming the view that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
