package registry;

import android.util.SparseArray;

public final class Services {
    // The modules' ServiceMapProvider registries; a module left out of the package has none.
    private static final String[] PROVIDERS = {
            "com.seltalor.ServiceRegistry",
            "com.norrorex.AdapterRegistry",
            "com.tordevio.ServiceRegistry",
            "com.cyvavo.ModuleRegistry",
            "com.sytaza.ModuleRegistry"
    };

    public static <T> T get(Class<T> type) {
        for (String name : PROVIDERS) {
            ServiceMapProvider provider;
            try {
                provider = (ServiceMapProvider) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            SparseArray<Object> services = provider.getServiceMap().get(type);
            if (services != null && services.size() > 0) {
                return type.cast(services.valueAt(0));
            }
        }
        return null;
    }
}
