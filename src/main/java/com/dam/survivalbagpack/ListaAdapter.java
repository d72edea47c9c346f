/*
 * Binds a list of Lista01 tasks to rows of layout lista01, each showing a checkbox and a priority
 * icon. getView reuses or inflates a row, sets the checkbox text and state, and attaches a
 * CheckBoxClickListener that writes the toggled status through BD_Task using position+1 as the
 * record key. The adapter-wide comingFromSendData flag is set when a row with priority 9 is bound.
 * Once set, every listener of this adapter skips its database write.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;

public class ListaAdapter extends BaseAdapter {

	protected Activity activity;
	protected Context contexto;

	private ArrayList<Lista01> items;

	public ListaAdapter(Activity activity, ArrayList<Lista01> items, Context context) {
		this.activity = activity;
		this.items = items;
		this.contexto = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int id) {
		// Always 0; rows are told apart only by their position.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	/**
	 * Shared by all listeners of this adapter and never reset here, so a single priority-9 row
	 * turns off saving for the whole list.
	 */
	Boolean comingFromSendData = false;
	    	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;

		if (convertView == null) {
			LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inf.inflate(R.layout.lista01, null);
		}
		
		Lista01 item = items.get(position);

		CheckBox tarea = (CheckBox) vi.findViewById(R.id.task);
		tarea.setText(item.getTask());
		tarea.setChecked(item.getStatus());
		// The listener starts from the status seen at bind time and flips it on each click.
		tarea.setOnClickListener(new CheckBoxClickListener(position, contexto, item.getStatus()));
		// Returning false leaves the long click unconsumed, so it reaches other handlers.
		tarea.setOnLongClickListener(new View.OnLongClickListener() {
		    @Override
		    public boolean onLongClick(View v) {
		        return false;
		    }
		});
		
		ImageView imgPrioridad = (ImageView) vi.findViewById(R.id.imgPrioridad);
		// A non-numeric priority throws NumberFormatException here. Values other than 1, 2, 3 and
		// 9 leave whatever drawable the view already had, which on a recycled row is the previous
		// row's icon.
		int prioridad = Integer.parseInt(item.getPrioridad());
		switch (prioridad){
			case 1:
				imgPrioridad.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_red));
				break;
			case 2:
				imgPrioridad.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_orange));
				break;
			case 3:
				imgPrioridad.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_green));
				break;
			case 9:
				// Besides the icon, priority 9 sets comingFromSendData.
				imgPrioridad.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_cristal));
				comingFromSendData = true;
				break;
		}

		return vi;
	}
	
    /**
     * Remembers the row position and the status seen when the row was bound, so each click can
     * decide the new value without asking the database.
     */
    public class CheckBoxClickListener implements View.OnClickListener {
        int position;
        Context contexto;
        Boolean estado;
        
        // Constructor
        public CheckBoxClickListener(int Position, Context Contexto, Boolean Estado) {
            position = Position;
            contexto = Contexto;
            estado = Estado;
        }
        
        @Override
        public void onClick(View v) {
            if (!comingFromSendData) {
                BD_Task DB = new BD_Task();

                // For example, a checked row at position 2 calls update(ctx, "", "0", "", 3): the
                // key is 1-based, and the other string fields are passed empty.
                if (estado){
                	DB.update(contexto, "", "0", "", position+1);
                } else {
                	DB.update(contexto, "", "1", "", position+1);
                }
                // Flipped after the write so the next click on the same row stores the opposite
                // value.
                estado = !estado;
            }            
        }        
    }
}
