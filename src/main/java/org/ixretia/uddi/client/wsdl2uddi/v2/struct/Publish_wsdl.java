/*
 * Holds the publish_wsdl request: an authInfo and the WsdlDetail to publish. check() enforces that
 * a document location is given.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

/**
 * The publish_wsdl request: publishes a WSDL document into the registry.
 */
public class Publish_wsdl extends UDDIObject {

    private String authInfo;
    private WsdlDetail wsdlDetail;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
    }

    public WsdlDetail getWsdlDetail() {
        return wsdlDetail;
    }

    public void setWsdlDetail(WsdlDetail wsdlDetail) throws InvalidParameterException {
        this.wsdlDetail = wsdlDetail;
    }

    /**
     * Checks that the wsdlLocation of the WSDL document is given.
     */
    public void check() throws InvalidParameterException {
        // The null tests short-circuit from left to right, so getWsdl() runs only on a present
        // detail. Only null fails, so an empty location string passes, as do a null authInfo and a
        // null mapping.
        if (wsdlDetail == null || wsdlDetail.getWsdl() == null || wsdlDetail.getWsdl().getWsdlLocation() == null) {
            throw new InvalidParameterException("Missing required element wsdlDetail/wsdl/wsdlLocation in publish_wsdl");
        }
    }
}
