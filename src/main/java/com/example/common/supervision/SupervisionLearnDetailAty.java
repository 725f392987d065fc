/*
 * Shows one study resource from the "url" extra, either as a PDF rendered from a local copy or as
 * a page in a WebView, and shows the learning time kept by the server. For a URL ending in ".pdf",
 * initData reuses a copy already saved in the download folder or starts a thread that streams the
 * file there. That thread reports to MyHandler on the main thread, which shows a spinner, opens
 * the file when the download is done, or shows a toast on failure. A Timer posts a message every
 * five minutes that calls refreshTime and then getLearnDuration. onDestroy stops the timer, clears
 * WebView cookies and cache, and deletes a file whose download is still flagged as running.
 */
package com.example.common.supervision;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.NetManager;
import com.renmeza.mylibrary.VolleyUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:监督学习详情页：PDF或者WebView
 */

public class SupervisionLearnDetailAty extends BaseActivity implements OnPageChangeListener {
    private RelativeLayout supervisionLearnRl;
    private TextView mLearnTimeDurationTv;
    private WebView mLearnWb;
    private String fileUrl;
    private PDFView pdfView;
    private String fileName;
    private String path;
    private String filePath;
    private ProgressDialog progressDialog;
    /**
     * Created in initData before the download thread or timer can post to it.
     */
    private MyHandler handler;
    private static final int DOWN_UPDATE = 1;//更新进度条事件
    private static final int DOWN_OVER = 2;//下载完成事件
    private static final int REFRESH_TIME = 3;//实时刷新学习时长
    private static final int DOWN_ERROR = 4;//下载失败事件
    private Timer timer;
    /**
     * Set by downloadFile and cleared only by DOWN_OVER; onDestroy uses it to tell a partial file
     * from a complete one.
     */
    private boolean isDownding = false;
    private Thread downLoadThread;//下载线程
    private static final String APP_CACHE_DIRNAME = "/webcache"; // web缓存目录


