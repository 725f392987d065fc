/*
 * Binds each team member to a list row showing avatar, identity label, name, premium-and-order
 * summary and a row of star icons, styled by the identity status. Members whose status is
 * "zhanggui" or "dianzhang" get the captain icons, the bg_blue_circle label and a rank button, and
 * tapping their row opens ChildShopActivity; all other members get the ordinary icons and
 * bg_green_circle. A long press asks for confirmation, then posts a kick request and removes the
 * member only when that request succeeds. The phone and reward buttons open confirmation dialogs
 * for the bound member. A private request chain runs getPubKey, then prepare2Reward, then
 * sendReward, sharing mProgressDialog and rewardId along the way.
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
import com.renmeza.definelibrary.dialog.InputDialog;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.mylibrary.DeviceUtil;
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

/**
 * 身份 -> 样式
 * 掌柜： 蓝色
 * 店长： 蓝色
 * 其他： 绿色
 */

public class ShopMembersAdapter extends BaseListAdapter<TeamMemberBean> {

    /**
     * Optional callback; when it is null, a successful kick still removes the row.
     */
    private OnRemoveListener mOnRemoveListener;
    /**
     * Telephone of the member whose call was last confirmed; null until the first confirmation,
     * and read back through getLastCallPhone.
     */
    private String phone;
    /**
     * Created lazily in getPubKey and reused by the later reward requests; sendReward dismisses it
     * on success.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Sent as "teamId" in the kick request; only the three-argument constructor sets it, so
     * otherwise the map carries null.
     */
    private String teamId;
    /**
     * Filled from the prepareReward response and handed to sendReward when the amount is
     * confirmed.
     */
    private String rewardId;
    /**
     * One instance is shared by every star ImageView that getView creates, so its margin and
     * gravity are configured only once, here in the constructor.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
            .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ShopMembersAdapter(Context context, List<TeamMemberBean> list) {
        super(context, list);
        // Right margin of 2dp converted to pixels spaces the stars apart; Gravity.BOTTOM aligns
        // each star to the bottom of the star strip.
        params.setMargins(0, 0, SociaxUIUtils.dip2px(inflater.getContext(), 2.0F), 0);
        params.gravity = Gravity.BOTTOM;
    }

    public ShopMembersAdapter(Context context, List<TeamMemberBean> list, String teamId) {
        // Chains to the two-argument constructor so the star layout setup runs for both
        // constructors.
        this(context, list);
        this.teamId = teamId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_shop_member;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        // Views are recycled: each is inflated only once and its child lookups are cached in the
        // tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new MemberViewHolder();
            holder.llMemberStars = (LinearLayout) convertView.findViewById(R.id.ll_member_stars);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_member_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvIdentify = (TextView) convertView.findViewById(R.id.tv_identify);
            holder.freeTelBtn = (ImageView) convertView.findViewById(R.id.freeTelBtn);
            holder.tvJoinTime = (TextView) convertView.findViewById(R.id.tv_join_time);
            holder.rewardIv = (ImageView) convertView.findViewById(R.id.rewardIv);
            holder.rankIv = (ImageView) convertView.findViewById(R.id.iv_rank);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        // Because rows are recycled, every branch below sets each styled property, so a reused
        // view never keeps the previous member's icons or background.
        final TeamMemberBean teamMemberBean = mList.get(position);
        loader.displayImage(teamMemberBean.getMemberPhoto(), holder.ivHead, ImageUtils
                .getDefaultDisplayImageOptions());
        holder.tvIdentify.setText(teamMemberBean.getIdentifyStatusName());

        if ("zhanggui".equals(teamMemberBean.getIdentifyStatus())) {
            holder.rankIv.setVisibility(View.VISIBLE);
            holder.freeTelBtn.setImageResource(R.mipmap.icon_tel_captain);
            holder.rewardIv.setImageResource(R.mipmap.icon_reward_captain);
            holder.tvIdentify.setBackgroundResource(R.drawable.bg_blue_circle);
        } else if ("dianzhang".equals(teamMemberBean.getIdentifyStatus())) {
            holder.rankIv.setVisibility(View.VISIBLE);
            holder.freeTelBtn.setImageResource(R.mipmap.icon_tel_captain);
            holder.rewardIv.setImageResource(R.mipmap.icon_reward_captain);
            holder.tvIdentify.setBackgroundResource(R.drawable.bg_blue_circle);
        } else {
            holder.rankIv.setVisibility(View.GONE);
            holder.freeTelBtn.setImageResource(R.mipmap.icon_tel_ordinary);
            holder.rewardIv.setImageResource(R.mipmap.icon_reward_ordinary);
            holder.tvIdentify.setBackgroundResource(R.drawable.bg_green_circle);
        }
        // Listeners are rebound on every bind so that they capture this row's bean; taps on
        // members with other statuses do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("zhanggui".equals(teamMemberBean.getIdentifyStatus())
                        || "dianzhang".equals(teamMemberBean.getIdentifyStatus())) {
                    Intent intent = new Intent(inflater.getContext(), ChildShopActivity.class);
                    intent.putExtra("memberId", teamMemberBean.getMemberId());
                    intent.putExtra("teamId", teamMemberBean.getOwnerTeamId());
                    inflater.getContext().startActivity(intent);
                }
            }
        });
        // The listener is set even when the rank button is hidden; if the owner team id is null or
        // empty, the tap is ignored.
        holder.rankIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(teamMemberBean.getOwnerTeamId())) {
                    Intent intent = new Intent(inflater.getContext(), RankActivity.class);
                    intent.putExtra("teamId", teamMemberBean.getOwnerTeamId());
                    inflater.getContext().startActivity(intent);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NotifyDialog builder = new NotifyDialog(inflater.getContext());
                builder.setTitle("提示");
                StringBuilder message = new StringBuilder();
                // "xiaoer" and any unknown status fall through to the same default wording.
                switch (teamMemberBean.getIdentifyStatus()) {
                    case "zhanggui":
                        message.append("\"").append(teamMemberBean.getMemberName()).append("\"\t为掌柜，是否删除");
                        break;
                    case "dianzhang":
                        message.append("\"").append(teamMemberBean.getMemberName()).append("\"\t为店长，是否删除");
                        break;
                    case "xiaoer":
                    default:
                        message.append("是否删除小二\t\"").append(teamMemberBean.getMemberName()).append("\"");
                }
                builder.setMessage(message);
                builder.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up when the dialog is confirmed, not taken from
                        // position, because the list may have changed while the dialog was open;
                        // -1 means the member is already gone, so no request is sent.
                        int index = mList.indexOf(teamMemberBean);
                        if (index >= 0) removeMember(index);
                    }
                });
                builder.setNegativeButton("取消");
                builder.show();
                // Returning true consumes the long press, so the row's click listener does not
                // run when the finger lifts.
                return true;
            }
        });
        holder.tvName.setText(teamMemberBean.getMemberName());
        // For example, sumPremium "1200" and orderCount 3 give "1200元 | 3单".
        holder.tvJoinTime.setText(String.format("%s元 | %s单", teamMemberBean.getSumPremium(),
                teamMemberBean.getOrderCount()
        ));
        // Old icons are cleared before adding new ones, so a recycled row with 5 stars rebound to
        // a 3-star member shows exactly three; zero or fewer stars hides the strip.
        if (teamMemberBean.getStars() > 0) {
            holder.llMemberStars.setVisibility(View.VISIBLE);
            holder.llMemberStars.removeAllViews();
            for (int i = 0; i < teamMemberBean.getStars(); i++) {
                ImageView imageView = new ImageView(inflater.getContext());
                imageView.setImageResource(R.mipmap.shop_level_icon);
                imageView.setLayoutParams(params);
                holder.llMemberStars.addView(imageView);
            }
        } else {
            holder.llMemberStars.setVisibility(View.GONE);
        }

        // The number is stored in phone before dialing; the cast requires the adapter's context to
        // be an Activity.
        holder.freeTelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyDialog dialog = new NotifyDialog(inflater.getContext());
                dialog.setTitle("提示：");
                dialog.setMessage("是否呼叫：" + teamMemberBean.getMemberName());
                dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phone = teamMemberBean.getMemberTelephone();
                        DeviceUtil.call4Permission((Activity) inflater.getContext(), phone);
                    }
                });
                dialog.setNegativeButton("取消");
                dialog.show();
            }
        });

        // A new reward dialog is built on each click from the member's id, name and telephone.
        holder.rewardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RewardDialog(inflater.getContext()).setRewardInfo(new RewardBean(teamMemberBean.getMemberId(),
                        teamMemberBean.getMemberName(), teamMemberBean.getMemberTelephone()));
            }
        });
        return convertView;
    }

    /**
     * Returns the number stored when a call was last confirmed, or null if none was.
     */
    public String getLastCallPhone() {
        return phone;
    }

