/*
 * Shows media items as a three-column grid of square thumbnails that can be selected. initSelf
 * switches the list to grid mode and adds gap spacing around each cell. render builds or reuses
 * each cell, sizes it from this view's width, shows a video's duration and hands the thumbnail to
 * the image loader. postSetup then hides the standard selection controls and marks selected cells
 * with a border and their 1-based selection order. Selection mode, image loader and placeholder
 * resource ids come from setters and are read at render time, so they should be set before items
 * are shown.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.daltenor.R;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.iinterface.IImageLoader;

import java.util.Date;

public class MediaView extends AbstractSelectionView<MediaView.MediaItem> {
    /**
     * Null until setSelectionMode is called, which makes getSelectionViewType return NONE.
     */
    SectionListView.SelectionMode _selectionMode;
    /**
     * While null, render leaves each image view untouched and no thumbnail is loaded.
     */
    IImageLoader _imageLoader;
    /**
     * Spacing in pixels around grid cells, read once in initSelf and used both by the item
     * decoration and by the cell size calculation in render.
     */
    int gap;

    public MediaView(Context context) {
        super(context);
        initSelf();
    }

    public MediaView(Context context, AttributeSet attr) {
        super(context, attr);
        initSelf();
    }

    public MediaView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr);
        initSelf();
    }

    private void initSelf() {
        gap = getResources().getDimensionPixelSize(R.dimen.media_item_gap);
        ModernListView<MediaItem> listView = getListView();
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Top and right offsets are always gap. For example, position 4 sits in the middle
                // column, so its left offset is 0.
                int position = parent.getChildLayoutPosition(view);
                // left gap only on the first column, bottom gap only on the last three items
                outRect.set(position % 3 == 0 ? gap : 0, gap, gap, position >= getItems().size() - 3 ? gap : 0);
            }
        });
        listView.setPreferredColumns(3);
        listView.showMode(ListView.DisplayMode.Grid);
    }

    @Override
    public SelectionViewType getSelectionViewType() {
        // Any other mode, including null, falls through to NONE.
        if (_selectionMode == SectionListView.SelectionMode.MultiSelection) {
            return SelectionViewType.CHECKBOX;
        } else if (_selectionMode == SectionListView.SelectionMode.Exclusive) {
            return SelectionViewType.RADIO;
        } else {
            return SelectionViewType.NONE;
        }
    }

    @Override
    protected boolean atLeastOneItemSelected() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return false;
    }

    @Override
    protected boolean supportCheckableViewOverlay() {
        return true;
    }

    @Override
    protected void onSelectionItemChanged(boolean isUserAction) {
        super.onSelectionItemChanged(isUserAction);
        // Refreshes every cell rather than one, because deselecting an item can shift the order
        // number shown on each later-selected cell.
        getListView().refreshView();
    }

    @Override
    protected void render(ViewGroup parent, int position, MediaItem data) {
        super.render(parent, position, data);

        View view;
        // The cell container keeps a single inflated child, so it is inflated only on first use
        // and reused afterwards.
        if (parent.getChildCount() == 0) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.media_item, null);
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = parent.getChildAt(0);
        }
        View overlayView = view.findViewById(R.id.overlayView);
        // Selected cells are drawn at half opacity.
        ViewCompat.setAlpha(view, isSelected(data) ? 0.5f : 1f);

        final android.widget.ImageView imageView = view.findViewById(R.id.image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Falls back to the measured width when the view has not been laid out yet.
        int width = getWidth() == 0 ? getMeasuredWidth() : getWidth();
        // Three columns leave four gaps across the row: one left of the first column and one right
        // of each column. For example, a width of 1080 with a gap of 12 gives (1080 - 48) / 3 =
        // 344, and the cell is made square.
        params.height = (width - 4 * gap) / 3;
        params.width = params.height;
        imageView.setLayoutParams(params);

        // The overlay is one one_dp smaller than the image in each dimension and centred inside
        // it. The cast requires the overlay's parent to take FrameLayout parameters.
        params = new FrameLayout.LayoutParams(params.height - getResources().getDimensionPixelSize(R.dimen.one_dp), params.height - getResources().getDimensionPixelSize(R.dimen.one_dp));
        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        overlayView.setLayoutParams(params);

        boolean hasDetailInfo = data.getMediaType() == MediaBrowseFragment.MediaType.Video;
        TextView infoView = view.findViewById(R.id.infoTextView);
        // Only videos with a known duration show the info text.
        infoView.setVisibility(hasDetailInfo && data.getDuration() != null ? View.VISIBLE : View.GONE);
        if (infoView.getVisibility() == View.VISIBLE) {
            // The duration is treated as milliseconds and converted to seconds for formatting. For
            // example, 95000 becomes 95 and is shown as 01:35.
            infoView.setText(data.getDuration() == null ? "" : DateUtils.formatElapsedTime(data.getDuration() / 1000));
            infoView.setTextColor(Color.WHITE);
        }
        if (_imageLoader != null) {
            // Clears the image first so a reused cell does not show the previous item's picture
            // while the new one loads.
            imageView.setImageDrawable(null);
            imageView.post(() -> {
                // An in-memory bitmap takes priority over any URL.
                if (data.getThumbnail() != null) {
                    imageView.setImageBitmap(data.getThumbnail());
                } else {
                    String imageUrl = data.getThumbnailUrl();
                    // For a video with no thumbnail URL, its file path is passed to the loader
                    // instead.
                    if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(data.getPath()) && data.getMediaType() == MediaBrowseFragment.MediaType.Video) {
                        imageUrl = data.getPath();
                    }
                    Log.d("MEDIA", "Loading thumbnail " + imageUrl);
                    // The placeholder and error resource ids stay 0 unless their setters were
                    // called.
                    _imageLoader.load(imageView, imageUrl, defaultResId, errorResId, null);
                }
            });
        }
    }

    @Override
    protected void postSetup(View view, MediaItem data) {
        // Whatever type getSelectionViewType returns, this method always hides the checkbox, radio
        // and switch controls.
        super.postSetup(view, data);
        SelectionViewType type = getSelectionViewType();
        type = SelectionViewType.CHECKBOX;
        boolean itemSelected = isSelected(data);

        TextView indexTextView = view.findViewById(R.id.indexTextView);
        view.findViewById(R.id.checkbox).setVisibility(View.GONE);
        view.findViewById(R.id.radio).setVisibility(View.GONE);
        view.findViewById(R.id.switchView).setVisibility(View.GONE);
        // The four border views frame only the cells of selected items.
        view.findViewById(R.id.borderView1).setVisibility(itemSelected ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.borderView2).setVisibility(itemSelected ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.borderView3).setVisibility(itemSelected ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.borderView4).setVisibility(itemSelected ? View.VISIBLE : View.GONE);
        indexTextView.setVisibility(itemSelected ? View.VISIBLE : View.GONE);
        if (itemSelected) {
            // The selection index is zero-based, so the first selected item shows 1 and the second
            // shows 2.
            indexTextView.setText(String.valueOf(getIndexOfSelectedItem(data) + 1));
        }
    }

    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        _selectionMode = selectionMode;
    }

    public void setImageLoader(IImageLoader imageLoader) {
        _imageLoader = imageLoader;
    }

    private int defaultResId;
    private int errorResId;

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    /**
     * Plain holder for one media entry. toString prints the path followed by its three dates.
     * render reads duration as milliseconds and uses thumbnail, thumbnailUrl, path and mediaType
     * to choose what to load.
     */
    public static class MediaItem {
        private String title;
        private String thumbnailUrl;
        private Integer thumbId;
        private String path;
        private Bitmap thumbnail;
        private Date dateTaken;
        private Date dateAdded;
        private Date lastModified;
        private Long size;
        private Long duration;
        private MediaBrowseFragment.MediaType mediaType;

        @Override
        public String toString() {
            return path + "[" + dateTaken + "|" + dateAdded + "|" + lastModified + "]";
        }

        public void setDateAdded(Date dateAdded) {
            this.dateAdded = dateAdded;
        }

        public Date getDateAdded() {
            return dateAdded;
        }

        public void setLastModified(Date lastModified) {
            this.lastModified = lastModified;
        }

        public Date getLastModified() {
            return lastModified;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public Long getSize() {
            return size;
        }

        public void setDuration(Long duration) {
            this.duration = duration;
        }

        public Long getDuration() {
            return duration;
        }

        public void setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        public Bitmap getThumbnail() {
            return thumbnail;
        }

        public void setDateTaken(Date dateTaken) {
            this.dateTaken = dateTaken;
        }

        public Date getDateTaken() {
            return dateTaken;
        }

        public void setThumbId(Integer thumbId) {
            this.thumbId = thumbId;
        }

        public Integer getThumbId() {
            return thumbId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public MediaBrowseFragment.MediaType getMediaType() {
            return mediaType;
        }

        public void setMediaType(MediaBrowseFragment.MediaType type) {
            this.mediaType = type;
        }
    }
}
