/*
 * Renders one practice as a feed card with its title, date range, a nested list of its workouts
 * and a scrapbook preview image scaled to the card width and loaded asynchronously. The host calls
 * prepare with the model list and available width, sets the viewport height ceiling, then calls
 * render. Render cancels any running preview request through destroy before it starts a new one,
 * and the loader hands back its Target, which is kept in imageLoadingTarget. Taps on the card, the
 * view-more area or the preview read the Practice stored in view tags and open the practice detail
 * screen unless edit mode is on. While attached, the view listens on the default EventBus so that
 * a pending generation of the URL it shows swaps the image frame for a progress pane.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookExtras;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeContentItemView extends LinearLayout implements IBaseContentItemView, IViewportHeightAwareView {
    /**
     * Stays null until prepare runs. Render dereferences it, so prepare must come first.
     */
    private PracticeContentItemModel model = null;
    ContentViewRenderingOptions renderingOptions;
    /**
     * Set by prepare and reported as the preferred width. Render subtracts ancestor paddings from
     * it to get the preview width.
     */
    private int preparedWidth = 0;
    private ImageView contentPracticeScrapbookPreview;
    LinearLayout contentPracticeViewMoreText;

    private FrameLayout contentPracticeImageFrame;
    private FrameLayout containerWorkoutFrame;

    /**
     * Handed over by the loader through loadWithTarget. It is kept only so that destroy can cancel
     * the request, and destroy clears it afterwards.
     */
    private Target imageLoadingTarget = null;
    ImageView closeButton;
    /**
     * Ceiling for the visible preview frame outside edit mode. It is 0 until setViewportMaxHeight
     * runs, and any taller preview is cropped to this height with the view-more bar shown.
     */
    private int viewportMaxHeight = 0;

    private IContentItemEditListener editListener;
    LinearLayout generatingInprogressPane;

    public PracticeContentItemView(Context context) {
        super(context);
        // Inflates the layout into this LinearLayout itself, so the lookups below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.content_practice_item, this);

        contentPracticeScrapbookPreview = (ImageView) this.findViewById(R.id.contentPracticeScrapbookPreview);
        contentPracticeViewMoreText = (LinearLayout) this.findViewById(R.id.contentPracticeViewMoreText);
        contentPracticeImageFrame = (FrameLayout) this.findViewById(R.id.contentPracticeImageFrame);
        containerWorkoutFrame = (FrameLayout) this.findViewById(R.id.containerWorkoutFrame);
        closeButton = (ImageView) this.findViewById(R.id.closeButton);
        generatingInprogressPane = (LinearLayout) this.findViewById(R.id.generatingInprogressPane);

        // Passes the current model to the edit listener and does nothing when no listener is set.
        // Render shows this button only in edit mode.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editListener != null)
                    editListener.onDeleteRequested(model);
            }
        });

        // This first listener only logs the URL tag. Render replaces it with
        // practiceDetailClickListener whenever a preview exists.
        contentPracticeScrapbookPreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("TEAMFEED, scrapbook URL = " + contentPracticeScrapbookPreview.getTag(R.id.original_content));
            }
        });

        // Field initializers run before the constructor body, so practiceDetailClickListener is
        // already non-null when it is attached here, even though it is declared further down.
        viewMoreContainer = findViewById(R.id.viewMoreContainer);

        viewMoreContainer.setOnClickListener(practiceDetailClickListener);
        this.setOnClickListener(practiceDetailClickListener);
    }


    @Override
    public void prepare(List<ContentItemBaseModel> models, int width, ContentViewRenderingOptions renderingOptions) {
        this.renderingOptions = renderingOptions;
        model = (PracticeContentItemModel) models.get(0);
        preparedWidth = width;
    }

    /**
     * Shared by the card, the view-more area and the preview. The card carries only the relatedTag
     * set in render, so tapping it opens the detail without scrapbook focus. The preview and
     * view-more views also carry moveToScrapbook set to true. A view with no Practice tag is
     * ignored.
     */
    View.OnClickListener practiceDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (renderingOptions.editMode)
                return;
            Object tag = v.getTag(R.id.relatedTag);
            if (tag != null && tag instanceof Practice) {
                Practice practice = (Practice) tag;
                if (practice == null)
                    return;
                // A missing tag unboxes to false, so only views tagged in render ask for scrapbook
                // focus.
                Boolean openScrapbook = (Boolean) v.getTag(R.id.moveToScrapbook);
                openPracticeDetail(practice, null, openScrapbook == null ? false : openScrapbook.booleanValue());
            }
        }
    };

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    /**
     * The progress pane and the image frame are mutually exclusive, and exactly one of them is
     * visible after this call.
     */
    private void showGeneratingInprogress(boolean inprogress) {
        generatingInprogressPane.setVisibility(inprogress ? VISIBLE : GONE);
        contentPracticeImageFrame.setVisibility(inprogress? GONE: VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering and unregistering are paired with window attachment, so a detached card
        // receives no image events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes view visibility. It only switches progress
     * on, and only for an Inprogress event whose URL equals the one stored in the original_content
     * tag. Progress is switched off by the load callbacks in render.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLoadingEvent(ImageLoader.ImageLoadingEvent event) {
        if (this.model == null)
            return;
        if (this.model.getContent() == null)
            return;
        String currentDownloadingUrl = (String) contentPracticeScrapbookPreview.getTag(R.id.original_content);
        if (currentDownloadingUrl == null)
            return;
        if (event.type == ImageLoader.ImageLoadingEvent.EventType.Inprogress &&
                currentDownloadingUrl.equals(event.url)) {
            showGeneratingInprogress(true);
        }
    }

    private View viewMoreContainer;

    /**
     * Scales the image to limitWidth, keeping its aspect ratio, so realImageWidth always equals
     * limitWidth up to rounding. Example: a 1200x900 image with a limit of 600 gives a ratio of
     * 2.0 and a size of 600x450. With viewportMaxHeight at 300 outside edit mode, the frame
     * becomes 600x300 and the view-more bar appears. In edit mode the frame always gets the full
     * height.
     */
    private void setupPreviewView(int imageWidth, int imageHeight, int limitWidth) {
        float ratio = (float) imageWidth / (float) limitWidth;
        int realImageWidth = Math.round((float) imageWidth / ratio);
        int realImageHeight = Math.round((float) imageHeight / ratio);
        LogUtil.d("TEAMFEED, scrapbook preview height: " + realImageHeight + ", viewport max: " + viewportMaxHeight);
        int shrinkingHeight = realImageHeight;
        if (realImageHeight > viewportMaxHeight && !renderingOptions.editMode) {
            shrinkingHeight = viewportMaxHeight;
            contentPracticeViewMoreText.setVisibility(View.VISIBLE);
        }else if (renderingOptions.editMode){
            shrinkingHeight = realImageHeight;
            contentPracticeViewMoreText.setVisibility(View.GONE);
        }
        else {
            contentPracticeViewMoreText.setVisibility(View.GONE);
        }
        // The frame takes the possibly reduced height while the image keeps its full scaled
        // height, so the frame crops the lower part of the image instead of squeezing it.
        contentPracticeImageFrame.setLayoutParams(new LayoutParams(realImageWidth, shrinkingHeight));
        contentPracticeScrapbookPreview.setLayoutParams(new FrameLayout.LayoutParams(realImageWidth, realImageHeight));
    }


    @Override
    public void render() {
        final Practice practice = model.getContent();
        setTag(R.id.relatedTag, practice);
        if (renderingOptions.editMode)
            closeButton.setVisibility(VISIBLE);
        else closeButton.setVisibility(GONE);
        UIUtil.setTextInto(this, R.id.contentPracticeTitle, practice.getTitle());

        TextView contentPracticeDate = (TextView) findViewById(R.id.contentPracticeDate);
        // The date line shows only when both dates exist. On the same day it reads as start
        // date-time followed by end time only, and otherwise both values carry the full date and
        // time.
        contentPracticeDate.setVisibility(practice.getStartDate() == null || practice.getEndDate() == null ? GONE : VISIBLE);
        if (practice.getStartDate() != null && practice.getEndDate() != null) {
            contentPracticeDate.setText(
                    String.format("%s - %s",
                            Utils.dateToDateTimeString(practice.getStartDate()),
                            DateUtils.isSameDay(practice.getStartDate(), practice.getEndDate()) ?
                                    Utils.dateToTimeString(practice.getEndDate()) :
                                    Utils.dateToDateTimeString(practice.getEndDate())));
        }

        // A WorkoutListView already in the frame is reused, so a re-rendered card does not rebuild
        // the list or stack extra item decorations.
        if (practice.getWorkouts() != null && practice.getWorkouts().length > 0) {
            WorkoutListView workoutListView = null;
            View existingView = null;
            if (containerWorkoutFrame.getChildCount() > 0)
                existingView = containerWorkoutFrame.getChildAt(0);
            if (!(existingView instanceof WorkoutListView)) {
                // Any other child in the frame is dropped before the list is added.
                containerWorkoutFrame.removeAllViews();
                workoutListView = new WorkoutListView(getContext());
                ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.smallGap) {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Replaces whatever the superclass set with vertical-only spacing:
                        // mItemOffset above and below each row and nothing at the sides.
                        outRect.set(0, mItemOffset, 0, mItemOffset);
                    }
                };
                workoutListView.addItemDecoration(itemOffsetDecoration);
                containerWorkoutFrame.addView(workoutListView);

                // Reads the practice from the card tag at tap time rather than capturing it, so a
                // reused list opens whichever practice was rendered last. It returns false on
                // every path.
                workoutListView.setOnItemClicked(new ListView.OnItemClicked<Workout>() {
                    @Override
                    public boolean clicked(int position, Workout data) {
                        if (renderingOptions.editMode)
                            return false;
                        Object tag = getTag(R.id.relatedTag);
                        if (tag != null) {
                            boolean moveToScrapbook = tag instanceof Practice;

                        }
                        openPracticeDetail((Practice) tag, data, false);
                        return false;
                    }
                });
            } else {
                workoutListView = (WorkoutListView) existingView;
            }

            workoutListView.setItems(Arrays.asList(practice.getWorkouts()));
            containerWorkoutFrame.setVisibility(VISIBLE);
        } else {
            containerWorkoutFrame.setVisibility(GONE);
        }

        // Cancels any preview load still running for the practice this card showed before.
        destroy();
        // Without extras or a preview URL, the URL tag is cleared so that later image events no
        // longer match, and every preview part is hidden.
        if (practice.getScrapbookExtras() == null || practice.getScrapbookPreviewUrl() == null) {
            contentPracticeScrapbookPreview.setTag(R.id.original_content, null);
            contentPracticeImageFrame.setVisibility(View.GONE);
            contentPracticeScrapbookPreview.setVisibility(View.GONE);
            contentPracticeViewMoreText.setVisibility(View.GONE);
            generatingInprogressPane.setVisibility(View.GONE);
        } else {
            // Sum the horizontal paddings of the ancestors up to this view
            int hPadding = 0;
            // Walks up from the preview's parent and adds the left and right padding of each
            // ViewGroup, including this view's own, then stops at this view. Example: a frame
            // padded 8+8 inside this view padded 16+16 gives 48, so a prepared width of 720 leaves
            // 672 for the image.
            ViewParent p = contentPracticeScrapbookPreview.getParent();
            while (p instanceof ViewGroup) {
                ViewGroup pgrp = (ViewGroup) p;
                hPadding += pgrp.getPaddingLeft();
                hPadding += pgrp.getPaddingRight();
                if (p == this)
                    break;
                p = p.getParent();
            }

            System.out.println("Width: " + (preparedWidth - hPadding) + ", in which padding = " + hPadding);

            final int scrapbookImageWidth = preparedWidth - hPadding;
            contentPracticeScrapbookPreview.setVisibility(View.VISIBLE);
            contentPracticeScrapbookPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            contentPracticeScrapbookPreview.setOnClickListener(practiceDetailClickListener);
            contentPracticeScrapbookPreview.setTag(R.id.relatedTag, practice);
            // These tags make taps on the preview or the view-more area open the detail focused on
            // the scrapbook.
            contentPracticeScrapbookPreview.setTag(R.id.moveToScrapbook, true);
            viewMoreContainer.setTag(R.id.relatedTag, practice);
            viewMoreContainer.setTag(R.id.moveToScrapbook, true);
            // The old bitmap is cleared and the placeholder is shown, so a reused card never shows
            // the previous practice's image while the new one loads.
            this.contentPracticeScrapbookPreview.setImageBitmap(null);
            this.contentPracticeScrapbookPreview.setImageDrawable(null);

            this.contentPracticeScrapbookPreview.setImageResource(R.drawable.default_image);
            ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
            // The width-based URL serves as the load key, the original_content tag, the pending
            // check and the value matched against EventBus events, so all of them must use this
            // same string.
            String generatedURL = GuiUtil.generateWidthBasedURL(practice.getScrapbookPreviewUrl(), scrapbookImageWidth);
            final ScrapbookExtras extras = practice.getScrapbookExtras();
            final int originalWidth = extras.getWidth();
            final int originalHeight = extras.getHeight();
            // The first sizing uses the dimensions stored in the extras, so the layout reserves
            // space before the bitmap arrives. onGot sizes the view again from the real bitmap.
            setupPreviewView(originalWidth, originalHeight, scrapbookImageWidth);
            // If another request is already generating this URL, the progress pane appears at once
            // instead of waiting for an event.
            showGeneratingInprogress(ImageLoader.isPending(generatedURL));
            contentPracticeScrapbookPreview.setTag(R.id.original_content, generatedURL);
            final ImageView previewImage = contentPracticeScrapbookPreview;
            // The listener asks for no explicit size by returning -1 and leaves the request
            // builder untouched. Its only other job is to keep the Target for cancellation.
            imageLoader.load(new IExtendedImageStatusListener() {
                @Override
                public void onGot(Bitmap bitmap) {
                    setupPreviewView(bitmap.getWidth(), bitmap.getHeight(), scrapbookImageWidth);
                    showGeneratingInprogress(false);
                    onLoadSuccess(previewImage, bitmap);
                }

                @Override
                public void loading() {
                    onLoadingImageFor(previewImage);
                }

                @Override
                public void failed() {
                    showGeneratingInprogress(false);
                    onLoadImageError(previewImage);
                }

                @Override
                public void build(RequestCreator requestCreator) {
                }

                @Override
                public int width() {
                    return -1;
                }

                @Override
                public int height() {
                    return -1;
                }

                @Override
                public void loadWithTarget(Target target) {
                    imageLoadingTarget = target;
                }
            }, generatedURL);
            System.out.println("Loading scrapbook URL: " + generatedURL);
        }
    }

    /**
     * Does nothing unless the hosting activity is a MainActivity. The practice is wrapped in a
     * one-item list at position 0 and marked mainset, which changes the model itself. Scrapbook
     * focus wins over workout focus, and a workout is passed by its id. Analytics failures are
     * caught so that navigation still happens. With neither focus set, the bundle carries only the
     * base keys.
     */
    private void openPracticeDetail(final Practice practice, Workout workout, boolean moveToScrapbook) {
        BaseActivity bActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        if (!(bActivity instanceof MainActivity))
            return;
        MainActivity mainActivity = (MainActivity) bActivity;
        ArrayList<Practice> list = new ArrayList<Practice>();
        list.add(practice);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fireContentModificationEven", true);
        practice.setMainset(true);
        bundle.putInt("position", 0);
        if (moveToScrapbook) {
            bundle.putBoolean("focusOnScrapbook", moveToScrapbook);
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "feed");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (workout != null) {
            bundle.putInt("focusOnWorkout", workout.getId());
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "tap_practice");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showPracticeDetailFragment(getContext(), list, bundle, null);
    }

    /**
     * Puts a "more" placeholder into the image view while the load is in progress.
     */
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

    /**
     * Clears the drawable, the resource and the bitmap, so no earlier image source survives the
     * next assignment.
     */
    private void resetImageView(ImageView imageView) {
        imageView.setImageDrawable(null);
        imageView.setImageResource(0);
        imageView.setImageBitmap(null);
    }

    private void onLoadSuccess(ImageView imageView, Bitmap bitmap) {
        resetImageView(imageView);
        // FIT_XY stretches the bitmap to the size that setupPreviewView derived from this same
        // bitmap's aspect ratio, so it is not distorted beyond rounding.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void updateModel() {

    }

    /**
     * Cancels the stored request and forgets it. Render calls this first, so a recycled card never
     * receives a bitmap meant for the practice it showed before. If cancel throws, the exception
     * is swallowed and the target stays stored.
     */
    @Override
    public void destroy() {
        if (imageLoadingTarget != null) {
            try {
                CoreAppService.getInstance().getImageLoader().cancel(imageLoadingTarget);
                imageLoadingTarget = null;
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        // Returns a one-element list holding the prepared model, which is null if prepare has not
        // run.
        return Arrays.asList((ContentItemBaseModel) model);
    }

    @Override
    public void setViewportMaxHeight(int maxHeight) {
        viewportMaxHeight = maxHeight;
    }

    /**
     * Inner list of the card's workouts. Each row shows a workout's name, its stress and elapsed
     * duration formatted through FormatterUtil, and its distance string.
     */
    class WorkoutListView extends ModernListView<Workout> {
        public WorkoutListView(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            // The row views are looked up once when the holder is built, and init only sets the
            // text for each workout that is bound.
            return new SimpleViewHolder<Workout>(LayoutInflater.from(getContext()).inflate(R.layout.workout_content_simple_item, null, false)) {
                MsTextView titleTextView = itemView.findViewById(R.id.workout_name);
                MsTextView stress = itemView.findViewById(R.id.stress);
                MsTextView duration = itemView.findViewById(R.id.duration);
                MsTextView distance = itemView.findViewById(R.id.distance);

                @Override
                public void init(Workout data) {
                    titleTextView.setText(data.getName());
                    stress.setText(FormatterUtil.formatNumber(data.getStress()));
                    duration.setText(FormatterUtil.formatElapsedTime(data.getDuration()));
                    distance.setText(data.getDistanceString());
                }
            };
        }
    }
}
