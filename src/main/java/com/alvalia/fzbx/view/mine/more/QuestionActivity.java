/*
 * Shows the activity_question layout under a fixed heading. initView finds the title bar and
 * initData sets its text, so initView must run first.
 */
package com.alvalia.fzbx.view.mine.more;

import android.os.Bundle;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;

public class QuestionActivity extends BaseActivity {
    @Override protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_question);
    }

    @Override protected void initIntentData() {

    }

    @Override protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override protected void initData() {
        titleView.setTitle("常见问题");
    }

    /**
     * Answers false to the base class hook, as NoticeActivity does.
     */
    @Override
    protected boolean shouldInitDialog() {
        return  false;
    }
}
