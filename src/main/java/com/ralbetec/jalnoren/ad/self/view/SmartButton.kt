/*
 * A custom button that either drives an APK download through OkDownloadUtil or opens an installed
 * app by deeplink, showing a label that depends on its state and a drawn progress fill. Callers
 * configure it with initButtonStatus, which stores the URL, mode, package and deeplink, then asks
 * OkDownloadUtil for that URL's existing status so the button picks up where an earlier download
 * left off. Clicks are routed by the current ButtonState, and download callbacks push progress and
 * state back through setProgress and updateState, each of which rewrites the text and invalidates.
 * The isRunning flag blocks a second concurrent download and decides whether detaching cancels.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil
import com.ralbetec.jalnoren.ad.apibase.util.download.IDownloadProgressListener
import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus

/**
 * SmartButton：一个既可以作为下载按钮又可以作为普通跳转按钮的自定义组件。
 *
 * 主要功能：
 * 1. 展示不同的文案（未开始/下载中/暂停/完成/失败）。
 * 2. 通过进度条展示下载进度。
 * 3. 提供开始下载、暂停、继续、取消、重下等控制。
 * 4. 支持两种模式：下载按钮与普通跳转按钮。下载模式时调用 OkDownloadUtil 与 DownloadUtil，跳转模式调用 PackageUtil。
 */
class SmartButton : AppCompatButton {

    /**
     * 按钮的状态机。
     * NORMAL：普通状态
     * DOWNLOADING：下载中
     * PAUSED：下载暂停
     * COMPLETED：下载完成
     * FAILED：下载失败
     * CANCELED：下载取消
     */
    enum class ButtonState {
        NORMAL, DOWNLOADING, PAUSED, COMPLETED, FAILED, CANCELED
    }

    private var strokeWidth: Float = 0f

    /**
     * The order matters: the URL and mode must be stored before the status query, because
     * updateButtonText picks initialText or normalText from isDownloadType when the restored state
     * is NORMAL or CANCELED.
     */
    fun initButtonStatus(isDownload: Boolean, downloadUrl: String, apkPackage: String, deeplink: String) {
        setDownloadInfo(downloadUrl, isDownload)
        setDetailInfo(apkPackage, deeplink)
        coverButtonStatus(downloadUrl)
    }

    // 按钮当前状态
    private var _buttonState = ButtonState.NORMAL
    // 允许外部观察当前状态
    val downloadState: ButtonState get() = _buttonState

    // 下载地址
    private var downloadUrl: String = ""
    // 是否为下载模式按钮
    private var isDownloadType: Boolean = true

    // 配置绘制用的矩形区域对象，减少重复创建降低GC压力
    private val progressRect = RectF()
    private val backgroundRect = RectF()

    // 文案配置，可通过 XML 属性覆盖
    private var normalText: String = "查看详情" // 普通跳转文案
    private var initialText: String = "立即下载" // 下载初始文案
    /**
     * Unlike the other texts, resumeText is not read from attributes in init, so it always keeps
     * this default.
     */
    private var progressText: String = "%d%%" // 下载中文案
    private var completedText: String = "立即安装" // 下载完成文案
    private var failedText: String = "下载失败" // 下载失败文案
    private var resumeText: String = "继续下载" // 下载暂停后的提示文案

    // 跳转相关
    private var downloadCompleteUrl: String? = null
    private var apkPackage: String? = null
    private var apkDeeplink: String? = null

    // 进度值
    private var progress: Int = 0

    // 是否正在下载
    private var isRunning: Boolean = false

    // 圆角、描边等绘图属性
    private var cornerRadius: Float = 0f

    // Paint对象，用于绘制进度和背景
    private lateinit var progressPaint: Paint
    private lateinit var backgroundPaint: Paint

