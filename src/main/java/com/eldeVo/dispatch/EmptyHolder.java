/*
 * Declares a class with no fields or methods.
 */
package com.eldeVo.dispatch;

public class EmptyHolder {
}
