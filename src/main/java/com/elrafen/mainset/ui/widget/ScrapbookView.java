/*
 * An abstract Android frame layout that shows a scrapbook's content items in one or two vertical
 * columns, and lets an editable instance edit, delete, rearrange and save them. invalidateUI
 * rebuilds every column from the scrapbook. It reads the column count from a shared preference,
 * picks each item's column from the layout location stored for that count, and sorts each column
 * by row. Switching edit status shows or hides per-item delete actions and a footer toolbar, and
 * tells ancestor CoordinatorLayouts whether they may intercept touches. save renumbers rows,
 * prepares items on an Invoker task, and then calls the subclass's performSave.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IMediaItemClickAware;
import com.elrafen.mainset.ui.views.content.IPlaybackContentItemView;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentItemViewPager;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.IContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Subclasses supply only performSave. The column views, edit status and modified flag are shared
 * with the editing and structuring helpers, which receive this view.
 */
public abstract class ScrapbookView extends FrameLayout {
    /**
     * Preference key for the column count (1 or 2). getColumns falls back to TWO_COLUMNS when it
     * is unset, and setColumnCount writes it.
     */
    public static final String SCRAPBOOK_VIEW_COLUMN_NUM = "scrapbook.view.column.num";
    private static final int ONE_COLUMN = 1;
    private static final int TWO_COLUMNS = 2;
    /**
     * Defaults to false. It gates switchEditStatus, text editing on click, row normalization in
     * setScrapbook, float actions, caption editing and the delete-all action.
     */
    private boolean editable;
    Scrapbook scrapbook;
    /**
     * Set true by notifyContentModified and by delete-all. Cleared in the save task's UI step.
     */
    private boolean modified = false;

    /**
     * Deleting shows per-item delete actions and the footer toolbar. Activated stops
     * CoordinatorLayout ancestors from intercepting touches. Any other value undoes both.
     */
    public enum EditStatus {
        None,
        Activated,
        Deleting,
        Structuring
    }
    private ScrapbookEditingHelper.IScrapbookEditorContainerView containerView;

    /**
     * Only the layout-mode item is handled here. It reuses modeSelectionListener, passing null as
     * the view, which that listener never reads.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_layout_mode_change) {
            modeSelectionListener.onClick(null);
            return true;
        }
        return false;
    }

    /**
     * The icon and title show the mode the user would switch to. In two-column mode the list icon
     * is drawn into a bitmap and recoloured white; otherwise the inverse grid icon is used as is.
     * The method returns quietly if the menu has no such item.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_layout_mode_change);
        if(menuItem == null) return;

        boolean twoColumnsMode = isTwoColumnsMode();
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                twoColumnsMode ? R.drawable.ic_scrapbook_listview : R.drawable.ic_scrapbook_gridview_inverse);
        if(twoColumnsMode){
            Bitmap bmp = DrawableHelper.convertDrawableToBitmap(drawable);
            drawable = new BitmapDrawable(getResources(), DrawableHelper.changeImageColor(bmp, ContextCompat.getColor(getContext(), R.color.white)));
        }
        menuItem.setIcon(drawable);
        menuItem.setTitle(twoColumnsMode ? getContext().getString(R.string.scrapbook_one_column)
                : getContext().getString(R.string.scrapbook_two_columns));
    }

    /**
     * The same gap is used as each column's left margin, each item's top margin and each column's
     * minimum height.
     */
    public int getGap() {
        return getResources().getDimensionPixelSize(R.dimen.sb_column_gap);
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * The change indicator exists only after initToolbar(ViewGroup) has run. Until then only the
     * flag changes.
     */
    public void setModified(boolean value) {
        modified = value;
        if(changeIndicatorTextView != null) {
            changeIndicatorTextView.setVisibility(modified ? View.VISIBLE: View.GONE);
        }
    }

    public Scrapbook getScrapbook() {
        return scrapbook;
    }


    LinearLayout scrapbookExtraToolbar = null;
    Button deleteAllButton = null;
    /**
     * Holds one LinearLayout per column, left to right. Several methods cast every child to
     * ScrapbookItemContainer, so nothing else may be added to these columns.
     */
    List<LinearLayout> columnViews = new ArrayList<LinearLayout>();
    private LinearLayout columnContainer;
    EditStatus editStatus = EditStatus.None;
    private ScrapbookEditingHelper editingHelper;
    ViewGroup sbNotFoundPanel;
    private ScrapbookStructuringHelper structuringHelper;
    /**
     * Clicks are ignored while deleting. A text item opens the editor when the view is editable;
     * any other item, or text in read-only mode, opens the theater pager.
     */
    private MediaItemClickListener mediaItemClickListener = new MediaItemClickListener() {
        @Override
        public void onItemClicked(IBaseContentItemView mediaView, ContentItemBaseModel model) {
            if (isInDeletingMode()) {
                return;
            }
            if(model.getType() == ContentItemType.text && isEditable())
            {
                editingHelper.editContent(model);
            }
            else openTheaterMode(model);
        }
    };

    public void setEditable(boolean editable){
        this.editable = editable;
    }

    /**
     * The editing helper is created here, but the structuring helper is created only on attach, so
     * getStructuringHelper returns null before the first attach.
     */
    public ScrapbookView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sb_scrapbook_view, this);
        columnContainer = (LinearLayout) UIUtil.findView(this, R.id.sbColumnContainer);
        sbNotFoundPanel = (ViewGroup) UIUtil.findView(this, R.id.sbNoScrapbookPanel);
        editingHelper = new ScrapbookEditingHelper(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new structuring helper is built on every attach, replacing the previous one.
        this.structuringHelper = new ScrapbookStructuringHelper(this);
    }

