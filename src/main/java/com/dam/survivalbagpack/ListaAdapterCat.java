/*
 * Binds Lista02 categories to rows of layout lista02, showing the category name and an icon. The
 * icon is chosen by row position rather than by the category's own data. Positions 0 to 5 map to
 * cat0 to cat5, and every later position reuses cat5.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListaAdapterCat extends BaseAdapter {

	protected Activity activity;
	protected Context contexto;
	private ArrayList<Lista02> items;

	public ListaAdapterCat(Activity activity, ArrayList<Lista02> items, Context context) {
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
		// Always 0; callers get a row's data by position through getItem.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;

		// A recycled convertView skips inflation, and its text and icon are overwritten below. The
		// row is inflated with a null parent.
		if (convertView == null) {
			LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inf.inflate(R.layout.lista02, null);
		}
		
		Lista02 item = items.get(position);

		TextView categoria = (TextView) vi.findViewById(R.id.txtCat);
		categoria.setText(item.getCategoria());

		ImageView icoCat = (ImageView) vi.findViewById(R.id.icoCat);
		// Because the icon follows the position, reordering the list changes which icon a category
		// shows. For example, position 7 falls to default and shows cat5, like position 5.
		switch (position){
			case 0:
				icoCat.setImageDrawable(activity.getResources().getDrawable(R.drawable.cat0));
				break;
			case 1:
				icoCat.setImageDrawable(activity.getResources().getDrawable(R.drawable.cat1));
				break;
			case 2:
				icoCat.setImageDrawable(activity.getResources().getDrawable(R.drawable.cat2));
				break;
			case 3:
				icoCat.setImageDrawable(activity.getResources().getDrawable(R.drawable.cat3));
				break;
			case 4:
				icoCat.setImageDrawable(activity.getResources().getDrawable(R.drawable.cat4));
				break;
			case 5:
				icoCat.setImageDrawable(activity.getResources().getDrawable(R.drawable.cat5));
				break;
			default:
				icoCat.setImageDrawable(activity.getResources().getDrawable(R.drawable.cat5));
				break;
		}
		
		return vi;
	}
}
