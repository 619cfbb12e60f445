/*
 * Stand-in for the registry server's get backend.
 */
package com.ixretia.uddi.inquiry.v2.backend;

import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.TModelDetail;

public interface Get {

    TModelDetail get_tModelDetail(Get_tModelDetail body, String userName) throws UDDIException;
}
