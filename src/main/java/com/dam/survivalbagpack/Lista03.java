package com.dam.survivalbagpack;

/**
 * Holds one bag item: a numeric id, its name, extra text and a url string. ListaAdapterItem parses
 * url as a drawable resource id and returns idItem through getItemIdTable.
 */
public class Lista03 {

	private int idItem;
	private String item;
	private String otros;
	private String url;
	
	public Lista03() {
		super();
		// A new item defaults to id 99, not 0.
		idItem=99;
		item = "";
		otros = "";
		url = "";
	}
	
	public Lista03(int id, String elemento, String otros, String url) {
		super();
		this.idItem = id;
		this.item = elemento;
		this.otros = otros;
		this.url = url;
	}

	public int getIdItem() {
		return idItem;
	}

	public void setIdItem(int id) {
		this.idItem = id;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String elemento) {
		this.item = elemento;
	}

	public String getOtros() {
		return otros;
	}

	public void setOtros(String txtOtros) {
		this.otros = txtOtros;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String URL) {
		this.url = URL;
	}
	
}
