/*
 * Binds Lista04 contacts to rows of layout lista04, showing name and phone; the email is not
 * displayed. getItemIdTable turns a row position into the contact's stored id for callers that
 * need the record key.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListaAdapterContact extends BaseAdapter {

	protected Activity activity;
	protected Context contexto;
    
    private ArrayList<Lista04> contacto;

    public ListaAdapterContact(Activity activity, ArrayList<Lista04> items, Context context) {
        this.activity = activity;
        this.contacto = items;
        contexto = context;
    }

    @Override
    public int getCount() {
        return contacto.size();
    }

    @Override
    public long getItemId(int id) {
        // Always 0; use getItemIdTable for the contact's real id.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return contacto.get(position);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;

		// Inflation happens only when the list offers no recycled row; reused rows just get new
		// text.
		if (convertView == null)
        {
			LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inf.inflate(R.layout.lista04, null);
        }
		
		Lista04 item = contacto.get(position);

		TextView name = (TextView) vi.findViewById(R.id.txtName);
		name.setText(item.getNombre());
		TextView number = (TextView) vi.findViewById(R.id.txtPhone);
		number.setText(item.getTelefono());	
        
		return vi;
	}

	/**
	 * An out-of-range position is caught and logged, and the method returns 0. For example,
	 * position 5 in a 3-contact list gives 0.
	 */
	public int getItemIdTable(int position){
		int id = 0;
		try {
			Lista04 list = contacto.get(position);
			id = list.getidContact();
		} catch (Exception e){
			Log.e("Jorge", "Error al enviar id ");
		}
		return id;
	}
}
