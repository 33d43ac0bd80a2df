/*
 * Shows a point-of-sale sale cart, or a read-only order summary, built from a deep-cloned SaleCart
 * passed in the fragment arguments and held by a PosSalesCartViewModel. In cart mode the user
 * edits item quantities, swipes rows to delete them, changes the discount percent, saves, and then
 * charges. Every edit changes the view model's cart items in place. quantitiesMap keeps the
 * quantities from the last load or save, and comparing against it decides whether Save or Charge
 * Now is active. Save results come back through the view model's LiveData, which refreshes the
 * snapshot and the whole screen. Back and cancel both ask about unsaved quantity edits first.
 */
package com.elrafen.pos.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.rits.cloning.Cloner;
import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleCartItem;
import com.elrafen.pos.view.PosSalesCartListView;
import com.elrafen.pos.widget.InputFilterMinMax;
import com.elrafen.pos.widget.SwipeListActionHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own discount field as a TextWatcher and to the Charge Now, Cancel and Continue
 * buttons as their click listener.
 */
public class PosSaleCartDialog extends PosBaseDialogFragment implements TextWatcher, View.OnClickListener {

    private TextView txtCountProducts;
    private Button btnSaveCart;
    private PosSalesCartListView listView;

    private RelativeLayout llRefresh;

    private TextView txtSubTotalItem;
    private TextView txtSubTotalPrice;
    private MsNumberEditText txtPercentDiscount;
    private TextView txtTax;
    private TextView txtTaxAmount;
    private TextView txtTotalPrice;
    private RelativeLayout llAction;
    private TextView txtNoResult;

    private SwipeListActionHelper helper;
    private LinearLayout btnChargeNow;
    private TextView tvChargeNow;
    private Button btnCancel;
    private Button btnContinue;
    /**
     * Item id to quantity as of the last load or successful bulk save. Quantity edits are compared
     * against this map, not against the server.
     */
    private Map<Long, Long> quantitiesMap;
    /**
     * Casts the shared base view model field assigned in readArguments; before that assignment it
     * returns null.
     */
    private PosSalesCartViewModel salesCartViewModel() {
        return (PosSalesCartViewModel) posBaseViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void readArguments() {
        // Deep cloning means later in-place quantity edits never reach the SaleCart object held in
        // the arguments bundle.
        SaleCart saleCart = Cloner.standard().deepClone(BundleCompat.Companion.getSerializable(getArguments(), "SaleCart", SaleCart.class));
        boolean isOrderSummary = getArguments().getBoolean("OrderSummary");

        // ViewModelProviders returns an existing PosSalesCartViewModel for this fragment when one
        // is already stored, so the factory's cart and flag only seed the first instance.
        posBaseViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(saleCart, isOrderSummary)).get(PosSalesCartViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Create-sale stays hidden here, and the view-cart badge only appears in cart mode, not in
        // the order summary.
        menu.findItem(R.id.action_create_sale).setVisible(false);
        menu.findItem(R.id.action_view_cart).setVisible(!salesCartViewModel().isOrderSummary());
        if (!salesCartViewModel().isOrderSummary()) {
            MenuItem itemViewCart = menu.findItem(R.id.action_view_cart);
            setupViewCartMenuItem(itemViewCart);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the view-cart icon is consumed and does nothing, because the cart is already on
        // screen.
        if (item.getItemId() == R.id.action_view_cart) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(salesCartViewModel().isOrderSummary() ? R.string.pos_order_summary_title
                : R.string.pos_sale_cart_title).toUpperCase());
        View rootView = inflater.inflate(R.layout.dialog_pos_sale_cart, container, false);

        txtCountProducts = rootView.findViewById(R.id.txtCountProducts);
        btnSaveCart = rootView.findViewById(R.id.btnSaveCart);
        llRefresh = rootView.findViewById(R.id.llRefresh);
        txtSubTotalItem = rootView.findViewById(R.id.txtSubTotalItem);
        txtSubTotalPrice = rootView.findViewById(R.id.txtSubTotalPrice);
        txtPercentDiscount = rootView.findViewById(R.id.txtPercentDiscount);
        // Discount input is filtered with bounds 0 and 100, since it is a percent that later gets
        // divided into the cart's fraction.
        txtPercentDiscount.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        txtTax = rootView.findViewById(R.id.txtTax);
        txtTaxAmount = rootView.findViewById(R.id.txtTaxAmount);
        txtTotalPrice = rootView.findViewById(R.id.txtTotalPrice);
        txtNoResult = rootView.findViewById(R.id.txtNoResult);

        llAction = rootView.findViewById(R.id.llAction);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnContinue = rootView.findViewById(R.id.btnContinue);
        btnChargeNow = rootView.findViewById(R.id.btnChargeNow);
        tvChargeNow = rootView.findViewById(R.id.tvChargeNow);
        btnChargeNow.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        listView = rootView.findViewById(R.id.listItem);
        listView.setOrderSummary(salesCartViewModel().isOrderSummary());
        // The order summary shows the Cancel/Continue bar and no swipe actions; cart mode shows
        // Charge Now and enables swipe-to-delete.
        if (salesCartViewModel().isOrderSummary()) {
            llAction.setVisibility(View.VISIBLE);
            btnChargeNow.setVisibility(View.GONE);
        } else {
            llAction.setVisibility(View.GONE);
            btnChargeNow.setVisibility(View.VISIBLE);
            // Each row swiped open reveals one DELETE button whose callback passes the adapter
            // position to deleteItemSaleCart.
            helper = new SwipeListActionHelper(getContext(), getContext().getResources().getDimensionPixelSize(R.dimen.cover_height), listView) {
                @Override
                public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                    // Swipe-revealed delete button
                    underlayButtons.add(new UnderlayButton(PosSaleCartDialog.this.getContext(), "DELETE", R.drawable.close_icon,
                            pos -> deleteItemSaleCart(pos)));
                }
            };

        }

        // Runs the initial snapshot and render after all views are bound, because every show
        // method reads those fields.
        showDataOnUI();

        AnalyticsService.INSTANCE.trackScreenView(salesCartViewModel().isOrderSummary() ? "POS - Order Summary" : "POS - Sales Cart");
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("POS", "productChargeNow", "ProductDetails", 1L);

        return rootView;
    }

