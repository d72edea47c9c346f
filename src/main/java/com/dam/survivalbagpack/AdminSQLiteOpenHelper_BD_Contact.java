/*
 * Builds the contact table on first creation of the database, with an integer id plus name, phone,
 * email and two spare text columns, dropping any earlier table of that name first. onUpgrade is
 * empty, so raising the version passed to the constructor leaves the existing table unchanged.
 */
package com.dam.survivalbagpack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdminSQLiteOpenHelper_BD_Contact extends SQLiteOpenHelper {

	String dbName = "contact";
	String dbCampos = "_ID INT PRIMARY KEY, "
			          + "NOMBRE TEXT, "
			          + "TELEFONO TEXT, "
			          + "EMAIL TEXT, "
			          + "AUX1 TEXT, "
			          + "AUX2 TEXT";
  
	public AdminSQLiteOpenHelper_BD_Contact(	Context context,
												String nombre,
												SQLiteDatabase.CursorFactory factory,
												int version) {
		super(context,nombre,factory,version);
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
