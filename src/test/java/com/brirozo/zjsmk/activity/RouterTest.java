/*
 * Robolectric tests for the link router. Every host in the generated route table opens its own
 * activity class, and that activity can be created. Encoded query values are copied into the
 * screen's fields, while absent ones keep their defaults. Links with another scheme or an unknown
 * host start nothing. TestSupport.nextStarted(null) reads the activity started last, and the table
 * test also calls it to clear the launch before checking routes.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.brirozo.zjsmk.TestSupport;
import com.rallaria.router.AptRouterInitializer;
import com.rallaria.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * The values that the app's own links always give these screens.
     */
    private static final Map<String, String> QUERIES = new HashMap<>();

    static {
        QUERIES.put("pay_monthly", "endTime=2027-01-31&money=150.00");
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    @Test
    public void everyHostOfTheTableOpensItsScreen() {
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
        // The start stores the tour settings that some screens read.
        TestSupport.launch();
        TestSupport.advance(2000);
        // Clears the activity started by the launch, so the loop's first check sees only the
        // router's intent.
        TestSupport.nextStarted(null);
        Map<String, Class<? extends Activity>> table = new TreeMap<>();
        new AptRouterInitializer().init(table);
        // The count pins the size of the generated table: adding or removing a route changes 44.
        assertEquals(44, table.size());
        for (Map.Entry<String, Class<? extends Activity>> route : table.entrySet()) {
            String query = QUERIES.containsKey(route.getKey()) ? "?" + QUERIES.get(route.getKey()) : "";
            Router.startActivity(RuntimeEnvironment.getApplication(), "zjsmk://" + route.getKey() + query);
            Intent intent = TestSupport.nextStarted(null);
            assertNotNull(route.getKey(), intent);
            // The host is the assertion message, so a failure names the route that opened the
            // wrong class.
            assertEquals(route.getKey(), route.getValue().getName(), intent.getComponent().getClassName());
            // Creating each activity with its intent shows that the screen can start from that
            // link alone.
            Robolectric.buildActivity(route.getValue(), intent).setup();
        }
        TestSupport.settle();
    }

    @Test
    public void injectCopiesDecodedQueryValuesAndKeepsDefaultsOfAbsentOnes() {
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
        // A leading empty pair, as PaySelectActivity's pay_monthly route has, is skipped.
        PayActivity pay = TestSupport.open("zjsmk://pay?&order_number=N%2B1&page_type=1");
        // %2B decodes to +, so N%2B1 becomes N+1; use_gold_flag keeps its default "0", and
        // base_no, absent from the link, stays null.
        assertEquals("N+1", pay.order_number);
        assertEquals("1", pay.page_type);
        assertEquals("0", pay.use_gold_flag);
        assertNull(pay.base_no);
    }

    @Test
    public void linksOfOtherSchemesOrUnknownHostsOpenNothing() {
        Router.startActivity(RuntimeEnvironment.getApplication(), "https://example.com/mycard");
        Router.startActivity(RuntimeEnvironment.getApplication(), "zjsmk://nowhere?id=1");
        // Neither link is routed, so nothing is started.
        assertNull(TestSupport.nextStarted(null));
    }
}
