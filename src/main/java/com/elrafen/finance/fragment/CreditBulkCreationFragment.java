/*
 * Builds a dialog for posting one credit to several selected accounts, on top of the shared
 * bulk-creation base class. readArguments loads the requisite data, which getViewMain then needs
 * to fill the charge-category spinner, so the arguments must be read before the view is built. The
 * reason spinner is filled from the client module's motivation types. The post button validates
 * the form and then calls the base class's bulkCreationAction. setDataBulkCreationParam copies the
 * form into a Credit on the base parameter object, and properChargeCategories carries the
 * restrict-dialog choices into that build.
 */
package com.elrafen.finance.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.BulkCreationCreditViewBinding;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.ChargeCategory;
import com.elrafen.finance.model.ChargeCategorySpinnerItem;
import com.elrafen.finance.model.Credit;
import com.elrafen.finance.model.CreditBulkCreationParam;
import com.elrafen.finance.model.CreditBulkCreationResult;
import com.elrafen.finance.model.CreditRequisiteData;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditBulkCreationFragment extends BulkCreationFragment<CreditBulkCreationParam, CreditBulkCreationResult>
        implements  AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Created in getViewMain; every other method that touches views reads through it, so they can
     * only run after that.
     */
    private BulkCreationCreditViewBinding viewBinding;
    /**
     * Deserialized from the "requisiteData" argument; it feeds both the charge-category spinner
     * and the restrict picker dialog.
     */
    private CreditRequisiteData requisiteData;
    /**
     * Starts empty and is replaced as a whole on each confirmation in the picker; it is sent as
     * ids only while the restrict box is checked.
     */
    private List<ChargeCategory> properChargeCategories = new ArrayList<>();
    /**
     * Mirrors chkRestrict through its listener and gates whether tapping tvRestrict opens the
     * picker.
     */
    private boolean isCheckedRestrict;

    @Override
    protected int getToolBarBackgroundResource() {
        return R.color.top_bar_bg;
    }

    @Override
    protected int getToolBarTitleTextColor() {
        return R.color.white;
    }

    @Override
    protected String getTextReminder() {
        return "This credit will be posted to each selected account.";
    }

    @Override
    public void readArguments() {
        super.readArguments();
        // Must run before getViewMain, because setInfomationView reads requisiteData to build the
        // charge-category items.
        requisiteData = (CreditRequisiteData) getArguments().getSerializable("requisiteData");
    }

    @Override
    protected View getViewMain() {
        // setInfomationView must come after this assignment because it works entirely through
        // viewBinding.
        viewBinding = BulkCreationCreditViewBinding.inflate(LayoutInflater.from(getContext()));
        setInfomationView();
        return viewBinding.getRoot();
    }

    @Override
    protected String getTexttype() {
        // accountIds comes from the base class: 3 ids give "credits" and 1 id gives "credit".
        return this.accountIds.length > 1 ? "credits" : "credit";
    }

    private void setInfomationView() {
        viewBinding.appleCreditToOutstanding.setText(UIHelper.getResourceString(R.string.finance_credit_create_bulk_apply_outstanding_cb));
        viewBinding.tvBulkApplyDescription.setText(UIHelper.getResourceString(R.string.finance_credit_create_bulk_apply_outstanding_des));

        viewBinding.signCurrency.setText(ApplicationDataManager.getCurrencySign());
        // Validation and isDataChange treat a null selected item from these adapters as nothing
        // chosen.
        Custom2SpinnerAdapter adapter = new Custom2SpinnerAdapter(getContext(), R.layout.spinner_textview, getReasons());
        adapter.setPlaceHolder("Select a Reason");
        viewBinding.selectReason.setAdapter(adapter);
        // Both spinners share this fragment as listener, and onItemSelected records the position
        // on whichever adapter fired.
        viewBinding.selectReason.setOnItemSelectedListener(this);
        Custom2SpinnerAdapter adapterFinancialTypes = new Custom2SpinnerAdapter(getContext(), R.layout.spinner_textview, getChargeCategoryItems());
        adapterFinancialTypes.setPlaceHolder(UIHelper.getResourceString(R.string.label_select_a_charge_category));
        viewBinding.selectChargeCategory.setAdapter(adapterFinancialTypes);
        viewBinding.selectChargeCategory.setOnItemSelectedListener(this);
        viewBinding.cancel.setOnClickListener(this);
        viewBinding.postCredit.setOnClickListener(this);
        setupRestrictChargeCategory();
    }

    private void setupRestrictChargeCategory() {
        viewBinding.tvRestrict.setText(UIHelper.getResourceString(R.string.all_charge_categories));
        viewBinding.tvRestrict.setVisibility(View.VISIBLE);
        viewBinding.chkRestrict.setVisibility(View.VISIBLE);
        viewBinding.chkRestrict.setText(UIHelper.getResourceString(R.string.restrict_credit_to_charge_category));
        // Taps are ignored unless the restrict box is checked.
        viewBinding.tvRestrict.setOnClickListener(view -> {
            if (isCheckedRestrict) {
                ChargeCategoryDialogFragment dialogFragment = new ChargeCategoryDialogFragment();
                dialogFragment.setChargeCategories(requisiteData.getChargeCategoryList());
                // The current choices are passed keyed by id so the dialog can show them checked;
                // duplicate ids collapse into one entry.
                HashMap<Integer, ChargeCategory> map = new HashMap<>();
                for (ChargeCategory chargeCategory : this.properChargeCategories) {
                    map.put(chargeCategory.getId(), chargeCategory);
                }

                dialogFragment.setCheckedCategories(map);
                // The lambda parameter shadows the field, hence this. on the left. An empty result
                // resets the label to all categories; otherwise the count fills the plural string,
                // e.g. 3 chosen categories pass 3 both as quantity and as format argument.
                dialogFragment.setOnCheckedListener(properChargeCategories -> {
                    this.properChargeCategories = properChargeCategories;
                    viewBinding.tvRestrict.setText(properChargeCategories.size() == 0 ? UIHelper.getResourceString(R.string.all_charge_categories) :
                            String.format(UIHelper.getQuantityResourceString(getContext(), R.plurals.charge_categories_selected, properChargeCategories.size()),properChargeCategories.size()));
                });

                // Shown on the activity reported by CoreAppService rather than through this
                // fragment's own activity.
                DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dialogFragment);
            }
        });
        viewBinding.chkRestrict.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckedRestrict = isChecked;
            // Unchecking only disables tvRestrict and keeps properChargeCategories;
            // setDataBulkCreationParam then sends null instead of those ids.
            UIHelper.setClickableViewStatusNotFocus(viewBinding.tvRestrict, isChecked);
        });
    }

    @Override
    protected CreditBulkCreationParam getBulkCreationParam() {
        return new CreditBulkCreationParam();
    }

    @Override
    protected Class<CreditBulkCreationResult> getDataResultType() {
        return CreditBulkCreationResult.class;
    }


    /**
     * Reaches Spinner's private mPopup field by reflection to set the dropdown height to 500 px.
     * If the field is absent, is another popup type or is inaccessible, the error is swallowed and
     * the default height stays.
     */
    private void setHeightPopupSpinner(Spinner spinner){
        try {
            Field popupField = Spinner.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow)popupField.get(spinner);
            popupWindow.setHeight(500);
        } catch (NoClassDefFoundError|ClassCastException|NoSuchFieldException|IllegalAccessException e) {
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((Custom2SpinnerAdapter)parent.getAdapter()).setSelectedItemPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without posting; postCredit goes through validation first.
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.postCredit) {
            bulkActionCredit();
        }
    }

    private void bulkActionCredit() {
        if(checkBeforeBulkActionCredit()){
            bulkCreationAction();
        }
    }

    private boolean checkBeforeBulkActionCredit() {
        // Checks run in a fixed order and stop at the first failure, so at most one message shows:
        // reason, charge category, title, then amount.
        boolean isReasonInvalid = getSelectedItemSpinner(viewBinding.selectReason) == null;
        boolean isChargeCategoryInvalid = getSelectedItemSpinner(viewBinding.selectChargeCategory) == null;
        if (isReasonInvalid) {
            DialogHelper.displayInfoDialog(getActivity(), "Please select a reason");
            return false;
        } else if(isChargeCategoryInvalid){
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.dialog_please_select_a_charge_category));
            return false;
        } else if (TextUtils.isEmpty(viewBinding.titleCredit.getText())) {
            DialogHelper.displayInfoDialog(getActivity(), "Please input title");
            return false;
        } else if (viewBinding.amount.getDoubleValue() <= 0) {
            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "The payment amount must be greater than 0");
            return false;
        }
        return true;
    }

    @Override
    protected void setDataBulkCreationParam() {
        super.setDataBulkCreationParam();
        // The apply-to-outstanding flag is set on the parameter object, not on the Credit.
        bulkCreationParam.setApplyToOutstandingCharges(viewBinding.appleCreditToOutstanding.isChecked());
        Credit credit = new Credit();
        credit.setTitle(viewBinding.titleCredit.getText().toString());
        credit.setDescription(viewBinding.description.getText().toString());
        credit.setAmount(viewBinding.amount.getDoubleValue());
        // Relies on validation having passed, because a null selection here would throw. The
        // reason is stored by its title and the charge category by its id.
        credit.setMotivation(getSelectedItemSpinner(viewBinding.selectReason).getTitle());
        credit.setChargeCategoryId(getSelectedItemSpinner(viewBinding.selectChargeCategory).getId());
        // Reads the checkbox directly. Checked with nothing chosen sends an empty id list;
        // unchecked sends null.
        if (viewBinding.chkRestrict.isChecked()) {
            List<Integer> properChargeCategoryIds = new ArrayList<>();
            for (ChargeCategory chargeCategory : this.properChargeCategories) {
                properChargeCategoryIds.add(chargeCategory.getId());
            }

            credit.setProperChargeCategoryIds(properChargeCategoryIds);
        } else {
            credit.setProperChargeCategoryIds(null);
        }

        bulkCreationParam.setCredit(credit);
    }

    @Override
    protected boolean isDataChange() {
        // Any non-default input counts as a change: title or description text, a positive amount,
        // the apply box, or a selection in either spinner. The restrict box and its chosen
        // categories are not part of this check.
        return !TextUtils.isEmpty(viewBinding.titleCredit.getText()) ||
                !TextUtils.isEmpty(viewBinding.description.getText()) ||
                viewBinding.amount.getDoubleValue() > 0 ||
                viewBinding.appleCreditToOutstanding.isChecked() ||
                CreditBulkCreationFragment.this.getSelectedItemSpinner(viewBinding.selectReason) != null ||
                CreditBulkCreationFragment.this.getSelectedItemSpinner(viewBinding.selectChargeCategory) != null;
    }

    private List<Custom2SpinnerAdapter.SimpleSpinnerItem> getChargeCategoryItems(){
        List<Custom2SpinnerAdapter.SimpleSpinnerItem> spinnerItems = new ArrayList<>();
        // One ChargeCategorySpinnerItem per category, in requisite-data order.
        for (ChargeCategory chargeCategory: requisiteData.getChargeCategoryList()){
            spinnerItems.add(new ChargeCategorySpinnerItem(chargeCategory));
        }
        return new ArrayList<>(spinnerItems);
    }

    private List<Custom2SpinnerAdapter.SimpleSpinnerItem> getReasons() {
        List<Custom2SpinnerAdapter.SimpleSpinnerItem> spinnerItems = new ArrayList<>();
        // Taken from the values of a map, so the order follows that map's iteration; each value is
        // wrapped as CreateCreditFragment.ReasonSpinnerItem.
        List<ClientModuleData.SimpleValueObject> items = new ArrayList<>(FinanceDataManager.getClientModuleData().getMotivationTypes().values());
        for (ClientModuleData.SimpleValueObject item : items) {
            spinnerItems.add(new CreateCreditFragment.ReasonSpinnerItem(item));
        }
        return new ArrayList<>(spinnerItems);
    }

    private Custom2SpinnerAdapter.SimpleSpinnerItem getSelectedItemSpinner(Spinner spinner) {
        // Returns null for a null spinner or any other adapter type, which callers read as nothing
        // selected.
        if(spinner == null || !(spinner.getAdapter() instanceof Custom2SpinnerAdapter)){
            return null;
        }
        Custom2SpinnerAdapter adapter = (Custom2SpinnerAdapter) spinner.getAdapter();
        return adapter.getSelectedItem();
    }

    @Override
    protected String getAnalyticsAction() {
        return "bulk_credits";
    }

    @Override
    public String getTitle() {
        return  "BULK POST CREDITS";
    }

    @Override
    protected boolean hasUpNav() {
        return false;
    }

    @Override
    protected boolean isLegacyDialog() {
        return true;
    }
}
