/*
 * Shows one sale order as a vertical list: a header row with customer and purchase details, one
 * row per order item, and a footer row with totals, refunds, payment method and an invoice due
 * date. The adapter maps position 0 to the header, the last position to the footer and every
 * position between to an order item, binding the whole order to header and footer and single items
 * to the rest. Return selection lives in mapReturnReason, which the item rows, the reason popup
 * and the public query methods all share. A positive item id key marks an item checked and holds
 * its chosen reason (null until one is picked), while a negated id key marks it unchecked. Callers
 * set the order through refreshOrder, which also clears that map, and later read
 * getSelectedRefundItems, canRefundSelectedItems or getRefundItems to build a refund, while the
 * listener is told of checkbox changes, reason button taps and reason choices.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.supports.model.BaseTeamDataModel;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosRefundReasonDialog;
import com.elrafen.pos.model.BasePosDataModel;
import com.elrafen.pos.model.RefundReason;
import com.elrafen.pos.model.RefundSaleOrderItem;
import com.elrafen.pos.model.SaleOrderDetail;
import com.elrafen.pos.model.SaleOrderItem;
import com.elrafen.pos.widget.ODTwoPartTextView;
import com.elrafen.pos.widget.PosUIUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A RecyclerView that sets its own layout manager, adapter and dividers in init, so callers only
 * supply an order and a listener.
 */
public class PosOrderDetailView extends RecyclerView {
    /**
     * Row kinds; the value is what the adapter reports as the view type and what
     * getItemTypeByValue maps back to the enum.
     */
    private static enum ItemType {
        HEADER(0), ITEM(1), FOOTER(2), SINGLELINE_FOOTER(4), UNDEFINE(-1);
        public int getValue() {
            return value;
        }

        private int value;
        ItemType(int value) {
            this.value = value;
        }
    }

    /**
     * Order being shown; null until refreshOrder is called, and while it is null the list has no
     * rows.
     */
    private SaleOrderDetail order;
    private List<BasePosDataModel> items;
    /**
     * Receives checkbox, reason button and reason choice events; it may be null, and each call
     * site checks it before calling.
     */
    private IPosOrderDetailViewListener listener;
    /**
     * Keyed by order item id. Checking item 42 adds {42: null}, picking reason R makes it {42: R},
     * unchecking adds the marker {-42: null} while keeping 42: R. Only positive keys without their
     * negated twin count as selected.
     */
    private Map<Long, RefundReason> mapReturnReason;

    public PosOrderDetailView(Context context) {
        super(context);
        init();
    }

    public PosOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this, so the map exists before the first bind; the adapter reads the
     * view's fields through getCount and the holders.
     */
    private void init() {
        mapReturnReason = new HashMap<>();
        this.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.setAdapter(getSelfAdapter());
        this.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
    }

    /**
     * Starts a fresh map, dropping every checked item and chosen reason, then rebinds all rows;
     * the rebuilt rows bind as unchecked because their ids are no longer in the map.
     */
    public void refresh() {
        mapReturnReason = new HashMap<>();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Replacing the order clears the return selections through refresh, so selections never carry
     * over to another order's item ids.
     */
    public void refreshOrder(SaleOrderDetail order) {
        this.order = order;
        refresh();
    }

    /**
     * One row per order item plus one header and one footer: an order with 3 items gives 5 rows,
     * and an order with no items still gives 2. getItems must be non-null whenever an order is
     * set.
     */
    private int getCount() {
        if(order == null) {
            return 0;
        }

        return order.getItems().size() + getHeaderCount() + getFooterCount();
    }

    private RecyclerView.Adapter getSelfAdapter() {
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // viewType is the ItemType value from getItemViewType, turned back into the enum
                // to choose the holder class and its layout.
                return getViewHolderByType(getItemTypeByValue(viewType), parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BaseHolder baseHolder = (BaseHolder)holder;
                // The reset must run before setData, so setData can apply state again, such as the
                // reason button look on product rows.
                baseHolder.prepareForResuse();
                baseHolder.setData(getDataByType(getItemTypeAtPosition(position), position));
            }

            @Override
            public int getItemCount() {
                return PosOrderDetailView.this.getCount();
            }

            private BaseHolder getViewHolderByType(ItemType type, ViewGroup parent) {
                BaseHolder holder;
                switch (type) {
                    case HEADER:
                        holder = new HeaderHolder(R.layout.pos_order_detail_header_item, parent);
                        break;
                    case FOOTER:
                        holder = new FooterHolder(R.layout.pos_order_detail_footer_item, parent);
                        break;
                    case ITEM:
                        holder = new ProductItemHolder(R.layout.pos_order_detail_product_item, parent);
                        break;
                    default:
                        holder = new BaseHolder(0, parent);
                }

                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Reporting the enum value as the view type makes RecyclerView reuse holders only
                // among rows of the same kind.
                return getItemTypeAtPosition(position).getValue();
            }

            private BaseTeamDataModel getDataByType(ItemType type, int position) {
                // Header and footer both bind the whole order; an item row at position p binds
                // item p minus the header count, so with one header, position 1 is item 0.
                if (type == ItemType.HEADER || type == ItemType.FOOTER)
                    return order;
                int itemIndex = position - getHeaderCount();
                return (BaseTeamDataModel) order.getItems().get(itemIndex);
            }

            private ItemType getItemTypeByValue(int value) {
                switch (value){
                    case 0: return ItemType.HEADER;
                    case 1: return ItemType.ITEM;
                    case 2: return ItemType.FOOTER;
                    default: return ItemType.UNDEFINE;
                }
            }
        };
        return adapter;
    }

