/*
 * Shows strings or ListDialogBean items in a dialog with an optional search box and reports the
 * index of the picked item. setData stores the list and fills the adapter, and typing filters it
 * through searchItems. A tap dismisses the dialog, copies the item's text into the registered view
 * when that view is a TextView, and passes on the index from indexInList.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.bean.ListDialogBean;

import java.util.ArrayList;
import java.util.List;

public class ListDialog<T> implements AdapterView.OnItemClickListener {
    private OnListDialogItemClickListener mListener;
    private View fromView;
    public Dialog dialog;
    private ListView lvDialog;
    private Button btnCancel;
    private DialogListAdapter adapter;
    private Context context;
    private EditText etSearch;
    private List<Object> mList;

    public ListDialog(Context ctx) {
        this.context = ctx;
        dialog = new Dialog(this.context, R.style.CustomThemeList_Dialog);
        dialog.setContentView(R.layout.layout_dialog_list);
        dialog.setCanceledOnTouchOutside(true);

        lvDialog = (ListView) dialog.findViewById(R.id.lv_dialog);
        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        adapter = new DialogListAdapter(ctx, new ArrayList<Object>());
        lvDialog.setAdapter(adapter);
        lvDialog.setOnItemClickListener(this);

        etSearch = (EditText) dialog.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed text counts: a non-blank term filters, and blank input restores
                // the full list, which is skipped until setData has run.
                if (etSearch.getText().toString().trim().length() > 0) {
                    searchItems(etSearch.getText().toString().trim());
                } else {
                    if (mList != null)
                        adapter.setDate(mList);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Case-sensitive substring test on a String itself or on a bean's getName(), keeping list
     * order; other types never match. For items "Apple", "apple", "Grape" and key "ap", the result
     * is "apple" then "Grape".
     */
    private void searchItems(String key) {
        List<Object> resultList = new ArrayList<>();
        for (Object obj : mList) {
            if (obj instanceof String) {
                if (((String) obj).contains(key)) {
                    resultList.add(obj);
                }
            } else if (obj instanceof ListDialogBean) {
                if (((ListDialogBean) obj).getName().contains(key)) {
                    resultList.add(obj);
                }
            }
        }

        adapter.setDate(resultList);
    }

    public void canSearch() {
        etSearch.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    public void setData(List<T> list) {
        mList = (List<Object>) list;
        adapter.setDate(mList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (fromView instanceof TextView) {
            if (adapter.getItem(position) instanceof String) {
                ((TextView) fromView).setText((String) adapter.getItem(position));
            } else if (adapter.getItem(position) instanceof ListDialogBean) {
                ((TextView) fromView).setText(((ListDialogBean) adapter.getItem(position)).getName());
            }
        }

        // The listener receives the item's index in the list given to setData, even while filtered.
        if (mListener != null) {
            mListener.onListDialogItemClickListener(indexInList(adapter.getItem(position), position));
        }
    }

    /**
     * With a blank search box the adapter holds mList, so the tap position is already the list
     * index. Otherwise the filtered item is looked up by reference: in the searchItems example,
     * tapping filtered row 0 ("apple") returns 1. Repeated references resolve to the first match,
     * and an item not found keeps the filtered position.
     */
    private int indexInList(Object item, int position) {
        if (mList == null || etSearch.getText().toString().trim().length() == 0) {
            return position;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) == item) {
                return i;
            }
        }
        return position;
    }

    public void show() {
        // The count is of the adapter's current contents, which are filtered while a term is
        // typed; with nothing to show, DialogUtils gets an empty-data message instead of this
        // dialog appearing.
        if(adapter.getCount() == 0){
            DialogUtils.showDialogMessage(true,dialog.getContext(),"获取数据为空");
        } else if (SociaxUIUtils.isValidContext(context)) {
            dialog.show();
        }
    }

    /**
     * v may be any view or null; only a TextView receives the picked item's text.
     */
    public void setOnListDialogItemClickListener(View v, OnListDialogItemClickListener listener) {
        fromView = v;
        mListener = listener;
    }

    public interface OnListDialogItemClickListener {
        void onListDialogItemClickListener(int position);
    }
}
