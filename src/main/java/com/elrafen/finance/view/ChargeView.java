/*
 * Builds a form for creating a charge: title, note, due date, a list of charge items, an optional
 * tax and, where shown, bulk payment options. ChargeRequisiteData supplies the defaults and lookup
 * lists. The ChargeInfo output receives the running amount on every item change, and its other
 * fields only when a create button passes validation. Items are added, edited and deleted through
 * ChargeItemDialog, which reports back to doneChangeChargeItem; each change recomputes the base
 * amount, percentage adjustments, tax and total label. The IChargeView callback, if set, is told
 * about cancel, create and create-and-pay.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.ChargeViewBinding;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.ChargeItemDialog;
import com.elrafen.finance.dialog.ChargeTaxDialog;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.ChargeItemInfo;
import com.elrafen.finance.model.ChargeItemInfoType;
import com.elrafen.finance.model.ChargeRequisiteData;
import com.elrafen.finance.model.ChargeTax;
import com.elrafen.finance.model.Tax;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;

public class ChargeView extends LinearLayout implements View.OnClickListener, ChargeItemDialog.ChargeItemListener, CompoundButton.OnCheckedChangeListener {
  private ChargeViewBinding viewBinding;
  /**
   * Holds the due date the user has picked; seeded from the input's due date and read when the
   * charge is created.
   */
  private final Calendar myCalendar = Calendar.getInstance();
  private IChargeView iChargeView;
  private FinancialItemListView<ChargeItemInfo> lvChargeItem;
  private ChargeInfo chargeInfo;
  private ChargeRequisiteData chargeRequisiteData;
  /**
   * Stays null when the input lacks a default tax or a non-empty tax list; while null, no tax is
   * added to totals or to the output.
   */
  private ChargeTax selectedChargeTax;

  public interface IChargeView {
    void create();
    void createAndPay();
    void dismiss();
  }

  public ChargeView(Context context, ChargeRequisiteData chargeRequisiteData, ChargeInfo chargeInfo, IChargeView iChargeView) {
    super(context);
    // initData must run first because initView reads the input, output and calendar while
    // populating the form.
    initData(chargeRequisiteData, chargeInfo, iChargeView);
    initView();
  }

  public ChargeRequisiteData getInput() {
    return chargeRequisiteData;
  }

  public void setIntput(ChargeRequisiteData chargeRequisiteData) {
    this.chargeRequisiteData = chargeRequisiteData;
  }

  public ChargeInfo getOutput() {
    return  chargeInfo;
  }

  public void setOutput(ChargeInfo chargeInfo) {
    this.chargeInfo = chargeInfo;
  }

  public void setIChargeView(IChargeView iChargeView) {
    this.iChargeView = iChargeView;
  }

  private void initData(ChargeRequisiteData chargeRequisiteData, ChargeInfo chargeInfo, IChargeView iChargeView) {
    setIntput(chargeRequisiteData);
    setOutput(chargeInfo);
    setIChargeView(iChargeView);
    myCalendar.setTime(getInput().getDueDate());
  }

  private void initView() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    viewBinding = ChargeViewBinding.inflate(inflater, this, true);

    viewBinding.titleCharge.setHint(UIHelper.getResourceString(R.string.enter_charge_title));
    viewBinding.noteCharge.setHint(UIHelper.getResourceString(R.string.enter_additional_charge_description));

    viewBinding.createItemCharge.setOnClickListener(this);
    viewBinding.showToolTip.setOnClickListener(this);
    viewBinding.editDueDate.setOnClickListener(this);
    viewBinding.cancel.setOnClickListener(this);
    viewBinding.create.setOnClickListener(this);
    viewBinding.createAndPay.setOnClickListener(this);

    // The item list hides type and date columns and shows each percentage item as its money value
    // against the current base amount.
    lvChargeItem = new FinancialItemListView<ChargeItemInfo>(getContext()) {
      @Override
      protected String getTitleListItem() {
        return UIHelper.getResourceString(R.string.charge_items);
      }

      @Override
      protected int getColorTitleItem() {
        return R.color.primary_blue;
      }

      @Override
      protected int visibilityFinancialType() {
        return View.GONE;
      }

      @Override
      protected int visibilityDateItem() {
        return View.GONE;
      }

      @Override
      protected int visibilityDescription() {
        return View.VISIBLE;
      }

      @Override
      protected String getChargeCategoryName(long chargeCategoryId) {
        return getInput().getCategoryName(chargeCategoryId);
      }

      @Override
      protected double getAmount(ChargeItemInfo chargeItem) {
        if(chargeItem.isByPercentage())
          return convertPercentageToPrice(chargeItem.getAmount());
        return super.getAmount(chargeItem);
      }

      @Override
      protected Map<Long, Double> getRefundedTotalByChargeIdMap() {
        return null;
      }
    };
    viewBinding.llListView.addView(lvChargeItem);
    // Tapping a row opens the item dialog with that item and its index, so the edit comes back to
    // doneChangeChargeItem with an index of zero or more.
    lvChargeItem.setOnItemClicked((index, item) -> {
      showDetailItemCharge((ChargeItemInfo) item, index);
      return false;
    });

    viewBinding.frameBulkCreation.setVisibility(getVisibilityFrameBulkCreation());
    viewBinding.skipProcessingFee.setText(String.format("Skip Electronic Processing %s", FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel()));
    // The tax section is shown only when both a default tax and a non-empty tax list exist; the
    // default tax then becomes the selected one.
    boolean haveTax = getInput().getDefaultTax() != null && getInput().getTaxList() != null && CollectionUtils.isNotEmpty(getInput().getTaxList().getResult());
    UIHelper.setGoneView(viewBinding.ctlTax, !haveTax);
    if (haveTax) {
      viewBinding.tvTax.setText(UIHelper.getResourceString(R.string.tax));
      viewBinding.ivEditTax.setOnClickListener(this);
      this.selectedChargeTax = getInput().getDefaultTax();
      setChargeTaxData(selectedChargeTax);
    }

    setInformationChargeDetail();
    setInformationChargeList();
    setInformationBulkCharge();
  }

  private void setChargeTaxData(ChargeTax chargeTax) {
    // A default tax is drawn in grey with its category row and divider hidden; a chosen tax
    // without a category shows empty category text.
    int color = chargeTax.isDefault() ? R.color.secondary_darker_gray : R.color.primary_black;
    int textColor = UIHelper.getResourceColor(color);
    viewBinding.tvTaxPrice.setTextColor(textColor);
    viewBinding.tvTaxApplied.setTextColor(textColor);

    viewBinding.tvTaxPrice.setText(Utils.formatPOSPrice(chargeTax.getPrice()));
    viewBinding.tvTaxApplied.setText(getInput().getTaxName(chargeTax.getId()));
    viewBinding.tvTaxCategory.setText(chargeTax.getChargeCategoryId() == null ? "" : getInput().getCategoryName(chargeTax.getChargeCategoryId()));

    UIHelper.setGoneView(viewBinding.tvCategory, chargeTax.isDefault());
    UIHelper.setGoneView(viewBinding.tvTaxCategory, chargeTax.isDefault());
    UIHelper.setGoneView(viewBinding.vDivider, chargeTax.isDefault());
  }

  private void setInformationBulkCharge() {
    viewBinding.payCreatedCharges.setChecked(false);
    viewBinding.skipProcessingFee.setChecked(false);
    viewBinding.skipProcessingFee.setEnabled(false);
    // With the bulk frame shown, create-and-pay is hidden until the pay checkbox is checked in
    // setStateBulkCharge.
    if(getVisibilityFrameBulkCreation() == View.VISIBLE) {
      viewBinding.createAndPay.setVisibility(View.GONE);
    }
    UIHelper.setGoneView(viewBinding.skipProcessingFee, !FinanceDataManager.isProcessingFeeAvailable());
    SpannableString ss = new SpannableString("Also post payments using each account's preferred payment methods.");
    // Bolds the first 18 characters, the words "Also post payments".
    ss.setSpan(new BoldSpan(), 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    viewBinding.payCreatedCharges.setText(ss);
    viewBinding.payCreatedCharges.setOnCheckedChangeListener(this);
    viewBinding.skipProcessingFee.setOnCheckedChangeListener(this);
  }

  private void setInformationChargeDetail() {
    updateTxtTotalAmount();
    updateDueDate();
  }

  private void updateTxtTotalAmount() {
    // The label shows the amount plus the current tax price, but its colour depends only on the
    // pre-tax amount: grey unless it is above zero.
    double amountTaxed = getOutput().getAmount();
    if (selectedChargeTax != null) {
      amountTaxed += selectedChargeTax.getPrice();
    }
    viewBinding.totalAmount.setText(Utils.formatPOSPrice(amountTaxed));
    viewBinding.totalAmount.setTextColor(UIHelper.getResourceColor(getOutput().getAmount() > 0 ? R.color.primary_black : R.color.secondary_dark_gray));
  }

  private void setInformationChargeList() {
    String totalItem = calculateItemTotal();

    // calculateItemTotal returns a format string; the zero case has no %d, and String.format
    // ignores the extra count argument.
    viewBinding.countChargeItem.setText(String.format(totalItem, lvChargeItem.getItems().size()));
    if (!lvChargeItem.getItems().isEmpty()) {
      viewBinding.llListView.setVisibility(View.VISIBLE);
      viewBinding.txtNoItem.setVisibility(View.GONE);
    } else {
      viewBinding.llListView.setVisibility(View.GONE);
      viewBinding.txtNoItem.setVisibility(View.VISIBLE);
    }

    // Both create buttons are enabled only while at least one item exists; checkBeforeCreateCharge
    // still demands a CHARGE-type item.
    enableFlowCreateCharge(lvChargeItem.getItems().size() > 0);
  }

  private String calculateItemTotal() {
    String itemCountText;

    if (lvChargeItem.getItems().size() > 0) {
      String itemText = UIHelper.getQuantityResourceString(getContext(), R.plurals.pos_item_format, lvChargeItem.getItems().size());
      itemCountText = "(%d " + itemText + ")";
    } else {
      itemCountText = "(0 item)";
    }

    return itemCountText;
  }

  private void enableFlowCreateCharge(boolean isEnable) {
    UIHelper.setClickableViewStatusNotAlpha(viewBinding.create, isEnable);
    viewBinding.create.setBackgroundResource(isEnable ? R.color.primary_green : R.color.gray_disable);
    UIHelper.setClickableViewStatusNotAlpha(viewBinding.createAndPay, isEnable);
    viewBinding.createAndPay.setBackgroundResource(isEnable ? R.color.primary_green : R.color.gray_disable);
  }

  private void updateDueDate() {
    String myFormat = "MM/dd/yy";
    viewBinding.txtdueDate.setText(DateFormatUtils.Companion.dateToString(myCalendar.getTime(), myFormat));
  }

  public boolean checkBeforeCreateCharge() {
    // A title is required first, then at least one item of type CHARGE; a list holding only
    // non-CHARGE items is refused with a dialog.
    if (!TextUtils.isEmpty(viewBinding.titleCharge.getText())) {
      for (ChargeItemInfo item: lvChargeItem.getItems()) {
          if (item.getType() == ChargeItemInfoType.CHARGE) {
            return true;
          }
      }
      String message = UIHelper.getResourceString(R.string.a_charge_must_have_at_least_one_charge_item);
      DialogHelper.displayInfoDialog(BaseActivity.getInstance(), message);
      return false;
    } else {
      String message = UIHelper.getResourceString(R.string.please_input_charge_title);
      DialogHelper.displayInfoDialog(BaseActivity.getInstance(), message);
      return false;
    }
  }

  private void showDetailItemCharge(ChargeItemInfo chargeItemInfo, int index) {
    Bundle data = new Bundle();
    // TotalAmount is the base amount without percentage items, the figure percentage rows are
    // measured against; a null item with index -1 asks for a new item.
    data.putSerializable("ChargeCategory", getInput().getChargeCategoryList());
    data.putSerializable("ChargeItem", chargeItemInfo);
    data.putDouble("TotalAmount", getAmountWithoutPercentage());
    data.putInt("Index", index);
    CoreAppService
      .getInstance()
      .getTUViewHelper()
      .getViewNavigation()
      .displayDialogFragment(getContext(), data, "CREATE", ChargeItemDialog.class)
      .setListener(this);
  }

  @Override
  public void doneChangeChargeItem(ChargeItemInfo chargeItemInfo, int index, boolean isDeleteItem) {
    // An index below zero marks a new item from the create-item button. Adding or deleting a
    // CHARGE item changes the base amount, so refreshAmountForChargeItem redraws the percentage
    // rows; an edit redraws only its own row.
    if (index < 0) {
      lvChargeItem.addItem(chargeItemInfo);
      refreshAmountForChargeItem(chargeItemInfo);
    } else {
      if (isDeleteItem) {
        lvChargeItem.getItems().remove(index);
        lvChargeItem.notifyDataRemoved(index);
        refreshAmountForChargeItem(chargeItemInfo);
      } else {
        lvChargeItem.notifyDataChanged(index);
      }
    }
    updateTotalAmount();
    setInformationChargeList();
  }

  private void refreshAmountForChargeItem(ChargeItemInfo chargeItem) {
    if (chargeItem.getType() == ChargeItemInfoType.CHARGE) {
      for (int i = 0; i < lvChargeItem.getItems().size(); i++) {
        if (lvChargeItem.getItems().get(i).getType() != ChargeItemInfoType.CHARGE)
          lvChargeItem.notifyDataChanged(i);
      }
    }
  }

  private void updateTotalAmount() {
    // Order matters: the tax price is derived from the output amount and the total label adds that
    // tax price, so the amount is stored first and the tax refreshed before the label.
    double amount = calculateTotalAmount();
    getOutput().setAmount(amount);
    updateTvTaxPrice();
    updateTxtTotalAmount();
  }

  private void updateTvTaxPrice() {
    if (selectedChargeTax == null) {
      return;
    }
    double newTaxPrice;
    // A tax amount edited by hand is kept as is; otherwise it follows the rate, e.g. amount 180 at
    // 8 percent gives 14.4.
    if (selectedChargeTax.isEditedAmount()) {
      newTaxPrice = selectedChargeTax.getPrice();
    } else {
      newTaxPrice = getOutput().getAmount() * selectedChargeTax.getRatePercentage() / 100;
    }
    selectedChargeTax.setPrice(newTaxPrice);

    viewBinding.tvTaxPrice.setText(Utils.formatPOSPrice(newTaxPrice));
  }

  private double calculateTotalAmount() {
    double total = getAmountWithoutPercentage();
    double percent = getTotalPercentage();
    // Percentage items adjust the base: base 200 with a -10 percent item gives 200 + 200 * -10 /
    // 100 = 180. A percentage total whose magnitude is 100 or more, such as -100 or 150, sets the
    // total to 0.
    if (Math.abs(percent) > 0 && Math.abs(percent) < 100) {
      total += total * percent / 100;
    }  else if (Math.abs(percent) >= 100) {
      total = 0;
    }
    return total;
  }

  private double convertPercentageToPrice(double percent) {
    double priceRef = getAmountWithoutPercentage();
    double result = priceRef;
    // Gives the money value of one percentage item against the base, e.g. 5 percent of 200 is 10;
    // when the base is 0 the result is 0.
    if (Math.abs(percent) != 0 && result != 0) {
      result = result * percent / 100;
    }
    return result;
  }

  private double getAmountWithoutPercentage() {
    // Sums every CHARGE item and every fixed-amount non-CHARGE item; a negative sum is reported as
    // 0.
    double amount = 0;
    for (ChargeItemInfo item: lvChargeItem.getItems()) {
      if (item.getType() != ChargeItemInfoType.CHARGE && item.isByPercentage()) {
        // percentage-based adjustments are not part of the base amount
      } else {
        amount += item.getAmount();
      }
    }
    return amount > 0 ? amount : 0;
  }

  private double getTotalPercentage() {
    double total = 0;
    for (ChargeItemInfo item: lvChargeItem.getItems()
    ) {
      // Adds up the percentages of non-CHARGE percentage items, e.g. -10 and 5 give -5.
      if (item.getType() != ChargeItemInfoType.CHARGE && item.isByPercentage()) {
        total += item.getAmount();
      }
    }
    return total;
  }

  public boolean getCheckPayCreatedCharges() {
    return viewBinding.payCreatedCharges.isChecked();
  }

  public boolean getCheckSkipProcessingFee() {
    return viewBinding.skipProcessingFee.isChecked();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.createItemCharge) {
      // A null item with index -1 makes the item dialog create a new item, which returns through
      // the add branch of doneChangeChargeItem.
      showDetailItemCharge(null,  -1);
    } else if (id == R.id.showToolTip) {
      String message = String.format("The Billing Manager will attempt to automatically collect Payment on Due Date of a %s.", UIHelper.getResourceString(R.string.label_charge));
      MsPopoverView.showInfoMessage(message, v, 1f, R.color.primary_white, R.color.black_transparent_balloon);
    } else if (id == R.id.editDueDate) {
      CoreAppService
        .getInstance()
        .sendGoogleAnalyticsActionTracking("create_charge", "edit_due_date", "", CacheDataManager.getCurrentAccountMemberCount());

      DialogHelper.displayShortDatePickerDialog(BaseActivity.getInstance(),
              date -> {
                      // The picked date replaces the calendar, which is both shown and later
                      // written to the output as the due date.
                      myCalendar.setTime(date);
                       updateDueDate();
              }, myCalendar.getTime(), "date.mode", "EDIT DUE DATE");
    } else if (id == R.id.cancel) {
        // Each callback is skipped when no IChargeView has been set.
        if (iChargeView != null) {
          iChargeView.dismiss();
        }
    } else if (id == R.id.create) {
      createCharge(() -> {
        if (iChargeView != null) {
          iChargeView.create();
        }
      });
    } else if (id == R.id.createAndPay) {
      createCharge(() -> {
        if (iChargeView != null) {
          iChargeView.createAndPay();
        }
      });
    } else if (id == R.id.ivEditTax) {
        openChargeTaxDialog();
    }
  }

  private void openChargeTaxDialog() {
    ChargeTaxDialog chargeTaxDialog = new ChargeTaxDialog(selectedChargeTax);
    chargeTaxDialog.setTaxAppliedList(getInput().getTaxList().getResult());
    chargeTaxDialog.setChargeCategoryList(getInput().getChargeCategoryList().getResult());
    chargeTaxDialog.setOnSaveListener(selectedChargeTax1 -> {
      this.selectedChargeTax = selectedChargeTax1;
      setChargeTaxData(selectedChargeTax1);
      updateTxtTotalAmount();
    });
    // The dialog gets the total after percentage adjustments but before tax; on save the selected
    // tax is replaced and the label recomputed, while the output amount is left as it was.
    double subTotal = calculateTotalAmount();
    chargeTaxDialog.setTotalAmount(subTotal);

    DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), chargeTaxDialog);
  }

  private void createCharge(Runnable onSuccess) {
    if (checkBeforeCreateCharge()) {
      // Output fields are written only after validation passes: id -1, the title, the note or null
      // when blank, the picked due date, and the live item list itself.
      getOutput().setId(-1);
      getOutput().setTitle(viewBinding.titleCharge.getText().toString());
      getOutput().setDescription(TextUtils.isEmpty(viewBinding.noteCharge.getText().toString()) ? null : viewBinding.noteCharge.getText().toString());
      getOutput().setDueDate(myCalendar.getTime());
      getOutput().setChargeItems(lvChargeItem.getItems());
      // Tax is attached only when one is selected.
      if (selectedChargeTax != null) {
        getOutput().setTax(getTaxApplication());
      }
      onSuccess.run();
    }
  }

  @Nullable
  private Tax getTaxApplication() {
    if (selectedChargeTax == null) {
      return null;
    }
    Tax tax = new Tax(selectedChargeTax.getPrice(), selectedChargeTax.getChargeCategoryId(),
            "", "", true, selectedChargeTax.getId(), selectedChargeTax.getName(), selectedChargeTax.getRatePercentage(),
            selectedChargeTax.getName(), "");
    // The built Tax gets id -1, like the charge in createCharge.
    tax.setId(-1);
    return tax;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Both listeners are detached while reacting, so the setChecked(false) in setStateBulkCharge
    // does not call back into this method; only the pay checkbox changes state, and both listeners
    // are re-attached afterwards.
    viewBinding.skipProcessingFee.setOnCheckedChangeListener(null);
    viewBinding.payCreatedCharges.setOnCheckedChangeListener(null);
    if(buttonView.getId() == R.id.payCreatedCharges) {
      setStateBulkCharge(isChecked);
    }
    viewBinding.skipProcessingFee.setOnCheckedChangeListener(this);
    viewBinding.payCreatedCharges.setOnCheckedChangeListener(this);
  }

  private void setStateBulkCharge(boolean isChecked) {
    // Any toggle of the pay checkbox clears the skip-fee box; that box is enabled only while pay
    // is checked, and the create button is swapped for create-and-pay.
    viewBinding.skipProcessingFee.setChecked(false);
    viewBinding.skipProcessingFee.setEnabled(isChecked);
    if (!isChecked) {
      viewBinding.skipProcessingFee.setTextColor(UIHelper.getResourceColor(R.color.gray_disable));
    } else {
      viewBinding.skipProcessingFee.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
    }
    viewBinding.create.setVisibility(isChecked ? View.GONE : View.VISIBLE);

    viewBinding.createAndPay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
  }

  public boolean isDataChange() {
    // Reports unsaved input: any title or note text, a due date differing from the input's, any
    // item, or a checked pay box while the bulk frame is visible.
    return !TextUtils.isEmpty(viewBinding.titleCharge.getText()) ||
            !TextUtils.isEmpty(viewBinding.noteCharge.getText()) ||
            Utils.compareDates(myCalendar.getTime(), getInput().getDueDate()) != 0 ||
            lvChargeItem.getItemCount() > 0 || (getVisibilityFrameBulkCreation() != View.GONE && viewBinding.payCreatedCharges.isChecked());
  }

  /**
   * Always GONE here, so the bulk frame stays hidden and the pay box never counts in isDataChange;
   * the method is protected and can be overridden.
   */
  protected int getVisibilityFrameBulkCreation() {
    return View.GONE;
  }
}
