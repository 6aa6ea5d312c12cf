// Stands in for a paho android service fork's exception for a completed disconnect; the served 1.1.1 has none.
package org.eclipse.paho.android.service;

public class DisconnectionException extends Exception {
}
