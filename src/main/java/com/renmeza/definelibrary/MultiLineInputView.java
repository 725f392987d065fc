/*
 * Multi-line text box with a live character counter capped at maxNum. The constructor inflates the
 * layout and wires the views and text watcher in initView. It then applies the hint, limit and
 * default text from XML attributes. The watcher truncates any longer text and refreshes the
 * counter on each change.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmeza.mylibrary.EditUtils;

/**
 * 多行输入控件（在XML中配置提示、最大字数及默认文字）
 */
public class MultiLineInputView extends FrameLayout
{

    private EditText etMotto;
    private TextView tvInputNum;
    /**
     * Default limit of 69 characters, kept when the attribute is absent or the view has no
     * attributes.
     */
    private int maxNum = 69;
    private TextView tvMaxNum;

    public MultiLineInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
         LayoutInflater.from(context).inflate(R.layout.layout_multi_line_input,this);
        initView();
        // maxNum is read before the default text is applied, and the "/max" label is set only on
        // this path.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MultiLineInputView);
            String hint = ta.getString(R.styleable.MultiLineInputView_hint);
            maxNum = ta.getInt(R.styleable.MultiLineInputView_maxNum, 69);
            String text = ta.getString(R.styleable.MultiLineInputView_text);
            if (!TextUtils.isEmpty(hint))
                etMotto.setHint(hint);
            tvMaxNum.setText("/"+maxNum);
            EditUtils.setText(etMotto,text);
            ta.recycle();
        }
    }

    /**
     * 初始化视图
     */
    private void initView()
    {
        // findViewById on this works because the layout was inflated into this view before
        // initView runs.
        etMotto = (EditText) findViewById(R.id.et_motto);
        tvInputNum = (TextView) findViewById(R.id.tv_input_num);

        //输入内容显示监听
        etMotto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Truncation calls setText, which re-enters this method with exactly maxNum
                // characters. For example, with a limit of 69, pasting to 75 characters cuts the
                // text back to 69, moves the cursor to the end, and the inner call sets the
                // counter to 69. The outer call then writes the same count.
                if (s.length() > maxNum )
                {
                    s = s.subSequence(0, maxNum);
                    etMotto.setText(s);
                    etMotto.setSelection(s.length());
                }

                tvInputNum.setText(String.valueOf(s.toString().length()));
            }
            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        tvMaxNum = (TextView) findViewById(R.id.tv_max_num);

    }

    public void setDefaultText(String motto) {
        EditUtils.setText(etMotto,motto);
    }
    /**
     * 获取输入字符串
     * @return
     */
    public String getInputString(){
        // Returns the current text, which the watcher keeps to at most maxNum characters.
        return etMotto.getText().toString();
    }
}