    /**
     * Toggles between one and two columns. The analytics label is read after the switch, so it
     * reports the new mode. A failure to send only prints a stack trace.
     */
    View.OnClickListener modeSelectionListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setColumnCount(isTwoColumnsMode() ? ONE_COLUMN : TWO_COLUMNS);
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "view_toggle", isTwoColumnsMode() ? "2_col" : "1_col");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void setColumnCount(int col) {
        // The value must be stored before invalidateUI, because the rebuild reads the column count
        // back through getColumns.
        Pref.getInstance().set(SCRAPBOOK_VIEW_COLUMN_NUM, col);
        invalidateUI();
    }

    /**
     * Does nothing when the view is not editable, so a read-only view stays at None.
     */
    void switchEditStatus(EditStatus status) {
        if (!isEditable()) return;
        editStatus = status;
        for (View columnView : columnViews) {
            // Each child is cast to ScrapbookItemContainer, and its delete action is shown only in
            // Deleting status.
            for (int i = 0; i < ((LinearLayout) columnView).getChildCount(); i++) {
                ((ScrapbookItemContainer) ((LinearLayout) columnView).getChildAt(i)).setDeleteActionVisible(editStatus == EditStatus.Deleting);
            }
        }
        // Walks every ancestor, not just the nearest one. Each CoordinatorLayout found is told not
        // to intercept while the status is Activated, and is released for any other status.
        ViewParent controller = this;
        while (controller != null) {
            if (controller instanceof CoordinatorLayout) {
                controller.requestDisallowInterceptTouchEvent(editStatus == EditStatus.Activated);
            }
            controller = controller.getParent();
        }
        if (getContainerView() != null) {
            getContainerView().onSCrapbookOperationStatusChanged();
        }
        // ensureFooterToolbar reads containerView, so a container must be set before Deleting is
        // entered.
        if (editStatus == EditStatus.Deleting) {
            ensureFooterToolbar();
            scrapbookExtraToolbar.setVisibility(VISIBLE);
        } else if (scrapbookExtraToolbar != null) {
            scrapbookExtraToolbar.setVisibility(GONE);
        }
    }

    public ScrapbookStructuringHelper getStructuringHelper() {
        return structuringHelper;
    }

    /**
     * Discards every item view and rebuilds from the scrapbook. When there are no items the empty
     * panel is shown, but empty columns are still created below it.
     */
    void invalidateUI() {
        sbNotFoundPanel.setVisibility(GONE);

        //  clean up
        columnContainer.removeAllViews();
        columnViews.clear();
        validateViewModeButton();

        // The message depends on editability and has a plus-circle image span inserted by
        // CommonUtil.
        if (scrapbook == null || scrapbook.getContentItems() == null || scrapbook.getContentItems().size() == 0) {
            sbNotFoundPanel.setVisibility(View.VISIBLE);
            ((TextView) sbNotFoundPanel.findViewById(R.id.noItemsTextView)).setText(CommonUtil.getImageSpannableText(UIHelper.getResourceString(isEditable() ? R.string.message_no_scrapbook_in_practice_with_add_workout : R.string.no_scrapbooks_found), true, R.drawable.circle_plus_fill_green));
        }


        int columns = getColumns();
        for (int i = 0; i < columns; i++) {
            final LinearLayout columnView = new LinearLayout(getContext());
            columnView.setOrientation(LinearLayout.VERTICAL);
            // A width of 0 with weight 1 splits the row equally. With two columns, each gets half
            // the width that remains after the two gap margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMargins(getGap(), 0, 0, 0);
            columnView.setLayoutParams(layoutParams);
            columnView.setClipChildren(false);
            columnView.setClipToPadding(false);
            columnView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.sb_column_gap));
            columnContainer.addView(columnView);
            columnViews.add(columnView);
            // The item list is taken now and captured, so the posted runnable builds views from
            // this snapshot even if the scrapbook changes before it runs.
            final List<ContentItemBaseModel> models = getColumnNodes(i);
            //  create content views
            post(new Runnable() {
                @Override
                public void run() {
                    populateNodeViews(columnView, models);
                }
            });
        }
    }

    /**
     * Gathers items column by column, each in row order, and leaves out audio notes. For example,
     * columns [A,B] and [C] give pager order A,B,C. If there are no items, nothing is shown.
     */
    private void openTheaterMode(ContentItemBaseModel model) {
        int columns = getColumns();
        List<ContentItemBaseModel> models = new ArrayList<ContentItemBaseModel>();
        for (int i = 0; i < columns; i++) {
            List<ContentItemBaseModel> list = getColumnNodes(i);
            for (ContentItemBaseModel contentItemBaseModel : list) {
                if (!(contentItemBaseModel instanceof AudioNoteContentItemModel)) {
                    models.add(contentItemBaseModel);
                }
            }
        }
        if (models.size() == 0) return;
        ContentItemViewPager pager = new ContentItemViewPager(getContext());
        pager.setWidthHint(getMeasuredWidth());
        pager.setAllowCaptionEdit(isEditable());
        pager.setItems(models);
        pager.refreshView();
        pager.scrollTo(model);
        // Caption edits made in the pager are routed to the editing helper only when the view is
        // editable.
        if(isEditable()) pager.setEditEventListener(editingHelper.itemEditListener);
        GuiUtil.show(getContext(), pager);
    }

    private void populateNodeViews(LinearLayout columnView, final List<ContentItemBaseModel> models) {
        for (ContentItemBaseModel model : models) {
            createContentViewForModel(columnView, model, -1);
        }
    }

    /**
     * Compares the model by equals with the first associated model of each container, scanning
     * left to right and top to bottom. Returns the first match, or null.
     */
    ScrapbookItemContainer findContainerForModel(ContentItemBaseModel model) {
        if (model == null) return null;
        for (int i = 0; i < columnViews.size(); i++) {
            LinearLayout columnView = columnViews.get(i);

            for (int j = 0; j < columnView.getChildCount(); j++) {
                ScrapbookItemContainer scrapbookItemContainer = (ScrapbookItemContainer) columnView.getChildAt(j);
                if (model.equals(scrapbookItemContainer.contentView.getAssociatedModels().get(0)))
                    return scrapbookItemContainer;
            }
        }
        return null;
    }

    /**
     * A position of -1 or any negative value appends the item; 0 or more inserts at that index.
     * The layout params set after addView replace any defaults.
     */
    ScrapbookItemContainer createContentViewForModel(LinearLayout columnView, ContentItemBaseModel model, int position) {
        IBaseContentItemView contentView = ContentItemViewFactory.createItemViewForModel(getContext(), model);
        ScrapbookItemContainer scrapbookItemContainer = new ScrapbookItemContainer(getContext(), contentView, this);
        if (position >= 0) {
            columnView.addView(scrapbookItemContainer, position);
        } else {
            columnView.addView(scrapbookItemContainer);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.sb_column_gap), 0, 0);
        scrapbookItemContainer.setLayoutParams(layoutParams);
        scrapbookItemContainer.setBackgroundColor(Color.WHITE);
        //  assign click listener
        if ((model instanceof ContentItemWithPreviewModel || model instanceof StickerContentItemModel
                || model instanceof TextContentItemModel) && contentView instanceof IMediaItemClickAware) {
            ((IMediaItemClickAware) contentView).setMediaItemClickListener(mediaItemClickListener);
        }
        // Elevation is in pixels and is applied only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrapbookItemContainer.setElevation(8);
        }
        //  rendering option
        ContentViewRenderingOptions renderingOptions = new ContentViewRenderingOptions();
        renderingOptions.withPadding = false;
        renderingOptions.withSeparator = false;
        renderingOptions.withCaption = true;
        renderingOptions.useBriefCaption = true;
        renderingOptions.withIconForNode = false;
        renderingOptions.makePortraitVideSquare = false;
        // Links in text are made clickable only in read-only mode, so taps in editable mode reach
        // the editor.
        renderingOptions.allowTextLinkification = !isEditable();
        // The width passed here is 0 if the column has not been measured yet.
        contentView.prepare(Arrays.asList(model), columnView.getMeasuredWidth(), renderingOptions);
        contentView.render();
        return scrapbookItemContainer;
    }
    List<ContentItemBaseModel> getColumnNodes(int index) {
        return getColumnNodesForMode(getColumns(), index);
    }

    /**
     * Keeps the items whose location for the given column count falls in this column, then sorts
     * them by row ascending. Collections.sort is stable, so items with equal rows keep their
     * scrapbook order; rows 3,1,1 become 1,1,3.
     */
    List<ContentItemBaseModel> getColumnNodesForMode(final int columnCount, int index) {
        List<ContentItemBaseModel> rs = new ArrayList<ContentItemBaseModel>();
        if (scrapbook == null) return rs;
        if(scrapbook.getContentItems() == null){
            return rs;
        }
        for (ContentItemBaseModel model : scrapbook.getContentItems()) {
            if (model.getLayoutLocation(columnCount).getColumn() == index) {
                rs.add(model);
            }
        }

        Collections.sort(rs, new Comparator<ContentItemBaseModel>() {
            @Override
            public int compare(ContentItemBaseModel lhs, ContentItemBaseModel rhs) {
                return lhs.getLayoutLocation(columnCount).getRow() - rhs.getLayoutLocation(columnCount).getRow();
            }
        });
        return rs;
    }

    /**
     * An editable scrapbook has its rows renumbered for both modes before it is drawn.
     */
    public void setScrapbook(Scrapbook scrapbook) {
        this.scrapbook = scrapbook;
        if(isEditable()) normalizeLayoutLocations();
        invalidateUI();
    }

    protected boolean isTwoColumnsMode() {
        return getColumns() == TWO_COLUMNS;
    }

    /**
     * Logs the mode on every call and unboxes the preference value, which defaults to 2.
     */
    protected int getColumns() {
        Integer columns = Pref.getInstance(getContext()).get(SCRAPBOOK_VIEW_COLUMN_NUM, TWO_COLUMNS);
        LogUtil.d("Column mode: " + columns);
        return columns;
    }

    private ImageButton viewModeButton;
    private View changeIndicatorTextView;

    /**
     * Invalidates the activity's options menu so onPrepareOptionsMenu runs again. The toolbar
     * button is updated only if initToolbar(ViewGroup) has set it.
     */
    private void validateViewModeButton() {
        ActivityCompat.invalidateOptionsMenu(GuiUtil.scanForActivity(getContext()));
        if(viewModeButton == null) return;
        viewModeButton.setImageDrawable(ContextCompat.getDrawable(getContext(),
                isTwoColumnsMode() ? R.drawable.ic_scrapbook_listview : R.drawable.ic_scrapbook_gridview));
    }

    /**
     * Inflates the toolbar into the given container, wires the mode button and change indicator,
     * and shows the current mode.
     */
    public void initToolbar(ViewGroup tbContainer) {
        LayoutInflater.from(tbContainer.getContext()).inflate(R.layout.sb_scrapbook_toolbar, tbContainer);
        tbContainer.setVisibility(View.VISIBLE);
        viewModeButton = (ImageButton) UIUtil.findView(tbContainer, R.id.scrapbookViewModeButton);
        viewModeButton.setOnClickListener(modeSelectionListener);
        changeIndicatorTextView = UIUtil.findView(tbContainer, R.id.changeIndicatorTextView);
        validateViewModeButton();
    }

    /**
     * Clears the menu first, so repeated calls do not duplicate items. Null arguments are ignored.
     */
    public void initToolbar(Menu menu, MenuInflater menuInflater) {
        LogUtil.d("Init toolbar menu for scrapbook" + menu + " | " + menuInflater);
        if(menu == null || menuInflater == null) return;
        menu.clear();
        menuInflater.inflate(R.menu.scrapbook_menu, menu);
    }

    public boolean isEditable() {
        return this.editable;
    }
    /**
     * Returns null, not an empty list, when the view is not editable.
     */
    public List<MsToolBar.ActionItem> getFloatActionItems() {
        LogUtil.d("EDIT: returning float actions, editable = " + isEditable());
        if(!isEditable()) return null;
        return editingHelper.getFloatActionItems();
    }

    /**
     * For both the one- and two-column modes, renumbers the rows of each column to 0..n-1 in their
     * current order. For example, rows 2,5,9 in column 0 become 0,1,2. Column indices are left
     * unchanged.
     */
    void normalizeLayoutLocations() {
        if(scrapbook == null || scrapbook.getContentItems() == null) return;
        int column, columnCount;
        List<ContentItemBaseModel> models;
        ContentItemBaseModel itemBaseModel;
        for (columnCount = 1; columnCount <= TWO_COLUMNS; columnCount++) {
            for(column = 0; column < columnCount; column++) {
                models = getColumnNodesForMode(columnCount, column);
                for (int row = 0; row < models.size(); row++) {
                    itemBaseModel = models.get(row);
                    itemBaseModel.setLayoutLocation(columnCount, column, row);
                }
            }
        }
    }

    /**
     * Writes the on-screen order back into the models for the current column count only. A child's
     * index becomes its row and its column's index becomes its column.
     */
    void updateLayoutLocationsForCurrentViewMode() {
        int column;
        int row ;
        ContentItemBaseModel itemBaseModel;
        LinearLayout columnView = null;
        ScrapbookItemContainer child;
        for (column = 0; column < columnViews.size(); column++) {
            columnView = columnViews.get(column);
            for (row = 0; row < columnView.getChildCount(); row++) {
                child = (ScrapbookItemContainer) columnView.getChildAt(row);
                itemBaseModel = child.contentView.getAssociatedModels().get(0);
                itemBaseModel.setLayoutLocation(columnViews.size(), column, row);
            }
        }
    }



    public boolean isInDeletingMode() {
        return editStatus == EditStatus.Deleting;
    }

    public EditStatus getEditStatus() {
        return editStatus;
    }

    public void quitEditingMode() {
        switchEditStatus(EditStatus.None);
    }

    public void startEditMode() {
        switchEditStatus(EditStatus.Activated);
    }

    public ScrapbookEditingHelper getEditingHelper() {
        return editingHelper;
    }

    public void setContainerView(ScrapbookEditingHelper.IScrapbookEditorContainerView containerView) {
        this.containerView = containerView;
    }

    public ScrapbookEditingHelper.IScrapbookEditorContainerView getContainerView() {
        return containerView;
    }

    /**
     * The id -1 marks an unsaved scrapbook, which isAddingNew reports as new. The UI is not
     * rebuilt here.
     */
    public Scrapbook newScrapbook() {
        scrapbook = new Scrapbook();
        scrapbook.setId(-1L);
        return scrapbook;
    }

    /**
     * Unlike setModified alone, this also notifies the container.
     */
    void notifyContentModified() {
        setModified(true);
        if (containerView != null) containerView.onScrapbookModificationStatusChanged();
    }

    /**
     * The footer toolbar is built only once. It is inflated without a parent and then added to the
     * container's extra toolbar container, so containerView must be non-null.
     */
    private void ensureFooterToolbar() {
        if (scrapbookExtraToolbar != null) return;
        scrapbookExtraToolbar = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.scrapbook_delete_toobar, null);
        deleteAllButton = (Button) scrapbookExtraToolbar.findViewById(R.id.deleteAllButton);
        containerView.getExtraToolbarContainer().addView(scrapbookExtraToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        deleteAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditable() || scrapbook == null) return;
                // After confirmation the items are cleared and the UI is rebuilt before leaving
                // Deleting, so the status switch walks the new, empty columns. The scrapbook is
                // then marked modified.
                UIUtil.ask(getContext(), "DELETE ALL CONTENTS", "Are you sure you want to delete all contents from the ScrapBook?", "DELETE ALL", new Runnable() {
                    @Override
                    public void run() {
                        scrapbook.getContentItems().clear();
                        invalidateUI();
                        switchEditStatus(EditStatus.None);
                        setModified(true);
                        containerView.onScrapbookModificationStatusChanged();
                    }
                });
            }
        });
    }

    /**
     * Called from the save task's operateImpl after every item has been prepared, and skipped if
     * the task is cancelled.
     */
    protected abstract void performSave();

    /**
     * Keeps only the items that have a registered content source. It needs a non-null scrapbook
     * with a non-null item list.
     */
    protected List<ContentItemBaseModel> findItemsNeedPrepareForSaving() {
        List<ContentItemBaseModel> rs = new ArrayList<>();
        IContentItemSource source;
        for(ContentItemBaseModel item : this.scrapbook.getContentItems()) {
            source = SourceRegistry.findContentSourceFor(item);
            if(source == null) continue;
            rs.add(item);
        }
        return rs;
    }

    protected boolean isAddingNew(){
        // Any id of 0 or below counts as new, including the -1 set by newScrapbook.
        return scrapbook == null || scrapbook.getId() <= 0;
    }

    public boolean isEmpty() {
        return scrapbook == null || scrapbook.getContentItems() == null || scrapbook.getContentItems().isEmpty();
    }

    /**
     * Stops every item view that supports playback, in all columns.
     */
    public void stopAllPlaybackViews() {
        if(columnViews == null) return;
        int column, row;
        LinearLayout columnView = null;
        ScrapbookItemContainer child;
        IBaseContentItemView contentView;
        for (column = 0; column < columnViews.size(); column++) {
            columnView = columnViews.get(column);
            for (row = 0; row < columnView.getChildCount(); row++) {
                child = (ScrapbookItemContainer) columnView.getChildAt(row);
                contentView = child.contentView;
                if(contentView instanceof IPlaybackContentItemView) {
                    ((IPlaybackContentItemView) contentView).stop();
                }
            }
        }
    }

    public void save() {
        save(null);
    }

    public void save(final Runnable onSavedRunnable) {
        // Rows are renumbered first, so the saved locations are contiguous for both modes.
        normalizeLayoutLocations();
        // The cast assumes the hosting activity is a BaseActivity.
        final BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        final IProgressWatcher progressWatcher = activity.getDefaultProgressWatcher("Saving scrapbook...");
        final IProgressListener progressListener = new IProgressListener() {
            @Override
            public void onProgress(final float percentCompleted, final String message) {
                // Progress can be reported from outside the UI thread, so it is forwarded to the
                // watcher through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressWatcher.onInfo(percentCompleted, message);
                    }
                });
            }

            @Override
            public void onDone() {
            }
        };
        // The list is built before the task starts. Sources are looked up again inside the task,
        // and items that no longer have one are skipped.
        final List<ContentItemBaseModel> needPrepareSavings = findItemsNeedPrepareForSaving();
        Invoker.invoke(new Task.SimpleTask() {

            @Override
            protected void operateImpl() throws Exception {
                IContentItemSource source;
                for(ContentItemBaseModel item : needPrepareSavings) {
                    source = SourceRegistry.findContentSourceFor(item);
                    if(source == null) continue;
                    // Cancellation is checked before each item and again before performSave, so it
                    // takes effect between items, not during one.
                    if(isCancelled()) return;
                    source.prepareForSaving(item, progressListener);
                }
                if(isCancelled()) return;

                performSave();
            }

            @Override
            protected void updateUIImpl() {
                setModified(false);
                if (containerView != null) containerView.onScrapbookModificationStatusChanged();
                if(onSavedRunnable != null) onSavedRunnable.run();
            }

            @Override
            protected void onTaskCanceled() {
                IContentItemSource source;
                for(ContentItemBaseModel item : needPrepareSavings) {
                    source = SourceRegistry.findContentSourceFor(item);
                    if(source == null) continue;
                    source.cancelPrepareSaving(item);
                }
                super.onTaskCanceled();
            }

            @Override
            public long getTimeoutMs() {
                return 0;
            }
        }, progressWatcher);
    }
}
