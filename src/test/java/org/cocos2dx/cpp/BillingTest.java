/*
 * Runs AppActivity against the billing stub's static store. startWithProducts fills the store
 * before building an activity, because onCreate queries products. buy returns the last recorded
 * JniCom call after idling. @After empties the store and resets purchasesPaid, since both are
 * static and would leak into later tests.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.landerex.es.jni.JniCom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.game.ShadowJniCom;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private static final String HINTS = "com.frogrobot.doors.hints10";

    @After
    public void closeStore() {
        BillingClient.storeProducts.clear();
        BillingClient.purchasesPaid = false;
    }

    private void startWithProducts(String... productIds) {
        for (String productId : productIds) {
            BillingClient.storeProducts.put(productId, new ProductDetails(productId, "10 hints", "Ten hints", "¥120", "JPY"));
        }
        // A second call in one test builds a second activity, and the test expects getSkuDetails
        // to read the list filled for it.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private String buy(String productId) {
        JniCom.buy(productId);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowJniCom.lastCall();
    }

    @Test
    public void productListHoldsTheGamesProducts() throws Exception {
        startWithProducts();
        assertEquals("[]", JniCom.getSkuDetails());

        startWithProducts(HINTS, "com.example.not.in.game");
        JSONArray products = new JSONArray(JniCom.getSkuDetails());
        // Only HINTS is listed; the other id is in the store but not in the game's product_ids.
        assertEquals(1, products.length());
        JSONObject product = products.getJSONObject(0);
        assertEquals(HINTS, product.getString("id"));
        assertEquals("¥120", product.getString("price"));
        // "symbol" holds the currency code, JPY here, while "price" holds the formatted price.
        assertEquals("JPY", product.getString("symbol"));
        assertEquals("10 hints", product.getString("title"));
        assertEquals("Ten hints", product.getString("desc"));
    }

    @Test
    public void purchaseReportsWhetherItWentThrough() {
        startWithProducts(HINTS);
        assertEquals("onIAPCallBack com.example.unknown fail", buy("com.example.unknown"));
        // Listed but unpaid: the stub answers USER_CANCELED, which reports fail.
        assertEquals("onIAPCallBack " + HINTS + " fail", buy(HINTS));

        BillingClient.purchasesPaid = true;
        // With purchasesPaid set, the same buy reports success.
        assertEquals("onIAPCallBack " + HINTS + " success", buy(HINTS));
    }
}
