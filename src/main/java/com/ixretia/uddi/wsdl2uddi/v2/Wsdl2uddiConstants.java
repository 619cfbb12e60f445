/*
 * Holds the names and codes shared by the WSDL-to-UDDI component. Its OPERATION_ strings identify
 * each operation in permission checks and in empty-request error messages.
 */
package com.ixretia.uddi.wsdl2uddi.v2;

public class Wsdl2uddiConstants {
    public static final String COMPONENT_NAME = "Wsdl2uddiApi";
    
    //WSDL portType 
    public static final int WSDL_PORT_TYPE = 1;
    //WSDL binding 
    public static final int WSDL_BINDING = 2;
    //WSDL service 
    public static final int WSDL_SERVICE = 3;
    //WSDL port 
    public static final int WSDL_PORT = 4;

    //TransportURI
    public static final String SOAP_TRANSPORT_URI = "http://schemas.xmlsoap.org/soap/http";
    
    //Operations   
    public static final String OPERATION_PUBLISH = "publish";
    /**
     * Renaming an operation string changes which permission the server demands for it.
     */
    public static final String OPERATION_UNPUBLISH = "unpublish";
	public static final String OPERATION_GET = "getWsdlServiceInfo";
	public static final String OPERATION_FIND = "findWsdlServiceInfo";
}
