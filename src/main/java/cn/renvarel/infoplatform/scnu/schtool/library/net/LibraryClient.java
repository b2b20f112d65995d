/*
 * Talks to the library's web reader and catalogue over HTTP and turns the returned HTML into lists
 * of string maps for the screens. All calls go through one static client bound to a shared cookie
 * store, so cookies set by an earlier call such as login travel with every later request in the
 * process. Each method catches every exception, prints it and reports failure as null or, for
 * login, as the exception string, so callers check results instead of catching. The table readers
 * start at row index 1, skipping each table's first row.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.net;

import cxhttp.HttpEntity;
import cxhttp.client.config.RequestConfig;
import cxhttp.client.methods.CloseableHttpResponse;
import cxhttp.client.methods.HttpUriRequest;
import cxhttp.client.methods.RequestBuilder;
import cxhttp.impl.client.BasicCookieStore;
import cxhttp.impl.client.CloseableHttpClient;
import cxhttp.impl.client.HttpClients;
import cxhttp.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.scnu.schtool.library.config.LibraryConfig;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public final class LibraryClient {
	public static BasicCookieStore cookieStore;
	static CloseableHttpClient httpClient;
	static 
	{
		cookieStore = new BasicCookieStore();
		httpClient = HttpClients.custom().setDefaultCookieStore(cookieStore).build();
	}
	
	/**
	 * Posts the four login fields in array order and classifies the answer: a location header
	 * counts as success, a body containing the check-code message returns that message, and any
	 * exception returns exception. args must hold at least four elements; a shorter array fails
	 * with an index error that is caught and reported the same way.
	 */
	public static String login(String args[])
	{
		String result;
		try
		{
			HttpUriRequest request = RequestBuilder.post().
					setUri(new URI(LibraryConfig.loginUrl)).
					addParameter("number", args[0]).
					addParameter("passwd", args[1]).
					addParameter("captcha", args[2]).
					addParameter("select", args[3]).
					setConfig(RequestConfig.custom().setRedirectsEnabled(true).setRelativeRedirectsAllowed(true).build())
					.build();
			CloseableHttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			String str = EntityUtils.toString(entity,Charset.forName("utf-8"));
			if(response.getFirstHeader("location") != null){
				result = "";
			}else if(str.contains("wrong check code")){
				result = "wrong check code";
			}else if(str.contains("")){
				result = "wrong password";
			}else{
				response.close();
				result = "exception";
			}
		}catch (Exception e) {
			e.printStackTrace();
			result = "exception";
		}
		return result;
	}
	
	/**
	 * Reads the current loans page and returns one map per row of the first table, with name,
	 * author, borrow and return times, the sub-library cell and, under floor, the 1-based row
	 * number. Returns null when no rows match or anything fails, and an empty list when only the
	 * first row exists.
	 */
	public static List getCurrentBorrows ()
	{
		List list = null;
		try{
			HttpUriRequest request = RequestBuilder.get().
					setUri(new URI(LibraryConfig.bookListUrl)).
					setConfig(RequestConfig.custom().setRedirectsEnabled(true).setRelativeRedirectsAllowed(true).build())
					.build();
			CloseableHttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			String str = EntityUtils.toString(entity,Charset.forName("utf-8"));
			response.close();
			list = new ArrayList();
			Document doc = Parser.parse(str, "");
			Elements elements = doc.getElementsByTag("table");
			Elements elements1 = elements.get(0).getElementsByTag("");
			if(elements1.size() != 0){
				for(int i = 1; i < elements1.size(); i++){
					Map bookMap = new HashMap();
					Element tr = elements1.get(i);
					Elements tdElements = tr.getElementsByTag("");
					// Cell 1 holds title and author around a slash: for Title / Author the slash
					// is at index 6, so the name is characters 0 to 4 and the author starts at 8.
					// A cell with no slash gives indexOf -1, the substring throws and the whole
					// call returns null.
					String bookInfo = tdElements.get(1).text();
					String bookName = bookInfo.substring(0, bookInfo.indexOf("/") - 1);
					String bookAuthor = bookInfo.substring(bookInfo.indexOf("/") + 2);
					String bookBorrowTime = tdElements.get(2).text();
					String bookReturnTime = tdElements.get(3).text();
					String bookStorage = tdElements.get(5).text();
					String bookFloor = i+"";
					bookMap.put("book_name", bookName);
					bookMap.put("author", bookAuthor);
					bookMap.put("borrow_time", bookBorrowTime);
					bookMap.put("return_time", bookReturnTime);
					bookMap.put("sub_library", bookStorage);
					bookMap.put("floor", bookFloor);
					list.add(bookMap);
				}
			}else{
				list = null;
			}
		}catch(Exception e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Runs a title search on the catalogue's openlink page, 20 results a page with pg choosing the
	 * page, newest catalogue date first. The list starts with a map whose only key is totalNum,
	 * followed by one map per book. It is null on a non-200 status, when the page has too few
	 * elements, or on any parse error.
	 */
	public static List searchBooks(int pg, String searchKey)
	{
		List list = null;
		
		try{
			HttpUriRequest request = RequestBuilder.get().
					setUri(new URI(LibraryConfig.opacUrl + "openlink.php")).
					addParameter("dept", "ALL").
					addParameter("title", searchKey).
					addParameter("doctype", "ALL").
					addParameter("lang_code", "ALL").
					addParameter("match_flag", "forward").
					addParameter("displaypg", "20").
					addParameter("showmode", "list").
					addParameter("orderby", "desc").
					addParameter("sort", "CATA_DATE").
					addParameter("onlylendable", "").
					addParameter("page", pg+"").
					setConfig(RequestConfig.custom().setRedirectsEnabled(true).setRelativeRedirectsAllowed(true).build())
					.build();
			CloseableHttpResponse response = httpClient.execute(request);
			if(response != null){
				if(response.getStatusLine().getStatusCode() == 200){
					HttpEntity entity = response.getEntity();
					String str = EntityUtils.toString(entity,Charset.forName("utf-8"));
					EntityUtils.consume(entity);
					response.close();
					list = new ArrayList();
					Document doc = Parser.parse(str, "");
					Elements headEs = doc.getElementsByAttributeValue("class", "search_form bulk-actions");
					Element head = headEs.get(0);
					String tmp = head.text();
					// totalNum is sliced only when both indexes are positive and the end lies
					// after the start; otherwise it keeps its initial value.
					int start = tmp.indexOf("") + 2;
					int last = tmp.indexOf("") - 1;
					String totalNum = "";
					if(start > 0 && last > 0 && last > start){
						totalNum = tmp.substring(start, last);
					}
					Map bookmap = new HashMap();
					bookmap.put("totalNum", totalNum);
					list.add(bookmap);
					Elements bookListElements = doc.getElementsByTag("");
					// Book entries start at element index 9, so a page with nine or fewer matches
					// yields null, which discards the totalNum map too.
					if(bookListElements.size() > 9){
						for(int i = 9; i < bookListElements.size(); i++){
							Element bookListElement = bookListElements.get(i);
							Map book = new HashMap();
							String bookID = LibraryConfig.opacUrl + bookListElement.getElementsByTag("").get(0).attr("href");
							String bookName = bookListElement.getElementsByTag("").get(0).text();
							// The name drops everything up to its first dot, so 12.Java becomes
							// Java.
							bookName = bookName.substring(bookName.indexOf(".") + 1);
							String publisher = bookListElement.getElementsByTag("span").get(0).text();
							String floor = bookListElement.getElementsByTag("span").get(1).text();
							// The call number is what follows the publisher, the name and three
							// more characters in the entry text; a shorter text makes substring
							// throw, and the search returns null.
							String searchNum = bookListElement.getElementsByTag("").get(0).text().substring(publisher.length() + bookName.length() + 3);
							String publishYear = bookListElement.getElementsByTag("").get(0).text().substring(floor.length() + 1);
							String pinfo[] = publishYear.split(" ");
							// Counting from the end of the space-split text, the fourth token is
							// the author and the third holds publisher and time; with five tokens
							// these are indexes 1 and 2.
							String author = pinfo[pinfo.length - 4];
							publishYear = pinfo[pinfo.length - 3];
							// publisher and publish time are separated by a non-breaking space
							String publisher1 = publishYear.substring(0, publishYear.indexOf(160));
							String publishTime = publishYear.substring(publishYear.indexOf(160) + 1);
							book.put("bookname", bookName);
							book.put("bookID", bookID);
							book.put("author", author);
							book.put("publisher", publisher1);
							book.put("publishtime", publishTime);
							book.put("collection", floor);
							book.put("searchNo", searchNum);
							list.add(book);
						}
					}else{
						list = null;
					}
				}else{
					response.close();
					list = null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Downloads the captcha image for userNum, copying the body into memory 1024 bytes at a time
	 * until read returns -1. Returns the bytes, or null on any failure; LibraryCaptchaTask shows
	 * its failure image on null.
	 */
	public static byte[] getCaptcha (String userNum)
	{
		byte[] bytes = null;
		try{
			HttpUriRequest httpUriRequest = RequestBuilder.get().
					setUri(new URI(LibraryConfig.captchaUrl)).
					addParameter("code", userNum).
					setConfig(RequestConfig.custom().setRedirectsEnabled(true).setRelativeRedirectsAllowed(true).build())
					.build();
			CloseableHttpResponse response = httpClient.execute(httpUriRequest);
			InputStream inputStream = response.getEntity().getContent();
			byte buffer[] = new byte[1024];
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			int j;
			while((j = inputStream.read(buffer)) != -1){
				output.write(buffer, 0, j);
			}
			output.close();
			response.close();
			bytes = output.toByteArray();
		}catch(Exception ex){
			ex.printStackTrace();
			bytes = null;
		}
		return bytes;
	}
	
	/**
	 * Posts for the first page of the full borrowing history and reads the last table on the page.
	 * Each row past the first gives name, author, borrow and return times, sub-library and, under
	 * floor, the 1-based row number. Returns null on a non-200 status, when no rows match, or on
	 * any error.
	 */
	public static List getBorrowHistory()
	{
		List list = null;
		try{
			HttpUriRequest request = RequestBuilder.post().
					setUri(new URI(LibraryConfig.borrowHistoryUrl)).
					addParameter("para_string", "all").
					addParameter("topage", "1").
					setConfig(RequestConfig.custom().setRedirectsEnabled(true).setRelativeRedirectsAllowed(true).build())
					.build();
			CloseableHttpResponse response = httpClient.execute(request);
			if(response != null){
				if(response.getStatusLine().getStatusCode() == 200){
					HttpEntity entity = response.getEntity();
					String str = EntityUtils.toString(entity,Charset.forName("utf-8"));
					EntityUtils.consume(entity);
					response.close();
					list = new ArrayList();
					Document doc = Parser.parse(str, "");
					Elements elements = doc.getElementsByTag("table").last().getElementsByTag("");
					if(elements.size() != 0){
						for (int i = 1; i < elements.size(); i++){
							Map bookMap = new HashMap();
							Element tr = elements.get(i);
							Elements tdElements = tr.getElementsByTag("");
							String bookName = tdElements.get(2).text();
							String bookAuthor = tdElements.get(3).text();
							String bookBorrowTime = tdElements.get(4).text();
							String bookReturnTime = tdElements.get(5).text();
							String bookStorage = tdElements.get(6).text();
							String floor = i+"";
							bookMap.put("author", bookAuthor);
							bookMap.put("bookname", bookName);
							bookMap.put("borrow_time", bookBorrowTime);
							bookMap.put("return_time", bookReturnTime);
							bookMap.put("sub_library", bookStorage);
							bookMap.put("floor", floor);
							list.add(bookMap);
						}
					}else{
						list = null;
					}
				}else{
					response.close();
					list = null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Fetches a book's detail page from the absolute URL that searchBooks stores as bookID and
	 * returns one map per copy row, with index number, sub-library and status taken from cells 0,
	 * 3 and 4. Unlike the other readers, it returns an empty list rather than null when the table
	 * has no rows past the first.
	 */
	public static List getBookCopies(String bookID)
	{
		List list = null;
		try{
			HttpUriRequest httpUriRequest = RequestBuilder.get().
					setUri(new URI(bookID)).
					setConfig(RequestConfig.custom().setRedirectsEnabled(true).setRelativeRedirectsAllowed(true).build())
					.build();
			CloseableHttpResponse response = httpClient.execute(httpUriRequest);
			HttpEntity entity = response.getEntity();
			String str = EntityUtils.toString(entity,Charset.forName("utf-8"));
			Document doc = Parser.parse(str, "");
			Elements div = doc.getElementsByClass("booklist");
			// The third booklist element from the end is checked for the abstract marker; with
			// fewer than three such elements the index goes negative and the call returns null.
			Element liElement = div.get(div.size() - 3);
			String intro = liElement.text();
			if(intro.contains("\u63d0\u8981\u6587\u6458\u9644\u6ce8")){
				// abstractText is static and written only when the marker is present, so a page
				// without it leaves the previous book's text in place.
				LibraryConfig.abstractText = intro;
			}
			Elements booklist = doc.getElementsByTag("table").get(0).getElementsByTag("");
			list = new ArrayList();
			for(int i = 1; i < booklist.size(); i++){
				Map bookMap = new HashMap();
				Element tr = booklist.get(i);
				Elements tdElements = tr.getElementsByTag("");
				String sublibary = tdElements.get(3).text();
				String indexNO = tdElements.get(0).text();
				String bookStatus = tdElements.get(4).text();
				bookMap.put("sublibary", sublibary);
				bookMap.put("bookStatus", bookStatus);
				bookMap.put("indexNO", indexNO);
				list.add(bookMap);
			}
		}catch(Exception e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
