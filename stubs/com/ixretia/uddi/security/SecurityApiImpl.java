/*
 * Stand-in for the registry server's sign-in service: the invoker is the authInfo itself
 * ("anonymous" without one), and its subject carries that name.
 */
package com.ixretia.uddi.security;

import java.security.Principal;

import javax.security.auth.Subject;

import org.ixretia.uddi.security.SecurityApi;

public class SecurityApiImpl implements SecurityApi {

    private static final SecurityApi instance = new SecurityApiImpl();

    public static SecurityApi getApiInstance() {
        return instance;
    }

    public String getInvoker(String authInfo) {
        return authInfo == null ? "anonymous" : authInfo;
    }

    public Subject getSubject(String loginName) {
        Subject subject = new Subject();
        subject.getPrincipals().add((Principal) () -> loginName);
        return subject;
    }
}
