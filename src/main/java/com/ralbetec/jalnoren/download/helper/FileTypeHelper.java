/*
 * Limits how many downloads of one file type run at once and queues the rest by priority. Keys of
 * running tasks are kept in downloadingList, and isBusy compares their count with the wrapped
 * helper's maximum. When busy, addPending puts a key into pendingList, placing it at the head or
 * tail where that keeps the order, or else appending it and marking the list for sorting.
 * popPendingKey sorts the list if marked and then takes the head, and addDownloading moves a key
 * from pending to running.
 */
package com.ralbetec.jalnoren.download.helper;

import android.os.Build;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// 封装了同时下载功能
public class FileTypeHelper {
  private static final String TAG = "DownloadFileType";

  private IFileTypeHelper helper;

  private boolean needSort;

  private final List<String> pendingList = new CopyOnWriteArrayList<>();

  private final List<String> downloadingList = new CopyOnWriteArrayList<>(); // 工作中的任务, 主要是为了控制同时下载数量

  public FileTypeHelper(IFileTypeHelper helper) {
    this.helper = helper;
  }

  public static boolean notContainedIn(List list, String key) {
    return !list.contains(key);
  }

  private void sortPendingList() {
    if (needSort == false) {  // 暂时没办法有效率的插入，避免每次添加都排序
      return;
    }
    // TODO ChildThread 多线程篡改
    needSort = false;
    // Each comparison reads both records from DownloadInfoManager and sorts higher priority first;
    // if a record is missing, the resulting exception is caught and the pair counts as equal.
    Collections.sort(pendingList, new Comparator<String>() {
      @Override
      public int compare(String o1, String o2) {
        try { // 会有一个是空，很蛋疼
          DownloadInfo info1 = DownloadInfoManager.getInstance().getDownloadInfo(o1);
          DownloadInfo info2 = DownloadInfoManager.getInstance().getDownloadInfo(o2);
          if (info2.priority > info1.priority) {  // 数越大，优先级越高，排越靠前
            return 1;
          }
          if (info2.priority < info1.priority) { // 数越大，优先级越高，排越靠前
            return -1;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return 0;
      }
    });
  }

  public void addDownloading(String key) {
    downloadingList.add(key);
    pendingList.remove(key);
  }

  /**
   * @return 返回true表示是需要等待
   */
  public boolean addPending(DownloadInfo downloadInfo) {
    // A false result means nothing was queued and the caller may start at once; when busy the
    // result is true even for a null info or a key that is already queued.
    if (!isBusy()) {   // 不繁忙，直接去下载
      return false;
    }
    if (downloadInfo != null && !pendingList.contains(downloadInfo.getKey())) {
      // 插入队列，懒加载排序，因为插入排序不那么好插入
      if (pendingList.size() == 0) {
        pendingList.add(downloadInfo.getKey());
      } else if (pendingList.size() == 1) { // 取出出来判断哪个更优
        DownloadInfo oldDownloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(pendingList.get(0));
        if (oldDownloadInfo == null) {
          pendingList.clear();
          pendingList.add(downloadInfo.getKey());
        } else {
          if (downloadInfo.getPriority() > oldDownloadInfo.getPriority()) { // 优先级更高,  插进去
            pendingList.add(0, downloadInfo.key);
          } else {
            pendingList.add(downloadInfo.getKey());
          }
        }
      } else { // 和队首、队尾比较，必要时标记重新排序
        // 小优化下
        String highPriority = pendingList.get(0);
        String lowPriority = pendingList.get(pendingList.size() - 1);
        DownloadInfo oldDownloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(highPriority);
        DownloadInfo oldDownloadInfo2 = DownloadInfoManager.getInstance().getDownloadInfo(lowPriority);
        // Example with queued priorities [5, 1]: a new 7 goes to the head, a new 0 to the tail,
        // and a new 3 (or any tie) is appended and marked, so the next pop sorts the list to [5,
        // 3, 1] first.
        if (oldDownloadInfo != null && downloadInfo.getPriority() > oldDownloadInfo.getPriority()) {
          pendingList.add(0, downloadInfo.getKey());
        } else if (oldDownloadInfo2 != null && downloadInfo.getPriority() < oldDownloadInfo2.getPriority()) {
          pendingList.add(downloadInfo.getKey());
        } else {
          pendingList.add(downloadInfo.getKey());
          needSort = true;  // 默认插入后是无序的
        }
      }
    }
    return true;
  }

  /**
   * 从下载中列表移除不在给定列表中的任务
   */
  public void checkDownloadingInfo(List<String> downloadingKeys) {
    // 只保留给定列表中的
    try {
      // removeIf and java.util.function.Predicate are only available from API 24, so below that,
      // or for a null list, the running list is left unchanged.
      if (downloadingKeys == null || Build.VERSION.SDK_INT < 24) {
        return;
      }
      downloadingList.removeIf(new ListExclusionPredicate(downloadingKeys));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public IDownloadListener getDownloadListener() {
    return getHelper().getDownloadListener();
  }

  public IFileTypeHelper getHelper() {
    return helper;
  }

  public boolean hasPendingInfo() {
    return !pendingList.isEmpty();
  }

  public boolean isBusy() {
    return downloadingList.size() >= getHelper().getMaxParallelRunningCount();
  }

  public boolean isPending(String key) {
    return pendingList.contains(key);
  }

  /**
   * 从队列中取出来，并删除
   */
  public String popPendingKey() {
    sortPendingList();

    // With an empty queue this returns null; otherwise it returns the highest-priority key and
    // removes it.
    if (pendingList.isEmpty()) {
      return null;
    }
    return pendingList.remove(0);
  }

  public void remove(String key) {
    downloadingList.remove(key);
    pendingList.remove(key);
  }
}
