/*
 * Renders a scrapbook as a feed card with a title, a description and an optional preview image,
 * plus delete and edit buttons shown only in edit mode. prepare must run before render, because
 * render, the click handlers and the preview sizing all read the model, width and rendering
 * options it stores. render fills the texts, measures the width left after ancestor paddings,
 * sizes the preview frame and starts an ImageLoader request whose Target is kept so destroy can
 * cancel it. While attached, the view listens on the default EventBus so it can show the
 * in-progress pane when the loader reports the URL it is currently showing as still being
 * generated.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.model.ScrapbookExtras;
import com.elrafen.mainset.ui.fragments.ScrapbookDetailFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrapbookContentItemView extends LinearLayout implements IBaseContentItemView, IViewportHeightAwareView {
    LinearLayout contentScrapbookViewMoreText;
    ImageButton editButton;
    ImageView closeButton;
    ContentViewRenderingOptions renderingOptions;
    LinearLayout generatingInprogressPane;
    private IContentItemEditListener editListener;

    /**
     * Set by prepare and replaced by the edit result handler; render dereferences it, so render
     * must not run before prepare.
     */
    private ScrapbookContentItemModel model = null;
    private int preparedWidth = 0;
    /**
     * Target of the preview request now running; destroy cancels it. Keeping it in a field also
     * holds a strong reference, since Picasso keeps targets only weakly.
     */
    private Target imageLoadingTarget = null;
    private ImageView contentScrapbookPreview;
    private FrameLayout contentScrapbookImageFrame;
    /**
     * Height limit for the preview frame outside edit mode. It stays 0 until setViewportMaxHeight
     * is called, and then any positive preview height is capped to 0.
     */
    private int viewportMaxHeight = 0;
    private View viewMoreContainer;

    public ScrapbookContentItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.content_scrapbook_item, this);
        contentScrapbookPreview = findViewById(R.id.contentScrapbookPreview);
        contentScrapbookViewMoreText = findViewById(R.id.contentScrapbookViewMoreText);
        contentScrapbookImageFrame = findViewById(R.id.contentScrapbookImageFrame);
        closeButton = findViewById(R.id.closeButton);
        editButton = findViewById(R.id.editButton);
        generatingInprogressPane = findViewById(R.id.generatingInprogressPane);
        // Sends the current model to the edit listener as a delete request; without a listener the
        // tap is ignored.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null){
                    editListener.onDeleteRequested(model);
                }
            }
        });

        viewMoreContainer = findViewById(R.id.viewMoreContainer);
        // The listener field is declared further down, but instance initializers run before this
        // constructor body, so it is already non-null here.
        viewMoreContainer.setOnClickListener(scrapbookDetailClickListener);
        setOnClickListener(scrapbookDetailClickListener);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by render, so before the first render the edit button does
                // nothing.
                Object relatedTag = getTag(R.id.relatedTag);
                if(relatedTag != null && relatedTag instanceof Scrapbook){
                    Scrapbook scrapbook = (Scrapbook) relatedTag;
                    ScrapbookDetailFragment.open(getContext(), scrapbook, new ScrapbookDetailFragment.IScrapbookEditResultHandler() {
                        @Override
                        public boolean alwaysReturnSavedScrapbook() {
                            return true;
                        }

                        @Override
                        public void handleResult(boolean contentChanged, Scrapbook scrapbook) {
                            // A returned scrapbook replaces the model content, and the full
                            // re-render also restarts the preview load for the new content.
                            if(scrapbook != null){
                                model.setContent(scrapbook);
                                render();
                            }
                        }

                        @Override
                        public boolean useForPickup() {
                            return false;
                        }

                        @Override
                        public void onDismissed() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void prepare(List<ContentItemBaseModel> models, int width, ContentViewRenderingOptions renderingOptions) {
        this.renderingOptions = renderingOptions;
        // Only the first model is used, and it must be a ScrapbookContentItemModel or the cast
        // throws.
        model = (ScrapbookContentItemModel) models.get(0);
        preparedWidth = width;
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    /**
     * The pane and the image frame are always shown one at a time.
     */
    private void showGeneratingInprogress(boolean inprogressVisible) {
        generatingInprogressPane.setVisibility(inprogressVisible ? VISIBLE : GONE);
        contentScrapbookImageFrame.setVisibility(inprogressVisible ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so events arrive
        // only while the card is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLoadingEvent(ImageLoader.ImageLoadingEvent event) {
        // Holds the URL requested by the last render, or null when the scrapbook has no preview,
        // in which case every event is ignored.
        String currentContent = (String) contentScrapbookPreview.getTag(R.id.original_content);
        if(currentContent == null){
            return;
        }
        // Only the show side is handled here; onGot and failed hide the pane again.
        if(event.type == ImageLoader.ImageLoadingEvent.EventType.Inprogress && currentContent.equals(event.url)){
            showGeneratingInprogress(true);
        }
    }
    private void setupPreviewView(int previewWidth, int previewHeight, int widthAvailable) {
        // For example, previewWidth 1200 and widthAvailable 600 give a ratio of 2.0, so a
        // 1200x1800 preview becomes 600x900.
        double aspectRatio = previewWidth * 1.0f / widthAvailable;
        int width = Math.round(previewWidth * 1.0f / (float) aspectRatio);
        int height = Math.round(previewHeight * 1.0f / (float) aspectRatio);
        LogUtil.d("TEAMFEED, scrapbook preview height: " + height + ", viewport max: " + viewportMaxHeight);
        int previewFrameHeight = height;
        // Continuing the example with viewportMaxHeight 700 outside edit mode, the frame becomes
        // 700 tall and "view more" is shown. The image stays 900 tall, so it is clipped inside the
        // frame.
        if(height > viewportMaxHeight && !renderingOptions.editMode){
            contentScrapbookViewMoreText.setVisibility(VISIBLE);
            previewFrameHeight = viewportMaxHeight;
        }else{
            contentScrapbookViewMoreText.setVisibility(GONE);
        }
        contentScrapbookImageFrame.setLayoutParams(new LinearLayout.LayoutParams(width, previewFrameHeight));
        contentScrapbookPreview.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }
    @Override
    public void render() {
        Scrapbook content = model.getContent();
        // This tag on the card is what the edit button and the card-level click read.
        setTag(R.id.relatedTag, content);

        if(renderingOptions.editMode){
            closeButton.setVisibility(VISIBLE);
            editButton.setVisibility(VISIBLE);
        }else{
            closeButton.setVisibility(GONE);
            editButton.setVisibility(GONE);
        }

        UIUtil.setTextInto(this, R.id.contentScrapbookTitle, TextUtils.isEmpty(content.getTitle()) ? getContext().getString(R.string.label_scrapbook) : content.getTitle());
        TextView descriptionView = findViewById(R.id.contentScrapbookDescription);
        // With no description, the last-modified date is shown instead.
        descriptionView.setText(TextUtils.isEmpty(content.getDescription()) ? Utils.dateToDateTimeString(content.getLastModifiedDate()) : content.getDescription());
        String imageRemotePath = content.getScrapbookPreview();
        // Cancels any preview load still running for the scrapbook this card showed before.
        destroy();
        if(!TextUtils.isEmpty(imageRemotePath)) {
            // Sum horizontal paddings of the ancestors up to this view
            ViewParent parent = contentScrapbookPreview.getParent();
            int horizontalPadding = 0;
            while(true){
                if(parent instanceof ViewGroup){
                    ViewGroup group = (ViewGroup) parent;
                    horizontalPadding += group.getPaddingLeft() + group.getPaddingRight();
                }else{
                    break;
                }
                // The walk adds this view's own padding and then stops, or it stops sooner if an
                // ancestor is not a ViewGroup. For example, a frame padded 8+8 inside this view
                // padded 16+16 gives 48, so a prepared width of 400 leaves 352.
                if(parent == this){
                    break;
                }
                parent = parent.getParent();
            }
            int widthAvailable = preparedWidth - horizontalPadding;
            contentScrapbookPreview.setVisibility(VISIBLE);
            contentScrapbookPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            contentScrapbookPreview.setOnClickListener(scrapbookDetailClickListener);
            contentScrapbookPreview.setTag(R.id.relatedTag, content);
            viewMoreContainer.setTag(R.id.relatedTag, content);
            // Clears any earlier bitmap or drawable, then shows the default placeholder until the
            // load reports progress.
            contentScrapbookPreview.setImageBitmap(null);
            contentScrapbookPreview.setImageDrawable(null);
            contentScrapbookPreview.setImageResource(R.drawable.default_image);
            ImageLoader loader = CoreAppService.getInstance().getImageLoader();
            // The same URL feeds the pending check, the tag and the load, so progress events can
            // be matched to this card.
            String temporaryURL = GuiUtil.generateWidthBasedURL(imageRemotePath, widthAvailable);
            ScrapbookExtras extras = content.getScrapbookExtras();
            // The frame is sized from the stored extras before download so the card has its size
            // at once; onGot resizes it again from the real bitmap.
            setupPreviewView(extras.getWidth(), extras.getHeight(), widthAvailable);
            // A URL that the loader already has pending starts the card in the in-progress state.
            showGeneratingInprogress(ImageLoader.isPending(temporaryURL));
            contentScrapbookPreview.setTag(R.id.original_content, temporaryURL);
            ImageView imageView = contentScrapbookPreview;
            loader.load(new IExtendedImageStatusListener() {
                @Override
                public int width() {
                    return -1;
                }

                @Override
                public int height() {
                    return -1;
                }

                @Override
                public void build(RequestCreator requestCreator) {

                }

                @Override
                public void loadWithTarget(Target target) {
                    // The loader hands back its Target here, and that Target is what destroy later
                    // cancels.
                    imageLoadingTarget = target;
                }

                @Override
                public void onGot(final Bitmap bitmap) {
                    // Re-measures with the actual bitmap dimensions, which can differ from the
                    // extras used earlier.
                    setupPreviewView(bitmap.getWidth(), bitmap.getHeight(), widthAvailable);
                    showGeneratingInprogress(false);
                    onLoadSuccess(imageView, bitmap);
                }

                @Override
                public void loading() {
                    onLoadingImageFor(imageView);
                }

                @Override
                public void failed() {
                    showGeneratingInprogress(false);
                    onLoadImageError(imageView);
                }
            }, temporaryURL);
        }else{
            // Clearing the URL tag makes onImageLoadingEvent ignore every later event for this
            // card.
            contentScrapbookPreview.setTag(R.id.original_content, null);
            contentScrapbookImageFrame.setVisibility(GONE);
            generatingInprogressPane.setVisibility(GONE);
            contentScrapbookPreview.setVisibility(GONE);
            contentScrapbookViewMoreText.setVisibility(GONE);
        }
    }
    private void openScrapbookDetail(Scrapbook scrapbook) {
        try {
            // Failures while sending the analytics event are printed and swallowed, so the detail
            // screen still opens.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "feed");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        ScrapbookDetailFragment.open(getContext(), scrapbook);
    }

    OnClickListener scrapbookDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // In edit mode, taps on the card, the preview and "view more" are ignored; the edit
            // button is the only entry point.
            if(renderingOptions.editMode){
                return;
            }
            openScrapbook(v);
        }
    };

    private void openScrapbook(View sender){
        // Each sender carries its own tag: render sets one on the card, the preview and the "view
        // more" container.
        Object tag = sender.getTag(R.id.relatedTag);
        if(tag != null && tag instanceof Scrapbook){
            Scrapbook scrapbook = (Scrapbook) tag;
            if(scrapbook == null){
                return;
            }
            openScrapbookDetail(scrapbook);
        }
    }

    private void onLoadingImageFor(ImageView imageView) {
        resetImageView(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_48dp));
    }
    private void onLoadImageError(ImageView imageView) {
        resetImageView(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_broken_image_black_48dp));
    }
    private void resetImageView(ImageView imageView) {
        imageView.setImageDrawable(null);
        imageView.setImageResource(0);
        imageView.setImageBitmap(null);
    }
    private void onLoadSuccess(ImageView imageView, Bitmap bitmap) {
        resetImageView(imageView);
        // FIT_XY does not distort here, because setupPreviewView has already given the view the
        // bitmap's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
    }
    @Override
    public void updateModel() {

    }

    @Override
    public void destroy() {
        // The field is cleared only when the cancel call returns normally; exceptions are ignored.
        // render also calls this before every new load.
        if(imageLoadingTarget != null){
            try {
                CoreAppService.getInstance().getImageLoader().cancel(imageLoadingTarget);
                imageLoadingTarget = null;
            }catch (Exception ex){}
        }
    }

    @Override
    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        // Always a one-element list holding the prepared model.
        return Arrays.asList(new ContentItemBaseModel[] { model });
    }

    @Override
    public void setViewportMaxHeight(int maxHeight) {
        this.viewportMaxHeight = maxHeight;
    }
}
