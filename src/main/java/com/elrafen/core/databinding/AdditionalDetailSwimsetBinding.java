/*
 * Gives typed access to the six MsTextView children of the additional_detail_swimset layout.
 * inflate puts that layout's views straight into a caller-supplied parent and then passes the
 * parent to bind, so the parent itself becomes the binding's root. bind looks up each required
 * view by id in a fixed order. It builds the binding only when all six are found and otherwise
 * throws, naming the first one it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

import java.util.Objects;

public final class AdditionalDetailSwimsetBinding implements ViewBinding {
  /**
   * Typed as a plain View because, when the binding comes from inflate, this is the caller's
   * parent rather than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MsTextView additionalDetailsAuthor;

  @NonNull
  public final MsTextView additionalDetailsCircuit;

  @NonNull
  public final MsTextView additionalDetailsFavorites;

  @NonNull
  public final MsTextView additionalDetailsTags;

  @NonNull
  public final MsTextView additionalDetailsTestSet;

  @NonNull
  public final MsTextView additionalDetailsUseCounts;

  private AdditionalDetailSwimsetBinding(@NonNull View rootView,
      @NonNull MsTextView additionalDetailsAuthor, @NonNull MsTextView additionalDetailsCircuit,
      @NonNull MsTextView additionalDetailsFavorites, @NonNull MsTextView additionalDetailsTags,
      @NonNull MsTextView additionalDetailsTestSet,
      @NonNull MsTextView additionalDetailsUseCounts) {
    this.rootView = rootView;
    this.additionalDetailsAuthor = additionalDetailsAuthor;
    this.additionalDetailsCircuit = additionalDetailsCircuit;
    this.additionalDetailsFavorites = additionalDetailsFavorites;
    this.additionalDetailsTags = additionalDetailsTags;
    this.additionalDetailsTestSet = additionalDetailsTestSet;
    this.additionalDetailsUseCounts = additionalDetailsUseCounts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailSwimsetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message "parent" before anything is inflated, since
    // without a parent there would be no root to bind.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument form attaches the inflated views to it; its return
    // value is not kept because the views are found through the parent next.
    inflater.inflate(R.layout.additional_detail_swimset, parent);
    return bind(parent);
  }

  @NonNull
  public static AdditionalDetailSwimsetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still identifies exactly the
    // view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block; the return inside it is reached only
    // when every lookup has succeeded.
    missingId: {
      id = R.id.additionalDetails_author;
      MsTextView additionalDetailsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsAuthor == null) {
        break missingId;
      }

      id = R.id.additionalDetails_circuit;
      MsTextView additionalDetailsCircuit = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsCircuit == null) {
        break missingId;
      }

      id = R.id.additionalDetails_favorites;
      MsTextView additionalDetailsFavorites = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsFavorites == null) {
        break missingId;
      }

      id = R.id.additionalDetails_tags;
      MsTextView additionalDetailsTags = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsTags == null) {
        break missingId;
      }

      id = R.id.additionalDetails_testSet;
      MsTextView additionalDetailsTestSet = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsTestSet == null) {
        break missingId;
      }

      id = R.id.additionalDetails_useCounts;
      MsTextView additionalDetailsUseCounts = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsUseCounts == null) {
        break missingId;
      }

      return new AdditionalDetailSwimsetBinding(rootView, additionalDetailsAuthor,
          additionalDetailsCircuit, additionalDetailsFavorites, additionalDetailsTags,
          additionalDetailsTestSet, additionalDetailsUseCounts);
    }
    // Example: if the author view is present but the circuit view is absent, id still holds
    // R.id.additionalDetails_circuit here, so the exception message ends with that id's full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