    // 构造函数
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    /** 初始化控件，把 XML 属性读出来，并设置点击事件 */
    private fun init(attrs: AttributeSet?) {
        // With null attrs, every read below falls back to its default. The array is recycled in
        // finally even if a read throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdSelfSmartButton)
        try {

            // getDimension returns the default as given, so 8f and 4f are raw pixels, not dp.
            cornerRadius = typedArray.getDimension(R.styleable.AdSelfSmartButton_ad_self_cornerRadius, 8f)

            strokeWidth = typedArray.getDimension(R.styleable.AdSelfSmartButton_ad_self_strokeWidth, 4f)
            val progressColor = typedArray.getColor(
                R.styleable.AdSelfSmartButton_ad_self_progressColor,
                ResourcesCompat.getColor(resources, android.R.color.holo_blue_light, null)
            )
            val backgroundColor = typedArray.getColor(
                R.styleable.AdSelfSmartButton_ad_self_backgroundColor,
                ResourcesCompat.getColor(resources, android.R.color.darker_gray, null)
            )

            normalText = typedArray.getString(R.styleable.AdSelfSmartButton_ad_self_normalText) ?: normalText
            initialText = typedArray.getString(R.styleable.AdSelfSmartButton_ad_self_initialText) ?: initialText
            progressText = typedArray.getString(R.styleable.AdSelfSmartButton_ad_self_progressText) ?: progressText
            completedText = typedArray.getString(R.styleable.AdSelfSmartButton_ad_self_completedText) ?: completedText
            failedText = typedArray.getString(R.styleable.AdSelfSmartButton_ad_self_failedText) ?: failedText

            // 初始化进度绘制 Paint
            progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = progressColor
                style = Paint.Style.FILL
            }

            // 初始化背景绘制 Paint
            backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = backgroundColor
                style = Paint.Style.FILL
            }
            // At this point the state is NORMAL and isDownloadType is still its default true, so
            // the label is initialText until initButtonStatus runs.
            updateButtonText()
            // 居中显示文字，保证不同尺寸下依旧好看
            gravity = Gravity.CENTER
            // A later external setOnClickListener would replace this listener and bypass the
            // state-driven click handling.
            setOnClickListener {
                performClickAction()
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**根据当前下载地址查询当前按钮状态*/
    private fun coverButtonStatus(url: String) {
        val downloadStatus = OkDownloadUtil.queryDownloadStatus(url)
        // Any status not listed, including a URL never downloaded, falls to NORMAL. Only COMPLETED
        // records the URL, so that a click can install.
        when (downloadStatus) {
            DownloadStatus.COMPLETED -> {
                downloadCompleteUrl = url
                updateState(ButtonState.COMPLETED)
            }

            DownloadStatus.DOWNLOADING -> {
                updateState(ButtonState.DOWNLOADING)
            }

            DownloadStatus.PAUSED -> {
                updateState(ButtonState.PAUSED)
            }

            DownloadStatus.FAILED -> {
                updateState(ButtonState.FAILED)
            }

            DownloadStatus.CANCELED -> {
                updateState(ButtonState.CANCELED)
            }

            else -> {
                updateState(ButtonState.NORMAL)
            }
        }
    }


    // 点击入口：依据下载/不下载场景处理点击业务
    private fun performClickAction() {
        when (_buttonState) {
            // 1.下载模式：点击启动下载；
            // 2.非下载模式（跳转模式）：调起跳转
            ButtonState.NORMAL -> {
                // Only the NORMAL state depends on the mode; every other state assumes download
                // mode.
                if (isDownloadType) startDownload() else performDetailClick()
            }
            // 处于下载中，点击触发暂停
            ButtonState.DOWNLOADING -> pauseDownload()
            // 处于下载暂停状态，点击触发继续下载
            ButtonState.PAUSED -> resumeDownload()
            // 处于下载完成状态，点击触发安装操作
            ButtonState.COMPLETED -> installApk(downloadCompleteUrl)
            // 处于下载失败状态，点击触发重下
            ButtonState.FAILED -> {
                // reset comes first because isRunning is still true after a failure, and
                // downloadApk would otherwise return at once without restarting.
                reset()
                startDownload()
            }
            ButtonState.CANCELED->{
                // A click in CANCELED does not restart: it cancels, then returns to NORMAL, so the
                // next click starts a fresh download.
                cancelDownload()
                reset()
            }
        }
    }

    private fun cancelDownload() {
        isRunning=false
        OkDownloadUtil.cancelDownload(downloadUrl)
    }

    /**
     * 执行跳转详情页操作
     * 点击逻辑：应用已安装且有 deeplink 时打开应用，否则弹出提示
     */
    private fun performDetailClick() {
        // Shows the toast if the package or deeplink is missing, or if checkPackage reports the
        // package absent. Only when all three checks pass is the deeplink opened.
        if (apkPackage.isNullOrEmpty() || apkDeeplink.isNullOrEmpty() || !PackageUtil.checkPackage(
                context,
                apkPackage
            )
        ) {
            // 无法打开应用，弹出提示
            Toast.makeText(context, "查看详情", Toast.LENGTH_SHORT).show()
        } else {
            // 跳转详情页
            PackageUtil.openApp(context, apkDeeplink)
        }

    }

    /**
     * 重置状态以便重新下载。
     * 会重置进度、文案、重绘标记。
     */
    private fun reset() {
        progress = 0
        isRunning = false
        // This writes the state directly rather than through updateState, but it repeats the same
        // text refresh and redraw.
        _buttonState = ButtonState.NORMAL
        updateButtonText()
        invalidate()
    }


    /**
     * 使用 OkHttp 下载 APK
     * @param downloadUrl 下载地址
     * @param smartButton 按钮实例
     */

    private fun downloadApk(downloadUrl: String, smartButton: SmartButton) {
        // A repeated call while a download is running is ignored.
        if (isRunning) return
        this.downloadUrl=downloadUrl
        isRunning=true
        // Each callback is relayed to the smartButton argument, which startDownload always passes
        // as this.
        val listener=object : IDownloadProgressListener{
            override fun setProgress(progress: Int) {
                smartButton.setProgress(progress)
            }

            override fun updateState(
                state: IDownloadProgressListener.DownloadState,
                downloadUrl: String
            ) {
               when(state){
                   IDownloadProgressListener.DownloadState.NORMAL->{
                       smartButton.updateState(ButtonState.NORMAL)
                   }
                   IDownloadProgressListener.DownloadState.DOWNLOADING->{
                       smartButton.updateState(ButtonState.DOWNLOADING)
                   }
                   IDownloadProgressListener.DownloadState.PAUSED->{
                       smartButton.updateState(ButtonState.PAUSED)
                   }
                   IDownloadProgressListener.DownloadState.COMPLETED->{
                       smartButton.updateState(ButtonState.COMPLETED)
                       // In download mode, completion stores the URL and starts installation at
                       // once. The label becomes completedText, so a later click installs again.
                       if(isDownloadType){
                           downloadCompleteUrl=downloadUrl
                           installApk(downloadUrl)
                       }
                   }
                   IDownloadProgressListener.DownloadState.FAILED->{
                       smartButton.updateState(ButtonState.FAILED)
                   }

                   else -> {}
               }
            }
        }
        OkDownloadUtil.startDownload(this.context, downloadUrl, 0,listener)
    }


    private fun startDownload() {
        if (isDownloadType) {
            // With an empty URL the click does nothing, and the button stays NORMAL.
            if (downloadUrl.isEmpty()) return
            downloadApk(downloadUrl, this)
        }
    }

    // 下载暂停逻辑
    private fun pauseDownload() {
        // Pausing and resuming do not change the state here. The label switches only when the
        // listener reports PAUSED or DOWNLOADING.
        OkDownloadUtil.pauseDownload(downloadUrl)
    }

    // 下载继续逻辑
    private fun resumeDownload() {
        OkDownloadUtil.resumeDownload(downloadUrl)
    }

    /**
     * 安装 APK（当下载完成时调用）。
     */
    private fun installApk(itemId: String?) {
        // A null or empty id resets progress and shows FAILED, so the next click goes through the
        // FAILED path and re-downloads.
        if (itemId.isNullOrEmpty()) {
            reset()
            updateState(ButtonState.FAILED)
            return
        }
        try {
           // Exceptions from install are printed and swallowed, and the state stays COMPLETED.
           DownloadUtil.install(this.context,itemId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setProgress(value: Int) {
        // Values are clamped, for example 150 becomes 100 and -5 becomes 0, so the bar never
        // overflows the width.
        progress = value.coerceIn(0, 100)
        updateButtonText()
        invalidate()
    }

    // 状态变更后重新绘制并更新文案
    private fun updateState(state: ButtonState) {
        _buttonState = state
        updateButtonText()
        invalidate()
    }

    // 设置下载信息：地址、是否下载类型
    private fun setDownloadInfo(url: String, isDownload: Boolean) {
        downloadUrl = url
        isDownloadType = isDownload

    }

    private fun setDetailInfo(pkg: String, deeplink: String) {
        apkPackage = pkg
        apkDeeplink = deeplink
    }

    /** 根据当前状态刷新按钮文字 */
    private fun updateButtonText() {
        val text = when (_buttonState) {
            ButtonState.NORMAL -> if (isDownloadType) initialText else normalText
            // For example, progress 42 with the default "%d%%" gives "42%". Formatting uses the
            // default locale.
            ButtonState.DOWNLOADING -> String.format(progressText, progress)
            ButtonState.PAUSED -> resumeText
            ButtonState.COMPLETED -> completedText
            ButtonState.FAILED -> failedText
            // CANCELED shows the same label as NORMAL in the same mode.
            ButtonState.CANCELED->{
                if (isDownloadType) initialText else normalText
            }
        }
        setText(text)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // View销毁时取消下载，避免泄露和资源占用
        if (isRunning) cancelDownload()
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制背景（整个按钮范围）；
        backgroundRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // 绘制进度条
        // 进度条宽度，是进度的百分比
        if (_buttonState == ButtonState.DOWNLOADING) {
            // The product is an Int before the float division, for example a width of 300 at
            // progress 42 gives 12600 / 100f = 126.0. The bar is drawn only while DOWNLOADING, so
            // a paused download shows no fill.
            val progressWidth = width * progress / 100f
            progressRect.set(0f, 0f, progressWidth, height.toFloat())
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }

        // Called last so the button text is painted over the background and progress fill.
        super.onDraw(canvas)
    }
}
