// Stand-in for the GDT (Tencent ad SDK) bidding interface com.qq.e.comm.pi.IBidding.
package com.qq.e.comm.pi;

public interface IBidding {
}
