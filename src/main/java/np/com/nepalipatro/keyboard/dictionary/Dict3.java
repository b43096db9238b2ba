package np.com.nepalipatro.keyboard.dictionary;

/**
 * A third fixed English word list: names and words of everyday use that the other two lists
 * lack. Each entry is one row whose first element is the lower-case word.
 */
public class Dict3 {
    private static final String[][] WORDS = {
            {"namaste"}, {"nepal"}, {"kathmandu"}, {"pokhara"}, {"himalaya"}, {"everest"},
            {"sherpa"}, {"momo"}, {"dal"}, {"bhat"}, {"tihar"}, {"dashain"}, {"holi"},
            {"sagarmatha"}, {"lalitpur"}, {"bhaktapur"}, {"chitwan"}, {"lumbini"}, {"janakpur"},
            {"biratnagar"}, {"dharan"}, {"butwal"}, {"nepalgunj"}, {"annapurna"}, {"rupee"},
            {"paisa"}, {"gurkha"}, {"yak"}, {"yeti"}, {"rhododendron"}, {"trekking"}, {"trekker"},
            {"keyboard"}, {"smartphone"}, {"email"}, {"emoji"}, {"selfie"}, {"hashtag"}, {"wifi"},
            {"internet"}, {"website"}, {"download"}, {"upload"}, {"password"}, {"username"},
            {"login"}, {"logout"}, {"app"}, {"apps"}, {"online"}, {"offline"}, {"bluetooth"},
            {"laptop"}, {"tablet"}, {"podcast"}, {"chatbot"}, {"ok"}, {"hi"}, {"anniversary"},
            {"weekend"}, {"afternoon"},
    };

    public static String[][] getDictionary() {
        return WORDS;
    }
}
