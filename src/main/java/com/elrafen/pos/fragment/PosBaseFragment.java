/*
 * Base fragment for POS screens: it loads client module data and the POS session status,
 * reconciles the remembered sale cart with the remembered store location, and prepares the data
 * table specification and saved views. Its UI step then reports a disabled or denied POS, asks for
 * a store location, or calls the subclass hooks. A location button and picker let the user switch
 * store location after a confirmation; the switch stores the new location, updates the live saved
 * view and posts CURRENT_LOCATION_LIVE_UPDATED and then CURRENT_LOCATION_CHANGED events. The
 * options menu offers a new-sale action and a cart action with an item counter. Shared state sits
 * mostly in POSDataManager (last location id, last sale cart id, session cart) and in
 * btnLocation's tag, which holds the current location Filter.
 */
package com.elrafen.pos.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.rits.cloning.Cloner;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.SpecificationSavedViews;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.MultiSelectionFilterEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.service.ICoreService;
import com.elrafen.pos.service.IPosService;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses adjust behaviour through the protected hooks, such as onStoreLocationIdLoaded,
 * bypassLoadingSavedViews, onPosSessionStatusMissing, onStoreLocationIdMissing and
 * onLocationAccepted.
 */
public class PosBaseFragment extends BaseFragment {

    /**
     * Its tag holds the Filter of the current store location; openPickLocationDialog clones it,
     * and getCurrentLocation returns it.
     */
    protected GMLeftRightIconButton btnLocation;
    /**
     * Set in onCreateOptionsMenu; onSaleCartLoaded hides it whenever the session cart has items.
     */
    protected MenuItem menuItemNewSale;
    /**
     * Time in milliseconds of the last accepted cart tap, used by showViewCart to drop repeated
     * taps; it starts at 0, so the first tap always passes.
     */
    protected long lastClickViewCart;

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        // The root layout must contain R.id.btnLocation, or the next call fails on a null view.
        btnLocation = rootView.findViewById(R.id.btnLocation);
        btnLocation.setOnClickListener(v ->  openPickLocationDialog());
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    protected void loadSpecificationAndSavedViews() {
        // operate does the service calls and caches their results, updateUI reacts to the returned
        // status, and any exception thrown by operate goes to handleErrorInUI.
        Invoker.invoke(new Task<Void, PosSessionStatus>() {
            // Chosen in operate and run last in updateUI, so saved-view callbacks come only after
            // the specification and location hooks.
            private Runnable runnable;
            @Override
            public PosSessionStatus operate(Void[] input) throws Exception {
                // Client module data is cached in POSDataManager before the session status is
                // requested.
                ClientModuleData clientModuleData = ServiceFactory.get(ICoreService.class)
                        .loadClientModuleData(Constants.ClientModuleNames.POS.getSerializedName());
                POSDataManager.setClientModuleData(clientModuleData);
                IPosService posService = ServiceFactory.get(IPosService.class);
                PosSessionStatus response = posService.getPosSessionStatus();
                // A null status skips both cart reconciliation and specification setup; updateUI
                // then sends an enabled POS to handleMissingStoreLocationId.
                if(response != null) {
                    POSDataManager.setPosSessionStatus(response);
                    // Reconciles only when a last cart id is known and the session cart is absent
                    // or is a different cart. Example: last id 42 with session cart 17 fetches
                    // cart 42.
                    if (POSDataManager.getLastSaleCartId() > 0
                            && (POSDataManager.getSessionSaleCart() == null
                            || POSDataManager.getSessionSaleCart().getId() != POSDataManager.getLastSaleCartId())) {
                        SaleCart cart = posService.getSaleCart(POSDataManager.getLastSaleCartId());
                        if (cart != null) {
                            // A cart that belongs to a store location other than the last one is
                            // deleted on the service and locally; a matching cart only has the
                            // session cart cleared.
                            if (cart.getStoreLocationId() != POSDataManager.getLastStoreLocationId()) {
                                posService.deleteSaleCart(cart.getId());
                                POSDataManager.deleteSessionSaleCard();
                            } else {
                                POSDataManager.clearSessionSaleCart();
                            }
                        }
                    }
                    // The specification is always prepared so the location picker can use it; saved
                    // views are only prepared once a store location is known. With no location,
                    // runnable stays null and updateUI goes to the location picker instead.
                    if(!TextUtils.isEmpty(savedViewSpecId)) {
                        // The spec id is stamped onto the specification and stored in the map,
                        // where updateUI and handleMissingStoreLocationId read it back by
                        // savedViewSpecId.
                        DataTableViewSpecification dataTableSpec = DataViewManager.getSpecificationById(savedViewSpecId);
                        dataTableSpec.setSpecId(savedViewSpecId);
                        DataViewManager.getDataTableViewSpecificationMap().put(savedViewSpecId, dataTableSpec);
                        if (POSDataManager.getLastStoreLocationId() <= 0) {
                            // Saved views wait until a store location is known.
                        } else if (bypassLoadingSavedViews()) {
                            // A subclass that bypasses saved views still gets
                            // onAllSavedViewsLoaded, with an empty list.
                            runnable = () -> onAllSavedViewsLoaded(new ArrayList<>());
                        } else {
                            // A non-empty cached list is reused; otherwise the saved views are
                            // fetched and cached in the map, which onEvent reads later.
                            List<SavedView> userSavedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
                            if (userSavedViews != null && userSavedViews.size() > 0) {
                                runnable = () -> onAllSavedViewsLoaded(userSavedViews);
                            } else {
                                SpecificationSavedViews savedViews = DataViewManager.getAllSaveViewsBySpecificationId(savedViewSpecId);
                                if (savedViews != null) {
                                    DataViewManager.getSavedViewMap().put(savedViewSpecId, savedViews.getSavedViews());
                                    runnable = () -> onAllSavedViewsLoaded(savedViews.getSavedViews());
                                } else {
                                    runnable = () -> onAllSavedViewsMissing("Saved views not found!");
                                }
                            }
                        }
                    }
                }
                return response;
            }

            @Override
            public void updateUI(PosSessionStatus response) {
                // The POS-enabled check comes first; after it, a null status or a last store
                // location id of 0 leads to the location picker.
                if(!POSDataManager.isPOSEnabled()) {
                    onPOSPrivilegesError("POS Disabled");
                }else if(response == null || response.getLastStoreLocationId() == 0)  {
                    handleMissingStoreLocationId();
                } else {
                    // The order is: specification field, menu rebuild, location hook,
                    // specification hook, then the saved-view runnable.
                    dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
                    // Rebuilding the options menu re-runs onCreateOptionsMenu, which refreshes the
                    // cart counter for the loaded session.
                    BaseActivity.getInstance().invalidateOptionsMenu();
                    onStoreLocationIdLoaded();
                    onSpecificationLoaded();
                    if(runnable != null) {
                        runnable.run();
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // Every failure is routed through onPOSPrivilegesError, which logs out on messages
                // containing 403 or 400 and otherwise shows the message.
                onPOSPrivilegesError(ex.getMessage());
                return true;
            }

        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Hook that defaults to false; returning true skips the saved-view lookup and fetch.
     */
    protected boolean bypassLoadingSavedViews() {
        return false;
    }

    @Override
    protected void onLoadSpecificationError(String error) {
        // Only errors whose text contains "403" get a reaction here; all other errors are ignored.
        if(!TextUtils.isEmpty(error) && error.contains("403")) {
            onPOSPrivilegesError(error);
        }
    }

    /**
     * Hook called once a location is known, either from updateUI or after the missing-location
     * picker applies a choice.
     */
    protected void onStoreLocationIdLoaded() {}

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // The selected saved view reference is first set to a fixed id; it is replaced by the
        // favorite's filter id only when a favorite exists.
        if(event.isMe("CURRENT_LOCATION_LIVE_UPDATED")) {
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 289031L);
            if(!TextUtils.isEmpty(savedViewSpecId)) {
                // Nothing is done here until loadSpecificationAndSavedViews has cached saved
                // views for the spec.
                List<SavedView> userSavedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
                if (userSavedViews == null) {
                    return;
                }
                boolean hasFavorite = false;
                // Only the first favorite becomes the live saved view; with no favorite, the
                // default saved view is used.
                for (SavedView sv : userSavedViews) {
                    if (sv.isFavorite()) {
                        hasFavorite = true;
                        updateLiveSavedView(sv);
                        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), sv.getFilterId());
                        break;
                    }
                }
                if (!hasFavorite) {
                    updateLiveSavedView(getDefaultSavedView());
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions report the item as consumed; the cart opens only when the session cart
        // belongs to the current store location.
        if(item.getItemId() == R.id.action_create_sale) {
            createSale();
            return true;
        } else if(item.getItemId() == R.id.action_view_cart) {
            if(POSDataManager.getSessionSaleCart() != null && POSDataManager.getSessionSaleCart().getStoreLocationId() == POSDataManager.getLastStoreLocationId()) {
                showViewCart();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so repeated calls after invalidateOptionsMenu do not
        // duplicate items.
        menu.clear();
        inflater.inflate(R.menu.pos_common_menu, menu);
        menuItemNewSale = menu.findItem(R.id.action_create_sale);
        // Taps on a custom action view do not reach onOptionsItemSelected by themselves, so the
        // listener forwards them.
        menuItemNewSale.getActionView().setOnClickListener(view -> onOptionsItemSelected(menuItemNewSale));
        setupViewCartMenuItem(menu.findItem(R.id.action_view_cart));
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * The action view must be a FrameLayout that holds txtCounter and viewCart.
     */
    protected void setupViewCartMenuItem(MenuItem menuItem) {
        View actionView = menuItem.getActionView();
        FrameLayout actionLayout = (FrameLayout) actionView;
        TextView txtCounter = actionLayout.findViewById(R.id.txtCounter);
        ImageView viewCart = actionLayout.findViewById(R.id.viewCart);
        performCounterSaleCart(txtCounter, viewCart);
        actionView.setOnClickListener(view -> onOptionsItemSelected(menuItem));
    }

    protected void showViewCart() {
        // Drops taps that come within 1500 ms of the last accepted one. Example: a tap at 10000
        // opens the cart, a tap at 11000 is ignored (gap 1000), and a tap at 11600 opens it again.
        if(System.currentTimeMillis() - lastClickViewCart > 1500) {
            lastClickViewCart = System.currentTimeMillis();
            DialogHelper.displayPosSaleCartDlg(getActivity(), getDefaultProgressWatcher(), false);
        }
    }

    protected void onSaleCartLoaded() {
        // Null until onCreateOptionsMenu has run.
        if(menuItemNewSale != null) {
            menuItemNewSale.setVisible(!POSDataManager.hasItemsInSessionSaleCart());
        }
    }

    protected void onSaleCartIdUpToDate(TextView txtCounter, ImageView viewCart){
        // The white tint marks a known cart id; onSaleCartIdNotSet switches it to gray.
        ImageViewCompat.setImageTintList(viewCart, UIHelper.getResourceColorStateList(R.color.white));
        txtCounter.setVisibility (View.VISIBLE);
        // A session cart at the current location shows the counter. A cart at another location is
        // handled as not set, which deletes it. With no session cart, the cart is fetched after
        // 100 ms, and a response rebuilds the menu so this method runs again.
        if(POSDataManager.getSessionSaleCart() != null) {
            if(POSDataManager.getSessionSaleCart().getStoreLocationId() == POSDataManager.getLastStoreLocationId()) {
                showTextCounterSaleCart(txtCounter);
                onSaleCartLoaded();
            }else{
                onSaleCartIdNotSet(txtCounter, viewCart);
            }
        } else {
            new Handler().postDelayed(() -> {
                POSDataManager.getSaleCart(getLastSaleCartId(), new BaseDataManager.DataManagerListener<SaleCart>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(SaleCart response) {
                        // The fragment may be detached by the time the response arrives, so the
                        // activity is checked first.
                        if(getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error the counter is hidden while the tint stays white.
                        txtCounter.setVisibility (View.GONE);
                    }
                }, null);
            }, 100);
        }
    }

    /**
     * Gray tint, hidden counter and a deleted local session cart; the new-sale item is then shown
     * again, since the cart is empty.
     */
    protected void onSaleCartIdNotSet(TextView txtCounter, ImageView viewCart) {
        ImageViewCompat.setImageTintList(viewCart, UIHelper.getResourceColorStateList(R.color.light_gray));
        txtCounter.setVisibility(View.GONE);
        POSDataManager.deleteSessionSaleCard();
        onSaleCartLoaded();
    }

    protected void performCounterSaleCart(TextView txtCounter, ImageView viewCart) {
        // An id of 0 means no cart is known, so the session status is refreshed and the id checked
        // again. If it is still 0, the cart counts as not set; otherwise the session cart is
        // cleared and onSaleCartIdUpToDate fetches it through its delayed path.
        if(POSDataManager.getLastSaleCartId() == 0) {
            POSDataManager.getPosSessionStatus(new BaseDataManager.DataManagerListener<PosSessionStatus>() {

                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(PosSessionStatus response) {
                    if(POSDataManager.getLastSaleCartId() == 0) {
                        onSaleCartIdNotSet(txtCounter, viewCart);
                    } else {
                        POSDataManager.clearSessionSaleCart();
                        onSaleCartIdUpToDate(txtCounter, viewCart);
                    }
                }

                @Override
                public void onError(String error) {
                    onSaleCartIdNotSet(txtCounter, viewCart);
                }
            }, null);
        } else {
            onSaleCartIdUpToDate(txtCounter, viewCart);
        }
    }

    protected void showTextCounterSaleCart(TextView txtCounter) {
        // The count text is set even when the counter is hidden for an empty cart.
        txtCounter.setVisibility(POSDataManager.hasItemsInSessionSaleCart() ? View.VISIBLE : View.GONE);
        txtCounter.setText(String.valueOf(POSDataManager.getItemCountInSessionSaleCart()));
    }

    protected void createSale() {
        // A random id gives each opened sales screen a distinct menu item, which is passed both to
        // openFragment and to refreshMenu.
        ActionMenuItem actionMenuItemMock = new ActionMenuItem(Utils.getRandomInt(),
                "SalesFragment", Constants.MENU_ITEMS.POS_SALES);
        getMainActivity().openFragment(new Bundle(), new SalesFragment(), true,  actionMenuItemMock);
        ((MainActivity)BaseActivity.getInstance()).refreshMenu(actionMenuItemMock);
    }

    /**
     * The runnable runs after any response, even a null one once onPosSessionStatusMissing has
     * handled it; on error it never runs.
     */
    protected void loadPosSessionStatus(Runnable runnable) {
        POSDataManager.getPosSessionStatus(new BaseDataManager.DataManagerListener<PosSessionStatus>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PosSessionStatus response) {
                if(response == null) {
                    onPosSessionStatusMissing("POS access denied!");
                }
                runnable.run();
            }

            @Override
            public void onError(String error) {
                onPosSessionStatusMissing(error);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    /**
     * The default reaction deletes the sale cart with no listener and no progress display.
     */
    protected void onPosSessionStatusMissing(String error) {
        POSDataManager.deleteSaleCard(null, null);
    }

    /**
     * The default reaction leaves the screen through the host activity.
     */
    protected void onStoreLocationIdMissing() {
        getHostActivity().back();
    }

    protected void handleMissingStoreLocationId() {
        // The store location filter is built from the cached specification; with no raw values
        // there is nothing to pick, so the location is treated as missing.
        DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        Filter origin = specification.createFilterByKey(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName());
        if(!origin.hasRawValues()) {
            onStoreLocationIdMissing();
            return;
        }
        GuiUtil.show(getContext(), new MultiSelectionFilterEditor() {
            @Override
            protected boolean isExclusiveMode(BaseFilter baseFilter) {
                // Exclusive mode limits the picker to one value, which is why callers read
                // getValues()[0].
                return true;
            }
        }, "Store Location", getResources().getString(R.string.apply),
                getResources().getString(R.string.label_cancel), null, origin, (result, data) -> {
                    // -2: cancelled, -1: applied
                    if(result == DialogInterface.BUTTON_NEGATIVE) {
                        onStoreLocationIdMissing();
                    }else if(result == DialogInterface.BUTTON_POSITIVE && data != null) {
                        // The first selected value is parsed as the numeric location id, stored,
                        // and announced through onStoreLocationIdLoaded.
                        POSDataManager.updateLastStoreLocation(Long.valueOf(data.getValues()[0].getValue()));
                        onStoreLocationIdLoaded();
                    }
                    return false;
                });
    }

    protected long getStoreLocationId(){
        return POSDataManager.getLastStoreLocationId();
    }

    protected Filter getLastSelectedLocationValue() {
        return POSDataManager.getLastSelectedLocationValue(savedViewSpecId);
    }

    protected long getLastSaleCartId(){
        return POSDataManager.getLastSaleCartId();
    }

    private void openPickLocationDialog() {
        // Deep-cloned so that edits in the picker do not change the filter stored on the button;
        // nothing opens when the clone is null or has no raw values.
        Filter origin = Cloner.standard().deepClone((Filter) btnLocation.getTag());
        if(origin == null || !origin.hasRawValues()) {
            return;
        }

        GuiUtil.show(getContext(), new MultiSelectionFilterEditor() {
            @Override
            protected boolean isExclusiveMode(BaseFilter baseFilter) {
                return true;
            }
        }, "Store Location", getResources().getString(R.string.apply),
                getResources().getString(R.string.label_cancel), null, origin, (result, data) -> {
                    if(result == DialogInterface.BUTTON_NEGATIVE) {
                        return false;
                    }else if(result == DialogInterface.BUTTON_POSITIVE && data != null) {
                        // The picker returns the edited Filter, which is cast back here.
                        Filter selectedStoreLocation = (Filter) data;
                        onLocationChanged(selectedStoreLocation);
                    }
                    return false;
                });

    }

    private void onLocationChanged(Filter selectedStoreLocation) {
        // Compared as strings: with last id 12 and a selected value of "12", no confirmation is
        // shown.
        if(String.valueOf(POSDataManager.getLastStoreLocationId()).equals(selectedStoreLocation.getValues()[0].getValue())) {
            return;
        }

        String alertTitle = String.format("Are you sure you want to switch store location to: %s?", selectedStoreLocation.getValues()[0].getDisplayName());
        SpannableString alertText = new SpannableString(alertTitle);
        // The spans start after the colon and stop one character before the end, so the trailing
        // "?" stays plain. Example: "...location to: Main?" styles " Main".
        int startIndex = alertTitle.indexOf(":");
        StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
        alertText.setSpan(spanBold, startIndex + 1, alertText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        alertText.setSpan(foregroundColorSpan, startIndex + 1, alertText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.displayConfirmDialog(getActivity(), "Switch Store Location",
                alertText, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancelButtonClicked() {
                //do not care
            }

            @Override
            public void onOKButtonClicked() {
                // Confirming stores the location, updates the button and the live saved view,
                // posts the events, then calls onLocationAccepted, which deletes the sale cart and
                // repeats these steps once the deletion returns true.
                long locationId = Long.valueOf(selectedStoreLocation.getValues()[0].getValue());
                POSDataManager.setLastStoreLocationId(locationId);
                POSDataManager.updateLastStoreLocation(locationId);
                String locationText = FilterHelper.getSummaryString(selectedStoreLocation);
                selectedStoreLocation.setValuesSummary(locationText);
                btnLocation.setText(locationText);
                btnLocation.setTag(selectedStoreLocation);

                if(!TextUtils.isEmpty(savedViewSpecId)) {
                    getLiveSavedView().updateFilter(selectedStoreLocation);
                    //refresh currentLocation value to the populated LiveSavedView
                    if(!getLiveSavedView().isDefaultSavedView()) {
                        // Only a non-default live saved view is written back through
                        // appendSavedView.
                        DataViewManager.appendSavedView(getLiveSavedView(), false, null, null);
                    }
                }

                MessageEvent messageEvent = new MessageEvent("CURRENT_LOCATION_LIVE_UPDATED");
                messageEvent.setExtraData(selectedStoreLocation);
                // Posted sticky; this fragment's own onEvent also handles it, selecting the
                // favorite or default saved view.
                EventBus.getDefault().postSticky(messageEvent);

                // CURRENT_LOCATION_CHANGED follows 500 ms after the live-update event.
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new MessageEvent("CURRENT_LOCATION_CHANGED"));
                }, 500);

                onLocationAccepted(selectedStoreLocation);
            }
        });
    }

    protected void onLocationAccepted(Filter selectedStoreLocation) {
        // Only a true response from the deletion applies the location updates; a false or null
        // response, or an error, leaves the location as it is.
        POSDataManager.deleteSaleCard(new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                if(response != null && response){
                    long locationId = Long.valueOf(selectedStoreLocation.getValues()[0].getValue());
                    POSDataManager.setLastStoreLocationId(locationId);
                    POSDataManager.updateLastStoreLocation(locationId);
                    String locationText = FilterHelper.getSummaryString(selectedStoreLocation);
                    selectedStoreLocation.setValuesSummary(locationText);
                    btnLocation.setText(locationText);
                    btnLocation.setTag(selectedStoreLocation);

                    if(!TextUtils.isEmpty(savedViewSpecId)) {
                        getLiveSavedView().updateFilter(selectedStoreLocation);
                        //refresh currentLocation value to the populated LiveSavedView
                        if(!getLiveSavedView().isDefaultSavedView()) {
                            DataViewManager.appendSavedView(getLiveSavedView(), false, null, null);
                        }
                    }

                    MessageEvent messageEvent = new MessageEvent("CURRENT_LOCATION_LIVE_UPDATED");
                    messageEvent.setExtraData(selectedStoreLocation);
                    EventBus.getDefault().postSticky(messageEvent);

                    new Handler().postDelayed(() -> {
                        EventBus.getDefault().post(new MessageEvent("CURRENT_LOCATION_CHANGED"));
                    }, 500);
                }
            }

            @Override
            public void onError(String error) {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_loading_data)));
    }

    protected void setLocationText(){
        // Expects a non-null filter with at least one value; the first value's display name
        // becomes the button text, and the filter becomes the tag the picker reads.
        Filter lastSelectedLocationValue = getLastSelectedLocationValue();
        String locationText = lastSelectedLocationValue.getValues()[0].getDisplayName();
        btnLocation.setTag(lastSelectedLocationValue);
        btnLocation.setText(locationText);
    }

    protected Filter getCurrentLocation() {
        // Null until setLocationText or a confirmed location change has set the tag.
        return (Filter)btnLocation.getTag();
    }

    @Override
    protected String getSavedViewKey() {
        // Example: a viewName of "Sales" gives "Sales_saved_filter_id".
        return viewName + "_saved_filter_id";
    }

    protected void reloadClientModuleData(Runnable runnable) {
        // After a successful reload, an enabled POS posts "is_pos_enabled" and runs the runnable,
        // while a disabled POS logs the user out without running it; a load error still runs the
        // runnable.
        POSDataManager.loadClientModuleData(new BaseDataManager.DataManagerListener<ClientModuleData>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ClientModuleData response) {
                if(POSDataManager.isPOSEnabled()){
                    EventBus.getDefault().post(new MessageEvent("is_pos_enabled"));
                    runnable.run();
                }else {
                    CoreAppService.getInstance().clearAllDataThenLogout();
                }
            }

            @Override
            public void onError(String error) {
                runnable.run();
            }
        }, getDefaultProgressWatcher("Loading data"));
    }

    protected void onPOSPrivilegesError(String error) {
        // Messages containing 403 or 400 show a warning with the user's full name, and both OK and
        // discard then clear all data and log out; every other message, null or empty included, is
        // shown as a plain warning.
        if(!TextUtils.isEmpty(error) && (error.contains("403") || error.contains("400"))) {
            DialogHelper.displayWarningDialog(getActivity(), "POS access denied for account " + CacheDataManager.getCurrentUserAccountDetail().getFullName(), new InfoDialog.NewInfoDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    CoreAppService.getInstance().clearAllDataThenLogout();
                }

                @Override
                public void onDiscard() {
                    CoreAppService.getInstance().clearAllDataThenLogout();
                }
            });
        }else {
            DialogHelper.displayWarningDialog(getActivity(), error);
        }
    }
}
