// Stand-in: the ad SDK's context as some files import it (outside code). It is the same context as
// com.qq.e.comm.plugin.core.SdkContext; getInstance() and every member come from there.
package com.qq.e.comm.plugin.sdk;

public class SdkContext extends com.qq.e.comm.plugin.core.SdkContext {
}
