/*
 * Sets up process-wide services once at start-up and keeps the selected build environment as
 * static state. A subclass supplies the environment code and the string resource ids of three site
 * URLs. onCreate reads them first, derives the isOnline and isUAT flags, and only then starts
 * sharing, push, analytics, image loading, HTTPS defaults and logging. The instance, both flags
 * and the activity list are static, so code anywhere in the process can read them once onCreate
 * has run.
 */
package com.renmeza.mylibrary.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.renmeza.mylibrary.CrashHandler;
import com.renmeza.mylibrary.LogConfiguration;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.R;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.UtilsLibraryInit;
import com.renmeza.mylibrary.constant.Constant;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/************************************************
 *
 *  Application 基类.
 *
 ************************************************/
public abstract class BaseApplication extends MultiDexApplication {

    /**
     * App实例
     */
    private static BaseApplication mInstance;
    /**
     * Activity 集合
     */
    public static List<Activity> activityList = new ArrayList<>();
    /**
     * 是否为正式环境, 默认false
     */
    private static boolean isOnline;
    /**
     * 是否为预上线环境, 默认false
     */
    private static boolean isUAT = false;
    /**
     * 微信 AppID
     */
    public static String weChatAppId;
    /**
     * 环境常量
     */
    public final static int ENVIRONMENT_DEBUG = 10;
    /**
     * Any environment value other than 10 and 11 counts as online, whether it is 12 or an
     * unexpected 99.
     */
    public final static int ENVIRONMENT_PRE_ONLINE = 11;
    public final static int ENVIRONMENT_ONLINE = 12;

