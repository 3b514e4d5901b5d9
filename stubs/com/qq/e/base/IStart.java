// Stand-in for the ad SDK's marker interface that the game activity implements.
package com.qq.e.base;

public interface IStart {
}
