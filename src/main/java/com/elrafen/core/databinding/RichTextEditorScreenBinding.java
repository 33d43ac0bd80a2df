/*
 * Gives typed access to a rich text editor screen: a RelativeLayout root holding an RTEditText, a
 * ScrollView, a LinearLayout and a Toolbar, each held in a final field. Both inflate overloads
 * load the layout and pass its root to bind. bind finds every child by id and either builds the
 * instance or throws naming the first id it could not find. Callers that already hold an inflated
 * tree can call bind directly.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.onegravity.rteditor.RTEditText;
import com.elrafen.core.R;

public final class RichTextEditorScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTEditText contentEditor;

  @NonNull
  public final ScrollView rteContent;

  @NonNull
  public final LinearLayout rteToolbarContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private RichTextEditorScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RTEditText contentEditor, @NonNull ScrollView rteContent,
      @NonNull LinearLayout rteToolbarContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentEditor = contentEditor;
    this.rteContent = rteContent;
    this.rteToolbarContainer = rteToolbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextEditorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root element's layout_ attributes, so the caller
    // must set layout params if it adds this view to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextEditorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root rather than parent, and that
    // root is what bind expects. The parent still supplies layout params, and the addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.rich_text_editor_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextEditorScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.contentEditor;
      RTEditText contentEditor = ViewBindings.findChildViewById(rootView, id);
      if (contentEditor == null) {
        break missingId;
      }

      id = R.id.rte_content;
      ScrollView rteContent = ViewBindings.findChildViewById(rootView, id);
      if (rteContent == null) {
        break missingId;
      }

      id = R.id.rte_toolbar_container;
      LinearLayout rteToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rteToolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new RichTextEditorScreenBinding((RelativeLayout) rootView, contentEditor, rteContent,
          rteToolbarContainer, toolbar);
    }
    // getResourceName returns the full package:type/entry form. For example, if the editor is
    // found but rte_content is not, the message ends with <package>:id/rte_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
