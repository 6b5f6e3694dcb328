/*
 * Shows a city picker whose list always begins with three header entries (located city, recently
 * visited cities, hot cities), followed by the cities. The list is first filled from the local
 * database and then replaced by a server response, which is sorted, shown and saved back to the
 * database. A location listener pushes the current city name into the adapter, and the side bar
 * scrolls the list to the first position of a touched letter. Picking a city here, or getting one
 * back from the search screen, returns it to the caller under the extra "mCityBean" with RESULT_OK
 * and closes the screen.
 */
package com.tencent.wyp.activity.ticket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.ticket.CityListAdapter;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.ticket.TicketDBController;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.GetCityCodeResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.ticket.TicketService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.ticket.CitySortUtils;
import com.tencent.wyp.view.SideBar;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;

public class CityListActivity extends BaseActivity implements TencentLocationListener, ResponseHandler {
    /** 选择城市返回数据 */
    public static final int CITY_CODE = 100;
    private RecyclerView recyclerView;
    private CityListAdapter adapter;
    /**
     * Holds the three header beans at indexes 0 to 2, then CityCodeBean items. Each data arrival
     * rebuilds it by clearing it, calling addBaseCityCode and then addAll, so the headers stay
     * first.
     */
    private ArrayList cityList = new ArrayList();
    private TencentLocationManager mLocationManager;
    private TicketService mCityService;
    private TicketDBController mTicketDBController;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_citylist;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_city_list);
        SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
        mTicketDBController = new TicketDBController();
        mCityService = new TicketService();
        // The reply comes back in onSuccess, which rebuilds cityList through adapter and caches
        // the sorted cities in the database.
        mCityService.getCityCode(1, this);
        // Each location update goes to onLocationChanged, which writes the city name into adapter.
        startLocation();
        sideBar.setCitySideBar(true);
        sideBar.setTextView((TextView) findViewById(R.id.tv_choose_char));
        // The same listener type is given both to the constructor and to setItemClickListener, so
        // taps on the adapter's own header views and on list rows both end in setResult.
        adapter = new CityListAdapter(this, new CityListClickListener());
        adapter.setItemClickListener(new CityListClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        //Add touch listeners
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        recyclerView.addOnItemTouchListener(touchListener);
        // Sticky headers are recomputed whenever the adapter reports a full data change, so
        // section letters follow the rebuilt list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // The adapter maps the touched letter to the first list position whose city starts
                // with it.
                int position = adapter.getFristCharPositon(letter);

                recyclerView.scrollToPosition(position);
            }
        });
        // The three headers are shown at once, so the list is not blank while the database and
        // network loads are pending.
        addBaseCityCode();
        adapter.addMoreNotify(cityList, 0, cityList.size());
        loadDBData();
    }

    private void loadDBData() {
        mTicketDBController.loadCityList(new DbCallback() {
            @Override
            public void onResult(CallbackModel callbackModel) {
                // An empty or null cache leaves the header-only list as it is. The database
                // callback and the network callback both rebuild cityList, and the content from
                // whichever runs last stays on screen.
                if (callbackModel.getResultData() != null && !((ArrayList) callbackModel.getResultData()).isEmpty()) {
                    ArrayList<CityCodeBean> mCityCodeBean = (ArrayList<CityCodeBean>) callbackModel.getResultData();
                    cityList.clear();
                    addBaseCityCode();
                    cityList.addAll(mCityCodeBean);
                    adapter.addMoreNotify(cityList, 0, cityList.size());
                }
            }
        });
        mTicketDBController.loadHistoryCity(new DbCallback() {
            @Override
            public void onResult(CallbackModel callbackModel) {
                // History is handed to the adapter on its own and is not stored in cityList.
                if (callbackModel.getResultData() != null) {
                    ArrayList<CityCodeBean> mCityCodeBean = (ArrayList<CityCodeBean>) callbackModel.getResultData();
                    adapter.setHistoryCity(mCityCodeBean);
                }
            }
        });
    }

    /**
     * Inserts at fixed indexes 0, 1 and 2, so it must be called on an empty cityList for the
     * headers to come before any city.
     */
    private void addBaseCityCode() {
        CityCodeBean mHisCityBean = new CityCodeBean("定位城市");
        cityList.add(0, mHisCityBean);
        mHisCityBean = new CityCodeBean("最近访问的城市");
        cityList.add(1, mHisCityBean);
        mHisCityBean = new CityCodeBean("热门城市");
        cityList.add(2, mHisCityBean);
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                MtaHelper.traceEvent("city_dismiss");
                this.finish();
                break;
            case R.id.tv_search:
                MtaHelper.traceEvent("city_search");
                Intent mIntent = new Intent(this, CitySearchActivity.class);
                // The chosen city comes back through onActivityResult.
                startActivityForResult(mIntent, CITY_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search, or one without data, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == CITY_CODE && data != null) {
            // Uses the same extra key that both screens' setResult methods write.
            CityCodeBean mCityBean = (CityCodeBean) data.getExtras().get("mCityBean");
            setResult(mCityBean);
        }
    }

    @Override
    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
        // CitySortUtils delivers the ordered list through a callback. Only the sorted cities,
        // without headers, are saved, and loadDBData shows them on a later visit.
        if (respMsg != null && respMsg instanceof GetCityCodeResp) {
            GetCityCodeResp mGetCityCodeResp = (GetCityCodeResp) respMsg;
            CitySortUtils mCitySortUtils = new CitySortUtils();
            mCitySortUtils.sortCity(mGetCityCodeResp, new DbCallback() {
                @Override
                public void onResult(CallbackModel callbackModel) {
                    if (callbackModel.getResultData() != null) {
                        ArrayList<CityCodeBean> mCityCodeBean = (ArrayList<CityCodeBean>) callbackModel.getResultData();
                        cityList.clear();
                        addBaseCityCode();
                        cityList.addAll(mCityCodeBean);
                        adapter.addMoreNotify(cityList, 0, cityList.size());
                        mTicketDBController.saveCityList(mCityCodeBean);
                    }
                }
            });
        }
    }

    /**
     * Failures are ignored, so the list keeps its cached or header-only content.
     */
    @Override
    public void onFail(int errCode, String errInfo) {

    }

    /**
     * Passes the chosen bean back to the caller and ends this screen, so every selection path
     * leaves the screen.
     */
    private void setResult(CityCodeBean mCityBean) {
        Intent intent = new Intent();
        intent.putExtra("mCityBean", mCityBean);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    public class CityListClickListener implements OnRecyclerItemClickListener<Object> {

        @Override
        public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Object> holder, Object
                data, int position) {
            // The city is saved as history first, so it appears in loadHistoryCity the next time
            // this screen opens.
            if (data != null && data instanceof CityCodeBean) {
                CityCodeBean mCityBean = (CityCodeBean) data;
                mTicketDBController.saveHistoryCity(mCityBean);
                setResult(mCityBean);
            }
        }
    }

    public void startLocation() {
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationManager.setCoordinateType(1);
        // Updates repeat every 5000 ms until removeUpdates is called with this listener.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(5000).setRequestLevel(3);
        // 注册位置监听器
        mLocationManager.requestLocationUpdates(request, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates, so the manager no longer calls back into this destroyed
        // activity.
        stopLocation(null);
    }

    public void stopLocation(View view) {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        String msg;
        // An error code of 0 means the location is valid. Any other code puts a fixed failure text
        // into the located-city slot, and each update overwrites the previous one.
        if (error == 0) {
            msg = tencentLocation.getCity();
        } else {
            msg = "定位失败: 请检查网络连接";
        }
        adapter.setLocation_city(msg);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
}
