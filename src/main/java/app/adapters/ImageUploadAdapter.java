/*
 * Shows the images picked for a post, each with its upload state, and lets the user retry, cancel
 * or remove an upload. Each button carries its row index as a tag, so the click listeners read
 * which image they act on from the clicked view. Retry gives the image's local path back to the
 * PostFeedFragment callback for another upload, while cancel and remove stop the model's running
 * task. Every change ends with notifyDataSetChanged, so rows are rebound and their tags reset.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import network.PostFeedFragment;
import pk.meltatec.models.PostFeeduploadImagesModel;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.PostFeedActivity;
import app.core.BitmapUtils;

public class ImageUploadAdapter extends BaseAdapter {
    private final WeakReference<Context> contextRef;
    Context context;
    PostFeedFragment callback;
    /**
     * Replaced by the constructor's list, so the adapter and its caller share one list, removals
     * included.
     */
    public List<PostFeeduploadImagesModel> images = new ArrayList<>();
    private LayoutInflater inflater;

    public ImageUploadAdapter(Context context, PostFeedFragment callback, List<PostFeeduploadImagesModel> images) {
        this.contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.callback = callback;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;

        // A holder is kept as the row's tag, so a reused row skips inflation and the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.row_image_view, null);
            holder = new ImageViewHolder();
            holder.userPhoto = (ImageView) view.findViewById(R.id.ivUserPhoto);
            holder.cancelButton = view.findViewById(R.id.ivCancelPhoto);
            holder.retryButton = view.findViewById(R.id.iv_RetryPhoto);
            holder.removeButton = view.findViewById(R.id.ivRemovePhoto);
            holder.loader = view.findViewById(R.id.imageLoader);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }


        PostFeeduploadImagesModel model = images.get(i);
        // Tags are set again on every bind because a reused row may now stand for a different
        // position.
        holder.removeButton.setTag(i);
        holder.cancelButton.setTag(i);
        holder.retryButton.setTag(i);
        holder.loader.setTag(i);
        if (model.getBitmap() != null) {
            // The bitmap is cropped to a square for display. A model with no bitmap clears the
            // image, so a reused row shows no old photo.
            holder.userPhoto.setImageBitmap(BitmapUtils.cropToSquare(model.getBitmap()));
        } else {
            holder.userPhoto.setImageDrawable(null);
        }
        // The failure check runs second and wins. A failed upload shows only retry, a running
        // upload shows cancel and the loader, and a posted one hides all three.
        if (model.isPosted()) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.GONE);
            holder.loader.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.loader.setVisibility(View.VISIBLE);

        }
        if (model.isPostedFailure()) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.VISIBLE);
            holder.loader.setVisibility(View.GONE);
        } else {
            holder.retryButton.setVisibility(View.GONE);
        }


        holder.retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int rowPos = (int) v.getTag();
                if (callback == null) {
                } else {
                    // Without a connection, the context is cast to PostFeedActivity to show a
                    // snackbar, so the adapter expects that activity as its context.
                    if (Navigator.isNetworkConnected(context)) {

                        // The row index is sent as a string. Both flags are then cleared, so the
                        // row goes back to its in-progress state.
                        callback.uploadImage(images.get(rowPos).getImageLocalpath(), "" + rowPos);
                        images.get(rowPos).setPosted(false);
                        images.get(rowPos).setPostedFailure(false);
                        notifyDataSetChanged();
                    } else {
                        ((PostFeedActivity) context).showSnackBar(context.getResources().getString(R.string.network_not_available));
                    }

                }

            }
        });


        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rowPos = (int) v.getTag();
                if (callback == null) {
                } else {
                    PostFeeduploadImagesModel model = images.get(rowPos);
                    model.getAsyncTask().stopExecution();
                    // Marking failure after stopping the task switches the row to its retry state.
                    model.setPostedFailure(true);
                    notifyDataSetChanged();

                }

            }
        });


        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int rowPos = (int) view.getTag();
                PostFeeduploadImagesModel model = images.get(rowPos);
                model.getAsyncTask().stopExecution();
                // Removing shifts later images down by one; notifyDataSetChanged rebinds them, so
                // their tags match the new indices.
                images.remove(rowPos);
                notifyDataSetChanged();

                // Once the last image is removed, the callback disables the post button.
                if (images != null && images.size() == 0 && callback != null) {
                    callback.setPostButtonEnabled(false);
                }

            }
        });

        return view;
    }

    class ImageViewHolder {
        ImageView userPhoto, cancelButton, removeButton, retryButton;
        ProgressBar loader;

    }

}
