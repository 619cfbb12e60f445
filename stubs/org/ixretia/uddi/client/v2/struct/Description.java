/*
 * Stand-in for the UDDI v2 client library: the description structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Description extends UDDIObject {

    private String value;
    /**
     * Written as lang=, not UDDI v2's xml:lang.
     */
    private String lang;

    public Description(String value) throws InvalidParameterException {
        this.value = value;
    }

    public Description(String value, String lang) throws InvalidParameterException {
        this.value = value;
        this.lang = lang;
    }

}
