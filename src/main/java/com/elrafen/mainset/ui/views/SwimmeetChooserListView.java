/*
 * Shows swimmeet events chosen through a picker fragment. While no events are chosen, a
 * right-arrow add cell is shown; once events are set, the view switches to a full-width list where
 * tapping any row reopens the picker. Items change only through the picker's confirm action and
 * cannot be removed one by one. The inherited isEmptyList flag drives the layout params, display
 * mode, add cell and whether adding is allowed.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.impl.ISwimmeetService;
import com.elrafen.mainset.ui.fragments.VideoProducerSwimmeetsFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ListView.DisplayMode;

import java.util.List;

public class SwimmeetChooserListView extends RemovableListView<Event> {

    public SwimmeetChooserListView(Context context) {
        super(context);
    }

    public SwimmeetChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwimmeetChooserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Event provideItem(int id, boolean forceLoad) {
        // With forceLoad the event is fetched through ISwimmeetService; otherwise it is read from
        // the local cache.
        if (forceLoad) {
            return ServiceFactory.get(ISwimmeetService.class).getSwimmeetById(id);
        } else {
            return LocalDataManager.getInstance().getEventById(id);
        }
    }

    @Override
    protected void onAddMoreClick() {
        final VideoProducerSwimmeetsFragment swimmeetsFragment = new VideoProducerSwimmeetsFragment();
        swimmeetsFragment.setActionListener(new IActionListener() {
            @Override
            public boolean onAct(int requestId, Object data) {
                // -2 lets the fragment handle back and returns its answer.
                if (requestId == -2) {
                    return swimmeetsFragment.handleBackPressed();
                } else if (requestId == -1) {
                    List<Event> selectedItems = swimmeetsFragment.getLeftSectionListView().getAllSelectedItems();
                    // Confirming with nothing selected shows an error and returns true, leaving
                    // the current items unchanged.
                    if (selectedItems.size() == 0) {
                        GuiUtil.showErrorDialog(getContext(), getContext().getString(R.string.msg_no_swimmeet_selected));
                        return true;
                    }
                    System.out.println("Swimmeet events = " + selectedItems.size());
                    // The picked events replace the current items entirely.
                    setItems(selectedItems);
                    refreshView();
                }

                return false;
            }
        });
        List<Event> selectedItems = getRealItems();
        // The current items' ids are passed as the preselection; with no items the array is empty.
        int[] selectedIds = new int[selectedItems == null ? 0 : selectedItems.size()];
        if (selectedItems != null) {
            for (int i = 0; i < selectedItems.size(); i++) {
                selectedIds[i] = selectedItems.get(i).getId();
            }
        }
        Bundle args = new Bundle();
        // Options read by the picker fragment; exclusiveSelection is inherited.
        args.putBoolean("enableSelectionMode", true);
        args.putBoolean("showAsActivity", true);
        args.putInt("menuId", 0);
        args.putBoolean("hasActions", true);
        args.putBoolean("show_video_info", false);
        args.putBoolean("load.data.has.video", false);
        args.putBoolean("exclusiveSelection", exclusiveSelection());
        args.putString("title", getResources().getString(R.string.select_swimmeet));
        args.putIntArray("selected_ids", selectedIds);
        swimmeetsFragment.setArguments(args);
        // Shown through the support fragment manager of the activity found from this view's
        // context, tagged with this class name.
        swimmeetsFragment.show(((FragmentActivity) UIUtil.scanForActivity(getContext())).getSupportFragmentManager(), SwimmeetChooserListView.class.getName());
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new SwimmeetViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_editor_select_item_view, null));
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int index, Event item) {
        // The base binding runs first, then the row content.
        super.setupGridItem(holder, index, item);
        if (holder instanceof SwimmeetViewHolder) {
            SwimmeetViewHolder textViewHolder = (SwimmeetViewHolder) holder;
            textViewHolder.init(item);
        } else if (holder instanceof RightArrowItemViewHolder) {
            RightArrowItemViewHolder arrowViewHolder = (RightArrowItemViewHolder) holder;
            arrowViewHolder.init();
        }
    }

    boolean isSupportAddMore = true;

    @Override
    public void setEnabled(boolean enabled) {
        // The flag is stored before the superclass call, so supportAddItem already reflects it
        // during that call.
        isSupportAddMore = enabled;
        super.setEnabled(enabled);
    }

    @Override
    protected boolean supportAddItem() {
        // Adding needs the view enabled and the list empty; once events are chosen, changes go
        // through tapping a row.
        return isSupportAddMore && isEmptyList;
    }
    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        // While empty, the inherited mode is used; otherwise List.
        return isEmptyList ? super.defaultDisplayMode() : DisplayMode.List;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Rows fill the width once there are events, while the arrow cell wraps its width; height
        // always matches the parent.
        return new RecyclerView.LayoutParams(isEmptyList ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // The arrow cell exists only while the list is empty; otherwise null.
        return isEmptyList ? new RightArrowItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_view, null)) : null;
    }

    @Override
    protected boolean removableItem(int index, Event item) {
        // No event can be removed individually.
        return false;
    }

    private class SwimmeetViewHolder extends RecyclerView.ViewHolder {
        TextView swimmeetNameTextView;

        public SwimmeetViewHolder(View itemView) {
            super(itemView);
            swimmeetNameTextView = (TextView) itemView.findViewById(R.id.text1);

            // Tapping an event reopens the picker with the current selection.
            itemView.setOnClickListener(view -> {
                onAddMoreClick();
            });
        }

        public void init(Event event) {
            String swimmeetName = event.getEventTitle();

            // An empty or null title falls back to the meet name.
            if (TextUtils.isEmpty(swimmeetName)) {
                swimmeetName = event.getMeetName();
            }

            swimmeetNameTextView.setText(swimmeetName);
        }
    }
}
