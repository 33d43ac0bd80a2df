/*
 * Adds saved payment method details to the card info: expiry, postal code, last four digits, bank
 * and card names, banned, throttled, expired and usable flags, allowed usages, a caution and a
 * split value.
 */
package com.elrafen.payment.interfaces;

import android.util.Pair;

import com.elrafen.finance.model.CardCaution;
import com.elrafen.finance.model.Constants;

public interface IPaymentMethodInfo extends ICardInfo {
  String getExpText();
  
  String getZip();
  
  String getLast4();
  
  String getBankName();
  
  int getCVCCode();
  
  String getCardName();
  
  int getExpM();
  
  int getExpY();
  
  boolean isBanned();
  
  boolean isThrottled();
  
  boolean isExpired();
  
  boolean canUseCard();
  
  Constants.CARD_USAGE[] getCardUsages();
  
  CardCaution getCardCaution();
  
  Pair<Boolean, Integer> getSplitValue();
}
