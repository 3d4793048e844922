/*
 * Keeps one time-limited TrackID in static state, parsed from a link as a TrackID= parameter or as
 * a quoted "TrackID" JSON-style entry. Each public method builds an AspectJ join point and hands a
 * closure to IPCIntercept's around advice; the synchronized *_aroundBody methods hold the logic.
 * setTrackId stores the id with the time it was set. getTrackId returns the id while it is within
 * the cache duration and clears it otherwise, and setCacheTimeMillis changes that duration and
 * restarts the window.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@Keep
public class TrackIDGenerator {
    /**
     * Static join point descriptors for the three public methods, filled once by ajc$preClinit
     * during class initialization.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TrackIDGenerator.java", TrackIDGenerator.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setTrackId",
                "com.ralbetec.jalnoren.network.util.TrackIDGenerator", "java.lang.String", "trackIdLink", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getTrackId",
                "com.ralbetec.jalnoren.network.util.TrackIDGenerator", "", "", "", "java.lang.String"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setCacheTimeMillis",
                "com.ralbetec.jalnoren.network.util.TrackIDGenerator", "long", "timeMillis", "", "void"), 0);
    }

    /**
     * Hands a Throwable from the aspect on: unchecked ones as they are, checked ones wrapped.
     */
    private static RuntimeException rethrow(Throwable throwable) {
        // RuntimeExceptions are returned as they are and Errors are thrown from here. Any other
        // Throwable is wrapped, so callers can throw the result without a throws clause.
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }

    /**
     * 默认1小时缓存
     */
    private static final long CACHE_DURATION_MS = 60 * 60 * 1000;
    /**
     * 缓存统一时间 单位：毫秒
     * 1小时缓存
     */
    private static long mCacheTimeMS = CACHE_DURATION_MS;
    /**
     * Current TrackID and the millisecond time it was set; both are reset together when the id
     * expires.
     */
    private static String mTrackId = null;
    private static long mSetTrackIdMS = 0;

    /**
     * 从TrackId链接中获取TrackId
     * 支持JSON格式和URL参数格式
     *
     * @param trackIdLink TrackId链接（如: scheme://path?TrackID=xxx&target=xxx&data={...}）
     *                    或JSON格式（如: {"scene":"3","JsonUrlTemplateID":358,"TrackID":"xxx"}）
     * @return 提取出的TrackID，如果不存在则返回null
     */
    private static String extractTrackId(String trackIdLink) {
        if (trackIdLink == null || trackIdLink.isEmpty()) {
            return null;
        }

        // 如果包含?，则截取?后面的内容
        int qi=trackIdLink.indexOf('?');
        // Only the text after the first '?' is parsed; a link with no '?' is parsed whole, so a
        // bare TrackID=simple789 works.
        String urlTrackId=qi>=0 ? trackIdLink.substring(qi+1) : trackIdLink;
        String result=null;
        // The parameter form is tried first, and the regex runs only when it finds nothing. A
        // present but empty TrackID= therefore returns "" and the regex is skipped.
        result=parseByAmpersand(urlTrackId);
        if(result!=null) {
            return result;
        }else{
            return parseByJsonLike(urlTrackId);

        }
    }

    // 第一次匹配
    private static String parseByAmpersand(String input) {
        // Takes the first part whose name is exactly TrackID; eq>0 rejects parts like =x. The
        // value runs from the first '=' to the next '&' and is not URL-decoded, so
        // x=1&TrackID=abc&y=2 gives abc.
        for (String part : input.split("&")) {// 第一次分割
            int eq=part.indexOf('=');
            if (eq>0 && "TrackID".equals(part.substring(0,eq))) {
                return part.substring(eq+1);// 情况A/B
            }
        }
        return null;
    }

    // 第二次匹配
    private static String parseByJsonLike(String input) {
        // 处理情况C的JSON格式（支持 "TrackID"="xxx" 和 "TrackID":"xxx" 两种形式）
        String pattern="\"TrackID\"\\s*[=:]\\s*\"([^\"]*)\"";
        // Matches a quoted "TrackID", then '=' or ':' with optional spaces, and captures up to the
        // next double quote, so "TrackID":"json456" gives json456.
        java.util.regex.Pattern p=java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m=p.matcher(input);
        if (m.find()) {
            return m.group(1);
        }

        return null;
    }

    /**
     * Prints results for six sample links. abc123, xyz789, def456 and simple789 come from the
     * parameter parser. test123 and json456 come from the regex, because in those links no part's
     * name is exactly TrackID.
     */
    public static void test() {
        // 测试用例1：原始URL格式
        String link1 = "demoapp://story.example/main?TrackID=abc123&target=RouteInfo&data={from: \"DemoApp2\",routelnfo:\"action=story_mall&url=https://mall.example?source=DemoApp2\"}";
        System.out.println(extractTrackId(link1));

        // 测试用例2：URL参数格式
        String link2 = "action=native_videoalbum&TrackID=xyz789&topicId=1005693&videoId=160527";
        System.out.println(extractTrackId(link2));

        // 测试用例3：URL格式（问号后）
        String link3 = "demoapp://account/openGoodsPage?TrackID=def456";
        System.out.println(extractTrackId(link3));

        // 测试用例4：JSON格式（使用=号）
        String link4 = "demoapp://business/openAppReview?{\"scene\":\"3\",\"from\":\"休息页面\",\"JsonUrlTemplateID\":358,\"TrackID\"=\"test123\"}";
        System.out.println(extractTrackId(link4));

        // 测试用例5：JSON格式（使用:号）
        String link5 = "demoapp://business/openAppReview?{\"scene\":\"3\",\"from\":\"休息页面\",\"JsonUrlTemplateID\":358,\"TrackID\":\"json456\"}";
        System.out.println(extractTrackId(link5));

        // 测试用例6：直接URL参数格式（无?）
        String link6 = "TrackID=simple789";
        System.out.println(extractTrackId(link6));
    }

    /**
     * 将毫秒时间格式化为 yyyy-MM-dd HH:mm:ss
     */
    private static String getDateTime(long currentTimeMS) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date(currentTimeMS));
        return date;
    }

    /**
     * 获取TrackId 在TrackId缓存时间内才生效
     */
    @IPCExport
    public static String getTrackId() {
        // Runs through IPCIntercept, so a child process reads the TrackID held by the main one.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null);
            return (String) IPCIntercept.aspectOf().around(new GetTrackIdAroundClosure(new Object[]{joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static synchronized, so it shares the class lock with the other bodies, and a read cannot
     * interleave with a set or an expiry reset.
     */
    static final synchronized String getTrackId_aroundBody2(JoinPoint joinPoint) {
        if (TextUtils.isEmpty(mTrackId)) {
            return null;
        }

        LogUtil2.logArgs(TrackIDGenerator.class.getSimpleName(), "getTrackId:当前时间->" + getDateTime(System.currentTimeMillis()) + ",TrackId设置时间->" + getDateTime(mSetTrackIdMS) + ",缓存时间->" + millisToHms(mCacheTimeMS) + ",trackId=" + mTrackId);

        // Math.abs counts a clock moved backwards as elapsed time. The bound is inclusive: with an
        // id set at T and the default 3600000, a read at T+3600000 returns the id and a read at
        // T+3600001 clears it.
        long diff = Math.abs(System.currentTimeMillis() - mSetTrackIdMS);
        if (diff <= mCacheTimeMS) {//获取还在缓存TrackId时间内
            return mTrackId;
        } else {//超出缓存时间 TrackId数据失效
            mTrackId = null;
            mSetTrackIdMS = 0;

            LogUtil2.logArgs(TrackIDGenerator.class.getSimpleName(), "getTrackId:缓存TrackID已失效，重置");

            return null;
        }
    }

    /**
     * 时分秒格式转换
     */
    private static String millisToHms(long milliseconds) {
        // Truncates sub-second parts and does not wrap hours: 3725000 ms gives 01:02:05 and
        // 90000000 gives 25:00:00.
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
    }

    /**
     * 设置APP内部跳转促活TrackId,在缓存时间内有效
     *
     * @param trackIdLink TrackId链接
     */
    @IPCExport
    public static void setTrackId(String trackIdLink) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, trackIdLink);
            IPCIntercept.aspectOf().around(new SetTrackIdAroundClosure(new Object[]{trackIdLink, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final synchronized void setTrackId_aroundBody0(String trackIdLink, JoinPoint joinPoint) {
        // If no TrackID can be parsed, or it is empty, the stored id and its time stay untouched.
        String trackId=extractTrackId(trackIdLink);
        // TrackID校验
        if (TextUtils.isEmpty(trackId)) {
            return;
        }


        mTrackId = trackId;
        // Each accepted set restarts the cache window from now.
        mSetTrackIdMS = System.currentTimeMillis();

        LogUtil2.logArgs(TrackIDGenerator.class.getSimpleName(), "setTrackId:设置TrackId的时间->" + getDateTime(mSetTrackIdMS),new NullPointerException("测试"));
    }

    /**
     * 设置缓存时间最大时长，超过后TrackId数据失效
     *
     * @param timeMillis L毫秒
     */
    @IPCExport
    public static void setCacheTimeMillis(long timeMillis) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, null, Conversions.longObject(timeMillis));
            IPCIntercept.aspectOf().around(new SetCacheTimeAroundClosure(new Object[]{Conversions.longObject(timeMillis), joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final synchronized void setCacheTimeMillis_aroundBody4(long timeMillis, JoinPoint joinPoint) {
        // 缓存时间校验
        if (timeMillis <= 0) {
            // A zero or negative duration is ignored and the previous value is kept.
            return;
        }

        mCacheTimeMS = timeMillis;
        // Also restarts the age of any TrackID already held, so it stays valid for the full new
        // duration from this call.
        mSetTrackIdMS = System.currentTimeMillis();

        LogUtil2.logArgs(TrackIDGenerator.class.getSimpleName(), "setCacheTimeMillis:设置缓存时间->" + millisToHms(mCacheTimeMS));
    }
}
