/*
 * Stand-in for the UDDI v2 client library: the get_bindingDetail request.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Get_bindingDetail extends UDDIObject {

    private String generic;
    private ArrayList<String> bindingKeyArrayList;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public ArrayList<String> getBindingKeyArrayList() {
        return bindingKeyArrayList;
    }

    public void addBindingKey(String bindingKey) throws InvalidParameterException {
        if (bindingKeyArrayList == null) {
            bindingKeyArrayList = new ArrayList<>();
        }
        bindingKeyArrayList.add(bindingKey);
    }
}
