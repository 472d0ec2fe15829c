package androidx.constraintlayout.motion.widget;

/**
 * The app's own string-concatenation outline (an R8 merge that landed in this package):
 * {@code b(a, b)} joins two pieces, as {@code a + b} does ("Android" + release, " - " + name).
 */
public final class d_2 {
    private d_2() {
    }

    public static String b(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
