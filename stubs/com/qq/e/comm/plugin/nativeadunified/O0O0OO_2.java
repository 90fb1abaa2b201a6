// Stand-in for a GDT plugin (com.qq.e.comm.plugin) native-ad class (not rebuilt); named as a parameter type only.
package com.qq.e.comm.plugin.nativeadunified;

public class O0O0OO_2 {
}
