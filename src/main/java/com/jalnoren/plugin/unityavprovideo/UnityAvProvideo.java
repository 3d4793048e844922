/*
 * Declares a public class that has no members.
 */
package com.jalnoren.plugin.unityavprovideo;

public class UnityAvProvideo {
}
