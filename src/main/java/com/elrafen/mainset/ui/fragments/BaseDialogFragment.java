/*
 * Hosts dialog content in one of three ways: a plain AlertDialog, a full-frame activity-style
 * dialog, or a legacy dialog whose layout is moved into an inflated wrapper with a toolbar and an
 * AlertDialog-style button bar. onCreate inflates the wrapper for the last two modes, calls
 * readArguments and then sets up a fragment-scoped SavedViewModel. onViewCreated puts the
 * fragment's view into the wrapper, rebuilds legacy buttons and takes the title. onCreateDialog
 * builds the AlertDialog; positive clicks reach onDone, and negative clicks, back and cancel reach
 * the cancel paths, and an IActionListener can veto dismissal. EventBus MessageEvents about data
 * views update the live SavedView, which the observer pushes to the DataViewProvider and its
 * toolbar.
 */
package com.elrafen.mainset.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.dialogs.CommonProgressingDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.livedata.SavedViewModel;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.ITabLayoutAware;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BaseDialogFragment extends DialogFragment implements ITabLayoutAware {

    public static final String SUPPORT_ADD_NEW_WHEN_SELECT = "support_add_new_model";
    public static final String FINISH_WHEN_CREATE = "finish_when_create_model";
    /**
     * Receives BUTTON_POSITIVE and BUTTON_NEGATIVE actions from onDone, both onCancel variants and
     * the dialog's cancel listener. When onAct returns true the dialog stays open, so the listener
     * decides whether to close it. When the field is null, every action simply dismisses.
     */
    protected IActionListener actionListener;
    /**
     * Set to true just before the live SavedView observer runs its hook. A Handler post resets it
     * to false 1500 ms later, so it stays true for that window after each change.
     */
    protected boolean onLiveSavedViewChanged;
    /**
     * Holds the activity's current fragment, captured in the dialog's onShow listener; dismiss
     * makes it the activity's current fragment again.
     */
    protected Fragment parentFragment;
    /**
     * Keys the DataViewManager maps, the SavedView clones and the date filters. It must be set
     * before initLiveDataViewModel runs in onCreate, for example in readArguments; otherwise no
     * DataViewProvider is created.
     */
    protected String savedViewSpecId;
    /**
     * Stays null unless savedViewSpecId was non-empty when onCreate ran; each use in this class
     * checks for null first.
     */
    protected DataViewProvider dataViewProvider;
    protected MsTabLayout tabLayout;
    public static final String ID = "id";
    public static final String FORCE_SELECTION = "forceSelection";
    public static final String EXCLUSIVE_SELECTION = "exclusiveSelection";
    public static final String TITLE = "title";
    /**
     * An explicit title; getTitle falls back to the TITLE argument when this is null or empty.
     */
    String title;
    /**
     * Inflated in onCreate only for activity-style or legacy dialogs. It holds the toolbar and the
     * fragment's own view, and getView returns it in those modes.
     */
    protected LinearLayout wrapperView;
    protected boolean isSelected = false;
    /**
     * Makes initToolbar show the clear icon instead of the back arrow.
     */
    protected boolean isModalDialog = false;
    /**
     * Created in initLiveDataViewModel during onCreate, so getLiveSavedView and
     * updateLiveSavedView can only be used after that.
     */
    private SavedViewModel savedViewModel;
    /**
     * renderLegacyDialogButtons sets each of these three to the matching copied button in the new
     * bar, or to null when the layout has no visible button of that role.
     */
    protected Button positiveButton;
    protected Button negativeButton;
    protected Button neutralButton;
    /**
     * Gives the waiting-screen helper lazy accessors, so the FragmentManager and Context are
     * looked up each time a screen is shown rather than once at construction.
     */
    protected CommonProgressingDialog commonProgressingDialog = new CommonProgressingDialog(new CommonProgressingDialog.FragmentManagerGetter() {
        @Override
        public FragmentManager getFragmentManager() {
            // getParentFragmentManager throws IllegalStateException when the fragment is not
            // attached. Both the isAdded check and the catch therefore return null instead of
            // failing.
            if(!isAdded()) return null;
            try {
                return getParentFragmentManager();
            }catch (IllegalStateException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public Context getContext() {
            return BaseDialogFragment.this.getContext();
        }
    });

    public MsTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void setTabLayout(MsTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * When data view toolbar is available, specify its parent layout here
     */
    protected ViewGroup getDataViewToolbarParent() {
        // With the default null, doAddToolbarView never attaches the data view toolbar; subclasses
        // return a container to enable it.
        return null;
    }


    /**
     * You can do automatical enable/disable extra data based on the validation of toolbar button.
     */
    protected void validateDialogActions() {
        // Does nothing before the dialog exists or when the content is shown inline (getDialog
        // null). The cast expects the AlertDialog built in onCreateDialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        if(dialog == null) return;

        Button okBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancelBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // Only buttons that exist and are visible are passed to validateActionsButton; the neutral
        // button is never validated.
        if(okBtn != null && okBtn.getVisibility() == View.VISIBLE)
            validateActionsButton(okBtn, DialogInterface.BUTTON_POSITIVE);

        if(cancelBtn != null && cancelBtn.getVisibility() == View.VISIBLE)
            validateActionsButton(cancelBtn, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Use this sparingly when interacting with interface validation, in case we intercepted from OK/Cancel at generic dialog
     * @param actionType see button id at {@link DialogInterface}. Only POSITIVE and NEGATIVE supported.
     */
    protected void validateActionsButton(Button actionButton, int actionType) {

    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // commitAllowingStateLoss lets a dialog be shown after the host has saved its state
        // without throwing; the added fragment may then be missing after a restore.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both activity-style and legacy modes need the wrapper before onCreateDialog gives it to
        // the builder and before onViewCreated fills it.
        boolean asActivity = showAsActivity();
        if(asActivity || isLegacyDialog()) {
            // Only activity style changes the frame style and theme; legacy dialogs keep the
            // default style but still get the wrapper.
            if(asActivity)
                setStyle(STYLE_NO_FRAME, R.style.Mainset_AlertDialogAsActivity);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with no parent so it can later become the AlertDialog's custom view; the
            // cast requires the layout root to be a LinearLayout.
            wrapperView = (LinearLayout) inflater.inflate(R.layout.browser_baseset, null);
            ViewCompat.setNestedScrollingEnabled(wrapperView, wrapperViewIsNestedScroll());
        }
        // readArguments runs before initLiveDataViewModel, so a subclass that sets savedViewSpecId
        // there gets a DataViewProvider.
        readArguments();

        initLiveDataViewModel();
    }
    /**
     * Each of these three getters returns null unless renderLegacyDialogButtons found a visible
     * button of that role in a legacy layout.
     */
    protected Button getPositiveButton() {
        return positiveButton;
    }

    protected Button getNegativeButton() {
        return negativeButton;
    }

    protected Button getNeutralButton() {
        return neutralButton;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Moves the fragment's own view into the wrapper; from then on getView returns the
        // wrapper.
        if(showAsActivity() || isLegacyDialog()) {
            initContentViewFor(view);
        }

        if(isLegacyDialog()) {
            // Must run after initContentViewFor, because it looks up the layout's buttons through
            // getView, which is the wrapper holding that content.
            renderLegacyDialogButtons();

            // The header is the view with id ltHeader if there is one; otherwise the content
            // container is treated as the element that holds the title.
            ViewGroup titleContainer = (ViewGroup) UIUtil.findView(view, R.id.ltHeader);
            ViewGroup dialogContentContainer = (ViewGroup) UIUtil.findView(view, R.id.content);

            if(dialogContentContainer != null) {
                dialogContentContainer.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

                if(titleContainer == null) {
                    titleContainer = dialogContentContainer;
                }
            }

            // When neither container exists, the method returns here, so it also skips
            // setupObserveViewModel and loadSpecificationAndSavedViews below.
            if(titleContainer == null) return;

            titleContainer.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            TextView titleTV = null;

            // A TextView as the first child is taken as the title; otherwise the header is
            // searched for one of three title ids.
            if(titleContainer.getChildAt(0) instanceof TextView) {
                titleTV = (TextView) titleContainer.getChildAt(0);
            }

            if(titleTV == null) {
                titleTV = GuiUtil.findView(titleContainer, R.id.txtHeader, R.id.txtTitle, R.id.lblTitle);
            }

            View dividerHeader = null;
            // The header's second child, if there is one, is treated as the divider under the
            // title.
            if(titleContainer.getChildCount() >= 2) {
                dividerHeader = titleContainer.getChildAt(1);
            }

            String title = getTitle();
            LogUtil.d("Dialog title :" + title);
            if(titleTV != null) {
                // An explicit or argument title wins; otherwise the layout's text is used. For
                // example, with getTitle() null and the TextView showing "Pick item", setTitle
                // stores "Pick item", and the onShow listener later puts it in the toolbar.
                title = !TextUtils.isEmpty(title) ? title : (titleTV.getText() != null ? titleTV.getText().toString() : "");
                if (!TextUtils.isEmpty(title)) {
                    LogUtil.d("Set new title from text view in layout " + title);
                    setTitle(title);
                }
                // The in-layout title is hidden in every case, so the title is not shown twice
                // next to the toolbar.
                titleTV.setVisibility(View.GONE);
            }


            // The divider is hidden only when the header has at least three children and the
            // divider has a nonzero top or bottom margin.
            if(dividerHeader != null && titleContainer.getChildCount() >= 3) {
                ViewGroup.LayoutParams layoutParams = dividerHeader.getLayoutParams();
                if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if(marginLayoutParams.topMargin != 0 || marginLayoutParams.bottomMargin != 0) {
                        dividerHeader.setVisibility(View.GONE);
                    }
                }
            }

        }
        setupObserveViewModel();
        loadSpecificationAndSavedViews();

    }

    /**
     * Empty hook called from onCreate before the view model and the provider are set up.
     */
    protected void readArguments() {
    }

    protected void setupObserveViewModel() {
    }

    /**
     * Empty hook called at the end of onViewCreated, after the content and buttons are in place.
     */
    protected void loadSpecificationAndSavedViews() {
    }

    /**
     * Gives the provider a freshly built default SavedView as its default; does nothing when there
     * is no provider.
     */
    protected void onSpecificationLoaded() {
        if(dataViewProvider != null) {
            dataViewProvider.setCurrentDefaultSavedView(getDefaultSavedView());
        }
    }

    public void onPageSelected() {

    }

    /**
     * EventBus handler. It ignores events while the fragment is hidden and events owned by a
     * different saved view. It then dispatches on the event name, and for data-view changes it
     * updates the live SavedView and the stored selection.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {

        LogUtils.i(UIHelper.getResourceString(getContext(), R.string.app_name) + "---onEvent: " + event.toString() + "---on: " + getClass().getSimpleName());
        // Hidden or not-yet-shown dialogs ignore every event, so their saved views do not change
        // in the background.
        if (!isVisible()) {
            return;
        }
        // Ignore events owned by another saved view
        if(event.getOwnerId() != null && !TextUtils.isEmpty(event.getOwnerId().toString())
        && dataViewProvider != null && !dataViewProvider.getSavedViewName().equalsIgnoreCase(event.getOwnerId().toString())) {
            return;
        }
        // DATA_VIEW_FILTER_DISCARD is only refreshed through the provider. Without a provider,
        // nothing is refreshed.
        if (event.isMe("DATA_VIEW_FILTER_DISCARD")) {
            if (dataViewProvider != null) dataViewProvider.updateToolbar(getLiveSavedView());
            return;
        }
        if (event.isMe("SAVED_FILTER_RELOADED")) {
            // Finds the entry in the reloaded list that equals the live view and makes it live, so
            // the reloaded filter values take effect. If the list is missing or has no equal
            // entry, nothing changes.
            List<SavedView> favIds = DataViewManager.getSavedViewMap().get(savedViewSpecId);

            if (favIds != null) {
                for (SavedView e : favIds) {
                    if (e.equals(getLiveSavedView())) {
                        updateLiveSavedView(e);
                        onFilterReloaded();
                        break;
                    }
                }
            }

        } else if (event.isMe("DATA_VIEW_CHANGED")) {
            // Holds the view produced by the branch below; it becomes live only if its spec
            // matches savedViewSpecId.
            SavedView savedView = null;

            if(event.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
                // Sort, search and date-range changes each clone the live view into an unsaved
                // copy, apply the change, append the copy to DataViewManager and then call the
                // matching hook.
                savedView = getUpdatedSavedView(getLiveSavedView());
                // The extra data must be a SortValue here; any other type throws
                // ClassCastException.
                SortValue sortValue = (SortValue) event.getExtraData();
                savedView.setSortedBy(sortValue.toOrder());
                saveSavedView(savedView);
                onDataViewSortByChanged();
            } else  if(event.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
                savedView = getUpdatedSavedView(getLiveSavedView());
                savedView.updateFilter((Filter) event.getExtraData());
                saveSavedView(savedView);
                onDataViewSearchChanged();
            } else if(event.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
                savedView = getUpdatedSavedView(getLiveSavedView());
                DateRange dateRange = (DateRange) event.getExtraData();
                // A new date filter for this spec carries the range and is passed to updateFilter
                // on the clone.
                Filter dateFilter = FilterHelper.createDateFilter(savedViewSpecId);
                dateFilter.updateRangeValue(dateRange);
                savedView.updateFilter(dateFilter);
                saveSavedView(savedView);
                onDataViewDateRangeChanged(dateRange);
            } else {
                // Without extra data, the live view is reused if it is the default view, otherwise
                // a fresh default view is used. With extra data, the event's own SavedView is
                // taken.
                SavedView newSavedView = event.getExtraData() == null ?
                        (getLiveSavedView().isDefaultSavedView() ? getLiveSavedView() : getDefaultSavedView())
                        : (SavedView) event.getExtraData();
                savedView = newSavedView;
                // Filter and column changes clone and save newSavedView; a plain selection only
                // calls onDataViewSelected and keeps newSavedView unchanged.
                if(event.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
                    savedView = getUpdatedSavedView(newSavedView);
                    saveSavedView(savedView);
                    onDataViewFilterValuesChanged();
                } else if(event.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
                    savedView = getUpdatedSavedView(newSavedView);
                    saveSavedView(savedView);
                    onDataViewColumnsChanged();
                } else if(event.hasEvent("DATA_VIEW_CHANGED")) {
                    // If no sub-event matches, savedView still holds newSavedView and is made live
                    // below without any hook being called.
                    onDataViewSelected(newSavedView);
                }
            }
            // A view from another spec is not made live, but the toolbar and the stored selection
            // below are still refreshed from the current live view.
            if(savedView != null && savedView.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
                updateLiveSavedView(savedView);
                onDataViewChanged();
            }
            if (dataViewProvider != null) dataViewProvider.updateToolbar(getLiveSavedView());
            // Stores the live view's filter id under getSavedViewKey. For example, a subclass
            // named PickerDialog stores it under "PickerDialog_saved_filter_id".
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());
        }
    }
    /**
     * Empty hooks that onEvent calls after it has saved the matching change; onDataViewChanged
     * runs after them, once the view is live.
     */
    protected void onDataViewFilterValuesChanged() {

    }
    protected void onDataViewColumnsChanged() {
    }
    protected void onDataViewSearchChanged() {
    }
    protected void onDataViewDateRangeChanged(DateRange dateRange) {
    }
    protected void onDataViewSortByChanged() {
    }
    protected void onDataViewSelected(SavedView newSavedView) {
    }
    protected void onFilterReloaded() {

    }
    protected void onDataViewChanged() {
    }

    /**
     * First removes earlier unsaved views for this spec from DataViewManager, then clones
     * newSavedView under savedViewSpecId. The live view is not changed until the caller calls
     * updateLiveSavedView.
     */
    protected SavedView getUpdatedSavedView(SavedView newSavedView) {
        DataViewManager.removePreviousUnsavedViews(savedViewSpecId);
        SavedView savedView = SavedView.clone(newSavedView, savedViewSpecId, true);
        return savedView;
    }

    /**
     * Appends the view to DataViewManager under savedViewSpecId.
     */
    protected void saveSavedView(SavedView saveView) {
        DataViewManager.appendSavedView(savedViewSpecId,saveView);
    }

    /**
     * Builds a new instance on every call. getLiveSavedView uses it to seed an empty model, and
     * the event handler uses it when the live view is not the default.
     */
    protected SavedView getDefaultSavedView() {

        SavedView defaultSavedView = new SavedView(savedViewSpecId);
        defaultSavedView.optimizeValueMapAndColumns();
        return defaultSavedView;
    }

    /**
     * Keyed by the runtime class's simple name, so each subclass stores its own selection; for
     * example, "PickerDialog_saved_filter_id".
     */
    protected String getSavedViewKey(){
        return this.getClass().getSimpleName() + "_saved_filter_id";
    }

    /**
     * Each overload returns null when no main activity is registered; otherwise it delegates to
     * that activity's watcher of the same shape.
     */
    protected IProgressWatcher getDefaultProgressWatcher() {
        if(getMainActivity() == null) {
            return null;
        }

        return getMainActivity().getDefaultProgressWatcher();
    }
    protected IProgressWatcher getDefaultProgressWatcher(String userObject) {
        if(getMainActivity() == null) {
            return null;
        }

        return getMainActivity().getDefaultProgressWatcher(userObject);
    }
    protected IProgressWatcher getDefaultProgressWatcher(boolean addToList) {
        if(getMainActivity() == null) {
            return null;
        }

        return getMainActivity().getDefaultProgressWatcher(addToList);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True only when the K_DISPLAY_HOME_ENABLE argument is a Boolean true; a missing value or a
     * value of another type gives false.
     */
    public boolean displayHomeAsUpEnabled(){
        Bundle arguments = getArguments();
        return arguments != null && arguments.get("K_DISPLAY_HOME_ENABLE") instanceof Boolean && (boolean) arguments.get("K_DISPLAY_HOME_ENABLE");
    }

    public boolean isModalDialog() {
        return isModalDialog;
    }

    public void setModalDialog(boolean modalDialog) {
        isModalDialog = modalDialog;
    }

    /**
     * For example, with title "" and a TITLE argument of "Pick", this returns "Pick". With no
     * arguments it returns the field as it is, which may be null or empty.
     */
    public String getTitle() {
        String title = this.title;
        return getArguments() != null && TextUtils.isEmpty(title) ? getArguments().getString(TITLE) : title;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Returns null when CoreAppService has no main activity; otherwise it casts the provided
     * object to MainActivity.
     */
    protected MainActivity getMainActivity(){
        if (CoreAppService.getInstance().getMainActivity() == null) return null;
        return (MainActivity) CoreAppService.getInstance().getMainActivity().provide();
    }

    public void showView(Fragment fm, boolean addBackStack) {
        showView(fm, addBackStack, null);
    }

    /**
     * Requires a registered MainActivity, and opens the fragment with its own arguments through
     * that activity.
     */
    public void showView(Fragment fm, boolean addBackStack, ActionMenuItem anim) {
        MainActivity activity = getMainActivity();
        activity.openFragment(fm.getArguments(), fm, addBackStack, anim);
    }

    /**
     * A nonzero id makes initToolbar inflate this menu in place of calling onCreateOptionsMenu.
     */
    public int getMenuResourceId(){
        return 0;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Skips this class's dismiss steps: restoring the parent fragment, hiding the keyboard and
     * restoring the input mode.
     */
    protected void dismissSelf() {
        super.dismiss();
    }
    @Override
    public void dismiss() {
        LogUtil.d("Parent fragment " + parentFragment);
        // Makes the fragment that was current when the dialog appeared the activity's current
        // fragment again.
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());

        if (parentFragment != null && activity != null) activity.setCurrentFragment(parentFragment);

        if (getDialog() == null && activity != null) { //Dismiss invoked within view inlined at a fragment
            // With no Dialog, the content is a fragment inside the activity, so navigating back
            // removes it instead of closing a window.
            activity.back();
            GuiUtil.hideSoftKeyboard(getView());
        } else {
            GuiUtil.hideSoftKeyboard(getView());
            // onDismiss runs before super.dismiss, while the view and its saved input-mode tag can
            // still be reached.
            onDismiss();
            super.dismiss();
        }

    }

    protected void onDismiss() {
        // Requires a BaseActivity host. The tag is present only if the onShow listener found an
        // EditText and saved the activity's earlier soft input mode; only then is that mode
        // restored.
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        Object activityOriginalSoftInputModeTag = getView() == null ? null : getView().getTag(R.id.activityOriginalSoftInputMode);
        if(activityOriginalSoftInputModeTag instanceof Integer) {

            LogUtil.d("Revert activity input style -->" + activityOriginalSoftInputModeTag);
            activity.getWindow().setSoftInputMode((Integer) activityOriginalSoftInputModeTag);
        }

        activity.invalidateToolbar();

    }

    protected void initToolbar(final Toolbar toolbar) {

        LogUtil.d("Init toolbar for " + this.getClass().getName() + " toolbar " + toolbar);

        // A null title becomes empty, so the toolbar never receives null.
        String title = getTitle();
        title = title == null ? "" : title;

        LogUtil.d("Title: " + this.title);

        toolbar.setTitle(title);

        // Navigation clicks go through onCancel(DialogInterface), so an actionListener can keep
        // the dialog open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(getDialog());
            }
        });

        // Legacy dialogs without up navigation get the configurable background and title colour
        // and no navigation icon. All other cases get a clear or back icon and a white title.
        if (isLegacyDialog() && !hasUpNav()) {
            toolbar.setBackgroundResource(getToolBarBackgroundResource());
            toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), getToolBarTitleTextColor()));
        } else {
            toolbar.setNavigationIcon(
                    isModalDialog()
                    ? androidx.appcompat.R.drawable.abc_ic_clear_material
                    : androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        final BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        BaseActivity.changeTitleTypeface(toolbar);
        int menuResourceId = getMenuResourceId();
        // The menu is rebuilt through onCreateOptionsMenu after every item click, even if the
        // handler throws, so item state reflects any change the click made.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                try {
                    return onOptionsItemSelected(menuItem);
                } finally {
                    onCreateOptionsMenu(toolbar.getMenu(), baseActivity.getMenuInflater());
                }
            }
        });

        // A fixed menu resource replaces all existing items; otherwise the options menu is built
        // only when hasOptionsMenu is set.
        if(menuResourceId != 0) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuResourceId);
        } else if(hasOptionsMenu()) {
            onCreateOptionsMenu(toolbar.getMenu(), baseActivity.getMenuInflater());
        }

    }

    /**
     * Title colour for legacy toolbars without up navigation; it is paired with
     * getToolBarBackgroundResource.
     */
    protected int getToolBarTitleTextColor() {
        return R.color.primary_black;
    }

    protected int getToolBarBackgroundResource() {
        return R.color.white;
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Adds the fragment's view below the wrapper's toolbar with weight 1, so it fills the
     * remaining height. It does nothing when there is no wrapper. The layout must contain both
     * browser_container and browser_toolbar, or the later calls fail.
     */
    private void initContentViewFor(View contentFrg) {

        if(wrapperView == null) return;

        LinearLayout root = (LinearLayout) wrapperView.findViewById(R.id.browser_container);

        ViewCompat.setNestedScrollingEnabled(root, true);

        final Toolbar toolbar = getToolbar();
        initToolbar(toolbar);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        root.addView(contentFrg, params);

        ViewCompat.setNestedScrollingEnabled(contentFrg, true);

        LogUtil.d("Init content view to wrapper view --->" +wrapperView + " to " + contentFrg);
    }


    protected Toolbar getToolbar() {
        // Returns null outside wrapper modes; initToolbar itself does not accept null.
        return wrapperView == null ? null : (Toolbar) wrapperView.findViewById(R.id.browser_toolbar);
    }


    @Override
    public View getView() {
        // In wrapper modes this returns the wrapper instead of the fragment's own view, so lookups
        // through getView search the toolbar and the button bar too.
        return showAsActivity() || isLegacyDialog() ? wrapperView : super.getView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        LogUtil.d(" onCancel dialog = [" + dialog + "]");

        // With no listener, cancel always dismisses; with one, the dialog stays open whenever
        // onAct returns true.
        if(actionListener == null) {
            dismiss();
        } else {
            boolean consumed = actionListener.onAct(DialogInterface.BUTTON_NEGATIVE, null);
            LogUtil.d("Consumed: " + consumed);
            if(!consumed) {
                LogUtil.d("Dismiss now...");
                dismiss();
            }
        }

    }

    protected void onCancel(View withinDialog) {

        // Negative-button path: the listener is asked first, then handleBackPressed. Only when
        // both decline does onDialogBackPressed run and the dialog close.
        if((actionListener == null || !actionListener.onAct(DialogInterface.BUTTON_NEGATIVE, null))) {
            if(!handleBackPressed()) {
                onDialogBackPressed();
                dismiss();
            }
        }
    }

    /**
     * Return true to keep the dialog open after a cancel or back action that the listener did not
     * consume.
     */
    public boolean handleBackPressed() {
        return false;
    }

    protected void onDone(View withinDialogView) {

        Object value = null;
        // The value sent with BUTTON_POSITIVE is the editor's value when this fragment implements
        // IEditor, and null otherwise.
        IEditor editor = this instanceof IEditor ? (IEditor) this : null;
        if(editor != null) {
            value = editor.getValue();
        }
        boolean consumed = actionListener != null && actionListener.onAct(DialogInterface.BUTTON_POSITIVE, value);

        if(!consumed) dismiss();
    }



    /**
     * Window background options applied in onCreateDialog; a transparent window takes precedence
     * over a null background.
     */
    protected boolean shouldTransparentWindow() {
        return false;
    }
    /**
     * Applied in onStart, which requires getDialog to be non-null at that point.
     */
    protected boolean useFullscreenMode() {
        return false;
    }
    protected boolean shouldNullBgWindow() {
        return false;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The theme depends on the mode, and the base context is the host activity found from
        // getContext.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(BaseActivity.scanForActivity(getContext()), showAsActivity() ? R.style.Mainset_AlertDialogAsActivity : androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog_Alert);

        AlertDialog.Builder builder =  new AlertDialog.Builder(contextThemeWrapper);

        if(showAsActivity() || isLegacyDialog()) {
            // The builder gets the custom view only in wrapper modes; plain dialogs use the
            // fragment's view as DialogFragment supplies it.
            builder.setView(wrapperView);
        }

        final boolean hasActions = hasActions();

        // Shared cancel path: the listener first, then handleBackPressed, then dismiss. The back
        // key and the cancel listener use it directly. The onShow listener replaces the negative
        // button's click handler with onCancel(View), which also calls onDialogBackPressed.
        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                boolean handled = actionListener != null && actionListener.onAct(DialogInterface.BUTTON_NEGATIVE, null);

                if(!handled) {
                    if(!handleBackPressed()) {
                        dismiss();
                    }
                }
            }
        };

        if(hasActions) {
            // Button labels come from the "accept" and "cancel" arguments, falling back to
            // label_done and label_cancel when a label is missing or empty.
            String activityPositiveBtnTitle = getArguments() == null ? "" : getArguments().getString("accept");
            String activityNegativeBtnTitle = getArguments() == null ? "" : getArguments().getString("cancel");

            // No positive listener is given here because the onShow listener attaches onDone
            // directly to the button.
            builder.setPositiveButton(TextUtils.isEmpty(activityPositiveBtnTitle)
                            ? getResources().getString(R.string.label_done)
                            : activityPositiveBtnTitle,
                    null);

            builder.setNegativeButton(
                    TextUtils.isEmpty(activityNegativeBtnTitle)
                            ? getResources().getString(R.string.label_cancel)
                            : activityNegativeBtnTitle,
                    cancelListener);

        } else {
            // Without action buttons, a cancel of the dialog still goes through the same
            // listener-aware cancel path.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

        }

        String title = getTitle();
        // Activity-style dialogs show their title in the toolbar instead of the AlertDialog title
        // area.
        if(!TextUtils.isEmpty(title) && !showAsActivity())
            builder.setTitle(title);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                     @Override
                                     public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                         LogUtil.d("Handle on key " + event);
                                         // The back key's ACTION_DOWN is consumed, and the cancel
                                         // path runs only on ACTION_UP, so each press triggers it
                                         // once.
                                         if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                             return true;
                                         }

                                         if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                             cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                             return true;
                                         }
                                         return false;
                                     }
                                 }
        );
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog dialog = (AlertDialog) dialogInterface;
                BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(dialog.getContext());
                View view = getView();
                // If the content has an EditText, the flags that block the IME are cleared and the
                // keyboard is shown with resize. The activity's own mode is saved in a view tag
                // and set to hidden and adjust-nothing until onDismiss restores it.
                EditText editText = GuiUtil.hasEditText(view);
                OnDeckFactory.changeTypeFaceView(view);
                if(editText != null) {
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    if(view != null) {
                        int bkgSoftInputMode = activity.getWindow().getAttributes().softInputMode;
                        LogUtil.d("Keep input style of activity " + activity + " | " + bkgSoftInputMode);
                        view.setTag(R.id.activityOriginalSoftInputMode, bkgSoftInputMode);
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    }
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }

                if(BaseDialogFragment.this instanceof IEditor) {
                    ((IEditor) BaseDialogFragment.this).onShown();
                }

                // Legacy dialogs put the title, possibly taken from the layout in onViewCreated,
                // into the toolbar, or hide the toolbar when there is no title.
                if(isLegacyDialog()) {
                    String title = getTitle();
                    LogUtil.d("Dialog title after shown : " + title);

                    Toolbar toolbar =  getToolbar();

                    if(!TextUtils.isEmpty(title)) {

                        if (toolbar != null) {
                            toolbar.setTitle(title);
                        }
                    } else if (toolbar != null) {
                        toolbar.setVisibility(View.GONE);
                    }
                }

                // Recorded so that dismiss can restore this fragment as the activity's current
                // one.
                parentFragment = activity == null ? null : activity.getCurrentFragment();

                // The AppCompat parentPanel and the wrapper's direct parent are both stretched to
                // MATCH_PARENT, so the custom view fills the dialog.
                ViewGroup parentView = GuiUtil.lookupParent(wrapperView, androidx.appcompat.R.id.parentPanel);

                if(parentView != null) {
                    parentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }

                ViewParent parentParentView = wrapperView == null ? null : wrapperView.getParent();
                if(parentParentView instanceof ViewGroup) {
                    ((ViewGroup) parentParentView).setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }

                // Setting the buttons' own click listeners replaces AlertDialog's automatic
                // dismiss. Positive clicks reach onDone and negative clicks reach onCancel(View),
                // and both let actionListener keep the dialog open.
                final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                if (positiveButton != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDone(view);
                        }
                    });

                }


                final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                if (negativeButton != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onCancel(view);
                        }
                    });
                }

            }
        });

        Window window = dialog.getWindow();
        if(window != null) {
            if(shouldTransparentWindow()) {
                // A ColorDrawable with colour 0 is fully transparent, so only the content draws.
                window .setBackgroundDrawable(new ColorDrawable(0));
            } else if(shouldNullBgWindow()) {
                window.setBackgroundDrawable(null);
            }
        }

        // Set at creation; the onShow listener switches to visible-with-resize when the content
        // has an EditText.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return dialog;
    }

    /**
     * Hook called on an unconsumed negative-button cancel just before dismiss; here it only logs.
     */
    public void onDialogBackPressed() {
        LogUtils.i("OnDeckDialog-onDialogBackPressed ==>> " + getClass().getName());
    }

    @Override
    public void onStart() {
        LogUtils.i("OnDeckDialog-onStart ==>> " + getClass().getName());
        super.onStart();

        // Attaches the data view toolbar 100 ms after start, through a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(this::doAddToolbarView, 100);

        if(useFullscreenMode()) {
            UIUtil.makeWindowAlwaysFullscreen(getDialog().getWindow());
        }
    }


    @Override
    public void onResume() {
        LogUtils.i("OnDeckDialog-onResume ==>> " + getClass().getName());
        super.onResume();
    }

    protected boolean hasUpNav() {
        return false;
    }

    /**
     * Controls nested scrolling on the wrapper; it is read once in onCreate.
     */
    protected boolean wrapperViewIsNestedScroll() {
        return true;
    }

    /**
     * When true, onCreateDialog adds Done and Cancel buttons; otherwise only cancel and back reach
     * the cancel path.
     */
    protected boolean hasActions() {
        return false;
    }

    /**
     * Selects activity-style framing: wrapper view, toolbar, activity theme, and no AlertDialog
     * title.
     */
    protected boolean showAsActivity() {
        return false;
    }
    /**
     * Legacy mode: the layout's own buttons are replaced in onViewCreated by an AlertDialog-style
     * bar, and the title moves to the toolbar.
     */
    protected boolean isLegacyDialog() {
        return false;
    }

    protected void renderLegacyDialogButtons() {
        // Each role can use any of several ids. Only a button that is found and visible counts for
        // that role.
        View origDoneButton = UIUtil.findView(getView(), R.id.btnDone, R.id.btnOK, R.id.btOK, R.id.btnSelect, R.id.btnSave, R.id.btnApply, R.id.btnAdd);
        View origCancelButton = UIUtil.findView(getView(), R.id.btnCancel);
        View origNeutralButton = UIUtil.findView(getView(), R.id.btnNeutral, R.id.btnReset);


        boolean hasDoneButton = origDoneButton != null && origDoneButton.getVisibility() == View.VISIBLE,
                hasCancelButton = origCancelButton != null && origCancelButton.getVisibility() == View.VISIBLE,
                hasNeutralButton = origNeutralButton != null && origNeutralButton.getVisibility() == View.VISIBLE,
                hasAction = hasDoneButton || hasCancelButton || hasNeutralButton;

        LogUtil.d("Has actions " + hasAction);

        if(hasAction) {
            LinearLayout.LayoutParams flexAble = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the parent of the first visible button, checked in done, cancel, neutral order,
            // is hidden; the new bar takes its place.
            ViewGroup baseBtnWrapper = (ViewGroup) (hasDoneButton ? origDoneButton.getParent()
                    : hasCancelButton ? origCancelButton.getParent()
                    : hasNeutralButton ? origNeutralButton.getParent()
                    : null
            );

            // Requires a dialogContainer inside the wrapper; the new bar is appended to it.
            ViewGroup contentFrg = wrapperView.findViewById(R.id.dialogContainer);

            if(baseBtnWrapper != null) {
                baseBtnWrapper.setVisibility(View.GONE);
                View buttonBarLayout = LayoutInflater.from(getContext())
                        .inflate(R.layout.abc_alert_dialog_button_bar_material, null);
                buttonBarLayout.setVisibility(View.VISIBLE);

                // The bar gets NO_ID so that on a repeat call, the first child with NO_ID (an
                // earlier bar) is removed before the new bar is added, keeping one bar.
                buttonBarLayout.setId(View.NO_ID);
                //Find duplicate and remove duplicate buttonBarLayout if any
                int buttonBarLayoutInContentViewIndex = -1;
                for (int i = 0; i < contentFrg.getChildCount(); i++) {
                    if (contentFrg.getChildAt(i).getId() == View.NO_ID) {
                        buttonBarLayoutInContentViewIndex = i;
                        break;
                    }
                }
                if (buttonBarLayoutInContentViewIndex >= 0) {
                    contentFrg.removeViewAt(buttonBarLayoutInContentViewIndex);
                }

                contentFrg.addView(buttonBarLayout, flexAble);

                // Each new button copies the original's text and forwards clicks with
                // performClick, so the layout's own handlers still run. Roles with no visible
                // button are hidden and their field is set to null.
                Button newPositiveButton = buttonBarLayout.findViewById(android.R.id.button1);

                if(hasDoneButton) {
                    newPositiveButton.setVisibility(View.VISIBLE);
                    if(origDoneButton instanceof TextView) {
                        newPositiveButton.setText(((TextView) origDoneButton).getText());
                    }
                    newPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            origDoneButton.performClick();
                        }
                    });

                    positiveButton = newPositiveButton;
                } else {
                    newPositiveButton.setVisibility(View.GONE);
                    positiveButton = null;
                }

                Button newCancelButton = buttonBarLayout.findViewById(android.R.id.button2);

                if(hasCancelButton) {
                    newCancelButton.setVisibility(View.VISIBLE);
                    if(origCancelButton instanceof TextView) {
                        newCancelButton.setText(((TextView) origCancelButton).getText());
                    }
                    newCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            origCancelButton.performClick();
                        }
                    });

                    negativeButton = newCancelButton;
                } else {
                    newCancelButton.setVisibility(View.GONE);
                    negativeButton = null;
                }

                Button newNeutralButton = buttonBarLayout.findViewById(android.R.id.button3);

                if(hasNeutralButton) {
                    newNeutralButton.setVisibility(View.VISIBLE);
                    if(origNeutralButton instanceof TextView) {
                        newNeutralButton.setText(((TextView) origNeutralButton).getText());
                    }
                    newNeutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            origNeutralButton.performClick();
                        }
                    });
                    neutralButton = newNeutralButton;
                } else {
                    newNeutralButton.setVisibility(View.GONE);
                    neutralButton = null;
                }
            }
        }
    }

    protected List<SortValue> getSortValues() {
        // Requires the specification for savedViewSpecId to be loaded already; if it is not, the
        // lookup returns null and the next line throws.
        DataTableViewSpecification mSpecObj = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        return mSpecObj.getSortValues();
    }

    /**** Live datat view model and its helper support - begin ****/
        protected void initLiveDataViewModel() {
        // The model is scoped to this fragment, so the live SavedView survives configuration
        // changes that recreate the fragment.
        savedViewModel = ViewModelProviders.of(this).get(SavedViewModel.class);
        Observer<SavedView> saveViewViewModelObserver = new Observer<SavedView>() {
            @Override
            public void onChanged(SavedView savedView) {
                onLiveSavedViewChanged = true;
                onLiveSavedViewChanged(savedView);
                // Resets the flag 1500 ms after each change, on the thread that delivered the
                // change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLiveSavedViewChanged = false;
                    }
                }, 1500);

            }
        };
        // Observes with this fragment as the lifecycle owner, so changes are delivered only while
        // it is at least started, and observation ends on destroy.
        savedViewModel.getLiveDataModel().observe(
                this, saveViewViewModelObserver);

        // A provider is created only when readArguments or an earlier step has set the spec id.
        if(!TextUtils.isEmpty(savedViewSpecId)) initDataViewProvider();
        }

        protected void updateLiveSavedView(SavedView savedView) {
            savedViewModel.setLiveData(savedView);
        }

        protected SavedView getLiveSavedView() {
            SavedView liveSavedView = savedViewModel.getLiveData();
            // Seeds an empty model with a new default view, so callers always get a non-null
            // SavedView.
            if(liveSavedView == null) {
                liveSavedView = getDefaultSavedView();
                savedViewModel.setLiveData(liveSavedView);
            }
            return liveSavedView;
        }

        /**
         * Passes each new live view to the provider, if there is one, so its toolbar and contents
         * follow the model.
         */
        protected void onLiveSavedViewChanged(SavedView savedView) {

            LogUtils.i("Live Saved View changed");

            if(dataViewProvider != null)
                dataViewProvider.setSavedView(savedView);
        }

        public SavedViewModel getLiveSavedViewModel() {
            return savedViewModel;
        }

    protected void initDataViewProvider() {
        // The anonymous provider takes the toolbar id and sort values from this fragment. It
        // reports every filter as checkable for exclusion and does nothing on edit preparation.
        // Building it seeds the live view through getLiveSavedView.
        dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), getClass().getSimpleName()) {

            @Override
            protected int getToolbarResourceId() {
                return BaseDialogFragment.this.getToolbarResourceId();
            }

            @Override
            protected List<SortValue> getSortValues() {
                return BaseDialogFragment.this.getSortValues();
            }

            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                return filter -> true;
            }

            @Override
            protected void onPrepareEditSavedView() {

            }

        };

        onDataViewProviderInitialized();
    }
    protected void onDataViewProviderInitialized(){}
    /**
     * The default of -1 is passed to the provider as its toolbar resource.
     */
    protected int getToolbarResourceId() {
        return -1;
    }


    protected void doAddToolbarView() {

        // When the toolbar already has a parent, all of that parent's children are removed to
        // detach it. The toolbar then becomes the only child of the configured container.
        ViewGroup parent = getDataViewToolbarParent();

        if(dataViewProvider != null && parent != null){
            if(dataViewProvider.getDataViewToolbar().getParent() != null)
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            parent.removeAllViews();
            parent.addView(dataViewProvider.getDataViewToolbar());
        }
    }
    /**** Live data view model and its helper support - end ****/


    /**** Common observer for BaseViewModel used in project  ****/
    protected void observeViewModel(BaseViewModel baseViewModel) {
        // Binds toasts, errors and the waiting screen to this fragment's lifecycle. Both progress
        // sources drive the same waiting screen, so a false or null from either one dismisses it.
        baseViewModel.getShowToastMessage().observe(this, message -> {
        UIUtil.toast(BaseDialogFragment.this.requireContext(), message);
    });

        baseViewModel.getShowError().observe(this, error -> showError(error));

        baseViewModel.getShowWaitingProgress().observe(this, isShow -> {
        if(isShow) {
            commonProgressingDialog.displayWaitingScreen(getResources().getString(R.string.message_loading_data));
        } else {
            commonProgressingDialog.dismissWaitingScreen();
        }
    });

        baseViewModel.getShowWaitingMessage().observe(this, waitingMessage -> {
        if(waitingMessage != null) {
            commonProgressingDialog.displayWaitingScreen(waitingMessage);
        } else {
            commonProgressingDialog.dismissWaitingScreen();
        }
    });
    }

    public void showError(String message) {
        // Skipped when the fragment is not added, because requireContext would throw.
        if(isAdded()) {
            GuiUtil.showErrorDialog(requireContext(), message);
        }
    }

    protected void displayProgressingScreen(String message) {
        // Shows the shared waiting screen; it is found through the parent FragmentManager, which
        // is null while detached.
        commonProgressingDialog.displayWaitingScreen(message);
    }

    protected void dismissProcessingScreen() {
        commonProgressingDialog.dismissWaitingScreen();
    }



}
