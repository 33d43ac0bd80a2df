/*
 * Static helpers that render finance values and labels onto Android views. Amount setters color a
 * TextView by the sign of a number and write it through Utils.formatPOSPrice; the overloads funnel
 * into two core setTextOnValue forms, one with a two-way and one with a three-way color choice.
 * Other helpers map card codes to icons, build a styled processing-fee line, paint a short or full
 * badge for a FinancialItemType, and build a payment note. Client module data comes from
 * FinanceDataManager and is read on every call, not cached here.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.fragment.CreatePaymentFragment;
import com.elrafen.finance.fragment.FinanceBaseDialogFragment;
import com.elrafen.finance.fragment.MakePaymentFragment;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class FinanceUIUtils {

    /**
     * Resolved once, when the class is loaded, into color ints rather than resource ids, so they
     * can be passed straight to setTextColor.
     */
    public static final int COLOR_DUE_TEXT_RED = UIHelper.getResourceColor(R.color.financial_amount_text_red);
    public static final int COLOR_DUE_TEXT_BLUE = UIHelper.getResourceColor(R.color.financial_amount_text_blue);
    public static final int COLOR_DUE_TEXT_GRAY_OUT = UIHelper.getResourceColor(R.color.financial_amount_text_grey_out);
    public static final int COLOR_DUE_TEXT_YELLOW = UIHelper.getResourceColor(R.color.primary_yellow);
    public static final int COLOR_DUE_TEXT_GREEN = UIHelper.getResourceColor(R.color.primary_green);
    public static final int COLOR_DUE_TEXT_BLACK = UIHelper.getResourceColor(R.color.primary_black);

    public static void setBlackDueValue(TextView txtDueAmount, double amount){
        setTextOnValue(txtDueAmount, amount, COLOR_DUE_TEXT_BLACK);
    }

    public static void setGreenBalanceValue(TextView txtBalance, double amount){
        setTextOnValue(txtBalance, amount, COLOR_DUE_TEXT_GREEN);
    }

    public static void setRedDueValue(TextView txtDueAmount, double amount){
        setTextOnValue(txtDueAmount, amount, COLOR_DUE_TEXT_RED);
    }

    public static void setBlueDueValue(TextView txtDueAmount, double amount){
        setTextOnValue(txtDueAmount, amount, COLOR_DUE_TEXT_BLUE);
    }

    /**
     * Two-color form: only a strictly positive amount gets validColor, so 0 and negatives both get
     * inValidColor. The formatted text is forced positive by default.
     */
    public static void setTextOnValue(TextView txtDueAmount, double amount, int validColor, int inValidColor) {
        setTextOnValue(txtDueAmount, amount, validColor, inValidColor, true);
    }

    public static void setTextOnValue(TextView txtDueAmount, double amount, int validColor, int inValidColor, boolean isForcePositive) {
        if (txtDueAmount != null) {
            // Example: amount 0 gives inValidColor, amount 0.01 gives validColor.
            txtDueAmount.setTextColor(amount > 0 ? validColor : inValidColor);
            txtDueAmount.setText(Utils.formatPOSPrice(amount, isForcePositive));
        }
    }

    /**
     * A zero or negative amount is shown in the gray-out color.
     */
    public static void setTextOnValue(TextView txtDueAmount, double amount, int validColor) {
        setTextOnValue(txtDueAmount, amount, validColor, COLOR_DUE_TEXT_GRAY_OUT);
    }

    /**
     * Three-color form keyed on the sign of dueAmount, for example -5 gives downColor, 0 gives
     * zeroColor and 12.5 gives upColor. The text is always formatted with force-positive on, so
     * the sign shows only through the color.
     */
    public static void setTextOnValue(TextView txtDueAmount, double dueAmount,
                                      int downColor, int zeroColor, int upColor) {
        if (txtDueAmount != null) {
            // Negative is the fallback; the branches below only override it for zero or positive.
            int targetColor = downColor;
            if (dueAmount == 0) {
                targetColor = zeroColor;
            } else if (dueAmount > 0) {
                targetColor = upColor;
            }
            txtDueAmount.setTextColor(targetColor);
            txtDueAmount.setText(Utils.formatPOSPrice(dueAmount, true));
        }
    }

    /**
     * Same as the three-color form with gray fixed for an exact zero.
     */
    public static void setTwoColorTextOnValue(TextView txtDueAmount, double amount, int downColor, int upColor) {
        setTextOnValue(txtDueAmount, amount, downColor, COLOR_DUE_TEXT_GRAY_OUT, upColor);
    }

    /**
     * Returns an executable URL for the card type's image, or an empty string when no client
     * module data is loaded.
     */
    public static String getCardTypeIconName(int type) {
        ClientModuleData clientModuleData = FinanceDataManager.getClientModuleData();
        if (clientModuleData != null) {
            ClientModuleData.CardType cardType = clientModuleData.getCardTypeByCode(type);
            return URLConfiguration.Companion.getExecutableUrl(cardType.getImage());
        }
        return "";
    }

    /**
     * Maps a numeric card code to its drawable id.
     */
    public static int getResourceWithCCType(int type) {
        switch (type) {
            case 10: // Visa
                return R.drawable.icn_visa;
            case 20: // MasterCard
                return R.drawable.icn_mastercard;
            case 30: // DISCOVER
                return R.drawable.icn_discover;
            case 40: // AMEX
                return R.drawable.icn_amex;
            case 50: // Diners Club
                return R.drawable.icn_dinnerclub;
            case 60: // JCB
                return R.drawable.icn_jcb;
            // Unknown codes give 0, which callers must treat as "no icon" rather than a real
            // resource id.
            default:
                return 0;
        }
    }

    /**
     * Builds either a "no fees" message or "Processing <label>: <fee>", where the label comes from
     * client module data. The whole text is dark red when the fee string can be found in it and
     * black otherwise, and the fee part is enlarged by 1.1x and bolded.
     */
    public static SpannableString formatProcessingFeeText(Context context, double fee, boolean isShowIfZero){
        String feeStr = Utils.formatPOSPrice(fee);
        String displayText;
        // A zero fee falls back to the fixed message only when the caller does not ask to show
        // zeros.
        if(fee == 0 && ! isShowIfZero){
            displayText = "No extra fees.";
        } else{
            displayText = String.format("Processing %s: %s",
                    FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel(),
                    feeStr);
        }

        SpannableString ss = new SpannableString(displayText);
        // indexOf finds the first place the formatted fee appears; an empty fee string is treated
        // as not found.
        int startIdx = TextUtils.isEmpty(feeStr) ? -1 : displayText.indexOf(feeStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(context, startIdx > -1 ? R.color.dark_red_text : R.color.primary_black));
        ss.setSpan(colorSpan, 0, displayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The extra size and bold spans are only added when the fee text was located, so the span
        // bounds stay inside the string.
        if(startIdx >= 0){
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
            ss.setSpan(sizeSpan, startIdx, startIdx + feeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), startIdx, startIdx + feeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Writes a badge for the item type with its text and background colors. In short form CHARGE,
     * PAYMENT and REFUND keep the first letter of their title, CREDIT keeps two letters, and
     * PAYMENT_REVERSAL uses a fixed two-letter code.
     */
    public static void setType(TextView txtType, FinancialItemType type, boolean isFullStrType){
        String strType;
        int txtColor, bgColor;
        switch (type){
            case CHARGE:
                strType = type.getTitle();
                if(!isFullStrType){
                    strType = strType.substring(0, 1);
                }
                txtColor = R.color.financial_charge_text_color;
                bgColor = R.color.financial_charge_bg_color;
                break;
            case CREDIT:
                strType = type.getTitle();
                // Two letters here, where the other single-word types use one.
                if(!isFullStrType){
                    strType = strType.substring(0, 2);
                }
                txtColor = R.color.financial_credit_text_color;
                bgColor = R.color.financial_credit_bg_color;
                break;
            case PAYMENT:
                strType = type.getTitle();
                if(!isFullStrType){
                    strType = strType.substring(0, 1);
                }
                txtColor = R.color.financial_payment_text_color;
                bgColor = R.color.financial_payment_bg_color;
                break;
            case REFUND:
                strType = type.getTitle();
                if(!isFullStrType){
                    strType = strType.substring(0, 1);
                }
                txtColor = R.color.financial_refund_text_color;
                bgColor = R.color.financial_refund_bg_color;
                break;
            case PAYMENT_REVERSAL:
                strType = isFullStrType ? type.getTitle() : "PR";
                txtColor = R.color.financial_reversal_text_color;
                bgColor = R.color.financial_reversal_bg_color;
                break;
            // Any type not listed above fails fast instead of leaving the badge unset.
            default:
                throw new IllegalArgumentException("Not a valid Financial Type");
        }

        // Color values are resource ids up to this point and are only resolved when applied.
        txtType.setText(strType);
        txtType.setTextColor(UIHelper.getResourceColor(txtColor));
        txtType.setBackgroundColor(UIHelper.getResourceColor(bgColor));
    }

    /**
     * Returns a color resource id, not a resolved color, unlike the constants above.
     */
    public static int getTypeColor(FinancialItemType financialType){
        switch (financialType){
            case CHARGE:
                return R.color.financial_charge_text_color;
            case CREDIT:
                return R.color.financial_credit_text_color;
            case PAYMENT:
                return R.color.financial_payment_text_color;
            case REFUND:
                return R.color.financial_refund_text_color;
            case PAYMENT_REVERSAL:
                return R.color.financial_reversal_text_color;
            // Any other type falls back to black instead of throwing as setType does.
            default:
                return R.color.primary_black;
        }
    }

    /**
     * Only the two payment-entry fragments get a note naming the logged-in account's full name;
     * any other fragment gets an empty string.
     */
    public static String paymentNoteDescription(FinanceBaseDialogFragment fragment){
        if((fragment instanceof MakePaymentFragment) || (fragment instanceof CreatePaymentFragment)){
            return String.format("Payment posted by: %s", CacheDataManager.getCurrentLoggedInAccount().getFullName());
        }

        return "";
    }
}
