package com.vivo.sdkplugin.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import app.util3.LogUtils;

import java.util.HashMap;

/**
 * 插件注册表。
 *
 * <p>管理插件包名与插件 ID 的映射关系，提供插件注册、查询与移除功能。</p>
 *
 * <p>此类采用单例模式，通过 {@link #getInstance()} 获取实例。</p>
 */
public class PluginRegistry {

    // 包名 -> 插件 ID 映射
    private HashMap<String, String> packageToPluginId = new HashMap<>();
    // 插件 ID -> 插件信息映射
    private HashMap<String, PluginInfo> pluginsById = new HashMap<>();

    private String cacheKey;
    // 应用上下文，用于获取包名等信息
    private Context appContext;

    // 单例实例
    private static PluginRegistry instance;

    // 私有构造函数，禁止外部实例化
    private PluginRegistry() {
    }

    /**
     * 获取 {@code PluginRegistry} 单例实例。
     *
     * <p>线程安全，使用 synchronized 关键字同步。</p>
     *
     * @return {@code PluginRegistry} 单例实例，不为 null。
     */
    synchronized public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    /**
     * 根据插件 ID 获取插件信息。
     *
     * @param pluginId 插件 ID，可为 null。
     * @return 对应的 {@code PluginInfo} 对象；未注册时返回 null。
     */
    public PluginInfo getPluginById(String pluginId) {
        return pluginsById.get(pluginId);
    }

    /**
     * 获取缓存键。
     *
     * @return 缓存键字符串，可能为 null。
     */
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * 初始化注册表。
     *
     * <p>获取应用上下文，仅初始化一次。</p>
     *
     * @param context 应用上下文，不可为 null。
     */
    public void init(Context context) {
        if (appContext != null)
            return;
        appContext = context.getApplicationContext();
    }

    /**
     * 注册插件。
     *
     * <p>将插件信息注册到注册表中，包括包名与插件 ID 的映射关系。</p>
     *
     * <p>仅当包名与应用包名一致时才会注册。</p>
     *
     * @param packageName   插件包名，可为 null。
     * @param pluginInfoNew 插件信息对象，注册时不可为 null。
     * @param pluginInfoOld 另一个插件信息对象，可为 null。
     */
    public void register(String packageName, PluginInfo pluginInfoNew, PluginInfo pluginInfoOld) {
        LogUtils.i(SecretDecoder.decode(new byte[0], 42), StringDecoder.decode(new byte[0], 55) + packageName + StringDecoder.decode(new byte[0], 123) + appContext.getPackageName());
        if (appContext.getPackageName().equals(packageName)) {
            synchronized (pluginsById) {
                pluginsById.put(pluginInfoNew.getPluginId(), pluginInfoNew);
                if (pluginInfoOld != null) {
                    pluginsById.put(pluginInfoOld.getPluginId(), pluginInfoOld);
                }
            }
            packageToPluginId.put(packageName, pluginInfoNew.getPluginId());
        }
    }

    /**
     * 移除指定包名的映射关系。
     *
     * <p>当不再需要某个包名对应的插件 ID 时调用此方法。</p>
     *
     * @param packageName 待移除映射的包名。
     * @param supportVersion 未使用。
     */
    public void removePackage(String packageName, int supportVersion) {
        packageToPluginId.remove(packageName);
    }

    /**
     * 根据包名获取插件信息。
     *
     * <p>先通过包名查找插件 ID，再通过插件 ID 查找插件信息。</p>
     *
     * @param packageName 待查询的包名，可为 null。
     * @return 对应的 {@code PluginInfo} 对象；未找到映射或插件未注册时返回 null。
     */
    public PluginInfo getPluginByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        if (packageToPluginId.size() > 0) {
            String pluginId = packageToPluginId.get(packageName);
            return TextUtils.isEmpty(pluginId) ? null : pluginsById.get(pluginId);
        }
        return null;
    }

    /**
     * 设置缓存键。
     *
     * @param cacheKey 缓存键字符串，可为 null。
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
