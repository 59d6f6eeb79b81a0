/*
 * Helpers that launch MainActivity under Robolectric with a chosen network state and play it as a
 * user would. They move the paused main looper's clock, find letter keys by their text, tap hits
 * and misses, read the latest dialog and print the answer slots as text. start clears the static
 * Words instance and sets the network entries before building the activity, because onCreate loads
 * the words and asks for an ad. GameTest, CoinsTest, OptionsTest, WordsTest and Play all begin
 * here.
 */
package com.telvevo.adamasma;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as the launcher does and plays it as a user would, for the tests and Play.
 */
class Game {
    static MainActivity start() throws Exception {
        // The network is up by default.
        return start(true);
    }

    /** Starts on a device with a mobile network, up or down. */
    static MainActivity start(boolean network) throws Exception {
        // Each run is a new process, so no words are left from an earlier one.
        Field instance = Words.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is private and static, so access is forced and the value is set with a null
        // target.
        instance.set(null, null);
        // Robolectric's own networks have no type name, which Utils matches on.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Wi-Fi is always reported down, so whether a network is up depends only on the mobile
        // entry.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", network));
        // setup() runs the activity through create, start and resume, so quizView exists when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static NetworkInfo network(int type, String typeName, boolean connected) {
        // The arguments are no detailed state, the type, subtype 0, available, and the connected
        // flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
        // mTypeName is the private NetworkInfo field that getTypeName returns.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    static void idle(long millis) {
        // Runs every main-looper task due within the span, which is how the tests make delayed
        // dialogs appear and the timer tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Button button(QuizView quiz, char letter) {
        // Only the first character of each key is compared. The result is null when no key carries
        // the letter, and tap then throws NullPointerException.
        for (int id : QuizView.CLICKABLES) {
            Button button = quiz.findViewById(id);
            if (button.getText().charAt(0) == letter) return button;
        }
        return null;
    }

    static void tap(QuizView quiz, char letter) {
        button(quiz, letter).performClick();
    }

    static void solve(QuizView quiz) {
        for (char letter : quiz.word.replace(" ", "").toCharArray())
            if (quiz.unknown.indexOf(letter) < 0) tap(quiz, letter);
    }

    static void miss(QuizView quiz) {
        for (char letter : QuizView.TR_LETTERS) {
            // One wrong guess per call: the first TR_LETTERS letter that is not in the word and
            // whose key is still visible. If there is none, nothing is tapped.
            if (quiz.word.indexOf(letter) < 0 && button(quiz, letter).getVisibility() == View.VISIBLE) {
                tap(quiz, letter);
                return;
            }
        }
    }

    static AlertDialog dialog() {
        // The most recently shown AlertDialog, which may already be dismissed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static CharSequence title() {
        return shadowOf(dialog()).getTitle();
    }

    static void clickPositive() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The answer slots as shown, e.g. "K _ _ İ". */
    static String shown(QuizView quiz) {
        StringBuilder slots = new StringBuilder();
        for (int id : QuizView.BTNS_UNKNOWN) {
            Button slot = quiz.findViewById(id);
            if (slot.getVisibility() == View.GONE) continue;
            CharSequence text = slot.getText();
            // GONE slots are skipped, INVISIBLE ones print as a space and empty ones as "_", e.g.
            // "K _ _ İ"; trim drops the final separator.
            slots.append(slot.getVisibility() == View.INVISIBLE ? " " : text.length() == 0 ? "_" : text).append(' ');
        }
        return slots.toString().trim();
    }
}
