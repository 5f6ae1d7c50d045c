package au.com.welvavan.evie.Models;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

/**
 * Shows the project's images, downloading them from the server when they are missing
 */
public class ImageLoader {

    final Context context;
    final boolean download;
    public boolean fadeIn = true;

    public ImageLoader(Context context, boolean download) {
        this.context = context;
        this.download = download;
    }

    public void load(final String name, final ImageView imageView) {
        final File file = new File(AppUtils.getContentDirectory(context), AppSettings.getInstance(context).projectId + "/images/" + name.substring(name.lastIndexOf('/') + 1));

        if (file.exists()) {
            show(file, imageView);
        } else if (download) {
            final String url = name.startsWith("http") ? name : ApiEndpoints.assetsRoot + name;
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        byte[] image = AppUtils.download(url, null);
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), image);
                        return true;
                    } catch (Exception ex) {
                        StringKeys.log("ImageLoader: " + url + " " + ex.getMessage());
                        return false;
                    }
                }

                @Override
                protected void onPostExecute(Boolean loaded) {
                    if (loaded) {
                        show(file, imageView);
                    }
                }
            }.execute();
        }
    }

    private void show(File file, ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        if (fadeIn) {
            imageView.setAlpha(0f);
            imageView.animate().alpha(1f);
        }
    }
}
