/*
 * Routes debug and error messages to a pluggable proxy or to Android's Log, and optionally to a
 * file, but only while debugging is on. Public entry points take a Supplier, so message text is
 * built only after isDebug() passes. They may then prefix placement details and skip tags in the
 * ignore list. Next they build a fixed-width tag, prefix the calling source location from the
 * stack trace and cut long text into chunks before printing. Settings live in shared static
 * fields, so setters affect every later call, and a separate helper overwrites a stored order id
 * file.
 */
package com.ralbetec.jalnoren.ad.core.internal.util.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.FileLogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Utils for logging.
 */
public class LogUtil {
  //日志开关，根据是否显示调试日志决定
  private static boolean debug = false;
  //日志开关，根据是否是否写日志到文件保存
  private static boolean logInFile = false;
  //日志打印模式
  public static int enableLog = 0;
    //是否增加HTTP日志
  public static boolean enableHttp = false;

  /**
   * Optional sink that replaces Log output when set; it is assigned only through setLogProxy,
   * which keeps the current proxy when given null.
   */
  private static ILogProxy iLogProxy;
  /**
   * Base tag for all output; getTag extends it with an underscore and a ten-character tag.
   */
  private static final String TAG = "DemoAd";
  // 日志打印忽略列表
  private static List<String> ignoreList = new ArrayList<>();
  // 调用栈深度基础值
  private static final int DEFAULT_INVOKE_LEVEL = 6;
  // 单条日志最大长度
  private static int LIMIT_LENGTH = 2000 + 1;

  /**
   * 添加默认的ignore列表，clear为true时清空列表
   */
  public static void clearIgnoreLog(boolean clear) {
      // Defaults are added on every call, so repeated calls leave duplicates; with clear set the
      // list ends empty, dropping these defaults and anything added before.
      ignoreList.add("Send");
      ignoreList.add("Debug");
      ignoreList.add("Track");
      if (clear) {
          ignoreList.clear();
      }
  }

  public static void setLogProxy(ILogProxy logProxy) {
    if (logProxy == null) {
      return;
    }
    iLogProxy = logProxy;
  }

  public static boolean isDebug() {
    // enableLog overrides the debug flag: 0 defers to setDebug, 1 forces logging on, and any other
    // value forces it off.
    if (enableLog == 0) {
      return debug;
    }
    return enableLog == 1;
  }

  public static boolean isEnableHttp() {
    return enableHttp;
  }

  public static void setDebug(boolean isDebug) {
    LogUtil.debug = isDebug;
  }

  public static void setLogInFile(boolean isLogInFile) {
    LogUtil.logInFile = isLogInFile;
  }

  public static void i(Supplier<String> message) {
    // The supplier runs only when logging is on, so the cost of building the text is paid only
    // when it will be printed.
    if (isDebug() && message != null) {
      logInfoAtDepth(message.get(), 0);
    }
  }

  public static void iP(String placementId, Supplier<String> message) {
    if (isDebug() && message != null) {
      // The placement id serves as both tag and prefix, so the ignore check matches the id itself
      // and the tag becomes id_id; id "p1" yields the tag DemoAd_p1_p1_____.
      iForIgnore(placementId, placementId, getPlacementIdMessage(placementId) + message.get());
    }
  }

  public static void i(String tag, Supplier<String> message) {
    if (isDebug() && message != null) {
      iForIgnore(tag, "", message.get());
    }
  }

  private static void iForIgnore(String tag, String placementId, String message) {
    // The ignore check sees the tag before the placement prefix is added, so ignoring a tag
    // silences it for every placement.
    if (ignoreList.contains(tag)) return;
    if (!TextUtils.isEmpty(placementId)) {
      tag = placementId + "_" + tag;
    }
    logInfoTagged(tag, message, 0);
  }

  /**
   * 在哪个地方调用会显示出来具体的调用数据
   */
  public static void iP_debug(String placementId, Supplier<String> message){
    if (isDebug() && message != null) {
        String message_out = getPlacementIdMessage(placementId) + message.get();
        i_debug(message_out);
    }
  }

  public static void i_debug(Supplier<String> message){
    if (isDebug() && message != null) {
        i_debug(message.get());
    }
  }

  private static String getPlacementIdMessage(String placementId) {
    if (!TextUtils.isEmpty(placementId)) {
      // The description is read from the platform singleton's ad config on every call with a
      // non-empty placement id.
      String placementIdDesc = BBAdPlatform.getInstance().getAdConfig().getPlacementDesc(placementId);
      return "PlacementId:" + placementId + " " + placementIdDesc + ",";
    }
    return "";
  }

