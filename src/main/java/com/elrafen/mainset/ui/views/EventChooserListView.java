/*
 * A removable list of swim meet events tied to one meet id. While the list is empty it shows a
 * right-arrow add item, and tapping that item or any event row opens SwimmeetEventsFragment for
 * the meet with the event numbers already chosen. The fragment's positive result replaces the
 * list's items. setSwimmeetId must be called with a positive id first, otherwise a warning dialog
 * is shown instead of the picker. Layout width and display mode both switch on the inherited
 * isEmptyList flag.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.ui.fragments.SwimmeetEventsFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.activities.BaseActivity;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class EventChooserListView extends RemovableListView<SwimmeetEvent> {
    /**
     * Stays 0 until setSwimmeetId is called, and any value of 0 or below blocks the picker.
     */
    int swimmeetId;
    /**
     * Written by setEnabled and combined with isEmptyList to decide whether the add item is
     * offered.
     */
    boolean isSuportAddMore = true;

    public EventChooserListView(Context context) {
        super(context);
    }

    public EventChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventChooserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwimmeetId(int swimmeetId) {
        this.swimmeetId = swimmeetId;
    }

    @Override
    protected SwimmeetEvent provideItem(int id, boolean forceLoad) {
        return super.provideItem(id, forceLoad);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_editor_select_item_view, null);
        return new SwimmeetViewHolder(view);
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder vh, int index, SwimmeetEvent item) {
        super.setupGridItem(vh, index, item);

        // The add-more holder is a RightArrowItemViewHolder, so both holder kinds can reach this
        // method.
        if(vh instanceof SwimmeetViewHolder) {
            ((SwimmeetViewHolder)vh).init(item);
        }
        else if (vh instanceof RightArrowItemViewHolder) {
            ((RightArrowItemViewHolder)vh).init();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        isSuportAddMore = enabled;
        super.setEnabled(enabled);
    }

    @Override
    protected boolean supportAddItem() {
        // The add item appears only while the view is enabled and empty; after events are chosen
        // it disappears, and the event rows themselves reopen the picker.
        return isSuportAddMore && isEmptyList;
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {

        // An empty list keeps the parent's mode, and a list with events always switches to List
        // mode.
        if(isEmptyList)
            return super.defaultDisplayMode();
        else
            return ListView.DisplayMode.List;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // When the list is empty the width wraps so the arrow item keeps its natural size; once
        // events exist, rows fill the width. Height always matches the parent.
        return new RecyclerView.LayoutParams(isEmptyList ? RecyclerView.LayoutParams.WRAP_CONTENT : RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        return isEmptyList ? new RightArrowItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_view, null)) : null;
    }

    @Override
    protected void onAddMoreClick() {
        // check if swimmeet is selected
        if (swimmeetId <= 0 ) {
            // Both button callbacks do nothing, so the dialog only closes and no picker opens.
            GuiUtil.showWarningDialog(getContext(), "Please select swim meet to continue!", new Runnable() {
                @Override
                public void run() {
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
            return;
        }

        SwimmeetEventsFragment swimmeetEventsFragment = new SwimmeetEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", swimmeetId);
        bundle.putString("title", getResources().getString(R.string.select_event));
        bundle.putBoolean("exclusiveSelection", exclusiveSelection());
        swimmeetEventsFragment.setArguments(bundle);

        // The current event numbers are passed as selected_keys so the fragment can show them as
        // already selected.
        String[] selectedEventNumbers = Collections.transfer(getRealItems(), new Collections.IObjectTransformer<SwimmeetEvent, String>() {
            @Override
            public String transfer(SwimmeetEvent value) {
                return value.getEventNumber();
            }
        }).toArray(new String[0]);
        bundle.putStringArray("selected_keys", selectedEventNumbers);

        // The view's context must lead to a BaseActivity, because the cast is needed to reach its
        // fragment manager.
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());
        swimmeetEventsFragment.setActionListener(new IActionListener<SwimmeetEvent>() {
            @Override
            public boolean onAct(int action, SwimmeetEvent swimmeetEvent) {
                // Only the positive button changes the list. Duplicate events are dropped through
                // contains, each kept event gets the meet id as its event id, and a null selection
                // leaves an empty list that clears the items.
                if (action == DialogInterface.BUTTON_POSITIVE) {
                    List<SwimmeetEvent> selectedItems = swimmeetEventsFragment.getAllSelectedItems();
                    List<SwimmeetEvent> events = new ArrayList<>();
                    if (selectedItems != null) {
                        for (SwimmeetEvent event : selectedItems) {
                            if(!events.contains(event)) {
                                event.setEventId(swimmeetId);
                                events.add(event);
                            }
                        }
                    }
                    setItems(events);
                    refreshView();
                }
                return false;
            }
        });
        swimmeetEventsFragment.show(activity.getSupportFragmentManager(), swimmeetEventsFragment.getClass().getName());
    }

    public class SwimmeetViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SwimmeetViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text1);
            textView.setAllCaps(true);
            // Tapping any event row opens the picker again, so the chosen events can be changed.
            itemView.setOnClickListener(view -> {
                onAddMoreClick();
            });
        }

        public void init(SwimmeetEvent event) {
            // Titles that already start with "#" are shown as they are; all other titles are
            // formatted by BaseVideo together with the event number.
            String title = event.getEventTitle().startsWith("#") ? event.getEventTitle() : BaseVideo.getEventTitleFormated(event.getEventTitle(), event.getEventNumber());
            textView.setText(title);
        }
    }
}
