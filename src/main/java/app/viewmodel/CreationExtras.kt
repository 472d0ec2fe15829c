/*
 * Keyed extras in an insertion-ordered map; Empty starts with none.
 */
package app.viewmodel

public abstract class CreationExtras {
    @JvmField
    public val map: LinkedHashMap<Key<*>, Any?> = LinkedHashMap()

    public object Empty : CreationExtras()

    public interface Key<T>
}
