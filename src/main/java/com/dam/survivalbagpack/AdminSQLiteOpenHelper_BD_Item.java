/*
 * Creates the items table when the database file is first made, dropping any table of that name
 * before creating it; onUpgrade does nothing, so a version change keeps the current layout.
 */
package com.dam.survivalbagpack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdminSQLiteOpenHelper_BD_Item extends SQLiteOpenHelper {

	String dbName = "items";
	/**
	 * Column order matters: AddItemActivity reads item fields by index 2 to 8, matching
	 * DESCRIPCION through URL_ITEM, and URL_ITEM holds the picture resource id as text.
	 */
	String dbCampos = "_ID INT PRIMARY KEY, "
			          + "CATEGORIA INT, "
			          + "DESCRIPCION TEXT, "
			          + "NUM_ELEMENTOS INT, "
			          + "PESO TEXT, "
			          + "FEC_CADUCIDAD TEXT, "
			          + "FEC_AVISO TEXT, "
			          + "INFO TEXT, "
			          + "URL_ITEM TEXT, "
			          + " NUM_ORDEN INT, "
			          + "AUX1 TEXT, "
			          + "AUX2 TEXT";
  
	public AdminSQLiteOpenHelper_BD_Item(Context context, String nombre,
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
