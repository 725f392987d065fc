/*
 * Static helpers for Android views: showing, hiding and enabling views, recursively disabling or
 * scaling a view tree, filling TextViews from HTML strings, forcing EditText input to upper case,
 * checking required fields, and building spans that colour or make clickable parts of a text. The
 * text setters share one pattern: parse the string with Html.fromHtml, and when the target is an
 * EditText, move the cursor to the end. The span builders find substrings with indexOf and put a
 * ForegroundColorSpan, a ClickableSpan and an underline-removing URLSpan over the same range. They
 * then install LinkMovementMethod so taps reach the clickable spans. The class has no fields, so
 * each call stands alone; only the watchers added by the upper-case helpers keep per-EditText
 * state.
 */
package com.renmeza.mylibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.mylibrary.base.BaseApplication;

import java.util.Arrays;
import java.util.List;

/**
 * Stateless holder of static view helpers; it is never instantiated in the shown code.
 */
public class EditUtils {
    /**
     * @param view 控件
     * @param type type  GONE : View.GONE, INVISIBLE : View.INVISIBLE,  VISIBLE : View.VISIBLE
     */
    public static void setVisibility(View view, int type) {
        // A null view is ignored; type goes straight to setVisibility, so it should be
        // View.VISIBLE, INVISIBLE or GONE.
        if (view != null) {
            view.setVisibility(type);
        }
    }

