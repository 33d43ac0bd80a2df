/*
 * Two-column grid of sticker images for one category, where a long press starts a system
 * drag-and-drop of the pressed sticker. The dragged sticker and its category are kept in static
 * fields, because the drag carries only a random label and no local state; the drop side reads
 * them through the static getters. Each cell is sized from the grid's width and the category's
 * item ratio, and its image is loaded from a URL the category builds from the file name.
 * setCategory and setStickerGalleryView must be called before cells bind or a drag starts.
 */
package com.elrafen.mainset.ui.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.model.StickerInfo;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.UUID;

public class StickerGalleryItemGridView extends ModernListView<StickerInfo> {
    public StickerGalleryItemGridView(Context context) {
        this(context, null);
    }

    public StickerGalleryItemGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerGalleryItemGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even positions get a full left gap and odd ones half a gap. Every cell gets a
                // top gap, and the last two cells get a bottom gap. With a gap of 8 and 6 items,
                // position 3 gets left 4, top 8 and bottom 8.
                int gap = getResources().getDimensionPixelSize(R.dimen.sb_sticker_gallery_gap);
                int position = parent.getChildLayoutPosition(view);
                outRect.set(position % 2 == 0 ? gap : gap / 2, gap, 0, position >= getItems().size() - 2 ? gap : 0);
            }
        });
        this.setPreferredColumns(2);
        this.showMode(ListView.DisplayMode.Grid);
        // A long press on any cell starts the drag with that cell's image view and consumes the
        // event.
        setOnItemLongClicked(new ListView.OnItemLongClicked() {
            @Override
            public boolean longClicked(int index, Object item, View view) {
                View imageView = view.findViewById(R.id.imageView);
                initiateDrag((StickerInfo)item, (ImageView)imageView);
                return true;
            }
        });
    }

    /**
     * Static so a drop target elsewhere can read which sticker is being dragged. The value from
     * the most recent drag stays set.
     */
    private static StickerInfo draggedStickerInfo;

    public static StickerInfo getDraggedStickerInfo() {
        return draggedStickerInfo;
    }

    public static void setDraggedStickerInfo(StickerInfo draggedStickerInfo) {
        StickerGalleryItemGridView.draggedStickerInfo = draggedStickerInfo;
    }

    private static StickerCategory draggedStickerCategory;

    public static StickerCategory getDraggedStickerCategory() {
        return draggedStickerCategory;
    }

    public static void setDraggedStickerCategory(StickerCategory draggedStickerCategory) {
        StickerGalleryItemGridView.draggedStickerCategory = draggedStickerCategory;
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int itemType) {
        // Only grid mode is set in the constructor, so no list holder is supplied.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int itemType) {
        return new SimpleViewHolder<StickerInfo>(getContext(), R.layout.sb_sticker_gallery_item_view) {
            @Override
            public void init(final StickerInfo data) {
                final LinearLayout containerView = (LinearLayout)itemView;
                final ImageView imageView = containerView.findViewById(R.id.imageView);
                // getWidth is 0 before the first layout, so the measured width is used instead.
                int parentViewWidth = getWidth();
                if(parentViewWidth == 0) {
                    parentViewWidth = getMeasuredWidth();
                }
                LogUtil.d("Sticker view width: " + parentViewWidth);
                int width = StickerGalleryView.calculateElementWidth(getContext(), parentViewWidth);
                // For example, a width of 300 px and a ratio of 1.5 give a height of 200 px.
                int height = Math.round(width / category.getPreferredItemRatio());
                LogUtil.d("sticker item Height: " + height);
                containerView.setLayoutParams(new RecyclerView.LayoutParams(width, height));

                String url = category.resolveURL(data.getFileName());
                CoreAppService.getInstance().getImageLoader().load(imageView, url, 0, new IProgressWatcher() {
                    @Override
                    public void onTaskBegins() {
                        // Shows a placeholder icon while the image load runs.
                        imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_24dp));
                    }
                    @Override
                    public void onInfo(float progress, String info) {

                    }
                    @Override
                    public void onTaskEnds() {
                    }
                });
            }
        };
    }

    private StickerCategory category;
    public StickerCategory getCategory() {
        return category;
    }

    public void setCategory(StickerCategory category) {
        this.category = category;
    }

    public void initiateDrag(final StickerInfo item, final ImageView view) {
        StickerGalleryItemGridView.draggedStickerInfo = item;
        StickerGalleryItemGridView.draggedStickerCategory = this.category;

        // The clip holds a random label, the sticker MIME type and an empty item. The sticker
        // itself travels in the static fields set above.
        ClipData dragData = new ClipData(UUID.randomUUID().toString(), new String[]{DRAG_MIME}, new ClipData.Item(""));
        DragShadowBuilder dragShadow = new DragShadowBuilder(view) {
            private Point size;
            @Override
            public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
                // The framework calls this before onDrawShadow, so the stored size is ready when
                // the border is drawn.
                this.size = new Point(outShadowSize);
            }
            @Override
            public void onDrawShadow(Canvas canvas) {
                super.onDrawShadow(canvas);
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setColor(ContextCompat.getColor(getContext(), R.color.sb_dnd_item_color));
                p.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.sb_dnd_stroke_width));
                p.setStyle(Paint.Style.STROKE);
                p.setFilterBitmap(true);
                p.setDither(true);
                // Draws a stroked rectangle in the drag color around the default shadow image.
                canvas.drawRect(0, 0, size.x, size.y, p);
            }
        };
        // Collapses the gallery before the drag begins.
        stickerGalleryView.collapseView();
        // Above API 24 startDragAndDrop is used; at 24 and below, startDrag is used.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            getRootView().startDragAndDrop(dragData, dragShadow, /*myLocalState*/null, 0);
        } else {
            getRootView().startDrag(dragData, dragShadow, /*myLocalState*/null, 0);
        }
    }

    /**
     * Listed in the clip description so drop targets can tell a sticker drag from other drags.
     */
    public static final String DRAG_MIME = "application/sticker.node";
    private StickerGalleryView stickerGalleryView;

    public void setStickerGalleryView(StickerGalleryView stickerGalleryView) {
        this.stickerGalleryView = stickerGalleryView;
    }
}
