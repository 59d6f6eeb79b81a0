/*
 * Plays the game by hand rather than checking it, and has no assertions. It taps each letter from
 * the "letters" property, waits 1.1 s of looper time so delayed dialogs can show, and prints a
 * line with the slots, misses, points, coins, time and any open dialog. It then renders the window
 * into a PNG with Robolectric's native graphics, at the screen size set in @Config.
 */
package com.telvevo.adamasma;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Locale;

/**
 * The start command, kept out of the test run: mvn test -Dtest=Play -Dletters=AEK starts
 * MainActivity under Robolectric, taps each letter, prints the screen after each tap and draws
 * the last one into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Play {
    @Test
    public void play() throws Exception {
        MainActivity activity = Game.start();
        print(activity, "start");
        // Turkish upper-casing maps "i" to "İ", so lower-case input reaches the İ key.
        for (char letter : System.getProperty("letters", "").toUpperCase(new Locale("tr")).toCharArray()) {
            Button button = Game.button(activity.quizView, letter);
            // Letters with no key, already used (hidden) or disabled after a game's end are
            // reported and skipped instead of stopping the run.
            if (button == null || !button.isShown() || !button.isEnabled()) {
                System.out.println(letter + ": no such letter to tap");
                continue;
            }
            button.performClick();
            Game.idle(1100);
            print(activity, "tap " + letter);
        }

        View screen = activity.getWindow().getDecorView();
        // 1080 × 1920 px is 360 × 640 dp at xxhdpi (× 3), the size given in @Config.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target folder makes this
        // throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    static void print(MainActivity activity, String step) {
        QuizView quiz = activity.quizView;
        AlertDialog dialog = Game.dialog();
        // The dialog title is added only while the latest dialog is still showing.
        System.out.println(step + ": " + quiz.txtCategoryName.getText() + " [" + Game.shown(quiz) + "]"
                + " misses " + quiz.numIncorrect + ", points " + quiz.btnPoints.getText()
                + ", coins " + quiz.btnCoins.getText() + ", time " + quiz.btnTime.getText()
                + (dialog != null && dialog.isShowing() ? ", dialog: " + Game.title() : ""));
    }
}
