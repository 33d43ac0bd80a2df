/*
 * Loads a remote image into an ImageView through the app's shared image loader, moving the view
 * through placeholder, error and final-bitmap states. The URL is first rewritten for the requested
 * width, and a text description of the request is stored on the view as a tag. The listener passed
 * to the loader makes every visual change. While loading or after a failure it shows a vector
 * icon, tinted white on dark themes. On success it shows the bitmap, cropped or fitted. The
 * loader's Target sits on a view tag while the request is pending and is cleared when it succeeds
 * or fails.
 */
package com.elrafen.mainset.ui.views.content;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.widget.imagezoom.ImageViewTouchBase;

public class LoadImageSupport {

    /**
     * Shorthand overload that always passes centerCrop as true, so loaded bitmaps fill the view
     * and are cropped.
     */
    public static void load(final ImageView imageView, String rawURL, final int width, final int height, final int loadingId, final int errorId, final boolean lightTheme) {
        load(imageView, rawURL, width, height, loadingId, errorId, lightTheme, true);
    }

    public static void load(final ImageView imageView, String rawURL, final int width, final int height, final int loadingId, final int errorId, final boolean lightTheme, final boolean centerCrop) {
        // The view width goes into the URL so the request asks for an image sized for this view
        // rather than the raw source.
        String url = GuiUtil.generateWidthBasedURL(rawURL, width);
        ImageLoader img = CoreAppService.getInstance().getImageLoader();
        // Records the final URL and view size on the view so the request can be inspected later,
        // for example "URL: <url>, viewWidth: 300, viewHeight: 200".
        imageView.setTag(R.id.imageLoaderInfo, String.format("URL: %s, viewWidth: %d, viewHeight: %d", url, width, height));
        img.load(new IExtendedImageStatusListener() {
            @Override
            public void loadWithTarget(Target target) {
                // Keeps the Target reachable from the view while the request runs; onGot and
                // failed both clear this tag.
                imageView.setTag(R.id.attached_object, target);
            }

            @Override
            public void onGot(final Bitmap bitmap) {
                imageView.setTag(R.id.attached_object, null);
                // Zoomable views are sized through their own display type instead of a scale type.
                if (imageView instanceof ImageViewTouchBase) {
                    ((ImageViewTouchBase) imageView).setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                } else {
                    imageView.setScaleType(centerCrop ?
                            ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                }

                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void loading() {
                if (imageView instanceof ImageViewTouchBase) {
                    ((ImageViewTouchBase) imageView).setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
                } else {
                    // CENTER_INSIDE keeps the whole icon visible and never enlarges it beyond its
                    // own size.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                Drawable vectorDrawable = UIHelper.getVectorDrawable(imageView.getContext(), loadingId);
                // On a dark theme the icon is recoloured white so it stays visible; on a light
                // theme the drawable's own colour is kept.
                if (!lightTheme) {
                    vectorDrawable = DrawableHelper.changeDrawableColor(imageView.getContext(),
                            vectorDrawable, ContextCompat.getColor(imageView.getContext(), R.color.white));
                }
                imageView.setImageDrawable(vectorDrawable);
            }

            @Override
            public void failed() {
                imageView.setTag(R.id.attached_object, null);
                if (imageView instanceof ImageViewTouchBase) {
                    ((ImageViewTouchBase) imageView).setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                // Mirrors loading() except that it uses errorId and also clears the pending Target
                // tag.
                Drawable vectorDrawable = UIHelper.getVectorDrawable(imageView.getContext(), errorId);

                if (!lightTheme) {
                    vectorDrawable = DrawableHelper.changeDrawableColor(imageView.getContext(),
                            vectorDrawable, ContextCompat.getColor(imageView.getContext(), R.color.white));
                }
                imageView.setImageDrawable(vectorDrawable);

            }

            @Override
            public int width() {
                // Both size callbacks return the values given to load unchanged.
                return width;
            }

            @Override
            public int height() {
                return height;
            }

            @Override
            public void build(RequestCreator builder) {
            }
        }, url);
    }

    public static void logDebugInfo(ImageView imageView) {
        String info = (String) imageView.getTag(R.id.imageLoaderInfo);
    }
}
