package com.vivo.sdkplugin.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import app.util3.LogUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件信息实体类。
 *
 * <p>继承自 {@link PluginInfoBase}，在基本信息的基础上增加了启用状态和插件类型字段。</p>
 *
 * <p>此类提供了与 {@link Map} 之间的双向转换能力。</p>
 */
public class PluginInfo extends PluginInfoBase {
    /* 是否启用 */
    protected boolean enabled = false;
    /* 插件类型 */
    private String pluginType;

    /**
     * 从 Map 解析并创建 {@code PluginInfo} 对象。
     *
     * <p>将传入的 Map 中的键值对映射到对应的字段。
     * 若 Map 为 null 或空，则记录错误日志并返回 null。</p>
     *
     * @param propertyMap 插件属性键值对 Map，可为 null 或空。
     * @return 解析成功的 {@code PluginInfo} 对象；输入无效时返回 null。
     */
    public static PluginInfo parse(Map<String, String> propertyMap) {
        if (propertyMap != null && propertyMap.size() > 0) {
            PluginInfo obj = new PluginInfo();
            String enabled = propertyMap.get(SecretDecoder.decode(new byte[0], 6));
            if (!TextUtils.isEmpty(enabled)) {
                obj.setEnabled(String.valueOf(1).equals(enabled));
            }
            String pluginType = propertyMap.get(SecretDecoder.decode(new byte[0], 21));
            if (!TextUtils.isEmpty(pluginType)) {
                obj.setPluginType(pluginType);
            }
            PluginInfoBase.fromMap(propertyMap, obj);
            return obj;
        } else {
            LogUtils.e(SecretDecoder.decode(new byte[0], 233), StringDecoder.decode(new byte[0], 157));
            return null;
        }
    }


    /**
     * 将当前 {@code PluginInfo} 对象转换为 Map。
     *
     * <p>包含基本信息和本类特有的字段（如 enabled、pluginType）的键值对映射。</p>
     *
     * @return 转换后的 Map 数据结构，不为 null。
     */
    public Map<String, String> toMap() {
        Map<String, String> propertyMap = new HashMap<>();
        String enabled = String.valueOf(this.enabled ? 1 : 0);
        propertyMap.put(StringDecoder.decode(new byte[0], 207), enabled);
        if (!TextUtils.isEmpty(this.pluginType)) {
            propertyMap.put(SecretDecoder.decode(new byte[0], 187), this.pluginType);
        }
        this.fillMap(propertyMap);
        return propertyMap;
    }

    /**
     * 解析并返回标识键。
     *
     * <p>优先使用 {@code packageName}，若为空则使用 {@code pluginId}。</p>
     *
     * @return 标识键字符串，可能为 null。
     */
    public String resolveKey() {
        return TextUtils.isEmpty(this.packageName) ? this.pluginId : this.packageName;
    }

    /**
     * 返回对象的字符串表示。
     *
     * <p>在 DEBUG 模式下，返回包含关键字段的详细字符串；
     * 非 DEBUG 模式下委托给父类实现。</p>
     *
     * @return 对象的字符串表示，不为 null。
     */
    @Override
    public String toString() {
        if (LOG.DEBUG) {
            return StringDecoder.decode(new byte[0], 163) + pluginId + StringDecoder.decode(new byte[0], 43) + packageName + StringDecoder.decode(new byte[0], 44) + iconUrl + SecretDecoder.decode(new byte[0], 137) + enabled + StringDecoder.decode(new byte[0], 46) + filePath + StringDecoder.decode(new byte[0], 130);
        } else {
            return super.toString();
        }
    }

    /**
     * 判断是否已设置包名。
     *
     * @return 包名非空返回 true，否则返回 false。
     */
    public boolean hasPackageName() {
        return !TextUtils.isEmpty(this.packageName);
    }

    /**
     * 设置启用状态。
     *
     * @param enabled 启用状态，true 表示启用，false 表示未启用。
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置插件类型。
     *
     * @param pluginType 插件类型字符串，可为 null。
     */
    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }
}
