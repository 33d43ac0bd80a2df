/*
 * Binds one section header row of an expandable navigation menu from a SectionListView.Section
 * that wraps a MainNavMenuItem. The constructor looks up the child views once, and bind() sets
 * every visual state on each call. Those states are the arrow's visibility and tint, the title, an
 * optional description, whether the row is hidden, and background colours taken from the item's
 * active state and the section's open flag. Tapping the row does not make the expandable-list
 * library toggle the section.
 */
package com.elrafen.mainset.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.elrafen.R;
import com.elrafen.mainset.model.MainNavMenuItem;
import com.vn.daltenor.widget.SectionListView;

/**
 * Holds the title, description, header container and arrow views found in the inflated row.
 */
public class MenuItemHeaderViewHolder extends ParentViewHolder {

    TextView titleTextView, descTextView;
    ViewGroup header;
    ImageView arrow;

    public MenuItemHeaderViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.menu_item_title);
        descTextView = (TextView) itemView.findViewById(R.id.menu_item_description);
        header = (ViewGroup) itemView.findViewById(R.id.menu_header);
        arrow = (ImageView) itemView.findViewById(R.id.menu_item_header_arrow);
    }

    public void bind(SectionListView.Section<MainNavMenuItem> section) {
        View view = this.itemView;
        // The arrow shows only while the header is expanded and the section has at least two
        // items. An expanded section with a single item therefore has no arrow.
        this.arrow.setVisibility(isExpanded() && section.getItems() != null && section.getItems().size() > 1 ? View.VISIBLE : View.GONE);
        // The visibility just set is read back so that the drawable is chosen only for a visible
        // arrow.
        if (arrow.getVisibility() == View.VISIBLE) {
            int arrowResId = R.drawable.shape_triangle_up_principal;
            if (!section.getData().isActive()) {
                arrowResId = R.drawable.shape_triangle_up_bg_menu;
            }
            this.arrow.setImageResource(arrowResId);
        }

        this.titleTextView.setText(section.getTitle());
        String desc = section.getDes();
        // A null description collapses its TextView. An empty string is still shown.
        if (desc == null) {
            this.descTextView.setVisibility(View.GONE);
        } else {
            this.descTextView.setText(desc);
            this.descTextView.setVisibility(View.VISIBLE);
        }

        // View holders are reused across rows, so each branch sets visibility explicitly. This
        // stops a previously hidden row from staying hidden.
        if (section.getData().isHidden()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            int headerResId = R.color.principal;
            if (!section.getData().isActive()) {
                headerResId = R.color.bg_nav_menu;
            }
            this.header.setBackground(itemView.getResources().getDrawable(headerResId));

            // The row background follows the section's own open flag, not the expansion state used
            // for the arrow.
            int viewBgResId = section.isOpenned() ? R.color.bg_nav_menu_item : R.color.bg_nav_menu;
            view.setBackground(itemView.getResources().getDrawable(viewBgResId));
        }
    }

    /**
     * Returning false stops the library from toggling expansion when the whole row is clicked.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }
}
