/*
 * Logs in to the school's academic affairs web pages as a browser would, scrapes grade, level-exam
 * and timetable tables, and turns some of them into JSON posted to another server. All state is
 * static and shared: one HTTP client with one cookie store keeps the session, and viewState holds
 * the hidden form token from the most recent page read. Callers set studentNo and password, call
 * isSiteReachable to get the login form's token, download the captcha through the same client, and
 * then call login, which fills studentName and mainUrl. Later page requests build their URLs from
 * studentNo and studentName, and each successful read refreshes viewState so that the next form
 * post sends the matching token. Timetable HTML from fetchTimetablePage is handed to syncAll,
 * which parses it and uploads the curriculum and the course-switch rows.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.util.Log;

import cxhttp.HttpEntity;
import cxhttp.client.config.RequestConfig;
import cxhttp.client.methods.CloseableHttpResponse;
import cxhttp.client.methods.HttpGet;
import cxhttp.client.methods.HttpUriRequest;
import cxhttp.client.methods.RequestBuilder;
import cxhttp.impl.client.BasicCookieStore;
import cxhttp.impl.client.CloseableHttpClient;
import cxhttp.impl.client.HttpClients;
import cxhttp.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class JwcScraper {

	private static final String TAG = JwcScraper.class.getSimpleName();

	/*http相关*/
	private static CloseableHttpClient httpClient;   // 浏览器方式
	/**
	 * Shared by every request through httpClient, so session cookies set at login are sent again
	 * on each later page request.
	 */
	private static BasicCookieStore cookieStore;
	/**
	 * Replaced by updateViewState after each successful page read and sent back as __VIEWSTATE by
	 * login and queryScores, so a form post must come after a read of the page that holds the same
	 * form.
	 */
	public static String viewState;                   // 网站状态参数
	public static boolean loggedIn;
	/**
	 * Empty until login succeeds. It then holds the main page address, which later GETs send as
	 * their Referer.
	 */
	private static String mainUrl;
	
	public static byte[] captchaBytes;                // 验证码
	/**
	 * Must be set by the caller before login. It replaces the USERNO placeholder in every page URL
	 * and is posted as the user name.
	 */
	public static String studentNo;
    public static String password;
    /**
     * Filled by login from the main page. It replaces USERNAME in the grade, level-exam and
     * timetable URLs.
     */
    public static String studentName;

    static {
		
    	// 初始化成员变量
		cookieStore = new BasicCookieStore();
		// Built once in the static initializer with the cookie store above, so every static method
		// works inside the same session.
		httpClient = HttpClients.custom().setDefaultCookieStore(cookieStore).build();
		viewState = "";
		loggedIn = false;
		mainUrl = "";
		captchaBytes = new byte[]{};

        studentNo = "";
        password = "";
        studentName = "";
		
	}

	/**
	 * 用于判断网络地址是否可用
	 * 
	 * @return	网站是否可访问
	 */
	public static boolean isSiteReachable() {
		
		// Becomes true only when the root page answers 200 and its body is read without an
		// exception. Any other status or exception returns false.
		boolean isReachable = false;
		
		try {
			HttpGet get = new HttpGet("http://jwc.scnu.edu.cn/");
			// Allows 5 seconds to get a pooled connection and 15 seconds to connect.
			get.setConfig(RequestConfig.custom()
					.setConnectionRequestTimeout(5000)
					.setConnectTimeout(15000).build());
			CloseableHttpResponse response = httpClient.execute(get);
			if(response != null){
				try{					
					if(response.getStatusLine().getStatusCode() == 200){
						String html = EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
						// Picks up the login form's token, which login needs when it posts.
						updateViewState(html);
						isReachable = true;
					}					
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					// Closing in finally releases the connection even when reading the body
					// throws.
					response.close();
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return (isReachable);
		
	}
	
	/**
	 * When the page has no __VIEWSTATE element, selectValue returns null and the previous token is
	 * kept, so reading a page without the form does not wipe it.
	 */
	private static void updateViewState(String html) {
		
		String stateInfo = selectValue(html, "name", "__VIEWSTATE");
		if(stateInfo != null){
			viewState = stateInfo;
		}
		
	}

	/**
	 * Parses the HTML and returns val() of the first element whose attribute attr equals value, or
	 * null when none matches. For example, ("name", "__VIEWSTATE") reads the hidden token input,
	 * and ("selected", "selected") reads the value of the selected option.
	 */
	private static String selectValue(String html, String attr, String value) {

		String info = null;

		Document doc = Parser.parse(html, "");
		if(doc != null){
			Elements elems = doc.getElementsByAttributeValue(attr, value);
			if(elems.size() > 0){
				Element elem = elems.first();
				info = elem.val();
			}
		}

		return(info);

	}

	/**
	 * 用于从浏览器端下载验证码图片（字节数组形式）
	 * 
	 * @return	验证码图片的字节数组
	 */
	public static byte[] downloadBytes(String urlString) {

		// Every exception is caught, and the buffer is returned as it stands. A failed request
		// gives an empty array, and a failure partway through gives the bytes read so far.
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		
		try {
			HttpUriRequest request = new HttpGet(urlString);			
			// Goes through the shared client, so this request carries the same cookies as the
			// later login post.
			CloseableHttpResponse response = httpClient.execute(request);
			try {
				HttpEntity entity = response.getEntity();
				if (entity != null) {		
					InputStream fis = entity.getContent();
					byte[] buffer = new byte[1024];
					int len;
					// Copies the body in 1024-byte chunks until read returns -1 at the end of the
					// stream.
					while((len = fis.read(buffer)) != -1){
						content.write(buffer, 0, len);
					}					
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return(content.toByteArray());

	}
	

	/**
	 * 进行用户登录操作及登录后的初始化
	 * 
	 * @param keyCode	用户输入的验证码
	 * @return	登录结果：SUCCESS、WRONG、CODEERROR 或 ERROR
	 */
	public static String login(String keyCode) {
		
		// The default stays in place for exceptions, for statuses other than 200 or 302, for a 200
		// page without either focus marker, and for a redirect whose main page yields no name.
		String loginResult = "ERROR"; // 登录是否成功
	
		try{			
			
			// Posts the token from the last page read, the stored credentials and the captcha
			// typed by the user. The role value is percent-encoded as UTF-8 before it is added.
			HttpUriRequest request = RequestBuilder.post()
					.setUri(new URI("http://jwc.scnu.edu.cn/default2.aspx"))
					.addParameter("__VIEWSTATE", viewState)
					.addParameter("txtUserName", studentNo)
					.addParameter("TextBox2", password)
					.addParameter("txtSecretCode", keyCode)
					.addParameter("RadioButtonList1", URLEncoder.encode("学生", Charset.forName("UTF-8").name()))
					.addParameter("Button1", "")
					.addParameter("lbLanguage", "")
					.addParameter("hidPdrs", "")
					.addParameter("hidsc", "")
					.addHeader("Referer", "http://jwc.scnu.edu.cn/")
					.build();
			CloseableHttpResponse response = httpClient.execute(request);
			if(response != null){
				try{					
					// A 200 here means the login form came back instead of a redirect. The focus
					// script it carries tells which of the two failure codes to return.
					if(response.getStatusLine().getStatusCode() == 200){
						String html = EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
						// 检查是否因密码错误而登录失败
						if(html.indexOf("document.getElementById('txtUserName').focus()") > 0){
							loginResult = "WRONG";
							return(loginResult);
						}
						if(html.indexOf("document.getElementById('TextBox2').focus()") > 0){
							loginResult = "CODEERROR";
							return(loginResult);
						}
						
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					// The status line object stays readable after close, and the 302 check below
					// relies on that.
					response.close();
				}
			}
						
					
			// 登录完成，根据状态进行网站初始化工作
			
			//【登录成功】
			// 初始化私有成员变量
			if (response!=null && response.getStatusLine().getStatusCode() == 302) {

				// Student number 2015001, for example, gives a main URL ending in xh=2015001.
				mainUrl  = "http://jwc.scnu.edu.cn/xs_main.aspx?xh=USERNO".replace("USERNO", studentNo);
				HttpGet get = new HttpGet(mainUrl);
				get.setConfig(RequestConfig.custom()
						.setConnectionRequestTimeout(5000)
						.setConnectTimeout(15000).build());
				get.addHeader("Referer", "http://jwc.scnu.edu.cn/");				
				response = httpClient.execute(get);				
				if(response != null){
					try{
						if(response.getStatusLine().getStatusCode() == 200){
							String html = EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
							// Refreshes the token from the main page, which later pages may need.
							updateViewState(html);
							
							// 获取学生姓名
							Document doc = Parser.parse(html, "");
							String stunameStr = null;
							if(doc != null){
								Element stunameElem = doc.getElementById("xhxm");
								if(stunameElem != null){
									String stunameText = stunameElem.text();
									// The element text must contain the student number and must
									// have 同学 after position 0. A text of "2015001 ABC同学" loses
									// the number and then 同学, and becomes "ABC".
									if(stunameText.indexOf(studentNo) >= 0 && stunameText.indexOf("同学") > 0){										
										stunameStr = stunameText.replace(studentNo, "").trim();
										stunameStr = stunameStr.replace("同学", "").trim();										
									}
								}								
							}
							// If no name was extracted, the result stays ERROR and loggedIn is
							// left unchanged, even though the redirect came back.
							if(stunameStr != null){
								
								//// 别忘记将登录成功状态存入系统！
								loginResult = "SUCCESS";
								
								studentName = stunameStr;
								loggedIn = true;
								
							}
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}finally{
						response.close();
					}
				}
				
			}
						
		}catch(Exception ex){
			ex.printStackTrace();
		}
				
		return (loginResult);
		
	}
	
	/**
	 * 查询成绩信息
	 * 
	 * @param btnKey	查询按钮的键
	 * @param btnValue	查询按钮的显示值
	 * @param ddlXnVal	学年
	 * @param ddlXqVal	学期
	 * @param ddlKcxzVal	课程性质
	 * @param method	0:当前学年`学期成绩查询，1:历年成绩查询
	 * @return		成绩查询信息查询
	 */
	public static List queryScores(String btnKey, String btnValue, String ddlXnVal, String ddlXqVal, String ddlKcxzVal, int method){
		
		// The list is returned empty on any failure. If a parse exception happens partway through,
		// the rows added before it remain, so an empty list does not tell a failure apart from
		// having no grades.
		List scoreList = new ArrayList();
		
		try{		
			
			// 构造查询请求
			String queryUrl = "http://jwc.scnu.edu.cn/xscjcx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121605".replace("USERNO", studentNo);
			queryUrl = queryUrl.replace("USERNAME", URLEncoder.encode(studentName, "utf-8"));
			
			// 采用低级API发出请求
			HttpUriRequest request = RequestBuilder.post()
					.setUri(new URI(queryUrl))
					.addParameter("__VIEWSTATE", viewState)
					.addParameter("__EVENTTARGET", "")
					.addParameter("__EVENTARGUMENT", "")
					.addParameter("hidLanguage", "")
					.addParameter("ddlXN", ddlXnVal)
					.addParameter("ddlXQ", ddlXqVal)
					.addParameter("ddl_kcxz", ddlKcxzVal)
					.addParameter(btnKey, URLEncoder.encode(btnValue, "utf-8"))
					.addHeader("Referer", queryUrl)
					.build();			
			CloseableHttpResponse response = httpClient.execute(request);
			if(response != null){
				try{					
					if(response.getStatusLine().getStatusCode() == 200){
						String html = EntityUtils.toString(response.getEntity(), Charset.forName("utf-8"));
						// Refreshing the token lets another query post straight after this one
						// without fetching the page again.
						updateViewState(html);
						// 解析返回结果
						Document doc = Parser.parse(html, "");
						if(doc != null){
							// Method 0 uses the current-term layout. Any other value uses the
							// full-history layout.
							if(method == 0){
								parseCurrentScores(scoreList, doc);
							}else{
								parseAllScores(scoreList, doc);
							}
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					response.close();
				}
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
				
		return(scoreList);
		
	}
	
	/**
	 * 查询当前学期成绩信息
	 * 
	 * @param scoreList	查询返回结果
	 * @param doc	Jsoup文档
	 */
	private static void parseCurrentScores(List scoreList, Document doc){
		
		// Each row after the header must have at least 14 cells, since cell 13 is read. A shorter
		// row throws, and queryScores catches it. Labels are prefixed to the values, so a cell 12
		// of "85" is stored as "成绩85".
		Element scoreElem = doc.getElementById("Datagrid1");
		if(scoreElem != null){
			Elements trElems = scoreElem.getElementsByTag("tr");
			if(trElems != null){
				// Drops the header row. A table with only a header gives no maps, and a table with
				// no rows at all throws here, which the caller catches.
				trElems.remove(0);
				for(Element trElem : trElems){
					Elements tdElems = trElem.getElementsByTag("td");
					Map scoreMap = new HashMap();
					scoreMap.put("ts_courseName", tdElems.get(3).text());   // 课程名称
					scoreMap.put("ts_courseType", tdElems.get(4).text());   // 课程性质
					scoreMap.put("ts_courseScore", "成绩" + tdElems.get(12).text());
					scoreMap.put("ts_courseUsualScore", "平时成绩" + tdElems.get(8).text());
					scoreMap.put("ts_courseFinalScore", "期末" + tdElems.get(10).text());
					scoreMap.put("ts_coursePointGrade", "绩点" + tdElems.get(7).text());
					scoreMap.put("ts_courseCredit", "学分" + tdElems.get(6).text());   // 学分
					scoreMap.put("ts_courseMinor", "辅修" + tdElems.get(13).text());   // 是否辅修
					scoreList.add(scoreMap);
				}
			}
		}
		
	}
	
	/**
	 * 查询历年成绩信息
	 * 
	 * @param scoreList	查询返回结果
	 * @param doc	Jsoup文档
	 */
	private static void parseAllScores(List scoreList, Document doc){
		
		// Rows need at least 17 cells, since cell 16 is read. Besides the current-term fields this
		// adds year, term, course code and cell 16, and it stores cell 8 without a prefix. The
		// keys match the list that uploadScores sends.
		Element scoreElem = doc.getElementById("Datagrid1");
		if(scoreElem != null){
			Elements trElems = scoreElem.getElementsByTag("tr");
			if(trElems != null){
				trElems.remove(0);
				for(Element trElem : trElems){
					Elements tdElems = trElem.getElementsByTag("td");
					Map scoreMap = new HashMap();
					scoreMap.put("ts_term", tdElems.get(0).text());         // 学年
					scoreMap.put("ts_termnum", tdElems.get(1).text());      // 学期
					scoreMap.put("ts_courseID", tdElems.get(2).text());     // 课程代码
					scoreMap.put("ts_courseName", tdElems.get(3).text());   // 课程名称
					scoreMap.put("ts_courseType", tdElems.get(4).text());   // 课程性质
					scoreMap.put("ts_courseScore", "成绩" + tdElems.get(12).text());
					scoreMap.put("ts_courseUsualScore", tdElems.get(8).text());
					scoreMap.put("ts_courseFinalScore", "期末" + tdElems.get(10).text());
					scoreMap.put("ts_coursePointGrade", "绩点" + tdElems.get(7).text());
					scoreMap.put("ts_courseCredit", "学分" + tdElems.get(6).text());   // 学分
					scoreMap.put("ts_courseMinor", "辅修" + tdElems.get(13).text());   // 是否辅修
					scoreMap.put("ts_courseInstitute", tdElems.get(16).text());
					scoreList.add(scoreMap);
				}
			}
		}
		
	}

	public static List getEmptyList(){
		// Always returns null.
		List arrayList = null;
		return(arrayList);
	}
	
	/**
	 * 预获取查询空白页面
	 * 
	 * @return	是否预获取空白页面成功
	 */
	public static boolean fetchGradePage(){
		
		// Reads the grade page with GET so that viewState holds that page's token before
		// queryScores posts to it. The Referer is mainUrl.
		boolean isSuccessful = false;
		
		try{			
			String queryUrl = "http://jwc.scnu.edu.cn/xscjcx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121605".replace("USERNO", studentNo);
			queryUrl = queryUrl.replace("USERNAME", URLEncoder.encode(studentName, "utf-8"));
			HttpGet get = new HttpGet(new URI(queryUrl));
			get.addHeader("Referer", mainUrl);
			get.setConfig(RequestConfig.custom()
					.setConnectionRequestTimeout(5000)
					.setConnectTimeout(15000).build());
			CloseableHttpResponse response = httpClient.execute(get);
			if(response != null){
				try{		
					if(response.getStatusLine().getStatusCode() == 200){
						String html = EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
						updateViewState(html);
						isSuccessful = true;
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					response.close();
				}
			}			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return(isSuccessful);
		
	}
	
	/**
	 * 把从教务处换取的课表信息上传给服务器端
	 * @param arrayList	课表信息列表
	 * @return	上传成功或失败的参数值
	 */
	private static String uploadCurriculum(List arrayList){
		
		// Turns each map into a JSON object with exactly the keys listed below. A missing value
		// becomes "" and other values go through toString, so time_week 3 is sent as "3". The
		// whole array is posted in one call, and the reply string is returned to syncAll.
		JSONArray jsonArray = new JSONArray();
		// These names must match the keys that parseTimetable puts into each weekday map.
		String[] param = new String[]{
				"stu_no",
				"stu_name",
				"term",
				"term_num",
				"time_week",
				"period_first",
				"period_second",
				"period_third",
				"period_fourth",
				"period_fifth",
				"period_sixth",
				"period_seventh",
				"period_eightth",
				"period_nineth",
				"period_tenth",
				"period_eleventh",
				"period_twelfth",
				"period_thirteenth"
		};
		cn.renvarel.infoplatform.scnu.common.net.HttpClient hc = new cn.renvarel.infoplatform.scnu.common.net.HttpClient();
		
		for(int i = 0; i < arrayList.size(); i++){
			JSONObject jsonObj = new JSONObject();
			for(int j = 0; j < param.length; j++){
				try {
					Object val = ((Map) arrayList.get(i)).get(param[j]);
					if(val != null){
						jsonObj.put(param[j], val.toString());
					}else{
						jsonObj.put(param[j], "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			jsonArray.put(jsonObj);
		}	

		String result = cn.renvarel.infoplatform.scnu.common.net.HttpClient.postJson("http://backend.example/index.php/teachmanage_c/insertCurriculum", jsonArray.toString());
		
		Log.e("json", jsonArray.toString());
		
		return(result);
		
	}
	
	public static String fetchTimetablePage() {
        
		// Returns the raw HTML, or the literal "ERROR". If syncAll is given "ERROR", it finds no
		// Table2 and returns ERROR.
		String timetablePage = "ERROR"; // 课表页面是否获取成功
		
		try{			
			String timetableUrl = "http://jwc.scnu.edu.cn/xskbcx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121603".replace("USERNO", studentNo);
			timetableUrl = timetableUrl.replace("USERNAME", studentName);
			HttpGet get = new HttpGet(new URI(timetableUrl));
			get.addHeader("Referer", mainUrl);
			get.setConfig(RequestConfig.custom()
					.setConnectionRequestTimeout(5000)
					.setConnectTimeout(15000).build());
			CloseableHttpResponse response = httpClient.execute(get);
			if(response != null){
				try{		
					if(response.getStatusLine().getStatusCode() == 200){
						String html = EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
						updateViewState(html);
						timetablePage = html;
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					response.close();
				}
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return(timetablePage);
		
	}
	
	// 用于由收集到的HTML信息获取课表
	private static Map parseTimetable(String htmlContent){
		// The result holds currArrayList (one map per weekday) and, when switch rows exist,
		// switchArrayList. An empty map is returned when Table2 is missing or has no text.
		Map tableMap = new HashMap();
		List weekList = new ArrayList();
		List currList = new ArrayList();
		List switchList = new ArrayList();
		
		Document doc = Parser.parse(htmlContent, "");
		if(doc != null){
			// xml output keeps selected="selected" in the html of the term selects, which is parsed again below
			doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
			
			String term = "";
			String term_num = "";
			String stu_no = "";
			String stu_name = "";
			
			// Table2 must be present and have text, or parsing stops with an empty map.
			Element table2 = doc.getElementById("Table2");
			if(table2 != null && table2.hasText()){
				// 获取学年
				Element xndElem = doc.getElementById("xnd");
				if(xndElem != null){
					String timeStr2 = xndElem.html();
					// Takes the value of the selected option in the year dropdown. If no option is
					// selected, the value is null and trim throws, which syncAll catches and
					// reports as ERROR.
					timeStr2 = selectValue(timeStr2, "selected", "selected");
					term = timeStr2.trim();
				}
				// 获取学期
				Element xqdElem = doc.getElementById("xqd");
				if(xqdElem != null){
					String timeStr3 = xqdElem.html();
					timeStr3 = selectValue(timeStr3, "selected", "selected");
					term_num = timeStr3.trim();
				}
				// 获取学号
				Element stuNoElem = doc.getElementById("Label5");
				if(stuNoElem != null){
					String stuNoStr = stuNoElem.text().trim();
					// Strips the label prefix from the text, leaving only the student number.
					stuNoStr = stuNoStr.replace("学号：", "").trim();
					stu_no = stuNoStr.trim();
				}
				// 获取姓名
				Element stuNameElem = doc.getElementById("Label6");
				if(stuNameElem != null){
					String stuNameStr = stuNameElem.text().trim();
					stuNameStr = stuNameStr.replace("姓名：", "").trim();
					stu_name = stuNameStr.trim();
				}
			}else{
				return(tableMap);
			}
			
			Element table1 = doc.getElementById("Table1");
			if(table1 != null && table2.hasText()){
				// 课程的每天的节次标题
				String[] periodTitle = new String[]{"period_first",
						"period_second",
						"period_third",
						"period_fourth",
						"period_fifth",
						"period_sixth",
						"period_seventh",
						"period_eightth",
						"period_nineth",
						"period_tenth",
						"period_eleventh",
						"period_twelfth",
						"period_thirteenth"};
				String[] weekTitle = new String[]{"week1", "week2", "week3", "week4", "week5", "week6", "week7"};	// 存放星期一至星期日的课表	
				Elements trElems = table1.getElementsByTag("tr");
				// Removes the first row here, and the loop skips one more, so two leading rows
				// never reach weekList.
				trElems.remove(0);
				// 遍历每行
				int k = -1;         // 表的行数				
				int[] spn = new int[7];
				
				for(Element trElem: trElems){
					// 跳过第一行
					if(k == -1){
						k = 0;
						continue;
					}
					Elements tdElems = trElem.getElementsByTag("td");
					// 这些行首多出一个单元格
					if(k == 0 || k == 4 || k == 8){
						tdElems.remove(0);
					}
					tdElems.remove(0);     // 去掉最左侧一列无效单元格
					// A day covered from above has no td in this row, so the cells of later days
					// move left by m. With Monday still covered, m is 1 and Tuesday reads
					// tdElems.get(0).
					int m = 0;                // 继承个数			
					Map classMap = new HashMap();
					for(int j = 0; j < 7; j++){						
						if(spn[j] <= 0){
							String textStr = tdElems.get(j-m).html();
							// 小于10个字符长的串，都可以视为无效数据
							if(textStr.length() < 10) textStr = "";
							classMap.put(weekTitle[j], textStr);
							Log.e("test", textStr);
							// 读取rowspan属性
							String attr = tdElems.get(j-m).attr("rowspan");
							Log.e("attr", attr);
							if(attr != null && !attr.equals("")){
								// rowspan="3" gives spn 2, so the next two rows copy this day's
								// text and count down to 0.
								spn[j] = Integer.parseInt(attr) - 1;
							}		
						}else{
							// 继承值(使原课表信息继承下去)
							classMap.put(weekTitle[j], ((Map)weekList.get(k-1)).get(weekTitle[j]));
							spn[j] = spn[j] - 1;
							m++;
						}
					}
					weekList.add(classMap);
					k++;
				}
				
				// 此处将课表信息数据转换为数据库后台可以处理的类型
				for(int i = 0; i < weekTitle.length; i++){
					Map timetableMap = new HashMap();
					timetableMap.put("stu_no", stu_no);
					timetableMap.put("stu_name", stu_name);
					timetableMap.put("term", term);
					timetableMap.put("term_num", term_num);
					timetableMap.put("time_week", (i+1));					
					int iJie = weekList.size();						
					for(int j = 0; j < iJie; j++){
						timetableMap.put(periodTitle[j], ((Map)weekList.get(j))
								.get(weekTitle[i]));
					}

					currList.add(timetableMap);
				
				}
				
				// Set only when Table1 exists. Without it, syncAll has no curriculum to send and
				// reports ERROR.
				tableMap.put("currArrayList", currList);
				
				// 换课信息表
				Element table3 = doc.getElementById("DBGrid");	
				// After the header row is dropped, each row's first five cells fill the switch
				// fields. The list is stored only when at least one row exists, and syncAll treats
				// its absence as nothing to upload.
				if(table3 != null && table3.hasText()){
					Elements trElem = table3.getElementsByTag("tr");				
					trElem.remove(0);			
					if(trElem.size() > 0){
						String[] chLinkTitle = {"switchcourse_seq",
								"course_name",
								"old_addr",
								"new_addr", 
								"apply_time"};
						
						// 逐行取值
						for(Element linkElem : trElem){
							Map linkMap = new HashMap();      // 使用匹配字典
							// 固定化的信息
							linkMap.put("stu_no", stu_no);
							linkMap.put("stu_name", stu_name);
							linkMap.put("term", term);
							linkMap.put("term_num", term_num);
							
							// 遍历单元格
							Elements tdElem = linkElem.getElementsByTag("td");						
							for(int i = 0; i < chLinkTitle.length; i++){
								linkMap.put(chLinkTitle[i], tdElem.get(i).text());
							}	
							switchList.add(linkMap);
						}	
						
						tableMap.put("switchArrayList", switchList);
					
					}
					
				}
							
			}
			
		}
		
		return(tableMap);
		
	}
	
	/**
	 * 把从教务处换取的换课信息上传给服务器端
	 * @param arrayList 换课信息列表
	 * @return 上传成功或失败的参数值
	 */
	private static String uploadSwitchCourses(List arrayList){
	
		cn.renvarel.infoplatform.scnu.common.net.HttpClient hc = new cn.renvarel.infoplatform.scnu.common.net.HttpClient();
		// Same key-by-key conversion as uploadCurriculum. An empty list is not posted and gives
		// "EMPTY", but syncAll only calls this with the list parseTimetable stores, which always
		// has rows.
		String[] param = new String[]{
				"stu_no",
				"stu_name",
				"term",
				"term_num",
				"switchcourse_seq",
				"course_name",
				"old_addr",
				"new_addr",
				"apply_time"};
		JSONArray jsonArray = new JSONArray();
		// 得出JSONArray对象数组
		for(int i = 0; i < arrayList.size(); i++){
			JSONObject jsonObj = new JSONObject();
			for(int j = 0; j < param.length; j++){
				try {
					Object val = ((Map) arrayList.get(i)).get(param[j]);
					if(val != null){
						jsonObj.put(param[j], val.toString());
					}else{
						jsonObj.put(param[j], "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			jsonArray.put(jsonObj);
		}	
		String result = "EMPTY";	
		if(arrayList.size() > 0){                  // 列表为空时不上传
			result = cn.renvarel.infoplatform.scnu.common.net.HttpClient.postJson("http://backend.example/index.php/teachmanage_c/insertSwitchCourse", jsonArray.toString());
			Log.e("json", jsonArray.toString());
		}
		return(result);
		
	}
	
	/**
	 * 自动上传课程表、换课信息
	 * 
	 * @param htmlContent	课表页面的HTML
	 * @return	ok 或 ERROR
	 */
	public static String syncAll(String htmlContent){
		// Any exception during parsing returns ERROR at once. The result is "ok" only when the
		// curriculum upload replied "ok" and the switch upload either replied "ok" or had no list
		// to send.
		Map map = new HashMap();
		String finalRespond = "ERROR";
		try{      
			// 解析课表页面
			map = parseTimetable(htmlContent);
		}catch(Exception ex){
			return(finalRespond);         // 本流程对很多异常进行拦截
		}	
		String currRespond = "";
		if(map.get("currArrayList") != null)
			currRespond = uploadCurriculum((List) map.get("currArrayList"));       // 这是散列映射的值
		String switchRespond = "";
		if(map.get("switchArrayList") != null) 
			switchRespond = uploadSwitchCourses((List) map.get("switchArrayList"));       // 这是散列映射的值	
		if("ok".equals(currRespond) && "ok".equals(switchRespond)){
			finalRespond = "ok";
		}else if("ok".equals(currRespond) && map.get("switchArrayList") == null){
			finalRespond = "ok";
		}else{
			finalRespond = "ERROR";
		}
		return finalRespond;
	}
	
	// 等级考试的查询
	public static List queryLevelExams(){
		
		// Both lists end up the same object. Rows are added until the first failure, so on an
		// error the caller gets an empty or partly filled list.
		List outputList = new ArrayList();
		List scoreList = new ArrayList();
		
		try{		
			
			// 构造查询请求
			String queryUrl = "http://jwc.scnu.edu.cn/xsdjkscx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121606".replace("USERNO", studentNo);
			queryUrl = queryUrl.replace("USERNAME", URLEncoder.encode(studentName, "utf-8"));
						
			// 采用低级API发出请求
			HttpGet get = new HttpGet(new URI(queryUrl));
			get.addHeader("Referer", mainUrl);
			get.setConfig(RequestConfig.custom()
					.setConnectionRequestTimeout(5000)
					.setConnectTimeout(15000).build());			
			CloseableHttpResponse response = httpClient.execute(get);
			if(response != null){
				try{					
					if(response.getStatusLine().getStatusCode() == 200){
						String html = EntityUtils.toString(response.getEntity(), Charset.forName("UTF-8"));
						updateViewState(html);
						// 解析返回结果
						Document doc = Parser.parse(html, "");
						if(doc != null){
							// This page's table id is DataGrid1, with a capital G, unlike
							// Datagrid1 on the grade page. getElementById matches the id exactly.
							Element scoreElem = doc.getElementById("DataGrid1");
							if(scoreElem != null){
								Elements trElems = scoreElem.getElementsByTag("tr");
								// Each row after the header must have at least 10 cells, since
								// cell 9 is read.
								trElems.remove(0);
								for(Element trElem : trElems){
									Elements tdElems = trElem.getElementsByTag("td");
									Map scoreMap = new HashMap();
									scoreMap.put("levelTime", "学年：" + tdElems.get(0).text());
									scoreMap.put("levelSeq", "学期:" + tdElems.get(1).text());
									scoreMap.put("levelType", tdElems.get(2).text());
									scoreMap.put("levelID", "准考证:" + tdElems.get(3).text());
									scoreMap.put("levelScoretime", "考试日期:" + tdElems.get(4).text());
									scoreMap.put("levelScoresum", "总:" + tdElems.get(5).text());
									scoreMap.put("levelScoreListen", "听:" + tdElems.get(6).text());
									scoreMap.put("levelScoreRead", "阅:" + tdElems.get(7).text());
									scoreMap.put("levelScorewrite", "写:" + tdElems.get(8).text());
									scoreMap.put("levelScoreall", "综:" + tdElems.get(9).text());
									scoreList.add(scoreMap);
								}
							}
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					response.close();
				}
			}
						
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		outputList = scoreList;
		return(outputList);		
		
	}

	public static String uploadScores(String stuNo) {
		// Posts the full-history button with empty year, term and type values and parses with
		// method 1. The grade page's token must already be in viewState, for example from
		// fetchGradePage.
		List scoreList = queryScores("btn_zcj", "历年成绩", "", "", "", 1);
		cn.renvarel.infoplatform.scnu.common.net.HttpClient hc = new cn.renvarel.infoplatform.scnu.common.net.HttpClient();
		String[] param = new String[]{
				"stu_no",
				"ts_term",
				"ts_termnum",
				"ts_courseID",
				"ts_courseName",
				"ts_courseType",
				"ts_courseScore",
				"ts_courseUsualScore",
				"ts_courseFinalScore",
				"ts_coursePointGrade",
				"ts_courseCredit",
				"ts_courseMinor",
				"ts_courseInstitute"};
		JSONArray jsonArray = new JSONArray();
		for(int i = 0; i < scoreList.size(); i++){
			JSONObject jsonObj = new JSONObject();
			// The stuNo argument, not the static studentNo, fills stu_no. One try covers the whole
			// object, so a JSONException stops the remaining keys for that row, but the object is
			// still appended.
			try {
				jsonObj.put(param[0], stuNo);           // 加入学号信息
				for(int j = 1; j < param.length; j++){
					
					Object val = ((Map) scoreList.get(i)).get(param[j]);
					if(val != null){
						jsonObj.put(param[j], val.toString());
					}else{
						jsonObj.put(param[j], "");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObj);
		}
		
		// Posts even when no grades were parsed, which sends an empty array. The reply from
		// postJson is returned as it is.
		String uploadResult = cn.renvarel.infoplatform.scnu.common.net.HttpClient.postJson("http://backend.example/index.php/teachmanage_c/insertScore", jsonArray.toString());
		Log.e("json", jsonArray.toString());
		return(uploadResult);
	}
	
}
