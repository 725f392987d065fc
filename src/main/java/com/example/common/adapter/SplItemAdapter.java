/*
 * Binds approval-chain attribute rows into a list, each with its 1-based index and either an
 * editable field (when getCanWrite is true) or a read-only text. Text the user types into editable
 * rows is kept in typedTextMap by position, so it comes back when a recycled view shows that row
 * again. A TextWatcher is attached once per ViewHolder. getView tells it which row it serves
 * through mPosition and raises mBinding around its own setText calls, so only real edits are
 * recorded.
 */
package com.example.common.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommercialBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplItemAdapter extends BaseListAdapter<CommercialBean.ApprovChainBean.ApprovChainConfigureAttrsBean> {

    /**
     * Updated on every bind of a writable row and never cleared here; because views are recycled,
     * one EditText can appear under several positions.
     */
    private Map<Integer, EditText> editTextMap = new HashMap<>();
    /**
     * Typed text per position, filled only by the ViewHolder's watcher; it outlives the views, so
     * input survives scrolling.
     */
    private Map<Integer, String> typedTextMap = new HashMap<>();

    public SplItemAdapter(Context context, List<CommercialBean.ApprovChainBean.ApprovChainConfigureAttrsBean> mList) {
        super(context, mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_spl_grid_item;
    }

    /**
     * A recycled convertView brings its holder in the tag, so findViewById and the watcher setup
     * run once per inflated view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommercialBean.ApprovChainBean.ApprovChainConfigureAttrsBean bean = mList.get(position);

        // The index label is 1-based: position 0 shows "1".
        viewHolder.mTvIndex.setText(String.valueOf(position + 1));
        if (mList.get(position).getCanWrite()) {
            editTextMap.put(position, viewHolder.mEtContent);
            viewHolder.mEtContent.setVisibility(View.VISIBLE);
            viewHolder.mTvContent.setVisibility(View.GONE);
            // Text typed into the row wins, then the input value, then the default. The last branch
            // clears the field because a recycled view may still hold another row's text.
            viewHolder.mPosition = position;
            // While mBinding is true, afterTextChanged ignores the setText below; without it the
            // input or default value would be stored in typedTextMap and would then take
            // precedence over later data.
            viewHolder.mBinding = true;
            if (typedTextMap.containsKey(position)) {
                viewHolder.mEtContent.setText(typedTextMap.get(position));
            } else if (!TextUtils.isEmpty(bean.getInputValue())) {
                viewHolder.mEtContent.setText(bean.getInputValue());
            } else if (!TextUtils.isEmpty(bean.getDefaultValue())) {
                viewHolder.mEtContent.setText(bean.getDefaultValue());
            } else {
                viewHolder.mEtContent.setText("");
            }
            viewHolder.mBinding = false;
        } else {
            // Read-only rows show only the default value; the input value and typed text are not
            // consulted.
            EditUtils.setText(viewHolder.mTvContent, mList.get(position).getDefaultValue());
            viewHolder.mTvContent.setVisibility(View.VISIBLE);
            viewHolder.mEtContent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Not static, so its watcher can write into the adapter's typedTextMap.
     */
    public class ViewHolder {
        private TextView mTvIndex;
        private TextView mTvContent;
        public EditText mEtContent;
        private int mPosition;
        private boolean mBinding;

        public ViewHolder(View v) {
            mTvIndex = (TextView) v.findViewById(R.id.tv_index);
            mTvContent = (TextView) v.findViewById(R.id.tv_content);
            mEtContent = (EditText) v.findViewById(R.id.et_content);
            mEtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the text under whichever position this holder last bound, and skips
                    // changes made during binding.
                    if (!mBinding) {
                        typedTextMap.put(mPosition, s.toString());
                    }
                }
            });
        }
    }
}
