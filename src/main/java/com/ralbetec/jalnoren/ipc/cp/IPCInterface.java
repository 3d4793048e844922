package com.ralbetec.jalnoren.ipc.cp;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Describe：数据传递接口
 *
 **/
public interface IPCInterface {

    /**
     * 调用在目标进程中方法，并返回执行结果
     * @param context cp 上下文
     * @param values 执行的方法的参数
     * @return 执行方法后的结果
     */
    Uri insert(Context context, ContentValues values);
}
