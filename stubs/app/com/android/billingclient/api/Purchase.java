package com.android.billingclient.api;

/** Billing stand-in: a purchase that went through. The app reads none of its members. */
public class Purchase {
}
