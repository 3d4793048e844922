/*
 * Stand-in for the Unity engine's com.unity3d.player.IUnityPlayerLifecycleEvents (not rebuilt):
 * the callbacks UnityContentView implements.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
