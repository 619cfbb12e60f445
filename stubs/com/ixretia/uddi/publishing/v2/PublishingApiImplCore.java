/*
 * Stand-in for the registry server's publishing API: the in-memory registry.
 */
package com.ixretia.uddi.publishing.v2;

import com.ixretia.uddi.database.InMemoryRegistry;

import org.ixretia.uddi.client.v2.Publish;

public class PublishingApiImplCore {

    public static Publish getApiInstance() {
        return InMemoryRegistry.getInstance();
    }
}
