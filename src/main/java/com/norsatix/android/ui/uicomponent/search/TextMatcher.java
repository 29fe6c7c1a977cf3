/*
 * Decides whether a text matches a search query, word by word. Both the text and the query are
 * split on every character the pattern does not allow. Adjacent word pairs that parse as a
 * month-and-day date in the default locale are then joined into one word. Each query word must be
 * found in at least one text word.
 */
package com.norsatix.android.ui.uicomponent.search;

import com.google.common.base.Splitter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextMatcher {

    /**
     * Empty pieces are dropped and the remaining pieces are trimmed.
     */
    private static com.google.common.base.Splitter wordSplitter = Splitter.on(Pattern.compile("[^a-zA-Z0-9_?@\\u0080-\\u9fff]")).omitEmptyStrings().trimResults();

    /**
     * Checks if given text matches all the given query words. Each query word must have one word in
     * the text that starts with it, or that contains it when {@code matchCase} is set. Letter case
     * is ignored.
     */
    public static boolean matchesQuery(CharSequence text, CharSequence query, boolean matchCase) {
        // A null query matches anything, and a null text matches nothing; an empty query has no
        // words, so it matches any non-null text.
        if (query == null) { return true; }
        if (text == null) { return false; }

        List<String> textWords = wordSplitter.splitToList(text);
        List<String> queryWords = wordSplitter.splitToList(query);

        // Created on each call because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());

        textWords = joinWords(textWords, sdf, 2);
        queryWords = joinWords(queryWords, sdf, 2);

        for (int i = 0; i < queryWords.size(); i++) {
            String queryWord = queryWords.get(i);
            boolean matchFound = false;
            for (String textWord : textWords) {
                // matchCase selects substring matching; otherwise a text word must start with the
                // query word. Both sides are lower-cased, so query "an" matches "Annual" either
                // way, and matches "plan" only when matchCase is true.
                if (matchCase) {
                    if (textWord.toLowerCase().contains(queryWord.toLowerCase())) {
                        matchFound = true;
                        break;
                    }
                } else if (textWord.toLowerCase().startsWith(queryWord.toLowerCase())) {
                    matchFound = true;
                    break;
                }
            }
            if (!matchFound) { return false; }
        }

        return true;
    }

    /**
     * Where a word and the next numberOfWords - 1 words form a string the format parses, they are
     * added as one word; for example, with an English default locale, ["due", "Mar", "05"] becomes
     * ["due", "Mar 05"].
     */
    private static List<String> joinWords(List<String> textWords, DateFormat sdf, int numberOfWords) {
        List<String> result = new ArrayList<String>();

        for (int i = 0; i < textWords.size(); i++) {
            String word = textWords.get(i);
            if ((i + numberOfWords - 1) < textWords.size()) {
                String joinedWord = word;
                for (int j = 1; j < numberOfWords; j++) {
                    joinedWord = joinedWord + " " + textWords.get(i + j);
                }
                joinedWord = joinedWord.trim();
                try {
                    sdf.parse(joinedWord);
                    result.add(joinedWord);
                    // Skips past the joined words so that none of them is used twice.
                    i = i + (numberOfWords - 1);
                    continue;
                } catch (ParseException e) {
                    // not a date
                }
            }
            // Words that start no parseable group, including the final word when it is not joined,
            // are kept unchanged.
            result.add(word);
        }

        return result;

    }
}
