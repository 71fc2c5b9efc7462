/*
 * Binds a list of diary attachments to rows, each with an image, a download icon and a progress
 * bar. Every bind looks for the file under the storage directory's MyClassBoard/ClassDiary folder:
 * a file found there shows its plain type icon or the picture itself, and a missing one shows a
 * blurred version with a download icon. Tapping the image or the download icon opens the local
 * copy, or, when it is missing and a network is connected, starts a DownloadFileAsync that streams
 * the URL into that folder and then updates the row on the UI thread. getView stores each row's
 * views in its model, and the views' tags hold the row position; the click handlers and the task
 * use these to reach a row and to check that the views still show it. The shared fields
 * selectedIndex, heading and extension are written by clicks and binds, and showPdf reads them as
 * the last writer left them.
 */
package com.dalbenia.stJohnsParent.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.folioreader.FolioReader;
import com.dalbenia.stJohnsParent.activity.R;
import com.dalbenia.stJohnsParent.model.FilePathModelClass;
import com.dalbenia.stJohnsParent.utils.BlurTransformation;
import com.dalbenia.stJohnsParent.utils.ConvolutionMatrix;
import com.dalbenia.stJohnsParent.utils.Filename;
import com.dalbenia.stJohnsParent.utils.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DetailDiaryAdapter extends BaseAdapter {

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static final String TAG = DetailDiaryAdapter.class.getName();
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so
     * getCount and every row read the caller's list.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    /**
     * Position of the last tapped row, set by both click handlers; a new DownloadFileAsync copies
     * it when it is created.
     */
    int selectedIndex;
    /**
     * Name taken from the tapped file's URL; showPdf and each new download task build the local
     * file name from it.
     */
    private String heading;
    private String extension;
    /**
     * Position of the row being bound; getView sets it first and uses it for the tags and the
     * model of that row.
     */
    int pos;
    Typeface font;
    private ProgressDialog mProgressDialog;
    private String mExceptionString;
    private ConnectivityManager conMgr;
    /**
     * Holds only the most recently started task; each tap on a missing file creates a new one, and
     * earlier tasks keep running.
     */
    DownloadFileAsync downloadAsync;


    public DetailDiaryAdapter(Context mContext, ArrayList<FilePathModelClass> mFilePathList) {
        this.mContext = mContext;
        this.mFilePathList = mFilePathList;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.font = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        } else {
            this.font = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        }

    }

    @Override
    public int getCount() {
        // One row per entry in the list.
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Click handlers do not read pos; they take the position from the tapped view's tag at
        // click time.
        pos = position;
        ViewHolder holder;
        // Listeners are attached once per inflated view, and a recycled view keeps them, so they
        // must read the row from the tag rather than from this call's position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_download_option,
                    null);
            holder.mDownloadImage = convertView
                    .findViewById(R.id.download_image);
            holder.mImage = convertView
                    .findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = convertView
                    .findViewById(R.id.progressBar1);
            holder.mImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is the Integer stored at bind time; toString and parseInt turn it
                    // back into the row index.
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = position;
                    FilePathModelClass model = mFilePathList
                            .get(selectedIndex);
                    heading = model.getFileName();
                    String fileURL = model.getFilePath();
                    // Both the extension and the base name come from the file URL, split on '/'
                    // and '.'.
                    Filename f = new Filename(fileURL, '/', '.');
                    extension = f.extension();

                    heading = f.filename();
                    String filename = heading;
                    // Naming rule: cut at the first dot, then add the extension; "notes.v2" with
                    // extension "pdf" gives "notes.pdf". Binds, the task and showPdf use the same
                    // rule, so they all find the same file.
                    if (filename.contains(".")) {
                        filename = filename.substring(0,
                                filename.indexOf("."));
                    }
                    filename = filename + "." + extension;
                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + filename);
                    // A local copy is opened at once: epub files go to FolioReader, and every
                    // other extension goes to showPdf, which reads the heading and extension set
                    // just above.
                    if (file.exists()) {

                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }

                    } else {

                        // These are the views getView stored in the model when it last bound this
                        // row.
                        ProgressBar progressBar = mFilePathList
                                .get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage()
                                .setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A download starts only when an active network exists, is available and
                        // is connected.
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            // The new task copies selectedIndex, heading and extension in its
                            // field initializers, so it keeps the values this tap set.
                            downloadAsync = new DownloadFileAsync();
                            downloadAsync.execute(fileURL);
                        } else {
                            // With no connection the row returns to its idle look: the bar is
                            // hidden, the download icon is shown again and a toast explains why.
                            progressBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage()
                                    .setVisibility(View.VISIBLE);
                            Toast.makeText(mContext,
                                    "Check your Network Connection",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // Tapping the download icon follows the same steps as tapping the image: open the
            // local copy, or start a download.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = position;
                    FilePathModelClass model = mFilePathList
                            .get(selectedIndex);
                    heading = model.getFileName();
                    String fileURL = model.getFilePath();
                    Filename f = new Filename(fileURL, '/', '.');
                    extension = f.extension();

                    heading = f.filename();
                    String filename = heading;
                    if (filename.contains(".")) {
                        filename = filename.substring(0,
                                filename.indexOf("."));
                    }
                    filename = filename + "." + extension;
                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + filename);
                    if (file.exists()) {

                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }

                    } else {

                        ProgressBar progressBar = mFilePathList
                                .get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage()
                                .setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            downloadAsync = new DownloadFileAsync();
                            downloadAsync.execute(fileURL);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage()
                                    .setVisibility(View.VISIBLE);
                            Toast.makeText(mContext,
                                    "Check your Network Connection",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The holder lets a recycled view skip findViewById and keep its listeners.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags hold the position as an autoboxed Integer; the task's
        // getTag().equals(selectedIndex) boxes its int the same way, so equal positions compare
        // equal.
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        holder.pBar.setTag(pos);
        FilePathModelClass model = mFilePathList.get(pos);
        // Several models can point to the same recycled views; the tag tells which row those views
        // show now.
        model.setpBar(holder.pBar);
        model.setDownloadImage(holder.mDownloadImage);
        model.setImage(holder.mImage);
        // A recycled view may still hold another row's blurred icon as its image.
        holder.mImage.setImageDrawable(null);
        String fileURL = model.getFilePath();
        Filename f = new Filename(fileURL, '/', '.');
        // extension is a shared field, and every bind rewrites it. showPdf uses whatever value it
        // holds when it runs; a download keeps the value of the tap that started it.
        extension = f.extension();

        // The downloaded flag is set by a bind that finds the file or by a finished task, and it
        // lets this branch skip the disk check.
        if (mFilePathList.get(pos).isDownloaded()) {
            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            if (fileURL != null) {

                // Document types get a type icon as the background, while other URLs are loaded as
                // pictures into the image itself.
                if (extension.equalsIgnoreCase("pdf")) {

                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);

                } else if (extension.equalsIgnoreCase("epub")) {

                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);

                } else if (extension.equalsIgnoreCase("xls")
                        || extension.equalsIgnoreCase("xlsx")) {

                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);

                } else if (extension.equalsIgnoreCase("doc")
                        || extension.equalsIgnoreCase("docx")) {

                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);

                } else if (extension.equalsIgnoreCase("ppt")
                        || extension.equalsIgnoreCase("pptx")) {

                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);

                } else {

                    // Any other extension is treated as a picture URL; the callbacks are empty, so
                    // a failed load leaves the image cleared.
                    Picasso.get().load(fileURL).into(holder.mImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }
            }
        } else {
            // The local name is built with the same first-dot rule as the click handlers.
            String filename = f.filename();
            if (filename.contains(".")) {
                filename = filename.substring(0, filename.indexOf("."));
            }
            filename = filename + "." + extension;

            File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + filename);

            if (file.exists()) {
                // Marks the row so later binds take the branch above without checking the disk.
                mFilePathList.get(pos).setDownloaded(true);

                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (fileURL != null) {

                    if (extension.equalsIgnoreCase("pdf")) {

                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);

                    } else if (extension.equalsIgnoreCase("epub")) {

                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);

                    } else if (extension.equalsIgnoreCase("xls")
                            || extension.equalsIgnoreCase("xlsx")) {

                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);

                    } else if (extension.equalsIgnoreCase("doc")
                            || extension.equalsIgnoreCase("docx")) {

                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);

                    } else if (extension.equalsIgnoreCase("ppt")
                            || extension.equalsIgnoreCase("pptx")) {

                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);

                    } else {

                        Picasso.get().load(fileURL).into(holder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    }

                }

            } else {

                // Both views are hidden first, and the download icon is shown only for a non-null
                // URL, so a row without a URL shows neither.
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (fileURL != null) {
                    holder.mDownloadImage.setVisibility(View.VISIBLE);
                    if (extension.equalsIgnoreCase("pdf")) {

                        // The blurred icon is set as the foreground bitmap; onPostExecute clears
                        // it to transparent so that the plain background icon shows through after
                        // a download.
                        Bitmap blurTemplate = BitmapFactory.decodeResource(
                                mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);

                        holder.mImage.setImageBitmap(applyGaussianBlur(blurTemplate));

                    } else if (extension.equalsIgnoreCase("epub")) {

                        Bitmap blurTemplate = BitmapFactory.decodeResource(
                                mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.epub);

                        holder.mImage.setImageBitmap(applyGaussianBlur(blurTemplate));

                    } else if (extension.equalsIgnoreCase("xls")
                            || extension.equalsIgnoreCase("xlsx")) {

                        Bitmap blurTemplate = BitmapFactory.decodeResource(
                                mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);

                        holder.mImage.setImageBitmap(applyGaussianBlur(blurTemplate));

                    } else if (extension.equalsIgnoreCase("doc")
                            || extension.equalsIgnoreCase("docx")) {

                        Bitmap blurTemplate = BitmapFactory.decodeResource(
                                mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);

                        holder.mImage.setImageBitmap(applyGaussianBlur(blurTemplate));

                    } else if (extension.equalsIgnoreCase("ppt")
                            || extension.equalsIgnoreCase("pptx")) {

                        Bitmap blurTemplate = BitmapFactory.decodeResource(
                                mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);

                        holder.mImage.setImageBitmap(applyGaussianBlur(blurTemplate));

                    } else {

                        // Pictures not yet downloaded are shown blurred: Picasso applies
                        // BlurTransformation to the loaded picture before showing it.
                        Picasso.get().load(fileURL).transform(new BlurTransformation(mContext, 20)).into(holder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });

                    }

                }

            }
        }

        return convertView;
    }

    /**
     * Caches the three views of one inflated row so rebinds find them without searching the
     * layout.
     */
    public static class ViewHolder {
        ImageView mImage;
        ProgressBar pBar;
        ImageView mDownloadImage;
    }

    /**
     * Runs the download for the row that was clicked. It keeps its own copies of selectedIndex,
     * heading and extension as the click set them, so a later click or bind that changes the
     * adapter's fields changes neither what this task saves nor which row it updates.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * Fixes the row this task belongs to for its whole run; doInBackground and onPostExecute
         * both use it.
         */
        final int selectedIndex = DetailDiaryAdapter.this.selectedIndex;
        String heading = DetailDiaryAdapter.this.heading;
        String extension = DetailDiaryAdapter.this.extension;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override

        protected String doInBackground(String... params) {

            InputStream input = null;
            OutputStream output = null;
            try {

                // params[0] is the file URL passed to execute by the click handler.
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // This is -1 when the server sends no length.
                int lengthOfFile = connection.getContentLength();
                // The folder is created with its parents when missing, before the output file is
                // opened in it.
                File destinationFile = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/");
                if (!destinationFile.exists()) {
                    destinationFile.mkdirs();
                }
                // This uses the same naming rule as the click handlers: cut at the first dot, then
                // add the extension.
                if (heading.contains(".")) {
                    heading = heading.substring(0, heading.indexOf("."));
                }
                heading = heading + "." + extension;
                // By this point heading carries the extension, so the stream writes to the same
                // name that binds and showPdf look for.
                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(destinationFile + "/"
                        + heading);
                // The response is copied in chunks of up to 1024 bytes.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                ProgressBar progressBar = mFilePathList
                        .get(selectedIndex).getpBar();
                int progress = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is a percentage: 512000 bytes read of 1024000 gives 50. total is a
                    // long, so total * 100 does not overflow for large files.
                    progress = (int) ((total * 100) / lengthOfFile);

                    // A bar recycled for another row by a scroll is left to that row.
                    if (progressBar.getTag().equals(selectedIndex)) {
                        progressBar.setProgress(progress);
                        // The secondary bar runs 5 points ahead of the primary one.
                        progressBar.setSecondaryProgress(progress + 5);
                    }

                    output.write(data, 0, count);
                }

                // On success the streams are closed and a non-null message is returned, which
                // onPostExecute takes as a completed download.
                output.flush();
                output.close();
                input.close();
                mExceptionString = "Download has completed";
                return mExceptionString;
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
                mExceptionString = "File not found";

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a failed download gets here. Its streams are closed and the part of the file
            // that was written is deleted, so that no bind takes it for a downloaded file.
            try {
                if (output != null) {
                    output.close();
                    // output is assigned only after heading gets its extension, so this deletes
                    // the file that was being written.
                    new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + heading).delete();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // null tells onPostExecute that the download failed.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the UI thread after doInBackground, for the row that this task was created
            // for. Only a completed download marks that row downloaded.
            FilePathModelClass model = mFilePathList
                    .get(selectedIndex);
            // The flag is set before the view check, so a row scrolled away still shows the right
            // state when it is bound again.
            model.setDownloaded(result != null);
            // After a scroll the row's views may show another row; this one shows its state when
            // it is bound again.
            if (!model.getpBar().getTag().equals(selectedIndex)) {
                return;
            }

            ProgressBar progress = model.getpBar();
            progress.setVisibility(View.GONE);
            if (result == null) {
                // The download failed: the row offers it again.
                model.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // The extension is taken again from the row's own URL, into this task's field.
            String fileURL = model.getFilePath();

            Filename f = new Filename(fileURL, '/', '.');
            extension = f.extension();
            if (fileURL != null) {
                // Clearing the foreground removes the blurred bitmap that a bind set, so the type
                // icon set as background shows.
                model.getImage()
                        .setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {

                    model.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);

                } else if (extension.equalsIgnoreCase("epub")) {

                    model.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);

                } else if (extension.equalsIgnoreCase("xls")
                        || extension.equalsIgnoreCase("xlsx")) {

                    model.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);

                } else if (extension.equalsIgnoreCase("doc")
                        || extension.equalsIgnoreCase("docx")) {

                    model.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);

                } else if (extension.equalsIgnoreCase("ppt")
                        || extension.equalsIgnoreCase("pptx")) {

                    model.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);

                } else {

                    // Pictures are loaded without the blur now that the file is local.
                    Picasso.get().load(fileURL).into(model.getImage());

                }
            }
        }
    }

    /**
     * Blurs a type icon with a 3x3 kernel through ConvolutionMatrix; getView uses it for document
     * icons of rows not yet downloaded. The center pixel weighs 8, each edge neighbour 4 and each
     * corner 2.
     */
    public static Bitmap applyGaussianBlur(Bitmap bmp) {
        // The weights add up to 32, the Factor below, so the blur keeps the icon's brightness.
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };

        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;

        return ConvolutionMatrix
                .computeConvolution3x3(bmp, convMatrix);
    }

    /**
     * Opens the tapped file in another app through an ACTION_VIEW intent, whatever its type, not
     * only PDF. It rebuilds the file name from the heading and extension fields, so it must run
     * right after a click sets them.
     */
    public void showPdf() {
        try {
            String file_name = heading;
            if (file_name.contains(".")) {
                file_name = file_name.substring(0, file_name.indexOf("."));
            }
            file_name = file_name + "." + extension;
            File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + file_name);

            MimeTypeMap map = MimeTypeMap.getSingleton();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // MimeTypeMap returns null for an extension it does not know, and the intent then
            // carries no type.
            String type = map.getMimeTypeFromExtension(extension);
            // The URI comes from the app's FileProvider, whose authority is the package name plus
            // ".fileprovider"; the file must lie under a path that provider exposes.
            Uri path = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".fileprovider", file);
            mContext.grantUriPermission(mContext.getPackageName()+".fileprovider", path,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity, and the read grant lets the viewer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, type);
            try {
                // When no installed app can handle the intent, the catch below shows two toasts.
                mContext.startActivity(intent);
            } catch (Exception e) {


                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {

            // An exception raised while the URI or intent is being built, such as FileProvider
            // refusing the path, ends here with a single toast.
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

}
