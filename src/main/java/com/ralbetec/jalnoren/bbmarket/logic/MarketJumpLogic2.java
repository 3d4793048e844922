/*
 * Picks which installed app market should open an app's detail page, then launches it.
 * checkMarketInstalledAsync tries, in a fixed order, the tag saved in MMKV, the ROM vendor's
 * market, the market mapped from the build channel, the ordered DefaultMarketList and finally the
 * default method. The winner lands in selectedTag, and checkMarketLogic persists it. doJumpMarket
 * later dispatches on the tag carried by JumpMarketData. The selection steps share failedMarkets,
 * and isMarketAvailable records in ManagerLock which Lenovo store it found, which the Lenovo jump
 * fallback reads.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.manager.ManagerLock;
import com.ralbetec.jalnoren.bbmarket.network.logic.DeepLinkLogic;
import com.ralbetec.jalnoren.bbmarket.util.AppInstallUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DownTypeUtil;
import com.ralbetec.jalnoren.bbmarket.util.LogUtil2;
import com.ralbetec.jalnoren.bbmarket.util.MarketIntentUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketToastUtil;
import com.ralbetec.jalnoren.bbmarket.util.MmkvHelper;
import com.ralbetec.jalnoren.bbmarket.util.RomUtil;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MarketJumpLogic2 extends MarketJumpLogic {
    /**
     * Starts as null, which TextUtils.isEmpty treats as empty. Steps in one run build on it: a tag
     * kept by checkLocalDataLogic survives unless a later step overwrites it.
     */
    public String selectedTag;
    /**
     * Per-instance gate: the first caller flips it to true and nothing here sets it back, so later
     * calls on this instance return early.
     */
    public final AtomicBoolean checkingMarket = new AtomicBoolean(false);
    /**
     * Only iterated here, never modified, so its order decides which of several installed markets
     * wins the fallback walk.
     */
    public final DefaultMarketList remainingMarkets = new DefaultMarketList();
    /**
     * Holds tags found not installed during the current run; getMarketTagFromRemainingMarket reads
     * it to skip markets the stored-tag, ROM or channel step already rejected.
     */
    public final HashSet<String> failedMarkets = new HashSet<>();

    public MarketJumpLogic2() {
        // Replaces the inherited candidateMarketPackages with a CandidateMarketList, which also
        // names the alternative packages.
        candidateMarketPackages = new CandidateMarketList();
    }

    @Override
    public final String getLogTag() {
        return "BBM_CORE_国内逻辑";
    }

    @Override
    public final void doJumpMarket(JumpMarketData jumpMarketData) {
        // Each case must match a tag that selection can produce; an unknown tag falls to default
        // and only shows the no-support toast. A null tag throws NullPointerException, as any
        // switch on a String does.
        switch (jumpMarketData.getMarketTag()) {
            case "DEFAULT_METHOD":
                // Reached only when selection fell through to
                // checkIsSupportToUseDefaultMethodToOpenMarket; no specific market package is
                // named here.
                MarketIntentUtil.openMarketByDefault(BBMCoreUtil.getContext(), jumpMarketData.getJumpMarketPackageName());
                break;
            case "com.huawei.appmarket":
                LogUtil2.log("i", "BBM_跳转市场", "【数据向】华为渠道跳转方式:" + jumpMarketData.getAutoDownType());
                // Huawei, Xiaomi and Honor pass autoDownType through so the jump style can vary
                // per request; Huawei and Xiaomi hand the whole choice to DownTypeUtil.
                DownTypeUtil.jumpHuaweiMarket(jumpMarketData.getAutoDownType(), jumpMarketData.getAppID(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName());
                break;
            case "cn.dream.android.appstore": {
                Context context = BBMCoreUtil.getContext();
                String jumpMarketPackageName = jumpMarketData.getJumpMarketPackageName();
                try {
                    Intent intent = new Intent();
                    // With an explicit component, a missing activity raises an exception instead
                    // of opening a chooser, and the catch turns that into the no-support toast.
                    intent.setComponent(new ComponentName("cn.dream.android.appstore", "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
                    // NEW_TASK lets startActivity succeed even when the context from BBMCoreUtil
                    // is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("pkg", jumpMarketPackageName);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketToastUtil.showNoSupportMarketToast();
                }
                break;
            }
            case "com.sec.android.app.samsungapps": {
                Context context = BBMCoreUtil.getContext();
                String jumpMarketPackageName = jumpMarketData.getJumpMarketPackageName();
                try {
                    // The store is addressed by its web detail URL with appId set to the target
                    // package, while setClassName pins the handler to the store's Main activity
                    // rather than a browser.
                    Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + jumpMarketPackageName);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketToastUtil.showNoSupportMarketToast();
                }
                break;
            }
            case "com.tencent.android.qqdownloader":
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.tencent.android.qqdownloader");
                break;
            case "com.meizu.mstore":
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.meizu.mstore");
                break;
            case "com.noahedu.appdetail.curtainapp": {
                Context context = BBMCoreUtil.getContext();
                String jumpMarketPackageName = jumpMarketData.getJumpMarketPackageName();
                try {
                    Intent intent = new Intent();
                    // Only an action is set, so Android resolves whichever installed activity
                    // handles it; the extras request the curtain detail view of the package with
                    // auto download.
                    intent.setAction("com.noahedu.appdetail.curtainapp");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("curtainapp", true);
                    intent.putExtra("packagename", jumpMarketPackageName);
                    intent.putExtra("autoDownload", true);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketToastUtil.showNoSupportMarketToast();
                }
                break;
            }
            case "com.lenovo.leos.appstore": {
                Context context = BBMCoreUtil.getContext();
                String sourceAppJumpMarketPackageName = jumpMarketData.getSourceAppJumpMarketPackageName();
                String jumpMarketPackageName = jumpMarketData.getJumpMarketPackageName();
                try {
                    // The target package is inserted into the leapp query as is, next to the fixed
                    // versioncode=-1 and source values.
                    String url = "leapp://ptn/appinfo.do?packagename=" + jumpMarketPackageName + "&versioncode=-1&source=example";
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("AutoDownload", "true");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogUtil2.log("i", "BBM_跳转市场", "联想分发出现异常，走默认实现");
                    e.printStackTrace();
                    // The fallback picks the pad or phone store from isLenovoPad, which
                    // isMarketAvailable sets when it checks the Lenovo tag; if that check did not
                    // run, the flag keeps whatever ManagerLock last held.
                    MarketIntentUtil.openMarketByPackage(context, sourceAppJumpMarketPackageName, jumpMarketPackageName,
                            ManagerLock.getInstance().isLenovoPad ? "com.lenovo.leos.appstore.pad" : "com.lenovo.leos.appstore");
                }
                break;
            }
            case "com.wyt.appstore_baidu":
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.wyt.appstore_baidu");
                break;
            case "com.pp.assistant":
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.pp.assistant");
                break;
            case "com.baidu.appsearch":
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.baidu.appsearch");
                break;
            case "com.wandoujia.phoenix2":
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.wandoujia.phoenix2");
                break;
            case "com.xiaomi.market":
                LogUtil2.log("i", "BBM_跳转市场", "【数据向】小米渠道跳转方式:" + jumpMarketData.getAutoDownType());
                DownTypeUtil.jumpXiaomiMarket(jumpMarketData.getAutoDownType(), jumpMarketData.getAppID(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName());
                break;
            case "com.bbk.appstore":
                MarketIntentUtil.openVivoMarket(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName());
                break;
            case "com.oppo.market": {
                String sourceAppJumpMarketPackageName = jumpMarketData.getSourceAppJumpMarketPackageName();
                MarketIntentUtil.openMarketUri(Uri.parse("market://details?id=" + jumpMarketData.getJumpMarketPackageName() + "&caller=" + sourceAppJumpMarketPackageName), BBMCoreUtil.getContext());
                break;
            }
            case "com.qihoo.appstore":
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName(), "com.qihoo.appstore");
                break;
            case "com.eebbk.bbkmiddlemarket":
                MarketIntentUtil.openEebbkMarket(BBMCoreUtil.getContext(), jumpMarketData.getSourceAppJumpMarketPackageName(), jumpMarketData.getJumpMarketPackageName());
                break;
            case "com.hihonor.appmarket": {
                LogUtil2.log("i", "BBM_跳转市场", "【数据向】荣耀渠道跳转方式:" + jumpMarketData.getAutoDownType());
                int autoDownType = jumpMarketData.getAutoDownType();
                String sourceAppJumpMarketPackageName = jumpMarketData.getSourceAppJumpMarketPackageName();
                String jumpMarketPackageName = jumpMarketData.getJumpMarketPackageName();
                int appID = jumpMarketData.getAppID();
                // When isRequestDeepLink accepts autoDownType, the jump goes to DeepLinkLogic and
                // the break skips the direct open below; otherwise the Honor store is opened by
                // package.
                if (BBMCoreUtil.isRequestDeepLink(autoDownType)) {
                    // lazily create the shared deep link requester
                    if (DeepLinkLogic.instance == null) {
                        // The null check is repeated inside the lock so two threads that both saw
                        // null do not each create an instance.
                        synchronized (DeepLinkLogic.class) {
                            if (DeepLinkLogic.instance == null) {
                                DeepLinkLogic.instance = new DeepLinkLogic();
                            }
                        }
                    }
                    DeepLinkLogic.instance.requestDeepLink(autoDownType, appID, sourceAppJumpMarketPackageName, jumpMarketPackageName);
                    break;
                }
                MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), sourceAppJumpMarketPackageName, jumpMarketPackageName, "com.hihonor.appmarket");
                break;
            }
            default:
                // Also catches alternative packages such as com.heytap.market, which selection
                // never stores as a tag.
                MarketToastUtil.showNoSupportMarketToast();
                break;
        }
    }

    /**
     * Whether the market with the given tag, or one of its alternative packages, is installed.
     */
    public static boolean isMarketAvailable(String packageName) {
        // Keyed by primary tag; the OPPO, Noah and Lenovo tags also accept an alternative package.
        // For example, "com.oppo.market" returns true when only com.heytap.market is installed,
        // while "com.heytap.market" itself, like "DEFAULT_METHOD", hits default and returns false.
        switch (packageName) {
            case "com.huawei.appmarket":
                return AppInstallUtil.isInstalled("com.huawei.appmarket");
            case "cn.dream.android.appstore":
                return AppInstallUtil.isInstalled("cn.dream.android.appstore");
            case "com.sec.android.app.samsungapps":
                return AppInstallUtil.isInstalled("com.sec.android.app.samsungapps");
            case "com.tencent.android.qqdownloader":
                return AppInstallUtil.isInstalled("com.tencent.android.qqdownloader");
            case "com.meizu.mstore":
                return AppInstallUtil.isInstalled("com.meizu.mstore");
            case "com.noahedu.appdetail.curtainapp":
                return (AppInstallUtil.isInstalled("com.noahedu.appdetail.curtainapp") || AppInstallUtil.isInstalled("com.noahedu.learnstore"));
            case "com.lenovo.leos.appstore":
                // Side effect: stores in ManagerLock which Lenovo store was found so
                // doJumpMarket's Lenovo fallback targets it. The phone store wins when both are
                // installed, and when neither is installed the flag is left unchanged.
                if (AppInstallUtil.isInstalled("com.lenovo.leos.appstore")) {
                    ManagerLock.getInstance().isLenovoPad = false;
                    return true;
                } else if (AppInstallUtil.isInstalled("com.lenovo.leos.appstore.pad")) {
                    ManagerLock.getInstance().isLenovoPad = true;
                    return true;
                } else {
                    return false;
                }
            case "com.wyt.appstore_baidu":
                return AppInstallUtil.isInstalled("com.wyt.appstore_baidu");
            case "com.pp.assistant":
                return AppInstallUtil.isInstalled("com.pp.assistant");
            case "com.baidu.appsearch":
                return AppInstallUtil.isInstalled("com.baidu.appsearch");
            case "com.wandoujia.phoenix2":
                return AppInstallUtil.isInstalled("com.wandoujia.phoenix2");
            case "com.xiaomi.market":
                return AppInstallUtil.isInstalled("com.xiaomi.market");
            case "com.bbk.appstore":
                return AppInstallUtil.isInstalled("com.bbk.appstore");
            case "com.oppo.market":
                return (AppInstallUtil.isInstalled("com.oppo.market") || AppInstallUtil.isInstalled("com.heytap.market"));
            case "com.qihoo.appstore":
                return AppInstallUtil.isInstalled("com.qihoo.appstore");
            case "com.eebbk.bbkmiddlemarket":
                return AppInstallUtil.isInstalled("com.eebbk.bbkmiddlemarket");
            case "com.hihonor.appmarket":
                return AppInstallUtil.isInstalled("com.hihonor.appmarket");
            default:
                return false;
        }
    }

    @Override
    public final void checkMarketInstalledAsync() {
        LogUtil2.log("i", "BBM_跳转市场", "suitableAppMarketAvailableLogic");
        // Continues only when the static state in Constants equals 1, atomically moving it to 2;
        // any other value returns without selecting, whichever instance moved it.
        if (!Constants.checkMarketInstallInfoState.compareAndSet(1, 2)) {
            LogUtil2.log("i", "BBM_跳转市场", "suitableAppMarketAvailableLogic checkMarketInstallInfoState != ALLOW");
            return;
        }

        // Checked after the Constants gate, so a call rejected here has already moved that state
        // to 2.
        if (!checkingMarket.compareAndSet(false, true)) {
            LogUtil2.log("i", "BBM_跳转市场", "isCheckedMarket");
            return;
        }

        LogUtil2.log("i", "BBM_跳转市场", "suitableAppMarketAvailableLogic start");
        // Starts the run with no rejections, so only this run's checks can exclude a market from
        // the fallback walk.
        failedMarkets.clear();

        // Order matters: the stored tag is restored first so getMarketTagWithChannelLogic can keep
        // it when neither ROM nor channel matches. The default method is tried only if both
        // lookups leave selectedTag empty, and checkMarketLogic runs in every case to persist the
        // outcome.
        checkLocalDataLogic();
        if (!getMarketTagWithChannelLogic() && !getMarketTagFromRemainingMarket()) {
            checkIsSupportToUseDefaultMethodToOpenMarket();
        }
        checkMarketLogic();
    }

    private void checkLocalDataLogic() {
        // A missing key yields "", which skips the check and leaves selectedTag as it was.
        String marketTag = MmkvHelper.getMmkv().getString("SP_MARKET_TAG", "");
        if (!TextUtils.isEmpty(marketTag)) {
            // The stored tag is re-validated each run, since a saved market can be uninstalled
            // later.
            if (isMarketAvailable(marketTag)) {
                selectedTag = marketTag;
                LogUtil2.log("i", "BBM_跳转市场", "checkLocalDataLogic:" + selectedTag);
            } else {
                if (!TextUtils.isEmpty(marketTag)) {
                    failedMarkets.add(marketTag);
                }
                // Clearing the key stops the next run from retrying this tag; adding it to
                // failedMarkets makes the fallback walk skip it in this run.
                MmkvHelper.getMmkv().putString("SP_MARKET_TAG", "");
                LogUtil2.log("i", "BBM_跳转市场", "未获取到市场，清空:" + selectedTag);
            }
        }

        if (TextUtils.isEmpty(selectedTag)) {
            LogUtil2.log("i", "BBM_跳转市场", "checkLocalDataLogic is empty");
        }
    }

    /**
     * Picks the market of the device's ROM vendor first, then the market bound to the app's channel.
     */
    private boolean getMarketTagWithChannelLogic() {
        // Honor is excluded from the Huawei branch so Honor devices map to the Honor store; OPPO,
        // vivo and Xiaomi ROMs map to their own stores, and any other ROM yields "". Example: a
        // restored com.meizu.mstore on a Xiaomi ROM with com.xiaomi.market installed ends with
        // selectedTag set to com.xiaomi.market and a return of true.
        String marketTag = RomUtil.ROM_HUAWEI[0].equals(RomUtil.getRom().name) && !RomUtil.isHonor()
                ? "com.huawei.appmarket"
                : RomUtil.isHonor()
                ? "com.hihonor.appmarket"
                : RomUtil.ROM_OPPO[0].equals(RomUtil.getRom().name)
                ? "com.oppo.market"
                : RomUtil.ROM_VIVO[0].equals(RomUtil.getRom().name)
                ? "com.bbk.appstore"
                : RomUtil.ROM_XIAOMI[0].equals(RomUtil.getRom().name)
                ? "com.xiaomi.market"
                : "";
        if (TextUtils.isEmpty(marketTag)) {
            LogUtil2.log("i", "BBM_跳转市场", "isRomMarket:非5大厂商rom");
        } else {
            // A hit here returns before the channel lookup, so the ROM vendor's market outranks
            // the channel's.
            if (isMarketAvailable(marketTag)) {
                selectedTag = marketTag;
                LogUtil2.log("i", "BBM_跳转市场", "isRomMarket");
                return true;
            } else {
                if (!TextUtils.isEmpty(marketTag)) {
                    failedMarkets.add(marketTag);
                }
                LogUtil2.log("i", "BBM_跳转市场", "isRomMarket:未找到合适市场");
            }
        }

        String channel = BBMCoreUtil.getChannel();
        // Maps listed channel codes to market tags; any other code gives "" and leaves the choice
        // to the stored tag or later steps. A null channel would throw NullPointerException in
        // this switch.
        switch (channel) {
            case "A001":
                marketTag = "com.baidu.appsearch";
                break;
            case "A002":
                marketTag = "com.qihoo.appstore";
                break;
            case "A003":
                marketTag = "com.tencent.android.qqdownloader";
                break;
            case "A004":
                marketTag = "com.xiaomi.market";
                break;
            case "A016":
                marketTag = "com.oppo.market";
                break;
            case "A017":
                marketTag = "com.bbk.appstore";
                break;
            case "A022":
                marketTag = "com.sec.android.app.samsungapps";
                break;
            case "A023":
                marketTag = "com.huawei.appmarket";
                break;
            case "A028":
                marketTag = "com.hihonor.appmarket";
                break;
            case "C011":
                marketTag = "cn.dream.android.appstore";
                break;
            case "C020":
                marketTag = "com.noahedu.appdetail.curtainapp";
                break;
            case "C022":
                marketTag = "com.eebbk.bbkmiddlemarket";
                break;
            case "C026":
                marketTag = "com.lenovo.leos.appstore";
                break;
            default:
                marketTag = "";
                break;
        }
        if (!TextUtils.isEmpty(marketTag)) {
            // A channel market that is not installed is rejected and recorded. For example,
            // channel A003 without com.tencent.android.qqdownloader falls back to whatever the
            // stored-tag step left.
            if (!isMarketAvailable(marketTag)) {
                if (!TextUtils.isEmpty(marketTag)) {
                    failedMarkets.add(marketTag);
                }
                marketTag = "";
            }
        } else {
            marketTag = "";
        }
        // selectedTag is overwritten only when this step matched. Otherwise a tag restored from
        // local data is kept and counts as a match.
        if (TextUtils.isEmpty(marketTag)) {
            return !TextUtils.isEmpty(selectedTag);
        }
        selectedTag = marketTag;

        LogUtil2.log("i", "BBM_跳转市场", "getMarketTagWithChannelLogic");
        return true;
    }

    /**
     * Walks DefaultMarketList in order, and the first installed market that has not already failed
     * wins. selectedTag is empty on entry, so it is non-empty afterwards only if this loop matched.
     */
    private boolean getMarketTagFromRemainingMarket() {
        for (String market : remainingMarkets) {
            // failedMarkets is checked first so markets already rejected this run are not probed
            // again, and the break keeps the earliest match in list order.
            if (!failedMarkets.contains(market) && isMarketAvailable(market)) {
                LogUtil2.log("i", "BBM_跳转市场", "getMarketTagFromRemainingMarket 命中:" + market);
                selectedTag = market;
                break;
            }
        }

        if (!TextUtils.isEmpty(selectedTag)) {
            LogUtil2.log("i", "BBM_跳转市场", "getMarketTagFromRemainingMarket");
            return true;
        }

        return false;
    }

    private void checkIsSupportToUseDefaultMethodToOpenMarket() {
        // "DEFAULT_METHOD" is a pseudo tag handled by the first case of doJumpMarket; when the
        // default method is unsupported, selectedTag becomes "" and checkMarketLogic persists
        // nothing.
        selectedTag = BBMCoreUtil.isSupportToUseDefaultMethodToOpenMarket() ? "DEFAULT_METHOD" : "";

        LogUtil2.log("i", "BBM_跳转市场", "checkIsSupportToUseDefaultMethodToOpenMarket");
    }

    private void checkMarketLogic() {
        LogUtil2.log("i", "BBM_跳转市场", "checkMarketLogic:" + selectedTag);
        // With no selection nothing is written, and suitableMarketAvailable and the saved flag
        // keep their earlier values.
        if (TextUtils.isEmpty(selectedTag)) return;

        // Both the in-memory flag and its MMKV copy are set for any non-empty selection, the
        // default method included.
        suitableMarketAvailable = Boolean.TRUE;
        MmkvHelper.getMmkv().putBoolean("BBM_SP_IS_SUITABLE_APP_MARKET_AVAILABLE", true);

        // "DEFAULT_METHOD" is kept out of SP_MARKET_TAG: isMarketAvailable returns false for it,
        // so a stored copy would only be cleared by checkLocalDataLogic on the next run.
        if (TextUtils.equals(selectedTag, "DEFAULT_METHOD")) return;

        MmkvHelper.getMmkv().putString("SP_MARKET_TAG", selectedTag);
        LogUtil2.log("i", "BBM_跳转市场", "存sp:" + selectedTag);
    }
}
