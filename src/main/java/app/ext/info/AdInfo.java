/*
 * Mutable holder for an ad's name, url, title, description and timestamp. AdInfoBuilder gathers
 * the values through chained with-methods, and build copies them through the setters, putting
 * default text in place of an empty name, url or title while passing the description through
 * unchanged. toString joins the fields with label strings produced by the decoder calls.
 */
package app.ext.info;

import android.text.TextUtils;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class AdInfo {
    public String url;
    public String name;
    public String desc;
    public long timestamp;
    public String title;

    public AdInfo() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Each value is followed by a single quote and the text ends with a closing brace; the
        // labels come from decoder calls and are not visible here.
        return SecretDecoder.decryptBase64(new byte[]{}, 192)
                + name + '\'' +
                SecretDecoder.decryptBase64(new byte[]{}, 149)
                + url + '\'' +
                SecretDecoder.decryptBase64(new byte[]{}, 184)
                + title + '\'' +
                StringDecoder.decode(new byte[]{}, 112)
                + desc + '\'' +
                SecretDecoder.decryptBase64(new byte[]{}, 164)
                + timestamp +
                '}';
    }

    public static class AdInfoBuilder {
        public long timestamp;
        public String title;
        public String desc;
        public String url;
        public String name;

        public AdInfoBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public AdInfoBuilder withDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public AdInfoBuilder withTimestamp(long ms) {
            this.timestamp = ms;
            return this;
        }

        public AdInfoBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public AdInfoBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public AdInfo build() {
            AdInfo info = new AdInfo();
            info.setName(nonEmptyOrDefault(name));
            info.setUrl(nonEmptyOrDefault(url));
            info.setTitle(nonEmptyOrDefault(title));
            info.setTimestamp(timestamp);
            // The description gets no default, so it may remain null or empty.
            info.setDesc(desc);
            return info;
        }

        // Replaces an empty value with a default text.
        public final String nonEmptyOrDefault(String content) {
            // TextUtils.isEmpty treats null the same as an empty string, so both get the default.
            return TextUtils.isEmpty(content) ? SecretDecoder.decryptBase64(new byte[]{}, 172) : content;

        }
    }
}
