/*
 * Binds one category's MyMessageBean rows and splits long content across two text views. The
 * constructor computes the usable width once, and the first bind fixes the measuring text size.
 * Each bind measures the trimmed content with a TextPaint. When the content is too wide, the
 * prefix that fits goes in tvContent1 and the rest in tvContent2; otherwise everything goes in
 * tvContent2. A row click clears the unread flag locally and opens the detail activity with
 * request code 1000, which the hosting MyMessageAty handles in onActivityResult.
 */
package com.example.common.messages;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.mylibrary.SociaxUIUtils;

import java.util.List;

public class MyMessageAdapter extends BaseRecyclerAdapter<MyMessageBean> {

    private Context mContext;
    private String msgType;
    /**
     * Pixel width available for one content line: window width minus 86dp converted by dip2px. For
     * a 1080px window at density 3, that is 1080 - 258 = 822px.
     */
    private int measuredWidth;
    /**
     * Stays 0 until the first bind, then holds tvContent1's text size plus 4px and is shared by
     * every getTextWidth call.
     */
    private float textSize;

    public MyMessageAdapter(Context context, List list, String msgType) {
        super(context, list);
        mContext = context;
        this.msgType = msgType;
        measuredWidth = SociaxUIUtils.getWindowWidth(mContext) - SociaxUIUtils.dip2px(mContext, 86f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_my_msg;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        MyMessageBean messageBean = mList.get(position);
        MyMessageViewHolder viewHolder = (MyMessageViewHolder) holder;

        // Set only once per adapter. Measuring with a size 4px larger makes every prefix look
        // wider, so the split comes slightly before the point where the real text would fill the
        // line.
        if (textSize <= 0) {
            textSize = viewHolder.tvContent1.getTextSize() + 4;
        }

        //去除空格和换行
        String message = messageBean.getContent().replaceAll("\n", "").trim();

        // Width of the whole message at textSize. Content that fits in measuredWidth skips the
        // split and is shown only in tvContent2.
        float textWidth = getTextWidth(message);
        if (textWidth > measuredWidth) {
            int length = message.length();
            boolean isNeedLine = false;
            // Grows the prefix one character at a time and stops at the first prefix wider than
            // the line. If 20 characters fit but 21 do not, i is 21: tvContent1 gets characters 0
            // to 19 and tvContent2 gets the rest from index 20. Every step re-measures from the
            // start of the string.
            for (int i = 0; i < length; i++) {
                if (getTextWidth(message.substring(0, i)) > measuredWidth) {
                    isNeedLine = true;
                    viewHolder.tvContent1.setText(message.substring(0, i - 1));
                    viewHolder.tvContent2.setText(message.substring(i - 1));
                    break;
                }
            }
            // i stops at length - 1, so the full string is never measured inside the loop. If only
            // the whole message overflows, no split is found and the else branch runs.
            if (isNeedLine) {
                viewHolder.tvContent1.setVisibility(View.VISIBLE);
                viewHolder.tvContent2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvContent1.setVisibility(View.GONE);
                // This path shows the original content with newlines removed but without trimming,
                // unlike the split path.
                viewHolder.tvContent2.setText(messageBean.getContent().replaceAll("\n", ""));
                viewHolder.tvContent2.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvContent1.setVisibility(View.GONE);
            viewHolder.tvContent2.setText(message);
            viewHolder.tvContent2.setVisibility(View.VISIBLE);
        }

        viewHolder.tvSendTime.setText(messageBean.getSendTime());
        // A fresh message is unread, and the marker shows only for those.
        if (messageBean.getFresh()) {
            viewHolder.ivWarningNew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivWarningNew.setVisibility(View.GONE);
        }

        // The icon depends on the fragment's category, not on the row, so every row in one list
        // gets the same icon. "authAddMember" shares the team icon, and unknown types fall back to
        // the order icon.
        switch (msgType) {
            case "order":
                viewHolder.ivType.setImageResource(R.mipmap.msg_order_icon);
                break;
            case "reward":
                viewHolder.ivType.setImageResource(R.mipmap.msg_reward_icon);
                break;
            case "team":
                viewHolder.ivType.setImageResource(R.mipmap.msg_team_icon);
                break;
            case "system":
                viewHolder.ivType.setImageResource(R.mipmap.msg_system_icon);
                break;
            case "authAddMember":
                viewHolder.ivType.setImageResource(R.mipmap.msg_team_icon);
                break;
            default:
                viewHolder.ivType.setImageResource(R.mipmap.msg_order_icon);
        }

        // A new listener is attached on each bind and captures that bind's position.
        viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新点击item
                MyMessageBean messageBean = getItem(position);
                // Clearing the flag locally makes the marker disappear at once. notifyItemChanged
                // then rebinds the row before any server refresh.
                if (messageBean.getFresh()) {
                    messageBean.setFresh(false);
                    mList.set(position, messageBean);
                }
                notifyItemChanged(position);

                Intent intent = new Intent();
                // The detail screen is resolved by class name under the app's package. Request
                // code 1000 matches what MyMessageAty.onActivityResult checks, and the cast
                // requires the adapter to have been built with an Activity context, as MessageFrag
                // does with getActivity().
                intent.setComponent(new ComponentName(mContext, mContext.getPackageName() + ".view.mine.MessageDetailActivity"));
                intent.putExtra("messageId", messageBean.getMessageId());
                ((Activity) mContext).startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new MyMessageViewHolder(v);
    }

    /**
     * Holds the views of one row, looked up once per inflated item view.
     */
    static class MyMessageViewHolder extends BaseViewHolder {
        private LinearLayout itemLl;
        private ImageView ivType;
        private TextView tvSendTime;
        private CircularImage ivWarningNew;
        private TextView tvContent1;
        private TextView tvContent2;

        public MyMessageViewHolder(View view) {
            super(view);
            itemLl = (LinearLayout) view.findViewById(R.id.itemLl);
            ivType = (ImageView) view.findViewById(R.id.iv_type);
            tvSendTime = (TextView) view.findViewById(R.id.tv_message_time);
            ivWarningNew = (CircularImage) view.findViewById(R.id.iv_warning_new);
            tvContent1 = (TextView) view.findViewById(R.id.tv_content1);
            tvContent2 = (TextView) view.findViewById(R.id.tv_content2);
        }
    }

    /**
     * Returns the pixel width of text at the cached textSize, using a new TextPaint on every call.
     * The result is only meaningful after the first bind has set textSize.
     */
    public float getTextWidth(String text) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
