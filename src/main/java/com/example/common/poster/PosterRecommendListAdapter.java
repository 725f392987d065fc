/*
 * Binds recommendation rows: each row shows a tag name and a horizontal strip of poster cards,
 * sized so about 3.3 cards fit across the screen. Tapping the tag name posts a TabBean with the
 * tag id on EventBus. Tapping a card opens PosterShareActivity with that row's posters, the card's
 * index and the tag id. refreshCollectStatus walks every row, so a poster that appears in several
 * rows gets its collect flag updated in each one.
 */
package com.example.common.poster;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.poster.bean.PosterBean;
import com.example.common.poster.bean.RecommendPosterBean;
import com.example.common.poster.bean.TabBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PosterRecommendListAdapter extends BaseListAdapter<RecommendPosterBean> {

    public PosterRecommendListAdapter(Context context, List<RecommendPosterBean> list) {
        super(context, list);
      // itemSpacing is already 12 here because field initializers run right after super(). The 51
      // dp subtracted is three gaps plus 15 dp. For example, a 1080 px window where 51 dp is 153
      // px gives (1080 - 153) / 3.3 = 280.9, so width is 280.
      width = (int) ((SociaxUIUtils.getWindowWidth(context) - SociaxUIUtils.dip2px(context, itemSpacing * 3 + 15)) / 3.3);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_poster_recommend_item;
    }

/**
 * Card width in pixels, fixed at construction and used for every card.
 */
int width;
    private static class PostViewHolder {
        private TextView tvTagName;
        private LinearLayout llPosters;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new PostViewHolder();
            viewHolder.tvTagName = (TextView)convertView.findViewById(R.id.tv_tag_name);
            viewHolder.llPosters = (LinearLayout)convertView.findViewById(R.id.ll_posters);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }
        final RecommendPosterBean recommendPosterBean = getItem(position);

        EditUtils.setText(viewHolder.tvTagName, recommendPosterBean.getTagName());
        // The listener is set on every bind, so a reused row posts the current row's tag id.
        viewHolder.tvTagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TabBean(recommendPosterBean.getTagId()));
            }
        });
        // Recycled rows still hold the previous row's cards, so these are cleared before this
        // row's cards are added.
        viewHolder.llPosters.removeAllViews();
        if(!CollectionUtils.isEmpty(recommendPosterBean.getPosterList())) {
            for (final PosterBean posterBean : recommendPosterBean.getPosterList()) {
                PosterItemView posterItemView = new PosterItemView(inflater.getContext());
                // The tag id decides the footer: "-1" shows the share time, "-2" the collect date
                // and any other number the share count.
                posterItemView.setType(Integer.valueOf(recommendPosterBean.getTagId()));
                posterItemView.setData(posterBean);
                // This sets the card's params, so the card's posted runnable reapplies this width
                // instead of using its measured one.
                posterItemView.setImageWidth(width);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Cards are separated by itemSpacing dp, placed as a right margin on each card.
                params.rightMargin = SociaxUIUtils.dip2px(inflater.getContext(), itemSpacing);
                posterItemView.setLayoutParams(params);
                posterItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(inflater.getContext(), PosterShareActivity.class);
                        // indexOf finds the first entry equal to this bean in the row's list.
                        intent.putExtra("position", recommendPosterBean.getPosterList().indexOf(posterBean));
                        intent.putExtra("poster", new Gson().toJson(recommendPosterBean.getPosterList()));
                        intent.putExtra("tag", recommendPosterBean.getTagId());
                        inflater.getContext().startActivity(intent);
                    }
                });
                viewHolder.llPosters.addView(posterItemView);
            }
        }
        return convertView;
    }


    public void refreshCollectStatus(CollectStatusEvent collectStatusEvent){
        if(CollectionUtils.isEmpty(mList)){
            return;
        }
        for(int i = 0; i < mList.size(); i++){
            RecommendPosterBean recommendPosterBean = mList.get(i);
            if(!CollectionUtils.isEmpty(recommendPosterBean.getPosterList())) {
                for (int j = 0; j < recommendPosterBean.getPosterList().size(); j++) {
                    PosterBean posterBean = recommendPosterBean.getPosterList().get(j);
                    if (TextUtils.equals(posterBean.getPid(), collectStatusEvent.getPid())) {
                        posterBean.setIsCollect(collectStatusEvent.getIsCollect());
                        recommendPosterBean.getPosterList().set(j, posterBean);
                        mList.set(i, recommendPosterBean);
                        // Breaks only the inner loop, so later rows are still searched and each
                        // row's first match is updated.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Read by the constructor for the card width and by getView for each card's right margin.
     */
    int itemSpacing = 12; //单位dp

}
