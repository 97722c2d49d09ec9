/*
 * Robolectric tests for the personal transaction query of the default card. The query screen shows
 * the card and requires a date range before opening the list. The list loads pages of 10 and asks
 * for another page when scrolled to its end. An empty page ends the loading, and an empty range
 * shows the empty view.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brirozo.zjsmk.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Personal transaction query (user 13800000066; default card …0006 has 12 rides in March 2023). */
@RunWith(RobolectricTestRunner.class)
public class QueryPersonalTest {

    /**
     * The same March 2023 range and card as the first test, opened straight from the link, so the
     * list starts without the query screen.
     */
    private static final String MARCH = "zjsmk://personalquerylist?id=6&start_date=20230301&end_date=20230331&card_number=3301000000000006";

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login("13800000066", TestSupport.PASSWORD);
    }

    @Test
    public void defaultCardTransactionsInARange() {
        TransactionActivity start = TestSupport.open("zjsmk://transactionQuery");
        TestSupport.click(start.personalQuery);
        PersonalQueryActivity query = TestSupport.follow(start);
        // The query screen opens already filled with the user's default card and its name.
        assertEquals("3301000000000006", query.personalCardNumber.getText().toString());
        assertEquals("王的卡", query.personalCardName.getText().toString());

        TestSupport.click(query.personalQueryList);
        assertEquals("请选择查询时间段", ShadowToast.getTextOfLatestToast());
        // Without a range no list is opened.
        assertNull(TestSupport.nextStarted(query));

        TestSupport.pickDate(query.personalStartDate, 2023, 3, 1);
        TestSupport.pickDate(query.personalEndDate, 2023, 3, 31);
        // Picked dates are shown as yyyyMMdd, matching the start_date and end_date parameters of
        // the list link.
        assertEquals("20230301", query.personalStartDate.getText().toString());
        TestSupport.click(query.personalQueryList);
        PersonalQueryListActivity list = TestSupport.follow(query);
        // The first page holds 10 of the 12 rides, newest first, so row 0 is the ride of 12 March.
        assertEquals(10, list.mListView.getCount());
        List<String> row = TestSupport.texts(list.mListView.getChildAt(0));
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList(
                "公交消费", "-2.00", "卡号: 3301000000000006", "2023-03-12 08:00:00")));
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageStopsIt() throws Exception {
        PersonalQueryListActivity list = TestSupport.open(MARCH);
        assertEquals(10, list.mListView.getCount());
        TestSupport.scrollToEnd(list.mListView);
        TestSupport.settle();
        // The second page adds the last 2 rides, 10 + 2 = 12, and the oldest, of 1 March, is now
        // at index 11.
        assertEquals(12, list.mListView.getCount());
        assertEquals("2023-03-01 08:00:00", ((JSONObject) list.mListView.getItemAtPosition(11)).getString("paydate"));
        TestSupport.scrollToEnd(list.mListView);
        TestSupport.settle();
        // A third request comes back empty: the count stays 12 and page stays 2.
        assertEquals(12, list.mListView.getCount());
        assertEquals(2, list.page);
        // The empty page ended the list: reaching its end asks for no further page.
        TestSupport.scrollToEnd(list.mListView);
        assertEquals(2, list.page);
    }

    @Test
    public void anEmptyRangeShowsTheEmptyView() {
        PersonalQueryListActivity list = TestSupport.open(
                "zjsmk://personalquerylist?id=6&start_date=20230401&end_date=20230430&card_number=3301000000000006");
        assertEquals(0, list.mListView.getCount());
        // April has no rides, so the list has no rows and shows its empty view.
        assertEquals(View.VISIBLE, list.mListView.getEmptyView().getVisibility());
        assertEquals("暂无数据", TestSupport.texts(list.mListView.getEmptyView()).get(0));
    }
}
