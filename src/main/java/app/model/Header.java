/*
 * Pairs a title with a label, built through the nested Builder whose values the constructor
 * copies. toString prints both values after decoded pieces, with each value followed by a single
 * quote.
 */
package app.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class Header {

    public String title;
    public String label;

    public Header(Builder builder) {
        this.title = builder.title;
        this.label = builder.label;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        String v1 = SecretDecoder.decryptBase64(new byte[]{}, 28) + title + '\'';
        return v1 + StringDecoder.decrypt(new byte[]{}, 150) + label + "'}";
    }

    public static class Builder {

        public String label;
        public String title;

        public Builder() {

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Each call returns a new Header with the builder's current title and label; any value not
         * set stays null.
         */
        public Header build() {
            return new Header(this);
        }
    }
}