    @Override
    protected int getLayoutId() {
        return R.layout.aty_supervision_learn_detail;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        supervisionLearnRl = (RelativeLayout) findViewById(R.id.supervisionLearnRl);
        mLearnTimeDurationTv = (TextView) findViewById(R.id.learnTimeDurationTv);
        mLearnWb = (WebView) findViewById(R.id.learnWeb);
        pdfView = (PDFView) findViewById(R.id.pdfView);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("详情");

        fileUrl = this.getIntent().getStringExtra("url");

        handler = new MyHandler(this);

        // The check is case-sensitive, so a URL ending in ".PDF" goes to the WebView branch.
        if (fileUrl.endsWith(".pdf")) {
            mLearnWb.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);

            // For a URL ending in /docs/a.pdf the name is a.pdf, so two URLs with the same last
            // segment share one local file.
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);//截取网络资源的文件名
            path = Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator + "downLoad";//零时存放路径
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }
            filePath = path + File.separator + fileName;

            // An existing file is opened without checking whether it matches the remote copy.
            if (new File(filePath).exists()) {
                openFile();
            } else {
                // The dialog must exist before the download starts, because every download message
                // from the handler touches it.
                progressDialog = new ProgressDialog(this);
                downloadFile();
            }
        } else {
            mLearnWb.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            initWebView();
        }


        timer = new Timer();
        // The task runs on the timer's own thread, so it only posts a message and leaves the
        // network calls and views to the main thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = REFRESH_TIME;
                handler.sendMessage(message);
            }
        };
        // 5 * 60 * 1000 = 300000 ms, so the first refresh comes five minutes after opening.
        timer.schedule(timerTask, 5 * 60 * 1000, 5 * 60 * 1000);//设置定时器每五分钟运行一次

        // Fetches the stored time once at start, without waiting for the first timer tick.
        getLearnDuration();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a closed screen
     * alive; if the screen is gone, messages are ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<SupervisionLearnDetailAty> weakReference;//弱引用 内部类引用外部类导致内存泄漏
        private SupervisionLearnDetailAty aty;

        private MyHandler(SupervisionLearnDetailAty supervisionLearnDetailAty) {
            weakReference = new WeakReference<>(supervisionLearnDetailAty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            aty = weakReference.get();

            if (aty != null) {
                switch (msg.what) {
                    // Sent once, after a 200 response and before any bytes are read; the spinner
                    // cannot be dismissed by the user.
                    case DOWN_UPDATE:
                        aty.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        aty.progressDialog.setMessage("正在加载……");
                        aty.progressDialog.setCancelable(false);
                        aty.progressDialog.show();
                        break;
                    case DOWN_OVER:
                        // Clearing the flag keeps onDestroy from deleting the finished file.
                        aty.isDownding = false;
                        aty.progressDialog.dismiss();
                        aty.openFile();
                        break;
                    case REFRESH_TIME:
                        aty.refreshTime();
                        aty.getLearnDuration();
                        break;
                    case DOWN_ERROR:
                        aty.progressDialog.dismiss();
                        Toast.makeText(aty, "加载失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * Runs on downLoadThread and reads fileUrl, path and filePath, which initData sets before the
     * thread starts.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        public void run() {
            URL url;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                url = new URL(fileUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                //请求不压缩的原始数据
                conn.setRequestProperty("Accept-Encoding", "identity");

                int code = conn.getResponseCode();

                // Any other status code sends no message, so no spinner or toast appears.
                if (code == 200) {
                    handler.sendEmptyMessage(DOWN_UPDATE);

                    is = conn.getInputStream();
                    // Recreates the folder in case it was removed after initData checked it.
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String apkFile = filePath;
                    File ApkFile = new File(apkFile);
                    fos = new FileOutputStream(ApkFile);

                    byte[] buf = new byte[1024];

                    while (true) {
                        int numread = 0;
                        numread = is.read(buf);
                        // read returns -1 at end of stream; a 0 is also taken as the end.
                        if (numread <= 0) {
                            // 下载完成
                            handler.sendEmptyMessage(DOWN_OVER);
                            break;

                        }
                        //写入文件
                        fos.write(buf, 0, numread);

                    }
                    fos.close();//关闭文件输出流
                    is.close();//关闭输入流

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(DOWN_ERROR);

            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(DOWN_ERROR);
            } finally {
                // Runs on every path; after the explicit closes on success it closes the streams a
                // second time.
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    };

    /**
     * 获取学习时长
     */
    private void getLearnDuration() {
        // If the JSON response has learnTime, its text is shown and the container is made visible.
        // A missing key or unparsable body hides the container, and a network error leaves it as
        // it is.
        VolleyUtils.requestString("/user/viewLearnTime", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("learnTime")) {
                        mLearnTimeDurationTv.setText(obj.getString("learnTime"));
                        if (!supervisionLearnRl.isShown()) {
                            supervisionLearnRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        supervisionLearnRl.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    supervisionLearnRl.setVisibility(View.GONE);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 刷新学习时长
     */
    private void refreshTime() {
        // Tells the server to update the stored time; the response is ignored.
        VolleyUtils.requestString("/user/updataLearnTime", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is found in initView, so this cleanup also runs in PDF mode. The cookie
        // manager is shared by the whole app, so the cookie removal is not limited to this page.
        if (mLearnWb != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            CookieSyncManager.createInstance(this);
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();

            mLearnWb.getSettings().setJavaScriptEnabled(false);
            //清除缓存
            mLearnWb.clearCache(true);
            mLearnWb.destroy();
        }

        // Null if the screen is destroyed before initData has run.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            // Only queued REFRESH_TIME messages are dropped; download messages can still arrive
            // and are handled through the weak reference.
            handler.removeMessages(REFRESH_TIME);
        }

        //清除下载零时文件
        if (isDownding && new File(filePath).exists()) {
            new File(filePath).delete();
        }

        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void openFile() {
        // The PDF opens on the first page with horizontal swiping that snaps to whole pages; page
        // changes go to onPageChanged.
        pdfView.fromFile(new File(filePath))
                .defaultPage(0)
                .enableSwipe(true)//设置滑动
                .swipeHorizontal(true)//设置滚动是否以水平或竖直效果
                .pageSnap(true)//设置是否贴合页面
                .onPageChange(this)//监听
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    //初始化WebView
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        mLearnWb.getSettings().setJavaScriptEnabled(true);

        mLearnWb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//设置WebView在渲染开始阶段的优先级
        // NetManager.getNetInfo returning 1 selects the normal cache mode; any other value prefers
        // the cache.
        if (1 == NetManager.getNetInfo(this)) {
            //缓存模式 ：根据cache-control决定是否从网络上取数据
            mLearnWb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //缓存模式 ：优先使用缓存
            mLearnWb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 开启 DOM storage API 功能
        mLearnWb.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        mLearnWb.getSettings().setDatabaseEnabled(true);

        // One folder under the app's internal files directory serves as both the database path and
        // the app cache path.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        //设置数据库缓存路径
        mLearnWb.getSettings().setDatabasePath(cacheDirPath);
        // 设置  Application Caches 缓存目录
        mLearnWb.getSettings().setAppCachePath(cacheDirPath);
        // 开启 Application Caches 功能
        mLearnWb.getSettings().setAppCacheEnabled(true);
        mLearnWb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mLearnWb.getSettings().setDefaultTextEncodingName("UTF-8");
        mLearnWb.loadUrl(fileUrl);
    }

    private static void closeQuietly(Closeable c) {
        // Null is skipped, and an IOException is printed rather than thrown, so one failed close
        // does not stop the next.
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // The flag is set before the thread starts, so a screen closed mid-download deletes the
        // partial file.
        isDownding = true;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

}
