/*
 * Shows a fixed insurance-broker disclosure notice on a titled screen, and opens PdfActivity when
 * the productTKtV view is tapped. The base activity supplies the lifecycle hooks: getLayoutId
 * picks the layout, initView looks up the views and wires the click, and initData fills in the
 * title and the notice text. initData calls into titleView and tvNotice, so it depends on initView
 * having assigned them first.
 */
package com.alvalia.fzbx.view.mine.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.common.PdfActivity;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;

public class InfoNoticeActivity extends BaseActivity {
    private TextView tvNotice;
    /**
     * Shown exactly as written: the TextView keeps the embedded newlines and leading spaces, which
     * produce the section breaks and indentation.
     */
    private String content = "尊敬的投保人/被保险人（以下简称：“您”）：\n" +
            "        您好，感谢您选择示例机构（以下简称：“本公司”）为您办理保险经纪业务。本公司是依法成立并存续的保险经纪机构。依据《中华人民共和国保险法》以及《保险经纪人监管规定》等法律法规的规定，本公司应履行客户告知义务，现将有关事项告知如下，请您仔细阅读。\n" +
            "一、公司基本情况\n" +
            "      （一）、公司名称：示例机构\n" +
            "      （二）、公司住所地：示例市示例区示例路1号\n" +
            "      （三）、经营保险经纪业务许可证机构编码：0000000000000\n" +
            "      （四）、许可证有效期:2021年09月29日\n" +
            "      （五）、业务范围：在全国区域内（港、澳、台除外）为投保人拟定投保方案、选择保险人、办理投保手续；协助被保险人或受益人进行索赔；再保险经纪业务；为委托人提供防灾、防损或风险评估、风险管理咨询服务；中国保监会批准的其他业务。\n" +
            "      （六）、联系方式：400-000-0000\n" +
            "二、本公司获取报酬的方式\n" +
            "本公司向合作的保险公司收取的佣金，具体收取佣金的方式以及计算公式以合作的保险公司公告为准。\n" +
            "三、本公司关联关系说明\n" +
            "本公司及高级管理人员与经纪业务相关的保险公司、其他保险中介机构无关联关系。\n" +
            "四、特别提示\n" +
            "      （一）、请您仔细阅读您所选的保险条款，请您重点关注保险责任、责任免除、免赔额、免赔率、犹豫期解除合同、退保损失、保险新型产品费用扣除及投资风险、健康保险产品等待期等内容。若有疑惑可向本公司保险经纪从业人员对于上述内容进行详细解释。\n" +
            "      （二）、请您向本公司保险经纪从业人员了解《中华人民共和国保险法》等法律法规对于保险索赔时效、保险公司理赔时限、合同中止与失效、未成年人投保限额、保险标的转让、重复投保保险等相关规定，以及不履行如实告知义务、故意制造保险事故或夸大事故损失、申报年龄不真实等情形导致的法律后果。\n" +
            "      （三）、根据《中华人民共和国保险法》等法律法规的规定，本公司以及本公司保险经纪从业人员因过错给投保人、被保险人造成损失的，依法承担赔偿责任。本公司已按《保险经纪人监管规定》投保了职业责任保险。\n" +
            "      （四）、若您发现本公司以及本公司保险经纪从业人员存在误导行为及其他损害您合法权益的行为，请您留存相关书面证据材料，您亦可向所在地中国银保监会或其派出机构以及所在地保险行业协会反馈。\n" +
            "五、投诉渠道及纠纷解决方式\n" +
            "联系方式：400-000-0000\n" +
            "（完）。";

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_notice;
    }

    @Override
    protected void initView() {
        // titleView is a field inherited from BaseActivity; it has to be assigned here because
        // initData calls setTitle on it.
        titleView = (TitleView) findViewById(R.id.title_infoNotice);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        findViewById(R.id.productTKtV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so this screen gives PdfActivity nothing to choose
                // what it displays.
                startActivity(new Intent(context, PdfActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setTitle("示例机构信息披露");
        // The text is set once per initData call; no other line changes tvNotice.
        tvNotice.setText(content);
    }

    @Override
    protected boolean shouldInitDialog() {
        // Returns false because nothing on this screen shows a dialog, unlike MyMoreActivity,
        // which uses progressDialog.
        return false;
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

}
