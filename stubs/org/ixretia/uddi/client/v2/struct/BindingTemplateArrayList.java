/*
 * Stand-in for the UDDI v2 client library: a list of bindingTemplate structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class BindingTemplateArrayList extends ArrayList<BindingTemplate> {

    public BindingTemplateArrayListIterator bindingTemplateArrayListIterator() {
        return new BindingTemplateArrayListIterator(this);
    }
}
