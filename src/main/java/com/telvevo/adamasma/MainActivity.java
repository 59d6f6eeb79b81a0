/*
 * Runs one hangman game at a time in a fresh QuizView and keeps coins, best score and the sound
 * switch in the private "adamasma" preferences. An interstitial ad is requested only when a
 * network is up. When the ad closes, the next one is requested and the game goes on where QuizView
 * handed over, to the game-over dialog or to the result dialog. Coin purchases go through
 * BillingService: coins are added on success, a toast shows on failure, and the quiz timer
 * restarts in both cases. The options menu holds the sound switch and one item per category;
 * picking a category starts a new game in it.
 */
package com.telvevo.adamasma;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.amazing.materialdialogs.MaterialDialog;
import com.android.vending.billing.BillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telvevo.adamasma.billingutil.IabResult;

/**
 * The start: plays the hangman quiz, keeps the coins, the best score and the sound setting in the
 * preferences, and offers sound and category in the options menu.
 */
public class MainActivity extends Activity {
    /**
     * Category items are added with the id Menu.NONE (0), so onOptionsItemSelected can tell this
     * item apart by its id alone.
     */
    static final int MENU_SOUND = 1;
    /**
     * getNumCoins returns this until saveNumCoins first writes the "coins" key.
     */
    static final int START_COINS = 50;
    Typeface mTypefaceBold;
    Typeface mTypefaceLight;
    QuizView quizView;
    Words words;
    SharedPreferences prefs;
    /**
     * One ad object serves the activity's whole life. It is reloaded only in onCreate and after
     * each close, so if the first request finds no network, no ad loads while this activity lives.
     */
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("adamasma", MODE_PRIVATE);
        mTypefaceBold = GameColors.GetFont(this);
        // The bold game font is used for dialog titles and this light face for their content, as
        // passed to builder.typeface.
        mTypefaceLight = Typeface.create("sans-serif-light", Typeface.NORMAL);

        interstitial = new InterstitialAd(this);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown once per load, so the next one is requested before
                // the game goes on.
                loadInterstitial();
                // Goes on where QuizView left off when it let the ad show.
                if (quizView.gameOver())
                    quizView.submitScoreAndShowGameOver();
                else
                    quizView.showResultDialog();
            }
        });
        loadInterstitial();

        // Words starts on the first entry of R.array.categories; the menu later switches it with
        // setCategory.
        words = Words.GetInstance(this, getResources().getStringArray(R.array.categories)[0]);
        startNewGame();
    }

    private void loadInterstitial() {
        AdRequest adRequest = ConsentUtils.getAdRequest(this);
        if (adRequest != null) interstitial.loadAd(adRequest);
    }

    /**
     * A new view each game, as StartNewGame does not enable what an ended game disabled. The
     * category shown is the one the words come from.
     */
    void startNewGame() {
        // quizView is null only on the first call, from onCreate.
        if (quizView != null) quizView.stopTimer();
        quizView = new QuizView(this);
        // Sound is read from the preferences for each new view (default on), so a menu toggle
        // carries over to later games.
        quizView.SetSoundOn(prefs.getBoolean("sound", true));
        setContentView(quizView);
        quizView.StartNewGame(words, 1, words.category);
    }

    public int getNumCoins() {
        return prefs.getInt("coins", START_COINS);
    }

    public void saveNumCoins(int numCoins) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getNumCoins right after this already sees the new count.
        prefs.edit().putInt("coins", numCoins).apply();
    }

    public void SubmitScore(int score) {
        // Only a strictly higher score replaces the stored best; with the default of 0, a score of
        // 0 is never stored.
        if (score > prefs.getInt("best", 0))
            prefs.edit().putInt("best", score).apply();
    }

    public boolean displayInterstitial(double chance) {
        // Math.random() lies in [0, 1), so a chance of 1 shows the ad whenever one is loaded and 0
        // never does. A true result means the game continues in onAdClosed, not in the caller.
        if (interstitial.isLoaded() && Math.random() < chance) {
            interstitial.show();
            return true;
        }
        return false;
    }

    public void showGameOverDialog(String word, boolean failed, int seconds) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(failed ? R.string.game_lost : R.string.game_won);
        builder.iconRes(R.drawable.ic_launcher);
        // The best shown is whatever is stored when this runs, so a score submitted earlier is
        // already included.
        builder.content(getString(R.string.game_over_message, word, quizView.CalculateTime(seconds),
                quizView.score, prefs.getInt("best", 0)));
        builder.positiveText(R.string.new_game);
        // The dialog cannot be cancelled, so only the new-game button, which starts the next game,
        // closes it.
        builder.cancelable(false);
        builder.typeface(mTypefaceBold, mTypefaceLight);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                startNewGame();
            }
        });
        builder.build().show();
    }

    public void buyItem(int number) {
        // The pack size is both the product id suffix and the coins added, e.g. buyItem(250) asks
        // for "coins_250" and turns 50 coins into 300.
        int response = BillingService.purchase("coins_" + number);
        if (response == BillingService.RESULT_OK) {
            saveNumCoins(getNumCoins() + number);
            quizView.updateNumCoins(getNumCoins());
            quizView.playCoinBoughtSound();
        } else {
            // The message gets the response code appended, e.g. "(response: 1)" for a user cancel.
            Toast.makeText(this, new IabResult(response, getString(R.string.purchase_failed)).getMessage(),
                    Toast.LENGTH_LONG).show();
        }
        quizView.startTimer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The checked state comes from the preferences, defaulting to on like startNewGame.
        menu.add(Menu.NONE, MENU_SOUND, Menu.NONE, R.string.sound).setCheckable(true)
                .setChecked(prefs.getBoolean("sound", true));
        for (String category : getResources().getStringArray(R.array.categories))
            menu.add(category);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SOUND) {
            item.setChecked(!item.isChecked());
            prefs.edit().putBoolean("sound", item.isChecked()).apply();
            quizView.SetSoundOn(item.isChecked());
        } else {
            // Any item that is not the sound item is taken as a category by its title, so each
            // title must be a category name that Words can load.
            words.setCategory(item.getTitle().toString());
            startNewGame();
        }
        return true;
    }
}