  public static void e(Supplier<String> message, Throwable e) {
    if (isDebug() && message != null) {
      logErrorTagged(message.get(), e, 0);
    }
  }

  public static void eP(String placementId,Supplier<String> message, Throwable e) {
    if (isDebug() && message != null) {
      logErrorTagged(getPlacementIdMessage(placementId) + message.get(), e, 0);
    }
  }

  public static void eP(String placementId, Supplier<String> message) {
    if (isDebug() && message != null) {
      logErrorAtDepth(getPlacementIdMessage(placementId) + message.get(), 0);
    }
  }

  public static void e(String tag,Supplier<String> message) {
    if (isDebug() && message != null) {
      eForIgnore(tag,"",message.get(),0);
    }
  }

  public static void e(Supplier<String> message) {
    if (isDebug() && message != null) {
      logErrorAtDepth(message.get(), 0);
    }
  }

  public static void eP(String placementId,String tag,Supplier<String> message,int depth){
    if (isDebug() && message != null) {
      eForIgnore(tag,placementId,getPlacementIdMessage(placementId) + message.get(),depth);
    }
  }

  public static void eP(String placementId,String tag, Supplier<String> message, Throwable e){
    if (isDebug() && message != null) {
      // The placement id ends up twice: prefixed into the tag by eForIgnore and described at the
      // start of the message text.
      eForIgnore(tag,placementId,getPlacementIdMessage(placementId) + message.get(),e,0);
    }
  }

  public static void eP(String placementId,String tag,Supplier<String> message){
    if (isDebug() && message != null) {
      eForIgnore(tag,placementId,getPlacementIdMessage(placementId) + message.get(),0);
    }
  }

  public static void e(String tag,Supplier<String> message,int depth){
    if (isDebug() && message != null) {
      eForIgnore(tag, "", message.get(), depth);
    }
  }

  public static void i(String tag,Supplier<String> message,int depth){
    if (isDebug() && message != null) {
      // Unlike the other tagged variants, this path skips the ignore list and passes depth on to
      // pick a caller frame further out.
      logInfoTagged(tag,message.get(),depth);
    }
  }

  public static void iP(String placementId,String tag,Supplier<String> message,int depth){
    // The tag is built before the debug check, and this variant also bypasses the ignore list.
    String fullTag = tag;
    if (!TextUtils.isEmpty(placementId)){
      fullTag = placementId + "_" + fullTag;
    }
    if (isDebug() && message != null) {
      logInfoTagged(fullTag,getPlacementIdMessage(placementId) + message.get(),depth);
    }
  }

  public static void iP(String placementId,String tag,Supplier<String> message){
    if (isDebug() && message != null) {
      iForIgnore(tag, placementId,getPlacementIdMessage(placementId) + message.get());
    }
  }

  private static void i_debug(String message) {
    // All debug output shares one fixed tag, so adding "Debug" to the ignore list mutes every
    // i_debug and iP_debug call.
    if (ignoreList.contains("Debug")) return;
    logInfoTagged("Debug",message,0);
  }

  private static void logInfoTagged(String tag, String message,int depth) {
    i_split(getTag(tag), formatLog(message,depth));
  }

  private static void logInfoAtDepth(String message, int depth) {
    i_split(TAG, formatLog(message,depth));
  }

  private static void logErrorTagged(String message, Throwable ex, int depth) {
    e_split(TAG, ex, formatLog(message,depth));
  }

  private static void logErrorAtDepth(String message, int depth) {
    e_split(TAG, formatLog(message,depth));
  }

  private static void eForIgnore(String tag, String placementId, String message, Throwable error, int depth) {
    if (ignoreList.contains(tag)) return;
    if (!TextUtils.isEmpty(placementId)) {
      tag = placementId + "_" + tag;
    }
    String tag_real = getTag(tag);
    e_split(tag_real, error, formatLog(message,depth));
  }

  private static void eForIgnore(String tag, String placementId, String message,int depth) {
    if (ignoreList.contains(tag)) return;
    if (!TextUtils.isEmpty(placementId)) {
      tag = placementId + "_" + tag;
    }
    String tag_real = getTag(tag);

    e_split(tag_real, formatLog(message,depth));
  }