    /**
     * Sends teamId and memberId; nothing local changes until the request succeeds, and with no
     * failure callback, a failed request leaves the row in place.
     */
    private void removeMember(final int position) {
        final TeamMemberBean member = mList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("memberId", member.getMemberId());
        VolleyUtils.requestString("/saleteam/kickMember", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The member captured when the request was sent is reported and removed, so a
                // changed list cannot shift which row is affected.
                if (mOnRemoveListener != null) mOnRemoveListener.onRemoveListener(member);
                mList.remove(member);
                notifyDataSetChanged();
            }
        }, map);
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        mOnRemoveListener = onRemoveListener;
    }

    /**
     * Receives the member object that was captured when the kick request was sent.
     */
    public interface OnRemoveListener {
        void onRemoveListener(TeamMemberBean member);
    }

    /**
     * Caches the row's child views so that rebinding avoids repeated lookups.
     */
    private static class MemberViewHolder {
        private LinearLayout llMemberStars;
        private ImageView ivHead;
        private ImageView rankIv;
        private TextView tvName;
        private TextView tvIdentify;
        private ImageView freeTelBtn;
        private TextView tvJoinTime;
        private ImageView rewardIv;
    }

    /**
     * First step of the reward chain: the response body is taken as the public key and passed
     * straight into prepare2Reward with the member's name and id.
     */
    private void getPubKey(final String memberName, final String memberId) {
        if (mProgressDialog == null) mProgressDialog = new ProgressDialog(inflater.getContext());
        mProgressDialog.setMessage("加载中...");
        VolleyUtils.requestString(mProgressDialog, "/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                prepare2Reward(response, memberName, memberId);
            }
        }, null);
    }

    /**
     * Last step: posts rewardId and the amount exactly as typed, passing pubkey as the final
     * request argument.
     */
    private void sendReward(final String pubkey, String rewardId, final String moneyNumStr) {
        Map<String, String> map = new HashMap<>();
        map.put("rewardId", rewardId);
        map.put("amount", moneyNumStr);

        VolleyUtils.requestString(null, mProgressDialog, "/account/confirmReward",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showTextToastCenterShort("打赏成功");
                        mProgressDialog.dismiss();
                    }
                }, null, map, pubkey);
    }

    /**
     * Posts memberId with the public key, stores the returned rewardId, then opens an amount
     * dialog whose OK button calls sendReward with the entered value.
     */
    private void prepare2Reward(final String pubkey, final String memberName, final String memberID) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberID);
        VolleyUtils.requestString(null, mProgressDialog, "/account/prepareReward",
                new VolleyUtils.SuccessListener
                        () {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Kept in a field so that the OK listener, which runs later, reads the
                            // id from this response.
                            rewardId = jsonObject.getString("rewardId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The dialog is created only after the response arrives, so the rewardId
                        // read below is the one from this response.
                        final InputDialog rewardDialog = new InputDialog(inflater.getContext());
                        rewardDialog.setTitle("打赏：" + memberName);
                        rewardDialog.setContent("请输入您要打赏的金额,单位为两,请确保您的钱袋里有足够的银两");
                        rewardDialog.show();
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
