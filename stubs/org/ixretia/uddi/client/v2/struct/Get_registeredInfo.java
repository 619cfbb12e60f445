/*
 * Stand-in for the UDDI v2 client library: the get_registeredInfo request.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Get_registeredInfo extends UDDIObject {

    private String generic;
    private String authInfo;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
    }
}