    /**
     * Must run before hasQuantityChanges is used; it replaces the whole map, so items no longer in
     * the cart drop out of the comparison.
     */
    private void persistCartItemQuantities() {
        quantitiesMap = new HashMap<>();
        for (SaleCartItem cartItem : salesCartViewModel().getSaleCart().getItems()) {
            quantitiesMap.put(cartItem.getId(), cartItem.getQuantity());
        }
    }

    /**
     * Only items with a positive quantity are shown; for quantities 2, 0 and 1 the list gets two
     * rows. It also pushes that list into the list view.
     */
    private List<SaleCartItem> displayCartItems() {
        List<SaleCartItem> res = new ArrayList<>();
        for (SaleCartItem cartItem : salesCartViewModel().getSaleCart().getItems()) {
            if (cartItem.getQuantity() > 0) {
                res.add(cartItem);
            }
        }
        listView.setItems(res);

        return res;
    }

    /**
     * Taking the snapshot first makes hasQuantityChanges false inside showListItemSaleCart, so
     * Charge Now gets its green colour and listener, and the buttons start in the saved state.
     */
    private void showDataOnUI() {
        persistCartItemQuantities();

        showLayoutRefresh();
        showDashboardSaleCart(salesCartViewModel().getSaleCart());
        showListItemSaleCart();
        setButtonsStatus(false);
    }

    /**
     * The count covers items with a quantity, and the spans colour and enlarge only its digits:
     * for 12 the text "12 items" is styled over characters 0 to 2. The Save listener is reassigned
     * on every call, replacing the previous one.
     */
    private void showLayoutRefresh() {
        llRefresh.setVisibility(salesCartViewModel().isOrderSummary() ? View.GONE : View.VISIBLE);

        if (!salesCartViewModel().isOrderSummary()) {
            int count = salesCartViewModel().getSaleCart().getItemHasQuantityCount();
            String str = count + " " + UIHelper.getQuantityResourceString(getContext(), R.plurals.pos_item_count, count);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCountProducts.setText(spannableString);

            btnSaveCart.setOnClickListener(view -> updateSaleCart());
        }
    }

