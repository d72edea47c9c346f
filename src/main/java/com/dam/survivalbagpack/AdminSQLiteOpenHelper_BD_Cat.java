/*
 * Creates the SQLite table cats, with an id, the category name and four more text columns, when
 * the database file is first made. onCreate drops any table of that name before creating it, and
 * onUpgrade does nothing, so a version change leaves the table as it is.
 */
package com.dam.survivalbagpack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdminSQLiteOpenHelper_BD_Cat extends SQLiteOpenHelper {

	String dbName = "cats";
	String dbCampos = "_ID INT PRIMARY KEY, CATEGORIA TEXT, OTROS TEXT, IMAGE_URL TEXT, AUX1 TEXT, AUX2 TEXT";
  
	public AdminSQLiteOpenHelper_BD_Cat(Context context, String nombre,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, nombre, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//Borramos la tabla si ya existe y la creamos de nuevo
		db.execSQL("DROP TABLE IF EXISTS " + dbName);
		db.execSQL("CREATE TABLE " + dbName + "(" + dbCampos + ")");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnte, int versionNue) {
	}
	
}
