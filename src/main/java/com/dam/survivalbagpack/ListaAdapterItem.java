/*
 * Binds Lista03 items to rows of layout lista03, showing the item name and an icon whose drawable
 * resource id is stored in the url field as decimal text. Any failure while binding is logged and
 * the row is returned partly filled. getItemIdTable maps a position to the item's stored id.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListaAdapterItem extends BaseAdapter {

	protected Activity activity;
	protected Context contexto;
    
    private ArrayList<Lista03> items;

    public ListaAdapterItem(Activity activity, ArrayList<Lista03> items, Context context) {
        this.activity = activity;
        this.items = items;
        contexto = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int id) {
        // Always 0; getItemIdTable gives the stored id instead.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;

		if (convertView == null)
        {
			LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inf.inflate(R.layout.lista03, null);
        }
		
		try {
			Lista03 item = items.get(position);

			TextView elemento = (TextView) vi.findViewById(R.id.txtItem);
			elemento.setText(item.getItem());
			
			ImageView icoItem = (ImageView) vi.findViewById(R.id.icoItem);
			// Cleared first so a recycled row does not keep the previous item's icon when parsing
			// or lookup below fails.
			icoItem.setImageDrawable(null);
			// url must hold a decimal resource id. Any other text throws NumberFormatException,
			// which the catch below absorbs, leaving the name set and the icon empty.
			int imgResource = Integer.parseInt(item.getUrl());
			Drawable imagen = contexto.getResources().getDrawable(imgResource);
			icoItem.setImageDrawable(imagen);
		} catch (Exception e) {
			Log.e("Jorge", "Error ListaAdapterItem: " + e);
		}
        
		return vi;
	}

	/**
	 * A failed lookup gives 0; the default Lista03 id is 99, so 0 here means the lookup failed or
	 * the stored id is 0.
	 */
	public int getItemIdTable(int position){
		int id = 0;
		try {
			Lista03 item = items.get(position);
			id = item.getIdItem();
		} catch (Exception e){
			Log.e("Jorge", "Error al enviar id ");
		}
		return id;
	}
}
