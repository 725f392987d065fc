/*
 * Runs a timed exam screen. It reads a QuestionBean from the launching intent and shows one
 * question at a time through a fresh ExamView. When the user moves past the last question or the
 * countdown reaches zero, it submits every stored answer. currentQueId is a 1-based cursor into
 * mData, and saveAnswer copies each question's answer back into its QuestionDetailBean before the
 * cursor moves. A java.util.Timer decrements time once a second on its own thread and posts to
 * MyHandler, which redraws the clock and triggers submission on the main thread. Auto-advance from
 * ExamView goes through jump, which schedules AutoJumpRun one second later unless the user last
 * moved backwards.
 */
package com.example.common.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.ExamResultBean;
import com.renmeza.definelibrary.ExamView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.QuestionBean;
import com.renmeza.definelibrary.bean.QuestionDetailBean;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.example.common.bean.CommonConstanse;

public class ExamActivity extends BaseActivity implements ExamView.AutoJump {

    private Button lastBtn, nextBtn;

    private TextView questionIdTv, questionTv, timeTv;

    private LinearLayout questionLl;

    private QuestionBean questionBean;

    private ArrayList<QuestionDetailBean> mData;

    private ExamView examView;

    /**
     * 1-based number of the shown question; the mData index is currentQueId - 1, and the
     * navigation code keeps it within 1..mData.size().
     */
    private int currentQueId = 1;

    /**
     * Remaining seconds, written by RemindTask on the timer thread and read by MyHandler on the
     * main thread.
     */
    private int time;

    private Timer timer;

    private RemindTask remindTask;

    private MyHandler myHandler;

