/*
 * Runs one round of a word-guessing game inside a single layout: a hidden word is shown as blank
 * slots, 29 letter buttons carry the Turkish alphabet, and each tapped letter either fills every
 * matching slot or advances a six-step picture. StartNewGame must come first, because it creates
 * the Handler that drives the one-second clock and loads the first word through SetNewWord. A
 * solved word either advances the level and, after a short wait dialog, shows a result dialog, or
 * at the last level ends the game. Coins are reloaded from and saved to MainActivity, and they pay
 * for hints that reveal letters. Six wrong letters or clearing the last level end the game, add
 * any time bonus, and hand the score to the activity.
 */
package com.telvevo.adamasma;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.amazing.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QuizView extends LinearLayout implements View.OnClickListener {
    /**
     * Ids of the letter buttons, one per entry of TR_LETTERS, so PrepareButtons can put the
     * alphabet on them in order.
     */
    static final int[] CLICKABLES = {
            R.id.Button01,
            R.id.Button02,
            R.id.Button03,
            R.id.Button04,
            R.id.Button05,
            R.id.Button06,
            R.id.Button07,
            R.id.Button08,
            R.id.Button09,
            R.id.Button10,
            R.id.Button11,
            R.id.Button12,
            R.id.Button13,
            R.id.Button14,
            R.id.Button15,
            R.id.Button16,
            R.id.Button17,
            R.id.Button18,
            R.id.Button19,
            R.id.Button20,
            R.id.Button21,
            R.id.Button22,
            R.id.Button23,
            R.id.Button24,
            R.id.Button25,
            R.id.Button26,
            R.id.Button27,
            R.id.Button28,
            R.id.Button29};

    /**
     * Holds a single image id; setHangmanImage always reads IMAGES[0].
     */
    static final int[] IMAGES = {R.id.imgUpperLeft};
    /**
     * Pixels taken off the screen width before it is split into eleven letter cells.
     */
    static final int MARGIN = 20;
    /**
     * Twenty slots for the hidden word: indices 0 to 9 fill the first row and 10 to 19 fill
     * tableRow2Unk, so ShowUnknown shows at most 20 characters.
     */
    static final int[] BTNS_UNKNOWN = {
            R.id.Button01U,
            R.id.Button02U,
            R.id.Button03U,
            R.id.Button04U,
            R.id.Button05U,
            R.id.Button06U,
            R.id.Button07U,
            R.id.Button08U,
            R.id.Button09U,
            R.id.Button10U,
            R.id.Button11U,
            R.id.Button12U,
            R.id.Button13U,
            R.id.Button14U,
            R.id.Button15U,
            R.id.Button16U,
            R.id.Button17U,
            R.id.Button18U,
            R.id.Button19U,
            R.id.Button20U
    };
    static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'W', 'X', 'V', 'Y', 'Z'};
    /**
     * Letters put on the 29 CLICKABLES buttons in this order; a guess compares these chars exactly
     * with the word's chars.
     */
    static final char[] TR_LETTERS = {'A', 'B', 'C', 'Ç', 'D', 'E', 'F', 'G', 'Ğ', 'H',
            'I', 'İ', 'J', 'K', 'L', 'M', 'N', 'O', 'Ö', 'P', 'R', 'S', 'Ş', 'T', 'U', 'Ü', 'V', 'Y', 'Z'};
    /**
     * Coins charged for one hint, and also the per-letter factor in both IncrementScore and
     * getLevelPoints.
     */
    static final int COST_SHOW_LETTER = 10;
    /**
     * Solving a word at this level ends the game as a win instead of opening another level.
     */
    private static final int MAX_LEVEL = 5;
    double wid = 0;
    ImageView imgUpperLeft;
    TextView txtCategoryName;
    Button btnPoints;
    Button btnCoins;
    Button btnTime;
    Button btnBuyCoins;
    Button btnHint;
    int letterSize;
    int textSize;
    int letterSizeUnknown;
    int textSizeUnknown;
    int imageSize;
    MediaPlayer mpSuccess;
    MediaPlayer mpFailure;
    MediaPlayer mpPass;
    MediaPlayer mpGameOver;
    private Handler mHandler;
    String categoryName;
    ArrayList<String> lettersForButtons;
    private Dialog dialog;
    private MainActivity activity;
    private int currentTime = 0;
    private ProgressDialog pDialog;
    int level = 1;
    int colorUnknown;
    int colorKnown;
    int hintIndex = -1;
    /**
     * Same length as word, with '_' for letters not yet found, ' ' at spaces and the letter once
     * revealed; the word is solved when it equals word.
     */
    String unknown;
    int score = 0;
    int remainingCoins = 0;
    String word;
    boolean soundOn = true;
    boolean gameOver = false;
    Words words;
    ArrayList<Button> hintedButtons = new ArrayList<>();
    boolean failed = false;
    String currentWord = "";
    /**
     * Counts wrong guesses for the current word; it picks the picture from 0 to 6, and reaching 6
     * ends the game.
     */
    int numIncorrect = 0;
    /**
     * Shared by the buy and hint buttons, so a click on one also debounces a quick click on the
     * other.
     */
    private long mLastClickTime = 0;
    /**
     * Ticks the game clock once per second by posting itself again; removing it from mHandler is
     * what pauses the clock.
     */
    private Runnable UpdateTimeTask = new Runnable() {

        public void run() {

            currentTime++;


            btnTime.setText(CalculateTime(currentTime));
            mHandler.postDelayed(UpdateTimeTask, 1000);
            invalidate();
        }
    };

    /**
     * The context is cast to MainActivity, so this view can only be built by that activity.
     */
    public QuizView(Context context) {
        super(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.quiz_view, this, true);
        colorUnknown = Color.argb(255, 215, 215, 215);
        colorKnown = Color.argb(255, 249, 196, 30);
        activity = (MainActivity) context;

        imgUpperLeft = (ImageView) findViewById(R.id.imgUpperLeft);
        btnPoints = (Button) findViewById(R.id.btnPoints);
        btnPoints.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);
        btnCoins = (Button) findViewById(R.id.btnCoins);
        btnCoins.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);
        btnTime = (Button) findViewById(R.id.btnTime);
        btnTime.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);
        btnBuyCoins = (Button) findViewById(R.id.btnBuyCoins);
        btnBuyCoins.setOnClickListener(this);
        btnBuyCoins.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);
        btnHint = (Button) findViewById(R.id.btnUseHints);
        btnHint.setOnClickListener(this);
        btnHint.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);

        remainingCoins = activity.getNumCoins();

        btnCoins.setText("" + remainingCoins);

        txtCategoryName = (TextView) findViewById(R.id.txtCategoryName);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        wid = dm.widthPixels - MARGIN;

        // Eleven cells per row, e.g. a 1080 px wide screen gives wid 1060, letterSize 96 and
        // imageSize 614.
        letterSize = (int) (wid / 11);
        // The base size fits "M" into 1.8% of the screen width and height (19 by 34 px on a 1080
        // by 1920 screen); every use below multiplies it by 3.
        textSize = (int) CalculateTextSize("M", (int) (dm.widthPixels * 0.018), (int) (dm.heightPixels * 0.018));

        letterSizeUnknown = (int) (wid / 11);
        textSizeUnknown = textSize;
        imageSize = (int) (letterSize * 6.4F);

        btnBuyCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3);
        btnHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3);
        btnPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3);
        btnCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3);

        for (int i : CLICKABLES) {
            Button btnLetter = (Button) findViewById(i);
            btnLetter.setOnClickListener(this);
            btnLetter.setHeight(letterSize);
            btnLetter.setWidth(letterSize);
            btnLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3);
            btnLetter.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);
        }

        for (int i : IMAGES) {
            ImageView image = (ImageView) findViewById(i);

            image.getLayoutParams().height = imageSize;
            image.getLayoutParams().width = imageSize;
        }

        // MediaPlayer.create returns null when a player cannot be made; PlaySound then swallows
        // the resulting exception.
        mpSuccess = MediaPlayer.create(context, R.raw.success);
        mpFailure = MediaPlayer.create(context, R.raw.failure);
        mpPass = MediaPlayer.create(context, R.raw.pass);
        mpGameOver = MediaPlayer.create(context, R.raw.gameover);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // No ad is requested when ConsentUtils returns no request.
        AdRequest adRequest = ConsentUtils.getAdRequest(activity);
        if (adRequest != null) mAdView.loadAd(adRequest);


    }

    /**
     * Starts from the default Paint size, scales it so the text is targetWidth wide, measures
     * again and rescales to correct the first estimate, then shrinks in proportion if ascent plus
     * descent is taller than targetHeight; each step is truncated to whole pixels.
     */
    private float CalculateTextSize(String text, int targetWidth, int targetHeight) {
        // Get the text size and width to begin with.
        Paint paint = new Paint();
        float textSize = paint.getTextSize();
        float textWidth;
        textWidth = paint.measureText(text);
        // Now scale to the desired width.
        textSize = (int) (textSize * (targetWidth / textWidth)); // this one calculates new text size by comparing widths of target text view and text itself
        paint.setTextSize(textSize);

        // Recompute the width at the new text size and rescale.
        textWidth = paint.measureText(text);
        textSize *= targetWidth / textWidth;
        int size = (int) textSize;
        paint.setTextSize(size);
        // Shrink further if the font height exceeds the target height.
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        float textHeight = metrics.descent - metrics.ascent;

        if (textHeight > targetHeight) {
            textSize = size * (targetHeight / textHeight);
            size = (int) textSize;
            paint.setTextSize(size);
        }
        return size;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each new game makes a new view with its own players, so the old view's are released.
        for (MediaPlayer mp : new MediaPlayer[]{mpSuccess, mpFailure, mpPass, mpGameOver})
            if (mp != null) mp.release();
    }

    public void SetSoundOn(boolean onOff) {
        soundOn = onOff;
    }

    /**
     * The Handler is created before startTimer, which returns early without one; it belongs to the
     * calling thread's looper, so this runs on the UI thread.
     */
    public void StartNewGame(Words words, int level, String categoryName) {
        this.mHandler = new Handler();
        currentTime = 0;
        startTimer();
        // Created here because SetNewWord clears this list and would fail if it were null.
        lettersForButtons = new ArrayList<String>();
        this.level = level;
        this.words = words;
        hintIndex = -1;
        score = 0;
        remainingCoins = activity.getNumCoins();
        hintedButtons.clear();
        btnPoints.setText(score + "");
        btnCoins.setText(remainingCoins + "");
        this.categoryName = categoryName;
        SetNewWord();
    }

    /**
     * Removing any pending tick first keeps repeated calls from running two clocks; before
     * StartNewGame this does nothing.
     */
    public void startTimer() {
        if (mHandler == null || UpdateTimeTask == null) return;
        mHandler.removeCallbacks(UpdateTimeTask);
        mHandler.postDelayed(UpdateTimeTask, 1000);
    }

    public void stopTimer() {
        if (mHandler == null || UpdateTimeTask == null) return;
        mHandler.removeCallbacks(UpdateTimeTask);
    }

    /**
     * Halts the clock, then either ends the game at MAX_LEVEL or awards gold and moves up a level.
     * The dismiss listener is added after showWaitDialog has shown the dialog, which is enough
     * because the dialog closes only when the delayed handler message arrives 1.1 s later.
     */
    private void AdvanceToNextLevel() {
        mHandler.removeCallbacks(UpdateTimeTask);
        if (level == MAX_LEVEL) {
            EndGame(false);
        } else {
            showWaitDialog();
            pDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    if (!activity.displayInterstitial(0.25)) {
                        showResultDialog();
                    }
                }
            });

            // The gold is worked out from the level before the increment, as is the dialog text.
            remainingCoins += getLevelGolds(level);
            activity.saveNumCoins(remainingCoins);
            btnCoins.setText(remainingCoins + "");
            level++;

        }

        // The success sound plays both for a level change and for a final win.
        PlaySound(mpSuccess);

    }

    public void showResultDialog() {
        // At this point unknown equals word, because AdvanceToNextLevel is reached only when they
        // match.
        showResultDialog(unknown);
    }

    /**
     * Marks the game over and locks every control, then shows the wait dialog; when it closes and
     * the activity returns false from displayInterstitial, the score goes to the activity.
     */
    private void EndGame(boolean failed) {
        gameOver = true;
        this.failed = failed;
        mHandler.removeCallbacks(UpdateTimeTask);
        DisableAllLetterButtons();
        btnBuyCoins.setEnabled(false);
        btnHint.setEnabled(false);


        // A win within two minutes gains 50 points per second left, e.g. 90 s gives (120-90)*50 =
        // 1500; a loss never gains it.
        if (!failed && currentTime < 120) {
            score += (120 - currentTime) * 50;
        }

        btnPoints.setText("" + score);

        showWaitDialog();
        pDialog.setOnDismissListener(new Dialog.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (!activity.displayInterstitial(1.0)) {
                    submitScoreAndShowGameOver();
                }
            }
        });

    }

    /**
     * Reports the last word, whether it was lost, and the total elapsed seconds.
     */
    public void submitScoreAndShowGameOver() {
        activity.SubmitScore(score);

        activity.showGameOverDialog(word, failed, currentTime);
    }

    private void DisableAllLetterButtons() {
        for (int i : CLICKABLES) {
            Button btnLetter = (Button) findViewById(i);
            btnLetter.setEnabled(false);
        }

    }

    /**
     * Counts every character, spaces included, e.g. "AB CD" at level 3 is 5*10*3 = 150.
     */
    private int getLevelPoints(int level) {
        return unknown.length() * COST_SHOW_LETTER * level;
    }

    /**
     * Integer division means a level earns one gold unless it is worth at least 500 points, e.g.
     * 600 points gives 2.
     */
    private int getLevelGolds(int level) {
        int levelPoints = getLevelPoints(level);
        int golds = levelPoints / 250;

        return Math.max(1, golds);

    }

    private void BuyCoins(int number) {
        activity.buyItem(number);
    }

    /**
     * Updates only the field and label; nothing is saved here.
     */
    public void updateNumCoins(int numCoins) {
        remainingCoins = numCoins;
        btnCoins.setText(remainingCoins + "");

    }

    /**
     * Every occurrence found counts, e.g. a letter appearing 3 times at level 2 adds 2*3*10 = 60.
     */
    private void IncrementScore(int numFound) {
        score += level * (numFound * COST_SHOW_LETTER);
        btnPoints.setText(score + "");
    }

    /**
     * Resets the wrong count and picture before loading a word, and reloads coins from the
     * activity so purchases made meanwhile show up. word must be set before PrepareUnknownText,
     * which reads it.
     */
    private void SetNewWord() {
        numIncorrect = 0;
        setHangmanImage();

        hintedButtons.clear();
        lettersForButtons.clear();
        hintIndex = -1;

        remainingCoins = activity.getNumCoins();
        btnCoins.setText(remainingCoins + "");

        currentWord = words.getNextWord();
        txtCategoryName.setText(categoryName);
        this.word = currentWord;
        PrepareUnknownText("");
        PrepareButtons();

    }

    private void setHangmanImage() {
        // Looks up drawables named hangman0 to hangman6 by name; getIdentifier returns 0 when none
        // matches.
        int id = getResources().getIdentifier("hangman" + numIncorrect, "drawable", activity.getPackageName());
        ((ImageView) findViewById(IMAGES[0])).setImageResource(id);
    }

    /**
     * Keeps prefix and masks the rest, e.g. "" with word "AB CD" gives "__ __"; a prefix as long
     * as the word is kept whole.
     */
    private void PrepareUnknownText(String prefix) {

        int len = word.length();
        unknown = prefix;

        for (int i = unknown.length(); i < len; i++) {
            if (word.charAt(i) == ' ')
                unknown += " ";
            else
                unknown += "_";
        }

        ShowUnknown();
    }

    /**
     * Makes every alphabet button visible again after guesses hid them, and hides buttons past the
     * end of the alphabet.
     */
    private void PrepareButtons() {

        char[] letters = TR_LETTERS;
        int i = 0;
        for (int id : CLICKABLES) {
            Button btnLetter = (Button) findViewById(id);
            if (i < letters.length) {
                btnLetter.setText("" + letters[i]);
                btnLetter.setVisibility(View.VISIBLE);
            } else {
                btnLetter.setVisibility(View.GONE);
            }
            i++;
        }

    }

    /**
     * Hides the tapped button so a letter can be tried only once per word. A letter absent from
     * the word counts as a wrong guess; otherwise every occurrence is revealed and scored, e.g.
     * 'A' in "ANKARA" fills indices 0, 3 and 5 and scores 3 letters.
     */
    private void UpdateUnknown(char letter, Button btn, int letterIndex) {
        StringBuilder sb = new StringBuilder(unknown);
        int index = word.indexOf(letter);
        ArrayList<Integer> indices = new ArrayList<>();

        if (btn != null)
            btn.setVisibility(View.INVISIBLE);

        if (index == -1) {

            numIncorrect++;
            setHangmanImage();

            ReactToWrongAnswer();

            // The sixth wrong guess ends the game as a loss.
            if (numIncorrect == 6)
                EndGame(true);

            return;
        }

        while (index >= 0) {
            sb.replace(index, index + 1, "" + letter);
            indices.add(index);
            index = word.indexOf(letter, index + 1);
        }

        unknown = sb.toString();

        IncrementScore(indices.size());
        ShowUnknown();


        if (unknown.equals(word))
            AdvanceToNextLevel();
    }

    private void ReactToWrongAnswer() {

        PlaySound(mpFailure);
    }

    /**
     * With fromCoin false a hint costs 10 coins, e.g. 25 becomes 15; without enough coins it plays
     * the failure sound and opens the buy dialog instead.
     */
    private void ShowALetter(boolean fromCoin) {
        if (fromCoin || remainingCoins >= COST_SHOW_LETTER) {
            if (!fromCoin) {
                remainingCoins -= COST_SHOW_LETTER;
                activity.saveNumCoins(remainingCoins);
            }

            btnCoins.setText(remainingCoins + "");

            hintedButtons.clear();

            String replacement = "";


            // Finds the first non-space position still hidden; the buttons of letters already
            // revealed before it are hidden on the way.
            for (int i = 0; i < word.length(); i++) {
                if (word.charAt(i) == ' ') continue;
                if (word.charAt(i) != unknown.charAt(i)) {

                    replacement = word.charAt(i) + "";
                    hintIndex = i;
                    break;
                } else {
                    Button btn = GetButtonWithLetter(word.charAt(i) + "", View.VISIBLE);
                    hintedButtons.add(btn);

                    if (btn != null)
                        btn.setVisibility(View.INVISIBLE);

                }

            }

            Button btn = GetButtonWithLetter(replacement, View.VISIBLE);
            hintedButtons.add(btn);
            // Revealing through UpdateUnknown fills every copy of the letter, adds their points
            // and may finish the word.
            UpdateUnknown(word.charAt(hintIndex), btn, hintIndex);

            activity.saveNumCoins(remainingCoins);

        } else //buy a coin
        {
            PlaySound(mpFailure);
            showBuyDialog();
        }

    }

    /**
     * Returns the first letter button whose text equals letter exactly and whose visibility
     * matches, or null when none does, e.g. after that letter was tried.
     */
    private Button GetButtonWithLetter(String letter, int visibility) {
        for (int id : CLICKABLES) {

            Button btnLetter = (Button) findViewById(id);

            if (btnLetter.getVisibility() != visibility) continue;

            if (btnLetter.getText().toString().equals(letter))
                return btnLetter;


        }

        return null;
    }

    /**
     * Rebuilds the 20 slots from unknown, wrapping to the second row at a word boundary where
     * possible.
     */
    private void ShowUnknown() {

        int i;
        int btnVisibleCeil = -1;

        String[] parts = unknown.split(" ");

        int len = 0;

        // Find where the second row starts: the first word that no longer fits in 10 buttons, or
        // slot 10 when the first word alone is longer than 10.
        for (i = 0; i < parts.length; i++) {
            len += parts[i].length();
            if (len > 10) {
                btnVisibleCeil = i == 0 ? 10 : len - parts[i].length();

                break;
            }

            len = len + 1;
        }

        TableRow second_row = (TableRow) findViewById(R.id.tableRow2Unk);

        if (unknown.length() <= 10)
            second_row.setVisibility(View.GONE);
        else
            second_row.setVisibility(View.VISIBLE);


        // Every slot is first hidden and blanked, so slots not used by the new text, including
        // first-row slots after an early wrap, stay gone.
        for (i = 0; i < BTNS_UNKNOWN.length; i++) {
            Button btnUnknown = (Button) findViewById(BTNS_UNKNOWN[i]);
            btnUnknown.setText("");
            btnUnknown.setVisibility(View.GONE);
            btnUnknown.setBackgroundResource(R.drawable.letter_button_unknown);
            btnUnknown.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);
        }


        Button btnUnknown;
        int index = 0;
        int text_index = 0;
        for (index = 0; index < unknown.length(); index++) {

            // From the wrap index on, characters go into slots 10 and up.
            if (btnVisibleCeil == index) {
                text_index = 10;
            }
            btnUnknown = (Button) findViewById(BTNS_UNKNOWN[text_index]);
            // Only revealed letters get text and the filled background; '_' keeps the empty style.
            if (unknown.charAt(index) != ' ' && unknown.charAt(index) != '_') {
                btnUnknown.setText("" + unknown.charAt(index));
                btnUnknown.setBackgroundResource(R.drawable.letter_button);
            }

            btnUnknown.setVisibility(View.VISIBLE);
            btnUnknown.setHeight(letterSizeUnknown);
            btnUnknown.setWidth(letterSizeUnknown);
            btnUnknown.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeUnknown * 3);
            btnUnknown.setTypeface(GameColors.GetFont(activity), Typeface.BOLD);

            // A space becomes an invisible gap, except the one just before the wrap, which is
            // removed so the first row does not end in a gap.
            if (unknown.charAt(index) == ' ') {
                if (btnVisibleCeil - 1 != text_index)
                    btnUnknown.setVisibility(View.INVISIBLE);
                else
                    btnUnknown.setVisibility(View.GONE);

            }

            text_index++;
            // Characters past the twentieth are not shown.
            if (text_index == BTNS_UNKNOWN.length)
                break;

        }

    }

    /**
     * Any exception from start, including one from a null player, is ignored so a sound problem
     * never stops the game.
     */
    private void PlaySound(MediaPlayer mp) {

        if (!soundOn)
            return;

        try {
            mp.start();

        } catch (Exception e) {
        }

    }

    public void playCoinBoughtSound() {

        if (!soundOn)
            return;

        try {
            mpSuccess.start();

        } catch (Exception e) {
        }

    }

    /**
     * Pauses the clock while open; within this dialog the clock restarts only from the positive
     * button, while a purchase item dismisses the dialog and calls buyItem.
     */
    public void showBuyDialog() {
        stopTimer();
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.backgroundColor(getResources().getColor(R.color.white));
        builder.title(R.string.buy_coin_title);
        builder.titleColor(getResources().getColor(R.color.pink));
        builder.iconRes(R.drawable.ic_launcher);
        builder.limitIconToDefaultSize();
        builder.contentColor(getResources().getColor(R.color.black_text));
        builder.positiveColor(getResources().getColor(R.color.pink));
        builder.negativeColor(getResources().getColor(R.color.black_secondary_text));
        builder.positiveText(R.string.exit_message);
        // With autoDismiss off and cancelable off, only the callbacks below can close the dialog.
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.content("");
        builder.typeface(activity.mTypefaceBold, activity.mTypefaceLight);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                startTimer();
                dialog.dismiss();
            }
        });

        Resources res = getResources();

        // List positions 0 to 3 map to 100, 250, 500 and 1000 coins.
        builder.items(new CharSequence[]{res.getString(R.string.buy_100_coins), res.getString(R.string.buy_250_coins), res.getString(R.string.buy_500_coins), res.getString(R.string.buy_1000_coins)});
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                if (position == 0) {
                    dialog.dismiss();
                    BuyCoins(100);

                } else if (position == 1) {
                    dialog.dismiss();
                    BuyCoins(250);
                } else if (position == 2) {
                    dialog.dismiss();
                    BuyCoins(500);
                } else if (position == 3) {
                    dialog.dismiss();
                    BuyCoins(1000);
                }
            }
        });
        builder.build().show();

    }

    public boolean gameOver() {
        return gameOver;
    }

    /**
     * Overrides View.getHandler, so every call, from here or from the framework, gets a fresh
     * WaitDialogHandler whose messages close the wait dialog.
     */
    public Handler getHandler() {
        return new WaitDialogHandler(this);
    }

    public void dismissWaitDialog() {
        // Closes the dialog made by the latest showWaitDialog.
        pDialog.dismiss();
    }

    /**
     * A new non-cancelable dialog each time; the delayed message closes it after 1.1 s, and the
     * caller's dismiss listener then decides what comes next.
     */
    private void showWaitDialog() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage(activity.getString(R.string.please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        getHandler().sendEmptyMessageDelayed(1, 1100);
        pDialog.show();
    }

    /**
     * Shows the solved word and the points and gold of the level just finished, level-1 because
     * AdvanceToNextLevel already incremented it. The positive button and tapping the second item
     * both restart the clock and load the next word; tapping the word does nothing.
     */
    public void showResultDialog(String revealedWord) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.backgroundColor(getResources().getColor(R.color.white));
        builder.title(R.string.correct_answer);
        builder.titleColor(getResources().getColor(R.color.pink));
        builder.iconRes(R.drawable.ic_launcher);
        builder.limitIconToDefaultSize();
        builder.contentColor(getResources().getColor(R.color.black_text));
        builder.positiveColor(getResources().getColor(R.color.pink));
        builder.negativeColor(getResources().getColor(R.color.black_secondary_text));
        builder.positiveText(R.string.next_level);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.typeface(activity.mTypefaceBold, activity.mTypefaceLight);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                // currentTime is never reset between words, so elapsed time accumulates over the
                // whole game for EndGame's bonus.
                if (currentTime > 0) {
                    mHandler.postDelayed(UpdateTimeTask, 1000);
                    SetNewWord();
                }

                dialog.dismiss();
            }
        });


        builder.items(new CharSequence[]{revealedWord, String.format(getResources().getString(R.string.result_dialog_message), getLevelPoints(level - 1), getLevelGolds(level - 1))});
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                if (position == 1) {
                    if (currentTime > 0) {
                        mHandler.postDelayed(UpdateTimeTask, 1000);
                        SetNewWord();
                    }

                    dialog.dismiss();

                }
            }
        });
        builder.build().show();
    }

    public void onClick(View v) {
        Button b;
        switch (v.getId()) {
            case R.id.Button01:
            case R.id.Button02:
            case R.id.Button03:
            case R.id.Button04:
            case R.id.Button05:
            case R.id.Button06:
            case R.id.Button07:
            case R.id.Button08:
            case R.id.Button09:
            case R.id.Button10:
            case R.id.Button11:
            case R.id.Button12:
            case R.id.Button13:
            case R.id.Button14:
            case R.id.Button15:
            case R.id.Button16:
            case R.id.Button17:
            case R.id.Button18:
            case R.id.Button19:
            case R.id.Button20:
            case R.id.Button21:
            case R.id.Button22:
            case R.id.Button23:
            case R.id.Button24:
            case R.id.Button25:
            case R.id.Button26:
            case R.id.Button27:
            case R.id.Button28:
            case R.id.Button29:
                b = (Button) findViewById(v.getId());
                // The button's first character is the guessed letter.
                UpdateUnknown(b.getText().charAt(0), b, -1);

                break;
            case R.id.btnBuyCoins:
                // Preventing multiple clicks, using threshold of 1/2 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                showBuyDialog();
                break;
            case R.id.btnUseHints:
                // Preventing multiple clicks, using threshold of 0.2 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 200) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                ShowALetter(false);
                break;
        }
    }

    /**
     * Formats seconds as m:ss, e.g. 125 gives "2:05" and 600 gives "10:00".
     */
    public String CalculateTime(int seconds) {
        int minutes = seconds / 60;
        seconds = seconds % 60;

        if (seconds < 10)
            return minutes + ":0" + seconds;
        else
            return minutes + ":" + seconds;
    }

    /**
     * A static class holding a weak reference, so a pending delayed message does not keep the view
     * alive; if the view is gone the message is dropped, and any message, whatever its what value,
     * closes the dialog.
     */
    private static class WaitDialogHandler extends Handler {
        private final WeakReference<QuizView> viewReference;

        public WaitDialogHandler(QuizView view) {
            viewReference = new WeakReference<QuizView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            QuizView view = viewReference.get();
            if (view != null) {
                view.dismissWaitDialog();
            }
        }
    }
}
