/*
 * Process-wide registry that maps a task name to its INetwork; NetworkManager.getInstance fills it
 * on first use and NetworkManager.getBaseUrl scans it. The singleton is created lazily when the
 * holder class is first loaded.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * NetWorkTaskPool
 * 网络请求 Task 池
 * 通过taskName 唯一标记每个 INetwork
 */
class NetWorkTaskPool {
    private static class SingletonHolder{
        private static final NetWorkTaskPool INSTANCE = new NetWorkTaskPool();
    }
    public static NetWorkTaskPool getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private Map<String, INetwork> instances = new ConcurrentHashMap<>();
    public INetwork get(String taskName) {
        // An empty pool returns null before the lookup; ConcurrentHashMap rejects null keys, so a
        // null name throws once the pool has entries.
        if(instances == null || instances.isEmpty()){
            return null;
        }
        return instances.get(taskName);
    }

    /**
     * 保存TaskName对应的INetwork
     *
     * @param taskName 任务唯一标志
     * @param network  Network实例
     */
    public void put(String taskName, INetwork network) {
        if (instances == null) {
            instances = new ConcurrentHashMap<>();
        }
        // Throws for a null name or a null network; an existing name is replaced.
        instances.put(taskName, network);
    }

    /**
     * 获取所有INetwork
     *
     * @return 任务池，保存了所有INetwork
     */
    public Map<String, INetwork> getAll() {
        // Returns the live map, not a copy, so later puts are visible to callers.
        return instances;
    }


    private NetWorkTaskPool(){}
}
