/*
 * Immutable request holding only an update interval copied from a Builder, where it defaults to 0,
 * with equality and hashing based on that interval. LocationUpdater.subscribe checks it for null
 * but registers with its own fixed 1000 ms interval.
 */
package app.location;

public final class LocationRequest2 {
    public final long interval;

    public static final class Builder {
        public long interval = 0;
    }

    public LocationRequest2(Builder builder) {
        this.interval = builder.interval;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || LocationRequest2.class != other.getClass()) {
            return false;
        }
        LocationRequest2 locationRequest = (LocationRequest2) other;
        // Comparing two constant zeros always succeeds, so only interval decides equality.
        return Float.compare(0.0F, 0.0F) == 0 && this.interval == locationRequest.interval;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long interval = this.interval;
        // The other terms are constant; the interval is folded from 64 to 32 bits by XOR of its
        // halves.
        return ((int) 1000L * 29791 + (int) 0L) * 31 + (int) (interval ^ (interval >>> 32));
    }
}
