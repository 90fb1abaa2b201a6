/*
 * Empty final type with no fields, methods or behavior.
 */
package com.bytedance.u.f.ci.u;

public final class Oo0O_2 {}
