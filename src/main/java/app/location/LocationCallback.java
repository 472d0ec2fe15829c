/*
 * Receives each location update as a LocationResult2; T plays no part in the method.
 */
package app.location;

public interface LocationCallback<T> {
    void onResult(LocationResult2 result);
}
