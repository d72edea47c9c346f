package com.dam.survivalbagpack;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Selector de fecha: muestra el DatePickerDialog de la plataforma en la fecha fijada y devuelve la
 * fecha elegida al listener con los nombres del mes y del dia de la semana.
 */
public class CustomDatePicker {

	/**
	 * monthNumber es el mes en base cero (enero = 0), como en Calendar.
	 */
	public interface IcustomDateListener {
		void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
				String monthFullName, String monthShortName, int monthNumber, int date,
				String weekDayFullName, String weekDayShortName);

		void onCancel();
	}

	Activity activity;
	IcustomDateListener listener;
	Calendar calendario = Calendar.getInstance();

	public CustomDatePicker(Activity activity, Context context, IcustomDateListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setDate(Calendar calendar) {
		calendario = (Calendar) calendar.clone();
	}

	public void showDialog() {
		final DatePickerDialog[] dialogo = new DatePickerDialog[1];
		dialogo[0] = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				calendario.set(year, month, day);
				Date fecha = calendario.getTime();
				listener.onSet(dialogo[0], (Calendar) calendario.clone(), fecha, year,
						new SimpleDateFormat("MMMM").format(fecha), new SimpleDateFormat("MMM").format(fecha),
						month, day,
						new SimpleDateFormat("EEEE").format(fecha), new SimpleDateFormat("EEE").format(fecha));
			}
		}, calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), calendario.get(Calendar.DAY_OF_MONTH));
		dialogo[0].setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancel();
			}
		});
		dialogo[0].show();
	}
}
