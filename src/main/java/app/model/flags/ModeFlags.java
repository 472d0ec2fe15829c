/*
 * Five fixed mode values, each with a code and active and locked flags, built once in the static
 * block and listed in VALUES in code order, so VALUES[i].code is i.
 */
package app.model.flags;

public final class ModeFlags {
    public static final ModeFlags DEFAULT;
    public static final ModeFlags BLOCKED;
    public static final ModeFlags ON;
    public static final ModeFlags OFF;
    public static final ModeFlags[] VALUES;
    public final int code;
    public final boolean active;
    public final boolean locked;

    static {
        DEFAULT = new ModeFlags(0, true, false);
        // Code 1 has no named field and can only be reached through VALUES; it is the only value
        // that is both active and locked.
        ModeFlags modeFlags1 = new ModeFlags(1, true, true);
        // OFF is the only value that is inactive.
        OFF = new ModeFlags(2, false, false);
        ON = new ModeFlags(3, true, false);
        BLOCKED = new ModeFlags(4, true, false);
        VALUES = new ModeFlags[]{DEFAULT, modeFlags1, OFF, ON, BLOCKED};
    }

    public ModeFlags(int code, boolean active, boolean locked) {
        this.code = code;
        this.active = active;
        this.locked = locked;
    }
}
