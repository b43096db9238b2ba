/*
 * Transliterates romanized typing into Unicode text using the static tables and a Dictionary of
 * whole-word and ending entries, some fetched from a Parse class. The constructor merges the
 * consonants into the vowel table so that one map, vowelMap, covers every syllable, and it limits
 * remote fetches through a stored timestamp. translateWords first tries a whole-word dictionary
 * hit. Failing that, it either splits off a dictionary ending and translates both parts through
 * generateSeparateWord, or rewrites each token with respelling and ending rules and passes it to
 * getAllUnicode, which greedily matches the longest known key. getUnicode turns '+'-joined decimal
 * code points into characters or HTML entities, and smartconverter_on gates the punctuation
 * spacing, the ending rules and the dropping of a final 2381.
 */
package np.com.nepalipatro.keyboard.dictionary;

import android.content.Context;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.util.Comparators;
import np.com.nepalipatro.keyboard.util.CryptHelper;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.DictionarySyncTask;
import np.com.nepalipatro.keyboard.util.Prefs;

public class NepaliTranslation {
    public static boolean reloadSnappyDb;
    /**
     * Starts as the vowel table and, once the constructor finishes, also holds every
     * consonant-derived syllable; getAllUnicode searches only this map.
     */
    private final HashMap<String, String> vowelMap;
    private final HashMap<String, String> consonantMap;
    private final HashMap<String, String> wordMap;
    private final Context context;
    private final Dictionary dictionary;
    private final CryptHelper mCrypt;
    private boolean smartconverter_on = true;
    private DictionarySyncTask parseData;
    private long lastKeyPressTime = 0;

