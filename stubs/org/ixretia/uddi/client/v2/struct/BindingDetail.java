/*
 * Stand-in for the UDDI v2 client library: the bindingDetail result.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class BindingDetail extends UDDIObject {

    private BindingTemplateArrayList bindingTemplateArrayList;

    public BindingTemplateArrayList getBindingTemplateArrayList() {
        return bindingTemplateArrayList;
    }

    public void addBindingTemplate(BindingTemplate bindingTemplate) throws InvalidParameterException {
        if (bindingTemplateArrayList == null) {
            bindingTemplateArrayList = new BindingTemplateArrayList();
        }
        bindingTemplateArrayList.add(bindingTemplate);
    }
}
