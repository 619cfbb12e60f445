/*
 * Stand-in for the UDDI v2 client library: the publication port type.
 */
package org.ixretia.uddi.client.v2;

import org.ixretia.uddi.client.v2.struct.Delete_service;
import org.ixretia.uddi.client.v2.struct.Delete_tModel;
import org.ixretia.uddi.client.v2.struct.DispositionReport;
import org.ixretia.uddi.client.v2.struct.Get_registeredInfo;
import org.ixretia.uddi.client.v2.struct.RegisteredInfo;
import org.ixretia.uddi.client.v2.struct.Save_service;
import org.ixretia.uddi.client.v2.struct.Save_tModel;
import org.ixretia.uddi.client.v2.struct.ServiceDetail;
import org.ixretia.uddi.client.v2.struct.TModelDetail;

public interface Publish {

    DispositionReport delete_service(Delete_service body) throws UDDIException;

    DispositionReport delete_tModel(Delete_tModel body) throws UDDIException;

    RegisteredInfo get_registeredInfo(Get_registeredInfo body) throws UDDIException;

    ServiceDetail save_service(Save_service body) throws UDDIException;

    TModelDetail save_tModel(Save_tModel body) throws UDDIException;
}
