/*
 * Displays a PDF with horizontal, page-snapping swipes, either a bundled asset or a file fetched
 * from a URL and kept on external storage. onCreate picks the source from the intent: a named
 * asset loads directly, while a URL maps to a local file that is opened if present and otherwise
 * downloaded on a background thread. That thread reports through MyHandler on the main thread,
 * which shows a spinner and then opens the file or shows a failure toast. The flag and isDownding
 * fields are shared between the thread, the handler and onDestroy to stop an unfinished download
 * and delete its partial file.
 */
package com.example.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PdfActivity extends AppCompatActivity implements OnPageChangeListener {

    /**
     * Message codes the download thread sends to mHandler: show the spinner, download finished,
     * I/O failure.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_ERROR = 3;

    private PDFView pdfView;
    /**
     * filePath is the full local path of the downloaded PDF and is set only on the URL branch of
     * onCreate.
     */
    private String pdfName, filePath;

    private boolean interceptFlag = false;//是否停止下载
    private MyHandler mHandler;
    private ProgressDialog progressDialog;

    private String path;//保存路径

    private TitleView TitlePdf;
    private Thread downLoadThread;
    /**
     * True from downloadFile until DOWN_OVER is handled; while it is true, onDestroy treats the
     * file at filePath as incomplete and deletes it.
     */
    private boolean isDownding = false;
    /**
     * Keeps the copy loop reading; onDestroy clears it to stop the download and to suppress
     * DOWN_OVER.
     */
    private boolean flag = true;
    private String fileUrl;
    private String orderId;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_1);
        mHandler = new MyHandler(this);
        TitlePdf = findViewById(R.id.titlePdf);
        pdfView = findViewById(R.id.pdfView);
        LogUtil.d("dbg pdfView in");
        fileUrl = getIntent().getStringExtra("url");
        pdfName = getIntent().getStringExtra("pdfName");
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }

        // With neither a name nor a URL, the bundled asset tiaokuan.pdf is shown.
        if (TextUtils.isEmpty(pdfName) && TextUtils.isEmpty(fileUrl)) {
            pdfName = "tiaokuan.pdf";
        }
        // A non-empty pdfName wins over any URL; only an empty name takes the download path.
        if (TextUtils.isEmpty(pdfName)) {
            // The suffix check has no dot. A URL ending in ".../report.pdf" keeps its last path
            // segment, "report.pdf", as the name; a URL with a query string or any other ending
            // falls back to orderId + ".pdf".
            if (fileUrl.endsWith("pdf")) {
                fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            } else {
                if (!TextUtils.isEmpty(orderId)) {
                    fileName = orderId + ".pdf";
                } else {
                    // A timestamp name is new on every launch, so such a file is never found on
                    // disk and is downloaded each time.
                    fileName = System.currentTimeMillis() + ".pdf";
                }
            }
            path = Environment.getExternalStorageDirectory() + File.separator
                    + getPackageName()
                    + File.separator
                    + "downLoad";
            // mkdirs creates the whole chain <storage>/<package>/downLoad if any part is missing.
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }
            filePath = path + File.separator + fileName;
            LogUtil.d("dbg filePath ", filePath);
            // An existing file is opened without a network call, so a file kept from an earlier
            // download is reused.
            if (new File(filePath).exists()) {
                openFile();
            } else {
                downloadFile();
            }
        } else {
            pdfView.fromAsset(pdfName)
                    .defaultPage(0)
                    .enableSwipe(true)
                    .pageSnap(true)
                    .swipeHorizontal(true)
                    .onPageChange(this)
                    .load();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag = false;
        // Deletes the file only while a download is unfinished or has failed; a file opened after
        // DOWN_OVER stays for the next onCreate to reuse.
        if (isDownding) {
            if (new File(filePath).exists()) {
                new File(filePath).delete();
            }
        }
    }

    private void openFile() {
        // Pages are fitted to the width, swiped horizontally and snapped. onPageChange routes page
        // changes to onPageChanged, which replaces the title with a page counter.
        pdfView.fromFile(new File(filePath))
                .enableAntialiasing(true)
                .pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .pageSnap(true)
                .onPageChange(this)
                .load();
        // The share action appears only when a WxShareBean was passed. It shares the local
        // filePath, and openFile runs only once that file is on disk.
        if (getIntent().getSerializableExtra("shareBean") != null) {
            WxShareBean wxShareBean = (WxShareBean) getIntent().getSerializableExtra("shareBean");
            TitlePdf.setRightTitle("分享");
            TitlePdf.setRightTitleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.shareWX(wxShareBean.isSharePyq(), PdfActivity.this, wxShareBean.getShareTitle(),
                            filePath, wxShareBean.getShareContent(), wxShareBean.getImageUri(),wxShareBean.getShareType());
                }
            });
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so the first of 12 pages reads "1/12".
        TitlePdf.setTitle((page + 1) + "/" + pageCount);
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // Marks the file at filePath as incomplete until the handler processes DOWN_OVER.
        isDownding = true;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * Runs on downLoadThread and reaches the UI only through mHandler messages.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(fileUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                // Identity encoding asks the server not to compress the body, so the bytes copied
                // are the file as served.
                conn.setRequestProperty("Accept-Encoding", "identity");
                int code = conn.getResponseCode();
                // On any other status, or an exception before it, nothing is written, no spinner
                // appears and the file is not opened.
                if (code == 200) {
                    // Posted before any byte is read. Messages on one handler run in order, so
                    // progressDialog exists by the time DOWN_OVER is handled.
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    InputStream is = conn.getInputStream();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String apkFile = filePath;
                    File ApkFile = new File(apkFile);
                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    byte[] buf = new byte[1024];
                    // flag turns false when the screen is destroyed: the download stops and
                    // the file, deleted by onDestroy, is not opened.
                    while (flag && (count = is.read(buf)) > 0) {
                        fos.write(buf, 0, count);
                    }
                    if (flag) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                    }
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            }
        }
    };


    /**
     * Static and holding only a weak reference, so queued messages don't keep a destroyed activity
     * alive; messages that arrive after it is collected are dropped. It is created in onCreate
     * without a Looper argument, so handleMessage runs on the main thread.
     */
    private static class MyHandler extends Handler {

        private WeakReference<PdfActivity> mWeak;

        private MyHandler(PdfActivity pdfActivity) {
            mWeak = new WeakReference<>(pdfActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PdfActivity pdfActivity = mWeak.get();
            if (pdfActivity != null) {
                switch (msg.what) {
                    case DOWN_UPDATE:
                        if (pdfActivity.progressDialog == null) {
                            pdfActivity.progressDialog = new ProgressDialog(pdfActivity);
                            pdfActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            pdfActivity.progressDialog.setMessage("正在加载……");
                            pdfActivity.progressDialog.setCancelable(false);
                        }
                        pdfActivity.progressDialog.show();
                        break;
                    case DOWN_OVER:
                        // Clearing isDownding keeps the completed file out of onDestroy's delete,
                        // so the next launch reuses it.
                        pdfActivity.isDownding = false;
                        pdfActivity.flag = false;
                        pdfActivity.progressDialog.dismiss();
                        pdfActivity.openFile();
                        break;
                    case DOWN_ERROR:
                        // Only after the spinner was shown for a 200 answer. isDownding stays
                        // true, so onDestroy deletes the partial file.
                        if (pdfActivity.progressDialog != null) {
                            pdfActivity.progressDialog.dismiss();
                            ToastUtil.showTextToastCenterShort("文件下载失败，请重试");
                        }
                        break;
                }
            }
        }
    }


}
