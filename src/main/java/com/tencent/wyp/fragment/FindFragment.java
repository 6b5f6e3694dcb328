/*
 * Shows a list of found-config entries in a pull-to-refresh RecyclerView and opens each one as a
 * web page or a trends details screen. onViewCreated wires the refresh handler, adapter and click
 * listener, then asks FoundService for the config twice: once with true, feeding this fragment's
 * onLoadData, and once with false, feeding an anonymous handler. That handler opens the entry
 * whose config id equals the "id" stored in shared preferences, then removes that stored id. A
 * pull-to-refresh reloads with false through onLoadData, which replaces the adapter's rows. Page
 * tracking starts and stops on resume and pause, and when the fragment is shown or hidden.
 */
package com.tencent.wyp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.stat.StatService;
import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.adapter.find.FindRVAdapter;
import com.tencent.wyp.protocol.field.FoundConfigInfo;
import com.tencent.wyp.service.found.FoundService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 首页-发现
 */
public class FindFragment extends Fragment implements OnRecyclerItemClickListener<FoundConfigInfo>,
        PtrHandler, FoundService.FoundServiceLoadHandler {
    /**
     * Kept so checkCanDoRefresh can ask for the first visible position.
     */
    private LinearLayoutManager mManager;
    private PtrRefresh mPtrRefresh;
    private RecyclerView findLV;
    private FindRVAdapter mFindAdapter;
    /**
     * One instance, created in onViewCreated, serves both startup loads and every later refresh.
     */
    private FoundService mFoundService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_find, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("FoundFragment", "onCreateView");
        // These fields are only set here, so checkCanDoRefresh and onLoadData depend on this
        // having run first.
        mPtrRefresh = (PtrRefresh) view.findViewById(R.id.ptr_refresh);
        mPtrRefresh.setPtrHandler(this);
        mPtrRefresh.setHorizontalScrollBarEnabled(false);
        findLV = (RecyclerView) view.findViewById(R.id.find_lv);
        mFindAdapter = new FindRVAdapter(getActivity());
        mManager = new LinearLayoutManager(getActivity());
        findLV.setLayoutManager(mManager);
        findLV.setAdapter(mFindAdapter);
        mFoundService = new FoundService();
        // This first load reports to this fragment's onLoadData, which fills the list.
        mFoundService.loadFoundConfig(true, this);
        mFindAdapter.setItemClickListener(this);
        // This load's result never reaches the list; it is used only to open the entry named by
        // the stored "id".
        mFoundService.loadFoundConfig(false, new FoundService.FoundServiceLoadHandler() {
            @Override
            public void onLoadData(ArrayList<FoundConfigInfo> foundConfigInfoList) {
                // Gone before the answer came: the stored id waits for the next load.
                if (!isAdded()) {
                    return;
                }
                // Compared with each entry's config id. For example, a stored "7" with entries
                // whose ids are "3" and "7" opens only the second entry's page.
                String id = SharedPreferencesUtils.getString(getContext(), "id");
                if (foundConfigInfoList != null && foundConfigInfoList.size() > 0) {
                    for (int i = 0; i < foundConfigInfoList.size(); i++) {
                        // Every matching entry starts its own activity, so two entries with the
                        // same id open two pages.
                        if (foundConfigInfoList.get(i).getConfigId().getValue().equals(id)&&!id.isEmpty()) {
                            try {
                                StringBuilder sbUrl = new StringBuilder();
                                String url = foundConfigInfoList.get(i).getUrl().getValue();
                                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                // For this prefix, the link gets yg_os=2, the session id, and the
                                // user name and avatar URL. The name and avatar URL are each UTF-8
                                // Base64 without line breaks, then URL-encoded, because Base64
                                // output can hold '+', '/' and '=' characters that a query string
                                // would misread.
                                if (url.startsWith("http://promo.host.example/")) {
                                    sbUrl.append(url)
                                            .append("&yg_os=2&yg_us=")
                                            .append(UserInfoUtils.getSessionId(getActivity())).append("&yg_un=")
                                            .append(URLEncoder.encode(Base64.encodeToString(UserInfoUtils.getUserName(getActivity()).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"))
                                            .append("&yg_ui=")
                                            .append(URLEncoder.encode(Base64.encodeToString(UserInfoUtils.getUserAvatarUrl(getActivity()).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"));
                                    intent.putExtra("WebUrl", sbUrl.toString());
                                } else {
                                    intent.putExtra("WebUrl", url);
                                }
                                intent.putExtra("WebTitle", foundConfigInfoList.get(i).getTitle().getValue());
                                startActivity(intent);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The id is removed whether or not an entry matched, so it cannot open a page on a
                // later load.
                SharedPreferencesUtils.removeData(getContext(), "id");
            }
        });
    }

    /**
     * Type 1 opens a web page and type 2 opens trends details. Any other type only records the tap
     * event.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView,
                                            BaseRecyclerViewHolder<FoundConfigInfo> baseRecyclerViewHolder,
                                            FoundConfigInfo itemData, int position) {
        MtaHelper.traceEvent("Found_selectCell");
        switch (itemData.getType().getValue()) {
            case 1:
                try {
                    StringBuilder sbUrl = new StringBuilder();
                    String url = itemData.getUrl().getValue();
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    if (url.startsWith("http://promo.host.example/")) {
                        sbUrl.append(url)
                                .append("&yg_os=2&yg_us=")
                                .append(UserInfoUtils.getSessionId(getActivity())).append("&yg_un=")
                                .append(URLEncoder.encode(Base64.encodeToString(UserInfoUtils.getUserName(getActivity()).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"))
                                .append("&yg_ui=")
                                .append(URLEncoder.encode(Base64.encodeToString(UserInfoUtils.getUserAvatarUrl(getActivity()).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"));
                        intent.putExtra("WebUrl", sbUrl.toString());
                    } else {
                        intent.putExtra("WebUrl", url);
                    }
                    // The unmodified link travels alongside the one that may carry the user
                    // parameters.
                    intent.putExtra("OriWebUrl", url);
                    intent.putExtra("WebTitle", itemData.getTitle().getValue());
                    intent.putExtra("ShareImage", itemData.getImg().getValue());
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d("FindFragment", e.getMessage());
                }
                break;
            case 2:
                // The film and comment ids from the tapped entry go along as extras.
                Intent mDetailsIntent = new Intent(getActivity(), TrendsDetailsActivity.class);
                mDetailsIntent.putExtra("film_id", itemData.getFilmId().getValue());
                mDetailsIntent.putExtra("comment_id", itemData.getCommentId().getValue());
                startActivity(mDetailsIntent);

                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh is allowed only when the list is scrolled fully up. For example, first
        // position 0 with a top edge of -20 returns false, so the drag scrolls the list instead.
        int fristVisibleItem = mManager.findFirstVisibleItemPosition();
        if (0 == fristVisibleItem && findLV.getChildAt(0).getTop() == 0)
            return true;
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads with false and reports to onLoadData, which ends the refresh animation.
        mFoundService.loadFoundConfig(false, this);
    }

    @Override
    public void onLoadData(ArrayList<FoundConfigInfo> foundConfigInfoList) {
        // The animation is ended first so it stops even when the load brings nothing back.
        mPtrRefresh.refreshComplete();
        // A null or empty result keeps the rows already shown instead of blanking the list.
        if (null == foundConfigInfoList || foundConfigInfoList.isEmpty()) {
            return;
        }
        // Clearing and then adding the range 0 to size replaces the whole list. For example, 5 old
        // rows and 3 new ones leave 3 rows.
        mFindAdapter.getData().clear();
        mFindAdapter.addMoreNotify(foundConfigInfoList, 0, foundConfigInfoList.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getActivity()) {

            // This start is paired with the end call in onPause, under the same page name.
            StatService.trackBeginPage(getActivity().getApplicationContext(), "FoundPage");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != getActivity()) {
            StatService.trackEndPage(getActivity().getApplicationContext(), "FoundPage");
        }
    }

    /**
     * Showing or hiding a fragment through a transaction does not call onResume or onPause, so
     * page tracking is repeated here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 不在最前端显示 相当于调用了onPause();
            if (null != getActivity()) {
                StatService.trackEndPage(getActivity().getApplicationContext(), "FoundPage");
            }
        } else {
            // 重新显示到最前端中
            // 相当于调用了onResume();
            if (null != getActivity()) {
                StatService.trackBeginPage(getActivity().getApplicationContext(), "FoundPage");
            }
        }

    }
}
