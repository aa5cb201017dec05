package com.dradavex.store;

/**
 * Billing stand-in: a purchase the billing service reports; callers only pass it along.
 */
public class IabPurchase {
}
