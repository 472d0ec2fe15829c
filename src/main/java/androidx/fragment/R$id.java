/*
 * Holds three static integer resource identifiers; the private constructor blocks instantiation.
 */
package androidx.fragment;

public final class R$id {
    private R$id(){}

    /**
     * These fields are not final, so any code can reassign their values at run time.
     */
    public static int fragment_container_view_tag=2131362069;

    public static int special_effects_controller_view_tag=2131362547;

    public static int visible_removing_fragment_view_tag=2131362934;
}
