/*
 * Shows the supplies stored for one category and is the hub for changing them. It reads a
 * zero-based idCat from the intent, titles the screen with BD_Cat row idCat + 1 and drawable "cat"
 * + idCat, then fills the list through cargaListaItems. Every change (delete, delete all, move up
 * or down, or a result from AddItemActivity flagged idGrabado) ends by rebuilding the adapter from
 * BD_Item.consulta, so the list always mirrors the table. Row positions are turned into table ids
 * with listaAdapter.getItemIdTable before any database call.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * PANTALLA DE LOS SUMINISTROS DE UNA CATEGORIA.
 * Recibe "idCat" en base cero desde BagPackActivity, igual que AddItemActivity.
 */
public class CategoryActivity extends Activity {
	/**
	 * Shared BD_Item reference; each method assigns a fresh instance before using it, and the
	 * delete dialog's callback reads whatever it holds when pressed.
	 */
	BD_Item DB;
	ListView listaItem;
	ImageView icoCat, btAddItem;
	TextView txtCat;
	/**
	 * Replaced on every reload, so click and context-menu positions always index the adapter
	 * currently shown.
	 */
	ListaAdapterItem listaAdapter;
	/**
	 * Zero-based and passed unchanged to BD_Item and AddItemActivity. Only the category lookup
	 * adds one: idCat 2 reads category row 3 and shows drawable cat2.
	 */
	int idCat = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);

		icoCat = (ImageView) findViewById(R.id.icoCat);
		txtCat = (TextView) findViewById(R.id.txtCat);
		listaItem = (ListView) findViewById(R.id.listaItem);
		btAddItem = (ImageView) findViewById(R.id.btAddItem);

		// A missing extra falls back to 0, the first category.
		idCat = getIntent().getIntExtra("idCat", 0);

		// Como en AddItemActivity: la categoria posicion + 1 y la imagen "cat" + posicion
		BD_Cat DBCat = new BD_Cat();
		// Column 1 of the category row is the name shown in the header.
		txtCat.setText(DBCat.consultaCategoria(this, idCat + 1)[1]);
		icoCat.setImageResource(getResources().getIdentifier("cat" + idCat, "drawable", getPackageName()));

		// Long press then opens activity_items_context, whose choices arrive in
		// onContextItemSelected.
		registerForContextMenu(listaItem);
		listaItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				verItem(position);
			}
		});

		btAddItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addItem();
			}
		});

		// Runs last, after the views and listeners are wired.
		cargaListaItems();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_categories, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_add:
			addItem();
			return true;
		case R.id.menu_help:
			Intent scrInfo = new Intent(this, InfoActivity.class);
			scrInfo.putExtra("origen", "category");
			startActivity(scrInfo);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Menu contextual de la lista de items
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.activity_items_context, menu);
	}

	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the row on screen. Every branch converts it with getItemIdTable, except
		// delete all, which ignores it.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		switch (item.getItemId()) {
		case R.id.menu_itemDetail:
			verItem(info.position);
			return true;
		case R.id.menu_deleteItem:
			borrarItem(listaAdapter.getItemIdTable(info.position));
			return true;
		case R.id.menu_deleteItemAll:
			borrarItemTodos();
			return true;
		case R.id.menu_itemUp:
			DB = new BD_Item();
			// moverItem gets the category and the table id. The screen is reloaded right away so
			// the new order shows; moving the first row up leaves the order unchanged.
			DB.moverItem(this, idCat, listaAdapter.getItemIdTable(info.position), "up");
			cargaListaItems();
			return true;
		case R.id.menu_itemDown:
			DB = new BD_Item();
			DB.moverItem(this, idCat, listaAdapter.getItemIdTable(info.position), "down");
			cargaListaItems();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	// AddItemActivity devuelve "idGrabado" true cuando ha grabado o borrado un registro
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the idGrabado flag is checked, not resultCode or requestCode. A return without that
		// extra leaves the list as it is.
		if (data != null && data.getBooleanExtra("idGrabado", false)) {
			cargaListaItems();
		}
	}

	private void addItem() {
		Intent scrAddItem = new Intent(this, AddItemActivity.class);
		scrAddItem.putExtra("accion", "add");
		scrAddItem.putExtra("idCat", idCat);
		// The request code 0 is never examined on return.
		startActivityForResult(scrAddItem, 0);
	}

	private void verItem(int position) {
		Intent scrItem = new Intent(this, AddItemActivity.class);
		scrItem.putExtra("accion", "view");
		scrItem.putExtra("idCat", idCat);
		// The table id is sent, not the row position. For example, the first row of a category can
		// carry id 1.
		scrItem.putExtra("idItem", listaAdapter.getItemIdTable(position));
		startActivityForResult(scrItem, 0);
	}

	private void borrarItem(final int idReg) {
		DB = new BD_Item();
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		// Column 2 of the item row is its description, used as the dialog title.
		dialogo.setTitle(DB.consultaItem(this, idReg)[2]);
		dialogo.setMessage(getResources().getString(R.string.msgDeleteItem));
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The delete call needs the category as well as the record id.
				DB.delete(CategoryActivity.this, idReg, idCat);
				cargaListaItems();
			}
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}

	private void borrarItemTodos() {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		// Reuses the category name already shown in the header as the title.
		dialogo.setTitle(txtCat.getText());
		dialogo.setMessage(getResources().getString(R.string.msgDeleteAllItems));
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DB = new BD_Item();
				DB.deleteAllInCategory(CategoryActivity.this, idCat);
				cargaListaItems();
			}
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}

	// Carga la lista de items de la categoria
	private void cargaListaItems() {
		DB = new BD_Item();
		// consulta returns only the rows of idCat. A new adapter is built instead of updating the
		// old one.
		listaAdapter = new ListaAdapterItem(this, DB.consulta(this, idCat), this);
		listaItem.setAdapter(listaAdapter);
		listaAdapter.notifyDataSetChanged();
	}
}
