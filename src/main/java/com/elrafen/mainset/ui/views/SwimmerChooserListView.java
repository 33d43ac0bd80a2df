/*
 * Shows the chosen swimmers as a staggered grid of avatar-and-name cards, building on
 * RemovableListView for removal and an add-more tile. provideItem turns an id into a Swimmer: a
 * forced load tries the remote swimmer service first and falls back to LocalDataManager. Tapping
 * the add-more tile opens a swimmer selection dialog, and a confirmed, non-empty choice replaces
 * every item. setEnabled also decides whether the add-more tile is offered, and removableItem
 * refuses to remove the last real item.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.ui.fragments.VideoProducerSwimmersFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView.DisplayMode;

import java.util.List;

public class SwimmerChooserListView extends RemovableListView<Swimmer> {
    /**
     * Read by supportAddItem and written by setEnabled, so disabling the view also hides the
     * add-more tile.
     */
    boolean isSuportAddMore = true;
    private IFilter<Swimmer> swimmerFilter = null;
    /**
     * Unlike the other two constructors, this one does not call initSelf, so no
     * ItemOffsetDecoration is added.
     */
    public SwimmerChooserListView(Context context) {
        super(context);
    }

    public SwimmerChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public SwimmerChooserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    /**
     * Handed to the selection dialog in onAddMoreClick; stays null until set.
     */
    public void setSwimmerFilter(IFilter<Swimmer> swimmerFilter) {
        this.swimmerFilter = swimmerFilter;
    }

    @Override
    protected boolean removableItem(int index, Swimmer data) {
        //keep at least one item.
        if (getRealItems() != null && getRealItems().size() == 1) {
            // Example: with one real swimmer left this returns false, and with two or more the
            // base class decides.
            return false;
        }
        return super.removableItem(index, data);
    }

    @Override
    protected DisplayMode defaultDisplayMode() {
        return DisplayMode.StaggeredGrid;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Wrap-content in both directions lets the staggered grid size each card to its own
        // content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        return params;
    }

    @Override
    protected Swimmer provideItem(int id, boolean forceLoad) {
        // Only forced loads go remote, and only for users that are not NAA users; a null remote
        // result or any exception falls through to the local copy.
        if (forceLoad) {
            try {
                if (!CacheDataManager.isNAAUser()) {
                    Swimmer swimmer = Swimmer.from(ServiceFactory.get(ISwimmerService.class).getSwimmerById(id));
                    if (swimmer != null) {
                        // The id is written back so the returned swimmer carries the id it was
                        // requested by.
                        swimmer.setId(id);
                        return swimmer;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return LocalDataManager.getInstance().getSwimmerById(id);
        }
        // Non-forced loads read only the local store.
        return LocalDataManager.getInstance().getSwimmerById(id);
    }

    /**
     * Set while the selection dialog is open so repeated taps on the add-more tile do not open it
     * twice; onAct resets it.
     */
    private boolean isAddSwimmerViewShown;

    @Override
    protected void onAddMoreClick() {
        if (isAddSwimmerViewShown) return;
        isAddSwimmerViewShown = true;
        // The current real items and the optional filter are passed to the selection dialog
        // together with the send-without-member filter type.
        VideoProducerSwimmersFragment.showSwimmersSelection(getContext(), getRealItems(), false, swimmerFilter, Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER, new IActionListener<List<Swimmer>>() {
            @Override
            public boolean onAct(int actionId, List<Swimmer> items) {
                if (actionId == DialogInterface.BUTTON_POSITIVE) {
                    // A confirmed but empty selection shows an error and returns before the items
                    // are changed or the open flag is reset.
                    if (items.size() == 0) {
                        GuiUtil.showErrorDialog(SwimmerChooserListView.this.getContext(), UIHelper.getResourceString(R.string.msg_no_member_selected));
                        return true;
                    }
                    // The chosen list replaces the whole item set instead of being appended to it.
                    SwimmerChooserListView.this.setItems(items);
                    refreshView();
                }
                isAddSwimmerViewShown = false;
                return false;
            }
        });
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        TextView tv = (TextView) holder.itemView.findViewById(R.id.swimmerNameTextView);
        if (tv != null) {
            // getDimension already returns pixels, so the size is applied in pixel units to avoid
            // scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.mediumFontSize));
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new SwimmerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.swimmer_list_item, null));
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // The add-more tile has no data to bind, so init is left empty.
        return new SimpleViewHolder<Swimmer>(getContext(), R.layout.add_more_item) {
            @Override
            public void init(Swimmer swimmer) {
            }
        };
    }


    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, final int position, Swimmer entity) {
        // The base setup runs first, then binding depends on the holder type; any other holder
        // type gets only the base setup.
        super.setupGridItem(holder, position, entity);
        if (holder instanceof SwimmerViewHolder) {
            SwimmerViewHolder swimmerHolder = ((SwimmerViewHolder) holder);
            swimmerHolder.init(entity);
        } else if (holder instanceof RightArrowItemViewHolder) {
            ((RightArrowItemViewHolder) holder).init();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.isSuportAddMore = enabled;
        super.setEnabled(enabled);
    }

    @Override
    protected boolean supportAddItem() {
        return this.isSuportAddMore;
    }

    private void initSelf() {
        // Adds spacing of smallGap around each grid cell.
        addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.smallGap));
    }

    /**
     * Reworks the shared swimmer_list_item layout into a vertical card. The video text is hidden,
     * the avatar is placed above the name and both are centred horizontally.
     */
    private class SwimmerViewHolder extends RecyclerView.ViewHolder {
        TextView swimmerNameTextView;
        ImageGroupView avatarView;
        ImageView removeButton;

        public SwimmerViewHolder(View convertView) {
            super(convertView);
            swimmerNameTextView = (TextView) convertView.findViewById(R.id.swimmerNameTextView);
            avatarView = (ImageGroupView) convertView.findViewById(R.id.swimmerAvatarImage);
            removeButton = (ImageView) convertView.findViewById(R.id.removeButton);

            // These lookups have no null checks, so the layout must contain each of these ids or
            // construction fails.
            convertView.findViewById(R.id.videoOfSwimmerTextView).setVisibility(View.GONE);
            LinearLayout swimmerInfoContainer = (LinearLayout) convertView.findViewById(R.id.swimmer_info_container);
            swimmerInfoContainer.setOrientation(LinearLayout.VERTICAL);
            swimmerInfoContainer.setPadding(0, 0, 0, 0);
            swimmerInfoContainer.setMinimumHeight(0);
            // Assumes the avatar's parent is a FrameLayout inside a LinearLayout; any other
            // nesting throws ClassCastException here.
            FrameLayout avatarF = (FrameLayout) avatarView.getParent();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatarF.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.rightMargin = 0;
            LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) swimmerNameTextView.getLayoutParams();
            txtParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        public void init(final Swimmer swimmer) {
            // The avatar URL is built from the swimmer id and the avatar size in pixels.
            String imageUrl = Member.getImageUrl(swimmer.getId(), getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
            LogUtil.d("Swimmer avatar " + imageUrl);
            avatarView.setUrl(imageUrl, R.color.light_gray);
            swimmerNameTextView.setText(swimmer.getFullName());
            // The two flags are separate bits, so adding them is the same as OR-ing them: 0x01 +
            // 0x10 = 0x11, which is Gravity.CENTER.
            swimmerNameTextView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
            swimmerNameTextView.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;

            // The remove button shows only while the inherited showEditIndicator flag is set.
            removeButton.setVisibility(showEditIndicator ? View.VISIBLE : View.GONE);
            // The swimmer is stored on the button so the click handler reads whichever swimmer is
            // bound at click time, even after the holder is recycled.
            removeButton.setTag(R.id.attached_object, swimmer);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag(R.id.attached_object);
                    if (obj != null && obj instanceof Swimmer) {
                        final Swimmer sm = (Swimmer) obj;
                        // Disabled while the confirmation is showing to stop duplicate prompts;
                        // both the confirm and cancel actions enable it again.
                        removeButton.setEnabled(false);
                        GuiUtil.askAndExecute(
                                getContext(),
                                "REMOVE SWIMMER",
                                String.format("Do you want to remove %s?", sm.getFullName()),
                                getResources().getString(R.string.label_remove),
                                getResources().getString(R.string.label_cancel),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The position is looked up again on confirm because items
                                        // may have moved; a negative index means the swimmer is
                                        // already gone and nothing is removed.
                                        int pos = getIndexOf(sm);
                                        if (pos >= 0) {
                                            removeItem(pos, sm);
                                        }
                                        removeButton.setEnabled(true);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        removeButton.setEnabled(true);
                                    }
                                }
                        );
                    }
                }
            });
        }
    }
}
