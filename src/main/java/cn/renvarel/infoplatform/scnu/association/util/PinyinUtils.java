/*
 * Converts a string to pinyin one character at a time. Each Chinese character in range becomes its
 * first listed reading, in lowercase, without tones and with ü written as v; every other character
 * is copied unchanged. For example, "社团A" becomes "shetuanA".
 */
package cn.renvarel.infoplatform.scnu.association.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 将汉字转化成拼音的工具
 */
public final class PinyinUtils {
	public static String toPinyin(String hanzi){
		StringBuffer pyBuffer = new StringBuffer();
		char[] arr = hanzi.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		
		for(int i = 0; i<arr.length; i++){
			// 只转换汉字区间内的字符，其余字符原样保留
			if(arr[i] > '\u4e00' && arr[i] < '\u9fa5'){
				try {
					// For characters with several readings only the first one, [0], is used, so
					// sorting follows that reading.
					pyBuffer.append(PinyinHelper.toHanyuPinyinStringArray(
							arr[i], defaultFormat)[0]);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// If the format combination is rejected, the original character is kept.
					pyBuffer.append(arr[i]);
				}
			}else{
				pyBuffer.append(arr[i]);
			}
		}
		return pyBuffer.toString();
	}
}
