/*
 * Binds issued-document items to cards inflated from adapter_digi_locker_docs_v3 and writes each
 * item's name and issuer into the card's text views. The list is kept by reference, so the rows
 * and the activity's listData read the same items.
 */
package com.gardabex.sahayak.v4.thirdparty.digi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.thirdparty.digi.models.DigiIssuedDocumentsModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ListOfIssuedDocsAdapter
        extends RecyclerView.Adapter<ListOfIssuedDocsAdapter.MyViewHolder> {

    private final List<DigiIssuedDocumentsModel.ItemsEntity> documentList;

    public ListOfIssuedDocsAdapter(Context context, List<DigiIssuedDocumentsModel.ItemsEntity> documentList) {
        this.documentList = documentList;
        JanSahayak.getInstance().getPreferences();
    }

    /**
     * Looks up the card's child views once per inflated row, so binding only has to set text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainViewDigiDoc;
        AppCompatTextView cardTextMainSerV3,adDocName,docDepartment;

        public MyViewHolder(View view) {
            super(view);
            mainViewDigiDoc = view.findViewById(R.id.mainViewDigiDoc);
            cardTextMainSerV3 = view.findViewById(R.id.cardTextMainSerV3);
            adDocName = view.findViewById(R.id.adDocName);
            docDepartment = view.findViewById(R.id.docDepartment);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; the activity creates this adapter only after it has a
        // non-empty list.
        return documentList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {
        DigiIssuedDocumentsModel.ItemsEntity model = documentList.get(position);
        holder.adDocName.setText(model.getName());
        holder.docDepartment.setText(model.getIssuer());


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout params, with attachToRoot set to false, because
        // RecyclerView attaches the row itself.
        View cardItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_digi_locker_docs_v3, viewGroup, false);
        return new MyViewHolder(cardItem);
    }
}
