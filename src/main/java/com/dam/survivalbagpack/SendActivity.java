/*
 * Builds a plain-text report from up to three data sets chosen by checkboxes in a list, and hands
 * it to the system share chooser. onCreate fills the list with three rows in a fixed order. The
 * button's click reads those rows by position, and each checked row appends its section to the
 * shared mensaje string between a header and a footer. If no row is checked, a toast is shown
 * instead.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class SendActivity extends Activity {
	Button btSend;
	ListView listSend;
	ArrayList<Lista01> arraySend;
	ListaAdapter listaAdapter;
	/**
	 * Reassigned, not appended, at the start of every click, so repeated sends never carry over
	 * text from an earlier report.
	 */
	String mensaje="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send);
		btSend=(Button)findViewById(R.id.btSend);
		listSend=(ListView)findViewById(R.id.listSend);
				
		btSend.setOnClickListener(new View.OnClickListener() 
        {   @Override
            public void onClick(View view) 
            { generaDatos();
            }
        });
		
		cargaListaSend();
	} //Fin onCreate.-----------------------------------------------------------
	
	//Carga la listView con las posibles opciones de "Send".--------------------
	private void cargaListaSend()
	{ arraySend = new ArrayList<Lista01>(); 
	  // Row order matters: generaDatos maps child positions 0, 1 and 2 to bag, tasks and contacts
	  // respectively.
	  arraySend.add(new Lista01(getResources().getString(R.string.rotuloSurvivalBagPack), "1", "9"));
	  arraySend.add(new Lista01(getResources().getString(R.string.rotuloEmergencyTasks), "0", "9"));
	  arraySend.add(new Lista01(getResources().getString(R.string.rotuloContacts), "0", "9"));
	  
	  listaAdapter = new ListaAdapter(this, arraySend, this);
	  listSend.setAdapter(listaAdapter);
	  listaAdapter.notifyDataSetChanged(); 
	}
	
	//Recupera los datos.-------------------------------------------------------
	private void generaDatos()
	{ Boolean sw_haydatos=false; 
	  mensaje=getResources().getString(R.string.app_name)+"\n======================\n";
	  
	  // getChildAt indexes the currently visible row views, so position 0 is the bag row only
	  // while the list is unscrolled and all three rows are on screen.
	  View fila=listSend.getChildAt(0);
	  CheckBox ck=(CheckBox)fila.findViewById(R.id.task);
	  if (ck.isChecked()) 
	     { generaBag();
		   sw_haydatos=true; 
	     }
	  
	  fila=listSend.getChildAt(1);
	  ck=(CheckBox)fila.findViewById(R.id.task);
	  if (ck.isChecked()) 
	     { generaTasks(); 
	       sw_haydatos=true; 
	     }
	  
	  fila=listSend.getChildAt(2);
	  ck=(CheckBox)fila.findViewById(R.id.task);
	  if (ck.isChecked()) 
	     { generaContactos(); 
	       sw_haydatos=true; 
	     }
	 
	  mensaje+="\n======================\n"+getResources().getString(R.string.app_name)+"\n©"+" 2013 Sample Apps\n";
	 
	  //Muestra los datos para enviar.------------------------------------------
	  if (sw_haydatos)
		 { Intent sendIntent = new Intent(Intent.ACTION_SEND);
	       // A text/plain ACTION_SEND lets the user pick any app accepting shared text; EXTRA_TEXT
	       // carries the whole report.
	       sendIntent.setType("text/plain");
	       sendIntent.putExtra(Intent.EXTRA_TEXT,mensaje);
	       startActivity(sendIntent);
	     }
	   else { Toast.makeText(this, getResources().getString(R.string.msgNoDataSend), Toast.LENGTH_SHORT).show();  
	        }
	}
	
	//Genera los datos de BAG en la variable mensaje.---------------------------
	private void generaBag()
	{ BD_Item dbItem=new BD_Item();
	  String[] items=dbItem.consultaInformeBag(this);
      // An empty result adds the no-data line so the section is never blank; unlike tasks and
      // contacts, this section gets no heading of its own.
      if (items.length>0)
	     { for (int t=0; t<items.length; t++)    
	           mensaje+=items[t]+"\n";
	     }
	   else mensaje+=getResources().getString(R.string.msgNoData)+"\n";
	}
	
	//Genera los datos de TASKS en la variable mensaje.-----------------------
	private void generaTasks()
	{ //Cabecera de tareas.
	  // The leading newline leaves a blank line between this heading and the previous section.
	  mensaje+="\n"+getResources().getString(R.string.rotuloEmergencyTasks)+"\n";
	  
	  BD_Task dbTask=new BD_Task();
	  String[] tareas=dbTask.consultaInformeTask(this);
      if (tareas.length>0)
	     { for (int t=0; t<tareas.length; t++)    
	           mensaje+=tareas[t]+"\n";
	     }
	   else mensaje+=getResources().getString(R.string.msgNoData)+"\n";
	}
	
	//Genera los datos de Contactos en la variable mensaje.---------------------
	private void generaContactos()
	{ //Cabecera de contactos.
	  mensaje+="\n"+getResources().getString(R.string.rotuloContacts)+"\n";
		
	  BD_Contact dbCon=new BD_Contact();
	  String[] contactos=dbCon.consultaInformeContactos(this);
      if (contactos.length>0)
	     { for (int t=0; t<contactos.length; t++)    
	           mensaje+=contactos[t]+"\n";
	     }
	   else mensaje+=getResources().getString(R.string.msgNoData)+"\n";
	}
}
