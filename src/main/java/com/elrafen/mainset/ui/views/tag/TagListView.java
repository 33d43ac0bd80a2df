/*
 * Shows tags as a grid where tapping a tag removes it, and where the add-more tile opens a
 * TagSelectionView dialog whose saved result replaces the whole list. The optional listener hears
 * about each removal as a one-element list. On save it gets the full chosen list, not only the
 * newly added tags. The dialog is seeded with the current non-null items and with the available
 * tags from LocalDataManager, and its title comes from titleId, or from a default string when
 * titleId is 0.
 */
package com.elrafen.mainset.ui.views.tag;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagListView extends RemovableListView<Tag> {

    /**
     * Zero means no custom title was set, so onAddMoreClick falls back to
     * baseSet_edit_title_addTag.
     */
    private int titleId = 0;

    /**
     * onAddAct receives the complete selection saved from the dialog; onRemoveAct receives a
     * single-element list holding the tapped tag.
     */
    public interface IRemovableListener<T> {
        void onAddAct(List<T> ins);
        void onRemoveAct(List<T> outs);
    }

    /**
     * Raw type, may be null; every callback site checks for null before calling it.
     */
    IRemovableListener listener;

    public TagListView(Context context) {
        super(context);
        initSeft();
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeft();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeft();
    }
    /**
     * Turning off nested scrolling lets an enclosing scroll container own the scrolling of this
     * grid.
     */
    private void initSeft(){
        ViewCompat.setNestedScrollingEnabled(this, false);
    }
    public void setListener(IRemovableListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRemoveItem(Tag item) {
        super.onRemoveItem(item);
        // Notified after the superclass has handled the removal; Arrays.asList wraps the one tag
        // in a fixed-size list.
        if(listener != null) { listener.onRemoveAct(Arrays.asList(item)); }
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.Grid;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        View vwTitle = LayoutInflater.from(this.getContext()).inflate(R.layout.add_new_tag_item, null, false);
        RecyclerView.ViewHolder holder = new TagAddItemViewHolder(vwTitle);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        View vwTitle = LayoutInflater.from(this.getContext()).inflate(R.layout.tag_item, null, false);
        RecyclerView.ViewHolder holder = new TagItemViewHolder(vwTitle);
        return holder;
    }

    @Override
    protected void onItemClickImpl(int position, Tag value) {
        // A null value is never passed to removeItem, but the superclass click handling runs for
        // every click either way.
        if (value != null) {
            removeItem(position, value);
        }
        super.onItemClickImpl(position, value);
    }

    @Override
    protected void onAddMoreClick() {
        // A fresh dialog view is built on each click, and tmp holds only the non-null current
        // items as its starting selection.
        TagSelectionView tagSelectionView = new TagSelectionView(getContext());
        List<Tag> itms = getItems();
        List<Tag> tmp = new ArrayList<>();
        for(Tag tag: itms) {
            if (tag != null)
                tmp.add(tag);
        }

        // The candidates must be set before the dialog is shown, because TagSelectionView.init
        // reads them to fill its available list.
        tagSelectionView.setTags(LocalDataManager.getInstance().getAvailableTags());
        String title = UIHelper.getResourceString(this.titleId == 0 ? R.string.baseSet_edit_title_addTag: this.titleId);
        GuiUtil.show(this.getContext(), tagSelectionView, title, getResources().getString(R.string.label_save), getResources().getString(R.string.label_cancel), null, tmp, new IActionListener<List<Tag>>() {
            @Override
            public boolean onAct(int actionId, List<Tag> extra) {
                // Only the positive button applies the result; each copy of extra keeps the
                // listener and this view from sharing one list.
                if (actionId == DialogInterface.BUTTON_POSITIVE) {
                    if(listener != null) { listener.onAddAct(new ArrayList<>(extra)); }
                    setItems(new ArrayList<>(extra));
                    refreshView();
                }
                return false;
            }
        });
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder practiceItemViewHolder, int position,  Tag model) {

        if (practiceItemViewHolder instanceof TagAddItemViewHolder) {
            TagAddItemViewHolder viewHolder = (TagAddItemViewHolder)practiceItemViewHolder;
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams)(viewHolder.imageView.getLayoutParams());
            // With a single adapter entry the add icon is pushed to the right edge; with more
            // entries it sits at the left.
            if (getItemCount() == 1) {
                imgParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
            } else {
                imgParams.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
            }
        }
        else  if(practiceItemViewHolder instanceof TagItemViewHolder) {
            ((TagItemViewHolder) practiceItemViewHolder).init(model);
        }
    }

    public static class TagAddItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TagAddItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.addMoreTagImageView);
        }
    }

    public class TagItemViewHolder extends RecyclerView.ViewHolder {
        TextView tagNameTextView;
        public TagItemViewHolder(View itemView) {
            super(itemView);
            tagNameTextView = (TextView) itemView.findViewById(R.id.tagNameTextView);
        }
        public void init(Tag tag){
            // Tags whose team id is 0 show the logo drawable at the start of the text; all others
            // show no drawable.
            tagNameTextView.setCompoundDrawablesWithIntrinsicBounds(tag.getTeamId() == 0 ? R.drawable.elrafen_logo3 : 0, 0, 0, 0);
            tagNameTextView.setText(tag.getName());
        }
    }
}
