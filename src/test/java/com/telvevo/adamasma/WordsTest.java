/*
 * Robolectric tests of word loading: the clean-up of a category's word file, and the toast shown
 * when no file exists for the category. The words helper reads a category's raw
 * "<category>_tr.txt" asset lines, for other tests to check that a picked word belongs to the
 * category.
 */
package com.telvevo.adamasma;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    /** The lines of a category's word file. */
    static List<String> words(String category) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(category + "_tr.txt");
        // Lines are split on "\n" only and not trimmed, so a "\r" would stay on each line.
        return Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
    }

    @Test
    public void loadingTrimsStripsControlCharactersAndDropsBlankAndLongLines() throws Exception {
        Words words = Game.start().words;

        // Test_tr.txt: blank lines, a control character and a zero-width space inside words, and
        // a 16-letter line.
        words.setCategory("Test");

        // The 10-letter line is kept and the 16-letter one dropped, so the length limit lies
        // between them.
        assertEquals(Arrays.asList("KEDİ", "KÖPEK", "ABCDEFGHİJ", "BOZ AYI"), words.words);
    }

    @Test
    public void missingWordFileShowsFileError() throws Exception {
        Words words = Game.start().words;

        words.setCategory("Yok");

        // Setting a category with no word file is expected to show the "FILE ERROR" toast.
        assertEquals("FILE ERROR", ShadowToast.getTextOfLatestToast());
    }
}
