/*
 * Shows a list of study items passed in the launching intent and, when the user leaves, reports to
 * the server how many whole seconds were spent on this screen. initData stamps the entry time and
 * binds the items to a vertical list. onBackPressed stamps the exit time once and hands off to
 * uploadTime. Both of that request's callbacks call finish, so the screen closes only after the
 * request ends, whether it succeeds or fails.
 */
package com.example.common.supervision;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.common.R;
import com.example.common.adapter.SupervisionLearnAdapter;
import com.example.common.supervision.bean.SupervisionBean;
import com.renmeza.definelibrary.RecyclerViewDivider;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:监督学习主界面
 */

public class SupervisionLearnAty extends BaseActivity {

    private RecyclerView recyclerView;//学习列表
    /**
     * Set once in initData and used as the start of the measured span.
     */
    private long inTime;//进入页面时间
    /**
     * Stays 0 until the first back press, so it is both the end of the span and a flag that the
     * upload has started.
     */
    private long backTime;//退出页面时间

    @Override
    protected int getLayoutId() {
        return R.layout.aty_supervision_learn;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        recyclerView = (RecyclerView) findViewById(R.id.supervisionLearnRv);

        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        inTime = System.currentTimeMillis();

        // The extra must hold a SupervisionBean; its item list goes to the adapter without
        // filtering.
        SupervisionBean bean = (SupervisionBean) this.getIntent().getSerializableExtra("DATA");
        List<SupervisionBean.ContextBean> mList = bean.getContext();
        titleView.setTitle(getResources().getString(R.string.aty_addCardLabel00));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, 1, getResources().getColor(R.color.line)));
        recyclerView.setAdapter(new SupervisionLearnAdapter(this, mList));
    }

    @Override
    public void onBackPressed() {
        // Back presses made while the upload is pending return here, so only one request is sent.
        // The superclass back handling is never called, so the screen closes only through finish
        // in the callbacks.
        if (backTime != 0) {
            return;
        }
        backTime = System.currentTimeMillis();

        uploadTime();
    }

    /**
     * 上传学习时长到服务器
     */
    private void uploadTime() {
        Map<String, String> map = new HashMap<>();
        // Integer division drops the milliseconds, e.g. 90500 ms becomes "90".
        map.put("addLearnTime", String.valueOf((backTime - inTime) / 1000));

        VolleyUtils.requestString("/user/addLearnTime", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                finish();
            }
        }, map);
    }
}
