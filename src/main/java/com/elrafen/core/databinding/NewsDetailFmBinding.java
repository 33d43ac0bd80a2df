/*
 * Holds typed references to the eleven child views of the news_detail_fm layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind. bind
 * resolves each child by its R.id and calls the private constructor only once every lookup has
 * succeeded. A caller therefore gets either a binding with every field non-null or a
 * NullPointerException naming the first ID not found. All references are final, so a binding stays
 * tied to the view tree it was built from, and a newly inflated tree needs a new binding.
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
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.views.NewsDetailView;
import com.elrafen.ondeck.ui.views.PhotoPagingView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewsDetailFmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's RelativeLayout root
   * rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout btnNewsPlay;

  @NonNull
  public final LinearLayout btnNewsShare;

  @NonNull
  public final View icPlayVoiceNote;

  @NonNull
  public final ODTextView lblVoiceNote;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final NewsDetailView newsDetailView;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final TimeTickerView ttvPlayTime;

  @NonNull
  public final PhotoPagingView viewImage;

  private NewsDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout btnNewsPlay, @NonNull LinearLayout btnNewsShare,
      @NonNull View icPlayVoiceNote, @NonNull ODTextView lblVoiceNote,
      @NonNull RelativeLayout ltHeader, @NonNull NewsDetailView newsDetailView,
      @NonNull ScrollView scrollContent, @NonNull MsToolBar toolBar,
      @NonNull TimeTickerView ttvPlayTime, @NonNull PhotoPagingView viewImage) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNewsPlay = btnNewsPlay;
    this.btnNewsShare = btnNewsShare;
    this.icPlayVoiceNote = icPlayVoiceNote;
    this.lblVoiceNote = lblVoiceNote;
    this.ltHeader = ltHeader;
    this.newsDetailView = newsDetailView;
    this.scrollContent = scrollContent;
    this.toolBar = toolBar;
    this.ttvPlayTime = ttvPlayTime;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies LayoutParams, and attaching
    // happens below, so bind always receives the layout's own root and not the parent, which
    // inflate returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.news_detail_fm, parent, false);
    // attachToParent set to true requires a non-null parent; otherwise addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailFmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // A failed lookup jumps to the code after this block with id still holding the ID not found.
    // Lookups run in this fixed order, so if btnMenu and toolBar are both absent, the message
    // names btnMenu.
    missingId: {
      id = R.id.btnMenu;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the ID. A view with this ID but another class fails the assignment with a
      // ClassCastException.
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNewsPlay;
      RelativeLayout btnNewsPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsPlay == null) {
        break missingId;
      }

      id = R.id.btnNewsShare;
      LinearLayout btnNewsShare = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsShare == null) {
        break missingId;
      }

      id = R.id.icPlayVoiceNote;
      // Typed only as View, so any view class carrying this ID passes the lookup.
      View icPlayVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (icPlayVoiceNote == null) {
        break missingId;
      }

      id = R.id.lblVoiceNote;
      ODTextView lblVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNote == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.newsDetailView;
      NewsDetailView newsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailView == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.ttvPlayTime;
      TimeTickerView ttvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvPlayTime == null) {
        break missingId;
      }

      id = R.id.viewImage;
      PhotoPagingView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root passes every lookup and then fails here
      // with a ClassCastException.
      return new NewsDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNewsPlay, btnNewsShare,
          icPlayVoiceNote, lblVoiceNote, ltHeader, newsDetailView, scrollContent, toolBar,
          ttvPlayTime, viewImage);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message ends in
    // something like id/btnMenu rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
