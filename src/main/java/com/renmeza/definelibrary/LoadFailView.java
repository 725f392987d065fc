/*
 * Error page with a message and a retry button. Clicks on retry are forwarded to the listener from
 * setOnRetryListener, and setErrorMsg fills the message text. All three constructors inflate the
 * same layout into this view.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.mylibrary.EditUtils;

/**
 * 加载失败视图
 */
public class LoadFailView extends RelativeLayout {

    private TextView tvRetry;
    private OnRetryListener mRetryListener;
    private TextView tvError;

    public LoadFailView(Context context) {
        super(context);
        initView();
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_failed,this);
        tvRetry = (TextView) view.findViewById(R.id.tv_retry);

        //重试按钮监听
        tvRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so a retry click with no listener set
                // does nothing, and a listener set later still takes effect.
                if(mRetryListener!=null)
                {
                    mRetryListener.onRetry();
                }
            }
        });
        tvError = (TextView) view.findViewById(R.id.tv_error_message);

    }

    /**
     * 设置重试监听事件
     * @param onRetryListener
     */
    public void setOnRetryListener(OnRetryListener onRetryListener)
    {
      // Only one listener is kept; a new call replaces the previous one, and null turns retry off.
      mRetryListener = onRetryListener;
    }

    /**
     * 重试回调
     */
    public interface OnRetryListener
    {
        void onRetry();
    }

    /**
     * 设置错误消息内容
     * @param errorMsg
     */
    public void setErrorMsg(String errorMsg)
    {
        EditUtils.setText(tvError,errorMsg);
    }
}
