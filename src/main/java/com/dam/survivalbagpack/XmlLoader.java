package com.dam.survivalbagpack;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

/*
 * Lee contenido a cargar en BD desde un fichero XML
 */
public class XmlLoader extends MainActivity {
	
	/**
	 * Kept for the background task, which uses it for resources, database inserts and toasts.
	 */
	Context contexto;
	LoadXML loadXML;
	int numRegs = 0;
		
	/**
	 * The order must match the order of the field elements inside each items table element in the
	 * XML. Each field is checked against the name at the same index.
	 */
	String[] camposItems = {"_ID","CATEGORIA","DESCRIPCION","NUM_ELEMENTOS","PESO","FEC_CADUCIDAD","FEC_AVISO","INFO","URL_ITEM","NUM_ORDEN","AUX1","AUX2"};
	String[] camposTasks = {"_ID","TASK","ESTADO","PRIORIDAD","OTROS","AUX1","AUX2"};
	String[] camposContacts = {"_ID","NOMBRE","TELEFONO","EMAIL", "AUX1","AUX2"};
	
	private ProgressDialog dialog; // Dialogo de progreso
	
	// Configura el dialogo de progreso y lanza la carga del XML
	public void cargaXML(Context context) {
		contexto = context;
		
		// Creación y configuración del ProgressDialog
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(contexto.getResources().getString(R.string.msgLoading));
		dialog.setCancelable(true);
		dialog.setMax(100);
		
		// Creación y ejecución de la tarea asíncrona
		loadXML = new LoadXML();
		loadXML.execute();
	}
	
	// Acción a realizar durante la carga de una entrada de items
	private void cargaItem(ContentValues registro){
		BD_Item item = new BD_Item();
		item.inserta(contexto, registro);
	}
	
	// Acción a realizar durante la carga de una entrada de tarea
	private void cargaTask(ContentValues registro){
		BD_Task task = new BD_Task();
		task.inserta(contexto, registro);
	}
	
	// Acción a realizar durante la carga de una entrada de un contacto
	private void cargaContacto(ContentValues registro){
		BD_Contact contact = new BD_Contact();
		contact.inserta(contexto, registro);
	}

	
	/**
	 * Progress is the running count of parser events. The Boolean result is false after an error.
	 */
	private class LoadXML extends  AsyncTask<Void, Integer, Boolean> {
		