    /**
     * The previous button sets this false and the next button sets it true; while it is false,
     * answers picked in ExamView do not move to the next question.
     */
    private boolean autoJump2Next = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_exam);

        questionIdTv = findViewById(R.id.questionIdTv);
        timeTv = findViewById(R.id.timeTv);
        questionTv = findViewById(R.id.questionNameTv);
        questionLl = findViewById(R.id.questionLl);

        lastBtn = findViewById(R.id.lastBtn);
        nextBtn = findViewById(R.id.nextBtn);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        questionBean = (QuestionBean) getIntent().getSerializableExtra("DATA");

        titleView.setTitle("考试中");
        titleView.setRightTitle("重新考试");

        myHandler = new MyHandler(ExamActivity.this);

        try {
            // Duration arrives as minutes in text, so "30" gives 1800 seconds. If it does not
            // parse, time keeps its prior value, which is 0 on first load, so the first tick ends
            // the exam.
            time = Integer.parseInt(questionBean.getTime()) * 60;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The countdown starts before the first question is drawn, and its first tick comes one
        // second later.
        startTime();

        mData = questionBean.getQuestionList();
        initQuestion();

        setListener();
    }

    private void setListener() {
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart wipes all answers and restarts the countdown before returning to
                // question 1.
                clearAns();

                currentQueId = 1;
                initQuestion();
            }
        });

        lastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back turns off auto-advance and drops any pending auto-jump, so the
                // delayed runnable cannot skip past the question the user is returning to.
                autoJump2Next = false;
                myHandler.removeCallbacks(autoJumpRun);

                // Saves before the cursor moves, because saveAnswer writes to the question at
                // currentQueId and initQuestion replaces examView.
                saveAnswer();

                currentQueId--;
                // Clamps at the first question, so pressing back on question 1 just redraws it.
                if (currentQueId <= 1) {
                    currentQueId = 1;
                }

                initQuestion();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoJump2Next = true;
                myHandler.removeCallbacks(autoJumpRun);
                saveAnswer();

                currentQueId++;
                // Past the last question, the cursor is pinned to mData.size() and the exam is
                // submitted instead of drawing a new page. With 10 questions, next on question 10
                // makes 11, resets to 10 and submits.
                if (currentQueId > mData.size()) {
                    currentQueId = mData.size();
                    submitQuestion();
                } else {
                    initQuestion();
                }
            }
        });
    }

    private void initQuestion() {
        String str = "第" + currentQueId + "题(共" + questionBean.getQuestionCount() + "题)";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.warning_red));
        // Colours from index 1 to the end of the question number. For example, "第3题(共10题)"
        // colours just "3".
        spannableString.setSpan(span, 1, 1 + String.valueOf(currentQueId).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionIdTv.setText(spannableString);

        // Question 1 reads mData index 0.
        QuestionDetailBean questionDetailBean = mData.get(currentQueId - 1);

        questionTv.setText(questionDetailBean.getSubject());

        // A new ExamView is built for each question and replaces the old one, so the previous
        // answer must be saved before this runs.
        questionLl.removeAllViews();
        examView = new ExamView(this);
        // Registers this activity so ExamView can call jump.
        examView.setAutoJump(this);
        examView.setData(questionDetailBean);
        questionLl.addView(examView);
    }

    private void saveAnswer() {
        // Copies the current view's answer into the shown question's bean, where submitQuestion
        // later reads it.
        mData.get(currentQueId - 1).setCurrentAns(examView.getAnswer());
    }

    private void clearAns() {
        for (QuestionDetailBean questionDetailBean : mData) {
            // Empty string rather than null; submitQuestion writes both as nothing between commas.
            questionDetailBean.setCurrentAns("");
        }

        try {
            time = Integer.parseInt(questionBean.getTime()) * 60;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The old timer is cancelled before a new one starts, so only one task decrements time.
        destroyTimer();
        startTime();
    }

    /**
     * Runs on the Timer's background thread, so it only decrements time and leaves display and
     * submission to MyHandler on the main thread.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            time--;

            Message message = myHandler.obtainMessage();
            message.what = CommonConstanse.TIME;
            message.sendToTarget();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; the WeakReference lets a finished
     * activity be collected while messages are still queued.
     */
    static class MyHandler extends Handler {
        private WeakReference<ExamActivity> act;

        MyHandler(ExamActivity activity) {
            act = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExamActivity activity = act.get();
            switch (msg.what) {
                case CommonConstanse.TIME:
                    activity.formatTime();
                    // At zero, the current answer is saved, the exam is submitted, and the timer
                    // is stopped so no further ticks follow.
                    if (activity.time <= 0) {
                        activity.saveAnswer();
                        activity.submitQuestion();
                        activity.destroyTimer();
                    }

                    break;
            }
        }
    }

    private void startTime() {
        timer = new Timer();
        remindTask = new RemindTask();

        // First run comes after 1000 ms, then one every 1000 ms.
        timer.schedule(remindTask, 1000, 1000);
    }

    private void destroyTimer() {
        // The null checks let this run more than once, for instance after the countdown ends and
        // again in onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (remindTask != null) {
            remindTask.cancel();
            remindTask = null;
        }
    }

    public void formatTime() {
        // Splits seconds into zero-padded minutes and seconds: 605 gives min 10 and sec 5, shown
        // as 10:05, and 59 gives 00:59.
        int min = time / 60;
        String minString;
        if (min < 10) {
            minString = "0" + min;
        } else {
            minString = min + "";
        }
        int sec = time - min * 60;
        String secString;
        if (sec < 10) {
            secString = "0" + sec;
        } else {
            secString = sec + "";
        }

        String strTime = "剩余时间：" + minString + ":" + secString;

        SpannableString spannableString = new SpannableString(strTime);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.warning_red));
        // Starts at 5, the length of the label before the digits, so only the time is coloured.
        spannableString.setSpan(span, 5, strTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeTv.setText(spannableString);
    }

    @Override
    public void jump() {
        // When auto-advance is on, the answer is saved now and AutoJumpRun is posted one second
        // later. Removing it first keeps at most one jump pending, so quick repeated picks restart
        // the delay.
        if (autoJump2Next) {
            saveAnswer();

            myHandler.removeCallbacks(autoJumpRun);
            myHandler.postDelayed(autoJumpRun, 1000);
        } else {
            myHandler.removeCallbacks(autoJumpRun);
        }
    }

    /**
     * Same advance-or-submit step as the next button but without saving, because jump already
     * saved the answer.
     */
    class AutoJumpRun implements Runnable {
        @Override
        public void run() {
            currentQueId++;
            if (currentQueId > mData.size()) {
                currentQueId = mData.size();
                submitQuestion();
            } else {
                initQuestion();
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks finds and cancels the one that was posted.
     */
    private AutoJumpRun autoJumpRun = new AutoJumpRun();

    private void submitQuestion() {
        // Joins every answer with a trailing comma and writes null as empty: answers A, null and
        // BC give "A,,BC,".
        StringBuilder answer = new StringBuilder();
        for (QuestionDetailBean questionDetailBean : mData) {
            answer.append(questionDetailBean.getCurrentAns() == null ? "" : questionDetailBean.getCurrentAns()).append(",");
        }

        String url = "/user/submitAgentExam";
        Map<String, String> map = new HashMap<>();
        map.put("answerId", questionBean.getAnswerId());
        map.put("answer", answer.toString());
        VolleyUtils.requestString(progressDialog, url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Cancels any pending auto-jump so it cannot redraw a question once the result
                // screen opens.
                myHandler.removeCallbacks(autoJumpRun);

                Intent intent = new Intent(ExamActivity.this, ExamResultActivity.class);
                ExamResultBean examResultBean = new Gson().fromJson(response, ExamResultBean.class);
                intent.putExtra("RESULT", examResultBean);
                startActivity(intent);
                // Finishing keeps back from returning to the exam.
                finish();
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so RemindTask does not keep posting to the handler after the screen is
        // gone.
        destroyTimer();
    }

}
