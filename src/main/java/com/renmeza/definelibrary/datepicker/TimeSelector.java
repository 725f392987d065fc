/*
 * Shows a bottom-anchored dialog for choosing a date and time inside a range, with one
 * NumberPicker per calendar field from year down to minute. The constructor parses the three
 * strings and clamps the selection into the range, and show() builds the wheels. Every wheel
 * change runs readPickers, which copies wheel values into the shared selected Calendar, and then
 * updatePickers, which recomputes each wheel's bounds from the higher fields and clamps the
 * selection. The confirm button formats selected with callbackFormat and hands it to the handler.
 * setMode must be called before show(), because show reads the mode once to decide how many wheels
 * to create.
 */
package com.renmeza.definelibrary.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 底部弹出的日期时间选择框。可选范围为startDate到endDate, 初始选中selectedDate
 * (字符串中依次读取年、月、日、时、分, 如"2020-01-02 03:04", 缺少的部分为0)。
 * 点"确定"后按setCallbackFormat的格式回调ResultHandler。
 */
public class TimeSelector {

    public enum MODE {
        /**
         * 年月日
         */
        YMD,
        /**
         * 年月日时
         */
        YMDH,
        /**
         * 年月日时分
         */
        YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * FIELDS, UNITS and pickers share indices, so index i names the same field in all three.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private MODE mode = MODE.YMDHM;
    private String callbackFormat = "yyyy-MM-dd HH:mm";
    private boolean isLoop = true;
    /**
     * Entries beyond the mode's wheel count stay null. readPickers stops at the first null entry,
     * while updatePickers still clamps those fields and skips only the wheel update.
     */
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate, String selectedDate) {
        this.context = context;
        this.handler = resultHandler;
        start = parse(startDate);
        end = parse(endDate);
        selected = parse(selectedDate);
        // Clamps the initial selection into [start, end]. A selectedDate earlier than startDate
        // therefore opens the wheels at startDate.
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static Calendar parse(String date) {
        // Defaults are year 0, month 1, day 1, 00:00 and apply to any part missing from the
        // string. The month is kept 1-based here and shifted to Calendar's 0-based month in set.
        int[] values = {0, 1, 1, 0, 0};
        // Takes the first five runs of digits in order, whatever separates them. "2020-01-02
        // 03:04" gives 2020, 1, 2, 3, 4, and any further runs are ignored.
        Matcher matcher = Pattern.compile("\\d+").matcher(date);
        for (int i = 0; i < values.length && matcher.find(); i++) {
            values[i] = Integer.parseInt(matcher.group());
        }
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so seconds and milliseconds are zero and start, end and
        // selected compare at minute precision.
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4]);
        return calendar;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setCallbackFormat(String callbackFormat) {
        this.callbackFormat = callbackFormat;
    }

    /**
     * 是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", Color.GRAY);
        TextView title = new TextView(context);
        TextView sure = button("确定", 0xff3878ec);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // YMD creates year, month and day wheels; YMDH adds hour; YMDHM adds minute.
        int shown = mode == MODE.YMD ? 3 : mode == MODE.YMDH ? 4 : 5;
        for (int i = 0; i < shown; i++) {
            pickers[i] = new NumberPicker(context);
            // Keeps focus off the picker's inner text field, so values change by scrolling rather
            // than typing.
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Reading first and then updating makes a change in a higher field reshape the
                    // lower wheels at once. For example, moving the month from January to February
                    // caps the day wheel at 28 or 29.
                    readPickers();
                    updatePickers();
                }
            });
            row.addView(pickers[i]);
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            row.addView(unit);
        }
        root.addView(row);
        // Gives the new wheels their real ranges and initial values from the clamped selection.
        updatePickers();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPickers();
                // Fields the mode does not show, such as hour and minute in YMD, keep whatever
                // value the clamped selection holds when formatted.
                handler.handle(new SimpleDateFormat(callbackFormat, Locale.CHINA).format(selected.getTime()));
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        // 15 dp converted to pixels through the display density.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 15);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private void readPickers() {
        for (int i = 0; i < FIELDS.length && pickers[i] != null; i++) {
            // Wheels show months 1–12 while Calendar stores 0–11, so only MONTH is shifted down by
            // one.
            setField(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
    }

    /**
     * 设置一位, 日不超过当月的天数(如1月31日换到2月成为2月28日)
     */
    private void setField(int field, int value) {
        // The day is set to 1 first so a year or month change cannot roll over into the next
        // month. With Jan 31 selected, setting February would otherwise spill into March; here the
        // old day is then capped at February's last day. A DAY_OF_MONTH change has its requested
        // day capped the same way.
        int day = field == Calendar.DAY_OF_MONTH ? value : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        if (field != Calendar.DAY_OF_MONTH) {
            selected.set(field, value);
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * 按已选的高位(年、月……)算出每一位的可选范围, 超出范围的值收回到边界。
     */
    private void updatePickers() {
        // atStart and atEnd stay true only while every higher field equals start's or end's. Only
        // then does a bound come from start or end; otherwise the field's full calendar range
        // applies. Example: for the range 2020-03-15 to 2021-06-10 with 2020 selected, months run
        // 3–12, and in March the days run 15–31.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = Math.max(min, Math.min(max, selected.get(field)));
            setField(field, value);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                // min is dropped to 0 before the new max is applied, so min and max never cross
                // between the two calls; then the real min is set.
                picker.setMinValue(0);
                picker.setMaxValue(max + offset);
                picker.setMinValue(min + offset);
                picker.setValue(value + offset);
                picker.setWrapSelectorWheel(isLoop);
            }
        }
    }
}
