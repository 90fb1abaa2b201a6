/*
 * Holds one public name field, which is read and written directly with no checks.
 */
package com.vivo.adloadsdk.loader;

public class BaseConfig {
    public String name;
}
