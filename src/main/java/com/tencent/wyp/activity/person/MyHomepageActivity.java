/*
 * Shows one user's film reviews in a ViewPager holding a single fragment. This is the viewer's own
 * list when the mPersonBean extra is null or marks the owner; otherwise it is the list of the
 * person passed in, whose name goes into the title. initViewpager builds the matching
 * BaseTrendsFragment and registers a receiver that forwards refresh and delete broadcasts to it,
 * and onDestroy unregisters that receiver. Page-stat tracking runs only on the viewer's own page.
 */
package com.tencent.wyp.activity.person;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.trends.TrendsFragmentAdapter;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.base.BaseTrendsFragment;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.util.ArrayList;

public class MyHomepageActivity extends BaseActivity {

    private ViewPager viewPager = null;
    private int tag = 0;
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private int mScene = 0;
    private RefreshItemBroadcast broadcast;
    private BaseTrendsFragment mFriendsTrendsFragment = null;
    private boolean isMine = false;
    public PersonBean mPersonBean;
    private TrendsBean mTreanBean;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_homepage;
    }

    @Override
    public void initView() {
        mPersonBean = (PersonBean) getIntent().getSerializableExtra("mPersonBean");
        mScene = getIntent().getIntExtra("mScene", 0);
        viewPager = (ViewPager) findViewById(R.id.vpager);
        initViewpager();
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.rl_title).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                // Tapping the title bar scrolls the review list back to its first item.
                mFriendsTrendsFragment.scrollToFristPosition();
                break;
        }
    }

    private void initViewpager() {
        UserInfoUtils.getUnionId(this);
        // A missing bean is treated like the viewer's own profile, so launching without extras
        // shows the viewer's reviews.
        if (mPersonBean == null || mPersonBean.isOWer()) {
            isMine = true;
            mFriendsTrendsFragment = BaseTrendsFragment.newInstance(3, "", 0, true);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(mPersonBean.getName() + "的影评");
            // The other user's id and the mScene extra (default 0) go to the fragment; the
            // own-page branch passes an empty id and 0 instead.
            mFriendsTrendsFragment = BaseTrendsFragment.newInstance(4, mPersonBean.getUserId(), mScene, false);
        }
        list.add(mFriendsTrendsFragment);
        PagerAdapter adapter = new TrendsFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setCurrentItem(tag);
        viewPager.setAdapter(adapter);
        // 注册广播
        broadcast = new RefreshItemBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
        filter.addAction("com.tencent.wyp.fragment.DELETE_COMMENT_ACTION");
        // The flag-taking overload and RECEIVER_NOT_EXPORTED exist from API 33. With that flag,
        // broadcasts sent by other apps are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcast, filter);
        }
    }

    //注销广播
    private void unregisterReceiver() {
        // Clearing the field turns a second call into a no-op; unregistering an already removed
        // receiver would throw IllegalArgumentException.
        if (broadcast != null) {
            unregisterReceiver(broadcast);
            broadcast = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begin and end tracking are both gated on isMine, so each HomePage begin has a matching
        // end.
        if (isMine)
            StatService.trackBeginPage(getApplicationContext(), "HomePage");
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (isMine)
            StatService.trackEndPage(getApplicationContext(), "HomePage");
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity's fragment field. The bean
     * is read before the action is checked and is null if the sender left it out.
     */
    public class RefreshItemBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            TrendsBean bean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
            if ("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION".equals(intent.getAction())) {
                mFriendsTrendsFragment.refreshAdapter(bean);
            } else if ("com.tencent.wyp.fragment.DELETE_COMMENT_ACTION".equals(intent.getAction())) {
                mFriendsTrendsFragment.refreshDeteteAdapter(bean);
            }
        }
    }
}
