/*
 * A numeric code and its argument array, posted together as one event; the array is stored exactly
 * as passed, not copied.
 */
package com.eldeVo.dispatch;

public class CodedArgs {
    public final int code;
    public final Object[] args;

    public CodedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
