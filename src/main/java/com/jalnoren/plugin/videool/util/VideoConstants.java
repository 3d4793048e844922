/*
 * An empty final holder class for video constants that declares no members.
 */
package com.jalnoren.plugin.videool.util;

public final class VideoConstants {

}
