/*
 * Serves the WSDL-to-UDDI operations with authorization. Each operation validates and normalizes
 * its request, then checks that the caller named by the request's authInfo holds an
 * ApiUserPermission for this API and operation. It then delegates to the matching WsdlSave,
 * WsdlDelete, WsdlGet or WsdlFind helper built from the stored ports. One instance is cached
 * statically: the no-argument getInstance builds it over the core inquiry and publishing APIs, the
 * two-argument form over the given ports. Whichever call runs first fixes the ports for all later
 * callers, and the security API always comes from SecurityApiImpl.
 */
package com.ixretia.uddi.wsdl2uddi.v2;

import com.ixretia.uddi.inquiry.v2.InquiryApiImplCore;
import com.ixretia.uddi.inquiry.v2.util.UDDIInternalException;
import com.ixretia.uddi.publishing.v2.PublishingApiImplCore;
import com.ixretia.uddi.security.AccessController;
import com.ixretia.uddi.security.SecurityApiImpl;
import com.ixretia.uddi.wsdl2uddi.v2.util.Wsdl2uddiV2ResourceBundle;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlDelete;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlFind;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlGet;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlSave;

import javax.security.auth.Subject;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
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
import org.ixretia.uddi.security.SecurityApi;
import org.ixretia.uddi.security.permission.ApiUserPermission;

public class Wsdl2uddiApiImplServer implements Wsdl2uddiApi {

	private static Wsdl2uddiApi instanceRef;
	/**
	 * Fully qualified interface name, used as the API part of every permission checked.
	 */
	private static final String API_NAME = Wsdl2uddiApi.class.getName();
	
	protected SecurityApi securityApi;
	
	private Inquire inquiry_portType;
	private Publish publication_portType;


	/**
	 * Returns singleton instance of Wsdl2uddiApiImplServer
     * 
	 * @return Instance of Wsdl2uddiApiImplServer
	 */
	public static synchronized Wsdl2uddiApi getInstance() {
		// Uses the core inquiry and publishing singletons directly as the two ports.
		if (instanceRef == null) {
			instanceRef = new Wsdl2uddiApiImplServer(InquiryApiImplCore.getApiInstance(), PublishingApiImplCore.getApiInstance(), SecurityApiImpl.getApiInstance());
		}
		return instanceRef;
	}

	
	/**
	 * Returns singleton instance of Wsdl2uddiApiImplServer
	 * @param inquiry_portType Reference to Inquire port type
	 * @param publication_portType Reference to Publish port type
	 * @return instance Instance of Wsdl2uddiApiImplServer
	 */
	public static synchronized Wsdl2uddiApi getInstance(Inquire inquiry_portType, Publish publication_portType) {
		// If the no-argument getInstance already ran, these ports are ignored and the core-backed
		// instance is returned.
		if ( instanceRef == null ) {
			instanceRef = new Wsdl2uddiApiImplServer(inquiry_portType, publication_portType);
		}
		return instanceRef;
	}

	private Wsdl2uddiApiImplServer(Inquire inquiry_portType, Publish publication_portType) {
		init(inquiry_portType, publication_portType);		
	}
	
	private Wsdl2uddiApiImplServer(Inquire inquiry_portType, Publish publication_portType, SecurityApi securityApi) {
		init(inquiry_portType, publication_portType, securityApi);		
	}

	private void init(Inquire inquiry_portType, Publish publication_portType) {
		// The two-argument construction still needs a security API for checkPermission, so it
		// takes SecurityApiImpl's singleton.
		init(inquiry_portType, publication_portType, SecurityApiImpl.getApiInstance());		
	}
	
	private void init(Inquire inquiry_portType, Publish publication_portType, SecurityApi securityApi) {
		this.inquiry_portType = inquiry_portType;
		this.publication_portType = publication_portType;
		this.securityApi = securityApi;
	}

	/**
	 * checkBody must run before getAuthInfo is read: it throws on a null request, so the
	 * permission step never dereferences null.
	 */
	public WsdlDetail publish_wsdl(Publish_wsdl publish_wsdl) throws UDDIException {
		//check
		checkBody(publish_wsdl, Wsdl2uddiConstants.OPERATION_PUBLISH);
		
		//check permission
		checkPermission(publish_wsdl.getAuthInfo(), Wsdl2uddiConstants.OPERATION_PUBLISH);
		        
		//invoke operation
		WsdlSave wsdlSave = WsdlSave.getInstance(inquiry_portType, publication_portType);
		// Reached only after both validation and authorization succeed.
		return wsdlSave.save(publish_wsdl);
	}
	
