/*
 * Stand-in for the registry server's security error.
 */
package org.ixretia.uddi.security;

public class SecurityException extends Exception {

    public SecurityException(String message) {
        super(message);
    }
}
