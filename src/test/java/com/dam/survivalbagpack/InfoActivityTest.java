/*
 * Checks which local help page InfoActivity loads for each "origen" extra, and that its header
 * shows only for "info". Each page is named after its origin plus the language suffix the test
 * locale gives, here _en. When a page fails to load, the web client falls back to the English info
 * page.
 */
package com.dam.survivalbagpack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Starts InfoActivity with the given origen extra and runs it through create, start and
     * resume.
     */
    private static InfoActivity open(String origen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("origen", origen);
        return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageOfItsOriginWithTheHeaderOnlyForInfo() {
        InfoActivity info = open("info");
        WebView web = info.findViewById(R.id.web);
        // The page is web/<origen>_en.html in the app's assets, and the header stays visible for
        // info.
        assertEquals("file:///android_asset/web/info_en.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, info.findViewById(R.id.layCabecera).getVisibility());

        InfoActivity task = open("task");
        web = task.findViewById(R.id.web);
        assertEquals("file:///android_asset/web/task_en.html", shadowOf(web).getLastLoadedUrl());
        // Any other origin hides the header.
        assertEquals(View.GONE, task.findViewById(R.id.layCabecera).getVisibility());
    }

    @Test
    public void aPageThatFailsFallsBackToTheEnglishInfoPage() {
        InfoActivity help = open("contacts");
        WebView web = help.findViewById(R.id.web);
        // Reports a load error for a page as the WebView would; the screen must then load the
        // English info page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -1, "missing", "file:///android_asset/web/contacts_zh.html");
        assertEquals("file:///android_asset/web/info_en.html", shadowOf(web).getLastLoadedUrl());
    }
}
