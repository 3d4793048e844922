package com.ralbetec.jalnoren.ipc.cp;

/**
 * Describe：单个进程的配置文件
 *
 **/
public interface IIPCAuthorityProvider {

    /**
     * 根据进程Tag 和 进程名称获取 进程的Authority
     * @param processName 进程名称
     * @param processTag  进程标签
     * @return Authority
     */
    String getAuthorities(String processName,String processTag);

    /**
     * 获取主进程的名称
     * @return 进程名称
     */
    String getIPCMainProcessName(String processTag);


    /**
     * 获取主进程的authority
     * @return authority
     */
    String getIPCMainProcessAuthority(String processTag);

    /**
     * 当前进程的 tag
     * @return tag
     */
    String getTag();

}
