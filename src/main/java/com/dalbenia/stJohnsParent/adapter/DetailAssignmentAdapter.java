/*
 * Shows a list of assignment attachments and gets each one onto the device's storage. The folder
 * used is MyClassBoard/Assignments under Utility.getStorageDir. getView binds a row in one of
 * three states: already downloaded, present on disk, or not yet downloaded (blurred icon plus
 * download button). It also stores the row's current views in its FilePathModelClass so that a
 * running DownloadFileAsync can update them later. A tap on the icon or the button either opens
 * the local file (FolioReader for epub, showPdf otherwise) or starts a download. The click
 * handlers set the shared heading, extension and selectedIndex fields, which showPdf and the task
 * read, so those fields must be set first.
 */
package com.dalbenia.stJohnsParent.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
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
import java.net.URLConnection;
import java.util.ArrayList;

public class DetailAssignmentAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads and changes the
     * caller's own model objects (downloaded flag, stored views).
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    public Context mContext;
    /**
     * Written by getView for the row being bound and read back within the same call; the click
     * handlers use the clicked view's tag instead.
     */
    int pos;
    public static final String TAG = DetailAssignmentAdapter.class.getName();
    /**
     * Last extension computed, either by getView for a bound row (lowercased) or by a click
     * handler for the tapped row; showPdf and a newly created DownloadFileAsync read it.
     */
    private String extension;
    /**
     * Set by the click handlers to the tapped row's file name; showPdf and DownloadFileAsync build
     * the local file name from it.
     */
    private String heading;
    /**
     * Written by DownloadFileAsync on success or on a missing file; any other failure leaves the
     * previous message in place.
     */
    private String mExceptionString;
    private String mAssignmentId;
    /**
     * Only onCreateDialog uses this field and the id constant below.
     */
    private ProgressDialog mProgressDialog;
    private String pdfPath;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Position of the last tapped row, taken from the view's tag rather than from pos.
     */
    int selectedIndex;
    private String fileNameHeading;
    private ConnectivityManager conMgr;
    /**
     * Holds only the most recently started task; earlier tasks keep running on their own.
     */
    DownloadFileAsync downloadAsync;
    Typeface font;

    /**
     * Typeface.createFromAsset throws if Roboto-Regular.ttf is not among the app's assets, so
     * construction fails without it.
     */
    public DetailAssignmentAdapter(Context context,
                                   ArrayList<FilePathModelClass> filePath) {
        this.mContext = context;
        mFilePathList = filePath;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font =Typeface.createFromAsset(mContext.getAssets(),  "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are looked up in mFilePathList by the position
        // kept in view tags instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        pos = position;
        View v;
        // Listeners are attached only when a view is inflated; because they read the position from
        // the tag at click time, a recycled view acts on whatever row it is currently bound to.
        if (view == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.list_item_download_option, null);
            holder.mDownloadImage = v.findViewById(R.id.download_image);
            holder.mImage = v
                    .findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = v.findViewById(R.id.progressBar1);

            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer set below; toString and parseInt recover the
                    // position.
                    int position = Integer.parseInt(view.getTag().toString()
                            .trim());
                    selectedIndex = position;

                    FilePathModelClass fpmc = mFilePathList.get(position);
                    heading = fpmc.getFileName();
                    String path = fpmc.getFilePath();
                    // The local name is the text of filename() before its first dot plus the URL's
                    // lowercased extension, e.g. "notes.v2" with extension "pdf" becomes
                    // "notes.pdf".
                    Filename filename = new Filename(path, '/', '.');
                    extension = filename.extension().toLowerCase();
                    String filenameExt = filename.filename();
                    // This replaces the value from getFileName, so showPdf and the task see the
                    // name derived from the URL.
                    heading = filenameExt;
                    if (heading.contains("."))
                        filenameExt = heading.substring(0, heading.indexOf("."));
                    else
                        filenameExt = heading;

                    filenameExt = filenameExt + "." + extension;

                    // Same folder and naming as getView's check and DownloadFileAsync's output;
                    // all three must change together or existing files are not found.
                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + filenameExt);

                    if (file.exists()) {
                        // epub files open in FolioReader; every other existing type goes to
                        // showPdf, which reads the heading and extension just set.
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {
                        // These are the views stored by the latest bind of this row, which are the
                        // views now showing it.
                        ProgressBar progressBar = mFilePathList.get(
                                selectedIndex).getpBar();
                        ImageView imageView = mFilePathList.get(selectedIndex).getDownloadImage();
                        imageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                        // getActiveNetworkInfo returns null when no network is active, so that
                        // check must come first.
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                            // The task copies heading, extension and selectedIndex at
                            // construction, so it must be created after they are set above.
                            downloadAsync = new DownloadFileAsync();
                            downloadAsync.execute(path);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Same steps as the icon's handler; a change to one should be made to the other too.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString()
                            .trim());
                    selectedIndex = position;

                    FilePathModelClass fpmc = mFilePathList.get(position);
                    heading = fpmc.getFileName();
                    String path = fpmc.getFilePath();
                    Filename filename = new Filename(path, '/', '.');
                    extension = filename.extension().toLowerCase();
                    String filenameExt = filename.filename();
                    heading = filenameExt;
                    if (heading.contains("."))
                        filenameExt = heading.substring(0, heading.indexOf("."));
                    else
                        filenameExt = heading;

                    filenameExt = filenameExt + "." + extension;

                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + filenameExt);

                    if (file.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(file.getAbsolutePath());

                        } else {
                            showPdf();
                        }
                    } else {
                        ProgressBar progressBar = mFilePathList.get(
                                selectedIndex).getpBar();
                        ImageView imageView = mFilePathList.get(selectedIndex).getDownloadImage();
                        imageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                            downloadAsync = new DownloadFileAsync();
                            downloadAsync.execute(path);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The holder rides on the view so a recycled view skips inflation and findViewById.
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }

        // Tags are boxed Integers; DownloadFileAsync compares them with its own index to tell
        // whether a view still shows its row.
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        holder.pBar.setTag(pos);
        FilePathModelClass fpmc = mFilePathList.get(pos);
        // A recycled view can be stored in two models at once, the old row's and this one's, which
        // is why the task checks the tag before touching it.
        fpmc.setpBar(holder.pBar);
        fpmc.setDownloadImage(holder.mDownloadImage);
        fpmc.setImage(holder.mImage);
        // A recycled view may still hold another row's blurred icon as its image.
        holder.mImage.setImageDrawable(null);

        // The null checks below guard only the icon choice; a null path leaves the row with no
        // icon.
        String path = fpmc.getFilePath();

        Filename filename = new Filename(path, '/', '.');
        // Lowercased here, and the shared field is overwritten on every bind.
        extension = filename.extension().toLowerCase();

        // Set by an earlier bind that found the file or by onPostExecute after a completed
        // download.
        if (mFilePathList.get(pos).isDownloaded()) {
            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);

            if (path != null) {
                if (extension.equalsIgnoreCase("pdf")) {
                    // Known types get a background icon; the image was cleared above so the
                    // background shows through.
                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);

                } else if (extension.equalsIgnoreCase("epub")) {
                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);

                } else if (extension.equalsIgnoreCase("xls")
                        || extension.equalsIgnoreCase("xlsx")) {

                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);
                } else {
                    // Any other extension is treated as an image and loaded from the URL; the
                    // empty callbacks mean a failed load just leaves the row blank.
                    Picasso.get()
                            .load(path)
                            .into(holder.mImage,
                                    new Callback() {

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
            // Built like the click handlers' name, e.g. "notes.v2" with extension "pdf" gives
            // "notes.pdf"; a name without a dot is kept whole.
            String filenameExt = filename.filename();

            if (filenameExt.contains("."))
                filenameExt = filenameExt.substring(0, filenameExt.indexOf("."));

            filenameExt = filenameExt + "." + extension;

            File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + filenameExt);

            if (file.exists()) {
                // Flagging the row lets later binds skip the disk check.
                mFilePathList.get(pos).setDownloaded(true);
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);

                if (path != null) {
                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);

                    } else if (extension.equalsIgnoreCase("epub")) {
                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);

                    } else if (extension.equalsIgnoreCase("xls")
                            || extension.equalsIgnoreCase("xlsx")) {
                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);

                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);

                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.mImage.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);

                    } else {
                        Picasso.get()
                                .load(path)
                                .into(holder.mImage,
                                        new Callback() {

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
                // Both are hidden first; the button reappears only when there is a path to
                // download.
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);

                if (path != null) {
                    holder.mDownloadImage.setVisibility(View.VISIBLE);

                    if (extension.equalsIgnoreCase("pdf")) {
                        // Decoded and blurred on every bind; the blur marks the file as not yet
                        // downloaded.
                        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(b));

                    } else if (extension.equalsIgnoreCase("epub")) {
                        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.epub);
                        holder.mImage.setImageBitmap(applyGaussianBlur(b));

                    } else if (extension.equalsIgnoreCase("xls")
                            || extension.equalsIgnoreCase("xlsx")) {


                        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(b));

                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(b));

                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(b));

                    } else {
                        // Remote images get the same not-downloaded look through a blurring
                        // Picasso transformation.
                        Picasso.get()
                                .load(path)
                                .transform(new BlurTransformation(mContext, 20))
                                .into(holder.mImage,
                                        new Callback() {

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
        return v;
    }

    /**
     * The kernel weights sum to 2+4+2+4+8+4+2+4+2 = 32, which matches Factor 32, so a flat area
     * keeps its brightness: 100 times 32 divided by 32 gives 100.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * The weights sum to 9 - 8 = 1, which matches Factor 1; the centre pixel is weighted against
     * its eight neighbours, so edges are sharpened and flat areas keep their value.
     */
    public Bitmap doMeanRemoval(Bitmap src) {
        double[][] MeanRemovalConfig = new double[][]{

                {-1, -1, -1},
                {-1, 9, -1},
                {-1, -1, -1}
        };

        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(MeanRemovalConfig);
        convMatrix.Factor = 1;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Holds one row's views and is stored as that row's view tag.
     */
    public static class ViewHolder {
        ImageView mImage, mDownloadImage;
        ProgressBar pBar;
    }

    /**
     * The task copies heading, extension and selectedIndex from the adapter when it is created.
     * The click handler must set all three before creating it; later taps and binds rewrite the
     * adapter's fields, not the task's.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * selectedIndex is final; heading and extension are rewritten in doInBackground, but only
         * in the task's copies.
         */
        final int selectedIndex = DetailAssignmentAdapter.this.selectedIndex;
        String heading = DetailAssignmentAdapter.this.heading;
        String extension = DetailAssignmentAdapter.this.extension;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg) {

            InputStream input = null;
            OutputStream output = null;
            try {
                java.net.URL url = new java.net.URL(arg[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lengthOfFile = connection.getContentLength();

                // mkdirs creates the folder and any missing parent folders.
                File localfile = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/");
                if (!localfile.exists()) {
                    localfile.mkdirs();
                }
                // Builds the same local name as the click handler, e.g. "notes.v2" with extension
                // "pdf" gives "notes.pdf".
                if (heading.contains("."))
                    heading = heading.substring(0, heading.indexOf("."));

                heading = heading + "." + extension;
                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(localfile + "/"
                        + heading);

                // Copies in chunks of up to 1024 bytes.
                byte data[] = new byte[1024];

                long total = 0;
                double progress;
                int count = 0;
                // The bar is taken once, at the start; the tag check in the loop tells whether it
                // still belongs to this row.
                ProgressBar progressBar = mFilePathList.get(selectedIndex).getpBar();
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    progress = ((total * 100) / lengthOfFile);

                    // A bar recycled for another row by a scroll is left to that row.
                    if (progressBar.getTag().equals(selectedIndex)) {
                        progressBar.setProgress((int) progress);
                        // The secondary bar runs 5 points ahead of the primary one.
                        progressBar.setSecondaryProgress((int) progress + 5);
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                // closing streams
                output.close();
                input.close();

                // The shared adapter field is set, so concurrent tasks overwrite each other's
                // message.
                mExceptionString = "Download has completed";
                return mExceptionString;
            } catch (FileNotFoundException e) {
                // An HTTP 404 surfaces here, and so does a failure to create the local file.
                e.printStackTrace();
                mExceptionString = "File not found";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a failed download gets here. Its streams are closed and the part of the file
            // that was written is deleted, so that no bind takes it for a downloaded file.
            try {
                // The file is deleted only when its output stream was opened, which is when the
                // file was created.
                if (output != null) {
                    output.close();
                    new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + heading).delete();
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
            // Uses the index copied at creation, not the adapter's current selectedIndex.
            FilePathModelClass fpmc = mFilePathList.get(selectedIndex);
            // Only a completed download marks the row downloaded.
            fpmc.setDownloaded(result != null);
            // After a scroll the row's views may show another row; this one shows its state when
            // it is bound again.
            if (!fpmc.getpBar().getTag().equals(selectedIndex)) {
                return;
            }

            ProgressBar progressBar = fpmc.getpBar();
            progressBar.setVisibility(View.GONE);
            if (result == null) {
                // The download failed: the row offers it again.
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // The icon choice repeats getView's, now unblurred.
            String path = fpmc.getFilePath();

            Filename filename = new Filename(path, '/', '.');
            // The comparisons below ignore case, so the extension is not lowercased here.
            extension = filename.extension();

            if (path != null) {
                // Clears the blurred bitmap set as the image so the background icon shows.
                fpmc.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    fpmc.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);

                } else if (extension.equalsIgnoreCase("epub")) {
                    fpmc.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls")
                        || extension.equalsIgnoreCase("xlsx")) {

                    fpmc.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                    fpmc.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                    fpmc.getImage().setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);
                } else {
                    // Unknown types are loaded as plain images, without the blur used before
                    // download.
                    Picasso.get()
                            .load(path)
                            .into(fpmc.getImage());
                }
            }

        }

    }

    /**
     * BaseAdapter has no such hook, so this is a plain method. It builds, shows and returns a
     * non-cancelable horizontal progress dialog for DIALOG_DOWNLOAD_PROGRESS, and returns null for
     * any other id.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                dialog = mProgressDialog;
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * Opens the local file in another app, whatever its type. heading and extension must already
     * be set by a click handler, because the file name is rebuilt from them the same way the
     * download wrote it.
     */
    public void showPdf() {
        try {
            String fileName = heading;
            if (fileName.contains(".")) {
                fileName = fileName.substring(0, fileName.indexOf("."));
            }
            fileName = fileName + "." + extension;

            File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + fileName);

            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // An unknown extension gives a null MIME type, so the intent then carries no type.
            String mimeType = myMime.getMimeTypeFromExtension(extension.toLowerCase());
            // The authority must match a FileProvider declared in the manifest; otherwise
            // getUriForFile throws and the outer catch shows its toast.
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity; the read grant
            // lets the receiving app open the content URI.
            newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, mimeType);
            try {
                mContext.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, "No handler for this type of file./ No file has found",
                        Toast.LENGTH_SHORT).show();
                Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

}
