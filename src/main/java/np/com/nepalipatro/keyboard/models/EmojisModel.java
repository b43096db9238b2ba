/*
 * Groups one emoji category: its array of emoji strings, an int icon value and a title, each with
 * a getter and setter.
 */
package np.com.nepalipatro.keyboard.models;

public class EmojisModel {
    private String[] Emojis;
    private int EmojiIconres;
    private String EmojiTitle;

    /**
     * The array is stored by reference, not copied, so later changes to it through the caller's
     * reference show up in getEmojis.
     */
    public EmojisModel(String[] emojis, int emojiIconres, String emojiTitle) {
        Emojis = emojis;
        EmojiIconres = emojiIconres;
        EmojiTitle = emojiTitle;
    }

    public String[] getEmojis() {
        return Emojis;
    }

    public void setEmojis(String[] emojis) {
        Emojis = emojis;
    }

    public int getEmojiIconres() {
        return EmojiIconres;
    }

    public void setEmojiIconres(int emojiIconres) {
        EmojiIconres = emojiIconres;
    }

    public String getEmojiTitle() {
        return EmojiTitle;
    }

    public void setEmojiTitle(String emojiTitle) {
        EmojiTitle = emojiTitle;
    }
}