  private static void e_split(@NonNull String tag,Throwable error,String msg){
    //如果大于2k就切片
    if(msg.length() > LIMIT_LENGTH  - tag.length()){
      // Each chunk holds LIMIT_LENGTH minus the tag length characters; with tag DemoAd (6 chars) a
      // 4,000-character message prints as 1,995, 1,995 and 10 characters, each with the same
      // throwable.
      while(msg.length() > LIMIT_LENGTH - tag.length()){
        if(msg.substring(0, LIMIT_LENGTH - tag.length()).contains("\n")){
          printErrorWithThrowable(tag,error,msg.substring(0, LIMIT_LENGTH - tag.length()));
        }else{
          printErrorWithThrowable(tag,error,msg.substring(0, LIMIT_LENGTH - tag.length()));
        }
        msg = msg.substring(LIMIT_LENGTH - tag.length());
      }
      printErrorWithThrowable(tag,error,msg);
    }else{
      printErrorWithThrowable(tag,error,msg);
    }
  }

  private static void e_split(@NonNull String tag,@NonNull String msg){
    // Same chunking as the throwable variant, printed without a stack trace; a 17-character tag
    // from getTag gives 1,984-character chunks.
    if(msg.length() > (LIMIT_LENGTH - tag.length())){
      //如果大于2k就切片
      while(msg.length() > (LIMIT_LENGTH - tag.length())){
        if(msg.substring(0, (LIMIT_LENGTH - tag.length())).contains("\n")){
          printError(tag,msg.substring(0, (LIMIT_LENGTH - tag.length())));
        }else{
          printError(tag,msg.substring(0, (LIMIT_LENGTH - tag.length())));
        }
        msg = msg.substring((LIMIT_LENGTH - tag.length()));
      }
      printError(tag, msg);
    }else{
      printError(tag, msg);
    }
  }

  private static void i_split(@NonNull String tag,@NonNull String msg){
    // A long info message therefore appears as several consecutive log lines under one tag, split
    // at fixed positions regardless of line breaks.
    if(msg.length() > (LIMIT_LENGTH - tag.length())){
      //如果大于2k就切片
      while(msg.length() > (LIMIT_LENGTH - tag.length())){
        if(msg.substring(0, (LIMIT_LENGTH - tag.length())).contains("\n")){
          printInfo(tag,msg.substring(0, (LIMIT_LENGTH - tag.length())));
        }else{
          printInfo(tag,msg.substring(0, (LIMIT_LENGTH - tag.length())));
        }
        msg = msg.substring((LIMIT_LENGTH - tag.length()));
      }
      printInfo(tag, msg);
    }else{
      printInfo(tag, msg);
    }
  }

  private static void printInfo(String tag, String message) {
    if (isDebug()) {
      if (iLogProxy != null) {
        iLogProxy.printLog(Log.INFO, tag, message);
      } else {
        Log.i(tag, message);
      }
    }

    // File writing does not repeat the debug check, but every path here starts from a public
    // method that already required isDebug, so files only get lines while debugging is on.
    if (logInFile) {
      FileLogUtil.writeLogToFile(tag, message);
    }
  }


  private static void printError(String tag, String message) {

    if (isDebug()) {
      if (iLogProxy != null) {
        iLogProxy.printLog(Log.ERROR, tag, message);
      } else {
        Log.e(tag, message);
      }
    }

    if (logInFile) {
      FileLogUtil.writeLogToFile(tag, message);
    }
  }

  private static void printErrorWithThrowable(String tag, Throwable tr, String message) {
    if (isDebug()) {
      if (iLogProxy != null) {
        // The proxy gets the trace as text appended to the message; any failure while rendering it
        // leaves the message without a trace.
        String errorMessage = "";
        try{
          errorMessage = getStackTraceString(tr);
        }catch (Exception e){}

        iLogProxy.printLog(Log.ERROR, tag, message + " " + errorMessage);
      } else {
        // Without a proxy, the throwable goes straight to Log.e, which renders it on its own.
        Log.e(tag, message, tr);
      }
    }
    if (logInFile) {
      // File output uses the same rendering, so a chain holding an UnknownHostException is written
      // without its trace.
      FileLogUtil.writeLogToFile(tag, message + " " + getStackTraceString(tr));
    }
  }

