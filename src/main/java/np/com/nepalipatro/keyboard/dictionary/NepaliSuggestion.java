/*
 * Turns romanized Latin-letter input into lists of candidate Devanagari spellings, and separately
 * reads asset text. Four static mappers (wordlnt15plus, mapEngHin_S, mapEngNep_L, mapEngHndCom)
 * each walk the input one char at a time over a list of partial candidates. The char at index 0
 * seeds the list, and every later char extends, rewrites or forks each candidate, chosen by the
 * candidate's last char and the previous Latin char. isVowel, isMatra and isConsonent classify
 * that last char by table lookup, and the charOfH pairs drive the rewrite for 'h'. Each mapper
 * returns its list through removeDuplicate, and mapEngHndCom uses its own rules only when
 * NepaliTranslation.getSuggestions returns nothing.
 */
package np.com.nepalipatro.keyboard.dictionary;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Every mapper is static and keeps its candidates in a local ArrayList, so separate calls share no
 * mutable state and cannot affect one another. The constant tables and the consonantPairs array
 * are the only data that all of them read, so changing a table entry changes the behaviour of
 * every mapper at once.
 */
public class NepaliSuggestion {
    /**
     * Ten pairs, each given as two one-char strings; the code reads only charAt(0) or the whole
     * one-char string of an element. The 'h' rules look up a candidate's last char in column 0 and
     * put the column-1 char in its place, so a candidate ending in "क" ends in "ख" once Latin 'h'
     * follows it. The same array is reached under the name charOfH, and the order of pairs only
     * decides which pair is checked first.
     */
    private static final String[][] consonantPairs = {
            {"क", "ख"}, {"ग", "घ"}, {"च", "छ"}, {"ज", "झ"},
            {"त", "थ"}, {"द", "ध"}, {"ट", "ठ"}, {"ड", "ढ"},
            {"प", "फ"}, {"ब", "भ"}
    };

    // Array to hold pairs of characters and their substitutes
    private static final String[][] charOfH = consonantPairs;

    // Method to check if a character is in any of the predefined character pairs
    boolean isInHChar(char c) {
        // Compares c only with column 0 of each pair and scans all ten pairs without stopping at a
        // match, so 'त' gives true while its partner "थ" gives false. A char that appears in no
        // pair, such as "स", also gives false.
        boolean flag = false;
        for (String[] charPair : charOfH) {
            if (c == charPair[0].charAt(0)) {
                flag = true;
            }
        }
        return flag;
    }

    private StringBuilder stringBuilder = new StringBuilder();
    private int size;

    /**
     * Empty and package-private; the static methods need no instance, and an instance is needed
     * only to call isInHChar.
     */
    NepaliSuggestion() {
    }

    // Method to check if a character is a Nepali vowel
    private static boolean isVowel(char input) {
        boolean flag = false;
        // Linear search over a fixed table of UTF-16 code units written as decimal numbers; the
        // result is true only for exact equality with one entry, and an entry listed twice changes
        // nothing. The mappers call it on a candidate's last char, and a char outside the table
        // falls through to their other tests, which can leave the candidate unchanged.
        char[] alp = {2321, 2309, 2310, 2311, 2312, 2313, 2314, 2315, 2323, 2324,
                2319, 2320, 2308, 2321, 2322, 2317, 2318, 2406, 2407, 2408, 2409, 2410, 2411,
                2412, 2413, 2414, 2415,};
        // The scan does not stop at a match; the flag only moves from false to true, so the answer
        // equals that of an early-exit search and the cost is always the full table length.
        for (int i = 0; i < alp.length; i++) {
            if (input == alp[i]) {
                flag = true;
            }
        }
        return flag;
    }

