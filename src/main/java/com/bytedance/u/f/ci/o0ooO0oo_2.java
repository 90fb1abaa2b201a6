/*
 * Empty final type with no fields, methods or behavior.
 */
package com.bytedance.u.f.ci;

public final class o0ooO0oo_2 {}
