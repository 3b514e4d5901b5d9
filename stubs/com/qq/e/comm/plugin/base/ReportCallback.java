// Stand-in for the ad SDK's install-report callback (outside code); it is only handed on.
package com.qq.e.comm.plugin.base;

public interface ReportCallback {
}
