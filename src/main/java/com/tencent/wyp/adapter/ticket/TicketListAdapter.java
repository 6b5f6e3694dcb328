/*
 * Shows a user's ticket orders in a load-more recycler list, one row per OrderInfoBean with film,
 * cinema, show date and time, amount paid, seat count and cover image. The base adapter drives the
 * sequence: onCreateItemView inflates the row, onCreateItemViewHolder wraps it in a HolderView
 * that caches the child views, and onBindItemViewHolder fills them. The order's state decides
 * which of two buttons is visible. The adapter is itself the click listener for the row and the
 * comment button, and reads the bound order back from the view tag to open either the ticket
 * details screen or the film scoring screen.
 */
package com.tencent.wyp.adapter.ticket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;
import com.tencent.wyp.activity.ticket.FilmTicketDetailsActivity;
import com.tencent.wyp.bean.ticket.OrderInfoBean;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class TicketListAdapter extends BaseLoadMoreRecyclerViewAdapter<TicketListAdapter.HolderView, OrderInfoBean> implements View.OnClickListener {
    /**
     * Kept so holders can be built and so the click handlers can start activities.
     */
    private Context context;
    public TicketListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateItemView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.ticketlist_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // Each holder gets the same context the adapter was created with.
        return new HolderView(context, itemView);
    }

    @Override
    public void onBindItemViewHolder(HolderView holder, int position, OrderInfoBean itemData, int viewType) {
        // The position passed in counts the header row, so it is shifted down by one to index the
        // data list. For example, with a header the first order arrives as 1 and becomes 0. The
        // adjusted value is only used for the bottom-line check below.
        if(getHeaderView()!= null)
            position--;
        // Rows whose view type is Integer.MIN_VALUE are left untouched. Every other type is bound
        // as an order row.
        if(viewType != Integer.MIN_VALUE){
			holder.mFilmName.setText(itemData.getMoviename());
			holder.mCinemaname.setText(itemData.getCinemaname());
			holder.mShowdate.setText(itemData.getShowdate()+" "+itemData.getShowtime());
			// The paid amount is an int and is shown as plain digits with no formatting.
			holder.mRealpayment.setText(Integer.toString(itemData.getRealpayment()));
			holder.SeatNum.setText("共" + itemData.getSeatnum() + "张");
            ImageLoaderUtils.loadImage(itemData.getFilmCover(),holder.mFilmIcon);

            // State 0 shows only the comment button and wires it up. States 1 to 4 hide the
            // comment button and show the second button with a fixed status label for each state.
            // Any other state falls to default and changes nothing. A recycled holder then keeps
            // the visibility and text its previous order left behind.
            switch (itemData.getState()){
                case 0://评论
                    holder.bt_comment.setVisibility(View.VISIBLE);
                    // The tag carries the order to onClick. The listener is the adapter itself,
                    // shared by every row.
                    holder.bt_comment.setTag(itemData);
                    holder.bt_comment.setOnClickListener(this);
                    holder.bt_cancel.setVisibility(View.GONE);
                    break;
                case 1: //退票
                    holder.bt_comment.setVisibility(View.GONE);
                    holder.bt_cancel.setVisibility(View.VISIBLE);
                    holder.bt_cancel.setText("已退票");
                    break;
                case 2: //待支付
                    holder.bt_comment.setVisibility(View.GONE);
                    holder.bt_cancel.setVisibility(View.VISIBLE);
                    holder.bt_cancel.setText("待支付");
                    break;
                case 3: //出票中
                    holder.bt_comment.setVisibility(View.GONE);
                    holder.bt_cancel.setVisibility(View.VISIBLE);
                    holder.bt_cancel.setText("出票中");
                    break;
                case 4: //已取消
                    holder.bt_comment.setVisibility(View.GONE);
                    holder.bt_cancel.setVisibility(View.VISIBLE);
                    holder.bt_cancel.setText("已取消");
                    break;
                default:
                    break;
            }

            // The row container also carries its order as a tag, so onClick can recover the order
            // without looking up a position.
            holder.mItemView.setTag(itemData);
            holder.mItemView.setOnClickListener(this);

            // The divider is hidden only under the last order. With 3 orders and a header, the
            // third order arrives as 3, becomes 2, equals size-1, and so its line is hidden.
            if(position == getData().size()-1)
                holder.mBottomLine.setVisibility(View.GONE);
            else
                holder.mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. Both branches check the tag's type, so a view without an order
        // tag does nothing.
        switch (view.getId()){
            case R.id.ll_item_view://条目
                if(view.getTag() != null){
                    if(view.getTag() instanceof OrderInfoBean){
                        // The analytics event is recorded before navigating to the details screen.
                        MtaHelper.traceEvent("FilmTicketInfo");
                        OrderInfoBean itemData = ((OrderInfoBean) view.getTag());
                        Intent intent = new Intent(context, FilmTicketDetailsActivity.class);
                        // The whole order travels as an intent extra, so OrderInfoBean has to be
                        // Serializable or Parcelable for this call to compile.
                        intent.putExtra("OrderInfoBean",itemData);
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.bt_comment://评论
                if(view.getTag() != null){
                    if(view.getTag() instanceof OrderInfoBean){
                        OrderInfoBean itemData = ((OrderInfoBean) view.getTag());
                        Intent intent = new Intent(context, FilmScoreActivity.class);
                        // Only the film id and name are passed to the scoring screen, and no
                        // analytics event is sent on this path.
                        intent.putExtra("film_id",itemData.getFilmId());
                        intent.putExtra("film_name",itemData.getMoviename());
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Caches the row's child views once at creation, so binding does no view lookups.
     */
    class HolderView extends BaseRecyclerViewHolder<SurportBean> {
        private ImageView mUserType;
        private TextView mFilmName;
        private TextView mCinemaname;
        private TextView mShowdate;
        private TextView mRealpayment;
        private TextView SeatNum;
        private ImageView mFilmIcon;
        private Button bt_comment;
        private Button bt_cancel;
        private View mBottomLine;
        private LinearLayout mItemView;
        public HolderView(Context context, View itemView) {
            super(context, itemView);
            bt_comment = (Button)itemView.findViewById(R.id.bt_comment);
            bt_cancel = (Button)itemView.findViewById(R.id.bt_cancel);
            mFilmName = (TextView) itemView.findViewById(R.id.tv_film_name);
            mCinemaname = (TextView) itemView.findViewById(R.id.tv_film_house_name);
            mShowdate = (TextView) itemView.findViewById(R.id.tv_film_time);
            mRealpayment = (TextView) itemView.findViewById(R.id.tv_ticket_price);
            SeatNum = (TextView) itemView.findViewById(R.id.tv_ticket_count);
            mFilmIcon = (ImageView) itemView.findViewById(R.id.iv_film_icon);
            mBottomLine = itemView.findViewById(R.id.bottom_line);
            // This container's id is the one onClick matches for row taps.
            mItemView = (LinearLayout)itemView.findViewById(R.id.ll_item_view);
        }
    }
}
