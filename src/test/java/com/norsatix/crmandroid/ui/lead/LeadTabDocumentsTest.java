/*
 * Opens lead 401's Documents tab and shows two documents in the detail fragment's WebView. A text
 * document is loaded inline as text/plain data. A PDF first loads the bundled viewer page, and
 * after the page finishes it is handed over as a javascript: URL calling loadPdf with the base64
 * file. webView waits for DocumentDetailFragment to be on top with its view built and returns the
 * shadow of its WebView.
 */
package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Documents tab of a lead: the list, a text document shown inline, a PDF handed to the bundled
 * viewer page through loadPdf(base64).
 */
@RunWith(RobolectricTestRunner.class)
public class LeadTabDocumentsTest extends LeadTabTestBase {

    @Test
    public void textShownInlineAndPdfThroughViewerPage() throws Exception {
        FragmentActivity screen = openLead(401);
        LeadDocumentsFragment tab = openTab(screen, R.string.tab_documents, LeadDocumentsFragment.class);
        tapRow(tab.getView(), "Initial care plan");
        ShadowWebView text = webView(screen);
        waitFor(() -> text.getLastLoadDataWithBaseURL() != null);
        assertEquals("text/plain", text.getLastLoadDataWithBaseURL().mimeType);
        assertTrue(text.getLastLoadDataWithBaseURL().data.startsWith("Care plan for Harold Walker"));

        screen.onBackPressed();
        idle();
        tab = openTab(screen, R.string.tab_documents, LeadDocumentsFragment.class);
        tapRow(tab.getView(), "Signed consent");
        ShadowWebView pdf = webView(screen);
        waitFor(() -> "file:///android_asset/pdfviewer/index.html".equals(pdf.getLastLoadedUrl()));
        // Calling the client's onPageFinished by hand makes the PDF get pushed into the page,
        // which appears as the next loaded URL.
        pdf.getWebViewClient().onPageFinished((WebView) top(screen).getView().findViewById(R.id.webView), pdf.getLastLoadedUrl());
        String call = pdf.getLastLoadedUrl();
        assertTrue(call.startsWith("javascript:loadPdf('") && call.endsWith("')"));
        // The prefix "javascript:loadPdf('" is 20 characters and the suffix "')" is 2, which
        // leaves the base64 argument. ISO-8859-1 maps each decoded byte to one char, so the PDF
        // header and text can be matched.
        String bytes = new String(Base64.decode(call.substring(20, call.length() - 2), Base64.DEFAULT), StandardCharsets.ISO_8859_1);
        assertTrue(bytes.startsWith("%PDF-1.4") && bytes.contains("(Consent signed) Tj"));
        // The bundled page must define the function that the call targets.
        try (InputStream page = screen.getAssets().open("pdfviewer/index.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function loadPdf(base64)"));
        }
    }

    private ShadowWebView webView(FragmentActivity screen) {
        // The WebView exists only once the detail fragment's view is built, so both are awaited.
        waitFor(() -> top(screen) instanceof DocumentDetailFragment && top(screen).getView() != null);
        return shadowOf((WebView) top(screen).getView().findViewById(R.id.webView));
    }
}
