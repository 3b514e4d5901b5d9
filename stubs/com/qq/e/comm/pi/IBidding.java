// Stand-in for the ad SDK's bidding ad interface (outside code).
package com.qq.e.comm.pi;

public interface IBidding {
}
