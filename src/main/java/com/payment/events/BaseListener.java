/*
 * Empty marker interface at the root of the payment listener hierarchy.
 */
package com.payment.events;

public interface BaseListener {
}
