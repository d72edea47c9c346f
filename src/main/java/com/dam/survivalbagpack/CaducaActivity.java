package com.dam.survivalbagpack;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * PANTALLA PARA MOSTRAR LA LISTA DE SUMINISTROS CADUCADOS.
 * Se lanza desde una barra de menu desde la pantalla principal.
 */

public class CaducaActivity extends Activity {

    BD_Item DB;
    ListView listaItem;
    ArrayList<String> listaCatArray;
    ArrayAdapter<String> adapter;
    ListaAdapterItem listaAdapter;
    Button btOK;
    ViewGroup layCabecera, layChecking;
    ArrayList<Lista03> arrayCaducados;

    /**
     * Instancia de clase para la tarea asincrona de la consulta de caducados
     */
    private TareaAsincronaDialog tareaCaducados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caducados);

        //referencia a los layout
        layCabecera = (ViewGroup) findViewById(R.id.layCabecera);
        layChecking = (ViewGroup) findViewById(R.id.layChecking);

        listaItem = (ListView) findViewById(R.id.listaItem);
        // listaAdapter stays null until the background check has finished.
        listaItem.setAdapter(listaAdapter);

        btOK = (Button) findViewById(R.id.btOK);
        btOK.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                //cerrar activity
                finish();
            }
        });

        //lanza la tarea asincrona de 'Checking' de caducados
        ejecutaCheck();

    }

    /**
     * Tarea asincrona para la consulta de objetos caducados
     */
    private class TareaAsincronaDialog extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // el hilo del pool puede reutilizarse y tener ya un Looper
            if (Looper.myLooper() == null) {
                // Looper.prepare throws a RuntimeException if the thread already has a Looper, so
                // it runs only when none is set.
                Looper.prepare();
            }

            DB = new BD_Item();

            try {
                // Runs off the UI thread. On any exception the task returns false.
                arrayCaducados = DB.consultaCaducados(CaducaActivity.this);
            }catch(Exception e){
                return false;
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            //muestra la capa con el mensaje 'Checking' y oculta la lista
            layCabecera.setVisibility(View.GONE);
            layChecking.setVisibility(View.VISIBLE);
            listaItem.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // A failed check closes the screen, as a cancelled one does.
            if (!success) {
                finish();
                return;
            }
            // onPostExecute runs on the UI thread, so this Handler posts to the main Looper and
            // run can touch the views.
            final Handler handler = new Handler();
            // The result is shown 300 ms after the query ends, which keeps the 'Checking' layer
            // visible for at least that long.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        listaAdapter = new ListaAdapterItem(CaducaActivity.this, arrayCaducados, CaducaActivity.this);
                        listaItem.setAdapter(listaAdapter);
                        listaAdapter.notifyDataSetChanged();

                        //muestra la lista de caducados y oculta el cartel 'checking'
                        layCabecera.setVisibility(View.VISIBLE);
                        layChecking.setVisibility(View.GONE);
                        listaItem.setVisibility(View.VISIBLE);

                    }catch(Exception e){

                    }
                }
            }, 300);

        }

        @Override
        protected void onCancelled() {
            // A cancelled check closes the screen instead of showing a partial list.
            finish();
        }

    }

    /**
     * Launch the asynchronous task that makes the queries to the items DataBase.
     */
    private void ejecutaCheck(){
        tareaCaducados = new TareaAsincronaDialog();
        tareaCaducados.execute();
    }

}
