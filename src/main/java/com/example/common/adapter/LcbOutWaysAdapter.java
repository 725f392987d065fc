/*
 * Renders each CardBean as a card row with the bank colour, icon, bank name, owner name and card
 * number, and passes taps and long presses to a caller-supplied ViewListener. Rows are recycled
 * through a holder in the view tag. The holder also keeps the row's original background, so a row
 * whose item has no bank colour gets it back after showing a coloured item. The listener receives
 * the bound CardBean, not a position.
 */
package com.example.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CardBean;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class LcbOutWaysAdapter extends BaseListAdapter<CardBean> {

    /**
     * This is optional: when it is null, taps do nothing and long presses are still consumed.
     */
    private ViewListener viewListener;

    public LcbOutWaysAdapter(Context context, List<CardBean> list) {
        super(context, list);
    }

    /**
     * 设置view的事件
     */
    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_out_method;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutBanksViewHolder viewHolder = null;
        View itemView = convertView;
        if (null == itemView) {
            itemView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new OutBanksViewHolder();

            viewHolder.itemRl = itemView.findViewById(R.id.itemRl);
            viewHolder.clickView = itemView.findViewById(R.id.clickView);
            viewHolder.bankIconIv = itemView.findViewById(R.id.bankIconIv);
            viewHolder.tvTitle = itemView.findViewById(R.id.titleTv);
            viewHolder.tvName = itemView.findViewById(R.id.nameTv);
            viewHolder.frameLayout = itemView.findViewById(R.id.frameLayout);
            viewHolder.tvAccountName = itemView.findViewById(R.id.accountNameTv);
            viewHolder.cardView = itemView.findViewById(R.id.cardView);
            // The background is captured once, at inflation, before any bind can replace it with a
            // bank colour.
            Drawable defaultBg = viewHolder.itemRl.getBackground();
            // Keeping the ConstantState lets each restore create a new Drawable, so rows never
            // share one instance.
            viewHolder.defaultBgState = defaultBg == null ? null : defaultBg.getConstantState();

            itemView.setTag(viewHolder);
        } else {
            viewHolder = (OutBanksViewHolder) itemView.getTag();
        }

        final CardBean cardBean = mList.get(position);
        if (!TextUtils.isEmpty(cardBean.getBankColor())) {
            // The bank colour is stored without the hash, so "1E88E5" becomes "#1E88E5".
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse.
            viewHolder.itemRl.setBackgroundColor(Color.parseColor(String.format("#%s", cardBean.getBankColor())));
        } else {
            // Restoring the saved default here keeps a recycled row from showing the previous
            // item's colour.
            viewHolder.itemRl.setBackgroundDrawable(viewHolder.defaultBgState == null ? null : viewHolder.defaultBgState.newDrawable());
        }

        viewHolder.tvTitle.setText(cardBean.getBankName());
        viewHolder.tvName.setText(cardBean.getOwnerName());
        loader.displayImage(cardBean.getBankImg(), viewHolder.bankIconIv);
        viewHolder.tvAccountName.setText(cardBean.getCardNum());

        /**
         * 点击事件
         */
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.clickView(cardBean);
                }
            }
        });
        /**
         *  长按事件
         */
        viewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (viewListener != null) {
                    viewListener.longClickView(cardBean);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return itemView;
    }


    /**
     * Holds the child views and the default background state of one inflated row.
     */
    private static class OutBanksViewHolder {
        RelativeLayout itemRl;
        View clickView;
        ImageView bankIconIv;
        TextView tvTitle;
        TextView tvName;
        TextView tvAccountName;
        FrameLayout frameLayout;
        CardView cardView;
        Drawable.ConstantState defaultBgState;
    }

    /**
     * Callback for card taps and long presses, which receives the bound CardBean.
     */
    public interface ViewListener {
        void clickView(CardBean cardBean);

        void longClickView(CardBean cardBean);
    }
}
