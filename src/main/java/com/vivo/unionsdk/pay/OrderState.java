/*
 * Immutable record of an order's package name, app name and description. All three are set once in
 * the constructor and only read afterwards, and nulls are stored as given.
 */
package com.vivo.unionsdk.pay;

public class OrderState {
    private final String packageName;
    private final String appName;
    private final String description;

    public OrderState(String packageName, String appName, String description) {
        this.packageName = packageName;
        this.appName = appName;
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }
}
