/*
 * Renders a list of special agreement clauses in a RecyclerView, picking a row holder from each
 * item's agreement type: numbered fixed text, an editable text, an untitled editable text, or a
 * fill-in clause whose blanks open an input dialog. onBindViewHolder fills rows from the item
 * clauses or, once setDefaultValues has been called, from the saved values at the same positions.
 * While binding it records per-position state in textViewList, textValueList and fillMap.
 * getFillValues reads that state back, one bean per item, and serializes it to JSON with Gson.
 * Unfilled blanks are runs of underscores, and filled blanks are stored as the value wrapped in
 * "__" pairs.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.example.common.bean.OrderPrepareBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.definelibrary.bean.UpdatepecialAgreementBean;
import com.renmeza.definelibrary.dialog.InputDialog;
import com.renmeza.mylibrary.EditUtils;
import com.alvalia.fzbx.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊协议类型(1-文本编辑，2-选择更改，3-文本编辑（无标题）)
 */
public class SpecialAgreementAdater extends BaseRecyclerAdapter<OrderPrepareBean.SpecialAgreementListBean> {
    /**
     * Separator between blank values of a type 2 clause, used when building getFillValues output
     * and, escaped as a regex, when splitting saved values in onBindViewHolder.
     */
    private static final String KEY_SPLIT = "|";
    /**
     * Placeholder for an unfilled blank; each "%50%" in a type 2 clause is replaced by it, and
     * getFillValues reads an untouched placeholder as an empty value.
     */
    private String keyClick = "________";
    /**
     * Keyed by adapter position; the text view currently showing a type 1 or 3 row, read directly
     * by getFillValues so edits typed into it are captured.
     */
    private SparseArray<TextView> textViewList = new SparseArray<>();
    /**
     * Keyed by adapter position; last text of type 1 and 3 rows whose view was bound elsewhere.
     */
    private SparseArray<String> textValueList = new SparseArray<>();
    /**
     * Keyed by adapter position; the segments of each type 2 clause, each ending in one blank
     * except possibly a trailing text segment. Kept across rebinds so dialog edits survive
     * scrolling; cleared by setDefaultValues.
     */
    private SparseArray<List<String>> fillMap = new SparseArray<>();
    /**
     * Saved clauses indexed by adapter position; when non-null, bound rows take their starting
     * text from here, so it needs an entry for every position that gets bound.
     */
    private List<UpdatepecialAgreementBean> mUpdateSpecialAgreementBeanList;
    /**
     * Cached length used to cut each type 2 segment just after its placeholder.
     */
    private int keyClickLength = keyClick.length();

    public SpecialAgreementAdater(Context context, List<OrderPrepareBean.SpecialAgreementListBean> mList) {
        super(context, mList);
    }

