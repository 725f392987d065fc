/*
 * Feeds a RecyclerView of square articles, choosing one of three row layouts per item from its
 * layout type and filling in a text line, a date-and-label line and up to three images. The
 * fragment creates it with an empty list; setData then swaps in a first page and addData appends
 * later pages, each followed by a full notifyDataSetChanged. getItemViewType, onCreateViewHolder
 * and onBindViewHolder must stay in step: the view type picks which holder class is built, and
 * binding branches on that holder class. Every bound row gets a click listener that logs an event
 * and opens the article URL with a webpage share payload.
 */
package com.example.common.square;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.common.R;
import com.example.common.bean.SquareContentBean;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.bean.WxShareBean;

import java.util.ArrayList;
import com.renmeza.mylibrary.ShareUtils;

public class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; TYPE_IMG_NONE
     * is also the fallback for unrecognised layout types.
     */
    private static final int TYPE_IMG_NONE = 0;
    private static final int TYPE_IMG_ONE = 1;
    private static final int TYPE_IMG_MORE = 2;

    private Context context;
    /**
     * Backing rows; getItemCount and every bind read this list directly, so it must not be null.
     */
    private ArrayList<SquareContentBean> list;

    SquareAdapter(Context context, ArrayList<SquareContentBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given list itself rather than a copy, so later addData calls append into the
     * caller's list.
     */
    public void setData(ArrayList<SquareContentBean> squareBeans) {
        this.list = squareBeans;
        notifyDataSetChanged();
    }

    /**
     * An empty page skips the refresh entirely, so a load-more that returns nothing leaves the
     * rows untouched.
     */
    void addData(ArrayList<SquareContentBean> squareBeans) {
        if (!squareBeans.isEmpty()) {
            list.addAll(squareBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the layout type string to a view type, for example "1" to TYPE_IMG_ONE, "2" to
        // TYPE_IMG_MORE, and "3", null or any other value to TYPE_IMG_NONE.
        return "3".equals(list.get(position).getLayoutType()) ? TYPE_IMG_NONE :
                "1".equals(list.get(position).getLayoutType()) ? TYPE_IMG_ONE :
                        "2".equals(list.get(position).getLayoutType()) ? TYPE_IMG_MORE : TYPE_IMG_NONE;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null but is always replaced, because getItemViewType only returns the three
        // constants tested below.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_IMG_NONE) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_square_none, parent, false);
            holder = new NonePicViewHolder(view);
        } else if (viewType == TYPE_IMG_ONE) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_square_one, parent, false);
            holder = new OnePicViewHolder(view);
        } else if (viewType == TYPE_IMG_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_square_more, parent, false);
            holder = new MorePicViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SquareContentBean squareBean = list.get(position);
        if (holder instanceof NonePicViewHolder) {
            // The title wins when present; otherwise the article content is shown in the same text
            // view. The same rule is repeated for the other two holders.
            if (!TextUtils.isEmpty(squareBean.getTitle())) {
                ((NonePicViewHolder) holder).contentTv.setText(squareBean.getTitle());
            } else {
                ((NonePicViewHolder) holder).contentTv.setText(squareBean.getContent());
            }

            // Builds the meta line from the date and at most two labels separated by four spaces,
            // e.g. labels [A, B, C] give "date    A    B" and an empty or null label list gives
            // just the date.
            if (squareBean.getLableList() != null && !squareBean.getLableList().isEmpty()) {
                if (squareBean.getLableList().size() == 1) {
                    ((NonePicViewHolder) holder).squareLabel.setText(String.format("%s    %s", squareBean.getArticleDate(), squareBean.getLableList().get(0)));
                } else {
                    ((NonePicViewHolder) holder).squareLabel.setText(String.format("%s    %s    %s", squareBean.getArticleDate(), squareBean.getLableList().get(0), squareBean.getLableList().get(1)));
                }
            } else {
                ((NonePicViewHolder) holder).squareLabel.setText(squareBean.getArticleDate());
            }
        } else if (holder instanceof OnePicViewHolder) {
            if (!TextUtils.isEmpty(squareBean.getTitle())) {
                ((OnePicViewHolder) holder).contentTv.setText(squareBean.getTitle());
            } else {
                ((OnePicViewHolder) holder).contentTv.setText(squareBean.getContent());
            }

            // Only the first picture is used in this layout.
            if (squareBean.getPictureList().size() > 0) {
                ImageLoadUtil.loadWebImage(context, ((OnePicViewHolder) holder).img1, squareBean.getPictureList().get(0).getFileUrl());
            } else {
                // Loading an empty source into the view replaces whatever a recycled holder last
                // displayed.
                Glide.with(context).load("").into(((OnePicViewHolder) holder).img1);
            }

            if (squareBean.getLableList() != null && !squareBean.getLableList().isEmpty()) {
                if (squareBean.getLableList().size() == 1) {
                    ((OnePicViewHolder) holder).squareLabel.setText(String.format("%s    %s", squareBean.getArticleDate(), squareBean.getLableList().get(0)));
                } else {
                    ((OnePicViewHolder) holder).squareLabel.setText(String.format("%s    %s    %s", squareBean.getArticleDate(), squareBean.getLableList().get(0), squareBean.getLableList().get(1)));
                }
            } else {
                ((OnePicViewHolder) holder).squareLabel.setText(squareBean.getArticleDate());
            }
        } else if (holder instanceof MorePicViewHolder) {
            if (!TextUtils.isEmpty(squareBean.getTitle())) {
                ((MorePicViewHolder) holder).contentTv.setText(squareBean.getTitle());
            } else {
                ((MorePicViewHolder) holder).contentTv.setText(squareBean.getContent());
            }

            // Exactly one of these three size checks matches. Each one sets all three image views,
            // so a recycled row never keeps stale pictures. With five pictures, only the first
            // three are shown.
            if (squareBean.getPictureList().size() <= 1) {
                Glide.with(context).load(squareBean.getPictureList().isEmpty() ? "" : squareBean.getPictureList().get(0).getFileUrl()).into(((MorePicViewHolder) holder).img1);
                Glide.with(context).load("").into(((MorePicViewHolder) holder).img2);
                Glide.with(context).load("").into(((MorePicViewHolder) holder).img3);
            }
            if (squareBean.getPictureList().size() == 2) {
                Glide.with(context).load(squareBean.getPictureList().get(0).getFileUrl()).into(((MorePicViewHolder) holder).img1);
                Glide.with(context).load(squareBean.getPictureList().get(1).getFileUrl()).into(((MorePicViewHolder) holder).img2);
                Glide.with(context).load("").into(((MorePicViewHolder) holder).img3);
            }
            if (squareBean.getPictureList().size() >= 3) {
                Glide.with(context).load(squareBean.getPictureList().get(0).getFileUrl()).into(((MorePicViewHolder) holder).img1);
                Glide.with(context).load(squareBean.getPictureList().get(1).getFileUrl()).into(((MorePicViewHolder) holder).img2);
                Glide.with(context).load(squareBean.getPictureList().get(2).getFileUrl()).into(((MorePicViewHolder) holder).img3);
            }

            if (squareBean.getLableList() != null && !squareBean.getLableList().isEmpty()) {
                if (squareBean.getLableList().size() == 1) {
                    ((MorePicViewHolder) holder).squareLabel.setText(String.format("%s    %s", squareBean.getArticleDate(), squareBean.getLableList().get(0)));
                } else {
                    ((MorePicViewHolder) holder).squareLabel.setText(String.format("%s    %s    %s", squareBean.getArticleDate(), squareBean.getLableList().get(0), squareBean.getLableList().get(1)));
                }
            } else {
                ((MorePicViewHolder) holder).squareLabel.setText(squareBean.getArticleDate());
            }
        }
        // Set on each bind so the listener captures this position's bean. The click records a
        // "SquareOpenDetail" event, then passes the article URL and title plus a webpage-type
        // share bean to jump2View.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.addClickMonitor("SquareOpenDetail");
                WxShareBean shareBean = new WxShareBean();
                shareBean.setShareTitle(squareBean.getTitle());
                shareBean.setShareContent(squareBean.getContent());
                shareBean.setShareUrl(squareBean.getArticleUrl());
                shareBean.setShareType(ShareUtils.SHARE_TYPE_WEBPAGE);
                shareBean.setSharePyq(false);
                CommonUtil.jump2View(true, context, squareBean.getArticleUrl(), squareBean.getTitle(), shareBean, 2);
            }
        });
    }

    /**
     * Holder for text-only rows; it looks up its views once, when the row layout is inflated.
     */
    private static class NonePicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the inherited itemView field. holder.itemView in onBindViewHolder is read through
         * the RecyclerView.ViewHolder type, so it still refers to the inflated root view.
         */
        LinearLayout itemView;
        TextView contentTv;
        TextView squareLabel;

        NonePicViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            contentTv = view.findViewById(R.id.contentTv);
            squareLabel = view.findViewById(R.id.squareLabel);
        }
    }

    private static class OnePicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemView;
        TextView contentTv;
        ImageView img1;
        TextView squareLabel;

        OnePicViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            contentTv = view.findViewById(R.id.contentTv);
            img1 = view.findViewById(R.id.img1);
            squareLabel = view.findViewById(R.id.squareLabel);
        }
    }

    /**
     * Holder for the three-image row; img1 to img3 take the first three pictures in order.
     */
    private static class MorePicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemView;
        TextView contentTv;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView squareLabel;

        MorePicViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            contentTv = view.findViewById(R.id.contentTv);
            img1 = view.findViewById(R.id.img1);
            img2 = view.findViewById(R.id.img2);
            img3 = view.findViewById(R.id.img3);
            squareLabel = view.findViewById(R.id.squareLabel);
        }
    }
}
