/*
 * Marker interface narrowing ConsumeListener; it adds no methods.
 */
package com.payment.events;

public interface ConsumeResultListener extends ConsumeListener {
}
