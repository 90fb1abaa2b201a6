/*
 * An empty type with no fields or methods.
 */
package com.vivo.mobilead.model;

public class TouchInfo {
}
