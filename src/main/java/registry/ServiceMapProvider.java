/*
 * Supplies a map from class to a SparseArray of service objects.
 */
package registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface ServiceMapProvider {
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
