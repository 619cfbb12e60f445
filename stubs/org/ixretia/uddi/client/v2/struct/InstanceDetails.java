/*
 * Stand-in for the UDDI v2 client library: the instanceDetails structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class InstanceDetails extends UDDIObject {

    private String instanceParms;

    public String getInstanceParms() {
        return instanceParms;
    }

    public void setInstanceParms(String instanceParms) throws InvalidParameterException {
        this.instanceParms = instanceParms;
    }
}
