/*
 * Gives typed access to the eight views of R.layout.news_breaking_items_header, rooted in a
 * LinearLayout. inflate inflates the layout detached, adds it to the parent only when asked, and
 * passes the root to bind. bind resolves each id in declaration order; a null stops the sequence,
 * and the id held at that moment is reported in a NullPointerException. Success ends in the
 * private constructor, so the public final fields of any instance are all non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewsBreakingItemsHeaderBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBreakingNewsShare;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View icnAudio;

  @NonNull
  public final RelativeLayout ltBreakingNewsPhoto;

  @NonNull
  public final ODTextView txtBreakingNewsTitle;

  @NonNull
  public final ODTextView txtNewsDate;

  @NonNull
  public final TextView txtShortContent;

  @NonNull
  public final WebView webShortContent;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private NewsBreakingItemsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBreakingNewsShare, @NonNull CheckBox chkSelect,
      @NonNull View icnAudio, @NonNull RelativeLayout ltBreakingNewsPhoto,
      @NonNull ODTextView txtBreakingNewsTitle, @NonNull ODTextView txtNewsDate,
      @NonNull TextView txtShortContent, @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.btnBreakingNewsShare = btnBreakingNewsShare;
    this.chkSelect = chkSelect;
    this.icnAudio = icnAudio;
    this.ltBreakingNewsPhoto = ltBreakingNewsPhoto;
    this.txtBreakingNewsTitle = txtBreakingNewsTitle;
    this.txtNewsDate = txtNewsDate;
    this.txtShortContent = txtShortContent;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsBreakingItemsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsBreakingItemsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return the layout root itself; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.news_breaking_items_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBreakingItemsHeaderBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the id that failed.
    int id;
    // The order of the lookups decides what is reported. If chkSelect and webShortContent are both
    // absent, chkSelect, the earlier one, appears in the message.
    missingId: {
      id = R.id.btnBreakingNewsShare;
      LinearLayout btnBreakingNewsShare = ViewBindings.findChildViewById(rootView, id);
      if (btnBreakingNewsShare == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // The assignment casts the found view, so a view with this id that is not a CheckBox throws
      // ClassCastException instead of breaking out.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAudio;
      View icnAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnAudio == null) {
        break missingId;
      }

      id = R.id.ltBreakingNewsPhoto;
      RelativeLayout ltBreakingNewsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ltBreakingNewsPhoto == null) {
        break missingId;
      }

      id = R.id.txtBreakingNewsTitle;
      ODTextView txtBreakingNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBreakingNewsTitle == null) {
        break missingId;
      }

      id = R.id.txtNewsDate;
      ODTextView txtNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsDate == null) {
        break missingId;
      }

      id = R.id.txtShortContent;
      TextView txtShortContent = ViewBindings.findChildViewById(rootView, id);
      if (txtShortContent == null) {
        break missingId;
      }

      id = R.id.webShortContent;
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast once all
      // children are found.
      return new NewsBreakingItemsHeaderBinding((LinearLayout) rootView, btnBreakingNewsShare,
          chkSelect, icnAudio, ltBreakingNewsPhoto, txtBreakingNewsTitle, txtNewsDate,
          txtShortContent, webShortContent);
    }
    // Reached only on a break; the package:type/name form names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
