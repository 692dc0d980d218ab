/*
 * Drives the sign-in screen, which turns email/password, Google or Facebook sign-in into one
 * encrypted request to SignViewModel. onCreate builds the Google client, starts the Facebook SDK
 * and calls init(), settext() and setonclicklistener() in that order, because the later two use
 * views and fields that init() assigns. Each path builds a JSON payload, encrypts it with a random
 * IV, hex-encodes the ciphertext and passes the hex and the IV to signViewModel.signinapicall,
 * with flag 1 for social accounts and 0 for email/password. The view model's LiveData then calls
 * onFinishsignActions, onErrorsignAction or the resend observer, and each of these first closes
 * the loading dialog.
 */
package com.mivedex.ui.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.mivedex.R;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.ui.dialog.ErrorDialog;
import com.mivedex.ui.dialog.ErrorPendingDialog;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.CryptLib;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.utility.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own connection-failure listener, because onCreate passes this to
 * enableAutoManage.
 */
public class SignInActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code given to startActivityForResult for the Google picker; onActivityResult only
	 * parses Google results when the code matches this value.
	 */
	public static final int GOOGLE_SIGN_IN = 8;
    /**
     * Static flag that starts false; this class only ever sets it to true, in onFinishsignActions,
     * when the launch intent did not ask for the "My City" login type.
     */
    public static boolean homerefersh = false;
    // screens
    public static final String SCREENNAME = "ਸਾਈਨ ਇਨ";
	/**
	 * Static flag that this class only sets to true, when a sign-in succeeds and LOGIN_TYPE was
	 * "My City".
	 */
	public static boolean mycitylogin = false;

	public LoginButton btnfb;
	private CallbackManager callbackManager;
    public SignInButton signInButton;

    // widget
    private EditText emailedit, passwordedit;

    /**
     * Shared by all three sign-in paths to encrypt their payloads; it is created in init().
     */
    private CryptLib _crypt;

    private static final String HEX = "0123456789ABCDEF";
    // process
    private SignViewModel signViewModel;

    private TextView titlename,btnforgot;
    private LinearLayout btnback,btnsign;
    private Button btnsignin,btngoogle,btnfacebook;
	private GoogleSignInClient mGoogleSignInClient;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Launch extras, captured in onCreate and read after a successful sign-in to choose which
     * static flag to raise; null when the activity was started without extras.
     */
    Bundle extras;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        FirebaseHelper.clickopenscreen(getApplicationContext(), "OpenScreen", SCREENNAME, SCREENNAME, "Sign_In");

        // Assigned here so that onStart, which runs after onCreate, can read the current Firebase
        // user.
        mAuth = FirebaseAuth.getInstance();
        // Configure sign-in to request the user's ID, email address, and basic profile. ID and
		// basic profile are included in DEFAULT_SIGN_IN.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail().build();

		// enableAutoManage ties the client to this activity's lifecycle, and the Google sign-in
		// API registered here is what getSignInIntent and getSignInResultFromIntent use later.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();



        // The SDK is initialised before the CallbackManager is created and before init() looks up
        // the Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        init();

        settext();

        setonclicklistener();

        // Needs btnfb, which init() has just assigned; setonclicklistener() later replaces this
        // list with email and public_profile only.
        btnfb.setReadPermissions("public_profile","email",
                "user_friends");


		  // Registers a login callback on the shared LoginManager with the same callbackManager
		  // that onActivityResult feeds; its cancel and error handlers are empty.
		  LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			  @Override
			  public void onSuccess(LoginResult loginResult) {

				  loginResult.getAccessToken().getToken();
				  System.out.println("onSuccess");

				  // Requests the signed-in user's own profile with the fresh access token;
				  // onCompleted runs later, once the request finishes.
				  GraphRequest request = GraphRequest.newMeRequest(
						  loginResult.getAccessToken(),
						  new GraphRequest.GraphJSONObjectCallback() {
							  @Override
							  public void onCompleted(JSONObject object, GraphResponse response) {
								  // The dialog is shown before the null check, so the null branch
								  // has to cancel it again.
								  LoadingDialog.showLoadingDialog(SignInActivity.this, "Loading...");
								  btnfb.clearPermissions();
								  btnfb.setReadPermissions("email","public_profile");
								  // A null object means the profile could not be read, so no
								  // request is sent and the user sees a toast.
								  if (object == null) {
									  LoadingDialog.cancelLoading();
									  Toast.makeText(SignInActivity.this, "Authentication failed.",
											  Toast.LENGTH_SHORT).show();
								  }
								  if (object != null) {
									  try {
										  String strFbID = object.getString("id");
										  try {
											  URL profile_pic = new URL("http://graph.facebook.com/" + strFbID + "/picture?type=large&redirect=true&width=300&height=300");
											  Log.i("profile_pic", profile_pic + "");

											  JSONObject send = new JSONObject();
											  // Email gets its own try because a profile can come
											  // back without it; in that case an empty emailid is
											  // sent instead of abandoning sign-in.
											  try {
												  send.put("emailid",object.getString("email"));

											  }catch(JSONException e){
												  send.put("emailid", "");
											  }
											  send.put("fb_id",object.getString("id"));
											  send.put("gmailid","");

											  send.put("name",object.getString("name"));
											  send.put("device_os","Android");
											  send.put("profile_pic",profile_pic);
											  String encodedString;
											  String contents = send.toString();

											  // The IV is generated fresh for every request and
											  // sent to the server next to the ciphertext, so the
											  // same payload never encrypts twice to the same hex.
											  String iv = CryptLib.generateRandomIV(16); //16 bytes IV

											  // On Android the default charset is UTF-8, so this
											  // round trip leaves the JSON text unchanged.
											  String scontent = new String(contents.getBytes(), "UTF-8");

											  encodedString = _crypt.encrypt(scontent,"ENCRYPTION_KEY_PLACEHOLDER", iv);
											  // encrypt returns Base64 text; decoding it to raw
											  // bytes lets bytesToHexs send the ciphertext as
											  // uppercase hex, e.g. bytes 0x1F 0xA0 become "1FA0".
											  byte[] dataBytes = Base64.decode(encodedString,Base64.DEFAULT);
											  String b = bytesToHexs(dataBytes);

											  signViewModel.signinapicall(SignInActivity.this,b,iv,1);
										  } catch (MalformedURLException e) {
											  ThrowableExtension.printStackTrace(e);
										  } catch (InvalidKeyException e) {
											  ThrowableExtension.printStackTrace(e);
										  } catch (InvalidAlgorithmParameterException e) {
											  ThrowableExtension.printStackTrace(e);
										  } catch (IllegalBlockSizeException e) {
											  ThrowableExtension.printStackTrace(e);
										  } catch (BadPaddingException e) {
											  ThrowableExtension.printStackTrace(e);
										  } catch (UnsupportedEncodingException e) {
											  ThrowableExtension.printStackTrace(e);
										  }
									  } catch (JSONException e) {
										  ThrowableExtension.printStackTrace(e);
									  }
								  }
							  }
						  });
				  // Asks for five fields, but only id, name and email are read in onCompleted.
				  Bundle parameters = new Bundle();
				  parameters.putString("fields", "id,name,email,gender,birthday");
				  request.setParameters(parameters);
				  // Returns at once; sign-in carries on in onCompleted on the SDK's callback.
				  request.executeAsync();
			  }

			  @Override
			  public void onCancel() {
			  }

			  @Override
			  public void onError(FacebookException exception) {
			  }
		  });



	}

	private FirebaseAuth mAuth;

	@Override
	public void onStart() {
		super.onStart();
		// Check if user is signed in (non-null) and update UI accordingly.
		FirebaseUser currentUser = mAuth.getCurrentUser();
		updateUI(currentUser);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//Facebook Result
		try {
			// Every result goes to the Facebook SDK first, whatever its request code; failures are
			// logged so that the Google check below still runs.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		//Google Sign In Result
		if (requestCode == GOOGLE_SIGN_IN) {
			try{
				// Parses the picker's result intent, and handleSignInResult branches on whether it
				// succeeded; any exception here is logged and nothing is sent.
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				handleSignInResult(result);
			}catch (Exception e){
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	/**
	 * Exchanges a Facebook access token for a Firebase credential; on completion updateUI receives
	 * the Firebase user, or null after showing a failure toast.
	 */
	private void handleFacebookAccessToken(AccessToken token) {
		  AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
		  mAuth.signInWithCredential(credential)
				  .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
					  @Override
					  public void onComplete(@NonNull Task<AuthResult> task) {

						  if (task.isSuccessful()) {
							  // Sign in success, update UI with the signed-in user's information
							  FirebaseUser user = mAuth.getCurrentUser();
							  updateUI(user);
						  } else {
							  // If sign in fails, display a message to the user.
							  Toast.makeText(SignInActivity.this, "Authentication failed.",
									  Toast.LENGTH_SHORT).show();
							  updateUI(null);
						  }
					  }
				  });
	  }

  	/**
  	 * Same flow as handleFacebookAccessToken, but builds the credential from the Google ID token
  	 * alone (null access token) and reports failure with a Snackbar on main_layout.
  	 */
  	private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
		AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
		mAuth.signInWithCredential(credential)
				.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(@NonNull Task<AuthResult> task) {
						if (task.isSuccessful()) {
							// Sign in success, update UI with the signed-in user's information
							FirebaseUser user = mAuth.getCurrentUser();
							updateUI(user);
						} else {
							// If sign in fails, display a message to the user.
							Snackbar.make(findViewById(R.id.main_layout), "Authentication Failed.",
									Snackbar.LENGTH_SHORT).show();
							updateUI(null);
						}
					}
				});
	}

	private void updateUI(FirebaseUser fbs){

	}

	/**
	 * On success it builds the same payload shape as the Facebook path, with the Google account id
	 * as gmailid and an empty fb_id and profile_pic, and sends it with flag 1; on failure it shows
	 * a long toast.
	 */
	private void handleSignInResult(GoogleSignInResult result) {

		if (result.isSuccess()) {

			// Signed in successfully, send the account to the server.
			GoogleSignInAccount acct = result.getSignInAccount();
			String userName=acct.getDisplayName();
			// The account id, not a password, is what goes into gmailid.
			String userPassword=acct.getId();
			String userEmail="";
			// If reading the email throws, userEmail stays "" and the request is still sent.
			try{
				userEmail=acct.getEmail();
			}catch (Exception e){
			}
			try {
				JSONObject send = new JSONObject();
				send.put("emailid",userEmail);
				send.put("fb_id","");
				send.put("gmailid", userPassword);
				send.put("name",userName);
				send.put("device_os","Android");
				send.put("profile_pic","");
				String encodedString;
				String contents = send.toString();
				String iv = CryptLib.generateRandomIV(16); //16 bytes IV
				String scontent = new String(contents.getBytes(), "UTF-8");
				encodedString = _crypt.encrypt(scontent,"ENCRYPTION_KEY_PLACEHOLDER", iv);
				byte[] dataBytes = Base64.decode(encodedString,Base64.DEFAULT);
				String b = bytesToHexs(dataBytes);
				// The loading dialog opens only after encryption has succeeded, so any exception
				// caught below leaves no dialog open.
				LoadingDialog.showLoadingDialog(SignInActivity.this, "Loading...");
				signViewModel.signinapicall(this,b,iv,1);
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (InvalidKeyException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (InvalidAlgorithmParameterException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (IllegalBlockSizeException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (BadPaddingException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (UnsupportedEncodingException e) {
				ThrowableExtension.printStackTrace(e);
			}

		} else {
			// Sign-in failed, ask the user to try again.
			Toast.makeText(this, "\u0a2e\u0a41\u0a5c \u0a15\u0a4b\u0a38\u0a3c\u0a3f\u0a38 \u0a15\u0a30\u0a4b \u0a1c\u0a40", Toast.LENGTH_LONG).show();

		}
	}

    /**
     * Connects the Google client each time the activity resumes, before any tap on the Google
     * button can ask it for a sign-in intent.
     */
    @Override
    protected void onResume() {
        super.onResume();

		mGoogleApiClient.connect();
    }

    /**
     * Every widget gets its own listener instance from OnClickListener(); all of them must already
     * be assigned by init().
     */
    private void setonclicklistener() {
		btnfacebook.setOnClickListener(OnClickListener());
		btngoogle.setOnClickListener(OnClickListener());
		btnback.setOnClickListener(OnClickListener());
		btnsignin.setOnClickListener(OnClickListener());
		btnsign.setOnClickListener(OnClickListener());
		btnforgot.setOnClickListener(OnClickListener());

		// Sets the read permissions on the hidden LoginButton that the visible Facebook button
		// clicks for, before its callback is registered.
		btnfb.setReadPermissions("email","public_profile");
		// Callback registration
		btnfb.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			// Same steps as the LoginManager callback in onCreate: fetch the profile, then encrypt
			// and send it with flag 1.
			@Override
			public void onSuccess(LoginResult loginResult) {
				loginResult.getAccessToken().getToken();
				System.out.println("onSuccess");

				GraphRequest request = GraphRequest.newMeRequest(
						loginResult.getAccessToken(),
						new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								// As in onCreate, the dialog opens before the null check and is
								// cancelled again in the null branch.
								LoadingDialog.showLoadingDialog(SignInActivity.this, "Loading...");
								btnfb.clearPermissions();
								btnfb.setReadPermissions("email","public_profile");
								if (object == null) {
									LoadingDialog.cancelLoading();
									Toast.makeText(SignInActivity.this, "Authentication failed.",
											Toast.LENGTH_SHORT).show();
								}

								if (object != null) {
								try {
									String strFbID = object.getString("id");
									try {
										URL profile_pic = new URL("http://graph.facebook.com/" + strFbID + "/picture?type=large&redirect=true&width=300&height=300");
										Log.i("profile_pic", profile_pic + "");

										JSONObject send = new JSONObject();
										try {
											// Profiles without an email fall back to an empty
											// emailid rather than aborting.
											send.put("emailid",object.getString("email"));

										}catch(JSONException e){
											send.put("emailid", "");
										}
										send.put("fb_id",object.getString("id"));
										send.put("gmailid","");

										send.put("name",object.getString("name"));
										send.put("device_os","Android");
										send.put("profile_pic",profile_pic);
										String encodedString;
										String contents = send.toString();

										String iv = CryptLib.generateRandomIV(16); //16 bytes IV

										String scontent = new String(contents.getBytes(), "UTF-8");

										encodedString = _crypt.encrypt(scontent,"ENCRYPTION_KEY_PLACEHOLDER", iv);
										byte[] dataBytes = Base64.decode(encodedString,Base64.DEFAULT);
										String b = bytesToHexs(dataBytes);

										// The hex ciphertext and its IV are passed together; the
										// server needs both to decrypt.
										signViewModel.signinapicall(SignInActivity.this,b,iv,1);
									} catch (MalformedURLException e) {
										ThrowableExtension.printStackTrace(e);
									} catch (InvalidKeyException e) {
										ThrowableExtension.printStackTrace(e);
									} catch (InvalidAlgorithmParameterException e) {
										ThrowableExtension.printStackTrace(e);
									} catch (IllegalBlockSizeException e) {
										ThrowableExtension.printStackTrace(e);
									} catch (BadPaddingException e) {
										ThrowableExtension.printStackTrace(e);
									} catch (UnsupportedEncodingException e) {
										ThrowableExtension.printStackTrace(e);
									}
								} catch (JSONException e) {
									ThrowableExtension.printStackTrace(e);
								}
								}
							}
						});
				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,email,gender,birthday");
				request.setParameters(parameters);
				request.executeAsync();
			}

			// Cancelling only logs, so no loading dialog is left open here.
			@Override
			public void onCancel() {
				System.out.println("onCancel");
			}

			// Logs only the cause of the error; the user sees no message.
			@Override
			public void onError(FacebookException error) {
				System.out.println("onError");
				Log.v("LoginActivity", String.valueOf(error.getCause()));
			}

		});
	}

	/**
	 * Returns one listener that works out which widget was tapped by comparing v by reference
	 * against each view field, so the views must be the instances that init() assigned.
	 */
	private View.OnClickListener OnClickListener() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Logs the screen-open event before starting ForgotActivity with the slide-in
				// animation.
				if (v == btnforgot) {
					FirebaseHelper.clickopenscreen(getApplicationContext(),"OpenScreen",
							"ਪਾਸਵਰਡ ਭੁੱਲ ਗਏ", "ਪਾਸਵਰਡ ਭੁੱਲ ਗਏ", "Forgot_Password");
					Intent intent = new Intent(SignInActivity.this, ForgotActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
				}

				if (v == btnfacebook) {
					// The visible custom button forwards to the hidden LoginButton, whose
					// registered callback handles the result.
					btnfb.performClick();
				}

				if(v == btngoogle){

					// Launches the Google account picker; its result comes back to
					// onActivityResult under GOOGLE_SIGN_IN.
					Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
					startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
				}

				if (v == btnback) {
					finish();
				}
				if (v == btnsign) {
					FirebaseHelper.clickopenscreen(getApplicationContext(),"OpenScreen",
							"ਸਾਇਨ ਅਪ", "ਸਾਇਨ ਅਪ", "Sign_Up");
					Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
					// This screen closes, so the sign-up screen answers the caller in its place.
					intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
					finish();
				}

				if (v == btnsignin) {

					// The checks go in order: both empty shows a toast, then a missing email, then
					// a missing password sets an error on that field; a request is built only when
					// both fields have text.
					if(emailedit.getText().toString().isEmpty() && passwordedit.getText().toString().isEmpty()){
						showToastShort("ਕਿਰਪਾ ਕਰਕੇ ਖੇਤਰ ਦਾਖਲ ਕਰੋ");
					}
					else if(emailedit.getText().toString().isEmpty()){
						emailedit.setError("ਈਮੇਲ ਦਰਜ ਕਰੋ");
					}
					else if(passwordedit.getText().toString().isEmpty()){
						passwordedit.setError("ਪਾਸਵਰਡ ਦਰਜ ਕਰੋ");
					}else{
						try {
							// The dialog is shown before encryption; success and error are both
							// reported through the view model observers, which cancel it.
							LoadingDialog.showLoadingDialog(SignInActivity.this, "Loading...");
							JSONObject send = new JSONObject();
							// Only this path sends a password, and it sends no name, device_os or
							// profile_pic.
							send.put("password",passwordedit.getText().toString());
							send.put("emailid",emailedit.getText().toString());
							send.put("fb_id","");
							send.put("gmailid", "");
							String encodedString;
							String contents = send.toString();
							String iv = CryptLib.generateRandomIV(16); //16 bytes IV
							String scontent = new String(contents.getBytes(), "UTF-8");
							encodedString = _crypt.encrypt(scontent,"ENCRYPTION_KEY_PLACEHOLDER", iv);
							byte[] dataBytes = Base64.decode(encodedString,Base64.DEFAULT);
							String b = bytesToHexs(dataBytes);

							// Flag 0 marks an email/password sign-in; both social paths pass 1.
							signViewModel.signinapicall(SignInActivity.this,b,iv,0);
						}catch (Exception e){
							ThrowableExtension.printStackTrace(e);
						}
					}

				}
			}
		};
	}

	/**
	 * Turns each byte into two uppercase hex digits, so the output has twice as many characters as
	 * the input and an empty array gives "".
	 */
	public static String bytesToHexs(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for ( int j = 0; j < bytes.length; j++ ) {
			int v;
			try {
				// Masking with 0xFF turns the signed byte into 0–255, e.g. byte -81 (0xAF) becomes
				// 175.
				v = bytes[j] & 0xFF;
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				v=0;
			}
			try {
				// The high nibble indexes hexArray: 175 >>> 4 is 10, which gives 'A'.
				hexChars[j * 2] = hexArray[v >>> 4];

			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}

			try {
				// The low nibble: 175 & 0x0F is 15, which gives 'F', so 0xAF becomes "AF".
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return new String(hexChars);
	}

	/**
	 * Uppercase digits, which fixes the case of every hex string sent to the server; as a static
	 * final field it is ready before any call to bytesToHexs.
	 */
	private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    // Initialization
    private void init() {

        // CryptLib's constructor can throw the checked algorithm and padding exceptions; they are
        // caught and logged here.
        try {
            _crypt = new CryptLib();
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchPaddingException e) {
            ThrowableExtension.printStackTrace(e);
        }
		// Hidden Facebook LoginButton; the visible facebook button only performs a click on it.
		btnfb = (LoginButton)findViewById(R.id.btn_fb);
		btnfacebook = (Button) findViewById(R.id.facebook);
		btngoogle = (Button) findViewById(R.id.google);
        emailedit = (EditText) findViewById(R.id.email);
        passwordedit = (EditText) findViewById(R.id.password);
        btnsignin = (Button) findViewById(R.id.login);

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes along with its LiveData.
        signViewModel = ViewModelProviders.of(this).get(SignViewModel.class);
        // Observers use the activity as lifecycle owner, so they are only called while the screen
        // is active and are removed when it is destroyed.
        signViewModel.getModelMutableLiveData().observe(this, this::onFinishsignActions);
        signViewModel.getStringMutableLiveData().observe(this, this::onErrorsignAction);
        // The resend stream, such as a result from ErrorPendingDialog, just closes the loading
        // dialog and shows the message as a toast.
        signViewModel.getResentMutableLiveData().observe(this, s -> {
            LoadingDialog.cancelLoading();
            showToastShort(s);
        });

        titlename=(TextView)findViewById(R.id.text_title);
        btnback=(LinearLayout)findViewById(R.id.btn_back);
        btnsign=(LinearLayout)findViewById(R.id.btn_signUp);
        btnforgot=(TextView)findViewById(R.id.btn_forgot);

    }

    /**
     * Runs after init(), which assigns titlename.
     */
    private void settext() {
        titlename.setText("ਸਾਈਨ ਇਨ");
    }

    /**
     * The signed-in user is stored by SignViewModel. The caller gets "key" true and the user id.
     */
    private void onFinishsignActions(SigninModel model) {
        LoadingDialog.cancelLoading();

        // When there are no extras, extra is null and the else branch raises homerefersh.
        String extra = extras == null ? null : extras.getString("LOGIN_TYPE");

        // An exact, case-sensitive match on "My City" selects mycitylogin; any other value, or
        // none, selects homerefersh.
        if("My City".equals(extra)){
            mycitylogin = true;
        }
        else {
            homerefersh = true;
        }
        Intent result = new Intent();
        result.putExtra("key", true);
        // Stored as a long, so the caller has to read it with getLongExtra.
        result.putExtra("userid", (long) model.getUser().getIds());
        setResult(Activity.RESULT_OK, result);
        finish();

    }

    /**
     * A refused sign-in shows the server's message; a pending approval offers to resend the
     * verification mail.
     */
    private void onErrorsignAction(String error) {
        // error must not be null, because it is compared with equals; only the exact text "User
        // approval is pending" leads to the pending dialog.
        LoadingDialog.cancelLoading();
        // something error
        if (error.equals("User approval is pending")) {

			// The pending dialog gets the view model and the typed email so that it can ask for
			// the verification mail to be sent again.
			ErrorPendingDialog ad = new ErrorPendingDialog(signViewModel, this, emailedit.getText().toString(), error, SCREENNAME);
			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
			ad.show();

        } else {

			ErrorDialog ad = new ErrorDialog(this, error, SCREENNAME);
			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
			ad.show();
        }
		try {
			// Logs out of Facebook after any refused sign-in, so the next Facebook attempt starts
			// a new login instead of reusing the old session.
			LoginManager.getInstance().logOut();
		}catch (Exception e){
			ThrowableExtension.printStackTrace(e);
		}
    }

	/**
	 * Needed by GoogleApiClient.OnConnectionFailedListener; a failed connection is not handled.
	 */
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}
}
