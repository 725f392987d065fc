/*
 * Lists the auth-sign values of an order passed in through the launching intent, showing each
 * value's content text as one row, and opens the value's URL when its row is tapped.
 * initIntentData reads the order into orderDetailBean and initView finds the ListView, and
 * initData needs both, since it binds the order's value list to the ListView through the inner
 * adapter. The adapter picks the screen to open from each value's type: "PDF", "IMG", or anything
 * else.
 */
package com.example.common.order.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.AuthSignConfig;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class AuthSignValuesActivity extends BaseActivity {

    private ListView lvAuthSignValues;

    private OrderDetailBean orderDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_sign_values;
    }

    @Override
    protected void initView() {
        lvAuthSignValues = (ListView) findViewById(R.id.lv_auth_sign_values);
    }

    @Override
    protected void initIntentData() {
        // initData dereferences this field, so the extra must hold an OrderDetailBean under
        // CommonConstanse.ORDER_DETAIL or the list cannot be bound.
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        lvAuthSignValues.setAdapter(new AuthSignValueAdapter(this, orderDetailBean.getAuthSignValues()));
    }

    private class AuthSignValueAdapter extends BaseListAdapter<AuthSignConfig.ValuesBean> {

        public AuthSignValueAdapter(Context context, List<AuthSignConfig.ValuesBean> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_auth_sign_value;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(getLayoutId(), parent, false);
                vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final AuthSignConfig.ValuesBean bean = mList.get(position);
            vh.tvName.setText(bean.getContent());
            // The listener is set again on every bind, because a recycled row must open the value
            // now at this position, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("PDF".equals(bean.getType())) {
                        // Implicit action built from the app's package name, so a package "com.x"
                        // fires action "com.x.pdf"; whatever activity declares that action
                        // receives the URL.
                        Intent intent1 = new Intent(context.getPackageName() + ".pdf");
                        intent1.putExtra("url", mList.get(position).getUrl());
                        startActivity(intent1);
                    } else if ("IMG".equals(bean.getType())) {
                        Intent intent1 = new Intent(context, PhotoActivity.class);
                        intent1.putExtra("url", bean.getUrl());
                        startActivity(intent1);
                    } else {
                        // Any type other than "PDF" or "IMG", including a null type, falls through
                        // to here.
                        CommonUtil.jump2View(context, bean.getUrl());
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView tvName;
        }
    }
}
