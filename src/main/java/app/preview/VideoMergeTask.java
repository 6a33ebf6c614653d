/*
 * Joins a list of recorded clips into one MP4 and saves a PNG preview frame beside it, as a
 * background task. doInBackground resolves every name through one format string. It then either
 * copies a lone clip or appends several clips together with mp4parser, and deletes the consumed
 * sources. Finally it grabs a frame with extractFrame and writes it with savePreview. The preview
 * location is kept in the previewPath field, which onPostExecute passes to the delegate together
 * with the video path; a null video path means there was no input or the merge threw.
 */
package app.preview;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import listener.PreviewListener;

import pk.meltatec.seeker.Navigator;

public class VideoMergeTask extends BaseAsyncTask<Object, Void, String, PreviewListener> {

    private static final String TAG = VideoMergeTask.class.getSimpleName();

    /**
     * Set by doInBackground and read by onPostExecute; stays null when savePreview fails or an
     * exception stops doInBackground before it is reached.
     */
    private String previewPath;

    //deleting the source files
    private boolean deleteFiles(String directoryFormat, List<String> sourceFiles) {
        int totalFiles = sourceFiles.size();
        int deletedCount = 0;

        // Each name is expanded through the same format string used for reading. The delete result
        // is only logged, and the count rises for every name, whether or not its file was found.
        for (int i = 0; i < sourceFiles.size(); i++) {
            File file = new File(String.format(directoryFormat, sourceFiles.get(i)));
            if (file.exists()) {
                Navigator.logDebug(TAG, file.getAbsolutePath() + ", isDeletedSuccessful" + file.delete());
            }
            deletedCount++;
        }
        return deletedCount == totalFiles;
    }

