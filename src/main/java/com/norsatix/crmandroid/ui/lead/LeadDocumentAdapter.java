/*
 * Lists a lead's documents, one row per Document, showing the description from its file metadata
 * in the document_name text view. Rows are inflated with the inflater inherited from
 * SelectableRecyclerAdapter, and setDocuments replaces the whole list and redraws it.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Document;

import java.util.ArrayList;
import java.util.List;

public class LeadDocumentAdapter extends SelectableRecyclerAdapter<LeadDocumentAdapter.DocumentViewHolder> {

    private List <Document> documents = new ArrayList<>();

    public LeadDocumentAdapter (List <Document> documents, Context context)
    {
        super(context);
        setDocuments(documents);
    }

    public Document getDocument (int index) {

        return documents.get(index);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        final Document doc = documents.get(position);
        holder.documentName.setText(doc.fileMetaData.description);
    }


    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View documentView = inflater.inflate(R.layout.list_item_document, parent, false);

        return new DocumentViewHolder(documentView);
    }

    public void setDocuments (List <Document> data) {
        // Stores the given list itself and refreshes every row.
        documents = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return documents == null ? 0 : documents.size();
    }

    public class DocumentViewHolder extends ItemViewHolder {

        public TextView documentName;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a row only sets its text.
            documentName = (TextView) itemView.findViewById(R.id.document_name);

        }
    }

}
