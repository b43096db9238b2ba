/*
 * Builds the fixed lookup tables the transliterator reads: a table of whole-word respellings,
 * consonant and vowel tables whose values are decimal code points joined by '+', and a key set
 * checked by isBibhakti. Each getter creates and fills a new HashMap on every call. A caller may
 * therefore add to the returned map without changing what later callers get, and the
 * NepaliTranslation constructor relies on this when it extends the vowel table in place.
 * isBibhakti builds the whole key map again for each lookup.
 */
package np.com.nepalipatro.keyboard.dictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Collection of static mappings
 */
class NepaliStaticMappings {

    /**
     * Maps a complete typed token to the spelling that is then transliterated. translateWords
     * applies it only to whole tokens, before its ending rules. Keys mapped to themselves still
     * matter: a hit takes the else-if path and skips the ending rules. For example, "pani" stays
     * "pani"; without its entry, the final-'i' rule would turn it into "panee".
     */
    public static HashMap<String, String> getWordRespellings() {
        HashMap<String, String> wordMap = new HashMap<>();
        // A respelling is itself romanized text, not code points, so "chha" is later split into
        // syllables by getAllUnicode like any typed input.
        wordMap.put("cha", "chha");
        wordMap.put("chu", "chhu");
        wordMap.put("chha", "chha");
        wordMap.put("ma", "ma");
        wordMap.put("aba", "aba");
        wordMap.put("nam", "naam");
        wordMap.put("ram", "raam");
        wordMap.put("pani", "pani");
        wordMap.put("lai", "laaii");
        wordMap.put("pai", "paaii");
        wordMap.put("dai", "daaii");
        wordMap.put("bhai", "bhaaii");
        return wordMap;
    }

    /**
     * Every key ends in 'a' and has at least two characters, and the NepaliTranslation constructor
     * relies on both. It drops the last character to get a non-empty stem and derives the
     * vowel-sign forms from it. Keys are case-sensitive ("Da" and "da", "Sha" and "sha"), and
     * getAllUnicode keeps T, D, N and Sh upper-case so these pairs stay apart.
     */
    public static HashMap<String, String> getConsonants() {
        HashMap<String, String> consonantMap = new HashMap<>();
        consonantMap.put("ba", "2348");
        consonantMap.put("bha", "2349");
        consonantMap.put("ca", "2325");
        consonantMap.put("cha", "2330");
        consonantMap.put("chha", "2331");
        consonantMap.put("Da", "2337");
        consonantMap.put("da", "2342");
        consonantMap.put("dha", "2343");
        consonantMap.put("Dha", "2338");
        consonantMap.put("fa", "2347");
        consonantMap.put("ga", "2327");
        consonantMap.put("gha", "2328");
        // A value with several codes keeps the whole cluster in one entry, so the greedy match in
        // getAllUnicode emits it as a unit instead of letter by letter.
        consonantMap.put("gya", "2332+2381+2334");
        consonantMap.put("ha", "2361");
        consonantMap.put("ja", "2332");
        consonantMap.put("jha", "2333");
        consonantMap.put("ka", "2325");
        consonantMap.put("kha", "2326");
        consonantMap.put("ksha", "2325+2381+2359");
        consonantMap.put("la", "2354");
        consonantMap.put("ma", "2350");
        consonantMap.put("Na", "2339");
        consonantMap.put("na", "2344");
        // A whole word as one key. getAllUnicode tries the longest remaining text first, so
        // "Nepala" matches here before any single syllable. The constructor also derives "Nepali"
        // and the other vowel forms from its stem "Nepal".
        consonantMap.put("Nepala", "2344+2375+2346+2366+2354");
        consonantMap.put("nga", "2329");
        consonantMap.put("pa", "2346");
        consonantMap.put("pha", "2347");
        consonantMap.put("qa", "2325");
        consonantMap.put("ra", "2352");
        consonantMap.put("sa", "2360");
        consonantMap.put("sha", "2358");
        consonantMap.put("Sha", "2359");
        consonantMap.put("ta", "2340");
        consonantMap.put("Ta", "2335");
        consonantMap.put("Tha", "2336");
        consonantMap.put("tha", "2341");
        consonantMap.put("va", "2357");
        consonantMap.put("wa", "2357");
        consonantMap.put("xa", "2325+2381+2360");
        consonantMap.put("ya", "2351");
        consonantMap.put("yna", "2334");
        consonantMap.put("za", "2332");
        return consonantMap;
    }

    /**
     * The constructor adds each consonant-derived key only if it is not already present, so an
     * entry here wins over a derived key with the same spelling. For example, "rri" keeps "2315",
     * although the stem "r" plus "ri" would produce the same key.
     */
    public static HashMap<String, String> getVowels() {
        HashMap<String, String> vowelMap = new HashMap<>();
        // Keys need not be letters; "*", "**" and "\\" are matched by getAllUnicode like any other
        // key.
        vowelMap.put("*", "2306");
        vowelMap.put("**", "2305");
        vowelMap.put("\\", "2381");
        vowelMap.put("a", "2309");
        vowelMap.put("aa", "2310");
        vowelMap.put("ai", "2320");
        vowelMap.put("am", "2309+2306");
        vowelMap.put("au", "2324");
        vowelMap.put("aum", "2384");
        vowelMap.put("e", "2319");
        vowelMap.put("i", "2311");
        vowelMap.put("ii", "2312");
        vowelMap.put("o", "2323");
        vowelMap.put("om", "2384");
        vowelMap.put("oo", "2314");
        // The trailing '+' adds no segment, because String.split drops trailing empty strings, so
        // getUnicode sees three codes. translateWords rewrites "ri^" to "ari^" before lookup, so
        // this key is reached after an 'a' has been matched.
        vowelMap.put("ri^", "2381+2352+2367+");
        vowelMap.put("rr", "2352+2381+8205");
        vowelMap.put("rree", "2400");
        vowelMap.put("rri", "2315");
        vowelMap.put("u", "2313");
        return vowelMap;
    }

