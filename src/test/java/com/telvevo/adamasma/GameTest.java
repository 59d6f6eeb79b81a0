/*
 * Robolectric tests of full games started from MainActivity. They tap letters through Game,
 * advance the main looper to let delayed dialogs and timer ticks happen, and check the slots, the
 * score, coin and time buttons, the hangman picture, the dialogs and the stored best score.
 * Expected values are derived from the chosen word at run time, since the word is picked from the
 * category file.
 */
package com.telvevo.adamasma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game as played from MainActivity: start, guesses, levels, the end of a game and the timer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Test
    public void startShowsMaskedWordOfFirstCategory() throws Exception {
        QuizView quiz = Game.start().quizView;

        assertEquals("Hayvanlar", quiz.txtCategoryName.getText().toString());
        assertTrue(WordsTest.words("Hayvanlar").contains(quiz.word));
        // Every non-space character becomes "_" and the characters are joined by spaces, e.g. "BOZ
        // AYI" gives "_ _ _   _ _ _", matching the invisible space slot in Game.shown.
        assertEquals(String.join(" ", quiz.word.replaceAll("\\S", "_").split("")), Game.shown(quiz));
        assertEquals("50", quiz.btnCoins.getText().toString());
        assertEquals("0", quiz.btnPoints.getText().toString());
        assertEquals("0:00", quiz.btnTime.getText().toString());
    }

    @Test
    public void hitRevealsEveryOccurrenceAndScoresByCount() throws Exception {
        QuizView quiz = Game.start().quizView;
        char letter = quiz.word.charAt(0);
        // Occurrences are counted by length difference, e.g. K in "KÖPEK" gives 5 − 3 = 2, so 20
        // points are expected.
        int count = quiz.word.length() - quiz.word.replace("" + letter, "").length();

        Game.tap(quiz, letter);

        for (int i = 0; i < quiz.word.length(); i++)
            assertEquals(quiz.word.charAt(i) == letter, quiz.unknown.charAt(i) == letter);
        assertEquals("" + count * 10, quiz.btnPoints.getText().toString());
        assertEquals(View.INVISIBLE, Game.button(quiz, letter).getVisibility());
    }

    @Test
    public void sixMissesLoseTheGameAndKeepTheBestScore() throws Exception {
        MainActivity activity = Game.start();
        QuizView quiz = activity.quizView;
        ImageView hangman = quiz.imgUpperLeft;
        // One hit first makes the score positive, so keeping the best can be seen.
        Game.tap(quiz, quiz.word.charAt(0));
        int score = quiz.score;

        for (int miss = 1; miss <= 6; miss++) {
            Game.miss(quiz);
            int expected = activity.getResources().getIdentifier("hangman" + miss, "drawable", activity.getPackageName());
            // After miss n the picture must have been created from the drawable "hangman" + n.
            assertEquals(expected, shadowOf(hangman.getDrawable()).getCreatedFromResId());
        }
        assertTrue(quiz.gameOver());
        assertFalse(quiz.findViewById(QuizView.CLICKABLES[0]).isEnabled());
        // The game-over dialog is expected only after this wait.
        Game.idle(1100);

        assertEquals("Kaybettiniz", Game.title().toString());
        String message = shadowOf(Game.dialog()).getMessage().toString();
        // No looper time passed before the loss, so the time shown is 0:00.
        assertTrue(message.contains(quiz.word) && message.contains("Süre: 0:00"));
        assertEquals(score, activity.prefs.getInt("best", 0));

        Game.clickPositive();
        QuizView next = activity.quizView;
        assertEquals(1, next.level);
        assertFalse(next.gameOver());
        // The second game only misses, scoring 0, so the best from the first game must stay.
        for (int miss = 1; miss <= 6; miss++) Game.miss(next);
        Game.idle(1100);
        assertEquals(score, activity.prefs.getInt("best", 0));
    }

    @Test
    public void solvingShowsResultSavesGoldAndNextLevelGivesNewWord() throws Exception {
        MainActivity activity = Game.start();
        QuizView quiz = activity.quizView;
        Game.idle(1000);
        // At level 1, a solve is expected to be worth ten points per character of the word.
        int points = quiz.word.length() * 10;

        Game.solve(quiz);

        Dialog wait = ShadowDialog.getLatestDialog();
        // Right after the last letter, a progress dialog shows and the gold is already added,
        // before the result dialog.
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        int gold = activity.getNumCoins() - 50;
        assertTrue(gold >= 1);
        assertEquals("" + activity.getNumCoins(), quiz.btnCoins.getText().toString());
        Game.idle(1100);
        assertFalse(wait.isShowing());
        assertEquals("Doğru cevap!", Game.title().toString());
        CharSequence[] items = shadowOf(Game.dialog()).getItems();
        assertEquals(quiz.word, items[0].toString());
        // Gold is expected as max(1, points / 250), e.g. 40 points give 1 and 500 give 2.
        assertEquals("Puan: " + points + ", Altın: " + Math.max(1, points / 250), items[1].toString());

        Game.clickPositive();
        assertFalse(Game.dialog().isShowing());
        // The same view moves to level 2 with a new fully masked word.
        assertEquals(2, quiz.level);
        assertEquals(String.join(" ", quiz.word.replaceAll("\\S", "_").split("")), Game.shown(quiz));
    }

    @Test
    public void solvingLevelFiveWinsWithTimeBonus() throws Exception {
        MainActivity activity = Game.start();
        QuizView quiz = activity.quizView;
        Game.idle(1000);
        // Levels 1 to 4 are each solved, waited out and confirmed, so the next solve is at level
        // 5.
        for (int level = 1; level < 5; level++) {
            Game.solve(quiz);
            Game.idle(1100);
            Game.clickPositive();
        }
        int before = quiz.score;
        int letters = quiz.word.replace(" ", "").length();

        Game.solve(quiz);

        String[] time = quiz.btnTime.getText().toString().split(":");
        int seconds = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
        // About 5.4 s of looper time have passed (1000 + 4 × 1100 ms), well inside the bounds.
        assertTrue(seconds > 0 && seconds < 120);
        // A level-5 solve is expected to add 5 × letters × 10 plus 50 per second left of 120, e.g.
        // 4 letters at 0:05 add 200 + 5750 = 5950.
        assertEquals(before + 5 * letters * 10 + (120 - seconds) * 50, quiz.score);
        Game.idle(1100);
        assertEquals("Kazandınız!", Game.title().toString());
        assertEquals(quiz.score, activity.prefs.getInt("best", 0));
    }

    @Test
    public void timerTicksAndStopsWhileTheBuyDialogIsOpen() throws Exception {
        QuizView quiz = Game.start().quizView;

        // 63 s of looper time show as "1:03": minutes, then two-digit seconds.
        Game.idle(63000);
        assertEquals("1:03", quiz.btnTime.getText().toString());

        quiz.btnBuyCoins.performClick();
        Game.idle(5000);
        // The time stays frozen while the buy dialog is open.
        assertEquals("1:03", quiz.btnTime.getText().toString());

        Game.clickPositive();
        assertFalse(Game.dialog().isShowing());
        Game.idle(1000);
        // After the dialog closes, one more second gives 1:04.
        assertEquals("1:04", quiz.btnTime.getText().toString());
    }
}
