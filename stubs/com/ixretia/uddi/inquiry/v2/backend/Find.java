/*
 * Stand-in for the registry server's find backend.
 */
package com.ixretia.uddi.inquiry.v2.backend;

import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.TModelList;

public interface Find {

    TModelList find_tModel(Find_tModel body, String userName) throws UDDIException;
}