    /**
     * HashMap.containsKey returns false for a null key here, since no null key is ever put.
     */
    public static boolean isBibhakti(String key) {

        if (getBibhaktis().containsKey(key)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Callers test only the keys. A repeated put replaces the value under the same key, so listing
     * a key twice changes neither the result of isBibhakti nor the map size.
     */
    public static Map<String, String> getBibhaktis() {
        HashMap<String, String> bibhaktis = new HashMap<>();
        bibhaktis.put("aghi", "aghi");
        bibhaktis.put("anusar", "anusar");
        bibhaktis.put("antargat", "antargat");
        bibhaktis.put("otai", "otai");
        bibhaktis.put("era", "era");
        bibhaktis.put("karta", "karta");
        bibhaktis.put("karmi", "karmi");
        bibhaktis.put("kari", "kari");
        bibhaktis.put("ki", "ki");
        bibhaktis.put("kai", "kai");
        bibhaktis.put("chh", "chh");
        bibhaktis.put("chhan", "chhan");
        bibhaktis.put("jasta", "aghi");
        bibhaktis.put("jasto", "jasto");
        bibhaktis.put("tarpha", "tarpha");
        bibhaktis.put("ta", "ta");
        bibhaktis.put("tira", "tira");
        bibhaktis.put("the", "the");
        bibhaktis.put("thyo", "thyo");
        bibhaktis.put("dekhi", "dekhi");
        // From here on the values are empty strings. Since only keys are tested, an empty value
        // still makes the word count.
        bibhaktis.put("daina", "");
        bibhaktis.put("dainan", "");
        bibhaktis.put("dwara", "");
        bibhaktis.put("na", "");
        bibhaktis.put("niti", "");
        bibhaktis.put("nu", "");
        bibhaktis.put("ne", "");
        bibhaktis.put("nai", "");
        bibhaktis.put("pachhi", "");
        bibhaktis.put("pati", "");
        bibhaktis.put("pani", "");
        bibhaktis.put("parcha", "");
        bibhaktis.put("parne", "");
        bibhaktis.put("purna", "");
        bibhaktis.put("purwa", "");
        bibhaktis.put("purbak", "");
        bibhaktis.put("batai", "");
        bibhaktis.put("prati", "");
        bibhaktis.put("batai", "");
        bibhaktis.put("bare", "");
        bibhaktis.put("bahek", "");
        bibhaktis.put("bitikkai", "");
        bibhaktis.put("bich", "");
        bibhaktis.put("bela", "");
        bibhaktis.put("belai", "");
        bibhaktis.put("bhanda", "");
        bibhaktis.put("bhar", "");
        bibhaktis.put("bhitra", "");
        bibhaktis.put("madhye", "");
        bibhaktis.put("madhe", "");
        bibhaktis.put("ma", "");
        bibhaktis.put("mathi", "");
        bibhaktis.put("marphat", "");
        bibhaktis.put("mukta", "");
        bibhaktis.put("muni", "");
        bibhaktis.put("mai", "");
        bibhaktis.put("rupma", "");
        bibhaktis.put("lagattai", "");
        bibhaktis.put("lagi", "");
        bibhaktis.put("haru", "");
        bibhaktis.put("sthit", "");
        bibhaktis.put("sthal", "");
        bibhaktis.put("stariya", "");
        bibhaktis.put("sita", "");
        bibhaktis.put("sath", "");
        bibhaktis.put("sahit", "");
        bibhaktis.put("samma", "");
        bibhaktis.put("sambandhi", "");
        bibhaktis.put("samet", "");
        bibhaktis.put("samachhya", "");
        bibhaktis.put("sangai", "");
        bibhaktis.put("sanga", "");
        bibhaktis.put("sakne", "");
        bibhaktis.put("sakda", "");
        bibhaktis.put("sheelta", "");
        bibhaktis.put("sheel", "");
        bibhaktis.put("birudhha", "");
        bibhaktis.put("biparit", "");
        bibhaktis.put("wadi", "");
        bibhaktis.put("ota", "");
        bibhaktis.put("llo", "");
        bibhaktis.put("llai", "");
        bibhaktis.put("ltira", "");
        bibhaktis.put("lan", "");
        bibhaktis.put("lagdo", "");
        bibhaktis.put("la", "");
        bibhaktis.put("lan", "");
        bibhaktis.put("ltira", "");
        bibhaktis.put("llai", "");
        bibhaktis.put("llo", "");
        bibhaktis.put("ota", "");
        bibhaktis.put("wadi", "");
        bibhaktis.put("biparit", "");
        bibhaktis.put("biruddha", "");
        bibhaktis.put("sheel", "");
        bibhaktis.put("sakda", "");
        bibhaktis.put("sakne", "");
        bibhaktis.put("samachhya", "");
        bibhaktis.put("samet", "");
        bibhaktis.put("sambandhi", "");
        bibhaktis.put("samma", "");
        bibhaktis.put("sahit", "");
        bibhaktis.put("sath", "");
        bibhaktis.put("stariya", "");
        bibhaktis.put("sthal", "");
        bibhaktis.put("sthit", "");
        bibhaktis.put("haru", "");
        bibhaktis.put("suchi", "");
        bibhaktis.put("bapat", "");
        bibhaktis.put("chahi", "");
        bibhaktis.put("matra", "");
        bibhaktis.put("pradhan", "");
        bibhaktis.put("yogya", "");

        return bibhaktis;
    }
}