    //extracting the frame
    private Bitmap extractFrame(final String videoPath) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The time is in microseconds, so 2000 means 2 ms into the clip; OPTION_CLOSEST_SYNC
            // returns the sync frame nearest that time.
            frame = retriever.getFrameAtTime(2000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            // Any failure leaves frame null, which makes savePreview return a null preview path.
            System.out.println("Exception= " + e);
        } finally {
            try {
                // Release runs on every path, including after a failed setDataSource.
                retriever.release();
            } catch (Exception e) {
                System.out.println("Exception= " + e);
            }
        }
        return frame;
    }

    //copying the file
    private void copyFile(File sourceFile, File destinationFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // A path with no parent makes getParentFile return null; the resulting exception is
            // rethrown below like any other.
            if (!destinationFile.getParentFile().exists()) {
                destinationFile.getParentFile().mkdirs();
            }

            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }

            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destinationFile);

            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
            // Reached only after the full copy succeeded, so a failed copy never hands the source
            // to deleteDirectory.
            Navigator.deleteDirectory(sourceFile.getAbsolutePath());
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
            // Wrapping as unchecked lets the error leave this method; the outer catch in
            // doInBackground turns it into a null result.
            throw new RuntimeException(ex);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            throw new RuntimeException(e);
        } finally {
            // On success both streams are already closed; these calls cover the exception paths,
            // and closing a file stream twice has no effect.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private void closeQuietly(Closeable closeable) {
        // Null covers a stream that was never opened because an earlier step threw.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("tag", "close failed", e);
        }
    }

    //saving the extracted frame as a preview
    private String savePreview(String path, Bitmap bitmap) {
        File file = new File(path);
        boolean isRecorded = false;
        FileOutputStream out = null;
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality argument is ignored. A null bitmap throws here and
            // is caught, leaving isRecorded false.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            isRecorded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (isRecorded) {
            Navigator.logDebug(TAG, "preview save successful");
            return Uri.fromFile(file).toString();
        }

        Navigator.logDebug(TAG, "preview save failure");
        // Removes any partial PNG so a failed save leaves no file behind.
        if (file.exists()) {
            file.delete();
        }
        return null;
    }

    @Override
    protected String doInBackground(Object[] params) {
        // params holds, in order, the source names, a format string with one %s placeholder, and
        // the output name. These casts sit outside the try, so a wrong type escapes the method.
        List<String> sourceFiles = (List<String>) params[0];
        String directoryFormat = (String) params[1];
        String videoPath = (String) params[2];

        // For example, "/videos/%s" and "out.mp4" give "/videos/out.mp4"; every source name is
        // resolved the same way.
        videoPath = String.format(directoryFormat, videoPath);

        try {
            // With no sources there is nothing to merge, so the result is null.
            if (sourceFiles.size() < 1) {
                return null;
            }

            //single source file
            if (sourceFiles.size() == 1) {
                File sourceFile = new File(String.format(directoryFormat, sourceFiles.get(0)));
                // Only its parent directory is used, to place the preview next to the output
                // video.
                File destinationFile = new File(videoPath);
                //copying video
                copyFile(new File(String.format(directoryFormat, sourceFiles.get(0))), new File(videoPath));
                // deleteFiles skips any source file that no longer exists after the copy.
                deleteFiles(directoryFormat, sourceFiles);
                Thread.sleep(100);
                //extracting preview
                Bitmap bitmap = extractFrame(videoPath);
                //saving preview
                previewPath = savePreview(destinationFile.getParentFile().getAbsolutePath() + "/" + "preview" + System.currentTimeMillis() + ".png", bitmap);

                return videoPath;
            }

            // files that fail to parse are skipped and kept on disk
            List<Movie> inMovies = new ArrayList<>();
            List<String> parsedFiles = new ArrayList<>();
            for (int i = 0; i < sourceFiles.size(); i++) {
                try {
                    inMovies.add(
                            MovieCreator.build(String.format(directoryFormat, sourceFiles.get(i))));
                    parsedFiles.add(sourceFiles.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<Track> videoTracks = new LinkedList<Track>();
            List<Track> audioTracks = new LinkedList<Track>();
            // Tracks are sorted by their MP4 handler type: "soun" for audio and "vide" for video.
            // Tracks with any other handler are dropped.
            for (Movie m : inMovies) {
                for (Track t : m.getTracks()) {
                    if (t.getHandler().equals("soun")) {
                        audioTracks.add(t);
                    }
                    if (t.getHandler().equals("vide")) {
                        videoTracks.add(t);
                    }
                }
            }
            Movie result = new Movie();
            // AppendTrack plays tracks back to back in source order. Sources a and b, each with
            // audio and video, give one audio track a+b and one video track a+b. A kind with no
            // tracks adds nothing.
            if (audioTracks.size() > 0) {
                result.addTrack(new AppendTrack(audioTracks
                        .toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks
                        .toArray(new Track[videoTracks.size()])));
            }

            Container out = new DefaultMp4Builder().build(result);
            File destinationFile = new File(videoPath);
            // Overwrites any existing file at the output path.
            FileOutputStream fos = new FileOutputStream(destinationFile);
            try {
                // The finally closes the stream even if writing throws; that exception then
                // reaches the outer catch.
                out.writeContainer(fos.getChannel());
            } finally {
                fos.close();
            }
            // Parsed sources are deleted only after the container has been written. If writing throws,
            // they are kept and null is returned.
            deleteFiles(directoryFormat, parsedFiles);

            //extracting frame
            Bitmap bitmap = extractFrame(videoPath);
            //saving frame
            previewPath = savePreview(destinationFile.getParentFile().getAbsolutePath() + "/" + "preview" + System.currentTimeMillis() + ".png", bitmap);

            return videoPath;
        } catch (Exception e) {
            // Any failure in either branch ends here, so the caller receives a null path.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String output) {
        super.onPostExecute(output);
        // Video path and preview path are reported separately: a merged video can arrive with a
        // null preview.
        if (getDelegate() != null) getDelegate().onMergeFinished(output, previewPath);
    }
}
