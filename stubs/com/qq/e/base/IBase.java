// Stand-in for the ad SDK's base marker interface (com.qq.e.base.IBase), which its ad activities implement.
package com.qq.e.base;

public interface IBase {
}
