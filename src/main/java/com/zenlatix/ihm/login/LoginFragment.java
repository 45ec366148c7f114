/*
 * Shows a login dialog and signs the user in by email and password or by Facebook, or signs in
 * silently with the device id when the isLoginAccount resource is false. Each successful path ends
 * in saveUser, which stores the user on the application, writes the API key and autologin flag to
 * the USER_LOGIN preferences, posts a LoginEvent and then calls the LoginCallback.
 * showIfNotConnected is the entry point and opens the dialog only when no API key is stored.
 * Facebook results reach callbackManager only through onActivityResult, and the server call waits
 * for a ProfileTracker to report the profile. A popup sends a password reset request for an
 * entered email.
 */
package com.zenlatix.ihm.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.LoginUser;
import com.zenlatix.entities.User;
import com.zenlatix.services.LoginService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;

@EFragment(R.layout.login_fragment)
public class LoginFragment extends DialogFragment
{
	/**
	 * Filled from the current user in initViews when autologin is on.
	 */
	@ViewById
	EditText mailEditText;
	@ViewById
	EditText passwordEditText;
	@ViewById
	TextView motDePasseOublieTextView;
	@ViewById
	CheckBox seSouvenirCheckBox;
	@ViewById
	Button connexionButton;
	@ViewById
	Button creerCompteButton;
	@ViewById
	LinearLayout facebookView;
	/**
	 * Checked for null in initViews, so the layout may omit it.
	 */
	@ViewById
	LoginButton facebookButton;

	/**
	 * Created only when a Facebook app id is configured; onActivityResult passes results to it.
	 */
	private CallbackManager callbackManager;
	/**
	 * Held in a field so the tracker's own callback can stop it after the first profile change.
	 */
	private ProfileTracker mProfileTracker;
	/**
	 * Passed on to saveUser and CompteFragment; saveUser tolerates null.
	 */
	private LoginCallback loginCallback;

	/**
	 * Called once the user is saved, whichever login path succeeded.
	 */
	public interface LoginCallback
	{
		void onLogin();
	}

	/**
	 * Sets the callback directly on the LoginFragment_ instance rather than through fragment
	 * arguments.
	 */
	public static LoginFragment newInstance(LoginCallback loginCallback)
	{
		LoginFragment fragment = new LoginFragment_();
		fragment.loginCallback = loginCallback;
		return fragment;
	}

