/*
 * Wraps a four-choice question (options A to D) in a radio group and keeps the chosen letter.
 * setData fills the option texts and restores a saved letter. The group's checked-change listener
 * turns the checked button id into answerStr, then fires the optional AutoJump callback. getAnswer
 * returns the letter. Set AutoJump after construction; setData suspends it, so only a user's pick
 * triggers the jump.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renmeza.definelibrary.bean.QuestionDetailBean;

public class ExamView extends LinearLayout {
    private Context context;

    private RadioGroup rg;
    private RadioButton rbA;
    private RadioButton rbB;
    private RadioButton rbC;
    private RadioButton rbD;

    /**
     * Letter of the checked button, "A" to "D"; null until a button is checked, either by the user
     * or by setData restoring a saved answer.
     */
    private String answerStr;

    /**
     * 选中之后，自动跳转的回调
     */
    private AutoJump autoJump;

    public AutoJump getAutoJump() {
        return autoJump;
    }

    public void setAutoJump(AutoJump autoJump) {
        this.autoJump = autoJump;
    }

    public interface AutoJump {
        void jump();
    }

    public ExamView(Context context) {
        super(context);
        this.context = context;
        initView();
        setListener();
    }

    public ExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    private void initView() {
        // Inflated without a root and then added as the only child of this layout, so the buttons
        // below are looked up on that inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_question, null);
        this.addView(view);
        rg = (RadioGroup) view.findViewById(R.id.answerRg);
        rbA = (RadioButton) view.findViewById(R.id.answerA);
        rbB = (RadioButton) view.findViewById(R.id.answerB);
        rbC = (RadioButton) view.findViewById(R.id.answerC);
        rbD = (RadioButton) view.findViewById(R.id.answerD);
    }

    /**
     * Called by both constructors after initView, since it needs rg and the four buttons to be
     * non-null.
     */
    private void setListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each id comparison is independent; an id that matches none of the four buttons
                // leaves answerStr unchanged.
                if (checkedId == rbA.getId()) {
                    answerStr = "A";
                }
                if (checkedId == rbB.getId()) {
                    answerStr = "B";
                }
                if (checkedId == rbC.getId()) {
                    answerStr = "C";
                }
                if (checkedId == rbD.getId()) {
                    answerStr = "D";
                }

                // This also fires when setData restores an answer through setChecked; setData
                // detaches the callback meanwhile, so loading a saved answer does not jump.
                if (autoJump != null) {
                    autoJump.jump();
                }
            }
        });
    }

    public void setData(QuestionDetailBean bean) {
        rbA.setText(bean.getOptionA());
        rbB.setText(bean.getOptionB());
        rbC.setText(bean.getOptionC());
        rbD.setText(bean.getOptionD());

        // For example, with currentAns "C", rbC is checked and the listener sets answerStr to "C"
        // but finds autoJump null; then the saved callback is put back. A value other than "A" to
        // "D" checks nothing.
        AutoJump savedJump = autoJump;
        autoJump = null;
        if ("A".equals(bean.getCurrentAns())) {
            rbA.setChecked(true);
        }

        if ("B".equals(bean.getCurrentAns())) {
            rbB.setChecked(true);
        }

        if ("C".equals(bean.getCurrentAns())) {
            rbC.setChecked(true);
        }

        if ("D".equals(bean.getCurrentAns())) {
            rbD.setChecked(true);
        }
        autoJump = savedJump;
    }

    public String getAnswer() {
        return answerStr;
    }

}
