/*
 * Maps insurer string ids to a logo resource, a numeric type code and a Chinese display name, and
 * maps the running app's package name to a short tag. The id, name and logo arrays are parallel.
 * Each lookup scans the ids in order with equals and uses the matching position to index another
 * array. Only the leading ids have a numeric type in INSURE_LIST. A miss falls back to the
 * caller's default logo, -1, the app name or an empty string. All state is static and never
 * changes.
 */
package com.renmeza.mylibrary;

import com.renmeza.mylibrary.base.BaseApplication;

public class CompanyUtils {

    /**
     * Type codes run consecutively from 2000, and INSURE_LIST holds them in the same order as the
     * first ids, so id position i maps to 2000 + i for every listed entry.
     */
    private final static int TIANPING = 2000;
    private final static int TIANAN = 2001;
    private final static int RENBAO = 2002;
    private final static int LIBAO = 2003;
    private final static int LIANHEBAO = 2004;
    private final static int ZIJIN = 2005;
    private final static int DADI = 2006;
    private final static int TAIPING = 2007;
    private final static int YONGCHENG = 2008;
    private final static int DINGHE = 2009;
    private final static int PINGAN = 2010;
    private final static int YATAI = 2011;

    //字符标识符id
    private final static String insureIds[] = {"C_AXATP", "TIANAN", "Q_PICC", "LIBERTY", "ZHBX", "ZJCB", "DDBX", "ZGTP",
            "YCBX", "DHBX", "C_PINGAN", "YTBX", "SXCX", "FDCB", "ZMCB", "ZSCB", "GSCX", "YGBX", "HABX", "YABX", "ZYBX", "HNCB", "DHCX", "GTCB",
            "ZGPA", "TPYBX", "C_UPIC", "C_HEZONG", "GYNY", "LBBX", "ZGRB", "ZCBX", "XIANDAICX", "ZYCB", "CTCB", "CAZR", "BHCX", "XDCX", "C_GUOHUA", "DBBX", "ACCB", "JTCB"
            , "TPYBX-A", "ZGRB-AGENT", "HUAXIA", "ZHONGAN", "TABX", "YDBX", "HTBX", "TSCX", "ABBX", "YDTHCX", "ZHAM", "AXNY", "FBCX", "AHNY", "C_TINGYOUQIAN", "MACX", "DBIC"};

    //字符标识下匹配的名字
    private static String insureNames[] = {"安盛天平", "天安保险", "中国人民保险", "利宝保险", "中华保险", "紫金财保", "大地保险", "中国太平", "永诚保险", "鼎和保险",
            "中国平安", "亚太保险", "三星财险", "富德财保", "中煤财产", "浙商财保", "国寿财险", "阳光保险", "华安保险", "永安保险", "中银保险", "华农财保", "鼎和财险",
            "国泰财产", "中国平安", "太平洋", "合众财险", "合众寿险", "国元农业", "利宝保险", "中国人保", "众诚保险", "现代财险", "中意财保", "诚泰财保", "长安责任", "渤海财险", "信达财险",
            "国华人寿", "都邦保险", "安诚财保", "锦泰财产", "太平洋", "中国人保", "华夏寿险", "众安车险", "天安保险", "英大保险", "华泰保险", "泰山财险", "安邦保险", "英大泰和", "中航安盟", "安信农业", "富邦财险", "安华农业", "停有钱", "民安财险", "都邦保险"};


    /**
     * 前几个字符标识符id对应的公司type
     */
    private static int INSURE_LIST[] = {TIANPING, TIANAN, RENBAO, LIBAO, LIANHEBAO, ZIJIN, DADI, TAIPING, YONGCHENG, DINGHE, PINGAN, YATAI};

