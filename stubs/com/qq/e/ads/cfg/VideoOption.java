// Stand-in for GDT's (com.qq.e) video options of a native ad (not rebuilt); named as a parameter type only.
package com.qq.e.ads.cfg;

public class VideoOption {
}
