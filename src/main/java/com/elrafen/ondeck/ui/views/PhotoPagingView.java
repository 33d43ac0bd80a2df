/*
 * Swipeable gallery that shows a list of image URLs in a zoomable pager, with a circle page
 * indicator below it. Each showData call builds a new pager inside the container and shows the
 * indicator only for more than one image. It then selects the requested page 200 ms later on the
 * view's message queue. Each page loads its URL through the app's ImageLoader; a loaded image with
 * transparency gets a tiled background, and a failed load shows a fallback picture. show and
 * setTitle do nothing, so content appears only through showData.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.picasso.RequestCreator;
import com.elrafen.core.R;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.daltenor.widget.PageIndicator;
import com.vn.daltenor.widget.ViewPager;
import com.vn.daltenor.widget.imagezoom.ImageViewTouch;
import com.vn.daltenor.widget.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagingView extends BaseView {
    /**
     * Holds the pager, which is replaced on every showData call.
     */
    LinearLayout container;
    ViewPager<String> imageViewPager;
    CirclePageIndicator pageIndicator;

    public PhotoPagingView(Context context) {
        super(context);
    }

    public PhotoPagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.news_photo_paging_view, this);
        container = (LinearLayout) findViewById(R.id.viewSwitchContainer);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
        // The indicator is centered and snaps between pages, with colors for inactive pages, the
        // active page and the stroke.
        pageIndicator.setCentered(true);
        pageIndicator.setSnap(true);
        pageIndicator.setPageColor(UIHelper.getResourceColor(getContext(), R.color.page_unactive));
        pageIndicator.setFillColor(UIHelper.getResourceColor(getContext(), R.color.page_active));
        pageIndicator.setStrokeColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        return contentView;
    }

    private void createViewPager() {
        // Any earlier pager is removed, so only the newest one is ever attached to the container.
        container.removeAllViews();

        imageViewPager = new ViewPager<String>(getContext()) {
            @Override
            protected void setupView(int page, String SourceObject, View itemView) {
                super.setupView(page, SourceObject, itemView);
                // Every page the pager sets up gets its image bound here from that page's URL.
                bindData(itemView, SourceObject);
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.simple_image_item;
            }
        };
        imageViewPager.setOffscreenPageLimit(3);

        // Adapts the pager's own PageIndicator interface to the CirclePageIndicator by forwarding
        // the androidx ViewPager it is given.
        PageIndicator pageIndicatorProxy = new PageIndicator() {
            @Override
            public void setViewPager(androidx.viewpager.widget.ViewPager view) {
                pageIndicator.setViewPager(view);
            }
        };

        imageViewPager.setPageIndicator(pageIndicatorProxy);
        container.addView(imageViewPager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showData(List<String> imageUrls, final int selectedIndex) {
        createViewPager();
        // imageUrls must not be null, because its size is read here.
        pageIndicator.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
        imageViewPager.setItems(imageUrls);
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 200 ms after the items are set, so the selection is applied to a pager that
                // already holds them.
                imageViewPager.setSelection(selectedIndex, true);

            }
        }, 200);

    }

    public void showData(String imageUrl) {
        List<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        showData(imageUrls, 0);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
    }

    private void bindData(View view, final String url) {
        final ImageViewTouch imageView = view.findViewById(R.id.imageView);
        // Item layouts without an imageView are left blank.
        if (imageView == null) {
            return;
        }
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);

        ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(getContext());
        // default_image is used as the placeholder while loading, and no_image when the load
        // fails.
        imageLoader.load(imageView, url,
                R.drawable.default_image,
                null,
                R.drawable.no_image,
                new IExtendedProgressWatcher() {

                    @Override
                    public void onInfo(float totalSize, String message) {

                    }

                    @Override
                    public void onTaskBegins() {

                    }

                    @Override
                    public void onTaskEnds() {

                    }

                    @Override
                    public void onResult(Object imageSize) {
                        // The result is treated as a Boolean success flag, and a non-Boolean value
                        // would make this cast throw.
                        if ((Boolean) imageSize) {
                            BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView.getDrawable());
                            Bitmap bitmap = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();

                            boolean hasAlpha = bitmap != null && bitmap.hasAlpha();
                            // Images with an alpha channel get a tiled background, and other
                            // images have any earlier background cleared.
                            if (hasAlpha) {
                                UIHelper.setImageBackground(imageView,
                                        UIHelper.getDrawable(getContext(), R.drawable.tile));
                            } else {
                                imageView.setBackground(null);
                            }
                            imageView.zoomTo(1, 100);

                        } else {
                            imageView.setImageResource(R.drawable.no_image);
                        }
                    }
                }, new IRequestCreatorBuilder() {

                    @Override
                    public void build(RequestCreator picasso) {
                        // The builder also calls fetch on the Picasso request, which downloads the
                        // image into Picasso's cache without a target.
                        picasso.fetch();
                    }
                });
    }

    public void restoreInstantState() {
    }
}
