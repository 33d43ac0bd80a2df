/*
 * Shows two headed lists, rosters and then locations, inside this LinearLayout. initSelf inflates
 * the layout, builds one list for each type with bold small-text rows and 3 dp item offsets, and
 * adds each list to its container. Whenever either list's onSetItems hook fires, invalidateViews
 * shows each header and container only when that list has items, and shows the dividers only when
 * both lists do. Callers fill the lists through the getters and can install an IListItemDecorator,
 * which every row passes through as it is bound.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ModernListView;

public class RosterAndLocationView extends LinearLayout {
    ModernListView<Roster> rosterModernListView;
    ModernListView<Location> locationModernListView;
    ViewGroup rosterContainer;
    ViewGroup locationContainer;
    TextView rosterTextView;
    TextView locationTextView;
    View topDividerView;
    View devider;
    /**
     * Read on every bind, so setting it affects only rows bound afterwards.
     */
    private IListItemDecorator decorator;

    public RosterAndLocationView(Context context) {
        super(context);
        initSelf();
    }

    public RosterAndLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public RosterAndLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot set to true makes the layout's
     * views children of this view, which lets the findViewById calls below find them.
     */
    private void initSelf() {
        LayoutInflater.from(getContext()).inflate(R.layout.roster_location_view, RosterAndLocationView.this, true);

        topDividerView = findViewById(R.id.topDividerView);
        rosterContainer = findViewById(R.id.rosterContainer);
        locationContainer = findViewById(R.id.locationContainer);
        rosterTextView = findViewById(R.id.rosterTextView);
        locationTextView = findViewById(R.id.locationTextView);
        devider = findViewById(R.id.devider);

        rosterModernListView = new ModernListView<Roster>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new SimpleViewHolder<Roster>(new RosterTextView(getContext())) {

                    @Override
                    public void init(Roster data) {
                        // This local variable shadows the rosterTextView header field.
                        RosterTextView rosterTextView = (RosterTextView) itemView;
                        TextView tv = rosterTextView.getRosterTextView();

                        // Removes the width and line limits so that long roster names wrap in
                        // full.
                        tv.setMaxWidth(Integer.MAX_VALUE);
                        tv.setMaxLines(Integer.MAX_VALUE);
                        TextViewCompat.setTextAppearance(tv, androidx.appcompat.R.style.TextAppearance_AppCompat_Small);
                        tv.setTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);
                        rosterTextView.setRoster(data);
                        ((LinearLayout.LayoutParams) tv.getLayoutParams()).gravity = Gravity.TOP;
                        tv.setGravity(Gravity.LEFT | Gravity.TOP);
                        LinearLayout.LayoutParams colorViewParams = (LinearLayout.LayoutParams) rosterTextView.getColorView().getLayoutParams();
                        colorViewParams.gravity = Gravity.TOP;
                        colorViewParams.topMargin = (int) UIHelper.dpToPixel(3);
                        // The decorator runs after all of the styling above, so it can change any
                        // of it.
                        if (decorator != null) {
                            decorator.decorateViewItem(itemView, data);
                        }
                    }
                };
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
                // Refreshes the headers and dividers from the item counts whenever the base
                // onSetItems hook runs.
                invalidateViews();
            }
        };
        rosterModernListView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(3)));
        // Keeps this list out of nested scrolling with any scrolling parent it sits inside.
        ViewCompat.setNestedScrollingEnabled(rosterModernListView, false);

        locationModernListView = new ModernListView<Location>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new SimpleViewHolder<Location>(getContext()) {

                    @Override
                    public void init(Location data) {
                        // init casts itemView to TextView, so this holder's item view must be a
                        // TextView.
                        TextView textView = (TextView) itemView;
                        TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Small);
                        textView.setTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);
                        textView.setText(data.getName());
                        if (decorator != null) {
                            decorator.decorateViewItem(itemView, data);
                        }
                    }
                };
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
                invalidateViews();
            }
        };

        locationModernListView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(3)));

        ViewCompat.setNestedScrollingEnabled(locationModernListView, false);

        ((LinearLayout) findViewById(R.id.rosterContainer)).addView(rosterModernListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((LinearLayout) findViewById(R.id.locationContainer)).addView(locationModernListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Sets the roster header text; the location header keeps whatever the layout gives it.
        rosterTextView.setText(UIHelper.getResourceString(R.string.label_member_2));
    }

    private void invalidateViews() {
        boolean hasRosters = rosterModernListView.getItemCount() > 0;
        boolean hasLocations = locationModernListView.getItemCount() > 0;
        rosterTextView.setVisibility(hasRosters ? VISIBLE : GONE);
        locationTextView.setVisibility(hasLocations ? VISIBLE : GONE);
        rosterContainer.setVisibility(hasRosters ? VISIBLE : GONE);
        locationContainer.setVisibility(hasLocations ? VISIBLE : GONE);
        // For example, two rosters and no locations show only the roster header and list; both
        // dividers appear only when each list has at least one item.
        devider.setVisibility(hasRosters && hasLocations ? VISIBLE : GONE);
        topDividerView.setVisibility(hasRosters && hasLocations ? VISIBLE : GONE);
    }

    public ModernListView<Location> getLocationModernListView() {
        return locationModernListView;
    }

    public ModernListView<Roster> getRosterModernListView() {
        return rosterModernListView;
    }

    public void setDecorator(IListItemDecorator decorator) {
        this.decorator = decorator;
    }

    public interface IListItemDecorator {
        /**
         * data is the Roster or Location bound to view, so implementations check its type before
         * using it.
         */
        void decorateViewItem(View view, Object data);
    }
}
