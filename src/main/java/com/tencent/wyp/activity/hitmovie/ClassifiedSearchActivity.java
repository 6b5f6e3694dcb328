/*
 * Hosts a movie search screen whose single content container switches between a label-picking
 * fragment and a movie list fragment. initView adds the label fragment first and wires a text
 * watcher, so typing swaps in a fresh list fragment keyed by the typed text. onLabelItemClick,
 * called through ISearchLabelCallback, swaps in the list for a chosen label instead. The title bar
 * views are shared state: each transition hides all of them, then shows the set that fits the new
 * page. Back, from the key or the title back view, returns from a list to the labels, and from the
 * labels closes the activity.
 */
package com.tencent.wyp.activity.hitmovie;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.fragment.hitmovie.ClassifiedMovieListFragment;
import com.tencent.wyp.fragment.hitmovie.SearchMovieLabelFragment;
import com.tencent.wyp.fragment.hitmovie.interf.ISearchLabelCallback;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.view.searchbox.SearchBoxView;

public class ClassifiedSearchActivity extends BaseActivity implements ISearchLabelCallback {

    private TextView mTitleTv;
    private SearchBoxView mSearchBoxView;
    private ImageView mClearSearchFilmNameIv;
    private LinearLayout mSearchBoxLayout;
    private TextView mBackTv;
    private TextView mCancelTv;
    private InputMethodManager mInputMethodManager;
    @Override
    public int setBodyLayout() {
        return R.layout.activity_classified_search;
    }

