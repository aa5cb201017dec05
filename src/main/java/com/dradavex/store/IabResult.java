package com.dradavex.store;

/**
 * Billing stand-in: the outcome of a billing call; callers only pass it along.
 */
public class IabResult {
}
