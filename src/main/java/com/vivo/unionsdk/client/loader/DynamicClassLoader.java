/*
 * A dex class loader that sends class names with one fixed prefix straight to the host loader, and
 * loads all other names through the normal DexClassLoader path. Any failure on that path falls
 * back to the host loader. setHostClassLoader must be called before any lookup that can fail,
 * because the fallback dereferences hostClassLoader without a null check.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import app.util3.LogUtils;

import dalvik.system.DexClassLoader;

public class DynamicClassLoader extends DexClassLoader {
    private ClassLoader hostClassLoader;

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (hostClassLoader != null && !TextUtils.isEmpty(className)) {
            // Classes with this prefix come from the host, so both sides use the host's
            // definitions rather than copies from the dex; the resolve flag is not passed along
            // here.
            if (className.startsWith(SecretDecoder.decode(new byte[]{}, 52))) {
                return hostClassLoader.loadClass(className);
            }
        }

        // Throwable is caught, so linkage errors also reach the fallback, not only
        // ClassNotFoundException.
        try {
            return super.loadClass(className, resolve);

        } catch (Throwable e) {
            String message = StringDecoder.decode(new byte[]{}, 3) + className;
            LogUtils.d(StringDecoder.decode(new byte[]{}, 113), message);
            return hostClassLoader.loadClass(className);
        }

    }

    public DynamicClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setHostClassLoader(ClassLoader classLoader) {
        this.hostClassLoader = classLoader;
    }
}
