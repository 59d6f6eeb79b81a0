/*
 * Robolectric tests of hints and coin purchases played through MainActivity, starting from the
 * default 50 coins. They click the hint and buy buttons or dialog items, then check the stored
 * coins, the coin button's text and the revealed slots. A purchase pays only while
 * BillingService.setPaysForTest(true) is in effect; otherwise it answers code 1. The last test
 * checks that IabException reports the same message as its IabResult.
 */
package com.telvevo.adamasma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.BillingService;
import com.telvevo.adamasma.billingutil.IabException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Hints cost coins; coins are bought through the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    @Test
    public void hintCostsTenCoinsAndRevealsTheFirstHiddenLetter() throws Exception {
        MainActivity activity = Game.start();
        QuizView quiz = activity.quizView;
        Game.idle(1000);

        quiz.btnHint.performClick();

        // 50 starting coins minus the 10-coin hint leaves 40.
        assertEquals(40, activity.getNumCoins());
        assertEquals("40", quiz.btnCoins.getText().toString());
        // The hint fills the first slot of unknown with the word's first letter and hides that
        // letter's key.
        assertEquals(quiz.word.charAt(0), quiz.unknown.charAt(0));
        assertFalse(Game.button(quiz, quiz.word.charAt(0)).isShown());
    }

    @Test
    public void hintWithTooFewCoinsOpensTheBuyDialog() throws Exception {
        MainActivity activity = Game.start();
        // startNewGame builds a new view, so its coin display reads the 5 coins just saved.
        activity.saveNumCoins(5);
        activity.startNewGame();
        QuizView quiz = activity.quizView;
        Game.idle(1000);

        quiz.btnHint.performClick();

        assertEquals("Altın satın al", Game.title().toString());
        assertEquals(5, activity.getNumCoins());
        // Only underscores and spaces remain in unknown, so no letter was revealed, and the coin
        // count above shows nothing was charged.
        assertTrue(quiz.unknown.matches("[_ ]+"));
    }

    @Test
    public void unpaidPurchaseShowsTheFailureAndKeepsTheCoins() throws Exception {
        MainActivity activity = Game.start();
        QuizView quiz = activity.quizView;
        Game.idle(1000);

        quiz.btnBuyCoins.performClick();
        // Item 0 with billing not paying makes purchase answer 1 (user cancelled).
        shadowOf(Game.dialog()).clickOnItem(0);

        assertFalse(Game.dialog().isShowing());
        assertEquals("Satın alma tamamlanamadı (response: 1)", ShadowToast.getTextOfLatestToast());
        assertEquals(50, activity.getNumCoins());
        assertEquals("50", quiz.btnCoins.getText().toString());
    }

    @Test
    public void paidPurchaseAddsThePack() throws Exception {
        MainActivity activity = Game.start();
        QuizView quiz = activity.quizView;
        Game.idle(1000);
        BillingService.setPaysForTest(true);
        try {
            quiz.btnBuyCoins.performClick();
            shadowOf(Game.dialog()).clickOnItem(1);
        } finally {
            // Reset in finally so a failing click cannot leave the static flag set for later
            // purchases.
            BillingService.setPaysForTest(false);
        }

        // 50 + 250 = 300, so the second item is the 250-coin pack.
        assertEquals(300, activity.getNumCoins());
        assertEquals("300", quiz.btnCoins.getText().toString());
    }

    @Test
    public void billingErrorCarriesTheResultAndItsMessage() {
        IabException e = new IabException(6, "Hata");

        assertEquals(e.getResult().getMessage(), e.getMessage());
        // IabResult appends " (response: 6)" to the given text.
        assertEquals("Hata (response: 6)", e.getMessage());
    }
}
