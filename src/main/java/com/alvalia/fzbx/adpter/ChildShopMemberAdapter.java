/*
 * Lists team members in a ListView, each row showing photo, name, status label, stars, premium
 * total and order count, with actions that depend on the member's status string. Members with
 * status "zhanggui" or "dianzhang" get a rank icon and a row tap that opens ChildShopActivity; any
 * other status gets the ordinary icons and no navigation. A long press asks for confirmation and
 * calls the kick endpoint through removeMember. The telephone icon records the number in telStr
 * once a call is confirmed. A separate chain, getPubKey then prepare2Reward then sendReward,
 * fetches a key, opens a reward id and sends an amount typed into an InputDialog.
 */
package com.alvalia.fzbx.adpter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.passwordWithdraw.RewardDialog;
import com.renmeza.definelibrary.bean.RewardBean;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.InputDialog;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.TeamMemberBean;
import com.alvalia.fzbx.view.shop.ChildShopActivity;
import com.alvalia.fzbx.view.shop.RankActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildShopMemberAdapter extends BaseListAdapter<TeamMemberBean> {
    /**
     * One layout params object is shared by every star ImageView: it wraps the width, fills the
     * row height, aligns to the bottom and adds a 2 dp right margin.
     */
    private LinearLayout.LayoutParams params;
    /**
     * The team the kick request is sent for. It is set only by the three-argument constructor and
     * stays null otherwise.
     */
    private String teamId;
    private ShopMembersAdapter.OnRemoveListener mOnRemoveListener;
    /**
     * Holds the id returned by /account/prepareReward between that response and the confirm step
     * in sendReward.
     */
    private String rewardId;
    /**
     * The constructor casts the given Context to Activity, so the adapter must be built with an
     * Activity.
     */
    private Activity mContext;
    /**
     * Phone number of the last member whose call was confirmed. It is null before any tap and
     * cleared to empty each time the call dialog opens.
     */
    private String telStr;

    /**
     * Returns "" when the call dialog was opened and then cancelled, and the member's number once
     * "呼叫" was pressed.
     */
    public String getTelStr() {
        return telStr;
    }

    public ChildShopMemberAdapter(Context context, List<TeamMemberBean> list) {
        super(context, list);
        mContext = (Activity) context;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, SociaxUIUtils.dip2px(inflater.getContext(), 2), 0);
        params.gravity = Gravity.BOTTOM;
    }

    public ChildShopMemberAdapter(Context context, List<TeamMemberBean> list, String teamId) {
        // Reuses the two-argument constructor for the star layout params, then adds the team id.
        this(context, list);
        mContext = (Activity) context;
        this.teamId = teamId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_child_member;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildShopViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ChildShopViewHolder();
            holder.ivHead = convertView.findViewById(R.id.iv_member_head);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvIdentify = convertView.findViewById(R.id.tv_identify);
            holder.llStars = convertView.findViewById(R.id.ll_member_stars);
            holder.tvMoney = convertView.findViewById(R.id.tv_total_premium);
            holder.tvOrders = convertView.findViewById(R.id.tv_total_orders);
            holder.ivTel = convertView.findViewById(R.id.iv_tel);
            holder.rewardIv = convertView.findViewById(R.id.rewardIv);
            holder.rankIv = convertView.findViewById(R.id.iv_rank);
            convertView.setTag(holder);
        } else {
            holder = (ChildShopViewHolder) convertView.getTag();
        }

        // Each listener below captures this bean, and every bind replaces those listeners, so a
        // click always acts on the member the row currently shows.
        final TeamMemberBean bean = mList.get(position);
        holder.tvName.setText(bean.getMemberName());
        loader.displayImage(bean.getMemberPhoto(), holder.ivHead, ImageUtils.getDefaultDisplayImageOptions());
        holder.tvIdentify.setText(bean.getIdentifyStatusName());
        // "zhanggui" and "dianzhang" get the same icons and blue label. Any other status,
        // including null, gets the ordinary icons, a green label and a hidden rank icon.
        if ("zhanggui".equals(bean.getIdentifyStatus())) {//掌柜
            holder.rankIv.setVisibility(View.VISIBLE);
            holder.ivTel.setImageResource(R.mipmap.icon_tel_captain);
            holder.rewardIv.setImageResource(R.mipmap.icon_reward_captain);
            holder.tvIdentify.setBackgroundResource(R.drawable.bg_blue_circle);
        } else if ("dianzhang".equals(bean.getIdentifyStatus())) {//店长
            holder.rankIv.setVisibility(View.VISIBLE);
            holder.ivTel.setImageResource(R.mipmap.icon_tel_captain);
            holder.rewardIv.setImageResource(R.mipmap.icon_reward_captain);
            holder.tvIdentify.setBackgroundResource(R.drawable.bg_blue_circle);
        } else {
            holder.rankIv.setVisibility(View.GONE);
            holder.ivTel.setImageResource(R.mipmap.icon_tel_ordinary);
            holder.rewardIv.setImageResource(R.mipmap.icon_reward_ordinary);
            holder.tvIdentify.setBackgroundResource(R.drawable.bg_green_circle);
        }


        holder.tvMoney.setText(FormatUtils.formatRMB(bean.getSumPremium()));
        // An order count of 12, for example, shows as "12单".
        holder.tvOrders.setText(String.format("%s单", bean.getOrderCount()));
        if (bean.getStars() > 0) {
            holder.llStars.setVisibility(View.VISIBLE);
            // A recycled row may still hold the previous member's stars, so they are cleared
            // before one ImageView is added per star; a member with 3 stars gets three icons.
            holder.llStars.removeAllViews();

            for (int i = 0; i < bean.getStars(); i++) {
                ImageView imageView = new ImageView(inflater.getContext());
                imageView.setImageResource(R.mipmap.icon_star);
                imageView.setLayoutParams(params);
                holder.llStars.addView(imageView);
            }

        } else {
            holder.llStars.setVisibility(View.GONE);
        }

        // The value is compared as a string, so only the exact value "true" hides the icon.
        // INVISIBLE, unlike GONE, keeps the icon's space, so the row layout does not shift.
        if ("true".equals(bean.getSelf()))
            holder.ivTel.setVisibility(View.INVISIBLE);
        else
            holder.ivTel.setVisibility(View.VISIBLE);

        holder.ivTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that a dialog closed with cancel leaves telStr empty rather
                // than holding the previous member's number.
                telStr = "";
                NotifyDialog dialog = new NotifyDialog(inflater.getContext());
                dialog.setTitle("提示");
                dialog.setMessage("是否呼叫：" + bean.getMemberName());
                dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telStr = bean.getMemberTelephone();
                         DeviceUtil.call4Permission(mContext, bean.getMemberTelephone());
                    }
                });
                dialog.setNegativeButton("取消");
                dialog.show();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "zhanggui" and "dianzhang" rows open a sub-shop; taps on other rows do
                // nothing.
                if ("zhanggui".equals(bean.getIdentifyStatus()) || "dianzhang".equals(bean.getIdentifyStatus())) {
                    Intent intent = new Intent(inflater.getContext(), ChildShopActivity.class);
                    intent.putExtra("memberId", bean.getMemberId());
                    intent.putExtra("teamId", bean.getOwnerTeamId());
                    inflater.getContext().startActivity(intent);
                }
            }
        });

        holder.rankIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member without an owner team id has no rank page, so the tap is ignored.
                if (!TextUtils.isEmpty(bean.getOwnerTeamId())) {
                    Intent intent = new Intent(inflater.getContext(), RankActivity.class);
                    intent.putExtra("teamId", bean.getOwnerTeamId());
                    inflater.getContext().startActivity(intent);
                }

            }
        });

        holder.rewardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the member's id, name and phone to RewardDialog; this path does not go
                // through the getPubKey chain.
                new RewardDialog(inflater.getContext()).setRewardInfo(new RewardBean(bean.getMemberId(), bean.getMemberName(), bean.getMemberTelephone()));
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NotifyDialog builder = new NotifyDialog(inflater.getContext());
                builder.setTitle("提示");
                StringBuilder kickStr = new StringBuilder();
                // Only the message wording depends on the status; "xiaoer" and any unlisted status
                // share the default text.
                switch (bean.getIdentifyStatus()) {
                    case "dianzhang":
                        kickStr.append("\"").append(bean.getMemberName()).append("\"\t为店长，是否删除");
                        break;
                    case "zhanggui":
                        kickStr.append("\"").append(bean.getMemberName()).append("\"\t为掌柜，是否删除");
                        break;
                    case "xiaoer":
                    default:
                        kickStr.append("是否删除小二\t\"").append(bean.getMemberName()).append("\"");
                        break;
                }
                builder.setMessage(kickStr);
                builder.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up when deletion is confirmed, so it reflects the
                        // list at that moment. A result of -1 means the member is already gone,
                        // and nothing is sent.
                        int index = mList.indexOf(bean);
                        if (index >= 0)
                            removeMember(index);
                    }
                });
                builder.setNegativeButton("取消");
                builder.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Removes the member at position from teamId. On success the listener receives the item before
     * it is taken out of the list. The item is held by reference, so later list changes do not
     * shift it.
     */
    private void removeMember(final int position) {
        final TeamMemberBean member = mList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("memberId", member.getMemberId());
        VolleyUtils.requestString("/saleteam/kickMember", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (mOnRemoveListener != null)
                    mOnRemoveListener.onRemoveListener(member);
                mList.remove(member);
                notifyDataSetChanged();
            }
        }, map);
    }

    public void setOnRemoveListener(ShopMembersAdapter.OnRemoveListener onRemoveListener) {
        mOnRemoveListener = onRemoveListener;
    }

    private static class ChildShopViewHolder {
        private CircularImage ivHead;
        private TextView tvName;
        private TextView tvIdentify;
        private TextView tvMoney;
        private TextView tvOrders;
        private LinearLayout llStars;
        private ImageView rewardIv;
        private ImageView ivTel;
        private ImageView rankIv;
    }

    /**
     * First step of the reward chain. It creates the progress dialog if none exists, sets its
     * loading message, fetches the public key and passes the raw response body to prepare2Reward
     * as the key.
     */
    private void getPubKey(final String memberName, final String memberId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(inflater.getContext());
        }
        DialogUtils.setMessage(mProgressDialog, "加载中...");

        VolleyUtils.requestString(mProgressDialog, "/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                prepare2Reward(response, memberName, memberId);
            }
        });
    }


    /**
     * Final step of the reward chain. It sends the reward id and the amount text exactly as typed
     * to /account/confirmReward with the key, and on success shows a toast and dismisses the
     * shared progress dialog.
     */
    private void sendReward(final String pubkey, final String rewardId, final String moneyNumStr) {
        Map<String, String> map = new HashMap<>();
        map.put("rewardId", rewardId);
        map.put("amount", moneyNumStr);
        VolleyUtils.requestString(null, mProgressDialog, "/account/confirmReward", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("打赏成功");
                mProgressDialog.dismiss();
            }
        }, null, map, pubkey);
    }

    /**
     * Second step of the reward chain. It asks the server to open a reward for memberID, stores
     * the returned rewardId in the field, then shows an InputDialog whose OK button calls
     * sendReward.
     */
    private void prepare2Reward(final String pubkey, final String memberName, String memberID) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberID);
        VolleyUtils.requestString(null, mProgressDialog, "/account/prepareReward", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the response is not JSON or has no "rewardId", the exception is only
                    // printed. rewardId then keeps its earlier value, and the dialog below still
                    // opens.
                    rewardId = jsonObject.getString("rewardId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                InputDialog rewardDialog = new InputDialog(inflater.getContext());
                rewardDialog.setTitle("打赏：" + memberName);
                rewardDialog.setContent("请输入您要打赏的金额,单位为两,请确保您的钱包里有足够的银两");
                rewardDialog.show();
                // The listener is attached after show(); the amount reaches sendReward only when
                // OK is pressed.
                rewardDialog.setOnOkClickListener(new InputDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(String value) {
                        sendReward(pubkey, rewardId, value);
                    }
                });
            }
        }, null, map, pubkey);
    }
}
