package com.dam.survivalbagpack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

// Heredamos variables y métodos de MainActivity
public class BD_Cat extends MainActivity {

    // DEFINICIÓN DE LAS VARIABLES GLOBALES DE ESTA CLASE
            Context contexto;
            ContentValues registro;
            String dbName = "cats";
            ArrayList<Lista02> itemsCats;



    // constructor de esta clase
    public BD_Cat() {
        super();
    }




    // CONSULTA SENCILLA
    // Una búsqueda de más sencillas. Cursor nos permite recorrer de uno en uno por cada registro
    public ArrayList<Lista02> consulta(Context context){


        // Each method builds its own helper on the file named like the table, "cats", at version
        // 1, and closes it before returning.
        AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1); // admin es el objeto auxiliar
        SQLiteDatabase bd = admin.getReadableDatabase();                         // Permite acceso en modo lectura
        Cursor cursor = bd.rawQuery("SELECT _ID, CATEGORIA, OTROS, IMAGE_URL FROM " + dbName, null);

        // Generamos la estructura de datos
        itemsCats = new ArrayList<>();


        // Nos colocamos al principio del conjunto de registros resultantes
        if (cursor.moveToFirst()) {


            // Recorro mi conjunto de registros con una condición de salida de última línea.
            do {

                // Columnas de la tabla.
                // Columna 1: _ID
                // Columna 2: categoria
                // Columna 3: otros
                // Columna 4: url de la imagen

                // Cargamos categoría, otros y url (el _ID no se usa)
                cargaLinea(cursor.getString(1), cursor.getString(2), cursor.getString(3));

            } while(cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {cursor.close();}
        bd.close();
        admin.close();

        return itemsCats;
    }

    public void cargaLinea(String categoria, String otros, String url) {

        // Appends to the list created by the current consulta call. Calling this before any
        // consulta finds itemsCats still null.
        itemsCats.add(new Lista02(categoria, otros, url));
    }




    // CONSULTA SENCILLA POR CATEGORIA
    // Una búsqueda de más sencillas. Cursor nos permite recorrer de uno en uno por cada registro
    public String[] consultaCategoria(Context context, int idReg){


        AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1); // admin es el objeto auxiliar
        SQLiteDatabase bd = admin.getReadableDatabase();                         // Permite acceso en modo lectura
        Cursor cursor = bd.rawQuery("SELECT _ID, CATEGORIA, OTROS, IMAGE_URL, AUX1, AUX2 FROM " + dbName + " WHERE _ID=" + String.valueOf(idReg), null);

        // Generamos la estructura de datos; si no hay registro los valores quedan a null.
        String[] reg = new String[4];


        // Nos colocamos al principio del conjunto de registros resultantes
        if (cursor.moveToFirst()) {

            // Al utilizar getString(0) estoy indicando que vaya al primer campo de la tabla
            // Columna 1: id
            // Columna 2 : categoría
            // Columna 3 : otros : tipo español
            // Columna 4 : url
            reg[0] = cursor.getString(0);
            // Only the first four selected columns are copied. AUX1 and AUX2 are fetched but not
            // stored.
            reg[1] = cursor.getString(1);
            reg[2] = cursor.getString(2);
            reg[3] = cursor.getString(3);
        }
        if (cursor != null && !cursor.isClosed()) {cursor.close();}
        bd.close();
        admin.close();

        return reg;
    }


    // CONSULTA SENCILLA PARA GENERAR LISTA DE CATEGORIAS PREDEFINIDAS
    // Una búsqueda de más sencillas. Cursor nos permite recorrer de uno en uno por cada registro
    public String[] consultaCatSimple(Context context){


        AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1); // admin es el objeto auxiliar
        SQLiteDatabase bd = admin.getReadableDatabase();                         // Permite acceso en modo lectura
        String query;
        String[] categorias;

        // Definir el array pasándole el valor obtenido de la consulta SQL sobre el número de registros
        query = "SELECT COUNT(*) FROM " + dbName;
        Cursor contador = bd.rawQuery(query,null);
        Boolean hay_datos=true;

        // Nos colocamos al principio del conjunto de registros resultantes
        if (contador.moveToFirst()) {

            // Ahora obtenemos el número de categorías predefinidas
            categorias = new String[contador.getInt(0)];

        } else {

            // Si no se obtiene el recuento devolvemos un array de 1 posición con la categoría por defecto.
            categorias = new String[1];
            categorias[0] = context.getResources().getString(R.string.cat0);
            hay_datos=false;
        }

        if (contador != null && !contador.isClosed()) {contador.close();}


