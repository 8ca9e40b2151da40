/*
 * Binds a list of AartiModel items to RecyclerView rows, showing each item's English and Hindi
 * names in aarti_item_list_row and passing row taps to an ItemClickCallBack as the row's position.
 * The constructor stores the given list itself rather than a copy, so a caller that changes it
 * must notify the adapter.
 */
package com.rentevan.hanumanchalisa.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevan.hanumanchalisa.R;
import com.rentevan.hanumanchalisa.listener.ItemClickCallBack;
import com.rentevan.hanumanchalisa.model.AartiModel;

import java.util.List;

public class AartiAdapter extends RecyclerView.Adapter<AartiAdapter.MyViewHolder> {

    private ItemClickCallBack itemClickCallBack;
    private List<AartiModel> aartiModelList;
    private Context context;

    public AartiAdapter(Activity context, List<AartiModel> aartiModelList, ItemClickCallBack itemClickCallBack) {

        this.context = context;
        this.itemClickCallBack = itemClickCallBack;
        this.aartiModelList = aartiModelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once per holder, so binding does not repeat findViewById.
         */
        public TextView mTxtTitleEng, mTxtTitleHindi;
        public LinearLayout mLinMainLayout;

        public MyViewHolder(View view) {
            super(view);

            mTxtTitleEng = view.findViewById(R.id.txtTitleEng);
            mTxtTitleHindi = view.findViewById(R.id.txtTitleHindi);
            mLinMainLayout = view.findViewById(R.id.linItemMain);
        }
    }

    @Override
    public AartiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aarti_item_list_row, parent, false);

        return new AartiAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AartiAdapter.MyViewHolder holder, final int position) {
        final AartiModel aartiModel = aartiModelList.get(position);
        holder.mTxtTitleEng.setText(aartiModel.getEngName());
        holder.mTxtTitleHindi.setText(aartiModel.getHindiName());


        // The whole row is clickable. The listener is replaced on every bind and reports the
        // position passed to that bind.
        holder.mLinMainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                itemClickCallBack.clickPosition(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return aartiModelList.size();
    }
}
