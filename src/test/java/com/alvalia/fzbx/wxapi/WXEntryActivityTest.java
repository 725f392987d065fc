/*
 * Follows a WeChat sign-in answer into the app. UserInfoActivity first shows WeChat as unbound.
 * The test then builds a SendAuth.Resp with a code and sends it through MMessageActV2.send, as
 * WeChat does. WXEntryActivity is built from the intent this starts and must be exported and
 * finish during setup. The waiting user screen must then bind with that code and show the bound
 * name.
 */
package com.alvalia.fzbx.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.userInfo.UserInfoActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's sign-in answer (data/user/summary: not bound; data/user/wechatBind: bound as 张三的微信). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The answer, sent as WeChat sends it, reaches the waiting user screen, which binds with its code. */
    @Test
    public void signInAnswerBindsWeChat() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView wx = info.findViewById(R.id.wxStatusTv);
        // 未绑定 means not bound; it comes from the summary answer, so it is awaited.
        assertTrue("not bound", BackendSupport.idleUntil(() -> "未绑定".equals(wx.getText().toString())));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "WXCODE42";
        // The Args carry this app's package as target, the sendresp content, and the response
        // written into a bundle along with its token key.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // The intent MMessageActV2.send started is the one WXEntryActivity is built from.
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Exported is required because this intent is sent from another app.
        assertTrue(app.getPackageManager().getActivityInfo(answer.getComponent(), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());

        assertTrue("bound", BackendSupport.idleUntil(() -> "张三的微信".equals(wx.getText().toString())));
        // The code from the answer reaches the user screen, which sends it as wechatCode.
        assertEquals("WXCODE42", SentRequests.lastJson("/user/wechatBind").get("wechatCode").getAsString());
    }
}
