/*
 * Reads and writes an SQLite table of survival-kit items with twelve columns, stored in a database
 * and table that are both named by dbName. Each query or update method opens its own helper and
 * database, runs SQL built by string concatenation or ContentValues, closes the cursor and
 * database, and returns a list, a string array or a flag. Items belong to a numeric category and
 * carry NUM_ORDEN, a 1-based position inside that category: inserta appends at max+1, delete calls
 * renumeraTabla to close gaps, and moverItem swaps the contents of two neighbouring positions.
 * Expiry checks turn YYYY.MM.DD strings into YYYYMMDD integers with formatoFecha8 and compare them
 * with the date one month ahead from getFechaActual_1mes. The itemsArrayList field is shared
 * state: consulta and consultaCaducados replace it, and cargaLinea appends to it.
 */
package com.dam.survivalbagpack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BD_Item extends MainActivity {  
	/**
	 * Column count copied into the arrays of consultaItem and consultaItemXNumOrden; it matches
	 * the SELECT list, so index 0 is _ID, 1 CATEGORIA, 2 DESCRIPCION and so on up to 11 AUX2.
	 */
	int numCampos = 12;
	/**
	 * Result list shared between methods; cargaLinea only appends, so consulta or
	 * consultaCaducados must create it first or cargaLinea fails on a null list.
	 */
	ArrayList<Lista03> itemsArrayList;	
	Context contexto;
	ContentValues registro;
	
	/**
	 * The same string is passed to the helper as the database name and is also used as the table
	 * name in every statement.
	 */
	String dbName = "items";
	 

/*********************** TABLA 12 CAMPOS ****************************
 _id, categoria, descripcion, num_elementos, peso, fec_caducidad, fec_aviso,
 info, url_item, num_orden, aux1, aux2
	_id:           id
	categoria:     categoria
	descripcion:   descripcion elemento
	num_elementos: numero de elementos
	peso:          peso
	fec_caducidad: fecha caducidad (YYYY.MM.DD)
	fec_aviso:     fecha aviso caducidad (YYYY.MM.DD)
	info:          informacion elemento
	url_item:      ruta imagen o audio
	num_orden:     numero de orden de la lista
	aux1:          auxiliar
	aux2:          auxiliar
*/
	
	
	//Consulta y lee todos los datos de la categoria sin orden especifico
	public ArrayList<Lista03> consulta(Context cont, int categoria) {
		Cursor cursor;
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 
		itemsArrayList = new ArrayList<Lista03>();		
		// Selects all twelve columns but only _ID, DESCRIPCION, INFO and URL_ITEM are read below;
		// there is no ORDER BY, so row order is whatever SQLite returns.
		cursor = bd.rawQuery
				("SELECT _ID, CATEGORIA, DESCRIPCION, NUM_ELEMENTOS, PESO, FEC_CADUCIDAD, FEC_AVISO, " +
				 "INFO, URL_ITEM, NUM_ORDEN, AUX1, AUX2 FROM "+
						dbName + " WHERE CATEGORIA=" + categoria,null);		
		// moveToFirst is false for a category with no rows, so an empty list is returned.
		if (cursor.moveToFirst()) {
			do {	
				//se carga en una linea los datos de cada registro
				cargaLinea(cursor.getInt(0), 	//_id
			   		   	   cursor.getString(2), //descripcion
			   		   	   cursor.getString(7), //info
			   		   	   cursor.getString(8));//url
			} while (cursor.moveToNext());  
		}   
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}		
		bd.close();
		admin.close(); 
		return itemsArrayList;
	}//consulta 
    
	
	//Pasa las columnas de cada registro +url a la lista	
	public void cargaLinea(int id, String elemento, String otros, String url) {
	    // Appends to the shared itemsArrayList, so the list must already exist.
	    itemsArrayList.add(new Lista03(id, elemento, otros, url));
	}
	
	
	//consulta y lee los datos de un registro por su ID
	public String[] consultaItem(Context cont, int idReg) {
		String[] items;
		Cursor cursor;
		
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item( cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 		
		cursor = bd.rawQuery
				("SELECT _ID, CATEGORIA, DESCRIPCION, NUM_ELEMENTOS, PESO, FEC_CADUCIDAD, FEC_AVISO, " +
				 "INFO, URL_ITEM, NUM_ORDEN, AUX1, AUX2 FROM "+
						dbName + " WHERE _ID=" + String.valueOf(idReg),null);
		// Sized to numCampos; if no row has this _ID every entry stays null and callers get an
		// array of nulls, not an empty array.
		items = new String[numCampos];		
		if (cursor.moveToFirst()) {
			for (int i = 0; i < numCampos; i++) {
				// getString returns numeric columns such as _ID and NUM_ORDEN as text, so callers
				// parse them back, as moverItem does with Integer.valueOf.
				items[i] = cursor.getString(i);
			}	
		}	
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		bd.close();
		admin.close();    
		return items;
	}//consultaItem  	   	
	
	//consulta y lee los datos por la categoria y el NUM_ORDEN
	public String[] consultaItemXNumOrden(Context cont, int categoria, int num_orden) {
		String[] items;
		Cursor cursor;
		
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item( cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 		
		cursor = bd.rawQuery
				("SELECT _ID, CATEGORIA, DESCRIPCION, NUM_ELEMENTOS, PESO, FEC_CADUCIDAD, FEC_AVISO, " +
				 "INFO, URL_ITEM, NUM_ORDEN, AUX1, AUX2 FROM "+
						dbName + " WHERE CATEGORIA=" + categoria 
						+ " AND NUM_ORDEN=" + num_orden,null);
		// Only the first matching row is copied; if two rows in the category share a NUM_ORDEN the
		// other is ignored, and with no match all entries stay null.
		items = new String[numCampos];
		
		if (cursor.moveToFirst()) {
			for (int i = 0; i < numCampos; i++) {
				items[i] = cursor.getString(i);
			}	
		}		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		bd.close();
		admin.close();    
		return items;
	}//consultaItemXNumOrden
	
	//Formatea el contenido de la BD como informe
	//devuelve un array con texto formateado
	public String[] consultaInformeBag(Context cont) {
		int numRegistros = 0;
		String[] items;
		Cursor cursor,contador;		
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item( cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase();
		
		// Counts the rows first so the report array can be sized exactly, one line per row.
		contador = bd.rawQuery
				("SELECT COUNT(*) FROM "+dbName,null);
		if (contador.moveToFirst()) {
			numRegistros = contador.getInt(0);
		}
		if (contador != null && !contador.isClosed()) {
			contador.close();
		}
		
		cursor = bd.rawQuery
				("SELECT _ID, CATEGORIA, DESCRIPCION, NUM_ELEMENTOS, PESO, FEC_CADUCIDAD, FEC_AVISO, " +
				 "INFO, URL_ITEM, NUM_ORDEN, AUX1, AUX2 FROM "+
						dbName + " ORDER BY CATEGORIA ASC, NUM_ORDEN ASC",null);
		// Starting value that differs from every category 0 to 5, so the first row always prints a
		// header.
		int categoria = 999;
		items = new String[numRegistros];
		if (cursor.moveToFirst()) {
			int i = 0;			
			do {	
				items[i]= "";
				//categoria
				if (cursor.getInt(1)!= categoria) {
				   items[i]= "\n" + convierteCategoria(cont,cursor.getInt(1))+"\n";		
				   categoria = cursor.getInt(1);	  
				}
				//items
				items[i]= items[i]+ " - "+ cursor.getString(2); //descripcion	 
				
				//cantidad de elementos
				if (cursor.getInt(3) > 1) {
					items[i]= items[i]+ "  ("+
							cont.getResources().getString(R.string.items)+": "+
							String.valueOf(cursor.getInt(3))+")"; //num_elementos
				}
				//caducidad
				if (!cursor.getString(5).equals("9999.12.31")) {
					items[i]= items[i]+ "  ("+
							cont.getResources().getString(R.string.expiration)+": "+
							cursor.getString(5)+")"; //fec_caducidad
				}	
				i++;				
			} while (cursor.moveToNext());  
		}  
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		bd.close();
		admin.close();    
		return items;
	}//consultaInformeBag	
	
	//Consulta y lee los datos de los caducados
	public ArrayList<Lista03> consultaCaducados(Context cont) {
		int fechaCad8; 
		int fechaHoy8;
		Cursor cursor;
		
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 
		
		itemsArrayList = new ArrayList<Lista03>();		
		cursor = bd.rawQuery
				("SELECT _ID, CATEGORIA, DESCRIPCION, NUM_ELEMENTOS, PESO, FEC_CADUCIDAD, FEC_AVISO, " +
				 "INFO, URL_ITEM, NUM_ORDEN, AUX1, AUX2 FROM "+
						dbName + " ORDER BY CATEGORIA ASC, NUM_ORDEN ASC",null);
		try {
			// Compares against today plus one month, so an item is listed once its expiry falls
			// before that date, covering both already expired items and those due within the
			// month.
			fechaHoy8 = Integer.parseInt(formatoFecha8(getFechaActual_1mes()));
			if (cursor.moveToFirst()) {
				
				do {		
					// formatoFecha8 returns "99991231" for a null or too-short date, so such rows
					// never count as expired; a string whose digits don't parse throws here and
					// the catch below ends the scan, keeping the rows found so far.
					fechaCad8 = Integer.valueOf(formatoFecha8(cursor.getString(5))); //fec_caducidad
					if (fechaCad8 < fechaHoy8) {					
						//se carga en una linea los datos de cada registro
						cargaLinea(cursor.getInt(0), 	//_id
							 	   cursor.getString(2)+"\n("+ //descripcion
								   cont.getResources().getString(R.string.col05)+": "+ //fecha caducidad
								   cursor.getString(5)+")", //fec_caducidad
								   cursor.getString(7), //info
								   cursor.getString(8)); //url
					}
				} while (cursor.moveToNext());  
			} 
		} catch (Exception e) {
			Log.e("consultaCaducados", "Error: "+e);
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}		
		bd.close();
		admin.close(); 
		
		return itemsArrayList;
	}//consultaCaducados 
	
	//consulta si hay caducados
	public Boolean hayCaducados(Context cont) {
		int fechaCad8; 
		int fechaHoy8;
		Boolean sw_caducados;
		sw_caducados = false;
		Cursor cursor;
		
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 	
			
		cursor = bd.rawQuery
				("SELECT _ID, CATEGORIA, DESCRIPCION, NUM_ELEMENTOS, PESO, FEC_CADUCIDAD, FEC_AVISO, " +
				 "INFO, URL_ITEM, NUM_ORDEN, AUX1, AUX2 FROM "+
						dbName + " ORDER BY CATEGORIA ASC, NUM_ORDEN ASC",null);

			// Same threshold as consultaCaducados, but with no try block, so a parse failure is
			// thrown to the caller.
			fechaHoy8 = Integer.parseInt(formatoFecha8(getFechaActual_1mes()));
			if (cursor.moveToFirst()) {				
				do {		
					fechaCad8 = Integer.valueOf(formatoFecha8(cursor.getString(5))); //fec_caducidad
					if (fechaCad8 < fechaHoy8) {					
						sw_caducados = true;
						// One expired row is enough, so the scan stops at the first match.
						break;
					}
				} while (cursor.moveToNext());  
			} 
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}		
		bd.close();
		admin.close(); 
		return sw_caducados;
	}//hayCaducados 
	
	/**
	 * Maps categories 0 to 5 to their string resources; any other number leaves the result as the
	 * empty string.
	 */
	public String convierteCategoria(Context cont, int numCat) {
		//convierte el la categoria numerica en String (texto) con el nombre de la categoria
		String categoria = "";
		try {
			switch (numCat) {
			case 0:
				categoria = cont.getResources().getString(R.string.cat0); //recuperar string 
				break;
			case 1:
				categoria = cont.getResources().getString(R.string.cat1); //recuperar string
				break;
			case 2:
				categoria = cont.getResources().getString(R.string.cat2); //recuperar string
				break;
			case 3:
				categoria = cont.getResources().getString(R.string.cat3); //recuperar string
				break;
			case 4:
				categoria = cont.getResources().getString(R.string.cat4); //recuperar string
				break;
			case 5:
				categoria = cont.getResources().getString(R.string.cat5); //recuperar string
				break;			
			}
		} catch (Exception e){Log.e("Dev", "Error: "+ e);}
		return categoria;
	} //convierteCategoria
	
	
	//Insertar registro sin contentValue
	public boolean inserta(Context cont, int categoria, String descripcion, int numElementos, String peso,
						   String fecCaducidad, String fecAviso, String info, String url) {
		Cursor cursor,cursor_orden;
		Boolean resultado=false;
		int id;
		int num_orden = 1;
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 
		
		try {
			//Calcula nuevo ID 
			cursor = bd.rawQuery("SELECT MAX(_ID) FROM " + dbName, null);	  
			if (cursor.moveToFirst()) {		 
				ContentValues nuevoRegistro = new ContentValues();
				if (cursor.getString(0) == null) {
					id = 1;
				} else {
					id = cursor.getInt(0) + 1;
				}	
				//Calcula nuevo numero de orden
				cursor_orden = bd.rawQuery
						("SELECT MAX(NUM_ORDEN) FROM " + dbName + " WHERE CATEGORIA=" + categoria,null);
				if (cursor_orden.moveToFirst()) {
					num_orden = cursor_orden.getInt(0) + 1;					
				} 		
				cursor_orden.close();
				
			    nuevoRegistro.put("_ID", id);
			    nuevoRegistro.put("CATEGORIA", categoria);
			    nuevoRegistro.put("DESCRIPCION", descripcion);
			    nuevoRegistro.put("NUM_ELEMENTOS", numElementos);
			    nuevoRegistro.put("PESO", peso);
			    nuevoRegistro.put("FEC_CADUCIDAD", fecCaducidad);
			    nuevoRegistro.put("FEC_AVISO", fecAviso);
			    nuevoRegistro.put("INFO", info); 
			    nuevoRegistro.put("URL_ITEM", url); 
			    nuevoRegistro.put("NUM_ORDEN", num_orden);
			    nuevoRegistro.put("AUX1", ""); 
			    nuevoRegistro.put("AUX2", ""); 
		    
			    bd.insert(dbName, null, nuevoRegistro);
			} 
			
			// resultado only becomes true here, after the insert step; any exception above skips
			// this and the method returns false.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				resultado = true;
			   }
			bd.close();
			admin.close();
		    } catch (Exception e){
			    Log.e("Dev", "Error al insertar registro: "+ e);
			   }	
		return resultado;	
	}//inserta


	//insercion con ContentValue	
	public boolean inserta(Context context, ContentValues registro) {
		// Unlike the other inserta, nothing is computed here: the caller's ContentValues must
		// already hold every column it wants, including _ID and NUM_ORDEN.
		Boolean resultado = false;	 
			try {				 
				AdminSQLiteOpenHelper_BD_Item admin =
						new AdminSQLiteOpenHelper_BD_Item(context, dbName, null, 1);
				SQLiteDatabase bd = admin.getReadableDatabase(); 
				
				bd.insert(dbName, null, registro);				
				bd.close();
				admin.close();
				resultado = true;
				
			} catch (Exception e) {
				Log.e("Dev", "Error insertar ContentValues item: " + e);
			}			
		return resultado;
	} //inserta	
	

	//actualiza un registro con los datos nuevos de un ID proporcionado
    public boolean update(Context cont, int categoria, String descripcion
    					  ,int num_elementos, String peso, String fecCaducidad
						  ,String fecAviso, String info, String url, int idReg) {
	Boolean resultado=false;	
	AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont, dbName, null, 1);
	SQLiteDatabase bd = admin.getReadableDatabase(); 
    String[] argumentos =null;  
    try {
 	 	ContentValues nuevoValorRegistro = new ContentValues();
		// CATEGORIA is always written; each other field below is written only when non-empty (or,
		// for num_elementos, above zero), so an empty argument keeps the stored value. NUM_ORDEN
		// is never changed here.
		nuevoValorRegistro.put("CATEGORIA", categoria);         
		
		// A null string argument throws here; the catch logs it and the method returns false.
		if (!descripcion.equals("")){
		   nuevoValorRegistro.put("DESCRIPCION",descripcion);
		}			
		if (num_elementos > 0){		 
		   nuevoValorRegistro.put("NUM_ELEMENTOS", num_elementos);
		}
		if (!peso.equals("")){
		   nuevoValorRegistro.put("PESO",peso); 
		}	
		if (!fecCaducidad.equals("")){
		   nuevoValorRegistro.put("FEC_CADUCIDAD",fecCaducidad); 
		}	
		if (!fecAviso.equals("")){
		   nuevoValorRegistro.put("FEC_AVISO",fecAviso);
		}
		if (!info.equals("")){
		   nuevoValorRegistro.put("INFO",info);
		}
		if (!url.equals("")){
		   nuevoValorRegistro.put("URL_ITEM",url);
		}
		// The argument array is null because the _ID value is already concatenated into the WHERE
		// clause.
		bd.update(dbName, nuevoValorRegistro, "_ID="+idReg, argumentos); 
		bd.close();
	    admin.close();
	    resultado=true;
    } catch (Exception e){
     	  Log.e("Dev", "Error al insertar registro: "+ e);
    }
    return resultado;
  }//update
    
    //Borrar registro por su ID    
    public boolean delete (Context cont, int idReg, int categoria) {
    	Boolean resultado=false;       
   		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont,dbName,null,1);
   		SQLiteDatabase bd = admin.getReadableDatabase();
   		try {			
   			bd.delete(dbName, "_ID="+ idReg, null);
   			// Closes the gap left by the deleted row, using its own connection; for example,
   			// positions 1, 2, 3 with 2 deleted leave 1, 3, which become 1, 2.
   			renumeraTabla(cont,categoria);
   			bd.close();
   			admin.close();
   	        resultado=true;
   		} catch (Exception e){
    	   	  Log.e("Dev", "Error al borrar registro: "+ e);   		
   		   }
    	return resultado;
    }//delete
	
    //borra todos los items de una categoria
	public void deleteAllInCategory(Context context,int idCategoria) {
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(context,dbName,null,1);
   		SQLiteDatabase bd = admin.getReadableDatabase();
   		try {
   			// Every row of the category goes, so no renumbering is needed afterwards.
   			bd.execSQL("DELETE FROM "+dbName +" WHERE CATEGORIA = "+String.valueOf(idCategoria));
   			bd.close();
   			admin.close();
   		} catch (Exception e){
    	   	  Log.e("Dev", "Error borrar items en categoria: "+ e);   		
   		   }	
    } //deleteAllInCategory
	 
	 //Borra todos los registros de la tabla
	 public void deleteAll(Context context) {
   	 	 AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(context,dbName,null,1);
	   	 SQLiteDatabase bd = admin.getReadableDatabase();  
		   	 try {
		   		// Removes the rows but keeps the table, so inserta restarts _ID at 1 after this.
		   		bd.execSQL("DELETE FROM "+dbName);
		   		bd.close();
		   		admin.close();
		   	 } catch (Exception e){
		     	  Log.e("Dev", "Error borrar tabla "+dbName+": "+ e);  		
		   	 }
	 } //deleteAll
	
	 
	 //mira si la base de datos de la tabla esta vacia o no
	public boolean dbHayDatos (Context cont) { 
		// Starts as true, so only a successful count of exactly zero reports an empty table; only
		// NullPointerException is caught, and any other exception reaches the caller.
		Boolean haydatos =true;
		Cursor contador=null;
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont,dbName,null,1);
	   	SQLiteDatabase bd = admin.getReadableDatabase();	
	   	try {  
			contador = bd.rawQuery
					("SELECT COUNT(*) FROM "+dbName,null);
			if (contador.moveToFirst()) {
				if (contador.getInt(0)==0) {
					haydatos = false;
				}
			}
			if (contador != null && !contador.isClosed()) {
				contador.close();
				}
			bd.close();
			admin.close();	
	} catch(NullPointerException e){
		Log.e("Dev", "Error: "+e);
	   } 
 	return haydatos;
	}//dbHayDatos
	 
	//mira si el numero de datos de la subtabla esta vacio o no
	public boolean dbHayDatos (Context cont,int categoria) { 
			// Same rule as the one-argument version, limited to one category.
			Boolean haydatos =true;
			Cursor contador=null;
			AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(cont,dbName,null,1);
		   	SQLiteDatabase bd = admin.getReadableDatabase();		   	
				try {  
					contador = bd.rawQuery
							("SELECT COUNT(*) FROM "+dbName + " WHERE CATEGORIA = "+categoria,null);
					if (contador.moveToFirst()) {
						if (contador.getInt(0)==0){
							haydatos = false;
						}
					}
					if (contador != null && !contador.isClosed()) {
						contador.close();
						}
					bd.close();
					admin.close();	
			} catch(NullPointerException e){
				Log.e("Dev", "Error: "+e);
			   } 
		 return haydatos;
	}//dbHayDatos	 

	 //revisa la tabla de elementos de una categoria y los renumera desde 1 hasta el final correlativamente
	 public Boolean renumeraTabla(Context context, int categoria){
		 Cursor cursor;
		 int numUno = 1;
		 int numOld = 0;
		 Boolean resultado = false;		
		AdminSQLiteOpenHelper_BD_Item admin = new AdminSQLiteOpenHelper_BD_Item(context,dbName,null,1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 
		try {
			cursor = bd.rawQuery
					("SELECT NUM_ORDEN FROM "+dbName+" WHERE CATEGORIA="+String.valueOf(categoria),null);
			if (cursor.moveToFirst()) {
				do {	
					String sentencia;
					numOld = cursor.getInt(0);	
					//Actualiza
					ContentValues nuevoValorRegistro = new ContentValues();
					nuevoValorRegistro.put("NUM_ORDEN", numUno);
					sentencia = "CATEGORIA="+categoria + " AND "
							  + "NUM_ORDEN="+numOld;
					// Matches on category and old position rather than _ID, so every row that
					// shares that old position gets the same new number.
					bd.update(dbName, nuevoValorRegistro, sentencia, null);
					numUno++;
				}while (cursor.moveToNext());
			}
				if (cursor != null && !cursor.isClosed()) {
				    cursor.close();
		    	}
				bd.close();
				admin.close();
				resultado=true;
        } catch (Exception e){
        	 Log.e("Dev", "Error al renumerar id tabla: "+ e);
        }
        
		 return resultado;
	 } //renumeraTabla
	 
	 //mover de posicion un item mediante su id(_ID) y la accion 
	 //(up) mover de posicion sube una/ (down) mover de posicion baja una
	 public boolean moverItem(Context cont, int categoria, int idReg, String accion) {
		int contadorReg = 0;
		int itemOrden = 1;
		int itemOrden2 = 0;
		 
		Boolean resultado=false;
		Boolean hay_error=false;
		AdminSQLiteOpenHelper_BD_Item admin =
							new AdminSQLiteOpenHelper_BD_Item(cont, dbName, null, 1);
		SQLiteDatabase bd = admin.getReadableDatabase(); 
		Cursor cursor;
				
		try {	
			//Cuenta el numero de elementos
			cursor = bd.rawQuery
					("SELECT COUNT(*) FROM "+ dbName 
							+ " WHERE CATEGORIA= "+categoria, null);
			// The number of rows is the last valid position, used below to reject moving the last
			// item down.
			if (cursor.moveToFirst()) {
				contadorReg = cursor.getInt(0);
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
				
			//saca el orden del item
			cursor = bd.rawQuery
					("SELECT NUM_ORDEN FROM "+ dbName 
							+ " WHERE CATEGORIA= "+categoria +" AND _ID="+idReg,null);
			// If idReg is not in this category itemOrden keeps its default of 1.
			if (cursor.moveToFirst()) {
				itemOrden = cursor.getInt(0);		    	
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
			//errores
			if ((accion.equals("down")) && (itemOrden == contadorReg)) {
				Toast.makeText(cont, cont.getResources().getString(R.string.msgNoDown),Toast.LENGTH_SHORT).show();
				hay_error = true;
			}
			if ((accion.equals("up")) && (itemOrden == 1)) {
				Toast.makeText(cont, cont.getResources().getString(R.string.msgNoUp),Toast.LENGTH_SHORT).show();
				hay_error = true;	
			}
								
			if (!hay_error) {
				//selecciona el orden para el segundo
				if (accion.equals("up")) {itemOrden2 = itemOrden - 1;}		    	
				if (accion.equals("down")) {itemOrden2 = itemOrden + 1;}
				//leer el primer orden
				String[] items1 = consultaItemXNumOrden(cont,categoria,itemOrden); 	    	
		    	//leer el segundo orden
				String[] items2 = consultaItemXNumOrden(cont,categoria,itemOrden2);
				
				//grabar primer orden en el registro del segundo
				int idReg2 = Integer.valueOf(items2[0]);		    	
				ContentValues registro = new ContentValues();
				registro.put("CATEGORIA", items1[1]);
				registro.put("DESCRIPCION", items1[2]);
				registro.put("NUM_ELEMENTOS", items1[3]);
				registro.put("PESO", items1[4]);
				registro.put("FEC_CADUCIDAD", items1[5]);
				registro.put("FEC_AVISO", items1[6]);
				registro.put("INFO", items1[7]);
				registro.put("URL_ITEM", items1[8]);
				registro.put("NUM_ORDEN", items2[9]);
				registro.put("AUX1", items1[10]);
				registro.put("AUX2", items1[11]);			 
				bd.update(dbName, registro,"_ID="+idReg2,null);
			
				//grabar segundo orden en el registro del primero
				ContentValues registro2 = new ContentValues();
				registro2.put("CATEGORIA", items2[1]);
				registro2.put("DESCRIPCION", items2[2]);
				registro2.put("NUM_ELEMENTOS", items2[3]);
				registro2.put("PESO", items2[4]);
				registro2.put("FEC_CADUCIDAD", items2[5]);
				registro2.put("FEC_AVISO", items2[6]);
				registro2.put("INFO", items2[7]);
				registro2.put("URL_ITEM", items2[8]);
				registro2.put("NUM_ORDEN", items1[9]);
				registro2.put("AUX1", items2[10]);
				registro2.put("AUX2", items2[11]);
				bd.update(dbName, registro2,"_ID="+idReg, null);						 
				resultado = true;
			} //if hay_error	
			bd.close();
			admin.close();	
		}	catch (Exception e){
			Log.e("Dev", "Error al actualizar registro moveItem: "+ e);
		}	
		return resultado;
	} //moverItem 
	 
	
	//convierte la fecha del sistema
	//formato original: (YYYY MM DD)
	//formato nuevo:    (YYYY.MM.DD) al mes siguiente al actual para comparar con la fecha de caducidad
	public static String getFechaActual_1mes() { 
		String fecha;
		String newMes;
		Date ahora = new Date();
		SimpleDateFormat ano = new SimpleDateFormat("yyyy");
		SimpleDateFormat mes = new SimpleDateFormat("MM");
		SimpleDateFormat dia = new SimpleDateFormat("dd");
		String newAno = ano.format(ahora);
		if (mes.format(ahora).equals("12")) {
			newMes = "01";
			//enero pertenece al año siguiente
			newAno = String.valueOf(Integer.parseInt(ano.format(ahora)) + 1);
		} else {
			int oldMes = Integer.parseInt(mes.format(ahora))+1;	
			if (oldMes> 9) {
				newMes = String.valueOf(oldMes);
			} else {
				newMes = "0"+String.valueOf(oldMes);			
			}
		}
		fecha = newAno + "." + newMes + "." + dia.format(ahora);
		return fecha;
	}	//getFechaActual_1mes	
	
	//Formato fecha convirtiendo de YYYY.MM.DD a YYYYMMDD
	public static String formatoFecha8(String fecha) { 
		String fecha8 ="99991231";
		try {
			String ano = fecha.substring(0, 4);
			String mes = fecha.substring(5, 7);
			String dia = fecha.substring(8, 10);
			fecha8 = ano + mes + dia;
		} catch (Exception e) {
			Log.e("Dev", "Error formato fecha8: "+e);
		}
		return fecha8;
	}
}
