package com.elrafen.payment.model;

import java.io.Serializable;

/**
 * Server answer to capturing a terminal (card reader) payment. Its callers only pass it on to
 * their listener; they read no field of it.
 */
public class PaymentResult implements Serializable {
}