  /**
   * Handy function to get a loggable stack trace from a Throwable
   * @param tr An exception to log
   */
  private static String getStackTraceString(Throwable tr) {
    if (tr == null) {
      return "";
    }

    try{
      Throwable t = tr;
      //找unKnownhostException
      while( t != null ){
        // The whole cause chain is searched, and an UnknownHostException at any depth makes the
        // result an empty string instead of a trace.
        if(t instanceof UnknownHostException){
          return "";
        }
        t = t.getCause();
      }

      final StringWriter sw = new StringWriter();
      final PrintWriter pw = new PrintWriter(sw);
      tr.printStackTrace(pw);
      pw.flush();
      return sw.toString();
    }catch (Exception e){
      e.printStackTrace();
      return "";
    }
  }

  @NonNull
  private static String getTag(String tag) {
    // Longer tags are cut to 10 characters and shorter ones padded with underscores, so every
    // non-empty tag yields 17 characters, e.g. "Ad" becomes DemoAd_Ad________; a null or empty tag
    // gives plain DemoAd.
    return !TextUtils.isEmpty(tag) ? TAG + "_" + (tag.length() > 10 ? tag.substring(0, 10) : padRight(tag, 10, '_')) : TAG;
  }

  /**
   * 快速实现 padRight 方法
   */
  public static String padRight(String s, int n,char p) {
    // Returns s unchanged when it already has n or more characters.
    while (s.length() < n) {
      s = s + p;
    }
    return s;
  }

  /**
   * 在日志前加上调用位置
   */
  private static String formatLog(String msg,int level){
    StringBuilder sb = null;
    try{
      StackTraceElement[] st_s = Thread.currentThread().getStackTrace();
      if(st_s == null) return msg;
      // The frame index is 6 plus level counted from the innermost frame, so a larger level
      // reports a frame further out; any exception while reading frames returns the message
      // without a prefix.
      int lv = DEFAULT_INVOKE_LEVEL + level;
      if(st_s.length < lv) return msg;
      String fileName = st_s[ lv ].getFileName();
      String methodName = st_s[ lv ].getMethodName();
      int lineNumber = st_s[ lv ].getLineNumber();
      sb = new StringBuilder();
      sb.append("(").append(fileName)
              .append(":").append(lineNumber)
              .append(")#").append(methodName).append(" ");
      // The location prefix is padded or cut by formatStr so message bodies start in roughly
      // aligned columns.
      return formatStr(sb.toString(),50,70) + msg;
    }catch (Exception e){
      e.printStackTrace();
      return msg;
    }finally {
      if (sb != null) {
        sb.setLength(0);
      }
    }
  }

  /**
   * 用空格来对齐字符串
   * @param text 需要格式化的字符串
   * @param minLength 最低长度
   * @param maxLength 最长长度
   * @return 格式化之后的字符串
   */
  public static String formatStr(String text, int minLength, int maxLength) {

    StringBuilder result = new StringBuilder(
            text == null ? ""
                    : text);

    // Length is counted in bytes of the default charset rather than characters, so multi-byte text
    // gets fewer pad spaces than its visible width suggests.
    int nameLen = result.toString().getBytes().length;

    if (nameLen == minLength) {
      return result.toString();
    }

    // 总共位置
    int totalBlank = 0;

    // Example: the 32-byte prefix for onCreate at MainActivity.java:42 gets 18 spaces to reach 50;
    // a 60-byte prefix is padded to 70 instead.
    if (nameLen < minLength) {
      totalBlank = minLength - nameLen;
      for (int i = 0; i < totalBlank; i++) {
        result.append(" ");
      }
      return result.toString();
    }

    if (nameLen == maxLength) {
      return result.toString();
    }

    if (nameLen < maxLength) {
      totalBlank = maxLength - nameLen;
      for (int i = 0; i < totalBlank; i++) {
        result.append(" ");
      }
      return result.toString();
    } else {
      // Text over the maximum is cut to maxLength characters; the min guards text whose byte count
      // exceeds its character count.
      return result.substring(0, Math.min(maxLength, result.length()));
    }

  }

    public static void writeOrderId(String orderId) {
        // The target is pay/order.txt under the app files directory, and the context comes from
        // the platform helper.
        File file = new File(BBAdPlatformHelper.getContext().getFilesDir().getAbsolutePath() + File.separator + "pay");
        File file_txt = new File(file, "order.txt");

        BufferedWriter out = null;
        try {
            if (!file_txt.getParentFile().exists()) {
                file_txt.getParentFile().mkdirs(); //创建父文件夹
            }
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file_txt, false), "UTF-8"));
            out.write(orderId);
            out.flush();
            out.close();
        } catch (IOException e) {
            // Write failures are printed and swallowed, so callers get no signal that the id was
            // not saved.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
