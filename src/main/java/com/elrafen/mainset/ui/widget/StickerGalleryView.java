/*
 * Shows sticker categories as a row of tabs above a grid that holds the stickers of the selected
 * category. The constructor inflates the layout and wires the close button and the tab listener.
 * Selecting a tab sends that category's stickers to the grid and restyles the tab. On attach, a
 * background task fetches the category map from the scrapbook service into a static list that
 * every instance shares, so the fetch happens only while that list is still null. initUI then
 * rebuilds the tabs, sizes the list container and loads each tab icon asynchronously. While
 * attached, the view also listens on EventBus so it can restore itself after a drag ends, and it
 * acts as the progress watcher for its own load, hiding itself while that load runs.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IScrapbookService;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerGalleryView extends LinearLayout implements IProgressWatcher {
    private LinearLayout titleBar;
    private StickerGalleryItemGridView stickerGridView;
    /**
     * Shared across instances and left null until a fetch completes, so later attaches reuse the
     * list instead of calling the service again.
     */
    private static List<StickerCategory> stickerCategories;
    private LinearLayout galleryListContainer;
    private TabLayout tabLayout;
    /**
     * Pixel width of one grid element, set by prepareSizing; it stays 0 until initUI has run.
     */
    private int elementWidth = 0;
    /**
     * The attrs argument is passed to super, so XML attributes set on this view are applied.
     */
    public StickerGalleryView(Context context, AttributeSet attrs) {

        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sb_sticker_gallery_view, this);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setClipToPadding(false);
        this.setClipChildren(false);
        ImageButton closeBtn = findViewById(R.id.closeButton);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCloseRequested is an empty hook here; a subclass overrides it to react to the
                // close button.
                StickerGalleryView.this.onCloseRequested();
            }
        });

        titleBar = findViewById(R.id.titleBar);
        stickerGridView  = findViewById(R.id.stickerGridView);
        galleryListContainer = findViewById(R.id.galleryListContainer);

        tabLayout = findViewById(R.id.galleryTabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // initUI tags every tab with its category, so this cast holds for the tabs it
                // creates.
                StickerCategory selectedCategory = (StickerCategory)tab.getTag();
                stickerGridView.setCategory(selectedCategory);
                stickerGridView.setItems(selectedCategory.getStickers());
                
                // The tab losing selection is restyled separately through onTabUnselected.
                markSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                markSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Gives the grid a back reference to this gallery.
        stickerGridView.setStickerGalleryView(this);
    }

    public StickerGalleryView(Context context) {
        this(context, null);
    }

    /**
     * Applies the selected or unselected look in three parts: the label color, the background of
     * the tab's parent view, and the icon tint. A tab without a custom view gets none of these.
     */
    private void markSelected(TabLayout.Tab tab, boolean isSelected) {
        View tabView = tab.getCustomView();
        if(tabView == null) return;

        TextView tabContent = tabView.findViewById(android.R.id.text1);
        if(tabContent != null) {
            tabContent.setTextColor(ContextCompat.getColor(getContext(), isSelected ? R.color.white: R.color.secondary_gray));
        }

        ViewParent parentLayout = tabView.getParent();
        if(parentLayout instanceof View) {
            ((View)parentLayout).setBackgroundResource(isSelected ? R.drawable.tab_item_selected_bg :R.drawable.tab_item_unselected_bg);
        }

        // The icon is tinted only after onGot has stored the original bitmap. Until then, the
        // loading or broken-image placeholder keeps its own color. Tinting always starts from the
        // stored original, so repeated toggling does not compound colors.
        if(!(tabView.getTag(R.id.original_content) instanceof Bitmap)) return;

        Bitmap originalBitmap = (Bitmap)tabView.getTag(R.id.original_content);
        BitmapDrawable newDrawable = new BitmapDrawable(getResources(),
                DrawableHelper.changeImageColor(originalBitmap, ContextCompat.getColor(getContext(), isSelected ? R.color.white : R.color.secondary_gray)));
        tab.setIcon(newDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The service fetch runs off the UI thread, and only when no category list is cached yet.
        // initUI runs either way once a list exists, rebuilding the tabs from the shared list.
        Invoker.invoke(new Task.SimpleTask() {
            @Override
            protected void operateImpl() throws Exception {
                if(stickerCategories == null) {
                    loadStickerGallery();
                }
            }

            @Override
            protected void updateUIImpl() {
                if(stickerCategories != null) {
                    // Existing tabs are cleared first, so a second attach does not append a
                    // duplicate set.
                    tabLayout.removeAllTabs();
                    initUI();
                }
            }
        }, this);

        // Registration on every attach is balanced by the unregister in onDetachedFromWindow;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
       // prepareSizing reads the container's current width, so its result depends on layout having
       // already happened.
       prepareSizing();

        final ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();

        for(final StickerCategory category : stickerCategories) {
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.sticker_tab_item);
            tab.setTag(category);
            tab.setText(category.getName());
            String iconUrl = category.resolveURL(category.getIconName());
            LogUtil.d("Sticker icon: " + iconUrl);
            // ImageLoader drives these callbacks. loadWithTarget keeps the Picasso Target on the
            // tab view's tag, because Picasso holds targets only weakly and would otherwise let
            // them be collected before delivery.
            IExtendedImageStatusListener imageStatusListener = new IExtendedImageStatusListener() {
                @Override
                public void loadWithTarget(Target target) {
                    tab.getCustomView().setTag(R.id.loadingImageView, target);
                }

                @Override
                public void onGot(Bitmap bitmap) {
                    tab.setIcon(new BitmapDrawable(getResources(), bitmap));
                    tab.getCustomView().setTag(R.id.original_content, bitmap);
                    LogUtil.d("Image load done " + bitmap);
                    // The icon can arrive after the default tab is already selected, so the white
                    // tint is reapplied if this tab is the current one.
                    if(tab == tabLayout.getTabAt(tabLayout.getSelectedTabPosition())) {
                        markSelected(tab, true);
                    }
                }

                @Override
                public void loading() {
                    tab.setIcon(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_24dp));
                }

                @Override
                public void failed() {
                    tab.setIcon(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_broken_image_black_48dp));
                }

                @Override
                public int width() {
                    // Icons are requested at a 24dp square.
                    return (int)(UIHelper.dpToPixel(24));
                }

                @Override
                public int height() {
                    return (int)(UIHelper.dpToPixel(24));
                }

                @Override
                public void build(RequestCreator requestCreator) { }
            };

            // TabLayout selects the first tab added to it, which fires onTabSelected and fills the
            // grid with the first category.
            tabLayout.addTab(tab);

            imageLoader.load(imageStatusListener, iconUrl);

            // Every tab, the auto-selected first one included, is styled unselected at this point,
            // which is why the default tab is restyled below.
            markSelected(tab, false);

        }

        // Selecting tab 0 when it is already selected only counts as a reselect, which does
        // nothing here, so markSelected is called explicitly to give it the selected look.
        TabLayout.Tab defaultTab = tabLayout.getTabCount() > 0 ? tabLayout.getTabAt(0) : null;
        if(defaultTab != null) {
            defaultTab.select();
            markSelected(defaultTab, true);
        }
    }

    /**
     * Two elements fit per row, with three gaps: left, middle and right. For example, a
     * layoutWidth of 1000 and a gap of 20 give (1000 − 60) / 2 = 470. Integer division drops any
     * remainder.
     */
    public static int calculateElementWidth(Context activity, int layoutWidth) {
        int elementWidth = (layoutWidth - 3 * activity.getResources().getDimensionPixelOffset(R.dimen.sb_sticker_gallery_gap)) / 2;
        return elementWidth;
    }

    private void prepareSizing() {
        int galleryListWidth = galleryListContainer.getWidth();
        int gap = getContext().getResources().getDimensionPixelOffset(R.dimen.sb_sticker_gallery_gap);
        elementWidth = calculateElementWidth(getContext(), galleryListWidth);
        // The container height is one element plus four gaps, for example 470 + 80 = 550, while
        // its width matches the parent.
        int galleryHeight = elementWidth + 4 * gap;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, galleryHeight);
        galleryListContainer.setLayoutParams(layoutParams);
    }

    private void loadStickerGallery() {
        // The fresh list is assigned to the static field only once it is filled, so a failed
        // fetch leaves it unset. The order follows the map's key iteration order.
        List<StickerCategory> categoryList = new ArrayList<>();
        Map<String, StickerCategory> categoryMap = ServiceFactory.get(IScrapbookService.class).getStickerCategoryMap();
        Set<String> categories = categoryMap.keySet();
        for(String name: categories) {
            StickerCategory category = categoryMap.get(name);
            // The map key becomes the category name, which initUI uses as the tab text.
            category.setName(name);
            categoryList.add(category);
        }
        this.stickerCategories = categoryList;
    }

    protected void onCloseRequested() {

    }

    /**
     * Delivered on the main thread because it changes view visibility. It reopens the tabs and
     * list after a drag finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrapbookDragEvent(ScrapbookStructuringHelper.ScrapbookDragStatusEvent event) {
        if ("dragEnd".endsWith(event.type)) {
            restoreView();
        }
    }

    /**
     * Hides the tabs and list container; restoreView makes them visible again.
     */
    void collapseView() {
        this.galleryListContainer.setVisibility(GONE);
        this.tabLayout.setVisibility(GONE);
    }

    public void restoreView() {
        LogUtil.d("DND, restoring sticker gallery");
        this.tabLayout.setVisibility(VISIBLE);
        this.galleryListContainer.setVisibility(VISIBLE);
    }

    /**
     * A fresh watcher is created each time a task begins.
     */
    IProgressWatcher watcher = null;
    @Override
    public void onTaskBegins() {
        // INVISIBLE keeps the view's layout space while the loading indicator shows in
        // main_coordinatorLayout.
        this.setVisibility(INVISIBLE);
        watcher = new BaseActivity.RunProgressWatcher(getContext(), null, getResources().getString(R.string.loading), R.id.main_coordinatorLayout);
        watcher.onTaskBegins();
    }

    @Override
    public void onTaskEnds() {
        this.setVisibility(VISIBLE);
        // The null check covers an end notification that arrives without a prior begin.
        if(watcher != null) {
            watcher.onTaskEnds();
        }
    }

    @Override
    public void onInfo(float percent, String info) {

    }
}
