/*
 * Drives the premium screen of MainActivity and feeds the billing client c_2 fixed SKU details and
 * purchases through its static test setters. openPremium launches the app and picks a drawer entry
 * to reach the screen. Each test then checks the shown prices, what the buy button does and where
 * the close button leads. The static test data outlives a single test, so tearDown clears it.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Resets c_2's static lists. Without this, prices or purchases set by one test would leak into
     * the next; for example, the error test would find prices.
     */
    @After
    public void tearDown() {
        c_2.setTestSkuDetails(null);
        c_2.setTestPurchases(null);
    }

    private static MainActivity openPremium() {
        MainActivity activity = AppDriver.launch();
        // Position 5 is the sixth drawer entry, which must lead to the premium screen or
        // waitForScreen fails.
        shadowOf((ListView) activity.findViewById(R.id.drawerList)).performItemClick(5);
        AppDriver.waitForScreen(activity, R.id.navigation_premium, 5);
        return activity;
    }

    @Test
    public void premiumShowsThePricesAndBuysTheChosenPlan() {
        c_2.setTestSkuDetails(Arrays.asList(new j_2("sku_test_month", "$1.99"), new j_2("sku_test_year", "$9.99")));
        MainActivity activity = openPremium();
        assertEquals(activity.getString(R.string.month_description_one, "$1.99"), AppDriver.text(activity, R.id.monthTextOne));
        assertEquals(activity.getString(R.string.year_description_two, "$9.99"), AppDriver.text(activity, R.id.yearTextTwo));

        // Only the month SKU is bought: c_2's billing flow reports a purchase only for a matching
        // SKU and otherwise reports a cancel.
        c_2.setTestPurchases(Collections.singletonList(new h_2("sku_test_month", "token", 1, false)));
        // the year plan is chosen at first, and the store has no purchase of it
        AppDriver.view(activity, R.id.premiumButton).performClick();
        // The billing flow posts its answer to the main looper, so the looper must be idled before
        // isPremium can reflect it.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isPremium());

        AppDriver.view(activity, R.id.monthLayout).performClick();
        AppDriver.view(activity, R.id.premiumButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isPremium());

        AppDriver.view(activity, R.id.premiumClose).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
    }

    @Test
    public void buyingWithoutTheStoresPricesShowsAnError() {
        MainActivity activity = openPremium();
        // c_2 answers with no SKU details here, so the click has no plan to buy and shows the
        // error toast instead.
        AppDriver.view(activity, R.id.premiumButton).performClick();
        assertEquals(activity.getString(R.string.toast_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isPremium());
    }
}
