package com.tencent.wyp.fragment.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类，子类可直接把自己设为控件的点击监听
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * 点击事件，子类按需重写
	 */
	@Override
	public void onClick(View v) {
	}
}
