/*
 * Receives tap and long-press events for a view together with its position.
 */
package com.elrafen.mainset.ui.listener;

import android.view.View;

public interface ClickListener {
  public void onClick(View view, int position);

  public void onLongClick(View view, int position);
}