    /**
     * Hard-codes one header at position 0 and one footer at the last position, so changing
     * getHeaderCount or getFooterCount also needs this method changed. With 3 items, positions 1
     * to 3 are ITEM and position 4 is FOOTER.
     */
    private ItemType getItemTypeAtPosition(int position) {
        if(position == 0) {
            return ItemType.HEADER;
        } else if(position == getCount() - 1) {
            return ItemType.FOOTER;
        } else  {
            return ItemType.ITEM;
        }
    }

    /**
     * Base for every row holder: keeps the bound model and gives subclasses hooks for view lookup,
     * the reset before each bind, and binding.
     */
    private class BaseHolder extends RecyclerView.ViewHolder {
        private BaseTeamDataModel currentOrderItem;

        public BaseHolder(int resourceId, ViewGroup viewGroup){
            // Inflates without attaching, since RecyclerView adds the view itself, then runs
            // findViewComponents inside this constructor. That call runs before subclass field
            // initializers, so subclass view fields must stay declared without initial values, or
            // those values would overwrite the lookups.
            super(LayoutInflater.from(PosOrderDetailView.this.getContext()).inflate(resourceId, viewGroup, false));
            findViewComponents();
        }

        /**
         * This constructor skips findViewComponents, so a holder built through it gets no view
         * lookups.
         */
        public BaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Subclasses call this first, so getCurrentOrderItem already returns the new model while
         * they bind; listeners that fire during binding depend on that.
         */
        protected void setData(BaseTeamDataModel data){
            this.currentOrderItem = data;
        }

        public BaseTeamDataModel getCurrentOrderItem() {
            return currentOrderItem;
        }

        protected void finalize() throws Throwable {
            super.finalize();
        }

        protected void findViewComponents() {

        }

        protected void prepareForResuse() {

        }
    }

    /**
     * Shows the customer name, guest marker, contact line, date/payment/creator line, item count
     * and note of the order.
     */
    private class HeaderHolder extends BaseHolder {
        private ODTextView tvAccountName;
        private ODTextView tvIsGuest;
        private ODTextView tvAddress;
        private ODTextView tvAdditionInfo;
        private ODTextView tvItemCount;
        private ODTextView tvNote;

        public HeaderHolder(int resourceId, ViewGroup viewGroup) {
            super(resourceId, viewGroup);
        }

        @Override
        protected void findViewComponents() {
            tvAccountName = (ODTextView) itemView.findViewById(R.id.tvAccountName);
            tvIsGuest = (ODTextView) itemView.findViewById(R.id.tvIsGuest);
            tvAddress = (ODTextView) itemView.findViewById(R.id.tvAddress);
            tvAdditionInfo = (ODTextView) itemView.findViewById(R.id.tvAdditionInfo);
            tvItemCount = itemView.findViewById(R.id.tvItemCount);
            tvNote = itemView.findViewById(R.id.tvNote);

            // Tints the count badge only when its background is a GradientDrawable; any other
            // background is left as it is.
            Drawable drawable = tvItemCount.getBackground();
            if(drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(UIHelper.getResourceColor(R.color.tab_background_color));
            }

            // The guest marker is formatted once when the holder is built; setData only toggles
            // its visibility.
            PosUIUtils.formatGuestMakerView(tvIsGuest);
        }

        @Override
        public SaleOrderDetail getCurrentOrderItem() {
            return (SaleOrderDetail) super.getCurrentOrderItem();
        }

        @Override
        protected void setData(BaseTeamDataModel data) {
            super.setData(data);
            // A model that is not an order is stored, but the views keep their previous contents.
            if(!(data instanceof SaleOrderDetail)) {
                return;
            }

            SaleOrderDetail order = (SaleOrderDetail)data;
            tvAccountName.setText(order.getAccountName());
            tvIsGuest.setVisibility(order.isGuest() ? View.VISIBLE : View.GONE);
            setAddressInfo(order.getAccountEmailAddress(), order.getGuestPhone());
            // Uses the short payment description when it is present, and otherwise the full
            // payment method.
            String paymentInfo = TextUtils.isEmpty(order.getPaymentMethodShortDescription()) ? order.getPaymentMethod() : order.getPaymentMethodShortDescription();
            // Purchase date, payment and creator are joined with a spaced bar; the date uses a
            // month/day/year pattern.
            setCombineStrings(tvAdditionInfo, "  |  ", DateFormatUtils.Companion.dateToString(order.getPurchasedDate(), "MM/dd/yyyy"), paymentInfo, order.getCreatedByAccountName());
            setItemCount(order.getItemCount());
            setNote(order.getNote());
        }

