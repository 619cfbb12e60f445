/*
 * For each file path given as an argument, runs the four WSDL2UDDI calls in turn and prints each
 * reply as XML. It publishes the file, gets services by the serviceKey that publish returned,
 * finds services by the same Wsdl object, and then unpublishes. The get step relies on publish
 * having filled the service list of the returned mapping. A UDDIException skips the remaining
 * steps for that file and moves on to the next one, while any other exception leaves main.
 */
package com.ixretia.uddi.wsdl2uddi.v2.example;

import com.ixretia.uddi.wsdl2uddi.v2.Wsdl2uddiApiImpl;

import java.io.File;

import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.wsdl2uddi.v2.Wsdl2uddiApi;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Find_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Get_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Publish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Unpublish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlMapping;

/**
 * The host's part: publishes each WSDL file named on the command line through the server entry, gets its
 * services by the first serviceKey, finds them by the WSDL, unpublishes it, and prints each result as XML.
 */
public class Wsdl2uddiExample {

    private static final String BUSINESS_KEY = "example-business";
    private static final String AUTH_INFO = "example-publisher";

    public static void main(String[] args) throws Exception {
        Wsdl2uddiApi api = Wsdl2uddiApiImpl.getApiInstance();
        for (String file : args) {
            System.out.println("== " + file);
            try {
                Wsdl wsdl = new Wsdl();
                // The path becomes an absolute file URI resolved against the working directory, so
                // a relative name such as a.wsdl turns into a file: URI of its full path.
                wsdl.setWsdlLocation(new File(file).toURI().toString());
                WsdlMapping mapping = new WsdlMapping();
                mapping.setBusinessKey(BUSINESS_KEY);
                WsdlDetail detail = new WsdlDetail();
                detail.setWsdl(wsdl);
                detail.setWsdlMapping(mapping);
                Publish_wsdl publish = new Publish_wsdl();
                publish.setAuthInfo(AUTH_INFO);
                publish.setWsdlDetail(detail);
                WsdlDetail published = api.publish_wsdl(publish);
                System.out.println("publish_wsdl:\n" + published.toXML());

                Get_wsdlServiceInfo get = new Get_wsdlServiceInfo();
                get.setAuthInfo(AUTH_INFO);
                // Uses the first service of the mapping that publish returned. If that list is
                // null or empty, an unchecked exception is thrown, which the UDDIException handler
                // below does not catch, so main ends.
                get.setServiceKey(published.getWsdlMapping().getServiceArrayList().get(0).getServiceKey());
                System.out.println("get_wsdlServiceInfo:\n" + api.get_wsdlServiceInfo(get).toXML());

                Find_wsdlServiceInfo find = new Find_wsdlServiceInfo();
                find.setAuthInfo(AUTH_INFO);
                find.setWsdl(wsdl);
                System.out.println("find_wsdlServiceInfo:\n" + api.find_wsdlServiceInfo(find).toXML());

                WsdlDetail toUnpublish = new WsdlDetail();
                toUnpublish.setWsdl(wsdl);
                // The document to remove is named by the same Wsdl object used to publish, paired
                // with a mapping whose fields are all unset.
                toUnpublish.setWsdlMapping(new WsdlMapping());
                Unpublish_wsdl unpublish = new Unpublish_wsdl();
                unpublish.setAuthInfo(AUTH_INFO);
                unpublish.setWsdlDetail(toUnpublish);
                System.out.println("unpublish_wsdl:\n" + api.unpublish_wsdl(unpublish).toXML());
            } catch (UDDIException e) {
                System.out.println("UDDIException " + e.getErrno() + ": " + e.getMessage());
            }
        }
    }
}
