/*
 * Runs the login screen: it shows the protocol dialog until a login has succeeded, fills the form
 * from saved credentials and logs in automatically when both are present, and otherwise waits for
 * the login button, the keyboard Done action or the demo button. Each path goes through
 * attemptLogin, which validates the fields and hands them to LoginPresenter. The presenter reports
 * back through the LoginView callbacks. On success the session is copied into the DataManager
 * singleton, per-user install preferences are reset when the user changes, the credentials are
 * saved, and MainActivity replaces this screen.
 */
package com.garbemex.monitoring.main.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garbemex.common.log.LogUtils;
import core.app.common.prefs.PreferenceUtil;
import com.garbemex.monitoring.module.DataManager;
import lib.core.framework.main.image.ImageLoader;
import core.app.monitor.base.ui.KeyboardUtil;
import core.app.monitor.base.ui.ProtocolDialog;
import core.app.monitor.config.ServerConfig;
import com.garbemex.monitoring.util.DeviceUtils;
import core.app.monitor.net.ClientInfo;
import core.app.monitor.net.login.LoginPresenter;
import core.app.monitor.net.login.LoginView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.main.slide.serverchoice.ServerChoiceActivity;
import com.garbemex.monitoring.main.webview.WebViewActivity;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.LoginResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity extends MobileBaseActivity implements View.OnClickListener, LoginView {

	public static final String TAG = LoginActivity.class.getSimpleName();
	public CircleImageView companyLogo;
	public EditText userNameEdit;
	public EditText passwordEdit;
	public Button loginButton;
	public Button customerExperienceButton;
	/**
	 * Hold the values of the last attempt that passed validation; onLoginSuccess and
	 * saveLoginState read these fields rather than the edit boxes, so they must be set before the
	 * presenter is called.
	 */
	public String userName;
	public String password;
	public LoginPresenter loginPresenter;

	public static void launch(Context activityContext) {
		Intent intent = new Intent(activityContext, LoginActivity.class);
		// NEW_TASK lets a non-Activity context start this screen, and CLEAR_TOP removes any
		// activities above an existing LoginActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activityContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The presenter and the bound views must exist before loadSavedLogin runs, because an
		// automatic login calls attemptLogin, which uses both of them.
		loginPresenter = new LoginPresenter(appDelegate, this, this);
		bindViews();
		setupListeners();
		loadSavedLogin();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loginPresenter.destroy();
	}

	public final void bindViews() {
		companyLogo = findView(R.id.image_company_logo);
		userNameEdit = findView(R.id.edit_login_user_name);
		passwordEdit = findView(R.id.edit_login_password);
		loginButton = findView(R.id.button_login_login);
		customerExperienceButton = findView(R.id.button_login_customer_experience);

	}

	public final void loadSavedLogin() {
		// The agree flag is only written by saveLoginState, so the dialog keeps appearing until a
		// login has succeeded.
		if (!PreferenceUtil.getBoolean(context, "agree_protocol")) {
			ProtocolDialog dialog = new ProtocolDialog(context);
			dialog.create().show();
		}
		final String userName = PreferenceUtil.getString(context, "userName");
		String password = PreferenceUtil.getString(context, "password");
		// Auto-login needs both saved values; if either one is empty the form is left blank.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			userNameEdit.setText(userName);
			// Places the cursor after the restored name instead of at the start.
			userNameEdit.setSelection(userName.length());
			passwordEdit.setText(password);
			attemptLogin();
		}
		// The image source is the stored last_login_userName, defaulting to empty before any login
		// has been saved.
		ImageLoader.load(companyLogo, PreferenceUtil.getStringOrDefault(context, "last_login_userName", ""));
	}

	public final void setupListeners() {
		findViewById(R.id.text_user_protocol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.start(context, "file:///android_asset/userProtocol.html", context.getString(R.string.user_protocol));
			}
		});
		findViewById(R.id.text_privacy_protocol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.start(context, "file:///android_asset/privacyProtocol.html", context.getString(R.string.privacy_protocol));
			}
		});
		// Both buttons share this activity's onClick, which tells them apart by view id.
		loginButton.setOnClickListener(LoginActivity.this);
		customerExperienceButton.setOnClickListener(LoginActivity.this);
		companyLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.equals("remoteServer", "localServerX")) {
					String chooseServer = PreferenceUtil.getString(context, "chooseServer");
					ServerConfig.baseUrl = TextUtils.isEmpty(chooseServer) ? "http://server.example/IntelligentApp" : chooseServer;
					ServerChoiceActivity.start(context);
				}
			}
		});
		passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					attemptLogin();
					// Returning true consumes the Done action; any other action falls through to
					// the default handling.
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_login_login:
				attemptLogin();
				break;
			case R.id.button_login_customer_experience:
				fillDemoAccount();
				break;
		}
	}

	public final void fillDemoAccount() {
		userNameEdit.setText("zhdemo");
		passwordEdit.setText("DEMO_PASSWORD");
		// Locks the demo values in place while the request runs; onLoginFailed makes the fields
		// editable again.
		userNameEdit.setFocusable(false);
		passwordEdit.setFocusable(false);
		attemptLogin();
		DataManager.getInstance().setUniquenessId(DeviceUtils.getDeviceId(context));
	}

	public final void attemptLogin() {
		// Validation stops at the first empty field, so the username error wins when both fields
		// are empty, and no request is sent in either case.
		KeyboardUtil.hideSoftInput(this);
		// Store values at the time of the login attempt.
		final String userName = userNameEdit.getText().toString();
		if (!validateUsername(userName)) {
			userNameEdit.requestFocus();
			return;
		}
		final String password = passwordEdit.getText().toString();
		if (!validatePassword(password)) {
			passwordEdit.requestFocus();
			return;
		}
		// Copied into fields only after validation passes, so a rejected attempt leaves the
		// previous values untouched.
		this.userName = userName;
		this.password = password;
		if (TextUtils.equals("remoteServer", "localServerX")) {
			final String chooseServer = PreferenceUtil.getString(context, "chooseServer");
			ServerConfig.baseUrl = TextUtils.isEmpty(chooseServer) ? "http://server.example/IntelligentApp" : chooseServer;
			loginPresenter.login(this.userName, this.password, ClientInfo.get(context));
		} else {
			loginPresenter.login(this.userName, this.password, ClientInfo.get(context));
		}
		// The device id is stored as the uniqueness id as soon as a login is requested, before any
		// result arrives.
		DataManager.getInstance().setUniquenessId(DeviceUtils.getDeviceId(context));
		LogUtils.log(TAG, "uniquenessId:" + DeviceUtils.getDeviceId(context));
	}

	public final boolean validateUsername(String userName) {
		if (TextUtils.isEmpty(userName)) {
			showMessageRes(R.string.username_cannot_null);
			return false;
		}
		return true;
	}

	public final boolean validatePassword(String password) {
		if (TextUtils.isEmpty(password)) {
			showMessageRes(R.string.password_cannot_null);
			return false;
		}
		return true;
	}

	@Override
	public void showLoading() {
		showProgressDialog();
	}

	@Override
	public void onLoginSuccess(LoginResponse response, String cookie) {
		dismissProgressDialog();
		// The cookie is checked before the response, and either failure keeps the user on this
		// screen with nothing saved.
		if (cookie == null) {
			showMessageRes(R.string.no_cookie);
			return;
		}
		if (response == null) {
			showMessageRes(R.string.connect_server_error);
			return;
		}
		LogUtils.print(response.toString());
		DataManager.getInstance().setUserId(response.getUserId());
		DataManager.getInstance().setCookie(cookie);
		DataManager.getInstance().setUserName(userName);
		DataManager.getInstance().setFullName(response.getFullName());
		DataManager.getInstance().setPartnerId(response.getPartnerId());
		// When a different user id logs in than the one recorded, the new id is stored and that
		// user's default and selected city, factory and measure-point keys are removed; for
		// example, a stored 12 against a response of 15 writes 15 and clears all nine keys, while
		// a response of 12 leaves them in place.
		if (PreferenceUtil.getInt(context, "install_user_id") != response.getUserId()) {
			PreferenceUtil.putInt(context, "install_user_id", response.getUserId());
			PreferenceUtil.remove(context, "install_default_city_id");
			PreferenceUtil.remove(context, "install_default_city_name");
			PreferenceUtil.remove(context, "install_default_factory_name");
			PreferenceUtil.remove(context, "install_default_measure_pointer_name");
			PreferenceUtil.remove(context, "install_select_city_id");
			PreferenceUtil.remove(context, "install_select_city_name");
			PreferenceUtil.remove(context, "install_select_factory_id");
			PreferenceUtil.remove(context, "install_select_factory_name");
			PreferenceUtil.remove(context, "install_select_measure_pointer_name");
		}

		// Credentials are saved before navigating, so the next launch can log in automatically.
		saveLoginState();
		navigateToMain();
	}

	@Override
	public void onLoginFailed(ProtocolException exception) {
		dismissProgressDialog();
		// setFocusable(false) also clears focusable-in-touch-mode, so both flags have to be
		// restored to make the fields editable again after a demo attempt.
		userNameEdit.setFocusable(true);
		passwordEdit.setFocusable(true);
		userNameEdit.setFocusableInTouchMode(true);
		passwordEdit.setFocusableInTouchMode(true);
		// Falls back to the generic connection error when there is no exception or it carries no
		// text.
		if (exception == null || TextUtils.isEmpty(exception.getMessage())) {
			showMessageRes(R.string.connect_server_error);
		} else {
			showShortMessage(exception.getMessage());
		}

	}

	public final void saveLoginState() {
		// The username is written under two keys: last_login_userName feeds the logo, and userName
		// together with password drives auto-login.
		PreferenceUtil.putString(this, "last_login_userName", userName);
		PreferenceUtil.putString(this, "userName", userName);
		PreferenceUtil.putString(this, "password", password);
		PreferenceUtil.putBoolean(context, "agree_protocol", true);
	}

	public final void navigateToMain() {
		MainActivity.start(context);
		// Finishing removes the login screen from the back stack, so Back from the main screen
		// does not return here.
		finish();
	}
}
