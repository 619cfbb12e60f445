/*
 * Stand-in for the UDDI v2 client library: the overviewDoc structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class OverviewDoc extends UDDIObject {

    private String overviewURL;

    public String getOverviewURL() {
        return overviewURL;
    }

    public void setOverviewURL(String overviewURL) throws InvalidParameterException {
        this.overviewURL = overviewURL;
    }
}
