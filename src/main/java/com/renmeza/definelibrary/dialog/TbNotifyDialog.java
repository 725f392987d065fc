/*
 * Shows a PDF in a dialog, downloading it first when no local copy exists. setUrl derives a local
 * path from the URL, then either opens the cached file or starts a background thread. That thread
 * streams the response to disk and posts progress and completion messages to mHandler, which
 * updates the progress bar and opens the file on the thread that built the dialog. Both threads
 * share the volatile isDownding flag: the close button clears it to stop the copy and suppress the
 * open. The commit button appears only after the PDF view reports the document loaded.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renmeza.definelibrary.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TbNotifyDialog implements OnLoadCompleteListener {

	public Dialog dialog;
	private Context context;
	private PDFView pdfView;
	private ProgressBar progressBar;
	private Button btnCommit;
	private RelativeLayout ivClose;
	
	private Thread downLoadThread;
	private String fileUrl, filePath, path, fileName;
	private volatile boolean isDownding = false;
	private int progress;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private OnCommitCompleteListener mOnCommitCompleteListener;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the dialog; messages from the download thread are handled there, where views may
	 * be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
				break;
			case DOWN_OVER:
				// A close during the download clears the flag, so a late DOWN_OVER does not open a
				// partly written file.
				if (!isDownding)
					break;
				isDownding = false;
				progressBar.setVisibility(View.GONE);
				openFile();
				break;
			default:
				break;
			}
		};
	};

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				URL url = new URL(fileUrl);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("Accept-Encoding", "identity");
				// Only a 200 response is copied; any other status falls through without writing a
				// file or touching the progress bar.
				if (conn.getResponseCode() == 200) {
					
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = null;
					try {

					File file = new File(path);
					if (!file.exists()) {
						file.mkdirs();
					}
					String apkFile = filePath;
					File ApkFile = new File(apkFile);
					fos = new FileOutputStream(ApkFile);

					int count = 0;
					byte buf[] = new byte[1024];

					int numread;
					while ((numread = is.read(buf)) > 0) {
						fos.write(buf, 0, numread);
						// update progress bar
						count += numread;
						// getContentLength returns -1 when the size is unknown, which keeps
						// progress at 0; otherwise, for example, 512 bytes of 2048 gives 25.
						progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
						// Once the close button clears isDownding, the read loop stops.
						if (!isDownding) {
							break;
						}
						mHandler.sendEmptyMessage(DOWN_UPDATE);
					} // end while

					// 下载完成
					if (isDownding) {
						mHandler.sendEmptyMessage(DOWN_OVER);
					}

					} finally {
						if (fos != null) {
							fos.close(); // 关闭流
						}
						is.close();
						conn.disconnect();
					}
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// On a read or write error the partial file is deleted, so a later setUrl does not
				// find it at filePath and open it as a finished download.
				new File(filePath).delete();
				isDownding = false;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
			}
		}
	};

	public TbNotifyDialog(Context con) {
		context = con;
		dialog = new Dialog(context, R.style.CustomTheme_Dialog);
		dialog.setContentView(R.layout.layout_dialog_tb_notify);
		dialog.setCanceledOnTouchOutside(false);
		
		pdfView = (PDFView) dialog.findViewById(R.id.pdfView);
	    progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
	    btnCommit = (Button) dialog.findViewById(R.id.btn_commit);
	    ivClose = (RelativeLayout) dialog.findViewById(R.id.rl_close);
		
	    ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isDownding && new File(filePath).exists()){
					new File(filePath).delete();
				}
				isDownding = false;
				dialog.dismiss();
			}
		});
	    
	    btnCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(mOnCommitCompleteListener != null){
					mOnCommitCompleteListener.onCommitCompleteListener();
				}
			}
		});
	}
	
	/**
	 * 设置文件
	 * @param url
	 */
	public TbNotifyDialog setUrl(String url){
		if(!TextUtils.isEmpty(url)){
			fileUrl = url;
	    	
	    	// Everything after the last slash becomes the file name, so ".../docs/rule.pdf" is
	    	// cached as rule.pdf in the downLoad folder under the package-named folder on external
	    	// storage.
	    	fileName = fileUrl.substring(fileUrl.lastIndexOf("/")+1);
	    	path = Environment.getExternalStorageDirectory()+File.separator+context.getPackageName()+File.separator+"downLoad";
			if(!new File(path).exists()){
	        	new File(path).mkdirs();
	    	}
			filePath = path + File.separator + fileName;
			// An existing file at that path is opened without any network request, even if the
			// server copy has changed.
			if(new File(filePath).exists()){
				openFile();
			}else{
				downloadFile();
			}
			dialog.show();
		}
		return this;
	}
	
	/**
	 * 显示文件
	 */
	private void openFile(){
		 pdfView.fromFile(new File(filePath))
	          .defaultPage(0)
	          .onLoad(this)
	          .load();
	}
	
	public void setOnCommitCompleteListener(OnCommitCompleteListener onCommitCompleteListener) {
		mOnCommitCompleteListener = onCommitCompleteListener;
	}

	public interface OnCommitCompleteListener{
		public void onCommitCompleteListener();
	}

	@Override
	public void loadComplete(int nbPages) {
		btnCommit.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 下载
	 */
	private void downloadFile(){
	    isDownding = true;
	    downLoadThread = new Thread(mdownApkRunnable);
	    downLoadThread.start();
	}
}
