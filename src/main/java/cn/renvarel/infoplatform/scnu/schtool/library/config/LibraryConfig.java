/*
 * Holds the library server's endpoint URLs, each built once at class load from the configured
 * host, plus the identity type keys the login form can send.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.config;

public final class LibraryConfig {
	/** The library server's address (host:port); runs and tests point it elsewhere with -Dscnu.library.host. */
	static final String host = System.getProperty("scnu.library.host", "203.0.113.10:8080");
	public static String abstractText;
	public static String bookListUrl = "http://" + host + "/reader/book_lst.php";
	public static String borrowHistoryUrl = "http://" + host + "/reader/book_hist.php";
	public static String captchaUrl = "http://" + host + "/reader/captcha.php";
	/**
	 * Indexed by the login spinner's position, and the chosen key is sent as the login select
	 * parameter.
	 */
	public static final String[] certTypeKeys = {
			"cert_no", "bar_no", "email"
	};
	public static String loginUrl = "http://" + host + "/reader/redr_verify.php";
	public static String opacUrl = "http://" + host + "/opac/";
	public static final String placeholders[] = {
			"", "", ""
	};

}
