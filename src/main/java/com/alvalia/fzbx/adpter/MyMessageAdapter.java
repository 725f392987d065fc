/*
 * Lists messages in a RecyclerView, one per row: message type, send time, content, a marker shown
 * while the message is fresh, and an icon chosen from the execute type. A row tap clears the fresh
 * flag on the list item and redraws that row. It then opens MessageDetailActivity with the message
 * id for a result, started through the hosting MyMessageActivity.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.alvalia.fzbx.R;
import com.example.common.messages.MyMessageBean;
import com.alvalia.fzbx.view.mine.MessageDetailActivity;
import com.alvalia.fzbx.view.mine.MyMessageActivity;

import java.util.List;

public class MyMessageAdapter extends BaseRecyclerAdapter<MyMessageBean> {

    /**
     * Kept for the row click, which casts it to MyMessageActivity. The adapter must therefore be
     * built with that activity as its context, or a tap throws ClassCastException.
     */
    private Context mContext;

    public MyMessageAdapter(Context context, List<MyMessageBean> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_my_msg;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        super.onBindViewHolder(holder, position);
        final MyMessageBean myMessageBean = mList.get(position);
        MyMessageViewHolder myMessageViewHolder = (MyMessageViewHolder) holder;
        myMessageViewHolder.tvMessageType.setText(myMessageBean.getMessageType());
        myMessageViewHolder.tvSendTime.setText(myMessageBean.getSendTime());
        myMessageViewHolder.tvContent.setText(myMessageBean.getContent());

        // The marker is set both visible and gone because holders are reused; otherwise a recycled
        // row could keep another message's marker.
        if (myMessageBean.getFresh()) {
            myMessageViewHolder.ivWarningNew.setVisibility(View.VISIBLE);
        } else {
            myMessageViewHolder.ivWarningNew.setVisibility(View.GONE);
        }

        // The null check is needed because switching on a null String throws NullPointerException.
        // Only "joinTeam" gets the invite icon; null, "viewOrder" and any other value get the view
        // icon.
        if (myMessageBean.getExecuteType() != null) {
            switch (myMessageBean.getExecuteType()) {
                case "joinTeam":
                    myMessageViewHolder.ivType.setImageResource(R.mipmap.icon_message_invite);
                    break;
                case "viewOrder":
                    myMessageViewHolder.ivType.setImageResource(R.mipmap.icon_message_view);
                    break;
                default:
                    myMessageViewHolder.ivType.setImageResource(R.mipmap.icon_message_view);
                    break;
            }
        } else {
            myMessageViewHolder.ivType.setImageResource(R.mipmap.icon_message_view);
        }
        // A new listener is attached on every bind and holds the position passed to that bind.
        myMessageViewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMessageBean myMessageBean = getItem(position);
                if (myMessageBean.getFresh()) {//新消息
                    // Clearing the flag before notifyItemChanged makes the rebind hide the fresh
                    // marker.
                    myMessageBean.setFresh(false);
                    mList.set(position, myMessageBean);
                }
                notifyItemChanged(position);
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                // Request code 1000 sends the result to MyMessageActivity's onActivityResult.
                intent.putExtra("messageId", myMessageBean
                        .getMessageId());
                ((MyMessageActivity) mContext).startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new MyMessageViewHolder(v);
    }

    /**
     * Looks up the row container, icon, fresh marker and three text views once, when the holder is
     * created.
     */
    static class MyMessageViewHolder extends BaseViewHolder {

        private TextView tvMessageType;
        private ImageView ivType;
        private TextView tvSendTime;
        private TextView tvContent;
        private CircularImage ivWarningNew;
        private LinearLayout itemLl;

        public MyMessageViewHolder(View view) {
            super(view);
            itemLl = (LinearLayout) view.findViewById(R.id.itemLl);
            ivType = (ImageView) view.findViewById(R.id.iv_type);
            tvMessageType = (TextView) view.findViewById(R
                    .id.tv_message_type);
            tvSendTime = (TextView) view.findViewById(R
                    .id.tv_message_time);
            ivWarningNew = (CircularImage) view.findViewById(R.id
                    .iv_warning_new);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
