/*
 * Builds the spannable text under a trend entry: a tappable tail on a truncated comment, and a
 * one-line like list whose nickname runs are clickable. getLikeText stores in the bean's like-list
 * object the length of any suffix it appends, and getLikeClickableSpan reads that length back to
 * keep spans off the suffix. Both walk the tips text as the nicknames in list order, each followed
 * by a one-character separator.
 */
package com.tencent.wyp.adapter.base;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.utils.base.LikeClickableSpan;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.trends.ShowMoreClickableSpan;

import java.util.ArrayList;

public class BaseTrendAdapter {

	/**
	 * 点击全文的点击事件
	 * @param mShowMoreClickListener
	 * @param comment
	 * @return
	 */
	public SpannableString getShowMoreClickableSpan( int position, TrendsBean mTrendsBean, SpannableString comment, ShowMoreClickableSpan.ShowMoreClickListener mShowMoreClickListener ) {
		// The span covers only as many trailing characters as the show-more suffix has, so the
		// comment passed in must already end with that suffix.
		int start = comment.length() - "...全文展示".length();
		int end = comment.length();
		ShowMoreClickableSpan mShowMoreClickableSpan = new ShowMoreClickableSpan( mShowMoreClickListener, mTrendsBean, position );
		comment.setSpan( mShowMoreClickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
		return comment;
	}

	/**
	 * 超出点赞列表范围做处理
	 * @param tv_film_comment
	 * @param mTrendsBean
	 * @return
	 */
	public String getLikeText( TextView tv_film_comment, TrendsBean mTrendsBean ) {
		String comment_str = mTrendsBean.getSurportListBean().getSupport_tips();
		// The usable width is the screen width minus 50dp. The suffix width is subtracted from it
		// before the names are measured.
		int lineWidth = UiHelper.getScreenWidth() - UiHelper.dip2px( 50 );
		SpannableString spanableInfo = StringHelper.convertEmotion( WypApplication.getInstance(), comment_str );
		float allLikeWidth = StringHelper.getCharWidth( tv_film_comment, String.valueOf( spanableInfo ) );
		if ( allLikeWidth < lineWidth ) {
			return comment_str;
		} else {
			String endString = "...等" + mTrendsBean.getSurportListBean().getTotalCount() + "人点赞";
			float endWidth = StringHelper.getCharWidth( tv_film_comment, endString );
			int sumWidth = 0;
			float textViewWidth = lineWidth - endWidth;
			ArrayList<SurportBean> mSurportBeanList = mTrendsBean.getSurportListBean().getList();
			int indexLength = 0;
			for ( int index = 0; index < mSurportBeanList.size(); index++ ) {
				SpannableString mSurportBeanName = StringHelper.convertEmotion( WypApplication.getInstance(), mSurportBeanList.get( index ).getNickName() );
				float charWidth = StringHelper.getCharWidth( tv_film_comment, mSurportBeanName );
				// Widths are truncated to int, and separators are not measured. Example: a 300px
				// line and an 80px suffix leave 220px; names of 100px and 130px give sums of 100
				// and then 230, so the cut happens at the second name.
				sumWidth = sumWidth + (int)charWidth;
				if ( sumWidth >= textViewWidth ) {
					// indexLength is the offset where the current name starts, and dropping one
					// character removes the separator before it. For names of 3 and 4 characters,
					// a cut at the second name keeps the first 3 characters. If the first name
					// already overflows, the prefix is empty.
					String substring = comment_str.substring( 0, Math.max( 0, indexLength - 1 ) );
					comment_str = substring + endString;
					mTrendsBean.getSurportListBean().setEndLength( endString.length() );
					mTrendsBean.getSurportListBean().setCheckVisibilityCount(true);
					return comment_str;
				}
				indexLength = indexLength + mSurportBeanList.get( index ).getNickName().length() + 1;
			}
			// When every name fits, nothing is appended, so the recorded suffix length is zero.
			mTrendsBean.getSurportListBean().setEndLength( 0 );

			mTrendsBean.getSurportListBean().setCheckVisibilityCount(true);
			return comment_str;
		}
	}

	/**
	 * 点赞列表处理
	 * @param mTrendsBean
	 * @param activity
	 * @return
	 */
	public SpannableString getLikeClickableSpan( TrendsBean mTrendsBean, Context activity ) {
		SpannableString spanableInfo = new SpannableString( mTrendsBean.getSurportListBean().getSupport_tips() );
		int start = 0;
		int endStringLength = mTrendsBean.getSurportListBean().getEndLength(); //在超出范围时，获取尾部文字数
		int allLength = mTrendsBean.getSurportListBean().getSupport_tips().length();
		for ( int i = 0; i < mTrendsBean.getSurportListBean().getList().size(); i++ ) {
			int likeName_length = mTrendsBean.getSurportListBean().getList().get( i ).getNickName().length();
			// Spans stop before the last endStringLength characters, so the appended suffix stays
			// plain text.
			if ( start < ( allLength - endStringLength ) ) {
				// A name that runs into the suffix is clipped. The next start then skips this name
				// plus one separator.
				int end = start + Math.min( likeName_length, ( allLength - endStringLength - start ) );
				spanableInfo.setSpan( new LikeClickableSpan( new PersonBean( mTrendsBean.getSurportListBean().getList().get( i ).getHeadimgUrl(), mTrendsBean.getSurportListBean().getList().get( i ).getUserId(), mTrendsBean.getSurportListBean().getList().get( i ).getNickName() ), activity ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				start = end + 1;
			} else {
				break;
			}
		}
		return spanableInfo;
	}
}
