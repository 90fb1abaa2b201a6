/*
 * Finds a service of a type by walking the provider class names in order: each is instantiated by
 * reflection, ServiceLocator resolves the type from it, and the first non-null result is returned,
 * or null when none yields one.
 */
package registry;

import app.events.ServiceLocator;

public final class Services {
    // The modules' ServiceMapProvider registries; a module left out of the package has none.
    private static final String[] PROVIDERS = {
            "com.seltalor.ServiceRegistry",
            "com.norrorex.AdapterRegistry",
            "com.tordevio.ServiceRegistry",
            "com.cyvavo.ModuleRegistry",
            "com.sytaza.ModuleRegistry",
            "com.moduleregistry.ModuleRegistry"
    };

    public static <T> T get(Class<T> type) {
        for (String name : PROVIDERS) {
            ServiceMapProvider provider;
            try {
                // A fresh provider instance is made on every call; nothing is cached between
                // lookups.
                provider = (ServiceMapProvider) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                // A class that cannot be loaded or instantiated is skipped and the next name is
                // tried.
                continue;
            }
            T service = ServiceLocator.resolve(provider, type);
            if (service != null) {
                return service;
            }
        }
        return null;
    }
}
