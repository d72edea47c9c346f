package com.dam.survivalbagpack;

/**
 * Holds one contact: id, name, phone and email. ListaAdapterContact shows only the name and phone,
 * and reads the id back through getItemIdTable.
 */
public class Lista04 {

	
	private int idContact;
	private String nombre;
	private String telefono;
	private String email;
	
	public Lista04() {
		super();
		// 0 is also what getItemIdTable returns on failure, so a default contact's id looks the
		// same as a failed lookup.
		idContact=0;
		nombre = "";
		telefono = "";
		email = "";
	}
	
	public Lista04(int id, String elemento, String telefono, String email) {
		super();
		this.idContact = id;
		this.nombre = elemento;
		this.telefono = telefono;
		this.email = email;
	}

	/**
	 * The accessors spell the id as "idContact" with a lowercase "id" prefix.
	 */
	public int getidContact() {
		return idContact;
	}

	public void setidContact(int id) {
		this.idContact = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String elemento) {
		this.nombre = elemento;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String txtTelefono) {
		this.telefono = txtTelefono;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String txtEmail) {
		this.email = txtEmail;
	}
	

}
