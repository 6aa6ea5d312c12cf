/*
 * Severity levels a caller can pass with a log message.
 */
package galdano;

public enum LogLevel {
    ASSERT,
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARN
}
