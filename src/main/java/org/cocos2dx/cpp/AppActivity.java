/*
 * Hosts the game on Android. onCreate makes a FrameLayout the content view, registers the activity
 * with JniCom, adds two hidden ad views, starts the first video load and connects billing, whose
 * product query fills MySkusDetailList. The public methods serve the game's requests, which the
 * tests make through JniCom. Results go back as JniCom callbacks: onIAPCallBack for purchases,
 * setVideoIsReady and onVideoADFinished for the video, onScreenADFinished for the screen ad and
 * onTempAvatarSavedSuccess once a picked image is stored.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.frogrobot.Doors.R;
import com.landerex.es.jni.JniCom;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ads.AdView;
import standin.ads.FullScreenAd;

/**
 * The launcher activity. It registers itself with JniCom, fills MySkusDetailList from billing and
 * holds the ads that JniCom shows and hides over the game's layout.
 */
public class AppActivity extends Activity implements PurchasesUpdatedListener {

    /**
     * Keyed by product id and filled only from the billing query; buy looks products up here, and
     * BillingTest expects getSkuDetails to list exactly these entries.
     */
    public Map<String, ProductDetails> MySkusDetailList = new HashMap<>();

    private BillingClient billingClient;
    /**
     * The product of the latest buy call; onPurchasesUpdated reports against it because the
     * billing callback carries no product id.
     */
    private String buyingProductId;
    /**
     * Parent of both ad views; the tests find it as child 0 of the content view.
     */
    private FrameLayout gameLayout;
    private AdView nativeAdView;
    private AdView centerAdView;
    private final FullScreenAd videoAd = new FullScreenAd(Color.rgb(0x2e, 0x7d, 0x32), 15000);
    private final FullScreenAd screenAd = new FullScreenAd(Color.rgb(0x6a, 0x1b, 0x9a), 5000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameLayout = new FrameLayout(this);
        setContentView(gameLayout);
        // JniComTest checks that JniCom.activity is this instance after setup.
        JniCom.setActivity(this);
        JniCom.setContext(this);

        nativeAdView = new AdView(this, Color.rgb(0x15, 0x65, 0xc0));
        nativeAdView.setVisibility(View.GONE);
        // Added with default params and GONE; showNativeAD replaces the params each time it shows
        // the view.
        gameLayout.addView(nativeAdView);
        // The center ad is a 300 x 250 dp rectangle in the middle of the screen.
        float density = getResources().getDisplayMetrics().density;
        centerAdView = new AdView(this, Color.rgb(0xef, 0x6c, 0x00));
        centerAdView.setVisibility(View.GONE);
        // Sizes are Math.round(dp * density) pixels, so at density 1.5 the rectangle is 450 x 375
        // pixels.
        gameLayout.addView(centerAdView, new FrameLayout.LayoutParams(Math.round(300 * density), Math.round(250 * density), Gravity.CENTER));
        // Loading starts at creation, so AdsTest sees the video ready and setVideoIsReady true as
        // the first recorded call.
        loadVideoAD();

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup leaves MySkusDetailList empty, so every buy reports fail at once.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                // Only ids in the product_ids resource array are queried; a store product missing
                // from it, like BillingTest's "com.example.not.in.game", never enters the map.
                for (String productId : getResources().getStringArray(R.array.product_ids)) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
                }
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, productDetailsList) -> {
                    // Each returned product is stored under its id, and a repeated id replaces the
                    // earlier entry.
                    for (ProductDetails details : productDetailsList) {
                        MySkusDetailList.put(details.getProductId(), details);
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void buy(String productId) {
        // Set before launching, because onPurchasesUpdated reads it and can run before
        // launchBillingFlow returns.
        buyingProductId = productId;
        ProductDetails details = MySkusDetailList.get(productId);
        // A product that billing did not list, or a flow that does not start, fails at once.
        if (details == null || billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build()).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // For example, buy("com.example.unknown") finds no details and reports "onIAPCallBack
            // com.example.unknown fail" without starting a flow.
            JniCom.onIAPCallBack(productId, "fail");
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Paid needs both an OK code and a purchase list; a cancelled flow arrives with
        // USER_CANCELED and null and reports "fail".
        boolean paid = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null;
        JniCom.onIAPCallBack(buyingProductId, paid ? "success" : "fail");
    }

    private void loadVideoAD() {
        videoAd.load(() -> JniCom.setVideoIsReady(true));
    }

    /**
     * Reads the ad's own loaded state, not the flag last sent through setVideoIsReady.
     */
    public boolean isVideoADReay() {
        return videoAd.isLoaded();
    }

    public void showVideoAD() {
        if (!videoAd.isLoaded()) {
            // Nothing is shown; the game gets 0 at once.
            JniCom.onVideoADFinished(0);
            return;
        }
        // Sent before showing, so the game sees no ready video while one plays; AdsTest expects
        // true, false, finished 1, then true again.
        JniCom.setVideoIsReady(false);
        // 1 when the video played to its end, 0 when it was closed early. The next one loads after.
        videoAd.show(this, playedToEnd -> {
            JniCom.onVideoADFinished(playedToEnd ? 1 : 0);
            loadVideoAD();
        });
    }

    public void showScreenAD() {
        // Unlike the video, the screen ad is not reloaded here; AdsTest expects 0 when the dialog
        // is cancelled.
        screenAd.show(this, playedToEnd -> JniCom.onScreenADFinished(playedToEnd ? 1 : 0));
    }

    /**
     * Arguments become FrameLayout pixel params: showNativeAD(10, 20, 300, 50) gives leftMargin
     * 10, topMargin 20, width 300 and height 50.
     */
    public void showNativeAD(int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        nativeAdView.setLayoutParams(params);
        nativeAdView.setVisibility(View.VISIBLE);
    }

    public void hideNativeAD() {
        nativeAdView.setVisibility(View.GONE);
    }

    /**
     * Only visibility changes; the centered 300 x 250 dp params from onCreate stay.
     */
    public void showCenterAD(boolean show) {
        centerAdView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is JniCom.openPhotoLibary's pick. The image is kept where uploadFile reads it.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // mkdirs creates dlc on the first pick and does nothing once it exists.
        File dir = new File(getFilesDir(), "dlc");
        dir.mkdirs();
        try (InputStream input = getContentResolver().openInputStream(data.getData())) {
            // REPLACE_EXISTING lets a later pick overwrite the earlier avatar; without it
            // Files.copy would throw and the callback would not fire.
            Files.copy(input, new File(dir, "tempAvatar.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Sent only after the copy succeeds; an IOException is printed and the game hears
            // nothing.
            JniCom.onTempAvatarSavedSuccess();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
