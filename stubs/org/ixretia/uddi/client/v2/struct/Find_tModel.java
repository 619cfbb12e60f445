/*
 * Stand-in for the UDDI v2 client library: the find_tModel request.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Find_tModel extends UDDIObject {

    private String generic;
    private Name name;
    private CategoryBag categoryBag;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) throws InvalidParameterException {
        this.name = name;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) throws InvalidParameterException {
        this.categoryBag = categoryBag;
    }
}
