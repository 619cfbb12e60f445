/*
 * Stand-in for the UDDI v2 client library: the dispositionReport result.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

import org.ixretia.uddi.client.base.UDDIObject;

public class DispositionReport extends UDDIObject {

    private ArrayList<Result> resultArrayList;

    public ArrayList<Result> getResultArrayList() {
        return resultArrayList;
    }

    public void addResult(Result result) {
        if (resultArrayList == null) {
            resultArrayList = new ArrayList<>();
        }
        resultArrayList.add(result);
    }
}
