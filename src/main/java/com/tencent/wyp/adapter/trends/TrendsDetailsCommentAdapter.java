/*
 * Shows the replies under a post in a load-more recycler list, binding each ReplyBean's avatar,
 * nickname, optional replied-to nickname, content with emotions, and time. Tapping the avatar, the
 * nickname or the replied-to nickname opens MyHomepageActivity with a PersonBean and scene 1. The
 * two nicknames share one width budget. caculMaxWidth measures each name by putting it into its
 * TextView and measuring with no constraint, and the bind step then divides the budget between the
 * two names from those widths.
 */
package com.tencent.wyp.adapter.trends;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.utils.DateUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class TrendsDetailsCommentAdapter extends BaseLoadMoreRecyclerViewAdapter<TrendsDetailsCommentAdapter.HolderView, ReplyBean> {
    private Context context;
    public TrendsDetailsCommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateItemView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View layout = layoutInflater.inflate(R.layout.item_trendsdetailcomment_rv, parent, false);
        return layout;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new HolderView(context, itemView);
    }

    @Override
    public void onBindItemViewHolder(HolderView holder, int position, final ReplyBean itemData, int viewType) {
        // The header row shifts positions by one. The adjusted value is only used to pick which
        // divider to show.
        if (getHeaderView() != null)
            position--;
        if (viewType != Integer.MIN_VALUE) {
            //点击头像
            ImageLoaderUtils.loadCircleImage(itemData.getHeadimgurl(), holder.imageurl);
            holder.imageurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MtaHelper.traceEvent("CommentDetail_homePage");
                    Intent mDetailsIntent = new Intent(context, MyHomepageActivity.class);
                    PersonBean mPersonBean = new PersonBean(itemData.getHeadimgurl(), itemData.getUserId(), itemData.getNickname());
                    mDetailsIntent.putExtra("mScene", 1);
                    mDetailsIntent.putExtra("mPersonBean", mPersonBean);
                    context.startActivity(mDetailsIntent);

                }
            });
            // The first reply shows the top line and hides the bottom line. Every later reply does
            // the opposite.
            if (position == 0) {
                holder.mLineTop.setVisibility(View.VISIBLE);
                holder.mLineBottom.setVisibility(View.GONE);
            } else {
                holder.mLineBottom.setVisibility(View.VISIBLE);
                holder.mLineTop.setVisibility(View.GONE);
            }
            //计算评论显示的行数
            float wid = StringHelper.getCharWidth(holder.commentContent, itemData.getContent());
            // Estimates lines as the measured width divided by (screen minus 94dp), plus 1. A
            // width of 1500 with 900 available gives 2.
            int lincount = (int) wid / (UiHelper.getScreenWidth() - UiHelper.dip2px(94)) + 1;
            holder.commentContent.setText(StringHelper.convertEmotionByLineCount(context, itemData.getContent(), lincount));
            //昵称
            holder.neckName.setText(itemData.getNickname());
            // With no replied-to user, the nickname alone is capped at 200dp, and the connector
            // text and second name are hidden.
            if (TextUtils.isEmpty(itemData.getOpreplyUser())) {
                holder.neckName.setMaxWidth(UiHelper.dip2px(200));
                holder.item_tv1.setVisibility(View.GONE);
                holder.opreply_neckname.setVisibility(View.GONE);
            } else {
                holder.item_tv1.setVisibility(View.VISIBLE);
                holder.opreply_neckname.setVisibility(View.VISIBLE);
                // caculMaxWidth also sets the max width and text on the view it measures, so this
                // call is what puts the replied-to name into its TextView.
                float nickWidth = caculMaxWidth(holder.neckName, itemData.getNickname());
                float opreWidth = caculMaxWidth(holder.opreply_neckname, itemData.getOpreplyUser());
                float shouldWidth = UiHelper.getScreenWidth() - UiHelper.dip2px(176);
                // If both names fit, each gets its own width plus 1. Otherwise, whichever name can
                // be kept whole while leaving the other more than 100px keeps its width, and the
                // other gets the remainder. Failing both, the budget is halved. With a budget of
                // 600, nick 450 and opre 300: 750 exceeds 600, 600-450=150 is over 100, so nick
                // gets 451 and opre gets 150.
                if (nickWidth + opreWidth < shouldWidth) {
                    holder.neckName.setMaxWidth((int) nickWidth + 1);
                    holder.opreply_neckname.setMaxWidth((int) opreWidth + 1);
                } else if (shouldWidth - nickWidth > 100) {
                    holder.neckName.setMaxWidth((int) nickWidth + 1);
                    holder.opreply_neckname.setMaxWidth((int) (shouldWidth - nickWidth));
                } else if (shouldWidth - opreWidth > 100) {
                    holder.opreply_neckname.setMaxWidth((int) opreWidth + 1);
                    holder.neckName.setMaxWidth((int) (shouldWidth - opreWidth));
                } else {
                    holder.opreply_neckname.setMaxWidth((int) shouldWidth / 2 + 1);
                    holder.neckName.setMaxWidth((int) (shouldWidth / 2) + 1);
                }
                // This listener is attached only when a replied-to user exists. The PersonBean
                // gets a null image because only the id and name of the replied-to user are at
                // hand.
                holder.opreply_neckname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MtaHelper.traceEvent("CommentDetail_homePage");
                        Intent mDetailsIntent = new Intent(context, MyHomepageActivity.class);
                        PersonBean mPersonBean = new PersonBean(null, itemData.getOpreplyUserid(), itemData.getOpreplyUser());
                        mDetailsIntent.putExtra("mScene", 1);
                        mDetailsIntent.putExtra("mPersonBean", mPersonBean);
                        context.startActivity(mDetailsIntent);
                    }
                });
            }

            /*
            * 点击评论者名字
            * */
            holder.neckName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MtaHelper.traceEvent("CommentDetail_homePage");
                    Intent mDetailsIntent = new Intent(context, MyHomepageActivity.class);
                    PersonBean mPersonBean = new PersonBean(itemData.getHeadimgurl(), itemData.getUserId(), itemData.getNickname());
                    mDetailsIntent.putExtra("mScene", 1);
                    mDetailsIntent.putExtra("mPersonBean", mPersonBean);
                    context.startActivity(mDetailsIntent);


                }
            });

            /*
            * 评论时间
            * */
            holder.time.setText(DateUtils.getDateLong(""+Long.valueOf(itemData.getTime()) * 1000));

        }
    }

    /*
       * 计算TextView宽度
       * */
    private int caculMaxWidth(TextView tv, String length) {
        // Capping first means the measured width cannot exceed 200dp.
        tv.setMaxWidth(UiHelper.dip2px(200));
        tv.setText(length);
        // Passing 0 for both specs measures as UNSPECIFIED, so the view reports the width its text
        // wants, up to the cap.
        tv.measure(0, 0);
        float count = tv.getMeasuredWidth();
        return (int) count;
    }
    /**
     * Caches the row's child views once at creation, so binding does no view lookups.
     */
    class HolderView extends BaseRecyclerViewHolder<ReplyBean> {
        private ImageView imageurl;
        private TextView neckName;
        private TextView commentContent;
        private TextView time;
        private TextView opreply_neckname;
        private TextView item_tv1;
        private View mLineBottom;
        private View mLineTop;
        public HolderView(Context context, View itemView) {
            super(context, itemView);
            imageurl = (ImageView) itemView.findViewById(R.id.item_image_icon);
            neckName = (TextView) itemView.findViewById(R.id.item_neckname);
            commentContent = (TextView) itemView.findViewById(R.id.item_comment_content);
            time = (TextView) itemView.findViewById(R.id.item_time);
            opreply_neckname = (TextView) itemView.findViewById(R.id.item_opreply_neckname);
            item_tv1 = (TextView) itemView.findViewById(R.id.item_tv1);
            mLineBottom = itemView.findViewById(R.id.line_bottom);
            mLineTop = itemView.findViewById(R.id.line_top);
        }
    }
}
