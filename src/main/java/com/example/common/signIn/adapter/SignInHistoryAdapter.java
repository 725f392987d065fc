/*
 * Binds sign-in history rows for a RecyclerView, each showing the credit earned and the sign-in
 * date of one SignInHistory, which is read from the adapter's list by position.
 */
package com.example.common.signIn.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.signIn.bean.SignInHistory;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;

import java.util.List;

public class SignInHistoryAdapter extends BaseRecyclerAdapter<SignInHistory> {
    public SignInHistoryAdapter(Context context, List<SignInHistory> mList) {
        super(context, mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sign_in_history;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new SignInHistoryViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binding runs first, then this row's text is set from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        SignInHistoryViewHolder signInHistoryViewHolder = (SignInHistoryViewHolder) holder;
        SignInHistory signInHistory = mList.get(position);

        // The credit gets a leading plus sign and is followed by a tab and 积分; for example, credit
        // 5 becomes "+5", a tab, then 积分.
        signInHistoryViewHolder.tvCredit.setText(String.format("+%s\t积分", signInHistory.getCredit()));
        signInHistoryViewHolder.tvCreditDate.setText(signInHistory.getSignInDate());
    }

    private static class SignInHistoryViewHolder extends BaseViewHolder {
        private TextView tvCredit;
        private TextView tvCreditDate;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public SignInHistoryViewHolder(View itemView) {
            super(itemView);
            tvCredit = (TextView) itemView.findViewById(R.id.tv_credit);
            tvCreditDate = (TextView) itemView.findViewById(R.id.tv_credit_date);
        }
    }


}
