package com.dradavex.store;

/**
 * Billing stand-in: the owned products, none (unpaid); callers only pass it along.
 */
public class Inventory {
}
