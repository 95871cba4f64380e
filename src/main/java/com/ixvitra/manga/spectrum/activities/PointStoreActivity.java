/*
 * Runs an in-app store on the Google Play Billing library. ProductIdsRequest supplies product ids;
 * onDataReceived filters them and connects the BillingClient through PurchaseListener, which on
 * setup code 0 calls restorePurchases and then querySkuDetails to fill the list. A tap in
 * PurchaseAdapter launches the billing flow, whose outcome arrives in onPurchasesUpdated. Each
 * purchase from there or from restorePurchases goes through billingClient.a and, when its callback
 * reports 0, to acknowledgePurchase, which sends it with SaveOrderRequest. The answer appears in a
 * dialog from the observer registered in loadData.
 */
package com.ixvitra.manga.spectrum.activities;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.adapters.BaseListAdapter;
import com.ixvitra.manga.spectrum.activities.base.RefreshListActivity;
import com.ixvitra.manga.spectrum.loader.ApiLoader;
import com.ixvitra.manga.spectrum.request.ProductIdsRequest;
import com.ixvitra.manga.spectrum.request.SaveOrderRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.DptsResponse;
import com.ixvitra.manga.spectrum.utils.api.service.response.ProductsResponse;
import com.ixvitra.manga.spectrum.utils.helpers.DialogUtils;
import com.ixvitra.manga.spectrum.utils.helpers.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PointStoreActivity extends RefreshListActivity<SkuDetails, ProductsResponse, ProductIdsRequest> implements PurchasesUpdatedListener {

    /**
     * Built in loadData with this activity as its listener; PurchaseAdapter reads this
     * package-private field directly.
     */
    BillingClient billingClient;
    /**
     * Its result and error are observed in loadData, so acknowledgePurchase needs loadData to have
     * run first.
     */
    private SaveOrderRequest pointStoreViewModel;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, PointStoreActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public Class<ProductIdsRequest> getModelClass() {
        return ProductIdsRequest.class;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    // Consumes the in-app purchases still owned and reports each one to the server.
    final void restorePurchases() {
        Purchase.PurchasesResult purchasesResult = billingClient.b(BillingClient.SkuType.INAPP);
        if (purchasesResult.b() == 0) {
            for (Purchase purchase : purchasesResult.a()) {
                // A purchase reaches acknowledgePurchase only if the callback given to
                // billingClient.a reports 0; otherwise nothing more happens to it.
                billingClient.a(
                        purchase.c(),
                        (responseCode, token) -> {
                            if (responseCode == 0) {
                                acknowledgePurchase(purchase);
                            }
                        }
                );
            }
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // The loading view stays up until the result or error observer in loadData hides it.
        showLoading();
        ApiLoader<DptsResponse> loader = pointStoreViewModel.getLoader();
        loader.addParam("order_id", purchase.a());
        loader.addParam("product", purchase.e());
        loader.addParam("token", purchase.c());
        loader.loadAsync();
    }

    @Override
    public int getEmptyMessage() {
        return R.string.no_iap_found;
    }

    @Override
    public void loadData() {
        // A new client is built with this activity as listener, so results of launched billing
        // flows land in onPurchasesUpdated.
        BillingClient.Builder newBuilder = BillingClient.newBuilder(this);
        newBuilder.setListener(this);
        billingClient = newBuilder.a();

        pointStoreViewModel = ViewModelProviders.of(this).get(SaveOrderRequest.class);

        pointStoreViewModel.getResult().observe(this, dptsResponse -> {
            hideLoading();

            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);

            // purchase_state 0 is the success case and is the only one that updates paging from
            // more. States 1 and 2 show the cancelled and refunded messages under the oops title,
            // and any other state leaves the title and message unset.
            switch (dptsResponse.purchase_state) {
                case 0:
                    paginator.setHasMore(dptsResponse.more);
                    builder.setTitle(R.string.horray);

                    // A reward of "premium" in any letter case gets the premium message. Any other
                    // reward, e.g. "50", is formatted into reward_success.
                    if (dptsResponse.reward.equalsIgnoreCase("premium")) {
                        builder.setMessage(R.string.premium_success);
                    } else {
                        builder.setMessage(getString(R.string.reward_success, dptsResponse.reward));
                    }
                    break;
                case 1:
                    builder.setMessage(R.string.purchase_cancelled);
                    builder.setTitle(R.string.oops);
                    break;
                case 2:
                    builder.setMessage(R.string.purchase_refunded);
                    builder.setTitle(R.string.oops);
                    break;
            }

            // Pressing OK runs onBackPressed whatever the state was.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onBackPressed());
            builder.show();
        });

        // An error hides the loading view.
        pointStoreViewModel.getError().observe(this, error -> hideLoading());
    }

    @Override
    public boolean refreshesFromTop() {
        return true;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Code 0 handles the delivered purchases, code 2 shows the network_down toast, and code 1
        // or any other code is ignored; the list is null-checked before use.
        switch (responseCode) {
            case 0:
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Same path as restorePurchases: acknowledgePurchase runs only when this
                        // callback reports 0.
                        billingClient.a(
                                purchase.c(),
                                (consumeCode, token) -> {
                                    if (consumeCode == 0) {
                                        acknowledgePurchase(purchase);
                                    }
                                }
                        );
                    }
                }
                break;
            case 1:
                break;
            case 2:
                ToastHelper.show(this, R.string.network_down);
                break;
            default:
                break;
        }
    }

    @Override
    public SkuDetails[] parseItems(ProductsResponse data) {
        return null;
    }

    void querySkuDetails(List<String> skuList) {
        SkuDetailsParams.Builder builder = SkuDetailsParams.c();
        builder.setSkusList(skuList);
        builder.setType(BillingClient.SkuType.INAPP);
        // One replaceItems call fills the whole list and paging is switched off. A nonzero code or
        // a null list leaves the list as it was.
        billingClient.querySkuDetailsAsync(
                builder.a(),
                (responseCode, skuDetailsList) -> {
                    if (responseCode == 0 && skuDetailsList != null) {
                        adapter.replaceItems(skuDetailsList, true);
                        paginator.setHasMore(false);
                    }
                }
        );
    }


    @Override
    public void onDataReceived(ProductsResponse data) {
        List<String> skuDetails = new ArrayList<>();

        // When App.isFreeUser() is false, "premium" in any case is dropped. For example,
        // ["premium", "other"] becomes ["other"] for such a user and stays whole for a free user.
        for (String target : data.products) {
            if (App.isFreeUser() || !"premium".equalsIgnoreCase(target)) {
                skuDetails.add(target);
            }
        }

        connectAndQuery(skuDetails);
    }

    private void connectAndQuery(List<String> skuDetails) {
        // Each call starts a connection whose listener holds this product list until setup
        // finishes.
        billingClient.startConnection(new PurchaseListener(this, skuDetails));
    }

    @Override
    public BaseListAdapter<SkuDetails, ?> getAdapter() {
        return new PurchaseAdapter(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default;
    }
}
