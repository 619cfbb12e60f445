/*
 * Stand-in for the registry server's database API manager: hands out the backends of the
 * in-memory registry by the name of their interface.
 */
package com.ixretia.uddi.database;

public class ApiManager {

    private static final ApiManager apiManager = new ApiManager();

    public static ApiManager getApiManager() {
        return apiManager;
    }

    public Object getApiInstance(String apiName) throws DatabaseCoreException {
        InMemoryRegistry registry = InMemoryRegistry.getInstance();
        try {
            if (Class.forName(apiName).isInstance(registry)) {
                return registry;
            }
        } catch (ClassNotFoundException e) {
            // no such backend, reported below
        }
        throw new DatabaseCoreException("No backend for " + apiName);
    }
}
