/*
 * Shows one web page in a WebView and rewires the title bar around it. initIntentData reads the
 * URL, optional inline HTML, title and share settings from the launching Intent. initView
 * configures the WebView and installs the page and chrome clients, and initData then loads either
 * the HTML string or the URL with a "from: app" header, so it depends on both of those having run
 * first. After each page finishes, the WebViewClient picks a share mode from the URL, isHihigashi
 * or shareType and passes it to initShare, which sets the right and left title buttons. File
 * chooser results return through onActivityResult into callbacks held by the chrome client, and
 * onDestroy wipes cookies and cache before destroying the WebView.
 */
package com.example.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.common.bean.OpenFileWebChromeClient;
import com.example.common.promotion.PromotionShare4CirclePopwindow;
import com.example.common.promotion.PromotionSharePopwindow;
import com.example.zhouwei.library.CustomPopWindow;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.popwindow.SaveImagePop;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.bean.BrowserIntent;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.google.gson.Gson;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import com.renmeza.mylibrary.BrowserUtils;

public class NewWebViewActivity extends BaseActivity
{

    private String loadUrl;
    /**
     * Fixed title from the Intent; while it is empty, onPageFinished shows each page's own title
     * instead.
     */
    private String titleStr;
    private ProgressBar progressBar;
    private WebView mWebView;
    private OpenFileWebChromeClient mOpenFileWebChromeClient;
    /**
     * Share payload from the Intent; when null, share and shareCircle build one from the current
     * page's URL and title.
     */
    private WxShareBean wxShareBean;
    /**
     * Share mode code compared against BrowserUtils constants; onPageFinished passes it to
     * initShare unless the URL or isHihigashi selects another mode.
     */
    private int shareType;
    /**
     * Appended to getFilesDir() to form the one directory used for both the WebView database path
     * and the app cache, which clearWebViewCache rebuilds to delete it.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Non-null only when the Intent carried a serializable "data" extra; its presence also makes
     * the popup menu items call sharePromotion instead of share.
     */
    private BrowserIntent browserIntent;
    /**
     * Tail of loadUrl from "reUrl=" onward; share appends it to the current page URL with an
     * ampersand.
     */
    private String reUrl;
    private final String TAG = "WebView";
    /**
     * Inline HTML from the "web_content" extra; when non-empty it is loaded in place of loadUrl.
     */
    private String webContent;
    /**
     * Set only from browserIntent; it selects the Referer for tenpay requests and makes
     * onPageFinished choose share modes 7, 5 or 3 by URL instead of shareType.
     */
    private boolean isHihigashi = false;
    //分享内容弹窗视图
    private CustomPopWindow mCustomPopWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_webview;
    }

    @Override
    public void initView() {
        titleView = (TitleView) findViewById(R.id.title_webview);
        mWebView = (WebView) findViewById(R.id.detail_content);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The maximum of 100 matches the 0 to 100 values that onProgressedChanged passes to
        // setProgress.
        progressBar.setMax(100);
        // Settings are applied before initListener attaches the clients and before initData issues
        // the first load, so the first page already uses them.
        initWebView();
        initListener();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        // JavaScript is needed for the longClickedSaveImg bridge that onPageFinished registers.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE sends every load to the network, even though DOM storage, the database and
        // the app cache are enabled below.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        // For a files directory of /data/x/files this gives /data/x/files/webcache;
        // clearWebViewCache builds the same path.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);

        // Lets page scripts call window.open without a user gesture.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        //修改mWebView的userAgent
        String ua = mWebView.getSettings().getUserAgentString();
        // replace changes every occurrence of "Android" in the default agent, so "Linux; Android
        // 10" becomes "Linux; fzbxAndroid 10", a marker that server pages can match on.
        mWebView.getSettings().setUserAgentString(ua.replace("Android", "fzbxAndroid"));

        /**
         * 点击下载按钮可用
         */
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in the app; the URL goes to whatever activity handles
                // ACTION_VIEW for it, and startActivity throws ActivityNotFoundException when none
                // does.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Deletes the legacy WebView database files plus files/webcache and cache/webviewCache; each
     * directory is removed only if it exists, and a failure deleting the databases is printed and
     * ignored.
     */
    public void clearWebViewCache() {
        //删除旧版WebView的数据库文件
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //webcache 位于app://包名/files/路径
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Log.e("WebView", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        //webviewCache 位于app://包名/cache/路径下
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("WebView", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview缓存
        if (webviewCacheDir.exists()) {
            SociaxUIUtils.deleteFile(webviewCacheDir);
        }
        //删除App缓存
        if (appCacheDir.exists()) {
            SociaxUIUtils.deleteFile(appCacheDir);
        }
    }

    @Override
    public void initIntentData() {
        //数据转换,方便编辑
        browserIntent = (BrowserIntent) getIntent().getSerializableExtra("data");
        // Two Intent shapes are accepted: a serializable BrowserIntent under "data", or separate
        // url, title, shareBean and shareType extras; only the first shape can set isHihigashi.
        if (browserIntent == null) {
            // This branch reads getExtras() directly, so the Intent must carry extras here;
            // shareType falls back to BrowserUtils.SHARE_DEFAULT when absent.
            loadUrl = getIntent().getExtras().getString("url");
            titleStr = getIntent().getExtras().getString("title");
            wxShareBean = (WxShareBean) getIntent().getExtras().getSerializable("shareBean");
            shareType = getIntent().getExtras().getInt("shareType", BrowserUtils.SHARE_DEFAULT);
        } else {
            loadUrl = browserIntent.getUrl();
            titleStr = browserIntent.getTitle();
            wxShareBean = browserIntent.getWxShareBean();
            shareType = browserIntent.getShareType();
            isHihigashi = browserIntent.isHihigashi();
        }
        // Read for both shapes, so the Intent needs extras even when it uses the "data" extra.
        webContent = getIntent().getExtras().getString("web_content");
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("reUrl=")) {
            // The substring runs to the end of the URL and includes any later parameters: for
            // a?x=1&reUrl=b&c=2 it gives "reUrl=b&c=2".
            reUrl = loadUrl.substring(loadUrl.indexOf("reUrl="));
        }
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.startsWith("www.")) {
            loadUrl = "https://" + loadUrl;
        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setTitle(titleStr);
        }
        // Installs a process-wide default factory, so it affects every HttpsURLConnection in the
        // app that does not set its own, not only this screen.
        initDefaultSslContext();
        LogUtil.d("webUrl", loadUrl);
        LogUtil.d("webUrl", "webContent = " + webContent);
        if (!TextUtils.isEmpty(webContent)) {
            // A null base URL means relative links in the HTML have no origin to resolve against.
            mWebView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
        } else {
            // Only this first URL load sends the "from: app" header; navigations handled in
            // shouldOverrideUrlLoading send a Referer instead.
            Map<String, String> header = new HashMap<>();
            header.put("from", "app");
            mWebView.loadUrl(loadUrl, header);
        }
        // Stops the title bar from finishing by itself so the listener below can first walk back
        // through WebView history.
        titleView.setIsLeftFinish(false);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Runs after each finished page, so each call replaces the previous right-button listener; a
     * code that matches no case leaves the bar as the last call set it.
     */
    private void initShare(int shareType) {
        switch (shareType) {
            case BrowserUtils.SHARE_FRIEND:
                titleView.setRightTitle("分享");
                titleView.setRightTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With wxShareBean set, this false is ignored because share then uses the
                        // bean's own isSharePyq flag.
                        share(false);
                    }
                });
                //设置左侧关闭按钮图标和可见性
                titleView.setLeftFinishRes(R.mipmap.webview_finish);
                titleView.setLeftFinishVisibility(View.VISIBLE);
                break;
            case BrowserUtils.SHARE_ALL:
                titleView.setRightIcon(R.mipmap.webview_more_right);
                titleView.setRightTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理弹出显示内容
                        View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_pop, null);
                        handleLogic(contentView);
                        //创建并显示popWindow
                        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                                .setView(contentView)
                                .create();
                        // A new popup is built on every tap and kept in mCustomPopWindow so the
                        // item listener in handleLogic can dismiss it; it drops down under the
                        // right icon.
                        mCustomPopWindow.showAsDropDown(titleView.getRightImageView(), 0, 0);
                    }
                });
                //设置左侧关闭按钮图标和可见性
                titleView.setLeftFinishRes(R.mipmap.webview_finish);
                titleView.setLeftFinishVisibility(View.VISIBLE);
                break;
            case BrowserUtils.SHARE_NONE:
                //没有右侧分享
                titleView.setRightIcon(R.mipmap.webview_finish);
                titleView.setRightTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                titleView.setLeftFinishVisibility(View.GONE);
                break;
            case BrowserUtils.SHARE_PROMOTION:
                //来自H5跳转时弹出分享菜单，否则直接推广分享
                if (browserIntent != null && browserIntent.getFrom() == 1) {
                    titleView.setRightIcon(R.mipmap.webview_more_right);
                    titleView.setRightTitleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 处理弹出显示内容
                            View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_pop, null);
                            handleLogic(contentView);
                            //创建并显示popWindow
                            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                                    .setView(contentView)
                                    .create();
                            mCustomPopWindow.showAsDropDown(titleView.getRightImageView(), 0, 0);
                        }
                    });

                    //设置左侧关闭按钮图标和可见性
                    titleView.setLeftFinishRes(R.mipmap.webview_finish);
                    titleView.setLeftFinishVisibility(View.VISIBLE);
                } else {
                    titleView.setRightTitle("分享");
                    titleView.setRightTitleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharePromotion(false);
                        }
                    });
                    //设置左侧关闭按钮图标和可见性
                    titleView.setLeftFinishRes(R.mipmap.webview_finish);
                    titleView.setLeftFinishVisibility(View.VISIBLE);
                }
                break;
            case BrowserUtils.SHARE_PROMOTION_CIRCLE:
                titleView.setRightIcon(R.mipmap.webview_more_right);
                titleView.setRightTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new popup is created on every tap.
                        new PromotionShare4CirclePopwindow(context).show(titleView);
                    }
                });
                titleView.setLeftFinishRes(R.mipmap.webview_finish);
                titleView.setLeftFinishVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Takes goodsId from the current WebView URL: for .../p?goodsId=42&x=1 the text after
     * "goodsId=" is "42&x=1", cut at the first ampersand to "42"; with no ampersand the whole tail
     * is the id, and with no goodsId the popup shares without one.
     */
    private void sharePromotion(boolean pyq) {
        String url = mWebView.getUrl();
        if (!url.contains("goodsId=")) {
            new PromotionSharePopwindow(context).shareWeChat();
        } else {
            String urlContainsGoodsId = url.substring(url.indexOf("goodsId=") + "goodsId=".length());
            if (!urlContainsGoodsId.contains("&")) {
                new PromotionSharePopwindow(context).goodsIdIs(urlContainsGoodsId).shareWeChat();
            } else {
                String goodsId = urlContainsGoodsId.substring(0, urlContainsGoodsId.indexOf("&"));
                new PromotionSharePopwindow(context).goodsIdIs(goodsId).shareWeChat();
            }

        }
    }

    private void share(boolean pyq) {
        //没有标注的url类型可以分享， 填充下默认值
        if (wxShareBean == null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(reUrl)) {
                url = url + "&" + reUrl;
            }
            ShareUtils.shareWX(pyq, context,
                    mWebView.getTitle(),
                    url,
                    mWebView.getTitle(),
                    "", 5);
        } else {
            ShareUtils.shareWX(wxShareBean.isSharePyq(),
                    context,
                    wxShareBean.getShareTitle(),
                    wxShareBean.getShareUrl(),
                    wxShareBean.getShareContent(),
                    wxShareBean.getImageUri(),
                    wxShareBean.getShareType());
        }
    }

    /**
     * Same as share except that true is always passed as the first argument, in both the bean and
     * the page-URL cases.
     */
    private void shareCircle() {
        //没有标注的url类型可以分享， 填充下默认值
        if (wxShareBean == null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(reUrl)) {
                url = url + "&" + reUrl;
            }
            ShareUtils.shareWX(true, context,
                    mWebView.getTitle(),
                    url,
                    mWebView.getTitle(),
                    "", 5);
        } else {
            ShareUtils.shareWX(true, context,
                    wxShareBean.getShareTitle(),
                    wxShareBean.getShareUrl(),
                    wxShareBean.getShareContent(),
                    wxShareBean.getImageUri(),
                    wxShareBean.getShareType());
        }
    }

    //contentView中加入具体内容中view
    private void handleLogic(View contentView) {
        TextView menu01Tv = (TextView) contentView.findViewById(R.id.share_friend);
        TextView menu02Tv = (TextView) contentView.findViewById(R.id.share_circle);
        // One listener serves both items and tells them apart by view id: share_circle means pyq
        // is true, any other id false.
        View.OnClickListener mMenuItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }

                boolean isSharePyq = R.id.share_circle == v.getId() ? true : false;

                // The chosen flag is written into the bean, because share reads
                // wxShareBean.isSharePyq() rather than its own argument when a bean exists.
                if (wxShareBean != null) {
                    wxShareBean.setSharePyq(isSharePyq);
                }
                LogUtil.d("lhz", new Gson().toJson(wxShareBean));
                // Records a click event whose name depends on the tapped item.
                CommonUtil.addClickMonitor(isSharePyq ? "SquareShareWechatSession" : "SquareShareWechatFriend");
                // With a browserIntent the promotion path is taken; otherwise share uses the bean
                // or the page URL.
                if(null !=browserIntent){
                    sharePromotion(isSharePyq);
                }else {
                    share(isSharePyq);
                }
            }
        };
        menu01Tv.setOnClickListener(mMenuItemClickListener);
        menu02Tv.setOnClickListener(mMenuItemClickListener);
    }

    //返回键优先让WebView回退到上一页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isContinue;
        // Only the back key is intercepted, and only while history exists; returning true consumes
        // it so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            isContinue = true;
        } else {
            isContinue = super.onKeyDown(keyCode, event);
        }
        return isContinue;
    }

    public void initListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                //加载所有资源文件之前执行此方法。 可检测是否加载到需要监控的某类文件
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                boolean result = true;
                LogUtil.d(TAG, "shouldOverrideLoading\t" + url);
                if (url == null) {
                    result = false;
                } else if (url.toLowerCase().contains("download")) {
                    //点击下载按钮，使用系统浏览器下载软件
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (url.equals("about:blank")) {

                } else if (url.endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url.replace("carowner://?url=", ""));
                    intent.setData(uri);
                    startActivity(intent);


                }
                else if (url.startsWith("carowner://")) {
                    // startActivity throws when no app handles the scheme; the catch shows a toast
                    // instead of letting the exception escape.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTextToastCenterShort("您未安装平安好车主，请点击下载");
                    }

                } else if (url.endsWith("pdf")) {
                    // The test has no dot, so any URL ending in those three letters is opened in
                    // PdfActivity.
                    Intent intent = new Intent(context, PdfActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);

                } else if (url.startsWith("weixin://wap/pay?")
                        || (checkAliPayInstalled(context) && url.startsWith("alipays://platformapi/startApp?"))
                        ) {
                    //微信/支付宝支付
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("https://wx.tenpay.com/")) {
                    //微信支付
                    //微信支付时webview需要在请求头中添加中间页的Referer，否则微信支付会显示相应错误
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // The Referer depends on isHihigashi, and the page is then loaded in this
                    // WebView with it.
                    if (isHihigashi) {
                        extraHeaders.put("Referer", "http://www.partner-a.example");
                    } else {
                        extraHeaders.put("Referer", "https://pay.partner-b.example/onlyPay.do");
                    }
                    webview.loadUrl(url, extraHeaders);
                } else if (url.startsWith("tel:")) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        DeviceUtil.callDirectly(context, url);
                    } else {
                        // Numbers containing a full-width comma take the ACTION_CALL path with the
                        // tel: prefix removed; others go to DeviceUtil.callDirectly with the full
                        // URL.
                        if (url.contains("，")) {
                            Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", url.replace("tel:", ""), null));
                            // FLAG_ACTIVITY_NEW_TASK starts the call in its own task.
                            intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentCall);
                        } else {
                            DeviceUtil.callDirectly(context, url);
                        }
                    }
                } else if (url.startsWith("http")) {
                    //其余http链接附带Referer加载
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // Any other http or https link is loaded in place with a fixed Referer.
                    extraHeaders.put("Referer", "http://www.partner-c.example");
                    webview.loadUrl(url, extraHeaders);
                } else {
                    try {
                        // Other schemes go to any app that accepts the URL as browsable; if none
                        // exists the exception is printed and the navigation is still consumed.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                LogUtil.e(TAG, "onReceivedSslError\t" + error);
                //证书错误时取消加载
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at each page start and hidden again in onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String titleStrFinished = view.getTitle();
                // The page title replaces only an empty fixed title, e.g. with no "title" extra a
                // page titled "Help" shows "Help".
                if (TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(titleStrFinished)) {
                    titleView.setTitle(titleStrFinished);
                }
                progressBar.setVisibility(View.GONE);
                //根据是否能回退设置左侧按钮可见性
                if (shareType == BrowserUtils.SHARE_FRIEND || shareType == BrowserUtils.SHARE_ALL) {
                    titleView.setLeftFinishRes(R.mipmap.webview_finish);
                    // In these two modes the left close icon appears only when there is history to
                    // go back from.
                    titleView.setLeftFinishVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
                }
                // Registered again after every finished page; objects added with
                // addJavascriptInterface become visible to page JavaScript from the next page load
                // on.
                mWebView.addJavascriptInterface(new OnImageLongClickListener(), "longClickedSaveImg");

                // isHihigashi overrides shareType entirely: the hdd rules path gives 7, promotion
                // URLs 5, and everything else 3.
                if (isHihigashi) {
                    if (url.contains("/base/regulations/hdd/hdd")) {
                        initShare(7);
                    } else if (shouldShowPromotionShare(url)) {
                        initShare(5);
                    } else {
                        initShare(3);
                    }
                } else if (url.startsWith("https://m.partner-d.example/sticsale/#/sticsale/detailsNew?pro=")) {
                    String lastStr = "https://m.partner-d.example/sticsale/#/sticsale/detailsNew?pro=";
                    // lastStr first holds the prefix only to measure its length, then becomes the
                    // rest of the URL; e.g. ...pro=123&x=1 gives pro "123" and mode 1, while
                    // pro=abc gives mode 3.
                    lastStr = url.substring(lastStr.length());
                    String pro;
                    if (lastStr.contains("&")) {
                        pro = lastStr.substring(0, lastStr.indexOf("&"));
                    } else {
                        pro = lastStr;
                    }
                    try {
                        // The parsed value is discarded; the call only tests that pro is a whole
                        // number, and a value beyond int range also counts as not numeric.
                        Integer.parseInt(pro);
                        initShare(1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        initShare(3);
                    }
                } else {
                    // Every other page uses the shareType from the Intent.
                    initShare(shareType);
                }
                LogUtil.d(TAG, "onPageFinished\t" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e(TAG, "onReceivedError\t" + failingUrl + "\t\t" + description);
                view.loadUrl("");
            }

        });

        // The chrome client holds the file chooser callbacks that onActivityResult later answers
        // and clears.
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(NewWebViewActivity.this);
        mOpenFileWebChromeClient.setOnProgressChanged(new OpenFileWebChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressedChanged(WebView webView, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        //设置图片长按保存监听器
        mOpenFileWebChromeClient.setOnImageLongClickListener(new OpenFileWebChromeClient.OnImageLongClickListener() {
            @Override
            public void longClickedSaveImg(String imgData) {
                // This chrome-side listener names the image by the page title alone, while the
                // JavaScript bridge below adds ".jpg".
                new SaveImagePop(context, titleView, mWebView.getTitle(), imgData);
            }
        });

        mWebView.setWebChromeClient(mOpenFileWebChromeClient);
    }

    public class OnImageLongClickListener {

        // Called on the page's JavaBridge thread; the pop-up and the WebView are reached on the
        // UI thread.
        @JavascriptInterface
        public void longClickedSaveImg(final String imgData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new SaveImagePop(context, titleView, mWebView.getTitle() + ".jpg", imgData);
                }
            });
        }

    }

    private boolean shouldShowPromotionShare(String url) {
        return url.contains("/goodsDetail?") || url.endsWith("/dist/index.html#/") || url.contains("/index.html#/?");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 carries the chooser result; the single-URI callback is tried before the
        // array one, so at most one of them is answered, and only the first selected photo is
        // returned.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                    ArrayList<String> photos = null;
                    // The picker returns its paths in the "SELECTED_PHOTOS" extra; an empty list
                    // is answered with null so the pending request still completes.
                    photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos.size() > 0) {
                        Uri result = Uri.fromFile(new File(photos.get(0)));
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(result);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    }

                } else if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    ArrayList<String> photos = null;
                    photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos.size() > 0) {
                        Uri uris[] = new Uri[1];
                        uris[0] = Uri.fromFile(new File(photos.get(0)));
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(uris);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }

                }
                // Both callbacks are cleared so a later result cannot answer an old request a
                // second time.
                mOpenFileWebChromeClient.mFilePathCallback = null;
                mOpenFileWebChromeClient.mFilePathCallbacks = null;
            } else if (resultCode == RESULT_CANCELED) {
                // Answering null on cancel completes the pending request, which lets the page open
                // the chooser again.
                if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                } else if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
                mOpenFileWebChromeClient.mFilePathCallback = null;
                mOpenFileWebChromeClient.mFilePathCallbacks = null;
            }
        }
    }

    //判断是否安装支付宝
    public boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity handles the alipays scheme, so
        // the result says whether any app can take these links, not which app.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The cookie wipe covers the app's whole WebView cookie store, not only this page;
            // CookieSyncManager.createInstance has to run before its getInstance call below.
            CookieManager cookieManager = CookieManager.getInstance();
            CookieSyncManager.createInstance(this);
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
            // JavaScript is turned off and the cache cleared before destroy(), since the WebView
            // cannot be used after it.
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    // 使用系统默认的证书校验初始化默认SSL工厂
    private static void initDefaultSslContext() {
        try {
            // Passing null key and trust managers to init selects the platform defaults; any
            // failure is only printed and leaves the previous default factory installed.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
