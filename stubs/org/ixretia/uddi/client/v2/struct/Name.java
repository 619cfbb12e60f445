/*
 * Stand-in for the UDDI v2 client library: the name structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Name extends UDDIObject {

    private String value;

    public Name(String value) throws InvalidParameterException {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