        private void setAddressInfo(String email, String guestPhone) {
            // Adds the bar only when both email and phone are non-empty, so a single value shows
            // without a dangling separator; the row is hidden when the resulting text is empty.
            String seperator = (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(guestPhone)) ? "  |  " : "";
            tvAddress.setText(email + seperator + guestPhone);
            tvAddress.setVisibility(!TextUtils.isEmpty(tvAddress.getText()) ? View.VISIBLE : View.GONE);
        }

        private void setCombineStrings(TextView textView, String sep, String... strings) {
            // Shows the joined text, or hides the view when the join yields an empty string.
            String combinedString = StringUtils.join(strings, sep);
            if(!TextUtils.isEmpty(combinedString)){
                textView.setVisibility(View.VISIBLE);
                textView.setText(combinedString);
            }
            else {
                textView.setVisibility(View.GONE);
            }
        }

        private void setItemCount(int itemCount) {
            String itemCountString = PosUIUtils.getItemPluralString(itemCount);
            // Wraps the count string from PosUIUtils in the section title, as ORDER DETAIL [count
            // string].
            tvItemCount.setText(String.format("ORDER DETAIL [%s]", itemCountString));
        }

        private void setNote(String note) {
            // Null or empty notes hide the view, and the method returns before building any spans.
            UIHelper.setGoneView(tvNote,TextUtils.isEmpty(note));
            if(TextUtils.isEmpty(note)){
                return;
            }

            Object[] noteTitle = new Object[1];
            noteTitle[0] = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.gray));

