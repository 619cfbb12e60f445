package org.ixretia.uddi.client.wsdl2uddi.v2;

import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Find_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Get_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Publish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Unpublish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfos;

/**
 * The WSDL2UDDI v2 API: publishes a WSDL document into a UDDI v2 registry, unpublishes it,
 * and gets or finds the services that it describes.
 */
public interface Wsdl2uddiApi {

    WsdlDetail publish_wsdl(Publish_wsdl publish_wsdl) throws UDDIException;

    WsdlDetail unpublish_wsdl(Unpublish_wsdl unpublish_wsdl) throws UDDIException;

    WsdlServiceInfos get_wsdlServiceInfo(Get_wsdlServiceInfo get_wsdlServiceInfo) throws UDDIException;

    WsdlServiceInfos find_wsdlServiceInfo(Find_wsdlServiceInfo find_wsdlServiceInfo) throws UDDIException;
}
