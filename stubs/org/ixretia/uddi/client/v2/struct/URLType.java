/*
 * Stand-in for the UDDI v2 client library: the URLType values of an accessPoint.
 */
package org.ixretia.uddi.client.v2.struct;

public enum URLType {
    mailto,
    http,
    https,
    ftp,
    fax,
    phone,
    other;

    public String getValue() {
        return name();
    }
}
