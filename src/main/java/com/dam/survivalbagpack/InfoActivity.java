/*
 * Shows a bundled HTML page from the app's assets in a WebView, choosing the page from an "origen"
 * extra and the device language. onCreate reads the extra and hides the header for any page other
 * than "info". It then calls cargaWeb, which builds the asset path from the page name and
 * language. getIdioma narrows the locale to en, es or zh, and MyWebViewClient reloads the English
 * info page when a load reports an error.
 */
package com.dam.survivalbagpack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InfoActivity extends Activity {
	
    WebView web;
    ViewGroup layCabecera;
	String infoOrigen = "info";
	String idioma = "en";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        
        web = (WebView) findViewById(R.id.web);
        layCabecera = (ViewGroup) findViewById(R.id.layCabecera);
        

        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			infoOrigen = extras.getString("origen");
			
			// Only the "info" page keeps the header; "app", for example, hides it.
			if (!infoOrigen.equals("info")) {
				layCabecera.setVisibility(View.GONE);
			}
			cargaWeb(infoOrigen, getIdioma());
		} else {
			// With no extras the field defaults are used, so info_en.html loads whatever the
			// device language is.
			cargaWeb(infoOrigen, idioma);
		}
    }
    

	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Fall back to the default English info page
			cargaWeb("info","en");
		}
	}

	public void cargaWeb(String origen, String idioma) {
		final String url = "file:///android_asset/web/";

		// A fresh client is installed before each load, so the fallback in onReceivedError applies
		// to every page loaded here.
		web.setWebViewClient(new MyWebViewClient());
		web.loadUrl(url+origen+"_"+idioma+".html");
	}


	public String getIdioma() {
		String idioma;
		
		Resources res = getResources(); 
		Configuration conf = res.getConfiguration(); 
		idioma = conf.locale.getLanguage();
		
		// Any other language code is replaced by "en"; for example, a device set to "de" gets the
		// English page.
		if( !((idioma.equals("en")) || (idioma.equals("es")) || (idioma.equals("zh"))) ){
			idioma = "en";
		}
		return idioma;
	}

}
