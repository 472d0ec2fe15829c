package androidx.concurrent.futures;

/**
 * The app's own string outlines (R8 merges that landed in this package).
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * The stored-setting key of a map filter for the sale or the lease map: the flag, then the
     * key, e.g. "falsesale_sb_left".
     */
    public static String e(String key, boolean isSale) {
        StringBuilder sb = new StringBuilder();
        sb.append(isSale);
        sb.append(key);
        return sb.toString();
    }

    /** Joins two pieces, as {@code a + b} does. */
    public static String c(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
