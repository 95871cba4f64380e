/*
 * Tests the point store screen against the billing client in the test build, where a purchase
 * exists only after BillingClient.addTestPurchase. openStore, rowTitles and resultDialog wait for
 * the list and the result dialog and read them, and buy chains them for other tests. One test buys
 * premium and sees it leave the list. The other has an owned points purchase rewarded and consumed
 * as the store opens.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ixvitra.manga.spectrum.activities.PointStoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreTest extends AppTestBase {

    static PointStoreActivity openStore() {
        PointStoreActivity store = Robolectric.buildActivity(PointStoreActivity.class).setup().get();
        // Rows exist only once product details reach the adapter and the RecyclerView lays out
        // children; clicking sooner finds no row.
        waitFor(() -> store.adapter.getItemCount() > 0 && store.getRecyclerView().getChildCount() > 0);
        return store;
    }

    static List<String> rowTitles(PointStoreActivity store) {
        List<String> titles = new ArrayList<>();
        RecyclerView rows = store.getRecyclerView();
        // Only laid-out children are read, so a row outside the view is left out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    static Dialog resultDialog() {
        // A dialog counts only while it shows a non-empty message, so a blank one is passed over.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && !ShellTest.message(ShadowDialog.getLatestDialog()).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    /** Buys a product through the store with a purchase placed in the billing stand-in. */
    static void buy(String sku, String order) {
        PointStoreActivity store = openStore();
        BillingClient.addTestPurchase(new Purchase(order, sku, order + "-token"));
        // The row is found by its title, which is the sku.
        store.getRecyclerView().getChildAt(rowTitles(store).indexOf(sku)).performClick();
        ShellTest.clickPositive(resultDialog());
        // Waits for the premium flag to match what was bought: true after "premium", false after
        // "points_100".
        waitFor(() -> App.getDpts().getValue().premium == "premium".equals(sku));
    }

    @Test
    public void freeUserBuysPremiumAndTheStoreThenOffersPointsOnly() {
        ShellTest.signUp("buyer");
        PointStoreActivity store = openStore();
        assertEquals(Arrays.asList("premium", "points_100", "points_500"), rowTitles(store));
        View premium = store.getRecyclerView().getChildAt(0);
        assertEquals("$0.99", ((TextView) premium.findViewById(R.id.caption2)).getText().toString());

        // Nothing was paid: the flow ends without an order.
        ShadowDialog.reset();
        // With no purchase added, the flow reports a cancel, so no dialog appears and the user
        // stays free.
        premium.performClick();
        // The condition holds at once, so this only does what waitFor does before its first check.
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(App.isFreeUser());

        BillingClient.addTestPurchase(new Purchase("order-1", "premium", "token-1"));
        premium.performClick();
        Dialog result = resultDialog();
        assertEquals(store.getString(R.string.premium_success), ShellTest.message(result));
        waitFor(() -> !App.isFreeUser());
        ShellTest.clickPositive(result);
        // Confirming the success dialog closes the store.
        assertTrue(store.isFinishing());

        // A premium user is offered only the points rows.
        assertEquals(Arrays.asList("points_100", "points_500"), rowTitles(openStore()));
    }

    @Test
    public void ownedPurchaseIsConsumedAndRewardedWhenTheStoreOpens() {
        ShellTest.signUp("owner");
        BillingClient.addTestPurchase(new Purchase("order-2", "points_100", "token-2"));
        // The owned purchase is handled as the store opens, before any click.
        PointStoreActivity store = openStore();
        Dialog result = resultDialog();
        assertEquals(store.getString(R.string.reward_success, "100"), ShellTest.message(result));
        // "110" after a reward of 100 means the test expects the new account to start at 10;
        // points leave the user free.
        waitFor(() -> "110".equals(App.getDpts().getValue().total));
        assertTrue(App.isFreeUser());
        ShellTest.clickPositive(result);

        // Consumed: opening the store again reports nothing more.
        ShadowDialog.reset();
        // The first visit consumed the purchase, so nothing is owned now and the total stays 110.
        openStore();
        waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("110", App.getDpts().getValue().total);
    }
}
