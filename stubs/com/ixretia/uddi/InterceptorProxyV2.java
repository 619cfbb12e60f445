/*
 * Stand-in for the registry server's interceptor proxy: a java.lang.reflect.Proxy of the named
 * interface that forwards each call to the target and rethrows the target's own exception.
 */
package com.ixretia.uddi;

import com.ixretia.uddi.config.ConfigurationException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class InterceptorProxyV2 {

    public static Object newInstance(Object target, String interfaceName) throws ConfigurationException {
        try {
            Class api = Class.forName(interfaceName);
            return Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, (proxy, method, args) -> {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
        } catch (ClassNotFoundException e) {
            throw new ConfigurationException("Interface not found: " + interfaceName, e);
        }
    }
}
