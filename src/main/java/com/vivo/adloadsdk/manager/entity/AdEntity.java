/*
 * Holds the metadata for one ad plugin entry in public mutable fields. The fields are filled
 * either by the constructor or by parseFromJson, which reads each value from a JSON object string
 * under a key decoded at runtime. parseFromJson hands the nested config object to LoadConfig. The
 * other members are accessors, a file-extension helper working on filePath, and a toString that
 * joins the fields with decoded separators. Nothing here synchronizes access to the fields.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.AdLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.adloadsdk.file.AppDirectories;
import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEntity {
    public int type;
    public String packageName;
    /**
     * Stays null unless the constructor sets it or parseFromJson finds an array under its key.
     */
    public List<Integer> codes;
    public List<ReceiverInfo> packs;
    public List<ActivityConfig> hosts;
    /**
     * Stays null unless parseFromJson finds the nested config object.
     */
    public LoadConfig config;
    public String url;
    public String filePath;
    public String name;
    public String label;
    public String dirName;
    public int slot;
    public int level;
    public int priority;
    /**
     * parseFromJson passes the current value as the default, so a missing key keeps whatever is
     * already here, which is 0 for a new instance.
     */
    public long timestamp;
    public int state;
    /**
     * Starts true and no method in this class changes it; toString reports it.
     */
    public boolean enabled = true;
    public boolean ready;

    public AdEntity() {
    }

    /**
     * Leaves packageName, name, dirName, slot, timestamp, config, hosts and packs at their
     * defaults.
     */
    public AdEntity(int type, int priority, List<Integer> codes, String url, String filePath, String label, int level) {
        this.type = type;
        this.priority = priority;
        this.codes = codes;
        this.url = url;
        this.filePath = filePath;
        this.label = label;
        this.level = level;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getLabel() {
        return this.label;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getSlot() {
        return this.slot;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getType() {
        return this.type;
    }

    public List<Integer> getCodes() {
        return this.codes;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Unlike the no-argument getFilePath, this ignores the stored field and asks AppDirectories
     * for a directory derived from the context and this entity.
     */
    public String getFilePath(Context context) {
        return AppDirectories.getPluginDir(context, this);
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Fields are assigned one at a time, so a throw partway through leaves the earlier fields
     * updated and the later ones unchanged. The exception is logged and swallowed, so the caller
     * gets no failure signal. Input that is not valid JSON fails in the JSONObject constructor and
     * leaves every field untouched.
     */
    public void parseFromJson(String json) {
        try {
            JSONObject JS = new JSONObject(json);
            String typeName = StringDecoder.decode(new byte[0], 15);
            this.type = JsonParserUtil.getInt(typeName, JS, 0);
            String priorityName = SecretDecoder.decryptBase64(new byte[0], 34);
            this.priority = JsonParserUtil.getInt(priorityName, JS, 0);
            String filePath = SecretDecoder.decryptBase64(new byte[0], 29);
            this.filePath = JsonParserUtil.getString(filePath, JS);
            String labelName = StringDecoder.decode(new byte[0], 91);
            this.label = JsonParserUtil.getString(labelName, JS);

            String codeName = SecretDecoder.decryptBase64(new byte[0], 71);
            JSONArray codeArray = JsonParserUtil.getJSONArray(codeName, JS);
            // A missing array leaves codes as it was (null on a fresh entity) rather than empty. A
            // present array replaces the list, and optInt turns non-numeric elements into 0.
            if (codeArray != null) {
                this.codes = new ArrayList<>();
                for (int i = 0; i < codeArray.length(); i++) {
                    this.codes.add(codeArray.optInt(i));
                }
            }

            String configName = StringDecoder.decode(new byte[0], 133);
            JSONObject configJson = JsonParserUtil.getObject(configName, JS);
            // Without the nested object, any existing config is kept.
            if (configJson != null) {
                this.config = new LoadConfig(configJson);
            }
            String levelName = SecretDecoder.decryptBase64(new byte[0], 196);
            this.level = JsonParserUtil.getInt(levelName, JS, 0);
            String urlName = StringDecoder.decode(new byte[0], 95);
            this.url = JsonParserUtil.getString(urlName, JS);
            String timestampName = StringDecoder.decode(new byte[0], 101);
            this.timestamp = JsonParserUtil.getLong(timestampName, JS, this.timestamp);
        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[0], 167);
            String msg = SecretDecoder.decryptBase64(new byte[0], 23);
            AdLog.error(tag, msg, e);
        }
    }

    /**
     * Returns text only when filePath ends with the decoded suffix and the decoded separator is
     * found past index 0. The result starts at the separator and drops the last four characters.
     * For example, with the separator at index 10 in a 20-character path, it returns characters 10
     * through 15. In every other case, including a separator at index 0, it returns "".
     */
    public String getFileExtension() {
        String suffix = SecretDecoder.decryptBase64(new byte[0], 183);
        if (!TextUtils.isEmpty(this.filePath) && this.filePath.endsWith(suffix)) {
            String split = StringDecoder.decode(new byte[0], 214);
            int index = this.filePath.lastIndexOf(split);
            if (index > 0) {
                return this.filePath.substring(index, this.filePath.length() - 4);
            }
        }
        return "";
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the same flag as isReady.
     */
    public boolean isReadyState() {
        return this.ready;
    }

    @Override
    public String toString() {
        // hosts and packs are printed through their own toString, and null fields appear as the
        // text null.
        return SecretDecoder.decryptBase64(new byte[0], 129) + this.type + SecretDecoder.decryptBase64(new byte[0], 26) + this.packageName + '\'' + StringDecoder.decode(new byte[0], 46) + this.name + '\'' + SecretDecoder.decryptBase64(new byte[0], 214) + this.filePath + '\'' + SecretDecoder.decryptBase64(new byte[0], 239) + this.enabled + StringDecoder.decode(new byte[0], 123) + this.label + '\'' + StringDecoder.decode(new byte[0], 149) + this.hosts + StringDecoder.decode(new byte[0], 15) + this.packs + StringDecoder.decode(new byte[0], 73) + this.ready + '}';
    }
}
