/*
 * Shows a list of announcement attachments, one row per entry, each with an icon for its file type
 * and a download button. For each row, getView checks whether the file is already stored in the
 * Announcements folder under app storage: if it is, the row shows the plain icon; if not, a
 * blurred icon and the download button. Tapping the icon or the button opens a stored file (epub
 * through FolioReader, other types through showPdf) or, when the network is up, starts a
 * DownloadFileAsync. Each entry's model keeps references to its row's image, button and bar, and
 * those three views are tagged with the row index, so clicks and the task find their row by index.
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
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DetailAnnouncementAdapter extends BaseAdapter {
	public static final String TAG = "com.dalbenia.stJohnsParent.adapter.DetailAnnouncementAdapter";
	Typeface font;
	public Context mContext;
	public LayoutInflater inflater;
	/**
	 * Index of the row last tapped. Each DownloadFileAsync copies it when it is built, so a later
	 * tap does not change which row a running download reports to.
	 */
	int selectedIndex;
	ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
	DownloadFileAsync downloadAsync;
	private ConnectivityManager conMgr;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	/**
	 * Position of the row being bound, which getView reads in place of position. The click
	 * handlers run later, after other rows have been bound, so they read the index from the tapped
	 * view's tag instead.
	 */
	int pos;
	private String mExceptionString;
	private String heading;
	/**
	 * Set by the click handlers and also by every getView call, so a reader must take it in the
	 * same click that set it, as showPdf and the task's field copy do.
	 */
	private String extension;

	public DetailAnnouncementAdapter(Context context,
									 ArrayList<FilePathModelClass> filePath ) {
		mContext = context;
		mFilePathList = filePath;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		font = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Regular.ttf");

	}

	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	public static class ViewHolder {
		ImageView mImage;
		ImageView mDownloadImage;
		ProgressBar pBar;

	}

	@Override
	public int getCount() {

		return mFilePathList.size();

	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pos = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_download_option, null);



			holder.mDownloadImage = convertView
					.findViewById(R.id.download_image);
			holder.mImage = convertView
					.findViewById(R.id.detail_event_imageview_listitem);
			holder.pBar = convertView
					.findViewById(R.id.progressBar1);

			// Listeners are attached only when a row is inflated, and a recycled row keeps them.
			// This works because they read the row index from the view's tag, which every bind
			// refreshes.
			holder.mImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The tag is the Integer set at the end of getView; toString and parseInt turn
					// it back into an index.
					int pos = Integer.parseInt(view.getTag().toString().trim());
					selectedIndex = pos;
					String pathstr = mFilePathList.get(pos).getFilePath();
					Filename filename = new Filename(pathstr, '/', '.');
					extension = filename.extension();
					String filenamestr = filename.filename();
					heading = filenamestr;
					String downloadName;
					// Keeps the text before the first dot and adds the extension, so a name
					// "notes.v2" with extension "pdf" gives "notes.pdf". getView and the task use
					// this same name for the stored file.
					if (filenamestr.contains(".")) {
						downloadName = filenamestr.substring(0,
								filenamestr.indexOf("."));
					} else {
						downloadName = filenamestr;
					}

					downloadName = downloadName + "." + extension;
					File filedownload = new File(
							Utility.getStorageDir(mContext) + "/" + "MyClassBoard" +
									"/" + "Announcements" + "/"

									+ downloadName);
					// A file already on disk opens without the network: epub through FolioReader,
					// every other type through showPdf, which rebuilds the path from the heading
					// and extension set above.
					if (filedownload.exists()) {
						if (extension.equalsIgnoreCase("epub")) {
							FolioReader.get().openBook(filedownload.getAbsolutePath());
						} else
							showPdf();
					} else {
						// The model's view references come from the latest bind of this row, so
						// the button hidden and the bar shown here belong to the tapped row.
						ProgressBar progress = mFilePathList.get(selectedIndex)
								.getpBar();

						mFilePathList.get(selectedIndex).getDownloadImage()
								.setVisibility(View.GONE);
						progress.setVisibility(View.VISIBLE);
						conMgr = (ConnectivityManager) mContext
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						// All three checks must pass. With no active network the first check gives
						// null, and the row goes back to showing the download button with a
						// message.
						if (conMgr.getActiveNetworkInfo() != null
								&& conMgr.getActiveNetworkInfo().isAvailable()
								&& conMgr.getActiveNetworkInfo().isConnected()) {

							// The new task copies selectedIndex, heading and extension while it is
							// built, so it must be created after they are set above.
							downloadAsync = new DownloadFileAsync();

							downloadAsync.execute(pathstr);

						} else {
							progress.setVisibility(View.GONE);
							mFilePathList.get(selectedIndex).getDownloadImage()
									.setVisibility(View.VISIBLE);
							Toast.makeText(mContext,
									"Check your Network Connection", Toast.LENGTH_SHORT)
									.show();
						}
					}

				}
			});

			// Same steps as the icon's listener, for taps on the download button.
			holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int pos = Integer.parseInt(view.getTag().toString().trim());
					selectedIndex = pos;
					FilePathModelClass filepath = mFilePathList.get(pos);
					heading = filepath.getFileName();
					String pathstr = filepath.getFilePath();
					Filename filename = new Filename(pathstr, '/', '.');
					extension = filename.extension();
					String filenamestr = filename.filename();
					heading = filenamestr;
					String downloadName;
					if (filenamestr.contains(".")) {
						downloadName = filenamestr.substring(0,
								filenamestr.indexOf("."));
					} else {
						downloadName = filenamestr;
					}

					downloadName = downloadName + "." + extension;

					File filedownload = new File(
							Utility.getStorageDir(mContext) + "/" + "MyClassBoard"
									+ "/" + "Announcements" + "/"

									+ downloadName);
					if (filedownload.exists()) {
						if (extension.equalsIgnoreCase("epub")) {
							FolioReader.get().openBook(filedownload.getAbsolutePath());
						} else
							showPdf();
					} else {
						ProgressBar progress = mFilePathList.get(selectedIndex)
								.getpBar();

						mFilePathList.get(selectedIndex).getDownloadImage()
								.setVisibility(View.GONE);
						progress.setVisibility(View.VISIBLE);
						conMgr = (ConnectivityManager) mContext
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						if (conMgr.getActiveNetworkInfo() != null
								&& conMgr.getActiveNetworkInfo().isAvailable()
								&& conMgr.getActiveNetworkInfo().isConnected()) {

							downloadAsync = new DownloadFileAsync();

							downloadAsync.execute(pathstr);

						} else {
							progress.setVisibility(View.GONE);
							mFilePathList.get(selectedIndex).getDownloadImage()
									.setVisibility(View.VISIBLE);
							Toast.makeText(mContext,
									"Check your Network Connection", Toast.LENGTH_SHORT)
									.show();
						}
					}

				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tags are refreshed on every bind, recycled or not. The clicks parse them, and the
		// download loop and onPostExecute compare them, to learn which row a view shows now.
		holder.mImage.setTag(pos);
		holder.mDownloadImage.setTag(pos);
		holder.pBar.setTag(pos);


		// Points the model at this row's views, so later clicks and a running task for this index
		// reach them.
		FilePathModelClass f = mFilePathList.get(pos);
		f.setpBar(holder.pBar);
		f.setDownloadImage(holder.mDownloadImage);
		f.setImage(holder.mImage);
		// A recycled view may still hold another row's blurred icon as its image.
		holder.mImage.setImageDrawable(null);

		String filePathStr = f.getFilePath();
		Filename filename = new Filename(filePathStr, '/', '.');
		extension = filename.extension();
		// There are three cases: already marked downloaded; found on disk now, which marks it
		// downloaded; or not stored yet, which shows a blurred icon and the download button.
		if (mFilePathList.get(pos).isDownloaded()) {
			holder.pBar.setVisibility(View.GONE);
			holder.mDownloadImage.setVisibility(View.GONE);
			if (filePathStr != null) {
				if (extension.equalsIgnoreCase("pdf")) {
					holder.mImage
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);
				}else if (extension.equalsIgnoreCase("epub")) {
					holder.mImage
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);
				}
				else if (extension.equalsIgnoreCase("xls")
						|| extension.equalsIgnoreCase("xlsx")) {
					holder.mImage
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);
				} else if (extension.equalsIgnoreCase("doc")
						|| extension.equalsIgnoreCase("docx")) {
					holder.mImage
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);
				} else if (extension.equalsIgnoreCase("ppt")
						|| extension.equalsIgnoreCase("pptx")) {
					holder.mImage
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);
				} else {


					// Types without a fixed icon are loaded from the remote path itself; the
					// callback does nothing on success or error.
					Picasso.get().load(filePathStr).into(holder.mImage, new Callback() {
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
			String filenamestr = filename.filename();
			if (filenamestr.contains(".")) {
				filenamestr = filenamestr.substring(0,
						filenamestr.indexOf("."));
			}

			filenamestr = filenamestr + "." + extension;
			// Same stored-file name as the click handlers build.
			File filedownload = new File(
					Utility.getStorageDir(mContext) + "/" + "MyClassBoard"
							+ "/" + "Announcements" + "/"

							+ filenamestr);
			if (filedownload.exists()) {
				mFilePathList.get(pos).setDownloaded(true);
				holder.pBar.setVisibility(View.GONE);
				holder.mDownloadImage.setVisibility(View.GONE);
				if (filePathStr != null) {

					if (extension.equalsIgnoreCase("pdf")) {
						holder.mImage
								.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);
					}else if (extension.equalsIgnoreCase("epub")) {
						holder.mImage
								.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);
					}
					else if (extension.equalsIgnoreCase("xls")
							|| extension.equalsIgnoreCase("xlsx")) {
						holder.mImage
								.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);
					} else if (extension.equalsIgnoreCase("doc")
							|| extension.equalsIgnoreCase("docx")) {
						holder.mImage
								.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);
					} else if (extension.equalsIgnoreCase("ppt")
							|| extension.equalsIgnoreCase("pptx")) {
						holder.mImage
								.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);
					} else {
						Picasso.get().load(filePathStr).into(holder.mImage, new Callback() {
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
				// Both views are hidden first; the button is shown again only when there is a path
				// to download.
				holder.pBar.setVisibility(View.GONE);
				holder.mDownloadImage.setVisibility(View.GONE);

				if (filePathStr != null) {
					holder.mDownloadImage.setVisibility(View.VISIBLE);


					if (extension.equalsIgnoreCase("pdf")) {
						// Decodes the type's icon and shows a blurred copy through
						// applyGaussianBlur, which marks the file as not stored yet.
						Bitmap blurBitmap = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);
						holder.mImage.setImageBitmap(applyGaussianBlur(blurBitmap));

					}else if (extension.equalsIgnoreCase("epub")) {
						Bitmap blurBitmap = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.epub);
						holder.mImage.setImageBitmap(applyGaussianBlur(blurBitmap));
					}
					else if (extension.equalsIgnoreCase("xls")
							|| extension.equalsIgnoreCase("xlsx")) {
						Bitmap blurBitmap = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);
						holder.mImage.setImageBitmap(applyGaussianBlur(blurBitmap));
					} else if (extension.equalsIgnoreCase("doc")
							|| extension.equalsIgnoreCase("docx")) {
						Bitmap blurBitmap = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);
						holder.mImage.setImageBitmap(applyGaussianBlur(blurBitmap));
					} else if (extension.equalsIgnoreCase("ppt")
							|| extension.equalsIgnoreCase("pptx")) {
						Bitmap blurBitmap = BitmapFactory.decodeResource(mContext.getResources(), com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);
						holder.mImage.setImageBitmap(applyGaussianBlur(blurBitmap));
					} else {

						// Other types are fetched from the remote path and blurred by a
						// BlurTransformation given 20.
						Picasso.get().load(filePathStr).transform(new BlurTransformation (mContext, 20)).into(holder.mImage, new Callback() {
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
	 * Downloads the URL passed to execute into the Announcements folder under a name built from
	 * heading and extension, both set by the click that started it. The task keeps its own copies
	 * of them and of selectedIndex, which later clicks and binds rewrite in the adapter.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		final int selectedIndex = DetailAnnouncementAdapter.this.selectedIndex;
		String heading = DetailAnnouncementAdapter.this.heading;
		String extension = DetailAnnouncementAdapter.this.extension;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... string) {
			// Declared outside the try so the failure path below can close them.
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(string[0]);
				URLConnection conn = url.openConnection();
				conn.connect();
				// The length the server declares, used below as the divisor for the percentage.
				int totalsize = conn.getContentLength();
				// The folder is created if it is absent.
				File file = new File(Utility.getStorageDir(mContext) + "/" + "MyClassBoard" + "/" + "Announcements" + "/");

				if (!file.exists()) {
					file.mkdirs();
				}


				// heading is rewritten here to the full stored name, which the failure cleanup
				// below also uses. output becomes non-null only after this point, so the cleanup
				// never deletes under the shorter name.
				if (heading.contains(".")) {
					heading = heading.substring(0, heading.indexOf("."));
				}
				heading = heading + "." + extension;


				input = new BufferedInputStream(conn.getInputStream());


				output = new FileOutputStream(
						file + "/" + heading);

				byte data[] = new byte[1024];

				long total = 0;
				int count;
				int per = 0;

				// The bar is looked up once. A later bind may hand it to another row, which the
				// tag check below detects.
				ProgressBar progress = mFilePathList.get(selectedIndex)
						.getpBar();

				while ((count = input.read(data)) != -1) {
					total += count;
					// For example, 512 of 2048 bytes read gives 25, and the secondary progress is
					// set to 30.
					per = (int) (total * 100 / totalsize);

					// A bar recycled for another row by a scroll is left to that row.
					if (progress.getTag().equals(selectedIndex)) {
						progress.setProgress(per);
						progress.setSecondaryProgress(per + 5);
					}
					output.write(data, 0, count);

				}


				// On success the streams are closed here, and the return skips the cleanup below.
				output.flush();

				output.close();
				input.close();

				// A non-null result tells onPostExecute that the download succeeded.
				mExceptionString = "Download has completed";

				return mExceptionString;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The message is stored in the adapter field; the method still goes on to the
				// cleanup and returns null.
				mExceptionString = "File not found";
			} catch (Exception e) {
				e.printStackTrace();

			}
			// Only a failed download gets here. Its streams are closed and the part of the file
			// that was written is deleted, so that no bind takes it for a downloaded file.
			try {
				if (output != null) {
					output.close();
					new File(Utility.getStorageDir(mContext) + "/" + "MyClassBoard" + "/" + "Announcements" + "/" + heading).delete();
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
		protected void onProgressUpdate(String... values) {

		}

		@Override
		protected void onPostExecute(String result) {

			// Updates the entry at selectedIndex, the row this task was started for. Only a
			// completed download marks it downloaded.
			FilePathModelClass f = mFilePathList.get(selectedIndex);
			f.setDownloaded(result != null);
			// After a scroll the row's views may show another row; this one shows its state when
			// it is bound again.
			if (!f.getpBar().getTag().equals(selectedIndex)) {
				return;
			}
			f.getpBar().setVisibility(View.GONE);
			if (result == null) {
				// The download failed: the row offers it again.
				f.getDownloadImage().setVisibility(View.VISIBLE);
				return;
			}
			String filePathStr = f.getFilePath();
			Filename filename = new Filename(filePathStr, '/', '.');
			extension = filename.extension();
			if (filePathStr != null) {
				// The blurred bitmap set at bind time is replaced by a transparent image, so the
				// type icon set as background shows through.
				f.getImage().setImageResource(android.R.color.transparent);
				if (extension.equalsIgnoreCase("pdf")) {
					f.getImage()
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.pdf_icon);
				}else if (extension.equalsIgnoreCase("epub")) {

					f.getImage()
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.epub);
				}
				else if (extension.equalsIgnoreCase("xls")
						|| extension.equalsIgnoreCase("xlsx")) {
					f.getImage()
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.excel_icon);
				} else if (extension.equalsIgnoreCase("doc")
						|| extension.equalsIgnoreCase("docx")) {
					f.getImage()
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.doc_icon);
				} else if (extension.equalsIgnoreCase("ppt")
						|| extension.equalsIgnoreCase("pptx")) {
					f.getImage()
							.setBackgroundResource(com.dalbenia.stJohnsParent.activity.R.drawable.ppt_icon);
				} else {



					// Other types load the remote file again, this time without the blur.
					Picasso.get().load(filePathStr).into(f.getImage());
				}
			}
		}
	}

	/**
	 * Returns a smoothed copy of src through a 3x3 convolution. The Factor of 32 equals the sum of
	 * the nine weights (2+4+2+4+8+4+2+4+2).
	 */
	public static Bitmap applyGaussianBlur(Bitmap src) {
		double[][] GaussianBlurConfig = new double[][] {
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
	 * Sharpening kernel whose weights sum to 1 (9 minus eight 1s), which matches its Factor of 1.
	 */
	public Bitmap doMeanRemoval(Bitmap src) {
		double[][] MeanRemovalConfig = new double[][] {
				{-1, -1, -1},
				{-1,  9, -1},
				{-1, -1, -1}
		};

		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(MeanRemovalConfig);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;
		return  ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	/**
	 * Builds and shows a horizontal progress dialog that cannot be cancelled, for
	 * DIALOG_DOWNLOAD_PROGRESS; any other id gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS:
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setMessage("Downloading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			default:
				return null;
		}
	}


	/**
	 * Opens the stored file named from heading and extension in another app. It uses a content Uri
	 * from the package's .fileprovider authority, a MIME type looked up from the extension, and a
	 * read grant on the intent.
	 */
	public void showPdf() {
		try {

			String fileName = heading;
			if (fileName.contains(".")) {
				fileName = fileName.substring(0, fileName.indexOf("."));
			}
			fileName = fileName + "." + extension;
			File file = new File(
					Utility.getStorageDir(mContext) + "/" + "MyClassBoard" + "/" + "Announcements" + "/"

							+ fileName);

			MimeTypeMap map = MimeTypeMap.getSingleton();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String type = map.getMimeTypeFromExtension(extension);

			Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);

			mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			// FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the viewer.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, type);
			try {
				// When no app handles the type, startActivity throws ActivityNotFoundException,
				// which is caught here and shown as two messages.
				mContext.startActivity(intent);
			}
			catch (Exception e) {
				Toast.makeText(mContext,
						"No handler for this type of file./ No file has found",
						Toast.LENGTH_SHORT).show();
				Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Errors before the launch end here, such as a file path the FileProvider does not
			// map, for which getUriForFile throws IllegalArgumentException.
			Toast.makeText(
					mContext,

					"Please download the Docs supported App from Play store to view the file./ No file has found",
					Toast.LENGTH_SHORT).show();
		}

	}


}
