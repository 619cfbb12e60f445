/*
 * Stand-in for the UDDI v2 client library: the tModelInstanceInfo structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class TModelInstanceInfo extends UDDIObject {

    private String tModelKey;
    private InstanceDetails instanceDetails;

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) throws InvalidParameterException {
        this.tModelKey = tModelKey;
    }

    public InstanceDetails getInstanceDetails() {
        return instanceDetails;
    }

    public void setInstanceDetails(InstanceDetails instanceDetails) throws InvalidParameterException {
        this.instanceDetails = instanceDetails;
    }
}
