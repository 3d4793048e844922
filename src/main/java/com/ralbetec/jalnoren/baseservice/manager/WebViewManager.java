/*
 * Supplies the app's IWebViewService and, by default, a preconfigured WebView. getService picks
 * the plugin BizWebViewService when the app is neither international variant and the plugin module
 * is enabled; otherwise it uses this class, and it caches the choice. DefaultWebView sets up its
 * settings and JavaScript bridge, and wraps IWebViewClient in DefaultWebViewClient. Its chrome
 * client's file chooser opens the gallery or the camera. Picker results and the camera permission
 * answer come back through listeners that the view keeps in its own fields. Each listener is
 * registered with BBActivityResultManager or BBPermissionRequestManager and removed once its
 * request code arrives.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.jalnoren.widgets.pickers.util.DateHelper;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.constants.RequestCode;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseJsOperation;
import com.ralbetec.jalnoren.baseservice.module.webview.IBaseWebView;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewChromeClient;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewClient;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewDownloadListener;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizCustomService;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWebViewService;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IWebViewService;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.BaseWebViewUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class WebViewManager implements IWebViewService {

    /**
     * Request codes matched by the result listeners below. A result carrying any other code is
     * ignored by them.
     */
    public static final int REQUEST_CODE_4_IMAGE_CAPTURE = 1002;
    public static final int REQUEST_CODE_4_PICK_IMAGE = 1001;
    private static final String TAG = "Default_WebView";

    /**
     * Volatile so the unlocked read in getService sees a fully published instance.
     */
    private static volatile IWebViewService mIWebViewService;
    /**
     * Maps a context tag to a URL. A concurrent map is used because it is a static shared across
     * callers.
     */
    private static Map<String, String> contextTagGoToUrlMap = new ConcurrentHashMap<>();

    public static String getGoToUrlData(String contextTag) {
        // An empty map yields an empty string, but a tag missing from a non-empty map yields null
        // from the get below, so callers can see either.
        if (contextTagGoToUrlMap == null || contextTagGoToUrlMap.isEmpty()) {
            return "";
        }
        String testUrl = contextTagGoToUrlMap.get(contextTag);
        LogUtil.d("webView_tag", "getGoToUrlData:" + contextTag + "," + testUrl);
        return testUrl;
    }

    public static IWebViewService getService() {
        // Double-checked locking: once the service is set, later calls return without taking the
        // lock.
        if (mIWebViewService == null) {
            synchronized (WebViewManager.class) {
                // The plugin service is chosen only when the app is neither international variant
                // and the plugin reports itself enabled. In every other case the fallback below
                // creates this class, so the method never returns null.
                if (mIWebViewService == null
                        && !ApkUtil.isInternationalApp()
                        && !ApkUtil.isDomesticChannelInternationalApp()
                        && BizWebViewService.getInstance().isModuleEnable()) {
                    mIWebViewService = BizWebViewService.getInstance();
                }
                if (mIWebViewService == null) {
                    mIWebViewService = new WebViewManager();
                }
            }
        }
        return mIWebViewService;
    }


    public static void removeGoToUrlData(String contextTag) {
        if (contextTagGoToUrlMap == null || contextTagGoToUrlMap.isEmpty()) {
            return;
        }
        // Removing a tag that is absent changes nothing, but the removal is still logged.
        contextTagGoToUrlMap.remove(contextTag);
        LogUtil.d("webView_tag", "remove:" + contextTag);
    }


    @Override
    public IBaseWebView createBaseWebView(Context context, BaseJsOperation baseJsOperation) {
        // Each call builds a new view with its own SSL, permission, activity-result and camera
        // state.
        return new DefaultWebView(context, baseJsOperation);
    }


    @Override
    public boolean isModuleEnable() {
        // Both module checks delegate to PluginModuleChecker with this service instance.
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public String getModuleName() {
        return "";
    }


    /**
     * WebView backing IBaseWebView for the default service. It is an inner class, so each view
     * holds a reference to the WebViewManager that created it.
     */
    class DefaultWebView extends WebView implements IBaseWebView {


        /**
         * Set once the user continues past an SSL error. DefaultWebViewClient reads it together
         * with its remembered error key.
         */
        private boolean mHandlerProceed;
        /**
         * Pending camera-permission listener. It is kept here so the same instance registered with
         * BBPermissionRequestManager can later be removed.
         */
        private IRequestPermissionsResult iRequestPermissionsResult;
        /**
         * Pending gallery or camera result listener, kept for the same add/remove pairing with
         * BBActivityResultManager. Opening a new chooser replaces it.
         */
        private IBBActivityResult ibbActivityResult;
        /**
         * Camera output URI written by takePicture and read by the capture result listener. It is
         * cleared after each capture.
         */
        private Uri imageUri;
        /**
         * Poster the chrome client returns from getDefaultVideoPoster when it is set.
         */
        private Bitmap defaultVideoPoster;

        public DefaultWebView(Context context, BaseJsOperation jsOperation) {
            super(context);
            LogUtil.e(TAG, "DefaultWebView:" + this.toString());
            // 设置Web浏览器相关的设置
            WebSettings webSettings = this.getSettings();

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Online, pages follow normal HTTP caching. Offline, cached copies are used even when
            // stale, and the network is tried only when nothing is cached.
            if (NetUtil.isNetActive()) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            //启用本地文件访问完全关闭
            //禁用后，WebView 内的 JavaScript 无法使用文件系统。
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            //禁用密码保存
            webSettings.setSavePassword(false);

            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            // A fixed 100 percent text zoom keeps page text from scaling with the system font
            // size.
            webSettings.setTextZoom(100);
            // App-specific text is appended to the platform user agent rather than replacing it.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + BaseWebViewUtil.getWebViewUserAgent());
            webSettings.setMediaPlaybackRequiresUserGesture(false);

            // 添加js调用的对象
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
            String interfaceName = BaseWebViewUtil.getJsInterfaceName();
            addJavascriptInterface(jsOperation, interfaceName);
            // This setting is static, so remote debugging of page contents follows the app's debug
            // flag for every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(AppContextHolder.isDebug());
        }


        @Override
        public void setBBWebViewClient(IWebViewClient client) {
            // A null client is ignored, and any earlier client stays in place.
            if (client == null) {
                return;
            }
            // DefaultWebViewClient receives this view, so listener callbacks get the IBaseWebView
            // rather than a bare WebView.
            this.setWebViewClient(new DefaultWebViewClient(this, client));
        }


        @Override
        public void setBBWebChromeClient(IWebViewChromeClient client) {
            if (client == null) {
                return;
            }
            setWebChromeClient(new WebChromeClient() {

                private File createImageFile(@NonNull Activity activity) throws IOException {
                    String timeStamp = DateHelper
                            .formatDate(new Date(), "yyyyMMdd_HHmmss");
                    // createTempFile adds a unique part to this prefix, giving JPEG_, then the
                    // yyyyMMdd_HHmmss time, an underscore, a random part and .jpg.
                    String imageFileName = "JPEG_" + timeStamp + "_";
                    File imageFile = File.createTempFile(imageFileName, ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    imageFile.deleteOnExit();
                    return imageFile;
                }


                private void openChoosePicture(final Activity activity, final ValueCallback<Uri[]> fileChooserCallback) {
                    LogUtil.e(TAG, "打开相册");
                    // The listener is stored on the view before it is registered, so
                    // getActivityResult() inside it returns this same instance and can unregister
                    // it.
                    DefaultWebView.this.setActivityResult((activity1, requestCode, resultCode, data) -> {
                        if (requestCode == REQUEST_CODE_4_PICK_IMAGE) {
                            // Unregistering and clearing on the first matching result stops a
                            // later chooser from picking up a stale listener.
                            BBActivityResultManager.getInstance().removeListener(getActivityResult());
                            DefaultWebView.this.setActivityResult(null);
                            HandlerUtil.runOnUiThread(() -> {
                                try {
                                    Uri[] results = null;
                                    // A cancelled or empty result leaves results null, which tells
                                    // the WebView nothing was chosen.
                                    if (data != null && resultCode == Activity.RESULT_OK) {
                                        String dataString = data.getDataString();
                                        ClipData clipData = data.getClipData();
                                        // ClipData carries a multi-selection, and its URIs fill
                                        // the array one per item.
                                        if (clipData != null) {
                                            results = new Uri[clipData.getItemCount()];
                                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                                ClipData.Item item = clipData.getItemAt(i);
                                                results[i] = item.getUri();
                                            }
                                        }
                                        // A non-null data string replaces the ClipData array with
                                        // that single URI. A pick reporting both yields one entry,
                                        // while three ClipData items with a null data string yield
                                        // three.
                                        if (dataString != null) {
                                            results = new Uri[]{Uri.parse(dataString)};
                                        }
                                        LogUtil.e(TAG, "相册选择图片完成");
                                    } else {
                                        LogUtil.e(TAG, "相册选择图片取消");
                                    }
                                    fileChooserCallback.onReceiveValue(results);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "相册选择图片异常"+e);
                                    // Any failure still answers the callback with null, because
                                    // returning true from onShowFileChooser commits to calling it.
                                    fileChooserCallback.onReceiveValue(null);
                                }
                            });
                        }
                    });
                    // The listener is registered before the picker starts, so it is in place
                    // before a result can return.
                    HandlerUtil.runOnUiThread(() -> {
                        BBActivityResultManager.getInstance().addListener(getActivityResult());
                        // With the custom service open, the picker also offers videos; otherwise
                        // it offers only pictures.
                        if (BizCustomService.getInstance().isCustomServiceOpen()) {
                            activity.startActivityForResult(BBFileUtil.choosePictureOrVideo(), REQUEST_CODE_4_PICK_IMAGE);
                        } else {
                            activity.startActivityForResult(BBFileUtil.choosePicture(), REQUEST_CODE_4_PICK_IMAGE);
                        }
                    });
                }

                private void openTakePicture(final Activity activity, final ValueCallback<Uri[]> fileChooserCallback) {
                    LogUtil.e(TAG, "打开相机");
                    // Shared by the already-granted and just-granted paths. A null intent means no
                    // camera app or no output file, and the callback is answered with null.
                    final Runnable takePictureRunnable = () -> {
                        Intent takePictureIntent = takePicture(activity);
                        if (takePictureIntent != null) {
                            DefaultWebView.this.setActivityResult((activity1, requestCode, resultCode, data) -> {
                                if (requestCode == REQUEST_CODE_4_IMAGE_CAPTURE) {
                                    BBActivityResultManager.getInstance().removeListener(getActivityResult());
                                    DefaultWebView.this.setActivityResult(null);
                                    HandlerUtil.runOnUiThread(() -> {
                                        Uri[] results = null;
                                        // A missing imageUri is treated the same as a cancelled
                                        // capture.
                                        if (resultCode == Activity.RESULT_OK && getImageUri() != null) {
                                            LogUtil.e(TAG, "相机拍照完成");
                                            results = new Uri[]{getImageUri()};
                                        } else {
                                            LogUtil.e(TAG, "相机拍照取消");
                                        }
                                        // Cleared so a later capture cannot return this photo.
                                        DefaultWebView.this.setImageUri(null);
                                        fileChooserCallback.onReceiveValue(results);
                                    });
                                }
                            });
                            BBActivityResultManager.getInstance().addListener(getActivityResult());
                            activity.startActivityForResult(takePictureIntent, REQUEST_CODE_4_IMAGE_CAPTURE);
                        } else {
                            fileChooserCallback.onReceiveValue(null);
                        }
                    };
                    // With the permission already granted, the camera opens at once and no
                    // permission listener is registered.
                    if (PermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
                        LogUtil.e(TAG, "相机权限已授权");
                        takePictureRunnable.run();
                        return;
                    }
                    DefaultWebView.this.setRequestPermissionsResult((requestCode, permissions, grantResults) -> {
                        if (requestCode == RequestCode.CAMERA_PERMISSION) {
                            BBPermissionRequestManager.getInstance().removeListener(DefaultWebView.this.getRequestPermissionsResult());
                            DefaultWebView.this.setRequestPermissionsResult(null);
                            HandlerUtil.runOnUiThread(() -> {
                                // The permission is rechecked instead of being read from
                                // grantResults, so the decision reflects the current state.
                                if (PermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
                                    LogUtil.e(TAG, "相机权限授权成功");
                                    takePictureRunnable.run();
                                } else {
                                    LogUtil.e(TAG, "相机权限授权失败");
                                    fileChooserCallback.onReceiveValue(null);
                                }
                            });
                        }
                    });
                    // The listener is registered before the request, so the answer cannot be
                    // missed.
                    BBPermissionRequestManager.getInstance().addListener(DefaultWebView.this.getRequestPermissionsResult());
                    boolean isOpen = RequestPermissionManager.requestPermissionsByTip(activity, new String[]{Manifest.permission.CAMERA}, RequestCode.CAMERA_PERMISSION);
                    // When requestPermissionsByTip returns false, no permission answer is
                    // expected. The user is pointed to system settings, the callback gets null,
                    // and the listener is removed at once.
                    if (!isOpen) {
                        ToastUtil.showToastLong("请开启摄像头权限。可在“系统设置>隐私>相机”中开启");
                        fileChooserCallback.onReceiveValue(null);
                        BBPermissionRequestManager.getInstance().removeListener(DefaultWebView.this.getRequestPermissionsResult());
                        DefaultWebView.this.setRequestPermissionsResult(null);
                        LogUtil.e(TAG, "相机权限被拒绝多次");
                    } else {
                        LogUtil.e(TAG, "请求相机权限");
                    }
                }

                private Intent takePicture(Activity activity) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile;
                        try {
                            photoFile = createImageFile(activity);
                        } catch (IOException ex) {
                            return null;
                        }
                        // Continue only if the File was successfully created
                        DefaultWebView.this.setImageUri(FileUtils.file2Uri(activity, photoFile));
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                        return takePictureIntent;
                    }
                    return null;
                }

                @Override
                public boolean onShowFileChooser(
                        WebView webView,
                        ValueCallback<Uri[]> filePathCallback,
                        WebChromeClient.FileChooserParams fileChooserParams) {
                    LogUtil.e(TAG, "打开文件选择器");
                    Activity activity = AppContextHolder.getCurrentActivity();
                    // Capture-enabled requests go straight to the camera. Every other request,
                    // whatever types it accepts, opens the gallery picker.
                    if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
                        openTakePicture(activity, filePathCallback);
                    } else {
                        openChoosePicture(activity, filePathCallback);
                    }
                    // Returning true claims the request, so filePathCallback must later receive a
                    // value for the chooser to work again.
                    return true;
                }

                public void upload(Uri[] specifiedFileType) {

                }

                public void cancelUpload() {

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Title and progress are forwarded with the owning DefaultWebView, not the
                    // view argument.
                    client.onReceivedTitle(DefaultWebView.this, title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    LogUtil.e(TAG, "progress = " + newProgress);
                    client.onProgressChanged(DefaultWebView.this, newProgress);
                }

                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        // A poster set through setDefaultVideoPoster takes precedence. Without
                        // one, or on any exception, the platform default is used.
                        if (DefaultWebView.this.getVideoPoster() != null) {
                            return DefaultWebView.this.getVideoPoster();
                        }
                        return super.getDefaultVideoPoster();
                    } catch (Exception e) {
                        return super.getDefaultVideoPoster();
                    }
                }
            });

        }


        @Override
        public void setBBDownloadListener(IWebViewDownloadListener downloadListener) {
            if (downloadListener == null) {
                return;
            }
            // Each download event is passed on with all five arguments unchanged.
            this.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                    downloadListener.onDownloadStart(
                            url, userAgent, contentDisposition, mimetype, contentLength
                    ));
        }

        @Override
        public void setDefaultVideoPoster(Bitmap bitmap) {
            this.defaultVideoPoster = bitmap;
        }


        @Override
        public View getWebView() {
            return this;
        }


        @Override
        public boolean webViewCanGoBack() {
            return canGoBack();
        }


        @Override
        public void webViewGoBack() {
            goBack();
        }


        @Override
        public void destroy() {
            // Loading is stopped, history cleared and child views removed before super.destroy.
            // Setting a null client releases the DefaultWebViewClient and the IWebViewClient it
            // holds.
            this.stopLoading();
            this.clearHistory();
            this.removeAllViews();
            this.setWebViewClient(null);
            // pauseTimers and resumeTimers act on every WebView in the process. Resuming here
            // means timers paused by onPause are not left paused for other WebViews after this one
            // is gone.
            this.resumeTimers();
            LogUtil.e(TAG, "destroy");
            super.destroy();
        }

        @Override
        public void onPause() {
            super.onPause();
            LogUtil.e(TAG, "onPause");
            // Pauses layout, parsing and JavaScript timers for all WebViews in the process, not
            // only this one; onResume undoes it.
            this.pauseTimers();
        }

        @Override
        public void onResume() {
            super.onResume();
            LogUtil.e(TAG, "onResume");

            this.resumeTimers();
        }

        public boolean isHandlerProceed() {
            return mHandlerProceed;
        }

        public void setHandlerProceed(boolean mHandlerProceed) {
            this.mHandlerProceed = mHandlerProceed;
        }

        public Bitmap getVideoPoster() {
            return defaultVideoPoster;
        }

        public void setRequestPermissionsResult(IRequestPermissionsResult iRequestPermissionsResult) {
            this.iRequestPermissionsResult = iRequestPermissionsResult;
        }

        public IRequestPermissionsResult getRequestPermissionsResult() {
            return iRequestPermissionsResult;
        }

        public void setActivityResult(IBBActivityResult ibbActivityResult) {
            this.ibbActivityResult = ibbActivityResult;
        }


        public IBBActivityResult getActivityResult() {
            return ibbActivityResult;
        }


        public void setImageUri(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

}
