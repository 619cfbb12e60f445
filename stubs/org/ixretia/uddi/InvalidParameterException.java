/*
 * Stand-in for the UDDI v2 client library: thrown when a structure misses a required
 * element or is given a value it does not take.
 */
package org.ixretia.uddi;

public class InvalidParameterException extends Exception {

    public InvalidParameterException(String message) {
        super(message);
    }
}
