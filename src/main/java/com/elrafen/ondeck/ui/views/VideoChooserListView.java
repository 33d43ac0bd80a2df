/*
 * Shows a staggered grid of videos in which each cell has a thumbnail, a play button and a remove
 * button, plus an add-more cell that opens a video library dialog. Videos confirmed in that dialog
 * are appended to the item list and the grid is refreshed. The isAddVideoViewShown flag is shared
 * by the add-more handler, the dialog's action listener and a lifecycle observer, so only one
 * library dialog is open at a time. Removal asks for confirmation, removes the item through the
 * base class, then calls the onVideoRemoved hook, which does nothing here.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.RightArrowItemViewHolder;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VideoChooserListView extends RemovableListView<BaseVideo> {
    private boolean isAddVideoViewShown;

    public VideoChooserListView(Context context) {
        super(context);
    }

    @Override
    protected boolean removableItem(int position, BaseVideo item) {
        // When exactly one real item remains it is reported as not removable, which keeps the last
        // video in place; in every other case the base class decides.
        if(getRealItems() != null && getRealItems().size() == 1) return false;
        return super.removableItem(position, item);
    }

        @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.StaggeredGrid;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Both dimensions wrap content, so each cell takes the size of its inflated layout rather
        // than stretching to the grid.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected BaseVideo provideItem(int itemId, boolean fromView) {
        // Linear scan by id that returns the first match, or null when no item has that id;
        // fromView is not used. Example: with item ids 4, 7 and 9, itemId 7 returns the second
        // item after two comparisons.
        for(BaseVideo bv:getItems()){
            if(bv.getId() == itemId) return bv;
        }
        return null;
    }

    @Override
    protected void onAddMoreClick() {
        // Guards against opening a second library dialog from repeated taps; the flag is cleared
        // after a non-empty selection is confirmed or when the dialog goes away.
        if(isAddVideoViewShown) return;
        isAddVideoViewShown = true;
        openSelectVideoDialog();
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        TextView swimmerNameTextView = holder.itemView.findViewById(R.id.swimmerNameTextView);
        // Item layouts may lack this view, so the null check makes the resize optional; pixel
        // units are used because getDimension already returns a pixel value.
        if (swimmerNameTextView != null){
            swimmerNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(R.dimen.mediumFontSize));
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new VideoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.select_video_item, null));
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // The add-more cell carries no per-item data, so its init binds nothing.
        return new SimpleViewHolder<BaseVideo>(getContext(), R.layout.add_more_item) {
            @Override
            public void init(BaseVideo item) {
            }
        };
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int position, BaseVideo item) {
        // The base setup runs first, then the binding for the holder's type; any other holder type
        // gets only the base setup.
        super.setupGridItem(viewHolder, position, item);
        if(viewHolder instanceof VideoViewHolder){
            ((VideoViewHolder) viewHolder).init(item);
        }else if(viewHolder instanceof RightArrowItemViewHolder){
            ((RightArrowItemViewHolder) viewHolder).init();
        }
    }

    /**
     * Subclass hook, called after a confirmed removal even when the video was no longer in the
     * list.
     */
    protected void onVideoRemoved(BaseVideo baseVideo) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public VideoChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructors that take attributes add the spacing decoration; the
        // single-argument constructor does not.
        initSelf();
    }

    public VideoChooserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{
        /**
         * Written by init and read by the play listener, which is attached once in the
         * constructor, so a recycled holder always plays the video it was last bound to.
         */
        BaseVideo baseVideo;
        ImageView imageView, removeButton, playVideoView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.video_thumbnail);
            playVideoView = itemView.findViewById(R.id.video_play);
            removeButton = itemView.findViewById(R.id.removeButton);
            playVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerView.showVideoView(BaseActivity.getInstance(), baseVideo);
                }
            });
        }

        public void init(final BaseVideo video) {
            baseVideo = video;
            ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(itemView.getContext());
            // An in-memory bitmap takes precedence over the URL; when neither is present the image
            // view is left unchanged.
            if(baseVideo.getThumbnail() != null){
                imageView.setImageBitmap(baseVideo.getThumbnail());
            }else if(!StringUtils.isEmpty(video.getThumbnailUrl())){
                imageLoader.load(imageView, video.getThumbnailUrl(), 0, null);
            }
            // The video is stored on the button so the click handler acts on the video bound when
            // the button was tapped.
            removeButton.setTag(R.id.attached_object, video);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag(R.id.attached_object);
                    if(tag != null  && tag instanceof BaseVideo){
                        final BaseVideo selectedVideo = (BaseVideo)tag;

                        // Disabling the button blocks a second confirmation from repeated taps;
                        // both the confirm and the cancel callbacks enable it again.
                        removeButton.setEnabled(false);
                        GuiUtil.askAndExecute(
                            getContext()
                            , "REMOVE VIDEO"
                            , String.format("Do you want to remove video \"%s\"?", TextUtils.isEmpty(selectedVideo.getName()) ? selectedVideo.getTitle() : selectedVideo.getName())
                            , getResources().getString(R.string.label_remove)
                            , getResources().getString(R.string.label_cancel)
                            , new Runnable() {
                                @Override
                                public void run() {
                                    // The index is looked up again when the user confirms because
                                    // the list may have changed while the dialog was open; a
                                    // negative index skips the removal.
                                    int index = getIndexOf(selectedVideo);
                                    if(index >=0){
                                        removeItem(index, selectedVideo);
                                    }
                                    removeButton.setEnabled(true);
                                    onVideoRemoved(selectedVideo);
                                }
                            }
                            , new Runnable() {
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


    private void initSelf() {
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(),
                R.dimen.smallGap);
        addItemDecoration(itemDecoration);
    }

    @Override
    protected boolean supportAddItem(){
        // Reports false to the base class, so videos are added only through the library dialog
        // opened from the add-more cell.
        return false;
    }

    private void openSelectVideoDialog()
    {
        VideoLibraryFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoLibraryFragment.class);

        // Arguments are stored under string keys that the library fragment reads.
        Bundle args = new Bundle();
        args.putBoolean("remove.home", true);
        args.putBoolean("import.video", true);
        args.putBoolean("exclusiveSelection", false);
        args.putInt("pos", 1);
        fragment.setArguments(args);

        fragment.setActionListener(new IActionListener<List<BaseVideo>>() {
            @Override
            public boolean onAct(int actionId, List<BaseVideo> param) {
                // Only the positive button is handled. A non-empty selection is appended without
                // checking for duplicates, the grid is refreshed and the flag is cleared,
                // returning false. A null or empty selection shows an info dialog, leaves the flag
                // set and returns true. Every other action returns false.
                if(actionId == DialogInterface.BUTTON_POSITIVE){

                    if(param != null && param.size() != 0){
                        getItems().addAll(param);
                        refreshView();
                        isAddVideoViewShown = false;
                    }else{
                        GuiUtil.showInfoDialog(BaseActivity.getInstance(), "Info", "Please select a video to add", null);
                        return true;
                    }
                }

                return false;
            }
        });

        fragment.setWatcher(BaseActivity.getInstance().getDefaultProgressWatcher());

        // Clearing the flag on ON_DESTROY lets the add-more cell work again after the dialog is
        // cancelled or dismissed without a selection.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if(event == Lifecycle.Event.ON_DESTROY){
                    isAddVideoViewShown = false;
                }
            }
        });

        // The dialog is shown 100 ms later on the calling thread's looper; the flag is already
        // set, so taps during the delay are ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.show(BaseActivity.getInstance().getSupportFragmentManager(), fragment.getClass().getName());
            }
        }, 100);
    }
}
