/*
 * Reads and writes the association.db tables through one writable SQLiteDatabase opened in the
 * constructor and kept for the object's life. Association rows are inserted, listed and deleted by
 * Id. Article rows live in any of three tables with the same columns (Article, TopArticle,
 * AllArticle), chosen by name, and are inserted, listed, cleared or deleted per association.
 * countArticles reads only the Article table.
 */
package cn.renvarel.infoplatform.scnu.association.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;

import java.util.ArrayList;

/**
 * 社团数据库操作类
 */
public final class AssociationDao {

	Context context;
	DatabaseHelper helper;
	/**
	 * Opened once in the constructor and shared by every method below; being public, it can also
	 * be used by code outside this class.
	 */
	public SQLiteDatabase database;
	
	/**
	 * Construction function
	 */
	public AssociationDao(Context context){
		this.context = context;
		helper = new DatabaseHelper(this.context);
		// The first time the file is opened, this creates it and runs DatabaseHelper.onCreate, so
		// the tables exist before any method here runs.
		database = helper.getWritableDatabase();
	}
	
	/**
	 * 插入一条社团数据
	 */
	public final long insertAssociation(Association ass){
		ContentValues values = new ContentValues();
		values.put("Id", ass.getId());
		values.put("Name", ass.getName());
		values.put("Introdution", ass.getIntroduction());
		values.put("HeadURL", ass.getHeadUrl());
		// InterestedTime is always stamped with the current time in the 14-digit compact form,
		// such as 20140414150345, and is not taken from the Association.
		String currentTime = DateUtils.formatCompactNow();
		values.put("InterestedTime", currentTime);
		values.put("UnreadCount", ass.getUnreadCount());
		// Returns the new row id, or -1 if the insert fails. No column is unique, so inserting the
		// same Id twice stores two rows.
		return database.insert("Association", null, values);
	}
	
	/**
	 * 插入一条新闻
	 */
	public final long insertArticle(Article ass, String tableName) {
		ContentValues values = new ContentValues();
		values.put("AssociationId", ass.getAssociationId()); // 社团ID
		values.put("AssociationName", ass.getAssociationName()); // 社团名称
		values.put("ArticleId", ass.getArticleId()); // 文章ID
		values.put("Title", ass.getTitle()); // 标题
		values.put("TitleImageURL", ass.getTitleImageUrl()); // 图片URL
		values.put("Digest", ass.getDigest()); // 摘要
		values.put("ContentURL", ass.getContentUrl()); // 文章内容url
		values.put("HeadURL", ass.getHeadUrl()); // 社团头像
		values.put("EditTime", ass.getEditTime()); // 新闻编辑时间
		values.put("Type", ass.getType()); // 类型
		values.put("BrowseCount", ass.getBrowseCount()); // 浏览数
		values.put("CommentCount", ass.getCommentCount()); // 评论数
		// tableName must be one of Article, TopArticle or AllArticle. Type is written here but
		// queryArticles does not read it back.
		return database.insert(tableName, null, values);
	}
	
	/**
	 * 查询数据库中的社团数据
	 */
	public final ArrayList queryAssociations(){
		ArrayList list = new ArrayList();
		// Only four columns are read, so InterestedTime and UnreadCount keep whatever defaults a
		// new Association has. The getString indexes 0 to 3 follow this select list's order.
		Cursor cursor = database.rawQuery("select Id,Name,Introdution,HeadURL from Association", null);
		while (cursor.moveToNext()) {
			Association ass = new Association();
			ass.setId(cursor.getString(0));
			ass.setName(cursor.getString(1));
			ass.setIntroduction(cursor.getString(2));
			ass.setHeadUrl(cursor.getString(3));		
			list.add(ass);
		}			
		cursor.close();
		return list;
	}
	
	/**
	 * 删除一条社团数据
	 */
	public final void deleteAssociation(String id){
		// Removes every row with this Id. The association's article rows are left in place, so
		// deleteArticles must be called for each article table.
		database.execSQL("Delete From Association where Id=?", new Object[] { id });
	}
	
	/**
	 * 删除指定社团在指定表中的新闻数据
	 */
	public final void deleteArticles(String assId,String tableName) {
		// The table name is joined into the SQL text, while only the association id is bound as a
		// parameter, so tableName must be one of the created table names.
		database.execSQL("Delete From " + tableName + " where AssociationId=?",
				new Object[] { assId });
	}
	
	/**
	 * 查询表中的全部新闻
	 */
	public final ArrayList queryArticles(String tableName) {
		ArrayList list = new ArrayList();
		// The indexes 0 to 10 below follow the select list's order, so changing the list means
		// renumbering them.
		Cursor cursor = database
				.rawQuery(
						"select AssociationId,ArticleId,Title,TitleImageURL,ContentURL,EditTime,AssociationName,Digest,BrowseCount,CommentCount,HeadURL from "
								+ tableName + ";", null);
		while (cursor.moveToNext()) {
			Article ass = new Article();
			ass.setAssociationId(cursor.getString(0)); // 设置社团ID
			ass.setArticleId(cursor.getString(1)); // 设置文章ID
			ass.setTitle(cursor.getString(2));// 设置标题
			ass.setTitleImageUrl(cursor.getString(3)); // 设置标题图片
			ass.setContentUrl(cursor.getString(4)); // 设置文章url
			ass.setEditTime(cursor.getString(5)); // 设置编辑时间
			ass.setAssociationName(cursor.getString(6)); // 设置社团名称
			ass.setDigest(cursor.getString(7)); // 设置摘要
			ass.setBrowseCount(cursor.getInt(8)); // 设置浏览数
			ass.setCommentCount(cursor.getInt(9)); // 设置评论数
			ass.setHeadUrl(cursor.getString(10)); // 设置头像URL
			list.add(ass);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 清空一个表
	 */
	public final void clearTable(String tableName){
		// Deletes all rows but keeps the table and its columns.
		database.execSQL("Delete From " + tableName);
	}
	
	
	/**
	 * 查询文章数
	 */
	public final int countArticles(String associationId) {
		// SQLite table names are case-insensitive, so "article" matches the Article table.
		// TopArticle and AllArticle are not counted.
		String sql = "select count(*) from article where associationId=?";
		Cursor c = database.rawQuery(sql, new String[] { String.valueOf(associationId) });
		int result = 0;
		// count(*) yields a single row, so the loop assigns once; with no matching rows the count
		// is 0.
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		return result;
	}
}
