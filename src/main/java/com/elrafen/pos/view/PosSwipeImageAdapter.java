/*
 * Feeds a ViewPager one page per image URL: instantiateItem builds a full-size ImageView, adds it
 * to the container and returns it as the page object, and destroyItem removes that same view.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

/**
 * Pages of a product's images that the user swipes through; each page shows one image, the
 * default image while it loads or when it fails.
 */
public class PosSwipeImageAdapter extends PagerAdapter {
    private final Context context;
    private final String[] imageUrls;

    public PosSwipeImageAdapter(Context context, String[] imageUrls) {
        this.context = context;
        // A null array becomes an empty one, so getCount returns 0 and no page is ever built.
        this.imageUrls = imageUrls != null ? imageUrls : new String[0];
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This check works because instantiateItem returns the very ImageView it added as the page
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The stored entry is passed through URLConfiguration's executable-url step, then given
        // Utils' SMALL size spec.
        String url = Utils.getStorageUrlForSpec(URLConfiguration.Companion.getExecutableUrl(imageUrls[position]), Utils.SizeSpec.SMALL);
        UIHelper.getODImageLoader(context).load(imageView, url, R.drawable.default_image, null);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
