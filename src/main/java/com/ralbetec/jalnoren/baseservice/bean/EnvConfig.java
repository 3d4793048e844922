/*
 * Builds the app's environment record (first-start time, start interval, debug and publish mode,
 * channel, certificate list, GP and language state) and keeps one shared instance. getInstance
 * loads saved values from a file when it exists, and each instance first runs init to take values
 * from the current app state. refreshData then reconciles time and version data. update waits for
 * the remote config manager and copies publish mode, certs and version code from it before writing
 * the record back through the same character-wise XOR used to read it. Static accessors at the end
 * let the anonymous callback in update reach private state and checks.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnvConfig {
    private static final String TAG = "EnvConfig";
    /**
     * Lazily created by getInstance and then reused for the rest of the process.
     */
    private static EnvConfig config;
    private static final byte[] KEY = {};


    @Keep
    private int publishMode;

    @Keep
    private int isUpdate;

    @Keep
    private List<String> certs;

    @Keep
    private long appStartTime;

    @Keep
    private int isGP;

    @Keep
    private int fullLang;

    @Keep
    private int isDebug;

    @Keep
    private String channel;

    @Keep
    private long startInterval;

    @Keep
    private long versionCode;
    /**
     * Set only after a successful file load; it gates the version-change reset in refreshData.
     */
    private boolean fromSaveData;

    private EnvConfig() {
        init();
    }

    /**
     * The config is built, from the file or from scratch, then refreshData runs once on it, so the
     * fields reflect both saved and current state before any caller sees them.
     */
    public static EnvConfig getInstance() {
        if (config == null) {
            config = createConfig();
            config.refreshData();
        }
        return config;
    }

    /**
     * Runs from the constructor, before createConfig overwrites fields with parsed values, so
     * these values survive only for keys the file does not contain.
     */
    private void init() {
        if (appStartTime == 0) {
            //data clear save default 0
            appStartTime = AppStartInfo.getAppStartInfo().getFirstStartTime();
        } else if (appStartTime > 0 && AppStartInfo.getAppStartInfo().getFirstStartTime() > appStartTime) {
            //app Rebuilt so restore default -1
            appStartTime = -1;
        }

        isDebug = AppContextHolder.isDebugMode() ? 1 : 0;
        channel = BBAppHelper.getChannel();
        isUpdate = AppStartInfo.getAppStartInfo().isFirstInstall() ? 0 : 1;
        // Milliseconds since the first start; for example first start at 1000 and now at 61000
        // gives 60000.
        startInterval = System.currentTimeMillis() - appStartTime;

        // The GP and full-language probes run only for the channel that matches this literal and
        // only outside debug mode.
        if (channel != null && channel.equals("")) {
            if (!AppContextHolder.isDebugMode()) {
                isGP = isGp();
                if (isGP != 1) {
                    // Checked only when the GP state is not 1; otherwise fullLang keeps its
                    // previous value.
                    fullLang = isFullLang() ? 1 : -1;
                }
            }

            // debug, non-release build: mark as not first start
            if (!AppContextHolder.isReleaseBuild() && AppContextHolder.isDebugMode()) {
                // An interval of 1 is the marker that refreshData and update also use for not
                // being a first start.
                startInterval = 1;
            }
        }

        if (AppContextHolder.isDebugMode()) {
            publishMode = AppContextHolder.isReleaseBuild() ? 0 : 1;
        }
    }


    /**
     * Repeats the start-time rule after loading: a zero time takes the recorded first start, and a
     * positive time older than the recorded first start becomes -1.
     */
    private void refreshData() {
        if (appStartTime == 0) {
            //data clear save default 0
            appStartTime = AppStartInfo.getAppStartInfo().getFirstStartTime();
        } else if (appStartTime > 0 && AppStartInfo.getAppStartInfo().getFirstStartTime() > appStartTime) {
            //app Rebuilt so restore default -1
            appStartTime = -1;
        }

        isDebug = AppContextHolder.isDebugMode() ? 1 : 0;
        isUpdate = AppStartInfo.getAppStartInfo().isFirstInstall() ? 0 : 1;
        // A saved record from another app version whose interval is not already 1 gets publishMode
        // 0 and interval 1 and is written back at once; for example stored version 10, current 11
        // and interval 5000 triggers this.
        if (fromSaveData && (versionCode != AppContextHolder.getVersionCode() && startInterval != 1)) {
            publishMode = 0;
            startInterval = 1;
            save(AppContextHolder.getAppContext());
        } else {
            // Any other case recomputes the interval from the current time.
            startInterval = System.currentTimeMillis() - appStartTime;
        }

    }

    /**
     * A missing file gives a fresh instance from init alone; an IOException while reading also
     * yields a fresh instance, or a RuntimeException in debug mode.
     */
    private static EnvConfig createConfig() {
        File file = new File(AppContextHolder.getAppContext().getFilesDir(), "jalnoren_main/cfg/appcfg");
        if (!file.exists()) {
            LogUtil.d(TAG, "Configuration file does not exist. Creating a new one.");
            return new EnvConfig();
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            StringBuilder stringBuilder = new StringBuilder();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                stringBuilder.append(new String(buffer, 0, length, StandardCharsets.UTF_8));
            }
            String encodedData = stringBuilder.toString();
            // The file content is reversed with the same XOR as encode before being split into
            // lines.
            String decodedData = decode(encodedData);
            LogUtil.d(TAG, "Decrypted content: " + decodedData);

            String[] fields = decodedData.split("\n");
            EnvConfig config = new EnvConfig();

            for (String field : fields) {
                if (field.isEmpty()) {
                    continue;
                }

                // The limit of 2 splits only on the first '=', so values may contain '='; blank
                // lines, lines without '=' and unknown keys are logged and skipped.
                String[] parts = field.split("=", 2);
                if (parts.length != 2) {
                    LogUtil.w(TAG, "Invalid line in configuration file: " + field);
                    continue;
                }

                String key = parts[0].trim();
                String value = parts[1].trim();

                switch (key) {
                    case "publishMode":
                        config.publishMode = Integer.parseInt(value);
                        break;
                    case "isUpdate":
                        config.isUpdate = Integer.parseInt(value);
                        break;
                    case "certs":
                        config.certs = parseCertList(value);
                        break;
                    case "appStartTime":
                        config.appStartTime = Long.parseLong(value);
                        break;
                    case "isGP":
                        config.isGP = Integer.parseInt(value);
                        break;
                    case "fullLang":
                        config.fullLang = Integer.parseInt(value);
                        break;
                    case "isDebug":
                        config.isDebug = Integer.parseInt(value);
                        break;
                    case "channel":
                        config.channel = value;
                        break;
                    case "startInterval":
                        config.startInterval = Long.parseLong(value);
                        break;
                    case "versionCode":
                        config.versionCode = Long.parseLong(value);
                        break;
                    default:
                        LogUtil.w(TAG, "Unknown key in configuration file: " + key);
                        break;
                }
            }
            config.fromSaveData = true;
            // The debug flag always reflects the running build, not the saved value.
            config.isDebug = AppContextHolder.isDebugMode() ? 1 : 0;
            LogUtil.d(TAG, "Configuration loaded successfully.");
            return config;
        } catch (IOException e) {
            LogUtil.e(TAG, "Failed to load configuration: " + e.getMessage());
            if (AppContextHolder.isDebugMode()) {
                throw new RuntimeException("");
            }
            return new EnvConfig();
        }
    }


    /**
     * 将组的字符串解析为 List<String>
     *
     * @param certsString 用逗号分隔的组字符串
     * @return 包含所有组内容的 List<String>
     */
    private static List<String> parseCertList(String certsString) {
        // A null or empty input gives an empty list; "a, b" gives ["a", "b"] because each item is
        // trimmed.
        List<String> certs = new ArrayList<>();
        if (certsString != null && !certsString.isEmpty()) {
            String[] certArray = certsString.split(",");
            for (String cert : certArray) {
                certs.add(cert.trim());
            }
        }
        return certs;
    }


    /**
     * Each character is XORed with the KEY byte at the same index modulo its length, so encode and
     * decode are the same operation.
     */
    private static String decode(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }

        StringBuilder decoded = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            char decodedChar = (char) (c ^ KEY[i % KEY.length]);
            decoded.append(decodedChar);
        }
        return decoded.toString();
    }


    /**
     * Returns 1 when the GP package is installed with split modules, -1 when installed without
     * splits, and 0 when it is not found.
     */
    private int isGp() {
        PackageManager packageManager = AppContextHolder.getAppContext().getPackageManager();
        String gpPackgeName = AppContextHolder.getGpPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(gpPackgeName, PackageManager.GET_CONFIGURATIONS);
            if (packageInfo == null) {
                //應用没安装
                return 0;
            } else if (packageInfo.splitNames != null && packageInfo.splitNames.length > 0) {
                LogUtil.d(TAG, "Installed Split Names: " + Arrays.toString(packageInfo.splitNames));
                return 1;
            } else {
                LogUtil.d(TAG, "No split modules installed.");
                return -1;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package ends up here rather than as a null PackageInfo, and counts as not
            // installed.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Creates the config directory first, then writes the encoded field values; an IOException is
     * only logged, so callers never see a failure.
     */
    public void save(Context context) {
        File cfgDir = new File(context.getFilesDir(), "jalnoren_main/cfg");
        if (!cfgDir.exists()) {
            cfgDir.mkdirs(); // 父目录不存在则先创建父目录
        }
        File file = new File(cfgDir, "");

        try {
            String data = publishMode + "" +
                    isUpdate + "" +
                    joinCertList(certs) + "" +
                    appStartTime + "" +
                    isGP + "" +
                    fullLang + "" +
                    isDebug + "" +
                    channel + "" +
                    versionCode + "" +
                    startInterval + "";

            // The result is encoded with the XOR from decode and then written as UTF-8 bytes.
            String encodedData = encode(data);
            LogUtil.d(TAG, "Encrypted content: " + encodedData);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(encodedData.getBytes(StandardCharsets.UTF_8));
            }
            LogUtil.d(TAG, "Configuration saved successfully.");
        } catch (IOException e) {
            LogUtil.e(TAG, "Failed to save configuration: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static String encode(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }

        StringBuilder encoded = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            char encodedChar = (char) (c ^ KEY[i % KEY.length]);
            encoded.append(encodedChar);
        }
        return encoded.toString();
    }

    /**
     * Full language means the jalnoren_main/bdc asset folder lists at least 12 entries; a null
     * list or an IOException counts as not full.
     */
    private boolean isFullLang() {
        AssetManager assetManager = AppContextHolder.getAppContext().getAssets();
        try {
            String[] allLang = assetManager.list("jalnoren_main/bdc");
            LogUtil.d(TAG, "allLang:", allLang);
            // at least 12 entries counts as the full language set
            if (allLang != null && allLang.length >= 12) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 把字符串组转换为逗号分隔的字符串
     *
     * @param certs List<String> 组
     * @return 逗号分隔的字符串
     */
    private static String joinCertList(List<String> certs) {
        // Inverse of parseCertList: null or empty gives "", and ["a", "b"] gives "a,b".
        if (certs == null || certs.isEmpty()) {
            return "";
        }

        StringBuilder certList = new StringBuilder();
        for (int i = 0; i < certs.size(); i++) {
            certList.append(certs.get(i));
            if (i < certs.size() - 1) {
                certList.append(",");
            }
        }
        return certList.toString();
    }

    @Override
    public String toString() {
        return "EnvConfig{" +
                "publishMode=" + publishMode +
                ", isUpdate=" + isUpdate +
                ", certs=" + certs +
                ", appStartTime=" + appStartTime +
                isGP +
                ", fullLang=" + fullLang +
                ", isDebug=" + isDebug +
                ", channel='" + channel + '\'' +
                ", startInterval=" + startInterval +
                '}';
    }

    /**
     * Registers a callback on the config manager; on success it copies the version code, publish
     * mode (default 0) and cert list from remote config. An interval of 1 is set whenever the
     * publish-mode key is absent, and the record is saved either way.
     */
    public void update() {
        IConfigManager configManager = ConfigManager.getInstance();
        configManager.addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    setVersionCode(EnvConfig.this, AppContextHolder.getVersionCode());
                    setPublishMode(EnvConfig.this, ConfigManager.getInstance().getConfig("matrix_security_publishMode", "publishMode", 0));
                    setCerts(EnvConfig.this, ConfigManager.getInstance().getConfigList("matrix_security_certs", "cert", String.class));
                }
                if (!ConfigManager.getInstance().containKey("matrix_security_publishMode")) {
                    setStartInterval(EnvConfig.this, 1L);
                }

                save(AppContextHolder.getAppContext());
                LogUtil.d(TAG, EnvConfig.this);
                if (AppContextHolder.isDebugMode()) {
                    LogUtil.d(TAG, "" + readGpState(EnvConfig.this));
                    LogUtil.d(TAG, "fullLang=" + (readFullLang(EnvConfig.this) ? 1 : -1));
                }
            }
        });

    }

    /**
     * Static accessors used by the anonymous callback in update to reach private checks and fields
     * of a given instance.
     */
    static boolean readFullLang(EnvConfig config) {
        return config.isFullLang();
    }

    static int readGpState(EnvConfig config) {
        return config.isGp();
    }

    static void setVersionCode(EnvConfig config, long versionCode) {
        config.versionCode = versionCode;
    }

    static void setPublishMode(EnvConfig config, int publishMode) {
        config.publishMode = publishMode;
    }

    static void setCerts(EnvConfig config, List certs) {
        config.certs = certs;
    }

    static void setStartInterval(EnvConfig config, long startInterval) {
        config.startInterval = startInterval;
    }
}
