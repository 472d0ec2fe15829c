/*
 * Holds a function that builds replacement data of type T from a CorruptionException.
 */
package app.datastore

import androidx.datastore.core.CorruptionException

class DataStoreCorruptionHandler<T>(val produceNewData: (CorruptionException) -> T) {
}
