package com.dam.survivalbagpack;

/**
 * Plain holder for a category name, a free-text field and a url string. The no-argument
 * constructor starts all three as empty strings.
 */
public class Lista02 {
	
	/**
	 * Read and written through getCategoria and setCategoria.
	 */
	private String cat;
	private String otros;
	private String url;
	
	public Lista02() {
		super();
		cat = "";
		otros = "";
		url = "";
	}

	public Lista02(String categoria, String otros, String url) {
		super();
		this.cat = categoria;
		this.otros = otros;
		this.url = url;
	}

	public String getCategoria() {
		return cat;
	}

	public void setCategoria(String categoria) {
		this.cat = categoria;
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
