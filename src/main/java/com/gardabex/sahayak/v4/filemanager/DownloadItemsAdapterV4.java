/*
 * Lists files by name only, one row per entry of the array it is given. The array is kept as
 * passed, so a position here and the same index in the caller's copy refer to the same file, which
 * is how the list screen maps a click to a file.
 */
package com.gardabex.sahayak.v4.filemanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;

import java.io.File;

public class DownloadItemsAdapterV4 extends RecyclerView.Adapter<DownloadItemsAdapterV4.ViewHolder> {

    /**
     * Read directly by position with no copy; a null array would fail in getItemCount, so callers
     * pass only a non-null array.
     */
    private final File[] files;

    public DownloadItemsAdapterV4(File[] files) {
        this.files = files;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_downloads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File file = files[position];
        // Shows only the last path segment, not the full path.
        holder.fileNameTextView.setText(file.getName());
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fileNameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fileNameTextView = itemView.findViewById(R.id.fileNameTextView);
        }
    }
}
