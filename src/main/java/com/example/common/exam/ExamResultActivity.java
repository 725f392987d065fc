/*
 * Shows the outcome of a submitted exam from the ExamResultBean under "RESULT". initView inflates
 * one of two layouts: a non-empty isPass selects the score layout, otherwise the personal-details
 * layout. initData then uses a non-empty idCard to choose the details fields. Otherwise it fills
 * the score fields, styling them as failed when isPass is "no" and as passed for any other value.
 * Only the fields of the inflated stub are looked up; the others stay null.
 */
package com.example.common.exam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.ExamResultBean;
import com.renmeza.definelibrary.base.BaseActivity;

public class ExamResultActivity extends BaseActivity {

    private ImageView exam_resultIv;

    private TextView exam_resultTv, exam_scoreTv, exam_scoreLabelTv, examResultTipTv;
    private TextView nameTv, idCardTv, numberTv, companyNameTv;

    private Button nextBtn;

    private ExamResultBean examResultBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_exam_result);

        // initData reads this bean and the views found below.
        examResultBean = (ExamResultBean) getIntent().getSerializableExtra("RESULT");
        if (!TextUtils.isEmpty(examResultBean.getIsPass())) {
            ViewStub viewStub = findViewById(R.id.examResultVs1);
            // ViewStub.inflate replaces the stub with its layout, so the views inside are looked
            // up only after this call.
            viewStub.inflate();

            exam_resultIv = findViewById(R.id.exam_resultIv);
            exam_resultTv = findViewById(R.id.exam_resultTv);
            exam_scoreTv = findViewById(R.id.exam_scoreTv);
            exam_scoreLabelTv = findViewById(R.id.exam_scoreLabelTv);
            examResultTipTv = findViewById(R.id.examResultTipTv);
            nextBtn = findViewById(R.id.nextBtn);
        } else {
            ViewStub viewStub = findViewById(R.id.examResultVs2);
            viewStub.inflate();

            nameTv = findViewById(R.id.nameTv);
            idCardTv = findViewById(R.id.idCardTv);
            numberTv = findViewById(R.id.numberTv);
            companyNameTv = findViewById(R.id.companyNameTv);
        }
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("知识测评");
        // A non-empty idCard fills the details fields straight from the bean.
        if (!TextUtils.isEmpty(examResultBean.getIdCard())) {
            nameTv.setText(examResultBean.getName());
            idCardTv.setText(examResultBean.getIdCard());
            numberTv.setText(examResultBean.getNumberStr());
            companyNameTv.setText(examResultBean.getCompanyName());
        } else {
            exam_scoreTv.setText(examResultBean.getScore());
            exam_scoreLabelTv.setText("分");

            // Exactly "no" means failed; any other value takes the pass branch.
            if ("no".equals(examResultBean.getIsPass())) {
                exam_resultIv.setImageDrawable(getResources().getDrawable(R.mipmap.xr_exam_fail_icon));
                exam_resultTv.setTextColor(getResources().getColor(R.color.theme_color));
                exam_resultTv.setText(getResources().getString(R.string.examResultLabel06));
                exam_scoreTv.setTextColor(getResources().getColor(R.color.theme_color));
                exam_scoreLabelTv.setTextColor(getResources().getColor(R.color.theme_color));
                examResultTipTv.setText(getResources().getString(R.string.examResultLabel07));
                nextBtn.setText("重新考试");
            } else {
                exam_resultIv.setImageDrawable(getResources().getDrawable(R.mipmap.xr_exam_ok_icon));
                exam_resultTv.setTextColor(getResources().getColor(R.color.examSuccessColor));
                exam_resultTv.setText(getResources().getString(R.string.examResultLabel03));
                exam_scoreTv.setTextColor(getResources().getColor(R.color.examSuccessColor));
                exam_scoreLabelTv.setTextColor(getResources().getColor(R.color.examSuccessColor));
                examResultTipTv.setText(getResources().getString(R.string.examResultLabel04));
                nextBtn.setText("联系工作人员");
            }

            // The button listener is set only in this branch, which uses the score layout holding
            // nextBtn.
            setListener();
        }
    }

    private void setListener() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure the button, labelled for a retake, just closes this screen; on a pass
                // it opens the phone dialer prefilled with a fixed number. ACTION_DIAL only fills
                // in the number and does not place the call.
                if ("no".equals(examResultBean.getIsPass())) {
                    finish();
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }
            }
        });
    }

}
