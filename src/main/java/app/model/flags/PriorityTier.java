/*
 * Priority levels 0 to 10, each either strict or not, ordered by covers. VALUES holds all twelve
 * tiers in ascending level, so each entry's level matches its index except the last, which repeats
 * 10. Only five tiers have named fields; the rest can only be reached through VALUES.
 */
package app.model.flags;

public final class PriorityTier {
    public static final PriorityTier LOW;
    public static final PriorityTier LOWEST;
    public static final PriorityTier MID;
    public static final PriorityTier TOP;
    public static final PriorityTier HIGH;
    public static final PriorityTier[] VALUES;
    public final int level;
    public final boolean strict;

    static {
        LOWEST = new PriorityTier(0, false);
        PriorityTier priorityTier1 = new PriorityTier(1, true);
        LOW = new PriorityTier(2, false);
        PriorityTier priorityTier3 = new PriorityTier(3, true);
        MID = new PriorityTier(4, false);
        PriorityTier priorityTier5 = new PriorityTier(5, true);
        HIGH = new PriorityTier(6, false);
        PriorityTier priorityTier7 = new PriorityTier(7, true);
        PriorityTier priorityTier8 = new PriorityTier(8, false);
        TOP = new PriorityTier(9, true);
        // Level 10 appears twice, non-strict then strict, with no named field for either.
        VALUES = new PriorityTier[]{LOWEST, priorityTier1, LOW, priorityTier3, MID, priorityTier5, HIGH, priorityTier7, priorityTier8, TOP, new PriorityTier(10, false), new PriorityTier(10, true)};
    }

    public PriorityTier(int level, boolean strict) {
        this.level = level;
        this.strict = strict;
    }

    public final boolean covers(PriorityTier other) {
        // True for any lower level, or for an equal level when this tier is non-strict or is TOP
        // itself, compared by reference. Example: LOW (2) covers MID (4); LOWEST covers itself;
        // strict level 1 doesn't cover another level 1, but TOP covers TOP.
        return this.level < other.level || (!this.strict || TOP == this) && this.level == other.level;
    }
}