        // SI HAY DATOS HACEMOS UN BUCLE
        if (hay_datos) {

            // CREACIÓN DE LA CONSULTA
            // Al no decirle una condición en la sentencia SQL "WHERE" automáticamente traerá todos los registros de la tabla.
            Cursor cursor = bd.rawQuery("SELECT CATEGORIA FROM " + dbName, null);

            // Nos colocamos al principio del conjunto de registros resultantes
            if (cursor.moveToFirst()) {

                // Guardamos en categorias[i] los valores obtenidos.
                int i=0;
                // Each row fills the next slot, so the array stays in the order the query returns
                // rows.
                do {
                    categorias[i] = cursor.getString(0);
                    i ++;
                } while (cursor.moveToNext());

            } // FIN IF

            if (cursor != null && !cursor.isClosed()) {cursor.close();}

        } // FIN IF HAY_DATOS


        bd.close();
        admin.close();

        return categorias;
    }









    // INSERTA UNA CATEGORIA A LA BASE DE DATOS
    // El nuevo registro recibe como _ID el último id de la tabla más 1.
    public boolean inserta(Context context, String categoria, String url, String otros){

        Boolean resultado = false;

        try {

            // Abro una CONEXION con la BASE DE DATOS
            // Con esto creo la base de datos si es que no existe y me crea la tabla.
            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1);


            // Acceso en modo escritura para insertar, actualizar o borrar
            SQLiteDatabase bd = admin.getWritableDatabase();



            // Obtengo el último ID de la tabla para luego sumarle uno

            // CREACIÓN DE LA CONSULTA SQL
            String query = "SELECT MAX(_ID) FROM " + dbName;
            Cursor cursor = bd.rawQuery(query,null);

            // Nos colocamos al principio del conjunto de registros resultantes
            // MAX siempre devuelve una fila, aunque la tabla esté vacía.
            if (cursor.moveToFirst()) {

                // Insertamos los registros, esto es ContentValues
                ContentValues nuevoRegistro = new ContentValues();
                int id;

                // Obtengo el último ID de la tabla para luego sumarle uno
                // DE ESTA FORMA SI NO HAY REGISTROS ESTO NO DA ERROR
                if (cursor.getString(0) == null) {
                    id = 1;
                } else {
                    id = cursor.getInt(0)+1;
                }


                // Le damos el nuevo id auto-numérico.
                nuevoRegistro.put("_ID", id);  // De esta manera le asignamos el id el cual hemos obtenido.

                // Columna 2 : categoría
                // Columna 3 : otros : tipo español
                // Columna 4 : url

                nuevoRegistro.put("CATEGORIA", categoria);
                nuevoRegistro.put("OTROS", otros);
                nuevoRegistro.put("IMAGE_URL", url);
                nuevoRegistro.put("AUX1", "");
                nuevoRegistro.put("AUX2", "");

                bd.insert(dbName, null, nuevoRegistro);

            } // FIN IF



            // resultado becomes true only once the cursor has been closed here; any exception
            // before that leaves it false.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                resultado = true;
            }

            bd.close();
            admin.close();


        } catch(Exception e) {
            Log.e("BagpackDev", "Error al insertar registro: "+e);
        }
        return resultado;
    }





    // UPDATE CATEGORIA
    // Solo se actualizan los campos que no llegan vacíos.
    public boolean update(Context context, String categoria, String otros, String url, int idReg){

        Boolean resultado = false;

        try {

            // Abro una CONEXION con la BASE DE DATOS
            // Con esto creo la base de datos si es que no existe y me crea la tabla.
            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1);


            // Acceso en modo escritura para insertar, actualizar o borrar
            SQLiteDatabase bd = admin.getWritableDatabase();



            // ContentValues permite actualizar
            ContentValues nuevoValorRegistro = new ContentValues();


            // A null argument throws here before any update runs; the catch below only logs it.
            if (!categoria.equals("")) {nuevoValorRegistro.put("CATEGORIA", categoria);}
            if (!otros.equals("")) {nuevoValorRegistro.put("OTROS", otros);}
            if (!url.equals("")) {nuevoValorRegistro.put("IMAGE_URL", url);}


            /* PARÁMETROS de update()
                1º parámetro: el nombre de la tabla,
                2º parámetro: los valores nuevos que vamos a establecer cargados en el ContentValue (array nuevoValorRegistro),
                3º parámetro: el selection. La actualización se aplicará sobre todos los registros que satisfagan la condición indicada en este parámetro,
                4º parámetro: el selectionArgs. Si utilizamos signos de interrogación en el parámetro selection, aquí especificaremos los valores con los cuales reemplazar esos signos.
            */
            bd.update(dbName, nuevoValorRegistro, "_ID=" + String.valueOf(idReg), null);

            bd.close();
            admin.close();
            resultado = true;


        } catch(Exception e) {
            Log.e("BagpackDev", "Error al insertar registro: "+e);
        }
        return resultado;
    }






    // Borra el registro indicado y renumera los _ID de la tabla
    public boolean delete(Context context, int idReg){

        Boolean resultado = false;

        try {
            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();

            // Es importante recordar que para borrar el cursor no es necesario.

            // PRIMER PARÁMETRO: Le pasamos el nombre de la tabla.
            // SEGUNDO PARÁMETRO: la condición sobre la columna _ID.
            // TERCER PARÁMETRO: los argumentos de la condición (no se usan).
            bd.delete(dbName, "_ID=" + idReg, null);

            // This runs on its own helper and connection while bd is still open. It closes the gap
            // left by the delete, which the up/down bounds in moverCat rely on.
            renumeraTabla(context);

            bd.close();
            admin.close();
            resultado = true;


        } catch(Exception e) {
            Log.e("BagpackDev", "Error al insertar registro: "+e);
        }

        return resultado;
    }




    // Aquí abrimos una comunicacion con la base de datos y borramos todos los registros de la tabla.
    public void deleteAll(Context contexto) {

        try {

            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(contexto, dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();
            // Once the table is empty, MAX(_ID) is NULL, so the next inserta starts again at 1.
            bd.execSQL("DELETE FROM " + dbName);
            bd.close();
            admin.close();

        } catch (Exception e) {
            Log.e("BagpackDev", "Error borrarTabla: " + e);
        }

    }





    // Comprueba si existen registros en la tabla
    public boolean dbHayDatos(Context context){

        // Starts as true, so a NullPointerException before the count is read reports that data
        // exists. Other exceptions are not caught here.
        boolean haydatos=true;

        try {

            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1);
            SQLiteDatabase bd = admin.getReadableDatabase();

            // Verificar si hay registros
            Cursor cursor = bd.rawQuery("SELECT COUNT(*) FROM " + dbName,null);

            // Nos colocamos al principio del conjunto de registros resultantes
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0)==0) {haydatos=false;} // false, no hay datos. true, hay datos.
            }

            if (cursor != null && !cursor.isClosed()) {cursor.close();}

            bd.close();
            admin.close();

        } catch (NullPointerException e) {

            // Mostramos el error en la consola
            Log.e("BagpackDev", "Error: "+ e);
        }

        // Devolvemos si hay registros
        return haydatos;
    }




    // Cuenta los registros que hay en la tabla
    public int countCategorias(Context context){

        // Stays 0 when the count cannot be read, which callers cannot tell apart from an empty
        // table.
        int contador=0;

        try {

            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1);
            SQLiteDatabase bd = admin.getReadableDatabase();


            // Verificar si hay registros
            Cursor cursor = bd.rawQuery("SELECT COUNT(*) FROM " + dbName,null);

            // Nos colocamos al principio del conjunto de registros resultantes
            if (cursor.moveToFirst()) {
                contador = cursor.getInt(0);
            }

            if (cursor != null && !cursor.isClosed()) {cursor.close();}

            bd.close();
            admin.close();


        } catch (NullPointerException e) {

            // Mostramos el error en la consola
            Log.e("BagpackDev", "Error: "+ e);
        }

        // Devolvemos el número de registros
        return contador;
    }






