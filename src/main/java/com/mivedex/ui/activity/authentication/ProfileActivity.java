/*
 * Shows the signed-in user's profile, read from the local User table, and lets the user edit it
 * and send the changes through ProfileViewModel. The screen has two modes, a read-only view and an
 * edit form, switched by the editview flag; the edit button first opens the form and then submits
 * it. A new photo comes from the camera or the gallery, and its file path is kept in photString
 * until submit. After submit, the view model's two live-data streams decide the outcome: a
 * SigninModel makes the screen reread the User table, and a string shows a retry toast. Both
 * streams return the screen to read-only mode.
 */
package com.mivedex.ui.activity.authentication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.model.topstoriesmodel.NewsAccountModel;
import com.mivedex.ui.dialog.ChangePasswordDialog;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.ImageFilePath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each control registers this activity as its listener, and onClick tells them apart by comparing
 * the clicked view's identity with each field.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every read uses index 0, so the User table must hold at least one row, or get(0) throws
     * IndexOutOfBoundsException.
     */
    List<User> userList = new ArrayList<>();
    private TextView username, useremail, name, email, mobile, age, state, city;
    private ImageView userimage;
    private ImageView btnback, editimage, editimage1;
    private LinearLayout btnfb, btngmail, btnyoutube, btntwitter, editprofile, profileview;
    private TextView btnedit, savestore, readnews;
    private EditText editname, editmobile, editage, editstate, editcity;
    /**
     * True while the edit form is showing. It decides whether the edit button opens the form or
     * submits it, and whether back closes the screen or only leaves edit mode.
     */
    private boolean editview = false;
    /**
     * Absolute path of a newly picked or captured image. Empty means no new photo, and submit then
     * sends the stored profile picture path instead.
     */
    private String photString = "";
    private ProfileViewModel profileViewModel;
    private ShimmerFrameLayout shimmerFrameLayout;
    private TextView btnchangePassword;
    private ChangePasswordDialog changePasswordDialog;
    /**
     * Only the sizes of these two lists are used, as counters shown on screen.
     */
    List<NewsAccountModel> checknews = new ArrayList<>();
    List<MyNewss> myNews = new ArrayList<>();
    private RequestManager glide;
    /**
     * Temporary file made by cameraIntents; onCaptureImageResult only logs it.
     */
    File image = null;
    /**
     * REQUEST_CAMERA (0) and SELECT_FILE (1) route results in onActivityResult, so the two values
     * must stay different.
     */
    public int REQUEST_CAMERA = 0;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    public int SELECT_FILE = 1;
    private Uri imageUri;
    private String userChoosenTask;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the view model and its live data outlive configuration
        // changes such as rotation.
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        // ActiveAndroid's execute runs the query at once and returns every User row.
        userList = new Select().from(User.class).execute();

        savestore = findViewById(R.id.save_store);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        // Stays hidden until a submit starts. The observers and the failed-validation branch hide
        // it again.
        shimmerFrameLayout.setVisibility(View.GONE);
        btnback = findViewById(R.id.btn_back);
        btnedit = findViewById(R.id.btn_edit);
        editimage = findViewById(R.id.edit_image);
        editprofile = findViewById(R.id.edit_profile);
        profileview = findViewById(R.id.profile_view);
        btnfb = findViewById(R.id.btn_fb);
        editimage1 = findViewById(R.id.edit_image1);
        btngmail = findViewById(R.id.btn_gmail);
        btntwitter = findViewById(R.id.btn_twitter);
        btnyoutube = findViewById(R.id.btn_youtube);
        readnews = findViewById(R.id.readnews);
        userimage = findViewById(R.id.user_image);
        btnchangePassword = findViewById(R.id.btn_change_Password);
        username = findViewById(R.id.user_name);
        useremail = findViewById(R.id.user_email);
        name = findViewById(R.id.full_name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        age = findViewById(R.id.txt_age);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        editname = findViewById(R.id.edit_username);
        editmobile = findViewById(R.id.edit_moblie);
        editage = findViewById(R.id.edit_age);
        editstate = findViewById(R.id.edit_state);
        editcity = findViewById(R.id.edit_city);

        editimage1.setBackground(getResources().getDrawable(R.drawable.svg_circle));

        setonclick();
        setdata();
    }

    private void setonclick() {
        btnchangePassword.setOnClickListener(this);
        btnyoutube.setOnClickListener(this);
        btntwitter.setOnClickListener(this);
        btngmail.setOnClickListener(this);
        btnfb.setOnClickListener(this);
        btnedit.setOnClickListener(this);
        btnback.setOnClickListener(this);
        editimage.setOnClickListener(this);
    }

    /**
     * Copies the first user into both the read-only labels and the edit fields, and loads the
     * picture into both image views. It then registers the two result observers and fills the news
     * counters.
     */
    private void setdata() {
        username.setText(userList.get(0).getFullName());
        useremail.setText(userList.get(0).getEmail());
        name.setText(userList.get(0).getFullName());
        email.setText(userList.get(0).getEmail());
        mobile.setText(userList.get(0).getPhoneNumber());
        // Age is wrapped in String.valueOf because setText with an int would be taken as a string
        // resource id.
        age.setText(String.valueOf(userList.get(0).getAge()));
        state.setText(userList.get(0).getState());
        city.setText(userList.get(0).getCity());


        // The placeholder drawable is shown while the picture loads and again if loading fails,
        // for example when the stored picture value is empty.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.user_placeholder);
        requestOptions.error(R.drawable.user_placeholder);
        RequestOptions.circleCropTransform();
        glide = Glide.with(this);
        // The stored picture value is URI-decoded before loading, and circle crop is applied to
        // each request separately.
        glide.setDefaultRequestOptions(requestOptions)
                .load(Uri.decode(userList.get(0).getProfilePicture()))
                .apply(RequestOptions.circleCropTransform()).into(userimage);

        editname.setText(userList.get(0).getFullName());
        editmobile.setText(userList.get(0).getPhoneNumber());
        editage.setText(String.valueOf(userList.get(0).getAge()));
        editstate.setText(userList.get(0).getState());
        editcity.setText(userList.get(0).getCity());

        glide.setDefaultRequestOptions(requestOptions)
                .load(Uri.decode(userList.get(0).getProfilePicture()))
                .apply(RequestOptions.circleCropTransform()).into(editimage);

        // Success path. The emitted model is ignored; the observer rereads the User table, so the
        // screen shows whatever row 0 holds at that moment.
        profileViewModel.getModelMutableLiveData().observe(this, new Observer<SigninModel>() {
            @Override
            public void onChanged(SigninModel signinModels) {

                userList = new Select().from(User.class).execute();
                username.setText(userList.get(0).getFullName());
                useremail.setText(userList.get(0).getEmail());
                name.setText(userList.get(0).getFullName());
                email.setText(userList.get(0).getEmail());
                mobile.setText(userList.get(0).getPhoneNumber());
                age.setText(String.valueOf(userList.get(0).getAge()));
                state.setText(userList.get(0).getState());
                city.setText(userList.get(0).getCity());


                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.user_placeholder);
                requestOptions.error(R.drawable.user_placeholder);
                RequestOptions.circleCropTransform();
                glide.setDefaultRequestOptions(requestOptions)
                        .load(Uri.decode(userList.get(0).getProfilePicture()))
                        .apply(RequestOptions.circleCropTransform()).into(userimage);

                editname.setText(userList.get(0).getFullName());
                editmobile.setText(userList.get(0).getPhoneNumber());
                editage.setText(String.valueOf(userList.get(0).getAge()));
                editstate.setText(userList.get(0).getState());
                editcity.setText(userList.get(0).getCity());



                glide.setDefaultRequestOptions(requestOptions)
                        .load(Uri.decode(userList.get(0).getProfilePicture()))
                        .apply(RequestOptions.circleCropTransform()).into(editimage);
                // Resetting the flag makes the next tap on the edit button open the form again
                // instead of submitting.
                editview = false;
                profileview.setVisibility(View.VISIBLE);
                editprofile.setVisibility(View.GONE);
                btnedit.setText("Edit");
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                // Brings back the button that was hidden when the submit started.
                btnedit.setVisibility(View.VISIBLE);

            }
        });
        // Failure path. Any emitted string counts as an error; its text is not shown, only the
        // fixed toast.
        profileViewModel.getStringMutableLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                editview = false;
                profileview.setVisibility(View.VISIBLE);
                editprofile.setVisibility(View.GONE);
                btnedit.setText("Edit");
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                btnedit.setVisibility(View.VISIBLE);
                Toast.makeText(ProfileActivity.this, "Try again", Toast.LENGTH_SHORT).show();

            }
        });

        // The read-news counter is set only when the inherited userid is non-null; otherwise the
        // label keeps its layout text.
        checknews = new Select().from(NewsAccountModel.class).execute();
        if (userid != null) {
            readnews.setText(String.valueOf(checknews.size()));
        }
        myNews = new Select().from(MyNewss.class).execute();
        savestore.setText(String.valueOf(myNews.size()));

    }

    @Override
    public void onClick(View v) {

        // These are separate if blocks rather than else-if, but only one can match because every
        // field holds a different view.
        if (btnfb == v) {

            // Each social button opens its page through webviewcall, which takes the same title
            // twice and an address.
            webviewcall("Facebook", "Facebook", "https://www.facebook.com/examplenews/");
        }
        if (btngmail == v) {
            webviewcall("Google", "Google", "https://plus.google.com/100000000000000000000");
        }
        if (btntwitter == v) {
            webviewcall("Twitter", "Twitter", "https://twitter.com/examplenews/");
        }
        if (btnyoutube == v) {
            webviewcall("You Tube", "You Tube", "https://www.youtube.com/user/examplenews");
        }
        // In read-only mode back closes the screen. In edit mode it only hides the form; typed
        // values stay in the edit fields until the next refresh overwrites them.
        if (btnback == v) {
            if (!editview) {
                finish();
            } else {
                editview = false;
                profileview.setVisibility(View.VISIBLE);
                editprofile.setVisibility(View.GONE);
                btnedit.setText("Edit");
            }
        }
        if (btnedit == v) {

            if (!editview) {
                editview = true;
                profileview.setVisibility(View.GONE);
                editprofile.setVisibility(View.VISIBLE);
                btnedit.setText("Submit");
            } else {

                // The button is hidden and the shimmer shown so the form cannot be submitted twice
                // while a request is in flight.
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                btnedit.setVisibility(View.GONE);
                // A file part is always built, even when photString is empty; photoaddit then
                // tells the view model that no new photo was chosen.
                File file = new File(photString);
                RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Log.d("sss", "onResponse: " + photString);
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), filePart);
                // no new photo picked: keep the current profile picture
                boolean photoaddit = false;
                // Example: with photString "" the stored picture path is sent and photoaddit is
                // true. With a picked path such as "/sdcard/Pic1.png" that path is sent and
                // photoaddit stays false.
                String photoPath = photString;
                if (photString != null) {
                    if (photString.equals("")) {
                        photoPath = userList.get(0).getProfilePicture();
                        photoaddit = true;
                    }
                }
                // Only a phone entry of exactly 10 characters passes. Nine or eleven digits, or
                // ten characters that include a space count the same as any other length, go to
                // the toast branch.
                if (editmobile != null && !editmobile.getText().equals("") && editmobile.getText().length() == 10) {
                    // Email is not editable here, so the stored email and id are sent along with
                    // the edited fields.
                    profileViewModel.updateapicall(photoaddit, photoPath, String.valueOf(userList.get(0).getIds())
                            , editname.getText().toString(), userList.get(0).getEmail(),
                            editage.getText().toString(), editmobile.getText().toString(),
                            editstate.getText().toString(), editcity.getText().toString(), part);
                } else {
                    // On rejection the form stays in edit mode with its values, so the user can
                    // correct the number and submit again.
                    Toast.makeText(ProfileActivity.this, "Please vaild Phone Number", Toast.LENGTH_LONG).show();
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    btnedit.setVisibility(View.VISIBLE);
                }
            }

        }

        if (editimage == v) {

            selectImage();

        }
        if (v == btnchangePassword) {
            // The dialog gets the user id as a string and this activity's view model.
            changePasswordDialog = new ChangePasswordDialog(this, String.valueOf(userid), profileViewModel);
            changePasswordDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            // Tapping outside the dialog does not dismiss it.
            changePasswordDialog.setCanceledOnTouchOutside(false);
            changePasswordDialog.show();
        }

    }

    /**
     * Offers three options. The tapped option is identified by comparing its label with the same
     * literals, so the labels in items and in the comparisons must stay identical.
     */
    private void selectImage() {
        final CharSequence[] items = {"\u0a2b\u0a4b\u0a1f\u0a4b \u0a32\u0a48",
                "\u0a32\u0a3e\u0a07\u0a2c\u0a4d\u0a30\u0a47\u0a30\u0a40 \u0a24\u0a4b\u0a02 \u0a1a\u0a41\u0a23\u0a4b",
                "\u0a30\u0a71\u0a26 \u0a15\u0a30\u0a4b"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("\u0a2b\u0a4b\u0a1f\u0a4b \u0a38\u0a3c\u0a3e\u0a2e\u0a32 \u0a15\u0a30\u0a4b!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("\u0a2b\u0a4b\u0a1f\u0a4b \u0a32\u0a48")) {
                    userChoosenTask = "\u0a2b\u0a4b\u0a1f\u0a4b \u0a32\u0a48";
                    // Camera path. If the storage permission is missing, this tap only triggers
                    // the request and ends; the user must choose the option again after granting
                    // it.
                    if (checkPermissionREAD_EXTERNAL_STORAGE(ProfileActivity.this)) {

                        checkCameraPermission();

                    }

                } else if (items[item].equals("\u0a32\u0a3e\u0a07\u0a2c\u0a4d\u0a30\u0a47\u0a30\u0a40 \u0a24\u0a4b\u0a02 \u0a1a\u0a41\u0a23\u0a4b")) {
                    userChoosenTask = "\u0a32\u0a3e\u0a07\u0a2c\u0a4d\u0a30\u0a47\u0a30\u0a40 \u0a24\u0a4b\u0a02 \u0a1a\u0a41\u0a23\u0a4b";
                    // Gallery path. The picker opens only if the read permission is already
                    // granted when the option is tapped.
                    if (checkPermissions(ProfileActivity.this)) {

                        galleryIntents();

                    }

                } else if (items[item].equals("\u0a30\u0a71\u0a26 \u0a15\u0a30\u0a4b")) {
                    // The third option only closes the list.
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * The camera opens only when the permission is already held on entry; otherwise the permission
     * is requested under MY_CAMERA_PERMISSION_CODE and the method returns.
     */
    public void checkCameraPermission() {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            Log.d("abcd", "checkCameraPermission: " + checkSelfPermission(Manifest.permission.CAMERA));
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);

        } else {
            cameraIntents();
        }
    }

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 124;

    /**
     * Checks the write-external-storage permission. Below API 23 permissions are granted at
     * install time, so it returns true. When a rationale is due, it returns false without
     * requesting.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE,
                            }, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Checks read-external-storage. When a rationale is due, a dialog asks first and its positive
     * button sends the request; otherwise the request goes out directly. Both cases return false,
     * so the caller does nothing on that tap.
     */
    public boolean checkPermissions(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The intent carries no output location, so the camera app returns only a small bitmap in the
     * "data" extra, which onCaptureImageResult reads. If createTempFile throws, image keeps its
     * earlier value, null at first.
     */
    public void cameraIntents() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        try {
            image = File.createTempFile("Pic", /* prefix */
                    ".png", /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Asks for any image type through a chooser; the result comes back under SELECT_FILE.
     */
    public void galleryIntents() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so photString keeps whatever value it had
        // before.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }

        }
    }

    /**
     * Decodes the chosen image into a bitmap for the preview, then resolves a filesystem path
     * through ImageFilePath, because the upload is built from a path, not a URI.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {

            try {
                MediaStore.Images.Media.getContentUri(data.getData().getPath());
                // If decoding throws IOException, bm stays null and the stack trace is printed;
                // path resolution below still runs.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                BitMapToString(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Glide.with(this).load(bm)
                    .apply(RequestOptions.circleCropTransform())
                    .into(editimage);


        }
        try {
            if (data != null) {
                // Any exception while resolving the path is reported to the user, and photString
                // keeps its earlier value.
                String[] filePath = {MediaStore.Images.Media.DATA};

                if (data.getData() != null) {
                    Uri mImageUri = data.getData();
                    photString = ImageFilePath.getPath(ProfileActivity.this, mImageUri);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                    // Each item overwrites photString, so only the last one is kept; with three
                    // items the third item's path is uploaded.
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        mArrayUri.add(uri);
                        photString = ImageFilePath.getPath(ProfileActivity.this, uri);
                    }
                }


            } else {
                Toast toast = Toast.makeText(ProfileActivity.this, "You haven't picked Image", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ProfileActivity.this, "Could not load the picked image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the thumbnail, saves it to the shared image store through getImageUri, then turns the
     * returned content URI back into a file path for upload. datas must be non-null and carry
     * extras, or this throws.
     */
    public void onCaptureImageResult(Intent datas) {
        Log.d("data", "onCaptureImageResult: " + Uri.fromFile(image));
        // This is the small bitmap the camera returns in the "data" extra.
        Bitmap thumbnail = (Bitmap) datas.getExtras().get("data");
        Glide.with(this).load(thumbnail)
                .apply(RequestOptions.circleCropTransform())
                .into(editimage);
        Uri imageUri = getImageUri(getApplicationContext(), thumbnail);

        File finalFile = new File(getRealPathFromURI(imageUri));
        photString = finalFile.getAbsolutePath();
        Log.d("data", "onCaptureImageResult: " + photString);

    }

    /**
     * Encodes the bitmap to PNG in memory. PNG is lossless, so the quality argument of 100 has no
     * effect.
     */
    public void BitMapToString(Bitmap userImage1) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        userImage1.compress(Bitmap.CompressFormat.PNG, 100, baos);
        baos.toByteArray();

    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // insertImage adds the bitmap to the shared image store under the title "Pic" and returns
        // the new entry's content URI as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Pic", null);
        Log.d("", "getImageUri: " + path);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the URI. When the resolver or the cursor is null,
     * it returns "" instead.
     */
    public String getRealPathFromURI(Uri uri) {
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // The cursor must be moved to its first row before getString can read a value.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(idx);
                cursor.close();
                return path;
            }
        }

        return "";
    }
}
