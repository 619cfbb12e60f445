/*
 * Stand-in for the registry server's validation service: the base of the validators that
 * the registry runs on what it saves.
 */
package com.ixretia.uddi.publishing.v2.validation.service;

import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BusinessEntity;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.DispositionReport;
import org.ixretia.uddi.client.v2.struct.PublisherAssertion;
import org.ixretia.uddi.client.v2.struct.Result;
import org.ixretia.uddi.client.v2.struct.TModel;

public abstract class AbstractValidator {

    /**
     * Validates a tModel that save_tModel received.
     *
     * @return the report; a result in it refuses the save
     */
    public DispositionReport validateTModel(TModel tModel) throws UDDIException {
        DispositionReport dr = new DispositionReport();
        validate(tModel, dr);
        return dr;
    }

    protected Result createResult(int errno, String errInfo) {
        return new Result(errno, errInfo);
    }

    protected abstract void validate(BusinessEntity businessEntity, DispositionReport dr) throws UDDIException;

    protected abstract void validate(BusinessService businessService, DispositionReport dr) throws UDDIException;

    protected void validate(BindingTemplate bindingTemplate, DispositionReport dr) throws UDDIException {
    }

    protected abstract void validate(TModel tModel, DispositionReport dr) throws UDDIException;

    protected void validate(PublisherAssertion publisherAssertion, DispositionReport dr) throws UDDIException {
    }
}
