/*
 * SQLite helper for a version-1 database whose only table, LOCALDATABASE, maps a NAME to a REAL
 * value. NAME is the primary key, so each name appears once. onCreate builds the table the first
 * time the file is opened, and onUpgrade does nothing, so raising the version number would leave
 * the old table as it is.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BusDbHelper extends SQLiteOpenHelper {
    /**
     * SQLite does not enforce the 20 in varchar(20), so longer text is stored whole.
     */
    final String createSql = "create table LOCALDATABASE(NAME varchar(20) primary key,REAL varchar(20))";

    public BusDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2){}
}
