/*
 * Feeds an endlessly scrolling image banner by reporting a huge item count and mapping each
 * adapter position back onto the supplied list by remainder, so the images repeat as the user
 * scrolls. Each list element is either a String loaded through Glide or an Integer drawable
 * resource. A click on an item reports the wrapped list index to an optional listener.
 */
package com.renmeza.definelibrary.banner.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.banner.BannerLayout;

import java.util.List;

public class MzBannerAdapter<T> extends RecyclerView.Adapter<MzBannerAdapter.MzViewHolder>{

    private  Context context;
    private  List<T> urlList;
    private  int mWidth,mHeight;
    RecyclerView.LayoutParams params;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    /**
     * 设置onBannerItemClickListener ，为每个item添加点击事件
     */
    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public MzBannerAdapter(Context context, List<T> urlList) {
        this.context = context;
        this.urlList = urlList;

    }

    /**
     * Derives the width from the height at a 10:17 ratio using integer division. For example,
     * height 170 gives width 100, and height 100 gives 58.
     */
    public MzBannerAdapter(Context context, List<T> urlList, int height) {
        this.context = context;
        this.urlList = urlList;
        mHeight = height;
        mWidth = height  *10 /17;
    }
    @Override
    public  MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image,parent,false));
    }


    @Override
    public void onBindViewHolder(MzViewHolder holder, final int position) {
        // A null or empty list binds nothing, which also keeps the remainder below from dividing
        // by zero.
        if (null == urlList || urlList.isEmpty())
            return;
        // 无限循环显示，按列表长度取余
        final int P = position % urlList.size();

        // Only String and Integer elements are handled; elements of any other type set no image.
        if (urlList.get(P) instanceof String) {
            String  url= (String) urlList.get(P);
            Glide.with(context)
                    .load(url)
                    .into(holder.imageView);
        } else if (urlList.get(P) instanceof Integer) {
            Integer resourceId = (Integer) urlList.get(P);
            holder.imageView.setImageResource(resourceId);
        }

        // The listener field is read at click time, so a listener set after binding still takes
        // effect. It receives the wrapped index P; for example, position 7 with 3 images reports
        // 1.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(P);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Scrolling practically never reaches an end, because onBindViewHolder folds each position
        // back into the list by remainder.
        return Integer.MAX_VALUE;
    }


   static class MzViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;

        MzViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.cardView);
            imageView = (ImageView) itemView.findViewById(R.id.image);

        }
    }
}
