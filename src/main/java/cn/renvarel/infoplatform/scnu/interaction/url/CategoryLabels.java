/*
 * Builds release endpoint URLs from a category name by joining a fixed base, the category and its
 * capitalized form.
 */
package cn.renvarel.infoplatform.scnu.interaction.url;

import java.util.Locale;

public final class CategoryLabels {
	public static final String releaseUrl(String category) {
		return "http://infohub.example/index.php/inter" + category + "_c/releaseInter" + capitalize(category);
	}
    
	/**
	 * Replaces the first occurrence of the first character with its upper case, so news gives
	 * News; an empty string throws.
	 */
	public static String capitalize(String s) {
		return s.replaceFirst(s.substring(0, 1), s.substring(0, 1).toUpperCase(Locale.CHINA));
	}
}
