/*
 * Checks batch queueing from the manga screen. A free user gets the upgrade dialog and no new
 * screen. A premium user, after a test purchase in the point store, opens BatchActivity, picks a
 * range with two NumberPickers, and queues those chapters. The range must span two or more
 * chapters and must not re-save a chapter that was already queued. Each chapter's stored row is
 * looked up by its row id through stored. The result sent back to the manga screen marks the
 * queued rows.
 */
package com.ixvitra.manga.spectrum;

import static com.ixvitra.manga.spectrum.MangaScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ixvitra.manga.spectrum.activities.PointStoreActivity;
import com.ixvitra.manga.spectrum.activities.manga.BatchActivity;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.data.Chapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Batch queueing, for premium users only. */
public class BatchTest extends AppTestBase {

    /** Turns a picker as a user's swipe does, telling its listener. */
    private static void turn(NumberPicker picker, int value) {
        // NumberPicker's public setValue does not notify the value-change listener. Calling
        // setValueInternal with true does, as a swipe would, so the activity's linked-picker logic
        // runs.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    @Test
    public void freeUserGetsTheBatchDialog() {
        signIn(server, "reader", false);
        MangaActivity a = open("3");
        shadowOf(a).clickMenuItem(R.id.action_batch);
        assertEquals(str(R.string.get_batch_download), dialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void premiumUserQueuesARangeOfTwoOrMore() {
        signIn(server, "reader", false);
        PointStoreActivity store = Robolectric.setupActivity(PointStoreActivity.class);
        RecyclerView products = rows(store);
        waitFor(() -> products.getChildCount() == 3);
        // The purchase is registered before the tap, so the purchase flow the tap starts completes
        // with it. The wait then holds until the app no longer counts the user as free.
        BillingClient.addTestPurchase(new Purchase("order-1", "premium", "token-1"));
        products.getChildAt(0).performClick();
        waitFor(() -> !App.isFreeUser());

        MangaActivity a = open("3");
        RecyclerView list = rows(a);
        // Tapping a chapter row queues it on its own. Its save time is kept to show later that the
        // batch leaves it as it was.
        list.getChildAt(2).performClick();
        waitFor(() -> true);
        Chapter queued = stored(10);
        long savedAt = queued.timeSaved;
        shadowOf(a).clickMenuItem(R.id.action_batch);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        BatchActivity b = Robolectric.buildActivity(BatchActivity.class, intent).setup().get();
        NumberPicker from = b.findViewById(R.id.from), to = b.findViewById(R.id.to);
        // Picker values are list positions, with the larger value the older chapter. For example,
        // 4 is "vol.1 ch.1", 2 is "vol.1 ch.3", and 0 is "vol.2 ch.5".
        assertEquals(4, from.getValue());
        assertEquals(0, to.getValue());
        assertEquals("vol.1 ch.1", text(b, R.id.from_select));
        assertEquals("vol.2 ch.5", text(b, R.id.to_select));

        turn(from, 1);
        turn(to, 2);
        // from must stay at or above to. Raising to to 2 above from's 1 drags from up to 2, and
        // lowering from to 0 next drags to down to 0.
        assertEquals(2, from.getValue());
        assertEquals("vol.1 ch.3", text(b, R.id.from_select));
        turn(from, 0);
        assertEquals(0, to.getValue());
        assertEquals("vol.2 ch.5", text(b, R.id.to_select));
        // A range of a single chapter is refused: the screen stays open and nothing new is stored.
        shadowOf(b).clickMenuItem(R.id.check);
        assertFalse(b.isFinishing());
        assertNull(stored(12));

        turn(from, 3);
        turn(to, 1);
        // The range 3..1 covers three chapters, so the batch is accepted and the screen finishes.
        shadowOf(b).clickMenuItem(R.id.check);
        assertTrue(b.isFinishing());
        waitFor(() -> true);
        assertEquals(str(R.string.batch_added), ShadowToast.getTextOfLatestToast());
        assertNotNull(stored(9));
        assertNotNull(stored(11));
        queued.load();
        // The chapter queued by the earlier tap lies inside the range, yet its stored save time is
        // unchanged.
        assertEquals(savedAt, queued.timeSaved);
        assertNull(stored(8));
        assertNull(stored(12));

        // Hands BatchActivity's result to the manga screen, which Robolectric does not do by
        // itself. The result carries from 3 and to 1.
        shadowOf(a).receiveResult(intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals(3, shadowOf(b).getResultIntent().getIntExtra("from", 0));
        assertEquals(1, shadowOf(b).getResultIntent().getIntExtra("to", 0));
        waitFor(() -> true);
        // Only rows 1 to 3, the batch's positions, show the queued mark; rows 0 and 4 hide it.
        for (int i = 0; i < 5; i++)
            assertEquals(i >= 1 && i <= 3 ? View.VISIBLE : View.GONE, list.getChildAt(i).findViewById(R.id.x).getVisibility());
    }
}
