// Stand-in for a GDT plugin (com.qq.e.comm.plugin) native-ad video controller (not rebuilt); named as a parameter type only.
package com.qq.e.comm.plugin.nativeadunified;

public class OOo0o0oo_2 {
}
