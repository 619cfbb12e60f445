/*
 * Stand-in for the UDDI v2 client library: the businessService structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class BusinessService extends UDDIObject {

    private String serviceKey;
    private String businessKey;
    private NameArrayList nameArrayList;
    private DescriptionArrayList descriptionArrayList;
    /**
     * Written as bare bindingTemplate elements, without the bindingTemplates that UDDI v2 XML puts
     * around them.
     */
    private BindingTemplateArrayList bindingTemplateArrayList;
    private CategoryBag categoryBag;

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) throws InvalidParameterException {
        this.serviceKey = serviceKey;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) throws InvalidParameterException {
        this.businessKey = businessKey;
    }

    public NameArrayList getNameArrayList() {
        return nameArrayList;
    }

    public void setNameArrayList(NameArrayList nameArrayList) throws InvalidParameterException {
        this.nameArrayList = nameArrayList;
    }

    public void setDescriptionArrayList(DescriptionArrayList descriptionArrayList) throws InvalidParameterException {
        this.descriptionArrayList = descriptionArrayList;
    }

    public BindingTemplateArrayList getBindingTemplateArrayList() {
        return bindingTemplateArrayList;
    }

    public void addBindingTemplate(BindingTemplate bindingTemplate) throws InvalidParameterException {
        if (bindingTemplateArrayList == null) {
            bindingTemplateArrayList = new BindingTemplateArrayList();
        }
        bindingTemplateArrayList.add(bindingTemplate);
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) throws InvalidParameterException {
        this.categoryBag = categoryBag;
    }
}
