/*
 * Turns type codes into Chinese labels. A single code maps to one label. A '|'-separated string is
 * looked up code by code, and the labels are joined with '/'.
 */
package com.tencent.wyp.utils.movie;

import android.text.TextUtils;

public class FilmTypeUtil {

	/**
	 * Null or empty input returns an empty string; otherwise each code is matched exactly and
	 * case-sensitively. For example "JQ|XJ" gives "剧情/喜剧" and "JQ" gives "剧情".
	 */
	public static String getfilmtype(String type){
		String str="";
		if(TextUtils.isEmpty(type))
			return str;
		
		if(type.contains("|")){
			// The regex escape matches a literal '|', which unescaped would mean alternation;
			// split also drops trailing empty pieces, so "JQ|" yields only one code.
			String types[] = type.split("\\u007C");
			for(int i=0;i<types.length;i++){
				// The slash is added only once something has been accumulated, so no leading
				// separator appears when the first piece maps to an empty string.
				if(!TextUtils.isEmpty(str)){
					str+="/";
				}
				str+=typetostring(types[i]);
			}
		}
		else{
			str=typetostring(type);
		}
		
		return str;
	}
	
	/**
	 * Unrecognized codes, including lower-case ones or ones with surrounding spaces, fall through
	 * every branch and return an empty string.
	 */
	private static String typetostring(String type){
		String str="";
		if(type.equals("JQ"))
			str="剧情";
		else if(type.equals("XJ"))
			str="喜剧";
		else if(type.equals("DP"))
			str="短片";
		else if(type.equals("AQ"))
			str="爱情";
		else if(type.equals("DZ"))
			str="动作";
		else if(type.equals("JL"))
			str="纪录片";
		else if(type.equals("JS"))
			str="惊悚";
		else if(type.equals("DH"))
			str="动画";
		else if(type.equals("KB"))
			str="恐怖";
		else if(type.equals("FZ"))
			str="犯罪";
		else if(type.equals("MX"))
			str="冒险";
		else if(type.equals("JT"))
			str="家庭";
		else if(type.equals("XY"))
			str="悬疑";
		else if(type.equals("QH"))
			str="奇幻";
		else if(type.equals("KH"))
			str="科幻";
		else if(type.equals("ZZ"))
			str="战争";
		else if(type.equals("GW"))
			str="歌舞";
		else if(type.equals("YY"))
			str="音乐";
		else if(type.equals("ZJ"))
			str="传记";
		else if(type.equals("LS"))
			str="历史";
		else if(type.equals("XB"))
			str="西部";
		else if(type.equals("YD"))
			str="运动";
		else if(type.equals("GZ"))
			str="古装";
		else if(type.equals("WX"))
			str="武侠";
		else if(type.equals("XQ"))
			str="戏曲";
		else if(type.equals("HS"))
			str="黑色电影";
		else if(type.equals("ET"))
			str="儿童";
		else if(type.equals("XW"))
			str="新闻";
		else if(type.equals("ZR"))
			str="真人秀";
		else if(type.equals("WT"))
			str="舞台艺术";
		else if(type.equals("CR"))
			str="成人";
		else if(type.equals("TK"))
			str="脱口秀";
		else if(type.equals("YX"))
			str="游戏秀";
		else if(type.equals("QS"))
			str="情色";
		else if(type.equals("WD"))
			str="微电影";
		
		return str;
	}
}
