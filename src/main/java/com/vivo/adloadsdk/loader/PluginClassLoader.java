/*
 * Works as a DexClassLoader that searches its own dex before asking its parent, which reverses the
 * usual parent-first order so that plugin copies of classes win. Before any lookup, a name listed
 * in interceptedClasses can be refused when the interceptor, taken from LightApp when the loader
 * is built, agrees for interceptFlag. isPackageAllowed matches names against the dependency
 * prefixes that PluginLoader.prepareClassLoader sets.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.StringDecoder;

import com.vivo.adloadsdk.LightApp;

import dalvik.system.DexClassLoader;

import java.util.List;

/**
 * Dex ClassLoader. 插件各组件应使用此ClassLoader加载. 此ClassLoader优先<b>加载插件的dex</b>.
 */

public class PluginClassLoader extends DexClassLoader {

    /**
     * 插件依赖的包名前缀
     */
    private List<String> packagePrefixes;

    private int interceptFlag;
    private List<String> interceptedClasses;
    /**
     * Read once, when the loader is constructed, and kept for this loader's lifetime.
     */
    private LightApp.ClassLoadInterceptor classLoadInterceptor = LightApp.getInstance().getClassLoadInterceptor();

    public PluginClassLoader(String dexPath, String optimizedDirectory, String libraryPath,
                             ClassLoader parent) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
    }

    public void setPackagePrefixes(List<String> prefixes) {
        this.packagePrefixes = prefixes;
    }

    /**
     * A plain startsWith test against each prefix, so prefix "com.a" also matches "com.ab". A null
     * or empty prefix list returns false for every name.
     */
    public boolean isPackageAllowed(String packageName) {
        if (packagePrefixes != null && packagePrefixes.size() > 0) {
            for (int i = 0; i < packagePrefixes.size(); i++) {
                if (packageName.startsWith(packagePrefixes.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String findLibrary(String name) {
        return super.findLibrary(name);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve)
            throws ClassNotFoundException {
        /** 拦截指定类的加载并抛出异常 */
        if (classLoadInterceptor != null && interceptedClasses != null && interceptedClasses.contains(name)) {
            // Refusal needs both a listed name and the interceptor's consent; if either is
            // missing, loading goes on normally.
            if (classLoadInterceptor.shouldIntercept(name, interceptFlag)) {
                throw new ClassNotFoundException(StringDecoder.decode(new byte[]{}, 115) + name + StringDecoder.decode(new byte[]{}, 31));
            }
        }
        /**
         * Check if classloader has already loaded the class
         */
        Class<?> c = findLoadedClass(name);
        /**
         * If not loaded search in this loader's dex
         */
        if (c == null) {
            // Any exception from findClass, not only ClassNotFoundException, is swallowed so that
            // the parent gets a try. super.loadClass then uses normal delegation and throws if no
            // loader has the class.
            try {
                c = findClass(name);
            } catch (Exception cnf) {
                // 未找到时交由父类逻辑加载
            }
        }
        /**
         * If not found search in parent logic
         */
        if (c == null) {
            c = super.loadClass(name, resolve);
        }
        return c;
    }


}
