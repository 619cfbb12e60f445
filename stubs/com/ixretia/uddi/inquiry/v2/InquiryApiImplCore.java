/*
 * Stand-in for the registry server's inquiry API: the in-memory registry.
 */
package com.ixretia.uddi.inquiry.v2;

import com.ixretia.uddi.database.InMemoryRegistry;

import org.ixretia.uddi.client.v2.Inquire;

public class InquiryApiImplCore {

    public static Inquire getApiInstance() {
        return InMemoryRegistry.getInstance();
    }
}
