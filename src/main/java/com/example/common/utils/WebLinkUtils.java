/*
 * Turns phone-like digit runs and web URLs inside a TextView's text into clickable spans. Web
 * links are drawn blue and underlined and open through a shared jump helper. Digit runs get a
 * "tel:" span. Each span re-checks its number with mobile, landline and date rules: valid numbers
 * are blue and ask before dialling, others stay black and do nothing. Separate helpers also
 * collect mobile numbers, landline numbers or a leading URL from a string.
 */
package com.example.common.utils;

import android.content.Context;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.dialog.NewNotifyDialog;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebLinkUtils {

    /**
     * Scans the current text with the two patterns, collects each hit with its offsets, then
     * rebuilds the text with only the new spans and sets it back.
     */
    public static void getWebLink(Context mContext, TextView textView) {

        CharSequence text = textView.getText();
        LogUtil.d("WebLink", "\t\t"+(text instanceof Spannable));
        int end = text.length();

        // Kept only to read span bounds for entries that are not IndexURLSpan.
        Spannable sp = Spannable.Factory.getInstance().newSpannable(text);
        LogUtil.d("WebLink  sp", "\t\t"+sp.toString());


        // Both matchers run over the whole text independently, so a digit run inside a URL can be
        // matched by both.
        Matcher phoneMatcher = phone.matcher(text);
        Matcher webMatcher = web.matcher(text);

        List<URLSpan> list = new ArrayList<>();
        while (phoneMatcher.find()){
            // For example "call 123-4567" yields a span over "123-4567" with URL "tel:123-4567".
            IndexURLSpan indexURLSpan = new IndexURLSpan("tel:"+text.subSequence(phoneMatcher.start(), phoneMatcher.end()),phoneMatcher.start(), phoneMatcher.end());
            list.add(indexURLSpan);
        }
        while (webMatcher.find()){
            list.add(new IndexURLSpan(text.subSequence(webMatcher.start(), webMatcher.end()).toString(), webMatcher.start(), webMatcher.end()));
        }
        URLSpan[] urls = new URLSpan[list.size()];
        for (int i = 0; i < list.size(); i++) {
            urls[i] = list.get(i);
        }

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Drops every span the text already had, so only the spans built here remain.
        style.clearSpans();

        for (URLSpan url : urls) {
            MyURLSpan myURLSpan = new MyURLSpan(mContext, url.getURL());
            if (url instanceof IndexURLSpan){
                IndexURLSpan indexURLSpan = (IndexURLSpan) url;
                // SPAN_EXCLUSIVE_INCLUSIVE lets text typed right after a match extend the span,
                // but not text typed before it.
                style.setSpan(myURLSpan, indexURLSpan.getStart(), indexURLSpan.getEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }else {
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        // Turns off the TextView's own linkifying so it does not replace the spans just set.
        textView.setAutoLinkMask(0);
        textView.setText(style);

    }

    /**
     * Any run of 7 to 18 digits, hyphens, or ASCII or full-width parentheses. It is loose on
     * purpose, because MyURLSpan filters the hits later.
     */
    public final static Pattern phone = Pattern
            .compile("[0-9-()（）]{" + 7 + "," + 18 + "}");
    /**
     * Scheme, then allowed URL characters, with the last character kept out of trailing
     * punctuation such as '.' or ','.
     */
    public final static Pattern web = Pattern
            .compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");


    /**
     * URLSpan that also carries the start and end offsets of its match, so it can be placed
     * without being attached to a Spannable first.
     */
    private static class IndexURLSpan extends URLSpan {
        private int start;

        private int end;

        public IndexURLSpan(String url) {
            super(url);
        }

        public IndexURLSpan(@NonNull Parcel src) {
            super(src);
        }

        public IndexURLSpan(String url, int start, int end) {
            super(url);
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }


    /**
     * 验证是否为电话号码
     */
    private static boolean isMobile(String str) {
        // Full-string match of 400 or 800 followed by seven digits, or an eleven-character number
        // starting with 1 and a second character from the bracket class.
        Pattern p1 = Pattern
                .compile("(^400[0-9]{7})|(^800[0-9]{7})|^[1][3,4,5,6,7,8,9][0-9]{9}$");
        Matcher m = p1.matcher(str);
        return m.matches();
    }
    /**
     * 验证是否有区号的电话号码 有号码或电话号码在9位数以上 即为电话号码
     */
    private static boolean isPhone(String str) {
        // Strings longer than 9 characters are tested against an optional area code plus 6 to 8
        // digits. Shorter ones must be 6 to 8 digits with no leading zero, so "12345678" passes
        // and "01234567" fails.
        boolean b;
        Pattern p1 = Pattern
                .compile("|^(010|02\\d|0[3-9]\\d{2}-?)?\\d{6,8}$|");
        Pattern p2 = Pattern.compile("^[1-9]{1}\\d{5,7}$");
        if (str.length()>9) {
            Matcher m = p1.matcher(str);
            b = m.matches();
        } else {
            Matcher m = p2.matcher(str);
            b = m.matches();
        }
        return b;
    }

    /**
     * 验证是否是日期
     */
    private static boolean isDateString(String dateValue, String dateFormat) {
        // Parsing then reformatting must give back the exact input; anything unparseable throws
        // and yields false.
        boolean convertSuccess = true;
        try {
            SimpleDateFormat fmt = new SimpleDateFormat(dateFormat);
            Date dd = fmt.parse(dateValue);
            convertSuccess = dateValue.equals(fmt.format(dd));
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }


    /**
     * Finds 11-digit runs or 3-3-5 / 3-4-4 hyphenated groups in order, printing each to standard
     * output as it is collected.
     */
    public static ArrayList<String> checkCellphone(String str) {
        ArrayList<String> phoneData = new ArrayList<String>();
        Pattern pattern = Pattern
                .compile("[0-9]{11}|\\d{3}-\\d{3}-\\d{5}|\\d{3}-\\d{4}-\\d{4}");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            System.out.println("查询到一个符合的手机号码：" + matcher.group());
            phoneData.add(matcher.group());
        }
        return phoneData;
    }

    /**
     * Alternatives are tried left to right, so "010-12345678" is taken whole by the hyphenated
     * form before the bare 6–8 digit form.
     */
    public static ArrayList<String> checkTelephone(String str) {
        ArrayList<String> telData = new ArrayList<String>();
        Pattern pattern = Pattern
                .compile("\\d{3,4}-\\d{6,8}|\\d{6,8}|(^400[0-9]{7})|(^800[0-9]{7})");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            System.out.println("查询到一个符合的固定号码：" + matcher.group());
            telData.add(matcher.group());
        }
        return telData;
    }

    /**
     * The leading ^ anchors the pattern to the start of the input, so the list holds at most one
     * URL.
     */
    public static ArrayList<String> checkUrl(String str) {
        ArrayList<String> urlData = new ArrayList<String>();
        Pattern pattern = Pattern
                .compile("^(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            urlData.add(matcher.group());
        }
        return urlData;
    }

    /**
     * Click and draw behaviour for one link, chosen by the prefix of its stored URL string.
     */
    private static class MyURLSpan extends ClickableSpan {

        private
        Context mContext;
        private
        String mUrl;

        private MyURLSpan(Context context, String url) {
            mContext = context;
            mUrl = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Strings starting with "http" cover https as well and get the blue underlined style;
            // other prefixes keep the default paint.
            if (mUrl.startsWith("http")||mUrl.startsWith("https")) {
                ds.setColor(mContext.getResources().getColor(R.color.blue));
                ds.setUnderlineText(true);
            }else if (mUrl.startsWith("tel:")){
                // For "tel:123-4567" the split gives ["tel", "123-4567"], and the number part is
                // checked.
                String [] tel = mUrl.split(":");
                if (isMobile(tel[1])||isPhone(tel[1])){
                    // A digit run that reads as a yyyyMMdd date is drawn black, even though it
                    // passes the phone checks.
                    if (!isDateString(tel[1], "yyyyMMdd")){
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                    }else {
                        ds.setColor(mContext.getResources().getColor(R.color.text_black));
                    }
                }else {
                    ds.setColor(mContext.getResources().getColor(R.color.text_black));
                }
                ds.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(View widget) {
            // Web links open directly; tel links must pass the same checks as in updateDrawState
            // before any dialog appears.
            if (mUrl.startsWith("http")||mUrl.startsWith("https")) {
                com.renmeza.mylibrary.CommonUtil.jump2View(mContext, mUrl);
            }else if (mUrl.startsWith("tel:")){
                String [] tel = mUrl.split(":");
                if (isMobile(tel[1])||isPhone(tel[1])){
                    if (!isDateString(tel[1], "yyyyMMdd")){
                        NewNotifyDialog newNotifyDialog = new NewNotifyDialog(mContext);
                        newNotifyDialog.setMessage("是否拨打此电话号码");
                        newNotifyDialog.setNegativeButton("取消");
                        newNotifyDialog.setPositiveButton("确定");
                        newNotifyDialog.setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The full "tel:"-prefixed string is passed to the call helper,
                                // not the bare number.
                                DeviceUtil.callDirectly(mContext,mUrl);
                            }
                        });
                        newNotifyDialog.dialog.show();

                    }
                }
            }
        }
    }
}
