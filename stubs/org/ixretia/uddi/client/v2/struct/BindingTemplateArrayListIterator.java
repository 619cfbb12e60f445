/*
 * Stand-in for the UDDI v2 client library: a list of bindingTemplate structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class BindingTemplateArrayListIterator extends UDDIArrayListIterator<BindingTemplate> {

    public BindingTemplateArrayListIterator(BindingTemplateArrayList list) {
        super(list);
    }
}
