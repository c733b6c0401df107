/*
 * Three error categories: no network, maintenance mode, and any other failure.
 */
package app.common.utils;

public enum ErrorType {

    NO_NETWORK, MAINTENANCE_MODE, OTHER
}