		@Override
		protected Boolean doInBackground(Void... params) {
			//obtener XML
			XmlResourceParser xfile = null;
			try {
				// Lets the Toast in the catch block be created on this background thread. A pool
				// thread may be reused and already have a Looper.
				if (Looper.myLooper() == null) {
					Looper.prepare(); // Para mostrar el Toast del error si existe
				}
				String tipoTabla = ""; // Puede ser items, tasks o contact
				numRegs = 0;
				ContentValues registro = null;
				
	            xfile = contexto.getResources().getXml(R.xml.example_data);
	            int tipoEvento;
	            tipoEvento = xfile.getEventType();
	            // The parser moves on while tipoEvento still holds START_DOCUMENT, so the switch
	            // never sees the document's first start tag.
	            xfile.next();
	            // Procesamiento del xml
	            do {
	            	if (tipoEvento == XmlPullParser.END_DOCUMENT) break;
	            	switch (tipoEvento) {
	            		case XmlPullParser.START_DOCUMENT:
	            			// Inicio del documento
	            			break;
	            		case XmlPullParser.START_TAG:	            		
	            			if (xfile.getName().equals("table"))
	            			{
		            			// The table name must be the first attribute of the table element.
		            			tipoTabla = xfile.getAttributeValue(0); // Atributo 0, es el nombre de la tabla
		            			
		            			// Si es una tabla items
		            			if (tipoTabla.equals("items")){
		            				registro = new ContentValues();
		            				for (int i = 0; i < camposItems.length; i++ ){
		            					// Each step should land on the start tag of the next
		            					// field. A field whose first attribute is not the expected
		            					// column name is not stored.
		            					xfile.next();	            					
		            					if (xfile.getAttributeValue(0).equals(camposItems[i])){ // El campo coincide con la columna de la tabla items
		            						// nextText leaves the parser on the field's end tag,
		            						// so the next next() reaches the following field.
		            						String valor = xfile.nextText();
		            						registro.put(camposItems[i], valor);
		            					} 
		            				}
		            			} 
		        	            // Si es una tabla Tasks
		            			else if (tipoTabla.equals("tasks")){
		            				registro = new ContentValues();
		            				for (int i = 0; i < camposTasks.length; i++ ){
		            					xfile.next();	            					
		            					if (xfile.getAttributeValue(0).equals(camposTasks[i])){ // El campo coincide con la columna de la tabla tasks
		            						String valor = xfile.nextText();
		            						registro.put(camposTasks[i], valor);
		            					} 
		            				}
		            			}
		        	            // Si es una tabla Contact
		            			else if (tipoTabla.equals("contact")){
		            				registro = new ContentValues();
		            				for (int i = 0; i < camposContacts.length; i++ ){
		            					xfile.next();	            					
		            					if (xfile.getAttributeValue(0).equals(camposContacts[i])){ // El campo coincide con la columna de la tabla contact
		            						String valor = xfile.nextText();
		            						registro.put(camposContacts[i], valor);
		            					} 
		            				}
		            			}
	            			}
	            		break;
	            		case XmlPullParser.END_TAG:
	            			if (xfile.getName().equals("table"))
	            			{
	            				// Si la tabla es items
		            			if (tipoTabla.equals("items")){
		            				cargaItem(registro);
		            			}
		            			// Si la tabla es tasks
		            			else if (tipoTabla.equals("tasks")){
		            				cargaTask(registro);
		            			}
		            			// Si la tabla es contact
		            			else if (tipoTabla.equals("contact")){
		            				cargaContacto(registro);
		            			}
	            			}
	            		break;
	            	}
	            	tipoEvento = xfile.next();
	                // This counts every parser event, not inserted rows. The bar's maximum is 100,
	                // and the final toast reports this event count.
	                numRegs++;
	                publishProgress(numRegs);
	                // Checked once per event. Rows inserted before the cancel stay in the
	                // database.
	                if (isCancelled()) break;	                
	            } while (true);
	                        
	        } catch (Exception e) {
	            // The count logged here is the number of events read before the failure, not a
	            // line number.
	            Log.e("XmlLoader", "Error load XML: "+e+" Linea: "+numRegs);
	            Toast.makeText(contexto, contexto.getResources().getString(R.string.msgFileError)+" "+e, Toast.LENGTH_SHORT).show();
	            return false;
	        } finally {
	            if (xfile != null) xfile.close();
	        }
			// Fin de lectura de XML
			return true;
		}
		
		// Actualizamos la barra de progreso en cada evento leido
	    protected void onProgressUpdate(Integer... values) {
	        int progreso = values[0].intValue();
	        dialog.setProgress(progreso);
	    }
		
		//Antes de comenzar en el hilo, mostrar el diálogo de progreso
		protected void onPreExecute() {
			// Configuración de la acción de cancelación. Cancelamos el hilo
	        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            public void onCancel(DialogInterface dialog) {
	            	// Back or an outside touch cancels the dialog, and this stops the loop at its
	            	// next isCancelled check.
	            	LoadXML.this.cancel(true);
	            }
	        });
	        dialog.setProgress(0);
	        dialog.show();
	    }

		// Al finalizar el hilo se cierra el diálogo.
	    protected void onPostExecute(Boolean result) {
	    	// Only reached when the task was not cancelled. After a caught error only the error
	    	// toast is shown.
	    	if (result){
	    		Toast.makeText(contexto, contexto.getResources().getString(R.string.msgLoadOK)+" "+String.valueOf(numRegs), Toast.LENGTH_SHORT).show();
            }  
	        dialog.dismiss();
	    }

		// Si se cancela el hilo, avisamos al usuario
	    protected void onCancelled() {
	    	// Runs instead of onPostExecute after a cancel. The dialog has already closed through
	    	// its own cancel.
	    	Toast.makeText(contexto, contexto.getResources().getString(R.string.msgLoadCancel), Toast.LENGTH_SHORT).show();
	    }
	}
}
