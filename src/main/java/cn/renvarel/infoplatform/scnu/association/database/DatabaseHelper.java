/*
 * Creates the SQLite file association.db at schema version 1 with one Association table and three
 * article tables whose columns are identical, so AssociationDao can pass any of Article,
 * TopArticle or AllArticle as a table name.
 */
package cn.renvarel.infoplatform.scnu.association.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * SQLite does not enforce declared lengths such as varchar(10). The column names, including
	 * Introdution, must match the ones AssociationDao uses.
	 */
	final String associationSql = "create Table Association(Id varchar(10),Name varchar(20),HeadURL varchar(150),Introdution varchar(150),InterestedTime char(20),UnreadCount int);";
	final String articleSql = "create Table Article(AssociationId varchar(10),AssociationName varchar(20),HeadURL varchar(50),ArticleId varchar(10),TitleImageURL varchar(150)," +
			"Title varchar(50),Digest char(51),ContentURL varchar(150),EditTime char(20),BrowseCount tinyint,CommentCount tinyint,Type tinyint);";
	final String topArticleSql = "create Table TopArticle(AssociationId varchar(10),AssociationName varchar(20),HeadURL varchar(50),ArticleId varchar(10),TitleImageURL varchar(150)," +
			"Title varchar(50),Digest char(51),ContentURL varchar(150),EditTime char(20),BrowseCount tinyint,CommentCount tinyint,Type tinyint);";
	final String allArticleSql = "create Table AllArticle(AssociationId varchar(10),AssociationName varchar(20),HeadURL varchar(50),ArticleId varchar(10),TitleImageURL varchar(150)," +
			"Title varchar(50),Digest char(51),ContentURL varchar(150),EditTime char(20),BrowseCount tinyint,CommentCount tinyint,Type tinyint);";
	
	public DatabaseHelper(Context context) {
		// onCreate runs only when the file does not yet exist, so editing these CREATE strings
		// does not change a database already on the device.
		super(context, "association.db", null, 1);
	}

	/**
	 * SQLiteOpenHelper runs this inside a transaction, so if any statement fails, none of the four
	 * tables is kept.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(associationSql);
		db.execSQL(articleSql);
		db.execSQL(topArticleSql);
		db.execSQL(allArticleSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
	}

}
