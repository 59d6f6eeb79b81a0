/*
 * Robolectric tests of the ad path, the sound switch and category choice from the options menu.
 * The loss tests count game-over dialogs, so an ad shown first must still lead to exactly one. The
 * menu tests build a fresh RoboMenu each time, so the sound item's checked state is read again
 * from the stored preference.
 */
package com.telvevo.adamasma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Ads, sound and categories.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    static int gameOverDialogs() {
        int count = 0;
        // Shown dialogs are all kept for the test, so the count reveals a missing or repeated
        // game-over dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog
                    && "Kaybettiniz".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
                count++;
        return count;
    }

    static void lose(QuizView quiz) {
        for (int miss = 1; miss <= 6; miss++) Game.miss(quiz);
        // Six misses end the game; the 1.1 s wait lets the delayed dialog show.
        Game.idle(1100);
    }

    static Menu menu(MainActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void withNetworkBannerLoadsAndGameEndGoesThroughInterstitial() throws Exception {
        MainActivity activity = Game.start();
        QuizView quiz = activity.quizView;

        // With the network up, the test expects the banner's text "Ad".
        assertEquals("Ad", ((AdView) quiz.findViewById(R.id.adView)).getText().toString());
        assertTrue(activity.interstitial.isLoaded());
        lose(quiz);

        // With an ad loaded, the loss goes through the ad, and the dialog still comes exactly
        // once.
        assertEquals(1, gameOverDialogs());
    }

    @Test
    public void withoutNetworkNoBannerLoadsAndGameOverStillComes() throws Exception {
        MainActivity activity = Game.start(false);
        QuizView quiz = activity.quizView;

        assertFalse(Utils.haveNetworkConnection(activity));
        // Offline, the banner text is expected to stay empty.
        assertEquals("", ((AdView) quiz.findViewById(R.id.adView)).getText().toString());
        lose(quiz);

        assertEquals(1, gameOverDialogs());
    }

    @Test
    public void soundFromTheMenuIsKeptAcrossGames() throws Exception {
        // Every media source is given a 200 ms duration so the shadow player can prepare and
        // report playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        MainActivity activity = Game.start();

        // The first toggle turns the default-on sound off; the new game reads off from the
        // preferences, so a miss plays nothing.
        activity.onOptionsItemSelected(menu(activity).findItem(MainActivity.MENU_SOUND));
        activity.startNewGame();
        Game.miss(activity.quizView);
        assertFalse(activity.quizView.mpFailure.isPlaying());

        // The second toggle also sets sound on the current view, so no new game is needed to hear
        // the miss.
        activity.onOptionsItemSelected(menu(activity).findItem(MainActivity.MENU_SOUND));
        Game.miss(activity.quizView);
        assertTrue(activity.quizView.mpFailure.isPlaying());
    }

    @Test
    public void choosingACategoryStartsAGameInIt() throws Exception {
        MainActivity activity = Game.start();

        // Index 0 is the sound item, so index 2 is the second category.
        activity.onOptionsItemSelected(menu(activity).getItem(2));

        QuizView quiz = activity.quizView;
        assertEquals("Meyveler", quiz.txtCategoryName.getText().toString());
        assertTrue(WordsTest.words("Meyveler").contains(quiz.word));
        assertEquals(1, quiz.level);
    }
}
