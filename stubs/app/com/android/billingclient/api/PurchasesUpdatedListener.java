package com.android.billingclient.api;

import java.util.List;

/** Billing stand-in. */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
