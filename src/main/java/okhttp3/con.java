package okhttp3;

public abstract class con {
    public static final con Cd = new con() { };

    public interface if_ {
        con ﹲ();
    }

    /**
     * Returns an if_ whose ﹲ always yields the same given token.
     */
    static if_ ॱ(final con token) {
        return new if_() {
            @Override
            public final con ﹲ() {
                return token;
            }
        };
    }
}
