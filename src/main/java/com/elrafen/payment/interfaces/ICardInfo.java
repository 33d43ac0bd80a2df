/*
 * Minimal card view exposing a numeric card type and an identifier.
 */
package com.elrafen.payment.interfaces;

public interface ICardInfo {
  int getCardType();
  
  int getId();
}
