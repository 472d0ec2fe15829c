/*
 * Copies another extras object's entries at construction, then reads and writes values by typed
 * key. get returns null for keys that are absent.
 */
package app.viewmodel

public class MutableCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {

    public constructor() : this(CreationExtras.Empty)

    @Suppress("UNCHECKED_CAST")
    public operator fun <T : Any?> get(key: CreationExtras.Key<T>): T? = map[key] as T?

    public operator fun <T : Any?> set(key: CreationExtras.Key<T>, t: T) {
        map[key] = t
    }

    init {
        map.putAll(initialExtras.map)
    }
}
