package com.android.billingclient.api;

import java.util.List;

/** Billing stand-in. */
public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