    /**
     * onCreateViewHolder is overridden and inflates a layout per view type, so this id is not read
     * there.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The agreement type doubles as the view type, so it selects the holder class in
        // onCreateViewHolder and the branch in onBindViewHolder.
        return mList.get(position).getAgreementType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Types 1 and 3 share the editable layout and type 2 uses the stationary layout; any type
        // other than 1, 2 or 3 gets a stationary holder.
        switch (viewType) {
            case 1:
                holder = new EditableAgreementHolder(inflater.inflate(R.layout.item_special_editable, parent, false));
                break;
            case 2:
                holder = new FillAgreementHolder(inflater.inflate(R.layout.item_special_stationary, parent, false));
                break;
            case 3:
                holder = new EmptyAgreementHolder(inflater.inflate(R.layout.item_special_editable, parent, false));
                break;
            default:
                holder = new StationaryAgreementHolder(inflater.inflate(R.layout.item_special_stationary, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Builds one bean per item with code, name and the current clause, then returns the list as a
     * JSON array; rows of types other than 1, 2 and 3 get no clause set.
     */
    public String getFillValues() {
        List<UpdatepecialAgreementBean> updatepecialAgreementBeanList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            UpdatepecialAgreementBean bean = new UpdatepecialAgreementBean();
            bean.setAgreementCode(mList.get(i).getAgreementCode());
            bean.setName(mList.get(i).getName());
            switch (getItemViewType(i)) {
                case 1:
                case 3:
                    // A row still registered reads its live text; otherwise the text saved in
                    // textValueList when its view was reused for another position is taken.
                    TextView textView = textViewList.get(i);
                    bean.setClause(textView != null ? textView.getText().toString().trim() : textValueList.get(i).trim());
                    break;
                case 2:
                    // Example: segments "1、Pay ________", " within __30__" and " days." lose the
                    // last one; the first yields an empty value and the second "30", giving "|30".
                    StringBuilder stringBuffer = new StringBuilder();
                    List<String> list = new ArrayList<>(fillMap.get(i));
                    int size = list.size();
                    //去除末尾不含填空的文本
                    if (!list.get(size - 1).contains("__")) {
                        list.remove(list.size() - 1);
                    }
                    // Every remaining segment holds a blank, so indexOf("__") below finds one and
                    // the substring runs from the blank to the segment's end.
                    size = list.size();
                    for (int j = 0; j < size; j++) {
                        String oldStr = list.get(j);
                        String str = oldStr.substring(oldStr.indexOf("__"));
                        // An untouched placeholder contributes an empty value, keeping its slot
                        // between separators; a filled blank contributes its value with the
                        // underscore pairs stripped.
                        if (keyClick.equals(str)) {
                            stringBuffer.append("");
                        } else {
                            stringBuffer.append(str.replaceAll("__", ""));
                        }
                        // Separators go only between values, so n blanks give n-1 separators.
                        if (j != size - 1) {
                            stringBuffer.append(KEY_SPLIT);
                        }
                    }
                    bean.setClause(stringBuffer.toString());
                    break;
            }
            updatepecialAgreementBeanList.add(bean);
        }
        return new Gson().toJson(updatepecialAgreementBeanList);
    }

    public void setDefaultValues(List<UpdatepecialAgreementBean> updatepecialAgreementBeanList) {
        // The list is stored as given; clearing fillMap makes type 2 rows rebuild their segments
        // from the new values on the next bind instead of keeping earlier edits.
        mUpdateSpecialAgreementBeanList = updatepecialAgreementBeanList;
        fillMap.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderPrepareBean.SpecialAgreementListBean bean = mList.get(position);
        switch (getItemViewType(position)) {
            case 0: //固定文本
                StationaryAgreementHolder stationaryHolder = (StationaryAgreementHolder) holder;
                // Numbering starts at 1 with a "、" separator, so position 0 shows "1、" followed by
                // the clause.
                EditUtils.setText(stationaryHolder.tvStationary, (position + 1) + "、" + bean.getClause());
                break;
            case 1: //文本编辑
                EditableAgreementHolder editableHolder = (EditableAgreementHolder) holder;
                // A recycled view may still be registered under its previous position; that
                // position's text is saved before this row overwrites the view.
                releaseStale(editableHolder.etAgreement);
                editableHolder.tvIndex.setText((position + 1) + "、");
                if (mUpdateSpecialAgreementBeanList != null) {
                    // Saved values are looked up by the same position as the item.
                    EditUtils.setText(editableHolder.etAgreement, mUpdateSpecialAgreementBeanList.get(position).getClause());
                } else {
                    EditUtils.setText(editableHolder.etAgreement, bean.getClause());
                }
                // Registering the view lets getFillValues read whatever the user types into it.
                textViewList.put(position, editableHolder.etAgreement);
                break;
            case 2: //填空（可点击编辑）
                List<String> strList = new ArrayList<>();
                FillAgreementHolder fillHolder = (FillAgreementHolder) holder;
                // Each "%50%" becomes the placeholder; the row number is prefixed first, so it
                // ends up in the first segment.
                String allStr = (position + 1) + "、" + bean.getClause().replaceAll("%50%", keyClick);
                int index, i = 0;
                String[] fillValues = new String[0];
                if (mUpdateSpecialAgreementBeanList != null) {
                    // Saved blank values in order, split on the literal "|"; a leading empty entry
                    // is kept and leaves its blank unfilled, while trailing empty entries are
                    // dropped by split.
                    fillValues = mUpdateSpecialAgreementBeanList.get(position).getClause().split("\\|");
                }
                // Example: clause "Pay %50% within %50% days" at position 0 with saved "|30" gives
                // fillValues ["", "30"], segments "1、Pay ________" and " within __30__", then the
                // remainder " days".
                while (allStr.contains(keyClick)) {
                    index = allStr.indexOf(keyClick);
                    String str = allStr.substring(0, index + keyClickLength);
                    // A blank with no saved value, or beyond the saved values, keeps the
                    // placeholder.
                    if (fillValues.length > 0 && i < fillValues.length && !TextUtils.isEmpty(fillValues[i])) {
                        strList.add(str.replace(keyClick, "__" + fillValues[i] + "__"));
                    } else {
                        strList.add(str);
                    }
                    allStr = allStr.substring(index + keyClickLength);
                    i++;
                }
                if (allStr.length() > 0) {
                    strList.add(allStr);
                }
                // A position already in fillMap keeps its stored segments, so dialog edits win and
                // the list parsed above is discarded.
                if (fillMap.get(position) != null) {
                    strList = fillMap.get(position);
                }
                doFill(fillHolder.tvEditable, strList);
                // Storing the same list object that doFill and the dialog callbacks modify keeps
                // getFillValues in step with what is shown.
                fillMap.put(position, strList);
                break;
            case 3: //文本编辑（无标题）
                EmptyAgreementHolder emptyHolder = (EmptyAgreementHolder) holder;
                releaseStale(emptyHolder.etAgreement);
                emptyHolder.tvIndex.setText((position + 1) + "、");
                if (mUpdateSpecialAgreementBeanList != null) {
                    EditUtils.setText(emptyHolder.etAgreement, mUpdateSpecialAgreementBeanList.get(position).getClause());
                } else {
                    EditUtils.setText(emptyHolder.etAgreement, bean.getClause());
                }
                textViewList.put(position, emptyHolder.etAgreement);
                break;
        }
    }

    /**
     * Finds the position this view is registered under (SparseArray.indexOfValue compares with
     * ==), copies the view's current text into textValueList for that position and unregisters it,
     * so getFillValues can still read that row after its view is reused.
     */
    private void releaseStale(TextView textView) {
        int stale = textViewList.indexOfValue(textView);
        if (stale >= 0) {
            textValueList.put(textViewList.keyAt(stale), textView.getText().toString());
            textViewList.removeAt(stale);
        }
    }

    /**
     * Rebuilds the text view from empty by appending each segment, turning its blank into a
     * clickable span; the dialog callback calls it again after a segment changes.
     */
    private void doFill(TextView textView, List<String> mList) {
        textView.setText("");
        int indexStartHead, indexStartLast;
        String strAll, clickStr;
        for (int i = 0; i < mList.size(); i++) {
            strAll = mList.get(i);
            int index = strAll.indexOf(keyClick);
            // index > 0 needs text before the placeholder; otherwise the segment is checked for a
            // filled blank.
            if (index > 0) {
                setSpan(textView, strAll, keyClick, i, mList);
            } else {
                indexStartHead = strAll.indexOf("__");
                indexStartLast = strAll.lastIndexOf("__");
                // A filled blank needs two different "__" positions after index 0; for " within
                // __30__" the span covers "__30__" up to the segment's end.
                if (indexStartHead > 0 && indexStartLast != indexStartHead) {
                    clickStr = strAll.substring(indexStartHead);
                    setSpan(textView, strAll, clickStr, i, mList);
                } else {
                    // Trailing text without a blank, or a segment failing both checks, is appended
                    // plain.
                    textView.append(strAll);
                }
            }
        }
        // LinkMovementMethod is what lets taps reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Appends strAll with the clickStr range made tappable, orange and not underlined; a tap opens
     * an input dialog and, on OK, replaces that blank in strList at the given position and redraws
     * the whole text view.
     */
    private void setSpan(final TextView textView, final String strAll, final String clickStr, final int position, final List<String> strList) {
        int index = strAll.indexOf(clickStr);
        int length = clickStr.length();
        SpannableString spannableCondition = new SpannableString(strAll);
        //字符串可点击化
        spannableCondition.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final InputDialog dialog = new InputDialog(inflater.getContext());
                dialog.setTitle("请输入");
                dialog.setEtInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                dialog.setSingleLine(false);
                dialog.setContent(null);
                // For a filled blank the dialog opens with its value, cut from between the
                // two-character pairs, so "__30__" gives "30".
                if (!TextUtils.equals(keyClick ,clickStr)) {
                    dialog.initEditText("请输入", clickStr.substring(2, clickStr.length() - 2));
                }
                dialog.setOnOkClickListener(new InputDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(String value) {
                        // The value is wrapped in "__" pairs so later passes see a filled blank;
                        // an empty value gives "____", which doFill still draws as a blank and
                        // getFillValues reads as empty.
                        String newStr = strAll.replace(clickStr, "__" + value + "__");
                        // strList is the list stored in fillMap, so this change is what
                        // getFillValues later reads.
                        strList.set(position, newStr);
                        doFill(textView, strList);
                    }
                });
                dialog.show();
            }
        }, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去除下划线
        spannableCondition.setSpan(new URLSpan(strAll) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The orange colour marks the tappable range.
        spannableCondition.setSpan(new ForegroundColorSpan(inflater.getContext().getResources().getColor(R.color.wallet_orange)), index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableCondition);
    }

    /**
     * Row for type 0 and any unhandled type: a single numbered text.
     */
    static class StationaryAgreementHolder extends BaseViewHolder {
        @Bind(R.id.tv_stationary)
        TextView tvStationary;

        StationaryAgreementHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for type 1: a numbered label and the editable clause text.
     */
    static class EditableAgreementHolder extends BaseViewHolder {
        @Bind(R.id.tv_index)
        TextView tvIndex;
        @Bind(R.id.et_agreement)
        TextView etAgreement;

        EditableAgreementHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for type 3, with the same layout and fields as the type 1 holder.
     */
    static class EmptyAgreementHolder extends BaseViewHolder {
        @Bind(R.id.tv_index)
        TextView tvIndex;
        @Bind(R.id.et_agreement)
        TextView etAgreement;

        EmptyAgreementHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for type 2; its text view holds the clickable blanks built by doFill.
     */
    static class FillAgreementHolder extends BaseViewHolder {
        @Bind(R.id.tv_stationary)
        TextView tvEditable;

        FillAgreementHolder(View view) {
            super(view);
        }
    }
}
