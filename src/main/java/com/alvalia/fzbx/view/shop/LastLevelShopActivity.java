/*
 * Shows the team one level up, loaded by the id in the intent extra LAST_SHOP_ID, with its photo,
 * name, member count, region and announcement. The success callback stores the parsed TeamSummary
 * in lastShopTeam, and the intro, rank and contact rows need it before they act. The contact row
 * asks for confirmation, then hands the owner's telephone to DeviceUtil.
 * onRequestPermissionsResult dials directly when permission is granted for request code 1000. A
 * failed load shows the error and closes the screen.
 */
package com.alvalia.fzbx.view.shop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.TeamSummary;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LastLevelShopActivity extends BaseActivity implements View.OnClickListener {

    protected CircularImage ivAvatar;
    protected TextView tvShopName;
    protected TextView tvShopMember;
    protected TextView tvShopLoc;
    protected LinearLayout llTop;
    protected TextView noticeContentTv;
    /**
     * Null until getShopInfo succeeds, and onClick refuses to act while it is null. It is saved
     * and restored under the key teamId.
     */
    private TeamSummary lastShopTeam;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_last_level_shop;
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initData() {
        titleView.setTitle("上级店铺");
        // The team is fetched from the server each time initData runs.
        getShopInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("teamId", lastShopTeam);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        lastShopTeam = (TeamSummary) bundle.getSerializable("teamId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_lastLevelShop);
        ivAvatar = (CircularImage) findViewById(R.id.iv_log);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopMember = (TextView) findViewById(R.id.tv_shop_member);
        tvShopLoc = (TextView) findViewById(R.id.tv_shop_loc);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        noticeContentTv = (TextView) findViewById(R.id.noticeContentTv);
        RelativeLayout shopIntroRl = (RelativeLayout) findViewById(R.id.shopIntroRl);
        RelativeLayout rankRl = (RelativeLayout) findViewById(R.id.rankRl);
        RelativeLayout contactRl = (RelativeLayout) findViewById(R.id.contactCaptainRl);

        shopIntroRl.setOnClickListener(this);
        rankRl.setOnClickListener(this);
        contactRl.setOnClickListener(this);
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("teamId", getIntent().getStringExtra("LAST_SHOP_ID"));
        VolleyUtils.requestString(progressDialog, "/saleteam/view/{teamId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                lastShopTeam = new Gson().fromJson(response, TeamSummary.class);
                imageLoader.displayImage(lastShopTeam.getTeamPhoto(), ivAvatar,
                        ImageUtils.getDefaultDisplayImageOptions());
                tvShopName.setText(lastShopTeam.getTeamName());
                // For example, a memberNumber of 12 shows " | 小二：12位".
                String memberNumStr = " | 小二：" + lastShopTeam.getMemberNumber() + "位";
                tvShopMember.setText(memberNumStr);
                AreaUtil.initAreaText(tvShopLoc, lastShopTeam.getRegionSummary());
                String announcement = lastShopTeam.getZhangguiAnnouncement();
                // An empty or null announcement shows the fixed no-announcement text, not "公告："
                // followed by nothing.
                if (!TextUtils.isEmpty(announcement)) {
                    noticeContentTv.setText(String.format("公告：%s", announcement));
                } else {
                    noticeContentTv.setText("暂无任何公告信息");
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
                // The screen closes after a failed load instead of staying open with no team
                // loaded.
                finish();
            }
        }, map);
    }

    @Override
    public void onClick(View v) {
        // Blocks every row until the team is loaded, since each branch below reads lastShopTeam.
        if (lastShopTeam == null) {
            ToastUtil.showTextToastCenterShort("数据未拉取，请稍后再试");
            return;
        }
        switch (v.getId()) {
            case R.id.shopIntroRl:
                Intent annIntent = new Intent(this, EditIntroductionActivity.class);
                annIntent.putExtra("teamId", lastShopTeam.getTeamId());
                // The team id, the viewer's role and the current introduction go under teamId,
                // selfIdentify and content.
                annIntent.putExtra("selfIdentify", lastShopTeam.getSelfIdentify());
                annIntent.putExtra("content", lastShopTeam.getIntroduction());
                startActivity(annIntent);
                break;
            case R.id.rankRl:
                Intent intentRank = new Intent(this, RankActivity.class);
                intentRank.putExtra("teamId", lastShopTeam.getTeamId());
                startActivity(intentRank);
                break;
            case R.id.contactCaptainRl:
                final NotifyDialog dialog = new NotifyDialog(this);
                dialog.setTitle("提示：");
                dialog.setMessage("是否呼叫掌柜？");
                dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping 呼叫 passes the owner's number to call4Permission. The actual dial
                        // may happen later, in onRequestPermissionsResult.
                        DeviceUtil.call4Permission(LastLevelShopActivity.this, lastShopTeam.getTeamOwnerTelephone());
                    }
                });
                dialog.setNegativeButton("取消");
                dialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 1000 is handled here; other codes go to the superclass.
            case 1000:
                // An empty grantResults counts as a denial, and a toast is shown instead of the
                // call.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtil.callDirectly(this, lastShopTeam.getTeamOwnerTelephone());
                } else {
                    Toast.makeText(this, "拨号权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
