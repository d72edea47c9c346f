package com.dam.survivalbagpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * PANTALLA DE AJUSTES: borrar los datos, valorar la app y enviar una sugerencia.
 */
public class ConfigActivity extends Activity {
	Button btReset, btRate, btSuggest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);

		btReset = (Button) findViewById(R.id.btReset);
		btRate = (Button) findViewById(R.id.btRate);
		btSuggest = (Button) findViewById(R.id.btSuggest);

		btReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogReset();
			}
		});

		btRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The URI is built from getPackageName, so it follows whatever package the app is
				// installed under.
				Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				startActivity(market);
			}
		});

		btSuggest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogSugerencia();
			}
		});
	}

	// Borra items, tareas y contactos; la pantalla principal vuelve a ofrecer el ejemplo
	private void dialogReset() {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle(getResources().getString(R.string.app_name));
		dialogo.setMessage(getResources().getString(R.string.msgReset));
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A single try covers all three deletes. If one throws, the tables already cleared
				// stay empty and only the error toast is shown.
				try {
					// Each store gets its own new instance; nothing is kept between calls.
					new BD_Item().deleteAll(ConfigActivity.this);
					new BD_Task().deleteAll(ConfigActivity.this);
					new BD_Contact().deleteAll(ConfigActivity.this);
					Toast.makeText(ConfigActivity.this, getResources().getString(R.string.msgResetOK), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(ConfigActivity.this, getResources().getString(R.string.msgResetError), Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}

	// Pide el texto de la sugerencia y lo envia por e-mail
	private void dialogSugerencia() {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle(getResources().getString(R.string.settingsSuggest));
		dialogo.setMessage(getResources().getString(R.string.confEnterSuggest));
		// Built in code and declared final so the button callback can read its text after the
		// dialog closes.
		final EditText input = new EditText(this);
		dialogo.setView(input);
		dialogo.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String texto = input.getText().toString();
				// AlertDialog buttons close the dialog on their own, so with empty text the user
				// sees msgEmptyField and has to open the dialog again.
				if (texto.length() == 0) {
					Toast.makeText(ConfigActivity.this, getResources().getString(R.string.msgEmptyField), Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the subject and body are filled in; no recipient is set, so the user picks
				// the address in the email app.
				Intent email = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type asks for apps that handle email messages rather than any
				// share target.
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				email.putExtra(Intent.EXTRA_TEXT, texto);
				try {
					startActivity(email);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ConfigActivity.this, getResources().getString(R.string.confNoEmail), Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialogo.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}
}
