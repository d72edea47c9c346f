package com.dam.survivalbagpack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* La clase AdminSQLiteOpenHelper se usa para desarrollar nuestra propia clase y administrar la creación y actualización de las bases de datos.
Implementar AdminSQLiteOpenHelper automáticamente nos obliga a escribir dos métodos:
        onCreate - Este método se llama cuando creamos por primera vez la base de datos.
        Justo después de crear un objeto de la subclase, obtenemos un objeto SQLiteDatabase utilizando ya sea getReadableDatabase o getWritableDatabase.
        onUpgrade - Este método se llama cuando cambia el número de versión de la base de datos.
        */

// Heredamos de la clase SQLiteOpenHelper para poder crear la base de datos.
public class AdminSQLiteOpenHelper_BD_Task extends SQLiteOpenHelper {

            // DEFINICIÓN DE LAS VARIABLES GLOBALES DE ESTA CLASE
            String dbName = "tasks";  // Nombre de la tabla.
            /**
             * INT rather than INTEGER keeps _ID from becoming an alias of the SQLite rowid, so no
             * id is assigned automatically and every insert has to supply its own _ID.
             */
            String dbCampos = "_ID INT PRIMARY KEY, TASK TEXT, ESTADO TEXT, PRIORIDAD TEXT," +  // Definimos los campos que va a tener la tabla.
                                " OTROS TEXT, AUX1 TEXT, AUX2 TEXT";


    // CONSTRUCTOR DE ESTA CLASE HEREDADA DE SQLITEOPENHELPER
    // Define el constructor para el administrador de la base de datos.
    //  Donde     context               -> es el contexto de la aplicación
    //            nombre                -> es el nombre de la BD
    //            factory               -> es la factoría de cursores (puede ser null)
    //            version               -> es el número de versión
    public AdminSQLiteOpenHelper_BD_Task(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, nombre, factory, version);
    }


    // onCreate es llamado automáticamente cuando se crea la base de datos.
    // Aquí se crean las tablas con todas sus columnas mediante la sentencia SQL db.execSQL
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Dropping first lets onCreate run again on a database that already holds the table, at
        // the cost of losing its rows.
        db.execSQL("DROP TABLE IF EXISTS " + dbName);             // Si ya existía borramos la tabla
        db.execSQL("CREATE TABLE " + dbName + "(" +dbCampos+")");   // Creamos la tabla y los campos
    }


    // No se realiza ninguna migración entre versiones.
    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnte, int versionNue) {
    }

}
