/*
 * Shows chosen practices in a removable list and lets the user pick them through a practices
 * fragment opened as a dialog. While the list is empty the view shows a single right-arrow add
 * slot in the inherited staggered grid mode. Once practices are set it switches to a full-width
 * list with no add slot, because supportAddItem, the display mode, the list item params and the
 * add-more holder all follow isEmptyList, which setItems updates. Tapping the arrow or any
 * practice row calls onAddMoreClick, which passes the current ids as preselected. On confirmation
 * it replaces the list and informs the registered OnAddPracticeListener.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.fragments.VideoProducerPracticesFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;

import java.util.List;

public class PracticeChooserListView extends RemovableListView<Practice> {
    public PracticeChooserListView(Context context)
    {
        super(context);
    }

    public PracticeChooserListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PracticeChooserListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With canLoadInNeed false only the local data manager is consulted, so a miss returns null
     * and RemovableListView.setItemIds retries that id on a background task with canLoadInNeed
     * true, which asks the remote practice service.
     */
    @Override
    protected Practice provideItem(int id, boolean canLoadInNeed) {
        Practice item = null;
        if (canLoadInNeed) {
            IPracticeService service = ServiceFactory.get(IPracticeService.class);
            item = service.getPracticeById(id);
        } else {
            item = LocalDataManager.getInstance().getPracticeById(id);
            if (item == null) {
                return null;
            }
        }
        return item;
    }

    /**
     * Receives the outcome of the chooser: onAdd gets the confirmed selection just before it
     * replaces this list, and onBack fires when the chooser reports the negative action.
     */
    public interface OnAddPracticeListener {
        void onAdd(List<Practice> practices);
        void onBack();
    }

    private OnAddPracticeListener onAddPracticeListener;
    @Override
    protected void onAddMoreClick() {
        // A new fragment is built on every call; its listener closes over this view so the
        // confirmed selection lands back here.
        VideoProducerPracticesFragment swimmersFragment = new VideoProducerPracticesFragment();
        swimmersFragment.setActionListener(new IActionListener() {
            @Override
            public boolean onAct(int actionId, Object extraData) {
                // -2: back pressed
                if (actionId == DialogInterface.BUTTON_NEGATIVE) {
                    if (onAddPracticeListener != null) {
                        onAddPracticeListener.onBack();
                    }
                    return swimmersFragment.handleBackPressed();
                }

                // -1: selection confirmed
                if (actionId != DialogInterface.BUTTON_POSITIVE) {
                    return false;
                }

                List selectedSwimmers = swimmersFragment.getLeftSectionListView().getAllSelectedItems();
                // An empty selection shows an error and returns true without touching the view; a
                // non-empty one replaces every current item rather than appending, then returns
                // false.
                if (selectedSwimmers.size() == 0) {
                    GuiUtil.showErrorDialog(getContext(), getContext().getString(R.string.msg_no_practice_selected));
                    return true;
                }
                if (onAddPracticeListener != null) {
                    onAddPracticeListener.onAdd(selectedSwimmers);
                }
                setItems(selectedSwimmers);
                refreshView();
                return false;
            }
        });

        // Current practice ids go into "selected_ids" so the chooser opens with them marked; a
        // null list yields a zero-length array.
        List<Practice> practices = getRealItems();
        int[] selectedId = new int[practices == null ? 0 : practices.size()];
        if (practices != null) {
            for (int i = 0; i < practices.size(); i++) {
                Practice practice = practices.get(i);
                selectedId[i] = practice.getId();
            }
        }

        // The arguments put the fragment in selection mode shown as its own screen and pass on
        // this view's exclusiveSelection attribute.
        Bundle args = new Bundle();
        args.putBoolean("enableSelectionMode", true);
        args.putBoolean("showAsActivity", true);
        args.putInt("menuId", 0);
        args.putBoolean("hasActions", true);
        args.putBoolean("show_video_info", false);
        args.putString("title", getResources().getString(R.string.select_practice));
        args.putBoolean("load.data.has.video", false);
        args.putIntArray("selected_ids", selectedId);
        args.putBoolean("exclusiveSelection", exclusiveSelection());
        swimmersFragment.setArguments(args);
        // The host activity is found from the context and cast to FragmentActivity, so this view
        // must live inside one.
        swimmersFragment.show(((FragmentActivity) UIUtil.scanForActivity(getContext())).getSupportFragmentManager(), PracticeChooserListView.class.getName());
    }

    private class PracticeViewHolder extends RecyclerView.ViewHolder{
        TextView practiceNameTextView;
        public PracticeViewHolder(View itemView) {
            super(itemView);
            practiceNameTextView = itemView.findViewById(R.id.text1);
            // Tapping any practice row reopens the chooser instead of removing the row.
            itemView.setOnClickListener((v)-> onAddMoreClick());
        }
        public void init(Practice practice){
            practiceNameTextView.setText(practice.getTitle());
        }
    }
    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        // Inflated with no parent, so the layout's root params are not applied here.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.video_editor_select_item_view, null);
        return new PracticeViewHolder(itemView);
    }
    /**
     * Binds either a practice row or the arrow add slot; any other holder only gets the base
     * setup.
     */
    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, Practice item) {
        super.setupGridItem(holder, position, item);
        if(holder instanceof PracticeViewHolder){
            ((PracticeViewHolder) holder).init(item);
        }
        else if(holder instanceof  RightArrowItemViewHolder){
            ((RightArrowItemViewHolder)holder).init();
        }
    }
    @Override
    protected boolean supportAddItem() {
        // Offers the in-list add slot only while empty; setItems assigns isEmptyList before it
        // checks this, so an empty list gets the arrow slot and a filled one gets none.
        return isEmptyList;
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        // Empty: the base staggered grid holding just the arrow slot; filled: a plain list.
        return isEmptyList ? super.defaultDisplayMode() : ListView.DisplayMode.List;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // When empty the arrow slot wraps its width; practice rows otherwise fill the width. Both
        // fill the height.
        return new RecyclerView.LayoutParams(isEmptyList ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
    }
    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // Returning null when filled matches supportAddItem being false then, so no add-more slot
        // is created.
        if(isEmptyList)
        {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_view, null);
            return new RightArrowItemViewHolder(itemView);
        }
        return null;
    }

    public void setOnAddPracticeListener(OnAddPracticeListener onAddPracticeListener) {
        this.onAddPracticeListener = onAddPracticeListener;
    }
}
