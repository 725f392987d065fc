/*
 * A compound view that edits the four ratio values of one FactorRatioBean. setData shows the
 * bean's label and values in four EditText fields, and getFactorRatio reads the fields back into
 * the same bean. The bean reference stored by setData is shared state, so setData must run before
 * getFactorRatio can return a filled result. Each field gets its own RatioTextWatcher in initView.
 */
package com.example.common.define_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.FactorRatioBean;
import com.renmeza.mylibrary.RatioTextWatcher;

/**
 * 比例视图
 */
public class RatioView extends LinearLayout {

    private TextView factorRatioName;
    private EditText csEt;
    private EditText szEt;
    private EditText dqEt;
    private EditText qtEt;
    private Context context;
    /**
     * Set only by setData. getFactorRatio writes the edited values into this same object and
     * returns it, so the caller's bean is changed in place.
     */
    private FactorRatioBean factorRatioBean;
    private View diveView;

    public RatioView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RatioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
       View view= LayoutInflater.from(context).inflate(R.layout.view_ratio, this);
        diveView=view.findViewById(R.id.diveLine);
        factorRatioName = findViewById(R.id.factorRatioName);
        csEt = findViewById(R.id.csRatioEt);
        szEt = findViewById(R.id.szRatioEt);
        dqEt = findViewById(R.id.dqRatioEt);
        qtEt = findViewById(R.id.qtRatioEt);
        csEt.addTextChangedListener(new RatioTextWatcher(csEt));
        szEt.addTextChangedListener(new RatioTextWatcher(szEt));
        dqEt.addTextChangedListener(new RatioTextWatcher(dqEt));
        qtEt.addTextChangedListener(new RatioTextWatcher(qtEt));
    }

    public void setData(FactorRatioBean bean) {
        factorRatioBean = bean;
        // Only factor codes F85 and F86 set a label, and any other code leaves the label as the
        // layout defines it. The code must not be null, because a switch on a String throws on
        // null.
        switch (bean.getFactorCode()) {
            case "F85":
                factorRatioName.setText("渠道系数");
                break;
            case "F86":
                factorRatioName.setText("自主核保因子");
                break;
        }
        csEt.setText(bean.getRatioOd());
        szEt.setText(bean.getRatioTp());
        dqEt.setText(bean.getRatioTheft());
        qtEt.setText(bean.getRatioOther());
    }

    //返回比例字段
    public FactorRatioBean getFactorRatio()
    {
        // If any field is empty or whitespace-only, the whole result is null and the bean is left
        // untouched. Otherwise values are stored trimmed, so " 1.2 " is saved as "1.2".
        if (csEt.getText().toString().trim().isEmpty()||szEt.getText().toString().trim().isEmpty()||
                dqEt.getText().toString().trim().isEmpty()||qtEt.getText().toString().trim().isEmpty())
        {
           return null;
        }
        else {
            factorRatioBean.setRatioOd(csEt.getText().toString().trim());
            factorRatioBean.setRatioTp(szEt.getText().toString().trim());
            factorRatioBean.setRatioTheft(dqEt.getText().toString().trim());
            factorRatioBean.setRatioOther(qtEt.getText().toString().trim());
            return factorRatioBean;
        }
    }

    //隐藏分割线
    public void hideDiveView()
    {
        diveView.setVisibility(GONE);
    }


}
