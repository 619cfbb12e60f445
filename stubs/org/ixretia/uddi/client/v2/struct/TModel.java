/*
 * Stand-in for the UDDI v2 client library: the tModel structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class TModel extends UDDIObject {

    private String tModelKey;
    private Name name;
    private DescriptionArrayList descriptionArrayList;
    private OverviewDoc overviewDoc;
    private CategoryBag categoryBag;

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) throws InvalidParameterException {
        this.tModelKey = tModelKey;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) throws InvalidParameterException {
        this.name = name;
    }

    public void setDescriptionArrayList(DescriptionArrayList descriptionArrayList) throws InvalidParameterException {
        this.descriptionArrayList = descriptionArrayList;
    }

    public OverviewDoc getOverviewDoc() {
        return overviewDoc;
    }

    public void setOverviewDoc(OverviewDoc overviewDoc) throws InvalidParameterException {
        this.overviewDoc = overviewDoc;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) throws InvalidParameterException {
        this.categoryBag = categoryBag;
    }
}
