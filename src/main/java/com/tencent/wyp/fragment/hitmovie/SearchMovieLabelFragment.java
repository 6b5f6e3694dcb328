/*
 * Builds the movie search label screen: two four-column grids filled from the type and area string
 * arrays, and a flow of past searched film names read from SearchHistoryDao. A type-label tap
 * reports code 1, and an area-label tap reports code 2, with the label text, to the host activity
 * through ISearchLabelCallback. A history tag tap opens MovieDetailActivity for that record's film
 * id. The host is cast to the callback in onActivityCreated and the reference is dropped in
 * onDestroy, so label taps outside that window only log the analytics event. mHistoryList and
 * mHotLabels are filled together in the same order, which lets a tag position index straight into
 * the history records.
 */
package com.tencent.wyp.fragment.hitmovie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.adapter.hotmovie.MovieSearchClassifiedAdapter;
import com.tencent.wyp.bean.hitmovies.MovieSearchHistoryBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.movie.SearchHistoryDao;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.fragment.hitmovie.interf.ISearchLabelCallback;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.view.FlowLayout.FlowLayout;
import com.tencent.wyp.view.FlowLayout.TagAdapter;
import com.tencent.wyp.view.FlowLayout.TagFlowLayout;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.InlayScrollViewGridLayoutManager;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页面，搜索电影标签fragment
 */
public class SearchMovieLabelFragment extends BaseFragment {

    /**
     * Looked up again from the view each time history data arrives; null until the first non-empty
     * history result.
     */
    private TagFlowLayout mFlowLayout;
    private ArrayList<MovieSearchHistoryBean> mHistoryList;//记录查询历史的集合
    /**
     * Film names of mHistoryList, index for index; backs the tag adapter, so it must stay aligned
     * with mHistoryList.
     */
    private ArrayList<String> mHotLabels;
    private SearchHistoryDao mSearchHistoryDao;

    private ISearchLabelCallback mCallBack = null;//labelFragment和activty通信的回调

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so the DAO and both lists belong to the
        // fragment instance and are kept if only the view is rebuilt.
        mSearchHistoryDao = new SearchHistoryDao();
        mHistoryList = new ArrayList<>();
        mHotLabels = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Requires the host activity to implement ISearchLabelCallback; a host that does not
            // fails here with a ClassCastException carrying a clearer message.
            mCallBack = (ISearchLabelCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implements ISearchLabelCallback");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the view to container.
        return inflater.inflate(R.layout.fragment_search_movie_label, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView typeRecyclerView, areaRecyclerView;
        MovieSearchClassifiedAdapter typeLabelAdapter, areaLabelAdapter;

        typeRecyclerView = (RecyclerView) view.findViewById(R.id.rv_search_by_type);
        areaRecyclerView = (RecyclerView) view.findViewById(R.id.rv_search_by_area);

        // initial movieAdapter
        typeLabelAdapter = new MovieSearchClassifiedAdapter(getActivity());
        areaLabelAdapter = new MovieSearchClassifiedAdapter(getActivity());

        // initial  layout manager
        RecyclerView.LayoutManager typeManager = new InlayScrollViewGridLayoutManager(getActivity(), 4);
        RecyclerView.LayoutManager areaManager = new InlayScrollViewGridLayoutManager(getActivity(), 4);

        typeRecyclerView.setLayoutManager(typeManager);
        areaRecyclerView.setLayoutManager(areaManager);

        // set adapter
        typeRecyclerView.setAdapter(typeLabelAdapter);
        areaRecyclerView.setAdapter(areaLabelAdapter);

        //refresh hot label
        getSearchHistoryData(view);

        //set label data
        String[] typeLabels = UiHelper.getResources().getStringArray(R.array.search_film_type_label);
        String[] areaLabels = UiHelper.getResources().getStringArray(R.array.search_film_area_label);

        // Arrays.asList gives fixed-size list views over the resource arrays, which the adapters
        // receive through addAllNotify.
        List<String> typeLabel = Arrays.asList(typeLabels);
        List<String> areaLabel = Arrays.asList(areaLabels);

        // add data
        typeLabelAdapter.addAllNotify(typeLabel);
        areaLabelAdapter.addAllNotify(areaLabel);

        // The two listener classes differ only in the group code they send: 1 for type, 2 for
        // area.
        typeLabelAdapter.setItemClickListener(new TypeLabelItemClickListener());
        areaLabelAdapter.setItemClickListener(new AreaLabelItemClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference so the fragment no longer calls into the host after
        // destruction.
        if (mCallBack != null) {
            mCallBack = null;
        }
    }

    /**
     * 从数据库获取搜索历史记录
     */
    private void getSearchHistoryData(final View view) {
        mSearchHistoryDao.getSearchHistoryList(new DbCallback<ArrayList<MovieSearchHistoryBean>>() {
            @Override
            public void onResult(CallbackModel<ArrayList<MovieSearchHistoryBean>> callbackModel) {
                // An empty result leaves the previous history and tags as they were; a non-empty
                // one replaces both lists wholesale.
                if (callbackModel.getResultData().size() > 0) {
                    mHistoryList.clear();
                    mHotLabels.clear();
                    mHistoryList.addAll(callbackModel.getResultData());
                    for (int i = 0; i < mHistoryList.size(); i++) {
                        // The tag text is the film name; position i here is the same record as
                        // mHistoryList.get(i), which the tag click relies on.
                        mHotLabels.add(mHistoryList.get(i).getFilmName());
                        displayHotLabels(view);
                    }
                }
            }
        });
    }

    /*
    展示查询数据
     */
    private void displayHotLabels(View view) {
        // getActivity() returns null once the fragment is detached, in which case nothing is
        // shown.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final LayoutInflater mInflater = LayoutInflater.from(activity);
            mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            // A new adapter over mHotLabels is set each time, so the flow reflects the list's
            // current contents.
            mFlowLayout.setAdapter(new TagAdapter<String>(mHotLabels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is inflated from history_search_item_tv with the flow layout as
                    // parent for its layout params but not attached; the flow layout adds it
                    // itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.history_search_item_tv, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Intent intent = new Intent(activity, MovieDetailActivity.class);
                    // position is the tapped tag's index in mHotLabels, which equals the record's
                    // index in mHistoryList; that record's film id goes to the detail screen under
                    // film_id.
                    intent.putExtra("film_id", mHistoryList.get(position).getFilmId());
                    activity.startActivity(intent);
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        }
    }

    /**
     * Reports type-grid taps to the host with group code 1 and the tapped label text.
     */
    class TypeLabelItemClickListener implements OnRecyclerItemClickListener<String> {
        @Override
        public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<String> baseRecyclerViewHolder, String itemData, int position) {
            // The same analytics event is logged for both grids, whether or not a host callback is
            // set.
            MtaHelper.traceEvent("Movie_search_click");
            //点击的时候，调用回调
            if (mCallBack != null) {
                mCallBack.onLabelItemClick(1, itemData);
            }
        }
    }

    /**
     * Reports area-grid taps to the host with group code 2 and the tapped label text.
     */
    class AreaLabelItemClickListener implements OnRecyclerItemClickListener<String> {
        @Override
        public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<String> baseRecyclerViewHolder, String itemData, int position) {
            MtaHelper.traceEvent("Movie_search_click");
            //点击的时候，调用回调
            if (mCallBack != null) {
                mCallBack.onLabelItemClick(2, itemData);
            }
        }
    }

}
