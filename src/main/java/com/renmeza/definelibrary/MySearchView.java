/*
 * Wraps an inflated search layout with a back icon, a text field and a side button, and reports
 * searches and cancels to one SearchListener. A search starts from the keyboard's search action,
 * from the button, or from every text change when searchOnTextChanged is set. All three routes go
 * through search(), which uses the mode flags to decide whether to validate the key, open or close
 * the keyboard, and call doSearch. When mCancelAfterInput is set, the button clears the field
 * instead of searching, and the text watcher shows the button only while the field holds non-blank
 * text.
 */
package com.renmeza.definelibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;

/**
 * 搜索框（带有搜索监听）
 */
@SuppressLint("NewApi")
public class MySearchView extends LinearLayout {

	private SearchListener searchListener;

	/**
	 * Kept so that search() can reach the inflater's context for its keyboard calls.
	 */
	private LayoutInflater infalter;

	private LinearLayout llParent;
	private EditText etSearch;
	private ImageView ivBack;
	private TextView btnSearch;

	/**
	 * When true, and searches do not run on each change, a blank key shows the hint as a toast and
	 * reopens the keyboard instead of calling doSearch.
	 */
	private boolean isCheckInput = true;

	// *** 设置是否每次输入后取消，还是保留，并显示“取消”按钮 ***
	private boolean mCancelAfterInput = false;

	// 实现输入改变时进行搜索
	private boolean searchOnTextChanged = false;

	public MySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		infalter = LayoutInflater.from(context);
		initView();
	}

	public MySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		infalter = LayoutInflater.from(context);
		initView();
	}

	public MySearchView(Context context) {
		super(context);
		infalter = LayoutInflater.from(context);
		initView();
	}

	public void setHint(String hintStr) {
		etSearch.setHint(hintStr);
	}

	/**
	 * Inflates with this view as the parent, so the children looked up below live inside it. Every
	 * other method relies on these fields, which the constructors fill by calling this method.
	 */
	public void initView() {
		infalter.inflate(R.layout.search_layout, this, true);
		llParent = (LinearLayout) findViewById(R.id.ll_parent);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		// Requires the hosting context to be an Activity; the cast fails otherwise.
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});

		etSearch = (EditText) findViewById(R.id.et_search);
		btnSearch = (TextView) findViewById(R.id.btn_search);

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				// Returns true for every action, so other editor actions are consumed here as well
				// and go no further.
				return true;
			}
		});

		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// In cancel mode the button never searches. Clearing a field that held text also
				// runs the text watcher, which calls doCancel itself when the field becomes empty,
				// before the doCancel call here.
				if (mCancelAfterInput){
					etSearch.setText("");
                    SociaxUIUtils.hideSoftKeyboard(getContext(), etSearch);
					if(null != searchListener){
						searchListener.doCancel();
					}
				} else {
					search();
				}
			}
		});

		// 删除结果时的监听
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 实现编辑框改变，搜索
				if (searchOnTextChanged) {
					// Runs before the empty check below, so deleting the last character in this
					// mode gives doSearch with an empty key and then doCancel.
					search();
				}


				if (etSearch.length() == 0 && searchListener != null) {
					searchListener.doCancel();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// 如果有文本，需要改变
				if (mCancelAfterInput){
					// Because the text is trimmed, a field holding only spaces hides the button as
					// if it were empty.
					if (etSearch.getText().toString().trim().length() > 0) {
						btnSearch.setText("取消");
						btnSearch.setVisibility(View.VISIBLE);
					} else {
						btnSearch.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	public void setBackGroundColor(int color) {
		llParent.setBackgroundColor(color);
	}

	/**
	 * A null listener is ignored, so an earlier listener cannot be removed through this method.
	 */
	public void setOnFocusChangedListener(OnFocusChangeListener onFocusChangeListener) {
		if (onFocusChangeListener != null) {
			etSearch.setOnFocusChangeListener(onFocusChangeListener);
		}
	}

	public void setBackGone() {
		ivBack.setVisibility(View.GONE);
	}

	public void setSearchButtonVisible(int visible) {
		btnSearch.setVisibility(visible);
	}

	/**
	 * Empty or null text is ignored and the current label is kept.
	 */
	public void setSearchButtonText(String text) {
		if (!TextUtils.isEmpty(text)) {
			btnSearch.setText(text);
		}
	}

	public void setSearchButtonTextColor(int color) {
		btnSearch.setTextColor(color);
	}

	/**
	 * 设置是否检查输入框
	 *
	 * @param isCheckInput
	 */
	public void setIsCheckInput(boolean isCheckInput) {
		this.isCheckInput = isCheckInput;
	}

	// *** 设置是否每次输入后取消，还是保留，并显示“取消”按钮 ***

	/**
	 * 如果调用该方法，表示每次输入后应该取消
	 *
	 * @param cancelAfterInput
	 */
	public void isCancelAfterInput(boolean cancelAfterInput) {
		mCancelAfterInput = cancelAfterInput;
	}

	/**
	 * 搜索 调用搜索监听
	 */
	private void search() {
		// Trimmed so that leading or trailing spaces never reach the listener; a key of only
		// spaces becomes empty.
		String key = etSearch.getText().toString().trim();

		// 如果是在输入后就搜索，不用判断是否为空
		if (searchOnTextChanged){
			if (searchListener != null) {
				searchListener.doSearch(key);
			}
		} else if (isCheckInput && TextUtils.isEmpty(key)) {
			ToastUtil.showTextToastCenterShort(etSearch.getHint());
			SociaxUIUtils.showSoftKeyborad(infalter.getContext(), etSearch);
		} else {
			// The keyboard is hidden only for a non-empty key or when checking is off; the
			// empty-key branch above reopens it.
			SociaxUIUtils.hideSoftKeyboard(infalter.getContext(), etSearch);
			if (searchListener != null) {
				searchListener.doSearch(key);
			}
		}
	}

	public String getSearchKey() {
		return etSearch.getText().toString().trim();
	}

	public void setSearchKey(String key) {
		EditUtils.setText(etSearch, key);
	}

	/**
	 * 点击搜索时的监听器
	 */
	public interface SearchListener {
		/**
		 * Receives the trimmed text, which may be empty when searching on text change or when
		 * isCheckInput is off.
		 */
		void doSearch(String key);

		// 如果为空，取消搜索
		void doCancel();
	}

	// 设置是否为输入时搜索
	public void isSearchOnTextChanged(boolean searchOnTextChanged) {
		this.searchOnTextChanged = searchOnTextChanged;
	}

	public void setOnSearchListener(SearchListener listener) {
		searchListener = listener;
	}

}