    public NepaliTranslation(Context context) {

        this.context = context;
        vowelMap = NepaliStaticMappings.getVowels();
        consonantMap = NepaliStaticMappings.getConsonants();
        wordMap = NepaliStaticMappings.getWordRespellings();

        // Must be assigned before fetchParseDictionary runs, because that method's callback writes
        // the fetched rows into this dictionary.
        dictionary = new DictionaryPh(context);

        //Get data from parse.com
        long last_check = Prefs.getLong(context, "last_p_check_time");
        // In devmode every construction fetches. Otherwise a fetch happens only when more than
        // 300000 ms (five minutes) have passed since last_p_check_time, which fetchParseDictionary
        // updates.
        if (Prefs.getBoolean(context, "devmode", false)) {
            fetchParseDictionary();
        } else if (System.currentTimeMillis() - last_check > 300000L) {
            fetchParseDictionary();
        }

        mCrypt = new CryptHelper(Constants.iv, Constants.sk);


        // Derive consonant + vowel sign combinations from the consonant mapping
        for (Map.Entry<String, String> entry : consonantMap.entrySet()) {
            String consonantKey = entry.getKey();

            // Example: for "ka" with code "2325", this adds "ka" itself, "kaa" as "2325+2366",
            // "ki" as "2325+2367", and so on through "kau", and finally the bare "k" as
            // "2325+2381".
            if (!vowelMap.containsKey(consonantKey)) {
                vowelMap.put(consonantKey, consonantMap.get(consonantKey));
            }
            if (!vowelMap.containsKey(consonantKey + "a")) {
                vowelMap.put(consonantKey + "a", consonantMap.get(consonantKey) + "+2366");
            }

            // For example, "chha" gives the stem "chh". Stems keep their case, so "Sha" and "sha"
            // give "Sh" and "sh".
            String stem = consonantKey.substring(0, consonantKey.length() - 1);
            String consonantCode = consonantMap.get(consonantKey);

            if (!vowelMap.containsKey(stem + "i")) {
                vowelMap.put(stem + "i", consonantCode + "+2367");
            }

            if (!vowelMap.containsKey(stem + "ee")) {
                vowelMap.put(stem + "ee", consonantCode + "+2368");
            }

            if (!vowelMap.containsKey(stem + "u")) {
                vowelMap.put(stem + "u", consonantCode + "+2369");
            }

            if (!vowelMap.containsKey(stem + "oo")) {
                vowelMap.put(stem + "oo", consonantCode + "+2370");
            }

            if (!vowelMap.containsKey(stem + "ri")) {
                vowelMap.put(stem + "ri", consonantCode + "+2371");
            }

            if (!vowelMap.containsKey(stem + "e")) {
                vowelMap.put(stem + "e", consonantCode + "+2375");
            }

            if (!vowelMap.containsKey(stem + "ai")) {
                vowelMap.put(stem + "ai", consonantCode + "+2376");
            }
            if (!vowelMap.containsKey(stem + "o")) {
                vowelMap.put(stem + "o", consonantCode + "+2379");
            }
            if (!vowelMap.containsKey(stem + "au")) {
                vowelMap.put(stem + "au", consonantCode + "+2380");
            }
            // The bare stem carries a trailing 2381. getUnicode drops it when the stem ends the
            // piece and the smart converter is on.
            if (!vowelMap.containsKey(stem)) {
                vowelMap.put(stem, consonantCode + "+2381");
            }
        }
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    /**
     * Fetches dictionary entries from Parse that were updated since the last update check
     * and hands them to the dictionary.
     */

    public void fetchParseDictionary() {
        try {
            // The time is stored before the query is built, so a query that throws still holds off
            // the next automatic fetch for the full interval.
            Prefs.putLong(context, "last_p_check_time", System.currentTimeMillis());

            // Construct query to execute
            ParseQuery<ParseObject> query = ParseQuery.getQuery("PhDb");

            // Only entries updated after the last update check
            if (Prefs.getLong(context, "last_update_check") != 0) {
                // A zero last_update_check sets no lower bound, so the whole class is requested,
                // subject to the 1500-row limit.
                query.whereGreaterThan("updatedAt", new Date(Prefs.getLong(context, "last_update_check")));
            }
            query.setLimit(1500);
            // With ascending updatedAt and the limit, the oldest 1500 changes past the bound come
            // back first.
            query.addAscendingOrder("updatedAt");

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> words, ParseException e) {
                    // Runs asynchronously after findInBackground returns, so the constructor does
                    // not wait for these rows.
                    dictionary.setParseDictionary(words);
                }
            });
        } catch (Exception e) {

            // Exceptions from building or starting the query are swallowed, and printed only when
            // debug is enabled.
            if (DebugConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the Unicode text for the typed input, or the input itself if any step throws.
     * generateSeparateWord passes issegment as true, which skips the ending search so a segment is
     * not split again and the recursion ends.
     */
    public String translateWords(String saveinitialword, boolean longpress, boolean issegment) {
        try {


            lastKeyPressTime = 0;

            String result = "";


            // if word is found on the dictionary
            String retval = getStringValue(saveinitialword.toLowerCase());
            if (retval != null) {
                result = getUnicode(retval, true, longpress);
                if (result.length() > 0) return result;
            }


            if (smartconverter_on) {
                // Puts a single space before every '.' and '?', replacing any whitespace already
                // there. For example, "ram." splits into "ram" and ".", and each part is converted
                // on its own.
                saveinitialword = saveinitialword.replaceAll("\\s*\\.", " .").replaceAll("\\s*\\?", " ?");
            }

            String[] tokens = saveinitialword.split(" ");


            //~~~~~~~~~~~~~~~~~~~~~~~~split a word into two element.
            List<String> keys = dictionary.findMatchingKey("b__", 1000);
            Collections.sort(keys, new Comparators.LengthComparator());

            String suffix_str = "";
            String prefix_str = "";

            if (!issegment) {
                for (String key : keys) {
                    suffix_str = key.replace("b__", "");
                    int length_Suffix = suffix_str.length();

                    if (saveinitialword.length() >= length_Suffix) {

                        if (saveinitialword.substring(saveinitialword.length() - length_Suffix, saveinitialword.length()).equalsIgnoreCase(suffix_str)) {
                            prefix_str = saveinitialword.substring(0, saveinitialword.length() - suffix_str.length());
                            break;
                        }

                    }

                }
            }


            // An input equal to an ending leaves prefix_str empty, so it is converted as plain
            // tokens instead of being split.
            if (!prefix_str.equals("")) {

                result = generateSeparateWord(saveinitialword, suffix_str.length());

            } else {


                for (int x = 0; x < tokens.length; x++) {

                    // For example, "kri^" becomes "kari^", which getAllUnicode reads as "ka"
                    // followed by the "ri^" entry.
                    tokens[x] = tokens[x].replace("ri^", "ari^");

                    // The ending rules are skipped when any dictionary entry ends the token; see
                    // hasStoredEnding.
                    if (smartconverter_on && !hasStoredEnding(tokens[x])) {
                        // A respelling hit replaces the token and bypasses the ending rules below;
                        // for example, "cha" becomes "chha".
                        if (wordMap.containsKey(tokens[x])) {
                            tokens[x] = wordMap.get(tokens[x]);
                        } else if (tokens[x].length() > 3) {
                            final char lastChar = Character.toLowerCase(tokens[x].charAt(tokens[x].length() - 1));
                            final char secondLastChar = Character.toLowerCase(tokens[x].charAt(tokens[x].length() - 2));
                            final char thirdLastChar = Character.toLowerCase(tokens[x].charAt(tokens[x].length() - 3));
                            final char fourthLastChar = Character.toLowerCase(tokens[x].charAt(tokens[x].length() - 4));

                            // A token ending in "cha", "che" or "chu" gets a doubled h; for
                            // example, "garcha" becomes "gar" + "chh" + "a" = "garchha".
                            if ((lastChar == 'a' || lastChar == 'e' || lastChar == 'u') && secondLastChar == 'h' && thirdLastChar == 'c') {
                                tokens[x] = tokens[x].substring(0, tokens[x].length() - 3) + "chh" + lastChar;
                            } else if (lastChar == 'y') {
                                tokens[x] = tokens[x].substring(0, tokens[x].length() - 1) + "ree";
                            } else if (!(lastChar == 'a' && secondLastChar == 'h' && thirdLastChar == 'h')
                                    && !(lastChar == 'a' && secondLastChar == 'n' && thirdLastChar == 'k')
                                    && !(lastChar == 'a' && secondLastChar == 'n' && thirdLastChar == 'h')
                                    && !(lastChar == 'a' && secondLastChar == 'n' && thirdLastChar == 'r')
                                    && !(lastChar == 'a' && secondLastChar == 'r' && thirdLastChar == 'd' && fourthLastChar == 'n')
                                    && !(lastChar == 'a' && secondLastChar == 'r' && thirdLastChar == 't' && fourthLastChar == 'n')
                                    && (lastChar == 'a'
                                    && (secondLastChar == 'm'
                                    ||
                                    (
                                            !isVowel(secondLastChar) &&
                                                    !isVowel(fourthLastChar) &&
                                                    secondLastChar != 'y' &&
                                                    thirdLastChar != 'e')
                            )
                            )) {

                                tokens[x] = tokens[x] + "a";
                            }

                            // This is a separate check, not part of the chain above: a final 'i'
                            // after a consonant becomes "ee", so "timi" becomes "timee".
                            if (lastChar == 'i' && !isVowel(secondLastChar)) {
                                tokens[x] = tokens[x].substring(0, tokens[x].length() - 1) + "ee";
                            }
                        }
                    }

                    //~~~~~~~~~~~~~~~~~~~~ user manually enter the (/) letter.
                    //~~~~~~~~~~~~~~~~~~~~ opration proceed by '/' symbol
                    String[] patterns = tokens[x].split("/");

                    //~~~~~~~~~~~~~~~~ get the final word
                    for (int i = 0; i < patterns.length; i++) {
                        if (patterns[i].length() == 0) {
                            continue;
                        }

                        // Pieces and tokens are appended directly; the spaces used for splitting
                        // are not put back.
                        result += getAllUnicode(patterns[i], longpress);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // Returns saveinitialword as it stands at this point, which may already include the
            // spacing added before '.' and '?'.
            return saveinitialword;
        }
    }

    /**
     * Splits cur_word so that its last length_Suffix characters form the ending, and translates
     * both parts with issegment true. A two-character ending whose second letter is 'a', such as
     * "ma", gets one more 'a' ("maa") before translation. length_Suffix must be between 0 and
     * cur_word.length(), or substring throws.
     */
    public String generateSeparateWord(String cur_word, int length_Suffix) {

        String prefix_str = cur_word.substring(0, cur_word.length() - length_Suffix);
        String suffix_str = cur_word.substring(cur_word.length() - length_Suffix, cur_word.length());
        String translatedPrefix = "";
        String translatedSuffix = "";
        translatedPrefix = translateWords(prefix_str, false, true);

        if (suffix_str.length() == 2 && suffix_str.substring(1, 2).equals("a")) {
            translatedSuffix = translateWords(suffix_str + "a", false, true);
        } else {
            translatedSuffix = translateWords(suffix_str, false, true);
        }

        return translatedPrefix + translatedSuffix;

    }

    /**
     * Reports whether any suffix of two or more characters, including the whole word, is a
     * dictionary key; for "ghar" it tries "ar", "har", then "ghar". A word shorter than two
     * characters returns false because the loop does not run.
     */
    private boolean hasStoredEnding(String cur_word) {

        for (int x = cur_word.length() - 2; x >= 0; x--) {
            if (getStringValue(cur_word.substring(x)) != null) return true;
        }

        return false;
    }


    /**
     * An invalid code point makes the String constructor throw IllegalArgumentException, which
     * translateWords and findMatchingKeys catch.
     */
    private static String fromCharCode(int... codePoints) {
        return new String(codePoints, 0, codePoints.length);
    }


    /**
     * retval is decimal code points joined by '+'. A non-numeric segment throws
     * NumberFormatException. With longpress, the result is HTML numeric entities, such as
     * "&#2325;", instead of characters.
     */
    public String getUnicode(String retval, boolean ishalant, boolean longpress) {

        String cur_word = "";
        String[] codes = retval.split("\\+");
        // Drop a trailing halant (2381) when requested
        boolean should_trim = ishalant && codes != null && codes.length > 0 && smartconverter_on && codes[codes.length - 1].equals("2381");

        if (codes.length > 0) {
            for (int j = 0; j < codes.length - (should_trim ? 1 : 0); j++) {
                // Zero-length segments, as in "2325++2366", are skipped in both modes.
                if (codes[j].length() > 0 && !longpress) {
                    cur_word += fromCharCode(Integer.parseInt(codes[j]));
                } else if (codes[j].length() > 0 && longpress) {
                    cur_word += "&#" + codes[j] + ";";
                }
            }
        }

        return cur_word;
    }


    /**
     * Converts one piece by greedy longest-match against vowelMap. Each failed try moves the last
     * character of cur_word to the front of second_pat. On a match, or when one unmatched
     * character is left, that part is emitted and matching restarts on second_pat. Example
     * "kamal": "ka" matches with "mal" pending, then "ma" matches, then "l", whose trailing 2381
     * is dropped because nothing follows it.
     */
    private String getAllUnicode(String cur_word, boolean longpress) {

        String original_word = cur_word;
        String output = "", second_pat = "";
        // Lower-cases everything except T, D, N and Sh by hiding them behind ~~ markers first, so
        // keys such as "Ta" and "ta" stay distinct. For example, "TAkSHa" becomes "TakSha".
        cur_word = cur_word.replaceAll("T", "~~t~~").replaceAll("D", "~~d~~").replaceAll("N", "~~n~~").replaceAll("SH", "~~sh~~").replaceAll("Sh", "~~sh~~").toLowerCase().replaceAll("~~t~~", "T").replaceAll("~~d~~", "D").replaceAll("~~n~~", "N").replaceAll("~~sh~~", "Sh");

        // Match the longest known prefix, then continue with the remaining characters
        while (cur_word.length() > 0) {

            String retval = vowelMap.get(cur_word);
            if (retval == null) retval = vowelMap.get(cur_word);

            DebugConfig.log("BOUTPUT " + cur_word + " -> " + retval);

            if (retval == null && cur_word.length() > 1) {
                second_pat = cur_word.charAt(cur_word.length() - 1) + second_pat;
                cur_word = cur_word.substring(0, cur_word.length() - 1);
            } else {

                if (retval != null) {
                    // ishalant is true when second_pat is empty, meaning the match reaches the end
                    // of the piece, so a final 2381 is dropped only there.
                    output += getUnicode(retval, !(second_pat.replace("^\\s+|\\s+|\\$", "").length() > 0), longpress);
                } else {
                    // A single character with no key, such as '.', is copied to the output
                    // unchanged.
                    output += cur_word;
                }
                cur_word = second_pat;
                second_pat = "";
            }

        }

        // If nothing was produced, as for an empty piece or a match that converts to no text, the
        // unchanged input is returned.
        if (output.length() == 0) {
            output = original_word;
        }

        return output;
    }

    /**
     * Only a, e, i, o and u count, in either case; 'y' is treated separately by the ending rules.
     */
    public boolean isVowel(char letter) {
        letter = Character.toLowerCase(letter);
        switch (letter) {
            case 'a':
            case 'e':
            case 'i':
            case 'o':
            case 'u':
                return true;
            default:
                return false;
        }
    }

    /**
     * Takes effect on the next conversion call; no tables are rebuilt.
     */
    public void smartConverter(boolean newstate) {
        smartconverter_on = newstate;
    }

    public ArrayList<String> getSuggestions(final String saveinitialword) {
        ArrayList<String> suggestions = new ArrayList<>();

        // Each value is converted with ishalant true, so a final 2381 is dropped when the smart
        // converter is on.
        List<DictionaryValue> dict_values = dictionary.find(saveinitialword);

        Collections.sort(dict_values, new Comparator<DictionaryValue>() {
            @Override
            public int compare(DictionaryValue o1, DictionaryValue o2) {
                // The subtraction gives ascending order, so the least-used entry comes first.
                return o1.getUsageCount() - o2.getUsageCount();
            }
        });

        for (DictionaryValue dv : dict_values) {
            suggestions.add(getUnicode(dv.getValue(), true, false));
        }

        return suggestions;
    }

    /**
     * Returns the stored code-point string for an exact key, or null when the dictionary has none;
     * translateWords and hasStoredEnding treat null as no entry.
     */
    private String getStringValue(String cur_word) {
        String retval = null;
        DictionaryValue val = dictionary.getValue(cur_word);
        if (val != null) {
            retval = val.getValue();
        }

        return retval;
    }

    public void close() {
        dictionary.close();
    }

    public void open() {
        dictionary.open();
    }

    /**
     * Returns key/value pairs whose values are converted to unicode text.
     */
    public List<KeyValueModel> findMatchingKeys(String startsWith, int max_result) {
        List<KeyValueModel> keyval = new ArrayList<>();

        // The dictionary receives max_result, so the returned list may hold fewer pairs when some
        // values fail to convert.
        List<KeyValueModel> keyvalues = dictionary.findMatchingValues(startsWith, max_result);

        String cValue = "";

        for (int x = 0; x < keyvalues.size(); x++) {

            try {
                // ishalant is false, so the trailing code is kept. If conversion throws, the pair
                // is left out.
                cValue = getUnicode(keyvalues.get(x).getValue(), false, false);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            KeyValueModel keyValueModel = new KeyValueModel(keyvalues.get(x).getKey(), cValue);
            keyval.add(keyValueModel);
        }

        return keyval;
    }
}
