/*
 * Three states a location service can be in: available, out of service, temporarily unavailable.
 */
package location;

public enum ServiceStatus {
    AVAILABLE, OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE
}
