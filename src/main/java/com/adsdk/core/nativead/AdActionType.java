/*
 * Three constants naming actions an ad can offer: privacy, introduction and permissions.
 */
package com.adsdk.core.nativead;

public enum AdActionType {
    PRIVACY,
    INTRODUCE,
    PERMISSION
}
