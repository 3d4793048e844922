package com.ralbetec.jalnoren.download.core;

import android.os.SystemClock;

import java.text.DecimalFormat;

public class SpeedCalculator {
  long timestamp;// Time when last refresh speed
  long usedTimestamp;// Elapsed time counted for the speed
  long increaseBytes;// Bytes added while counting the speed

  long allIncreaseBytes; // total bytes

  long bytesPerSecond;  //速度，每秒多少字节，较精确，只是当前的速度

  long totalUsedTimestamp;

  /**
   * Formats a speed in bytes as B, KB or MB, using 1000 or 1024 as the unit
   */
  public static String getHumanReadableSpeed(long byteSpeed, boolean useDiskSize) {
    int unit = useDiskSize ? 1000 : 1024;
    if (byteSpeed < unit) return byteSpeed + " B";
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    // For example, 1536 with unit 1024 gives "1.50 KB".
    if (byteSpeed < unit * unit) {
      float kbSpeed = byteSpeed * 1.0f / unit;
      return decimalFormat.format(kbSpeed) + " KB";// use kb
    } else {
      float mbSpeed = byteSpeed * 1.0f / unit / unit;
      return decimalFormat.format(mbSpeed) + " MB";// use mb
    }
  }

  /**
   * 平均速度，每秒多少字节
   */
  public long getAverageSpeed() {
    // Returns 0 until both the byte total and the elapsed time are positive, which also keeps the
    // divisor nonzero.
    if (allIncreaseBytes * totalUsedTimestamp > 0) {
      return allIncreaseBytes * 1000 / totalUsedTimestamp;
    }
    return 0L;
  }

  long speed;

  /**
   * 速度，每秒多少字节，较精确
   */
  public long getSpeed() {
    // Keeps the last computed value while either counter is still zero.
    if (increaseBytes * usedTimestamp > 0) {
      speed = increaseBytes * 1000 / usedTimestamp;
    }
    return speed;
  }

  /**
   * 速度，每秒多少字节，较精确，只是当前的速度
   */
  public long getSpeedPerSecond() {
    return bytesPerSecond;
  }

  /**
   * Takes the bytes added since the previous call, not a running total. A zero call only fixes the
   * start time, so the first nonzero chunk is timed from that point. Without one, the first chunk
   * counts its bytes with 0 ms elapsed.
   */
  public void progress(long newProgress) { // 速度的起点时间很重要
    if (newProgress == 0) {
      if (timestamp == 0) {
        timestamp = SystemClock.uptimeMillis();
      }
      return;
    }
    long nowTimestamp = SystemClock.uptimeMillis();

    if (timestamp == 0) {
      timestamp = nowTimestamp;
    }
    long thisUsedTimestamp = nowTimestamp - timestamp;
    timestamp = nowTimestamp;
    usedTimestamp += thisUsedTimestamp;
    totalUsedTimestamp += thisUsedTimestamp;
    increaseBytes += newProgress;
    allIncreaseBytes += newProgress;
    if (thisUsedTimestamp > 0) {
      // Updated only when time has passed since the last call. For example, 500 bytes over 250 ms
      // gives 2000.
      bytesPerSecond = newProgress * 1000 / thisUsedTimestamp;
    }
  }
}
