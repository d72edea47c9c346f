/*
 * Stores contacts in an SQLite table through AdminSQLiteOpenHelper_BD_Contact and offers list,
 * lookup, insert, update, delete, renumbering and reordering on it. Each public method opens its
 * own helper and database, runs its query, and closes the cursor, database and helper before
 * returning. Rows are identified by an integer _ID that the code keeps contiguous from 1: inserts
 * take MAX(_ID)+1, deletes renumber the table, and moves swap row contents between adjacent IDs.
 * The list position of a contact is therefore its _ID, which moverContact relies on when it treats
 * ID 1 as the top and the row count as the bottom.
 */
package com.dam.survivalbagpack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class BD_Contact extends MainActivity { 
	/**
	 * Rebuilt by consulta on every call and filled by cargaLinea, so cargaLinea only works after
	 * consulta has created the list.
	 */
	ArrayList<Lista04> arrayContactos;
    
    Context contexto;
    ContentValues registro;
    
    String dbName = "contact";
    /**
     * Column order matters: callers read cursor values by index, so 0 is _ID, 1 NOMBRE, 2
     * TELEFONO, 3 EMAIL, 4 AUX1 and 5 AUX2.
     */
    String campos = "_ID, NOMBRE, TELEFONO, EMAIL, AUX1, AUX2";
    /**
     * Must match the number of columns in campos, since consultaContacto sizes its result array
     * with it.
     */
    int numCampos = 6;
    

    /**
     * Returns one Lista04 per row in the order SQLite returns them, with ID, name, phone and
     * email; AUX1 and AUX2 are selected but not passed on.
     */
    public ArrayList<Lista04> consulta (Context context) { 
            AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
            SQLiteDatabase bd = admin.getWritableDatabase(); 
                 
            Cursor cursor = bd.rawQuery("SELECT "+campos+" FROM "+dbName, null); 
            // A fresh list is created each call, so results from an earlier call are not mixed
            // with this one.
            arrayContactos = new ArrayList<Lista04>();			// Inicializamos o limpiamos el Array de contactos
                 
            // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) { 
                    // Recorremos el cursor hasta que no haya más registros 
                    do { 
                            // Añadimos una linea al array 
                            cargaLinea(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)); 
                    } while(cursor.moveToNext()); 
            } 
                   
            if (cursor != null && !cursor.isClosed()) {
                	cursor.close();
            }
            
            bd.close(); 
            admin.close();
            
            return arrayContactos; 
    } 
     
    public void cargaLinea (int id, String nombre, String telefonos, String email) { 
             // Crea el elemento 
             arrayContactos.add(new Lista04(id, nombre, telefonos, email)); 
    }
    
    /**
     * Returns all six columns of the row with _ID equal to idReg as strings in campos order; if no
     * row matches, every slot stays null.
     */
    public String[] consultaContacto (Context context, int idReg) {
            AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
            SQLiteDatabase bd = admin.getWritableDatabase(); 
                 
            Cursor cursor = bd.rawQuery("SELECT "+campos+" FROM "+dbName+" WHERE _ID="+String.valueOf(idReg), null); 
            String[] valores = new String[numCampos];
                 
            if (cursor.moveToFirst()) { 
            	valores[0] = cursor.getString(0);
            	valores[1] = cursor.getString(1);
            	valores[2] = cursor.getString(2);
            	valores[3] = cursor.getString(3);
            	valores[4] = cursor.getString(4);
            	valores[5] = cursor.getString(5);
            }
            
            if (cursor != null && !cursor.isClosed()) {
            		cursor.close();
            }
            
            bd.close(); 
            admin.close();
            
            return valores;
    }
    
    /**
     * Builds one summary line per contact, such as " - Ana (600111222)" from name Ana and phone
     * 600111222, for use in a text report.
     */
    public String[] consultaInformeContactos (Context context) {
    	int numRegistros = 0;
    	
    	AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
        SQLiteDatabase bd = admin.getWritableDatabase(); 
             
        // The row count is read first so the result array can be sized exactly; with 0 rows an
        // empty array is returned.
        Cursor contador = bd.rawQuery("SELECT COUNT(_ID) FROM "+dbName, null);
        if (contador.moveToFirst()) {
        	numRegistros = contador.getInt(0);
        }
        if (contador != null && !contador.isClosed()) {
        	contador.close();
        }
    	
    	String valores[] = new String[numRegistros];
        Cursor cursor = bd.rawQuery("SELECT "+campos+" FROM "+dbName, null); 
        
        
        if (cursor.moveToFirst()) { 
        	// i advances once per row, so the array indices run 0 to numRegistros-1 as long as the
        	// count and the second query see the same rows.
        	int i = 0;
                do {
                	valores[i] = " - "+cursor.getString(1)+" ("+cursor.getString(2)+")";
                	++ i;
                	
                } while(cursor.moveToNext());
        } 
               
        if (cursor != null && !cursor.isClosed()) {
            	cursor.close();
        }
        
        bd.close(); 
        admin.close();
        
        return valores; 
}
    
    

    /**
     * Adds a contact only when its phone number is not already stored; returns false for a
     * duplicate phone or on any exception, which is logged.
     */
    public boolean inserta (Context context, String nombre, String telefono, String email, String aux1, String aux2) {
    	Boolean resultado = false;
    	
        try {
            AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
            SQLiteDatabase bd = admin.getWritableDatabase();  
            
            // A duplicate phone shows the msgContactExists toast and skips the insert entirely.
            if (existeTelefono(context, telefono)) {
				Toast.makeText(context, context.getResources().getString(R.string.msgContactExists), Toast.LENGTH_SHORT).show();
			
			} else {
	            	// MAX(_ID) always returns one row, so moveToFirst succeeds even on an empty
	            	// table, where the value is null.
	            	Cursor cursor = bd.rawQuery("SELECT MAX(_ID) FROM "+dbName, null);
	            	if (cursor.moveToFirst()) { 
	            		ContentValues nuevoRegistro = new ContentValues(); 
	            		
	            		// Obtenemos el ID del último registro
	            		int id = 1;
	            		// Null means the table is empty and the first ID is 1; otherwise the next
	            		// ID follows the largest, so a maximum of 4 gives 5.
	            		if (cursor.getString(0) != null) {
	            			id = cursor.getInt(0) + 1;
	            		}
	            		
	            		nuevoRegistro.put("_ID", id);
	            		nuevoRegistro.put("NOMBRE", nombre);
	            		nuevoRegistro.put("TELEFONO", telefono);
	            		nuevoRegistro.put("EMAIL", email);
	            		nuevoRegistro.put("AUX1", aux1);
	            		nuevoRegistro.put("AUX2", aux2);
	            		
	            		bd.insert(dbName, null, nuevoRegistro);
	            	}
	            	
	            	// resultado becomes true only on this branch, after the MAX query path has
	            	// run.
	            	if (cursor != null && !cursor.isClosed()) {
	            		cursor.close();
	            		resultado = true;
	            	}
    		}
            
            bd.close(); 
            admin.close();
            
        } catch (Exception e) {
        	Log.e("Marco", dbName+": Error al insertar contacto: "+e);
        }
    	
        return resultado;
    }
    
    /**
     * Inserts the given ContentValues as they are, with no duplicate check and no _ID assignment,
     * so the caller must supply whatever columns it needs.
     */
    public boolean inserta (Context context, ContentValues registro) {
    	Boolean resultado = false;
        
        try {
            AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
            SQLiteDatabase bd = admin.getWritableDatabase();
            
            bd.insert(dbName, null, registro);
            bd.close(); 
            admin.close();
            resultado = true;
        
        } catch (Exception e) {
        	Log.e("Marco", dbName+": Error al insertar dsd ContentValues contacto: "+e);
        }
    	
        return resultado;
    }
    
    /**
     * Only non-empty arguments are written, so passing "" keeps the stored value of that column; a
     * null argument throws on equals, which is caught and makes the method return false.
     */
    public boolean update (Context context, int idReg, String nombre, String telefono, String email, String aux1, String aux2) {
    	Boolean resultado = false;
        
        try {
            AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
            SQLiteDatabase bd = admin.getWritableDatabase();
            
            ContentValues nuevoValorRegistro = new ContentValues();
            
            // Actualizamos campos con valores introducidos.
            if (!nombre.equals("")) 	{			nuevoValorRegistro.put("NOMBRE", nombre); 		}
            if (!telefono.equals(""))	{			nuevoValorRegistro.put("TELEFONO", telefono);	}
            if (!email.equals("")) 		{			nuevoValorRegistro.put("EMAIL", email);			}
            if (!aux1.equals("")) 		{			nuevoValorRegistro.put("AUX1", aux1); 			}
            if (!aux2.equals("")) 		{			nuevoValorRegistro.put("AUX2", aux2); 			}
            
            // The where clause matches a single ID; if no row has that ID nothing changes and the
            // method still returns true.
            bd.update(dbName, nuevoValorRegistro, "_ID="+idReg, null);
            bd.close(); 
            admin.close();
            resultado = true;
        
        } catch (Exception e) {
        	Log.e("Marco", dbName+": Error al insertar registro: "+e);
        }
    	
        return resultado;
    }
    
    /**
     * After removing the row the table is renumbered so IDs stay contiguous from 1, which
     * moverContact and list positions depend on.
     */
    public boolean delete (Context context, int idReg) {
    	Boolean resultado = false;
        
        try {
                AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
                SQLiteDatabase bd = admin.getWritableDatabase();
       
                bd.delete(dbName, "_ID="+idReg, null);
                renumeraTabla(context);
                
                bd.close(); 
                admin.close();
                resultado = true;
                
        } catch (Exception e) {
                Log.e("Marco", "Error al borrar registro: "+e);
        }
        return resultado;
    }

    /**
     * Removes every row without renumbering; since the table is left empty, the next insert starts
     * again at ID 1.
     */
    public void deleteAll (Context context) {
        
    	try {
            AdminSQLiteOpenHelper_BD_Contact admin  = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();
            
            bd.execSQL("DELETE FROM "+dbName);
            
            bd.close(); 
            admin.close();
            
        } catch (Exception e) {
        	Log.e("Marco", dbName+": Error borrarTabla: "+e);
        }
    }
    	
    /**
     * Starts as true and is set to false only when COUNT(*) reads 0; if a NullPointerException is
     * caught, the default true is returned.
     */
    public boolean dbHayDatos (Context context) {
    	boolean haydatos = true;
    	
        try {
                AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
                SQLiteDatabase bd = admin.getWritableDatabase(); 

                Cursor cursor = bd.rawQuery("SELECT COUNT(*) FROM "+dbName, null);
                
                if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) == 0) {
                                haydatos = false;
                        }
                }
                
                if (cursor != null && !cursor.isClosed()) {
                	cursor.close();
                }
                
                bd.close(); 
                admin.close();
        
        } catch (NullPointerException e) {
                Log.e("Marco", "Error: " + e);
        }
        return haydatos;
    }
    
    /**
     * Reassigns IDs 1, 2, 3 and so on in the order the rows are read, so IDs 1, 3, 4 become 1, 2,
     * 3 with the update of 3 to 2 followed by 4 to 3.
     */
    public Boolean renumeraTabla (Context context) {
    	Boolean resultado = false;
    	
        try {
            AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
            SQLiteDatabase bd = admin.getWritableDatabase(); 
            
            Cursor cursor = bd.rawQuery("SELECT _ID FROM "+dbName, null);
            if (cursor.moveToFirst()) {
                    // Recorremos el cursor hasta que no haya más registros
            		int idNew = 1;	// esta variable guarda el nuevo ID
            		int idOld = 0;	// esta variable guarda el viejo ID
                    // Each row is updated by its old ID as read from the cursor, then the new ID
                    // counter moves on by one.
                    do {
                    	idOld = cursor.getInt(0);	// obtenemos la id
            			
                    	ContentValues nuevoValorRegistro = new ContentValues();
                        nuevoValorRegistro.put("_ID", idNew);

                        bd.update(dbName, nuevoValorRegistro, "_ID="+idOld, null);
                        ++ idNew;
                        
                    } while(cursor.moveToNext());
            }
            
            if (cursor != null && !cursor.isClosed()) {
            		cursor.close();
            }
            
            bd.close(); 
            admin.close();
            resultado = true;
        
        } catch (Exception e) {
        	Log.e("Marco", "Error al renumerar id tabla: "+e);
        }
    	
        return resultado;
    }
    
    /**
     * Moves a contact one place up or down by swapping all columns except _ID with its neighbour,
     * so the IDs keep their positions while the contents trade places.
     */
    public boolean moverContact (Context context, int idReg, String accion) {
    	Boolean resultado = false;
        Boolean hay_error = false;
        int contadorReg = 0;
        
        try {
                AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
                SQLiteDatabase bd = admin.getWritableDatabase(); 
                
                Cursor cursor = bd.rawQuery("SELECT COUNT(*) FROM "+dbName, null);
                
	            // The row count is the ID of the last contact, which holds because IDs are kept
	            // contiguous from 1.
	            if (cursor.moveToFirst()) {
	                    contadorReg = cursor.getInt(0);
	            }
	            
	            if (cursor != null && !cursor.isClosed()) {
                	cursor.close();
                }
                
	            // Comprobamos que no es el último de la lista si la acción es bajar (down)
	            // o que no es el primero si la acción es subir (up)
	            
	            if (accion.equals("down") && idReg == contadorReg) {
                    Toast.makeText(context, context.getResources().getString(R.string.msgNoDown), Toast.LENGTH_SHORT).show();
                    hay_error = true;
	            }
	            
	            if (accion.equals("up") && idReg == 1) {
                    Toast.makeText(context, context.getResources().getString(R.string.msgNoUp), Toast.LENGTH_SHORT).show();
                    hay_error = true;
	            }
	            
	            if (!hay_error) {
	            		// Buscamos el contacto adyacente
	            	
		                int idReg2 = 0;
		                
		                // The neighbour is the next lower ID for up and the next higher for down,
		                // so moving ID 3 up swaps it with ID 2; any other accion leaves idReg2 at
		                // 0.
		                if (accion.equals("up")) {
		                	idReg2 = idReg - 1;	// Estamos subiendo
		                } 
		                if (accion.equals("down")) {
		                	idReg2 = idReg + 1; // Estamos bajando
		                }
		                
		                // Both rows are read in full before either update, so the second update
		                // still writes the original values of the first row.
		                String[] valores1 = consultaContacto(context, idReg);
		                String[] valores2 = consultaContacto(context, idReg2);

		                ContentValues registro1 = new ContentValues();
		                registro1.put("NOMBRE", valores1[1]);
		                registro1.put("TELEFONO", valores1[2]);
		                registro1.put("EMAIL", valores1[3]);
		                registro1.put("AUX1", valores1[4]);
		                registro1.put("AUX2", valores1[5]);

		                // The contents of idReg go into the neighbour's row first, then the
		                // neighbour's original contents go into idReg.
		                bd.update(dbName,registro1,"_ID="+idReg2, null);
		                
		                ContentValues registro2 = new ContentValues();
		                registro2.put("NOMBRE", valores2[1]);
		                registro2.put("TELEFONO", valores2[2]);
		                registro2.put("EMAIL", valores2[3]);
		                registro2.put("AUX1", valores2[4]);
		                registro2.put("AUX2", valores2[5]);
		                
		                bd.update(dbName,registro2,"_ID="+idReg, null);
		                resultado = true;
	            } 
            
	            bd.close(); 
	            admin.close();
                        
        } catch (Exception e) {
                Log.e("Marco", "Error al MOVER registro: "+e);
        }
        return resultado;
    }
    
    /**
     * Returns true when at least one row has exactly this phone; the value is passed as a bound
     * argument instead of being joined into the SQL text.
     */
    public Boolean existeTelefono (Context context, String telefono) {
    	Boolean sw_existe = false;
    	
        AdminSQLiteOpenHelper_BD_Contact admin = new AdminSQLiteOpenHelper_BD_Contact(context, dbName, null, 1); 
        SQLiteDatabase bd = admin.getWritableDatabase(); 
             
        Cursor cursor = bd.rawQuery("SELECT TELEFONO FROM "+dbName+ " WHERE TELEFONO=?", new String[] { String.valueOf(telefono) });
    
		if (cursor.moveToFirst()) {
			sw_existe = true;
        } 
        
		if (cursor != null && !cursor.isClosed()) {
        	cursor.close();
        }
        
		bd.close(); 
        admin.close();
        
        return sw_existe;
}
}
