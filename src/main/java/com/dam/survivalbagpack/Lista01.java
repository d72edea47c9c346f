/*
 * Holds one task: its text, a done flag and a priority kept as a string. The status arrives as a
 * string and is turned into a boolean by booleanFromString.
 */
package com.dam.survivalbagpack;

public class Lista01 {
	private String task;
	private Boolean status;
	private String prioridad;
	
	public Lista01() {
		super();
		task = "";
		status = false;
		// Priority stays a string but must hold digits, because ListaAdapter parses it with
		// Integer.parseInt.
		prioridad = "1";
	}
	
	public Lista01(String txtTask, String estado, String priority) {
		super();
		task = txtTask;
		status = booleanFromString(estado);
		prioridad = priority;
	}

	public String getTask() {
		return task;
	}

	public void setTask(String txtTask) {
		task = txtTask;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(String estado) {
		status = booleanFromString(estado);
	}

	/**
	 * Only "0" gives false; "1" or "2" both give true, and a null value throws
	 * NullPointerException.
	 */
	public boolean booleanFromString(String valor) {
		return !valor.equals("0");
	}

	public String getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(String priority) {
		prioridad = priority;
	}
}
