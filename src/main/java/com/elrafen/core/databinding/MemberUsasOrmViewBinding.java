/*
 * Binds the member_usas_orm_view layout, a RelativeLayout root containing two buttons, two
 * LinearLayouts, a ScrollView and twelve text views, to seventeen typed public fields. Both
 * inflate overloads end in bind, which resolves every child by resource ID in field order. It
 * either returns one immutable binding or throws a NullPointerException naming the first ID it
 * could not find. The fields are assigned once in the private constructor and never change
 * afterwards.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberUsasOrmViewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view handed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two GMButton fields are separate children, each with its own ID, so both must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final GMButton btnExpiredRegisterNow;

  @NonNull
  public final GMButton btnRegisterNow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llNotRegistered;

  /**
   * Found like any other descendant; bind does not check which of the other views sit inside it.
   */
  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final GMTextView tvBirthdate;

  @NonNull
  public final GMTextView tvIDCard;

  @NonNull
  public final GMTextView tvLCSFee;

  @NonNull
  public final GMTextView tvMessage;

  @NonNull
  public final GMTextView tvMiddleName;

  @NonNull
  public final GMTextView tvNewID;

  @NonNull
  public final GMTextView tvOldID;

  @NonNull
  public final GMTextView tvPreferredFirstName;

  @NonNull
  public final GMTextView tvRegistrationDate;

  @NonNull
  public final GMTextView tvRegistrationExpiredDate;

  @NonNull
  public final GMTextView tvStatus;

  @NonNull
  public final GMTextView tvUSASFee;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the constructor stores
   * references without checking them.
   */
  private MemberUsasOrmViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnExpiredRegisterNow, @NonNull GMButton btnRegisterNow,
      @NonNull LinearLayout container, @NonNull LinearLayout llNotRegistered,
      @NonNull ScrollView svMain, @NonNull GMTextView tvBirthdate, @NonNull GMTextView tvIDCard,
      @NonNull GMTextView tvLCSFee, @NonNull GMTextView tvMessage, @NonNull GMTextView tvMiddleName,
      @NonNull GMTextView tvNewID, @NonNull GMTextView tvOldID,
      @NonNull GMTextView tvPreferredFirstName, @NonNull GMTextView tvRegistrationDate,
      @NonNull GMTextView tvRegistrationExpiredDate, @NonNull GMTextView tvStatus,
      @NonNull GMTextView tvUSASFee) {
    this.rootView = rootView;
    this.btnExpiredRegisterNow = btnExpiredRegisterNow;
    this.btnRegisterNow = btnRegisterNow;
    this.container = container;
    this.llNotRegistered = llNotRegistered;
    this.svMain = svMain;
    this.tvBirthdate = tvBirthdate;
    this.tvIDCard = tvIDCard;
    this.tvLCSFee = tvLCSFee;
    this.tvMessage = tvMessage;
    this.tvMiddleName = tvMiddleName;
    this.tvNewID = tvNewID;
    this.tvOldID = tvOldID;
    this.tvPreferredFirstName = tvPreferredFirstName;
    this.tvRegistrationDate = tvRegistrationDate;
    this.tvRegistrationExpiredDate = tvRegistrationExpiredDate;
    this.tvStatus = tvStatus;
    this.tvUSASFee = tvUSASFee;
  }

  /**
   * Returns the RelativeLayout type rather than plain View, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is involved, so the inflated root has no layout parameters from a container and the
   * caller must attach it.
   */
  @NonNull
  public static MemberUsasOrmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasOrmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; false keeps inflate returning the
    // layout root, not the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.member_usas_orm_view, parent, false);
    // A true flag requires a non-null parent, since the root is added to it directly and before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when all seventeen children are present under rootView and rootView itself is a
   * RelativeLayout.
   */
  @NonNull
  public static MemberUsasOrmViewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path below can still read the ID that failed.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it on the missing view; if only tvOldID
      // is absent, eleven lookups succeed and id holds R.id.tvOldID.
      id = R.id.btnExpiredRegisterNow;
      GMButton btnExpiredRegisterNow = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiredRegisterNow == null) {
        break missingId;
      }

      id = R.id.btnRegisterNow;
      GMButton btnRegisterNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterNow == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.llNotRegistered;
      LinearLayout llNotRegistered = ViewBindings.findChildViewById(rootView, id);
      if (llNotRegistered == null) {
        break missingId;
      }

      id = R.id.svMain;
      // The lookup result is cast to ScrollView on assignment, so a view of another class under
      // this ID throws ClassCastException rather than breaking out.
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tvBirthdate;
      GMTextView tvBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdate == null) {
        break missingId;
      }

      id = R.id.tvIDCard;
      GMTextView tvIDCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIDCard == null) {
        break missingId;
      }

      id = R.id.tvLCSFee;
      GMTextView tvLCSFee = ViewBindings.findChildViewById(rootView, id);
      if (tvLCSFee == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      GMTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMiddleName;
      GMTextView tvMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleName == null) {
        break missingId;
      }

      id = R.id.tvNewID;
      GMTextView tvNewID = ViewBindings.findChildViewById(rootView, id);
      if (tvNewID == null) {
        break missingId;
      }

      id = R.id.tvOldID;
      GMTextView tvOldID = ViewBindings.findChildViewById(rootView, id);
      if (tvOldID == null) {
        break missingId;
      }

      id = R.id.tvPreferredFirstName;
      GMTextView tvPreferredFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredFirstName == null) {
        break missingId;
      }

      id = R.id.tvRegistrationDate;
      GMTextView tvRegistrationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationDate == null) {
        break missingId;
      }

      id = R.id.tvRegistrationExpiredDate;
      GMTextView tvRegistrationExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationExpiredDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUSASFee;
      GMTextView tvUSASFee = ViewBindings.findChildViewById(rootView, id);
      if (tvUSASFee == null) {
        break missingId;
      }

      // This cast is the only check on the root's own class and can throw ClassCastException after
      // every child was found.
      return new MemberUsasOrmViewBinding((RelativeLayout) rootView, btnExpiredRegisterNow,
          btnRegisterNow, container, llNotRegistered, svMain, tvBirthdate, tvIDCard, tvLCSFee,
          tvMessage, tvMiddleName, tvNewID, tvOldID, tvPreferredFirstName, tvRegistrationDate,
          tvRegistrationExpiredDate, tvStatus, tvUSASFee);
    }
    // getResourceName converts the stored numeric ID into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means no caller ever holds a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