	/**
	 * Same order as publish_wsdl, checked against the "unpublish" operation.
	 */
	public WsdlDetail unpublish_wsdl(Unpublish_wsdl unpublish_wsdl) throws UDDIException {
		//check
		checkBody(unpublish_wsdl, Wsdl2uddiConstants.OPERATION_UNPUBLISH);
		
		//check permission
		checkPermission(unpublish_wsdl.getAuthInfo(), Wsdl2uddiConstants.OPERATION_UNPUBLISH);
		        
		//invoke operation
		WsdlDelete wsdlDelete = WsdlDelete.getInstance(inquiry_portType, publication_portType);
		return wsdlDelete.delete(unpublish_wsdl);
	}

	/**
	 * Read operations also require an authInfo that resolves to a permitted caller, checked here
	 * against "getWsdlServiceInfo".
	 */
	public WsdlServiceInfos get_wsdlServiceInfo(Get_wsdlServiceInfo get_wsdlServiceInfo) throws UDDIException {
		//check
		checkBody(get_wsdlServiceInfo, Wsdl2uddiConstants.OPERATION_GET);
		
		//check permission
		checkPermission(get_wsdlServiceInfo.getAuthInfo(), Wsdl2uddiConstants.OPERATION_GET);
		        
		//invoke operation
		WsdlGet wsdlGet = WsdlGet.getInstance(inquiry_portType, publication_portType);
		return wsdlGet.get(get_wsdlServiceInfo);	
	}
	
	/**
	 * Checked against "findWsdlServiceInfo"; the helper is fetched on each call with this
	 * instance's ports.
	 */
	public WsdlServiceInfos find_wsdlServiceInfo(Find_wsdlServiceInfo find_wsdlServiceInfo) throws UDDIException {
		//check
		checkBody(find_wsdlServiceInfo, Wsdl2uddiConstants.OPERATION_FIND);
		
		//check permission
		checkPermission(find_wsdlServiceInfo.getAuthInfo(), Wsdl2uddiConstants.OPERATION_FIND);
		        
		//invoke operation
		WsdlFind wsdlFind = WsdlFind.getInstance(inquiry_portType, publication_portType);
		return wsdlFind.find(find_wsdlServiceInfo);	
	}
	
	
	/**
	 * Checks that body is correct.
	 * <UL>
	 * <LI> Body is not <CODE>null</CODE>
	 * </UL>
	 * @param body Input parameter
	 * @param operationName Operation name
	 * @throws UDDIException
	 */
	private void checkBody(UDDIObject body, String operationName) throws UDDIException {
		// A null body raises code 10050 with a localized message built from the operation name.
		if(body != null) {
			//check body
			try {
				// normalize is reached only when check throws nothing, and an
				// InvalidParameterException from either call becomes a UDDIException.
				body.check();
				//normalize body
				body.normalize();
			} catch (InvalidParameterException ipe) {
				throw new UDDIException(ipe);
			}
		}
		else {
			throw new UDDIException(10050, Wsdl2uddiV2ResourceBundle.getString("ERROR_30001_EmptyStructure_P1", operationName));
		}		
	}

	private Subject checkPermission(String authInfo, String operation) throws UDDIException {
		try {
			// Resolves authInfo to a login name and then that name to a Subject. Any security
			// SecurityException from these steps or from the access check is rethrown as
			// UDDIInternalException.
			String loginName = securityApi.getInvoker(authInfo);
			// For example, find_wsdlServiceInfo builds ApiUserPermission with the Wsdl2uddiApi
			// class name and "findWsdlServiceInfo".
			ApiUserPermission permission = new ApiUserPermission(API_NAME, operation);
			Subject subject = securityApi.getSubject(loginName);
			AccessController.checkPermission(subject, permission);
			// The Subject is returned only when AccessController.checkPermission completes without
			// throwing.
			return subject;
		} catch (org.ixretia.uddi.security.SecurityException e) {
			throw new UDDIInternalException(e);
		}
	}

}
