/*
 * Shows a single lead document inside a web view. The lead and document arrive as serialized
 * arguments. onCreateView inflates the layout, sets up the toolbar and web view, shows a loading
 * indicator and posts an asynchronous document request tagged with this host's receiver id. The
 * matching response comes back on the main thread through the event bus. There its content type
 * picks a renderer: images are embedded as a base64 data URI, text is loaded as is, and PDFs are
 * passed to a bundled JavaScript viewer page. Unsupported types and failed requests show an alert
 * whose dismissal leaves the screen.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Document;
import com.norsatix.crmandroid.api.lead.model.Lead;

import crm.logging.Logger;
import crm.core.UiThread;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentDetailFragment extends BaseFragment{

    private DocumentDetailBinding binding;
    private Lead lead;
    private Document document;
    /**
     * Id of the file metadata to fetch; it stays 0 when no document argument was supplied.
     */
    private int fileMetadataId;

    /**
     * The lead and document are stored under the same keys that onCreate reads back.
     */
    public static DocumentDetailFragment newInstance(Lead lead, Document document){
        DocumentDetailFragment instance = new DocumentDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_lead", lead);
        args.putSerializable("extra_document", document);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);
        Bundle args = getArguments();
        if(args != null){
            if(args.containsKey("extra_lead")){
                lead = (Lead)args.getSerializable("extra_lead");
            }
            if(args.containsKey("extra_document")){
                document = (Document)args.getSerializable("extra_document");
                // The document must carry file metadata, because its id is read here and is what
                // the request in onCreateView sends.
                fileMetadataId = document.fileMetaData.fileMetadataId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_document_detail, container, false);
        setupToolbar();
        configureWebView();
        activity.showLoading();
        // The request carries this host's receiver id so onEventDocumentDetail can ignore
        // responses meant for other screens; lead must be non-null here because its entityId is
        // read directly.
        new LeadApi.RetrieveDocumentDetail(
                lead.entityId, fileMetadataId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();

        return binding.getRoot();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Passing true also clears disk-cached resources, each time the fragment pauses.
        binding.webView.clearCache(true);
    }

    @Override
    public boolean onBackPressed(){
        // Back first steps through the web view's own page history and consumes the press; only
        // with no earlier page does it fall through to the base behaviour.
        if(binding.webView.canGoBack()){
            binding.webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    private void setupToolbar(){
        // The title falls back to the generic document detail string when no document was passed,
        // and the close icon pops this fragment off the back stack.
        binding.toolbar.setupWith(activity, true,
                document != null ? document.fileMetaData.description : getString(R.string.document_detail),
                true, R.drawable.ic_clear_white_24dp)
                .setNavigationOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        activity.getSupportFragmentManager().popBackStack();
                    }
                });
    }

    private void configureWebView(){
        WebSettings settings = binding.webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // An initial scale of 1 together with overview mode and a wide viewport makes the page
        // open zoomed out to its content width, while pinch zoom stays available without on-screen
        // controls.
        binding.webView.setInitialScale(1);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDocumentDetail(final LeadApi.RetrieveDocumentDetail.Response response){
        // Responses tagged for another receiver return early, so the loading indicator is only
        // dismissed for this screen's own request.
        if(!response.isTargetReceiverId(getHostRef().getReceiverId())){
            return;
        }
        activity.dismissLoading();
        Dialog dialog;
        // Both alert paths share this listener: dismissing the dialog triggers back navigation,
        // unless the activity is already finishing.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                if(!activity.isFinishing()){
                    activity.onBackPressed();
                }
            }
        };
        if(response.isSuccess()){
            ResponseBody body = (ResponseBody)response.rawData;
            // The content type is split into type and subtype and then rejoined; for example
            // image/png gives type image, subtype png and the string image/png.
            String type = body.contentType().type();
            String subtype = body.contentType().subtype();

            String contentType = type + "/" + subtype;
            // The checks run in order, so any image or text type is handled before the pdf test;
            // application/pdf reaches loadPdf2 because only its subtype is compared.
            if("image".equalsIgnoreCase(type)){
                loadImage(contentType, body);
            }
            else if("text".equalsIgnoreCase(type)){
                loadText(contentType, body);
            }
            else if("pdf".equalsIgnoreCase(subtype)){
                loadPdf2(body);
            }
            else{
                // not supported
                Logger.log(response.contentType + " unsupported");
                // The body is closed here because no loader consumes it on this branch.
                body.close();
                dialog = activity.showAlertDialog(activity, getString(R.string.unable_to_load_document),
                        getString(R.string.document_file_type_not_supported),
                        getString(R.string.ok), null, null, null);
                dialog.setOnDismissListener(dismissListener);
                dialog.show();
            }
        }
        else{
            dialog = activity.showAlertDialog(activity, getString(R.string.error_title),
                    getString(R.string.error_general), getString(R.string.ok), null, null, null);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }

    /**
     * Load image
     */
    private void loadImage(final String contentType, ResponseBody body){

        byte[] bytes = null;

        try{
            // The whole body is read into memory; on a read failure the error is logged and the
            // method returns, leaving the web view empty after the loading indicator was already
            // dismissed.
            bytes = body.bytes();
        }
        catch(IOException e){
            Logger.logError("unable to retrieve data", e);
            return;
        }

        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);

        // The image is wrapped in a one-tag HTML page with a data URI, so it renders as text/html
        // without any network URL; every 3 bytes of image become 4 base64 characters.
        final String html = "<img src=\"data:" + contentType + ";base64," + base64 + "\" />";

        // Web view calls are posted to the UI thread, the only thread on which a WebView may be
        // used.
        UiThread.post(new Runnable(){
            @Override
            public void run(){
                c.e(binding.webView);
                binding.webView.loadDataWithBaseURL("", html,
                        "text/html", "UTF-8", "");
            }
        });

    }

    /**
     * Load text
     */
    private void loadText(final String contentType, ResponseBody body){
            String text = null;
            try{
                // The body is decoded as a single string; its own content type, such as
                // text/plain, is then handed to the web view as the MIME type.
                text = body.string();
            }
            catch(IOException e){
                Logger.logError("unable to retrieve data", e);
                return;
            }

        final String finalText = text;

        UiThread.post(new Runnable(){
            @Override
            public void run(){
                c.e(binding.webView);
                binding.webView.loadDataWithBaseURL("", finalText,
                        contentType, "UTF-8", "");
                // A plain WebViewClient makes links followed inside the document open in this web
                // view instead of being handed to another app.
                binding.webView.setWebViewClient(new WebViewClient());
            }
        });
    }

    /**
     * Load PDF
     */
    private void loadPdf2(ResponseBody body){

        byte[] bytes = null;

        try{
            bytes = body.bytes();
        }
        catch(IOException e){
            Logger.logError("unable to retrieve data", e);
            return;
        }

        // The PDF bytes are base64 encoded so they can be passed as a JavaScript string argument
        // to the viewer page's loadPdf function.
        final String encodedPdf = Base64.encodeToString(bytes, Base64.DEFAULT);

        UiThread.post(new Runnable(){
            @Override
            public void run(){
                // JavaScript must be on, both for the bundled viewer page and for the loadPdf call
                // injected after it loads.
                binding.webView.getSettings().setJavaScriptEnabled(true);
                c.e(binding.webView);
                binding.webView.loadUrl("file:///android_asset/pdfviewer/index.html");
                // The document is injected in onPageFinished because loadPdf only exists once the
                // viewer page has loaded; calling it earlier would reach a page without that
                // function.
                binding.webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView webView, String url){
                        c.j(this, webView, url);
                        String pdfLoadMethod = "javascript:loadPdf('" + encodedPdf + "')";
                        c.e(binding.webView);
                        binding.webView.loadUrl(pdfLoadMethod);
                    }
                });

            }
        });
    }

}
