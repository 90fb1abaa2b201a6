/*
 * Holds one mutable static flag shared across the process; it is false until set.
 */
package com.vivo.mobilead.model.tagging;

public class TaggingConfig {
    public static boolean postTagging;
}
