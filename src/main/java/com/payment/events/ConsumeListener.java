/*
 * Marker interface extending BaseListener, with no methods of its own.
 */
package com.payment.events;

public interface ConsumeListener extends BaseListener {
}
