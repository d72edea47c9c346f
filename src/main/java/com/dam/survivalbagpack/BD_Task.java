package com.dam.survivalbagpack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * CLASE QUE GESTIONA LA INFORMACION IMPORTANTE
 * DE LA TABLA DE LAS ACCIONES PENDIENTES, PARA
 * SU FINALIDAD DE LECTURA, ALMACENAMIENTO O ELIMINACION.
 */
public class BD_Task extends MainActivity {
    /**
     * El nombre de la base de datos a utilizar.
     */
    String dbName = "tasks";
    /**
     * Filled only by consulta, through cargaLinea. Each consulta call replaces it with a new list.
     */
    ArrayList<Lista01> itemsTasks;
    ContentValues registro;
    Context contexto;

    /**
     * Metodo para consultar los datos de la tabla y almacenarlos en
     * un array para su posterior uso.
     * @param context el contexto de la aplicaciion.
     * @return el array con los datos completos de la tabla.
     */
    public ArrayList<Lista01> consulta(Context context){
        // Every method opens its own helper and connection and closes both before returning, so no
        // database handle is kept between calls.
        AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
        SQLiteDatabase bd = admin.getReadableDatabase();

        // There is no ORDER BY, so list positions follow the order SQLite returns the rows. Only
        // columns 1 to 3 (TASK, ESTADO, PRIORIDAD) are copied; _ID and OTROS are selected but not
        // stored.
        Cursor cursor = bd.rawQuery("SELECT _ID, TASK, ESTADO, PRIORIDAD, OTROS FROM " +dbName, null);

        itemsTasks = new ArrayList<Lista01>();

        // On an empty table moveToFirst is false, and the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {

                cargaLinea(cursor.getString(1), cursor.getString(2), cursor.getString(3));

            } while(cursor.moveToNext());
        }
        if(cursor!=null && !cursor.isClosed()) {
            cursor.close();
        }


        bd.close();
        admin.close();

        return itemsTasks;
    }

    /**
     * Metodo auxiliar para la cargar los datos de la consulta sobre el array
     * sobre el que se vuelcan todos los datos.
     * @param tarea El texto de la tarea.
     * @param estado El estado de la tarea.
     * @param prioridad El nivel de prioridad.
     */
    public void cargaLinea(String tarea, String estado, String prioridad) {
        // Appends to the list created by consulta. If called before any consulta, itemsTasks is
        // still null and this throws a NullPointerException.
        itemsTasks.add(new Lista01(tarea, estado, prioridad));
    }

    /**
     * Metodo para consultar, en la tabla y que es almacenada en un array
     * _ID, TASK, ESTADO, PRIORIDAD y OTROS para un id concreto.
     * @param context El contexto de la aplicacion.
     * @param idReg El ID del registro a consultar.
     * @return La informacion del registro.
     */
    public String[] consultaTask(Context context, int idReg){
        AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
        SQLiteDatabase bd = admin.getReadableDatabase();

        // idReg is an int, so the concatenated WHERE holds only digits and an optional minus sign.
        Cursor cursor = bd.rawQuery("SELECT _ID, TASK, ESTADO, PRIORIDAD, OTROS, AUX1, AUX2 FROM " + dbName + " WHERE _ID=" + String.valueOf(idReg), null);

        // Slots are 0 _ID, 1 TASK, 2 ESTADO, 3 PRIORIDAD, 4 OTROS. AUX1 and AUX2 are read but not
        // copied. If no row has that _ID, all five stay null.
        String[] valores = new String[5];

        if (cursor.moveToFirst()) {
            valores[0] = cursor.getString(0);
            valores[1] = cursor.getString(1);
            valores[2] = cursor.getString(2);
            valores[3] = cursor.getString(3);
            valores[4] = cursor.getString(4);
        }

        if(cursor!=null && !cursor.isClosed()) {
            cursor.close();
        }


        bd.close();
        admin.close();

        return valores;
    }

    /**
     * METODO PARA EL INFORME DE LAS TAREAS PENDIENTES
     */
    public String[] consultaInformeTask(Context context){
        int numRegistros = 0;
        AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
        SQLiteDatabase bd = admin.getReadableDatabase();

        // The array is sized by a separate COUNT query and filled in read order, one slot per row.
        // With 3 rows the result has length 3; with none it is empty and the loop never runs.
        Cursor contador = bd.rawQuery("SELECT COUNT(_ID) FROM " + dbName, null);

        if (contador.moveToFirst()) {
            numRegistros = contador.getInt(0);
        }
        if(contador!=null && !contador.isClosed()) {
            contador.close();
        }

        String[] valores = new String[numRegistros];

        Cursor cursor = bd.rawQuery("SELECT _ID, TASK, ESTADO, PRIORIDAD, OTROS, AUX1, AUX2 FROM " + dbName, null);

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                // Example: TASK "Agua" with PRIORIDAD "2" gives " - Agua (" + priority text + ": "
                // + normal text + ")". Both texts come from the app resources.
                valores[i] = " - " + cursor.getString(1) + " (" + context.getResources().getString(R.string.priority) + ": " + conviertePrioridad(context, cursor.getString(3)) + ")";
                i++;
            } while(cursor.moveToNext());
        }

        if(cursor!=null && !cursor.isClosed()) {
            cursor.close();
        }

        bd.close();
        admin.close();

        return valores;
    }


    /**
     * Metodo para INSERTAR UN NUEVO REGISTRO, con un ID consecutivo,
     * teniendo el campo estado en 0 para indicar que no esta realizada
     * la tarea
     */
    public boolean inserta(Context context, String tarea, String prioridad){
        Boolean resultado = false;

        try {
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();


            // An aggregate always yields one row. On an empty table MAX is NULL, so id stays 1.
            // Otherwise id is the largest _ID plus one, e.g. ids 1, 2, 5 give 6.
            Cursor cursor = bd.rawQuery("SELECT MAX(_ID) FROM " + dbName, null);

            if (cursor.moveToFirst()) {
                ContentValues nuevoRegistro = new ContentValues();
                int id=1;
                if (cursor.getString(0)!=null) {
                    id = cursor.getInt(0)+1;
                }
                nuevoRegistro.put("_ID", id);
                nuevoRegistro.put("TASK", tarea);
                // New tasks start with ESTADO "0" (not done). The spare columns are stored as
                // empty strings, not NULL.
                nuevoRegistro.put("ESTADO", "0");
                nuevoRegistro.put("PRIORIDAD", prioridad);
                nuevoRegistro.put("OTROS", "");
                nuevoRegistro.put("AUX1", "");
                nuevoRegistro.put("AUX2", "");


                bd.insert(dbName, null, nuevoRegistro);
            }

            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
                // resultado turns true only when this point is reached without an exception.
                resultado = true;
            }

            bd.close();
            admin.close();

        }catch (Exception e){
            // Any failure, including a failure to open the database, is only logged, and the
            // method returns false.
            Log.e("AppLog", "Error al insertar registro: " + e);
        }

        return resultado;
    }

    /**
     * Stores registro as given. No _ID is computed here, so the caller decides it.
     */
    public boolean inserta(Context context, ContentValues registro){
        Boolean resultado = false;
        try {
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();

            bd.insert(dbName, null, registro);

            bd.close();
            admin.close();
            resultado = true;

        }catch (Exception e){
            Log.e("AppLog", "Error insertar ContentValues task: " + e);
        }

        return resultado;
    }

    /**
     * Metodo para MODIFICAR UN REGISTRO. Los campos vacios no se modifican.
     * @param context El contexto de la aplicacion.
     * @param tarea El texto de la tarea.
     * @param estado El estado de la tarea.
     * @param prioridad El nivel de prioridad asignado.
     * @param idReg El id del registro a modificar
     * @return TRUE si se ejecuta correctamente.
     */
    public boolean update(Context context, String tarea, String estado, String prioridad, int idReg){
        Boolean resultado = false;
        try {
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();


            ContentValues nuevoValorRegistro = new ContentValues();
            // An empty string leaves that column untouched. A null argument throws on equals and
            // ends in the log below. If all three are empty, the values are empty and
            // SQLiteDatabase.update throws, which is also only logged.
            if (!tarea.equals("")) nuevoValorRegistro.put("TASK", tarea);
            if (!estado.equals("")) nuevoValorRegistro.put("ESTADO", estado);
            if (!prioridad.equals("")) nuevoValorRegistro.put("PRIORIDAD", prioridad);

            bd.update(dbName, nuevoValorRegistro, "_ID=" + idReg, null);


            bd.close();
            admin.close();
            resultado = true;

        }catch (Exception e){
            Log.e("AppLog", "Error al insertar registro: " + e);
        }

        return resultado;
    }

    /**
     * METODO PARA ELIMINAR UN REGISTRO
     * @param context El contexto activo.
     * @param idReg El ID del registro que sera eliminado.
     * @return TRUE si se ejecuta correctamente.
     */
    public boolean delete(Context context, int idReg){
        Boolean resultado = false;

        try {
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();
            // Renumbering right after the delete keeps ids running 1..n with no gaps, which the
            // bounds checks in moverTask rely on. Deleting 2 from 1, 2, 3, 4 leaves 1, 3, 4, which
            // are renumbered to 1, 2, 3.
            bd.delete(dbName, "_ID=" + idReg, null);

            renumeraTabla(context);

            bd.close();
            admin.close();

            resultado = true;

        }catch (Exception e){
            Log.e("AppLog", "Error al insertar registro: " + e);
        }

        return resultado;
    }


    public void deleteAll(Context contexto) {
        try {
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(contexto,dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();

            // Rows are removed but the table stays. The next inserta starts again at _ID 1 because
            // MAX(_ID) is then NULL.
            bd.execSQL("DELETE FROM " + dbName);

            bd.close();
            admin.close();

        }catch (Exception e){
            Log.e("AppLog", "Error borrarTabla: " + e);
        }
    }

    /**
     * Metodo que verifica si la Base de datos ya ha sido creada
     * y almacena informacion o esta vacia.
     */
    public boolean dbHayDatos(Context context) {
        // Starts true, so only a count of exactly 0 returns false. A caught NullPointerException
        // reports that data exists. Other exceptions are not caught here.
        boolean haydatos = true;

        try{
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
            SQLiteDatabase bd = admin.getReadableDatabase();

            Cursor cursor = bd.rawQuery("SELECT COUNT(*) FROM " + dbName, null);

            if (cursor.moveToFirst()) {
                int info = cursor.getInt(0);
                if (info==0) haydatos = false;
            }

            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }


            bd.close();
            admin.close();

        }catch(NullPointerException e){
            Log.e("AppLog", "Error: " + e);
        }

        return haydatos;
    }


    public Boolean renumeraTabla(Context context){
        Boolean resultado = false;

        try {
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();

            // Rows get 1, 2, 3... in the order this query returns them. Read as 1, 3, 4, the
            // updates are 1 to 1, 3 to 2 and 4 to 3.
            Cursor cursor = bd.rawQuery("SELECT _ID FROM " + dbName, null);
            if (cursor.moveToFirst()) {
                int idOld;
                int idNew = 1;
                do {
                    //lectura del id antiguo
                    idOld = cursor.getInt(0);

                    //escritura del nuevo id
                    ContentValues nuevoValorRegistro = new ContentValues();
                    nuevoValorRegistro.put("_ID", idNew);

                    bd.update(dbName, nuevoValorRegistro, "_ID=" + idOld, null);

                    idNew ++;
                } while(cursor.moveToNext());
            }

            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }


            bd.close();
            admin.close();

            resultado = true;
        }catch (Exception e){
            Log.e("AppLog", "Error al renumerar id tabla: " + e);
        }

        return resultado;
    }

    /**
     * Swaps the contents of row idReg with its neighbour: idReg-1 for "up" and idReg+1 for "down".
     * The _ID values stay in place; TASK, ESTADO and PRIORIDAD move, and OTROS, AUX1 and AUX2 of
     * both rows are set to empty.
     */
    public boolean moverTask(Context context, int idReg, String accion){
        Boolean resultado = false;
        Boolean hay_error = false;

        //numero total de registros de la tabla
        int contadorReg = 0;


        try {
            AdminSQLiteOpenHelper_BD_Task admin = new AdminSQLiteOpenHelper_BD_Task(context,dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();

            Cursor cursor = bd.rawQuery("SELECT COUNT(*) FROM " + dbName, null);
            if (cursor.moveToFirst()) {
                contadorReg = cursor.getInt(0);
            }
            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }

            // The last id is taken to be the row count, which holds while ids run 1..n. With 5
            // rows, "down" on 5 or "up" on 1 shows a message and nothing changes.
            if (accion.equals("down") && idReg==contadorReg) {
                Toast.makeText(context, context.getResources().getString(R.string.msgNoDown), Toast.LENGTH_SHORT).show();
                hay_error = true;
            }

            if (accion.equals("up") && idReg==1) {
                Toast.makeText(context, context.getResources().getString(R.string.msgNoUp), Toast.LENGTH_SHORT).show();
                hay_error = true;
            }

            if (!hay_error) {

                // ID del registro con el que unicamente se intercambia informacion
                int idReg2 = 0;

                if (accion.equals("up")) {
                    idReg2 = idReg-1;
                }


                if (accion.equals("down")) {
                    idReg2 = idReg+1;
                }

                //Se almacena la informacion de ambos registros
                String[] valores1 = consultaTask(context, idReg);
                // Both rows are read before either is written, so the second update uses the
                // values from before the swap.
                String[] valores2 = consultaTask(context, idReg2);


                //Se actualiza el registro 2 con el texto del registro 1.
                ContentValues registro1 = new ContentValues();
                registro1.put("TASK", valores1[1]);
                registro1.put("ESTADO", valores1[2]);
                registro1.put("PRIORIDAD", valores1[3]);
                registro1.put("OTROS", "");
                registro1.put("AUX1", "");
                registro1.put("AUX2", "");
                bd.update(dbName, registro1, "_ID=" + idReg2, null);

                //Se actualiza el registro 1 con el texto del registro 2.
                ContentValues registro2 = new ContentValues();
                registro2.put("TASK", valores2[1]);
                registro2.put("ESTADO", valores2[2]);
                registro2.put("PRIORIDAD", valores2[3]);
                registro2.put("OTROS", "");
                registro2.put("AUX1", "");
                registro2.put("AUX2", "");
                bd.update(dbName, registro2, "_ID=" + idReg, null);
                resultado = true;
            }

            bd.close();
            admin.close();

        }catch (Exception e){
            Log.e("AppLog", "Error al insertar registro: " + e);
        }


        return  resultado;
    }

    /**
     * Funcion para obtener la CADENA de texto de la informacion
     * almacenada en la base de datos sobre la prioridad.
     * @param contexto El contexto de la aplicacion.
     * @param prioridad La prioridad almacenada (1, 2 o 3).
     */
    public String conviertePrioridad(Context contexto, String prioridad) {
        String prioridadString;

        try {
            // Stored values map 1 to high, 2 to normal and 3 to low. Any other number, a null or
            // non-numeric text falls back to the high text.
            int prioridadInt = Integer.parseInt(prioridad);
            switch (prioridadInt) {
                case (1):
                    prioridadString = contexto.getResources().getString(R.string.high);
                    break;
                case (2):
                    prioridadString = contexto.getResources().getString(R.string.normal);
                    break;
                case (3):
                    prioridadString = contexto.getResources().getString(R.string.low);
                    break;
                default:
                    prioridadString = contexto.getResources().getString(R.string.high);
                    break;
            }
        } catch (Exception e) {
            prioridadString = contexto.getResources().getString(R.string.high);
        }
        return prioridadString;
    }
}
