/*
 * Stand-in for the UDDI v2 client library: the accessPoint structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class AccessPoint extends UDDIObject {

    private String value;
    /**
     * Written as urlType=; UDDI v2 XML names this attribute URLType.
     */
    private URLType urlType;

    public String getValue() {
        return value;
    }

    public void setValue(String value) throws InvalidParameterException {
        this.value = value;
    }

    public void setURLType(URLType urlType) throws InvalidParameterException {
        this.urlType = urlType;
    }
}