// ------------------- SOPORTE PARA REGENERAR IDs -------------------------

    // RE-NUMERAR LA TABLA PARA QUE EL _ID SEAN CORRELATIVOS
    // Función booleana nos indica si lo hizo o no renumerar
    public Boolean renumeraTabla(Context context){

        Boolean resultado=false;

        try {

            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();
            int idNew,idOld;

            // Obtenemos todos los _ID
            Cursor cursor = bd.rawQuery("SELECT _ID FROM " + dbName,null);


            // Nos colocamos al principio del conjunto de registros resultantes
            if (cursor.moveToFirst()) {

                // Recorro mi conjunto de registros con una condición de salida de última línea.
                idNew = 1;
                // Ids are handed out as 1, 2, 3 in the order the cursor returns rows. For example,
                // after deleting 2 from 1,2,3,4 the rows 1,3,4 become 1,2,3.
                do {

                    // Consulté el registro y obtengo el _id
                    idOld = cursor.getInt(0);


                    // ContentValues permite actualizar
                    ContentValues nuevoValorRegistro = new ContentValues();

                    // Establezco el nuevo valor
                    nuevoValorRegistro.put("_ID", idNew);

                    // PRIMER PARÁMETRO: el nombre de la tabla.
                    // SEGUNDO PARÁMETRO: los valores nuevos que vamos a establecer cargados en el ContentValue (array nuevoValorRegistro)
                    // TERCER PARÁMETRO: el selection. La actualización se aplicará sobre todos los registros que satisfagan la condición indicada en este parámetro,
                    // CUARTO PARÁMETRO: el selectionArgs. Si utilizamos signos de interrogación en el parámetro selection,
                    //                    aquí especificaremos los valores con los cuales reemplazar esos signos.
                    bd.update(dbName, nuevoValorRegistro, "_ID=" + idOld, null);

                    idNew++;
                } while(cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {cursor.close();}

            bd.close();
            admin.close();

            resultado=true;

        } catch (Exception e) {

            // Mostramos el error en la consola
            Log.e("BagpackDev", "Error al renumerar id tabla: " + e);
        }

        // Devolvemos si se renumeró
        return resultado;
    }




// ------------------- FUNCIONES PARA MOVER LOS REGISTROS ----------------------------


    // Intercambia los valores de un registro con el anterior ("up") o con el siguiente ("down").
    // Devuelve true si se ha hecho el intercambio.
    public boolean moverCat(Context context, int idReg, String accion){

        Boolean resultado=false, hay_error=false;
        int contadorReg=0;


        try {

            AdminSQLiteOpenHelper_BD_Cat admin = new AdminSQLiteOpenHelper_BD_Cat(context, dbName, null, 1);
            SQLiteDatabase bd = admin.getWritableDatabase();

            // Obtener el número de registros (contadorReg)
            // Registros en la tabla
            String query = "SELECT COUNT(*) FROM " + dbName;
            Cursor cursor = bd.rawQuery(query,null);

            // Nos colocamos al principio del conjunto de registros resultantes
            if (cursor.moveToFirst()) {
                contadorReg = cursor.getInt(0);
            }

            if (cursor != null && !cursor.isClosed()) {cursor.close();}


            if (accion.equals("down")) {

                // Es el último
                if(idReg==contadorReg) {
                    Toast.makeText(context, context.getResources().getString(R.string.msgNoDown), Toast.LENGTH_SHORT).show();
                    hay_error=true;
                }
            }

            if (accion.equals("up")) {

                // Es el primero
                if(idReg==1) {
                    Toast.makeText(context, context.getResources().getString(R.string.msgNoUp), Toast.LENGTH_SHORT).show();
                    hay_error=true;
                }
            }


            // Si no hay errores
            if (!hay_error) {


                int idReg2 = 0; // Es el id al que tenemos que pasar el valor
                if (accion.equals("up")) {idReg2 = idReg-1;}
                // Any action other than "up" or "down" passes both boundary checks and leaves
                // idReg2 at 0.
                if (accion.equals("down")) {idReg2 = idReg+1;}


                // Consulto el primer registro y guardo el valor
                String[] valores1 = consultaCategoria(context, idReg);

                // Consulto el segundo registro y guardo el valor
                String[] valores2 = consultaCategoria(context, idReg2);


                // ContentValues permite actualizar
                ContentValues registro1 = new ContentValues();

                // Establezco el nuevo valor
                registro1.put("CATEGORIA", valores1[1]);
                registro1.put("OTROS", valores1[2]);
                registro1.put("IMAGE_URL", valores1[3]);
                // AUX1 and AUX2 are cleared on both rows rather than carried across.
                registro1.put("AUX1", "");
                registro1.put("AUX2", "");

                // Los valores del primer registro pasan al segundo
                bd.update(dbName, registro1, "_ID=" + idReg2, null);


                // ContentValues permite actualizar
                ContentValues registro2 = new ContentValues();

                // Establezco el nuevo valor
                registro2.put("CATEGORIA", valores2[1]);
                registro2.put("OTROS", valores2[2]);
                registro2.put("IMAGE_URL", valores2[3]);
                registro2.put("AUX1", "");
                registro2.put("AUX2", "");

                // Los valores del segundo registro pasan al primero
                bd.update(dbName, registro2, "_ID=" + idReg, null);
                resultado = true;

            } // if (!hay_error)


            bd.close();
            admin.close();

        } catch(Exception e) {
            Log.e("BagpackDev", "Error al insertar registro: "+e);
        }

        return resultado;
    }


} // FIN BD_Cat
