/*
 * Home screen with six image buttons: five open other screens and one opens a store page in a
 * browser. The options menu opens help, which is InfoActivity with origen "app", or settings. On
 * creation it restores whether the expiry screen was already shown, asks BD_Item about expired
 * items and opens CaducaActivity if there are any. It then offers to load sample data when the
 * database has none. caducidadYaMostrada travels through onSaveInstanceState, so recreating the
 * activity (for example on rotation) after the expiry screen opened does not open it again.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class MainActivity extends Activity {

	ImageButton btBagPack;
	ImageButton btTasks;
	ImageButton btContacts;
	ImageButton btGenerate;
	ImageButton btInfo;
	ImageButton btMore;
	
	/**
	 * Becomes true only after CaducaActivity has been started; kept in the saved state under the
	 * same key name.
	 */
	Boolean caducidadYaMostrada = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		btBagPack = (ImageButton) findViewById(R.id.btBagPack);
		btTasks = (ImageButton) findViewById(R.id.btTasks);
		btContacts = (ImageButton) findViewById(R.id.btContacts);
		btGenerate = (ImageButton) findViewById(R.id.btGenerate);
		btInfo = (ImageButton) findViewById(R.id.btInfo);
		btMore = (ImageButton) findViewById(R.id.btMore);

		btBagPack.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	Intent scrDetail = new Intent(MainActivity.this, BagPackActivity.class);
		        startActivity(scrDetail);
		    }
		});
		
		btTasks.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	Intent scrDetail = new Intent(MainActivity.this, TasksActivity.class);
		        startActivity(scrDetail);
		    }
		});
		
		btContacts.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	Intent scrDetail = new Intent(MainActivity.this, ContactsActivity.class);
		        startActivity(scrDetail);
		    }
		});
		
		btGenerate.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	Intent scrSend = new Intent(MainActivity.this, SendActivity.class);
		        startActivity(scrSend);
		    }
		});
		
		btInfo.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	Intent scrInfo = new Intent(MainActivity.this, InfoActivity.class);
		    	// "info" makes InfoActivity keep its header and load the info page.
		    	scrInfo.putExtra("origen", "info");
		        startActivity(scrInfo);
		    }
		});
		
		btMore.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	
		    	// ACTION_VIEW hands the address to whichever installed app can open it.
		    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
		    	startActivity(browserIntent);		    	
		    }
		});
		
		// Must run before the expiry check; otherwise a recreated activity would start
		// CaducaActivity again.
		restoreMe(savedInstanceState);
		
		if (!caducidadYaMostrada) {
			checkCaducidad();
		}
		// Runs on every creation, including recreation, so the sample-data question reappears for
		// as long as the database is empty.
		checkHayDatos();
	}
	
	 @Override
    protected void onSaveInstanceState(Bundle outState) {
         super.onSaveInstanceState(outState);
         
         outState.putBoolean("caducidadYaMostrada", caducidadYaMostrada);
    }
	
	private void restoreMe(Bundle state) {
	   if (state!=null) {
		   // getBoolean returns false when the key is absent.
		   caducidadYaMostrada = state.getBoolean("caducidadYaMostrada");
	   }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
		case R.id.menu_help:
			Intent scrInfo = new Intent(this, InfoActivity.class);
			// Any origen other than "info" hides InfoActivity's header.
			scrInfo.putExtra("origen", "app");
			startActivity(scrInfo);
			return true;
        case R.id.menu_settings:
        	Intent scrConf = new Intent(this, ConfigActivity.class);
			startActivity(scrConf);
			return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	private void checkCaducidad(){
		BD_Item items = new BD_Item();
		
		if (items.hayCaducados(this)){
			// Set only when expired items exist; with none, the check simply runs again on the
			// next creation.
			caducidadYaMostrada = true;
			Intent scrCaducados = new Intent(this, CaducaActivity.class);
			startActivity(scrCaducados);
		}
	}
	
	private void checkHayDatos(){
		BD_Item items = new BD_Item();

		if (!items.dbHayDatos(this)){
			dialogCargaEjemplo();
		}
	}
	
	private void dialogCargaEjemplo(){
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
        dialogo.setTitle(getResources().getString(R.string.app_name));	
		dialogo.setMessage(getResources().getString(R.string.msgLoadExample));
		// Accepting loads the sample data through XmlLoader; cancelling only closes the dialog, so
		// the question returns on the next creation while the database stays empty.
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dlgdialog, final int which) {            	
    			cargaEjemplo();
            }
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.cancel();
		    }
		});
		dialogo.create();
		dialogo.show();
	}
	
	private void cargaEjemplo(){
		XmlLoader cargaXml = new XmlLoader();
		cargaXml.cargaXML(this);
	}
}
