/*
 * Stand-in for the registry server's access control: every permission is granted.
 */
package com.ixretia.uddi.security;

import java.security.Permission;

import javax.security.auth.Subject;

import org.ixretia.uddi.security.SecurityException;

public class AccessController {

    public static void checkPermission(Subject subject, Permission permission) throws SecurityException {
    }
}