    /**
     * @return 返回APP实例
     */
    public static BaseApplication getmInstance() {
        // This is null until onCreate runs, because onCreate is the only place that assigns it.
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed here, before onCreate, so the initialisers that follow can load
        // classes from secondary dex files.
        MultiDex.install(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate() {
        super.onCreate();

        //注册全局异常捕获单例
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash handler is registered before every other initialiser, so a crash in a later
        // step goes through it.
        crashHandler.init(getApplicationContext());

        // This must come before initImageLoader, which builds its configuration from mInstance.
        mInstance = this;
        //判断环境
        isOnline = returnEnvironment() != ENVIRONMENT_DEBUG && returnEnvironment() != ENVIRONMENT_PRE_ONLINE;
        // Together with the line above: 10 leaves both flags false, 11 sets only isUAT, and any
        // other value sets only isOnline. initJpushInfo and initLog read isOnline, so they must
        // run after this.
        isUAT = returnEnvironment() == ENVIRONMENT_PRE_ONLINE;
        //UtilsLibrary 初始化
        UtilsLibraryInit.init(this, getSiteUrl());
        //获取 wechat AppID
        weChatAppId = getWeChatAppId();
        //根据 wechat AppID 设置 ShareUtils
        ShareUtils.init(weChatAppId, R.mipmap.icon);
        //初始化极光
        initJpushInfo();
        //初始化友盟
        initUmengInfo();
        //初始化 ImageLoader
        initImageLoader();
        //设置支持https
        handleSSLHandshake();
        //设置 StrictMode VmPolicy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //日志初始化
        initLog();
        //初始化 Robot, 默认空实现
        initRobot();
        //关闭隐藏 API 警告弹窗
        disableAPIDialog();

    }

    /**
     * 初始化 Robot, 由子类按需实现
     */
    public void initRobot() {
    }

    /**
     * 判断是否预上线环境
     * @return isUAT
     */
    public static boolean isUAT() {
        // This is true only when the last environment set, by onCreate or setEnvironment, was
        // ENVIRONMENT_PRE_ONLINE.
        return isUAT;
    }

    /**
     * 关闭 Android P 及以上的隐藏 API 警告弹窗
     */
    private void disableAPIDialog() {
        // API level 28 is Android P, and earlier releases skip the reflection.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // Invoking the static currentActivityThread with a null receiver yields this process's
            // ActivityThread. Its private mHiddenApiWarningShown flag is then set to true, so the
            // warning counts as already shown.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // Any reflection failure, such as the field being absent on a release, is only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * 初始化友盟
     */
    private void initUmengInfo() {
        //UMConfigure.init 调用该行代码表明您已经阅读、理解并同意友盟的《隐私政策》,未经用户同意不得写入该段代码。
        UMConfigure.init(this, getResources().getString(R.string.umeng_key), getResources().getString(R.string.app_name), UMConfigure.DEVICE_TYPE_PHONE, null);
        //手动 AutoRecord
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        //开启 ProcessEvent
        UMConfigure.setProcessEvent(true);
    }

    /**
     * 初始化极光
     */
    private void initJpushInfo() {
        // 初始化极光推送接口，非正式环境开启调试模式
        JPushInterface.setDebugMode(!isOnline);
        // Push debug mode, set just above, is off only when isOnline is true.
        JPushInterface.init(this);
        BasicPushNotificationBuilder mPushBuilder = new BasicPushNotificationBuilder(this);
        mPushBuilder.statusBarDrawable = R.mipmap.icon;
        // Auto-cancel removes the notification when it is tapped, and show-lights enables the LED.
        // The defaults add the system sound, vibration and light pattern.
        mPushBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        mPushBuilder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, mPushBuilder);
    }

    public static boolean isOnline() {
        // This is false for environments 10 and 11 and true for any other value.
        return isOnline;
    }

    /**
     * 全局设置https证书及主机名验证(使用系统默认验证)
     */
    @SuppressLint("TrulyRandom")
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key and trust managers select the platform defaults, so certificate checks for
            // later HttpsURLConnection calls use the system trust store. Any exception is
            // swallowed without logging.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String arg0, SSLSession arg1) {
                    // Each check is delegated to the previous default verifier, so host-name
                    // matching is unchanged.
                    return defaultVerifier.verify(arg0, arg1);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * 图片下载管理
     */
    public static ImageLoaderConfiguration initImageLoader() {
        // This configuration tuning is custom.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mInstance)
                .memoryCacheExtraOptions(720, 1280)
                //每个缓存在内存的图像的最大宽度和高度.
                .threadPoolSize(3)
                //设置线程池加载.
                .threadPriority(Thread.NORM_PRIORITY - 1)
                //设置当前线程优先级.
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                //任务处理顺序, FIFO.
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                //最大容量
                .diskCacheFileCount(100)
                .imageDownloader(new BaseImageDownloader(mInstance))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs().build();
        // The configuration above caches bitmaps at no more than 720x1280 and uses 3 loader
        // threads in FIFO order. It limits the disk cache to 50 MB (50*1024*1024 bytes) and 100
        // files.
        ImageLoader.getInstance().init(config);
        return config;
    }

    /**
     * 日志初始化
     */
    private void initLog() {
        // Logs are shown in every environment except online.
        LogConfiguration configuration = new LogConfiguration.Builder()
                .logTag(getPackageName())//指定日志前缀.
                .isShowLog(!isOnline)//非正式环境开启日志
                .builder();
        LogUtil.init(configuration);
    }

    /**
     * 环境设置
     *
     * @param environment 环境参数
     */
    public static void setEnvironment(int environment) {
        // This applies the same rule as onCreate: for example, 11 gives isOnline false and isUAT
        // true. Push debug mode, log visibility and the site URL set in onCreate keep their
        // values.
        BaseApplication.isOnline = environment != ENVIRONMENT_DEBUG && environment != ENVIRONMENT_PRE_ONLINE;//判断环境
        isUAT = environment == ENVIRONMENT_PRE_ONLINE;//判断环境
    }

    /**
     * These methods return string resource ids, not URLs, and getSiteUrl resolves the matching one
     * with getString.
     */
    protected abstract int getDebugUrl();
    protected abstract int getPreOnlineUrl();
    protected abstract int getOnLineUrl();

    /**
     * 返回环境常量, 由各自的工程返回
     *
     * @return {@link #ENVIRONMENT_DEBUG}, {@link #ENVIRONMENT_PRE_ONLINE}, or
     * {@link #ENVIRONMENT_ONLINE}
     */
    public abstract int returnEnvironment();

    /**
     * @return 返回URL
     */
    public String getSiteUrl() {
        String url;
        // returnEnvironment is called again here, so a subclass should return the same value each
        // time for the URL to match the flags.
        switch (returnEnvironment()) {
            //根据环境返回对应URL
            case ENVIRONMENT_DEBUG:
                url = getResources().getString(getDebugUrl());
                break;
            case ENVIRONMENT_PRE_ONLINE:
                url = getResources().getString(getPreOnlineUrl());
                break;
            case ENVIRONMENT_ONLINE:
                url = getResources().getString(getOnLineUrl());
                break;
            default:
                // An unknown environment gives an empty URL and an error log, even though isOnline
                // is true for it.
                url = "";
                LogUtil.e("未配置环境");
        }
        return url;
    }

    /**
     * @return 返回微信AppId
     */
    public String getWeChatAppId() {
        // This delegates to Constant.getAppIdByPackageName, and subclasses can override it.
        return Constant.getAppIdByPackageName();
    }
}
