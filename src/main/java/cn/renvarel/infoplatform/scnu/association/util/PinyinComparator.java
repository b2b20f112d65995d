/*
 * Compares two strings by their lowercase pinyin. Strings whose pinyin starts with a letter a–z
 * come before all others, so "社团" (shetuan) sorts before "1班".
 */
package cn.renvarel.infoplatform.scnu.association.util;

import java.util.Comparator;

/**
 * 针对汉字根据拼音排序
 */
public class PinyinComparator implements Comparator {
	@Override
	public int compare(Object obj1, Object obj2) {
		String op1 = (String) obj1;
		String op2 = (String) obj2;
		// 得到这个字符串的拼音
		String str1 = PinyinUtils.toPinyin(op1).toLowerCase();
		String str2 = PinyinUtils.toPinyin(op2).toLowerCase();
		// Both strings must be non-empty, because substring(0, 1) needs at least one character.
		String s1 = str1.substring(0, 1);
		String s2 = str2.substring(0, 1);
		if (!s1.matches("[a-z]") && s2.matches("[a-z]")) {
			// 让非字母开头的字符串排在后面
			return 1;
		}
		if (s1.matches("[a-z]") && !s2.matches("[a-z]")) {
			return -1;
		}
		// When both start with a letter, or both do not, the full pinyin strings are compared.
		return str1.compareTo(str2);
	}
}