    private void showDashboardSaleCart(SaleCart saleCart) {
        int totalQuantity = saleCart.getTotalItemQuantity();
        // The watcher is removed so that writing the discount value here does not fire
        // afterTextChanged and send a needless discount update; it is added back at the end.
        txtPercentDiscount.removeTextChangedListener(this);

        // The pattern keeps at most two decimals and drops trailing zeros: a stored discount of
        // 0.1 gives 10.000000000000002, which shows as "10", and 0.125 shows as "12.5".
        DecimalFormat df = new DecimalFormat("#.##");
        String str = UIHelper.getQuantityResourceString(getContext(), R.plurals.pos_sale_cart_sub_total, totalQuantity);
        txtSubTotalItem.setText(String.format(str, totalQuantity));
        txtSubTotalPrice.setText(Utils.formatPOSPrice(saleCart.getSubTotalAmount()));
        txtPercentDiscount.setValue(df.format(saleCart.getDiscount() * 100));
        // Puts the caret after the rewritten value so typing continues at the end.
        txtPercentDiscount.setSelection(txtPercentDiscount.length());
        str = String.format(UIHelper.getResourceString(R.string.pos_sale_cart_tax), df.format(saleCart.getTax() * 100));
        StringBuilder taxStr = new StringBuilder(str);
        // The " on N items" part is added only for a positive tax rate, while the closing
        // parenthesis is always appended; a rate of 0.08 over 3 taxable items gives "...8 on 3
        // items)".
        if (saleCart.getTax() > 0) {
            taxStr.append(" on " + saleCart.getTotalTaxableItemQuantity() + " " +
                    UIHelper.getQuantityResourceString(getContext(), R.plurals.pos_item_format, saleCart.getTotalTaxableItemQuantity()).toLowerCase());
        }
        taxStr.append(")");
        txtTax.setText(taxStr.toString());
        txtTaxAmount.setText(Utils.formatPOSPrice(saleCart.getTaxAmount()));
        txtTotalPrice.setText(Utils.formatPOSPrice(saleCart.getTotalAmount()));

        txtPercentDiscount.addTextChangedListener(this);
    }

    private void showListItemSaleCart() {
        List<SaleCartItem> displayedItems = displayCartItems();
        // An empty list greys Charge Now and removes its listener. A non-empty list restores green
        // and the listener only when no quantity edits are pending; otherwise the previous colour
        // and listener stay.
        if (displayedItems == null || displayedItems.size() == 0) {
            btnChargeNow.setBackgroundColor(UIHelper.getResourceColor(R.color.gray));
            btnChargeNow.setOnClickListener(null);
            listView.setVisibility(View.GONE);
            txtNoResult.setVisibility(View.VISIBLE);
        } else {
            if (!hasQuantityChanges()) {
                btnChargeNow.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                btnChargeNow.setOnClickListener(this);
            }
            listView.setVisibility(View.VISIBLE);
            txtNoResult.setVisibility(View.GONE);
        }
        // Reattaches the quantity callback on every refresh so row edits always reach
        // onSaleCartItemQuantityChanged.
        listView.setListenerUpdateQuantity(cartItem -> {
            onSaleCartItemQuantityChanged(cartItem);
        });
    }

