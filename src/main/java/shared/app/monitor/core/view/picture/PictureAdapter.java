/*
 * Shows the paths of PickPicBean entries in a RecyclerView and reports taps by position. The owner
 * handles both picture taps and the add cell, telling them apart by comparing the position with
 * getData's size. setData keeps the caller's list, so the owner can change it and call setData
 * again to redraw. display can also load a path into any ImageView on its own.
 */
package shared.app.monitor.core.view.picture;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.other.PickPicBean;

import java.util.List;

import lib.core.framework.main.image.ImageLoader;

/**
 * A strip of picture thumbnails, each a local file path or a URL. An editable strip (the default)
 * ends with an add cell, so getItemCount is the number of pictures plus one; getData holds the
 * pictures only.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Fixed at construction; false drops the add cell and gives a read-only strip.
     */
    public final boolean editable;
    /**
     * May be null; an editable strip then shows only the add cell, and a read-only one shows
     * nothing.
     */
    public List<PickPicBean> data;
    public OnItemClickListener onItemClickListener;

    public PictureAdapter() {
        this(true);
    }

    public PictureAdapter(boolean editable) {
        this.editable = editable;
    }

    public void setData(List<PickPicBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<PickPicBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return (data == null ? 0 : data.size()) + (editable ? 1 : 0);
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        // For example, 3 pictures make 4 cells in an editable strip, and position 3, or 0 with
        // null data, is the add cell.
        boolean add = data == null || position >= data.size();
        holder.addText.setVisibility(add ? View.VISIBLE : View.GONE);
        // Rows are recycled, so clearing first keeps an old picture off the add cell and off a row
        // whose new picture is still loading.
        holder.image.setImageDrawable(null);
        if (!add) {
            // 256 px a side keeps the thumbnails small.
            display(holder.image, data.get(position).getPath(), 256);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the position stays right after
                    // rows move; it is NO_POSITION (-1) while the adapter is being updated.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Shows a picture given by URL (through the app's image loader) or by file path, the file
     * decoded at a power-of-two scale no larger than maxSize pixels a side.
     */
    public static void display(ImageView view, String path, int maxSize) {
        // A bean without a path leaves the view as onBindViewHolder cleared it.
        if (path == null) {
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            ImageLoader.display(view, path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Integer division: for 3000 by 2000 and a maxSize of 256, the quotients 3000, 1500, 750,
        // 375 and 187 give inSampleSize 16. A file that can't be decoded leaves both sizes at -1,
        // so the loop stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes at that scale.
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    public static class PictureHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View addText;

        public PictureHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_picture);
            addText = itemView.findViewById(R.id.text_picture_add);
        }
    }
}