	/**
	 * With login accounts, the dialog opens only if no API key is saved; otherwise onLogin runs at
	 * once. Without them, the device is logged in or registered with no dialog.
	 */
	public static void showIfNotConnected(final Activity activity, final LoginCallback loginCallback)
	{
		if (activity.getResources().getBoolean(R.bool.isLoginAccount)) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("USER_LOGIN", activity.MODE_PRIVATE);
			String APIKEY = sharedPreferences.getString("USER_API_KEY", null);

			// A missing USER_API_KEY means saveUser has never run on this device.
			if (APIKEY == null) { // pas connecté
				DialogFragment loginFragement = LoginFragment.newInstance(loginCallback);
				loginFragement.show(activity.getFragmentManager(), "login_fragment");
			}
			else // déjà connecté
			{
				// Runs synchronously, before this method returns.
				loginCallback.onLogin();
			}
		}
		else {
			final com.zenlatix.services.LoginService service = ServiceGenerator.createService(com.zenlatix.services.LoginService.class, activity);
			// The Android id serves as both identifier and password, so the account is tied to the
			// device.
			LoginUser loginUser = new LoginUser(ServiceGenerator.getAndroidId(), ServiceGenerator.getAndroidId());
			Call<ServiceAnswer<User>> call = service.loginAccount(loginUser);

			ProgressDialog progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(activity.getString(R.string.connection));

			call.enqueue(new ServiceCallBack<User>(activity, progressDialog)
			{
				@Override
				public void onServiceResponse(User user)
				{
					saveUser(activity, user, true, loginCallback);
				}

				// Any login error is treated as a missing account, and an account is created with
				// the Android id in five fields. If creation fails, ServiceCallBack's default
				// error handling applies.
				@Override
				public void onServiceError(ServiceAnswer<User> serviceAnswer)
				{
					// pas de compte trouvé, on le créé
					Call<ServiceAnswer<User>> call = service.createAccount(new LoginUser(ServiceGenerator.getAndroidId(), ServiceGenerator.getAndroidId(),
						ServiceGenerator.getAndroidId(), ServiceGenerator.getAndroidId(), ServiceGenerator.getAndroidId(), null, null));

					ProgressDialog progressDialog = new ProgressDialog(activity);
					progressDialog.setCancelable(false);
					progressDialog.setMessage(activity.getString(R.string.compte_creation_en_cours));

					call.enqueue(new ServiceCallBack<User>(activity, progressDialog)
					{
						@Override
						public void onServiceResponse(User user)
						{
							saveUser(activity, user, true, loginCallback);
						}
					});
				}
			});
		}


	}

	/**
	 * Sets up the dialog window, autologin, optional Facebook login and the forgotten password
	 * link.
	 */
	@AfterViews
	void initViews()
	{
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		User user = ((ZenlatixApplication) getActivity().getApplication()).getCurrentUser();
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_LOGIN", getActivity().MODE_PRIVATE);

		// si autologin
		if (sharedPreferences.getBoolean("AUTOLOGIN", false) && user != null) {
			seSouvenirCheckBox.setChecked(true);
			mailEditText.setText(user.getMail());
			passwordEditText.setText(user.getPassword());

			// The click runs connexionButton(), so the stored values go through the same
			// validation before loginAccount.
			connexionButton.performClick(); // lancement d'un clic sur le bouton connexion
		}

		// gérer à part --------------------------------------------------------- LOGIN_FACEBOOK
		if (!getResources().getString(R.string.facebook_app_id).equals("0") && facebookButton != null) {

			facebookView.setVisibility(View.VISIBLE);
			facebookView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// simuler un click sur le bouton facebook
					facebookButton.performClick();
				}
			});


			// Dropping any cached Facebook session makes the user choose an account each time.
			LoginManager.getInstance().logOut(); // logout facebook pour obliger la nouvelle connexion

			callbackManager = CallbackManager.Factory.create();
			// The email permission lets the Graph request below return an email.
			facebookButton.setReadPermissions(Arrays.asList("email"));
			// Makes the Facebook login activity report back to this fragment, whose
			// onActivityResult forwards it.
			facebookButton.setFragment(this);
			facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
			{
				@Override
				public void onSuccess(final LoginResult loginResult)
				{
					// The profile can still be unset when onSuccess fires, so the server call
					// waits for the first profile change.
					mProfileTracker = new ProfileTracker()
					{
						@Override
						protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
						{
							mProfileTracker.stopTracking();

							final com.zenlatix.services.LoginService service = ServiceGenerator.createService(com.zenlatix.services.LoginService.class, getActivity());
							// The server looks the account up by Facebook id only; the LoginUser
							// is empty.
							Call<ServiceAnswer<User>> call = service.loginAccountFB(new LoginUser(), Profile.getCurrentProfile().getId());

							ProgressDialog progressDialog = new ProgressDialog(getActivity());
							progressDialog.setCancelable(false);
							progressDialog.setMessage(getActivity().getString(R.string.connection));

							call.enqueue(new ServiceCallBack<User>(getActivity(), progressDialog)
							{
								@Override
								public void onServiceResponse(User user)
								{
									// The remember checkbox decides whether autologin is saved for
									// Facebook logins too.
									saveUser(LoginFragment.this.getActivity(), user, seSouvenirCheckBox.isChecked(), loginCallback);
									LoginFragment.this.getDialog().dismiss();
								}

								@Override
								public void onServiceError(ServiceAnswer<User> serviceAnswer)
								{
									// An error message containing "exist" is taken to mean there
									// is no account for this Facebook id. The user's email is then
									// fetched and CompteFragment opens prefilled with the Facebook
									// names and id. Any other error gets the default handling.
									if (serviceAnswer.getErrorMessage().contains("exist")) {
										GraphRequest request = GraphRequest.newMeRequest(
											loginResult.getAccessToken(),
											new GraphRequest.GraphJSONObjectCallback()
											{
												@Override
												public void onCompleted(JSONObject object, GraphResponse response)
												{
													String email = null;
													try {
														// The email stays null if it is absent, for example
														// when the permission was refused.
														email = object.getString("email");
													} catch (Exception e) {
													}

													CompteFragment.newInstance("creer", loginCallback, email, null, Profile.getCurrentProfile().getFirstName(),
														Profile.getCurrentProfile().getLastName(), Profile.getCurrentProfile().getId()).show(getFragmentManager(),
														"compte_fragment");
												}
											});

										// Only id and email are requested from the Graph API.
										Bundle parameters = new Bundle();
										parameters.putString("fields", "id,email");
										request.setParameters(parameters);
										request.executeAsync();
									}
									else
										super.onServiceError(serviceAnswer);
								}
							});
						}
					};
					mProfileTracker.startTracking();
				}

				// Cancelling leaves the login dialog open with no message.
				@Override
				public void onCancel()
				{

				}

				@Override
				public void onError(FacebookException error)
				{
					Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
		}


		// Opens the reset popup over the dialog, anchored on the clicked link.
		motDePasseOublieTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				showForgottenPasswordWindow(view);
			}
		});
	}


	/**
	 * Checks empty fields first, then email format, and calls the server only when both pass.
	 */
	@Click
	void connexionButton()
	{
		String email = mailEditText.getText().toString();
		String password = passwordEditText.getText().toString();

		if (email.length() == 0 || password.length() == 0) {
			Toast.makeText(getActivity(), getString(R.string.login_field_empty), Toast.LENGTH_SHORT).show();
		}
		else if (!LoginFragmentBPCE.isEmailValid(email)) {
			Toast.makeText(getActivity(), getString(R.string.login_email_not_valid), Toast.LENGTH_LONG).show();
		}
		else {
			loginAccount(getActivity(), email, password, seSouvenirCheckBox.isChecked(), loginCallback, getDialog());
		}
	}


	/**
	 * Static so other screens can log in with their own dialog, which is dismissed only on
	 * success.
	 */
	public static void loginAccount(final Activity activity, String email, final String password, final boolean seSouvenir, final LoginCallback loginCallback,
		final Dialog dialog)
	{
		final com.zenlatix.services.LoginService service = ServiceGenerator.createService(com.zenlatix.services.LoginService.class, activity);
		Call<ServiceAnswer<User>> call = service.loginAccount(new LoginUser(email, password));

		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getString(R.string.connection));

		call.enqueue(new ServiceCallBack<User>(activity, progressDialog)
		{
			@Override
			public void onServiceResponse(User user)
			{
				// Keeps the typed password on the user so initViews can refill it for autologin.
				user.setPassword(password); // gardé pour "se souvenir de moi"
				saveUser(activity, user, seSouvenir, loginCallback);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shared end of every successful login; it must run on the activity whose application holds
	 * the current user.
	 */
	private static void saveUser(Activity activity, User user, boolean seSouvenir, LoginCallback loginCallback)
	{
		((ZenlatixApplication) activity.getApplication()).setCurrentUser(user); // sauve l'utilisateur courant dans l'application

		// sauve l'apiKey
		SharedPreferences sharedPref = activity.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("USER_API_KEY", user.getUserApiKey());
		// Read by initViews. Device logins always pass true; the other paths pass the checkbox
		// state.
		editor.putBoolean("AUTOLOGIN", seSouvenir);
		// apply() writes asynchronously, but later reads in this process already see the new
		// values.
		editor.apply();

		// Subscribers receive LoginEvent before the caller's onLogin runs.
		EventBus.getDefault().post(new LoginEvent());

		if (loginCallback != null)
			loginCallback.onLogin();
	}

	/**
	 * Hands the typed email and password to the account creation screen and closes this dialog.
	 */
	@Click
	void creerCompteButton()
	{
		String email = mailEditText.getText().toString();
		String password = passwordEditText.getText().toString();

		CompteFragment.newInstance("creer", loginCallback, email, password).show(getFragmentManager(), "compte_fragment");
		getDialog().dismiss();
	}


	/**
	 * The popup's email field starts with the login email if one was typed, and is validated the
	 * same way before the reset request.
	 */
	private void showForgottenPasswordWindow(View view)
	{
		final PopupWindow popupWindow = getForgottenPasswordWindow(view, getActivity());

		final EditText emailEditText = (EditText) popupWindow.getContentView().findViewById(R.id.emailEditText);
		Button validerButton = (Button) popupWindow.getContentView().findViewById(R.id.validerButton);
		final ProgressBar progressBar = (ProgressBar) popupWindow.getContentView().findViewById(R.id.progressBar);

		String email = mailEditText.getText().toString();
		if (email.length() != 0)
			emailEditText.setText(email);

		validerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				String email = emailEditText.getText().toString();
				if (email.length() == 0) {
					Toast.makeText(getActivity(), getString(R.string.login_email_empty), Toast.LENGTH_LONG).show();
				}
				else if (!LoginFragmentBPCE.isEmailValid(email)) {
					Toast.makeText(getActivity(), getString(R.string.login_email_not_valid), Toast.LENGTH_LONG).show();
				}
				else {
					com.zenlatix.services.LoginService service = ServiceGenerator.createService(com.zenlatix.services.LoginService.class, getActivity());
					Call<ServiceAnswer<Object>> call = service.forgotPassword(email);

					ProgressDialog progressDialog = new ProgressDialog(getActivity());
					progressDialog.setCancelable(false);
					progressDialog.setMessage(getString(R.string.connection));

					// Progress is shown on the popup's ProgressBar; the popup closes only after a
					// successful request.
					call.enqueue(new ServiceCallBack<Object>(getActivity(), progressBar)
					{
						@Override
						public void onServiceResponse(Object nothing)
						{
							Toast.makeText(getActivity(), getString(R.string.login_send_password), Toast.LENGTH_SHORT).show();
							popupWindow.dismiss();
						}
					});
				}
			}
		});
	}

	/**
	 * The popup is shown immediately, centred on the anchor's window, and returned so callers can
	 * find its views.
	 */
	public static PopupWindow getForgottenPasswordWindow(View anchorView, final Activity activity)
	{
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.login_popup_window, null);

		// Creating the PopupWindow
		final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ShapeDrawable()); // background vide pour pouvoir fermer en cliquant à l'exterieur

		// Because the window is outside-touchable, outside touches arrive here as ACTION_OUTSIDE
		// and dismiss it; other touches are left to normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});

		// Displaying the popup at the specified location, + offsets.
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

		return popupWindow;
	}

	/**
	 * Forwards the result so the Facebook callback registered in initViews receives the login
	 * outcome.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

}
