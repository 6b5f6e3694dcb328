/*
 * Shows one ticket order, taken from the "OrderInfoBean" intent extra, then asks the server for
 * that cinema's details. findView binds every view first, setDataView fills the order fields, and
 * the cinema reply later fills in the address and keeps the cinema info for the call button. The
 * call button does nothing until that reply has arrived with a non-empty contact phone.
 */
package com.tencent.wyp.activity.ticket;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.bean.ticket.CinemaInfoBean;
import com.tencent.wyp.bean.ticket.OrderInfoBean;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.GetCinemaInfoResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.ticket.TicketService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;

public class FilmTicketDetailsActivity extends BaseActivity {
    private ImageView mFilmIcon;
    private LinearLayout mFilmExchangeview;
    private TextView mFilmExchange;
    private TextView mFilmPassword;
    private TextView mFilmHouseName;
    private TextView mFilmTicketPassword;
    private TextView mFilmHousePosition;
    private TextView mCancelTicket;
    private TextView mChangeTicket;
    private TextView mFilmTime;
    private TextView mFilmSeat;
    private TextView mFilmName;
    private TextView mTicketNum;
    private TextView mTicketPrice;
    private ImageView mTwoCode;
    /**
     * Null when the intent has no such extra; then no field is filled and no cinema request is
     * sent.
     */
    private OrderInfoBean mOrderInfoBean;
    private TicketService mTicketService;
    private LinearLayout mTwocodeView;
    /**
     * Stays null until the cinema reply arrives, and the call handler checks it before dialing.
     */
    private CinemaInfoBean mCinemaInfoBean;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_filmticketdetails;
    }

    @Override
    public void initView() {
        // Must run before setDataView, which writes into the fields bound here.
        findView();
        mTicketService = new TicketService();
        mOrderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("OrderInfoBean");
        if (mOrderInfoBean != null) {
            setDataView();
        }
        getCinemaInfo();
    }

    private void getCinemaInfo() {
        // Without an order or a cinema number, no request is made and the address view stays as
        // laid out.
        if (mOrderInfoBean != null && !TextUtils.isEmpty(mOrderInfoBean.getCinemano())) {
            mTicketService.getCinemaInfoReq(mOrderInfoBean.getCinemano(), new ResponseHandler() {
                @Override
                public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                    if (respMsg != null && respMsg instanceof GetCinemaInfoResp) {
                        GetCinemaInfoResp mGetCinemaInfoResp = (GetCinemaInfoResp) respMsg;
                        // Kept in the field so the call button can read the phone number later.
                        mCinemaInfoBean = new CinemaInfoBean(mGetCinemaInfoResp);
                        setCinemaInfo(mCinemaInfoBean);
                    }
                }

                @Override
                public void onFail(int errCode, String errInfo) {

                }
            });
        }
    }

    private void setDataView() {
        mFilmHouseName.setText(mOrderInfoBean.getCinemaname() + "  " + mOrderInfoBean.getHallname());
        mFilmName.setText(mOrderInfoBean.getMoviename());
        mFilmSeat.setText(mOrderInfoBean.getSeatdesc());
        mFilmTime.setText(mOrderInfoBean.getShowdate() + " " + mOrderInfoBean.getShowtime());
        mTicketNum.setText("订单号: " + mOrderInfoBean.getOrderid());
        mTicketPrice.setText("￥" + mOrderInfoBean.getRealpayment());
        ImageLoaderUtils.loadImage(mOrderInfoBean.getFilmCover(), mFilmIcon);
        // The QR code section is always hidden here, and nothing in this class shows it again.
        mTwocodeView.setVisibility(View.GONE);
        // With an empty seq, passwd alone goes into the exchange field and the password row is
        // hidden. Otherwise seq goes into the exchange field and passwd into the password row.
        if (TextUtils.isEmpty(mOrderInfoBean.getSeq())) {
            mFilmExchange.setText(mOrderInfoBean.getPasswd());
            findViewById(R.id.ll_password).setVisibility(View.GONE);
        } else {
            mFilmExchange.setText(mOrderInfoBean.getSeq());
            mFilmPassword.setText(mOrderInfoBean.getPasswd());
        }
    }

    private void setCinemaInfo(CinemaInfoBean mCinemaInfoBean) {
        mFilmHousePosition.setText(mCinemaInfoBean.getAddress());
    }


    private void findView() {
        mFilmName = (TextView) findViewById(R.id.tv_film_name);
        mFilmHouseName = (TextView) findViewById(R.id.tv_film_house_name);
        mFilmTime = (TextView) findViewById(R.id.tv_film_time);
        mFilmSeat = (TextView) findViewById(R.id.tv_film_seat);
        mFilmIcon = (ImageView) findViewById(R.id.iv_film_icon);
        mFilmExchangeview = (LinearLayout) findViewById(R.id.ll_film_exchangeview);
        mFilmExchange = (TextView) findViewById(R.id.tv_film_exchange);
        mFilmPassword = (TextView) findViewById(R.id.tv_film_password);
        mTwocodeView = (LinearLayout) findViewById(R.id.ll_twocodeview);
        mFilmTicketPassword = (TextView) findViewById(R.id.tv_film_ticket_password);
        mTwoCode = (ImageView) findViewById(R.id.iv_twocode);
        mFilmHousePosition = (TextView) findViewById(R.id.tv_film_house_position);
        mCancelTicket = (TextView) findViewById(R.id.tv_cancel_ticket);
        mChangeTicket = (TextView) findViewById(R.id.tv_change_ticket);
        mTicketNum = (TextView) findViewById(R.id.tv_ticket_num);
        mTicketPrice = (TextView) findViewById(R.id.tv_ticket_price);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_call).setOnClickListener(this);
        // These two dashed views are drawn in a software layer rather than a hardware one.
        findViewById(R.id.title_dashed_view).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        findViewById(R.id.dashed_view).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.iv_call:
                // ACTION_CALL dials straight away instead of opening the dialer, so the app needs
                // the CALL_PHONE permission.
                if (mCinemaInfoBean != null && !TextUtils.isEmpty(mCinemaInfoBean.getContactphone())) {
                    MtaHelper.traceEvent("call_cinemaPhone");
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCinemaInfoBean.getContactphone()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
