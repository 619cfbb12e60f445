/*
 * Stand-in for the registry server's permission to call an operation of an API.
 */
package org.ixretia.uddi.security.permission;

import java.security.BasicPermission;

public class ApiUserPermission extends BasicPermission {

    public ApiUserPermission(String apiName, String operation) {
        super(apiName, operation);
    }
}
