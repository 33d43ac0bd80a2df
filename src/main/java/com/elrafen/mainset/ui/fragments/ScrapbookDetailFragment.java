/*
 * Shows one scrapbook, either creating a new one when the createMode argument is true or viewing
 * and editing an existing one, by embedding a ScrapbookView in the model scrolling container. The
 * view saves through the scrapbook service, and the fragment rebuilds its bottom actions, float
 * actions and menu whenever the footer, edit state or modification state changes. A result handler
 * gets the outcome: close reports a result and suppresses the dismiss signal, while any other
 * dismissal calls onDismissed. The static open builds the fragment with a one-element data list
 * and a position of 0 and opens it through MainActivity.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IScrapbookService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.event.BaseModelChangeEvent;
import com.elrafen.mainset.ui.views.content.event.ScrapbookContentModelChangeEvent;
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.ScrapbookEditingHelper;
import com.elrafen.mainset.ui.widget.ScrapbookView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScrapbookDetailFragment extends BaseModelDetailFragment<Scrapbook, Scrapbook> implements ScrapbookEditingHelper.IScrapbookEditorContainerView {
    /**
     * Argument key read by isAddingNew; a missing key counts as false, so the fragment shows an
     * existing scrapbook.
     */
    public static final String CREATE_MODE = "createMode";
    /**
     * Callbacks for the opener: useForPickup adds the "use" actions, alwaysReturnSavedScrapbook
     * decides whether a plain save hands the saved scrapbook or null to handleResult, and
     * onDismissed fires only when the screen closes without going through close.
     */
    public interface IScrapbookEditResultHandler {
        boolean useForPickup();
        boolean alwaysReturnSavedScrapbook();
        void handleResult(boolean modified, Scrapbook newVersion);
        void onDismissed();
    }
    /**
     * Non-null while a footer is shown; in that state float and bottom actions are hidden and back
     * closes the footer first.
     */
    private View footerView;
    private IScrapbookEditResultHandler resultHandler;
    /**
     * Set by performSave and read by the save runnables after the save completes.
     */
    private Scrapbook recentlySavedScrapbook = null;
    /**
     * Cleared by close so that onDismiss does not also report onDismissed after handleResult has
     * run.
     */
    private boolean shouldSignalOnDismiss = true;
    public void setResultHandler(IScrapbookEditResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create mode picks both the title and whether the screen is shown as a modal dialog.
        setTitle(getResources().getString(isAddingNew() ? R.string.create_scrapbook : R.string.scrap_book_detail));
        setHasOptionsMenu(true);
        setModalDialog(isAddingNew());
    }

    @Override
    public int menuResourceId(){
        return R.menu.scrapbook_menu;
    }

    @Override
    public boolean longView() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the content is built there is no view to handle items, so nothing is consumed.
        return scrapbookView == null ? false : scrapbookView.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(scrapbookView == null){
            return;
        }
        scrapbookView.initToolbar(menu, inflater);
        // Prepares the menu right after inflating it so the first display already reflects the
        // scrapbook's state.
        onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(scrapbookView == null){
            return;
        }
        scrapbookView.onPrepareOptionsMenu(menu);
    }

    @Override
    protected MsBaseModelAdditionalDetailsView getAdditionalDetailView() {
        return null;
    }

    @Override
    protected void renderCustomHeader(LinearLayout customHeaderContainer, Scrapbook item) {
        super.renderCustomHeader(customHeaderContainer, item);
        // After the base header is rendered, its contents are removed and the navbar is hidden,
        // leaving the embedded ScrapbookView as the only content.
        customHeaderContainer.removeAllViews();
        navbarContainer.setVisibility(View.GONE);
    }

    @Override
    protected boolean customHeader() {
        return true;
    }

    @Override
    protected boolean showMoreInfoPane() {
        return false;
    }

    @Override
    protected CharSequence getDetailListNoItemsText() {
        return null;
    }

    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        return null;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        superInitToolbar(toolbar);
    }

    @Override
    protected int primaryMargin() {
        return 0;
    }

    protected boolean isAddingNew() {
        // False when the fragment has no arguments bundle.
        return getArguments() != null ? getArguments().getBoolean(CREATE_MODE, false) : false;
    }

    protected boolean isScrapbookEditable() {
        // A new scrapbook is always editable; an existing one follows its own flag and is not
        // editable while no item is loaded.
        return isAddingNew() || (getCurrentItem() != null && getCurrentItem().isEditable()) ;
    }

    ScrapbookView scrapbookView;

    @Override
    protected void initializeContent(View v) {
        super.initializeContent(v);
        ViewGroup viewGroup = v == null ? null : v.findViewById(R.id.model_scrolling_container);
        // Without the scrolling container no ScrapbookView is created, and the menu, detail and
        // float-action methods that check it return early.
        if(viewGroup == null){
            return;
        }
        scrapbookView = new ScrapbookView(getContext()) {
            @Override
            protected void performSave() {
                // Cleared first so that, if the service call throws, close does not hand back the
                // result of an earlier save.
                recentlySavedScrapbook = null;
                if(getScrapbook() == null){
                    throw new RuntimeException();
                }
                IScrapbookService scrapbookService = ServiceFactory.get(IScrapbookService.class);
                final Scrapbook scrapbookToSave = getScrapbook();
                if(isAddingNew()){
                    // The draft's id is overwritten with -1 before the create call.
                    scrapbookToSave.setId(-1);
                    recentlySavedScrapbook = scrapbookService.createScrapbook(scrapbookToSave);
                    // An analytics failure is printed and swallowed so it cannot fail a save that
                    // has already succeeded.
                    try {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "create");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    recentlySavedScrapbook = scrapbookService.updateScrapbook(scrapbookToSave.getId(), scrapbookToSave);
                    // Appends a millisecond timestamp to the preview value so it differs after
                    // each update; a preview P becomes "P?t=" followed by the current millis.
                    recentlySavedScrapbook.setScrapbookPreview(recentlySavedScrapbook.getScrapbookPreview() + "?t=" + System.currentTimeMillis());
                    // Only updates post a change event; creating a scrapbook posts none.
                    EventBus.getDefault().post(new ScrapbookContentModelChangeEvent(BaseModelChangeEvent.ChangeMode.Modified, recentlySavedScrapbook));
                }
            }

            @Override
            public boolean isEditable() {
                return isScrapbookEditable();
            }
        };
        // Routes the view's footer and status callbacks back to this fragment.
        scrapbookView.setContainerView(this);
        viewGroup.addView(scrapbookView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void showDetailView(Scrapbook data) {
        if(scrapbookView == null){
            return;
        }
        // After new data is set, the actions, float actions and options menu are all rebuilt to
        // match it.
        scrapbookView.setScrapbook(data);
        invalidateViews();
        resetFloatActions();
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    protected void initActionItems() {

    }

    @Override
    protected void invalidateViews() {
        Scrapbook currentScrapbook = getCurrentItem();
        showActions(currentScrapbook);
        super.invalidateViews();
    }

    @Override
    protected List<MsToolBar.ActionItem> floatActionItems() {
        // Float actions appear only while no footer is shown and the edit status is None.
        if(footerView != null){
            return null;
        }
        if(scrapbookView != null && scrapbookView.getEditStatus() == ScrapbookView.EditStatus.None) {
            return scrapbookView.getFloatActionItems();
        }
        return null;
    }

    @Override
    protected MsToolBar.ActionItem primaryFloatAction() {
        return new MsToolBar.ActionItem(0, R.drawable.ic_fab_plus);
    }

    @Override
    protected void showActions(Scrapbook item) {
        List<MsToolBar.ActionItem> actions = getActions();
        // A null action list becomes an empty list, so the bottom bar is cleared rather than
        // keeping its old items.
        actions = actions == null ? new ArrayList<>() : actions;
        bottomActionBar.setItems(actions);
    }

    @Override
    protected boolean isCompleted(Scrapbook item) {
        // An item with id 0 is an unsaved scrapbook and counts as complete; any other item counts
        // as complete only after requestDetail has marked it fully loaded.
        return item.getId() == 0 ? true : item== null ? false : item.isFullLoad();
    }

    @Override
    protected Scrapbook requestDetail(long id, Scrapbook itemToLoad) {
        // An unsaved scrapbook (id 0) is returned as it is, without a service call.
        if(itemToLoad.getId() == 0){
            return itemToLoad;
        }
        IScrapbookService scrapbookService = ServiceFactory.get(IScrapbookService.class);
        // The id is narrowed to int for the service call, and the fetched copy is flagged as fully
        // loaded so that isCompleted accepts it.
        Scrapbook scrapbook = scrapbookService.getScrapbookById((int)id);
        scrapbook.setFullLoad(true);
        return scrapbook;
    }

    @Override
    public void showFooterView(View view) {
        LogUtil.d("Show footer called " + footerPane);
        if(footerPane == null){
            return;
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if(footerPane != null){
            footerPane.removeAllViews();
        }
        // Collapses the float-action app bar, with animation, before the footer pane is shown.
        AppBarLayout appBarLayout =  parentView.findViewById(R.id.floatActionAppBar);
        if(appBarLayout != null){
            appBarLayout.setExpanded(false, true);
        }
        footerPane.setVisibility(View.VISIBLE);
        footerPane.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Remembered so that back presses and the action methods can see it; the float and bottom
        // actions are then rebuilt, which hides them.
        footerView = view;
        LogUtil.d("STICKER, showing footer view: " + view);
        resetFloatActions();
        invalidateViews();
    }

    @Override
    public boolean handleBackPressed() {
        if(footerView != null){
            closeFooterView(footerView);
            return true;
        }
        if(scrapbookView != null && scrapbookView.isInDeletingMode()){
            scrapbookView.quitEditingMode();
            return true;
        }
        if(scrapbookView != null){
            scrapbookView.stopAllPlaybackViews();
        }

        if(scrapbookView != null && scrapbookView.isModified()){
            // Save saves and then closes with a result; Discard only dismisses, so onDismissed
            // still fires; Cancel does nothing and the screen stays open.
            GuiUtil.askAndExecute(getContext(),
                    "Do you want to save the ScrapBook before leaving?",
                    getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),
                    ()->{
                        scrapbookView.save(()-> close(true, resultHandler != null && resultHandler.alwaysReturnSavedScrapbook() ? recentlySavedScrapbook : null));
                    }, null, ()->{
                        dismiss();
                    }, null, null, null, isAddingNew() ? "SAVE SCRAPBOOK" : "SAVE CHANGES");
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void closeFooterView(View view) {
        // Hides the pane and clears the field, after which float and bottom actions become
        // available again.
        if(footerView != null){
            if(footerPane != null) {
                footerPane.removeView(footerView);
                footerPane.setVisibility(View.GONE);
            }
            footerView = null;
        }
        resetFloatActions();
        invalidateViews();
    }

    @Override
    public void onScrapbookModificationStatusChanged() {
        invalidateViews();
    }

    @Override
    public void onSCrapbookOperationStatusChanged() {
        resetFloatActions();
        invalidateViews();
    }

    @Override
    public ViewGroup getExtraToolbarContainer() {
        return extraFooterContainer;
    }

    /**
     * Saves and closes as modified, passing the saved scrapbook only when the handler asks for it
     * and null otherwise.
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            scrapbookView.save(()-> close(true, resultHandler != null && resultHandler.alwaysReturnSavedScrapbook() ? recentlySavedScrapbook : null));
        }
    };

    /**
     * Saves and closes as modified, always passing the scrapbook returned by the save.
     */
    private Runnable saveAndUseRunnable = new Runnable() {
        @Override
        public void run() {
            scrapbookView.save(()-> close(true, recentlySavedScrapbook));
        }
    };

    /**
     * Closes without saving, marked unmodified, and passes the scrapbook as it is currently held
     * by the view.
     */
    private Runnable useRunnable = new Runnable() {
        @Override
        public void run() {
            close(false, scrapbookView.getScrapbook());
        }
    };

    private void close(boolean modified, Scrapbook newVersion){
        if(resultHandler != null){
            // The handler is notified before the flag is cleared and dismiss runs, so onDismiss
            // skips onDismissed for this close.
            resultHandler.handleResult(modified, newVersion);
        }
        shouldSignalOnDismiss = false;
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Reached for dismissals that do not go through close, such as Discard in the back-press
        // dialog.
        if(shouldSignalOnDismiss && resultHandler != null){
            resultHandler.onDismissed();
        }
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        // No bottom actions are shown while editing, while a footer is open, without a handler, or
        // while the view is empty. For example, a modified existing scrapbook with useForPickup
        // true gets [Save changes, Save and use]; an unmodified one with useForPickup false gets
        // null.
        if(scrapbookView.getEditStatus() != ScrapbookView.EditStatus.None){
            return null;
        }

        if(footerView != null){
            return null;
        }
        if(resultHandler == null){
            return null;
        }
        MsToolBar.ActionItem saveItem = new MsToolBar.ActionItem(R.string.label_save, R.drawable.ic_sb_save);
        MsToolBar.ActionItem saveChangesItem = new MsToolBar.ActionItem(R.string.label_save_changes, R.drawable.ic_sb_save);

        saveItem.setClickHandler(saveRunnable);
        saveChangesItem.setClickHandler(saveRunnable);

        MsToolBar.ActionItem saveAndUseItem = new MsToolBar.ActionItem(R.string.label_save_and_use, R.drawable.ic_sb_use);
        saveAndUseItem.setClickHandler(saveAndUseRunnable);

        MsToolBar.ActionItem useItem = new MsToolBar.ActionItem(R.string.label_use, R.drawable.ic_sb_use);
        useItem.setClickHandler(useRunnable);

        boolean usableWhenSaved = ((resultHandler != null) && resultHandler.useForPickup());
        if(scrapbookView.isEmpty()){
            return null;
        }
        if(isAddingNew()){
            // A new scrapbook with no content items offers nothing to save.
            if(scrapbookView.getScrapbook() == null || scrapbookView.getScrapbook().getContentItems() == null || scrapbookView.getScrapbook().getContentItems().isEmpty()){
                return null;
            }
            if(usableWhenSaved) {
                return Arrays.asList(saveItem, saveAndUseItem);
            }else {
                return Arrays.asList(saveItem);
            }
        }else{
            if(scrapbookView.isModified()) {
                if(usableWhenSaved) {
                    return Arrays.asList(saveChangesItem, saveAndUseItem);
                }else {
                    return Arrays.asList(saveChangesItem);
                }
            }
            if(usableWhenSaved) {
                return Arrays.asList(useItem);
            } else {
                return null;
            }
        }
    }

    public static void open(Context context, Scrapbook scrapbook){
        // Opens the editor without a caller-supplied result handler.
        open(context, scrapbook, null);
    }

    public static void open(Context context, Scrapbook scrapbook, IScrapbookEditResultHandler resultHandler){
        BaseActivity activity = (BaseActivity) (GuiUtil.scanForActivity(context));

        // Returns silently unless the context resolves to MainActivity.
        if(!(activity instanceof MainActivity)){
            return;
        }
        ScrapbookDetailFragment fragment = new ScrapbookDetailFragment();
        // The one-element list and a position of 0 in the bundle select this scrapbook.
        fragment.setDataList(Arrays.asList(scrapbook));
        MainActivity mainActivity = (MainActivity)activity;
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        // A null handler is replaced by a no-op handler; because getActions returns nothing
        // without a handler, this keeps the save actions available while the pickup actions stay
        // off.
        fragment.setResultHandler(resultHandler == null ? new IScrapbookEditResultHandler() {
            @Override
            public boolean useForPickup() {
                return false;
            }

            @Override
            public boolean alwaysReturnSavedScrapbook() {
                return false;
            }

            @Override
            public void handleResult(boolean modified, Scrapbook newVersion) {

            }

            @Override
            public void onDismissed() {

            }
        } : resultHandler);
        mainActivity.openFragment(bundle, fragment, true, null);
    }
}