    // Method to check if a character is a Nepali matra
    private static boolean isMatra(char input) {
        boolean flag = false;
        // Exact-match lookup over its own table. Where a mapper finds a candidate's last char here
        // or in isVowel's table, most consonant cases append the next letter directly instead of
        // offering a joined form with "्", and several vowel cases append an independent vowel
        // letter rather than a dependent sign.
        char[] alp = {2377, 2306, 2305, 2366, 2367, 2368, 2369, 2370, 2371, 2379
                , 2380, 2375, 2376, 2404, 183, 2377, 2378, 2373, 2374, 2305, 2306};
        for (int i = 0; i < alp.length; i++) {
            if (input == alp[i]) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Exact-match lookup over a third table. A last char found here lets a vowel letter attach as
     * a dependent sign: in wordlnt15plus a later 'o' appends "ो" only when the candidate ends in a
     * listed char, and otherwise leaves the candidate unchanged. In the other mappers a listed
     * ending is also what makes 'a' fork a candidate into a long-vowel and a bare spelling.
     */
    private static boolean isConsonent(char input) {
        boolean flag = false;
        char[] alp = {2325, 2326, 2327, 2328, 2330, 2331, 2332, 2333, 2334, 2335, 2336, 2337, 2338, 2339, 2340, 2341, 2342,
                2343, 2344, 2346, 2347, 2348, 2349, 2350, 2351, 2352, 2354, 2357, 2358, 2359, 2360, 2361, 2392, 2393, 2394,
                2395, 2396, 2397, 2398, 2399};
        for (int i = 0; i < alp.length; i++) {
            if (input == alp[i]) {
                flag = true;
            }
        }
        return flag;
    }

    // Method to map English characters to Nepali characters for words with length 15 or more
    public static ArrayList<String> wordlnt15plus(String word) {
        // The list holds at most one candidate: only the k == 0 branches add an entry, and every
        // later branch rewrites entries in place. An empty word, or one whose first char has no
        // seeding case (a digit, a space, a Devanagari char), returns an empty list, because
        // nothing seeds it and each later branch loops over zero entries.
        ArrayList<String> resultEng = new ArrayList<>();

        // Chars with no case label, such as a space or a letter outside a-z, are passed over
        // without effect because the switch has no default; upper and lower case share each branch
        // through the fall-through labels, so "BAD" and "bad" give the same result.
        for (int k = 0; k < word.length(); k++) {
            switch (word.charAt(k)) {
                case 'a':
                    //fall through, do the same thing
                case 'A':
                    // 'a' seeds "अ" only at k == 0; at any later position it adds nothing, so the
                    // vowel after a consonant is left unwritten. Trace "bad": k=0 gives "ब", k=1
                    // leaves it as it is, k=2 gives "बद", so the result is ["बद"].
                    if (k == 0) {
                        resultEng.add("अ");
                        break;
                    }
                    break;
                case 'e':
                    //fall through, do the same thing
                case 'E':
                    if (k == 0) {
                        resultEng.add("ए");
                    } else if (k > 0) {
                        // A later 'e' extends the candidate, if there is one: the dependent "े"
                        // after a char in the isConsonent table, the independent "ए" after
                        // anything else. Because something is appended every time, two e's in a
                        // row never merge into a single sign in this mapper.
                        int len = resultEng.size();
                        for (int i = 0; i < len; i++) {
                            String previousString = resultEng.get(i);
                            if (isConsonent(previousString.charAt(previousString.length() - 1))) {
                                resultEng.set(i, previousString + "े");
                            } else {
                                resultEng.set(i, previousString + "ए");
                            }
                        }
                    }
                    break;
                case 'i':
                    //fall through, do the same thing
                case 'I':
                    if (k == 0) {
                        // 'i' seeds the long "ई" here, where mapEngHin_S and mapEngNep_L seed the
                        // short "इ" and mapEngHndCom seeds both.
                        resultEng.add("ई");

                    } else if (k > 0) {
                        int len = resultEng.size();
                        // A later 'i' writes "ि" after a char in the isConsonent table; after any
                        // other last char the candidate keeps its text unchanged, so the 'i'
                        // leaves no trace in the spelling.
                        for (int i = 0; i < len; i++) {

                            String prcharAt = resultEng.get(i);
                            if (isConsonent(prcharAt.charAt(prcharAt.length() - 1))) {
                                if (word.charAt(k - 1) != 'a' || word.charAt(k - 1) != 'A') {
                                    resultEng.set(i, prcharAt + "ि");
                                }
                            }
                        }
                    }
                    break;
                case 'o':
                    //fall through, do the same thing
                case 'O':
                    if (k == 0) {
                        resultEng.add("ओ");
                    } else if (k > 0) {
                        // 'o' and 'u' follow the same plan as 'i': "ओ" or "ऊ" as a seed, and later
                        // only a dependent sign after a listed consonant, with no change
                        // otherwise. No double-vowel rewrite such as "oo" is handled here.
                        int lngth = resultEng.size();
                        for (int i = 0; i < lngth; i++) {
                            String prevfChar = resultEng.get(i);
                            if (isConsonent(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ो");
                            }
                        }
                    }
                    break;
                case 'u':
                    //fall through, do the same thing
                case 'U':
                    if (k == 0) {
                        resultEng.add("ऊ");
                    } else if (k > 0) {
                        // Reading size() on each pass gives the same count as a stored bound,
                        // because this branch only calls set and never grows the list.
                        for (int i = 0; i < resultEng.size(); i++) {
                            String prrrcharAt = resultEng.get(i);
                            if (isConsonent(prrrcharAt.charAt(prrrcharAt.length() - 1))) {
                                resultEng.set(i, prrrcharAt + "ू");
                            }
                        }
                    }
                    break;
                case 'b':
                    //fall through, do the same thing
                case 'B':
                    // Consonant letters never look at the previous char: a later letter is
                    // appended as one fixed char with no "्" joiner and no alternative. Trace
                    // "br": k=0 gives "ब", k=1 gives "बर", so clusters always come out as separate
                    // letters in this mapper.
                    if (k == 0) {
                        resultEng.add("ब");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            resultEng.set(i, pressFChar + "ब");
                        }
                    }
                    break;
                case 'c':
                    //fall through, do the same thing
                case 'C':
                    // 'c', 'k' and 'q' all give "क"; since a later 'h' is ignored in this mapper,
                    // "ch" ends as ["क"] rather than a "च" spelling.
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            resultEng.set(i, pressFChar + "क");
                        }
                    }
                    break;
                case 'd':
                    //fall through, do the same thing
                case 'D':
                    if (k == 0) {
                        resultEng.add("द");
                    } else {

                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            resultEng.set(i, pressFChar + "द");
                        }
                    }
                    break;
                case 'f':
                    //fall through, do the same thing
                case 'F':
                    // 'f' maps straight to "फ" with no second form, unlike mapEngHndCom, which
                    // also seeds an escaped alternative.
                    if (k == 0) {
                        resultEng.add("फ");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            resultEng.set(i, pressFChar + "फ");
                        }
                    }
                    break;
                case 'g':
                    //fall through, do the same thing
                case 'G':
                    if (k == 0) {
                        resultEng.add("ग");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            resultEng.set(i, pressFChar + "ग");
                        }
                    }
                    break;
                case 'h':
                    //fall through, do the same thing
                case 'H':
                    // 'h' counts only at k == 0, where it seeds "ह"; at any later position it is
                    // dropped, so no pair from consonantPairs is ever applied here. Trace "kh":
                    // k=0 gives "क" and k=1 changes nothing, so the result is ["क"].
                    if (k == 0) {
                        resultEng.add("ह");
                    }
                    break;
                case 'j':
                    //fall through, do the same thing
                case 'J':
                    // 'j', 'x' and 'z' all give "ज", and 'v' and 'w' both give "व", so different
                    // inputs can produce the same spelling, e.g. "jab" and "zab" both give ["जब"].
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "ज");
                        }
                    }
                    break;
                case 'k':
                    //fall through, do the same thing
                case 'K':
                    // Both a leading 'c' and a leading 'k' produce "क", so "kab" and "cab" give
                    // the same ["कब"]: the 'a' adds nothing and 'b' appends "ब".
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "क");
                        }
                    }
                    break;
                case 'l':
                    //fall through, do the same thing
                case 'L':
                    if (k == 0) {
                        resultEng.add("ल");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "ल");
                        }
                    }
                    break;
                case 'm':
                    //fall through, do the same thing
                case 'M':
                    if (k == 0) {
                        resultEng.add("म");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "म");
                        }
                    }
                    break;
                case 'n':
                    //fall through, do the same thing
                case 'N':
                    // 'n' always gives the plain "न" in this mapper; no "ं" or "ण" reading is
                    // offered as in mapEngHndCom.
                    if (k == 0) {
                        resultEng.add("न");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "न");
                        }
                    }
                    break;
                case 'p':
                    //fall through, do the same thing
                case 'P':
                    if (k == 0) {
                        resultEng.add("प");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "प");
                        }
                    }
                    break;
                case 'q':
                    //fall through, do the same thing
                case 'Q':
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "क");
                        }
                    }
                    break;
                case 'r':
                    //fall through, do the same thing
                case 'R':
                    // 'r' has no special role here: no joined "्र" and no "ऋ" reading, so "kr"
                    // gives ["कर"].
                    if (k == 0) {
                        resultEng.add("र");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "र");
                        }
                    }
                    break;
                case 's':
                    //fall through, do the same thing
                case 'S':
                    // 's' never becomes "श" in this mapper, because an 'h' after it is dropped;
                    // "sh" gives ["स"].
                    if (k == 0) {
                        resultEng.add("स");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "स");
                        }
                    }
                    break;
                case 't':
                    //fall through, do the same thing
                case 'T':
                    // 't' gives only "त"; the "ट" reading that mapEngHndCom offers is absent here.
                    if (k == 0) {
                        resultEng.add("त");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "त");
                        }
                    }
                    break;
                case 'v':
                    //fall through, do the same thing
                case 'V':
                    if (k == 0) {
                        resultEng.add("व");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "व");
                        }
                    }
                    break;
                case 'w':
                    //fall through, do the same thing
                case 'W':
                    if (k == 0) {
                        resultEng.add("व");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "व");
                        }
                    }
                    break;
                case 'x':
                    //fall through, do the same thing
                case 'X':
                    // 'x' gives "ज", never a "क्ष" reading.
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "ज");
                        }
                    }
                    break;
                case 'y':
                    //fall through, do the same thing
                case 'Y':
                    // 'y' appends "य" with no joined "्य" or "ज्ञ" variant, unlike the other three
                    // mappers.
                    if (k == 0) {
                        resultEng.add("य");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "य");
                        }
                    }
                    break;
                case 'z':
                    //fall through, do the same thing
                case 'Z':
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int size = resultEng.size();
                        for (int i = 0; i < size; i++) {
                            String preC = resultEng.get(i);
                            resultEng.set(i, preC + "ज");
                        }
                    }
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '0':

                case '~':
                case '`':
                case '!':
                case '@':
                case '#':
                case '$':
                case '%':
                case '^':
                case '&':
                case '*':
                case '(':
                case ')':

                case '_':
                case '-':
                case '+':
                case '=':
                case '{':
                case '}':
                case '[':
                case ']':
                case ';':
                case ':':
                case '\'':
                case '"':

                case '<':
                case ',':
                case '>':
                case '.':
                case '?':
                case '/':
                    // Digits and ASCII punctuation are copied onto the end of the candidate
                    // unchanged, e.g. "b." gives ["ब."]; as the first char they leave the list
                    // empty for the rest of the word, so "1b" gives an empty list.
                    int siz = resultEng.size();
                    for (int i = 0; i < siz; i++) {
                        String prcharAt = resultEng.get(i);
                        resultEng.set(i, prcharAt + word.charAt(k));
                    }
                    break;
            }

        }
        // With at most one entry, removeDuplicate returns a new list holding the same candidate,
        // or an empty list.
        return removeDuplicate(resultEng);
    }

    // Maps romanized input to candidate Devanagari spellings
    public static ArrayList<String> mapEngHin_S(String word) {
        // Candidates fork as the word goes on, so the list can grow at each letter. Every fork
        // appends at the end, and the loops that fork capture the size before iterating, so
        // entries appended during a pass are not processed again for the same char. As in
        // wordlnt15plus, a first char with no seeding case leaves the result empty.
        ArrayList<String> resultEng = new ArrayList<>();
        for (int k = 0; k < word.length(); k++) {
            switch (word.charAt(k)) {
                case 'a':
                    //fall through, do the same thing
                case 'A':
                    // A second 'a' right after a leading 'a' turns the lone "अ" into "आ". Trace
                    // "aa": k=0 gives ["अ"], k=1 finds a one-char "अ" after 'a' and sets "आ", so
                    // the result is ["आ"].
                    if (k == 0) {
                        resultEng.add("अ");
                    } else if (k > 0) {
                        int lngth = resultEng.size();
                        for (int i = 0; i < lngth; i++) {
                            String prevfChar = resultEng.get(i);
                            if (prevfChar.length() == 1 && prevfChar.charAt(0) == 'अ'
                                    && (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')
                                    && (word.charAt(k) == 'a' || word.charAt(k) == 'A')) {
                                resultEng.set(i, prevfChar.substring(0, prevfChar.length() - 1) + "आ");
                            } else if (isConsonent(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ा");
                                resultEng.add(prevfChar);
                            }
                        }
                    }


                    break;
                case 'e':
                    //fall through, do the same thing
                case 'E':
                    if (k == 0) {
                        resultEng.add("ए");
                    } else if (k > 0) {

                        // For a later 'e' the last char is checked against three tables in turn: a
                        // consonant-table char gets "े", a matra-table char goes through the
                        // double-'e' check below, and a vowel-table char gets "ए". A last char in
                        // none of the tables leaves the candidate unchanged.
                        for (int i = 0; i < resultEng.size(); i++) {
                            String previousString = resultEng.get(i);
                            if (isConsonent(previousString.charAt(previousString.length() - 1))) {
                                resultEng.set(i, previousString + "े");
                            } else if (isMatra(previousString.charAt(previousString.length() - 1))) {
                                // A second 'e' in a row turns a final "े" into "ी", e.g. P+"े"
                                // becomes P+"ी"; with any other final sign the candidate is left
                                // alone. A predecessor other than 'e' instead appends the
                                // independent "ए".
                                if (word.charAt(k - 1) == 'e' || word.charAt(k - 1) == 'E') {
                                    if (word.charAt(k) == 'e' || word.charAt(k) == 'E') {
                                        if (previousString.charAt(previousString.length() - 1) == 'े') {
                                            resultEng.set(i, previousString.substring(0, previousString.length() - 1) + "ी");
                                        }
                                    }
                                } else {
                                    resultEng.set(i, previousString + "ए");
                                }
                            } else if (isVowel(previousString.charAt(previousString.length() - 1))) {
                                resultEng.set(i, previousString + "ए");
                            }
                        }
                    }
                    break;
                case 'i':
                    //fall through, do the same thing
                case 'I':
                    if (k == 0) {
                        resultEng.add("इ");
                    } else if (k > 0) {
                        int lenA = resultEng.size();

                        for (int i = 0; i < lenA; i++) {

                            String prcharAt = resultEng.get(i);
                            // The "र" test comes before every table lookup, so "ri" gives ["रि"]
                            // whatever the tables hold.
                            if (prcharAt.charAt(prcharAt.length() - 1) == 'र') {
                                resultEng.set(i, prcharAt + "ि");
                            } else if (k == 1 && (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') &&
                                    prcharAt.charAt(prcharAt.length() - 1) == 'अ') {
                                // Only at k == 1 does a seed "अ" after 'a' become "ऐ": "ai" gives
                                // ["अ"] and then ["ऐ"].
                                resultEng.set(i, prcharAt.substring(0, prcharAt.length() - 1) + "ऐ");
                            } else if ((word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') &&
                                    prcharAt.charAt(prcharAt.length() - 1) == 'ा') {
                                // Later in the word, 'a' then 'i' on a candidate ending in "ा"
                                // swaps that sign for "ै", so P+"ा" becomes P+"ै" rather than
                                // gaining a second vowel.
                                resultEng.set(i, prcharAt.substring(0, prcharAt.length() - 1) + "ै");
                            } else if (isMatra(prcharAt.charAt(prcharAt.length() - 1))) {
                                resultEng.set(i, prcharAt + "ई");
                            } else if (isVowel(prcharAt.charAt(prcharAt.length() - 1))) {
                                resultEng.set(i, prcharAt + "ई");
                            } else if (isConsonent(prcharAt.charAt(prcharAt.length() - 1))) {
                                // After a listed consonant the previous Latin char picks the form:
                                // 'a' right before the 'i' gives the independent "ई", any other
                                // char the dependent "ि".
                                if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                    resultEng.set(i, prcharAt + "ई");
                                } else {
                                    resultEng.set(i, prcharAt + "ि");
                                }
                            }
                        }
                    }
                    break;
                case 'o':
                    //fall through, do the same thing
                case 'O':
                    if (k == 0) {
                        resultEng.add("ओ");
                    } else if (k > 0) {

                        int length = resultEng.size();
                        for (int i = 0; i < length; i++) {
                            String prevfChar = resultEng.get(i);

                            // A second 'o' after a candidate ending in "ो" replaces that sign with
                            // "ू", so P+"ो" becomes P+"ू"; this test runs before the consonant
                            // check, so it wins whenever both could apply.
                            if ((word.charAt(k) == 'o' || word.charAt(k) == 'O')
                                    && (word.charAt(k - 1) == 'o' || word.charAt(k - 1) == 'O')
                                    && prevfChar.charAt(prevfChar.length() - 1) == 'ो') {
                                resultEng.set(i, prevfChar.substring(0, prevfChar.length() - 1) + "ू");
                            } else if (isConsonent(prevfChar.charAt(prevfChar.length() - 1)) || prevfChar.charAt(prevfChar.length() - 1) == '़') {
                                if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                    resultEng.set(i, prevfChar + "ो");
                                } else {
                                    resultEng.set(i, prevfChar + "ओ");
                                }
                            } else if (isMatra(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ओ");
                            } else if (isVowel(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ओ");
                            }

                        }
                    }
                    break;

                case 'u':
                    //fall through, do the same thing
                case 'U':
                    if (k == 0) {
                        resultEng.add("ऊ");
                    } else if (k > 0) {

                        for (int i = 0; i < resultEng.size(); i++) {
                            String prrrcharAt = resultEng.get(i);
                            // The "ा" test runs first, so 'u' after a candidate ending in "ा"
                            // replaces it with "ौ" whatever the previous Latin char was.
                            if (prrrcharAt.charAt(prrrcharAt.length() - 1) == 'ा') {
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "ौ");
                            } else if (k == 1 && (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') &&
                                    prrrcharAt.charAt(prrrcharAt.length() - 1) == 'अ') {
                                // At k == 1 a seed "अ" after 'a' becomes "औ", so "au" gives ["औ"].
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "औ");
                            } else if (isConsonent(prrrcharAt.charAt(prrrcharAt.length() - 1))) {

                                // After a listed consonant, 'a' right before the 'u' gives the
                                // independent "उ" and any other char the dependent "ू";
                                // matra-table or vowel-table endings get "ऊ".
                                if ((word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')
                                ) {
                                    resultEng.set(i, prrrcharAt + "उ");
                                } else {
                                    resultEng.set(i, prrrcharAt + "ू");
                                }
                            } else if (isMatra(prrrcharAt.charAt(prrrcharAt.length() - 1))) {
                                resultEng.set(i, prrrcharAt + "ऊ");
                            } else if (isVowel(prrrcharAt.charAt(prrrcharAt.length() - 1))) {
                                resultEng.set(i, prrrcharAt + "ऊ");
                            }
                        }
                    }
                    break;

                case 'b':
                    //fall through, do the same thing
                case 'B':
                    if (k == 0) {
                        resultEng.add("ब");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            // For 'b', 'c', 'd', 'f' and 'g': a candidate ending in a vowel-table
                            // char, a matra-table char or "्" just gets the letter, and so does
                            // one after Latin 'a'. Otherwise only P+"्ब" is appended and the entry
                            // at i keeps its earlier text without the new letter; mapEngNep_L and
                            // mapEngHndCom also write P+"ब" at i.
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "ब");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "ब");
                            } else {
                                // The joined form lies past the captured bound leng, so this pass
                                // does not extend it a second time.
                                resultEng.add(pressFChar + "्ब");
                            }
                        }
                    }
                    break;
                case 'c':
                    //fall through, do the same thing
                case 'C':
                    if (k == 0) {
                        // 'c' seeds and joins as "क", the same as 'k' and 'q'; only the 'h' case
                        // tells "ch" apart by turning that final "क" into "च".
                        resultEng.add("क");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "क");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "क");
                            } else {
                                resultEng.add(pressFChar + "्क");
                            }
                        }
                    }
                    break;

                case 'd':
                    //fall through, do the same thing
                case 'D':
                    if (k == 0) {
                        // 'd' has only "द" here; the "ड" reading comes from mapEngHndCom alone.
                        resultEng.add("द");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "द");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "द");
                            } else {
                                resultEng.add(pressFChar + "्द");
                            }
                        }
                    }
                    break;
                case 'f':
                    //fall through, do the same thing
                case 'F':
                    // 'f' has a single output char here; mapEngHndCom also seeds an escaped second
                    // form.
                    if (k == 0) {
                        resultEng.add("फ");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "फ");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "फ");
                            } else {
                                resultEng.add(pressFChar + "्फ");
                            }
                        }
                    }
                    break;
                case 'g':
                    //fall through, do the same thing
                case 'G':
                    // A "ग" written here is one of the two endings that a following 'y' turns into
                    // an extra "ज्ञ" entry.
                    if (k == 0) {
                        resultEng.add("ग");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "ग");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "ग");
                            } else {
                                resultEng.add(pressFChar + "्ग");
                            }
                        }
                    }
                    break;
                case 'h':
                    //fall through, do the same thing
                case 'H':
                    if (k == 0) {
                        resultEng.add("ह");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            // The previous Latin char gates the swap: after f, r, m, l, n, v or
                            // any of a, e, i, o, u, the 'h' goes to the plain path in the else
                            // below; after any other char the candidate's last char may be
                            // replaced by its partner from consonantPairs.
                            if (word.charAt(k - 1) != 'f' && word.charAt(k - 1) != 'F' && word.charAt(k - 1) != 'r' && word.charAt(k - 1) != 'R' &&
                                    word.charAt(k - 1) != 'm' && word.charAt(k - 1) != 'M' && word.charAt(k - 1) != 'l' && word.charAt(k - 1) != 'L'
                                    && word.charAt(k - 1) != 'n' && word.charAt(k - 1) != 'N' && word.charAt(k - 1) != 'a' && word.charAt(k - 1) != 'A'
                                    && word.charAt(k - 1) != 'e' && word.charAt(k - 1) != 'E' && word.charAt(k - 1) != 'i' && word.charAt(k - 1) != 'I'
                                    && word.charAt(k - 1) != 'o' && word.charAt(k - 1) != 'O' && word.charAt(k - 1) != 'u' && word.charAt(k - 1) != 'U'
                                    && word.charAt(k - 1) != 'v' && word.charAt(k - 1) != 'V') {
                                // Swap path: the previous char must not be 'c', and the last char
                                // must be one of the ten column-0 chars. Trace "kh": k=0 gives
                                // ["क"], k=1 finds "क" in pair 0 and sets "ख", so the result is
                                // ["ख"]; "bh" in the same way gives ["भ"].
                                if (k > 0 && word.charAt(k - 1) != 'c' && word.charAt(k - 1) != 'C' && word.charAt(k - 1) != 'a' &&
                                        word.charAt(k - 1) != 'A' && prevGres.length() > 0 &&
                                        (prevGres.charAt(prevGres.length() - 1) == 'क' || prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'च' || prevGres.charAt(prevGres.length() - 1) == 'ज' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'ट' || prevGres.charAt(prevGres.length() - 1) == 'ड' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'त' || prevGres.charAt(prevGres.length() - 1) == 'द' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'प' || prevGres.charAt(prevGres.length() - 1) == 'ब')) {
                                    // For 'p' then 'h' the unswapped P+"ह" is appended before the
                                    // swap, so "ph" gives ["फ", "पह"]: index 0 becomes "फ", and
                                    // the appended entry, past the bound ln, is left alone.
                                    if (word.charAt(k - 1) == 'p' || word.charAt(k - 1) == 'P') {
                                        resultEng.add(prevGres + "ह");
                                    }
                                    for (int j = 0; j < charOfH.length; j++) {
                                        if (prevGres.charAt(prevGres.length() - 1) == charOfH[j][0].charAt(0)) {
                                            resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + charOfH[j][1].charAt(0));
                                            if (prevGres.length() > 1) {
                                                if (!(isVowel(prevGres.charAt(prevGres.length() - 2)) ||
                                                        isMatra(prevGres.charAt(prevGres.length() - 2)))) {
                                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + charOfH[j][1]);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (word.charAt(k - 1) == 'c' || word.charAt(k - 1) == 'C') {
                                    // 'c' then 'h' replaces the final char, which the 'c' case
                                    // wrote as "क", with "च"; "ch" gives ["च"].
                                    resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + "च");
                                } else {
                                    // 's' then 'h' ends the entry at i in "श". Trace "sh": k=0
                                    // gives ["स"], the candidate is one char long so the inner
                                    // check is skipped, and the set gives ["श"]. A final char
                                    // outside the pair table and other than "स", as in "yh", is
                                    // left unchanged.
                                    if (prevGres.charAt(prevGres.length() - 1) == 'स') {
                                        if (prevGres.length() > 1) {
                                            if (!(isVowel(prevGres.charAt(prevGres.length() - 2)) ||
                                                    isMatra(prevGres.charAt(prevGres.length() - 2)))) {
                                                resultEng.set(i, prevGres + "्" + prevGres.charAt(prevGres.length() - 1));
                                                if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                                    resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "श");
                                                }
                                            }
                                        }
                                        resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + "श");
                                    }
                                }
                            } else {
                                // Plain path: a candidate not ending in '़' and outside both vowel
                                // tables gets P+"्ह" appended when the previous char is not 'a',
                                // leaving P as it was at i, or P+"ह" in place after 'a'. Every
                                // other candidate gets P+"ह" in place.
                                if (prevGres.length() > 0 && prevGres.charAt(prevGres.length() - 1) != '़') {
                                    if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                            isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                        if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                            resultEng.add(prevGres + "्ह");
                                        } else {
                                            resultEng.set(i, prevGres + "ह");
                                        }
                                    } else {
                                        resultEng.set(i, prevGres + "ह");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ह");
                                }

                            }
                        }
                    }
                    break;
                case 'j':
                    //fall through, do the same thing
                case 'J':
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            // A final '़' skips the joined form; the candidate just gets "ज", the
                            // same as after a vowel-table or matra-table char.
                            if (prevGres.length() > 0 && prevGres.charAt(prevGres.length() - 1) != '़') {
                                if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                        isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ज");
                                    } else {
                                        resultEng.set(i, prevGres + "ज");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ज");
                                }
                            } else resultEng.set(i, prevGres + "ज");
                        }
                    }
                    break;
                case 'k':
                    //fall through, do the same thing
                case 'K':
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            // This length check always passes: seeds are one char, and every
                            // rewrite keeps a prefix and adds a non-empty literal, so no candidate
                            // is ever empty.
                            if (prevGres.length() > 0) {
                                if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                        isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                    // 'k', 'l' and 'm' test only the two tables before choosing
                                    // the joined form; a final "्" that is in neither table still
                                    // leads to an appended joined form, unlike the cases from 'n'
                                    // on.
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्क");
                                    } else {
                                        resultEng.set(i, prevGres + "क");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "क");
                                }
                            } else {
                                resultEng.set(i, prevGres + "क");
                            }
                        }
                    }
                    break;
                case 'l':
                    //fall through, do the same thing
                case 'L':
                    if (k == 0) {
                        resultEng.add("ल");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                        isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ल");
                                    } else {
                                        resultEng.set(i, prevGres + "ल");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ल");
                                }
                            } else {
                                resultEng.set(i, prevGres + "ल");
                            }
                        }
                    }
                    break;
                case 'm':
                    //fall through, do the same thing
                case 'M':
                    // For a P outside both tables with no preceding 'a', the list keeps P
                    // unchanged at i and gains P+"्म" at the end; after 'a' the plain P+"म" is
                    // written in place instead.
                    if (k == 0) {
                        resultEng.add("म");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1))) {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्म");
                                    } else {
                                        resultEng.set(i, prevGres + "म");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "म");
                                }
                            } else resultEng.set(i, prevGres + "म");
                        }
                    }
                    break;
                case 'n':
                    //fall through, do the same thing
                case 'N':
                    if (k == 0) {
                        resultEng.add("न");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                // From 'n' on, the consonant cases also treat a final "्" like a
                                // vowel sign, so a candidate already ending in the joiner gets the
                                // bare letter rather than a second "्".
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्न");
                                    } else {
                                        resultEng.set(i, prevGres + "न");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "न");
                                }
                            } else {
                                resultEng.set(i, prevGres + "न");
                            }
                        }
                    }
                    break;
                case 'p':
                    //fall through, do the same thing
                case 'P':
                    if (k == 0) {
                        resultEng.add("प");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्प");
                                    } else {
                                        resultEng.set(i, prevGres + "प");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "प");
                                }
                            } else resultEng.set(i, prevGres + "प");
                        }
                    }
                    break;
                case 'q':
                    //fall through, do the same thing
                case 'Q':
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्क");
                                    } else {
                                        resultEng.set(i, prevGres + "क");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "क");
                                }
                            } else resultEng.set(i, prevGres + "क");
                        }
                    }
                    break;
                case 'r':
                    //fall through, do the same thing
                case 'R':
                    // 'r' seeds "र", which a following 'i' extends with "ि" before any table
                    // check, and which mapEngNep_L also uses for its "ऋ" and "ृ" readings.
                    if (k == 0) {
                        resultEng.add("र");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्र");
                                    } else {
                                        resultEng.set(i, prevGres + "र");
                                    }
                                } else resultEng.set(i, prevGres + "र");
                            } else {
                                resultEng.set(i, prevGres + "र");
                            }
                        }
                    }
                    break;
                case 's':
                    //fall through, do the same thing
                case 'S':
                    // A "स" written here is what a following 'h' turns into "श".
                    if (k == 0) {
                        resultEng.add("स");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्स");
                                    } else {
                                        resultEng.set(i, prevGres + "स");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "स");
                                }
                            } else resultEng.set(i, prevGres + "स");
                        }
                    }
                    break;
                case 't':
                    //fall through, do the same thing
                case 'T':
                    // A final "त" is in column 0 of consonantPairs, so a following 'h' turns it
                    // into "थ".
                    if (k == 0) {
                        resultEng.add("त");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्त");
                                    } else {
                                        resultEng.set(i, prevGres + "त");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "त");
                                }
                            } else {
                                resultEng.set(i, prevGres + "त");
                            }
                        }

                    }
                    break;
                case 'v':
                    //fall through, do the same thing
                case 'V':
                    if (k == 0) {
                        resultEng.add("व");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्व");
                                    } else {
                                        resultEng.set(i, prevGres + "व");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "व");
                                }
                            } else {
                                resultEng.set(i, prevGres + "व");
                            }
                        }
                    }
                    break;
                case 'w':
                    //fall through, do the same thing
                case 'W':
                    if (k == 0) {
                        resultEng.add("व");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्व");
                                    } else {
                                        resultEng.set(i, prevGres + "व");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "व");
                                }
                            } else {
                                resultEng.set(i, prevGres + "व");
                            }
                        }
                    }
                    break;
                case 'x':
                    //fall through, do the same thing
                case 'X':
                    if (k == 0) {
                        // 'x' joins as "्ज", the same output as 'j' and 'z', so these three
                        // letters are interchangeable in this mapper.
                        resultEng.add("ज");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ज");
                                    } else {
                                        resultEng.set(i, prevGres + "ज");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ज");
                                }
                            } else {
                                resultEng.set(i, prevGres + "ज");
                            }
                        }
                    }
                    break;
                case 'y':
                    //fall through, do the same thing
                case 'Y':
                    if (k == 0) {
                        resultEng.add("य");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {

                                    // 'y' appends P+"्य" when 'a' did not come before, and then
                                    // either extends P with "य" or, when P ends in "ग" or "ज",
                                    // appends P with that char replaced by "ज्ञ" and keeps P
                                    // unchanged at i.
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्य");
                                    }
                                    if (prevGres.charAt(prevGres.length() - 1) != 'ग' &&
                                            prevGres.charAt(prevGres.length() - 1) != 'ज') {
                                        resultEng.set(i, prevGres + "य");
                                    } else {
                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                    }
                                } else {
                                    // When P ends in a vowel-table char, a matra-table char or
                                    // "्", P becomes P+"य", and the "ज्ञ" variant is still
                                    // appended for a final "ग" or "ज".
                                    resultEng.set(i, prevGres + "य");
                                    if (prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                            prevGres.charAt(prevGres.length() - 1) == 'ज') {
                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                    }
                                }
                            } else {
                                resultEng.set(i, prevGres + "य");
                                if (prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                        prevGres.charAt(prevGres.length() - 1) == 'ज') {
                                    resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                }
                            }
                        }
                    }
                    break;
                case 'z':
                    //fall through, do the same thing
                case 'Z':
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ज");
                                    } else {
                                        resultEng.set(i, prevGres + "ज");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ज");
                                }
                            } else {
                                resultEng.set(i, prevGres + "ज");
                            }
                        }
                    }
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '0':
                case '~':
                case '`':
                case '!':
                case '@':
                case '#':
                case '$':
                case '%':
                case '^':
                case '&':
                case '*':
                case '(':
                case ')':

                case '_':
                case '-':
                case '+':
                case '=':
                case '{':
                case '}':
                case '[':
                case ']':
                case ';':
                case ':':
                case '\'':
                case '"':

                case '<':
                case ',':
                case '>':
                case '.':
                case '?':
                case '/':
                    int siz = resultEng.size();
                    for (int i = 0; i < siz; i++) {
                        String prcharAt = resultEng.get(i);
                        // Digits and punctuation are copied onto every candidate; later letters
                        // then test that copied char as the candidate's last char.
                        resultEng.set(i, prcharAt + word.charAt(k));
                    }
                    break;
            }
        }
        removeDuplicate(resultEng);

        // The list returned holds each distinct candidate once, in the order it first appeared.
        return removeDuplicate(resultEng);
    }

    // Reads an asset file into one string, without line breaks
    public static String readFromFile(String fileName, Context context) {
        // The asset's lines are joined with nothing between them; readLine strips line endings, so
        // a file holding "ab" and "cd" on two lines gives "abcd".
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            // The name is resolved through the Context's AssetManager, so it names a path inside
            // the app's packaged assets, not a file on device storage.
            fIn = context.getResources().getAssets()
                    .open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            // An empty asset gives "" rather than null, because the builder is returned as is when
            // readLine yields null at once.
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, gives null, so the caller can tell it from a
            // real file. The message is fetched and discarded.
            e.getMessage();
            return null;
        } finally {
            // Errors while closing are caught here and ignored, so a close failure neither throws
            // nor changes the returned text.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        // Reached only when reading finished without an exception; the text is returned even if a
        // close call threw.
        return returnString.toString();
    }

    // Maps romanized input to candidate Devanagari spellings, keeping both plain and conjunct forms
    public static ArrayList<String> mapEngNep_L(String word) {
        // Same per-char walk and seeds as mapEngHin_S. The differences are that consonant cases
        // also write the plain letter at i next to the joined form, and that the 'a', 'e', 'i' and
        // 'u' cases add further readings. Because an entry can split in two at each consonant,
        // long words can build long lists before removeDuplicate runs.
        ArrayList<String> resultEng = new ArrayList<>();
        for (int k = 0; k < word.length(); k++) {
            switch (word.charAt(k)) {
                case 'a':
                    //fall through, do the same thing
                case 'A':
                    if (k == 0) {
                        resultEng.add("अ");
                    } else if (k > 0) {
                        int lngth = resultEng.size();
                        for (int i = 0; i < lngth; i++) {
                            String prevfChar = resultEng.get(i);
                            // Same "aa" rule as mapEngHin_S: a lone "अ" after 'a' becomes "आ", so
                            // "aa" gives ["आ"].
                            if (prevfChar.length() == 1 && prevfChar.charAt(0) == 'अ'
                                    && (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')
                                    && (word.charAt(k) == 'a' || word.charAt(k) == 'A')) {
                                resultEng.set(i, prevfChar.substring(0, prevfChar.length() - 1) + "आ");
                            } else if (isConsonent(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ा");
                                resultEng.add(prevfChar);
                            } else if (!isVowel(prevfChar.charAt(prevfChar.length() - 1))
                                    && isMatra(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ा");
                            }
                        }
                    }
                    break;
                case 'e':
                    //fall through, do the same thing
                case 'E':
                    if (k == 0) {
                        resultEng.add("ए");
                    } else if (k > 0) {

                        for (int i = 0; i < resultEng.size(); i++) {
                            String previousString = resultEng.get(i);
                            if (isConsonent(previousString.charAt(previousString.length() - 1))) {
                                // After a listed consonant the previous Latin char picks the form:
                                // after 'a' the independent "ए", after anything else the dependent
                                // "े".
                                if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                    resultEng.set(i, previousString + "े");
                                } else {
                                    resultEng.set(i, previousString + "ए");
                                }
                            } else if (isMatra(previousString.charAt(previousString.length() - 1))) {
                                if (word.charAt(k - 1) == 'e' || word.charAt(k - 1) == 'E') {
                                    if (word.charAt(k) == 'e' || word.charAt(k) == 'E') {
                                        if (previousString.charAt(previousString.length() - 1) == 'े') {
                                            resultEng.set(i, previousString.substring(0, previousString.length() - 1) + "ी");
                                        }
                                    }
                                } else {
                                    resultEng.set(i, previousString + "ए");
                                }
                            } else if (isVowel(previousString.charAt(previousString.length() - 1))) {
                                resultEng.set(i, previousString + "ए");
                            }
                        }
                    }
                    break;
                case 'i':
                    //fall through, do the same thing
                case 'I':
                    if (k == 0) {
                        resultEng.add("इ");
                    } else if (k > 0) {
                        int lenA = resultEng.size();
                        // Readings for a final "र" are gathered in toAdd and appended after the
                        // loop, so every in-place rewrite stays ahead of them and none of them is
                        // scanned again in this pass.
                        ArrayList<String> toAdd = new ArrayList<>();
                        for (int i = 0; i < lenA; i++) {

                            String prcharAt = resultEng.get(i);
                            if (prcharAt.charAt(prcharAt.length() - 1) == 'र') {
                                resultEng.set(i, prcharAt + "ि");
                                // A lone "र" also queues "ऋ": substring(0, 0) is empty, so "ri"
                                // gives ["रि", "ऋ"].
                                if (prcharAt.length() == 1) {
                                    toAdd.add(prcharAt.substring(0, prcharAt.length() - 1) + "ऋ");
                                }
                                if (prcharAt.length() > 1) {
                                    // For a longer candidate whose second-to-last char is one of
                                    // the twelve listed, a queued copy replaces the final "र" with
                                    // "ृ": "कर" gives "करि" at i and queues "कृ".
                                    if (prcharAt.charAt(prcharAt.length() - 2) == 'स' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'ह' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'क' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'ग' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'घ' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'त' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'द' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'न' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'प' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'म' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'व' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'ष') {
                                        toAdd.add(prcharAt.substring(0, prcharAt.length() - 1) + "ृ");
                                    }
                                }
                            } else if (k == 1 && (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') &&
                                    prcharAt.charAt(prcharAt.length() - 1) == 'अ') {
                                // These two branches match mapEngHin_S: "ai" at the start gives
                                // ["ऐ"], and "ा" followed by 'a' then 'i' becomes "ै".
                                resultEng.set(i, prcharAt.substring(0, prcharAt.length() - 1) + "ऐ");
                            } else if ((word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') &&
                                    prcharAt.charAt(prcharAt.length() - 1) == 'ा') {
                                resultEng.set(i, prcharAt.substring(0, prcharAt.length() - 1) + "ै");
                            } else if (isMatra(prcharAt.charAt(prcharAt.length() - 1))) {
                                resultEng.set(i, prcharAt + "ई");
                            } else if (isVowel(prcharAt.charAt(prcharAt.length() - 1))) {
                                resultEng.set(i, prcharAt + "ई");
                            } else if (isConsonent(prcharAt.charAt(prcharAt.length() - 1))) {
                                if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                    resultEng.set(i, prcharAt + "ई");
                                } else {
                                    resultEng.set(i, prcharAt + "ि");
                                }
                            }
                        }
                        for (int i = 0; i < toAdd.size(); i++) {
                            resultEng.add(toAdd.get(i));
                        }
                    }
                    break;
                case 'o':
                    //fall through, do the same thing
                case 'O':
                    if (k == 0) {
                        resultEng.add("ओ");
                    } else if (k > 0) {

                        int length = resultEng.size();
                        for (int i = 0; i < length; i++) {
                            String prevfChar = resultEng.get(i);

                            if ((word.charAt(k) == 'o' || word.charAt(k) == 'O')
                                    && (word.charAt(k - 1) == 'o' || word.charAt(k - 1) == 'O')
                                    && prevfChar.charAt(prevfChar.length() - 1) == 'ो') {
                                resultEng.set(i, prevfChar.substring(0, prevfChar.length() - 1) + "ू");
                            } else if (isConsonent(prevfChar.charAt(prevfChar.length() - 1)) || prevfChar.charAt(prevfChar.length() - 1) == '़') {
                                // 'o' after a listed consonant or '़' is the dependent "ो", except
                                // right after 'a', where the independent "ओ" is appended.
                                if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                    resultEng.set(i, prevfChar + "ो");
                                } else {
                                    resultEng.set(i, prevfChar + "ओ");
                                }
                            } else if (isMatra(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ओ");
                            } else if (isVowel(prevfChar.charAt(prevfChar.length() - 1))) {
                                resultEng.set(i, prevfChar + "ओ");
                            }

                        }
                    }
                    break;

                case 'u':
                    //fall through, do the same thing
                case 'U':
                    if (k == 0) {
                        resultEng.add("ऊ");
                    } else if (k > 0) {

                        for (int i = 0; i < resultEng.size(); i++) {
                            String prrrcharAt = resultEng.get(i);
                            // 'u' after "ा" gives "ौ", and a leading "au" gives ["औ"], as in
                            // mapEngHin_S.
                            if (prrrcharAt.charAt(prrrcharAt.length() - 1) == 'ा') {
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "ौ");
                            } else if (k == 1 && (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') &&
                                    prrrcharAt.charAt(prrrcharAt.length() - 1) == 'अ') {
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "औ");
                            } else if (isConsonent(prrrcharAt.charAt(prrrcharAt.length() - 1))) {

                                if ((word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')
                                ) {
                                    resultEng.set(i, prrrcharAt + "उ");
                                } else {
                                    resultEng.set(i, prrrcharAt + "ू");
                                }
                            } else if (isMatra(prrrcharAt.charAt(prrrcharAt.length() - 1))) {
                                // A final "ौ" that passes isMatra is written back unchanged, so
                                // the candidate keeps its text; other matra-table endings get "ऊ"
                                // appended.
                                if (prrrcharAt.charAt(prrrcharAt.length() - 1) == 'ौ') {
                                    resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "ौ");
                                } else {
                                    resultEng.set(i, prrrcharAt + "ऊ");
                                }
                            } else if (isVowel(prrrcharAt.charAt(prrrcharAt.length() - 1))) {
                                resultEng.set(i, prrrcharAt + "ऊ");
                            }
                        }
                    }
                    break;

                case 'b':
                    //fall through, do the same thing
                case 'B':
                    if (k == 0) {
                        resultEng.add("ब");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "ब");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "ब");
                            } else {
                                // Both forms go forward: P+"्ब" is appended and P+"ब" written at
                                // i, so one candidate becomes two.
                                resultEng.add(pressFChar + "्ब");
                                resultEng.set(i, pressFChar + "ब");
                            }
                        }
                    }
                    break;
                case 'c':
                    //fall through, do the same thing
                case 'C':
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "क");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "क");
                            } else {
                                resultEng.add(pressFChar + "्क");
                                resultEng.set(i, pressFChar + "क");
                            }
                        }
                    }
                    break;

                case 'd':
                    //fall through, do the same thing
                case 'D':
                    if (k == 0) {
                        resultEng.add("द");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "द");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "द");
                            } else {
                                resultEng.add(pressFChar + "्द");
                                resultEng.set(i, pressFChar + "द");
                            }
                        }
                    }
                    break;
                case 'f':
                    //fall through, do the same thing
                case 'F':
                    if (k == 0) {
                        resultEng.add("फ");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "फ");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "फ");
                            } else {
                                resultEng.add(pressFChar + "्फ");
                                resultEng.set(i, pressFChar + "फ");
                            }
                        }
                    }
                    break;
                case 'g':
                    //fall through, do the same thing
                case 'G':
                    if (k == 0) {
                        resultEng.add("ग");
                    } else {
                        int leng = resultEng.size();
                        for (int i = 0; i < leng; i++) {
                            String pressFChar = resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length() - 1))
                                    || isMatra(pressFChar.charAt(pressFChar.length() - 1)) || pressFChar.charAt(pressFChar.length() - 1) == '्') {
                                resultEng.set(i, pressFChar + "ग");
                            } else if (word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A') {
                                resultEng.set(i, pressFChar + "ग");
                            } else {
                                resultEng.add(pressFChar + "्ग");
                                resultEng.set(i, pressFChar + "ग");
                            }
                        }
                    }
                    break;
                case 'h':
                    //fall through, do the same thing
                case 'H':
                    if (k == 0) {
                        resultEng.add("ह");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (word.charAt(k - 1) != 'f' && word.charAt(k - 1) != 'F' && word.charAt(k - 1) != 'r' && word.charAt(k - 1) != 'R' &&
                                    word.charAt(k - 1) != 'm' && word.charAt(k - 1) != 'M' && word.charAt(k - 1) != 'l' && word.charAt(k - 1) != 'L'
                                    && word.charAt(k - 1) != 'n' && word.charAt(k - 1) != 'N' && word.charAt(k - 1) != 'a' && word.charAt(k - 1) != 'A'
                                    && word.charAt(k - 1) != 'e' && word.charAt(k - 1) != 'E' && word.charAt(k - 1) != 'i' && word.charAt(k - 1) != 'I'
                                    && word.charAt(k - 1) != 'o' && word.charAt(k - 1) != 'O' && word.charAt(k - 1) != 'u' && word.charAt(k - 1) != 'U'
                                    && word.charAt(k - 1) != 'v' && word.charAt(k - 1) != 'V') {
                                // Swap path as in mapEngHin_S; "th" gives ["थ"] and "dh" gives
                                // ["ध"], since "त" and "द" both sit in column 0 of the pairs.
                                if (k > 0 && word.charAt(k - 1) != 'c' && word.charAt(k - 1) != 'C' && word.charAt(k - 1) != 'a' &&
                                        word.charAt(k - 1) != 'A' && prevGres.length() > 0 &&
                                        (prevGres.charAt(prevGres.length() - 1) == 'क' || prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'च' || prevGres.charAt(prevGres.length() - 1) == 'ज' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'ट' || prevGres.charAt(prevGres.length() - 1) == 'ड' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'त' || prevGres.charAt(prevGres.length() - 1) == 'द' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'प' || prevGres.charAt(prevGres.length() - 1) == 'ब')) {
                                    if (word.charAt(k - 1) == 'p' || word.charAt(k - 1) == 'P') {
                                        // 'p' then 'h' again keeps the unswapped P+"ह" as an extra
                                        // entry, so "ph" gives ["फ", "पह"].
                                        resultEng.add(prevGres + "ह");
                                    }
                                    for (int j = 0; j < charOfH.length; j++) {
                                        if (prevGres.charAt(prevGres.length() - 1) == charOfH[j][0].charAt(0)) {
                                            resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + charOfH[j][1].charAt(0));
                                            if (prevGres.length() > 1) {
                                                if (!(isVowel(prevGres.charAt(prevGres.length() - 2)) ||
                                                        isMatra(prevGres.charAt(prevGres.length() - 2)))) {
                                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + charOfH[j][1]);
                                                    }
                                                }

                                            }
                                        }
                                    }
                                } else if (word.charAt(k - 1) == 'c' || word.charAt(k - 1) == 'C') {
                                    // 'c' then 'h' gives "च" in place of the final "क", so "ch"
                                    // gives ["च"].
                                    resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + "च");
                                } else {
                                    if (prevGres.charAt(prevGres.length() - 1) == 'स') {
                                        if (prevGres.length() > 1) {
                                            if (!(isVowel(prevGres.charAt(prevGres.length() - 2)) ||
                                                    isMatra(prevGres.charAt(prevGres.length() - 2)))) {
                                                resultEng.set(i, prevGres + "्" + prevGres.charAt(prevGres.length() - 1));

                                                if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                                    resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "श");
                                                }

                                            }
                                        }
                                        // This set runs last in the "स" branch, so the entry at i
                                        // ends as P with its final "स" replaced by "श"; "sh" gives
                                        // ["श"].
                                        resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + "श");

                                    }
                                }
                            } else {
                                if (prevGres.length() > 0 && prevGres.charAt(prevGres.length() - 1) != '़') {
                                    if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                            isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                        // In this branch P+"ह" is written at i, unlike
                                        // mapEngHin_S, and P+"्ह" is appended as a second option
                                        // when 'a' did not come before.
                                        resultEng.set(i, prevGres + "ह");
                                        if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                            resultEng.add(prevGres + "्ह");
                                        }
                                    } else {
                                        resultEng.set(i, prevGres + "ह");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ह");
                                }

                            }
                        }
                    }
                    break;

                case 'j':
                    //fall through, do the same thing
                case 'J':
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0 && prevGres.charAt(prevGres.length() - 1) != '़') {
                                if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                        isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                    // 'j' writes P+"ज" at i and, unless 'a' came before, adds
                                    // P+"्ज"; a final '़', vowel-table or matra-table char yields
                                    // only P+"ज".
                                    resultEng.set(i, prevGres + "ज");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ज");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ज");
                                }
                            } else resultEng.set(i, prevGres + "ज");
                        }
                    }

                    break;
                case 'k':
                    //fall through, do the same thing
                case 'K':
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                        isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                    // The plain letter is written at i first and the joined form
                                    // appended after; the order makes no difference to the list,
                                    // since set touches only index i and add only the end.
                                    resultEng.set(i, prevGres + "क");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्क");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "क");
                                }
                            } else {
                                resultEng.set(i, prevGres + "क");
                            }
                        }
                    }
                    break;
                case 'l':
                    //fall through, do the same thing
                case 'L':
                    if (k == 0) {
                        resultEng.add("ल");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!(isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                        isMatra(prevGres.charAt(prevGres.length() - 1)))) {
                                    resultEng.set(i, prevGres + "ल");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ल");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ल");
                                }
                            } else {
                                resultEng.set(i, prevGres + "ल");
                            }
                        }
                    }
                    break;
                case 'm':
                    //fall through, do the same thing
                case 'M':
                    if (k == 0) {
                        resultEng.add("म");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1))) {
                                    resultEng.set(i, prevGres + "म");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्म");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "म");
                                }
                            } else resultEng.set(i, prevGres + "म");
                        }
                    }
                    break;
                case 'n':
                    //fall through, do the same thing
                case 'N':
                    if (k == 0) {
                        resultEng.add("न");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        // 'n' appends the joined form before writing P+"न" at i;
                                        // both end in the same places either way, because add goes
                                        // to the end and set to i.
                                        resultEng.add(prevGres + "्न");
                                    }
                                    resultEng.set(i, prevGres + "न");
                                } else {
                                    resultEng.set(i, prevGres + "न");
                                }
                            } else {
                                resultEng.set(i, prevGres + "न");
                            }
                        }
                    }
                    break;

                case 'p':
                    //fall through, do the same thing
                case 'P':
                    if (k == 0) {
                        resultEng.add("प");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "प");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्प");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "प");
                                }
                            } else resultEng.set(i, prevGres + "प");
                        }
                    }
                    break;
                case 'q':
                    //fall through, do the same thing
                case 'Q':
                    if (k == 0) {
                        resultEng.add("क");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "क");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्क");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "क");
                                }
                            } else resultEng.set(i, prevGres + "क");
                        }
                    }
                    break;
                case 'r':
                    //fall through, do the same thing
                case 'R':
                    if (k == 0) {
                        resultEng.add("र");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    // 'r' gives the separated and the joined spelling side by
                                    // side: P+"र" at i and P+"्र" at the end, when P ends outside
                                    // both tables and in no "्", and 'a' did not come before.
                                    resultEng.set(i, prevGres + "र");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्र");
                                    }
                                } else resultEng.set(i, prevGres + "र");
                            } else {
                                resultEng.set(i, prevGres + "र");
                            }
                        }
                    }
                    break;
                case 's':
                    //fall through, do the same thing
                case 'S':
                    if (k == 0) {
                        resultEng.add("स");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "स");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्स");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "स");
                                }
                            } else resultEng.set(i, prevGres + "स");
                        }
                    }
                    break;
                case 't':
                    //fall through, do the same thing
                case 'T':
                    if (k == 0) {
                        resultEng.add("त");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "त");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्त");
                                    }

                                } else {
                                    resultEng.set(i, prevGres + "त");
                                }
                            } else {
                                resultEng.set(i, prevGres + "त");
                            }

                        }

                    }
                    break;
                case 'v':
                    //fall through, do the same thing
                case 'V':
                    if (k == 0) {
                        resultEng.add("व");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "व");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्व");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "व");
                                }
                            } else{
                                resultEng.set(i, prevGres + "व");
                            }
                        }
                    }

                    break;
                case 'w':
                    //fall through, do the same thing
                case 'W':
                    if (k == 0) {
                        resultEng.add("व");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "व");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्व");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "व");
                                }
                            } else{
                                resultEng.set(i, prevGres + "व");
                            }
                        }
                    }
                    break;
                case 'x':
                    //fall through, do the same thing
                case 'X':
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "ज");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ज");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ज");
                                }
                            } else{
                                resultEng.set(i, prevGres + "ज");
                            }
                        }
                    }
                    break;
                case 'y':
                    //fall through, do the same thing
                case 'Y':
                    if (k == 0) {
                        resultEng.add("य");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {

                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्य");
                                    }
                                    // For a P ending in "ग" or "ज" up to three readings come out:
                                    // P+"्य" when 'a' did not precede, P with "ज्ञ" in place of
                                    // its last char, and P+"य" at i.
                                    if (prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                            prevGres.charAt(prevGres.length() - 1) == 'ज') {
                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                    }
                                    resultEng.set(i, prevGres + "य");
                                } else {
                                    resultEng.set(i, prevGres + "य");
                                    if (prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                            prevGres.charAt(prevGres.length() - 1) == 'ज') {
                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                    }
                                }

                            } else {
                                resultEng.set(i, prevGres + "य");
                                if (prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                        prevGres.charAt(prevGres.length() - 1) == 'ज') {
                                    resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                }
                            }
                        }
                    }
                    break;

                case 'z':
                    //fall through, do the same thing
                case 'Z':
                    if (k == 0) {
                        resultEng.add("ज");
                    } else {
                        int ln = resultEng.size();
                        for (int i = 0; i < ln; i++) {
                            String prevGres = resultEng.get(i);
                            if (prevGres.length() > 0) {
                                if (!isVowel(prevGres.charAt(prevGres.length() - 1)) &&
                                        !isMatra(prevGres.charAt(prevGres.length() - 1)) &&
                                        prevGres.charAt(prevGres.length() - 1) != '्') {
                                    resultEng.set(i, prevGres + "ज");
                                    if (!(word.charAt(k - 1) == 'a' || word.charAt(k - 1) == 'A')) {
                                        resultEng.add(prevGres + "्ज");
                                    }
                                } else {
                                    resultEng.set(i, prevGres + "ज");
                                }
                            } else{
                                resultEng.set(i, prevGres + "ज");
                            }
                        }
                    }
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '0':
                case '~':
                case '`':
                case '!':
                case '@':
                case '#':
                case '$':
                case '%':
                case '^':
                case '&':
                case '*':
                case '(':
                case ')':

                case '_':
                case '-':
                case '+':
                case '=':
                case '{':
                case '}':
                case '[':
                case ']':
                case ';':
                case ':':
                case '\'':
                case '"':
                case '<':
                case ',':
                case '>':
                case '.':
                case '?':
                case '/':
                    int siz = resultEng.size();
                    for (int i = 0; i < siz; i++) {
                        String prcharAt = resultEng.get(i);
                        // Copied through as in the other mappers; a word ending in '.' keeps the
                        // dot on every candidate.
                        resultEng.set(i, prcharAt + word.charAt(k));
                    }
                    break;
            }
        }

        // removeDuplicate collapses the repeats that the in-place-plus-joined forks produce,
        // keeping first-seen order.
        return removeDuplicate(resultEng);
    }

    // Returns dictionary suggestions when there are any, otherwise candidate Devanagari spellings of the input
    public static ArrayList<String> mapEngHndCom(String inputWord, Context context,NepaliTranslation nepaliTranslation) {
        String word = inputWord;

        // Dictionary lookup comes first: a non-empty list from getSuggestions is returned as it
        // is, without removeDuplicate, and the rules below run only when it is empty. The traces
        // in this method assume no dictionary hits.
        ArrayList<String> resultEng = nepaliTranslation.getSuggestions(word);

        if(resultEng.size()>0){
            return resultEng;
        }

        // A new list is made rather than adding to the one from getSuggestions, so the
        // dictionary's list object is not changed.
        resultEng= new ArrayList<>();
        for (int k=0; k<word.length(); k++) {
            switch (word.charAt(k)){
                case 'a':
                    //fall through, do the same thing
                case 'A':
                    // This mapper seeds two forms for most vowels: "a" gives ["अ", "आ"], "e" gives
                    // ["ए", "इ"], "i" gives ["इ", "ई"], "o" gives ["ओ", "ऑ"], and "u" gives ["उ",
                    // "ऊ"].
                    if (k == 0) {
                        resultEng.add("अ");
                        resultEng.add("आ");
                    } else if (k > 0){
                        if (k < word.length() - 1 && (word.charAt(k) == 'a' || word.charAt(k) == 'A')) {
                            if (word.charAt(k + 1) == 'a' || word.charAt(k + 1) == 'A') {

                            }
                        }
                        int lgth=resultEng.size();
                        ArrayList<String> toAdd= new ArrayList<>();
                        for (int i=0; i<lgth;i++){
                            String previousString=resultEng.get(i);
                            // A candidate that is exactly "आ" is skipped, so a second 'a' does not
                            // extend a lone long vowel.
                            if (!(previousString.length()==1&&previousString.charAt(0)=='आ')){
                                if (isConsonent(previousString.charAt(previousString.length()-1))){
                                    // After a listed consonant, P+"ा" is written at i and P queued
                                    // in toAdd, so the long and the bare spelling both go forward;
                                    // the queue is appended after the loop, behind all rewrites.
                                    resultEng.set(i,previousString+"ा");
                                    toAdd.add(previousString);
                                }else if (!isVowel(previousString.charAt(previousString.length()-1))
                                        &&isMatra(previousString.charAt(previousString.length()-1))){
                                    // A final char in the isMatra table but not in isVowel's gets
                                    // the independent "आ" appended.
                                    resultEng.set(i,previousString+"आ");
                                }
                            }
                        }
                        if (toAdd.size()>0)
                            for (int i=0; i < toAdd.size();i++){
                                    resultEng.add(toAdd.get(i));
                            }
                    }
                    break;
                case 'e':
                    //fall through, do the same thing
                case 'E':
                    if (k == 0) {
                        // a leading "ee" becomes a single vowel and its second letter is skipped
                        if (k<word.length()-1 && (word.charAt(k+1)=='e'||word.charAt(k+1)=='E')) {
                            resultEng.add("ई");
                            // This k++, together with the loop's own increment, skips the second
                            // 'e'. "ee" at the start thus yields only ["ई"] from those two keys.
                            k++;
                            break;
                        }
                        // Any other leading 'e' yields the two seeds "ए" and "इ", so "ek" starts
                        // from two candidates.
                        resultEng.add("ए");
                        resultEng.add("इ");
                    }else if (k>0){

                        // The bound is read from size() on each pass; this branch only rewrites,
                        // so the count stays fixed.
                        for (int i=0; i<resultEng.size();i++){
                            String previousString=resultEng.get(i);
                            if (k==1 && (word.charAt(k-1)=='e'||word.charAt(k-1)=='E')
                                    && (word.charAt(k)=='e'||word.charAt(k)=='E')){
                                if (previousString.charAt(previousString.length()-1)=='ए'){
                                    resultEng.set(i, previousString.substring(0, previousString.length() - 1) + "ई");
                                }
                                continue;
                            }
                            if (isConsonent(previousString.charAt(previousString.length()-1))){
                                // After a listed consonant 'e' appends the dependent "े".
                                resultEng.set(i,previousString+"े");
                            }else if (isMatra(previousString.charAt(previousString.length()-1))){
                                if (word.length()>1 && (word.charAt(k-2)=='e'||word.charAt(k-2)=='E')
                                        && (word.charAt(k-1)=='e'||word.charAt(k-1)=='E')
                                        && (word.charAt(k)=='e'||word.charAt(k)=='E')){
                                    // When the final char passes isMatra and is "ी" and the last
                                    // three Latin chars are all e, "ए" is appended, so P+"ी"
                                    // becomes P+"ीए"; with three e's and any other final sign the
                                    // candidate stays as it is.
                                    if (previousString.charAt(previousString.length()-1)=='ी'){
                                        resultEng.set(i,previousString+"ए");
                                    }
                                    continue;
                                }
                                // Two e's in a row turn a final "े" into "ी"; with another final
                                // sign the candidate stays. A single 'e' after a char other than
                                // 'e' appends "ए".
                                if (word.charAt(k-1)=='e'||word.charAt(k-1)=='E'){
                                    if (word.charAt(k)=='e'||word.charAt(k)=='E') {
                                        if (previousString.charAt(previousString.length() - 1) == 'े') {
                                            resultEng.set(i, previousString.substring(0, previousString.length() - 1) + "ी");
                                        }
                                    }
                                }
                                else resultEng.set(i,previousString+"ए");
                            }else if (isVowel(previousString.charAt(previousString.length()-1))){
                                // For a final vowel-table char the same pairing holds: a second
                                // 'e' turns "ए" into "ई", and a first 'e' appends "ए".
                                if (word.charAt(k-1)=='e'||word.charAt(k-1)=='E'){
                                    if (word.charAt(k)=='e'||word.charAt(k)=='E') {
                                        if (previousString.charAt(previousString.length() - 1) == 'ए') {
                                            resultEng.set(i, previousString.substring(0, previousString.length() - 1) + "ई");
                                        }
                                    }
                                }
                                else resultEng.set(i,previousString+"ए");
                            }

                        }
                    }

                    break;
                case 'i':
                    //fall through, do the same thing
                case 'I':
                    if (k==0) {
                        resultEng.add("इ");
                        resultEng.add("ई");
                    }else if (k>0){
                        int len=resultEng.size();
                        ArrayList<String> toAdd= new ArrayList<>();
                        for (int i=0; i<len;i++){

                            String prcharAt=resultEng.get(i);
                            // A final "र" gets "ि" in place and "ी" appended at once, and the "ऋ"
                            // and "ृ" readings are queued. Trace "ri": k=0 gives ["र"], k=1 gives
                            // ["रि", "री"] and then appends "ऋ", so the result is ["रि", "री",
                            // "ऋ"].
                            if (prcharAt.charAt(prcharAt.length()-1)=='र'){
                                resultEng.set(i,prcharAt+"ि");
                                resultEng.add(prcharAt+"ी");
                                if (prcharAt.length()==1) {
                                    toAdd.add(prcharAt.substring(0,prcharAt.length()-1)+"ऋ");
                                }
                                if (prcharAt.length()>1) {
                                    if (prcharAt.charAt(prcharAt.length() - 2) == 'स' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'ह' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'क' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'ग' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'घ' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'त' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'द' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'न' ||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'प'||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'म'||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'व'||
                                            prcharAt.charAt(prcharAt.length() - 2) == 'ष') {
                                        toAdd.add(prcharAt.substring(0, prcharAt.length() - 1) + "ृ");
                                    }
                                }
                            }else if ((word.charAt(k-1)=='a'||word.charAt(k-1)=='A')
                                    &&prcharAt.charAt(prcharAt.length()-1)=='ा'){
                                // 'a' then 'i' after a final "ा" gives "ै" in place and queues
                                // P+"ाई" and P+"ाइ" as two-vowel readings.
                                resultEng.set(i,prcharAt.substring(0,prcharAt.length()-1)+"ै");
                                toAdd.add(prcharAt+"ई");
                                toAdd.add(prcharAt+"इ");
                            }else if ((word.charAt(k-1)=='a'||word.charAt(k-1)=='A')
                                    &&prcharAt.charAt(prcharAt.length()-1)=='आ'){
                                // 'a' then 'i' also rewrites the seeds: "आ" becomes "ऐ" and "अ"
                                // becomes "ए". Trace "ai": k=0 gives ["अ", "आ"], k=1 gives ["ए",
                                // "ऐ"].
                                resultEng.set(i,prcharAt.substring(0,prcharAt.length()-1)+"ऐ");
                            }else if ((word.charAt(k-1)=='a'||word.charAt(k-1)=='A')
                                    &&prcharAt.charAt(prcharAt.length()-1)=='अ'){
                                resultEng.set(i,prcharAt.substring(0,prcharAt.length()-1)+"ए");
                            }else if (isMatra(prcharAt.charAt(prcharAt.length()-1))) {
                                // A matra-ended candidate gets "ई" in place and queues P+"ई" and
                                // P+"इ"; the second P+"ई" is dropped by removeDuplicate.
                                resultEng.set(i,prcharAt+"ई");
                                toAdd.add(prcharAt+"ई");
                                toAdd.add(prcharAt+"इ");
                            }else if (isVowel(prcharAt.charAt(prcharAt.length()-1))) {
                                // A vowel-ended candidate gets "ई" in place and queues P+"इ".
                                resultEng.set(i,prcharAt+"ई");
                                toAdd.add(prcharAt+"इ");
                            }else if (isConsonent(prcharAt.charAt(prcharAt.length()-1))) {
                                if (word.charAt(k-1)=='a'&&word.charAt(k-1)=='A'){
                                    if (word.charAt(k-1)=='a'||word.charAt(k-1)=='A'){
                                        resultEng.set(i,prcharAt+"ई");
                                    }
                                }else {
                                    // P+"ि" is written at i and P+"ी" appended, so a
                                    // consonant-ended candidate yields both vowel lengths.
                                    resultEng.set(i,prcharAt+"ि");
                                    resultEng.add(prcharAt+"ी");
                                }
                            }else if (word.length()>1 && (word.charAt(word.length()-2)=='i'||word.charAt(word.length()-2)=='I')
                                    && isVowel(prcharAt.charAt(prcharAt.length()-1))){
                                resultEng.set(i,prcharAt+"ई");
                            }else if (word.length()>1 && (word.charAt(word.length()-2)=='i'||word.charAt(word.length()-2)=='I')
                                    && isMatra(prcharAt.charAt(prcharAt.length()-1))){
                                resultEng.set(i,prcharAt+"ई");
                            }
                        }
                        for (int i=0; i < toAdd.size();i++){
                            resultEng.add(toAdd.get(i));
                        }
                    }
                    break;
                case 'o':
                    //fall through, do the same thing
                case 'O':
                    if (k==0) {
                        resultEng.add("ओ");
                        resultEng.add("ऑ");
                    }else if (k>0){

                        int length=resultEng.size();
                        for (int i=0; i<length;i++){
                            String previousString=resultEng.get(i);

                            if ((word.charAt(k)=='o'||word.charAt(k)=='O')
                                    && (word.charAt(k-1)=='o'||word.charAt(k-1)=='O')
                                    && previousString.charAt(previousString.length()-1)=='ओ') {
                                // Trace "oo": k=0 gives ["ओ", "ऑ"], and at k=1 the entry "ओ"
                                // becomes "औ".
                                resultEng.set(i, previousString.substring(0, previousString.length() - 1) + "औ");
                            }
                            else if ((word.charAt(k)=='o'||word.charAt(k)=='O')
                                    && (word.charAt(k-1)=='o'||word.charAt(k-1)=='O')
                                    && previousString.charAt(previousString.length()-1)=='ो') {
                                // A second 'o' after a dependent "ो" gives "ु" here, where
                                // mapEngHin_S and mapEngNep_L give "ू".
                                resultEng.set(i, previousString.substring(0, previousString.length() - 1) + "ु");
                            }
                            else if (!isConsonent(previousString.charAt(previousString.length()-1))
                                    && previousString.charAt(previousString.length()-1)!='़') {
                                // Reached for a final char that is neither a listed consonant nor
                                // '़': it gets "ओ" when it passes isMatra or isVowel and otherwise
                                // stays unchanged.
                                if (isMatra(previousString.charAt(previousString.length() - 1))) {
                                    resultEng.set(i, previousString + "ओ");
                                } else if (isVowel(previousString.charAt(previousString.length() - 1))) {
                                    resultEng.set(i, previousString + "ओ");
                                }
                            } else if (!(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')) {
                                // Consonant or '़' endings without a preceding 'a' fork into P+"ो"
                                // at i and P+"ॉ" appended; after 'a' both branches below append
                                // the independent "ओ".
                                resultEng.set(i, previousString + "ो");
                                resultEng.add(previousString + "ॉ");
                            } else if (previousString.length()>1 && previousString.charAt(previousString.length()-1)=='़'
                                    && (word.charAt(k-1)=='a'||word.charAt(k-1)=='A')) {
                                resultEng.set(i, previousString + "ओ");
                            } else {
                                resultEng.set(i, previousString + "ओ");
                            }

                        }

                    }
                    break;

                case 'u':
                    //fall through, do the same thing
                case 'U':
                    if (k==0) {
                        resultEng.add("उ");
                        resultEng.add("ऊ");
                    }else if (k>0) {
                        ArrayList<String> toAdd = new ArrayList<>();

                        for (int i = 0; i < resultEng.size(); i++) {
                            String prrrcharAt = resultEng.get(i);
                            if (prrrcharAt.charAt(prrrcharAt.length()-1)=='ा'){
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "ौ");
                                toAdd.add(prrrcharAt + "ऊ");
                            } else if (prrrcharAt.charAt(prrrcharAt.length()-1)=='अ'){
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "ओ");
                            } else if (prrrcharAt.charAt(prrrcharAt.length()-1)=='आ'){
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "औ");
                                toAdd.add(prrrcharAt + "ऊ");
                            }
                            else if (prrrcharAt.charAt(prrrcharAt.length()-1)=='्'){
                                // A final "्" is replaced, not kept: P+"्" becomes P+"ऊ".
                                resultEng.set(i, prrrcharAt.substring(0, prrrcharAt.length() - 1) + "ऊ");
                            }
                            else if (isConsonent(prrrcharAt.charAt(prrrcharAt.length()-1))) {
                                // Consonant endings give two readings: with no preceding 'a' the
                                // long "ू" in place and the short "ु" queued, after 'a' the
                                // independent "ऊ" in place and "उ" queued.
                                if (!(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')) {
                                    resultEng.set(i, prrrcharAt + "ू");
                                    toAdd.add(prrrcharAt+ "ु");
                                } else {
                                    resultEng.set(i, prrrcharAt + "ऊ");
                                    toAdd.add(prrrcharAt + "उ");
                                }
                            }
                            else if (isMatra(prrrcharAt.charAt(prrrcharAt.length()-1))) {
                                if (prrrcharAt.charAt(prrrcharAt.length()-1)=='ौ') {
                                    resultEng.set(i,prrrcharAt.substring(0, prrrcharAt.length()-1)+"ौ");
                                }else {
                                    resultEng.set(i, prrrcharAt + "ऊ");
                                }
                                // A matra-ended candidate also queues P+"उ", including one ending
                                // in "ौ" that kept its text.
                                toAdd.add(prrrcharAt + "उ");
                            }
                            else if (isVowel(prrrcharAt.charAt(prrrcharAt.length()-1))) {
                                // A final "ओ" turns into "औ", and a vowel-ended candidate also
                                // queues P+"ऊ".
                                if (prrrcharAt.charAt(prrrcharAt.length()-1)=='ओ') {
                                    resultEng.set(i,prrrcharAt.substring(0, prrrcharAt.length()-1)+"औ");
                                }

                                toAdd.add(prrrcharAt + "ऊ");
                            }
                        }

                        // Queued readings are appended after the scan; because the loop reads
                        // size() afresh, adding them inside it would have them scanned again in
                        // this same pass.
                        for (int i = 0; i < toAdd.size(); i++) {
                            resultEng.add(toAdd.get(i));
                        }

                    }
                    break;

                case 'b':
                    //fall through, do the same thing
                case 'B':
                    if (k==0) {
                        resultEng.add("ब");
                    }else {
                        int leng=resultEng.size();
                        for (int i=0; i<leng;i++) {
                            String pressFChar=resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length()-1))
                                    ||isMatra(pressFChar.charAt(pressFChar.length()-1))||pressFChar.charAt(pressFChar.length()-1)=='्') {
                                resultEng.set(i,pressFChar+"ब");
                            }else if (word.charAt(k-1)=='a'||word.charAt(k-1)=='A') {
                                resultEng.set(i,pressFChar+"ब");
                            }
                            else {
                                // As in mapEngNep_L, the fallback keeps P+"ब" at i and appends the
                                // joined P+"्ब".
                                resultEng.add(pressFChar+"्ब");
                                resultEng.set(i,pressFChar+"ब");
                            }
                        }
                    }
                    break;
                case 'c':
                    //fall through, do the same thing
                case 'C':
                    if (k==0) {
                        resultEng.add("क");
                    }else {
                        int leng=resultEng.size();
                        for (int i=0; i<leng;i++) {
                            String pressFChar=resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length()-1))
                                    ||isMatra(pressFChar.charAt(pressFChar.length()-1))||pressFChar.charAt(pressFChar.length()-1)=='्') {
                                resultEng.set(i,pressFChar+"क");
                            }else if (word.charAt(k-1)=='a'||word.charAt(k-1)=='A') {
                                resultEng.set(i,pressFChar+"क");
                            }
                            else {
                                resultEng.add(pressFChar+"्क");
                                resultEng.set(i,pressFChar+"क");
                            }
                        }
                    }
                    break;

                case 'd':
                    //fall through, do the same thing
                case 'D':
                    if (k==0) {
                        resultEng.add("द");
                        // 'd' offers both "द" and "ड" at every position; "d" alone gives ["द",
                        // "ड"].
                        resultEng.add("ड");
                    }else {
                        int leng=resultEng.size();
                        for (int i=0; i<leng;i++) {
                            String pressFChar=resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length()-1))
                                    ||isMatra(pressFChar.charAt(pressFChar.length()-1))||pressFChar.charAt(pressFChar.length()-1)=='्') {
                                // Here "ड" takes index i and "द" is appended, the reverse of the
                                // 'a' branch below; removeDuplicate keeps order, so which letter
                                // comes first depends on the branch taken.
                                resultEng.add(pressFChar + "द");
                                resultEng.set(i, pressFChar + "ड");
                            }
                            else if (word.charAt(k-1)=='a'||word.charAt(k-1)=='A') {
                                resultEng.set(i,pressFChar+"द");
                                resultEng.add(pressFChar+"ड");
                            }
                            else {
                                // Without a preceding 'a' and without a vowel-table, matra-table
                                // or "्" ending, one candidate becomes four: P+"्द", P+"्ड", P+"द"
                                // at i, and P+"ड".
                                resultEng.add(pressFChar+"्द");
                                resultEng.add(pressFChar+"्ड");
                                resultEng.set(i,pressFChar+"द");
                                resultEng.add(pressFChar+"ड");
                            }
                        }
                    }
                    break;
                case 'f':
                    //fall through, do the same thing
                case 'F':
                    if (k==0) {
                        resultEng.add("फ");
                        // Also seeds an escaped two-char alternative next to "फ"; later 'f's
                        // produce "फ" forms only.
                        resultEng.add("\u092b\u093c");
                    }else {
                        int leng=resultEng.size();
                        for (int i=0; i<leng;i++) {
                            String pressFChar=resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length()-1))
                                    ||isMatra(pressFChar.charAt(pressFChar.length()-1))||pressFChar.charAt(pressFChar.length()-1)=='्') {
                                resultEng.set(i,pressFChar+"फ");
                            } else if (word.charAt(k-1)=='a'||word.charAt(k-1)=='A') {
                                resultEng.set(i,pressFChar+"फ");
                            }
                            else {
                                resultEng.add(pressFChar+"्फ");
                                resultEng.set(i,pressFChar+"फ");
                            }
                        }
                    }
                    break;
                case 'g':
                    //fall through, do the same thing
                case 'G':
                    if (k==0) {
                        resultEng.add("ग");
                    }else {
                        int leng=resultEng.size();
                        for (int i=0; i<leng;i++) {
                            String pressFChar=resultEng.get(i);
                            if (isVowel(pressFChar.charAt(pressFChar.length()-1))
                                    ||isMatra(pressFChar.charAt(pressFChar.length()-1))||pressFChar.charAt(pressFChar.length()-1)=='्') {
                                resultEng.set(i,pressFChar+"ग");
                            } else if (word.charAt(k-1)=='a'||word.charAt(k-1)=='A'){
                                resultEng.set(i,pressFChar+"ग");
                            }
                            else {
                                resultEng.add(pressFChar+"्ग");
                                resultEng.set(i,pressFChar+"ग");
                            }
                        }
                    }
                    break;
                case 'h':
                    //fall through, do the same thing
                case 'H':
                    if (k==0) {
                        resultEng.add("ह");
                    }else {

                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (word.charAt(k - 1) != 'f' && word.charAt(k - 1) != 'F' && word.charAt(k - 1) != 'r' && word.charAt(k - 1) != 'R' &&
                                    word.charAt(k - 1) != 'm' && word.charAt(k - 1) != 'M' && word.charAt(k - 1) != 'l' && word.charAt(k - 1) != 'L'
                                    && word.charAt(k - 1) != 'n' && word.charAt(k - 1) != 'N' && word.charAt(k - 1) != 'a' && word.charAt(k - 1) != 'A'
                                    && word.charAt(k - 1) != 'e' && word.charAt(k - 1) != 'E' && word.charAt(k - 1) != 'i' && word.charAt(k - 1) != 'I'
                                    && word.charAt(k - 1) != 'o' && word.charAt(k - 1) != 'O' && word.charAt(k - 1) != 'u' && word.charAt(k - 1) != 'U'
                                    && word.charAt(k - 1) != 'v' && word.charAt(k - 1) != 'V') {
                                if (k > 0 && word.charAt(k - 1) != 'c' && word.charAt(k - 1) != 'C' && word.charAt(k - 1) != 'a' &&
                                        word.charAt(k - 1) != 'A' && prevGres.length() > 0 &&
                                        (prevGres.charAt(prevGres.length() - 1) == 'क' || prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'च' || prevGres.charAt(prevGres.length() - 1) == 'ज' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'ट' || prevGres.charAt(prevGres.length() - 1) == 'ड' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'त' || prevGres.charAt(prevGres.length() - 1) == 'द' ||
                                                prevGres.charAt(prevGres.length() - 1) == 'प' || prevGres.charAt(prevGres.length() - 1) == 'ब')) {
                                    // As in the other mappers, 'p' then 'h' keeps P+"ह" as an
                                    // extra entry. With this mapper's 't' and 'd' seeds, "th"
                                    // gives ["थ", "ठ"] and "dh" gives ["ध", "ढ"].
                                    if(word.charAt(k-1)=='p'||word.charAt(k-1)=='P')
                                        resultEng.add(prevGres + "ह");

                                    for (int j=0; j<charOfH.length;j++){
                                        if (prevGres.charAt(prevGres.length()-1)==charOfH[j][0].charAt(0)) {
                                            resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + charOfH[j][1].charAt(0));
                                            if (prevGres.length()>1){
                                                if (!(isVowel(prevGres.charAt(prevGres.length()-2))||
                                                        isMatra(prevGres.charAt(prevGres.length()-2) ))){
                                                    if (!(word.charAt(k-1)=='a'||word.charAt(k-1)=='A' )){
                                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + charOfH[j][1]);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else if (word.charAt(k-1)=='c'||word.charAt(k-1)=='C'){
                                    resultEng.set(i, prevGres.substring(0, prevGres.length() - 1) + "च");
                                }else {
                                    if (prevGres.charAt(prevGres.length()-1)=='स'){
                                        if (prevGres.length()>1){
                                            if (!(isVowel(prevGres.charAt(prevGres.length()-2))||
                                                    isMatra(prevGres.charAt(prevGres.length()-2)) )){
                                                resultEng.set(i,prevGres+"्"+prevGres.charAt(prevGres.length()-1));
                                                if (!(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                                    resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "श");
                                                }
                                            }
                                        }
                                        resultEng.set(i,prevGres.substring(0, prevGres.length() - 1)+"श");
                                        // A "ष" reading is appended as well when the char before
                                        // "स" is in neither vowel table and 'a' did not come
                                        // before.
                                        if (prevGres.length()>1
                                                && !isVowel(prevGres.charAt(prevGres.length()-2))
                                                && !isMatra(prevGres.charAt(prevGres.length()-2))
                                                && !(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                            resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ष");
                                        }
                                    }
                                }
                            }else if (prevGres.length()>0 && prevGres.charAt(prevGres.length()-1)!='़'
                                    && !isVowel(prevGres.charAt(prevGres.length()-1))
                                    && !isMatra(prevGres.charAt(prevGres.length()-1))){
                                resultEng.set(i,prevGres+"ह");
                                if (!(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.add(prevGres + "्ह");
                                }
                            }else {
                                resultEng.set(i,prevGres+"ह");
                            }

                        }

                    }
                    break;
                case 'j':
                    //fall through, do the same thing
                case 'J':
                    if (k==0) {
                        resultEng.add("ज");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0 && prevGres.charAt(prevGres.length()-1)!='़'){
                                if (!(isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1)))){
                                    // 'j' appends the joined form before writing P+"ज" at i; a
                                    // final '़', vowel-table or matra-table char yields only
                                    // P+"ज".
                                    if (!(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                        resultEng.add(prevGres+"्ज");
                                    }
                                    resultEng.set(i, prevGres+"ज");
                                }else resultEng.set(i, prevGres+"ज");
                            }else resultEng.set(i, prevGres+"ज");

                        }

                    }
                    break;
                case 'k':
                    //fall through, do the same thing
                case 'K':
                    if (k==0) {
                        resultEng.add("क");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                // 'k', 'l' and 'm' check only the two tables, not "्", before the
                                // 'a' test; the fallback appends P+"्क" and writes P+"क" at i.
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1)) ){
                                    resultEng.set(i, prevGres+"क");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"क");
                                }else {
                                    resultEng.add(prevGres+"्क");
                                    resultEng.set(i,prevGres+"क");
                                }
                            }else {
                                resultEng.set(i,prevGres+"क");
                            }
                        }
                    }
                    break;
                case 'l':
                    //fall through, do the same thing
                case 'L':
                    if (k==0) {
                        resultEng.add("ल");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1))){
                                    resultEng.set(i,prevGres+"ल");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"ल");
                                }else {
                                    resultEng.add(prevGres+"्ल");
                                    resultEng.set(i,prevGres+"ल");
                                }

                            }else {
                                resultEng.set(i,prevGres+"ल");
                            }

                        }
                    }
                    break;
                case 'm':
                    //fall through, do the same thing
                case 'M':
                    if (k==0) {
                        resultEng.add("म");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||isMatra(prevGres.charAt(prevGres.length()-1))){
                                    resultEng.set(i,prevGres+"म");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"म");
                                }else {
                                    resultEng.add(prevGres+"्म");
                                    resultEng.set(i,prevGres+"म");
                                }
                            }else resultEng.set(i,prevGres+"म");
                        }
                    }
                    break;
                case 'n':
                    //fall through, do the same thing
                case 'N':
                    if (k==0) {
                        resultEng.add("न");
                    }else {
                        int ln=resultEng.size();
                        // nResult gathers the "ण" readings so that they land after every "न" and
                        // "ं" entry of this pass.
                        ArrayList<String> nResult= new ArrayList<>();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))
                                        ||isMatra(prevGres.charAt(prevGres.length()-1))
                                        ||prevGres.charAt(prevGres.length()-1)=='्'){
                                    // Whichever of the first two branches runs, P yields three
                                    // entries: P+"न" at i, P+"ं" appended now, and P+"ण" queued.
                                    resultEng.set(i,prevGres+"न");
                                    resultEng.add(prevGres+"ं");
                                    nResult.add(prevGres+"ण");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"न");
                                    resultEng.add(prevGres+"ं");
                                    nResult.add(prevGres+"ण");
                                }else {
                                    // The fallback adds P+"ं" twice and queues "ण" twice;
                                    // removeDuplicate collapses the repeats, leaving P+"्न",
                                    // P+"ं", P+"न" and P+"ण".
                                    resultEng.add(prevGres+"्न");
                                    resultEng.add(prevGres+"ं");
                                    nResult.add(prevGres+"ण");
                                    resultEng.set(i,prevGres+"न");
                                    resultEng.add(prevGres+"ं");
                                    nResult.add(prevGres+"ण");
                                }

                            }else {
                                resultEng.set(i,prevGres+"न");
                                resultEng.add(prevGres+"ं");
                                nResult.add(prevGres+"ण");
                            }

                        }
                        for (int i=0; i<nResult.size(); i++){
                            resultEng.add(nResult.get(i));
                        }
                    }
                    break;
                case 'p':
                    //fall through, do the same thing
                case 'P':
                    if (k==0) {
                        resultEng.add("प");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {

                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1))||
                                        prevGres.charAt(prevGres.length()-1)=='्'
                                ){
                                    resultEng.set(i,prevGres+"प");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"प");
                                }
                                else {
                                    // 'p', 'q', 'r', 's', 'v' and 'w' share one shape: a
                                    // vowel-table, matra-table or "्" ending, or a preceding 'a',
                                    // gives P+letter at i; otherwise the joined form is appended
                                    // as well.
                                    resultEng.add(prevGres+"्प");
                                    resultEng.set(i,prevGres+"प");
                                }

                            }else{
                                resultEng.set(i,prevGres+"प");
                            }

                        }
                    }
                    break;
                case 'q':
                    //fall through, do the same thing
                case 'Q':
                    if (k==0) {
                        resultEng.add("क");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1))||
                                        prevGres.charAt(prevGres.length()-1)=='्'){
                                    resultEng.set(i,prevGres+"क");
                                }else if (k>0 && (word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"क");
                                }
                                else {
                                    resultEng.add(prevGres+"्क");
                                    resultEng.set(i,prevGres+"क");
                                }
                            }else {
                                resultEng.set(i,prevGres+"क");
                            }

                        }
                    }
                    break;

                case 'r':
                    //fall through, do the same thing
                case 'R':
                    if (k==0) {
                        resultEng.add("र");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0){
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1)) ||
                                        prevGres.charAt(prevGres.length()-1)=='्'){
                                    resultEng.set(i,prevGres+"र");
                                } else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"र");
                                }else{
                                    resultEng.add(prevGres+"्र");
                                    resultEng.set(i,prevGres+"र");
                                }
                            }else resultEng.set(i,prevGres+"र");
                        }
                    }
                    break;
                case 's':
                    //fall through, do the same thing
                case 'S':
                    if (k==0) {
                        resultEng.add("स");
                    }else {
                        int ln=resultEng.size();

                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);

                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1))||
                                        prevGres.charAt(prevGres.length()-1)=='्') {
                                    resultEng.set(i, prevGres + "स");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"स");
                                }
                                else {
                                    resultEng.add(prevGres+"्स");
                                    resultEng.set(i,prevGres+"स");
                                }
                            }else resultEng.set(i,prevGres+"स");

                        }
                    }
                    break;
                case 't':
                    //fall through, do the same thing
                case 'T':
                    if (k==0) {
                        resultEng.add("त");
                        resultEng.add("ट");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length() - 1)) ||
                                        isMatra(prevGres.charAt(prevGres.length() - 1)) ||
                                        prevGres.charAt(prevGres.length() - 1) == '्') {
                                    // Like 'd', 't' offers two chars: after a vowel-table char, a
                                    // matra-table char or "्" the entry at i gets "त" and "ट" is
                                    // appended; after 'a' it gets "ट" and "त" is appended.
                                    resultEng.add(prevGres + "ट");
                                    resultEng.set(i, prevGres + "त");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.add(prevGres+"त");
                                    resultEng.set(i,prevGres+"ट");
                                }else {
                                    // Fallback: P+"्ट", P+"्त" and P+"त" are appended and P+"ट" is
                                    // written at i, so one candidate becomes four.
                                    resultEng.add(prevGres+"्ट");
                                    resultEng.add(prevGres+"्त");
                                    resultEng.add(prevGres+"त");
                                    resultEng.set(i,prevGres+"ट");
                                }
                            }else {
                                resultEng.add(prevGres + "ट");
                                resultEng.set(i, prevGres + "त");
                            }

                        }
                    }
                    break;
                case 'v':
                    //fall through, do the same thing
                case 'V':
                    if (k==0) {
                        resultEng.add("व");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1))||
                                        prevGres.charAt(prevGres.length()-1)=='्'){
                                    resultEng.set(i,prevGres+"व");
                                }else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"व");
                                }
                                else{
                                    resultEng.add(prevGres+"्व");
                                    resultEng.set(i,prevGres+"व");
                                }
                            }else resultEng.set(i,prevGres+"व");

                        }
                    }
                    break;
                case 'w':
                    //fall through, do the same thing
                case 'W':
                    if (k==0) {
                        resultEng.add("व");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0){
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||isMatra(prevGres.charAt(prevGres.length()-1))
                                        ||prevGres.charAt(prevGres.length()-1)=='्')
                                {
                                    resultEng.set(i,prevGres+"व");
                                }else if (k>0 && (word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"व");
                                }else {
                                    resultEng.add(prevGres+"्व");
                                    resultEng.set(i,prevGres+"व");
                                }
                            }else {
                                resultEng.set(i,prevGres+"व");

                            }
                        }
                    }
                    break;
                case 'x':
                    //fall through, do the same thing
                case 'X':
                    if (k==0) {
                        resultEng.add("ज");
                        // 'x' seeds both "ज" and "क्ष", so "x" alone gives ["ज", "क्ष"].
                        resultEng.add("क्ष");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||isMatra(prevGres.charAt(prevGres.length()-1))
                                        ||prevGres.charAt(prevGres.length()-1)=='्'){
                                    // A later 'x' offers "क्ष" only after a vowel-table char, a
                                    // matra-table char or "्"; after 'a' or in the fallback it
                                    // gives "ज" forms alone.
                                    resultEng.set(i, prevGres + "ज");
                                    resultEng.add(prevGres + "क्ष");
                                } else if (k>0 &&(word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i, prevGres + "ज");
                                }
                                else {
                                    resultEng.add(prevGres + "्ज");
                                    resultEng.set(i, prevGres + "ज");
                                }
                            }else {
                                resultEng.set(i, prevGres + "ज");
                                resultEng.add(prevGres + "क्ष");
                            }

                        }

                    }
                    break;
                case 'y':
                    //fall through, do the same thing
                case 'Y':
                    if (k==0) {
                        resultEng.add("य");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1))||
                                        prevGres.charAt(prevGres.length()-1)=='्'){
                                    resultEng.set(i,prevGres+"य");
                                    // After a vowel-table char, a matra-table char or "्", P
                                    // becomes P+"य", and a final "ग" or "ज" also gets a "ज्ञ"
                                    // copy.
                                    if (prevGres.charAt(prevGres.length()-1)=='ग'||
                                            prevGres.charAt(prevGres.length()-1)=='ज') {
                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                    }
                                }else if (k>0 && (word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    if (prevGres.charAt(prevGres.length()-1)=='ग'||
                                            prevGres.charAt(prevGres.length()-1)=='ज') {
                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                    }
                                    resultEng.set(i,prevGres+"य");
                                }
                                else{
                                    // Fallback: P+"्य", then a "ज्ञ" copy for a final "ग" or "ज",
                                    // then P+"य" at i.
                                    resultEng.add(prevGres+"्य");
                                    if (prevGres.charAt(prevGres.length()-1)=='ग'||
                                            prevGres.charAt(prevGres.length()-1)=='ज') {
                                        resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                    }
                                    resultEng.set(i,prevGres+"य");
                                }
                            } else {
                                resultEng.set(i, prevGres + "य");
                                if (prevGres.charAt(prevGres.length() - 1) == 'ग' ||
                                        prevGres.charAt(prevGres.length() - 1) == 'ज') {
                                    resultEng.add(prevGres.substring(0, prevGres.length() - 1) + "ज्ञ");
                                }
                            }
                        }
                    }
                    break;

                case 'z':
                    //fall through, do the same thing
                case 'Z':
                    if (k==0) {
                        resultEng.add("ज");
                        // 'z' pairs "ज" with an escaped alternative at every step, so "z" alone
                        // gives two seeds.
                        resultEng.add("\u095b");
                    }else {
                        int ln=resultEng.size();
                        for (int i=0; i<ln; i++) {
                            String prevGres=resultEng.get(i);
                            if (prevGres.length()>0) {
                                if (isVowel(prevGres.charAt(prevGres.length()-1))||
                                        isMatra(prevGres.charAt(prevGres.length()-1))||
                                        prevGres.charAt(prevGres.length()-1)=='्'){
                                    resultEng.set(i,prevGres+"ज");
                                    resultEng.add(prevGres+"\u095b");
                                }else if (k>0 && (word.charAt(k-1)=='a'||word.charAt(k-1)=='A')){
                                    resultEng.set(i,prevGres+"ज");
                                    resultEng.add(prevGres+"\u095b");
                                }
                                else {
                                    // The fallback gives four readings per candidate: joined and
                                    // plain forms of both "ज" and the escaped alternative.
                                    resultEng.add(prevGres+"्ज");
                                    resultEng.add(prevGres+"\u094d\u095b");
                                    resultEng.set(i,prevGres+"ज");
                                    resultEng.add(prevGres+"\u095b");
                                }
                            }else {
                                resultEng.set(i,prevGres+"ज");
                                resultEng.add(prevGres+"\u095b");
                            }
                        }
                    }
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '0':

                case '~':
                case '`':
                case '!':
                case '@':
                case '#':
                case '$':
                case '%':
                case '^':
                case '&':
                case '*':
                case '(':
                case ')':

                case '_':
                case '-':
                case '+':
                case '=':
                case '{':
                case '}':
                case '[':
                case ']':
                case ';':
                case ':':
                case '\'':
                case '"':

                case '<':
                case ',':
                case '>':
                case '.':
                case '?':
                case '/':
                    int siz=resultEng.size();
                    for (int i=0; i<siz; i++) {
                        String prcharAt=resultEng.get(i);
                        // Punctuation and digits are copied through on every candidate, as in the
                        // other mappers.
                        resultEng.set(i, prcharAt+word.charAt(k));
                    }
                    break;
            }

        }
        // removeDuplicate strips the repeats that the forks above produce, keeping first-seen
        // order.
        return removeDuplicate(resultEng);
    }

    // Drops repeated and empty entries, keeping the first occurrence of each
    private static ArrayList<String> removeDuplicate(ArrayList<String> list){
        // Marks later copies with "" in the caller's list, then copies the non-empty entries into
        // a new list, so the argument is changed as a side effect. Trace ["क", "ख", "क"]: i=0
        // blanks index 2, giving ["क", "ख", ""], and the result is ["क", "ख"].
        for (int i=0; i < list.size();i++){
            for (int j=i+1; j < list.size();j++){
                // Compares with equals, so two strings that render alike but differ in code units
                // stay separate.
                if (list.get(i).equals(list.get(j)))
                {
                    // Blanking instead of removing keeps indexes steady during the nested scan; ""
                    // works as a marker only because no candidate is empty.
                    list.set(j,"");
                }
            }
        }
        ArrayList<String> newList= new ArrayList<>();
        // The nested scan compares every pair, so the work grows with the square of the list
        // length, and forks in the mappers make that length grow with the word.
        for (int i=0; i < list.size();i++){
            // Any entry equal to "" is dropped here, whether it was marked above or was empty from
            // the start.
            if (!list.get(i).equals("")) {
                newList.add(list.get(i));
            }
        }
        return newList;
    }

}