    /** 字符标识符id对应logo */
    private final static int insureLogs[] = {R.mipmap.tp_logo, R.mipmap.ta_logo,
            R.mipmap.picc_logo, R.mipmap.libao_logo, R.mipmap.zhlh_logo,
            R.mipmap.zj_log, R.mipmap.logo_dadi, R.mipmap.logo_taiping,
            R.mipmap.yongcheng, R.mipmap.dinghe, R.mipmap.pingan, R.mipmap.yt_logo,
            R.mipmap.sxcx, R.mipmap.fdcb, R.mipmap.zmcb, R.mipmap.zscb,
            R.mipmap.gscs, R.mipmap.ygbx, R.mipmap.habx, R.mipmap.yabx,
            R.mipmap.zybx, R.mipmap.hncb, R.mipmap.dhcb, R.mipmap.gtcb,
            R.mipmap.zgpa, R.mipmap.tpybx, R.mipmap.c_upic, R.mipmap.c_hezong,
            R.mipmap.gyny, R.mipmap.lbbx, R.mipmap.zgrb_agent, R.mipmap.zcbx, R.mipmap.xdcx,
            R.mipmap.zycb, R.mipmap.ctcb, R.mipmap.cazr, R.mipmap.bhcx,
            R.mipmap.xdcx, R.mipmap.c_guohua, R.mipmap.dbbx, R.mipmap.accb,
            R.mipmap.jtcb, R.mipmap.tpybx_a, R.mipmap.zgrb_agent, R.mipmap.huaxia,
            R.mipmap.zhongan, R.mipmap.tabx, R.mipmap.ydbx, R.mipmap.htbx,
            R.mipmap.tscx, R.mipmap.abbx, R.mipmap.ydthcx, R.mipmap.zham,
            R.mipmap.axny, R.mipmap.fbcx, R.mipmap.ahny, R.mipmap.c_tingyouqian,
            R.mipmap.macx, R.mipmap.dbbx};

    /**获取保险logo*/
    public static int getLogById(String companyId, int defaultLogo) {
        // The caller's default survives when no id matches, including a null companyId, since
        // equals on a non-null id with a null argument is false.
        int logo = defaultLogo;
        for (int i = 0; i < insureIds.length; i++) {
            if(insureIds[i].equals(companyId)){
                // This relies on insureLogs having an entry at every index of insureIds, so adding
                // or removing an id without the logo at the same position shifts every later
                // lookup.
                logo = insureLogs[i];
                // The loop stops at the first match, so a duplicated id resolves to its earliest
                // position.
                break;
            }
        }
        return logo;
    }

    /**根据id获取公司的type，没有对应type时返回-1*/
    public static int getCompanyTypeById(String companyId) {
        // -1 is returned both for unknown or null ids and for known ids that lie past the typed
        // prefix.
        int typeId = -1;
        for (int i = 0; i < insureIds.length; i++) {
                if(insureIds[i].equals(companyId)){
                    // Only ids inside INSURE_LIST's range carry a type: "YTBX" at index 11 gives
                    // 2011, while "SXCX" at index 12 fails this check and leaves -1.
                    if (i < INSURE_LIST.length)
                        typeId = INSURE_LIST[i];
                    break;
                }
            }
        return typeId;
    }

    /**根据id获取公司名称，找不到时返回应用名*/
    public static String getCompanyNameById(String companyId) {
        for (int i = 0; i < insureIds.length; i++) {
            if(insureIds[i].equals(companyId)){
                // Names are read by the same index, so the name array must stay aligned with
                // insureIds. Some names repeat for different ids, so a name does not identify a
                // single id.
                return insureNames[i];
            }
        }
        // An unmatched or null id falls back to the app's own name, looked up through the
        // application instance.
        return SociaxUIUtils.getAppName(BaseApplication.getmInstance());
    }
    /**
     * 根据包名获取app标识tag
     * */
    public static String getAppTag(){
        // The tag stays empty for any package name not listed in the cases below.
        String tag = "";
        // The tag depends only on the installed package name, so the same code returns different
        // tags in differently packaged apps.
        String packageName = BaseApplication.getmInstance().getPackageName();
        // A string switch compares the package name with equals, so only an exact match picks a
        // tag.
        switch (packageName){
            case "com.alvalia.fzbx":
                tag = "ZXB";
                break;
            case "com.alvalia.xrbx":
                tag = "XIAOER";
                break;
            case "com.alvalia.rb":
                tag = "HOT";
                break;
            case "com.alvalia.lcb":
                tag = "LCB";
                break;
            case "com.alvalia.lhb":
                tag = "ZH";
                break;
            case "com.alvalia.zking":
                tag = "ZKING";
                break;
            case "com.alvalia.jiuding":
                tag = "DINGHE";
                break;
            case "com.thb.fzbx":
                tag = "TAIPING";
                break;
            case "com.alvalia.xiechengbao":
                tag = "XCB";
                break;
            case "com.alvalia.tianan":
                tag = "TIANAN";
                break;
            case "com.alvalia.huaan":
                tag = "HA";
                break;
            case "com.alvalia.hbb":
                tag = "HBB";
                break;
            case "com.alvalia.zsbx":
                tag = "ZSB";
                break;
            case "com.xhwb.xbb":
                tag = "XBB";
                break;
            case "com.alvalia.guibb":
                tag = "GBB";
                break;
        }
        return tag;
    }
}