    private void deleteItemSaleCart(int pos) {
        // A stale swipe position with no row behind it is ignored before any dialog is shown.
        if (listView == null || listView.getItemAt(pos) == null) return;
        DialogHelper.displayConfirmDialog(getActivity(),
                "Confirm",
                "Do you really want to delete this item?",
                getActivity().getString(R.string.label_delete),
                getActivity().getString(R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // The row is read again at confirmation time, using the position captured
                        // when the swipe happened.
                        SaleCartItem cartItem = listView.getItemAt(pos);
                        List<SaleCartItem> newList = new ArrayList<>();
                        for (SaleCartItem item : salesCartViewModel().getSaleCart().getItems()) {
                            if (item.getId() == cartItem.getId()) {
                                // The item stays in the cart with quantity 0 instead of being
                                // removed, so it differs from the snapshot and a later save sends
                                // 0 for it.
                                item.setQuantity(0L);
                            } else if (item.getQuantity() > 0) {
                                newList.add(item);
                            }
                        }
                        listView.setItems(newList);
                        // A delete always counts as unsaved, which disables Charge Now until Save
                        // succeeds. The open swipe is then closed and the count, list and badge
                        // are redrawn.
                        setButtonsStatus(true);
                        helper.resetSwipedPos();
                        showLayoutRefresh();
                        showListItemSaleCart();
                        updateSaleCartMenu();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Scans the displayed rows and stops at the first problem. A deleted option, zero sale stock
     * or an unpublished product shows a warning dialog. A quantity below 0 or above stock (for
     * example 7 with stock 5) highlights that row, but only if its view holder exists.
     */
    private boolean invalidProducts() {
        boolean result = false;
        for (int i = 0; i < listView.getItems().size(); i++) {
            SaleCartItem item = listView.getItems().get(i);
            if (item.getProductOption().isDeleted()
                    || item.getProductOption().getSaleStock().getQuantity() == 0
                    || !item.getProductOption().getVariant().getProductItem().isPublished()) {
                DialogHelper.displayWarningDialog(
                        getContext(),
                        "Error",
                        "Please delete invalid items which are unpublished, invalid stock or zero quantity before charging.",
                        null);
                result = true;
                break;
            }
            if (item.getQuantity() < 0 || item.getQuantity() > item.getProductOption().getSaleStock().getQuantity()) {
                PosSalesCartListView.SaleCartItemViewHolder holder =
                        (PosSalesCartListView.SaleCartItemViewHolder) listView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.showErrorQuantity();
                }
                result = true;
                break;
            }
        }
        return result;
    }
    private void handleChargeNow() {
        // The order summary skips validation; cart mode blocks the charge when any displayed row
        // is invalid.
        if (!salesCartViewModel().isOrderSummary() && invalidProducts()) return;

        // Moves on to choosing an account, with an empty bundle.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), new Bundle(),
                UIHelper.getResourceString(R.string.pos_create_sale_title).toUpperCase(), PosSelectAccountDialog.class);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // must override.
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every keystroke posts its own check that runs 2 seconds later and reads the field's
        // value at that moment, so several checks can run for one burst of typing.
        new Handler().postDelayed(() -> {
            // Skips while the view model reports a discount update in progress, and sends only
            // when the field differs from the cart's discount times 100, or when the cart is null.
            if (salesCartViewModel().isUpdateDiscount()) return;
            if (salesCartViewModel().getSaleCart() == null
                    || salesCartViewModel().getSaleCart().getDiscount() * 100 != txtPercentDiscount.getDoubleValue()) {
                salesCartViewModel().updateSaleCartDiscount(txtPercentDiscount.getDoubleValue());
            }
        }, 2000);
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Continue in the summary and Charge Now in the cart both go through the same charge path.
        if (id == R.id.btnChargeNow || id == R.id.btnContinue) {
            handleChargeNow();
        } else if (id == R.id.btnCancel) {
            dismissSelf();
        }
    }

    private void onSaleCartItemQuantityChanged(SaleCartItem changedItem) {
        // Copies the new quantity onto the first cart item with the same id. Button state then
        // comes from the snapshot comparison, so putting a quantity back to its saved value
        // re-enables Charge Now.
        for (SaleCartItem item : salesCartViewModel().getSaleCart().getItems()) {
            if (item.getId() == changedItem.getId()) {
                item.setQuantity(changedItem.getQuantity());
                break;
            }
        }
        setButtonsStatus(hasQuantityChanges());
        showLayoutRefresh();
        updateSaleCartMenu();
    }

    private void updateSaleCartMenu() {
        // The view-cart action view is cast to FrameLayout and must contain txtCounter.
        FrameLayout layout = (FrameLayout) getToolbar().getMenu().findItem(R.id.action_view_cart).getActionView();
        TextView counterTextPanel = layout.findViewById(R.id.txtCounter);
        SaleCart saleCart = salesCartViewModel().getSaleCart();
        // The badge shows total item quantity and is hidden at 0. Create-sale appears only when
        // the cart is empty or null.
        int count = saleCart != null ? salesCartViewModel().getSaleCart().getTotalItemQuantity() : 0;
        counterTextPanel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        counterTextPanel.setText(String.valueOf(count));

        getToolbar().getMenu().findItem(R.id.action_create_sale).setVisible(count <= 0);
    }

    /**
     * Charge Now and Save always have opposite states: unsaved edits enable only Save, and a saved
     * state enables only Charge Now.
     */
    private void setButtonsStatus(boolean hasUnsavedchanges) {
        btnChargeNow.setAlpha(hasUnsavedchanges ? 0.5f : 1f);
        btnChargeNow.setEnabled(!hasUnsavedchanges);
        btnChargeNow.setFocusable(!hasUnsavedchanges);

        btnSaveCart.setAlpha(hasUnsavedchanges ? 1f : 0.5f);
        btnSaveCart.setEnabled(hasUnsavedchanges);
        btnSaveCart.setFocusable(hasUnsavedchanges);
        btnSaveCart.setBackgroundColor(UIHelper.getResourceColor(getContext(), hasUnsavedchanges ? R.color.primary_blue : R.color.light_gray));
    }

    private boolean hasQuantityChanges() {
        for (SaleCartItem cartItem : salesCartViewModel().getSaleCart().getItems()) {
            // Ids missing from the snapshot never count as changes; the stored Long is unboxed for
            // the comparison.
            if (quantitiesMap.containsKey(cartItem.getId()) &&
                    cartItem.getQuantity() != quantitiesMap.get(cartItem.getId()).longValue()) {
                return true;
            }
        }
        return false;
    }

    private void updateSaleCart() {
        updateSaleCart(() -> {});
    }

    private void updateSaleCart(final Runnable onSuccess) {
        // Any invalid displayed row blocks the save, and onSuccess is not run.
        if (invalidProducts()) return;

        // Every cart item is sent, including those with quantity 0, so deletes are saved too. The
        // view model hands onSuccess back through the bulk-update LiveData.
        Map<Long, Long> cartItemQuantities = new HashMap<>();
        for (SaleCartItem cartItem : salesCartViewModel().getSaleCart().getItems()) {
            cartItemQuantities.put(cartItem.getId(), cartItem.getQuantity());
        }
        salesCartViewModel().updateSaleCart(cartItemQuantities, onSuccess, "Updating Sale Cart");
    }

    /**
     * Returns true only when the prompt is shown, so callers must then stop. Save updates and runs
     * onSuccess after the refresh; No runs onSuccess at once and drops the edits.
     */
    private boolean checkUnsavedSaleCart (final Runnable onSuccess) {
        boolean hasQtyChanges = hasQuantityChanges();
        if (hasQtyChanges) {
            DialogHelper.displayConfirmDialog(getActivity(), "Unsaved Cart",
                    "Do you want to update your cart?", UIHelper.getResourceString(getContext(), R.string.label_save),
                    UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            updateSaleCart(onSuccess);
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            onSuccess.run();
                        }
                    });
        }
        return hasQtyChanges;
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed while the unsaved-cart prompt decides whether to dismiss.
        if (checkUnsavedSaleCart(this::dismissSelf)) return true;
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With unsaved edits the default cancel handling is skipped; dismissing is left to the
        // prompt's callback.
        if (checkUnsavedSaleCart(this::dismissSelf)) return;
        super.onCancel(dialog);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // A discount-only update refreshes just the summary numbers; the list and snapshot stay as
        // they are.
        salesCartViewModel().getOnSaleCartUpdated().observe(this, this::showDashboardSaleCart);
        // The pair holds the updated cart first and an optional callback second. The snapshot is
        // retaken before the list refresh so Charge Now becomes usable again, and the callback,
        // such as dismissing, runs last.
        salesCartViewModel().getOnBulkSaleCartQuantitiesUpdated().observe(this, result -> {
            setButtonsStatus(false);
            persistCartItemQuantities();
            showLayoutRefresh();
            showDashboardSaleCart(result.getFirst());
            showListItemSaleCart();
            updateSaleCartMenu();
            if (result.getSecond() != null) {
                result.getSecond().run();
            }
        });
    }
}
