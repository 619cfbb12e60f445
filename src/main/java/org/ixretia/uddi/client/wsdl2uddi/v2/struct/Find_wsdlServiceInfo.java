/*
 * Holds the find_wsdlServiceInfo request: the authInfo, the WSDL document whose services are
 * wanted, and three optional UDDI find requests that narrow the search. The setters only store
 * their argument and do no validation, even though they declare InvalidParameterException. The one
 * required element is enforced in check(), which a caller runs once the fields are filled.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.v2.struct.Find_binding;
import org.ixretia.uddi.client.v2.struct.Find_service;
import org.ixretia.uddi.client.v2.struct.Find_tModel;

/**
 * The find_wsdlServiceInfo request: the WSDL services of a WSDL document, narrowed by an optional UDDI find.
 */
public class Find_wsdlServiceInfo extends UDDIObject {

    private String authInfo;
    private Wsdl wsdl;
    /**
     * find_service, find_binding and find_tModel may each stay null, and check() does not look at
     * them.
     */
    private Find_service find_service;
    private Find_binding find_binding;
    private Find_tModel find_tModel;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
    }

    public Wsdl getWsdl() {
        return wsdl;
    }

    public void setWsdl(Wsdl wsdl) throws InvalidParameterException {
        this.wsdl = wsdl;
    }

    public Find_service getFind_service() {
        return find_service;
    }

    public void setFind_service(Find_service find_service) throws InvalidParameterException {
        this.find_service = find_service;
    }

    public Find_binding getFind_binding() {
        return find_binding;
    }

    public void setFind_binding(Find_binding find_binding) throws InvalidParameterException {
        this.find_binding = find_binding;
    }

    public Find_tModel getFind_tModel() {
        return find_tModel;
    }

    public void setFind_tModel(Find_tModel find_tModel) throws InvalidParameterException {
        this.find_tModel = find_tModel;
    }

    /**
     * Checks that the WSDL document is given.
     */
    public void check() throws InvalidParameterException {
        // Only wsdl is tested, so a request with a null authInfo and no find narrowing still
        // passes.
        if (wsdl == null) {
            throw new InvalidParameterException("Missing required element wsdl in find_wsdlServiceInfo");
        }
    }
}
