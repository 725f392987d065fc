/*
 * Sends content to WeChat and Alipay through their open SDKs: text, images, web pages, local files
 * and WeChat mini-program cards. shareWX and shareBitmap2WX need init to have stored an app id and
 * fallback icon first; without the app id they log an error and return. Each sender builds the
 * SDK's media message, wraps it in a request usually tagged by buildTransaction, and hands it to
 * the SDK; most first check that the client app is installed and recent enough, showing a toast
 * otherwise. bmpToByteArray shrinks thumbnails for these messages, while the mini-program and
 * Alipay senders take their app ids from Constant instead of init.
 */
package com.renmeza.mylibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.bean.ExternalShareBean;
import com.renmeza.mylibrary.constant.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ShareUtils {
    /**
     * Set only by init; shareWX and shareBitmap2WX refuse to send while it is null. The
     * mini-program and Alipay senders do not read it.
     */
    private static String APP_ID;
    /**
     * Minimum value of the installed WeChat's getWXAppSupportAPI result that the WeChat senders
     * accept; it is checked whether the share targets a chat or the timeline.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Values for shareWX's shareType argument; each selects one case of its switch.
     */
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_TEXT = 2;
    public static final int SHARE_TYPE_MUSIC = 3;
    public static final int SHARE_TYPE_VIDEO = 4;
    public static final int SHARE_TYPE_WEBPAGE = 5;
    public static final int SHARE_TYPE_FILE_LOCAL = 6;

    /**
     * Drawable resource id that shareWX falls back to when an image path is empty or cannot be
     * decoded.
     */
    private static int defaultIcon;

    /**
     * Must run before shareWX or shareBitmap2WX; calling it again replaces both values for every
     * later share.
     */
    public static void init(String appId, int iconId) {
        APP_ID = appId;
        defaultIcon = iconId;
    }

    /**
     * Builds a mini-program card whose path, title and description come from the bean, then loads
     * the bean's picture URL through Universal Image Loader and sends only from the load callback,
     * so the share happens after this method has returned. A failed load falls back to the bundled
     * icon as the thumbnail; a cancelled load sends nothing.
     */
    public static void share2MiniProgram(final Context context, final ExternalShareBean externalShareBean) {
        final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        if (BaseApplication.isOnline()) {
            miniProgramObj.miniprogramType = 0;//正式版
        } else {
            miniProgramObj.miniprogramType = 1;//测试版
        }
        miniProgramObj.userName = Constant.getMineUserNameByPackageName();     //该小程序的原始ID
        miniProgramObj.path = externalShareBean.getShareLink();            //跳转的路径
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = externalShareBean.getTitle();                    // 小程序消息title
        msg.description = externalShareBean.getDescribe();               // 小程序消息desc

        ImageLoader.getInstance().loadImage(externalShareBean.getPicUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
                // Passing true lets bmpToByteArray recycle the decoded fallback bitmap once it is
                // compressed.
                msg.thumbData = bmpToByteArray(bitmap, true);
                share(context, msg);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                msg.thumbData = bmpToByteArray(bitmap, true);
                share(context, msg);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Uses the mini-program app id from Constant, not APP_ID, and always posts to a chat session
     * rather than the timeline.
     */
    private static void share(Context context, WXMediaMessage msg) {
        String appIdForMiniByPackageName = Constant.getAppIdForMiniByPackageName();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appIdForMiniByPackageName);
        api.registerApp(appIdForMiniByPackageName);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    //分享图片
    public static void shareBitmap2WX(boolean isPYQ, Context context, Bitmap bitmap) {
        // Requires init; without an app id nothing is sent and only an error is logged.
        if (APP_ID == null) {
            LogUtil.e(ShareUtils.class.getSimpleName(), "请初始化 appId 以及 icon");
            return;
        }

        // A fresh API object is created and registered on every call; nothing is cached between
        // shares.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        wxapi.registerApp(APP_ID);

        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showTextToastCenterShort(context, "您还没有安装微信");
            return;
        }

        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        if (wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
            ToastUtil.showTextToastCenterShort(context, "您的微信版本太低,请升级，请升级到最新版本");
            return;
        }

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        WXImageObject imageObject = new WXImageObject(bitmap);
        // The full bitmap becomes the image object and a 120x120 copy becomes the thumbnail; only
        // the copy is recycled by bmpToByteArray, so the caller keeps ownership of bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);

        //设置多媒体消息
        wxMediaMessage.mediaObject = imageObject;
        wxMediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        // isPYQ true picks the timeline scene; false sends to a chat session.
        req.scene = isPYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * Sends one kind of content chosen by shareType: SHARE_TYPE_IMAGE reads imageUri as a file
     * path, SHARE_TYPE_TEXT sends shareMsg, SHARE_TYPE_WEBPAGE links shareUrl with a thumbnail,
     * and SHARE_TYPE_FILE_LOCAL treats shareUrl as a local file path. Arguments the chosen type
     * does not use are ignored.
     */
    public static void shareWX(boolean isPYQ, Context context, String shareTitle, String shareUrl, String shareMsg, String imageUri, int shareType) {

        if (APP_ID == null) {
            LogUtil.e(ShareUtils.class.getSimpleName(), "请初始化 appId 以及 icon");
            return;
        }

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        wxapi.registerApp(APP_ID);

        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showTextToastCenterShort(context, "您还没有安装微信");
            return;
        }

        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        if (wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
            ToastUtil.showTextToastCenterShort(context, "您的微信版本太低,请升级，请升级到最新版本");
            return;
        }

        // Logs every argument, including URLs and message text, at debug level before the message
        // is built.
        LogUtil.d("qwe shareMsg", shareTitle + "\t" + shareUrl + "\t" + shareMsg + "\t" + imageUri + "\t" + shareType);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        switch (shareType) {
            case SHARE_TYPE_IMAGE:
                Bitmap bitmap;
                //设置图片
                if (TextUtils.isEmpty(imageUri)) {
                    // Both an empty imageUri and a file BitmapFactory cannot decode fall back to
                    // the defaultIcon stored by init.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), defaultIcon);
                } else {
                    bitmap = BitmapFactory.decodeFile(imageUri);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), defaultIcon);
                    }
                }
                WXImageObject imageObject = new WXImageObject(bitmap);
                // Same 120x120 thumbnail scheme as shareBitmap2WX; only the scaled copy is
                // recycled.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);

                //设置多媒体消息
                wxMediaMessage.mediaObject = imageObject;
                wxMediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
                req.transaction = buildTransaction("img");
                break;
            case SHARE_TYPE_TEXT:

                WXTextObject wxTextObject = new WXTextObject();
                wxTextObject.text = shareMsg;
                wxMediaMessage.mediaObject = wxTextObject;
                wxMediaMessage.description = shareMsg;
                req.transaction = buildTransaction("text");//transaction唯一标识
                break;
            case SHARE_TYPE_WEBPAGE:

                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = shareUrl;
                wxMediaMessage.mediaObject = wxWebpageObject;
                wxMediaMessage.title = shareTitle;
                wxMediaMessage.description = shareMsg;
                Bitmap bitmapWeb = null;
                //设置图片,这里是设置缩略图
                if (TextUtils.isEmpty(imageUri)) {
                    // With no thumbnail path, a message containing the text 花生 gets the hs_logo
                    // resource and any other message gets defaultIcon; shareMsg must be non-null
                    // here because contains is called on it.
                    if (shareMsg.contains("花生")) {
                        bitmapWeb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.hs_logo);
                    } else {
                        bitmapWeb = BitmapFactory.decodeResource(context.getResources(), defaultIcon);
                    }
                } else {
                    bitmapWeb = BitmapFactory.decodeFile(imageUri);
                    if (bitmapWeb == null) {
                        bitmapWeb = BitmapFactory.decodeResource(context.getResources(), defaultIcon);
                    }
                }
                // The thumbnail is stretched to 120x120 whatever the source aspect ratio, then
                // compressed and recycled.
                wxMediaMessage.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bitmapWeb, 120, 120, true), true);
                req.transaction = buildTransaction("webpage");
                break;
            case SHARE_TYPE_VIDEO:
                break;
            case SHARE_TYPE_MUSIC:
                break;
            case SHARE_TYPE_FILE_LOCAL:
                WXFileObject fileObj = new WXFileObject();
                // 10 * 1024 * 1024 = 10,485,760 bytes is the content-length limit handed to the
                // SDK for this file.
                fileObj.setContentLengthLimit(10 * 1024 * 1024);//大小限制；
                fileObj.filePath = shareUrl;//文件地址。
                wxMediaMessage.mediaObject = fileObj;
                wxMediaMessage.title = shareTitle;//文件名称
                req.transaction = buildTransaction("file");
                break;
        }

        req.message = wxMediaMessage;
        // The scene is applied to every share type, so isPYQ true also posts text and files to the
        // timeline.
        req.scene = isPYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * Shares a web link to Alipay, with thumbUrl choosing the thumbnail: empty uses the bundled
     * icon, a value not starting with http is decoded as a local file and falls back to the icon
     * if that fails, and anything starting with http, including https, is set as a remote
     * thumbnail URL.
     */
    public static void shareAlipayWebPage(String title, String desc, String url, String thumbUrl) {
        // The Context is the application instance from BaseApplication, so the Alipay senders need
        // no Context argument; the app id comes from Constant by package name.
        IAPApi api = APAPIFactory.createZFBApi(BaseApplication.getmInstance(), Constant.getAlipayAppIdByPackageName(), false);
        if (!api.isZFBAppInstalled()) {
            ToastUtil.showTextToastCenterShort("您尚未安装支付宝，请安装后重试");
            return;
        }

        if (!api.isZFBSupportAPI()) {
            ToastUtil.showTextToastCenterShort("您安装的支付宝暂不支持分享到朋友，请升级后重试");
            return;
        }

        APWebPageObject webPageObject = new APWebPageObject();
        webPageObject.webpageUrl = url;
        APMediaMessage webMessage = new APMediaMessage();
        webMessage.title = title;
        webMessage.description = desc;
        webMessage.mediaObject = webPageObject;
        if (TextUtils.isEmpty(thumbUrl)) {
            Bitmap bmp = BitmapFactory.decodeResource(BaseApplication.getmInstance().getResources(), R.mipmap.icon);
            webMessage.setThumbImage(bmp);
            bmp.recycle();
        } else if (!thumbUrl.startsWith("http")) {
            Bitmap bmp = BitmapFactory.decodeFile(thumbUrl);
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(BaseApplication.getmInstance().getResources(), R.mipmap.icon);
            }
            webMessage.setThumbImage(bmp);
            bmp.recycle();
        } else {
            webMessage.thumbUrl = thumbUrl;
        }
        SendMessageToZFB.Req webReq = new SendMessageToZFB.Req();
        webReq.message = webMessage;
        webReq.transaction = buildTransaction("webpage");
        api.sendReq(webReq);
    }

    /**
     * Sends an image by URL only; no bitmap is decoded on the device.
     */
    public static void shareAlipayOnlineImage(String imageUrl) {
        IAPApi api = APAPIFactory.createZFBApi(BaseApplication.getmInstance(), Constant.getAlipayAppIdByPackageName(), false);

        if (!api.isZFBAppInstalled()) {
            ToastUtil.showTextToastCenterShort("您尚未安装支付宝，请安装后重试");
            return;
        }

        if (!api.isZFBSupportAPI()) {
            ToastUtil.showTextToastCenterShort("您安装的支付宝暂不支持分享到朋友，请升级后重试");
            return;
        }

        APImageObject imageObject = new APImageObject();
        imageObject.imageUrl = imageUrl;
        APMediaMessage mediaMessage = new APMediaMessage();
        mediaMessage.mediaObject = imageObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;
        req.transaction = buildTransaction("image");
        api.sendReq(req);
    }

    /**
     * resourceId must name a bitmap resource, because the decoded bitmap is used and recycled
     * without a null check.
     */
    public static void shareAlipayImageId(int resourceId) {
        IAPApi api = APAPIFactory.createZFBApi(BaseApplication.getmInstance(), Constant.getAlipayAppIdByPackageName(), false);

        if (!api.isZFBAppInstalled()) {
            ToastUtil.showTextToastCenterShort("您尚未安装支付宝，请安装后重试");
            return;
        }

        if (!api.isZFBSupportAPI()) {
            ToastUtil.showTextToastCenterShort("您安装的支付宝暂不支持分享到朋友，请升级后重试");
            return;
        }

        Bitmap bmp = BitmapFactory.decodeResource(BaseApplication.getmInstance().getResources(), resourceId);
        APImageObject imageObject = new APImageObject(bmp);
        APMediaMessage mediaMessage = new APMediaMessage();
        mediaMessage.mediaObject = imageObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;
        req.transaction = buildTransaction("image");
        bmp.recycle();
        api.sendReq(req);
    }

    public static void shareAlipayLocalImage(String imagePath) {
        IAPApi api = APAPIFactory.createZFBApi(BaseApplication.getmInstance(), Constant.getAlipayAppIdByPackageName(), false);

        if (!api.isZFBAppInstalled()) {
            ToastUtil.showTextToastCenterShort("您尚未安装支付宝，请安装后重试");
            return;
        }

        if (!api.isZFBSupportAPI()) {
            ToastUtil.showTextToastCenterShort("您安装的支付宝暂不支持分享到朋友，请升级后重试");
            return;
        }

        File file = new File(imagePath);
        // The path is checked first so a missing file shows a toast instead of sending a request;
        // the file's contents are not read here.
        if (!file.exists()) {
            ToastUtil.showTextToastCenterShort("选择的文件不存在");
            return;
        }

        APImageObject imageObject = new APImageObject();
        imageObject.imagePath = imagePath;
        APMediaMessage mediaMessage = new APMediaMessage();
        mediaMessage.mediaObject = imageObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;
        req.transaction = buildTransaction("image");
        api.sendReq(req);
    }

    /**
     * Sends plain text; unlike the other Alipay senders it sets no transaction, and it logs the
     * Alipay app id at debug level.
     */
    public static void shareAlipayTextMessage(String text) {
        IAPApi api = APAPIFactory.createZFBApi(BaseApplication.getmInstance(), Constant.getAlipayAppIdByPackageName(), false);
        if (!api.isZFBAppInstalled()) {
            ToastUtil.showTextToastCenterShort("您尚未安装支付宝，请安装后重试");
            return;
        }

        if (!api.isZFBSupportAPI()) {
            ToastUtil.showTextToastCenterShort("您安装的支付宝暂不支持分享到朋友，请升级后重试");
            return;
        }
        LogUtil.d("alipayAppId", Constant.getAlipayAppIdByPackageName());

        APTextObject textObject = new APTextObject();
        textObject.text = text;
        APMediaMessage mediaMessage = new APMediaMessage();
        mediaMessage.mediaObject = textObject;
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;
        api.sendReq(req);
    }

    //构造图片数据
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        // Encodes bitmap as lossless PNG first; if that exceeds 32 * 1024 = 32768 bytes it
        // re-encodes as JPEG at quality 100, 90, 80 and so on, stopping at the first result within
        // the limit.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int start = 100;
        // 超过32KB时改用JPEG并逐步降低质量
        while (output.toByteArray().length > 32 * 1024 && start != 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, start, output);
            start -= 10;
        }

        // With needRecycle true the caller's bitmap cannot be drawn after this call; pass false to
        // keep using it.
        if(needRecycle){
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    //生成唯一的请求标识
    public static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, for example img followed by the
        // millisecond count, or uses the time alone when type is null; two calls with the same
        // type in the same millisecond return the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /*
    * 功能：把文件转换为byte[]
    * */
    public static byte[] inputStreamToByte(String streamPath) {
        // Reads the file at streamPath one byte at a time into memory and returns its bytes, or
        // null if opening or reading throws, for example when the file does not exist.
        byte imgdata[] = null;
        try {
            FileInputStream input = new FileInputStream(streamPath);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int ch = -1;
            while ((ch = input.read()) != -1) {
                output.write(ch);
            }
            input.close();
            imgdata = output.toByteArray();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgdata;
    }
}
