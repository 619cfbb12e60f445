package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

/**
 * How a part of the WSDL document is published: created anew from the WSDL, reused as
 * it stands in the registry, or rewritten from the WSDL.
 */
public enum PublishingMethod {
    create,
    reuse,
    rewrite
}
