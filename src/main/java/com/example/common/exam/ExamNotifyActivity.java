/*
 * Shows the notice screen between applying and starting the exam. When the accept button is
 * pressed, the QuestionBean received under "DATA" is passed on unchanged, under the same key, to
 * ExamActivity.
 */
package com.example.common.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.common.R;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.QuestionBean;

public class ExamNotifyActivity extends BaseActivity {

    private Button btnAccept;

    private QuestionBean questionBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_notify;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_exam_notify);
        btnAccept = findViewById(R.id.btn_accept);
    }

    @Override
    protected void initIntentData() {
        questionBean = (QuestionBean) getIntent().getSerializableExtra("DATA");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("执业证须知");
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExamNotifyActivity.this, ExamActivity.class);
                intent.putExtra("DATA", questionBean);
                startActivity(intent);
                // Finishing removes the notice from the back stack, so leaving the exam does not
                // come back here.
                finish();
            }
        });
    }

}
