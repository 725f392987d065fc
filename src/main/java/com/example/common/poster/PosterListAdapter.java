/*
 * Grid adapter that binds each PosterBean to a PosterItemView and forwards the list type so the
 * card's footer text suits the screen. It also edits the list in place: refreshCollectStatus
 * updates one poster's collect flag, and remove drops a poster by pid and redraws the grid.
 */
package com.example.common.poster;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.common.R;
import com.example.common.poster.bean.PosterBean;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PosterListAdapter extends BaseListAdapter<PosterBean> {

    
    public PosterListAdapter(Context context, List<PosterBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_poster_item;
    }

    /**
     * 0 广场
     * -1 最近分享
     * -2 我的收藏
     */
    private int type;
    
    public void setType(int type){
        this.type = type;
    }

private static class PostViewHolder {
        PosterItemView posterItemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder viewHolder;
        // The holder is created once per inflated row and is found through the view's tag on
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new PostViewHolder();
            viewHolder.posterItemView = (PosterItemView)convertView.findViewById(R.id.view_poster_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }
        // Type is set before data because setData reads it to pick the footer text.
        viewHolder.posterItemView.setType(type).setData(mList.get(position));
        return convertView;
    }

    public void refreshCollectStatus(CollectStatusEvent collectStatusEvent){
        if(CollectionUtils.isEmpty(mList)){
            return;
        }
        // Only the first poster with a matching pid is updated; an empty or null list returns at
        // once.
        for(int i = 0; i < mList.size(); i++){
            PosterBean posterBean = mList.get(i);
            if(TextUtils.equals(posterBean.getPid(), collectStatusEvent.getPid())){
                posterBean.setIsCollect(collectStatusEvent.getIsCollect());
                mList.set(i, posterBean);
                break;
            }
        }
    }

    public void remove(String pid){
        for(PosterBean posterBean : mList){
            if(TextUtils.equals(pid, posterBean.getPid())){
                // The break that follows is needed, because continuing a for-each over a list
                // changed by remove can throw ConcurrentModificationException.
                mList.remove(posterBean);
                notifyDataSetChanged();
                break;
            }
        }
    }

}
