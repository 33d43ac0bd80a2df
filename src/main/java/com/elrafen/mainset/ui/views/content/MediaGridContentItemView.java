/*
 * Draws up to four media previews as a grid of image cells inside one frame, using one of a fixed
 * set of layout trees chosen by item count and shape. prepare() stores the models and width and
 * picks a layout spec from an item-count-plus-orientation signature. render() then walks that
 * spec's tree of rows and columns, splitting the space by span and spacing until each leaf cell
 * adds its own image, play button, "+N" overlay or remove button. Each cell starts an image load
 * through the shared loader, and pending targets are kept so destroy() can cancel them.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.WistiaProvider;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.util.SimpleArrayMapUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own render context, so layout nodes read spacing, edit mode, models and listeners
 * back from this view while rendering.
 */
public class MediaGridContentItemView extends FrameLayout
        implements IBaseContentItemView, IRenderContext, IMediaItemClickAware {
    /**
     * Relative tolerance around a 1:1 width/height ratio: ratios between 0.9 and 1.1 count as
     * square.
     */
    static private final float SQUARE_THRESHOLD = 0.1f;
    /**
     * Number of cells a grid can show; it also caps the item count used in the layout signature.
     */
    static private final int MAX_DEFINED = 4;
    /**
     * Width passed to prepare(), used when the view has no measured width yet and as the base for
     * the preferred height.
     */
    private int preparedWidth = 0;
    /**
     * Copy of the prepared models, indexed by each leaf cell's data index; null until prepare()
     * runs.
     */
    private List<ContentItemWithPreviewModel> models = null;
    /**
     * Pixel gap between cells, and also the view's bottom padding; prepare() replaces it with the
     * dimension resource.
     */
    private int spacing = 2;
    private IContentItemEditListener editListener;

    public MediaGridContentItemView(Context context) {
        super(context);
    }

    @Override
    public void setMediaItemClickListener(MediaItemClickListener mediaItemClickListener) {
        this.mediaItemClickListener = mediaItemClickListener;
    }

    /**
     * Node of a layout tree; render receives absolute pixel coordinates inside this view and must
     * place itself within them.
     */
    static abstract public class BaseItem {
        //absolute render coordinator, width, height
        int span = 1;

        /**
         * Nodes add child views straight to the container from the render context, so render has
         * to run after removeAllViews() to avoid stacking views.
         */
        public abstract void render(int x, int y, int w, int h, IRenderContext renderContext);
    }

    /**
     * Leaf cell that shows the model at dataIndex; a span above 1 makes it take that many step
     * sizes in its parent container.
     */
    static public class Item extends BaseItem {
        private int dataIndex;

        public Item(int i) {
            this(i, 1);
        }

        public Item(int i, int span) {
            this.dataIndex = i;
            this.span = span;
        }

        /**
         * Adds the image view first, so the play button, overlay and remove button are drawn on
         * top of it, and then starts the async image load.
         */
        @Override
        public void render(int x, int y, int w, int h, IRenderContext renderContext) {
            renderContext.setItemRenderResult(dataIndex, x, y, w, h);
            final MediaGridContentItemView self = renderContext.getContainerView();
            // With no container there is nowhere to add views, so the cell is skipped after
            // reporting its bounds.
            if (self == null) return;
            ContentItemWithPreviewModel model = self.models.get(dataIndex);
            String url = model.getBitmapURL();

            //CASE: load image
            ImageView imageView = new ImageView(self.getContext());
            // Margins position the child absolutely within the frame; min and max sizes pin the
            // image to exactly w by h.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.setMargins(x, y, 0, 0);
            imageView.setMaxWidth(w);
            imageView.setMaxHeight(h);
            imageView.setMinimumWidth(w);
            imageView.setMinimumHeight(h);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(
                    ContextCompat.getColor(self.getContext(), R.color.teamfeed_list_media_bg));

            // The background colour stays visible while the bitmap is loading or if the bitmap
            // leaves space around it.
            self.addView(imageView, params);

            // the last visible cell becomes a "+N" overlay when there are more items than cells
            boolean hidden = (dataIndex == MAX_DEFINED - 1) && self.models.size() > MAX_DEFINED;
            //if model is video content, show play button
            if (model instanceof VideoContentItemModel) {
                ImageButton imageButton = new ImageButton(self.getContext());
                // The button is a third of the cell's shorter side, capped at 68dp. Example: a
                // 300x200 cell at dp=3 gives min(66, 204) = 66 px.
                int actionButtonSize = Math.min(Math.min(w, h) / 3, Math.round(68 * self.dp));

                FrameLayout.LayoutParams roundButtonParams =
                        new FrameLayout.LayoutParams(actionButtonSize, actionButtonSize);
                // Centres the button in the cell by offsetting half the spare space on each axis.
                roundButtonParams.setMargins(x + (w - actionButtonSize) / 2, y + (h - actionButtonSize) / 2, 0, 0);

                imageButton.setMaxWidth(actionButtonSize);
                imageButton.setMaxHeight(actionButtonSize);
                imageButton.setMinimumWidth(actionButtonSize);
                imageButton.setMinimumHeight(actionButtonSize);

                imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageButton.setImageResource(R.drawable.btn_preview);

                TypedValue outValue = new TypedValue();
                self.getContext().getTheme().resolveAttribute(
                        androidx.appcompat.R.attr.selectableItemBackgroundBorderless,
                        outValue,
                        true);
                // A resourceId of 0 means the theme did not resolve the attribute, so the default
                // button background is kept.
                if (outValue.resourceId > 0) {
                    imageButton.setBackgroundResource(outValue.resourceId);
                }

                // Under the "+N" overlay the play button gets no click action, so the overlay is
                // the only part of that cell that responds.
                if (!hidden) {
                    //bind action
                    imageButton.setTag(R.id.relatedTag, model);
                    imageButton.setOnClickListener(v -> {
                        Object tagModel = v.getTag(R.id.relatedTag);
                        if (!(tagModel instanceof VideoContentItemModel)) return;
                        VideoContentItemDetail content = ((VideoContentItemModel) tagModel).getContent();
                        if (content == null) return;
                        String wistiaId = content.getWistiaId();
                        // Playback needs a Wistia id; a model without content or without an id
                        // does nothing on tap.
                        if (TextUtils.isEmpty(wistiaId)) return;

                        EventBus.getDefault().post(new MessageEvent("PLAY_FEED_VIDEO"));
                        VideoPlayerView.showVideoView(v.getContext(), wistiaId, null);
                    });
                }
                self.addView(imageButton, roundButtonParams);
            }

            if (hidden) {
                // Counts the covered cell itself plus every item beyond the grid. Example: 6
                // models gives 6 - 4 + 1 = "+3".
                String number = "+" + (self.models.size() - MAX_DEFINED + 1);
                TextView moreLabel = new TextView(self.getContext());
                moreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        self.getResources().getDimension(R.dimen.teamfeed_item_media_more_fs));
                moreLabel.setBackgroundColor(
                        ContextCompat.getColor(self.getContext(), R.color.teamfeed_list_item_media_more_bg));
                moreLabel.setTextColor(
                        ContextCompat.getColor(self.getContext(), R.color.teamfeed_list_item_media_more_fg));
                moreLabel.setGravity(Gravity.CENTER);
                moreLabel.setIncludeFontPadding(false);
                moreLabel.setText(number);
                // Reuses the image's layout params, so the label covers the whole last cell.
                self.addView(moreLabel, params);
            } else if (renderContext.isInEditMode() && renderContext instanceof MediaGridContentItemView) {
                MediaGridContentItemView ccc = (MediaGridContentItemView) renderContext;
                ImageView closeButton = new ImageView(self.getContext());
                int remBtSize = self.getResources().getDimensionPixelSize(R.dimen.teamfeed_edit_remove_button_size);
                int remBtGap = self.getResources().getDimensionPixelSize(R.dimen.teamfeed_edit_remove_button_gap);
                FrameLayout.LayoutParams rparams =
                        new FrameLayout.LayoutParams(remBtSize, remBtSize);
                // Puts the button in the cell's top-right corner, inset by the gap on both the
                // right and the top.
                rparams.setMargins(x + w - remBtSize - remBtGap, y + remBtGap, 0, 0);
                closeButton.setMaxWidth(remBtSize);
                closeButton.setMaxHeight(remBtSize);
                closeButton.setMinimumWidth(remBtSize);
                closeButton.setMinimumHeight(remBtSize);

                closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
                closeButton.setImageResource(R.drawable.close);
                self.addView(closeButton, rparams);
                // The model in the tag is what the shared close listener passes to
                // onDeleteRequested.
                closeButton.setTag(model);
                closeButton.setOnClickListener(ccc.itemCloseButtonClickListener);
            }

            // Without a URL the cell keeps its broken-image placeholder, and no click handler or
            // load is attached.
            if (url == null) {
                self.onLoadImageError(imageView);
                return;
            }

            // scale the source size so that it covers the cell
            float scale = Math.min((float) model.getWidth() / w, (float) model.getHeight() / h);
            // Uses the smaller source-to-cell ratio so one side matches the cell and the other
            // overflows, which fills the cell. Example: a 1200x600 source in a 300x200 cell gives
            // scale min(4, 3) = 3 and a 400x200 request.
            final int requestW = Math.round(model.getWidth() / scale);
            final int requestH = Math.round(model.getHeight() / scale);
            // A zero model width or height makes scale 0, so a request side becomes NaN and rounds
            // to 0; such cells show the error placeholder.
            if (requestW <= 0 || requestH <= 0) {
                self.onLoadImageError(imageView);
                return;
            }

            // Only the request width goes into the URL; the height is applied later through the
            // resize in build().
            String wistiaURL =
                    WistiaProvider.fixWistiaThumbnailURL(model.getWidth(), model.getHeight(), url);

            final ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
            final String finalURL = GuiUtil.generateWidthBasedURL(wistiaURL, requestW);

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("TEAMFEED, URL = " + finalURL);
                    LogUtil.d("TEAMFEED, specid = " + self.layoutSpec.id);
                    LogUtil.d("TEAMFEED, orientation = " + getOrientation(self.models.get(0), self.models.size()));
                    // The listener is read from the container at click time, so one set after
                    // rendering still applies.
                    if(renderContext.getContainerView().mediaItemClickListener != null){
                        renderContext.getContainerView().mediaItemClickListener.onItemClicked(self, model);
                    }
                }
            });
            // The listener's callbacks arrive from the loader; each success or failure removes
            // this URL's pending target before it updates the image view.
            imageLoader.load(new IExtendedImageStatusListener() {
                @Override
                public void build(RequestCreator requestCreator) {
                    if (requestW > 0 && requestH > 0) {
                        requestCreator.resize(requestW, requestH);
                    }
                    // onlyScaleDown keeps the resize from enlarging a source that is already
                    // smaller than the request.
                    requestCreator.onlyScaleDown();
                }

                // Records the in-flight target under its final URL so destroy() can cancel it.
                @Override
                public void loadWithTarget(Target loadingTarget) {
                    //collect and update to map for cancellable
                    self.loadingTargets.put(finalURL, loadingTarget);
                }

                @Override
                public void onGot(Bitmap bitmap) {
                    // The target is dropped once done, so destroy() cancels only loads that have
                    // not finished.
                    self.loadingTargets.remove(finalURL);
                    self.onLoadSuccess(imageView, bitmap, w, h);
                }

                @Override
                public void loading() {
                    self.onLoadingImageFor(imageView);
                }

                @Override
                public void failed() {
                    // Failure takes the same cleanup path as success, then shows the broken-image
                    // placeholder.
                    self.loadingTargets.remove(finalURL);
                    self.onLoadImageError(imageView);
                }

                @Override
                public int width() {
                    return requestW;
                }

                @Override
                public int height() {
                    return requestH;
                }
            }, finalURL);
        }
    }

    /**
     * Row or column that splits its box among its children in proportion to their spans, with the
     * view's spacing between neighbours.
     */
    static public class Container extends BaseItem {
        boolean horizontal = false;
        BaseItem[] items;

        public Container(boolean horizontal, BaseItem... items) {
            this.horizontal = horizontal;
            this.items = items;
        }

        static public Container row(BaseItem... items) {
            return new Container(true, items);
        }

        static public Container col(BaseItem... items) {
            return new Container(false, items);
        }

        /**
         * A zero-sized box renders none of its children, so their cells get no views and start no
         * loads.
         */
        @Override
        public void render(int x, int y, int w, int h, IRenderContext renderContext) {
            if (w == 0 || h == 0) {
                return;
            }
            // Total span is the number of equal steps the box is divided into.
            int spanSum = 0;
            for (BaseItem i : items) {
                spanSum += i.span;
            }
            if (horizontal) {
                // Subtracts the gaps, then divides what is left into equal integer steps. Example:
                // w=600, spacing 2, three children: (600 - 4) / 3 = 198.
                int stepW = (w - (spanSum - 1) * renderContext.getSpacing()) / spanSum;
                for (int i = 0, currentX = x; i < items.length; i++) {
                    BaseItem item = items[i];
                    // A child spanning several steps also absorbs the gaps between those steps.
                    // The last child takes whatever width remains, so rounding leftovers land
                    // there. Example: 198, 198, then 600 - 400 = 200.
                    int childW = i < items.length - 1
                            ? (item.span * stepW + (item.span - 1) * renderContext.getSpacing()) : (x + w - currentX);

                    item.render(currentX, y, childW, h, renderContext);
                    currentX += childW + renderContext.getSpacing();
                }
            } else {

                // Same split vertically. Example: "4L" at h=600 has spans 2+1=3, step 198, so the
                // top cell is 2*198+2 = 398 and the row gets 200.
                int stepH = (h - (spanSum - 1) * renderContext.getSpacing()) / spanSum;
                for (int i = 0, currentY = y; i < items.length; i++) {
                    BaseItem item = items[i];
                    int childH = i < items.length - 1
                            ? (item.span * stepH + (item.span - 1) * renderContext.getSpacing()) : (y + h - currentY);
                    item.render(x, currentY, w, childH, renderContext);
                    currentY += childH + renderContext.getSpacing();
                }
            }
        }
    }

    /**
     * A layout tree plus the rule for its total height. The default height equals the width,
     * giving a square grid.
     */
    public static class LayoutSpec {
        Container layout;
        /**
         * Set from the map key in the static block; onLoadSuccess and click logging read it.
         */
        private String id;

        public LayoutSpec(Container layout) {
            this.layout = layout;
        }

        public Container getLayout() {
            return layout;
        }

        public int height(IRenderContext renderContext, int w, ContentItemWithPreviewModel mainModel) {
            return w;
        }
    }

    /**
     * Values are either a LayoutSpec or a String naming another key, which acts as an alias
     * resolved in findLayoutSpec.
     */
    private static SimpleArrayMap<String, Object> LAYOUT_MAP = new SimpleArrayMap<>();

    static {
        // Single landscape item: the height follows the source aspect ratio, and a zero source
        // width gives height 0.
        LAYOUT_MAP.put("1L", new LayoutSpec(Container.row(
                new Item(0)
        )) {
            @Override
            public int height(IRenderContext renderContext, int w, ContentItemWithPreviewModel mainModel) {
                return mainModel.getWidth() > 0 ?
                        Math.round(w * mainModel.getHeight() / mainModel.getWidth()) : 0;
            }
        });

        LAYOUT_MAP.put("1P", new LayoutSpec(Container.row(
                new Item(0)
        )) {
            // Single portrait item: the height/width ratio is capped at 1.5. Example: w=600 with a
            // 600x1200 source gives 600*1.5 = 900.
            @Override
            public int height(IRenderContext renderContext, int w, ContentItemWithPreviewModel mainModel) {
                return mainModel.getWidth() > 0 ?
                        (int) Math.round(w * Math.min(1.5, (float) mainModel.getHeight() / mainModel.getWidth())) : 0;
            }
        });

        LAYOUT_MAP.put("1S", new LayoutSpec(Container.row(
                new Item(0)
        )));


        // Two side-by-side squares: each cell's side is half the width minus one gap. Example:
        // (600 - 2) / 2 = 299.
        LAYOUT_MAP.put("2S", new LayoutSpec(Container.row(
                new Item(0),
                new Item(1)
        )) {
            @Override
            public int height(IRenderContext renderContext, int w, ContentItemWithPreviewModel mainModel) {
                return Math.round((w - renderContext.getSpacing()) / 2);
            }
        });

        LAYOUT_MAP.put("2PP", new LayoutSpec(Container.row(
                new Item(0),
                new Item(1)
        )));

        LAYOUT_MAP.put("2LL", new LayoutSpec(Container.col(
                new Item(0),
                new Item(1)
        )));

        // Every mixed two-item case falls back to the two-square row.
        LAYOUT_MAP.put("2LP", "2S");
        LAYOUT_MAP.put("2PL", "2S");
        LAYOUT_MAP.put("2LS", "2S");
        LAYOUT_MAP.put("2PS", "2S");


        // Wide first item across the top, with the next two sharing the row below; "3P" mirrors
        // this with the first item on the left.
        LAYOUT_MAP.put("3L", new LayoutSpec(Container.col(
                new Item(0),
                Container.row(
                        new Item(1),
                        new Item(2)
                )
        )));

        LAYOUT_MAP.put("3P", new LayoutSpec(Container.row(
                new Item(0),
                Container.col(
                        new Item(1),
                        new Item(2)
                )
        )));

        LAYOUT_MAP.put("3S", new LayoutSpec(Container.row(
                new Item(0), new Item(1), new Item(2)
        )) {
            // Three squares in a row. Example: (600 - 4) / 3 = 198.
            @Override
            public int height(IRenderContext renderContext, int w, ContentItemWithPreviewModel mainModel) {
                return Math.round((w - renderContext.getSpacing() * 2) / 3);
            }
        });

        // The first item takes two thirds of the height and the other three share the bottom
        // third. Models past the fourth only raise the "+N" count.
        LAYOUT_MAP.put("4L", new LayoutSpec(Container.col(
                new Item(0, 2),
                Container.row(
                        new Item(1), new Item(2), new Item(3)
                )
        )));

        LAYOUT_MAP.put("4P", new LayoutSpec(Container.row(
                new Item(0, 2),
                Container.col(
                        new Item(1), new Item(2), new Item(3)
                )
        )));

        LAYOUT_MAP.put("4S", new LayoutSpec(Container.col(
                Container.row(
                        new Item(0), new Item(1)
                ),
                Container.row(
                        new Item(2), new Item(3)
                )
        )));
        // Copies each key into its spec's id; alias strings are skipped because they have no spec
        // to label.
        for (String key : SimpleArrayMapUtil.toKeys(LAYOUT_MAP)) {
            Object item = LAYOUT_MAP.get(key);
            if (item instanceof LayoutSpec) {
                ((LayoutSpec) item).id = key;
            }
        }
    }

    /**
     * Classifies width/height as "P" below 0.9, "L" above 1.1 and "S" otherwise. c is the total
     * item count, used only for the video case.
     */
    public static String getOrientation(ContentItemWithPreviewModel model, int c) {
        String orientation = "S";
        // Unknown (zero) dimensions count as square.
        if (model.getWidth() != 0 && model.getHeight() != 0) {
            float ratio = (float) model.getWidth() / model.getHeight();
            if (ratio < (1 - SQUARE_THRESHOLD)) orientation = "P";
            if (ratio > (1 + SQUARE_THRESHOLD)) orientation = "L";
            // A lone portrait video is treated as square, so it uses the square single-item
            // layout.
            if (orientation == "P" && model instanceof VideoContentItemModel && c == 1)
                orientation = "S";
        }
        return orientation;
    }

    /**
     * Spec picked by prepare(); render() needs it to be non-null.
     */
    private LayoutSpec layoutSpec = null;

    private LayoutSpec findLayoutSpec() {
        return findLayoutSpec(models);
    }

    /**
     * Builds a signature of capped count, first orientation, then second orientation or "#".
     * Example: 2 items, landscape then portrait, gives "2LP". The key that prefixes it is taken,
     * which here is the "2LP" alias for "2S". The list must not be empty because models.get(0) is
     * read.
     */
    public static LayoutSpec findLayoutSpec(List<ContentItemWithPreviewModel> models) {
        int c = Math.min(models.size(), MAX_DEFINED);
        String signature = "" + c + getOrientation(models.get(0), models.size())
                + (models.size() > 1 ? getOrientation(models.get(1), models.size()) : "#");
        Object result = null;
        for (String key : SimpleArrayMapUtil.toKeys(LAYOUT_MAP)) {
            // Each possible signature has exactly one defined key as its prefix, so map order does
            // not change the result.
            if (signature.indexOf(key) == 0) {
                result = LAYOUT_MAP.get(key);
                // Follows alias strings until it reaches a LayoutSpec.
                while (result instanceof String) {
                    result = LAYOUT_MAP.get(result.toString());
                    String rs = result.toString();
                }
                return ((LayoutSpec) result);
            }
        }
        return null;
    }

    /**
     * Reports the layout height as the minimum, so the frame reserves room for the grid.
     */
    @Override
    public int getMinimumHeight() {
        return getPreferredHeight();
    }

    float dp = 0;
    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public void setItemRenderResult(int index, int x, int y, int w, int h) {

    }

    @Override
    public int getPreferredHeight() {
        // Before prepare(), or with no models, the view asks for no height.
        if (layoutSpec == null || models == null || models.isEmpty()) {
            return 0;
        }
        return layoutSpec.height(this, preparedWidth, models.get(0));
    }

    @Override
    public boolean isInEditMode() {
        return renderingOptions.editMode;
    }

    @Override
    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Called after each image success or error; empty here, so subclasses can react to load
     * progress.
     */
    protected void onImageLoadStatusChange(MediaGridContentItemView container) {

    }

    ContentViewRenderingOptions renderingOptions;

    /**
     * Must run before render(). Every model must be a ContentItemWithPreviewModel, or the cast
     * throws.
     */
    @Override
    public void prepare(List<ContentItemBaseModel> models, int contentWidth,
                        ContentViewRenderingOptions renderingOptions) {
        this.renderingOptions = renderingOptions;
        // Keeps a private list, so later changes to the caller's list do not shift cell indexes.
        this.models = new ArrayList<>();
        for (ContentItemBaseModel m : models) {
            this.models.add((ContentItemWithPreviewModel) m);
        }
        this.preparedWidth = contentWidth;
        // Pixels per dp, rounded to a whole number; it caps the play button size.
        this.dp = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // Replaces any value given through setSpacing() with the themed gap.
        this.spacing = Math.round(getResources().getDimensionPixelSize(R.dimen.teamfeed_item_media_list_item_gap));
        renderRequested = false;
        layoutSpec = findLayoutSpec();
    }

    /**
     * Pending image loads keyed by final URL; entries are removed on success or failure.
     */
    private SimpleArrayMap<String, Target> loadingTargets = new SimpleArrayMap<>();

    /**
     * Cancels every load still pending so that late callbacks do not touch this view's cells, then
     * empties the map.
     */
    @Override
    public void destroy() {
        ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        if (loadingTargets.size() > 0) {
            for (String key : SimpleArrayMapUtil.toKeys(loadingTargets)) {
                Target t = loadingTargets.get(key);
                imageLoader.cancel(t);
                LogUtil.d("Cancel " + t + " of " + key);
            }
        }
        loadingTargets.clear();
    }

    @Override
    public void updateModel() {

    }

    /**
     * Shared by all remove buttons. setEditEventListener() must have been called before any of
     * them is tapped.
     */
    private OnClickListener itemCloseButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object m = v.getTag();
            ContentItemBaseModel model = (ContentItemBaseModel) m;
            editListener.onDeleteRequested(model);
        }
    };
    private MediaItemClickListener mediaItemClickListener;

    /**
     * Rebuilds all child views from scratch, so calling it again does not duplicate cells.
     */
    @Override
    public void render() {
        renderRequested = true;
        // Falls back from laid-out size to measured size to prepared size, so rendering works
        // before the first layout pass.
        int w = getWidth() == 0 ? getMeasuredWidth() : getWidth();
        if (w == 0) w = preparedWidth;
        int h = getHeight() == 0 ? getMeasuredHeight() : getHeight();
        if (h == 0) h = getPreferredHeight();
        this.removeAllViews();
        // Bottom padding equal to the gap separates this grid from whatever follows it.
        setPadding(0, 0, 0, getSpacing());
        layoutSpec.layout.render(0, 0, w, h, this);
    }

    @Override
    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    private boolean renderRequested = false;

    /**
     * Returns a new list, so callers can change it without touching the cell indexes.
     */
    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        return new ArrayList<>(models);
    }

    /**
     * Shows a centred "more" icon while the bitmap loads.
     */
    private void onLoadingImageFor(ImageView view) {
        resetImageView(view);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(
                UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_48dp));
    }

    private void onLoadImageError(ImageView view) {
        resetImageView(view);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(
                UIHelper.getVectorDrawable(getContext(), R.drawable.ic_broken_image_black_48dp));
        onImageLoadStatusChange(this);
    }

    /**
     * Clears every way a drawable may have been set, so an old placeholder cannot stay behind.
     */
    private void resetImageView(ImageView imageView) {
        imageView.setImageDrawable(null);
        imageView.setImageResource(0);
        imageView.setImageBitmap(null);
    }

    /**
     * width and height are the cell size the bitmap is shown in.
     */
    private void onLoadSuccess(ImageView view, Bitmap bm, int width, int height) {
        resetImageView(view);

        // Only a single square video cell skips cropping, so the whole frame stays visible.
        if (layoutSpec != null && "1S".equals(layoutSpec.id)
                && models.get(0) instanceof VideoContentItemModel) {
            // If the bitmap is narrower than the cell, FIT_CENTER scales it up to fit; otherwise
            // CENTER_INSIDE only shrinks it as needed.
            if (width > bm.getWidth()) {
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            // Every other cell is cropped to fill, matching the covering request size computed in
            // render.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        view.setImageBitmap(bm);
        onImageLoadStatusChange(this);
    }

    @Override
    public MediaGridContentItemView getContainerView() {
        return this;
    }
}
