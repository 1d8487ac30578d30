/*
 * Binds a list of CommentData to RecyclerView rows. Each row is inflated from row_comment, and its
 * commentTV gets the text of the entry at that position.
 */
package com.dalvovex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvovex.R;
import com.dalvovex.model.event.CommentData;

import java.util.List;

/**
 * Shows each comment of the selected day as one row. An unset list gives no rows.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context context;
    private List<CommentData> list;

    public CommentAdapter(Context context, List<CommentData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, so it takes the parent's
        // layout params while RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so a null list never reaches this
        // get.
        holder.commentTV.setText(list.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView commentTV;

        ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so rebinding a recycled row skips the search.
            commentTV = itemView.findViewById(R.id.commentTV);
        }
    }
}
