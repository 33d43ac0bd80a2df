/*
 * Creates or edits one charge item (a charge, discount or coupon) and hands it back through
 * ChargeItemListener. onCreate reads the arguments: the category list, an optional existing item,
 * the order total and an index. When no item is passed, the dialog runs in create mode with a new
 * CHARGE item. onViewCreated binds the views, fills the category spinner with a blank placeholder
 * at position 0, and shows the item. The $/% toggle keeps its mode in signChange's tag, and that
 * mode drives the preview in discount. Save validates the input, writes it back into the same
 * ChargeItemInfo and calls the listener with isRemove false. Delete asks for confirmation and
 * calls it with true.
 */
package com.elrafen.finance.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.finance.model.ChargeCategory;
import com.elrafen.finance.model.ChargeItemInfo;
import com.elrafen.finance.model.ChargeItemInfoType;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.widget.InputFilterMinMax;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChargeItemDialog extends BaseDialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, TextWatcher {

    private RadioButton selectedCharge;
    private RadioButton selectedDiscount;
    private RadioButton selectedCoupon;
    /**
     * Container for the type radio buttons, shown only in create mode.
     */
    private View selectTypeCharge;
    private View llCategory;
    /**
     * Read-only type label, shown instead of the radios when editing.
     */
    private TextView typeCharge;
    private TextView signDollar;
    private TextView titleDlg;
    /**
     * Tapping this toggles between $ and %. Its tag holds the Boolean percent mode, and a null tag
     * means amount mode.
     */
    private TextView signChange;
    /**
     * Preview of the typed value converted to the other unit, for example "(-20.00)" or
     * "(-25.00%)".
     */
    private TextView discount;
    private EditText titleCharge;
    private MsNumberEditText value;
    private EditText note;
    private Spinner spinnerCategory;
    /**
     * The item being edited in place. The same object is passed to the listener on save or delete.
     */
    private ChargeItemInfo chargeItemInfo;
    /**
     * True when no ChargeItem argument was given. It decides the title, whether delete is shown,
     * radios versus label, and whether save assigns a type.
     */
    private boolean isCreateCharge;
    private ChargeItemListener listener;
    private PaginatedList<ChargeCategory> chargeCategoryList;
    /**
     * Base for the $/% preview conversion. A missing argument reads as 0.
     */
    private double totalAmount;
    /**
     * Passed back unchanged to the listener so the caller can locate the item.
     */
    private int index;

    public void setListener(ChargeItemListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_charge_item, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. ChargeCategory must also be present, because
        // onViewCreated reads its result without a null check.
        chargeCategoryList = (PaginatedList<ChargeCategory>) getArguments().getSerializable("ChargeCategory");
        chargeItemInfo = (ChargeItemInfo) getArguments().getSerializable("ChargeItem");
        totalAmount = getArguments().getDouble("TotalAmount");
        index = getArguments().getInt("Index");
        if(chargeItemInfo == null){
            isCreateCharge = true;
            chargeItemInfo = new ChargeItemInfo();
            chargeItemInfo.setType(ChargeItemInfoType.CHARGE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectTypeCharge = view.findViewById(R.id.selectTypeCharge);
        typeCharge = (TextView) view.findViewById(R.id.typeCharge);
        selectedCharge = (RadioButton) view.findViewById(R.id.selectedCharge);
        selectedCharge.setText(UIHelper.getResourceString(R.string.label_charge_uppercase));
        selectedDiscount = (RadioButton) view.findViewById(R.id.selectedDiscount);
        selectedCoupon = (RadioButton) view.findViewById(R.id.selectedCoupon);
        llCategory = view.findViewById(R.id.llCategory);
        signDollar = (TextView) view.findViewById(R.id.signDollar);
        signChange = (TextView) view.findViewById(R.id.signChange);
        titleDlg = (TextView) view.findViewById(R.id.titleDlg);
        titleCharge = (EditText) view.findViewById(R.id.titleCharge);
        titleCharge.setHint(UIHelper.getResourceString(R.string.enter_new_charge_item_name));
        note = (EditText) view.findViewById(R.id.note);
        discount = (TextView) view.findViewById(R.id.discount);
        value = (MsNumberEditText) view.findViewById(R.id.value);
        // The value field takes only the magnitude. The sign is applied at save time from the
        // type.
        value.setFilters(new InputFilter[]{new InputFilterMinMax(0.0, Double.MAX_VALUE)});

        spinnerCategory = (Spinner) view.findViewById(R.id.selectCategory);
        spinnerCategory.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(spinnerCategory);
        List<ChargeCategory> arrayCategory = new ArrayList<ChargeCategory>();
        // Position 0 is an empty placeholder category. getCategoryIndex shifts by one because of
        // it, and saving a charge with position 0 selected is rejected.
        arrayCategory.add(new ChargeCategory());
        arrayCategory.addAll(chargeCategoryList.getResult());
        CustomSpinnerAdapter adapterCategory = new CustomSpinnerAdapter(getContext(), R.layout.spinner_textview, arrayCategory);
        spinnerCategory.setAdapter(adapterCategory);
        spinnerCategory.setOnItemSelectedListener(this);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.save).setOnClickListener(this);
        view.findViewById(R.id.delete).setVisibility(isCreateCharge? View.GONE : View.VISIBLE);
        view.findViewById(R.id.delete).setOnClickListener(this);
        signChange.setOnClickListener(this);
        setupInfomationForView();
    }

    /**
     * Uses reflection to reach Spinner's private mPopup and cap the dropdown at 500 pixels. If the
     * field is missing, inaccessible or not a ListPopupWindow, the exception is swallowed and the
     * default height stays.
     */
    private void setHeightPopupSpinner(Spinner spinner){
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinner);

            // Set popupWindow height (500px)
            popupWindow.setHeight(500);
        }
        // Silently fail...
        catch (NoClassDefFoundError e) {}
        catch (ClassCastException e) {}
        catch (NoSuchFieldException e) {}
        catch (IllegalAccessException e) {}
    }

    /**
     * The amount is not set here; setTypeChargeItemFromInput fills it according to the type.
     */
    private void setupInfomationForView() {
        titleDlg.setText(UIHelper.getResourceString(isCreateCharge ? R.string.label_add_new_charge_item : R.string.label_edit_charge_item));
        titleCharge.setText(chargeItemInfo.getTitle());
        setTypeChargeItemFromInput();
        note.setText(chargeItemInfo.getDescription());
        signDollar.setText(ApplicationDataManager.getCurrencySign());
    }


    /**
     * Create mode shows the radios and applies the current type, which onCreate set to CHARGE.
     * Edit mode shows the read-only label and checks the matching radio. Edit mode never calls
     * changeChargeItemInfoType, so no check listener or text watcher is registered, and the
     * preview changes only when the toggle is tapped.
     */
    private void setTypeChargeItemFromInput() {
        selectTypeCharge.setVisibility(isCreateCharge ? View.VISIBLE : View.GONE);
        typeCharge.setVisibility(!isCreateCharge ? View.VISIBLE : View.GONE);
        llCategory.setVisibility(chargeItemInfo.getType() == ChargeItemInfoType.CHARGE ? View.VISIBLE : View.GONE);
        if(isCreateCharge){
            changeChargeItemInfoType(chargeItemInfo.getType());
        }else{
            typeCharge.setText(chargeItemInfo.getType().toString());
            typeCharge.setTextColor(UIHelper.getResourceColor(ChargeItemInfoType.getTypeColor(chargeItemInfo.getType())));

            if(chargeItemInfo.getType() == ChargeItemInfoType.CHARGE){
                selectedCharge.setChecked(true);
                signDollar.setVisibility(View.VISIBLE);
                signChange.setVisibility(View.GONE);
                discount.setVisibility(View.GONE);
                spinnerCategory.setSelection(getCategoryIndex(chargeItemInfo.getChargeCategoryId()));
                value.setValue(chargeItemInfo.getAmount(), true);
            }else{
                if (chargeItemInfo.getType() == ChargeItemInfoType.DISCOUNT) {
                    selectedDiscount.setChecked(true);
                } else {
                    selectedCoupon.setChecked(true);
                }
                signDollar.setVisibility(View.GONE);
                signChange.setVisibility(View.VISIBLE);
                discount.setVisibility(View.VISIBLE);
                // Restores the saved $/% mode into signChange's tag, which saveChargeItem reads
                // back later.
                signChangeEvent(chargeItemInfo.isByPercentage());
                // Discounts and coupons are stored negative, so negating shows the typed
                // magnitude: a stored -5 is shown as 5.
                value.setValue(chargeItemInfo.getAmount()* -1, true);
            }
        }
    }

    /**
     * Maps a category id to its spinner position, offset by one for the placeholder. For example,
     * an id found at list index 2 gives position 3. An unknown id or a missing list gives 0, which
     * save rejects for a charge.
     */
    public int getCategoryIndex(long categoryId) {
        if (chargeCategoryList == null || chargeCategoryList.getResult() == null)
            return 0;
        for (int i = 0; i < chargeCategoryList.getResult().size(); i++) {
            // spinner position 0 holds the empty placeholder category
            if (chargeCategoryList.getResult().get(i).getId() == categoryId)
                return i + 1;
        }
        return 0;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CustomSpinnerAdapter categorySpinnerAdapter = (CustomSpinnerAdapter)parent.getAdapter();
        categorySpinnerAdapter.setSelectedIdx(position);
        parent.invalidate();
        parent.setSelection(position);
    }

    /**
     * Detaches the check listeners and the text watcher first, so the setChecked calls below do
     * not re-enter onCheckedChanged. It then resets all three radios and hides the type-specific
     * views before enabling only those for the chosen type. The text watcher comes back only for
     * discount and coupon, so a charge gets no live preview.
     */
    private void changeChargeItemInfoType(ChargeItemInfoType chargeItemInfoType){
        selectedCharge.setOnCheckedChangeListener(null);
        selectedDiscount.setOnCheckedChangeListener(null);
        selectedCoupon.setOnCheckedChangeListener(null);
        value.removeTextChangedListener(this);

        selectedCharge.setChecked(false);
        selectedCoupon.setChecked(false);
        selectedDiscount.setChecked(false);

        llCategory.setVisibility(View.GONE);
        signDollar.setVisibility(View.GONE);
        signChange.setVisibility(View.GONE);
        discount.setVisibility(View.GONE);
        switch (chargeItemInfoType){
            case CHARGE:
                selectedCharge.setChecked(true);
                llCategory.setVisibility(View.VISIBLE);
                signDollar.setVisibility(View.VISIBLE);

                // Resets to the placeholder, so the user must pick a category again after
                // switching to charge.
                spinnerCategory.setSelection(0);
                break;
            case DISCOUNT:
                selectedDiscount.setChecked(true);
                signChange.setVisibility(View.VISIBLE);
                // Switching to a discount or coupon always starts in amount ($) mode.
                signChangeEvent(false);
                value.addTextChangedListener(this);
                break;
            case COUPON:
                selectedCoupon.setChecked(true);
                signChange.setVisibility(View.VISIBLE);
                signChangeEvent(false);
                value.addTextChangedListener(this);
                break;
            default:
                break;
        }
        selectedCharge.setOnCheckedChangeListener(this);
        selectedDiscount.setOnCheckedChangeListener(this);
        selectedCoupon.setOnCheckedChangeListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.signChange) {
            // A null tag counts as amount mode, so the first tap switches to percent and later
            // taps flip the mode.
            signChangeEvent(signChange.getTag() == null || !(Boolean)signChange.getTag());
        } else if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.save) {
            saveChargeItem();
        } else if (id == R.id.delete) {
            deleteChargeItem();
        }
    }

    private void signChangeEvent(boolean isPercent) {
        signChange.setText(isPercent ? "%" : "$");
        signChange.setTag(isPercent);
        swapAmountAndPercent(isPercent);
    }

    /**
     * Converts the typed value against totalAmount. With a total of 200, percent mode and 10
     * typed, it shows 10*200/100 = 20 as an amount. In amount mode with 50 typed, it shows
     * 50/200*100 = "(-25.00%)". A zero total shows 0.00% instead of dividing by zero.
     * String.format uses the default locale, so the decimal separator can differ.
     */
    private void swapAmountAndPercent(boolean isPercent) {
        if (TextUtils.isEmpty(value.getText().toString())) {
            discount.setVisibility(View.GONE);
        } else {
            discount.setVisibility(View.VISIBLE);
            if (isPercent) {
                double amount = value.getDoubleValue() * totalAmount / 100;
                discount.setText("(-" + Utils.formatPOSPrice(amount) + ")");
            } else {
                double perc = totalAmount != 0d ? value.getDoubleValue() / totalAmount * 100d : 0d;
                discount.setText("(-" + String.format("%.2f", perc) + "%)");
            }
        }
    }

    private void deleteChargeItem() {
        // Only OK notifies the listener, with isRemove true, and closes the dialog. Cancel leaves
        // the dialog open and unchanged.
        DialogHelper.displayConfirmDialog(getActivity(), "Are you sure you want to delete this charge item?", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                if(listener != null){
                    listener.doneChangeChargeItem(chargeItemInfo, index, true);
                }
                dismiss();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Checks run in order: title, non-zero amount, then a category for charges. The first failure
     * shows a warning and keeps the dialog open with nothing written.
     */
    private void saveChargeItem() {
        if (TextUtils.isEmpty(titleCharge.getText().toString())) {
            DialogHelper.displayWarningDialog(getActivity(), "Charge Item Title must be not empty");
            return;
        }

        if (value.getDoubleValue() == 0f) {
            DialogHelper.displayWarningDialog(getActivity(), "Charge Item Amount must be different than 0");
            return;
        }
        if (selectedCharge.isChecked() && spinnerCategory.getSelectedItemPosition() == 0) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.dialog_charge_category_must_be_not_empty));
            return;
        }

        // Even when editing, the id becomes -1; the index is passed back alongside it.
        chargeItemInfo.setId(-1);
        chargeItemInfo.setTitle(titleCharge.getText().toString());
        chargeItemInfo.setDescription(note.getText().toString());
        // In edit mode the radios are hidden, so the item keeps its original type.
        if (isCreateCharge) {
            ChargeItemInfoType itemInfoType = selectedCharge.isChecked() ? ChargeItemInfoType.CHARGE : (selectedDiscount.isChecked() ? ChargeItemInfoType.DISCOUNT : ChargeItemInfoType.COUPON);
            chargeItemInfo.setType(itemInfoType);
        }
        // getSelectedItemId goes through CustomSpinnerAdapter.getItemId, so this stores the
        // category's id, not the row position. Non-charges get 0.
        chargeItemInfo.setChargeCategoryId(selectedCharge.isChecked() ? spinnerCategory.getSelectedItemId() : 0);
        // Percent mode is saved for discounts and coupons from the last toggle state; charges are never by percentage.
        chargeItemInfo.setByPercentage(selectedCharge.isChecked() || signChange.getTag() == null ? false : (Boolean) signChange.getTag());
        // The sign encodes the type: charges stay positive and discounts or coupons become
        // negative. In percent mode the number is the percentage, so 10% is stored as -10 with
        // byPercentage true.
        chargeItemInfo.setAmount(selectedCharge.isChecked() ? 1*value.getDoubleValue() : -1*value.getDoubleValue());

        if(listener != null){
            listener.doneChangeChargeItem(chargeItemInfo, index, false);
        }
        dismiss();
    }

    /**
     * isRemove tells delete apart from save. index echoes the Index argument.
     */
    public interface ChargeItemListener{
        public void doneChangeChargeItem(ChargeItemInfo chargeItemInfo, int index, boolean isRemove);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.selectedCharge) {
            changeChargeItemInfoType(ChargeItemInfoType.CHARGE);
        } else if (id == R.id.selectedDiscount) {
            changeChargeItemInfoType(ChargeItemInfoType.DISCOUNT);
        } else if (id == R.id.selectedCoupon) {
            changeChargeItemInfoType(ChargeItemInfoType.COUPON);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        swapAmountAndPercent(signChange.getTag() == null ? false : (Boolean) signChange.getTag());
    }

    /**
     * Shows category names in the spinner, including the blank placeholder at position 0.
     */
    private class CustomSpinnerAdapter extends ArrayAdapter {
        private int selectedIdx = 0;
        private List<ChargeCategory> itemList = null;

        public CustomSpinnerAdapter(Context context, int textViewResourceId , List<ChargeCategory> arrayList) {
            super(context, textViewResourceId, arrayList);
            itemList = arrayList;
            selectedIdx = 0;
        }

        /**
         * Returning the category id here is what makes Spinner.getSelectedItemId usable as a
         * category id in saveChargeItem.
         */
        public long getItemId(int position) {
            return itemList.get(position).getId();
        }

        public void getSelectedItem(int selectedIdx) {
            this.selectedIdx = selectedIdx;
        }

        public void setSelectedIdx(int selectedIdx) {
            this.selectedIdx = selectedIdx;
        }

        /**
         * Overwrites the text with the category name instead of the item's toString.
         */
        public View getView(int position, View convertView,ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(itemList.get(position).getName());
            view.setTypeface(Typeface.DEFAULT);

            return view;
        }

        /**
         * Inflates a fresh row on every call instead of reusing convertView, and hides the row's
         * checkbox.
         */
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.simple_check_list_item, parent, false);
            TextView tv = (TextView) v.findViewById(R.id.lblTitle);
            tv.setTypeface(Typeface.DEFAULT);
            tv.setText(itemList.get(position).getName());
            v.findViewById(R.id.chkSelect).setVisibility(View.GONE);

            return v;
        }
    }
}
