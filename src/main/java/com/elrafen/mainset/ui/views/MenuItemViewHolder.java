/*
 * Binds one child row of the navigation menu from a MainNavMenuItem. It sets the title, shows the
 * description only when it is non-null, and hides the row when the item is hidden. Otherwise the
 * row is shown and the title colour marks whether the item is active.
 */
package com.elrafen.mainset.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.R;
import com.elrafen.mainset.model.MainNavMenuItem;

public class MenuItemViewHolder extends ChildViewHolder {
    public static final int MARGIN = 0;
    TextView titleTextView, descTextView;
    LinearLayout titleAndDesContainer;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.menu_item_title);
        descTextView = (TextView) itemView.findViewById(R.id.menu_item_description);
        titleAndDesContainer = (LinearLayout) itemView.findViewById(R.id.titleAndDesContainer);
    }

    public void bind(MainNavMenuItem menuItem) {
        this.titleTextView.setText(menuItem.getTitle());
        String desc = menuItem.getDescription();
        // A null description removes the TextView from layout. Any non-null value, including an
        // empty string, is shown.
        if (desc == null) {
            this.descTextView.setVisibility(View.GONE);
        } else {
            this.descTextView.setText(desc);
            this.descTextView.setVisibility(View.VISIBLE);
        }

        // Both branches set visibility because holders are recycled between items.
        if (menuItem.isHidden()) {
            this.itemView.setVisibility(View.GONE);
        } else {
            this.itemView.setVisibility(View.VISIBLE);
            // Active items get the principal colour and all others white. The colour is updated
            // only for visible rows.
            int textColorResId = R.color.primary_white;
            if(menuItem.isActive()) {
                textColorResId = R.color.principal;
            }
            this.titleTextView.setTextColor(itemView.getResources().getColor(textColorResId));
        }
    }
}
