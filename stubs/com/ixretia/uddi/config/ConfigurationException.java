/*
 * Stand-in for the registry server's configuration error.
 */
package com.ixretia.uddi.config;

public class ConfigurationException extends Exception {

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
