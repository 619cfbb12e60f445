/*
 * Stand-in for the UDDI v2 client library: a UDDI error, with the number of its disposition report.
 */
package org.ixretia.uddi.client.v2;

import org.ixretia.uddi.InvalidParameterException;

public class UDDIException extends Exception {

    /** E_fatalError, the number of an error that names no other. */
    private static final int E_FATAL_ERROR = 10500;

    private final int errno;

    public UDDIException(int errno, String message) {
        super(message);
        this.errno = errno;
    }

    public UDDIException(int errno) {
        this(errno, "UDDI error " + errno);
    }

    public UDDIException(String message) {
        this(E_FATAL_ERROR, message);
    }

    public UDDIException(InvalidParameterException cause) {
        this(E_FATAL_ERROR, cause.getMessage());
        initCause(cause);
    }

    public int getErrno() {
        return errno;
    }
}
