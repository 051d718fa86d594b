package com.selberix.jxb.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of the services the modules share. A service is registered and looked up
 * under its interface class, so both sides must name the same interface.
 */
public class ServiceLocator {

    private static volatile ServiceLocator instance;

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    /**
     * A later registration under the same class replaces the earlier one.
     */
    public <T> void register(Class<T> serviceClass, T service) {
        services.put(serviceClass, service);
    }

    /**
     * Returns null when nothing is registered under serviceClass.
     */
    public <T> T get(Class<T> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }
}
