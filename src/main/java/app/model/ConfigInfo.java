/*
 * Describes one configuration entry with a numeric code, a name, an enabled flag, a path and a
 * url. It is normally created through the nested Builder, which collects the values and passes
 * itself to the constructor. After building, path and url can still be changed through setters,
 * while code, name and enabled have only getters.
 */
package app.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class ConfigInfo {

    public int code = -1;
    public String name;
    public boolean enabled = false;
    public String path;
    public String url;

    /**
     * Copies every value from the builder, so the field defaults above are always replaced; an
     * untouched builder yields code -1, enabled false and null strings.
     */
    public ConfigInfo(Builder builder) {
        this.code = builder.code;
        this.name = builder.name;
        this.enabled = builder.enabled;
        this.path = builder.path;
        this.url = builder.url;
    }

    public String getPath() {
        return path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnabled() {
        return enabled;

    }

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // Places a decoded piece before each of code, name, enabled, path and url; name, path and
        // url are each followed by a single quote, and the text closes with "}".
        String v1 = StringDecoder.decrypt(new byte[]{}, 117) + code;
        String v2 = v1 + StringDecoder.decrypt(new byte[]{}, 162) + name + "'";
        String v3 = v2 + SecretDecoder.decryptBase64(new byte[]{}, 106) + enabled;
        String v4 = v3 + StringDecoder.decrypt(new byte[]{}, 57) + path + "'";
        return v4 + StringDecoder.decrypt(new byte[]{}, 62) + url + "'}";
    }

    public static class Builder {

        public String url;
        public String name;
        public String path;
        public int code = -1;
        public boolean enabled = false;

        public Builder() {

        }

        public Builder setName(String name) {
            this.name = name;

            return this;
        }

        public Builder setCode(int code) {
            this.code = code;

            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;

            return this;
        }

        /**
         * Each call makes a new ConfigInfo from the builder's current values. url can only come
         * from the public field, since the builder has no setter for it.
         */
        public ConfigInfo build() {
            return new ConfigInfo(this);
        }

        public Builder setPath(String path) {
            this.path = path;

            return this;
        }
    }
}
