/*
 * Builds a screen for issuing a credit to the current account. A PaymentView subclass shows the
 * charges from the requisite input, two spinners hold the required reason and charge category, and
 * a checkbox lets the user limit the credit to chosen charge categories. The create button asks
 * the PaymentView to process, and the view calls back into sendDataToProcess. That method fills
 * the Credit output inherited from the base fragment and passes it, with the per-charge amounts,
 * to FinanceDataManager.issueCredit. The base onCreate must set the input before onViewCreated
 * runs, because both the PaymentView load and the charge-category spinner read it.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.databinding.CreateCreditInfoBinding;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.Charge;
import com.elrafen.finance.model.ChargeCategory;
import com.elrafen.finance.model.ChargeCategorySpinnerItem;
import com.elrafen.finance.model.Credit;
import com.elrafen.finance.model.CreditRequisiteData;
import com.elrafen.finance.view.PaymentView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The base class reads CreditRequisiteData as the input; Credit is the single output object this
 * screen fills in and submits.
 */
public class CreateCreditFragment  extends CreateFinanceDetailFragment<CreditRequisiteData,Credit>
        implements PaymentView.PaymentViewListener, View.OnClickListener, AdapterView.OnItemSelectedListener{
    private PaymentView creditView;
    private Spinner spinner;
    private Spinner chargeCategorySpinner;
    private ODTextView tvRestrict;
    private CheckBox chkRestrict;
    /**
     * Mirrors the restrict checkbox. Tapping the restrict label opens the category dialog only
     * while this is true.
     */
    private boolean isCheckedRestrict;
    private CreateCreditInfoBinding viewBinding;
    /**
     * Categories picked in the dialog, replaced as a whole on each confirm. They are sent only
     * while the checkbox is checked. If the dialog was never confirmed, a checked box sends an
     * empty id list.
     */
    private List<ChargeCategory> properChargeCategories = new ArrayList<>();

    @Override
    protected Credit createOutput() {
        return new Credit();
    }

    @Override
    protected int getLayoutId() {
        // Layout inflation does not use this value, because onCreateView below is overridden to
        // inflate through view binding.
        return 0;
    }

    @Override
    protected int getToolBarBackgroundResource() {
        return R.color.top_bar_bg;
    }

    @Override
    protected boolean hasUpNav() {
        return false;
    }

    @Override
    protected int getToolBarTitleTextColor() {
        return R.color.white;
    }

    @Override
    public String getTitle(){
        return UIHelper.getResourceString(R.string.finance_credit_create_screen_title);
    }

    @Override
    protected boolean isLegacyDialog() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without the container, which replaces the base class's getLayoutId-based
        // inflation.
        viewBinding = CreateCreditInfoBinding.inflate(inflater);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsService.INSTANCE.trackScreenView("Billing Summary - Create a Credit");
        // Anonymous PaymentView tuned for credits. It takes its data from the fragment's input
        // instead of loading anything itself.
        creditView = new PaymentView(getContext()){
            @Override
            public void loadData(){
                onAccountRequisitePaymentDataLoaded(getIntput());
            }

            @Override
            public int getBackgroundColorLayoutTotal(){ return R.color.ultra_gray;}

            @Override
            public int getVisibilityTxtTotal(){
                return View.VISIBLE;
            }

            @Override
            public int getVisibilityLayoutReason(){
                return  View.VISIBLE;
            }

            @Override
            public int getVisibilityLayoutExtend(){
                return View.VISIBLE;
            }

            @Override
            public  int getSelectOptionVisibility(){
                return View.VISIBLE;
            }

            @Override
            public int getLabelRequiredVisibility(){
                return  View.VISIBLE;
            }

            @Override
            public  int visibilityMinimumPayment(){
                return View.GONE;
            }

            @Override
            protected boolean checkRequiredFieldsEmpty() {
                // Adds the two spinners to the view's required-field check. No selected item in
                // either one counts as an error, on top of whatever the base check reports.
                boolean requireFieldError = ((getSelectedItemSpinner(spinner) == null) || (getSelectedItemSpinner(chargeCategorySpinner) == null));
                return requireFieldError || super.checkRequiredFieldsEmpty();
            }

            @Override
            public void sendDataToProcess(PaginatedList<Charge> chargePaginatedList, String chargeText, String paymentText, double totalAmount) {
                // Qualified with the outer class so the call reaches the fragment's private method
                // rather than recursing into this override.
                CreateCreditFragment.this.sendDataToProcess(chargePaginatedList, chargeText, paymentText, totalAmount);
            }

            @Override
            public String getTitleLabel(){
                return UIHelper.getResourceString(R.string.finance_credit_create_title_lbl);
            }

            @Override
            public String getTitleItemTotal(){
                return UIHelper.getResourceString(R.string.finance_credit_create_total_lbl);
            }

            @Override
            protected String getUnappliedAmountNote(){
                return "";
            }

        };
        // Description mode is off while the hint, description and after-label are set and the view
        // is loaded, then switched back on. New setup calls belong between these two toggles.
        creditView.setDescriptionMode(false);
        creditView.setHintTitle("");
        // The resource text and the logged-in account's full name are joined directly, with no
        // separator added here.
        String description = UIHelper.getResourceString(R.string.finance_credit_create_desc_text)
                + CacheDataManager.getCurrentLoggedInAccount().getFullName();
        creditView.setTextDescription(description);
        creditView.setTxtAfter(UIHelper.getResourceString(R.string.finance_credit_create_aftercredit_lbl));
        // Passing this fragment as the listener routes condition changes to
        // onPaymentConditionChanged.
        creditView.loadView(false, getCurrentAccountId(), this);
        creditView.setDescriptionMode(true);
        viewBinding.nestedScrollViewCredit.addView(creditView);
        viewBinding.cancel.setOnClickListener(this);
        viewBinding.createCredit.setOnClickListener(this);

        // The reason spinner belongs to the PaymentView's layout; this fragment only supplies its
        // adapter, placeholder and listener.
        spinner = creditView.getSpinnerReason();
        Custom2SpinnerAdapter<Custom2SpinnerAdapter.SimpleSpinnerItem> adapter =
                new Custom2SpinnerAdapter<>(getContext(), R.layout.spinner_textview, getReasons());
        adapter.setPlaceHolder(UIHelper.getResourceString(R.string.finance_credit_create_reason_hint));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        // The charge-category spinner is the PaymentView's select option, filled from the input's
        // charge category list.
        chargeCategorySpinner = creditView.getSelectOption();
        Custom2SpinnerAdapter<Custom2SpinnerAdapter.SimpleSpinnerItem> chargeCategoryAdapter =
                new Custom2SpinnerAdapter<>(getContext(), R.layout.spinner_textview, getChargeCategoryItems());
        chargeCategoryAdapter.setPlaceHolder(UIHelper.getResourceString(R.string.finance_credit_create_charge_hint));
        chargeCategorySpinner.setAdapter(chargeCategoryAdapter);
        // Both spinners share this fragment as listener; onItemSelected tells them apart through
        // the parent's own adapter.
        chargeCategorySpinner.setOnItemSelectedListener(this);

        handleRestrict();
    }

    /**
     * Shows the restrict label and checkbox. The label stays clickable but opens the category
     * dialog only while the box is checked.
     */
    private void handleRestrict() {
        tvRestrict = creditView.getTvRestrict();
        tvRestrict.setText(UIHelper.getResourceString(R.string.all_charge_categories));
        chkRestrict = creditView.getChkRestrict();
        tvRestrict.setVisibility(View.VISIBLE);
        chkRestrict.setVisibility(View.VISIBLE);
        tvRestrict.setOnClickListener(view -> {
            if(isCheckedRestrict){
                ChargeCategoryDialogFragment chargeCategoryDialogFragment = new ChargeCategoryDialogFragment();
                // The dialog lists every category from the input and pre-checks the current
                // selection. The selection is keyed by id, so duplicate ids collapse to one entry.
                chargeCategoryDialogFragment.setChargeCategories(getIntput().getChargeCategoryList());
                HashMap<Integer, ChargeCategory> hashMap = new HashMap<>();
                for(ChargeCategory chargeCategory : properChargeCategories)
                    hashMap.put(chargeCategory.getId(), chargeCategory);
                chargeCategoryDialogFragment.setCheckedCategories(hashMap);
                chargeCategoryDialogFragment.setOnCheckedListener(chargeCategories -> {
                    // Stores the new selection and relabels. An empty selection shows the
                    // all-categories text; for example, 3 picked categories use the plural string
                    // for 3, formatted with 3.
                    properChargeCategories = chargeCategories;
                    tvRestrict.setText(chargeCategories.size() == 0 ? UIHelper.getResourceString(R.string.all_charge_categories) :
                            String.format(UIHelper.getQuantityResourceString(getContext(), R.plurals.charge_categories_selected, chargeCategories.size()), chargeCategories.size()));
                });
                DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), chargeCategoryDialogFragment);
            }
        });

        // Unchecking keeps properChargeCategories but disables the label. The stored list is
        // ignored at submit time while unchecked.
        chkRestrict.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckedRestrict = isChecked;
            UIHelper.setClickableViewStatusNotFocus(tvRestrict, isChecked);
        });
    }

    @Override
    public void onPaymentConditionChanged(boolean conditionMet) {
        // The create button is clickable only while the PaymentView reports its payment condition
        // as met.
        if (conditionMet){
            UIHelper.setClickableViewStatusNotFocus(viewBinding.createCredit, true);
        } else {
            UIHelper.setClickableViewStatusNotFocus(viewBinding.createCredit, false);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cancel) {
            dismiss();
        } else if (viewId == R.id.createCredit) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "create_credit",
                    "create_credit", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            // Only hands off to the PaymentView. The credit itself is built and sent in
            // sendDataToProcess when the view calls back.
            creditView.processPayment();
        }
    }

    /**
     * Collects only charges with a positive apply amount. For example, charges applying 0 and 15.5
     * yield one map holding the second charge's id and amount 15.5.
     */
    private void sendDataToProcess(PaginatedList<Charge> chargePaginatedList, String titleText, String descText, double totalAmount) {
        List<Map<String, Object>> charges = new ArrayList<>();
        for(Charge c: chargePaginatedList.getResult()){
            if(c.getApplyAmount() > 0){
                Map<String, Object> chargeItem = new HashMap<>();
                chargeItem.put("id", c.getId());
                chargeItem.put("amount", c.getApplyAmount());
                charges.add(chargeItem);
            }
        }

        // The same output instance is reused, so every field is set again before each submission.
        getOutput().setId(0);
        getOutput().setAccountId(getCurrentAccountId());
        getOutput().setTitle(titleText);
        getOutput().setDescription(descText);
        getOutput().setAmount(UIHelper.formatAmount(totalAmount));
        // Both spinner selections are dereferenced without a null check. The overridden
        // required-field check is what keeps this from running without them.
        getOutput().setMotivation(getSelectedItemSpinner(spinner).getTitle());
        getOutput().setChargeCategoryId((getSelectedItemSpinner(chargeCategorySpinner)).getId());
        // When checked, sends the ids of the chosen categories, which may be an empty list;
        // otherwise the field is cleared to null.
        if(chkRestrict.isChecked()){
            List<Integer> chargeCategoryIds = new ArrayList<>();
            for(ChargeCategory chargeCategory : properChargeCategories)
                chargeCategoryIds.add(chargeCategory.getId());
            getOutput().setProperChargeCategoryIds(chargeCategoryIds);
        } else getOutput().setProperChargeCategoryIds(null);

        // On success the base class posts its change event, shows the toast and closes the screen,
        // then this callback posts BILLING_TRANSACTION_SUCCESS with "credit"; errors go to the
        // base warning dialog.
        FinanceDataManager.issueCredit(getOutput(), charges,
                getOutputArrayListener("Save credit successfully!", () -> EventBus.getDefault().post(new MessageEvent("BILLING_TRANSACTION_SUCCESS", "credit"))), getDefaultProgressWatcher());
    }

    /**
     * Returns null for a missing spinner or one whose adapter is not a Custom2SpinnerAdapter, and
     * otherwise returns that adapter's recorded selection.
     */
    private Custom2SpinnerAdapter.SimpleSpinnerItem getSelectedItemSpinner(Spinner spinner) {
        if(spinner != null && spinner.getAdapter() instanceof  Custom2SpinnerAdapter)
            return  ((Custom2SpinnerAdapter)spinner.getAdapter()).getSelectedItem();
        return null;
    }

    @Override
    protected boolean isDataChange() {
        // The PaymentView alone decides whether there are unsaved changes; the base dismiss uses
        // this to ask for confirmation.
        return creditView.isDataChange();
    }

    private void setHeightPopupSpinner(Spinner spinner){
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinner);

            // Set popupWindow height to 200px
            popupWindow.setHeight(200);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Records the position in the adapter so getSelectedItemSpinner sees it. The cast relies
        // on both spinners using Custom2SpinnerAdapter.
        Custom2SpinnerAdapter customSpinnerAdapter = (Custom2SpinnerAdapter) parent.getAdapter();
        customSpinnerAdapter.setSelectedItemPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private List<Custom2SpinnerAdapter.SimpleSpinnerItem> getChargeCategoryItems(){
        List<Custom2SpinnerAdapter.SimpleSpinnerItem> chargeCategoryItems= new ArrayList<>();
        // Builds one spinner item per category, in the input list's order.
        List<ChargeCategory> chargeCategories = getIntput().getChargeCategoryList();
        for(ChargeCategory chargeCategoryItem : chargeCategories){
            chargeCategoryItems.add(new ChargeCategorySpinnerItem(chargeCategoryItem));
        }
        return new ArrayList<>(chargeCategoryItems);
    }

    private List<Custom2SpinnerAdapter.SimpleSpinnerItem> getReasons(){
        List<Custom2SpinnerAdapter.SimpleSpinnerItem> reasonItems = new ArrayList<>();
        // Reason order follows the iteration order of the motivation-type map's values.
        List<ClientModuleData.SimpleValueObject> reasonTypes = new ArrayList<>(FinanceDataManager.getClientModuleData().getMotivationTypes().values());
        for(ClientModuleData.SimpleValueObject reasonType : reasonTypes){
            reasonItems.add(new ReasonSpinnerItem(reasonType));
        }
        return  new ArrayList<>(reasonItems);
    }

    /**
     * Adapts a motivation type for the spinner. The name is shown, and the title is submitted as
     * the credit's motivation through getTitle.
     */
    public static class ReasonSpinnerItem extends Custom2SpinnerAdapter.SimpleSpinnerItem {
        private final ClientModuleData.SimpleValueObject item;

        public ReasonSpinnerItem(ClientModuleData.SimpleValueObject item){ this.item = item;}
        @Override
        public String getTitle() {
            return item.getName();
        }

        @Override
        public long getId() { return item.getTitle().hashCode(); }

        @Override
        public int getTextColor() {
            return R.color.primary_black;
        }
    }
}
