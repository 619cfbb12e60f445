/*
 * Stand-in for the UDDI v2 client library: the publisherAssertion structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIObject;

public class PublisherAssertion extends UDDIObject {
}
