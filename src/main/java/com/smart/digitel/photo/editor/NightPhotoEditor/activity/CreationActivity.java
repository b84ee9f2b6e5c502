/*
 * Lists the media-store images whose bucket name equals the app name in a two-column grid, and
 * switches between that album view and a single-image view, which is marked by the bottom share
 * bar being visible and the title showing the image path. onCreate loads the optional banner,
 * binds the views, queries the images and then sets listeners; helper listener classes call back
 * into the activity through the static call methods. Sharing depends on state set when an image is
 * opened: showImage stores a FileProvider URI in currentUri, and each share method sends that URI.
 * deleteAllImages hands each removed file to notifyFileDeleted, which updates the list, the
 * adapter, the empty text and the delete button together.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;
import com.smart.digitel.photo.editor.NightPhotoEditor.touch.TouchImageView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.CreationBackClickListener;
import unnamed.CreationBannerAdListener;
import unnamed.DeleteAllDialogListener;
import unnamed.DeleteClickListener;
import unnamed.DeleteImageDialogListener;
import unnamed.FacebookClickListener;
import unnamed.ImageAdapter;
import unnamed.InstagramClickListener;
import unnamed.MediaScanListener;
import unnamed.ScanCompleteListener;
import unnamed.ShareClickListener;
import unnamed.WhatsappClickListener;

public class CreationActivity extends AppCompatActivity {


	public RecyclerView recyclerView;
	public TextView noImageText;
	/**
	 * Used as the Context for queries, dialogs, scans and intents throughout.
	 */
	public Activity activity = this;
	public RelativeLayout bottomLayout;
	public LinearLayout backLayout;
	public LinearLayout deleteLayout;
	public TextView titleText;
	public TouchImageView fullImageView;
	public LinearLayout instagramButton;
	public LinearLayout whatsappButton;
	public LinearLayout facebookButton;
	public LinearLayout shareButton;


	public CreationActivity activityInstance;

	public String shareText;
	public ImageAdapter adapter;
	public ArrayList<String> imagePaths = new ArrayList<String>();
	public Uri currentUri,imageUri;
	public Intent shareIntent;
	public int imagePosition;
	public String imagePath;
	public String shareSubject;

	/**
	 * Of these columns, loadImages reads only DATA from each row.
	 */
	public String[] projection = new String[] {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATA
	};
	/**
	 * The placeholder is filled with the app name in loadImages, so only images in a bucket of
	 * that name match.
	 */
	public String selection= MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
	public LinearLayout bannerBottomLayout;

	/**
	 * These static forwarders let listener classes call the instance methods on the activity
	 * passed in.
	 */
	public static void callConfirmDelete(CreationActivity activity) {
		activity.confirmDelete();
	}

	public static void callShareToInstagram(CreationActivity activity) {
		activity.shareToInstagram();
	}

	public static void callShareToWhatsapp(CreationActivity activity) {
		activity.shareToWhatsapp();
	}

	public static void callShareToFacebook(CreationActivity activity) {
		activity.shareToFacebook();
	}

	public static void callShareGeneric(CreationActivity activity) {
		activity.shareGeneric();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creation);

		bannerBottomLayout = findViewById(R.id.baannnerbottom);
		if (isNetworkAvailable()) {
			loadBannerAd();
			bannerBottomLayout.setVisibility(View.VISIBLE);
		}else {
			bannerBottomLayout.setVisibility(View.GONE);
		}

		// initViews must run first, because setupAlbum reads recyclerView, noImageText and
		// titleText, and setListeners needs backLayout and deleteLayout.
		initViews();
		setupAlbum();
		setListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * loadImages fills imagePaths before the adapter and the size checks read it; an empty list
	 * shows the no-image text and hides the delete button.
	 */
	public final void setupAlbum() {
		loadImages();
		buildShareText();
		activityInstance = new CreationActivity();
		adapter = new ImageAdapter(activity, imagePaths);
		recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
		recyclerView.setAdapter(adapter);
		if(imagePaths.size() == 0){
			noImageText.setVisibility(View.VISIBLE);
		}else{
			noImageText.setVisibility(View.GONE);
		}
		showAlbumView();
		setDeleteVisibility(imagePaths.size());
		titleText.setText(getString(R.string.Album));
	}

	public final void setListeners() {
		backLayout.setOnClickListener(new CreationBackClickListener(this));
		deleteLayout.setOnClickListener(new DeleteClickListener(this));
	}


	/**
	 * Both buttons share one listener object, so it must tell Yes from No itself.
	 */
	public final void confirmDeleteAll(){
		DialogInterface.OnClickListener dialogClickListener = new DeleteAllDialogListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Are you sure to delete all images?").setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * The bottom bar is visible only after showImage, so Delete removes the open image there and
	 * offers to remove everything in the album view.
	 */
	public final void confirmDelete(){
		if(bottomLayout.getVisibility() == View.VISIBLE){
			confirmDeleteImage();
		}else{
			confirmDeleteAll();
		}
	}

	/**
	 * Only the direct entries of the app-named folder at the root of external storage are deleted,
	 * and each one is passed to notifyFileDeleted whatever delete() returns.
	 */
	public void deleteAllImages(){
		String ExternalStorageDirectoryPath = Environment
				.getExternalStorageDirectory()
				.toString();

		String targetPath = ExternalStorageDirectoryPath + File.separator + getResources().getString(R.string.app_name);
		File targetDirectory = new File(targetPath);
		if (targetDirectory.isDirectory()) {
			// list() returns null if the directory cannot be read, and then nothing is deleted.
			String[] children = targetDirectory.list();
			for (int i = 0; children != null && i < children.length; i++) {
				File target = new File(targetDirectory, children[i]);
				target.delete();
				notifyFileDeleted(target);
			}
		}

	}

	public final void confirmDeleteImage(){
		DialogInterface.OnClickListener dialogClickListener = new DeleteImageDialogListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Are you sure to delete?").setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Clearing first keeps a repeated call from duplicating paths; no sort order is given, so rows
	 * come in the provider's default order.
	 */
	public final void loadImages(){
		imagePaths.clear();
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				selection,
				new String[] { getResources().getString(R.string.app_name) },
				null);
		if (cursor != null) {
			// Walks the rows by count after moving to the first one, then closes the cursor.
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				imagePaths.add(path);
				cursor.moveToNext();
			}
			cursor.close();
		}
	}

	/**
	 * The text holds the app name and its store link built from the package name; the share
	 * methods read shareText, which setupAlbum builds once.
	 */
	public void buildShareText(){
		String link = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
		shareText = "Created by :- " + activity.getResources().getString(R.string.app_name) + "\n" + link;
	}

	/**
	 * A title equal to the Album string means the grid is showing, so Back leaves the activity;
	 * from a single image it returns to the grid instead.
	 */
	@Override
	public void onBackPressed() {
		if(titleText.getText().equals(getString(R.string.Album))){
			super.onBackPressed();
		}else{
			showAlbumView();
		}
	}



	public AdView adView;


	/**
	 * Adds the banner to banner_container and starts loading it; results go to
	 * CreationBannerAdListener.
	 */
	public final void loadBannerAd() {
		adView = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(adView);

		adView.setAdListener(new CreationBannerAdListener(this));
		adView.loadAd();
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}


	/**
	 * Hiding the bottom bar and restoring the title is what confirmDelete and onBackPressed test
	 * to recognise the album view.
	 */
	public void showAlbumView(){
		bottomLayout.setVisibility(View.GONE);
		titleText.setText(getString(R.string.Album));
	}

	public void showNoImage(){
		noImageText.setVisibility(View.VISIBLE);
	}

	public final void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		noImageText = (TextView) findViewById(R.id.noImage);
		bottomLayout = (RelativeLayout) findViewById(R.id.layBottom);
		backLayout = (LinearLayout) findViewById(R.id.layBack);
		deleteLayout = (LinearLayout) findViewById(R.id.layDelete);
		titleText = (TextView) findViewById(R.id.txtTitle);
		fullImageView = (TouchImageView) findViewById(R.id.imgFull);
		instagramButton = (LinearLayout) findViewById(R.id.instagram_btn);
		whatsappButton = (LinearLayout) findViewById(R.id.whatsapp_btn);
		facebookButton = (LinearLayout) findViewById(R.id.fb_btn);
		shareButton = (LinearLayout) findViewById(R.id.sharebtn);

		// The path the editor's save published is parsed and rescanned on every start, so the most
		// recently saved image is known to the media store before sharing; before any save there is none.
		currentUri = AppConstants.savedImagePath == null ? null : Uri.parse(AppConstants.savedImagePath);
		scanImage();
		shareSubject = getString(R.string.app_name);
	}



	/**
	 * INVISIBLE rather than GONE keeps the delete button's space in the layout when there are no
	 * images.
	 */
	public void setDeleteVisibility(int imageCount){
		if(imageCount == 0){
			deleteLayout.setVisibility(View.INVISIBLE);
		}else{
			deleteLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The title shows fullPath, and the URI, position and path are stored in fields; the plain uri
	 * is scanned first, and currentUri is then replaced for sharing.
	 */
	public void showImage(Uri uri, String fullPath, int position, String path){
		titleText.setText(fullPath);
		bottomLayout.setVisibility(View.VISIBLE);
		imageUri = uri;
		imagePosition = position;
		imagePath = path;
		fullImageView.setImageURI(uri);

		currentUri = uri;
		scanImage();
		// Shares hand on a content Uri from the app's FileProvider, which the receiving app can
		// open with the read grant; the plain path serves only the scan and this view.
		currentUri = FileProvider.getUriForFile(activity, getPackageName() + ".my.package.name.provider", new File(path));

		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

		// The share listeners are attached each time an image is opened.
		instagramButton.setOnClickListener(new InstagramClickListener(this));
		whatsappButton.setOnClickListener(new WhatsappClickListener(this));
		facebookButton.setOnClickListener(new FacebookClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, which is
	 * reported as not installed.
	 */
	public final boolean isInstagramInstalled(){
		PackageManager packageManager = activity.getPackageManager();
		try {
			packageManager.getApplicationInfo("com.instagram.android", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	public final boolean isFacebookInstalled(){
		PackageManager packageManager = activity.getPackageManager();
		try {
			packageManager.getApplicationInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Before KitKat the whole external storage is re-announced by broadcast; later versions scan
	 * only the deleted path. Either way the path leaves the grid list, which shows as empty once none
	 * remain.
	 */
	public void notifyFileDeleted(File filePath){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
		} else {
			MediaScannerConnection.scanFile(activity, new String[] { filePath.toString() }, null, new MediaScanListener(this));
		}
		imagePaths.remove(filePath.toString());
		adapter.notifyDataSetChanged();
		noImageText.setVisibility(imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
		setDeleteVisibility(imagePaths.size());
	}

	/**
	 * Resolves currentUri to a file path and asks the media scanner to index that file, with
	 * ScanCompleteListener receiving the result.
	 */
	public void scanImage(){
		if(currentUri != null){
			File file = new File(getImagePath(currentUri));
			MediaScannerConnection.scanFile(activity, new String[] { file.toString() }, null, new ScanCompleteListener(this));
		}
	}

	/**
	 * Maps a content URI to its file path through the DATA column. A null cursor, or one without
	 * a row, as for a deleted image, falls back to the URI's own path, which suits file URIs.
	 */
	public final String getImagePath(Uri uri) {
		Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		} else {
			// getColumnIndex returns -1 when the provider has no DATA column.
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.moveToFirst() ? cursor.getString(idx) : uri.getPath();
			cursor.close();
			return path;
		}
	}

	/**
	 * Checks that the Facebook app is present first; the read-URI grant lets that app open the
	 * FileProvider URI in currentUri.
	 */
	public final void shareToFacebook(){
		if(isFacebookInstalled()){
			Intent facebook = new Intent(Intent.ACTION_SEND);
			facebook.setType("image/text");
			facebook.setPackage("com.facebook.katana");
			facebook.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			facebook.putExtra(Intent.EXTRA_TEXT, shareText);
			facebook.putExtra(Intent.EXTRA_STREAM, currentUri);
			activity.startActivity(facebook);
		}else{
			Toast.makeText(activity, "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The read grant is added only on Android M and later.
	 */
	public final void shareToInstagram(){
		if(!isInstagramInstalled()){
			Toast.makeText(activity, "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
		}else{
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/text");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			share.putExtra(Intent.EXTRA_TEXT, shareText);
			share.putExtra(Intent.EXTRA_STREAM, currentUri);
			share.setPackage("com.instagram.android");
			activity.startActivity(share);
		}
	}

	/**
	 * shareSubject is set to the app name in initViews, so after onCreate the subject and sms_body
	 * extras carry that name.
	 */
	public final void shareGeneric(){
		Intent share = new Intent(Intent.ACTION_SEND);
		if (shareSubject != null) {
			share.putExtra("sms_body", shareSubject);
			share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		}
		share.setType("image/text");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		share.putExtra(Intent.EXTRA_TEXT, shareText);
		share.putExtra(Intent.EXTRA_STREAM, currentUri);
		activity.startActivity(Intent.createChooser(share, "Share image by..."));
	}

	/**
	 * There is no install check here; if WhatsApp is absent, startActivity throws
	 * ActivityNotFoundException and a toast is shown instead.
	 */
	public final void shareToWhatsapp(){
		Intent whatsApp = new Intent(android.content.Intent.ACTION_SEND);
		whatsApp.setType("image/text");
		whatsApp.setPackage("com.whatsapp");
		whatsApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		whatsApp.putExtra(Intent.EXTRA_TEXT, shareText);
		whatsApp.putExtra(Intent.EXTRA_STREAM,currentUri);
		try {
			activity.startActivity(whatsApp);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
		}
	}


}
