/*
 * Marker interface beside ConsumeListener under BaseListener; it adds no methods.
 */
package com.payment.events;

public interface ResultListener extends BaseListener {
}
