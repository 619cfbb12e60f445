/*
 * Stand-in for the UDDI v2 client library: the find_service request.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Find_service extends UDDIObject {

    private String generic;
    private NameArrayList nameArrayList;
    private CategoryBag categoryBag;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public NameArrayList getNameArrayList() {
        return nameArrayList;
    }

    public void addName(Name name) throws InvalidParameterException {
        if (nameArrayList == null) {
            nameArrayList = new NameArrayList();
        }
        nameArrayList.add(name);
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) throws InvalidParameterException {
        this.categoryBag = categoryBag;
    }
}
