/*
 * Lists the emergency contacts kept in BD_Contact and lets the user add, call, reorder and delete
 * them. A contact comes in either from a two-field dialog or from the device phone picker, whose
 * result is read in onActivityResult. Tapping a row asks before starting a call to that row's
 * number. Long-press actions work on the table id from getItemIdTable. Every change ends in
 * cargaListaContactos, which rebuilds the adapter from the table.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * PANTALLA DE LOS CONTACTOS DE EMERGENCIA.
 * El _ID de cada contacto sale de ListaAdapterContact.getItemIdTable.
 */
public class ContactsActivity extends Activity {
	ListView listContacts;
	ImageView btAdd;
	TextView txtRotulo;
	ListaAdapterContact listaAdapter;
	/**
	 * Shared BD_Contact reference, reassigned before each use; the delete confirmation's callback
	 * reads it later.
	 */
	BD_Contact DB;

	/**
	 * Request code for the phone picker. onActivityResult acts only on this value.
	 */
	static final int PICK_CONTACT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);

		listContacts = (ListView) findViewById(R.id.listContacts);
		btAdd = (ImageView) findViewById(R.id.btAdd);
		txtRotulo = (TextView) findViewById(R.id.txtRotulo);

		registerForContextMenu(listContacts);
		listContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter holds Lista04 rows, which give the name and phone used by the call
				// dialog.
				llamarContacto((Lista04) listaAdapter.getItem(position));
			}
		});

		btAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogAddContact();
			}
		});

		cargaListaContactos();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_contacts, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_add:
			dialogAddContact();
			return true;
		case R.id.menu_add_phonebook:
			// Elegir un telefono de la agenda del dispositivo
			Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			startActivityForResult(pick, PICK_CONTACT);
			return true;
		case R.id.menu_help:
			Intent scrInfo = new Intent(this, InfoActivity.class);
			scrInfo.putExtra("origen", "contacts");
			startActivity(scrInfo);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Menu contextual de la lista de contactos
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.activity_contacts_context, menu);
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Looked up before the switch, so even delete all, which does not use it, needs a valid
		// position.
		int idReg = listaAdapter.getItemIdTable(info.position);

		switch (item.getItemId()) {
		case R.id.menu_deleteContact:
			borrarContacto(idReg);
			return true;
		case R.id.menu_deleteContactAll:
			borrarContactoTodos();
			return true;
		case R.id.menu_contactUp:
			DB = new BD_Contact();
			// The move is keyed only by record id, as contacts have no category.
			DB.moverContact(this, idReg, "up");
			cargaListaContactos();
			return true;
		case R.id.menu_contactDown:
			DB = new BD_Contact();
			DB.moverContact(this, idReg, "down");
			cargaListaContactos();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	// Contacto elegido en la agenda: se leen nombre y telefono de la Uri devuelta
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker returns a result code other than RESULT_OK and is ignored, with no
		// reload.
		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
			// The projection order fixes the columns read below: 0 is the display name and 1 is
			// the number.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);
			if (cursor != null) {
				// With an empty cursor nothing is inserted, but the cursor is still closed and the
				// list reloaded.
				if (cursor.moveToFirst()) {
					DB = new BD_Contact();
					// Only the name and phone come from the picker; the remaining three fields are
					// stored as empty strings.
					DB.inserta(this, cursor.getString(0), cursor.getString(1), "", "", "");
				}
				cursor.close();
			}
			cargaListaContactos();
		}
	}

	// Dialogo para introducir un contacto: nombre y telefono
	private void dialogAddContact() {
		// A plain Dialog with its own button does not close by itself; it closes only through the
		// explicit dismiss in the non-empty branch.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle(getResources().getString(R.string.menu_addContact));

		final EditText txtNombre = (EditText) dialog.findViewById(R.id.txtNombre);
		final EditText txtPhone = (EditText) dialog.findViewById(R.id.txtPhone);
		Button btAceptar = (Button) dialog.findViewById(R.id.btAceptar);

		btAceptar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String nombre = txtNombre.getText().toString();
				String telefono = txtPhone.getText().toString();
				// Con un campo vacio el dialogo sigue abierto
				if (nombre.length() == 0 || telefono.length() == 0) {
					Toast.makeText(ContactsActivity.this, getResources().getString(R.string.msgEmptyField), Toast.LENGTH_SHORT).show();
				} else {
					// inserta avisa con msgContactExists si el telefono ya existe
					DB = new BD_Contact();
					DB.inserta(ContactsActivity.this, nombre, telefono, "", "", "");
					// Runs after inserta whatever that call reported, so a duplicate phone also
					// closes the dialog.
					dialog.dismiss();
					cargaListaContactos();
				}
			}
		});
		dialog.show();
	}

	// Pregunta si se llama al contacto pulsado
	private void llamarContacto(final Lista04 contacto) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle(contacto.getNombre());
		dialogo.setMessage(getResources().getString(R.string.msgCallContact));
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				Intent llamada = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contacto.getTelefono()));
				startActivity(llamada);
			}
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}

	private void borrarContacto(final int idReg) {
		DB = new BD_Contact();
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		// Column 1 of the contact row is the name used as the title.
		dialogo.setTitle(DB.consultaContacto(this, idReg)[1]);
		dialogo.setMessage(getResources().getString(R.string.msgDeleteContact));
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DB.delete(ContactsActivity.this, idReg);
				cargaListaContactos();
			}
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}

	/**
	 * Confirms, then empties the whole contacts table and shows the empty list.
	 */
	private void borrarContactoTodos() {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle(getResources().getString(R.string.app_name));
		dialogo.setMessage(getResources().getString(R.string.msgDeleteAllContacts));
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DB = new BD_Contact();
				DB.deleteAll(ContactsActivity.this);
				cargaListaContactos();
			}
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}

	// Carga la lista de contactos de la BD
	private void cargaListaContactos() {
		DB = new BD_Contact();
		// consulta takes no filter and returns every stored contact.
		listaAdapter = new ListaAdapterContact(this, DB.consulta(this), this);
		listContacts.setAdapter(listaAdapter);
		listaAdapter.notifyDataSetChanged();
	}
}
