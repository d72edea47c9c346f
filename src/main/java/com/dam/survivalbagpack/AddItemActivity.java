/*
 * Shows one survival-bag item for a category, either as a blank form for adding or as a read-only
 * record that can be unlocked for editing, and writes the result through BD_Item. onCreate finds
 * the views and, when the extra accion is "view", loads the item. It then registers the listeners
 * and builds the date picker. Next cargaInicial and ocultarCamposInnecesarios adapt buttons and
 * fields to the mode and category, and restoreMe reapplies saved state last. Edit mode is tracked
 * through the fields' focusability and the visibility of btEdit rather than a separate flag.
 * Saving, deleting and leaving by back all finish with RESULT_OK and an idGrabado boolean that
 * reports whether something was stored or deleted.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddItemActivity extends Activity{

	
	ImageView icoItem, icoCat, btEdit, btDelete, btSave, btSetExpDate;
	TextView txtCat, rotWeight, rotExpDate, rotWarDate;
	EditText txtDesc, txtAmount, txtWeight, txtExpDate, txtWarDate, txtRemark;
	
	BD_Cat DBCat;
	BD_Item DBItem;
	
	ArrayList<String> listaCatArray;
	ArrayAdapter<String> adapter;
	
	/**
	 * Zero-based category position from the idCat extra; it selects the category row (position +
	 * 1), the catN drawable and the fields to hide, and it is written with the item.
	 */
	int posicionCategoria = 0;
	/**
	 * imgResource holds the drawable resource id of the item picture; it is stored in the database
	 * as decimal text and parsed back in cargaItem.
	 */
	int idItem = 0, imgResource = 0;
	/**
	 * accion is "add" or "view" as sent by the caller; fechaMaxima fills a blank expiry date and
	 * is also passed to the store in the argument right after the expiry date.
	 */
	String accion = "", fechaMaxima = "9999.12.31";
	Drawable imagen;
	/**
	 * Set by checkChanges; true means the back key must wait for the save-or-discard dialog
	 * instead of finishing.
	 */
	Boolean swDatosCambiados = false;
	
	/**
	 * Snapshot of the loaded item taken by cargaItem and compared field by field in checkChanges;
	 * the warning date is not part of the comparison.
	 */
	String changeDesc = "";
	int changeAmount = 0;
	String changeWeight = "";
	String changeExpDate = "";
	String changeRemark = "";
	int changeImgResource = 0;
	
	/**
	 * Must be built before cargaInicial runs, because cargaInicial calls its setDate in add mode.
	 */
	CustomDatePicker pickerDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_item);
		
		icoItem = (ImageView)findViewById(R.id.icoItem);
		icoCat = (ImageView)findViewById(R.id.icoCat);
		btEdit = (ImageView)findViewById(R.id.btEdit);
		btDelete = (ImageView)findViewById(R.id.btDelete);
		btSave = (ImageView)findViewById(R.id.btSave);
		btSetExpDate = (ImageView)findViewById(R.id.btSetExpDate);
		
		txtCat = (TextView)findViewById(R.id.txtCat);
		rotWeight = (TextView)findViewById(R.id.rotWeight);
		rotExpDate = (TextView)findViewById(R.id.rotExpDate);
		rotWarDate = (TextView)findViewById(R.id.rotWarDate);
		
		txtDesc = (EditText)findViewById(R.id.txtDesc);
		txtAmount = (EditText)findViewById(R.id.txtAmount);
		txtWeight = (EditText)findViewById(R.id.txtWeight);
		txtExpDate = (EditText)findViewById(R.id.txtExpDate);
		txtWarDate = (EditText)findViewById(R.id.txtWarDate);
		txtRemark = (EditText)findViewById(R.id.txtRemark);
		
		// Default picture for a new item, looked up by resource name; view mode replaces it with
		// the stored id in cargaItem.
		imgResource = getResources().getIdentifier("default_item", "drawable", "com.dam.survivalbagpack");
		
     	//Objeto con datos recibidos de la pantalla anterior
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			posicionCategoria = extras.getInt("idCat");
			accion = extras.getString("accion");
			// In view mode the stored item fills the fields and they are made non-focusable, which
			// is what later marks the screen as read-only.
			if(accion.equals("view")){
				try{
					idItem = extras.getInt("idItem");
					cargaItem(idItem);
					editaCampos(false);
				}catch(Exception e){
					Log.e("AddItem", "E: " + e);
				}
			}
		}
		
		//***EVENTOS***//
		icoItem.setOnClickListener(new View.OnClickListener(){
			// txtDesc.isFocusable() is the edit-mode test: it is false after editaCampos(false)
			// and becomes true again once setFocusableInTouchMode(true) runs from the edit button.
			// The chosen picture comes back through onActivityResult.
			public void onClick(View v){	
				//Solo ejecutamos la acción en modo edición
				if(txtDesc.isFocusable()){
					Intent scrImageGrid = new Intent(AddItemActivity.this, ImageGrid.class);
					scrImageGrid.putExtra("idCat", posicionCategoria);
					startActivityForResult(scrImageGrid, 0);
				}
			}
		});
		
		btEdit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Unlocks the fields and swaps edit and delete for save; hiding btEdit is also
				// what btSetExpDate and onSaveInstanceState read as edit mode.
				editaCamposTactil(true);
				
				btEdit.setVisibility(View.GONE);
				btDelete.setVisibility(View.GONE);
				btSave.setVisibility(View.VISIBLE);
			}
		});
		
		btDelete.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				borrarItem(idItem);
			}
		});
		
		btSave.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent resultData = new Intent();
				
				// Nothing is stored and the screen stays open when the description is empty or the
				// form is still read-only.
				if((txtDesc.getText().toString().length() > 0 ) && (txtDesc.isFocusable())){
					// A blank amount becomes 1 before it is parsed, and a blank expiry date
					// becomes fechaMaxima, so both have a value when written.
					if(txtAmount.getText().toString().equals("")){
						txtAmount.setText("1");
					}
					if(txtExpDate.getText().toString().equals("")){
						txtExpDate.setText(fechaMaxima);
					}
					
					DBItem = new BD_Item();
					//Comprobamos si estamos en modo adicción o modificación para hacer una u otra
					if(accion.equals("add")){	
						if(DBItem.inserta(AddItemActivity.this, 
								          posicionCategoria, 
								          txtDesc.getText().toString(), 
								          Integer.valueOf(txtAmount.getText().toString()).intValue(), 
								          txtWeight.getText().toString(),
								          txtExpDate.getText().toString(),
								          fechaMaxima, 
								          txtRemark.getText().toString(), 
								          String.valueOf(imgResource))){
							resultData.putExtra("idGrabado", true);
							Toast.makeText(AddItemActivity.this, txtDesc.getText() + " " + getResources().getString(R.string.msgWasSaved), Toast.LENGTH_SHORT).show();
						}else{
							resultData.putExtra("idGrabado", false);
							Toast.makeText(AddItemActivity.this, getResources().getString(R.string.msgProblemSaving) + " " + txtDesc.getText(), Toast.LENGTH_SHORT).show();
						}
					}else{
						// Update rewrites the row identified by idItem with the current field
						// values, including the category position and the picture id as text.
						if(DBItem.update(AddItemActivity.this, 
										 posicionCategoria, 
										 txtDesc.getText().toString(), 
										 Integer.valueOf(txtAmount.getText().toString()), 
										 txtWeight.getText().toString(),
										 txtExpDate.getText().toString(),
								         fechaMaxima, 
										 txtRemark.getText().toString(), 
										 String.valueOf(imgResource),
										 idItem)){
							resultData.putExtra("idGrabado", true);
							Toast.makeText(AddItemActivity.this, txtDesc.getText() + " " + getResources().getString(R.string.msgWasSaved), Toast.LENGTH_SHORT).show();
						}else{
						    resultData.putExtra("idGrabado", false);
							Toast.makeText(AddItemActivity.this, getResources().getString(R.string.msgProblemSaving) + " " + txtDesc.getText(), Toast.LENGTH_SHORT).show();
						}
					}
					
		    	  	// The keyboard is hidden from every field before the screen closes.
		    	  	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtDesc.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtAmount.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtWeight.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtExpDate.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtWarDate.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtRemark.getWindowToken(), 0);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					
					// The caller gets RESULT_OK in both outcomes; whether the write succeeded is
					// carried only by the idGrabado extra.
					setResult(RESULT_OK, resultData);
					finish();
				}
			}
		});
		
		btSetExpDate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(!btEdit.isShown()){ //Solo se ejecuta en modo edición
					pickerDate.showDialog();
				}
			}
		});
		
		//Custom DatePicker
		pickerDate = new CustomDatePicker(this, this,  new CustomDatePicker.IcustomDateListener(){
	        @Override
	        public void onSet(Dialog dialog, Calendar calendarSelected,Date dateSelected, 
	        		int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, 
	        		String weekDayShortName) {
	        	// Calendar months are zero-based, so monthNumber 0 becomes "01"; the text follows
	        	// the year.MM.dd layout of fechaMaxima, e.g. monthNumber 8 and day 5 give the year
	        	// followed by ".09.05".
	        	txtExpDate.setText(year + "." + formatea00(monthNumber + 1) + "." + formatea00(calendarSelected.get(Calendar.DATE)));
	        }
	        @Override
	        public void onCancel() {}
	    });
		
		
		//***LOGICA***//
		cargaInicial(posicionCategoria); //Cargamos datos de la categoria seleccionada
		// Called after pickerDate exists, since the cargaInicial call above uses
		// pickerDate.setDate in add mode; hiding fields depends only on the category position.
		ocultarCamposInnecesarios(posicionCategoria); //Ocultamos campos que no son necesarios según la categoria seleccionada
		
		// Runs last so that values saved before recreation overwrite what cargaItem and
		// cargaInicial just set; it relies on the btEdit listener already being registered.
		restoreMe(savedInstanceState);
	}
	
	/**
	 * Back key: a new item with a description is inserted at once; an edited existing item goes
	 * through checkChanges, which either finishes directly when nothing differs or leaves the
	 * decision to dialogDataChanged; every other case closes the screen with idGrabado false. Menu
	 * opens the options menu.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent resultData = new Intent();
			
			if((txtDesc.getText().toString().length() > 0 ) && (txtDesc.isFocusable())){
				if(txtAmount.getText().toString().equals("")){
					txtAmount.setText("1");
				}
				if(txtExpDate.getText().toString().equals("")){
					txtExpDate.setText(fechaMaxima);
				}
				DBItem = new BD_Item();
			    if(accion.equals("add")){
					if(DBItem.inserta(AddItemActivity.this, 
					          posicionCategoria, 
					          txtDesc.getText().toString(), 
					          Integer.valueOf(txtAmount.getText().toString()).intValue(), 
					          txtWeight.getText().toString(),
					          txtExpDate.getText().toString(),
					          fechaMaxima, 
					          txtRemark.getText().toString(), 
					          String.valueOf(imgResource))){
						resultData.putExtra("idGrabado", true);
						Toast.makeText(AddItemActivity.this, txtDesc.getText() + " " + getResources().getString(R.string.msgWasSaved), Toast.LENGTH_SHORT).show();
					}else{
						resultData.putExtra("idGrabado", false);
						Toast.makeText(AddItemActivity.this, getResources().getString(R.string.msgProblemSaving) + " " + txtDesc.getText(), Toast.LENGTH_SHORT).show();
					}
			    	setResult(RESULT_OK, resultData);
			    	finish();
			    
			    } else{
			    	// When data changed, the screen stays open here and the dialog's buttons
			    	// finish it.
			    	checkChanges();
			    	
			    	if(!swDatosCambiados){
			    		resultData.putExtra("idGrabado", false);
			    		setResult(RESULT_OK, resultData);
			    		finish();
			    	}
			    }
		    }else{
		    	resultData.putExtra("idGrabado", false);
		    	setResult(RESULT_OK, resultData);
		    	finish();
		    }
		}
		
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		      openOptionsMenu();
		}
      // Back and menu are consumed here; other keys keep their default handling.
      return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * editingBlocked records whether btEdit is visible, i.e. the read-only state; the field texts
	 * and the picture id are saved with it so restoreMe can rebuild the form.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("editingBlocked", btEdit.isShown());
		outState.putString("desc", txtDesc.getText().toString());
		outState.putString("amount", txtAmount.getText().toString());
		outState.putString("weight", txtWeight.getText().toString());
		outState.putString("expdate", txtExpDate.getText().toString());
		outState.putString("wardate", txtWarDate.getText().toString());
		outState.putString("remark", txtRemark.getText().toString());
		outState.putInt("imgResource", imgResource);
		imagen = getResources().getDrawable(imgResource);
		icoItem.setImageDrawable(imagen);
	}  
	
	private void restoreMe(Bundle state){
		if(state!=null){
			//Estado de edición -> activo/inactivo
			if(!state.getBoolean("editingBlocked"))
				btEdit.performClick();
			
			// Texts are set after the edit state is restored, so unlocked fields show the edits
			// that had not been saved yet.
			txtDesc.setText(state.getString("desc"));
			txtAmount.setText(state.getString("amount"));
			txtWeight.setText(state.getString("weight"));
			txtExpDate.setText(state.getString("expdate"));
			txtWarDate.setText(state.getString("wardate"));
			txtRemark.setText(state.getString("remark"));
			imgResource = state.getInt("imgResource");
			imagen = getResources().getDrawable(imgResource);
			icoItem.setImageDrawable(imagen);
		}
	}
	  	
    // Menú
  	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
  	    // We are going to create a menu inside an XML file, and assign it to the menu
  		MenuInflater inflater = getMenuInflater();
  		inflater.inflate(R.menu.menu_additem, menu);
        return true;
	}
	
	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu entries reuse the button paths: edit simulates the edit click, delete opens the
		// same confirmation as btDelete, and help opens InfoActivity with origen "item".
		switch(item.getItemId()){
			case R.id.menu_help:
    			Intent scrInfo = new Intent(this, InfoActivity.class);
    			scrInfo.putExtra("origen", "item");
    			startActivity(scrInfo);
    			break;
    			
    			
			case R.id.menu_edit:
    			btEdit.performClick();
    			break;
    			
						
			case R.id.menu_delete:
    			borrarItem(idItem);
    			break;
    					
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
	  	
	  	
	/**
	 * requestCode and resultCode are not checked. The picture changes only when the returned
	 * idItem is above 0, so a result without that extra keeps the current image.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data!=null) {
			int numItem = data.getIntExtra("idItem", 0);
			if(numItem > 0){
				imgResource = data.getIntExtra("imageId", 0);
				imagen = getResources().getDrawable(imgResource);
				icoItem.setImageDrawable(imagen);
			}
		}
	}
	
	
	/**
	 * Reads category row posicion + 1 (position 0 reads row 1) and shows its column 1 as the
	 * title, marked with the add label in add mode. Add mode shows only save and prefills amount 1
	 * and expiry fechaMaxima; view mode shows edit and delete. The icon is the drawable named
	 * "cat" plus the position, e.g. cat3 for position 3.
	 */
	private void cargaInicial(int posicion){
		DBCat = new BD_Cat();
		String[] datosCategoria = DBCat.consultaCategoria(this, posicion + 1);
		
		if(accion.equals("add")){
			btEdit.setVisibility(View.GONE);
			btDelete.setVisibility(View.GONE);
			btSave.setVisibility(View.VISIBLE);
			
			txtCat.setText(datosCategoria[1] + " (" + getResources().getString(R.string.rotuloAddItem) + ")");
			txtAmount.setText("1");
			txtExpDate.setText(fechaMaxima);
			pickerDate.setDate(Calendar.getInstance()); //Ponemos la fecha del pickerDate en la fecha actual
		}else if (accion.equals("view")) {
			btEdit.setVisibility(View.VISIBLE);
			btDelete.setVisibility(View.VISIBLE);
			btSave.setVisibility(View.GONE);
			
			txtCat.setText(datosCategoria[1]);
		}
		
		//Cargamos la imagen correspondiente a esta categoria
		int imgRes = getResources().getIdentifier("cat" + String.valueOf(posicion), "drawable", "com.dam.survivalbagpack");
		
		imagen = getResources().getDrawable(imgRes);
		icoCat.setImageDrawable(imagen);
	}
	
	/**
	 * Only positions 0 to 5 hide anything, and each of them hides the warning date. Positions 1
	 * and 2 also hide weight and every expiry control, including the picker button. Positions 3 to
	 * 5 hide weight but keep the expiry date, and any other position shows all fields.
	 */
	private void ocultarCamposInnecesarios(int posicion){
		switch(posicion){
			case 0:
				//Se oculta la fecha de aviso
				rotWarDate.setVisibility(View.GONE);
				txtWarDate.setVisibility(View.GONE);
				break;
			case 1:
				//Se ocultan peso, fecha de caducidad y fecha de aviso
				rotWeight.setVisibility(View.GONE);
				txtWeight.setVisibility(View.GONE);
				rotExpDate.setVisibility(View.GONE);
				txtExpDate.setVisibility(View.GONE);
				btSetExpDate.setVisibility(View.GONE);
				rotWarDate.setVisibility(View.GONE);
				txtWarDate.setVisibility(View.GONE);
				break;
			case 2:
				//Se ocultan peso, fecha de caducidad y fecha de aviso
				rotWeight.setVisibility(View.GONE);
				txtWeight.setVisibility(View.GONE);
				rotExpDate.setVisibility(View.GONE);
				txtExpDate.setVisibility(View.GONE);
				btSetExpDate.setVisibility(View.GONE);
				rotWarDate.setVisibility(View.GONE);
				txtWarDate.setVisibility(View.GONE);
				break;
			case 3:
				//Se ocultan peso y fecha de aviso
				rotWeight.setVisibility(View.GONE);
				txtWeight.setVisibility(View.GONE);
				rotWarDate.setVisibility(View.GONE);
				txtWarDate.setVisibility(View.GONE);
				break;
			case 4:
				//Se ocultan peso y fecha de aviso
				rotWeight.setVisibility(View.GONE);
				txtWeight.setVisibility(View.GONE);
				rotWarDate.setVisibility(View.GONE);
				txtWarDate.setVisibility(View.GONE);
				break;
			case 5:
				//Se ocultan peso y fecha de aviso
				rotWeight.setVisibility(View.GONE);
				txtWeight.setVisibility(View.GONE);
				rotWarDate.setVisibility(View.GONE);
				txtWarDate.setVisibility(View.GONE);
				break;
		}
	}
	
	
	/**
	 * setFocusable(false) also clears focusable-in-touch-mode, so the fields stay locked until
	 * editaCamposTactil(true).
	 */
	private void editaCampos(Boolean estado){
		txtDesc.setFocusable(estado);
		txtAmount.setFocusable(estado);
		txtWeight.setFocusable(estado);
		txtRemark.setFocusable(estado);
	}
	/**
	 * Turning touch-mode focus on also makes the fields focusable again, which is how btEdit
	 * reverses editaCampos(false); the two date fields are left as the layout defines them.
	 */
	private void editaCamposTactil(Boolean estado){
		txtDesc.setFocusableInTouchMode(estado);
		txtAmount.setFocusableInTouchMode(estado);
		txtWeight.setFocusableInTouchMode(estado);
		txtRemark.setFocusableInTouchMode(estado);
	}
	
	/**
	 * Indices 2 to 8 line up with DESCRIPCION through URL_ITEM in the items table layout, and
	 * index 8 holds the picture id as text; if it does not parse, the default picture stays.
	 */
	private void cargaItem(int posicion){
		DBItem = new BD_Item();
		String[] datosItem = DBItem.consultaItem(AddItemActivity.this, idItem);
		
		txtDesc.setText(datosItem[2]);
		txtAmount.setText(datosItem[3]);
		txtWeight.setText(datosItem[4]);
		txtExpDate.setText(datosItem[5]);
		txtWarDate.setText(datosItem[6]);
		txtRemark.setText(datosItem[7]);
		
		try{
			imgResource = Integer.valueOf(datosItem[8]);
			imagen = getResources().getDrawable(imgResource);
			icoItem.setImageDrawable(imagen);
		}catch(Exception e){Log.e("DevUser", "Error carga imagen: " + e);}
		
		//Guardamos los datos actuales para verificar cambios
		changeDesc = datosItem[2];
		// Amount is kept as a number so checkChanges compares it numerically, e.g. a field reading
		// "01" matches a stored 1.
		changeAmount = Integer.parseInt(datosItem[3]);
		changeWeight = datosItem[4];
		changeExpDate = datosItem[5];
		changeRemark = datosItem[7];
		changeImgResource = imgResource;
	}
	
	/**
	 * The item is read only to title the dialog with its description; the row is deleted only on
	 * accept, with the category position passed along, and the screen then finishes with idGrabado
	 * true. Cancel closes the dialog and keeps the screen.
	 */
	private void borrarItem(int idReg) {
    	//Obtenemos ciertos campos del registro seleccionado
    	BD_Item DB = new BD_Item();
		String[] valores = DB.consultaItem(AddItemActivity.this, idReg);
		
		//Creamos un dialogo para crear un mensaje de alerta
		AlertDialog.Builder dialogo = new AlertDialog.Builder(AddItemActivity.this);
		dialogo.setTitle(valores[2]);
		dialogo.setMessage(getResources().getString(R.string.msgDeleteItem));
		
		//Botón de Aceptar
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialogo1, int id) {
				BD_Item DB = new BD_Item();
				DB.delete(AddItemActivity.this, idReg, posicionCategoria);
				
				//Devolvemos una señal a la activity anterior
				Intent resultData = new Intent();
				resultData.putExtra("idGrabado", true);
		    	setResult(RESULT_OK, resultData);
				finish();
				}
			});
		
		//Botón de Cancelar
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialogo1, int id) {
				dialogo1.cancel();
				}
			});
		
		//Mostramos el dialogo en pantalla
		dialogo.create();
		dialogo.show();
    }
	
	/**
	 * Compares the current fields and picture with the snapshot from cargaItem. Any difference
	 * sets the flag and opens dialogDataChanged. An exception, for example from an empty amount
	 * field, counts as unchanged, so back closes without saving.
	 */
	private void checkChanges(){
		try{
		    if( changeDesc.equals(txtDesc.getText().toString()) &&
		    	changeAmount == Integer.parseInt(txtAmount.getText().toString()) &&
		    	changeWeight.equals(txtWeight.getText().toString()) &&
		    	changeExpDate.equals(txtExpDate.getText().toString()) &&
		    	changeRemark.equals(txtRemark.getText().toString()) &&
		    	changeImgResource == imgResource){
		    		swDatosCambiados = false;
		    }else{
				swDatosCambiados = true;
				dialogDataChanged();
		    }
		}catch(Exception e){
			swDatosCambiados = false;
		}
	}
	
	/**
	 * Accept reuses the save button path, which updates the row and finishes; cancel discards the
	 * edits and finishes with idGrabado false.
	 */
	private void dialogDataChanged() {
    	//Creamos un dialogo para crear un mensaje de alerta
		AlertDialog.Builder dialogo = new AlertDialog.Builder(AddItemActivity.this);
		dialogo.setMessage(getResources().getString(R.string.msgSaveDataChanged));
		
		//Botón de Aceptar
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialogo1, int id) {
				btSave.performClick();
				}
			});
		
		//Botón de Cancelar
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialogo1, int id) {
				dialogo1.cancel();
				
				//Devolvemos una señal a la activity anterior
				Intent resultData = new Intent();
				resultData.putExtra("idGrabado", false);
				setResult(RESULT_OK, resultData);
				finish();
				}
			});
		
		//Mostramos el dialogo en pantalla
		dialogo.create();
		dialogo.show();
    }
	
	/**
	 * Recibe un int y si tiene menos de 2 dígitos le añade un 0 por delante.
	 * @param num Valor a formatear.
	 * @return Devuelve el valor formateado.
	 */
	private String formatea00(int num){
		// Pads single-digit values: 7 gives "07" and 12 stays "12"; a negative such as -5 already
		// has two characters and is not padded.
		String forma = "";
		try{
			if(String.valueOf(num).length() < 2){
				forma = "0";
			}
			forma += String.valueOf(num);
		}catch(Exception e){forma = "01";}	
		return forma;
	}
	
	  
	  
}
