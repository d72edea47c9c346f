package com.dam.survivalbagpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Task list screen. A task's id in BD_Task is taken as its list position plus one, so ids must
 * stay contiguous from 1 in display order; for example, the third row (position 2) is id 3.
 */
public class TasksActivity extends Activity {
	ListView listaTareas;
	ImageView btAddItem;
	ArrayAdapter<String> adapter;
	ArrayList<String> listaTareasArray;
	ListaAdapter listaAdapter;
	
	String tarea = "";
	
	BD_Task DB;

	/**
	 * Besides the system call, this is called again with null after every change to the tasks.
	 * That re-inflates the layout, finds the views again, reattaches listeners and reloads the
	 * list from the database.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tasks);
		
		listaTareas = (ListView)findViewById(R.id.listaTareas);
		btAddItem = (ImageView)findViewById(R.id.btAddItem);
		
		// Componentes de la lista de tareas
		listaTareas.setAdapter(listaAdapter);
		// Lets focusable views inside each row take focus instead of the row itself.
		listaTareas.setItemsCanFocus(true);
		
		// Asignamos el menu contextual sobre la lista de tareas
		registerForContextMenu(listaTareas);
		
		// Boton 'add item' action bar
		btAddItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputTarea(getResources().getString(R.string.app_name), getResources().getString(R.string.msgInputTask));
				// Keeps the soft keyboard from opening by itself when the dialog appears.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		});
		
		// Cargamos los datos en la lista
		cargaListaTareas();
	}

	// Barra de menu de la activity TasksActivity
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_tasks, menu);
		return true;
	}
	
	// Selección de opciones del menu
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case R.id.menu_help:
			Intent scrInfo = new Intent(this, InfoActivity.class);
			scrInfo.putExtra("origen", "task");
			startActivity(scrInfo);
			return true;
		
		case R.id.menu_add:
			inputTarea(getResources().getString(R.string.app_name), getResources().getString(R.string.msgInputTask));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	// Menu contextual de la lista de tareas
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.activity_tasks_context, menu);
	}
	
	// Selección de opciones del menu contextual
	public boolean onContextItemSelected(MenuItem item){
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		switch(item.getItemId()){		
		case R.id.menu_taskPriority:
			setPrioridad(info.position);
			// Unlike the other entries, this case returns false once the priority dialog is shown.
			return false;	
		case R.id.menu_renameTask:
			renameTarea(getResources().getString(R.string.msgRenameTask), "", info.position);
			return true;
		case R.id.menu_deleteTask:
			borrarTarea(info.position);
			return true;
		case R.id.menu_deleteAll:
			borrarTareaTodas();
			return true;
		case R.id.menu_taskUp:
			// El id_Task es la posición + 1
			DB = new BD_Task();
			DB.moverTask(TasksActivity.this, info.position + 1, "up");	
			// Reload the screen so the list shows the new order stored by moverTask.
			onCreate(null);
			return true;
		case R.id.menu_taskDown:
			// El id_Task es la posición + 1
			DB = new BD_Task();
			DB.moverTask(TasksActivity.this, info.position + 1, "down");
			onCreate(null);
			return true;			
		default: return super.onContextItemSelected(item);
		}
	}
	
	// Dialogo para introducir una nueva tarea
	private void inputTarea(String titulo, String mensaje){
		// Cleared so text from an earlier dialog does not carry over.
		tarea = "";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titulo);
		builder.setMessage(mensaje);
		final EditText input = new EditText(this);
		builder.setView(input);
		
		// Boton afirmativo de nuestro dialogo
		builder.setPositiveButton(this.getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				tarea = input.getText().toString();
					// Empty text stores nothing and skips the refresh, so the dialog simply
					// closes.
					if(tarea.length() > 0) {
						// Guardamos el registro en la BD
						DB = new BD_Task();
						DB.inserta(TasksActivity.this, tarea, "1");
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						// Refrescamos de nuevo la actividad
						onCreate(null);
					}
				}
		});
		// Boton negativo de nuestro dialogo
		builder.setNegativeButton(this.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		});
		
		builder.create();
		builder.show();
	}
	
	// Dialogo para renombrar una tarea
	private void renameTarea(String titulo, String mensaje, int posicion){
		// Row position to database id, e.g. position 0 becomes id 1.
		final int idReg = posicion + 1;
		BD_Task DB = new BD_Task();
		String[] valores = DB.consultaTask(TasksActivity.this, idReg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titulo);
		builder.setMessage(mensaje);
		final EditText input = new EditText(this);
		// Index 1 of the row from consultaTask is used as the task text, here and as the title in
		// borrarTarea.
		input.setText(valores[1]);
		builder.setView(input);
		
		// Boton afirmativo de nuestro dialogo
		builder.setPositiveButton(this.getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				tarea = input.getText().toString();
				BD_Task DB = new BD_Task();
				// Actualizamos el registro en la BD, el resto de campos vacios
				DB.update(TasksActivity.this, tarea, "", "", idReg);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				// Refrescamos de nuevo la actividad
				onCreate(null);
			}
		});
		// Boton negativo de nuestro dialogo
		builder.setNegativeButton(this.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		});
		
		builder.create();
		builder.show();
	}
	
	// Borramos una tarea de la lista
	private void borrarTarea(int position){
		// Same position-to-id rule as renameTarea.
		final int idReg = position + 1;
		BD_Task DB = new BD_Task();
		String[] valores = DB.consultaTask(TasksActivity.this, idReg);
		
		// Borramos la tarea seleccionada por el usuario
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		// The dialog title shows the text of the task about to be deleted.
		dialogo.setTitle(valores[1]);
		dialogo.setMessage(this.getResources().getString(R.string.msgDeleteTask));
		
		// Boton afirmativo de nuestro dialogo
		dialogo.setPositiveButton(this.getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BD_Task DB = new BD_Task();
				// Borramos el registro con la id indicada
				DB.delete(TasksActivity.this, idReg);
				// Refrescamos de nuevo la actividad
				onCreate(null);
			}
		});
		// Boton negativo de nuestro dialogo
		dialogo.setNegativeButton(this.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		dialogo.create();
		dialogo.show();
	}
	
	// Borrado de todas las tareas
	private void borrarTareaTodas(){
		// Borramos todas las tareas
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle(this.getResources().getString(R.string.app_name));
		dialogo.setMessage(this.getResources().getString(R.string.msgDeleteAllTasks));
		
		// Boton afirmativo de nuestro dialogo
		dialogo.setPositiveButton(this.getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BD_Task DB = new BD_Task();
				// Borramos todos los registros
				DB.deleteAll(TasksActivity.this);
				// Refrescamos de nuevo la actividad
				onCreate(null);
			}
		});
		// Boton negativo de nuestro dialogo
		dialogo.setNegativeButton(this.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		dialogo.create();
		dialogo.show();
	}
	
	// Actualizamos la prioridad de la tarea en la BD
	private Dialog setPrioridad(int position){
		// Same position-to-id rule as renameTarea.
		final int idReg = position + 1;
		BD_Task DB = new BD_Task();
		String[] valores = DB.consultaTask(TasksActivity.this, idReg);

		// Configuramos el dialogo con los valores posibles de la prioridad
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		// The order must stay high, normal, low, because a stored priority p selects index p-1.
		final String[] items = {this.getResources().getString(R.string.high), this.getResources().getString(R.string.normal), this.getResources().getString(R.string.low)};
		dialogo.setTitle(this.getResources().getString(R.string.msgSetPriority));
		// The stored priority is 1-based: "2" pre-checks Normal at index 1. A non-numeric value
		// makes parseInt throw.
		dialogo.setSingleChoiceItems(items, Integer.parseInt(valores[3])-1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
				BD_Task DB = new BD_Task();
				// Only the priority is passed, turning index 0..2 back into "1".."3", e.g. Low is
				// stored as "3".
				DB.update(TasksActivity.this, "", "", String.valueOf(item+1), idReg);
				// The list is rebuilt before this dialog is dismissed.
				onCreate(null);
				dialog.dismiss();
		    }
		});
		
		dialogo.create();
		return dialogo.show();
	}
	
	// Carga la lista de tareas de la BD
	private void cargaListaTareas(){
		DB = new BD_Task();
		// A new adapter is built on every load, so the list always reflects the current database
		// contents.
		listaAdapter = new ListaAdapter(this, DB.consulta(this), this);
		listaTareas.setAdapter(listaAdapter);
		listaAdapter.notifyDataSetChanged();
	}
}
