/*
 * Robolectric tests of the my-cards list and the bind-card form. A bind with a matching ID card
 * and card number succeeds, closes the form after its toast and makes the list fetch again. An
 * empty field is flagged on the form with no request sent. A card number that does not match the
 * ID card is refused with a toast while the form stays open.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.brirozo.zjsmk.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My cards and binding a card (user 13800000066; binds the unbound seed card …0003). */
@RunWith(RobolectricTestRunner.class)
public class CardBindTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login("13800000066", TestSupport.PASSWORD);
    }

    /**
     * Types both fields and taps confirm; returning the form lets a call chain it straight from
     * follow.
     */
    private static BindCardActivity fill(BindCardActivity bind, String idCard, String cardNo) {
        bind.idCardNumber.setText(idCard);
        bind.smkNumber.setText(cardNo);
        TestSupport.click(bind.sureBindCard);
        return bind;
    }

    @Test
    public void bindingACardAddsItToMyCards() throws Exception {
        MyCardActivity cards = TestSupport.open("zjsmk://mycard");
        int count = cards.mListView.getCount();
        List<String> before = TestSupport.texts(cards.mListView);
        // The seed user's list shows three aliases, including the default label, before any bind.
        assertTrue(before.toString(), before.contains("王的卡") && before.contains("默认卡") && before.contains("奶奶的卡"));
        // A row's detail text puts the card number and card type on two lines.
        assertTrue(before.toString(), before.contains("卡号：3301000000000006\n卡类型：普通卡"));

        cards.mycardTvBind.performClick();
        BindCardActivity bind = fill(TestSupport.<BindCardActivity>follow(cards), "330102199505052224", "3301000000000003");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The form finishes only after the one-second toast delay has passed.
        TestSupport.advance(1000);
        assertTrue(bind.isFinishing());
        TestSupport.settle();
        // The list asks the server again: the new card is now the user's, listed last.
        assertEquals(count + 1, cards.mListView.getCount());
        assertEquals("3301000000000003", ((JSONObject) cards.mListView.getItemAtPosition(count)).getString("card_no"));
        // It has no alias yet.
        assertTrue(TestSupport.texts(cards.mListView).contains("未命名卡"));
    }

    @Test
    public void unknownCardAndEmptyFieldAreRefused() {
        BindCardActivity bind = TestSupport.open("zjsmk://bind_card");
        fill(bind, "", "3301000000000003");
        // An empty ID card field is marked by turning its hint red, and no toast or request
        // follows.
        assertEquals(Color.RED, bind.idCardNumber.getCurrentHintTextColor());
        assertNull(ShadowToast.getTextOfLatestToast());

        fill(bind, "330102199001011234", "3301000000009999");
        // A well-formed but unmatched pair is refused by the server, whose message is shown as the
        // toast.
        assertEquals("卡号与身份证号不匹配", ShadowToast.getTextOfLatestToast());
        TestSupport.advance(1000);
        // Even after the toast delay, a refused bind leaves the form open for another try.
        assertFalse(bind.isFinishing());
    }
}
