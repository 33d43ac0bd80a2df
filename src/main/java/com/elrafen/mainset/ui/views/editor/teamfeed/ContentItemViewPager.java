/*
 * Shows content items one per page in a fullscreen theater view hosted by a dialog, with deletion
 * of the current item and casting to a remote device. setupView builds a fresh item view for each
 * page but does not draw it. render draws only the current page, once the pager finishes an update
 * or a page is selected, and a tag on the page container stops it from being drawn twice. onShown
 * needs the host AlertDialog already stored in the relatedTag2 view tag, because the toolbar, the
 * menu and the close action all come from it; onShown also creates the cast helper, registers the
 * page listener and jumps to the item given to scrollTo. Swiping is locked while a zoomable item
 * view reports a scale above 1.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.ui.util.CastHelper;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.content.IZoomableContentItemView;
import com.elrafen.mainset.ui.views.content.PhotoContentItemView;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.IOverlayTitleEditor;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

public class ContentItemViewPager extends ViewPager<ContentItemBaseModel> implements IEditor<List<ContentItemBaseModel>>, IOverlayTitleEditor {
    /**
     * Created in onShown only when casting is enabled, and released and set to null in onDestroy;
     * it stays null whenever casting is disabled.
     */
    private CastHelper castHelper;
    /**
     * Passed to every item view's prepare call as its width; it stays 0 until setWidthHint is
     * called.
     */
    int widthHint;
    private IContentItemEditListener editListener;
    /**
     * onShown finds this item with indexOf, so it must equal an item in the list; otherwise the
     * pager stays on its current page.
     */
    ContentItemBaseModel scrollTo;
    /**
     * Controls caption editing in the item views, whether the delete menu item is visible, and
     * whether a delete click acts at all; setupView reads it, so set it before pages are built.
     */
    boolean allowCaptionEdit = false;

    public ContentItemViewPager(Context context) {
        super(context);
    }
    public ContentItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ContentItemViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPause() {
        if(castHelper!=null)
            castHelper.onPause();
    }

    @Override
    public void onResume() {
        if(castEnabled())
            castHelper.onResume();
    }

    /**
     * Returns early unless casting is enabled and the helper can play. A photo with a non-empty
     * bitmap URL is cast at once. A video has its playable URL resolved from its id in a task,
     * then played in updateUI. A photo with an empty URL also fails the video check, so nothing is
     * cast.
     */
    private void castIfNeeded() {
        if (!(castEnabled() && castHelper != null && castHelper.canPlay())) {
            LogUtil.d("castSession is null;");
            return;
        }

        // Reads the current index when called, so after a page selection it casts the newly
        // selected item.
        ContentItemBaseModel model = getItemAt(getCurrentItemIndex());
        String url = null;
        if(model instanceof PhotoContentItemModel){
            url = ((PhotoContentItemModel)model).getBitmapURL();
        }
        if(!TextUtils.isEmpty(url)){
            castHelper.play(url, true);
        }
        else if(model instanceof VideoContentItemModel){
            // The URL lookup runs inside operate, and play is called from updateUI with the
            // result, using the hosting activity's default progress watcher.
            Invoker.invoke(new Task<Void, String>() {
                @Override
                public String operate(Void... voids) throws Exception {
                    return VideoPlayerView.videoUrlFrom(((VideoContentItemModel)model).getContent().getWistiaId());
                }

                @Override
                public void updateUI(String url) {
                    castHelper.play(url, false);
                }
            }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
        }
    }
    /**
     * Acts only for the delete item, and only when caption editing is allowed and a listener is
     * set. On OK the listener receives whichever item is current at that moment, and then the
     * dialog is dismissed; Cancel does nothing.
     */
    @Override
    public void onOptionMenuClick(MenuItem item) {
        if(item.getItemId()== R.id.action_menu_delete && allowCaptionEdit && editListener!=null){
            DialogHelper.displayConfirmDialog((FragmentActivity) GuiUtil.scanForActivity(getContext()),
                    "REMOVE ATTACHMENT?", "Are you sure to remove this attachment?", "REMOVE", "CANCEL", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            editListener.onDeleteRequested(getItemAt(getCurrentItemIndex()));
                            getDialog().dismiss();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        }
    }

    /**
     * Does nothing, so validateThirdAction, which only calls it, does nothing either.
     */
    @Override
    public void validate() {

    }

    @Override
    public void validateThirdAction() {
        validate();
    }

    public void setWidthHint(int widthHint) {
        this.widthHint = widthHint;
    }

    /**
     * Only records the item; it takes effect the next time onShown runs.
     */
    public void scrollTo(ContentItemBaseModel scrollTo) {
        this.scrollTo = scrollTo;
    }

    public void setEditEventListener(IContentItemEditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Builds one page with the theater-mode rendering options and a single-item list, but leaves
     * drawing to render.
     */
    @Override
    protected void setupView(int position, ContentItemBaseModel data, View view) {
        LinearLayout pager = view.findViewById(R.id.contentItemContainer);
        // The page view may be reused, so the old content is removed and the rendered tag is
        // cleared; this lets render draw the new item.
        pager.removeAllViews();
        pager.setTag(R.id.relatedTag, null);
        IBaseContentItemView contentItemView = ContentItemViewFactory.createItemViewForModel(getContext(), data);
        if(contentItemView instanceof IZoomableContentItemView){
            ((IZoomableContentItemView)contentItemView).setZoomListener(zoomListener);
        }
        ContentViewRenderingOptions options = new ContentViewRenderingOptions();
        options.withPadding = false;
        options.withSeparator = false;
        options.withCaption = true;
        options.useBriefCaption = true;
        options.inTheaterMode = true;
        options.lightTheme = false;
        options.allowCaptionEdit = allowCaptionEdit;
        if(editListener!=null)
            contentItemView.setEditEventListener(editListener);
        contentItemView.prepare(Arrays.asList(data), widthHint, options);
        // Height 0 with weight 1 makes the item view take all the container height left over.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.weight = 1;
        pager.addView((View) contentItemView, layoutParams);
        invalidateTitle(view, data);

    }

    /**
     * A scale of 1.5 locks swiping; returning to 1.0 unlocks it.
     */
    IZoomableContentItemView.IZoomListener zoomListener = new IZoomableContentItemView.IZoomListener() {
        @Override
        public void onZoom(IZoomableContentItemView contentItemView, float scaleFactor) {
            swipeLock(scaleFactor > 1);
        }
    };
    @Override
    protected int getItemLayoutId() {
        return R.layout.content_item_container;
    }

    /**
     * Returns the host dialog stored under relatedTag2, or null if none is set.
     */
    protected AlertDialog getDialog(){
        return (AlertDialog) getTag(R.id.relatedTag2);
    }

    protected boolean castEnabled(){
        return Constants.castEnabled();
    }

    /**
     * Close the dialog, set up casting, listen for page changes, move to the requested item, cast
     * a single item, and report the view to analytics.
     */
    @Override
    public void onShown() {
        Toolbar toolbar = getToolbar();
        if(toolbar!=null){
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_clear_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog= getDialog();
                    if(dialog!=null)
                        dialog.dismiss();
                }
            });
        }
        if(castEnabled()){
            // The helper calls back into this pager to cast the current item and to refresh the
            // menu.
            castHelper = new CastHelper(getContext()){

                @Override
                protected void castIfNeeded() {
                    ContentItemViewPager.this.castIfNeeded();
                }

                @Override
                protected void invalidateOptionsMenu() {
                    ContentItemViewPager.this.invalidateOptionsMenu();
                }
            };
        }

        // Each page selection draws the newly selected page and casts it.
        getPager().addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                render();
                castIfNeeded();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(scrollTo!=null) {
            int index = getItems().indexOf(scrollTo);
            if(index>=0)
                getPager().setCurrentItem(index);
        }

        // With only one item there is never a page selection to trigger casting, so it is started
        // here.
        if(getItemCount()==1 && castEnabled()){
            castIfNeeded();
        }

        ContentItemBaseModel itemBaseModel = getItemAt(getPager().getCurrentItem());
        if(itemBaseModel!=null) {
            try {
                // Any type other than photo is reported as video. Exceptions are printed and
                // swallowed, so onShown still completes.
                String itemType = itemBaseModel.getType() == ContentItemType.photo ? "photo" : "video";
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "theater_view", itemType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * render is posted so it runs on a later turn of the UI thread after this update finishes.
     */
    @Override
    protected void onFinishUpdate(ViewGroup container) {
        super.onFinishUpdate(container);
        post(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
    }
    /**
     * Skips the page when there is no current view or when its container is already tagged as
     * rendered. For a photo, the pager's measured height becomes the height hint; for example, a
     * pager measured at 1200 px gives the photo a 1200 hint before it renders.
     */
    private void render(){
        View view = getCurrentView();
        if(view==null)
            return;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.contentItemContainer);
        if(linearLayout.getTag(R.id.relatedTag)!=null)
            return;

        View contentView = linearLayout.getChildAt(0);
        if(contentView instanceof  PhotoContentItemView){
            int height = ContentItemViewPager.this.getMeasuredHeight();
            LogUtil.d("Measured height: "+height);
            ((PhotoContentItemView)contentView).setHeightHint(height);
        }

        if(contentView instanceof IBaseContentItemView){
            ((IBaseContentItemView)contentView).render();
        }
        // Mark the page as rendered so it is not rendered again
        linearLayout.setTag(R.id.relatedTag, true);
    }
    @Override
    protected androidx.viewpager.widget.ViewPager.LayoutParams getItemLayoutParams() {
        return super.getItemLayoutParams();
    }

    /**
     * Ignores both arguments and only refreshes the menu.
     */
    private void invalidateTitle(View view, final ContentItemBaseModel model) {
        invalidateOptionsMenu();
    }

    /**
     * Returns null when no dialog is stored.
     */
    private Toolbar getToolbar(){
        AlertDialog dialog= (AlertDialog) getTag(R.id.relatedTag2);
        return dialog == null ? null : (Toolbar) dialog.findViewById(R.id.toolbar);
    }

    /**
     * Does nothing without a toolbar. The cast menu item is skipped if the menu lacks it; when
     * casting is enabled, the helper attaches its route provider to that item before it is shown.
     */
    private void invalidateOptionsMenu() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null)
            return;

        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_menu_delete).setVisible(allowCaptionEdit);
        MenuItem item = menu.findItem(R.id.media_route_menu_item);
        if (item == null) return;
        if (castEnabled()) {
            castHelper.initMediaRouteActionProvider(menu, R.id.media_route_menu_item);
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
    }

    public void setAllowCaptionEdit(boolean allowCaptionEdit) {
        this.allowCaptionEdit = allowCaptionEdit;
    }

    @Override
    public String toDisplayValue(List<ContentItemBaseModel> rawValue) {
        return null;
    }

    /**
     * Ignores its arguments and returns this pager, so the same instance serves as the editor.
     */
    @Override
    public View createEditor(Context context, List<ContentItemBaseModel> rawValue) {
        return this;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public boolean useFullscreen() {
        return true;
    }

    /**
     * Returns the pager's items; since hasModified is always false, callers see no pending change.
     */
    @Override
    public List<ContentItemBaseModel> getValue() {
        return getItems();
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public boolean longView() {
        return true;
    }

    @Override
    public int menuResourceId() {
        return R.menu.content_item_menu;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public boolean overlayEnabled() {
        return true;
    }

    /**
     * Clearing the helper makes any later castIfNeeded call return early at its null check.
     */
    @Override
    public void onDestroy() {
        if(castEnabled()){
            castHelper.destroy();
            castHelper = null;
        }
    }
}
