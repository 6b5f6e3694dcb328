/*
 * Searches the locally stored cities as the user types and returns the tapped city to the caller.
 * Every text change replaces the list adapter with a new, empty one and then, for non-empty text,
 * starts a database query. The query's callback fills the adapter only if that adapter is still
 * the current one, so results from earlier keystrokes are dropped. Tapping a result saves it as
 * history and returns it under "mCityBean" with RESULT_OK.
 */
package com.tencent.wyp.activity.ticket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.ticket.SearchCityListAdapter;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.ticket.TicketDBController;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.searchbox.SearchBoxView;

import java.util.ArrayList;

public class CitySearchActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SearchCityListAdapter mSearchCityListAdapter;
    private ImageView mClearSearch;
    private SearchBoxView et_search;
    private TicketDBController mTicketDBController;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_city_search;
    }

    @Override
    public void initView() {
        mClearSearch = (ImageView) findViewById(R.id.iv_clear_search);
        mClearSearch.setOnClickListener(this);
        et_search = (SearchBoxView) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.rv_searchcity_list);
        findViewById(R.id.tv_cancel_search).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setEtSearchListener();
        mTicketDBController = new TicketDBController();
    }

    private void setEtSearchListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A new adapter is created even for empty text, so clearing the box also clears
                // the list.
                initAdapter();
                if (!TextUtils.isEmpty(s)) {
                    SearchCity(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon is visible only while the box has text.
                if (TextUtils.isEmpty(s.toString())) {
                    mClearSearch.setVisibility(View.GONE);
                } else {
                    mClearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        mSearchCityListAdapter = new SearchCityListAdapter(CitySearchActivity.this);
        mSearchCityListAdapter.setItemClickListener(new CityListClickListener());
        recyclerView.setAdapter(mSearchCityListAdapter);
    }

    private void SearchCity(String key) {
        // Captured so the callback can tell whether its query is stale. For example, typing "b"
        // creates adapter A and then "be" creates adapter B; if the "b" results arrive after B
        // exists, A no longer equals mSearchCityListAdapter and they are discarded.
        final SearchCityListAdapter queryAdapter = mSearchCityListAdapter;
        mTicketDBController.searchCityList(key, new DbCallback() {
            @Override
            public void onResult(CallbackModel callbackModel) {
                // Results are used only if the adapter created for this query is still current.
                if (callbackModel.getResultData() != null && queryAdapter == mSearchCityListAdapter) {
                    ArrayList<CityCodeBean> mCityCodeBean = (ArrayList<CityCodeBean>) callbackModel.getResultData();
                    mSearchCityListAdapter.addAllNotify(mCityCodeBean);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_search:
                // Setting empty text fires the watcher, which resets the adapter and hides this
                // icon.
                et_search.setText("");
                break;
            case R.id.tv_cancel_search:
                MtaHelper.traceEvent("city_search_cancel");
                // Finishing without setResult gives the caller RESULT_CANCELED, which
                // CityListActivity ignores.
                this.finish();
                break;
        }
    }

    public class CityListClickListener implements OnRecyclerItemClickListener<Object> {

        @Override
        public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Object> holder, Object
                data, int position) {

            if (data != null && data instanceof CityCodeBean) {
                CityCodeBean mCityBean = (CityCodeBean) data;
                // Saved before returning, so the list screen's recent-city section includes it.
                mTicketDBController.saveHistoryCity(mCityBean);
                setResult(mCityBean);
            }
        }
    }

    /**
     * CityListActivity.onActivityResult reads this "mCityBean" extra and passes the bean on to its
     * own caller.
     */
    private void setResult(CityCodeBean mCityBean) {
        Intent intent = new Intent();
        intent.putExtra("mCityBean", mCityBean);
        setResult(RESULT_OK, intent);
        this.finish();
    }


}
