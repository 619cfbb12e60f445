/*
 * Stand-in for the registry server's internal error (E_fatalError).
 */
package com.ixretia.uddi.inquiry.v2.util;

import org.ixretia.uddi.client.v2.UDDIException;

public class UDDIInternalException extends UDDIException {

    public UDDIInternalException(Exception cause) {
        super(10500, cause.getMessage());
        initCause(cause);
    }
}
