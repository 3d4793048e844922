/*
 * Rest screen contract; originClickTime is a long in showRest but a String in requestConfigImage.
 */
package com.jalnoren.plugins.interfaces;

public interface IRestScreen {

    void showRest(int type,int lockTime,boolean allowPlay,String content,String adType,String extraPlace,long originClickTime);

    void requestConfigImage(String packType,String adType,String filePath,String content, String extraMap,String showSource,String originClickTime);
}
