/*
 * An empty interface used as the certification listener's type.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

public interface MarkerInterface {
}
