/*
 * Query answer that counts as successful only when its code is 200; it also carries a separate
 * valid flag that callers set themselves.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataResult;

public class QueryResult extends DataResult {
    private boolean valid;

    public boolean isSuccess() {
        return getCode() == 200;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
