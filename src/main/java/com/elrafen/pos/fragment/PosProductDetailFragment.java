/*
 * Shows one product passed in the fragment arguments, lets the user pick a variant, size and
 * quantity, and adds the chosen option to the last sale cart. onCreate reads the ProductItem and
 * registers for bus events, then onCreateView binds the views and calls showDataOnUI, which wires
 * the pickers and clicks the first variant row. Each picker writes its choice back into the
 * ProductItem, which holds the selection state; the refresh methods read that state to update
 * images, size, price, stock and the quantity limit. Add to cart and charge now both go through
 * performAddToCart, which then opens either the sale cart dialog or an add-to-cart dialog.
 */
package com.elrafen.pos.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.utils.SelectionHelpers;
import com.elrafen.gomocomponents.widgets.GMSelectionListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosProductItemAddCartDialog;
import com.elrafen.pos.model.BasePosTeamDataModel;
import com.elrafen.pos.model.ProductColor;
import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.ProductOption;
import com.elrafen.pos.model.ProductSize;
import com.elrafen.pos.model.ProductVariant;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleCartItem;
import com.elrafen.pos.view.PosChangeQuantityView;
import com.elrafen.pos.view.PosProductVariantListView;
import com.elrafen.pos.view.PosSwipeImageAdapter;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PosProductDetailFragment extends PosBaseFragment implements View.OnClickListener {
    private GMTextView txtProductsName, txtCountImage, txtDescription, txtProductsPrice, txtSaleStock, txtTaxExempt;
    /**
     * The product on screen; it also carries the selected variant and option, which every refresh
     * method reads and performAddToCart sends, and it is handed on to the add-to-cart dialog.
     */
    private ProductItem data;

    private GMLeftRightIconButton btnColor, btnSize;
    /**
     * Items last chosen in the color and size popups; both are rebuilt from the current selection
     * each time a popup opens.
     */
    private GMSelectionListView.Item selectedColor, selectedSize;
    private LinearLayout llColor, btnDisplayName, btnChargeNow, btnAddToCart;
    private PosProductVariantListView listProductVariant;
    private GMTextView tvChargeNow;
    private ViewPager imageViewPager;
    private GMButton txtDisplayName;

    private PosChangeQuantityView changeQuantity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the fragment stops getting bus events
        // once it is destroyed; onEvent is the subscriber method that makes registration valid.
        EventBus.getDefault().register(this);
        // The product is read under its class simple name, the same key used when passing it to
        // the add-to-cart dialog; showDataOnUI dereferences it without a null check, so the
        // arguments must carry it.
        data = BundleCompat.Companion
                .getSerializable(getArguments(), ProductItem.class.getSimpleName(), ProductItem.class);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // When the bus reports a missing sale cart, the options menu is rebuilt so it reflects the
        // new cart state.
        if (event.isMe("POS_SALE_CART_MISSING")) {
            super.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the create-sale action on this screen; this runs again on every menu rebuild
        // triggered by invalidateOptionsMenu.
        menu.findItem(R.id.action_create_sale).setVisible(false);
    }

    @Override
    public void viewFirstShown() {
        // Track screenview
        AnalyticsService.INSTANCE.trackScreenView("POS - Product Details Page");
        super.viewFirstShown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getContext().getResources().getString(R.string.pos_products_detail_title).toUpperCase());

        View rootView = inflater.inflate(R.layout.dialog_pos_product_detail, container, false);
        txtProductsName = rootView.findViewById(R.id.txtProductsName);
        txtCountImage = rootView.findViewById(R.id.txtCountImage);
        imageViewPager = rootView.findViewById(R.id.imageViewPager);
        txtDescription = rootView.findViewById(R.id.txtDescription);
        txtProductsPrice = rootView.findViewById(R.id.txtProductsPrice);
        txtSaleStock = rootView.findViewById(R.id.txtSaleStock);
        txtTaxExempt = rootView.findViewById(R.id.txtTaxExempt);
        llColor = rootView.findViewById(R.id.llColor);
        btnColor = rootView.findViewById(R.id.btnColor);
        btnSize = rootView.findViewById(R.id.btnSize);
        btnDisplayName = rootView.findViewById(R.id.btnDisplayName);
        txtDisplayName = rootView.findViewById(R.id.displayName);
        btnChargeNow = rootView.findViewById(R.id.btnChargeNow);
        btnAddToCart = rootView.findViewById(R.id.btnAddToCart);
        changeQuantity = rootView.findViewById(R.id.changeQuantity);
        listProductVariant = rootView.findViewById(R.id.listProductVariant);
        tvChargeNow = rootView.findViewById(R.id.tvChargeNow);
        btnAddToCart.setOnClickListener(this);
        btnChargeNow.setOnClickListener(this);

        // Lets the root view take part in nested scrolling with the scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rootView, true);

        // Must run after every findViewById above, because it uses those fields and clicks the
        // first variant row.
        showDataOnUI();

        return rootView;
    }

    private void showDataOnUI() {
        // Products with colors show the plain name and the color row; products without colors show
        // the display name button instead. refreshProductDisplayName can swap this again per
        // variant. The first variant is taken until one is picked, the one the list's first row selects below.
        if (data.getSelectedProductVariant() == null) data.setSelectedProductVariant(data.getVariants().get(0));
        txtProductsName.setVisibility(data.getSelectedProductVariant().isColorDefined() ? View.VISIBLE : View.GONE);
        btnDisplayName.setVisibility(data.getSelectedProductVariant().isColorDefined() ? View.GONE : View.VISIBLE);
        txtProductsName.setText(data.getName());
        // The description is stored as HTML and is rendered into styled text rather than shown as
        // raw markup.
        txtDescription.setText(Html.fromHtml(data.getDescription()));
        txtTaxExempt.setVisibility(data.isTaxExempt() ? View.VISIBLE : View.GONE);


        llColor.setVisibility(data.getSelectedProductVariant().isColorDefined() ? View.VISIBLE : View.GONE);
        btnColor.setOnClickListener(v -> {
            // Each color becomes an item keyed by its id as a string; findBasePosTeamDataModel
            // later parses that key back to a long.
            List<GMSelectionListView.Item> items = new ArrayList<>();
            for (ProductColor col : data.getColorList()) {
                items.add(new GMSelectionListView.Item(String.valueOf(col.getId()), col.getName(), col.getName()));
            }

            selectedColor = new GMSelectionListView.Item(String.valueOf(data.getSelectedProductVariant().getColor().getId()), data.getSelectedProductVariant().getColor().toString(), data.getSelectedProductVariant().getColor().toString());
            displaySelectPopup(v, UIHelper.getResourceString(R.string.select_color), items, selectedColor, sel -> {
                        selectedColor = sel;
                        btnColor.setText(selectedColor.getName());
                        // Picks the color from the color list by the chosen id; the setter stores
                        // the variant of that color.
                        data.setSelectedProductVariant(findBasePosTeamDataModel(data.getColorList(), selectedColor));
                        performSelectVariant();
                    }
            );
        });
        btnSize.setOnClickListener(v -> {
            List<GMSelectionListView.Item> items = new ArrayList<>();
            // Sizes depend on the current variant, so the list is rebuilt each time the picker
            // opens; refreshProductSize hides this button when the variant has no sizes.
            for (ProductSize size : data.getSizeList(data.getSelectedProductVariant())) {
                items.add(new GMSelectionListView.Item(String.valueOf(size.getId()), size.getName(), size.getName()));
            }
            // Preselects the size of the current option, or the first size when no option is set
            // yet.
            selectedSize = (data.getSelectedProductOption() != null) ?
                    new GMSelectionListView.Item(String.valueOf(data.getSelectedProductOption().getSize().getId()), data.getSelectedProductOption().getSize().getName(), data.getSelectedProductOption().getSize().getName())
                    : items.get(0);
            displaySelectPopup(v, UIHelper.getResourceString(R.string.select_size), items, selectedSize, sel -> {
                selectedSize = sel;
                btnSize.setText(selectedSize.getName());
                // A size choice changes only the selected option and the price area; images and
                // variant stay as they are.
                data.setSelectedProductOption(findBasePosTeamDataModel(data.getSizeList(data.getSelectedProductVariant()), selectedSize));
                refreshProductPrice();
            });
        });
        // The display name text and its surrounding row open the same variant picker;
        // showPopupSelect stores the chosen variant in data before performSelectVariant refreshes
        // the screen.
        txtDisplayName.setOnClickListener(v -> {
            showPopupSelect("", txtDisplayName, data.getVariants(), data.getSelectedProductVariant(), () -> {
                performSelectVariant();
            });
        });
        btnDisplayName.setOnClickListener(v -> {
            showPopupSelect("", txtDisplayName, data.getVariants(), data.getSelectedProductVariant(), () -> {
                performSelectVariant();
            });
        });

        listProductVariant.setItems(data.getVariants());
        listProductVariant.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.margin_xxsmall));
        // A row click moves the list highlight first, then stores the variant and refreshes the
        // rest of the screen through performSelectProductVariant.
        listProductVariant.setOnItemClicked((ListView.OnItemClicked<ProductVariant>) (position, selItem) -> {
            listProductVariant.setSelectedProductVariant(selItem);
            performSelectProductVariant(selItem);
            return false;
        });
        // Clicking row 0 runs the handler above once, so images, size, price and quantity are
        // filled in before the user touches anything.
        listProductVariant.performItemClick(0);
    }

    private void displaySelectPopup(View anchor, String title, List<GMSelectionListView.Item> items, GMSelectionListView.Item selectedItem, GMSelectionListView.OnItemSelected onOK) {
        // Every picker goes through this wrapper so they all share the same extra display
        // arguments.
        SelectionHelpers.Companion.showSelectionListView(getContext(), anchor, title, items, selectedItem, 1.0F, 0, onOK);
    }

    /**
     * Linear search that returns the first item whose id equals the key parsed as a long, or null
     * when none match; for example key "42" matches the item with id 42. A key that is not a
     * number makes Long.parseLong throw.
     */
    private <T extends BasePosTeamDataModel> T findBasePosTeamDataModel(List<T> items, GMSelectionListView.Item selectedId) {
        for (T item : items) {
            if (item.getId() == Long.parseLong(selectedId.getKey()))
                return item;
        }
        return null;
    }

    /**
     * A null variant leaves the image pager as it was.
     */
    private void refreshProductVariantImage(ProductVariant productVariant) {
        if (productVariant == null) return;
        final String[] urls = productVariant.getArrayImageUrl();
        // A new adapter is built for each variant so the pager shows only that variant's images.
        PosSwipeImageAdapter mAdapter = new PosSwipeImageAdapter(getContext(), urls);
        imageViewPager.setAdapter(mAdapter);
        imageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The counter is one-based: with 3 urls, moving to page index 1 shows "2/3".
                txtCountImage.setText((position + 1) + "/" + urls.length);
            }
        });
        // A freshly set adapter starts on the first page, so the counter is reset to match.
        txtCountImage.setText("1/" + urls.length);
    }

    private void refreshProductColor(long newColId) {
        // Hides the color button when the id matches no color of the product.
        ProductColor productColor = data.getColorFromColorId(newColId);
        if (productColor != null) {
            btnColor.setVisibility(View.VISIBLE);
            btnColor.setText(productColor.toString());
        } else btnColor.setVisibility(View.GONE);
    }

    private void refreshProductDisplayName(String displayName) {
        // TextUtils.isEmpty is true for null as well as "", so a variant without a display name
        // falls back to the plain product name.
        if (TextUtils.isEmpty(displayName)) {
            btnDisplayName.setVisibility(View.GONE);
            txtProductsName.setVisibility(View.VISIBLE);
        } else {
            btnDisplayName.setVisibility(View.VISIBLE);
            txtProductsName.setVisibility(View.GONE);
            txtDisplayName.setText(displayName);
        }
    }

    private void refreshProductSize(ProductVariant productVariant) {
        // When the variant has no sizes the button is hidden and the selected option is left as it
        // was.
        if (data.getSizeList(productVariant).size() > 0) {
            ProductSize size = data.getSizeList(productVariant).get(0);
            btnSize.setVisibility(View.VISIBLE);
            btnSize.setText(size.toString());
            data.setSelectedProductOption(size);  // so after select variant, then call to this function ==> selected option will be reset to first size
        } else btnSize.setVisibility(View.GONE);
    }

    private void refreshProductPrice() {
        ProductOption productOption = data.getSelectedProductOption();
        // With no selected option, price, stock label and quantity are left unchanged.
        if (productOption != null) {
            txtProductsPrice.setText(Utils.formatPOSPrice(productOption.getSaleStock().getPrice()));
            txtSaleStock.setText(productOption.getSaleStock().isSoldOut() ? "Sold Out" : "In Stock");
            // Sold-out options show a red label, others green.
            txtSaleStock.setTextColor(UIHelper.getResourceColor(productOption.getSaleStock().isSoldOut() ? R.color.primary_red : R.color.primary_green));

            // The quantity control is reset against the option's stock quantity, cast to int.
            changeQuantity.reset((int)productOption.getSaleStock().getQuantity(), 1);
        }
    }

    /**
     * Used after a popup choice, when data already holds the new variant; the popup has already
     * set the button text, so only the list highlight, images, size and price are refreshed.
     */
    private void performSelectVariant() {
        ProductVariant productVariant = data.getSelectedProductVariant();
        listProductVariant.setSelectedProductVariant(productVariant);
        refreshProductVariantImage(productVariant);
        refreshProductSize(productVariant);
        refreshProductPrice();
    }

    /**
     * Used from list clicks, where the caller already moved the highlight; it stores the variant
     * itself and refreshes the color button or display name, depending on whether the variant has
     * a color.
     */
    private void performSelectProductVariant(ProductVariant item) {
        data.setSelectedProductVariant(item);
        refreshProductVariantImage(item);
        if (item.isColorDefined()) refreshProductColor(item.getColorId());
        else refreshProductDisplayName(item.getDisplayName());
        // Size must be refreshed before price, since it resets the selected option that
        // refreshProductPrice reads.
        refreshProductSize(item);
        refreshProductPrice();
    }

    /**
     * Generic single-choice picker: with no items it hides the anchor and shows nothing; otherwise
     * it preselects selItem or the first item, and on Done updates the anchor text, writes the
     * choice into data by its type and runs the callback. Cancel changes nothing.
     */
    private <T> void showPopupSelect(String title, final View anchorView, List<T> items, T selItem, Runnable runnableAfterSelected) {
        if (items.size() > 0) {
            anchorView.setVisibility(View.VISIBLE);
            T forceSelectedItem = selItem != null ? selItem : items.get(0);
            GuiUtil.showExclusiveSelection(getContext(), title, items, forceSelectedItem,
                    UIHelper.getResourceString(R.string.label_done),
                    UIHelper.getResourceString(R.string.label_cancel),
                    (view, index, currentItem, isSelected) -> {
                        // A row is either a TextView itself or a layout holding titleTextView;
                        // rows of any other shape are skipped.
                        TextView titleTv = view instanceof TextView ? (TextView) view : view.findViewById(R.id.titleTextView);
                        if (titleTv != null) {
                            titleTv.setTextColor(
                                    UIHelper.getResourceColor(isSelected ? R.color.primary_green : R.color.primary_black));
                            titleTv.setText(currentItem.toString());
                        }

                    },
                    (which, selectedItems) -> {
                        // Only the Done button applies a choice; with an exclusive selection the
                        // chosen item is at index 0.
                        if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                            if (anchorView instanceof GMButton)
                                ((GMButton) anchorView).setText(selectedItems.get(0).toString());
                            if (anchorView instanceof GMLeftRightIconButton)
                                ((GMLeftRightIconButton) anchorView).setText(selectedItems.get(0).toString());
                            if (selectedItems.get(0) instanceof ProductVariant)
                                data.setSelectedProductVariant(selectedItems.get(0));
                            if (selectedItems.get(0) instanceof ProductColor)
                                data.setSelectedProductVariant(selectedItems.get(0));
                            if (selectedItems.get(0) instanceof ProductSize)
                                data.setSelectedProductOption(selectedItems.get(0));
                            // The callback runs only after data has been updated, so it sees the
                            // new selection.
                            if (runnableAfterSelected != null) runnableAfterSelected.run();
                        }
                        return false;
                    });
        } else {
            anchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        int viewId = v.getId();
        if (viewId == R.id.btnChargeNow) {
            performChargeNow();
        } else if (viewId == R.id.btnAddToCart) {
            performAddToCart(false);
        }
    }

    private void performChargeNow() {
        // Charge now is an add to cart that then opens the sale cart.
        performAddToCart(true);
    }

    private void performAddToCart(boolean gotoChargeNow) {
        // Nothing is sent unless the quantity control reports a valid quantity.
        if (changeQuantity == null || !changeQuantity.checkValidQuantity()) return;
        // An option must be selected; without one a warning is shown and no request is made.
        if (data.getSelectedProductOption() != null) {
            SaleCartItem saleCartItem = new SaleCartItem();
            saleCartItem.setProductOptionId(data.getSelectedProductOption().getId());
            saleCartItem.setQuantity(changeQuantity.getCurrQuantity());
            // The item goes to the last used sale cart and store location held by POSDataManager,
            // with the default progress watcher shown during the call.
            POSDataManager.addItemToCart(POSDataManager.getLastSaleCartId(), saleCartItem, POSDataManager.getLastStoreLocationId(), new BaseDataManager.DataManagerListener<SaleCart>() {

                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(SaleCart response) {
                    // The response can arrive after the fragment has left its activity, so nothing
                    // is done then.
                    if (getActivity() == null) return;
                    getActivity().invalidateOptionsMenu();
                    // Charge now opens the sale cart dialog; a plain add passes the product, the
                    // returned cart and the quantity to the add-to-cart dialog instead.
                    if (gotoChargeNow) {
                        DialogHelper.displayPosSaleCartDlg(getActivity(), getDefaultProgressWatcher(), true);
                    } else {
                        Bundle args = new Bundle();
                        args.putSerializable(ProductItem.class.getSimpleName(), data);
                        args.putSerializable(SaleCart.class.getSimpleName(), response);
                        args.putInt("Quantity", changeQuantity.getCurrQuantity());
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), args, "Add Item to Cart", PosProductItemAddCartDialog.class);
                    }
                }

                @Override
                public void onError(String error) {
                    // An expired cart gets a message naming the cart id; other error strings are
                    // shown as they are.
                    if (error.equalsIgnoreCase("SaleCartExpired")) {
                        DialogHelper.displayWarningDialog(getActivity(), "Sale CartId " + POSDataManager.getLastSaleCartId() + " not exists.", null);
                    } else
                        DialogHelper.displayWarningDialog(getActivity(), error);
                }


            }, getDefaultProgressWatcher());
        } else {
            DialogHelper.displayWarningDialog(getActivity(), "Error add item to cart");
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void onSaleCartLoaded() {

    }
}
