/*
 * A dialog that shows a web page in a WebView, with a progress bar, back and close controls, and a
 * commit button that dismisses the dialog and notifies a listener. The constructor builds the
 * dialog, looks up its views, configures the WebView and wires all listeners; setUrl then loads a
 * page and shows the dialog. Links tapped inside the page never load in the WebView: URLs ending
 * in pdf open PdfActivity and all others go to BrowserUtils. Dismissal clears cookies and cache
 * and destroys the WebView, so one instance serves a single showing.
 */
package com.example.common.define_view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.common.PdfActivity;
import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.BrowserUtils;
import com.renmeza.mylibrary.LogUtil;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * html 5
 */
public class TbNotifyDialogH5 implements OnLoadCompleteListener {

    public Dialog dialog;
    private Context context;
    private WebView mWebView;
    private ProgressBar progressBar;
    private static final String TAG = "TbNotifyDialogH5";
    /**
     * Appended to the app's internal files directory to build the path used for both WebView
     * database and app-cache storage.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private Button btnCommit;
    /**
     * Optional. The commit button checks for null before calling it.
     */
    private OnCommitCompleteListener mOnCommitCompleteListener;
    private RelativeLayout ivBack;
    private RelativeLayout ivClose;

    /**
     * 提交完成事件
     */
    public interface OnCommitCompleteListener {
        void onCommitCompleteListener();
    }

    public TbNotifyDialogH5(Context con) {
        context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_tb_notify_html);
        // Touches outside the dialog do not close it. The back key still can, because cancelable
        // is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        mWebView = (WebView) dialog.findViewById(R.id.webview);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        // A max of 100 matches the 0 to 100 progress that onProgressChanged passes to the bar.
        progressBar.setMax(100);
        btnCommit = (Button) dialog.findViewById(R.id.btn_commit);
        ivClose = (RelativeLayout) dialog.findViewById(R.id.rl_close);
        ivBack = (RelativeLayout) dialog.findViewById(R.id.rl_back);
        initWebView();
        initListener();
    }

    /**
     * A null or empty URL neither loads nor shows anything. The instance is returned in both cases
     * so calls can be chained.
     */
    public TbNotifyDialogH5 setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            dialog.show();
        }
        return this;
    }

    public void setOnCommitCompleteListener(OnCommitCompleteListener onCommitCompleteListener) {
        mOnCommitCompleteListener = onCommitCompleteListener;
    }

    @Override
    public void loadComplete(int nbPages) {
        // The page count from the PDF viewer callback is ignored; the callback only reveals the
        // commit button.
        btnCommit.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);    //设置支持javascript
        //设置优先级，尽可能的优先渲染
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缓存模式
        //LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE：不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //打开本地缓存提供JS调用,至关重要
        mWebView.getSettings().setDomStorageEnabled(true);
        // DOM and database storage are turned on, while LOAD_NO_CACHE above sends every page
        // request to the network.
        mWebView.getSettings().setDatabaseEnabled(true);
        // The database path and the app-cache path both point to this same folder under internal
        // files.
        String cacheDirPath = context.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        //让JavaScript自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    public void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back through the WebView's own history. onPageFinished shows this control
                // only when there is history to return to.
                mWebView.goBack();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed whether or not a listener is set; the listener is
                // optional.
                if (mOnCommitCompleteListener != null) {
                    mOnCommitCompleteListener.onCommitCompleteListener();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                LogUtil.d(TAG, "shouldOverrideLoading\t" + url);
                // Every non-null URL returns true, which keeps all navigations out of this
                // WebView. A null URL falls back to default handling.
                if (url == null) return false;
                // This is a plain suffix test on the whole URL. For example, "a/b.pdf" starts
                // PdfActivity with the URL under the extra key url, while "a/b.pdf?x=1" goes to
                // the browser.
                if (url.endsWith("pdf")) {
                    //跳转pdf
                    Intent intent = new Intent(context, PdfActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else {
                    //直接跳转默认浏览器
                    BrowserUtils.jump2Browser(context, url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.e(TAG, "onReceivedSslError\t" + error);
                // On any certificate error the load is cancelled instead of allowed to proceed,
                // and the error is only logged.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The commit button appears once any page finishes loading. The back control is
                // made INVISIBLE rather than GONE, so it keeps its space in the header.
                btnCommit.setVisibility(View.VISIBLE);
                if (mWebView.canGoBack()) {
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.INVISIBLE);
                }
            }

            //加载错误！
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e(TAG, "onReceivedError\t" + failingUrl + "\t\t" + description);
                view.loadUrl("");   //加载错误 加载空白页面
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The JavaScript alert, confirm and prompt callbacks defer unchanged to the
                // default WebChromeClient behaviour.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);    //这里可以控制页面加载时候的UI显示
                progressBar.setProgress(newProgress);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, the process-wide CookieManager removes all cookies, JavaScript is
                // turned off, the cache is cleared including disk files, and the WebView is
                // destroyed. CookieSyncManager.createInstance has to come before
                // getInstance().sync(), which throws if no instance exists.
                if (mWebView != null) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    CookieSyncManager.createInstance(context);
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeAllCookie();
                    cookieManager.removeSessionCookie();
                    CookieSyncManager.getInstance().sync();
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.clearCache(true);
                    mWebView.destroy();
                }
            }
        });
    }

}
