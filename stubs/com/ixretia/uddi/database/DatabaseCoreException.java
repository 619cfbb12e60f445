/*
 * Stand-in for the registry server's database error.
 */
package com.ixretia.uddi.database;

public class DatabaseCoreException extends Exception {

    public DatabaseCoreException(String message) {
        super(message);
    }
}
