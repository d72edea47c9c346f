/*
 * Lets the user pick a picture for an item of one category. It probes drawables named i0 + idCat +
 * a three-digit counter from 001 and stops at the first missing name. Tapping a cell finishes with
 * RESULT_OK, sending back the one-based position as idItem and the drawable id as imageId.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * PANTALLA PARA ELEGIR LA IMAGEN DE UN ITEM.
 * Muestra las imagenes de la categoria (drawables i0<idCat><nnn>) y devuelve la elegida.
 */
public class ImageGrid extends Activity {

	GridView gridview;
	/**
	 * Filled once in onCreate; the grid position indexes straight into it.
	 */
	ArrayList<Integer> imagenes = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_grid);

		int idCat = getIntent().getIntExtra("idCat", 0);

		// Las imagenes de la categoria van numeradas desde 001 sin huecos
		int imgRes;
		// For idCat 0 and num 3 the name is "i00" + "003" = "i00003". getIdentifier returns 0 for
		// a missing name, which ends the loop, so a gap hides every later picture.
		for (int num = 1; (imgRes = getResources().getIdentifier("i0" + idCat + String.format("%03d", num), "drawable", getPackageName())) != 0; num++) {
			imagenes.add(imgRes);
		}

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new BaseAdapter() {
			public int getCount() {
				return imagenes.size();
			}

			public Object getItem(int position) {
				return imagenes.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused; a new ImageView, 144 pixels high and cropped to fill,
				// is built only when none is handed in.
				ImageView imagen = (ImageView) convertView;
				if (imagen == null) {
					imagen = new ImageView(ImageGrid.this);
					imagen.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 144));
					imagen.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				imagen.setImageResource(imagenes.get(position));
				return imagen;
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// idItem empieza en 1: AddItemActivity solo aplica la imagen con idItem > 0
				Intent resultData = new Intent();
				// Tapping position 2 returns idItem 3.
				resultData.putExtra("idItem", position + 1);
				resultData.putExtra("imageId", imagenes.get(position));
				setResult(RESULT_OK, resultData);
				finish();
			}
		});
	}
}
