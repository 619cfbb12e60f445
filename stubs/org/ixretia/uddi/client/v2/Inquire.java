/*
 * Stand-in for the UDDI v2 client library: the inquiry port type.
 */
package org.ixretia.uddi.client.v2;

import org.ixretia.uddi.client.v2.struct.BindingDetail;
import org.ixretia.uddi.client.v2.struct.Find_binding;
import org.ixretia.uddi.client.v2.struct.Find_service;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.Get_bindingDetail;
import org.ixretia.uddi.client.v2.struct.Get_serviceDetail;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.ServiceDetail;
import org.ixretia.uddi.client.v2.struct.ServiceList;
import org.ixretia.uddi.client.v2.struct.TModelDetail;
import org.ixretia.uddi.client.v2.struct.TModelList;

public interface Inquire {

    BindingDetail find_binding(Find_binding body) throws UDDIException;

    ServiceList find_service(Find_service body) throws UDDIException;

    TModelList find_tModel(Find_tModel body) throws UDDIException;

    BindingDetail get_bindingDetail(Get_bindingDetail body) throws UDDIException;

    ServiceDetail get_serviceDetail(Get_serviceDetail body) throws UDDIException;

    TModelDetail get_tModelDetail(Get_tModelDetail body) throws UDDIException;
}
