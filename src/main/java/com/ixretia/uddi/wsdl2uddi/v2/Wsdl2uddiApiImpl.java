/*
 * Exposes the WSDL-to-UDDI operations by forwarding every call to one delegate held in a static
 * field. There are two ways to build it. The no-argument path wraps the server singleton from
 * Wsdl2uddiApiImplServer.getInstance(). The other path wraps a server built from the Inquire and
 * Publish ports the caller supplies. Both pass their server through
 * InterceptorProxyV2.newInstance. Each path caches its own instance, but both write the same
 * delegate field, so every instance forwards to the delegate set most recently.
 */
package com.ixretia.uddi.wsdl2uddi.v2;

import com.idoox.debug.Category;
import com.ixretia.uddi.InterceptorProxyV2;
import com.ixretia.uddi.config.ConfigurationException;

import org.idoox.util.RuntimeWrappedException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.wsdl2uddi.v2.Wsdl2uddiApi;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Find_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Get_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Publish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Unpublish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfos;

public class Wsdl2uddiApiImpl implements Wsdl2uddiApi  {
	/**
	 * Monitor for the constructors' null checks, while the getApiInstance methods lock on the
	 * class instead.
	 */
	private static Object lock = new Object();
	private static Wsdl2uddiApi instanceRefDirect = null;
	private static Wsdl2uddiApi instanceRefSOAP = null;
	/**
	 * Written by both init methods and read by all four operation methods of every instance.
	 */
	private static Wsdl2uddiApi wsdl2uddiApi = null;
	private static Category log = Category.getCategory("wsdl2uddi_v2." + Wsdl2uddiApiImpl.class.getName());

	public Wsdl2uddiApiImpl() {
		synchronized (lock) {
			if ( instanceRefDirect == null ) {
				init();
				// Recorded only after init returns, so a ConfigurationException leaves the field
				// null and the next construction tries init again.
				instanceRefDirect = this;
			}
		}
	}
	
	public Wsdl2uddiApiImpl(Inquire inquiry_portType, Publish publication_portType) {
		synchronized (lock) {
			if ( instanceRefSOAP == null ) {
				init(inquiry_portType, publication_portType);
				instanceRefSOAP = this;
			}
		}
	}

	/**
	 * The constructor already stores this, so the assignment here writes the same reference.
	 */
	public static synchronized Wsdl2uddiApi getApiInstance() {
		if ( instanceRefDirect == null ) {
			instanceRefDirect = new Wsdl2uddiApiImpl();
		}
		return instanceRefDirect;
	}

	/**
	 * The ports are used only on the first successful call; later calls return the cached instance
	 * and ignore whatever ports they pass.
	 */
	public static synchronized Wsdl2uddiApi getApiInstance(Inquire inquiry_portType, Publish publication_portType){
		if ( instanceRefSOAP == null ) {
			instanceRefSOAP = new Wsdl2uddiApiImpl(inquiry_portType, publication_portType);
		}
		return instanceRefSOAP;
	}

	private void init() {
		try {		
			// The server singleton is wrapped under the Wsdl2uddiApi interface name; a
			// ConfigurationException is logged and rethrown unchecked, so the constructor fails
			// instead of leaving the delegate unset.
			wsdl2uddiApi =  (Wsdl2uddiApi)InterceptorProxyV2.newInstance(Wsdl2uddiApiImplServer.getInstance(), Wsdl2uddiApi.class.getName());
		} catch (ConfigurationException e) {
			log.error("ConfigurationException", e);
			throw new RuntimeWrappedException("Initialization failed", e);
		} 
	}

	private void init(Inquire inquiry_portType, Publish publication_portType) {
	    try {
			// Same as the no-argument init, but the server singleton is requested with these
			// ports; if the server instance already exists, its existing ports stay in use.
			wsdl2uddiApi =  (Wsdl2uddiApi)InterceptorProxyV2.newInstance(Wsdl2uddiApiImplServer.getInstance(inquiry_portType, publication_portType), Wsdl2uddiApi.class.getName());
		} catch (ConfigurationException e) {
			log.error("Initialization failed", e);
			throw new RuntimeWrappedException("Initialization failed", e);
	    } 
	}
	
	public WsdlDetail publish_wsdl(Publish_wsdl publish_wsdl) throws UDDIException {
		    return wsdl2uddiApi.publish_wsdl(publish_wsdl);
	}
	
	public WsdlDetail unpublish_wsdl(Unpublish_wsdl unpublish_wsdl) throws UDDIException {
		    return wsdl2uddiApi.unpublish_wsdl(unpublish_wsdl);
	}
	
	public WsdlServiceInfos get_wsdlServiceInfo(Get_wsdlServiceInfo get_wsdlServiceInfo) throws UDDIException {
		return wsdl2uddiApi.get_wsdlServiceInfo(get_wsdlServiceInfo);
	}
	
	public WsdlServiceInfos find_wsdlServiceInfo(Find_wsdlServiceInfo find_wsdlServiceInfo) throws UDDIException {
		return wsdl2uddiApi.find_wsdlServiceInfo(find_wsdlServiceInfo);
	}
	
}
