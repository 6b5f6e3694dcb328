/*
 * Maps a numeric flag to a Chinese place name; each case is a distinct single bit, from 1 up to
 * bit 31.
 */
package com.tencent.wyp.utils.movie;

public class MarkUtils {

	/**
	 * The whole int is compared against each case, so only a value with exactly one listed bit set
	 * gets a name. A combination such as 3 (bits 1 and 2) is not split into its parts.
	 */
	public static String getMark(int type){
		String str = "";
		switch (type) {
		case 1:
			str = "美国";
			break;
		case 2:
			str = "日本";
			break;
		case 4:
			str = "香港";
			break;
		case 8:
			str = "英国";
			break;
		case 16:
			str = "中国";
			break;
		case 32:
			str = "法国";
			break;
		case 64:
			str = "韩国";
			break;
		case 128:
			str = "台湾";
			break;
		case 256:
			str = "德国";
			break;
		case 512:
			str = "意大利";
			break;
		case 1024:
			str = "新加坡";
			break;
		case 2048:
			str = "泰国";
			break;
		case 4096:
			str = "印度";
			break;
		case 8192:
			str = "西班牙";
			break;
		case 16384:
			str = "中国大陆";
			break;
		case 32768:
			str = "欧洲";
			break;
		case 65536:
			str = "加拿大";
			break;
		case 131072:
			str = "澳大利亚";
			break;
		case 262144:
			str = "俄罗斯";
			break;
		case 524288:
			str = "伊朗";
			break;
		case 1048576:
			str = "瑞典";
			break;
		case 2097152:
			str = "巴西";
			break;
		case 4194304:
			str = "爱尔兰";
			break;
		case 8388608:
			str = "波兰";
			break;
		case 16777216:
			str = "丹麦";
			break;
		case 33554432:
			str = "捷克";
			break;
		case 67108864:
			str = "阿根廷";
			break;
		case 134217728:
			str = "比利时";
			break;
		case 268435456:
			str = "墨西哥";
			break;
		case 536870912:
			str = "奥地利";
			break;
		case 1073741824:
			str = "荷兰";
			break;
		// This is Integer.MIN_VALUE, the sign bit, written in decimal because 1 << 31 is a
		// negative int.
		case -2147483648:
			str = "新西兰";
			break;

		// Zero, combined bits and any unlisted value all land here and return the catch-all label.
		default:
			str = "其它";
			break;
		}
		return str;
	}
}
