/*
 * Shows the supply categories stored through BD_Cat as a list, opening CategoryActivity for
 * whichever row is tapped. On creation it first seeds six sample categories when the table is
 * empty, then queries the table and binds the result through ListaAdapterCat. The menu leads to
 * the expired-items screen or the help screen.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * PANTALLA CENTRAL DE LA APLICACION. SUMINISTROS POR CATEGORIAS.
 * Aqui recoge y muestra la informacion de las categorias de suministros.
 */
public class BagPackActivity extends Activity {
    BD_Cat DB;
    ListView listaCat;
    ArrayList<String> listaCatArray;
    ArrayAdapter<String> adapter;
    ListaAdapterCat listaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bagpack);

        listaCat = (ListView) findViewById(R.id.listaCat);
        listaCat.setAdapter(listaAdapter);
        listaCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent scrCategory = new Intent(BagPackActivity.this, CategoryActivity.class);
                // The zero-based row position is sent as the idCat extra, so row 0 sends 0.
                scrCategory.putExtra("idCat",position);
                startActivity(scrCategory);
            }
        });

        // Seeding must run before the query below, so that on first launch the list is built from
        // the six inserted rows instead of an empty table.
        checkListaCategorias();

        cargaListaCategorias();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_bagpack, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno;

        switch (item.getItemId()){
            case R.id.menu_check:
                //pantalla de caducados
                Intent scrCaducados = new Intent(this,CaducaActivity.class);
                startActivity(scrCaducados);
                retorno = true;
                break;
            case R.id.menu_help:
                //pantalla de ayuda
                Intent scrInfo = new Intent(this,InfoActivity.class);
                scrInfo.putExtra("origen","category");
                startActivity(scrInfo);
                retorno = true;
                break;
            default:
                // Menu items other than the two handled here fall back to the default handling.
                retorno = super.onOptionsItemSelected(item);
        }

        return retorno;
    }

    //Gestion de categorías
    private void cargaListaCategorias() {
        DB = new BD_Cat();
        // The activity is given twice, once as the context for the query and once as the adapter's
        // third argument.
        listaAdapter = new ListaAdapterCat(this, DB.consulta(BagPackActivity.this), this);
        listaCat.setAdapter(listaAdapter);
        listaAdapter.notifyDataSetChanged();
    }

    private void checkListaCategorias() {
        DB = new BD_Cat();
        // The table is seeded only when dbHayDatos reports it empty, so categories the user
        // already has are kept.
        if (!DB.dbHayDatos(this)) {
            cargaInicialCategorias();
        }
    }

    /**
     * Carga las categorias de ejemplo.
     */
    private void cargaInicialCategorias() {
        BD_Cat DB = new BD_Cat();
        DB.inserta(this, getResources().getString(R.string.cat0),"","");
        DB.inserta(this, getResources().getString(R.string.cat1),"","");
        DB.inserta(this, getResources().getString(R.string.cat2),"","");
        DB.inserta(this, getResources().getString(R.string.cat3),"","");
        DB.inserta(this, getResources().getString(R.string.cat4),"","");
        DB.inserta(this, getResources().getString(R.string.cat5),"","");

        // Re-running onCreate sets the layout again and, since the table now has rows, skips
        // seeding and loads the list; the outer onCreate then continues and loads it once more.
        onCreate(null);
    }

}
