/*
 * Stand-in for the registry server's security API (a sign-in service).
 */
package org.ixretia.uddi.security;

import javax.security.auth.Subject;

public interface SecurityApi {

    String getInvoker(String authInfo) throws SecurityException;

    Subject getSubject(String loginName) throws SecurityException;
}