    /**
     * 禁用这控件下的所有控件
     *
     * @param view
     */
    public static void disableViewGroup(View view) {
        // Recurses depth-first and disables only leaf views; ViewGroups themselves keep their
        // enabled state, and an empty group does nothing.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View child = viewGroup.getChildAt(i);
                disableViewGroup(child);
            }
        } else {

            // Compound drawables are removed from leaf TextViews before disabling, so their side
            // icons disappear as well.
            if (view instanceof TextView) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // view must be non-null: a null argument at the top level reaches this call.
            view.setEnabled(false);
        }

    }

    /**
     * 缩放这控件下的所有控件
     *
     * @param view
     */
    public static void scaleViewGroup(View view, float scale) {
        // As in disableViewGroup, only leaves are changed; containers are recursed into but never
        // scaled themselves.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View child = viewGroup.getChildAt(i);
                scaleViewGroup(child, scale);
            }
        } else {
            // ImageView leaves are skipped entirely, with no change to scale or margins.
            if (view instanceof ImageView) {

            } else {
                // Scaling is visual only and leaves the measured size alone, which is why margins
                // and text size are changed separately below.
                view.setScaleX(scale);
                view.setScaleY(scale);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lpll = (LinearLayout.LayoutParams) lp;
                    // Margins are multiplied and truncated toward zero: a leftMargin of 15 at
                    // scale 0.5 becomes (int) 7.5 = 7. Only LinearLayout and RelativeLayout params
                    // are handled; other param types keep their margins.
                    lpll.setMargins((int) (lpll.leftMargin * scale), (int) (lpll.topMargin * scale), (int) (lpll.rightMargin * scale), (int) (lpll.bottomMargin * scale));
                    // Passing the params back through setLayoutParams makes the new margins take
                    // effect in layout.
                    view.setLayoutParams(lpll);
                } else if (lp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lprl = (RelativeLayout.LayoutParams) lp;
                    lprl.setMargins((int) (lprl.leftMargin * scale), (int) (lprl.topMargin * scale), (int) (lprl.rightMargin * scale), (int) (lprl.bottomMargin * scale));
                    view.setLayoutParams(lprl);
                }


                // Text size is scaled from the current pixel size, e.g. 30px at scale 0.8 gives
                // 24px; calling this twice compounds the factor.
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // getTextSize() 返回的是像素值
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
                }
            }

        }

    }

    /**
     * 为editText设置最大SUm
     */
    public static void setMaxNum(EditText editText, String maxNum) {
        // maxNum is parsed as a double, and a non-numeric string falls back to a limit of 0.
        // Filters already on the EditText are replaced, not added to. A null maxNum makes
        // parseDouble throw NullPointerException, which is not caught here.
        try {
            InputFilter filter = new CashierInputFilter(Double.parseDouble(maxNum));
            editText.setFilters(new InputFilter[]{filter});
        } catch (NumberFormatException e) {
            e.printStackTrace();
            InputFilter filter = new CashierInputFilter(Double.parseDouble("0"));
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    /**
     * The view is made focusable in both modes first, because requestFocus does nothing for a view
     * that cannot take focus.
     */
    public static void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Gives every view the same listener; each entry in views must be non-null.
     */
    public static void setViewsClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public static void setViewsEnable(boolean isEable, View... views) {
        for (View view : views) {
            view.setEnabled(isEable);
        }
    }

    /**
     * @param viewGroup 上层父控件
     * @param view      TextView或EditText
     * @param str       设置的文本
     * @description 通过控制文本字数大于0时显示父控件viewGroup，给view设置显示内容str
     */
    public static void setTextWithControlView(View viewGroup, TextView view, String str) {
        // If either argument is null, the method returns without touching anything.
        if (viewGroup == null || view == null) {
            return;
        }
        // Null or empty str hides the parent with GONE and leaves the old text in place. Otherwise
        // the string is read as HTML, so tags such as <b> render and entities are decoded.
        if (!TextUtils.isEmpty(str)) {
            view.setText(Html.fromHtml(str));
            // For an EditText the cursor is moved after the last character.
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.length());

            }
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setTextWithControlView, except the parent is hidden with INVISIBLE so it keeps its
     * layout space; neither view is null-checked here.
     */
    public static void setTextInvisibleWithControlView(View viewGroup, TextView view, String str) {
        if (!TextUtils.isEmpty(str)) {
            view.setText(Html.fromHtml(str));
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.length());
            }
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty str leaves the previous text unchanged; setTextAutoAdapter clears it instead.
     */
    public static void setText(TextView view, String str) {
        if (view == null) return;
        if (!TextUtils.isEmpty(str)) {
            view.setText(Html.fromHtml(str));
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.length());
            }
        }

    }

    public static void setTextAutoAdapter(TextView view, String str) {
        if (view == null) return;
        if (!TextUtils.isEmpty(str)) {
            view.setText(Html.fromHtml(str));
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.length());
            }
        } else {
            // Clearing on empty input stops stale text from staying visible when the view is
            // reused.
            view.setText("");
        }
    }

    /**
     *
     * 後加圖
     */
    public static void setText(TextView view, String str, int resId) {
        // The resource id is added as an img tag after the text, so str "Total" with id 123
        // becomes "Total<img src='123'/>". Html.fromHtml hands that src to the ImageGetter. Empty
        // str sets nothing at all, not even the image.
        if (!TextUtils.isEmpty(str)) {
            StringBuffer descContent = new StringBuffer();  // 后加圖
            descContent.append(str).append("<img src='" + resId + "'/>");
            view.setText(Html.fromHtml(descContent.toString(), getImageGetterInstance(), null));
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.length());
            }
        }
    }


    private static Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // source is the id string written by setText(TextView, String, int); a src that is
                // not an integer throws NumberFormatException.
                int resId = Integer.parseInt(source);

                // Resources come from the application instance that BaseApplication holds. The
                // bounds set below give the drawable its intrinsic size; without them it would
                // have zero size and not show.
                Drawable d = BaseApplication.getmInstance().getResources().getDrawable(resId);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
    }

    /**
     * The int is shown as decimal digits, not looked up as a string resource: 5 displays "5".
     */
    public static void setText(TextView view, int resId) {

        view.setText(String.valueOf(resId));
        if (view instanceof EditText) {
            ((EditText) view).setSelection(view.length());

        }


    }

    /**
     * description:
     * EditText大写问题
     */

    public static void setUpcase(final EditText editText) {
        // A one-element array lets the anonymous watcher write the cursor position before each
        // change and read it afterwards.
        final int[] selectIndex = new int[1];
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the selection end as it stood before the edit was applied.
                selectIndex[0] = new Integer(editText.getSelectionEnd());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str;
                str = editText.getText().toString();
                // setText below fires this watcher again; on that pass no lower case is left, so
                // the check is what ends the recursion.
                if (MyStringUtils.isContainsLowcase(str)) {
                    editText.setText(str.toUpperCase());
                    editText.setSelection(selectIndex[0]);
                }

            }
        });

    }

    /**
     * description:
     * EditText大写字母 ，去除空格
     */

    public static void setUpcaseAndNoSpace(final EditText editText) {
        final int[] selectIndex = new int[1];
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectIndex[0] = new Integer(editText.getSelectionEnd());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str;
                str = editText.getText().toString();
                // Spaces are handled first. The setText here fires the watcher again, and on that
                // pass the lower-case branch runs, so text with both spaces and lower case is
                // fixed in two passes.
                if (str.contains(" ")) {
                    editText.setText(str.replace(" ", ""));
                    // Removing a space shifts the cursor left by one, so the saved index minus one
                    // is used. It is only applied when it is at least 1 and not past the new
                    // length.
                    if (!(selectIndex[0] < 1 || selectIndex[0] - 1 > editText.length())) {
                        editText.setSelection(selectIndex[0]-1);
                    }
                } else {
                    if (MyStringUtils.isContainsLowcase(str)) {
                        editText.setText(str.toUpperCase());
                        editText.setSelection(selectIndex[0]);
                    }
                }

            }
        });

    }

    /**
     * 判断edittext是否为null
     */
    public static String checkEditText(EditText editText) {
        // The content is trimmed, so text of only spaces counts as empty. In that case the hint is
        // shown as a centred toast and null is returned; otherwise the trimmed text is returned.
        String contentStr = editText.getText().toString().trim();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.showTextToastCenterShort(editText.getContext(), editText.getHint());
            return null;
        } else {
            return contentStr;
        }
    }

    /**
     * Checks the fields in order and toasts the hint of the first empty one only, returning true.
     * A null entry stops the scan, and false is returned. length() counts raw characters, so
     * unlike checkEditText a field holding only spaces passes.
     */
    public static boolean isEditNull(TextView... editTexts) {
        boolean isNull = false;
        for (TextView editText : editTexts) {
            if (editText == null) {
                break;
            }
            if (editText.length() == 0) {
                ToastUtil.showTextToastCenterShort(editText.getContext(), editText.getHint());
                isNull = true;
                break;
            }
        }
        return isNull;
    }


    /**
     * description:
     * <p>
     * 将一个TextView文本的部分文字设置颜色
     */
    public static void setColor4Parts(TextView textView, String allStr, List<String> colorStrs, String color) {
        // Each substring is coloured only at its first occurrence, and every entry must occur in
        // allStr. All parts share one colour string parsed by Color.parseColor, e.g. "#FF0000".
        SpannableString spannable = new SpannableString(allStr);
        for (int i = 0; i < colorStrs.size(); i++) {
            String colorStr = colorStrs.get(i);
            int index = allStr.indexOf(colorStr);
            int colorStrLentth = colorStr.length();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + colorStrLentth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setColor4Parts(TextView textView, String allStr, String[] colorStrs, String color) {
        setColor4Parts(textView, allStr, Arrays.asList(colorStrs), color);
    }


    /**
     * The single-substring form wraps its argument in an array and goes through the List overload.
     */
    public static void setColor4Part(TextView textView, String allStr, String colorStr, String color) {
        setColor4Parts(textView, allStr, new String[]{colorStr}, color);
    }


    /**
     * 设置textview的部分内容可以点击,并且数目一一对应
     *
     * @param textView     文本控件
     * @param allStr       全部字符串
     * @param onClickStr   点击的字符串
     * @param clickableSpans 点击事件
     */
    public static void setColorAndClick(TextView textView, String allStr, String onClickStr, String color, ClickableSpan... clickableSpans) {

        SpannableString spannable = new SpannableString(allStr);

        int onClickLength = onClickStr.length();
        int i = 0;
        int index;
        // Walks every occurrence of onClickStr. j restarts just past each match, so matches never
        // overlap: in "aXbXc" with "X", matches are found at 1 and 3 while j moves to 2, then 4,
        // and the loop ends.
        for (int j = 0; allStr.indexOf(onClickStr, j) >= 0; j = index + onClickLength) {//可以点击的多个

            index = allStr.indexOf(onClickStr, j);

            // Spans are paired with matches in order. A null entry leaves that match unclickable,
            // but it is still coloured below.
            if (clickableSpans[i] != null) {//如果点击事件为null 那项则不会加点击事件
                spannable.setSpan(clickableSpans[i], index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //去掉链接的下划线（默认是有下划线的）
                URLSpan urlSpan = new URLSpan(allStr) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                spannable.setSpan(urlSpan, index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The index stops at the last span. With 3 matches and 2 spans, the matches are paired
            // with spans 0, 1 and 1.
            if (i < clickableSpans.length - 1) {
                i++;
            }


            // The colour is optional; null or empty leaves the matched text in the colour the
            // clickable spans draw.
            if (!TextUtils.isEmpty(color)) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置textview的部分内容可以点击
     *
     * @param textView       :文本控件
     * @param allStr         :全部字符串
     * @param onClickStr     :点击的字符串
     * @param clickableSpans :点击事件
     */
    public static void setColorAndClickContainsClickStr(TextView textView, String allStr, List<String> onClickStr, String color, List<ClickableSpan> clickableSpans) {
        setColorAndClick(textView, true, allStr, onClickStr, color, clickableSpans);
    }

    /**
     * 设置textview的部分内容可以点击
     *
     * @param textView       :文本控件
     * @param allStr         :全部字符串 会在全部字符串后面加上要加点击事件的字符串
     * @param onClickStr     :点击的字符串
     * @param clickableSpans :点击事件
     */
    public static void setColorAndClick(TextView textView, String allStr, List<String> onClickStr, String color, List<ClickableSpan> clickableSpans) {
        setColorAndClick(textView, false, allStr, onClickStr, color, clickableSpans);
    }

    /**
     * 设置textview的部分内容可以点击,链接一一对应
     *
     * @param textView            :文本控件
     * @param allContainsClickStr :点击的字符串已经包含在全部字符串中
     * @param allStr              :全部字符串
     * @param onClickStr          :点击的字符串
     * @param clickableSpans      :点击事件
     */
    public static void setColorAndClick(TextView textView, boolean allContainsClickStr, String allStr, List<String> onClickStr, String color, List<ClickableSpan> clickableSpans) {
        String fullStr;
        // When allContainsClickStr is false, the clickable strings are appended after a tab and
        // separated by " , ". allStr "Read" with ["A","B"] gives "Read\tA , B".
        StringBuilder newString = new StringBuilder(allStr);

        if (!allContainsClickStr) {//点击的字符串没有包含在全部字符串中
            newString.append("\t");
            //如果点击的字符串没有包含在全部字符串中需要加上空格
            for (int i = 0; i < onClickStr.size(); i++) {
                if (i != 0) {
                    newString.append(" , ");//各条点击的字符串之间用逗号分隔
                }
                newString.append(onClickStr.get(i));
            }

        }


        fullStr = newString.toString();


        SpannableString spannable = new SpannableString(fullStr);

        // Each string is located by its first occurrence in fullStr. If allStr already contains
        // it, the span lands there rather than on the appended copy. A non-null clickableSpans
        // list is paired by index and needs at least as many entries as onClickStr.
        for (int j = 0; j < onClickStr.size(); j++) {

            int index = fullStr.indexOf(onClickStr.get(j));
            int onClickLength = onClickStr.get(j).length();

            if (clickableSpans != null) {
                spannable.setSpan(clickableSpans.get(j), index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //去掉链接的下划线（默认是有下划线的）
                URLSpan urlSpan = new URLSpan(fullStr) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                spannable.setSpan(urlSpan, index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(color)) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置textview的部分内容可以点击,点击后打开对应的url
     *
     * @param textView            :文本控件
     * @param allContainsClickStr :点击的字符串已经包含在全部字符串中
     * @param allStr              :全部字符串
     * @param onClickStr          :点击的字符串
     * @param color               :可点击文字的color
     * @param urlList             :url
     */
    public static void setColorAndClick(final Activity activity, TextView textView, boolean allContainsClickStr, String allStr, List<String> onClickStr, String color, List<String> urlList) {

        String fullStr;
        StringBuilder newString = new StringBuilder(allStr);

        if (!allContainsClickStr) {//点击的字符串没有包含在全部字符串中
            newString.append("\t");
            //如果点击的字符串没有包含在全部字符串中需要加上空格
            for (int i = 0; i < onClickStr.size(); i++) {
                if (i != 0) {
                    newString.append(" , ");//各条点击的字符串之间用逗号分隔
                }
                newString.append(onClickStr.get(i));
            }

        }


        fullStr = newString.toString();


        SpannableString spannable = new SpannableString(fullStr);

        for (int j = 0; j < onClickStr.size(); j++) {
            int index;
            int onClickLength = onClickStr.get(j).length();
            // Unlike the ClickableSpan-list overload, this one puts a span on every occurrence of
            // each string, not only the first.
            for (int i = 0; fullStr.indexOf(onClickStr.get(j), i) >= 0; i = index + onClickLength) {

                index = fullStr.indexOf(onClickStr.get(j), i);
                if (urlList != null) {
                    // Copies j so the anonymous span can pick the matching url when it is clicked.
                    final int finalI = j;
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Sends an implicit Intent whose action is the package name plus
                            // ".pdf", with urlList entry j under "url". startActivity throws
                            // ActivityNotFoundException if no activity declares that action.
                            Intent intent = new Intent(activity.getPackageName() + ".pdf");
                            intent.putExtra("url", urlList.get(finalI));
                            activity.startActivity(intent);

                        }
                    }, index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //去掉链接的下划线（默认是有下划线的）
                    URLSpan urlSpan = new URLSpan(fullStr) {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    };
                    spannable.setSpan(urlSpan, index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                if (!TextUtils.isEmpty(color)) {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + onClickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置EditText的HintSize
     *
     * @param editText
     * @param hintText
     * @param size
     */
    public static void setEditTextHintSize(EditText editText, String hintText, int size) {

        SpannableString ss = new SpannableString(hintText);
        // true makes size a dp value, so 12 means 12dp. The span covers the whole hint, so the
        // hint can differ in size from typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString makes an immutable copy of the spanned hint.
        editText.setHint(new SpannedString(ss));

    }


    /**
     * 测量文字的宽度 /px
     *
     * @return
     */
    public static int getTextWidth(int textSize, String text) {
        // A fresh Paint with only the pixel size set uses the default typeface, so the result may
        // differ for a TextView with another font. getTextBounds returns tight glyph bounds, and
        // empty text gives 0.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

}
