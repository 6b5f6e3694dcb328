/*
 * Grid adapter for the avatars of users who gave a thumbs-up, showing at most gvNum cells. Each
 * cell shows a round avatar, or a default picture when the URL is empty, plus a user-type badge.
 * When isShowMoreImage is set, the cell at gvNum-1 instead shows a "more" image and opens the full
 * thumbs list. Every other cell opens that user's home page. Only setList calls
 * notifyDataSetChanged; the other setters just store values.
 */
package com.tencent.wyp.adapter.trends;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.trends.ThumbsActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.protocol.msg.SurportListResp;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.util.ArrayList;

public class DetailThumbGVadapter extends BaseAdapter {
    private ArrayList<SurportBean> list;
    private Context context;
    private String commentid;
    /**
     * Caps the number of visible cells and marks which cell is last. It defaults to 0, which makes
     * getCount return 0 until it is set.
     */
    private int gvNum;
    private int count;
    /**
     * The total reported to the thumbs list screen, floored at gvNum there.
     */
    private int thumbCount;
    private boolean isShowMoreImage = false;

    public void setThumbCount(int thumbCount) {
        this.thumbCount = thumbCount;
    }

    public int getGvNum() {
    return gvNum;
}
    public DetailThumbGVadapter(ArrayList<SurportBean> list, Context context,String commentid) {
        this.list = list;
        this.context = context;
        this.commentid = commentid;
    }

    public void setGvNum(int gvNum) {
        this.gvNum = gvNum;
    }

    public void setIsShowMoreImage(boolean isShowMoreImage) {
        this.isShowMoreImage = isShowMoreImage;
    }

    public void setList(ArrayList<SurportBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is the smaller of the list size and gvNum: 12 likes with gvNum 8 gives 8.
        count = (list.size()>gvNum)?gvNum:list.size();
        return count;
    }

    @Override
    public Object getItem(int i) {
        // getView reads items straight from list, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder = null;
        // A recycled view already holds its HolderView in its tag. Only new views are inflated and
        // looked up.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_detail_thumb_gv, null);
            holder = new HolderView();
            holder.mThumbImage = (ImageView)convertView.findViewById(R.id.thumb_image_detail);
            holder.mUsertype = (ImageView)convertView.findViewById(R.id.thumb_user_type);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // position stays below getCount, which never exceeds list.size(), so this get is in range.
        final SurportBean surportBean = list.get(position);
        // The last cell is special only when isShowMoreImage is true. Otherwise it is drawn like
        // any other cell.
        if(position == gvNum-1){
            if(isShowMoreImage){
                holder.mThumbImage.setImageResource(R.drawable.more_imag);//加载更多的图片
                holder.mUsertype.setVisibility(View.GONE);
            }else{
                if(TextUtils.isEmpty(surportBean.getHeadimgUrl())){
                    holder.mThumbImage.setImageResource(R.drawable.content_pic_photo_normal_big);
                }else{
                    ImageLoaderUtils.loadCircleImage(surportBean.getHeadimgUrl(),holder.mThumbImage);
                }
                // The badge is hidden for user type 0 and shown for any other type. It is set on
                // every bind because views are recycled.
                holder.mUsertype.setVisibility(surportBean.getUserType() == 0? View.GONE:View.VISIBLE);
            }
        }else{
            if(TextUtils.isEmpty(surportBean.getHeadimgUrl())){
                holder.mThumbImage.setImageResource(R.drawable.content_pic_photo_normal_big);
            }else{
                ImageLoaderUtils.loadCircleImage(surportBean.getHeadimgUrl(),holder.mThumbImage);
            }
            holder.mUsertype.setVisibility(surportBean.getUserType() == 0? View.GONE:View.VISIBLE);
        }

        // A new listener is attached on each bind, capturing this cell's position and bean and
        // replacing the one a recycled view carried.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position == gvNum-1 && isShowMoreImage){
                    MtaHelper.traceEvent("CommentDetail_likeList");
                    Intent surportListIntent = new Intent(context, ThumbsActivity.class);
                    // The bean passed on is built from an empty response and then given the whole
                    // list, not only the visible cells. The total is max(thumbCount, gvNum):
                    // thumbCount 30 with gvNum 8 gives 30, and an unset thumbCount of 0 gives 8.
                    SurportListBean surportListBean = new SurportListBean(new SurportListResp());
                    surportListBean.setList(list);
                    surportListBean.setTotalCount(thumbCount > gvNum?thumbCount:gvNum);
                    surportListBean.setCommentId(commentid);
                    surportListIntent.putExtra("mSurportListBean",surportListBean);
                    context.startActivity(surportListIntent);
                }else{
                    MtaHelper.traceEvent("CommentDetail_homePage");
                    Intent mDetailsIntent =new Intent(context,MyHomepageActivity.class);
                    PersonBean mPersonBean = new PersonBean();
                    mPersonBean.setName(surportBean.getNickName());
                    mPersonBean.setImageUrl(surportBean.getHeadimgUrl());
                    mPersonBean.setUserId(surportBean.getUserId());
                    // When the liker's id equals the current user's union id, the person is marked
                    // as self.
                    if(UserInfoUtils.getUnionId(context).equals(surportBean.getUserId())){
                        mPersonBean.setIsOWer("self");
                    }
                    mDetailsIntent.putExtra("mScene", 1);
                    mDetailsIntent.putExtra("mPersonBean", mPersonBean);
                    context.startActivity(mDetailsIntent);
                }
            }
        });
        return convertView;
    }

    class HolderView {
        private ImageView mUsertype;
        private ImageView mThumbImage;
    }
}