            Object[] noteContent = new Object[1];
            noteContent[0] = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black));

            // Each key is a piece of text and its value holds the spans applied to it: the title
            // gets gray, the note itself black. Both go to formatSpannableString with a pattern
            // that has two placeholders.
            Map<String, Object[]> noteFormat =  new ArrayMap<>();
            noteFormat.put("NOTES:", noteTitle);
            noteFormat.put(note, noteContent);

            tvNote.setText(UIHelper.formatSpannableString("%s %s", noteFormat));
        }
    }

    /**
     * One order item row: picture, name, price, quantity, tax-exempt marker, SKU/color/size, and
     * either a return checkbox with a reason button or the reason of an earlier return.
     */
    private class ProductItemHolder extends BaseHolder {
        private ImageView imgProduct;
        private ODTextView tvItemName;
        // Price/qty/tax exempt views
        private ODTextView tvPrice;
        private ODTextView tvQty;
        private ODTextView tvExamp;
        private View dividerExamp;

        // SKU/color/size views
        private ODTwoPartTextView tvSku;
        private ODTwoPartTextView tvSize;
        private ODTwoPartTextView tvColor;

        // Return section
        private ODCheckBox checkBoxReturn;
        private ODTextView lblReturn;
        private ODCompoundButton btnReason;
        private View vHasReturned;
        private ODTextView tvReturnsReason;

        public ProductItemHolder(int resourceId, ViewGroup viewGroup){
            super(resourceId, viewGroup);
        }

        protected void findViewComponents(){
            imgProduct = (ImageView)itemView.findViewById(R.id.imgProduct);
            tvItemName = (ODTextView)itemView.findViewById(R.id.tvItemName);

            dividerExamp = itemView.findViewById(R.id.dividerExamp);
            tvPrice = (ODTextView)itemView.findViewById(R.id.tvPrice);
            tvSku = (ODTwoPartTextView)itemView.findViewById(R.id.tvSku);
            tvSize = (ODTwoPartTextView)itemView.findViewById(R.id.tvSize);
            tvColor = (ODTwoPartTextView)itemView.findViewById(R.id.tvColor);
            tvQty = (ODTextView)itemView.findViewById(R.id.tvQty);
            tvExamp = (ODTextView)itemView.findViewById(R.id.tvExamp);
            btnReason = (ODCompoundButton) itemView.findViewById(R.id.btnReason);

            lblReturn = (ODTextView)itemView.findViewById(R.id.lblReturn);
            vHasReturned = itemView.findViewById(R.id.vHasReturned);
            checkBoxReturn = (ODCheckBox) itemView.findViewById(R.id.checkBoxReturn);
            // Records the check state of the bound item. Checking removes the negated-id marker
            // and adds the id with no reason, unless a reason is already stored. Unchecking only
            // adds the marker, so a stored reason survives and comes back on recheck. For id 42
            // with reason R stored, unchecking gives {42: R, -42: null} and rechecking gives {42:
            // R} again.
            checkBoxReturn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                long currentOrderItemId = getCurrentOrderItem().getId();

                if(isChecked) {
                    mapReturnReason.remove(-1 * currentOrderItemId);
                    if(!mapReturnReason.containsKey(currentOrderItemId)) {
                        mapReturnReason.put(currentOrderItemId, null);
                    }
                } else {
                    mapReturnReason.put(-1 * currentOrderItemId, null);
                }
                // The reason button is offered only while the item is checked.
                btnReason.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                if(isChecked && mapReturnReason.get(currentOrderItemId) != null) {
                    RefundReason reason = mapReturnReason.get(currentOrderItemId);
                    btnReason.setButtonCaption(reason.getName());
                    btnReason.setStatus(true);
                }

                // The listener hears every change, including changes caused by setChecked during
                // binding.
                if(listener != null) {
                    listener.onReturnCheckBoxChanged(this.getCurrentOrderItem(), isChecked);
                }
            });

            tvReturnsReason = itemView.findViewById(R.id.tvReturnsReason);
            btnReason.setVisibility(View.GONE);
            // A tap is only forwarded with the button and the item; the holder opens no dialog
            // itself, and a reason value reaches the map only through addReasonReturn or
            // showShooseReasonPopup.
            btnReason.setListener(() -> {
               if(listener != null) {
                   listener.onBtnReasonClicked(btnReason, getCurrentOrderItem());
               }
            });
        }

        protected void prepareForResuse() {
            // The reason button goes back to its unset look each time a holder is rebound. The
            // checkbox listener or setData sets it again when the item has a stored reason.
            btnReason.setStatus(false);
        }

        protected void setData(BaseTeamDataModel data) {
             super.setData(data);

             // A model that is not an order item keeps the old row contents.
             if(!(data instanceof SaleOrderItem)) {
                 return;
             }
             SaleOrderItem item = (SaleOrderItem)data;
             tvItemName.setText(item.getItemName());
             tvPrice.setText(Utils.formatPOSPrice(item.getPrice()));
             // The quantity is turned into text by concatenation, because TextView.setText with a
             // plain int reads it as a resource id.
             tvQty.setText(item.getQuantity() + "");
             tvExamp.setVisibility(item.isTaxExempt() ? View.VISIBLE : View.GONE);
             dividerExamp.setVisibility(item.isTaxExempt() ? View.VISIBLE : View.GONE);

             // An item that has already been returned shows its returned mark and reason and hides
             // the checkbox, so it cannot be picked again here; otherwise the checkbox shows with
             // the Return label.
             vHasReturned.setVisibility(item.isHasReturned() ? View.VISIBLE : View.GONE);
             checkBoxReturn.setVisibility(!item.isHasReturned() ? View.VISIBLE : View.GONE);
             lblReturn.setText(item.isHasReturned() ? "Returned" : "Return");
             tvReturnsReason.setText(item.isHasReturned() ? item.getReturnedReason() : "");
             tvReturnsReason.setVisibility(item.isHasReturned() ? View.VISIBLE : View.GONE);

             setImageFromUrl(item.getItemImageUrl());
             tvSku.setLabelText("SKU#: ", item.getSKU());
             // The color part shows only when the item defines a color; the size part is always
             // shown.
             if(item.isColorDefined()) {
                 tvColor.setVisibility(View.VISIBLE);
                 tvColor.setLabelText("Color: ", item.getColorName());
                 tvColor.setDividerLabel("|", 2);
             } else {
                 tvColor.setVisibility(View.GONE);
             }

             tvSize.setLabelText("Size: ", item.getSizeName());
             tvSize.setDividerLabel("|", 2);
             // Rebinding restores the check state from the map, because holders are recycled and
             // the checkbox keeps whatever state the previous item left. Calling setChecked here
             // fires the listener above only when the state changes, which rewrites the map with
             // the same state and notifies the listener again. A stored reason is shown here too,
             // for rows whose state does not change.
             boolean isDisplayChecked = mapReturnReason.containsKey(item.getId()) && !mapReturnReason.containsKey(item.getId() * -1);
             checkBoxReturn.setChecked(isDisplayChecked);
             if(isDisplayChecked && mapReturnReason.get(item.getId()) != null) {
                 btnReason.setButtonCaption(mapReturnReason.get(item.getId()).getName());
                 btnReason.setStatus(true);
             }
        }

        @Override
        public SaleOrderItem getCurrentOrderItem() {
             return (SaleOrderItem)super.getCurrentOrderItem();
        }

        private void setImageFromUrl(String url) {
            // Turns the item's image path into an executable URL, asks for its thumbnail-size
            // variant, and loads it into the row with a placeholder drawable.
            String storageUrl = Utils.getStorageUrlForSpec(URLConfiguration.Companion.getExecutableUrl(url), Utils.SizeSpec.THUMB);
            UIHelper.getODImageLoader(getContext()).load(imgProduct, storageUrl, R.drawable.image_placeholder,null);
        }
    }

    /**
     * Totals of the order, a refund block shown only for orders with returns, the payment method
     * and, for invoice orders, an editable due date.
     */
    private class FooterHolder extends BaseHolder {
        private ODTextView lblSubTotal;
        private ODTextView lblDiscount;
        private ODTextView lblTax;
        private ODTextView lblChargedAmount;
        private ODTextView lblProcessingFee;
        private ODTextView tvPaymentMethod;
        private ODTextView tvRefundPaymentMethod;
        private View containerRefundAmount;

        private ODTextView tvSubtotal;
        private ODTextView tvDiscount;
        private ODTextView tvTax;
        private ODTextView tvTotalChargedAmount;
        private ODTextView tvProcessingFee;
        private View tvRefundSubtotal;
        private View tvDiscountAddBack;
        private View tvTaxRefund;
        private View tvTotalRefund;
        private View tvGrandTotal;
        private View vProcessingManagementFee;
        private View tvProcessingFeeRefunded;

        // invoice due date section
        private View llEditDuedate;
        private TextView tvDuedateValue;
        private ImageView icEditDuedate;
        /**
         * Last due date shown; it seeds the date picker. A later bind with no due date keeps this
         * value but hides the section.
         */
        private Date orderInvoiceDueDate;

        public FooterHolder(int resourceId, ViewGroup viewGroup){
            super(resourceId, viewGroup);
        }

        protected void findViewComponents() {
            super.findViewComponents();
            containerRefundAmount = itemView.findViewById(R.id.containerRefundAmount);
            tvPaymentMethod = itemView.findViewById(R.id.tvPaymentMethod);
            tvRefundPaymentMethod = itemView.findViewById(R.id.tvRefundPaymentMethod);

            View firstTitleView = itemView.findViewById(R.id.firstTitle);
            // Each title row is an included layout with its own tvLeft and tvRight, so the lookups
            // are scoped to that row; searching itemView would return the first match for every
            // row.
            lblSubTotal = (ODTextView)firstTitleView.findViewById(R.id.tvLeft);
            tvSubtotal = (ODTextView)firstTitleView.findViewById(R.id.tvRight);

            View secondTitleView = itemView.findViewById(R.id.secondTitle);
            lblDiscount = (ODTextView)secondTitleView.findViewById(R.id.tvLeft);
            tvDiscount = (ODTextView)secondTitleView.findViewById(R.id.tvRight);

            View thirdTitleView = itemView.findViewById(R.id.thirdTitle);
            lblTax = (ODTextView)thirdTitleView.findViewById(R.id.tvLeft);
            tvTax = (ODTextView)thirdTitleView.findViewById(R.id.tvRight);

            View fourthTitleView = itemView.findViewById(R.id.fourthTitle);
            lblChargedAmount = (ODTextView)fourthTitleView.findViewById(R.id.tvLeft);
            tvTotalChargedAmount = (ODTextView)fourthTitleView.findViewById(R.id.tvRight);

            View fifthTitleView = itemView.findViewById(R.id.fifthTitle);
            lblProcessingFee = (ODTextView)fifthTitleView.findViewById(R.id.tvLeft);
            tvProcessingFee = (ODTextView)fifthTitleView.findViewById(R.id.tvRight);
            // The fifth row container is kept so the whole fee row can be hidden.
            vProcessingManagementFee = fifthTitleView;

            // These refund rows use the same left/right layout; their text views are looked up on
            // each use through getLeftTv and getRightTv.
            tvRefundSubtotal = itemView.findViewById(R.id.tvRefundSubtotal);
            tvDiscountAddBack = itemView.findViewById(R.id.tvDiscountAddBack);
            tvTaxRefund = itemView.findViewById(R.id.tvTaxRefund);
            tvTotalRefund = itemView.findViewById(R.id.tvTotalRefund);
            tvGrandTotal = itemView.findViewById(R.id.tvGrandTotal);
            tvProcessingFeeRefunded = itemView.findViewById(R.id.tvProcessingFeeRefunded);

            llEditDuedate = itemView.findViewById(R.id.llEditDuedate);
            tvDuedateValue = itemView.findViewById(R.id.tvDuedateValue);
            View icDuedateTip = itemView.findViewById(R.id.icDuedateTip);
            PosUIUtils.setupInvoiceTipView(icDuedateTip);

            icEditDuedate = itemView.findViewById(R.id.icEditDuedate);

            icEditDuedate.setOnClickListener(view -> {
                // Inside this lambda, listener names the date picker listener declared below, not
                // the view's listener field.
                BaseActivity activity = BaseActivity.getInstance();
                DatePickerDialog.DatePickerDialogListener listener = new DatePickerDialog.DatePickerDialogListener() {
                    @Override
                    public void onSelectButtonClicked(Date date) {
                        // The order id is read when a date is selected, so it is the order bound
                        // at that moment. The shown date changes only after the update reports
                        // success; a failure shows the error message and the old date stays.
                        POSDataManager.updateInvoiceDueDate(getCurrentOrderItem().getId(), date, (isSuccess, errMsg) -> {
                            if(isSuccess) {
                                setInvoiceDueDate(date);
                            } else {
                                DialogHelper.displayInfoDialog(BaseActivity.getInstance(), errMsg);
                            }
                        });
                    }
                };
                // The picker opens on the last due date shown.
                DialogHelper.displayShortDatePickerDialog(activity, listener, orderInvoiceDueDate);
            });

            // Styling is applied once per holder here rather than on each bind, since it does not
            // depend on the order.
            formatLeftTextView();
            formatRigthTextView();
        }

        /**
         * Colors, sizes and bolds the labels, and sets the refund row labels from string
         * resources; setData later replaces only the refund subtotal label.
         */
        private void formatLeftTextView() {

            lblSubTotal.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            lblDiscount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            lblTax.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            lblChargedAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            lblProcessingFee.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

            getLeftTv(tvRefundSubtotal).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getLeftTv(tvGrandTotal).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getLeftTv(tvDiscountAddBack).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getLeftTv(tvTaxRefund).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getLeftTv(tvTotalRefund).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getLeftTv(tvProcessingFeeRefunded).setTextColor(UIHelper.getResourceColor(R.color.primary_black));

            lblChargedAmount.setBold();
            lblSubTotal.setTextSize(16f);
            lblSubTotal.setBold();
            lblDiscount.setTextSize(14f);
            lblTax.setTextSize(14f);
            lblProcessingFee.setTextSize(14f);
            lblChargedAmount.setTextSize(18f);


            getLeftTv(tvRefundSubtotal).setTextSize(16f);
            getLeftTv(tvDiscountAddBack).setTextSize(14f);
            getLeftTv(tvTaxRefund).setTextSize(14f);
            getLeftTv(tvTotalRefund).setTextSize(18f);
            getLeftTv(tvGrandTotal).setTextSize(18f);
            getLeftTv(tvProcessingFeeRefunded).setTextSize(14f);


            getLeftTv(tvRefundSubtotal).setText(UIHelper.getResourceString(R.string.refund_sub_total));
            getLeftTv(tvDiscountAddBack).setText(UIHelper.getResourceString(R.string.discount_added_back));
            getLeftTv(tvTaxRefund).setText(UIHelper.getResourceString(R.string.tax_refunded));
            getLeftTv(tvTotalRefund).setText(UIHelper.getResourceString(R.string.label_total_refunded_amount));
            getLeftTv(tvGrandTotal).setText(UIHelper.getResourceString(R.string.label_grand_total_charged));

            // The fee label text is read once, when the holder is built.
            String processingFeeRefunded = String.format(UIHelper.getResourceString(R.string.processing_management_fee_refunded), POSDataManager.getElectronicProcessingFeeLabel());
            getLeftTv(tvProcessingFeeRefunded).setText(processingFeeRefunded);

            getLeftTv(tvRefundSubtotal).setBold();
            getLeftTv(tvTotalRefund).setBold();
            getLeftTv(tvGrandTotal).setBold();
        }

        /**
         * The right-hand amounts get wrap-content size, a transparent background and larger text;
         * the charged total, total refunded and grand total amounts are red-brown, the rest black.
         */
        private void formatRigthTextView() {

            tvSubtotal.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            tvDiscount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            tvTax.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            tvProcessingFee.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            tvTotalChargedAmount.setTextColor(UIHelper.getResourceColor(R.color.red_brown));

            getRightTv(tvRefundSubtotal).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getRightTv(tvGrandTotal).setTextColor(UIHelper.getResourceColor(R.color.red_brown));
            getRightTv(tvDiscountAddBack).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getRightTv(tvTaxRefund).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            getRightTv(tvTotalRefund).setTextColor(UIHelper.getResourceColor(R.color.red_brown));
            getRightTv(tvProcessingFeeRefunded).setTextColor(UIHelper.getResourceColor(R.color.primary_black));

            tvSubtotal.setTextSize(18f);
            tvDiscount.setTextSize(18f);
            tvTax.setTextSize(18f);
            tvProcessingFee.setTextSize(18f);
            tvTotalChargedAmount.setTextSize(20f);
            tvTotalChargedAmount.setBold();

            // Width and height are changed on the existing layout params object rather than by
            // setting new params.
            tvSubtotal.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvDiscount.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTax.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvProcessingFee.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTotalChargedAmount.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            tvSubtotal.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvDiscount.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTax.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvProcessingFee.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTotalChargedAmount.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            getRightTv(tvRefundSubtotal).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvGrandTotal).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvDiscountAddBack).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvTaxRefund).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvTotalRefund).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvProcessingFeeRefunded).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            getRightTv(tvRefundSubtotal).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvGrandTotal).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvDiscountAddBack).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvTaxRefund).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvTotalRefund).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getRightTv(tvProcessingFeeRefunded).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;


            tvSubtotal.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            tvDiscount.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            tvTax.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            tvProcessingFee.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            tvTotalChargedAmount.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));

            getRightTv(tvRefundSubtotal).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvGrandTotal).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvDiscountAddBack).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvTaxRefund).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvTotalRefund).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvProcessingFeeRefunded).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));

            getRightTv(tvRefundSubtotal).setTextSize(18f);
            getRightTv(tvDiscountAddBack).setTextSize(18f);
            getRightTv(tvTaxRefund).setTextSize(18f);
            getRightTv(tvTotalRefund).setTextSize(20f);
            getRightTv(tvGrandTotal).setTextSize(24f);
            getRightTv(tvProcessingFeeRefunded).setTextSize(18f);
        }

        protected void setData(BaseTeamDataModel data) {
            super.setData(data);

            if(!(data instanceof SaleOrderDetail)) {
                return;
            }

            SaleOrderDetail order = (SaleOrderDetail)data;
            // The refund block follows the order's returned flag.
            containerRefundAmount.setVisibility(order.isHasReturned()? View.VISIBLE : View.GONE);
            // Fee text is set only when a fee is included; otherwise the row is hidden with
            // whatever text it had before.
            if(order.isExtraFeeIncluded()) {
                String processingManagementFee = String.format(UIHelper.getResourceString(R.string.processing_management_fee), POSDataManager.getElectronicProcessingFeeLabel());
                lblProcessingFee.setText(processingManagementFee);
                tvProcessingFee.setText(Utils.formatPOSPrice(order.getExtraFee()));
            }
            UIHelper.setGoneView(vProcessingManagementFee, !order.isExtraFeeIncluded());
            // The subtotal label shows the count string for the order's total item quantity.
            lblSubTotal.setText(String.format("Subtotal (%s)", PosUIUtils.getItemPluralString(order.getTotalItemQuantity())));
            // Rates are fractions: a discount of 0.15 shows as Discount (15.0%).
            lblDiscount.setText(String.format("Discount (%.1f%s)", order.getDiscount() * 100.0, "%"));
            // Tax uses the same scaling, so 0.08 becomes 8.0 %, followed by the count string for
            // taxable item quantity.
            lblTax.setText(String.format("%s (%.1f %% on %s)", UIHelper.getResourceString(R.string.tax),
                                                               order.getTax() * 100.0,
                                                               PosUIUtils.getItemPluralString((order.getTotalTaxableItemQuantity()))));

            tvSubtotal.setText(Utils.formatPOSPrice(order.getSubTotalAmount()));
            // The discount gets a leading minus sign added to the formatted price.
            tvDiscount.setText("-" + Utils.formatPOSPrice(order.getDiscountAmount()));
            tvTax.setText(Utils.formatPOSPrice(order.getTaxAmount()));
            lblChargedAmount.setText(UIHelper.getResourceString(R.string.finance_total_charge_amount));
            lblChargedAmount.setAllCaps(true);
            tvTotalChargedAmount.setText(Utils.formatPOSPrice(order.getTotalAmount()));

            // Card payments show the card identification; other methods show the payment method
            // name.
            if(order.isCreditCardPaymentMethod()) {
                tvPaymentMethod.setText(String.format("(by %s)", order.getPaymentMethodIdentification()));
            } else {
                tvPaymentMethod.setText(String.format("(by %s)", order.getPaymentMethod()));
            }

            // Refund values are written only when the order has returns, which is also the only
            // case where the block is visible.
            if(order.isHasReturned()) {
                getLeftTv(tvRefundSubtotal).setText(String.format("Refund Subtotal (%s)", PosUIUtils.getItemPluralString(order.getOrderReturnedItemCount())));
                getRightTv(tvRefundSubtotal).setText(Utils.formatPOSPrice(order.getSubtotalRefundAmount()));

                getRightTv(tvGrandTotal).setText(Utils.formatPOSPrice(order.getGrandTotalAmount()));
                getRightTv(tvDiscountAddBack).setText("-" + Utils.formatPOSPrice(order.getTotalRefundDiscountAmount()));
                getRightTv(tvTaxRefund).setText(Utils.formatPOSPrice(order.getTotalRefundTaxAmount()));
                // The total refunded amount carries a leading minus sign; the tax and fee refund
                // amounts do not.
                getRightTv(tvTotalRefund).setText("-" + Utils.formatPOSPrice(order.getTotalRefundAmount()));
                getRightTv(tvProcessingFeeRefunded).setText(Utils.formatPOSPrice(order.getTotalRefundExtraFee()));

                if(order.isCreditCardPaymentMethod()) {
                    tvRefundPaymentMethod.setText(String.format("(by %s)", order.getPaymentMethodIdentification()));
                } else {
                    tvRefundPaymentMethod.setText(String.format("(by %s)", order.getPaymentMethod()));
                }
            }

            // Only invoice orders carry a due date here; null hides the due-date section.
            Date dueDate = order.isInvoicePaymentMethod() ? order.getInvoiceDueDate() : null;
            setInvoiceDueDate(dueDate);
        }

        /**
         * Shows and stores a non-null date, or hides the section for null. It runs on each bind
         * and after a successful update from the picker.
         */
        private void setInvoiceDueDate(Date date) {
            if(date != null){
                UIHelper.setGoneView(llEditDuedate, false);
                orderInvoiceDueDate = date;
                tvDuedateValue.setText(PosUIUtils.formartInvoiceDueDate(date));
            }
            else {
                UIHelper.setGoneView(llEditDuedate, true);
            }
        }

        /**
         * Finds the right-hand value view inside a left/right row container; getLeftTv below does
         * the same for the label.
         */
        private ODTextView getRightTv(View parent) {
            return (ODTextView)parent.findViewById(R.id.tvRight);
        }

        private ODTextView getLeftTv(View parent) {
            return (ODTextView)parent.findViewById(R.id.tvLeft);
        }
    }

    /**
     * Replaces any previous listener; passing null stops the callbacks.
     */
    public void setListener(IPosOrderDetailViewListener listener) {
        this.listener = listener;
    }

    /**
     * Events from the rows: a checkbox change with its item, a reason chosen in the popup with the
     * item id, and a reason button tap with the button and its item.
     */
    public interface IPosOrderDetailViewListener {
        void onReturnCheckBoxChanged(SaleOrderItem orderDetail, boolean isChecked);
        void onDidChangeReasonItem(long orderItemId, RefundReason reason);
        void onBtnReasonClicked(ODCompoundButton btnReason, SaleOrderItem orderItem);
    }

    /**
     * Callback type that receives a list of refund reasons.
     */
    public interface CallBackDidLoadRefundReason {
        void didGetRefundReasons(List<RefundReason> items);
    }

    /**
     * Fixed at one, like the footer count; getItemTypeAtPosition and getDataByType depend on these
     * values.
     */
    private int getHeaderCount() {
        return 1;
    }

    private int getFooterCount() {
        return 1;
    }

    /**
     * True only for a positive id that is not marked unchecked and has a non-null reason. With
     * {42: R} it is true for 42; {42: null} and {42: R, -42: null} both give false.
     */
    private boolean isItemCanRefund(long itemId) {
        return (itemId > 0 && !mapReturnReason.keySet().contains(-1 * itemId) && mapReturnReason.get(itemId) != null);
    }

    /**
     * Positive ids without an unchecked marker. Negated marker keys fail the positive test, so
     * they never count as selections, and an id of 0 never counts either.
     */
    private boolean isItemSelected(long itemId) {
        return (itemId > 0)  && !mapReturnReason.keySet().contains(itemId * -1);
    }

    /**
     * Starts from the selected ids and drops those without a reason, using the iterator so removal
     * during the walk is allowed; the list is new, so the map itself is untouched.
     */
    public List<Long> getValidRefundItems() {
        List<Long> refundItems = getSelectedRefundItems();
        Iterator<Long> iterator = refundItems.iterator();
        while (iterator.hasNext()) {
            if(!isItemCanRefund(iterator.next())) {
                iterator.remove();
            }
        }
        return refundItems;
    }

    /**
     * Collects the checked ids from the map keys, so the result follows the map's iteration order
     * rather than the row order.
     */
    public List<Long> getSelectedRefundItems() {
        List<Long> refundItems = new ArrayList<>();
        for (long key: mapReturnReason.keySet()) {
            if(isItemSelected(key)) {
                refundItems.add(key);
            }
        }

        return refundItems;
    }

    /**
     * False when nothing is checked or when any checked item lacks a reason; true only when every
     * checked item has one.
     */
    public boolean canRefundSelectedItems() {
        List<Long> selectedItems = getSelectedRefundItems();
        if(selectedItems.size() == 0) {
            return false;
        }

        for (long refundItemId : selectedItems) {
            if(!isItemCanRefund(refundItemId)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stores the reason under the positive id without touching the unchecked marker, so an
     * unchecked item stays out of the refund even when it has a reason.
     */
    public void addReasonReturn(long itemId, RefundReason reason) {
        if(mapReturnReason == null) {
            mapReturnReason = new ArrayMap<>();
        }

        mapReturnReason.put(itemId, reason);
    }

    /**
     * Opens the reason dialog over the current activity, preselecting the item's stored reason,
     * which is null when none has been chosen.
     */
    public void showShooseReasonPopup(long currentOrderItemId, List<RefundReason> items, ODCompoundButton btnReason) {
        PosRefundReasonDialog reasonDialog = new PosRefundReasonDialog();
        reasonDialog.setItems(items);

        RefundReason selectedReason = mapReturnReason.get(currentOrderItemId);
        reasonDialog.setSelectReason(selectedReason);

        reasonDialog.setListener((reason) -> {
            // A reason with id -1 is shown on the button and reported to the listener but not
            // stored, so the item still counts as lacking a reason for refunds.
            if(reason.getId() != -1) {
                addReasonReturn(currentOrderItemId, reason);
            }
            btnReason.setButtonCaption(reason.getName());
            btnReason.setStatus(true);
            if(listener != null) {
                listener.onDidChangeReasonItem(currentOrderItemId, reason);
            }
        });

        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), reasonDialog);
    }

    /**
     * Builds one refund entry for each checked item that has a reason, using the item's full
     * quantity, the reason id and the tax-exempt flag. The array is sized from the id list, and
     * the index advances only when the id is found in the order.
     */
    public RefundSaleOrderItem[] getRefundItems() {
        List<Long> itemIds = getValidRefundItems();
        RefundSaleOrderItem[] items = new RefundSaleOrderItem[itemIds.size()];

        int index = 0;
        for (long id : itemIds) {
            SaleOrderItem orderItem = order.getOrderItemById(id);
            if(orderItem != null) {
                items[index] = new RefundSaleOrderItem(id, orderItem.getQuantity(), mapReturnReason.get(id).getId());
                items[index].setTaxExempt(orderItem.isTaxExempt());
                index++;
            }
        }
        return items;
    }
}
