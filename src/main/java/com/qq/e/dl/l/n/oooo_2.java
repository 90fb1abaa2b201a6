package com.qq.e.dl.l.n;

/**
 * The layout engine of a component.
 */
public interface oooo_2 {
}
