/*
 * Serializable holder for one group heading of the entrance category list; the title is set once
 * in the constructor and only read back through getTitle.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import java.io.Serializable;

/**
 * 此类代表ExpandableListView的Group对象 
 */
public final class HeadlineGroup implements Serializable{
	
	private String title;
	/**
	 * 用于外部构造一个HeadlineGroup 的方法
	 * @param titleTem 位于ExpandableListView的组的标题title
	 */
    public HeadlineGroup(String titleTem) {
        this.title = titleTem;
    }
    
    public final String getTitle() {
    	return title;
    }
}
