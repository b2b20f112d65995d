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

import org.a.b.e;
import org.a.b.i;
import org.a.c.c;
import org.a.d.f;

public final class LibraryClient {
	public static BasicCookieStore cookieStore;
	static CloseableHttpClient httpClient;
	static 
	{
		cookieStore = new BasicCookieStore();
		httpClient = HttpClients.custom().setDefaultCookieStore(cookieStore).build();
	}
	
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
			e doc = c.a(str, "");
			f elements = doc.b("table");
			f elements1 = elements.a(0).b("");
			if(elements1.size() != 0){
				for(int i = 1; i < elements1.size(); i++){
					Map bookMap = new HashMap();
					i tr = elements1.a(i);
					f tdElements = tr.b("");
					String bookInfo = tdElements.a(1).n();
					String bookName = bookInfo.substring(0, bookInfo.indexOf("/") - 1);
					String bookAuthor = bookInfo.substring(bookInfo.indexOf("/") + 2);
					String bookBorrowTime = tdElements.a(2).n();
					String bookReturnTime = tdElements.a(3).n();
					String bookStorage = tdElements.a(5).n();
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
					e doc = c.a(str, "");
					f headEs = doc.b("class", "search_form bulk-actions");
					i head = headEs.a(0);
					String tmp = head.n();
					int start = tmp.indexOf("") + 2;
					int last = tmp.indexOf("") - 1;
					String totalNum = "";
					if(start > 0 && last > 0 && last > start){
						totalNum = tmp.substring(start, last);
					}
					Map bookmap = new HashMap();
					bookmap.put("totalNum", totalNum);
					list.add(bookmap);
					f bookListElements = doc.b("");
					if(bookListElements.size() > 9){
						for(int i = 9; i < bookListElements.size(); i++){
							i bookListElement = bookListElements.a(i);
							Map book = new HashMap();
							String bookID = LibraryConfig.opacUrl + bookListElement.b("").a(0).f("href");
							String bookName = bookListElement.b("").a(0).n();
							bookName = bookName.substring(bookName.indexOf(".") + 1);
							String publisher = bookListElement.b("span").a(0).n();
							String floor = bookListElement.b("span").a(1).n();
							String searchNum = bookListElement.b("").a(0).n().substring(publisher.length() + bookName.length() + 3);
							String publishYear = bookListElement.b("").a(0).n().substring(floor.length() + 1);
							String pinfo[] = publishYear.split(" ");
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
					list = null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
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
					e doc = c.a(str, "");
					f elements = doc.b("table").c().b("");
					if(elements.size() != 0){
						for (int i = 1; i < elements.size(); i++){
							Map bookMap = new HashMap();
							i tr = elements.a(i);
							f tdElements = tr.b("");
							String bookName = tdElements.a(2).n();
							String bookAuthor = tdElements.a(3).n();
							String bookBorrowTime = tdElements.a(4).n();
							String bookReturnTime = tdElements.a(5).n();
							String bookStorage = tdElements.a(6).n();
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
					list = null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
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
			e doc = c.a(str, "");
			f div = doc.d("booklist");
			i liElement = div.a(div.size() - 3);
			String intro = liElement.n();
			if(intro.contains("\u63d0\u8981\u6587\u6458\u9644\u6ce8")){
				LibraryConfig.abstractText = intro;
			}
			f booklist = doc.b("table").a(0).b("");
			list = new ArrayList();
			for(int i = 1; i < booklist.size(); i++){
				Map bookMap = new HashMap();
				i tr = booklist.a(i);
				f tdElements = tr.b("");
				String sublibary = tdElements.a(3).n();
				String indexNO = tdElements.a(0).n();
				String bookStatus = tdElements.a(4).n();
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