    @Override
    public void initView() {

        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Shows the label fragment on start; addFragment skips this when the container already
        // holds a fragment, so a restored fragment is not stacked with a second one.
        addFragment(R.id.frame_content_activity_classified_search, SearchMovieLabelFragment.class);
        mSearchBoxLayout = (LinearLayout) findViewById(R.id.linear_search_box_film_list);
        mTitleTv = (TextView) findViewById(R.id.tv_title_text_activity_classified_search);
        mBackTv = (TextView) findViewById(R.id.tv_back_activity_classified_search);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel_activity_classified_search);
        mCancelTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        // Initial title bar state for the label page: search box and cancel visible, title and
        // back hidden. The title is INVISIBLE rather than GONE, so it keeps its space until the
        // first transition sets it GONE.
        mTitleTv.setVisibility(View.INVISIBLE);
        mBackTv.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.VISIBLE);
        mClearSearchFilmNameIv = (ImageView)findViewById(R.id.clear_search_filmname);
        mClearSearchFilmNameIv.setOnClickListener(this);
        mSearchBoxView = (SearchBoxView)findViewById(R.id.search_box_film_list_search);
        mSearchBoxView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text changes the page; clearing the box leaves whatever list is
                // showing. Each change removes the current fragment and builds a new list fragment
                // with type 3 and the text as key, so typing "ab" builds one list for "a" and then
                // another for "ab".
                if (!TextUtils.isEmpty(s)) {
                    removeFragment(R.id.frame_content_activity_classified_search);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("movie_classified_type", 3);
                    mBundle.putString("movie_classified_label_or_key", s.toString());
                    // The no-cache variant gives each keystroke a new instance with its own
                    // arguments instead of reusing the tagged one.
                    replaceFragmentWithNoCache(R.id.frame_content_activity_classified_search, ClassifiedMovieListFragment.class, mBundle);
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks whether the box has text, so it disappears once the clear
                // button empties the box.
                if (TextUtils.isEmpty(s.toString())) {
                    mClearSearchFilmNameIv.setVisibility(View.GONE);
                } else {
                    mClearSearchFilmNameIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    protected void onResume() {
        super.onResume();
        // Begin and end calls use the same page name, so each resume is paired with the pause that
        // follows it.
        StatService.trackBeginPage(getApplicationContext(), "MoviesSearch");
    }
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "MoviesSearch");
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_back_activity_classified_search:
                backToLabelPage();
                break;
            case R.id.clear_search_filmname:
                // Setting empty text fires the watcher: onTextChanged does nothing for empty text
                // and afterTextChanged hides the clear icon. Focus then returns to the box for new
                // input.
                mSearchBoxView.setText("");
                mSearchBoxView.setFocusable(true);
                mSearchBoxView.setFocusableInTouchMode(true);
                mSearchBoxView.requestFocus();
                break;
            case R.id.tv_cancel_activity_classified_search:
                // Cancel is shown only on the label page and closes the whole screen after logging
                // the event.
                MtaHelper.traceEvent("Movie_search_cancel");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLabelItemClick(int labelType, String itemData) {
        // Uses the same argument keys as the text watcher, with the label's own type instead of 3.
        // The search box and cancel are hidden, and the label text becomes the title beside a back
        // view.
        Bundle bundle = new Bundle();
        bundle.putInt("movie_classified_type", labelType);
        bundle.putString("movie_classified_label_or_key", itemData);
        replaceFragment(R.id.frame_content_activity_classified_search, ClassifiedMovieListFragment.class, bundle);
        disVisibleAllTitleView();
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(itemData);
        mBackTv.setVisibility(View.VISIBLE);
    }

    private void disVisibleAllTitleView() {
        mTitleTv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.GONE);
        mSearchBoxLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the label page back closes the activity; on a list it returns to the labels; with any
        // other fragment or none, nothing happens. The method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragmentById(R.id.frame_content_activity_classified_search) instanceof SearchMovieLabelFragment) {
                finish();
            } else if (getFragmentById(R.id.frame_content_activity_classified_search) instanceof ClassifiedMovieListFragment) {
                backToLabelPage();
            }
        }
        return false;
    }

    private void backToLabelPage(){
        // Brings back the label fragment, reused by tag when the manager still holds it, and
        // restores the search box and cancel view; title and back stay hidden.
        replaceFragment(R.id.frame_content_activity_classified_search, SearchMovieLabelFragment.class);
        disVisibleAllTitleView();
        mSearchBoxLayout.setVisibility(View.VISIBLE);
        mCancelTv.setVisibility(View.VISIBLE);
    }

    private void replaceFragment(int containerViewID, Class clz) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            // Fragments are tagged with their class name, which is how this lookup finds them
            // again. An exception here is dropped without a log.
            Fragment f = fm.findFragmentByTag(clz.getName());
            if (f == null) {
                f = (Fragment) clz.newInstance();
            }
            ft.replace(containerViewID, f, clz.getName()).show(f).commit();
        } catch (Exception e) {
        }
    }

    private void replaceFragment(int containerViewID, Class clz, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            Fragment f = fm.findFragmentByTag(clz.getName());
            if (f == null) {
                f = (Fragment) clz.newInstance();
            }
            // Arguments are set on the found or new fragment before the replace is committed.
            f.setArguments(bundle);
            ft.replace(containerViewID, f, clz.getName()).show(f).commit();
        } catch (Exception e) {
            Log.e("ClassifiedSearch", "replaceFragment failed  " + e.toString());
        }
    }
    private void replaceFragmentWithNoCache(int containerViewID, Class clz, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            // Always a new instance, but tagged with the same class name, so a later cached lookup
            // finds this one.
            Fragment f = (Fragment) clz.newInstance();
            f.setArguments(bundle);
            ft.replace(containerViewID, f, clz.getName()).show(f).commit();
        } catch (Exception e) {
            Log.e("ClassifiedSearch", "replaceFragmentWithNoCache failed  " + e.toString());
        }
    }
    private void addFragment(int containerViewID, Class clz) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            Fragment f = (Fragment) clz.newInstance();
            // The new instance is built before the check, so when the container is occupied it is
            // simply discarded.
            if (!f.isAdded() && fm.findFragmentById(containerViewID) == null) {
                ft.add(containerViewID, f, clz.getName()).show(f).commit();
            }
        } catch (Exception e) {
            Log.e("ClassifiedSearch", "addFragment failed  " + e.toString());
        }
    }

    /**
     * Returns the fragment occupying the container, or null; onKeyDown uses its type to tell which
     * page is shown.
     */
    private Fragment getFragmentById(int containerViewID) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(containerViewID);
        return fragment;
    }

    /**
     * Does nothing when the container is empty; otherwise commits a removal as its own
     * transaction, ahead of the replace the text watcher issues next.
     */
    private void removeFragment(int containerViewID) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(containerViewID);
        if (fragment !=null){
            ft.remove(fragment).commit();
        }
    }
}
