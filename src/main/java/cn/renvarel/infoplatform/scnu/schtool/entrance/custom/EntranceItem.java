package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import java.io.Serializable;

/**
 * 此类代表ExpandableListView的child对象 
 * @see HeadlineGroup
 */
public final class EntranceItem implements Serializable{
	
	/**
	 * childItems 项目的标题
	 */
	private String title;
	
	/**
	 * Content address from "ie_content_url". ChildClickListener sends it as the "ContextUrl"
	 * extra.
	 */
	private String url;
	/**
	 * 用于外部构造一个子项 
	 * @param titleTem 项目标题
	 * @param url 内容地址
	 */
    public EntranceItem(String titleTem, String url) {
        super();
        this.title = titleTem;
        this.url = url;
        
    }
    
    public final String getTitle() {
    	return title;
    }
    
    public final String getUrl() {
    	return url;
    }
}
