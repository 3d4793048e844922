package com.ralbetec.jalnoren.ipc.cp;

/**
 * Describe：解析不同进程的 authority
 *
 **/
public final class IPCAuthorityResolver {

    /**
     * 根据进程标签构造一个authority
     *
     * @param processTag  process tag
     * @return Resolve authority
     */
    public static String resolveAuthority(IIPCAuthorityProvider provider, String processTag) {
        return null;
    }

    public static String resolveMainProcessAuthority(IIPCAuthorityProvider provider, String processTag) {
        return null;
    }
}
