package cn.renvarel.infoplatform.scnu.schtool.library.config;

public final class LibraryConfig {
	public static String abstractText;
	public static String bookListUrl = "http://203.0.113.10:8080/reader/book_lst.php";
	public static String borrowHistoryUrl = "http://203.0.113.10:8080/reader/book_hist.php";
	public static String captchaUrl = "http://203.0.113.10:8080/reader/captcha.php";
	public static final String[] certTypeKeys = {
			"cert_no", "bar_no", "email"
	};
	public static String loginUrl = "http://203.0.113.10:8080/reader/redr_verify.php";
	public static final String placeholders[] = {
			"", "", ""
	};

}
