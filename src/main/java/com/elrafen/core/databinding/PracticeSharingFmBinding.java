/*
 * Keeps direct references to the views of the practice_sharing_fm layout, so callers reach them
 * through fields instead of repeated lookups. Both inflate paths create the layout and hand its
 * root to bind. bind looks up fifteen ids under that root in a fixed order and builds an instance
 * only when all of them are found. Two of those ids are wrapped in nested AddMoreItemBinding
 * objects, and the root itself must be a NestedScrollView.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.practice.detail.PracticeSharingFragment;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Instances come only from bind, so each public field is non-null and fixed for the life of the
 * binding, and all of them point into the one tree under rootView.
 */
public final class PracticeSharingFmBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding rather than a bare view: the included block's children are reached as fields
   * of this object, and addMoreRoster follows the same pattern.
   */
  @NonNull
  public final AddMoreItemBinding addMoreLocation;

  @NonNull
  public final AddMoreItemBinding addMoreRoster;

  @NonNull
  public final CheckBox cbEmail;

  @NonNull
  public final CheckBox cbSocial;

  @NonNull
  public final LinearLayout emailGroup;

  @NonNull
  public final MsTextView lblRoster;

  @NonNull
  public final PracticeSharingFragment.LocationsTextView locationListView;

  @NonNull
  public final RosterRemovableListView rosterListView;

  @NonNull
  public final RelativeLayout shareWithLocationView;

  @NonNull
  public final View shareWithRosterDividerView;

  @NonNull
  public final RelativeLayout shareWithRosterView;

  @NonNull
  public final LinearLayout socialGroup;

  @NonNull
  public final EditText tfDescriptionEditText;

  @NonNull
  public final LinearLayout tfShareToBlock;

  @NonNull
  public final TextView tvSocialFeed;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private PracticeSharingFmBinding(@NonNull NestedScrollView rootView,
      @NonNull AddMoreItemBinding addMoreLocation, @NonNull AddMoreItemBinding addMoreRoster,
      @NonNull CheckBox cbEmail, @NonNull CheckBox cbSocial, @NonNull LinearLayout emailGroup,
      @NonNull MsTextView lblRoster, @NonNull PracticeSharingFragment.LocationsTextView locationListView,
      @NonNull RosterRemovableListView rosterListView, @NonNull RelativeLayout shareWithLocationView,
      @NonNull View shareWithRosterDividerView, @NonNull RelativeLayout shareWithRosterView,
      @NonNull LinearLayout socialGroup, @NonNull EditText tfDescriptionEditText,
      @NonNull LinearLayout tfShareToBlock, @NonNull TextView tvSocialFeed) {
    this.rootView = rootView;
    this.addMoreLocation = addMoreLocation;
    this.addMoreRoster = addMoreRoster;
    this.cbEmail = cbEmail;
    this.cbSocial = cbSocial;
    this.emailGroup = emailGroup;
    this.lblRoster = lblRoster;
    this.locationListView = locationListView;
    this.rosterListView = rosterListView;
    this.shareWithLocationView = shareWithLocationView;
    this.shareWithRosterDividerView = shareWithRosterDividerView;
    this.shareWithRosterView = shareWithRosterView;
    this.socialGroup = socialGroup;
    this.tfDescriptionEditText = tfDescriptionEditText;
    this.tfShareToBlock = tfShareToBlock;
    this.tvSocialFeed = tvSocialFeed;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root's layout attributes against a container,
   * so they take effect only once a caller adds the root somewhere.
   */
  @NonNull
  public static PracticeSharingFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeSharingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout parameters, while attaching is left to
    // the next step. With true, the inflater would return the parent instead of the layout root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.practice_sharing_fm, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeSharingFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. That skips the return, so the code after the block can report the failure.
    missingId: {
      id = R.id.addMoreLocation;
      // The lookup searches the views beneath rootView, not rootView itself.
      View addMoreLocation = ViewBindings.findChildViewById(rootView, id);
      if (addMoreLocation == null) {
        break missingId;
      }
      // The found view is bound as its own AddMoreItemBinding, so the included block's views
      // become fields of that object.
      AddMoreItemBinding binding_addMoreLocation = AddMoreItemBinding.bind(addMoreLocation);

      id = R.id.addMoreRoster;
      View addMoreRoster = ViewBindings.findChildViewById(rootView, id);
      if (addMoreRoster == null) {
        break missingId;
      }
      AddMoreItemBinding binding_addMoreRoster = AddMoreItemBinding.bind(addMoreRoster);

      id = R.id.cbEmail;
      // The generic lookup returns whatever type the assignment asks for. If the view under
      // cbEmail is not a CheckBox, a ClassCastException is thrown here before the null check is
      // reached.
      CheckBox cbEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbEmail == null) {
        break missingId;
      }

      id = R.id.cbSocial;
      CheckBox cbSocial = ViewBindings.findChildViewById(rootView, id);
      if (cbSocial == null) {
        break missingId;
      }

      id = R.id.emailGroup;
      LinearLayout emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.lblRoster;
      MsTextView lblRoster = ViewBindings.findChildViewById(rootView, id);
      if (lblRoster == null) {
        break missingId;
      }

      id = R.id.locationListView;
      PracticeSharingFragment.LocationsTextView locationListView = ViewBindings.findChildViewById(rootView, id);
      if (locationListView == null) {
        break missingId;
      }

      id = R.id.rosterListView;
      RosterRemovableListView rosterListView = ViewBindings.findChildViewById(rootView, id);
      if (rosterListView == null) {
        break missingId;
      }

      id = R.id.shareWithLocationView;
      RelativeLayout shareWithLocationView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithLocationView == null) {
        break missingId;
      }

      id = R.id.shareWithRosterDividerView;
      View shareWithRosterDividerView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithRosterDividerView == null) {
        break missingId;
      }

      id = R.id.shareWithRosterView;
      RelativeLayout shareWithRosterView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithRosterView == null) {
        break missingId;
      }

      id = R.id.socialGroup;
      LinearLayout socialGroup = ViewBindings.findChildViewById(rootView, id);
      if (socialGroup == null) {
        break missingId;
      }

      id = R.id.tfDescriptionEditText;
      EditText tfDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (tfDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      id = R.id.tvSocialFeed;
      TextView tvSocialFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialFeed == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. If cbEmail and tvSocialFeed were both
      // absent, the exception would name cbEmail, because the lookups stop at the first gap.
      return new PracticeSharingFmBinding((NestedScrollView) rootView, binding_addMoreLocation,
          binding_addMoreRoster, cbEmail, cbSocial, emailGroup, lblRoster, locationListView,
          rosterListView, shareWithLocationView, shareWithRosterDividerView, shareWithRosterView,
          socialGroup, tfDescriptionEditText, tfShareToBlock, tvSocialFeed);
    }
    // Reached only when a lookup returned null. The resource name takes the package:type/entry
    // form, for example "com.elrafen.core:id/cbEmail" when cbEmail is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
