/*
 * Stand-in for the UDDI v2 client library: a result of a dispositionReport.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIObject;

public class Result extends UDDIObject {

    private int errno;
    private String errInfo;

    public Result(int errno, String errInfo) {
        this.errno = errno;
        this.errInfo = errInfo;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrInfo() {
        return errInfo;
    }
}
